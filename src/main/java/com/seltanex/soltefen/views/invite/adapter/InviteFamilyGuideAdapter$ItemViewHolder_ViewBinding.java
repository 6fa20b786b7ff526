/*
 * Connects the three views of one guide row to its holder's fields by view id, failing fast if a
 * view is missing or of the wrong type, and later clears those fields again.
 */
package com.seltanex.soltefen.views.invite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class InviteFamilyGuideAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public InviteFamilyGuideAdapter.ItemViewHolder target;

    @UiThread
    public InviteFamilyGuideAdapter$ItemViewHolder_ViewBinding(InviteFamilyGuideAdapter.ItemViewHolder target, View source) {
        // The target is kept so that unbind can tell whether the bindings are still live.
        this.target = target;

        target.inviteFamilyGuideAvatar = Utils.findRequiredViewAsType(source, R.id.invite_family_guide_avatar, "field 'inviteFamilyGuideAvatar'", ImageView.class);
        target.inviteFamilyGuideTv = Utils.findRequiredViewAsType(source, R.id.invite_family_guide_tv, "field 'inviteFamilyGuideTv'", TextView.class);
        target.inviteFamilyGuideCb = Utils.findRequiredViewAsType(source, R.id.invite_family_guide_cb, "field 'inviteFamilyGuideCb'", ImageView.class);
    }

    @Override
    public void unbind() {
        InviteFamilyGuideAdapter.ItemViewHolder target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteFamilyGuideAvatar = null;
        target.inviteFamilyGuideTv = null;
        target.inviteFamilyGuideCb = null;
    }
}
