package com.easy.utls.TM;

public class TM {

    private static int mGroupIndex = 0;

    /**
     * Synchronized so two callers never get the same id; the first id is 1.
     */
    public static synchronized int createTaskGroup() {
        mGroupIndex++;
        return mGroupIndex;
    }

    public static void executeParall(Runnable run) {

    }

    public static void executeSerial(Runnable run) {

    }
}
