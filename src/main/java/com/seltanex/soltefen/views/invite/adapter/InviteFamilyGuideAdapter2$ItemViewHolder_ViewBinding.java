/*
 * Connects the add icon, content container, title and pulsing image of a guide cell to its
 * holder's fields by view id, failing fast on a missing or mistyped view, and clears them again on
 * unbind.
 */
package com.seltanex.soltefen.views.invite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class InviteFamilyGuideAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
    public InviteFamilyGuideAdapter2.ItemViewHolder target;

    @UiThread
    public InviteFamilyGuideAdapter2$ItemViewHolder_ViewBinding(InviteFamilyGuideAdapter2.ItemViewHolder target, View source) {
        // The stored target is what unbind clears, and it is also what makes a second unbind
        // detectable.
        this.target = target;

        target.ivInviteAdd = Utils.findRequiredViewAsType(source, R.id.iv_invite_add, "field 'ivInviteAdd'", ImageView.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
        target.viewInviteAnim = Utils.findRequiredViewAsType(source, R.id.view_invite_anim, "field 'viewInviteAnim'", ImageView.class);
    }

    @Override
    public void unbind() {
        InviteFamilyGuideAdapter2.ItemViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInviteAdd = null;
        target.clContent = null;
        target.tvInviteTitle = null;
        target.viewInviteAnim = null;
    }
}
