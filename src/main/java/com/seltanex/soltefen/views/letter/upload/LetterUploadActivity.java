/*
 * Delivers one letter capsule to each of its recipient members in turn, and shows an animated
 * plane, a progress bar and then either a finished screen or a Retry button. start hands the
 * capsule over through a sticky event, getIntentDataInActivityBase copies its recipients into
 * members, and loadDataOnCreate runs refreshStatus and starts the animation. For the member at the
 * head of the list, uploadForMember rewrites the shared capsule's recipient fields and queues a
 * THDiaryUploadTask. That task's listener callback then posts the capsule to the server, removes
 * the member and loops back through refreshStatus until members is empty. A failure leaves the
 * member at the head, so Retry resumes with it.
 */
package com.seltanex.soltefen.views.letter.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.LetterInboxCache;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteTCDraftEvent;
import com.seltanex.soltefen.views.future_letter.beans.events.PostObmeTixEvent;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.db2.ObmeTixManager;

import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;

import app.dialog.ToastUtils;

import eventbus.EventBus;

import app.support.SimpleSubscriber;

import events.FinishEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import schedulers.ThreadPools;

import upload.UploadTaskManager;

import upload3.UploadTaskListener;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LetterUploadActivity extends ActivityBase implements UploadTaskListener {

    /**
     * Carries the capsule for the sticky hand-off between start and getIntentDataInActivityBase,
     * which removes the event when it reads it.
     */
    public static class CapsuleEvent {
        public ObmeTix capsule;
        public CapsuleEvent(ObmeTix obmeTix) {
            capsule = obmeTix;
        }
    }

    /**
     * Integer division gives 16 ms per tick, about 60 frames per second.
     */
    public final long frameIntervalMs = 1000 / 60;
    public final long durationMs = 2400;
    public final int planeAmplitude = DensityUtils.dpToPx(15);
    public final double bobFrequency = 2;
    /**
     * Animation phase in degrees, advanced by 2 per tick and wrapped at 360, so one cycle takes
     * 180 ticks, about 2.9 s.
     */
    public double angle = 0.0;
    /**
     * Distance in pixels that each cloud travels over one 360-degree cycle.
     */
    public final float cloudSpeed = 2 * DensityUtils.screenWidth;

    public ObmeTix capsule;
    public Subscription animationSubscription;
    public THDiaryUploadTask uploadTask;
    /**
     * Recipients still to be handled; index 0 is the one in flight, and it is removed only after
     * its server post succeeds.
     */
    public final List<IMember> members = new ArrayList<>();
    /**
     * Set once to the initial number of members by refreshStatus and never reset, so a retry keeps
     * counting against the same total.
     */
    public int totalCount = 0;
    public int doneCount = 0;
    /**
     * Last value shown on the bar; upload-progress callbacks compare against it so the bar never
     * moves backwards within one member's upload.
     */
    public int progress;

    @BindView(R.id.ivPlane)
    View ivPlane;
    @BindView(R.id.ivCloud1)
    View ivCloud1;
    @BindView(R.id.ivCloud2)
    View ivCloud2;
    @BindView(R.id.pgb)
    THHorizontalProgressBar pgb;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint_done)
    TextView tvDoneHint;
    @BindView(R.id.iv_done)
    View ivDone;
    @BindView(R.id.btn_to_home)
    View btnToHome;
    @BindView(R.id.btn_to_box)
    View btnToBox;
    @BindView(R.id.btn_retry)
    View btnRetry;

    public static void start(Context context, ObmeTix capsule) {
        // Without a capsule or a recipient list there is nothing to deliver, so no screen opens.
        if (capsule == null || capsule.to_members == null) {
            return;
        }
        Intent intent = new Intent(context, LetterUploadActivity.class);
        // The capsule is handed over as a sticky event and picked up in getIntentDataInActivityBase
        EventBus.getDefault().postSticky(new CapsuleEvent(capsule));
        // From an Activity the screen opens for a result with request code 108, which the Home
        // button answers with RESULT_OK.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 108);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Runs postCapsule on the letter scheduler and handles its result on the main thread; a
     * non-null result counts the head member as done, and a null one shows the failure text and
     * Retry.
     */
    private void uploadCapsule() {
        Single.just(capsule)
                .map(this::postCapsule)
                .subscribeOn(ThreadPools.letterScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObmeTix>() {
                    @Override
                    public void onNext(ObmeTix capsule) {
                        if (capsule != null) {
                            // The returned capsule gets the local capsule's type before it is
                            // saved and broadcast.
                            capsule.type = LetterUploadActivity.this.capsule.type;
                            if (!Global.isLocalCapsuleSaveDisabled()) {
                                ObmeTixHelper.saveCapsule(capsule);
                            }
                            EventBus.getDefault().post(new PostObmeTixEvent(capsule));
                            // The member at the head is the one just delivered; refreshStatus
                            // below either starts the next member or shows the finished screen.
                            members.remove(0);
                            doneCount++;
                            // With three members, the successes raise the bar to 98, 99 and then
                            // 100, and only the last one reaches the completed text in
                            // updateProgress.
                            int progress = 100 - totalCount + doneCount;
                            updateProgress(progress);
                            refreshStatus();
                        } else {
                            cancelAnimation();
                            tvHint.setText(R.string.failed);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void cancelAnimation() {
        if (animationSubscription != null) {
            animationSubscription.unsubscribe();
            animationSubscription = null;
        }
    }

    /**
     * Works on the activity's capsule field, which is the same object that uploadCapsule passes
     * in. An empty id, or one containing a hyphen, goes to createObmeTix and any other id to
     * updateObmeTix; uploadCapsule treats a null result as a failure.
     */
    public final ObmeTix postCapsule(ObmeTix capsule) {
        this.capsule.processSomeData();
        if (TextUtils.isEmpty(this.capsule.id) || StringFormatUtils.containsHyphen(this.capsule.id)) {
            return ObmeTixApi.createObmeTix(this.capsule);
        }
        return ObmeTixApi.updateObmeTix(this.capsule);
    }

    public final void cancelUpload() {
        // 400 is a state that onTHUploadTaskStateChangedListener handles as a failure.
        uploadTask.setState(400);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it; if there is none, the screen closes at once.
        CapsuleEvent event = EventBus.getDefault().removeStickyEvent(CapsuleEvent.class);
        if (event == null) {
            finish();
            return;
        }
        capsule = event.capsule;
        // Copying the recipients means removals during delivery leave the capsule's own to_members
        // list unchanged.
        members.addAll(capsule.to_members);
    }

    public final void updateProgress(int progress) {
        if (capsule == null) {
            return;
        }
        this.progress = progress;
        pgb.setProgress(progress);
        // The bar reaches 100 only once doneCount equals totalCount, so the completed texts appear
        // after the last member; blocked capsules get the delayed wording.
        if (progress == 100) {
            if (capsule.blocked) {
                tvHint.setText(ResourceUtils.getString(R.string.upload_letters_tips_delayed));
            } else {
                tvHint.setText(ResourceUtils.getString(R.string.obmetix_uploading_to_future));
            }
        } else {
            if (capsule.blocked) {
                tvHint.setText(ResourceUtils.getFormattedString(R.string.add_letter_upload_progress, progress + "%"));
            } else {
                tvHint.setText(ResourceUtils.getFormattedString(R.string.obmetix_progress_for_sending, progress + "%"));
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.letter_activity_body;
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        pgb.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.bkg_progress_letter_upload));
        updateProgress(0);
    }

    public final void startAnimation() {
        // Cancelling first keeps a retry from running two tickers at once.
        cancelAnimation();
        animationSubscription = Observable.interval(frameIntervalMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        angle = (angle + 2) % 360.0;
                        // The plane bobs up and down by up to planeAmplitude pixels, following the
                        // sine of the phase.
                        float dy = (float) Math.sin(Math.toRadians(angle)) * planeAmplitude;
                        ivPlane.setTranslationY(dy);

                        // dx grows linearly from 0 to cloudSpeed over a cycle; at 90 degrees, for
                        // example, it is a quarter of cloudSpeed. Cloud1 slides in from the right
                        // while cloud2 slides left from zero, and both jump back when the angle
                        // wraps.
                        float dx = (float) (cloudSpeed / 360f * angle);
                        ivCloud1.setTranslationX(cloudSpeed - dx);
                        ivCloud2.setTranslationX(-dx);
                    }
                });
    }

    public final void refreshStatus() {
        // An empty list means every member has been delivered.
        if (members.size() == 0) {
            cancelAnimation();
            // Puts the done icon at the plane's last vertical offset, so it appears where the
            // plane stopped.
            ivDone.setTranslationY(ivPlane.getTranslationY());
            ivDone.setVisibility(View.VISIBLE);
            tvDoneHint.setVisibility(View.VISIBLE);
            btnToHome.setVisibility(View.VISIBLE);
            // The delivered capsule is deleted from local storage together with its moments, and
            // the posted events let other screens drop the draft and refresh.
            ObmeTixManager.getInstance().deleteCapsuleWithMoments(capsule.id, false);
            EventBus.getDefault().post(new DeleteTCDraftEvent(capsule));
            EventBus.getDefault().post(new PostObmeTixEvent(capsule));
            EventBus.getDefault().post(new TimecapNewEvent());
        } else {
            ivDone.setVisibility(View.GONE);
            tvDoneHint.setVisibility(View.GONE);
            btnToHome.setVisibility(View.GONE);
            btnToBox.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // Only the first call records the total; later calls see a shorter list.
            if (totalCount == 0) {
                totalCount = members.size();
            }
            uploadForMember(members.get(0));
        }
        // Runs in both branches. An English locale with the baby's name equal to the SELF string
        // gets a fixed sentence; any other name is formatted into the message.
        tvDoneHint.setText(Global.isEnglishLocale() && Global.getStringResource(R.string.SELF).equalsIgnoreCase(
                capsule.getBaby().getDisplayName()) ? Global.getStringResource(R.string.obmetix_arrived_at_future)
                : Global.getFormattedString(R.string.formatter_to_future, capsule.getBaby().getDisplayName()));
    }

    @Override
    protected void onDestroy() {
        // Stops the interval so it no longer moves the views of a destroyed screen.
        cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void loadDataOnCreate() {
        // Also the Retry path: refreshStatus resumes at the head member, which a failed upload
        // left in the list.
        refreshStatus();
        startAnimation();
    }

    public final void uploadForMember(IMember member) {
        // The one capsule object is reused for every member, so its recipient fields are reset
        // before being filled from that member's inbox cache entry.
        capsule.baby_id = member.getBabyId();
        capsule.mail_to = null;
        capsule.sms_to = null;
        LetterInboxCache.LetterInboxEntry entry = LetterInboxCache.getEntry(member.getMId());
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.address)) {
                capsule.mail_to = entry.address;
            }
            if (!TextUtils.isEmpty(entry.phone) && !TextUtils.isEmpty(entry.email)) {
                // An SMS target is set only when both phone and email are non-empty, and it is the
                // two strings joined together.
                capsule.sms_to = entry.phone + entry.email;
            }
        }
        // The listener is detached before state 400 is set, so the old task's cancellation never
        // reaches the failure branch of the callback; the state change runs on the IO thread.
        if (uploadTask != null) {
            final THDiaryUploadTask previousTask = uploadTask;
            previousTask.removeUploadTaskListener(this);
            ThreadHelper.runOnIO(() -> previousTask.setState(400));
        }
        if (capsule.content != null && capsule.content.moments != null) {
            for (RichMetaDataModel data : capsule.content.moments) {
                data.isLocal = true;
            }
        }
        // Each member's upload starts its bar at 0.
        updateProgress(0);
        uploadTask = new THDiaryUploadTask(capsule);
        uploadTask.addUploadTaskListener(this);
        UploadTaskManager.getInstance().uploadDiary(uploadTask);
    }

    /**
     * Home posts a sticky FinishEvent (the letters list left behind closes on resume) and returns
     * RESULT_OK to the caller. Box opens the letter collection.
     */
    @OnClick({R.id.btn_to_home, R.id.btn_to_box, R.id.btn_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_home:
                EventBus.getDefault().postSticky(new FinishEvent());
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.btn_to_box:
                FamilyLetterCollectionActivity.start(this);
                finish();
                break;

            case R.id.btn_retry:
                loadDataOnCreate();
                break;
        }
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double percent, int state, String message) {
        // State 200 hands over to the server post, 300 reports upload progress, and error states
        // or 400 switch to the failure screen.
        switch (state) {
            case 200:
                uploadCapsule();
                break;

            case 300:
                // subscribeOn the main thread runs the mapping, and so the view update, on that
                // thread. With totalCount 3, doneCount 0 and a percent of 50, the bar would show
                // 47, but only if that is higher than the value already shown.
                Single.just((int) percent)
                        .map(new Func1<Integer, Object>() {
                            @Override
                            public Object call(Integer integer) {
                                int progress = integer - totalCount + doneCount;
                                if (progress > LetterUploadActivity.this.progress) {
                                    updateProgress(progress);
                                }
                                return null;
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<>());
                break;

            default:
                if (THUploadTask.isErrorState(state) || state == 400) {
                    // The incoming message is replaced by the failed string, then a colon and the
                    // state code.
                    message = String.format(Locale.getDefault(), "%s:%d", Global.getStringResource(R.string.failed), state);
                    ToastUtils.showToastText(message);
                    String finalMessage = message;
                    // The callback may arrive off the main thread, so the view changes are posted
                    // to the UI thread; finalMessage gives the Runnable an effectively final copy.
                    ThreadHelper.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            cancelAnimation();
                            tvHint.setText(finalMessage);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
        }
    }
}
