/*
 * Abstract base whose subclasses handle the Messages that obtain builds.
 */
package com.seltanex.soltefen.models;

import android.os.Message;

public abstract class HandlerForInvokeWithoutThread {
    private Message msg;

    /**
     * Creates a new Message on each call instead of taking one from Android's pool, and keeps only
     * the latest one in msg.
     */
    public final Message obtain(int what, Object obj) {
        msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    abstract public void handleMessage(Message message);
}
