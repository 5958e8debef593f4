// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.rest): sends requests with HttpURLConnection
// on a small thread pool and posts the listener calls to the main looper. GET parameters go into
// the query, POST parameters into a form body (multipart/form-data when a File was added).
// Requests can be cancelled by sign; stop() drops everything and takes no more requests.
package com.yanzhenjie.nohttp.rest;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestQueue {

    protected static final int CONNECT_TIMEOUT = 5000;
    protected static final int READ_TIMEOUT = 8000;

    // Last good body per request key (method + url + params), shared by all queues.
    private static final Map<String, byte[]> CACHE = new HashMap<>();

    protected final ExecutorService executor;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    // the application the queue works for: a reply that comes when it is no longer the running
    // application (its process is gone) is dropped
    private final Context context = NoHttp.getContext();
    protected final List<Task> tasks = new ArrayList<>();
    protected volatile boolean stopped;

    // A request or download on its way; DownloadQueue shares the pool, the tasks and deliver().
    protected static class Task {
        final Object sign;
        public volatile boolean canceled;
        public volatile Future<?> future;
        public volatile HttpURLConnection connection;

        protected Task(Object sign) {
            this.sign = sign;
        }

        public void cancel() {
            canceled = true;
            if (future != null) {
                future.cancel(true);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The worker threads run from construction and this stub has no start() or cancelAll(), both
     * of which the library's RequestQueue offers.
     */
    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread thread = new Thread(r, "NoHttp");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (stopped) {
            return;
        }
        final Task task = new Task(request.cancelSign);
        synchronized (tasks) {
            tasks.add(task);
        }
        task.future = executor.submit(() -> run(what, request, listener, task));
    }

    public void cancelBySign(Object sign) {
        synchronized (tasks) {
            Iterator<Task> it = tasks.iterator();
            while (it.hasNext()) {
                Task task = it.next();
                if (task.sign != null && task.sign.equals(sign)) {
                    task.cancel();
                    it.remove();
                }
            }
        }
    }

    public void stop() {
        stopped = true;
        synchronized (tasks) {
            for (Task task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
        executor.shutdownNow();
    }

    private <T> void run(final int what, final Request<T> request, final OnResponseListener<T> listener,
                         final Task task) {
        deliver(task, () -> listener.onStart(what));
        String key = cacheKey(request);
        byte[] body = null;
        try {
            body = execute(request, task);
            // This cache lives only in memory and is lost with the process, while the library
            // keeps its cache in a database by default.
            synchronized (CACHE) {
                CACHE.put(key, body);
            }
        } catch (Exception e) {
            if (!task.canceled && request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                synchronized (CACHE) {
                    body = CACHE.get(key);
                }
            }
        }
        final boolean succeed = body != null;
        final T result = succeed ? request.parseResponse(body) : null;
        deliver(task, () -> {
            Response<T> response = new Response<>(succeed, result);
            if (succeed) {
                listener.onSucceed(what, response);
            } else {
                listener.onFailed(what, response);
            }
        });
        deliver(task, () -> {
            listener.onFinish(what);
            synchronized (tasks) {
                tasks.remove(task);
            }
        });
    }

    // Posts a listener call to the main looper; it is skipped if the request was cancelled or the
    // queue stopped before it runs, or its application is no longer the running one (or none runs).
    protected void deliver(final Task task, final Runnable call) {
        handler.post(() -> {
            ActivityThread running = ActivityThread.currentActivityThread();
            if (running != null && context == running.getApplication() && !task.canceled && !stopped) {
                call.run();
            }
        });
    }

    // Returns the body of a 2xx reply; throws for any other status or a network error.
    private byte[] execute(Request<?> request, Task task) throws IOException {
        boolean post = request.method == RequestMethod.POST;
        String url = request.url;
        if (!post && !request.params.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + formEncode(request.params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        task.connection = connection;
        if (task.canceled) {
            throw new IOException("canceled");
        }
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] body;
                if (hasFile(request.params)) {
                    String boundary = "NoHttpBoundary" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(request.params, boundary);
                } else {
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
                    body = formEncode(request.params).getBytes(StandardCharsets.UTF_8);
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String cacheKey(Request<?> request) {
        StringBuilder key = new StringBuilder(request.method.name()).append(' ').append(request.url);
        for (Map.Entry<String, Object> param : request.params) {
            Object value = param.getValue();
            key.append('&').append(param.getKey()).append('=')
                    .append(value instanceof File ? ((File) value).getPath() : value);
        }
        return key.toString();
    }

    private static boolean hasFile(List<Map.Entry<String, Object>> params) {
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof File) {
                return true;
            }
        }
        return false;
    }

    // key=value pairs joined with '&'; null values are sent empty, Files by their path.
    private static String formEncode(List<Map.Entry<String, Object>> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            Object value = param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] multipart(List<Map.Entry<String, Object>> params, String boundary) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> param : params) {
            Object value = param.getValue();
            StringBuilder part = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                part.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                        .append("\r\n\r\n");
                body.write(part.toString().getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(file.toPath()));
            } else {
                part.append("\r\n\r\n").append(value == null ? "" : value);
                body.write(part.toString().getBytes(StandardCharsets.UTF_8));
            }
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return body.toByteArray();
    }
}
