package com.easy.utls.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that holds its owner weakly and drops messages once the owner is gone or
 * no longer useful.
 */
public abstract class BaseHandler<T extends BaseHandlerRef> extends Handler {

    private final WeakReference<T> mRef;

    protected BaseHandler(T ref) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        T ref = mRef.get();
        if (ref != null && ref.isRefUseful()) {
            safeDispatchMessage(ref, msg);
        }
    }

    public abstract void safeDispatchMessage(T ref, Message msg);
}
