/*
 * Feeds height and weight records, one SpecialTagEntity per row, into a header/footer list whose
 * rows are the RecordHolder instances created here. Binding fills a row with up to two photo
 * thumbnails and a count, the measured value in the user's height or weight unit, the date with
 * the baby's age when a birthday is cached, and an optional percentile line. A click on the row
 * opens an editor or a read-only tag dialog, and a click on the photos opens a full-screen viewer.
 * A long press offers removal. Edits and removals go to the server through TagFactory and, on
 * success, post a TagRefreshEvent, which HeightRecordFragment answers by reloading.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance.height;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.babies.BabyCache;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.support.SimpleSubscriber;
import app.tag.search.TagHelper;
import app.tagpair.TagRefreshEvent;
import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;

import eventbus.EventBus;

import schedulers.ThreadPools;

import view.Logger2;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class HeightAndWeightRecordAdapter extends HeaderFooterAdapter<SpecialTagEntity> {
    public boolean dataChanged;
    /**
     * Activity whose fragment manager hosts the dialogs and whose progress dialog is hidden when a
     * server call ends.
     */
    public HeightOrWeightDetailActivity detailActivity;
    /**
     * Locale-aware formatter for the shown value; with the three-digit limit set in the
     * constructor, 72.4567 is shown as 72.457 and 72.5 as 72.5, with the locale's decimal
     * separator.
     */
    public NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    /**
     * Filled by getBaby on first use with the baby that is current at that moment, and kept
     * afterwards.
     */
    public Baby baby;

    private Baby getBaby() {
        if(baby == null)
            baby = BabyCache.getInstance().getCurrentBaby();
        return baby;
    }

    public HeightAndWeightRecordAdapter(HeightOrWeightDetailActivity activity) {
        super();
        this.detailActivity = activity;
        numberFormat.setMaximumFractionDigits(3);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, SpecialTagEntity tagEntity) {
        bindTagEntity(viewHolder, position, tagEntity);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_height_and_weight_record, parent, false);
        return new RecordHolder(view);
    }

    /**
     * Item rows come from createItemViewHolder, so the cast to RecordHolder holds for them.
     */
    public void bindTagEntity(RecyclerView.ViewHolder viewHolder, int position, SpecialTagEntity tagEntity) {
        ((RecordHolder) viewHolder).bind(position, tagEntity);
    }

    /**
     * One record row; bind must run before any click or long press, because the handlers read the
     * tagEntity and moments that bind sets.
     */
    public class RecordHolder extends ContextViewHolder {
        /**
         * Stays -1 until the first bind; bind uses it only to choose the divider inset.
         */
        public int position = -1;
        public SpecialTagEntity tagEntity;
        public List<NMoment> moments;
        @BindView(R.id.item_height_and_weight_record_divider)
        View divider;
        @BindView(R.id.item_height_and_weight_record_value)
        TextView valueTv;
        @BindView(R.id.item_height_and_weight_record_unit)
        TextView unitTv;
        @BindView(R.id.item_height_and_weight_record_time)
        TextView timeTv;
        @BindView(R.id.item_height_and_weight_record_name)
        TextView nameTv;
        @BindView(R.id.item_height_and_weight_record_img_num)
        TextView numTv;
        @BindView(R.id.item_heigh_and_weight_record_img_fake_bg)
        ViewGroup fakeBg;
        @BindView(R.id.item_height_and_weight_record_img_bg)
        ImageView imgBgIv;
        @BindView(R.id.item_height_and_weight_record_img)
        ImageView imgIv;
        @BindView(R.id.item_height_and_weight_record_img_layout)
        RelativeLayout imageLayout;
        @BindView(R.id.item_height_and_weight_datas)
        TextView dataTipsTv;

        public RecordHolder(View itemView) {
            super(itemView);
            // The item view's context must be a HeightOrWeightDetailActivity or this cast fails.
            // The family header's visibility decides whether rows are editable, and onClick checks
            // the same flag again.
            boolean isReadOnly = !((HeightOrWeightDetailActivity) itemView.getContext()).isFamilyHeaderVisible();
            if (!isReadOnly) {
                // Editable rows show a right-side arrow next to the unit; read-only rows clear all
                // four drawables.
                ViewUtils.setDrawables(unitTv, 0, 0, R.drawable.arrow_right_currentcolor_selector_detector, 0);
            } else {
                ViewUtils.setDrawables(unitTv, 0, 0, 0, 0);
            }
        }

        private long getBabyId() {
            // Any non-positive id, such as 0 or -1, falls back to the current baby; edit and
            // remove requests use this id.
            long baby_id = tagEntity.baby_id;
            if (baby_id <= 0) {
                baby_id = BabyCache.getInstance().getCurrentBabyId();
            }
            return baby_id;
        }

        public void bind(int position, SpecialTagEntity tagEntity) {
            this.position = position;
            this.tagEntity = tagEntity;
            this.moments = tagEntity.moments;

            // A null list and an empty list both hide the whole image area and its extras.
            if (null != moments && !moments.isEmpty()) {
                imageLayout.setVisibility(View.VISIBLE);
                // With exactly one photo, it is shown alone and the count and background layers
                // are hidden; the image is tagged under a fixed key and given a transition name,
                // both taken from the photo's selected id.
                if (1 == moments.size()) {
                    ImageLoader2.getInstance().display(this.moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE), imgIv);
                    imgIv.setTag(2131363877, ((NMoment) moments.get(0)).getSelectedId());
                    ViewUtils.bindTransitionName(imgIv, ((NMoment) moments.get(0)).getSelectedId());
                    numTv.setVisibility(View.GONE);
                    imgBgIv.setVisibility(View.GONE);
                    fakeBg.setVisibility(View.GONE);
                } else {
                    // With two or more photos, the first is drawn in front, the second goes into
                    // imgBgIv and the count is shown, so 3 photos give "3". imgBgIv is made
                    // visible only outside upgraded-family mode; in that mode fakeBg is shown
                    // instead.
                    if (Global.isUpgradedFamily()) {
                        fakeBg.setVisibility(View.VISIBLE);
                    } else {
                        imgBgIv.setVisibility(View.VISIBLE);
                    }
                    numTv.setVisibility(View.VISIBLE);
                    numTv.setText(this.moments.size() + "");
                    ImageLoader2.getInstance().display(this.moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE), imgIv);
                    ImageLoader2.getInstance().display(this.moments.get(1).getPicture(ImageLoader2.QUARTER_SIZE), imgBgIv);
                }
            } else {
                numTv.setVisibility(View.GONE);
                imgBgIv.setVisibility(View.GONE);
                fakeBg.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            }

            // Only the row at position 1 gets its divider inset by 21 dp, and all others run full
            // width; both branches set the margin because holders are recycled.
            if (position == 1) {
                ViewUtils.wrapMargins(divider).leftMargin(DensityUtils.dpToPx(21)).apply();
            } else {
                ViewUtils.wrapMargins(divider).leftMargin(0).apply();
            }

            // The title is set here only for recognized height or weight tags; the fallback branch
            // below replaces it with dayDesc.
            if (TagHelper.isHeightTag(tagEntity.tag.tag_id, tagEntity.tag.tag_name)) {
                nameTv.setText(R.string.height);
            } else if (TagHelper.isWeightTag(tagEntity.tag.tag_id, tagEntity.tag.tag_name)) {
                nameTv.setText(R.string.weight);
            }
            double v = 0;
            // A null or non-numeric value throws (null gives a NullPointerException, which
            // Throwable also covers) and leaves v at 0, which sends the row to the fallback
            // branch.
            try {
                v = Double.parseDouble(tagEntity.value);
            } catch (Throwable ignore) {
            }
            // Units are matched ignoring case, so "CM" and "Inch" both count as height. The stored
            // unit only chooses the kind; the number shown is the tag's value requested in the
            // user's current height unit.
            if (v > 0 && ("inch".equalsIgnoreCase(tagEntity.valueUnit)
                    || "cm".equalsIgnoreCase(tagEntity.valueUnit)
                    || "\u5398\u7c73".equalsIgnoreCase(tagEntity.valueUnit))) {
                unitTv.setText(TagHelper.getHeightUnit());
                String value = tagEntity.tag.getHeightOrWeightValue(TagHelper.getHeightUnit());
                valueTv.setText(numberFormat.format(StringFormatUtils.toDoubleSafe(value)));
            } else if (v > 0 && ("lb".equalsIgnoreCase(tagEntity.valueUnit)
                    || "kg".equalsIgnoreCase(tagEntity.valueUnit)
                    || "\u516c\u65a4".equalsIgnoreCase(tagEntity.valueUnit))) {
                unitTv.setText(TagHelper.getWeightUnit());
                String value = tagEntity.tag.getHeightOrWeightValue(TagHelper.getWeightUnit());
                valueTv.setText(numberFormat.format(StringFormatUtils.toDoubleSafe(value)));
            } else {
                // Zero, negative or unparsable values and unknown units show the day description
                // as the title and leave value and unit blank.
                nameTv.setText(tagEntity.dayDesc);
                valueTv.setText(null);
                unitTv.setText(null);
            }

            // taken_at_gmt is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects; for example, 86400 becomes 86400000.
            long taken_at_gmt = tagEntity.taken_at_gmt * 1000;
            long babyId = tagEntity.baby_id;
            // Only an id of exactly 0 falls back here, unlike getBabyId, which also replaces
            // negative ids.
            if (babyId == 0){
                babyId = BabyCache.getInstance().getCurrentBabyId();
            }
            String formattedBirthday = DateUtils2.formatMemberBirthdayDate(babyId, new Date(taken_at_gmt));
            // The age text plus a grey date is shown only when the same baby is cached with a
            // birthday. Otherwise only the date is shown.
            if (BabyCache.getInstance().getBaby(babyId) != null && BabyCache.getInstance().getBaby(babyId).getBirthday() != null) {
                timeTv.setText(Html.fromHtml(formattedBirthday + "<font color='#B5B5B5'> · " + DateUtils2.formatDateDefault(new Date(taken_at_gmt)) + "</font>"));
            }else{
                timeTv.setText(DateUtils2.formatDateDefault(new Date(taken_at_gmt)));
            }
            // The percentile line needs a tag, a known baby and a percent above 0. The sex word
            // comes from getBaby, the adapter's cached baby, not from this record's baby_id.
            if (tagEntity.tag != null && getBaby() != null && tagEntity.tag.percent > 0) {
                String sex = Global.getStringResource(getBaby().isBoy() ? R.string.sex_boy :  R.string.sex_girl);
                String percent = tagEntity.tag.getPercent();
                dataTipsTv.setText(Global.getFormattedString(R.string.baby_x_th_percentile_text, percent, sex));
                dataTipsTv.setVisibility(View.VISIBLE);
            } else {
                dataTipsTv.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.item_height_and_weight_record_img_layout, R.id.item_height_and_weight_record_layout})
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap on the row body edits the record only when the family header is visible,
                // matching the arrow drawn in the constructor.
                case R.id.item_height_and_weight_record_layout:
                    if (!((HeightOrWeightDetailActivity) itemView.getContext()).isFamilyHeaderVisible()) {
                        return;
                    }
                    if (Global.isUpgradedFamily()) {
                        HeightAndWeightFamilyRecordActivity.startWithSpecialTag(v.getContext(), this.tagEntity);
                    } else {
                        // The dialog gets the tag and the record time in seconds. Its onSubmit
                        // parameter shadows the field, so the row's record is reached as
                        // RecordHolder.this.tagEntity.
                        ImageTagDialog.showReadOnly(detailActivity.getSupportFragmentManager(), tagEntity.tag, tagEntity.taken_at_gmt, new ImageTagDialog.OnTagDialogListener() {
                            @Override
                            public void onSubmit(TagEntity tagEntity) {
                                // The edit counts as unchanged, and no request is sent, when the
                                // submitted values contain both the old value text (e.g. "72.5")
                                // and the old time in seconds as text.
                                if(tagEntity.values != null && tagEntity.values.size() > 0 && tagEntity.values.contains(RecordHolder.this.tagEntity.value) && tagEntity.values.contains(String.valueOf(RecordHolder.this.tagEntity.taken_at_gmt))){
                                    Logger2.logInfo("没有更改");
                                    return;
                                }
                                // The row's record ids are joined by StringFormatUtils.joinSet
                                // into one argument for the request.
                                String ids = StringFormatUtils.joinSet(RecordHolder.this.tagEntity.tagRecordIds);

                                // The request runs on a worker scheduler and reports on the main
                                // thread. Success posts a TagRefreshEvent and failure shows an
                                // edit-failure toast; both paths hide the activity's progress
                                // dialog.
                                TagFactory.modifyTag(getBabyId(), ids, tagEntity).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ToastUtils.showToastRes(R.string.edit_fail);
                                        detailActivity.hideProgressDialog();
                                    }

                                    @Override
                                    public void onNext(Object response) {
                                        super.onNext(response);
                                        detailActivity.hideProgressDialog();
                                        EventBus.getDefault().post(new TagRefreshEvent());
                                    }
                                });
                            }
                        });

                    }
                    break;

                case R.id.item_height_and_weight_record_img_layout:
                    // Opens the viewer at index 0 with no long-press menu, caption or download.
                    if (null != moments) {
                        BigPhotoShowerActivity.startWithMoments(v.getContext(),
                                new BigPhotoShowerActivity.FreeStyleParams(0, this.moments).setLongPressEnabled(false).setShowCaption(false).setShowDownload(false), v);
                    }
                    break;
            }
        }

        @OnLongClick({R.id.item_height_and_weight_record_img_layout, R.id.item_height_and_weight_record_layout, R.id.item_cell})
        public boolean onLongClick(View v) {
            // All three areas ask for confirmation first; nothing is sent unless the dialog calls
            // onRemove.
            ImageTagDialog.showMessage(detailActivity.getSupportFragmentManager(), Global.getStringResource(R.string.remove), Global.getStringResource(R.string.remove_tip), new ImageTagDialog.OnTagDialogListener() {

                @Override
                public void onRemove(TagEntity tagEntity) {
                    String ids = StringFormatUtils.joinSet(RecordHolder.this.tagEntity.tagRecordIds);

                    // Removal is sent through TagFactory.fetchTagRecord with this row's tag id,
                    // baby id and joined record ids. The result is handled like an edit, but
                    // failure shows a delete-failure toast.
                    TagFactory.fetchTagRecord(RecordHolder.this.tagEntity.tag.tag_id, getBabyId(), ids).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.showToastRes(R.string.delete_fail);
                            detailActivity.hideProgressDialog();
                        }


                        @Override
                        public void onNext(Object response) {
                            super.onNext(response);
                            detailActivity.hideProgressDialog();
                            EventBus.getDefault().post(new TagRefreshEvent());
                        }
                    });
                }
            });
            // Returning true consumes the long press, so the same touch does not also fire
            // onClick.
            return true;
        }
    }
}
