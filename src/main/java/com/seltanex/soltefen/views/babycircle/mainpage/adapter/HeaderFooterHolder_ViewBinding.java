/*
 * Connects a HeaderFooterHolder's fields to views looked up by id under the item's root view, and
 * sends taps on the like and comment buttons to the holder's onClick. Each required lookup throws
 * if its view is missing or has the wrong type, so the layout must contain every listed id. The
 * two clickable views are also kept here so unbind can detach their listeners. A subclass binding
 * calls this constructor first and calls unbind last.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HeaderFooterHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used to detect a second unbind.
     */
    private HeaderFooterHolder target;

    private View view7f0a115a;
    private View view7f0a11c0;

    public HeaderFooterHolder_ViewBinding(final HeaderFooterHolder target, View source) {
        this.target = target;

        target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
        target.timeOwnerPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_time_owner_privacy, "field 'timeOwnerPrivacyTv'", TextView.class);
        target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
        target.mLikeRoot = Utils.findRequiredViewAsType(source, R.id.circle_item_footer_like, "field 'mLikeRoot'", LinearLayout.class);
        target.mRedLikeRoot = Utils.findRequiredViewAsType(source, R.id.circle_item_footer_red, "field 'mRedLikeRoot'", LinearLayout.class);
        target.likeDesTv = Utils.findRequiredViewAsType(source, R.id.tv_like_des, "field 'likeDesTv'", TextView.class);
        target.redLikeDesTv = Utils.findRequiredViewAsType(source, R.id.tv_red_like_des, "field 'redLikeDesTv'", TextView.class);
        // The like button is looked up once, then used for the typed likeTv field and for the
        // listener.
        view7f0a11c0 = Utils.findRequiredView(source, R.id.tv_like, "field 'likeTv' and method 'onClick'");
        target.likeTv = Utils.castView(view7f0a11c0, R.id.tv_like, "field 'likeTv'", TextView.class);
        // A debouncing listener, so rapid repeated taps do not each reach onClick.
        view7f0a11c0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Same pattern for the comment button: one lookup feeds both the field and the listener.
        view7f0a115a = Utils.findRequiredView(source, R.id.tv_cmts, "field 'cmtsTv' and method 'onClick'");
        target.cmtsTv = Utils.castView(view7f0a115a, R.id.tv_cmts, "field 'cmtsTv'", TextView.class);
        view7f0a115a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.commentsTv = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'commentsTv'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", LinearLayout.class);
        target.commentDivider = Utils.findRequiredView(source, R.id.tv_comments_divider, "field 'commentDivider'");

        target.commentRV = Utils.findRequiredViewAsType(source, R.id.comments_rv, "field 'commentRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeaderFooterHolder target = this.target;
        // A second unbind throws here, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so even a failure part way through leaves the
        // binding marked as cleared.
        this.target = null;

        target.babyNameTv = null;
        target.timeOwnerPrivacyTv = null;
        target.avaterIv = null;
        target.mLikeRoot = null;
        target.mRedLikeRoot = null;
        target.likeDesTv = null;
        target.redLikeDesTv = null;
        target.likeTv = null;
        target.cmtsTv = null;
        target.commentsTv = null;
        target.bottomLayout = null;
        target.commentDivider = null;
        target.commentRV = null;

        // The anonymous listeners capture the holder, so removing them drops the views' references
        // to it.
        view7f0a11c0.setOnClickListener(null);
        view7f0a11c0 = null;
        view7f0a115a.setOnClickListener(null);
        view7f0a115a = null;

    }
}
