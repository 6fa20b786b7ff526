/*
 * Holder for a tips row that shows either a birthday message or an on-this-day photo memory, or
 * collapses when there is nothing unread. Each bind first hides both sections, then shows at most
 * one and sets the row's fixed height, or hides and zeroes the row. Tapping close marks the tip
 * read for its baby and collapses the row. Tapping the row opens the tip, and any failure there is
 * ignored.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithTips;

import java.util.Date;

public class BravaVanHomeItemTipsVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.bravavan_home_item_tips_root)
    ViewGroup mRoot;
    @BindView(R.id.bravavan_home_item_tips_birthday_root)
    ViewGroup mBirthdayRoot;
    @BindView(R.id.bravavan_home_item_tips_birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_root)
    ViewGroup mOnThisDayRoot;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_iv)
    ImageView mOnThisDayIV;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_tv1)
    TextView mOnThisDayTv1;
    @BindView(R.id.bravavan_home_item_tips_on_this_day_tv2)
    TextView mOnThisDayTv2;

    public BravaVanHomeItemTipsVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(TimelineItemBaseModel data) {
        super.bindData(data);

        BravaVanHomeTipsBean item = ((TimelineItemWithTips)data).getData();
        // Both sections are reset because the holder is reused, and a row shown earlier must not
        // leak into this one.
        mBirthdayRoot.setVisibility(View.GONE);
        mOnThisDayRoot.setVisibility(View.GONE);

        // Birthday wins over on-this-day; a tip that is read, or a null bean, falls through to
        // hideView.
        if(item != null && item.isBirthday() && !item.isReaded()) {
            mBirthdayTv.setText(item.message);
            mBirthdayRoot.setVisibility(View.VISIBLE);
            showView();
        } else if(item != null && item.isYesterYear() && !item.isReaded()) {
            if(!TextUtils.isEmpty(item.picture_url)) {
                ImageLoaderHelper.getInstance().show(item.picture_url, mOnThisDayIV);
            }
            // taken_at_gmt is in seconds; multiplying by 1000L gives milliseconds as a long, so
            // large second values do not overflow int.
            int dayGap = DateHelper.getGapCount(new Date(item.taken_at_gmt * 1000L), new Date(System.currentTimeMillis()));
            String timeAgo;
            // Whole years come from 365-day blocks: 400 days gives "1 year", 20 days gives "20
            // days", and 200 days asks DateHelper.getMonths for a month count.
            int years = dayGap / 365;
            if(years > 0) {
                timeAgo = Global.getQuantityString(R.plurals.years_ago_time, Math.abs(years), Math.abs(years));
            } else if(dayGap < 31) {
                timeAgo = Global.getQuantityString(R.plurals.day_ago_time, Math.abs(dayGap), Math.abs(dayGap));
            } else {
                int month = DateHelper.getMonths(new Date(item.taken_at_gmt * 1000L), new Date(System.currentTimeMillis()));
                timeAgo = Global.getQuantityString(R.plurals.month_ago_time, Math.abs(month), Math.abs(month));
            }
            mOnThisDayTv1.setText(StringHelper.getString4Res(R.string.bravavan_home_tips_on_this_day) + timeAgo);
            Date birthday = item.getBirthday();
            if(birthday != null) {
                // getYMD returns year, month and day in indexes 0 to 2, measured from the birthday
                // to the photo date, and ymddayFromYMD formats them after the name and a middle
                // dot.
                int[] ymd = DateHelper.getYMD(birthday, new Date(item.taken_at_gmt * 1000L));
                mOnThisDayTv2.setText(item.getDisplayName() + " \u00b7 "+ DateHelper.ymddayFromYMD(ymd[0],ymd[1],ymd[2]));
            } else
                mOnThisDayTv2.setText(item.getDisplayName());
            mOnThisDayRoot.setVisibility(View.VISIBLE);
            showView();
        } else {
            hideView();
        }

    }

    @OnClick(R.id.bravavan_home_item_tips_close)
    void clickClose(View v) {
        // A missing or wrong-typed model only prints the stack trace; the row is still collapsed
        // below.
        try {
            ((TimelineItemWithTips)mData).getData().setRead(((TimelineItemWithTips)mData).getData().babyId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        hideView();
    }

    @OnClick(R.id.bravavan_home_item_tips_root)
    void clickRoot(View v) {
        try {
            ((TimelineItemWithTips) mData).getData().open(v.getContext());
        } catch (Throwable throwable) {

        }
    }

    /**
     * The row is both hidden and given zero height and margin, so it takes no space in the list.
     */
    private void hideView() {
        mRoot.setVisibility(View.GONE);

        RecyclerView.LayoutParams tempP11 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        tempP11.height = 0;
        tempP11.bottomMargin = 0;
        mRoot.setLayoutParams(tempP11);
    }

    private void showView() {
        RecyclerView.LayoutParams tempP11 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        // The shown row is a fixed 112dp tall with a 10dp bottom margin, whichever section is
        // visible.
        tempP11.height = DeviceUtils.dpToPx(56 + 56);
        tempP11.bottomMargin = DeviceUtils.dpToPx(10);
        mRoot.setLayoutParams(tempP11);
        mRoot.setVisibility(View.VISIBLE);
    }
}
