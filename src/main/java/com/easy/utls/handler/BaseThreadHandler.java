package com.easy.utls.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler on a new HandlerThread of its own. Messages and posted runnables run only while the
 * owner is useful. The caller ends the thread with getLooper().quit().
 */
public class BaseThreadHandler extends Handler {

    /**
     * Receives the handler's messages on its thread.
     */
    public interface SafeCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<BaseHandlerRef> mRef;
    private final SafeCallback mCallback;

    private BaseThreadHandler(Looper looper, BaseHandlerRef ref, SafeCallback cb) {
        super(looper);
        mRef = new WeakReference<>(ref);
        mCallback = cb;
    }

    public static Handler buildup(BaseHandlerRef ref) {
        return buildup(ref, null);
    }

    public static Handler buildup(BaseHandlerRef ref, SafeCallback cb) {
        HandlerThread thread = new HandlerThread("BaseThreadHandler");
        thread.start();
        return new BaseThreadHandler(thread.getLooper(), ref, cb);
    }

    @Override
    public void dispatchMessage(Message msg) {
        BaseHandlerRef ref = mRef.get();
        if (ref != null && ref.isRefUseful()) {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            mCallback.handleMessage(msg);
        }
    }
}
