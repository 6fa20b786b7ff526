/*
 * Row view for one recommended user. bindData fills the avatar, location, a birthday line, the
 * baby's gender and a VIP badge from a FriendRelation, and a tap opens that user's profile using
 * the bound entry.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.helper.ProfileUtil;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.FriendRelation;

import java.util.Date;

public class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.imgAvatar)
    ImagePlus imgAvatar;
    @Bind(R.id.tvFirst)
    TextView tvFirst;
    @Bind(R.id.tvSecond)
    TextView tvSecond;
    @Bind(R.id.tvThird)
    TextView tvThird;
    @Bind(R.id.imgVip)
    ImageView imgVip;

    public FriendRelation mRecommend;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        // Views are bound once per holder; bindData only fills them, since holders are reused
        // across rows.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bindData(FriendRelation recommend){
        this.mRecommend = recommend;
        ImageLoaderHelper.getInstance().showCircle(recommend.getAvatar(), imgAvatar, R.drawable.image_head_user2_rounded);
        setContent(tvFirst, Global.getString(R.string.user_location, recommend.location));
        String secondContent = null;
        if(recommend.baby != null){
            Date birthday = recommend.baby.getBirthday();
            // The plain birthday string is used when compareByYMD(now, birthday) holds or
            // isAfterToday(birthday) is false; otherwise the _pre variant is used.
            if(DateHelper.compareByYMD(new Date(), birthday)
                    || !DateHelper.isAfterToday(birthday)){
                secondContent = Global.getString(R.string.recommend_user_birthday,  DateHelper.formatYMDDate(recommend.baby.getBirthday()));
            }else{
                secondContent = Global.getString(R.string.recommend_user_birthday_pre, DateHelper.formatYMDDate(recommend.baby.getBirthday()));
            }
        }
        // Without a baby, the second and third lines stay null and setContent hides them.
        setContent(tvSecond, secondContent);
        setContent(tvThird, recommend.baby == null ? null : recommend.baby.boyOrGirl());

        // Both branches set visibility because a recycled holder may still show the badge from an
        // earlier row.
        if(recommend.isBigVip()){
            imgVip.setVisibility(View.VISIBLE);
        }else{
            imgVip.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the view rather than leaving a blank line. Otherwise the view is
     * made visible again, which recycled holders need.
     */
    private void setContent(TextView tv, CharSequence cs){
        if(TextUtils.isEmpty(cs)){
            tv.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setText(cs);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against a tap before any bindData call.
        if(mRecommend != null){
            ProfileUtil.startProfileActivity(v.getContext(), mRecommend.id);
        }
    }
}
