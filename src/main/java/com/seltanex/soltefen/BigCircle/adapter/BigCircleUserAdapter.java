/*
 * Fills a list of users. Each row shows an avatar, a VIP badge, the name, an optional bio and, for
 * big-VIP users only, a follow button that calls BigCircleHelper.followrIt. Rows reuse convertView
 * together with a ViewHolder stored as its tag, so every field is set again on each call.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;

 public class BigCircleUserAdapter extends H3cBaseAdapter {
    /**
     * Passed to BigCircleHelper.setFollerBtnState for big-VIP rows.
     */
    private boolean needShowFollowBtn = false;

    public BigCircleUserAdapter(Context context, boolean needShowFollowBtn) {
        super(context);
        this.needShowFollowBtn = needShowFollowBtn;
    }

    private class ViewHolder {
        LinearLayout itemLL;
        ImagePlus iconIV;
        ImageView vipIV;
        TextView nameTV, descTV, followBtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        final ViewHolder vh;
        // A new row inflates the layout and caches its child views in a ViewHolder kept as the
        // row's tag; a reused row takes that holder back.
        if (convertView == null) {
            itemView = layoutInflater.inflate(R.layout.bigcircle_follow_list_item, null);
            vh = new ViewHolder();

            vh.itemLL = (LinearLayout) itemView.findViewById(R.id.bigcircle_follow_listitem_LL);
            vh.iconIV = (ImagePlus) itemView.findViewById(R.id.bigcircle_follow_listitem_icon);
            vh.vipIV = (ImageView) itemView.findViewById(R.id.bigcircle_follow_listitem_vip);
            vh.nameTV = (TextView) itemView.findViewById(R.id.bigcircle_follow_listitem_name);
            vh.descTV = (TextView) itemView.findViewById(R.id.bigcircle_follow_listitem_desc);
            vh.followBtn = (TextView) itemView.findViewById(R.id.bigcircle_follow_listitem_btn);

            itemView.setTag(vh);
        } else {
            itemView = convertView;
            vh = (ViewHolder) itemView.getTag();
        }

        // mDataList must hold User objects here; any other type makes the cast throw.
        final User user = (User) mDataList.get(position);
        BigCircleHelper.refreshVIPLevel(vh.vipIV, user.vip_level,false);
        vh.nameTV.setText(user.getName());
        // Visibility is set in both branches because a reused row may still show the previous
        // user's bio.
        if (TextUtils.isEmpty(user.bio)) {
            vh.descTV.setVisibility(View.GONE);
        } else {
            vh.descTV.setText(user.bio);
            vh.descTV.setVisibility(View.VISIBLE);
        }
        // The row background is chosen from the list size and this row's position.
        ViewHelper.setListViewBackGround(vh.itemLL, mDataList.size(), position);
        final TextView followBtn = vh.followBtn;
        // The click listener is replaced on every bind so it captures the current user; non-VIP
        // rows hide the button instead.
        if(user.isBigVip()) {
            BigCircleHelper.setFollerBtnState(vh.followBtn, user, needShowFollowBtn);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigCircleHelper.followrIt(user, followBtn);
                }
            });
        }else{
            followBtn.setVisibility(View.GONE);
        }
        vh.iconIV.setImageDrawableAvatar(user.getAvatar(), R.drawable.image_head_baby2_rounded);
        // The row container carries its user under R.id.imageTag.
        vh.itemLL.setTag(R.id.imageTag, user);
        return itemView;
    }
}
