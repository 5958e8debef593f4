package com.easy.utls.TM;

import com.easy.utls.async.NetAsyncTask;

public class TM {

    private static int mGroupIndex = 0;

    /**
     * Synchronized so two callers never get the same id; the first id is 1.
     */
    public static synchronized int createTaskGroup() {
        mGroupIndex++;
        return mGroupIndex;
    }

    /**
     * Runs on NetAsyncTask's shared pool.
     */
    public static void executeParall(Runnable run) {
        NetAsyncTask.executeParall(run);
    }

    /**
     * Runs on AsyncTask's serial executor, one task at a time.
     */
    public static void executeSerial(Runnable run) {
        NetAsyncTask.executeSerial(run);
    }
}
