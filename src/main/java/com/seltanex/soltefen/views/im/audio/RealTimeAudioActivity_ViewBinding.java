/*
 * Binds the activity's background container and scale button from a view tree, sends debounced
 * button clicks to the activity's onClick, and on unbind clears those references and the listener
 * before the parent binding unbinds its own.
 */
package com.seltanex.soltefen.views.im.audio;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RealTimeAudioActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private RealTimeAudioActivity target;
    private View view7f0902a8;

    @UiThread
    public RealTimeAudioActivity_ViewBinding(RealTimeAudioActivity target) {
        // Searches from the window's decor view, so the required views must already be in the
        // activity's window, or lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealTimeAudioActivity_ViewBinding(final RealTimeAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        target.backgroundContainer = Utils.findRequiredViewAsType(source, R.id.backgroundContainer, "field 'backgroundContainer'", FrameLayout.class);
        target.btnScale = Utils.findRequiredView(source, R.id.btnScale, "field 'btnScale' and method 'onClick'");
        view7f0902a8 = target.btnScale;

        // The debouncing listener drops rapid repeat taps, so onClick runs once per burst.
        view7f0902a8.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RealTimeAudioActivity target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.backgroundContainer = null;
        target.btnScale = null;

        // Removing the listener stops the button keeping the anonymous class, which holds the
        // activity.
        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;

        super.unbind();
    }
}
