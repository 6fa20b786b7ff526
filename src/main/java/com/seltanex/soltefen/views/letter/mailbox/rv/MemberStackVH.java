/*
 * Holds one member avatar cell in a RecyclerView. The constructor binds root and ivAvatar through
 * ButterKnife and sizes the root to a caller-given square. bindMember then draws the avatar.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.models.IMember;
import com.raldevio.shop.R;

public class MemberStackVH extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    public MemberStackVH(View itemView, int widthPx) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The root's existing layout params are changed in place. Width and height both take
        // widthPx, so a widthPx of 48 gives a 48 by 48 px root.
        ViewGroup.LayoutParams msParam = root.getLayoutParams();
        msParam.width = widthPx;
        msParam.height = widthPx;
    }

    public void bindMember(IMember member) {
        // A null member leaves ivAvatar unchanged, so the image from its last bind stays in place.
        if (member != null)
            member.showMemberAvatar(ivAvatar);
    }

}
