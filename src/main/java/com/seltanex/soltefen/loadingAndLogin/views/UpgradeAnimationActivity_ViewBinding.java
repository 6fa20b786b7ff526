package com.seltanex.soltefen.loadingAndLogin.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class UpgradeAnimationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private UpgradeAnimationActivity target;

    private View btnView;

    @UiThread
    public UpgradeAnimationActivity_ViewBinding(UpgradeAnimationActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeAnimationActivity_ViewBinding(final UpgradeAnimationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout, so a layout without
        // these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.upgrade_animation_btn, "field 'mBtn' and method 'toDone'");
        target.mBtn = Utils.castView(view, R.id.upgrade_animation_btn, "field 'mBtn'", TextView.class);
        // The button is kept here so unbind can remove its click listener later.
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDone();
            }
        });
        target.mBGIV = Utils.findRequiredViewAsType(source, R.id.upgrade_animation_iv, "field 'mBGIV'", GifImageView.class);
    }

    @Override
    public void unbind() {
        UpgradeAnimationActivity target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtn = null;
        target.mBGIV = null;

        btnView.setOnClickListener(null);
        btnView = null;

        super.unbind();
    }
}
