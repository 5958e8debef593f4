/*
 * Resolves absolute paths for app-private storage, cache and external storage from a Context kept
 * in a static field. init must run before any getter, since each one reads that field.
 */
package com.easy.utls;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtil {
    /**
     * Set only by init; every getter below dereferences it.
     */
    private static Context mContext;

    public static void init(Context context) {
        // An Application is kept as is, and any other Context is swapped for its application
        // context, so the static field does not hold an Activity.
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public static String getDataDiretory() {
        return mContext.getFilesDir().getAbsolutePath();
    }

    public static String getCacheDiretory() {
        return mContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, and otherwise the
     * internal files directory.
     */
    public static String getExternalDiretory() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() :
                getDataDiretory();
    }

    /**
     * Builds "<filesDir>/http_cache", creates it and any parents if absent, and returns the path
     * string either way.
     */
    public static String getHttpCachePath() {
        StringBuilder sb = new StringBuilder()
                .append(mContext.getFilesDir())
                .append("/http_cache");
        String path = sb.toString();

        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        return path;
    }
}
