/*
 * Looks up the avatar image, selection image and name text of a MemberSelectAdapter.MemberVH by id
 * and stores them in its public fields; unbind later sets them back to null. Each lookup fails
 * with an error naming the quoted field if the view is missing or of another type.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberSelectAdapter$MemberVH_ViewBinding implements Unbinder {
    private MemberSelectAdapter.MemberVH target;

    @UiThread
    public MemberSelectAdapter$MemberVH_ViewBinding(MemberSelectAdapter.MemberVH target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_member_avatar, "field 'imgAvatar'", ImageView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_member_select, "field 'imgSelect'", ImageView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSelectAdapter.MemberVH target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.imgSelect = null;
        target.tvMemberName = null;
    }
}
