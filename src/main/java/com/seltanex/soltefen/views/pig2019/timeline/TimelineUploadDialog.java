/*
 * Full-screen dialog offering shortcuts to add content for one family member: diary, photos,
 * time-capsule letter, MV or schedule, plus today's date, an optional ad, an optional AI face
 * recommendation card and an optional photo. Callers set the member through the constructor and
 * the fluent setters before the dialog is shown, because onCreateView reads those flags to pick
 * one of three MotionLayout variants and its entry views. An entry click launches its screen and
 * then closes through dismissPendingCallback. Back, the backdrop and the close button go through
 * dismiss(), which plays the visible MotionLayout back to its start before closeDialog releases
 * the bitmap, the member and the callback.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import aiface.AiFaceHelper;
import aiface.MotionPhotoChecker;

import ad.cache.AdHelper;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.imageloader.ImageLoader2;

import click.ClickUtils;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultActivity;
import com.seltanex.soltefen.views.calendar.ScheduleEditActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.mv.list.MVListActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.soltefen.ai.database.entity.AIFaceEntity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import airecommend.AIRecommendData;

public class TimelineUploadDialog extends DialogFragment implements View.OnClickListener{

    /**
     * The member the dialog acts for; closeDialog nulls it, and onClick and onAiFaceClicked only
     * close the dialog when it is null.
     */
    public IMember member;

    /**
     * Leaves member null and sets no style, so the ad and AI card stay unbound and any entry click
     * only closes the dialog.
     */
    public TimelineUploadDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timeline_upload_dialog, container, false);

        // Full-screen backdrop; a tap on it closes with the reverse transition.
        rootLayout = v.findViewById(R.id.membersLayout);
        rootLayout.setOnClickListener(v1 -> onCloseClicked(v1));
        normalLayout = v.findViewById(R.id.normalLayout);
        fromScheduleLayout = v.findViewById(R.id.fromScheduleLayout);
        fromUploadLayout = v.findViewById(R.id.fromUploadLayout);
        contentLayout = v.findViewById(R.id.contentLayout);
        dayText = v.findViewById(R.id.dayText);
        monthText = v.findViewById(R.id.monthText);
        dateText = v.findViewById(R.id.dateText);
        photoView = v.findViewById(R.id.selectedPhotoView);

        View bottomBarLayout = v.findViewById(R.id.bottom_bar_layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (newRoot, insets) -> {
            // Pad the bottom bar by the system bar and display cutout insets
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            bottomBarLayout.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });

        adView = v.findViewById(R.id.addCardView);
        adView.setOnClickListener(v1 -> onAdClicked(v1));
        aiRecommendLayout = v.findViewById(R.id.aiRecommendLayout);
        aiCloseButton = v.findViewById(R.id.aiCloseButton);
        aiCountText = v.findViewById(R.id.aiCountText);
        aiFaceContainer = v.findViewById(R.id.aiImageLayout);
        faceImage1 = v.findViewById(R.id.faceImage1);
        faceImage2 = v.findViewById(R.id.faceImage2);
        faceImage3 = v.findViewById(R.id.faceImage3);
        faceImage4 = v.findViewById(R.id.faceImage4);
        aiFaceGroup = v.findViewById(R.id.aiImageGroup);
        moreCountText = v.findViewById(R.id.moreCountText);

        // fromUpload takes precedence over fromSchedule, and dismiss() uses the same order so it
        // reverses the visible layout; scheduleView exists only in the upload variant and mvView
        // only in the schedule variant, and both stay null otherwise.
        if(fromUpload) {
            fromUploadLayout.setVisibility(View.VISIBLE);
            fromScheduleLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            obmeTixView = v.findViewById(R.id.capsuleLayout);
            photosView = v.findViewById(R.id.photosLayout);
            diaryView = v.findViewById(R.id.diaryLayout);
            scheduleView = v.findViewById(R.id.scheduleLayout);
            closeButton = v.findViewById(R.id.btn_close);
        }else if(fromSchedule) {
            fromScheduleLayout.setVisibility(View.VISIBLE);
            fromUploadLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            obmeTixView = v.findViewById(R.id.capsule2Layout);
            photosView = v.findViewById(R.id.photos2Layout);
            diaryView = v.findViewById(R.id.diary2Layout);
            mvView = v.findViewById(R.id.mvLayout);
            closeButton = v.findViewById(R.id.btn_close);
        }else{
            fromScheduleLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            fromUploadLayout.setVisibility(View.GONE);
            obmeTixView = v.findViewById(R.id.capsule3Layout);
            photosView = v.findViewById(R.id.photos3Layout);
            diaryView = v.findViewById(R.id.diary3Layout);
            closeButton = v.findViewById(R.id.btn_close2);
        }
        // These four are looked up in every branch, so they are set here without null checks.
        obmeTixView.setOnClickListener(this);
        photosView.setOnClickListener(this);
        diaryView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if(mvView != null) {
            mvView.setOnClickListener(this);
            // The MV entry is offered only when a cached template can be edited.
            mvView.setVisibility(hasEditableTemplates ? View.VISIBLE : View.GONE);
        }
        if(scheduleView != null){
            scheduleView.setOnClickListener(this);
        }

        // Extra 40dp of top padding on screens taller than 16:9.
        if(Global.isScreenTallerThan16By9()) {
            contentLayout.setPadding(0, DensityUtils.dpToPx(40), 0, 0);
        }

        // The binds below need the views found above, so they must run after the lookups.
        bindDate();
        // The ad image is set only when AdHelper returns info for this baby in the
        // "ad_upload_viewer" slot; the image click listener is attached either way.
        if(adView != null && member != null) {
            ADModel.Info info = AdHelper.getAdInfoForBaby(getContext(), "ad_upload_viewer", member.getBabyId());
            if(info != null) {
                adView.setType(true, 10, "ad_upload_viewer", member.getBabyId(), info.getImage());
            }
            adView.setImageClickListener(v1 -> onAdImageClicked(v1));
        }
        bindAiRecommend();
        // A bitmap passed to showBitmap before the views existed was kept in pendingBitmap and is
        // shown now; it stays referenced so closeDialog can recycle it.
        if(pendingBitmap != null){
            showBitmap(pendingBitmap);
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .transparentBar()
                .fullScreen(true)
                .fitsSystemWindows(false)
                .init();

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back goes through the overridden dismiss() instead of the default dialog handling.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                TimelineUploadDialog.this.dismiss();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
//        若需要指定大小请在此额外设置
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // The full-size window drawing behind the system bars lets rootLayout receive real insets;
        // requestApplyInsets then re-dispatches them so the bottom bar padding matches the new
        // window flags.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (Build.VERSION.SDK_INT >= 29) {
            // Keep the navigation bar fully transparent
            window.setNavigationBarContrastEnforced(false);
        }
        ViewCompat.requestApplyInsets(rootLayout);
    }
    public ConstraintLayout contentLayout;

    /**
     * Fired at most once: every call site nulls it right after calling it.
     */
    public DismissCallback dismissCallback;

    /**
     * Holds a bitmap given before onCreateView; closeDialog recycles it, so it cannot be drawn
     * after the dialog closes.
     */
    public Bitmap pendingBitmap;

    /**
     * Shown only when its memberId equals member's mId and it has faces.
     */
    public AIRecommendData aiResult;

    public interface DismissCallback{
        void dismiss();
    }

    /**
     * Like the other setters, it returns this for chaining and only has an effect if called before
     * onCreateView.
     */
    public TimelineUploadDialog setAiResult(AIRecommendData aiResult) {
        this.aiResult = aiResult;
        return this;
    }

    public void onDismissCallbackSet(DismissCallback callback) {
        dismissCallback = callback;
    }

    public FrameLayout rootLayout;

    public TextView dayText;
    public TextView monthText;
    public TextView dateText;
    public ImageView photoView;

    public ImageView faceImage1;
    public ImageView faceImage2;
    public ImageView faceImage3;
    public ImageView faceImage4;
    public ViewGroup aiFaceGroup;
    public ViewGroup aiFaceContainer;
    public TextView aiCountText;
    public TextView moreCountText;
    public ImageView aiCloseButton;
    public ADView adView;

    public ViewGroup aiRecommendLayout;

    public View obmeTixView;
    public View photosView;
    public View diaryView;
    public View mvView;
    public View scheduleView;
    public ImageView closeButton;

    public boolean fromSchedule = false;

    public TimelineUploadDialog setFromSchedule(boolean fromSchedule) {
        this.fromSchedule = fromSchedule;
        return this;
    }

    public boolean fromUpload = false;

    /** Whether a cached MV template can be edited; without one the MV entry is hidden. */
    public boolean hasEditableTemplates = true;

    public TimelineUploadDialog setHasEditableTemplates(boolean hasEditableTemplates) {
        this.hasEditableTemplates = hasEditableTemplates;
        return this;
    }

    public TimelineUploadDialog setFromUpload(boolean fromUpload) {
        this.fromUpload = fromUpload;
        return this;
    }

    public MotionLayout normalLayout;
    public MotionLayout fromScheduleLayout;
    public MotionLayout fromUploadLayout;

    /**
     * The day of the month is shown unpadded, for example "5", while monthText uses "MM/yyyy", so
     * the month is zero-padded, as in "03/" followed by the four-digit year; the default locale is
     * used.
     */
    public final void bindDate() {
        Calendar calendar=Calendar.getInstance();
        dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        dateText.setText(DateUtils2.weekdayName(calendar));
        SimpleDateFormat f = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        monthText.setText(f.format(calendar.getTime()));
    }

    public final void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Picks the MotionLayout with the same precedence as onCreateView, so the visible variant
     * animates out.
     */
    @Override
    public void dismiss() {
        if(fromUpload) {
            dismissWithTransition(fromUploadLayout);
        }else if (fromSchedule) {
            dismissWithTransition(fromScheduleLayout);
        }else{
            dismissWithTransition(normalLayout);
        }
    }

    /**
     * With progress above 0, for example 0.6, the layout animates back to its start and the dialog
     * closes in onTransitionCompleted; the listener removes itself first so later transitions
     * don't close again. A null or detached layout, or progress 0, closes at once.
     */
    public final void dismissWithTransition(MotionLayout motionLayout) {
        if (motionLayout != null && motionLayout.isAttachedToWindow() && !(motionLayout.getProgress() <= 0.0F)) {
            motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
                public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                    motionLayout.setTransitionListener(null);
                    TimelineUploadDialog.this.closeDialog();
                }

                public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                }

                public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                }

                public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
                }
            });
            motionLayout.transitionToStart();
        } else {
            this.closeDialog();
        }
    }

    /**
     * Taps on the card and on its image both go through AdHelper with the same adView.
     */
    public final void onAdClicked(View v) {
        AdHelper.onAdViewClick(adView);
    }

    public final void onAdImageClicked(View v) {
        AdHelper.onAdViewClick(adView);
    }

    /**
     * aiResult is non-null here because this listener is attached only after bindAiRecommend's
     * checks; the recorded baby id comes from aiResult.memberId.
     */
    public final void onAiRecommendDismissed(View v) {
        aiRecommendLayout.setVisibility(View.GONE);

        AiFaceHelper.recordLatestAi(FamilyMemberCache.getInstance().getBabyIdOf(aiResult.memberId));
    }

    // Consumes clicks on the AI card so they don't reach the layout behind it
    public static void doNothing(View v) {
    }

    /**
     * Opens the face results for the member's baby with its last activity time, records the
     * recommendation as seen, then closes without the reverse animation.
     */
    public final void onAiFaceClicked(View v) {
        Context ct = getContext();
        if(ct == null) {
            return;
        }

        if(member == null || aiResult == null) {
            return;
        }
        long displayTime = AiFaceHelper.getLastActivityTime(member.getBabyId());
        FaceDetectionResultActivity.start2(ct, member.getBabyId(), false, "timeline", displayTime);
        EventTracker.trackFailureEvent("ai_recom_enter", null);
        AiFaceHelper.recordLatestAi(FamilyMemberCache.getInstance().getBabyIdOf(aiResult.memberId));

        dismissPendingCallback();
    }

    /**
     * Fast repeat clicks are dropped. Each entry launches its screen and falls through to
     * dismissPendingCallback; the close button instead uses the animated dismiss and returns
     * early. A view matching no branch still closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if(ClickUtils.isFastClick(v)) {
            return;
        }

        Context ct = getContext();
        if(ct == null) {
            dismissPendingCallback();
            return;
        }
        if(member == null) {
            dismissPendingCallback();
            return;
        }
        if(v == diaryView) {
            EventTracker.trackEventWithSource(FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), "upload_add_diary", "from", "timeline_card");
            DiaryActivity.launchWriteDiary(ct, FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), false);
        }else if(v == photosView) {
            EventTracker.trackEventWithSource(FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), "upload_add_photos", "from", "timeline_card");
            SimplePhotoLocalGridActivity.startWithSource(ct, member.getMId(), "timeline_card");
        }else if(v == obmeTixView) {
            EventTracker.trackEvent(FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), "upload_add_time_capsule");
            // When the member's baby id equals the one mapped from the signed-in user id, it opens
            // the user's own letter setup; otherwise it opens a future letter for that member.
            if (FamilyMemberCache.getInstance().getBabyIdOf("" + UserSession.getUserId()) == member.getBabyId()) {
                EventTracker.trackEvent(null, "letter_new_letter");
                LetterTimeSettingActivity.startNew(ct);
            } else {
                FutureLetterWriteActivity.launchForMember(ct, FamilyMemberCache.getInstance().getMemberByBabyId(member.getBabyId()));
            }
        }else if(v == mvView) {
            // The fragment's tag is sent as the "from" source.
            EventTracker.trackEventWithSource(FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), "upload_add_mv", "from", getTag());
            MVListActivity.launch(ct);
        }else if(v == scheduleView) {
            // Joins the timeline members' baby ids with commas, so ids 11, 12 and 13 give
            // "11,12,13" and an empty list gives an empty string; today's year, month (1 to 12)
            // and day open the editor.
            StringBuilder sb = new StringBuilder();
            List<IMember> memberList = FamilyMemberCache.getInstance().getTimelineMembers();
            for (int i = 0; i < memberList.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(memberList.get(i).getBabyId());
            }
            ScheduleEditActivity.Companion.start(ct, sb.toString(), LocalDate.now().getYear(), LocalDate.now().getMonthValue(), LocalDate.now().getDayOfMonth());
        }else if (v == closeButton) {
            dismiss();
            return;
        }

        dismissPendingCallback();
    }

    /**
     * Removes the main activity's blur, dismisses allowing state loss, clears the photo, recycles
     * the pending bitmap, drops the member and fires the callback once. Any exception is caught
     * and ignored, and a throw skips the remaining steps.
     */
    public final void closeDialog() {
        try {
            if(getActivity() instanceof Pig2019MainActivity) {
                ((Pig2019MainActivity)getActivity()).hideBlur();
            }
            super.dismissAllowingStateLoss();

            photoView.setImageBitmap(null);
            if(pendingBitmap != null){
                pendingBitmap.recycle();
                pendingBitmap = null;
            }
            member = null;

            if(dismissCallback != null) {
                dismissCallback.dismiss();
                dismissCallback = null;
            }
        }catch(Exception e) {
            // do nothing;
        }
    }

    /**
     * Fires the callback before closing; since it is then null, closeDialog won't fire it a second
     * time. This path skips the MotionLayout reverse animation.
     */
    public final void dismissPendingCallback() {
        if(dismissCallback != null) {
            dismissCallback.dismiss();
            dismissCallback = null;
        }
        closeDialog();
    }

    /**
     * Also applies the dialog style, which the no-arg constructor does not.
     */
    public TimelineUploadDialog(IMember member) {
        this.member = member;
        setStyle(STYLE_NORMAL, R.style.pig2019_upload_dialog);
    }

    /**
     * Before onCreateView photoView is null, so the bitmap is kept and shown once the views exist.
     */
    public void showBitmap(Bitmap bitmap) {
        if(photoView != null) {
            Glide.with(photoView).load(bitmap).into(photoView);
        }else{
            pendingBitmap = bitmap;
        }
    }

    /**
     * Each square tile is the container width minus 9dp, split evenly; with a 609px container at
     * density 3, (609-27)/4 gives 145px. A container not yet laid out gives a width of 0 or less
     * and returns, as does a detached fragment.
     */
    public final void loadFaceImages(ImageView[] faceImage, String[] imagePaths) {
        final int imageWidth = (aiFaceContainer.getWidth() - DensityUtils.dpToPx(9)) / faceImage.length;
        if(imageWidth <= 0 || !isAdded()) {
            return;
        }
        for(int i = 0; i < faceImage.length; i++) {
            View parent = (View) faceImage[i].getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            parent.setLayoutParams(layoutParams);
            ImageLoader2.getInstance().displayThumbnail(imagePaths[i], faceImage[i], imageWidth, imageWidth);
        }
    }

    /**
     * Hides the card unless a result with faces exists for this same member. It reads faces 0 to 3
     * for the four tiles and binds each tile's motion-photo icon.
     */
    public final void bindAiRecommend() {
        if(aiResult == null || !aiResult.hasFaces() || member == null || !TextUtils.equals(aiResult.memberId, member.getMId())) {
            aiRecommendLayout.setVisibility(View.GONE);
            return;
        }
        int faceCount = aiResult.getFaceCount();
        ImageView[] faceImage = {faceImage1, faceImage2, faceImage3, faceImage4};
        int[] faceViewIds = {R.id.faceImage1MotionIcon, R.id.faceImage2MotionIcon, R.id.faceImage3MotionIcon, R.id.faceImage4MotionIcon};
        String[] imagePaths = new String[faceImage.length];
        for(int i = 0; i < faceImage.length; i++) {
            imagePaths[i] = ((AIFaceEntity) aiResult.faces.get(i)).getUriString();
            MotionPhotoChecker.bindMotionPhoto(((View)faceImage[i].getParent()).findViewById(faceViewIds[i]), (AIFaceEntity) aiResult.faces.get(i));
        }

        aiRecommendLayout.setVisibility(View.VISIBLE);
        aiCountText.setText(Global.getFormattedString(R.string.ai_detect_face_for_timeline, faceCount));
        // For 7 faces "+3" is shown; for 4 or fewer the counter is hidden.
        moreCountText.setVisibility(faceCount > 4 ? View.VISIBLE : View.GONE);
        if(faceCount > 4) {
            moreCountText.setText("+" + (faceCount - 4));
        }

        aiCloseButton.setOnClickListener(this::onAiRecommendDismissed);
        aiRecommendLayout.setOnClickListener(v -> doNothing(v));
        aiFaceContainer.setOnClickListener(this::onAiFaceClicked);
        // Posted so aiFaceContainer has a measured width when the tiles are sized.
        aiFaceContainer.post(() -> loadFaceImages(faceImage, imagePaths));
    }

}
