package com.soltefen.lego.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the system photo album (the media store URIs it is registered for) and passes every
 * change to the listener set with {@link #setOnChangeListener}. Changes arrive on the handler's
 * thread.
 */
public class PhotoAlbumContentObserver extends ContentObserver {

    /**
     * Called once per change notification of the media store.
     */
    public interface OnChangeListener {
        void onChange();
    }

    private OnChangeListener onChangeListener;
    private final Handler handler;

    public PhotoAlbumContentObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    /**
     * Drops the change notifications still queued on the handler, before the observer is
     * unregistered.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        OnChangeListener listener = onChangeListener;
        if (listener != null) {
            listener.onChange();
        }
    }
}
