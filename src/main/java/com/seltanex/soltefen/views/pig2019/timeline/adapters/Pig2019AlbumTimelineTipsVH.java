/*
 * Binds a BravaVanHomeTipsBean to a timeline tips card that shows either a birthday message or an
 * "on this day" memory, never both. bindData hides both sections first, then shows the one
 * matching an unread birthday or yester-year tip. It collapses the whole card to zero height when
 * neither case applies or the tip was already read. The close button marks the tip read and
 * collapses the card, and tapping the card asks the bean to open itself.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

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
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;

import java.util.Date;

public class Pig2019AlbumTimelineTipsVH extends BaseViewHolder<BravaVanHomeTipsBean> {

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

    public Pig2019AlbumTimelineTipsVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BravaVanHomeTipsBean data) {
        super.bindData(data);

        // Both sections are hidden first because a recycled holder may still show the previous
        // tip's section.
        mBirthdayRoot.setVisibility(View.GONE);
        mOnThisDayRoot.setVisibility(View.GONE);
        if (data != null && data.isBirthday() && !data.isReaded()) {
            mBirthdayTv.setText(data.message);
            mBirthdayRoot.setVisibility(View.VISIBLE);
            showView();
        } else if (data != null && data.isYesterYear() && !data.isReaded()) {
            if (!TextUtils.isEmpty(data.picture_url)) {
                ImageLoaderHelper.getInstance().show(data.picture_url, mOnThisDayIV);
            }
            // taken_at_gmt is multiplied by 1000L to get the milliseconds Date expects, as a long.
            int days = DateHelper.getGapCount(new Date(data.taken_at_gmt * 1000L), new Date(System.currentTimeMillis()));
            String date;
            // Example: 800 days gives 2 years; under 31 days gives days; 31 to 364 days gives
            // months counted by DateHelper.getMonths. Math.abs keeps each count positive if the
            // gap is negative.
            int years = days / 365;
            if (years > 0) {
                date = Global.getQuantityString(R.plurals.years_ago_time, Math.abs(years), Math.abs(years));
            } else if (days < 31) {
                date = Global.getQuantityString(R.plurals.day_ago_time, Math.abs(days), Math.abs(days));
            } else {
                int months = DateHelper.getMonths(new Date(data.taken_at_gmt * 1000L), new Date(System.currentTimeMillis()));
                date = Global.getQuantityString(R.plurals.month_ago_time, Math.abs(months), Math.abs(months));
            }
            mOnThisDayTv1.setText(StringHelper.getString4Res(R.string.bravavan_home_tips_on_this_day) + date);
            // With a birthday set, the second line adds the year/month/day gap between the
            // birthday and the taken time.
            Date d = data.getBirthday();
            if (d != null) {
                int[] ymd = DateHelper.getYMD(d, new Date(data.taken_at_gmt * 1000L));
                mOnThisDayTv2.setText(data.getDisplayName() + " · " + DateHelper.ymddayFromYMD(ymd[0], ymd[1], ymd[2]));
            } else {
                mOnThisDayTv2.setText(data.getDisplayName());
            }
            mOnThisDayRoot.setVisibility(View.VISIBLE);
            showView();
        } else {
            hideView();
        }
    }

    @OnClick(R.id.bravavan_home_item_tips_close_btn)
    void clickClose(View v) {
        try {
            // A failure while marking read is only logged, and the card collapses either way.
            mData.setRead(mData.babyId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        hideView();
    }

    @OnClick(R.id.bravavan_home_item_tips_root)
    void clickRoot(View v) {
        try {
            // Any Throwable from opening is caught and ignored, so a tap on the card cannot throw
            // out of this handler.
            mData.open(v.getContext());
        } catch (Throwable throwable) {
        }
    }

    /**
     * Setting zero height as well as GONE keeps the RecyclerView row from leaving a gap; the cast
     * requires the root to carry RecyclerView layout params.
     */
    private void hideView() {
        mRoot.setVisibility(View.GONE);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        lp.height = 0;
        lp.bottomMargin = 0;
        mRoot.setLayoutParams(lp);
    }

    private void showView() {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        // The card height is fixed at 112 dp.
        lp.height = DeviceUtils.dpToPx(112d);
        lp.bottomMargin = 0;
        mRoot.setLayoutParams(lp);
        mRoot.setVisibility(View.VISIBLE);
    }
}
