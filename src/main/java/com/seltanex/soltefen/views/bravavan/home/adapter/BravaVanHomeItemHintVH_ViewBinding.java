/*
 * Binds the six views of BravaVanHomeItemHintVH by id from the item view and routes clicks on the
 * hint root to its onClick. unbind() clears the fields and the root's listener, and throws if
 * called a second time.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemHintVH_ViewBinding implements Unbinder {
    private BravaVanHomeItemHintVH target;

    /**
     * Second reference to the root, kept because unbind() nulls target.mRoot before the listener
     * is cleared.
     */
    private View view2131297595;

    @UiThread
    public BravaVanHomeItemHintVH_ViewBinding(final BravaVanHomeItemHintVH target, View source) {
        this.target = target;

        View view;
        // mRoot is a plain View, so no cast is needed; the lookup throws IllegalStateException if
        // the id is absent.
        target.mRoot = Utils.findRequiredView(source,
                R.id.home_list_notification_hint_root, "field 'mRoot' and method 'onClick'");
        view = target.mRoot;
        view2131297595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick is package-private and is reachable here because this class is in the
                // same package.
                target.onClick(p0);
            }
        });
        target.mIcon = Utils.findRequiredViewAsType(source,
                R.id.home_list_notification_hint_icon, "field 'mIcon'",
                ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source,
                R.id.home_list_notification_hint_text, "field 'mText'",
                TextView.class);
        target.mPB = Utils.findRequiredViewAsType(source,
                R.id.home_list_notification_hint_pb, "field 'mPB'",
                ProgressBar.class);
        target.mBtn = Utils.findRequiredViewAsType(source,
                R.id.home_list_notification_hint_btn, "field 'mBtn'",
                TextView.class);
        target.mIV = Utils.findRequiredViewAsType(source,
                R.id.home_list_notification_hint_image, "field 'mIV'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BravaVanHomeItemHintVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mIcon = null;
        target.mText = null;
        target.mPB = null;
        target.mBtn = null;
        target.mIV = null;

        // Removing the listener drops the anonymous listener's hold on the holder.
        view2131297595.setOnClickListener(null);
        view2131297595 = null;
    }
}
