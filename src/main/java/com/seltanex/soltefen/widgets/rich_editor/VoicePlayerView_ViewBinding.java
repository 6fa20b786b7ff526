/*
 * Connects a VoicePlayerView's fields to the views in its inflated layout by resource id. It also
 * routes clicks on the control and delete buttons to the view's onClick and delete. unbind clears
 * every bound field and both click listeners, and can run only once per binding.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

public class VoicePlayerView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second call is detected.
     */
    public VoicePlayerView target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    public View btnControlView;
    public View btnDeleteResView;

    @UiThread
    public VoicePlayerView_ViewBinding(final VoicePlayerView target, View source) {
        this.target = target;

        View view;
        // The same view is stored as the image field and also gets the listener that forwards taps
        // to onClick.
        view = ViewFinder.findRequiredView(source, 2131362424, "field 'btnControl' and method 'onClick'");
        target.btnControl = ViewFinder.castView(view, 2131362424, "field 'btnControl'", ImageView.class);
        btnControlView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mProgressBar = ViewFinder.findRequiredViewAsType(source, 2131366482, "field 'mProgressBar'", ProgressBar.class);
        target.pgbProgress = ViewFinder.findRequiredViewAsType(source, 2131364869, "field 'pgbProgress'", AppCompatSeekBar.class);
        target.tvDuration = ViewFinder.findRequiredViewAsType(source, 2131365871, "field 'tvDuration'", TextView.class);
        target.tvTotalDuration = ViewFinder.findRequiredViewAsType(source, 2131366178, "field 'tvTotalDuration'", TextView.class);
        target.contentTV = ViewFinder.findRequiredViewAsType(source, 2131365192, "field 'contentTV'", TextView.class);
        // Bound as a plain View, so this field needs no cast.
        view = ViewFinder.findRequiredView(source, 2131362541, "field 'btnDeleteRes' and method 'delete'");
        target.btnDeleteRes = view;
        btnDeleteResView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.delete(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoicePlayerView target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnControl = null;
        target.mProgressBar = null;
        target.pgbProgress = null;
        target.tvDuration = null;
        target.tvTotalDuration = null;
        target.contentTV = null;
        target.btnDeleteRes = null;

        // Removing the listeners drops the anonymous ClickListeners, which still hold the target
        // view.
        btnControlView.setOnClickListener(null);
        btnControlView = null;
        btnDeleteResView.setOnClickListener(null);
        btnDeleteResView = null;
    }
}
