/*
 * Shows a home tip card for a baby. The card carries either a birthday message or an "on this day"
 * memory with a photo, elapsed time and age; otherwise the card collapses. setData stores the bean
 * and baby id, picks one variant, and sizes the card through showView or hideView. The click
 * handlers act on that stored state, so they do nothing useful before setData runs. Closing the
 * card marks the tip read for the stored baby id and collapses it.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.home.adapter.BravaVanHomeItemBaseVH;

import java.util.Date;

public class HomeListTipsVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.bravavan_home_item_tips_root)
    ViewGroup mRoot;

    @BindView(R.id.bravavan_home_item_tips_on_this_day_root)
    ViewGroup mOnThisDayRoot;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_iv)
    ImageView mOnThisDayIV;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_tv1)
    TextView mOnThisDayTv1;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_tv2)
    TextView mOnThisDayTv2;
    @BindView(R.id.bravavan_home_item_tips_birthday_root)
    ViewGroup mBirthdayRoot;
    @BindView(R.id.bravavan_home_item_tips_birthday_tv)
    TextView mBirthdayTv;

    /**
     * Set to -1 when setData gets no baby; this is the value passed to setRead.
     */
    long babyId = -1;
    /**
     * Last tip bean from setData; it may be null, and both click handlers check for that.
     */
    BravaVanHomeTipsBean mBean;

    public HomeListTipsVH(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.bravavan_home_item_tips_close_btn)
    void clickClose(View v){
        if(mBean!=null) {
            mBean.setRead(babyId);
        }
        // Collapses the card even when mBean is null.
        hideView();
    }

    @OnClick(R.id.bravavan_home_item_tips_root)
    void clickRoot(View v){
        if(mBean!=null){
            mBean.open(v.getContext());
        }
    }

    public void setData(Baby baby, BravaVanHomeTipsBean data){
        babyId = baby!=null?baby.id:-1;
        mBean = data;
        // Both sections are hidden first so a recycled holder never shows the birthday and
        // on-this-day parts together.
        mBirthdayRoot.setVisibility(View.GONE);
        mOnThisDayRoot.setVisibility(View.GONE);
        // Birthday wins over yesteryear. A tip of either kind that is already read falls through
        // to hideView.
        if(data!=null && data.isBirthday() && !data.isReaded()){
            mBirthdayTv.setText(data.message);
            mBirthdayRoot.setVisibility(View.VISIBLE);
            showView();
        } else if(data!=null && data.isYesterYear() && !data.isReaded()){
            if(!TextUtils.isEmpty(data.picture_url)){
                ImageLoaderHelper.getInstance().show(data.picture_url, mOnThisDayIV);
            }
            String timeShow;
            // taken_at_gmt is in seconds, and Date takes milliseconds, hence the 1000L factor.
            Date takenAt = new Date(data.taken_at_gmt * 1000L);
            int days = DateHelper.getGapCount(takenAt, new Date(System.currentTimeMillis()));
            // Years are days/365 rounded toward zero. Examples: 400 days gives 1 year; 20 days
            // gives the day plural; 200 days uses getMonths. A negative gap, such as -5, gives
            // years 0 and passes days < 31, so it shows as 5 days.
            int years = days/365;
            if(years > 0) {
                timeShow = Global.getQuantityString(R.plurals.years_ago_time, Math.abs(years), Math.abs(years));
            }else if(days < 31){
                timeShow = Global.getQuantityString(R.plurals.day_ago_time, Math.abs(days), Math.abs(days));
            }else{
                int month = DateHelper.getMonths(takenAt,new Date(System.currentTimeMillis()));
                timeShow = Global.getQuantityString(R.plurals.month_ago_time, Math.abs(month), Math.abs(month));
            }

            // The label and timeShow are joined with no separator, so any spacing must come from
            // the resources.
            mOnThisDayTv1.setText(StringHelper.getString4Res(R.string.bravavan_home_tips_on_this_day)+timeShow);
            if(baby != null && baby.getBirthday() != null){
                // The age is measured from the baby's birthday to the photo date, not to today.
                int[] ymd = DateHelper.getYMD(baby.getBirthday(), new Date(data.taken_at_gmt*1000L));
                mOnThisDayTv2.setText(baby.getDisplayName() + " · " + DateHelper.ymddayFromYMD(ymd[0], ymd[1], ymd[2]));
            }else if(baby != null){
                mOnThisDayTv2.setText(baby.getDisplayName());
            }else{
                mOnThisDayTv2.setText("");
            }

            mOnThisDayRoot.setVisibility(View.VISIBLE);
            showView();
        } else {
            hideView();
        }
    }

    private void hideView(){
        mRoot.setVisibility(View.GONE);
        // Assumes mRoot's layout params are RecyclerView.LayoutParams; any other type throws
        // ClassCastException here and in showView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)mRoot.getLayoutParams();
        // Zero height and margin, together with GONE, keep the collapsed card from leaving a gap
        // in the list.
        lp.height = 0;
        lp.bottomMargin = 0;
        mRoot.setLayoutParams(lp);
    }

    private void showView(){
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)mRoot.getLayoutParams();
        // Restores the 112dp height and 10dp bottom margin that hideView cleared, converted to
        // pixels for the device.
        lp.height = DeviceUtils.dpToPx(112);
        lp.bottomMargin = DeviceUtils.dpToPx(10);
        mRoot.setLayoutParams(lp);
        mRoot.setVisibility(View.VISIBLE);
    }
}
