/*
 * Shows a full-screen transparent dialog with a date and avatar header over a blurred background,
 * plus a row of buttons that slide up from below the screen. Callers pass ButtonInfo entries
 * through setButtons, and optionally a blur source and listeners, before the view is created.
 * onCreateView builds the header and one container per entry, and onResume runs the entrance
 * animation. A tap on the root runs the exit animation, which calls dismiss when the fade ends.
 * dismiss notifies the dismiss listener, unlocks the home drawer on the first page and recycles
 * any blur bitmap.
 */
package com.seltanex.soltefen.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.home.HomeBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FloatButtonsDialog extends DialogFragment {

    /**
     * Root fade-in length in ms; stopAnim uses half of it (500 ms) for the fade-out.
     */
    private static final int DURATION = 1000;
    /**
     * Per-button slide length in ms; the exit slide uses half of it, 250 ms.
     */
    private static final int SHOT_DURATION = 500;
    /**
     * Translation offsets per button index (left, centre, right), with y at the screen height so
     * each button starts below the visible area. They are static, so they are computed once at
     * class load from the DeviceUtils screen values held at that moment. The middle x is half the
     * screen width minus 55dp, half of the 110dp button width, or minus 59dp for Chinese.
     */
    private static final int[][] START_POSITION = {
            {DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels},
            {DeviceUtils.screenWPixels/2 - (Global.isChinese()?DeviceUtils.dpToPx(55):DeviceUtils.dpToPx(59)), DeviceUtils.screenHPixels},
            {DeviceUtils.screenWPixels - DeviceUtils.dpToPx(10) - DeviceUtils.dpToPx(110), DeviceUtils.screenHPixels},
    };
    // Start positions used for right-to-left (Arabic) layouts
    private static final int[][] START_AR_POSITION = {
            {-DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels},
            {-DeviceUtils.screenWPixels/2 + DeviceUtils.dpToPx(55.f), DeviceUtils.screenHPixels},
            {-DeviceUtils.screenWPixels + DeviceUtils.dpToPx(120), DeviceUtils.screenHPixels},
    };
    /**
     * startAnim reads only the y column, so each button rises to half the screen height minus 55dp
     * and keeps its start x.
     */
    private static final int[][] END_POSITIONS = {
            {DeviceUtils.dpToPx(10), DeviceUtils.screenHPixels/2 - DeviceUtils.dpToPx(55)},
            {DeviceUtils.screenWPixels/2 + DeviceUtils.dpToPx(55), DeviceUtils.screenHPixels/2 - DeviceUtils.dpToPx(55)},
            {DeviceUtils.screenWPixels - DeviceUtils.dpToPx(10) - DeviceUtils.dpToPx(110), DeviceUtils.screenHPixels/2 - DeviceUtils.dpToPx(55)},
    };

    private TextView mDayTV;
    private TextView mAgeTV;
    private TextView mTimeTV;
    private ImageView mBottomIV;
    private ImageView mAvatarIV;
    private ImageView mBlurIV;
    /**
     * Set by setBlurBG, used once in initBabyInfo and then cleared.
     */
    private View mBlurBG;
    /**
     * Recycled and cleared in dismiss when non-null.
     */
    private Bitmap mBlurBmp;
    private FrameLayout mRootView;
    private OnButtonClickListener mListener;
    private List<ButtonInfo> mButtonInfos;
    /**
     * One container per ButtonInfo, in list order; index i also picks row i of the position
     * tables.
     */
    private List<View> mButtons = new ArrayList<>();

    /**
     * A root tap notifies it immediately, and again when the exit fade ends and calls dismiss.
     */
    public FloatButtonListener mDismissListener;

    public FloatButtonsDialog() {
        super();

        // The theme set here is what onCreateDialog reads back through getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.theme_dialog_transparent_fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_float_buttons, container, false);

        mRootView = rootView.findViewById(R.id.float_buttons_dialog_root);
        // The root starts invisible so startAnim can fade it in.
        mRootView.setAlpha(0.f);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDismissListener != null)
                    mDismissListener.onFloatBtnDismiss();

                stopAnim();
            }
        });

        mDayTV = rootView.findViewById(R.id.float_buttons_dayTV);
        mTimeTV = rootView.findViewById(R.id.float_buttons_timeTV);
        mAgeTV = rootView.findViewById(R.id.float_buttons_ageTV);
        mBottomIV = rootView.findViewById(R.id.float_buttons_ivTV);
        mAvatarIV = rootView.findViewById(R.id.float_buttons_avaterIV);
        mBlurIV = rootView.findViewById(R.id.float_buttons_blurBG);

        // Both steps need the views found above; initButtons also needs mRootView, and it builds
        // nothing unless setButtons was called first.
        initBabyInfo();

        initButtons(rootView.getContext());

        return rootView;
    }

    private void initBabyInfo() {
        // Element 2 becomes the large day label and elements 1 and 0 form the "a/b" line below it.
        int[] today = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
        mDayTV.setText("" + today[2]);
        mTimeTV.setText(today[1] + "/" + today[0]);

        // In family-tree mode the header shows the selected member, or a fallback image and
        // weekday name when none is selected. Otherwise it shows the current baby's age and
        // avatar, and keeps the layout defaults when there is no baby.
        if(Global.isFamilyTree()) {
            IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
            if(member != null) {
                member.showMemberAvatar(mAvatarIV);
                mAgeTV.setText(member.getMDisplayBirthdayAge());
            }else{
                mAvatarIV.setImageResource(R.drawable.float_button_menu_copywrite_3);
                Date date = new Date();
                // "EEEE" formats the full weekday name in the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
                String dayOfWeek = simpleDateFormat.format(date);
                mAgeTV.setText(dayOfWeek);
            }
            mBottomIV.setImageResource(R.drawable.float_button_menu_slogan);
        }else{
            Baby baby = BabyProvider.getInstance().getCurrentBaby();
            // An id of -1 counts as no real baby.
            if(baby != null && baby.getId() != -1){
                Date today_date = new Date(System.currentTimeMillis());
                int[] ymd = DateHelper.getYMD(baby.getBirthday(), today_date);
                mAgeTV.setText(DateHelper.ymddayFromYMD( ymd[0], ymd[1], ymd[2]));
                ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
            }
        }
        ImageLoaderHelper.getInstance().showBlur(mBlurBG, mBlurIV);
        // The reference is dropped once the blur has been requested.
        mBlurBG = null;
    }

    /**
     * Builds a vertical container for each entry: a 110dp-wide image with its label 8dp below. All
     * containers go at the root's origin with wrap-content size, so startAnim places them purely
     * by translation.
     */
    private void initButtons(Context context){
        // Clearing first keeps a recreated view from adding a second set of buttons.
        mButtons.clear();

        int size = mButtonInfos != null ? mButtonInfos.size() : 0;
        for(int i = 0; i < size; i++){
            ButtonInfo info = mButtonInfos.get(i);

            PressImageView btn = new PressImageView(context);
            btn.setImageResource(info.imageResId);

            TextView tv = new TextView(context);
            // Labels are 16sp for Chinese and 14sp otherwise.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.isChinese()?16F:14F);
            tv.setTextColor(ContextCompat.getColor(context, info.textColorId));
            tv.setText(info.textResId);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewGroup.LayoutParams btnpl = new ViewGroup.LayoutParams(DeviceUtils.dpToPx(110), ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(btn, btnpl);

            LinearLayout.LayoutParams tvpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvpl.topMargin = DeviceUtils.dpToPx(8);
            layout.addView(tv, tvpl);
            // The click listener reads the buttonId back from this tag.
            layout.setTag(info);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null)
                        mListener.onButtonClick(FloatButtonsDialog.this, ((ButtonInfo)v.getTag()).buttonId);
                }
            });
            mButtons.add(layout);
            mRootView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and resets each button to its start point first.
        startAnim();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses go through this class's dismiss so the drawer, listener and bitmap steps
        // run, then the default back handling follows.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                FloatButtonsDialog.this.dismiss();
                super.onBackPressed();
            }
        };
    }



    @Override
    public void dismiss() {
        // The drawer is unlocked only when the home pager is on page 0.
        if(getActivity() instanceof HomeBaseActivity){
            HomeBaseActivity activity = (HomeBaseActivity) getActivity();
            if(activity.getViewPager().getCurrentItem() == 0)
                activity.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        if(mDismissListener != null)
            mDismissListener.onFloatBtnDismiss();

        // Any exception from super.dismiss is swallowed, so the bitmap cleanup below still runs.
        try {
            super.dismiss();
        } catch (Exception e) {

        }

        if(mBlurBmp != null){
            mBlurBmp.recycle();
            mBlurBmp = null;
        }
    }

    /**
     * For button i the start delay is (i+1)*50 ms, so three buttons start at 50, 100 and 150 ms.
     * Each fades from 0 to 1 while the overshoot interpolator slides it up past its end y and
     * settles it back.
     */
    private void startAnim(){
        for(int i = 0; i < mButtons.size(); i++) {
            int[][] start = getStartPoint();
            final int[] position = start[i];
            int x = position[0];
            int y = position[1];

            int[] endpos = END_POSITIONS[i];
            View view = mButtons.get(i);
            view.setTranslationX(x);
            view.setTranslationY(y);
            view.setAlpha(0.f);
            view.animate()
                    .alpha(1.f)
                    .translationY(endpos[1])
                    .setStartDelay((i+1)*50)
                    .setDuration(SHOT_DURATION)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }
        mRootView.animate()
                .alpha(1.f)
                .setDuration(DURATION)
                .start();
    }
    /**
     * Mirrors startAnim: the same stagger, a 250 ms accelerating slide back to the start y and a
     * fade to 0. The root's 500 ms fade triggers dismiss at its end, unless the fragment is
     * detached by then.
     */
    private void stopAnim(){
        for(int i = 0; i < mButtons.size(); i++) {
            int[][] start = getStartPoint();
            View view = mButtons.get(i);
            view.animate()
                    .alpha(0.f)
                    .translationY(start[i][1])
                    .setStartDelay((i+1)*50)
                    .setDuration(SHOT_DURATION/2)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
        mRootView.animate()
                .alpha(0.f)
                .setDuration(DURATION/2)
                .setListener(new THAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!FloatButtonsDialog.this.isDetached()){
                            FloatButtonsDialog.this.dismiss();
                        }
                    }
                })
                .start();

        if(getActivity() instanceof HomeBaseActivity)
        {
        }
    }

    /**
     * The Arabic table is used when Global.isArabic() is true, and the default table otherwise.
     */
    private int[][] getStartPoint(){
        if(Global.isArabic())
            return START_AR_POSITION;
        return START_POSITION;
    }

    public void setButtons(List<ButtonInfo> buttonInfos) {
        // Stores the reference; it takes effect only when onCreateView runs afterwards.
        mButtonInfos = buttonInfos;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        mListener = listener;
    }

    /**
     * Resource ids for one button; only buttonId is passed back to the click listener.
     */
    public static class ButtonInfo {
        int buttonId;
        int imageResId;
        int textResId;
        int textColorId;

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

    public interface FloatButtonListener{
        void onFloatBtnDismiss();
    }

    /**
     * Must be called before onCreateView, where initBabyInfo consumes and clears it.
     */
    public void setBlurBG(View blurBG) {
        this.mBlurBG = blurBG;
    }
}
