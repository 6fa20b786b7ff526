/*
 * Binds an NTagDetailActivity's view fields to views looked up by id in a source view, and
 * attaches click handlers to the add and comment buttons that call back into the activity. unbind
 * reverses every step and may run only once after the constructor, since a second call finds
 * target already null and throws.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.raldevio.shop.R;

public class NTagDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that bindings were
     * already cleared.
     */
    public NTagDetailActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    public View view2131362231;
    public View view2131365628;

    @UiThread
    public NTagDetailActivity_ViewBinding(NTagDetailActivity target, View source) {
        this.target = target;

        View view;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
        target.mSocialView = Utils.findRequiredViewAsType(source, R.id.social_parent, "field 'mSocialView'", ViewGroup.class);
        target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.social_like_view, "field 'mLikeIV'", NewLikeButton.class);
        target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.btn_comment_num, "field 'mCmtTV'", TextView.class);
        // findRequiredView throws if the layout has no view with this id, so a layout without the
        // add button fails at bind time rather than at click time.
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'clickAddBtn'");
        view2131365628 = view;
        // The debouncing listener filters out rapid repeated taps, so only the first tap in a
        // burst reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'clickCmtBtn'");
        view2131362231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmtBtn();
            }
        });
    }

    @Override
    public void unbind() {
        NTagDetailActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind hits the exception above.
        target = null;

        activity.root = null;
        activity.mRV = null;
        activity.mSocialView = null;
        activity.mLikeIV = null;
        activity.mCmtTV = null;

        // Detaching the listeners drops the anonymous classes, which hold the activity.
        view2131365628.setOnClickListener(null);
        view2131365628 = null;
        view2131362231.setOnClickListener(null);
        view2131362231 = null;
    }
}
