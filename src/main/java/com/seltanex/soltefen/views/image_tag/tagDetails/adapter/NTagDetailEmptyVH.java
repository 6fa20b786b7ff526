/*
 * Fills the placeholder row shown when a tag has no moments, and lets the user add photos to it.
 * bindEmpty keeps the tag name and member id, which the add button later posts as an
 * AddTagPhotosEvent on the default EventBus. An unnamed unique tag with one of three flags gets
 * its own tip and image and returns early. All other cases get an age-based image and a generic
 * subtitle, with the add button hidden for view-only members.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.babies.FamilyMemberCache;
import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import events.AddTagPhotosEvent;

import eventbus.EventBus;

public class NTagDetailEmptyVH extends ContextViewHolder {

    @BindView(R.id.add_photo_btn)
    View btnAddPhoto;
    @BindView(R.id.tv_subTitle)
    TextView mSubTitle;
    @BindView(R.id.iv_add_photo)
    ImageView iv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    public String tagName;
    public long memberId;
    public TagDetailEntity tagDetail;

    public NTagDetailEmptyVH(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.add_photo_btn)
    public void clickAddTagsBtn(View v){
        EventBus.getDefault().post(new AddTagPhotosEvent(tagName, memberId));
    }

    public void bindEmpty(String tagName, long memberId, String tagId, TagDetailEntity tagDetail){
        this.tagName = tagName;
        this.memberId = memberId;
        this.tagDetail = tagDetail;

        // The subtitle is cleared first, so the flag branches, which return early, leave it empty.
        mSubTitle.setText(null);
        // Applies only when no tag id is given, which the adapter does when the params have no
        // name. Flags other than the three listed fall through to the generic layout below.
        if(TextUtils.isEmpty(tagId) && tagDetail != null && tagDetail.getTag() != null && tagDetail.getTag().isUnique()){
            switch (tagDetail.getTag().tag_flag) {
                case "idcard":
                    tipsTv.setText(2131954818);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(2131232254);
                    return;
                case "medical":
                    tipsTv.setText(2131954820);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(2131232257);
                    return;
                case "insurance":
                    tipsTv.setText(2131954819);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(2131232255);
                    return;
            }
        }
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(memberId);
        // An age under 14 picks the first image; a missing member, a missing age, or an age of 14
        // or more picks the other.
        if(member != null && member.getMAge() != null && member.getMAge() < 14)
            iv.setImageResource(2131232276);
        else
            iv.setImageResource(2131232274);

        // Clears any tip left on a recycled holder by a flag branch.
        tipsTv.setText(null);
        mSubTitle.setText(2131954128);
        if(FamilyMemberCache.getInstance().isOnlyCanView(member))
            btnAddPhoto.setVisibility(View.GONE);
        else
            btnAddPhoto.setVisibility(View.VISIBLE);
    }
}
