package com.easy.utls.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tick timer on a java.util.Timer thread: doInTask runs once per period (or once only).
 */
public abstract class XmTimer {

    private final boolean mDaemon;
    private Timer mTimer;

    /**
     * @param daemon the timer thread does not keep the process alive
     */
    public XmTimer(boolean daemon) {
        mDaemon = daemon;
    }

    /**
     * Starts ticking after one period; a running timer is restarted.
     *
     * @param period milliseconds
     * @param repeat true ticks every period until stopIfStarted, false ticks once
     */
    public synchronized void start(long period, final boolean repeat) {
        stopIfStarted();
        final Timer timer = new Timer("XmTimer", mDaemon);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                doInTask();
                if (!repeat) {
                    stop(timer);
                }
            }
        };
        if (repeat) {
            timer.schedule(task, period, period);
        } else {
            timer.schedule(task, period);
        }
        mTimer = timer;
    }

    public synchronized boolean getRunning() {
        return mTimer != null;
    }

    public synchronized void stopIfStarted() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private synchronized void stop(Timer timer) {
        if (mTimer == timer) {
            stopIfStarted();
        }
    }

    /**
     * Runs on the timer thread at each tick.
     */
    public abstract void doInTask();
}
