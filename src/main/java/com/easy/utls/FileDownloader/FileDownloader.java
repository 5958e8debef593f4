/*
 * Runs DownloadTasks on a bounded thread pool created by Builder.configDefaultDownloader. Adding a
 * task hands it to the pool, and removing one only cancels it. A task the full pool refuses is
 * reported to its listener as ERR_PutInTooManyTask.
 */
package com.easy.utls.FileDownloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader {

    /**
     * Pool sizing: 3 core threads first, then a 20-slot queue, then up to 5 threads. With 5 tasks
     * running and 20 queued, the next task is rejected.
     */
    public static final int MaxConcurrentTaskCount = 3;//并发任务
    public static final int MaxExecThreadCount = 5; //最大可运行线程数
    public static final int MaxTaskCount = 20;      //最大任务数
    /**
     * Seconds that an idle thread beyond the 3 core threads stays alive.
     */
    public static final int MaxFreeThreadAliveTime = 2; //线程闲置后存活时间

    private BlockingQueue<Runnable> sPoolWorkQueue;

    private Executor mThreadPool;

    private FileDownloader() {

    }

    /**
     * Returns false only if execute throws, for example on a null task. A rejected task goes to
     * sRejectHandler, which returns normally, so this still returns true.
     */
    public boolean addDownloadTask(DownloadTask task) {
        boolean bsuccess = false;
        try {
            mThreadPool.execute(task);
            bsuccess = true;
        } catch (Exception ex) {
            bsuccess = false;
        }
        return bsuccess;
    }

    /**
     * Does not dequeue the task: it stays queued and returns at once when a thread runs it.
     */
    public boolean removeDownloadTask(DownloadTask task) {
        task.cancel();
        return true;
    }

    public static class Builder {
        public FileDownloader configDefaultDownloader() {
            FileDownloader downloader = new FileDownloader();
            downloader.sPoolWorkQueue = new LinkedBlockingQueue<>(MaxTaskCount);
            downloader.mThreadPool = new ThreadPoolExecutor(MaxConcurrentTaskCount,
                    MaxExecThreadCount,
                    MaxFreeThreadAliveTime,
                    TimeUnit.SECONDS,
                    downloader.sPoolWorkQueue,
                    sThreadFactory, sRejectHandler);
            return downloader;
        }
    }

    /**
     * Numbers threads from 1 and appends the URL only when the Runnable passed in is a
     * DownloadTask.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            DownloadTask task = null;
            if (r != null && r instanceof DownloadTask) {
                task = (DownloadTask)r;
            }
            Thread thread = new Thread(r, "Downloader #" + mCount.getAndIncrement() + "#" +
                    ((task == null) ? "" : task.getmUrl()));
            return thread;
        }
    };

    private static final RejectedExecutionHandler sRejectHandler
            = new RejectedExecutionHandler() {
        // Runnables that are not DownloadTasks, and tasks without a listener, are dropped without
        // notice.
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (r != null && r instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) r;
                if (task.getmListener() != null) {
                    task.getmListener().onDownloadError(task.getmUrl(), DownloadErrInfo.ERR_PutInTooManyTask);
                }
            }
        }
    };
}
