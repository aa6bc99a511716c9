package com.gartenia.serve.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its target weakly, so a pending message cannot keep a closed
 * screen alive. Messages that arrive after the target is gone are dropped.
 */
public abstract class BaseHandler<T> extends Handler {

    private final WeakReference<T> targetRef;

    public BaseHandler(T target) {
        super(Looper.getMainLooper());
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = targetRef.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    protected abstract void handleMessage(T target, Message msg);
}
