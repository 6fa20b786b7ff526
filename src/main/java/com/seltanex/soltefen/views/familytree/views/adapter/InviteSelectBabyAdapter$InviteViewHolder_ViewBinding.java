/*
 * Binds the seven view fields of an InviteSelectBabyAdapter.InviteViewHolder from its row by
 * resource id, including the check icon that ApplyBabyAdapter's holder lacks. unbind nulls the
 * same fields and throws if bindings were already cleared.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteSelectBabyAdapter$InviteViewHolder_ViewBinding implements Unbinder {
    public InviteSelectBabyAdapter.InviteViewHolder target;

    @UiThread
    public InviteSelectBabyAdapter$InviteViewHolder_ViewBinding(InviteSelectBabyAdapter.InviteViewHolder target, View source) {
        this.target = target;

        target.pig2019AlbumMemberAvatarBg = Utils.findRequiredView(source, R.id.pig_2019_album_member_avatar_bg, "field 'pig2019AlbumMemberAvatarBg'");
        target.pig2019AlbumMemberAvatarIv = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_avatar_iv, "field 'pig2019AlbumMemberAvatarIv'", ImageView.class);
        // ivCheck is cast to ImageView because the adapter sets its drawable directly.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.pig2019AlbumMemberVhTv = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_vh_tv, "field 'pig2019AlbumMemberVhTv'", TextView.class);
        target.pig2019AlbumMemberVhPoint = Utils.findRequiredView(source, R.id.pig_2019_album_member_vh_point, "field 'pig2019AlbumMemberVhPoint'");
        target.pig2019AlbumMemberSelectedLine = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_member_selected_line, "field 'pig2019AlbumMemberSelectedLine'", ImageView.class);
        // viewSpace is looked up as a plain View because it is only ever shown or hidden.
        target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    }

    @Override
    public void unbind() {
        InviteSelectBabyAdapter.InviteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the null check.
        this.target = null;

        target.pig2019AlbumMemberAvatarBg = null;
        target.pig2019AlbumMemberAvatarIv = null;
        target.ivCheck = null;
        target.pig2019AlbumMemberVhTv = null;
        target.pig2019AlbumMemberVhPoint = null;
        target.pig2019AlbumMemberSelectedLine = null;
        target.viewSpace = null;
    }
}
