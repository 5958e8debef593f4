/*
 * Runs work in the background in two ways. In the first, an AsyncTask job has a NetRunable produce
 * a NetInfo, and the result is routed to a NetCallback on the main thread. In the second, a plain
 * Runnable is wrapped in a NetFutureTask and run on a shared cached pool or on AsyncTask's default
 * executor. Tasks started with a listener and a timeout are put in a shared counter list, and one
 * lazily created TaskCounterTimer advances every counter on each tick and cancels tasks that reach
 * their limit. A finishing NetFutureTask runs any chained next task inline, then removes its own
 * counter.
 */
package com.easy.utls.async;

import android.os.AsyncTask;
import android.util.Log;

import com.easy.utls.async.NetInfo.NetErr;
import com.easy.utls.async.NetInfo.NetPara;
import com.easy.utls.async.NetInfo.NetSuc;
import com.easy.utls.timer.XmTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NetAsyncTask extends AsyncTask<NetPara, Void, NetInfo> {

    /**
     * Cached pool shared by every parallel entry point; it reuses idle threads and creates new
     * ones on demand, so parallel tasks do not wait behind each other.
     */
    public static final Executor mThreadPool;

    public interface TaskLogger {
        void log(String log);
    }

    /**
     * Synchronized on the class, while NetFutureTask.run reads mLogger without that lock.
     */
    public static final synchronized void setTaskLoger(TaskLogger logger) {
        mLogger = logger;
    }

    /**
     * Installed on mThreadPool so a rejected Runnable is dropped without an exception reaching the
     * caller of execute.
     */
    private static class NetXmAsyncRejectHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    }

    public static TaskLogger mLogger;

    static {
        mThreadPool = Executors.newCachedThreadPool();
        // The cast holds because Executors.newCachedThreadPool returns a ThreadPoolExecutor, which
        // has the rejection-handler setter that Executor lacks.
        ThreadPoolExecutor pools = (ThreadPoolExecutor) mThreadPool;
        pools.setRejectedExecutionHandler(new NetXmAsyncRejectHandler());
    }

    private NetRunable mNetRunable;
    private NetCallback mCallback;

    public NetAsyncTask(NetRunable runable, NetCallback callback) {
        super();
        mNetRunable = runable;
        mCallback = callback;
    }

    /**
     * onPrepare still runs on the calling thread before the work is handed to mThreadPool.
     */
    public static <K> void netParallExecute(NetRunable runable, NetCallback callback, NetPara para) {
        NetAsyncTask task = new NetAsyncTask(runable, callback);
        task.executeOnExecutor(mThreadPool, para);
    }

    /**
     * AsyncTask's default executor runs tasks one at a time for all AsyncTasks in the process, not
     * only this class.
     */
    public static <K> void netSerialExecute(NetRunable runable, NetCallback callback, NetPara para) {
        NetAsyncTask task = new NetAsyncTask(runable, callback);
        task.execute(para);
    }

    public final AsyncTask<NetPara, Void, NetInfo> executeParall(NetPara para) {
        return executeOnExecutor(mThreadPool, para);
    }

    public static NetFutureTask executeParall(Runnable run) {
        NetFutureTask mTask = new NetFutureTask(run);
        mThreadPool.execute(mTask);
        return mTask;
    }

    /**
     * Queues the Runnable on the same default executor that netSerialExecute uses.
     */
    public static NetFutureTask executeSerial(Runnable run) {
        NetFutureTask mTask = new NetFutureTask(run);
        execute(mTask);
        return mTask;
    }

    /**
     * Each tick counts as one unit of the limits passed to executeParall.
     */
    private static class TaskCounterTimer extends XmTimer {

        int LimitCount = 0;
        int LeftCount = 0;

        TaskCounterTimer() {
            super(true);
        }

        /**
         * Keeps the timer alive for the longest pending limit. With LeftCount 3, a new limit of 5
         * raises it to 5, while a limit of 2 leaves it at 3.
         */
        public synchronized void startLimitCount(int time) {
            if (LeftCount < time) {
                LimitCount = time;
                LeftCount = time;
            }
            if (!getRunning()) {
                start();
            }
        }

        public void start() {
            start(1000, true);
        }

        @Override
        public synchronized void doInTask() {
            // Each tick uses up one unit of LeftCount and adds one to every counter. A limit of 2
            // therefore cancels its task on the second tick, the same tick on which LeftCount
            // reaches 0 if nothing raised it.
            LeftCount--;
            try {
                // Locked on the list because executeParall adds entries and finishing tasks remove
                // them from other threads.
                synchronized (mTaskCounter) {
                    for (int i = 0; i < mTaskCounter.size(); i++) {
                        TaskTimeCounter counter = mTaskCounter.get(i);
                        counter.mTime++;
                        // Equality is enough because each counter rises by exactly one per tick
                        // and is removed on the tick it reaches its limit.
                        if (counter.mTime == counter.mLimitTime) {
                            counter.mTask.cancel(true);
                            // The listener fires only for a task that never started; a running
                            // task is interrupted through cancel(true) without a timeout callback.
                            if (counter.mTask.getState() == NetFutureTask.PENDING && counter.mLimitListener != null) {
                                counter.mLimitListener.onTimeout(counter.mTask);
                            }
                            // Stepping i back keeps the loop from skipping the element that shifts
                            // into the removed slot.
                            mTaskCounter.remove(i);
                            i--;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // When the budget is spent the timer stops, and a later startLimitCount restarts it.
            if (LeftCount == 0) {
                stopIfStarted();
            }
        }
    }

    private static class TaskTimeCounter {
        int mTime;
        int mLimitTime;
        NetFutureTask mTask;
        TaskTimeLimitListener mLimitListener;

        TaskTimeCounter(TaskTimeLimitListener lis, NetFutureTask task, int limit) {
            this.mLimitListener = lis;
            this.mTask = task;
            this.mLimitTime = limit;
        }
    }

    /**
     * Shared by the timer, executeParall and NetFutureTask.run, and every access is synchronized
     * on the list itself.
     */
    private static List<TaskTimeCounter> mTaskCounter = new ArrayList<>();
    private static TaskCounterTimer mTaskCounterTimer;

    public static interface TaskTimeLimitListener {
        void onTimeout(NetFutureTask task);
    }

    /**
     * A timeout is registered only when a listener and a positive timeout are both given;
     * otherwise this acts like executeParall(Runnable). Because the entry is added before
     * submission, even a quick task finds it to remove.
     */
    public static NetFutureTask executeParall(Runnable run, TaskTimeLimitListener lis, int timeout) {
        NetFutureTask mTask = new NetFutureTask(run);
        if (lis != null && timeout > 0) {
            synchronized (mTaskCounter) {
                TaskTimeCounter mTaskTime = new TaskTimeCounter(lis, mTask, timeout);
                mTaskCounter.add(mTaskTime);
                // Created under the list lock so concurrent first calls share one timer.
                if (mTaskCounterTimer == null) {
                    mTaskCounterTimer = new TaskCounterTimer();
                }
            }
            mTaskCounterTimer.startLimitCount(timeout);
        }
        mThreadPool.execute(mTask);
        return mTask;
    }

    /**
     * Adds PENDING, RUNNING and FINISHED states, a cancel flag checked under mRunLock, and a
     * singly linked chain of follow-up tasks.
     */
    public static class NetFutureTask extends FutureTask<Void> {

        public final static int PENDING = 0;
        public final static int RUNNING = 1;
        public final static int FINISHED = 2;

        private Runnable mRun;
        private boolean mCanceled;
        /**
         * Volatile, so getState and isDone read it without mStateLock.
         */
        private volatile int mState = PENDING;

        private final Object mStateLock = new Object();
        private NetFutureTask mNextTask;
        private NetFutureTask mParentTask;

        /**
         * 0 for a task created directly; setNextTask gives each chained task one more than its
         * parent, so a chain reads 0, 1, 2 and so on.
         */
        private int mIndex = 0;
        /**
         * Held for the whole of run, including any chained task, so cancel can tell a running task
         * from one that has not started.
         */
        private Lock mRunLock = new ReentrantLock();

        public NetFutureTask(Runnable run) {
            super(run, null);
            mRun = run;
            mCanceled = false;
        }

        public NetFutureTask(Runnable run, NetFutureTask task) {
            super(run, null);
            mRun = run;
            mParentTask = task;
        }

        private void setState(int state) {
            synchronized (mStateLock) {
                mState = state;
            }
        }

        @Override
        public boolean cancel(boolean mayInterrup) {
            // If tryLock fails, run holds the lock, so only FutureTask's cancel applies, which
            // with mayInterrup true interrupts the worker. Every path returns FutureTask's own
            // result.
            boolean result = false;
            if (mRunLock.tryLock()) {
                if (getState() == PENDING) {
                    // a pending task is flagged and its future cancelled; run() skips it once it gets the lock
                    mCanceled = true;
                    mRunLock.unlock();
                    result = super.cancel(mayInterrup);
                } else {
                    mRunLock.unlock();
                    result = super.cancel(mayInterrup);
                }
            } else {
                result = super.cancel(mayInterrup);
            }
            return result;
        }

        /**
         * Chains a task to run after this one; returns null if this task has already finished.
         */
        public NetFutureTask setNextTask(Runnable run) {
            // setState takes the same lock, so a next task stored before FINISHED is visible when
            // run checks mNextTask. Calling this again replaces the earlier next task.
            synchronized (mStateLock) {
                if (mState == FINISHED) {
                    return null;
                }
                mNextTask = new NetFutureTask(run, this);
                mNextTask.mIndex = mIndex + 1;
            }

            return mNextTask;
        }

        public NetFutureTask getPreTask() {
            return mParentTask;
        }

        public NetFutureTask getNextTask() {
            return mNextTask;
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void run() {
            try {
                // The lock is taken before the mCanceled check, so cancel cannot set the flag
                // between the check and setState(RUNNING).
                mRunLock.lock();
                if (mCanceled) {
                    mRunLock.unlock();
                    return;
                }
                setState(RUNNING);
                try {
                    // FutureTask.run stores exceptions from the wrapped Runnable in the future, so
                    // get reports them rather than this catch.
                    super.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mLogger != null)
                        mLogger.log(" " + Thread.currentThread().getName() + " Exception " + e.getMessage());

                    Log.e("ExceptionRun", "---   Exception ---" + e.getMessage());
                }
                setState(FINISHED);
                // The chained task runs here on the same thread while this task still holds
                // mRunLock, so a chain runs in sequence and nests one call deeper per link.
                if (mNextTask != null) {
                    mNextTask.run();
                }
                mRun = null;
                mRunLock.unlock();
                // Only the first matching entry is removed, and breaking right after remove stops
                // the iteration over the changed list.
                synchronized (mTaskCounter) {
                    for (TaskTimeCounter task : mTaskCounter) {
                        if (task.mTask == this) {
                            mTaskCounter.remove(task);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mLogger != null)
                    mLogger.log(" " + Thread.currentThread().getName() + " Exception " + e.getMessage());

                Log.e("ExceptionRun", "---   Exception ---" + e.getMessage());

            }
        }

        @Override
        public boolean isDone() {
            // FutureTask also reports cancelled tasks as done.
            if (mState == FINISHED) {
                return true;
            }
            return super.isDone();
        }

        public int getState() {
            return mState;
        }
    }


    @Override
    protected NetInfo doInBackground(NetPara... paras) {
        // Only the first parameter is used; a null or empty array passes null to the NetRunable.
        NetPara para = paras == null ? null : paras.length == 0 ? null : paras[0];
        return mNetRunable.run(para);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {
            mCallback.onPrepare();
        }
    }

    @Override
    protected void onPostExecute(NetInfo result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            // Dispatch is by runtime type, so when a callback is set, a null or NetPara result
            // throws here on the main thread.
            if (result instanceof NetErr) {
                mCallback.onFailured((NetErr) result);
            } else if (result instanceof NetSuc) {
                mCallback.onSuccess((NetSuc) result);
            } else {
                throw new RuntimeException("return a result neithor instance of NetErr nor NetSuc");
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(NetInfo netInfo) {
        // A cancelled task ends here instead of in onPostExecute, so the callback is not notified.
        super.onCancelled(netInfo);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
