/*
 * Shows one tag entry of a tag list and sends taps on it to the matching screen. bind stores the
 * adapter, position, baby id and tag bean in public fields and fills the row's views by itemType.
 * The click listener set in the constructor reads those same fields in clickItem, so taps do
 * nothing until bind has run. A bean with empty tag_name and tag_flag but a title is drawn as a
 * guide card; other beans get per-type subtitles, height and weight values or a cover image.
 * Tapping a type 6 or 9 guide entry with no id also removes it from a TagListAdapter2's list.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;

import click.ClickUtils;
import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaGuideActivity;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneBirthdayDetailActivity;
import com.seltanex.soltefen.views.image_tag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.taglist.TagGuideActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.dialog.ToastUtils;

import app.quavabex.TagListAdapter2;

import java.util.Date;

import app.babies.FamilyMemberCache;

import app.tag.search.TagHelper;

import app.imageloader.ImageLoader2;

public class NTagListTagVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivTagImg)
    ImageView ivTagImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.llHeightWeightValue)
    LinearLayout llHeightWeightValue;
    @BindView(R.id.llHeightValue)
    LinearLayout llHeightValue;
    @BindView(R.id.llWeightValue)
    LinearLayout llWeightValue;
    @BindView(R.id.tvHeightValue)
    TextView tvHeightValue;
    @BindView(R.id.tvHeightSymbol)
    TextView tvHeightSymbol;
    @BindView(R.id.tvWeightValue)
    TextView tvWeightValue;
    @BindView(R.id.tvWeightSymbol)
    TextView tvWeightSymbol;
    @BindView(R.id.ivNormalImg)
    ImageView ivNormalImg;

    /**
     * Overwritten on each bind; clickItem reads these fields at tap time, so a tap acts on the
     * bean bound last to this recycled holder.
     */
    public RecyclerView.Adapter adapter;
    public int position;
    public String babyId;
    public NTagServerBean tagData;

    public NTagListTagVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // One listener is made per holder and kept across rebinds; it works for whatever bean bind
        // stored last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(view);
            }
        });
    }

    public void clickItem(View view) {
        // Nothing happens before bind has stored a bean, or when its l_babyId is -1.
        if(tagData == null || tagData.l_babyId == -1) {
            return;
        }

        // Taps that ClickUtils.isFastClick reports for this view are dropped.
        if(ClickUtils.isFastClick(view)) return;

        // Without network only items of type 6 still open
        if(!NetworkUtils.isNetworkAvailable()) {
            // The toast is shown for every type while offline, including type 6, which then still
            // goes on to its screen.
            ToastUtils.showToastRes(2131954061);
            if(tagData.itemType != 6) {
                return;
            }
        }

        // Types not listed here, such as 7, do nothing on tap.
        switch (tagData.itemType) {
            // With records_count 0 the guide screen opens and gets the introduction text; any
            // other count opens the record list.
            case 4:
                if(tagData.records_count==0){
                    EvveLiaGuideActivity.Launcher.start(view.getContext(),babyId,tagData.id, tagData.introduction);
                }else{
                    EvveLiaListActivity.launch(view.getContext(),babyId,tagData.id);
                }
                break;
            case 5:
                // This bean holds the height record and weightTag the weight record; a null
                // weightTag passes null as the second record. Only this branch maps babyId through
                // FamilyMemberCache first; the others pass babyId as bound.
                HeightOrWeightDetailActivity.startWithTags(view.getContext(), FamilyMemberCache.getInstance().getBabyIdOf(babyId), tagData.tagging_record, tagData.weightTag != null ? tagData.weightTag.tagging_record : null);
                break;
            case 6:
            case 9:
                // tag_flag picks the screen: milestone and birthday have their own screens;
                // otherwise a bean with an id opens its detail page, and one without an id is a
                // guide.
                if("milestone".equals(tagData.tag_flag)) {
                    MilestoneListActivity.start(view.getContext(), babyId);
                } else if("birthday".equals(tagData.tag_flag)){
                    MilestoneBirthdayDetailActivity.Companion.launchActivity(view.getContext(), babyId);
                } else {
                    if(!TextUtils.isEmpty(tagData.id)) {
                        // Recommended tags pass their tag_name as the name to edit, others pass
                        // null; management is allowed unless tag_flag is yesteryear.
                        NTagDetailActivity.start(view.getContext(), new NTagDetailActivity.TagDetailParams(tagData.id, tagData.l_babyId).setEditTagName(tagData.isRecommendTag() ? tagData.tag_name :null).setCanManage(!"yesteryear".equals(tagData.tag_flag)));
                    } else {
                        TagGuideActivity.Launcher.start(view.getContext(), tagData.title, tagData.content, tagData.video);
                        if(adapter instanceof TagListAdapter2) {
                            // The index is taken before removal because notifyItemRemoved needs
                            // the old position: a guide at index 2 is removed from tags and row 2
                            // is animated out. With any other adapter type the guide row stays.
                            int pos = ((TagListAdapter2)adapter).tags.indexOf(tagData);
                            ((TagListAdapter2)adapter).tags.remove(tagData);
                            adapter.notifyItemRemoved(pos);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores the arguments for clickItem, then picks one of two layouts. The guide card shows
     * title and sub_title, a fixed icon, hides the value row and loads gif_url stretched into
     * ivNormalImg. Any other bean shows tag_name, plus a slash and weightTag.tag_name when a
     * weight tag is paired, then per-type text and images.
     */
    public void bind(RecyclerView.Adapter adapter, int position, String babyId, NTagServerBean tagData) {
        this.adapter = adapter;
        this.position = position;
        this.babyId = babyId;
        this.tagData = tagData;
        if (TextUtils.isEmpty(tagData.tag_name) && TextUtils.isEmpty(tagData.tag_flag) && !TextUtils.isEmpty(tagData.title)) {
            title.setText(tagData.title);
            subTitle.setText(tagData.sub_title);

            ivTagImg.setImageResource(2131231946);
            llHeightWeightValue.setVisibility(View.GONE);

            ivNormalImg.setVisibility(View.VISIBLE);
            ivNormalImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance().displaySizedDefault(tagData.gif_url, ImageLoader2.QUARTER_SIZE, ivNormalImg, null);
        } else {
            ivTagImg.setImageResource(2131231825);
            title.setText(tagData.tag_name + (tagData.weightTag == null ? "" : "/" + tagData.weightTag.tag_name));
            // Types other than 4, 5, 6, 7 and 9 set only the icon and title above and leave
            // subTitle, the value row and ivNormalImg as they are.
            switch (tagData.itemType) {
                case 5: {
                    // Type 5 replaces the combined title with two fixed strings joined by a slash.
                    title.setText(Global.getStringResource(2131953052) + "/" + Global.getStringResource(2131953251));
                    // The subtitle shows the latest date of the height record when it has a value,
                    // else that of the weight record, else a fixed no-data string.
                    if (TextUtils.isEmpty(tagData.getLatestDataValue())) {
                        subTitle.setText(2131953688);
                        if (tagData.weightTag != null && !TextUtils.isEmpty(tagData.weightTag.getLatestDataValue()))
                            subTitle.setText(Global.getFormattedString(2131954823, DateUtils2.formatDateDefault(new Date(tagData.weightTag.getLatestDataTime()))));
                        else
                            subTitle.setText(2131953688);
                    } else
                        subTitle.setText(Global.getFormattedString(2131954823, DateUtils2.formatDateDefault(new Date(tagData.getLatestDataTime()))));

                    if (!TextUtils.isEmpty(tagData.getLatestDataValue())) {
                        llHeightValue.setVisibility(View.VISIBLE);
                        // formatValue turns the stored value and unit into the display unit, and
                        // the unit is appended after one space, so split(" ")[0] is the number and
                        // [1] the unit, shown upper-case; e.g. a formatted 75.5 with unit cm
                        // becomes "75.5 cm", shown as 75.5 and CM.
                        String height = TagHelper.formatValue(tagData.getLatestDataValue(),tagData.getLatestDataUnit(),TagHelper.getDisplayHeightUnit()) + " " + TagHelper.getDisplayHeightUnit();

                        tvHeightValue.setText(height.split(" ")[0]);
                        tvHeightSymbol.setText(height.split(" ")[1].toUpperCase());
                    } else {
                        llHeightValue.setVisibility(View.GONE);
                    }

                    if (tagData.weightTag != null && !TextUtils.isEmpty(tagData.weightTag.getLatestDataValue())) {
                        llWeightValue.setVisibility(View.VISIBLE);

                        // The same split for weight, using getWeightUnit for both the conversion
                        // and the symbol.
                        String weight = TagHelper.formatValue(tagData.weightTag.getLatestDataValue(),tagData.weightTag.getLatestDataUnit(),TagHelper.getWeightUnit()) + " " + TagHelper.getWeightUnit();

                        tvWeightValue.setText(weight.split(" ")[0]);
                        tvWeightSymbol.setText(weight.split(" ")[1].toUpperCase());
                    } else {
                        llWeightValue.setVisibility(View.GONE);
                    }

                    if(tvHeightValue.getVisibility() == View.VISIBLE || tvWeightValue.getVisibility() == View.VISIBLE) {
                        llHeightWeightValue.setVisibility(View.VISIBLE);
                    } else {
                        llHeightWeightValue.setVisibility(View.GONE);
                    }

                    // Whatever the check above decided, the container is hidden when both value
                    // rows are hidden.
                    if(llHeightValue.getVisibility() == View.GONE && llWeightValue.getVisibility() == View.GONE) {
                        llHeightWeightValue.setVisibility(View.GONE);
                    }

                    // Only when no values are shown does the row fall back to a cover: the height
                    // bean's first cover, else the weight bean's, treating null and empty arrays
                    // alike; with neither, ivNormalImg is left unchanged.
                    if(llHeightWeightValue.getVisibility() == View.GONE) {
                        String[] covers = tagData.covers;
                        if(covers == null || covers.length == 0) {
                            covers = tagData.weightTag != null ? tagData.weightTag.covers : null;
                            if(covers != null && covers.length == 0)
                                covers = null;
                        }

                        if(covers != null) {
                            ImageLoader2.getInstance().displaySizedDefault(covers[0], ImageLoader2.QUARTER_SIZE,ivNormalImg,null);
                        }
                    }
                    break;
                }
                case 7: {
                    // Type 7 has its own icon and shows the tagging record's creation date, or
                    // empty text when there is no record.
                    ivTagImg.setImageResource(2131231948);
                    if (tagData.tagging_record != null) {
                        subTitle.setText(DateUtils2.formatDateUs(tagData.tagging_record.created_at));
                    } else {
                        subTitle.setText("");
                    }

                    llHeightWeightValue.setVisibility(View.GONE);

                    // The first moment's picture at quarter size is the thumbnail; with no moments
                    // a fixed placeholder is shown.
                    if (!CollectionUtils2.isEmpty(tagData.moments)) {
                        ImageLoader2.getInstance().displaySizedDefault(tagData.moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE, ivNormalImg, null);
                    } else {
                        ivNormalImg.setImageResource(2131231107);
                    }
                    break;
                }
                case 4: {
                    // When a photo was taken today the count is filled into one of two format
                    // strings, chosen by records_count above 1 or not; otherwise a fixed string is
                    // shown.
                    if (tagData.today_is_shot) {
                        if (tagData.records_count > 1) {
                            subTitle.setText(String.format(Global.getStringResource(2131953001), tagData.records_count));
                        } else {
                            subTitle.setText(String.format(Global.getStringResource(2131953003), tagData.records_count));
                        }
                    } else {
                        subTitle.setText(2131953002);
                    }

                    llHeightWeightValue.setVisibility(View.GONE);

                    if (!CollectionUtils2.isEmpty(tagData.moments)) {
                        ImageLoader2.getInstance().displaySizedDefault(tagData.moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE, ivNormalImg, null);
                    } else {
                        ivNormalImg.setImageResource(2131231107);
                    }
                    // Only this type forces ivNormalImg visible here.
                    ivNormalImg.setVisibility(View.VISIBLE);
                    break;
                }
                case 6:
                case 9: {
                    // Milestone and birthday rows show sub_title; others show the photo and video
                    // counts.
                    if("milestone".equals(tagData.tag_flag) || "birthday".equals(tagData.tag_flag)) {
                        subTitle.setText(tagData.sub_title);
                    } else {
                        subTitle.setText(buildCountText(tagData.pictures_count, tagData.videos_count));
                    }

                    llHeightWeightValue.setVisibility(View.GONE);

                    // Covers must be non-empty for any image to load; when they are, the first
                    // moment's picture is still preferred over covers[0], so covers plus one
                    // moment shows the moment.
                    if (tagData.covers != null && tagData.covers.length > 0) {
                        if(CollectionUtils2.isEmpty(tagData.moments)) {
                            ImageLoader2.getInstance().displaySizedDefault(tagData.covers[0], ImageLoader2.QUARTER_SIZE, ivNormalImg, null);
                        } else {
                            ImageLoader2.getInstance().displaySizedDefault(tagData.moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE, ivNormalImg, null);
                        }
                    } else {
                        ivNormalImg.setImageResource(2131231107);
                    }
                    break;
                }
            }
        }
    }

    /**
     * In English a count of 1 reads singular and 0 or more than 1 plural, so 0 photos and 2 videos
     * give "Photos 0 + Videos 2" while 1 and 1 give "Photo 1 + Video 1". Other locales fill both
     * counts into one format string.
     */
    private String buildCountText(int picCount, int vCount) {
        if(DensityUtils.isEnglishLocale()) {
            return "Photo" + (picCount != 0 && picCount <= 1 ? " " : "s ") + picCount
                    + " + Video" + (vCount != 0 && vCount <= 1 ? " " : "s ") + vCount;
        } else {
            return Global.getFormattedString(2131954248, picCount, vCount);
        }
    }
}
