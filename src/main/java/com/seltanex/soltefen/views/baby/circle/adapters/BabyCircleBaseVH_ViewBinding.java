/*
 * Binds BabyCircleBaseVH to its item view in the ButterKnife style. The constructor fills all of
 * the holder's annotated view fields and attaches click listeners to three views: the invite text,
 * the title layout and the family invite button. Each listener calls the holder's onClick, which
 * tells them apart by view id. unbind clears every field and listener, and it may run only once.
 * The holder calls this binding through ButterKnife.bind in its constructor, so every required
 * view must exist in the inflated layout or binding throws.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BabyCircleBaseVH_ViewBinding implements Unbinder {
    private BabyCircleBaseVH target;

    /**
     * These hold the three click targets so their listeners can be removed in unbind.
     */
    private View view7f0a11b6;
    private View view7f0a101f;
    private View view7f0a11b7;

    /**
     * There is no window-based constructor here. Holders bind against their own item view.
     */
    public BabyCircleBaseVH_ViewBinding(final BabyCircleBaseVH target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, so a layout without one of
        // these ids fails while the holder is being built.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_Root, "field 'mRoot'", LinearLayout.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_titleTV, "field 'mTitleTV'", TextView.class);
        target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_tipsTV, "field 'mTipsTV'", TextView.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_RV, "field 'mRV'", RecyclerView.class);
        target.bottomDivider = Utils.findRequiredView(source, R.id.manage_parent_family_bottomDivider, "field 'bottomDivider'");
        target.bottomSpace = Utils.findRequiredView(source, R.id.manage_parent_family_bottomSpace, "field 'bottomSpace'");
        // tv_invite is both a field and a click target. It is found once as a plain View and then
        // cast for the field.
        view7f0a11b6 = Utils.findRequiredView(source, R.id.tv_invite, "field 'mInviteTV' and method 'onClick'");
        target.mInviteTV = Utils.castView(view7f0a11b6, R.id.tv_invite, "field 'mInviteTV'", TextView.class);
        // The debounced listener drops a repeat tap that arrives before the previous one has been
        // handled.
        view7f0a11b6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.inviteMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_msg, "field 'inviteMsgTv'", TextView.class);
        target.familyInviteLayou = Utils.findRequiredViewAsType(source, R.id.family_invite_layout, "field 'familyInviteLayou'", LinearLayout.class);
        target.fatherIv = Utils.findRequiredViewAsType(source, R.id.iv_father, "field 'fatherIv'", ImageView.class);
        target.mamaIv = Utils.findRequiredViewAsType(source, R.id.iv_mama, "field 'mamaIv'", ImageView.class);
        target.grandmaIv = Utils.findRequiredViewAsType(source, R.id.iv_grandma, "field 'grandmaIv'", ImageView.class);
        target.grandpaIv = Utils.findRequiredViewAsType(source, R.id.iv_grandpa, "field 'grandpaIv'", ImageView.class);
        target.grandpa2Iv = Utils.findRequiredViewAsType(source, R.id.iv_grandpa2, "field 'grandpa2Iv'", ImageView.class);
        target.grandma2Iv = Utils.findRequiredViewAsType(source, R.id.iv_grandma2, "field 'grandma2Iv'", ImageView.class);

        // title_layout and tv_invite_family only receive clicks and have no matching field.
        view7f0a101f = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
        view7f0a101f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a11b7 = Utils.findRequiredView(source, R.id.tv_invite_family, "method 'onClick'");
        view7f0a11b7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BabyCircleBaseVH target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to its views after unbinding.
        target.mRoot = null;
        target.mTitleTV = null;
        target.mTipsTV = null;
        target.mRV = null;
        target.bottomDivider = null;
        target.bottomSpace = null;
        target.mInviteTV = null;
        target.inviteMsgTv = null;
        target.familyInviteLayou = null;
        target.fatherIv = null;
        target.mamaIv = null;
        target.grandmaIv = null;
        target.grandpaIv = null;
        target.grandpa2Iv = null;
        target.grandma2Iv = null;

        // Removing the listeners drops their references to the holder.
        view7f0a11b6.setOnClickListener(null);
        view7f0a11b6 = null;
        view7f0a101f.setOnClickListener(null);
        view7f0a101f = null;
        view7f0a11b7.setOnClickListener(null);
        view7f0a11b7 = null;
    }
}
