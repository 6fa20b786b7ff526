/*
 * A full-screen transparent dialog that fades in a backdrop showing today's date, the current
 * baby's age and avatar and an optional blurred background, then shoots up to three labelled
 * buttons from below the screen. The caller must call setButtons, setBlurBG and
 * setOnButtonClickListener before the dialog's view is created, because onCreateView builds the
 * buttons and the blur from them. onResume runs the entrance animation. Tapping the backdrop runs
 * the reverse animation and dismisses when it ends. Tapping a button only reports its id to the
 * listener; the dialog stays open unless the listener dismisses it.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.PressImageView;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import ui.listener.SimpleAnimatorListener;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FloatButtonsDialog extends DialogFragment {
    /**
     * Describes one button: the id reported on click plus the image, text and text colour
     * resources used to build it.
     */
    public static class ButtonInfo {
        int buttonId, imageResId, textResId, textColorId;

        public ButtonInfo(int buttonId, int imageResId, int textResId, int textColorId) {
            this.buttonId = buttonId;
            this.imageResId = imageResId;
            this.textResId = textResId;
            this.textColorId = textColorId;
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(FloatButtonsDialog dialog, int buttonId);
    }

    /**
     * Start offsets for each button slot, with Y at the screen height so buttons begin just below
     * the visible area. Slot i of this table, START_AR_POSITION and END_POSITIONS is used by
     * button i, so the list passed to setButtons may hold at most three entries.
     */
    private static final int[][] START_POSITION = new int[][]{
            {DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels},
            {DeviceUtils.screenWPixels / 2 - (Global.isChinese() ?
                    DeviceUtils.dpToPx(55) :
                    DeviceUtils.dpToPx(59)), DeviceUtils.screenHPixels},
            {DeviceUtils.screenWPixels - DeviceUtils.dpToPx(10) - DeviceUtils.dpToPx(110), DeviceUtils.screenHPixels},
    };
    /**
     * Start offsets used when the language is Arabic; the X values are negated so the buttons are
     * placed from the other side.
     */
    private static final int[][] START_AR_POSITION = new int[][]{
            {-DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels},
            {-(DeviceUtils.screenWPixels/2-DeviceUtils.dpToPx(55)), DeviceUtils.screenHPixels},
            {-(DeviceUtils.screenWPixels-DeviceUtils.dpToPx(120)), DeviceUtils.screenHPixels},
    };
    /**
     * Target slots; only the Y value, half the screen height minus 55dp, is animated to, so each
     * button rises straight up from its start column.
     */
    private static final int[][] END_POSITIONS = new int[][]{
            {DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels / 2 - DeviceUtils.dpToPx(55)},
            {DeviceUtils.screenWPixels / 2 + DeviceUtils.dpToPx(55), DeviceUtils.screenHPixels / 2 - DeviceUtils.dpToPx(55)},
            {DeviceUtils.screenWPixels - DeviceUtils.dpToPx(10) - DeviceUtils.dpToPx(110), DeviceUtils.screenHPixels / 2 - DeviceUtils.dpToPx(55)},
    };

    /**
     * In milliseconds. A twentieth of it, 50 ms, is the step between buttons' start delays.
     */
    private static final int DURATION = 1000;
    private static final int SHOT_DURATION = 500;

    private FrameLayout mRootView;
    private View mBlurBG;
    private TextView mDayTV, mTimeTV, mAgeTV;
    private ImageView mAvatarIV;
    private ImageView mBlurIV;
    /**
     * Recycled in dismiss() when set, so it cannot be drawn after the dialog closes.
     */
    private Bitmap mBlurBmp;

    private List<View> mButtons = new ArrayList<>();
    private OnButtonClickListener mListener;

    private List<ButtonInfo> mButtonInfos;

    public FloatButtonsDialog() {
        super();
        setStyle(STYLE_NORMAL, R.style.theme_dialog_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_float_buttons, container, false);
        mRootView = (FrameLayout) view.findViewById(R.id.float_buttons_dialog_root);
        // Starts fully transparent; startAnim fades it to opaque over DURATION.
        mRootView.setAlpha(0);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the backdrop runs the exit animation, which dismisses the
                // dialog when it ends.
                stopAnim();
            }
        });
        mDayTV = (TextView) view.findViewById(R.id.float_buttons_dayTV);
        mTimeTV = (TextView) view.findViewById(R.id.float_buttons_timeTV);
        mAgeTV = (TextView) view.findViewById(R.id.float_buttons_ageTV);
        mAvatarIV = (ImageView) view.findViewById(R.id.float_buttons_avaterIV);
        mBlurIV = (ImageView) view.findViewById(R.id.float_buttons_blurBG);
        initBabyInfo();
        initButtons(view.getContext());
        return view;
    }

    private void initBabyInfo() {

        // display date
        final int[] ymd = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
        // Element 2 of the date array goes on the day label, and elements 1 and 0 are joined with
        // a slash on the second label.
        mDayTV.setText(ymd[2] + "");
        mTimeTV.setText(ymd[1] + "/" + ymd[0]);

        // display age
        Baby current = BabyProvider.getInstance().getCurrentBaby();
        // Age and avatar are filled only when a current baby exists and its id is not -1;
        // otherwise both views keep their layout defaults.
        if (current != null && current.getId() != -1) {
            Date today = new Date(System.currentTimeMillis());
            int[] currentYMD = DateHelper.getYMD(current.getBirthday(), today);
            mAgeTV.setText(DateHelper.ymddayFromYMD(currentYMD[0], currentYMD[1], currentYMD[2]));
            ViewHelper.showBabyCircleAvatar(current, mAvatarIV);
        }

        // mBlurBG is read here and then cleared, so setBlurBG must be called before the view is
        // created and the reference is dropped right after use.
        ImageLoaderHelper.getInstance().showBlur(mBlurBG, mBlurIV);
        mBlurBG = null;
    }

    private void initButtons(Context context) {
        mButtons.clear();
        // With no button list set, count is 0 and the dialog shows only the backdrop.
        int count = mButtonInfos != null ? mButtonInfos.size() : 0;
        for (int i = 0; i < count; i++) {
            ButtonInfo info = mButtonInfos.get(i);

            PressImageView iv = new PressImageView(context);
            iv.setImageResource(info.imageResId);

            TextView tv = new TextView(context);
            // Text is 16sp when the language is Chinese and 14sp otherwise.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.isChinese() ? 16 : 14);
            tv.setTextColor(ContextCompat.getColor(context, info.textColorId));
            tv.setText(info.textResId);

            LinearLayout actionLayout = new LinearLayout(context);
            actionLayout.setOrientation(LinearLayout.VERTICAL);
            actionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The 110dp image width matches the 110dp slot width subtracted in START_POSITION and
            // END_POSITIONS.
            ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(DeviceUtils.dpToPx(110), ViewGroup.LayoutParams.WRAP_CONTENT);
            actionLayout.addView(iv, ps);
            ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) ps).topMargin = DeviceUtils.dpToPx(8);
            actionLayout.addView(tv, ps);
            // The tag carries the ButtonInfo so the shared click handler can read the button id
            // from the clicked view.
            actionLayout.setTag(info);

            // add listener
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onButtonClick(FloatButtonsDialog.this, ((ButtonInfo) v.getTag()).buttonId);
                    }
                }
            });

            mButtons.add(actionLayout);
            // Added with wrap-content size to the frame; the position comes entirely from the
            // translations set in startAnim.
            mRootView.addView(actionLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so each resume replays the entrance from the start
        // positions.
        startAnim();
    }

    @Override
    public void dismiss() {
        // The drawer is unlocked only when the pager is on its first page. (The home's pager has
        // no home-list page whose floating button would need its rotation put back.)
        if (getActivity() instanceof HomeBaseActivity) {
            HomeBaseActivity activity = (HomeBaseActivity) getActivity();
            // Unlocks the home drawer only when the home pager is on its first page; on other
            // pages the lock mode is left as it is.
            if(activity.getViewPager().getCurrentItem() == 0) {
                activity.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        try{
            // Exceptions from the superclass dismiss are swallowed, so the bitmap below is still
            // released.
            super.dismiss();
        } catch (Exception e){}
        if (mBlurBmp != null) {
            mBlurBmp.recycle();
            mBlurBmp = null;
        }
    }

    @SuppressLint("NewApi")
    private void startAnim() {
        // animation for buttons
        for (int i = 0; i < mButtons.size(); i++) {
            // Index i reads row i of the position tables, so the button count must not exceed
            // their three rows.
            int[] sp = getStartPoint()[i];
            int[] ep = END_POSITIONS[i];

            View actionLayout = mButtons.get(i);
            actionLayout.setTranslationX(sp[0]);
            actionLayout.setTranslationY(sp[1]);

            actionLayout.setAlpha(0f);
            // Buttons fade in and rise with an overshoot, each starting 50 ms after the one
            // before: 50, 100 and 150 ms for three buttons, 500 ms each.
            actionLayout.animate()
                    .alpha(1f)
                    .translationY(ep[1])
                    .setStartDelay((i + 1) * (DURATION / 20))
                    .setDuration(SHOT_DURATION)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }

        // animation for background
        mRootView.animate().alpha(1f).setDuration(DURATION).start();

    }

    @SuppressLint("NewApi")
    private void stopAnim() {
        // Counts 1, 2, 3, so the exit delays are 50, 100 and 150 ms, in the same order as the
        // entrance.
        int startTYDelay = 1;
        for (int i = 0; i < mButtons.size(); i++) {
            int[] sp = getStartPoint()[i];

            View actionLayout = mButtons.get(i);

            // Each button fades out and drops back to its start Y in 250 ms, speeding up as it
            // goes.
            actionLayout.animate()
                    .alpha(0f)
                    .translationY(sp[1])
                    .setStartDelay(startTYDelay++ * (DURATION / 20))
                    .setDuration(SHOT_DURATION / 2)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }

        // animation for background
        mRootView.animate().alpha(0f).setDuration(DURATION / 2)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Skips dismissing when the fragment has already been detached before the
                        // fade finished.
                        if (!isDetached()){
                            dismiss();
                        }
                    }
                })
                .start();

    }

    private int[][] getStartPoint() {
        // Arabic chooses the mirrored start table; every other language uses START_POSITION.
        if (Global.isArabic()) {
            return START_AR_POSITION;
        } else {
            return START_POSITION;
        }
    }

    public void setButtons(List<ButtonInfo> buttons) {
        mButtonInfos = buttons;
    }


    public void setOnButtonClickListener(OnButtonClickListener l) {
        mListener = l;
    }

    /**
     * 是否需要模糊背景，传入模糊覆盖层的View
     */
    public void setBlurBG(View bg) {
        mBlurBG = bg;
    }
}
