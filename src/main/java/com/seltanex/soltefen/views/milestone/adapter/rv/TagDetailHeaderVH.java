/*
 * Fills the header row of a tag detail list with the tag's title, icon and picture and video
 * counts, an optional statistics block, and a separate medical layout. bindData stores position,
 * baby, entity and listener in public fields before anything else, because initView, canEdit and
 * freshBigDataView read those fields rather than parameters. Edit rights come from canEdit and
 * control the add-photo buttons, the arrow, and whether icon, title and description respond to
 * taps. Taps on the bound views reach the listener as the stored position plus the tapped view's
 * id.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.adapter.listener.OnChildClickListener;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.Date;

public class TagDetailHeaderVH extends BaseHolder {

    @BindView(R.id.iv_type_icon)
    ImageView mMSIcon;

    @BindView(R.id.iv_type_arrow)
    ImageView typeArrowIv;

    @BindView(R.id.tv_milestone_title)
    TextView mMSTitleTv;

    @BindView(R.id.tv_res_num)
    TextView mNumTv;

    @BindView(R.id.tv_milestone_des)
    TextView mMSDesTv;

    @BindView(R.id.tv_milestone_pricavy)
    TextView mPrivacyTv;

    @BindView(R.id.layout_data)
    FrameLayout dataLayout;

    @BindView(R.id.my_info_tv)
    TextView myInfoTv;

    @BindView(R.id.custom_info_tv)
    TextView customInfoTv;

    @BindView(R.id.tv_add_photo)
    TextView addPhotoTv;

    /**
     * Sent back unchanged with every click so the listener can tell which row was tapped.
     */
    public int position;
    public OnChildClickListener listener;
    public Baby baby;
    public TagDetailEntity tagDetailEntity;
    @BindView(R.id.cl_medical)
    ConstraintLayout clMedical;
    @BindView(R.id.tv_medical_title)
    TextView tvMedicalTitle;
    @BindView(R.id.tv_medical_add_photo)
    TextView tvMedicalAddPhoto;
    @BindView(R.id.top_layout)
    RelativeLayout rlTop;
    @BindView(R.id.tv_medical_av_count)
    TextView tvMedicalAVCount;

    public TagDetailHeaderVH(View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind with a non-null entity, so a reused row gets its visibility and
     * clickability reset before the unique-tag branch in bindData can turn clickability off again.
     */
    private void initView(){
        addPhotoTv.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        tvMedicalAddPhoto.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        typeArrowIv.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        mMSIcon.setClickable(canEdit());
        mMSDesTv.setClickable(canEdit());
        mMSTitleTv.setClickable(canEdit());
    }
    public void bindData(int position, Baby baby, TagDetailEntity detailEntity, OnChildClickListener listener) {
        this.position = position;
        this.baby = baby;
        this.tagDetailEntity = detailEntity;
        this.listener = listener;
        // With a null entity only the fields are updated and no view is touched.
        if(tagDetailEntity == null) {
            return;
        }
        initView();
        if (tagDetailEntity.getTag() != null) {
            freshColor(tagDetailEntity.getTag());
            // In family-tree mode the statistics block is left untouched.
            if (!Global.isFamilyTree()) {
                freshBigDataView(tagDetailEntity, tagDetailEntity.getTag());
            }
            // Unique tags are not editable from the header, overriding what initView set from
            // canEdit. The count line is hidden for ID-card and medical tags.
            if (tagDetailEntity.getTag().isUnique()) {
                mMSIcon.setClickable(false);
                mMSDesTv.setClickable(false);
                mMSTitleTv.setClickable(false);
                mNumTv.setVisibility(tagDetailEntity.getTag().isIdCard() || tagDetailEntity.getTag().isMedical() ? View.GONE : View.VISIBLE);
                // Medical tags replace the normal top layout with the medical block, which shows
                // the tag name and its own copy of the counts.
                if (tagDetailEntity.getTag().isMedical()){
                    rlTop.setVisibility(View.GONE);
                    clMedical.setVisibility(View.VISIBLE);
                    tvMedicalTitle.setText(tagDetailEntity.getTag().tag_name);
                    tvMedicalAVCount.setText(Global.getString(R.string.res_num, tagDetailEntity.picture_count, tagDetailEntity.video_count));
                }
            }
        }
        // This is set whether or not the tag is null, with picture_count and video_count as the
        // two format arguments of res_num.
        mNumTv.setText(Global.getString(R.string.res_num, tagDetailEntity.picture_count, tagDetailEntity.video_count));
    }

    /**
     * Copies the tag's name, description and icon into the header. An empty icon URL leaves the
     * image view as it was.
     */
    private void freshColor(TagEntity baseTag) {
        mMSTitleTv.setText(baseTag.tag_name);
        mMSDesTv.setText(baseTag.tag_desc);
        mMSDesTv.setVisibility(canEdit() || !TextUtils.isEmpty(baseTag.tag_desc) ? View.VISIBLE : View.GONE);
        mMSDesTv.setVisibility(View.GONE);
        String url = baseTag.tag_icon;
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.getInstance().show(url, mMSIcon);
        }
    }
    /**
     * The block is shown only when percent is positive, baby is set and moment_taken_at_gmt is a
     * positive timestamp. Otherwise it is hidden, so a reused row never keeps an earlier tag's
     * text.
     */
    public void freshBigDataView(TagDetailEntity entity, TagEntity tag) {
        // moment_taken_at_gmt is in seconds; the dates below need milliseconds.
        long earliest = entity.moment_taken_at_gmt * 1000L;
        // A moment_taken_at_gmt of 0 gives earliest 0, which hides the block even when percent is
        // positive.
        if (entity.getTag().percent > 0 && baby != null && earliest > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            // A date relative to the baby's birthday is preferred; if the helper returns empty, a
            // plain formatted date is used instead.
            String ymd = DateHelper.ymddayFromBirthday(baby.id, new Date(earliest));
            if(TextUtils.isEmpty(ymd)) {
                ymd = DateHelper.prettifyDate(new Date(earliest));
            }
            myInfoTv.setText(Global.getString(R.string.big_data_my_info, baby.getDisplayName(), tag.tag_name, ymd));
            // The second line shows the tag's percent and a boy or girl label taken from
            // baby.isBoy().
            customInfoTv.setText(Global.getString(R.string.big_data_custom_info, tag.getPercent(), baby.isBoy() ? Global.getString(R.string.dlg_genders_boy) : Global.getString(R.string.dlg_genders_girl)));
        } else {
            dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The binding class wires exactly these six ids to this handler, and the listener decides what
     * each id means.
     */
    @OnClick({R.id.iv_type_icon,R.id.iv_type_arrow,R.id.tv_milestone_title,R.id.tv_milestone_des,R.id.tv_add_photo,R.id.tv_medical_add_photo})
    public void onClick(View view){
        if (listener != null){
            listener.onChildClick(position, view.getId());
        }
    }

    /**
     * In family-tree mode the baby must map to a member that is not view-only; otherwise the baby
     * must be one of the user's own. A null baby is never editable. Each call repeats the provider
     * lookup.
     */
    private boolean canEdit() {
        if(Global.isFamilyTree()) {
            if(baby == null) {
                return false;
            }
            IMember member = MemberProvider.getInstance().getMemberByBabyId(baby.getId());
            return member != null && !member.isOnlyCanView();
        } else {
            return baby != null && BabyProvider.getInstance().isMyBaby(baby.getId());
        }
    }
}
