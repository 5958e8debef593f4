/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Both public methods walk the directories recursively through
 * helpers that accept null or missing directories. The total size becomes a KB or MB string with
 * one decimal.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanUtils {

    /**
     * 缓存总大小，如 "0.0MB"、"512.0KB"、"2.5MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may return null; getFolderSize counts that as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除内部和外部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除目录里的所有文件（目录本身保留）
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or when access is denied. The folder is then left
        // as it is.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A child directory is emptied first, because File.delete fails on a directory
                // that is not empty. The results of delete are ignored, so a file that cannot be
                // deleted stays without any error.
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Adds up the lengths of all files below file, recursing into subdirectories. A plain file
     * gives its own length, a null or missing one gives 0, and directory entries add nothing of
     * their own.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 不到1MB按KB显示，没有缓存时显示0.0MB
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0.0MB";
        }
        // Anything under 1048576 bytes is shown in KB: 1023 bytes gives "1.0KB" and 524288 gives
        // "512.0KB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        // 2621440 bytes gives "2.5MB". Locale.US keeps '.' as the decimal separator.
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }
}
