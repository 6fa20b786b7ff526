/*
 * A full-screen transparent dialog offers entry points for writing a letter, uploading photos,
 * writing a diary and, optionally, opening MVs, over a blurred backdrop with today's date and an
 * ad. hasMv must be set before the view is created, because onCreateView uses it to choose one of
 * two MotionLayouts and the buttons to bind, and dismiss reads it again. The blurred bitmap may
 * arrive before or after the views exist. Closing either plays the layout back to its start state
 * and then tears down, or tears down at once after an entry is launched.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.ad.ADUtil;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.mv.list.MVListActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 上传入口对话框：写信、上传、日记、MV
 */
public class UploadEnterDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Root layer; a tap that reaches it, outside any button, runs the animated dismiss.
     */
    private FrameLayout mRootView;

    private TextView mDayTV;
    private TextView mTimeTV;
    private TextView mDayOfWeekTV;
    private ImageView mBlurIV;

    private View mEnterWriteLetter;
    private View mEnterUpload;
    private View mEnterDiary;
    private View mEnterMV;
    private ImageView mBtnClose;
    /**
     * Receives 40dp of extra top padding on 1080p devices.
     */
    ConstraintLayout clDate;

    private ADView adView;

    /**
     * Stored only when setBlurImg runs before mBlurIV exists; onCreateView applies it, and
     * reallyDismiss recycles it.
     */
    private Bitmap mBlurImg;
    private IMember mMember;
    /**
     * Chooses between the MV layout and the older layout; set through hasMv(boolean) before the
     * dialog is shown.
     */
    private boolean hasMv = false;

    /**
     * No-arg constructor used when the framework recreates the fragment; mMember stays null then,
     * so onClick only closes the dialog.
     */
    public UploadEnterDialog() {
    }

    /**
     * Applies the transparent full-screen dialog style, which onCreateDialog picks up through
     * getTheme().
     */
    public UploadEnterDialog(IMember member) {
        super();
        this.mMember = member;
        setStyle(STYLE_NORMAL, R.style.theme_dialog_transparent_fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_pig_album_upload, container, false);
        mRootView = rootView.findViewById(R.id.float_buttons_dialog_root);
        mRootView.setOnClickListener(v -> dismiss());

        mMotionLayoutOld = rootView.findViewById(R.id.motion_layout_old);
        mMotionLayoutNew = rootView.findViewById(R.id.motion_layout_new);
        clDate = rootView.findViewById(R.id.clDate);

        mDayTV = rootView.findViewById(R.id.float_buttons_dayTV);
        mTimeTV = rootView.findViewById(R.id.float_buttons_timeTV);
        mDayOfWeekTV = rootView.findViewById(R.id.float_buttons_day_of_weekTV);
        mBlurIV = rootView.findViewById(R.id.float_buttons_blurBG);

        adView = rootView.findViewById(R.id.adView);
        adView.setOnClickListener(v -> ADUtil.clickAD(adView));
        // The older layout has no MV button, so mEnterMV stays null and is guarded before it gets
        // a listener.
        if (hasMv) {
            mMotionLayoutNew.setVisibility(View.VISIBLE);
            mMotionLayoutOld.setVisibility(View.GONE);

            mEnterWriteLetter = rootView.findViewById(R.id.write_letter_tv_new);
            mEnterUpload = rootView.findViewById(R.id.upload_tv_new);
            mEnterDiary = rootView.findViewById(R.id.diary_tv_new);
            mEnterMV = rootView.findViewById(R.id.mv_tv_new);
            mBtnClose = rootView.findViewById(R.id.btn_close_new);
        } else {
            mMotionLayoutNew.setVisibility(View.GONE);
            mMotionLayoutOld.setVisibility(View.VISIBLE);

            mEnterWriteLetter = rootView.findViewById(R.id.write_letter_iv_old);
            mEnterUpload = rootView.findViewById(R.id.upload_iv_old);
            mEnterDiary = rootView.findViewById(R.id.diary_iv_old);
            mBtnClose = rootView.findViewById(R.id.btn_close_old);
        }

        mEnterWriteLetter.setOnClickListener(this);
        mEnterUpload.setOnClickListener(this);
        mEnterDiary.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        if (mEnterMV != null) {
            mEnterMV.setOnClickListener(this);
        }

        if (Global.is1080p()) {
            clDate.setPadding(0, DeviceUtils.dpToPx(40), 0, 0);
        }

        initDate();
        // The ad is configured only when a member is known, because it needs the member's baby id.
        if (adView != null && mMember != null) {
            adView.setType(true, 10, "ad_upload_viewer", mMember.getBabyId(), null);
        }

        // Applies a bitmap that setBlurImg stored before the views existed.
        if (mBlurImg != null) {
            setBlurImg(mBlurImg);
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                //导航栏强制改成白色
                .navigationBarColorInt(Color.WHITE)
                .init();

        return rootView;
    }

    /**
     * Shows the unpadded day of month (day 5 shows "5"), the weekday string from DateHelper, and
     * month and year as "MM/yyyy" in the default locale.
     */
    private void initDate() {
        Calendar now = Calendar.getInstance();
        mDayTV.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
        mDayOfWeekTV.setText(DateHelper.getWeekStr(now));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        mTimeTV.setText(sdf.format(now.getTime()));
    }

    /**
     * Before onCreateView, the image view is null, so the bitmap is kept for onCreateView;
     * afterwards it is loaded straight in through Glide.
     */
    public void setBlurImg(final Bitmap blurImg) {
        if (mBlurIV != null) {
            Glide.with(mBlurIV).load(blurImg).into(mBlurIV);
        } else {
            mBlurImg = blurImg;
        }
    }

    /**
     * Renders the view at one eighth of its size before blurring: a 1080x1920 view becomes a
     * 135x240 bitmap, and the 1/8 canvas scale makes the whole view fit. The view must already be
     * laid out, since a width or height below 8 gives a zero dimension, which Bitmap.createBitmap
     * rejects.
     */
    static public Bitmap blur(Context context, View view){
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width/8, height/8, Bitmap.Config.ARGB_8888);
        if(bitmap == null){
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        float scale = 1f / 8;
        canvas.scale(scale, scale);
        view.draw(canvas);
        //  View 转 bitmap
        Bitmap scrBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return  ImageLoaderHelper.getInstance().coverBmpNoScaleToBlur(context, scrBmp, 10);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is routed to dismiss(), so it plays the closing animation instead of cancelling the
        // dialog outright.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                UploadEnterDialog.this.dismiss();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps that come too quickly.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }

        Context context = getContext();
        // With no context or member, for example after recreation through the no-arg constructor,
        // it closes without navigating.
        if (context == null || mMember == null) {
            noAnimDismiss();
            return;
        }

        if (v == mEnterDiary) {
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_diary", "from", "timeline_card");
            DiaryActivity.launchWriteDiary(context, MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), false);
        } else if (v == mEnterUpload) {
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_photos", "from", "timeline_card");
            SimplePhotoLocalGridActivity.launchActivity(context, mMember.getMId(), "timeline_card");
        } else if (v == mEnterWriteLetter) {
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_time_capsule");
            // If the current user's own baby id matches this member's, a new letter starts from
            // the time setting screen; otherwise a letter is written for the member looked up by
            // baby id.
            if (MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId() + "") == mMember.getBabyId()) {
                THStatisticsUtils.recordEvent(null, "letter_new_letter");
                LetterTimeSettingActivity.startNew(context);
            } else {
                FutureLetterWriteActivity.launchForMember(context, MemberProvider.getInstance().getMemberByBabyId(mMember.getBabyId()));
            }
        } else if (v == mEnterMV) {
            // Unlike the other entries, the source recorded for the MV event is the fragment's
            // tag.
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_mv", "from", getTag());
            MVListActivity.launch(context);
        } else if (v == mBtnClose) {
            dismiss();
            return;
        }
        // After any entry is launched, the dialog closes at once without animation.
        noAnimDismiss();
    }

    /**
     * Calls the listener and clears it first, so reallyDismiss does not call it a second time.
     */
    private void noAnimDismiss() {
        if (onDismissListener != null) {
            onDismissListener.dismiss();
            this.onDismissListener = null;
        }
        reallyDismiss();
    }

    /**
     * Assigned in onCreateView; dismiss plays one of them back depending on hasMv.
     */
    private MotionLayout mMotionLayoutOld;
    private MotionLayout mMotionLayoutNew;

    @Override
    public void dismiss() {
        if (hasMv) {
            dismissByMotionLayout(mMotionLayoutNew);
        } else {
            dismissByMotionLayout(mMotionLayoutOld);
        }
    }

    private void dismissByMotionLayout(MotionLayout motionLayout) {
        // At the start state there is nothing to play back and no completion would come, so it
        // closes at once.
        if (motionLayout.getProgress() <= 0f) {
            reallyDismiss();
            return;
        }
        // Plays back to the start state; when it completes, the listener detaches itself, so
        // repeated dismisses don't stack listeners, and then tears down.
        motionLayout.transitionToStart();
        motionLayout.addTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                motionLayout.removeTransitionListener(this);
                reallyDismiss();
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

            }
        });
    }

    private void reallyDismiss() {
        // Any exception during teardown is caught and ignored.
        try {
            // Asks the host activity to hide its blur overlay when the host is the main screen.
            if (getActivity() instanceof Pig2019MainActivity) {
                ((Pig2019MainActivity) getActivity()).hideBlur();
            }
            // dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss throws
            // after the host has saved its state.
            super.dismissAllowingStateLoss();
            // The image view is cleared before the bitmap is recycled, so it never draws a
            // recycled bitmap.
            mBlurIV.setImageBitmap(null);
            if (mBlurImg != null) {
                mBlurImg.recycle();
                mBlurImg = null;
            }
            mMember = null;
            if (onDismissListener != null) {
                onDismissListener.dismiss();
                onDismissListener = null;
            }
        } catch (Exception ignore){}
    }

    /**
     * Optional callback run once the dialog has been torn down, then cleared.
     */
    private onDismissListener onDismissListener;

    public void setOnDismissListener(onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface onDismissListener {
        void dismiss();
    }

    /**
     * Fluent setter; it must be called before the dialog is shown, since onCreateView reads the
     * flag.
     */
    public UploadEnterDialog hasMv(boolean has) {
        this.hasMv = has;
        return this;
    }
}
