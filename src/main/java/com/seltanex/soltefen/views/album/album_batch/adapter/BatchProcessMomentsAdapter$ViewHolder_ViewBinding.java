/*
 * Binds a BatchProcessMomentsAdapter.ViewHolder to its item layout. The constructor finds four
 * child views by id and stores them in the holder's fields. Taps on the root view reach the
 * holder's clickView through a debouncing listener. unbind reverses this and may run only once; a
 * second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.album.album_batch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatchProcessMomentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BatchProcessMomentsAdapter.ViewHolder target;

    public View rootView;

    @UiThread
    public BatchProcessMomentsAdapter$ViewHolder_ViewBinding(BatchProcessMomentsAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.root, "field 'mRoot' and method 'clickView'");
        target.mRoot = Utils.castView(view, R.id.root, "field 'mRoot'", ViewGroup.class);
        // Kept so unbind can later detach the click listener from the same view.
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", ImageView.class);
    }

    @Override
    public void unbind() {
        BatchProcessMomentsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mIv = null;
        target.mDurationTv = null;
        target.mCb = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the released holder.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
