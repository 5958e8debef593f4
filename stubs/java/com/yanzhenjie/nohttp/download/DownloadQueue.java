// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.download): downloads each request's url with
// HttpURLConnection on a thread pool into <folder>/<fileName> (folders are created) and posts
// onStart, onProgress, then onFinish or onDownloadError to the main looper. cancelAll() stops the
// downloads and reports onCancel; stop() drops everything and takes no more downloads. The thread
// pool, the task list, stop() and the delivery to the running application are RequestQueue's.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadQueue extends RequestQueue {

    private static class Task extends RequestQueue.Task {
        final int what;
        final DownloadListener listener;

        Task(int what, DownloadListener listener) {
            super(null);
            this.what = what;
            this.listener = listener;
        }
    }

    public DownloadQueue(int threadPoolSize) {
        super(threadPoolSize);
    }

    // The queue runs from construction; start() is there for callers that call it.
    public void start() {
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (stopped) {
            return;
        }
        final Task task = new Task(what, listener);
        synchronized (tasks) {
            tasks.add(task);
        }
        task.future = executor.submit(() -> run(request, task));
    }

    // Cancels every download that has not finished yet and reports onCancel for each.
    public void cancelAll() {
        synchronized (tasks) {
            for (RequestQueue.Task started : tasks) {
                final Task task = (Task) started;
                task.cancel();
                handler.post(() -> task.listener.onCancel(task.what));
            }
            tasks.clear();
        }
    }

    private void run(DownloadRequest request, final Task task) {
        final DownloadListener listener = task.listener;
        final int what = task.what;
        File file = new File(request.fileFolder, request.fileName);
        boolean written = false;
        boolean done = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            task.connection = connection;
            if (task.canceled) {
                return;
            }
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setRequestMethod(request.method.name());
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + request.url);
                }
                final long allCount = Math.max(connection.getContentLengthLong(), 0);
                File folder = file.getParentFile();
                if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot create folder " + folder);
                }
                // isResume is always false and rangeSize always 0 because nothing here resumes a
                // partly downloaded file, and the Headers are empty; the library can resume a
                // download by range and passes the real response headers.
                deliver(task, () -> listener.onStart(what, false, 0, new Headers(), allCount));
                long start = System.currentTimeMillis();
                long count = 0;
                int lastProgress = -1;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                written = true;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (task.canceled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        count += n;
                        final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long millis = Math.max(System.currentTimeMillis() - start, 1);
                            final long fileCount = count;
                            final long speed = count * 1000 / millis;
                            deliver(task, () -> listener.onProgress(what, progress, fileCount, speed));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            done = true;
            final String path = file.getAbsolutePath();
            deliver(task, () -> listener.onFinish(what, path));
        } catch (final Exception e) {
            deliver(task, () -> listener.onDownloadError(what, e));
        } finally {
            // A partly written file is removed.
            if (written && !done) {
                file.delete();
            }
            synchronized (tasks) {
                tasks.remove(task);
            }
        }
    }
}
