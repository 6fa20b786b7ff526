/*
 * Fills one tag card in the tag list and opens the matching screen when it is tapped. bindData
 * stores the adapter, position, member and bean, then sets the title, subtitle, icon and picture
 * by itemType. Types 6 and 9 are tag cards with picture and video counts, 7 shows a tagging date,
 * 5 is a combined height and weight card, and 4 is a daily shoot card. A bean with a title but no
 * tag name or flag is drawn as a guide card. clickItem reads the same stored bean and itemType to
 * choose the activity.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.TagGuideActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaGuideActivity;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.Date;

public class NTagListTagVH extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_img)
    ImageView ivTagImg;
    @BindView(R.id.tv_tag_title)
    TextView title;
    @BindView(R.id.tv_tag_sub_title)
    TextView subTitle;
    @BindView(R.id.ll_height_weight_value)
    LinearLayout llHeightWeightValue;
    @BindView(R.id.ll_height_value)
    LinearLayout llHeightValue;
    @BindView(R.id.ll_weight_value)
    LinearLayout llWeightValue;
    @BindView(R.id.tv_height_value)
    TextView tvHeightValue;
    @BindView(R.id.tv_height_symbol)
    TextView tvHeightSymbol;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.tv_weight_symbol)
    TextView tvWeightSymbol;
    @BindView(R.id.iv_normal_img)
    ImageView ivNormalImg;

    /**
     * Adapter whose list clickItem changes when a guide card is opened.
     */
    private NTagListAdapter mAdapter;
    int mPosition ;
    /**
     * Bean from the latest bind; it stays null until then, and clickItem returns early while it is
     * null.
     */
    NTagServerBean mData ;
    private String mMemberId ;

    public NTagListTagVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(v);
            }
        });
    }

    public void bindData(NTagListAdapter adapter, int position,String memberId, NTagServerBean serverBean) {
        this.mAdapter = adapter;
        this.mPosition = position;
        this.mMemberId = memberId ;
        this.mData = serverBean ;
        // A guide card has an empty tag_name and tag_flag but a non-empty title. It is drawn the
        // same way whatever its itemType.
        boolean isGuideData = TextUtils.isEmpty(serverBean.tag_name)
                && TextUtils.isEmpty(serverBean.tag_flag)
                && !TextUtils.isEmpty(serverBean.title);
        if (isGuideData) {
            title.setText(serverBean.title);
            subTitle.setText(serverBean.sub_title);
            ivTagImg.setImageResource(R.drawable.ic_tag_guide_tip);
            llHeightWeightValue.setVisibility(View.GONE);
            ivNormalImg.setVisibility(View.VISIBLE);
            ivNormalImg.setScaleType(ImageView.ScaleType.FIT_XY);

            // The guide picture comes from gif_url and is stretched by FIT_XY.
            ImageLoaderHelper.getInstance().tigerShow(serverBean.gif_url,
                    ImageLoaderHelper.IMG_WIDTH_SMALL,
                    ivNormalImg,
                    null);
        } else {
            ivTagImg.setImageResource(R.drawable.ic_ntag_tag_yellow);
            // A paired weight tag is added after a slash: tag names A and B give the title A/B.
            title.setText(serverBean.tag_name + (serverBean.weightTag == null ? "" : "/" + serverBean.weightTag.tag_name));
            switch (serverBean.itemType) {
                case 6:
                case 9:
                    subTitle.setText(Global.getString(R.string.res_num, serverBean.pictures_count, serverBean.videos_count));
                    llHeightWeightValue.setVisibility(View.GONE);
                    // When covers exist, the first moment's picture wins over the first cover.
                    // When there are no covers, the empty placeholder shows even if moments exist.
                    if (serverBean.covers != null && serverBean.covers.length > 0) {
                        if (CollectionUtils.isEmpty(serverBean.moments)) {
                            ImageLoaderHelper.getInstance().tigerShow(serverBean.covers[0],
                                    ImageLoaderHelper.IMG_WIDTH_SMALL,
                                    ivNormalImg,
                                    null);
                        } else {
                            ImageLoaderHelper.getInstance().tigerShow(serverBean.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                                    ImageLoaderHelper.IMG_WIDTH_SMALL,
                                    ivNormalImg,
                                    null);
                        }
                    } else {
                        ivNormalImg.setImageResource(R.drawable.bg_tag_empty_img);
                    }
                    break;
                case 7:
                    ivTagImg.setImageResource(R.drawable.ic_tag_photography_tip);
                    // The subtitle is the tagging date, or blank when there is no record.
                    if (mData.tagging_record != null) {
                        subTitle.setText(DateHelper.formatYMDDate(mData.tagging_record.created_at));
                    } else {
                        subTitle.setText("");
                    }
                    llHeightWeightValue.setVisibility(View.GONE);
                    if (!CollectionUtils.isEmpty(serverBean.moments)) {
                        ImageLoaderHelper.getInstance().tigerShow(serverBean.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                                ImageLoaderHelper.IMG_WIDTH_SMALL,
                                ivNormalImg,
                                null);
                    } else {
                        ivNormalImg.setImageResource(R.drawable.bg_tag_empty_img);
                    }
                    break;

                case 5:
                    // Type 5 pairs a height tag, this bean, with its weightTag; the two labels
                    // replace the tag-name title.
                    title.setText(Global.getString(R.string.label_height) + "/" + Global.getString(R.string.label_weight));
                    // The subtitle time comes from the height value when there is one, otherwise
                    // from the weight value, otherwise the no-data text shows.
                    if (TextUtils.isEmpty(mData.getLatestDataValue())) {
                        subTitle.setText(R.string.no_height_and_weight_tag_data);
                        if (mData.weightTag != null && !TextUtils.isEmpty(mData.weightTag.getLatestDataValue())) {
                            subTitle.setText(Global.getString(R.string.tag_update_from, DateHelper.prettifyDate(new Date(mData.weightTag.getLatestDataTime()))));
                        } else {
                            subTitle.setText(R.string.no_height_and_weight_tag_data);
                        }
                    } else {
                        subTitle.setText(Global.getString(R.string.tag_update_from, DateHelper.prettifyDate(new Date(mData.getLatestDataTime()))));
                    }

                    if (!TextUtils.isEmpty(mData.getLatestDataValue())) {
                        llHeightValue.setVisibility(View.VISIBLE);
                        // The value from TagUtil, a space and the unit are joined and then split
                        // on spaces, which puts the number in one view and the uppercased unit in
                        // the other. Example: if TagUtil returns 100 and the unit is cm, the text
                        // is 100 cm, which gives 100 and CM.
                        String height = TagUtil.getHeightOrWeightValue(mData.getLatestDataValue(), mData.getLatestDataUnit(), TagUtil.getTagHeightUnit())
                                + " " + TagUtil.getTagHeightUnit();
                        tvHeightValue.setText(height.split(" ")[0]);
                        tvHeightSymbol.setText(height.split(" ")[1].toUpperCase());
                    } else {
                        llHeightValue.setVisibility(View.GONE);
                    }

                    if (mData.weightTag != null && !TextUtils.isEmpty(mData.weightTag.getLatestDataValue())) {
                        llWeightValue.setVisibility(View.VISIBLE);
                        String weight = TagUtil.getHeightOrWeightValue(mData.weightTag.getLatestDataValue(), mData.weightTag.getLatestDataUnit(), TagUtil.getWeightUnit())
                                + " " + TagUtil.getWeightUnit();
                        tvWeightValue.setText(weight.split(" ")[0]);
                        tvWeightSymbol.setText(weight.split(" ")[1].toUpperCase());
                    } else {
                        llWeightValue.setVisibility(View.GONE);
                    }

                    // The block shows when either value view is visible; the next check hides it
                    // again when both value rows are gone.
                    if (tvHeightValue.getVisibility() == View.VISIBLE || tvWeightValue.getVisibility() == View.VISIBLE) {
                        llHeightWeightValue.setVisibility(View.VISIBLE);
                    } else {
                        llHeightWeightValue.setVisibility(View.GONE);
                    }

                    if (llHeightValue.getVisibility() == View.GONE
                            && llWeightValue.getVisibility() == View.GONE) {
                        llHeightWeightValue.setVisibility(View.GONE);
                    }
                    // A cover is loaded only when no numbers show: the height tag's first cover,
                    // else the weight tag's. With neither, nothing new is loaded into ivNormalImg.
                    if (llHeightWeightValue.getVisibility() == View.GONE) {
                        final String[] finalCov;
                        if (serverBean.covers != null && serverBean.covers.length != 0) {
                            finalCov = serverBean.covers;
                        } else if (serverBean.weightTag != null
                                && serverBean.weightTag.covers != null
                                && serverBean.weightTag.covers.length != 0) {
                            finalCov = serverBean.weightTag.covers;
                        } else {
                            finalCov = null;
                        }
                        if (finalCov != null) {
                            ImageLoaderHelper.getInstance().tigerShow(finalCov[0],
                                    ImageLoaderHelper.IMG_WIDTH_SMALL,
                                    ivNormalImg,
                                    null);
                        }
                    }
                    break;
                // Daily shoot card: if a shot was taken today, the record count picks between the
                // two formats; otherwise the not-shot text shows.
                case 4: {
                    if (mData.today_is_shot) {
                        if (mData.records_count > 1) {
                            subTitle.setText(String.format(Global.getString(R.string.label_daily_shoot_had_shoot), mData.records_count));
                        } else {
                            subTitle.setText(String.format(Global.getString(R.string.label_daily_shoot_one_day_had_shoot), mData.records_count));
                        }
                    } else {
                        subTitle.setText(R.string.label_daily_shoot_not_shoot);
                    }
                    llHeightWeightValue.setVisibility(View.GONE);
                    if (!CollectionUtils.isEmpty(serverBean.moments)) {
                        ImageLoaderHelper.getInstance().tigerShow(serverBean.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                                ImageLoaderHelper.IMG_WIDTH_SMALL,
                                ivNormalImg,
                                null);
                    } else {
                        ivNormalImg.setImageResource(R.drawable.bg_tag_empty_img);
                    }
                    ivNormalImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens a screen by itemType. Nothing happens when no bean is bound, when l_babyId is -1, or
     * when AntiShakeUtils rejects the tap. When offline a toast shows and only itemType 6 goes on.
     * Types other than 4, 5, 6 and 9 open nothing.
     */
    void clickItem(View view) {
        if (mData == null || mData.l_babyId == -1) return;
        if (AntiShakeUtils.isInvalidClick(view)) return;
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            if (mData.itemType != 6)
                return;
        }
        switch (mData.itemType) {
            case 4:
                // With no records yet the guide opens with the tag's introduction; otherwise the
                // record list opens.
                if (mData.records_count == 0) {
                    EvveLiaGuideActivity.Launcher.start(view.getContext(),
                            mMemberId, mData.id, mData.introduction);
                } else {
                    EvveLiaListActivity.launch(view.getContext(), mMemberId, mData.id);
                }
                break;
            case 6:
            case 9:
                // A tag with an id opens its detail page. The tag name is passed for editing only
                // for recommend tags, and managing is turned off when tag_flag is yesteryear.
                if (!TextUtils.isEmpty(mData.id)) {
                    NTagDetailActivity.start(view.getContext(), new NTagDetailActivity.TagDetailParams(mData.id, mData.l_babyId)
                            .setEditTagName(mData.isRecommendTag() ? mData.tag_name : null)
                            .setCanManage(!"yesteryear".equals(mData.tag_flag)));
                } else {
                    // A card without an id is a guide: after its screen opens, the card is removed
                    // from the adapter's list. The index is read before the removal so that
                    // notifyItemRemoved gets the old position.
                    TagGuideActivity.Companion.launchActivity(view.getContext(), mData.title, mData.content, mData.video);
                    int i = mAdapter.mData.indexOf(mData);
                    mAdapter.mData.remove(mData);
                    mAdapter.notifyItemRemoved(i);
                }

                break;
            case 5: {
                // The baby id is looked up from the member, not from the bean; the weight record
                // is null when there is no weightTag.
                long babyId = MemberProvider.getInstance().getBabyIdByMemberId(mMemberId);
                HeightOrWeightDetailActivity.launchActivity(view.getContext(), babyId, mData.tagging_record, mData.weightTag == null ? null : mData.weightTag.tagging_record);
            }
                break;
        }
    }
}
