/*
 * Binds the six view fields of an ApplyBabyAdapter.InviteViewHolder from its inflated row, and
 * clears them again. The constructor looks up each view by resource id in the source view. The
 * quoted field name is the label ButterKnife uses in its error if a required view is missing.
 * unbind sets the same fields back to null and can run only once per binding.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ApplyBabyAdapter$InviteViewHolder_ViewBinding implements Unbinder {
    public ApplyBabyAdapter.InviteViewHolder target;

    @UiThread
    public ApplyBabyAdapter$InviteViewHolder_ViewBinding(ApplyBabyAdapter.InviteViewHolder target, View source) {
        // The holder is kept so that unbind can later clear the same fields.
        this.target = target;

        target.pig2019AlbumMemberAvatarBg = Utils.findRequiredView(source, R.id.pig_2019_album_member_avatar_bg, "field 'pig2019AlbumMemberAvatarBg'");
        // The AsType lookup also casts the found view, so a layout element of the wrong class
        // fails here.
        target.pig2019AlbumMemberAvatarIv = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_avatar_iv, "field 'pig2019AlbumMemberAvatarIv'", ImageView.class);
        target.pig2019AlbumMemberVhTv = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_vh_tv, "field 'pig2019AlbumMemberVhTv'", TextView.class);
        target.pig2019AlbumMemberVhPoint = Utils.findRequiredView(source, R.id.pig_2019_album_member_vh_point, "field 'pig2019AlbumMemberVhPoint'");
        target.pig2019AlbumMemberSelectedLine = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_selected_line, "field 'pig2019AlbumMemberSelectedLine'", ImageView.class);
        target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    }

    @Override
    public void unbind() {
        ApplyBabyAdapter.InviteViewHolder target = this.target;
        // A second unbind call throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pig2019AlbumMemberAvatarBg = null;
        target.pig2019AlbumMemberAvatarIv = null;
        target.pig2019AlbumMemberVhTv = null;
        target.pig2019AlbumMemberVhPoint = null;
        target.pig2019AlbumMemberSelectedLine = null;
        target.viewSpace = null;
    }
}
