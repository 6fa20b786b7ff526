/*
 * Shows one timeline cover tile: either an active moment (a diary block or a picture, plus an
 * optional caption) or a placeholder panel whose icon and tip depend on the member kind and a
 * stage number. Construction inflates the layout into the view itself and binds the child views,
 * so the show methods work only after that. showContent falls back to showEmptyView for a null or
 * inactive moment. Stage 3 always ends with the placeholder panel visible. showLoadingView blanks
 * every part.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;

import java.util.Date;

public class PigTimelineCoverView extends FrameLayout {

    /**
     * These fields are package-private because the binding class in this package assigns them
     * directly. Each id must exist in the inflated layout with the declared type.
     */
    @BindView(R.id.pig_2019_others_album_iv)
    ImageView mIV;
    @BindView(R.id.pig_2019_others_album_tv)
    TextView mTV;
    @BindView(R.id.pig_2019_others_album_dv)
    PigTimelineDiaryView mDV;
    @BindView(R.id.pig_2019_others_album_empty)
    ViewGroup mEmptyView;
    @BindView(R.id.pig_2019_others_album_empty_iv)
    ImageView   mEmptyIcon;
    @BindView(R.id.pig_2019_others_album_empty_tv)
    TextView    mEmptyTV;

    public void setData() {
    }

    public PigTimelineCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PigTimelineCoverView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PigTimelineCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view. Binding must
     * come next so the fields are set before setData or any show method reads them.
     */
    private void initView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.pig_2019_others_album_item, this);
        ButterKnife.bind(this, itemView);
        setData();
    }

    public void showEmptyView(int stage, IMember member) {
        String ages;
        int drawableResId;
        int bgColor = Color.parseColor("#F6F6F6");

        String tips = null;
        // These resets come first: the tip is shown by default, the picture is cleared and the
        // caption is hidden, so nothing from an earlier moment shows through.
        mEmptyTV.setVisibility(VISIBLE);
        mIV.setImageBitmap(null);
        mTV.setVisibility(GONE);

        // Pets and children get an icon and tip for each of stages 0 to 2. Any other stage gets
        // the default icon and a null tip. Other members get the default icon with the tip hidden.
        if (member.isPet()) {
            switch (stage) {
                case 0:
                    drawableResId = R.drawable.pet_big_gray;
                    tips = Global.getString(R.string.pet_big_tips);
                    break;
                case 1:
                    drawableResId = R.drawable.pet_middle_gray;
                    tips = Global.getString(R.string.pet_middle_tips);
                    break;
                case 2:
                    drawableResId = R.drawable.pet_small_gray;
                    tips = Global.getString(R.string.pet_small_tips);
                    break;
                default:
                    drawableResId = R.drawable.adult_empty_gray;
                    break;
            }
        } else if (member.isChild()) {
            switch (stage) {
                case 0:
                    ages = getCoverFrontStr(member);
                    // A null gender, or any value other than these two, picks the non-girl
                    // drawable.
                    drawableResId = "female".equals(member.getMGender()) || "girl".equals(member.getMGender()) ? R.drawable.pig_timeline_one_age_girl : R.drawable.pig_timeline_one_age;
                    tips = ages;
                    break;
                case 1:
                    tips = Global.getString(R.string.born);
                    drawableResId = R.drawable.pig_timeline_born;
                    break;
                case 2:
                    tips = Global.getString(R.string.pre_born);
                    drawableResId = R.drawable.pig_timeline_pre_born;
                    break;
                default:
                    drawableResId = R.drawable.adult_empty_gray;
                    break;
            }
        } else {
            drawableResId = R.drawable.adult_empty_gray;
            mEmptyTV.setVisibility(GONE);
        }

        // This runs after the member branches, so for every member kind stage 3 replaces the icon
        // and tip. It also shows the tip that the adult branch hid.
        if (stage == 3) {
            drawableResId = R.drawable.pig_2019_timeline_arrow;
            tips = Global.getString(R.string.see_timeline);
            mEmptyTV.setVisibility(VISIBLE);
        }

        mEmptyIcon.setImageResource(drawableResId);
        mEmptyTV.setTextColor(Color.parseColor("#BABABA"));
        mEmptyTV.setText(tips);
        mEmptyView.setBackgroundColor(bgColor);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showContent(int stage, IMember member, NMoment axisCover) {
        if (axisCover == null || !axisCover.active) {
            showEmptyView(stage, member);
            return;
        }

        mEmptyView.setVisibility(GONE);
        if (axisCover.isDiary()) {
            // taken_at_gmt is scaled by 1000 to milliseconds, and the long literal keeps the
            // product in long arithmetic. The three ints are joined with hyphens and no zero
            // padding.
            int[] ymd = DateHelper.getDateByYMDHMS(axisCover.taken_at_gmt * 1000L);
            mDV.setData(ymd[0] + "-" + ymd[1] + "-" + ymd[2], axisCover.content);
            mDV.setVisibility(VISIBLE);
        } else {
            ImageLoaderHelper.getInstance().show(axisCover.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mIV);
            mDV.setVisibility(GONE);
        }

        // The caption stays hidden except for stage 0, where it holds the text DateHelper derives
        // from the baby id and the moment's date.
        mTV.setVisibility(GONE);

        switch (stage)
        {
            case 0: {
                mTV.setText(DateHelper.ymddayFromBirthday(member.getBabyId(),new Date(axisCover.taken_at_gmt * 1000L)));
                mTV.setVisibility(VISIBLE);
            }
            break;
            // For stage 3, the placeholder panel is shown again over the content state, with white
            // text, the white arrow icon and the black_60 background.
            case 3: {
                mEmptyTV.setTextColor(ResourceUtils.getColorResource(R.color.white));
                mEmptyTV.setText(R.string.see_timeline);
                mEmptyView.setBackgroundColor(ResourceUtils.getColorResource(R.color.black_60));
                mEmptyIcon.setImageResource(R.drawable.pig_2019_timeline_arrow_white);
                mEmptyTV.setVisibility(VISIBLE);
                mEmptyView.setVisibility(VISIBLE);
            }
            break;
        }
    }

    /**
     * Returns right_now when the member or birthday is null. Returns one_ages when the first value
     * of the birthday-to-now difference is below 1. Otherwise returns the member's display age.
     */
    private String getCoverFrontStr(IMember member) {
        if (null == member || null == member.getMBirthday())
            return Global.getString(R.string.right_now);
        int[] ages = null;
        ages = DateHelper.getYMD(new Date(member.getMBirthday()), new Date());
        if(ages[0] < 1)
        {
            return Global.getString(R.string.one_ages);
        }
        return member.getMDisplayBirthdayAge();
    }

    /**
     * Leaves the tile blank until a show method runs again.
     */
    public void showLoadingView() {
        mEmptyView.setVisibility(GONE);
        mDV.setVisibility(GONE);
        mTV.setVisibility(GONE);
        mIV.setImageBitmap(null);
    }
}
