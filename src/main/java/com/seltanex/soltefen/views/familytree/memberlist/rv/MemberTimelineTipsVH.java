/*
 * Binds one tip card in a RecyclerView list, showing either a birthday message or an "on this day"
 * photo memory, or collapsing the row when neither applies. bindData hides both inner panels
 * first, then turns on the birthday panel for an unread birthday tip, or the memory panel for an
 * unread yester-year tip; a null or read tip collapses the whole row. The close button marks the
 * tip read and collapses the row, and a tap on the card passes control to the tip's own open
 * action. Collapsing zeroes the row's height, so showView has to restore it each time a reused
 * holder is shown again.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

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
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineTips;

import java.util.Date;

public class MemberTimelineTipsVH extends BaseViewHolder<MemberTimelineTips>{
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

    public MemberTimelineTipsVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(MemberTimelineTips memberTimelineTips) {
        super.bindData(memberTimelineTips);

        // Both panels are reset to GONE because a reused holder may still show the panel of its
        // previous item; only the branch taken below turns one back on.
        mBirthdayRoot.setVisibility(View.GONE);
        mOnThisDayRoot.setVisibility(View.GONE);
        // A birthday tip wins over an on-this-day tip when both flags are set, since this branch
        // is tested first.
        if(memberTimelineTips != null && memberTimelineTips.getData().isBirthday() && !memberTimelineTips.getData().isReaded()){
            mBirthdayTv.setText(memberTimelineTips.getData().message);
            mBirthdayRoot.setVisibility(View.VISIBLE);

            showView();
        }
        else if(memberTimelineTips != null && memberTimelineTips.getData().isYesterYear() && !memberTimelineTips.getData().isReaded()){
            // The photo is requested only when a URL is present.
            if(!TextUtils.isEmpty(memberTimelineTips.getData().picture_url))
                ImageLoaderHelper.getInstance().show(memberTimelineTips.getData().picture_url, mOnThisDayIV);

            String yearCountStr;
            // taken_at_gmt is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects; the gap runs from the photo date to now.
            int dayGap = DateHelper.getGapCount(new Date(memberTimelineTips.getData().taken_at_gmt *1000L), new Date(System.currentTimeMillis()));
            // Years come from integer division by 365, so a gap of 730 gives 2 and a gap of 400
            // gives 1; anything under 365 gives 0 and falls through to days or months.
            int yearCount = dayGap/365;
            if(yearCount>0)
                yearCountStr =  Global.getQuantityString(R.plurals.years_ago_time, Math.abs(yearCount), Math.abs(yearCount));
            else{
                // Under 31 the label counts days, for example 12 gives the day plural with 12;
                // from 31 to 364 it switches to the month count from getMonths. Math.abs keeps the
                // plural quantity and the shown number non-negative.
                if(dayGap < 31)
                    yearCountStr = Global.getQuantityString(R.plurals.day_ago_time, Math.abs(dayGap), Math.abs(dayGap));
                else{
                    int monthGap = DateHelper.getMonths(new Date(memberTimelineTips.getData().taken_at_gmt *1000L), new Date(System.currentTimeMillis()));
                    yearCountStr = Global.getQuantityString(R.plurals.month_ago_time, Math.abs(monthGap), Math.abs(monthGap));
                }
            }
            // The fixed resource prefix is joined directly to the relative-time phrase, with no
            // separator added here.
            mOnThisDayTv1.setText(StringHelper.getString4Res(R.string.bravavan_home_tips_on_this_day) + yearCountStr);

            // With a known birthday, the second line appends a date string that ymddayFromYMD
            // builds from the three values getYMD returns for the birthday and the photo date;
            // otherwise only the display name is shown.
            Date birthDate = memberTimelineTips.getData().getBirthday();
            if(birthDate != null){
                int[] positions = DateHelper.getYMD(birthDate, new Date(memberTimelineTips.getData().taken_at_gmt *1000L));
                String date = DateHelper.ymddayFromYMD(positions[0], positions[1], positions[2]);
                mOnThisDayTv2.setText(memberTimelineTips.getData().getDisplayName() + " · " + date);
            }
            else{
                mOnThisDayTv2.setText(memberTimelineTips.getData().getDisplayName());
            }
            mOnThisDayRoot.setVisibility(View.VISIBLE);

            showView();
        }
        else {
            hideView();
        }
    }

    /**
     * Marks the bound tip read for its babyId, then collapses the row. A failure while marking is
     * only printed, and hideView still runs, so the card disappears either way.
     */
    @OnClick(R.id.bravavan_home_item_tips_close_btn)
    void clickClose(View view){
        try {
            mData.getData().setRead(mData.getData().babyId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        hideView();
    }

    /**
     * Asks the tip data to open its own target with the tapped view's Context; any Throwable is
     * dropped without logging.
     */
    @OnClick(R.id.bravavan_home_item_tips_root)
    void clickRoot(View view){
        try {
            mData.getData().open(view.getContext());
        } catch (Throwable e) {
        }
    }

    /**
     * Besides GONE, the row's RecyclerView layout params get zero height and zero bottom margin so
     * the row takes no space; the cast requires the root to be a direct child of a RecyclerView.
     */
    private void hideView(){
        mRoot.setVisibility(View.GONE);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.bottomMargin = 0;
        mRoot.setLayoutParams(layoutParams);
    }

    /**
     * Undoes hideView with a fixed height of 112dp converted to pixels, applying the params before
     * making the root visible.
     */
    private void showView(){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        layoutParams.height = DeviceUtils.dpToPx(112);
        layoutParams.bottomMargin = 0;
        mRoot.setLayoutParams(layoutParams);
        mRoot.setVisibility(View.VISIBLE);
    }
}
