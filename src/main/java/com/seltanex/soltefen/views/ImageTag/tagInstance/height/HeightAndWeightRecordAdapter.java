/*
 * Lists the height and weight records of the detail activity it is given, one row per
 * SpecialTagEntity. Each row shows the value converted to the user's chosen unit, the baby's age
 * and the date, any attached photos and a percentile tip. Taps open the photo viewer or an edit
 * flow, and long presses offer deletion. Edits and deletions go to ImageTagServiceFactory off the
 * main thread, and on success an AddHeightAndWeightEvent is posted on EventBus; the adapter's own
 * data is not changed here. The activity passed in supplies the fragment manager for dialogs, the
 * progress dialog and the edit permission.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.widgets.THToast;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class HeightAndWeightRecordAdapter extends BaseRecyclerAdapter<SpecialTagEntity> {
    /**
     * Loaded lazily by getBaby. Once it is non-null it is never refreshed, so a later change of
     * current baby does not reach this adapter.
     */
    Baby baby;
    /**
     * Uses the default locale with at most two fraction digits. For example, 72.456 shows as 72.46
     * with a dot in an English locale; in a locale with a decimal comma the same value shows as
     * 72,46.
     */
    NumberFormat nf_out;
    HeightOrWeightDetailActivity mActivity;
    public boolean showDefaultUnit;
    /**
     * Asks the provider again on every call until it returns a non-null baby.
     */
    private Baby getBaby(){
        if(baby == null){
            baby = BabyProvider.getInstance().getCurrentBaby();
        }
        return baby;
    }

    /**
     * The activity is kept for the whole adapter's life and is used from the holders' click
     * handlers.
     */
    public HeightAndWeightRecordAdapter(HeightOrWeightDetailActivity activity) {
        nf_out=NumberFormat.getNumberInstance( Locale.getDefault() );
        mActivity = activity;
        nf_out.setMaximumFractionDigits(2);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_height_weight_list_view_new, parent, false);
        return new RecordHolder(view);
    }

    /**
     * Every holder is created by onCreate, so the cast always holds.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, SpecialTagEntity s) {
        ((RecordHolder)viewHolder).setData(i, s);
    }

    /**
     * Takes the first row's value in cm when its tag id is a height tag, and in kg otherwise. Any
     * failure returns null, including an empty list (index error), a null tag or a failed
     * conversion.
     */
    public String getFirstData() {
        try {
            return mDatas.get(0).tag.getHeightOrWeightValue(TagUtil.isHeightTagId(mDatas.get(0).tag.tag_id) ? "cm" : "kg");
        }
        catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * One row. setData rewrites every view it touches because holders are reused across positions.
     */
    class RecordHolder extends BaseHolder {

        @BindView(R.id.tv_num)
        TextView numTv;
        @BindView(R.id.fake_image_bg)
        ViewGroup fakeBg;
        @BindView(R.id.iv_image_bg)
        ImageView imgBgIv;
        @BindView(R.id.iv_image)
        ImageView imgIv;
        @BindView(R.id.rl_image)
        RelativeLayout imageLayout;
        @BindView(R.id.tv_height_value)
        TextView valueTv;
        @BindView(R.id.tv_height_unit)
        TextView unitTv;
        @BindView(R.id.tv_time_value)
        TextView timeTv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.data_tips_tv)
        TextView dataTipsTv;
        @BindView(R.id.view_tag)
        View divider;

        /**
         * Kept from the last setData so the click handlers work on the data the row is showing.
         */
        List<NMoment> moments;
        int position = -1;//代表在列表中的位置
        SpecialTagEntity specialTagEntity;

        /**
         * The row must be inflated with a HeightOrWeightDetailActivity as its context, or this
         * cast throws. The pencil drawable appears only when that activity allows editing, and it
         * is fixed at creation time.
         */
        public RecordHolder(View itemView) {
            super(itemView);
            if(((HeightOrWeightDetailActivity)itemView.getContext()).canEdit())
                ViewHelper.setTextViewDrawable(unitTv, 0,0,R.drawable.pencil_light_gray,0);
            else
                ViewHelper.setTextViewDrawable(unitTv, 0,0,0,0);
        }

        public void setData(int position, SpecialTagEntity t){
            this.position = position;
            specialTagEntity = t;
            moments = t.moments;

            // One photo shows a single image and hides the counter and the stacked background. Two
            // or more show the count and load the second photo into imgBgIv behind the first. No
            // photos hide the whole image area.
            if(moments != null && moments.size() > 0){
                imageLayout.setVisibility(View.VISIBLE);
                if(moments.size() == 1){
                    ImageLoaderHelper.getInstance().show(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imgIv);
                    // The view tag and the transition name both use the moment's selected id.
                    imgIv.setTag(R.id.item_view_tag_a, moments.get(0).getSelectedId());
                    ViewHelper.setTransitionName(imgIv, moments.get(0).getSelectedId());
                    numTv.setVisibility(View.GONE);
                    imgBgIv.setVisibility(View.GONE);
                    fakeBg.setVisibility(View.GONE);
                } else {
                    // In family-tree mode the stacked look comes from fakeBg; otherwise it comes
                    // from imgBgIv.
                    if(Global.isFamilyTree())
                        fakeBg.setVisibility(View.VISIBLE);
                    else
                        imgBgIv.setVisibility(View.VISIBLE);
                    numTv.setVisibility(View.VISIBLE);
                    numTv.setText(moments.size()+"");
                    ImageLoaderHelper.getInstance().show(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imgIv);
                    ImageLoaderHelper.getInstance().show(moments.get(1).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imgBgIv);
                }
            }else{
                numTv.setVisibility(View.GONE);
                imgBgIv.setVisibility(View.GONE);
                fakeBg.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            }

            // Only the row at position 1 gets a 21 dp top margin on the divider. Both branches set
            // the margin because a recycled holder may still carry the other value.
            if(position==1){
                ViewHelper.resetLayoutParams(divider).setTopMargin(DeviceUtils.dpToPx(21)).requestLayout();
            }else{
                ViewHelper.resetLayoutParams(divider).setTopMargin(0).requestLayout();
            }

            if(TagUtil.isHeightTag(t.tag.tag_id, t.tag.tag_name)) {
                nameTv.setText(R.string.myHeight);
            }
            else if(TagUtil.isWeightTag(t.tag.tag_id, t.tag.tag_name)) {
                nameTv.setText(R.string.myWeight);
            }
            // A null or non-numeric value leaves 0. For example, "abc" gives 0, so the row falls
            // to the last branch and shows dayDesc with an empty value and unit.
            double value = 0;
            try {
                value = Double.valueOf(t.value);
            }
            catch(Throwable throwable) {
            }
            // The stored unit only picks between height and weight. The number shown is the tag's
            // value converted into the unit TagUtil currently returns, then formatted by nf_out.
            // So a record stored in inches is shown in whichever height unit the user has set.
            if (value > 0 && ("inch".equalsIgnoreCase(t.valueUnit) || "cm".equalsIgnoreCase(t.valueUnit) || "厘米".equalsIgnoreCase(t.valueUnit))) {
                unitTv.setText( TagUtil.getHeightUnit() );
                valueTv.setText( nf_out.format( StringHelper.valueToDouble( t.tag.getHeightOrWeightValue(TagUtil.getHeightUnit()) ) ) );
            }
            else if (value > 0 && ("lb".equalsIgnoreCase(t.valueUnit) || "kg".equalsIgnoreCase(t.valueUnit) || "公斤".equalsIgnoreCase(t.valueUnit))) {
                unitTv.setText( TagUtil.getWeightUnit() );
                valueTv.setText( nf_out.format( StringHelper.valueToDouble(t.tag.getHeightOrWeightValue(TagUtil.getWeightUnit())) ) );
            }else{
                nameTv.setText(t.dayDesc);
                valueTv.setText(null);
                unitTv.setText(null);
            }
            // taken_at_gmt is in seconds, and the multiplication by 1000L is done in long
            // arithmetic. For example, 86400 becomes 86,400,000 ms.
            long taken_at_gmt_mills = t.taken_at_gmt * 1000L;

            // An id of 0 falls back to the current baby for the age text. The birthday check below
            // looks up the same baby.
            long baby_id = t.baby_id;
            if (baby_id == 0) {
                baby_id = BabyProvider.getInstance().getCurrentBabyId();
            }
            // 日期处理
            String ageString = DateHelper.getAge(baby_id, new Date(taken_at_gmt_mills));
            // The age prefix and the lighter-colored date are shown only when that baby is known
            // and has a birthday. Otherwise only the prettified date is shown, although ageString
            // is computed either way.
            if (BabyProvider.getInstance().getBabyById(baby_id)!=null && BabyProvider.getInstance().getBabyById(baby_id).getBirthday() != null) {
                timeTv.setText(Html.fromHtml(ageString + "<font color='#B5B5B5'> · " + DateHelper.prettifyDate( new Date(taken_at_gmt_mills)) + "</font>"));
            } else {
                timeTv.setText(DateHelper.prettifyDate( new Date(taken_at_gmt_mills)));
            }

            // The tip needs a tag, a baby and a positive percent. The gender word comes from the
            // cached current baby, not from the record's baby_id.
            if (this.specialTagEntity.tag != null && getBaby() != null && this.specialTagEntity.tag.percent > 0) {
                dataTipsTv.setText(Global.getString(R.string.big_data_custom_info_2, specialTagEntity.tag.getPercent(), getBaby().isBoy() ? Global.getString(R.string.dlg_genders_boy) : Global.getString(R.string.dlg_genders_girl)));
                dataTipsTv.setVisibility(View.VISIBLE);
            } else {
                dataTipsTv.setVisibility(View.GONE);
            }
        }

        /**
         * Unlike setData, this also replaces negative ids with the current baby's id.
         */
        private long getBabyId(){
            long baby_id = specialTagEntity.baby_id;
            if (baby_id <= 0) baby_id = BabyProvider.getInstance().getCurrentBabyId();

            return baby_id;
        }

        /**
         * Returning true consumes the long press, so onClick does not also fire. Deletion covers
         * every record id in tagRecordIds, sent as a single joined string. The progress dialog is
         * hidden on both success and failure.
         */
        @OnLongClick({R.id.record_item_root, R.id.ll_data, R.id.rl_image})
        public boolean onLongClick(View v){
            ImageTagDialog.showDeleteDialog(mActivity.getSupportFragmentManager(), Global.getString(R.string.delete_record), Global.getString(R.string.delete_all_tag_record_tips), new ImageTagDialog.OnResultListener() {
                @Override
                public void deleteClick(TagEntity tag) {
                    String idsStr = StringHelper.getStringFromHashSet(specialTagEntity.tagRecordIds);
                    // Work runs on the helper's scheduler and results arrive on the main thread,
                    // which the toast and dialog calls need.
                    ImageTagServiceFactory.deleteTag(specialTagEntity.tag.tag_id, getBabyId(), idsStr)
                            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Response>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    THToast.show(R.string.prompt_deleted_fail);
                                    mActivity.hideProgressDialog();
                                }

                                @Override
                                public void onNext(Response response) {
                                    super.onNext(response);
                                    mActivity.hideProgressDialog();
                                    EventBus.getDefault().post(new AddHeightAndWeightEvent());
                                }
                            });
                }
            });
            return true;
        }

        /**
         * Rows without photos hide rl_image in setData, so that case is not reached through a
         * visible image.
         */
        @OnClick({R.id.ll_data, R.id.rl_image})
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_image:
                    // The viewer starts at index 0 with all of the row's moments. The tapped view
                    // is passed along for the transition.
                    if(moments!=null ) {
                        //意味着 走转场动画
                        BigPhotoShowerActivity.launchActivity4Moments(v.getContext(),
                                new BigPhotoShowerActivity.EnterBeanFreeStyle(0, moments)
                                        .setShowTopBar(true)
                                        .setClickToBack(true)
                                        .setShowPageIndicator(true), v);
                    }
                    break;
                case R.id.ll_data:
                    // Without edit permission a tap on the data area does nothing, matching the
                    // missing pencil icon.
                    if(!((HeightOrWeightDetailActivity)itemView.getContext()).canEdit())
                        return;
                    if(Global.isFamilyTree())
                        HeightAndWeightFamilyRecordActivity.startWithSpecialTag(v.getContext(), specialTagEntity);
                    else
                        ImageTagDialog.showHeightDialog(mActivity.getSupportFragmentManager(), specialTagEntity.tag, specialTagEntity.taken_at_gmt, new ImageTagDialog.OnResultListener() {
                            @Override
                            public void modifyClick(TagEntity tag) {
                                // The request is skipped when the dialog's values still contain
                                // both the original value and the original timestamp as text. For
                                // example, with value "75.5" and taken_at_gmt 1000, values holding
                                // "75.5" and "1000" counts as unchanged.
                                if(tag.values != null && tag.values.size() > 0 && tag.values.contains(specialTagEntity.value) && tag.values.contains(specialTagEntity.taken_at_gmt+"")){
                                    LogHelper.e("没有更改");
                                    return;
                                }
                                String idsStr = StringHelper.getStringFromHashSet(specialTagEntity.tagRecordIds);

                                // The edited tag is applied to all record ids of this row at once,
                                // and success posts the same reload event as deletion.
                                ImageTagServiceFactory.modifyTagInMoment(getBabyId(), idsStr, tag)
                                        .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseRxSubscriber<Response>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                THToast.show(R.string.prompt_modify_fail);
                                                mActivity.hideProgressDialog();
                                            }

                                            @Override
                                            public void onNext(Response response) {
                                                super.onNext(response);
                                                mActivity.hideProgressDialog();
                                                EventBus.getDefault().post(new AddHeightAndWeightEvent());
                                            }
                                        });
                            }
                        });
                    break;
            }
        }
    }
}
