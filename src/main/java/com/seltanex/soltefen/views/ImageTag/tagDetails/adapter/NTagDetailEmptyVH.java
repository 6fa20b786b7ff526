/*
 * Fills the empty-state row of the tag-detail list and posts an event when its add-photo button is
 * tapped. bindData stores the tag and baby ids that the click later posts. It then shows either a
 * tip and image for a particular tag or a generic image chosen by the member's age.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagDetails.events.TagDetailInsertTagsEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.greenrobot.eventbus.EventBus;

public class NTagDetailEmptyVH extends BaseHolder{
    @BindView(R.id.tag_detail_empty_sub_title_tv)
    TextView mSubTitle;

    @BindView(R.id.n_tag_detail_empty_iv)
    ImageView iv;
    @BindView(R.id.n_tag_detail_empty_tv)
    TextView tipsTv;
    @BindView(R.id.btn_add_photo)
    View btnAddPhoto;


    public NTagDetailEmptyVH(View itemView) {
        super(itemView);
    }

    private String tagId;
    private long babyId;
    public TagDetailEntity tagDetailEntity;
    public void bindData(String tagId, long babyId, String type, TagDetailEntity tagDetailEntity) {
        this.tagId = tagId;
        this.babyId = babyId;
        this.tagDetailEntity = tagDetailEntity;

        // The holder is reused, so the subtitle is cleared before either branch sets its own text.
        mSubTitle.setText(null);
        // For a unique tag with no type, three tag_flag values get their own tip and image and
        // return early, skipping the generic image, subtitle and add-button steps below; other
        // flags fall through.
        if(TextUtils.isEmpty(type) && tagDetailEntity!=null
                && tagDetailEntity.getTag()!=null && tagDetailEntity.getTag().isUnique()){
            switch (tagDetailEntity.getTag().tag_flag){
                case "idcard":
                    tipsTv.setText(R.string.tag_idcard_tips);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(R.drawable.image_idcard_empty);
                    return;
                case "insurance":
                    tipsTv.setText(R.string.tag_insurance_tips);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(R.drawable.image_insurance_empty);
                    return;
                case "medical":
                    tipsTv.setText(R.string.tag_medical_tips);
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageResource(R.drawable.image_medical_empty);
                    return;
            }
        }
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // A missing member or age counts as 14 or older: age 13 gets the young image, while age
        // 14, a null age or no member get the default one.
        if (member == null || member.getMAge() == null || member.getMAge() >= 14) {
            iv.setImageResource(R.drawable.image_tag_empty);
        } else {
            iv.setImageResource(R.drawable.image_tag_empty_young);
        }

        tipsTv.setText(null);
        mSubTitle.setText(R.string.recommend_tag_default_text);
        // The add button is hidden when the member lacks upload permission.
        btnAddPhoto.setVisibility(MemberProvider.getInstance().noUploadPermission(member) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_add_photo)
    void clickAddTagsBtn(View view){
        // Posts the ids saved by the latest bindData for any EventBus subscriber of this event.
        EventBus.getDefault().post(new TagDetailInsertTagsEvent(tagId, babyId));
    }
}
