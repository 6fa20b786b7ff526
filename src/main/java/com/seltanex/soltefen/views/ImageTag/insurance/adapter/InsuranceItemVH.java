/*
 * Renders one insurance row of the list and routes its clicks. The adapter calls bindData on every
 * bind, which stores the activity, position, ids, entity and listener in fields and then fills the
 * name, phone, end date, remark and up to three thumbnails. onClick later reads those same fields,
 * so it acts on whatever the last bindData call stored. Styling is applied in layers: a blue,
 * active look first, then overrides for an entry with no tag id or an expired one. Because holders
 * are recycled, each full bind resets the defaults before any override.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.insurance.create.InsuranceReadActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

public class InsuranceItemVH extends BaseHolder{

    @BindView(R.id.title_layout)
    ViewGroup titleLayout;
    @BindView(R.id.root_layout)
    ViewGroup insuranceLayout;
    @BindView(R.id.tv_insurance_name)
    TextView mInsuranceNameTv;
    @BindView(R.id.tv_insurance_phone)
    TextView mInsurancePhoneTv;
    @BindView(R.id.tv_insurance_end_date)
    TextView mInsuranceEndDateTv;
    @BindView(R.id.tv_insurance_remark)
    TextView mInsuranceRemarkTv;
    @BindView(R.id.tv_num)
    TextView mInsuranceImageNumTv;
    /**
     * Three thumbnail slots, filled in order by showImage; their count caps how many pictures
     * appear inline.
     */
    @BindViews({R.id.iv_1,R.id.iv_2,R.id.iv_3})
    ImageView[] images;

    public InsuranceItemVH(View itemView) {
        super(itemView);
    }

    /**
     * Set by bindData before the early return, so they always describe the latest bound row;
     * onClick reads them.
     */
    ActivityBase mActivity;
    long babyId;
    long modelId;
    int position;
    TagDetailEntity tagDetailEntity;
    InsuranceListAdapter.OnInsuranceItemClickListener listener;
    /**
     * Original text colors of the name view, captured on the first full bind before any grey
     * override. Later binds restore them, so a holder reused after an expired row does not keep a
     * grey name.
     */
    private ColorStateList mNameDefaultColors;

    public void bindData(ActivityBase context,
                         int index,
                         long babyId,
                         long modelId,
                         boolean showTitle,
                         TagDetailEntity entity,
                         InsuranceListAdapter.OnInsuranceItemClickListener l){
        this.mActivity = context;
        this.position = index;
        this.babyId = babyId;
        this.modelId = modelId;
        this.tagDetailEntity = entity;
        listener = l;
        // With no entity or tag, the views keep whatever the previous bind showed, though the
        // fields above already point at the new row.
        if (tagDetailEntity == null || tagDetailEntity.getTag() == null) {
            return;
        }
        titleLayout.setVisibility(showTitle?View.VISIBLE:View.GONE);

        TagEntity tag = entity.getTag();
        // Blue is the default background; the expired branch below swaps in grey, so this reset
        // must run before it on every bind.
        insuranceLayout.setBackgroundResource(R.drawable.image_insurance_bg_blue);

        mInsuranceNameTv.setText(tag.tag_name);
        if (mNameDefaultColors == null) {
            mNameDefaultColors = mInsuranceNameTv.getTextColors();
        }
        mInsuranceNameTv.setTextColor(mNameDefaultColors);
        ViewHelper.setTextViewDrawable(mInsuranceNameTv,0,0,R.drawable.icon_right_arrow_small,0);

        // The phone text is clickable and blue only when a number exists; otherwise it shows the
        // empty-info text in grey.
        if (tag.hasInsurancePhone()) {
            mInsurancePhoneTv.setClickable(true);
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mInsurancePhoneTv.setText(Global.getString(R.string.insurance_phone,tag.insurance_phone));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv,0,0,R.drawable.icon_phone_small_blue,0);
        } else {
            mInsurancePhoneTv.setClickable(false);
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            mInsurancePhoneTv.setText(Global.getString(R.string.insurance_phone, Global.getString(R.string.insurance_info_empty)));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv,0,0,R.drawable.icon_phone_small_grey,0);
        }

        mInsuranceEndDateTv.setText(Global.getString(R.string.insurance_end_date, getEndDateStr()));
        // The color depends only on whether insurance_end_day is null, while the text comes from
        // getEndDateStr.
        mInsuranceEndDateTv.setTextColor(ResourceUtils.getColorResource(tag.insurance_end_day != null ? R.color.soltefen_txt_darkGray : R.color.normal_gray));

        mInsuranceRemarkTv.setText(Global.getString(R.string.insurance_remark,(TextUtils.isEmpty(tag.insurance_content)?Global.getString(R.string.insurance_info_empty):tag.insurance_content)));

        showImage();

        // This runs last so its overrides win over the phone and end-date styling above. A row
        // without a tag id gets a blue phone and "not required" end-date text. Otherwise an
        // expired tag greys the name, arrow, background, phone and date, and makes the phone
        // unclickable.
        if (TextUtils.isEmpty(tag.tag_id)) {
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv,0,0,R.drawable.icon_phone_small_blue,0);
            mInsuranceEndDateTv.setText(Global.getString(R.string.insurance_end_date, Global.getString(R.string.not_must_input)));
            mInsuranceEndDateTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        } else if (tag.isExpired()) {//失效
            mInsuranceNameTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            ViewHelper.setTextViewDrawable(mInsuranceNameTv,0,0,R.drawable.icon_right_arrow_small_grey,0);
            insuranceLayout.setBackgroundResource(R.drawable.image_insurance_bg_grey);

            mInsurancePhoneTv.setClickable(false);
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv,0,0,R.drawable.icon_phone_small_grey,0);

            mInsuranceEndDateTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
        }
    }

    /**
     * Returns the stored end day, or the empty-info string when it is null or "".
     */
    private String getEndDateStr() {
        if (TextUtils.isEmpty(tagDetailEntity.getTag().insurance_end_day)) {
            return Global.getString(R.string.insurance_info_empty);
        } else {
            return tagDetailEntity.getTag().insurance_end_day;
        }
    }

    /**
     * Slot i shows moment i when one exists, with its small picture rotated by the moment's
     * orientation. For example, with 2 moments slots 0 and 1 are shown and slot 2 is hidden. With
     * 5 moments all three slots are shown and the counter reads "(5)", the total and not the
     * overflow.
     */
    private void showImage() {
        for (int i = 0; i < 3; i++) {
            if (i < tagDetailEntity.getMoments().size()) {
                images[i].setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().rotate(((NMoment) tagDetailEntity.getMoments().get(i)).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), images[i], ((NMoment) tagDetailEntity.getMoments().get(i)).orientation);
            } else {
                images[i].setVisibility(View.GONE);
            }
        }

        // The counter appears only when there are more pictures than slots.
        if (tagDetailEntity.getMoments().size() > 3) {
            mInsuranceImageNumTv.setVisibility(View.VISIBLE);
            mInsuranceImageNumTv.setText("(" + tagDetailEntity.getMoments().size() +")");
        } else {
            mInsuranceImageNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * A root tap on a row without a tag id asks the listener to add an insurance. Otherwise it
     * opens the read screen with this row's entity, baby id, model id and adapter position. A
     * phone tap is forwarded only when a listener is set.
     */
    @OnClick({R.id.root_layout,R.id.tv_insurance_phone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                if (TextUtils.isEmpty(tagDetailEntity.getTag().tag_id)) {
                    listener.onAddInsuranceClick();
                } else {
                    InsuranceReadActivity.launchActivity(v.getContext(),tagDetailEntity,babyId,modelId,position);
                }
                break;
            case R.id.tv_insurance_phone:
                if (listener != null) {
                    listener.onPhoneClick(position,tagDetailEntity.getTag());
                }
                break;
        }
    }
}
