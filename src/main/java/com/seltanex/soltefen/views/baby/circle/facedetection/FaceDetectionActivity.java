/*
 * Runs a face scan over the phone's photos for one baby on a radar-style screen, then sends the
 * user to the result, invite or upload page. Loading asks for storage permission, then, when
 * DeviceUtils.isUpAsQ() is true, media location permission, then plays an intro animation and
 * starts the SolteFenAI scan with this activity's listener. While the scan runs, a Timer counts
 * down once per second on the stop button. The listener fills scanedFiles and babyFiles as
 * progress arrives. Completion, a user stop, or the end of the countdown with more than three baby
 * photos leads to toResultPage. A final result that arrives while the activity is not resumed is
 * parked in mPendingResult and replayed from onResume.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.AIContinuation;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scanRadar.ScanFaceRadarView;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.ai.listener.AIListenerBatch;
import com.soltefen.ai.listener.SimpleAIListener;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FaceDetectionActivity extends BaseActivityV2 {
    /**
     * Request code that launchActivity uses when it starts this screen for result from an
     * Activity.
     */
    public static final int FACE_DETECTION_ACTIVITY = 1001;
    public static final String TAG = "H4c";
    private long mBabyId;
    private String mFrom;

    @BindString(R.string.btn_skip)
    String skipString;
	@BindString(R.string.stop)
    String stopString;
	@BindString(R.string.face_scanning)
    String faceScanning;

    /**
     * Countdown in seconds for the stop button; the timer lowers it to 1, and process sets it to 0
     * when results are handled.
     */
    int time = 10;

	@BindView(R.id.btnBack)
	TextView btnBack;

    private HandlerThread thread;
    /**
     * Every entity reported by onProgress while resumed; only its size is used, for statistics.
     */
    private final ArrayList<AIFaceEntity> scanedFiles = new ArrayList<>();
    /**
     * Subset of scanedFiles whose progress call flagged a baby face; it drives the result decision
     * and the bean list in process. Both lists are cleared in onStart.
     */
    private final ArrayList<AIFaceEntity> babyFiles = new ArrayList<>();

    @BindView(R.id.cl_empty)
    View layoutEmptyTip;
    @BindView(R.id.cl_scan) View layoutScan;

    @BindView(R.id.tv_scan_empty_avatar)
    ImageView emptyAvatar;

    /**
     * Set by the timer when the countdown ends with three or fewer babies, so that onProgress
     * opens the result page as soon as a fourth baby arrives; toResultPage clears it.
     */
    private boolean mNeedToResult = false;
    /**
     * Set when a final callback arrives while the activity is not resumed; onResume replays it
     * once.
     */
    private boolean mPendingResult = false;

    /**
     * Listener handed to SolteFenAI in startScan, wrapped by AIListenerBatch.of.
     */
    private final SimpleAIListener aiListener = new SimpleAIListener() {
        @Override
        public void onStart() {
            scanedFiles.clear();
            babyFiles.clear();
        }

        @Override
        public void onUserStop(int scanCount, int babyCount, int noFace, Set<AIFaceEntity> files) {
            // A user stop ends the same way as completion.
            process();
        }

        @Override
        public void onProgress(AIFaceEntity path, boolean isBaby, int scanCount, int babyCount, int noFace, int total) {
            // Progress that arrives while not resumed is dropped entirely, so neither list nor the
            // labels change.
            if (!isResuming) return;
            scanedFiles.add(path);
            if (isBaby) {
                Log.d(TAG, "baby: taken=" + path.getTaken());
                babyFiles.add(path);
                // Adds the photo's path to the radar view on the UI thread.
                runOnUiThread(()-> findAnim(path.getUriString()));
                if (mNeedToResult) {
                    // With the countdown already over, the fourth baby photo (size 4 > 3) is
                    // enough to leave for the results.
                    if (babyFiles.size() > 3)
                        toResultPage(false);
                }
            }

            runOnUiThread(()-> {
                // Percentage of the total scanned, e.g. 37 of 200 gives "18.50%"; the second label
                // shows the baby count through an HTML-formatted string.
                mPg1.setText(String.format("%s %.2f%%",
                        Global.getString(R.string.scanning),
                        ((float) scanCount / total * 100)));
                mPg2.setText(Html.fromHtml(Global.getString(R.string.scanning_result, babyFiles.size())));
            });
        }

        @Override
        public void onCompleted(int scanCount, int babyCount, int noFace, Set<AIFaceEntity> files) {
            // Resets the crash time so that a later startScan may scan again.
            if (Pig2019AIHelper.getCrashTime() != 0)
                Pig2019AIHelper.setCrashTime(0);
            //结果
            process();
        }

        // Shared end step for completion, user stop and the onResume replay.
        private void process() {
            // Deferred so that views are not changed and pages are not started while in the
            // background; onResume calls back into this path.
            if (!isResuming) {
                mPendingResult = true;
                return;
            }
            // Stops a still-running countdown so that it cannot also trigger toResultPage.
            if (time > 0) {
                timer.cancel();
                time = 0;
            }
            mPg1.setText(R.string.scan_finished);
            ArrayList<NewFaceDetectionBean> list = new ArrayList<>();
            for (AIFaceEntity file : babyFiles) {
                list.add(new NewFaceDetectionBean(file));
            }
            // With no baby photos, the empty-state layout replaces the scan layout and the user
            // stays on this screen.
            if (list.isEmpty()) {
                THStatisticsUtils.recordEventOnlyToOurServer("AI_EMPTY_SHOW", null);
                //none found
                layoutEmptyTip.setVisibility(View.VISIBLE);
                layoutScan.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                // Elapsed whole seconds since startScan, e.g. 12,900 ms gives "12".
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_time", "time", "" + (System.currentTimeMillis() - startTime) / 1000);
                toResultPage(false);
            }
        }
    };

    /**
     * Called from the registration flow, it goes to the invite page and finishes; from
     * AddBabyNewActivity it does the default back; from any other caller it only records
     * statistics. It also runs when storage permission is refused.
     */
    @OnClick({R.id.facedetection_ignoreBtn, 2131363231})
    void skip() {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(mFrom))
            FaceDetectionActivity.toInvitePageDirect(this, mBabyId);
        else if(AddBabyNewActivity.class.getSimpleName().equals(mFrom))
            super.onBackPressed();
        // Counts are bucketed by tens plus one: 27 babies give 27/10*10+1 = 21, and an empty list
        // gives 1.
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_skip_scan", "count", "" + (babyFiles.size() / 10 * 10 + 1));
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_skip_total", "count", "" + (scanedFiles.size() / 10 * 10 + 1));
        THStatisticsUtils.recordEvent(mBabyId, "ai_skip_choose");
        if (Pig2019AIHelper.getCrashTime() != 0)
            Pig2019AIHelper.setCrashTime(0);
    }

    @OnClick(R.id.facedetection_nextBtn)
    void next() {
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_scan", "count", "" + (babyFiles.size() / 10 * 10 + 1));
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_total", "count", "" + (scanedFiles.size() / 10 * 10 + 1));
        // After 180 ms it sets the upload statistics flag, turns the "tag_switch" key off, returns
        // RESULT_OK and leaves for the invite page, which finishes this activity.
        com.soltefen.thcommon.thread.ThreadHelper.postUIThreadDelayed(() -> {
            GlobalData.STATISTICS_4_AI_UPLOAD = true;
            SoltefenKVProvider.getInstance().putAppKVBoolean("tag_switch", false);
            setResult(RESULT_OK);
            FaceDetectionActivity.toInvitePageDirect(this, mBabyId);
        }, 180, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Member for mBabyId, looked up in initActivityBaseView; null when the provider has none.
     */
    IMember member;
    @OnClick(R.id.facedetection_manuallyUploadBtn)
    void manuallyUpload() {
        THStatisticsUtils.recordEvent(mBabyId, "ai_choose_upload");
        // Finishes this screen through the invite page first, then opens the local photo grid for
        // the member with source "ai"; without a member, only the invite page opens.
        com.soltefen.thcommon.thread.ThreadHelper.postUIThreadDelayed(() -> {
            setResult(RESULT_OK);
            toInvitePageDirect(this, mBabyId);
            if (member != null)
                SimplePhotoLocalGridActivity.launchActivity(this, member.getMId(), "ai");
        }, 180, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @BindView(R.id.facedetection_choose_root) ViewGroup mChooseRoot;
    @BindView(R.id.facedetection_choose_btn) TextView mChooseBtn;
    @BindView(R.id.facedetection_choose_tv) TextView mChooseTV;
    @BindView(R.id.facedetection_choose_rv) RecyclerView mChooseRV;
    @BindView(R.id.facedetection_manuallyUploadBtn) PressTextView mManuallyUploadBtn;
    @BindView(R.id.facedetection_nextBtn) PressTextView mNextBtn;
    @BindView(R.id.facedetection_ignoreBtn) PressTextView mSkipBtn;
    @BindView(R.id.facedetection_scanning_progress1) TextView mPg1;
    @BindView(R.id.facedetection_scanning_progress2) TextView mPg2;
    @BindView(R.id.facedetection_main_title)
    TextView mainTitle;

    @BindView(R.id.scan_radar_view)
    ScanFaceRadarView scanFaceRadarView;

    @BindView(R.id.facedetection_title)
    TextView tvTitle;

    @BindView(R.id.facedetection_stopBtn)
    PressTextView mStopBtn;

    @BindView(R.id.iv_baby_avatar)
    ImageView ivBabyAvatar;

    @BindView(R.id.stub_permission)
    ViewStub stubPermission;

    /**
     * Inflated lazily from stubPermission by showPermissionBg and kept for later calls.
     */
    View permissionBg;

    /**
     * Cancels the countdown, records the stop event and ends the scan.
     */
    @OnClick(R.id.facedetection_stopBtn)
    void stopScanning() {
        if (timer != null) {
        	timer.cancel();
        }
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop");

        // The listener is cleared before stopScan, and the outcome is decided right here from the
        // babies collected so far instead of in process.
        SolteFenAI.getInstance().setListener(null).stopScan();
        if (Pig2019AIHelper.getCrashTime() != 0)
            Pig2019AIHelper.setCrashTime(0);

        if(!babyFiles.isEmpty()) {
            toResultPage(false);
        }else {//无人脸
            layoutEmptyTip.setVisibility(View.VISIBLE);
            layoutScan.setVisibility(View.GONE);
        }
    }

	/**
	 * Registration flows count a skip and go to the invite page; other callers get the default
	 * back behavior.
	 */
	@OnClick({R.id.btnBack})
	void back(View v) {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(mFrom) || AddBabyNewActivity.class.getSimpleName().equals(mFrom)) {
			THStatisticsUtils.recordEventOnlyToOurServer("A_FaceDet_skip", null);
	        toInvitePageDirect(this, mBabyId);
        }
        else super.onBackPressed();
	}

    /**
     * In registration flows the system back key never leaves directly: once the scan has started
     * it acts as the stop button, and before that it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(mFrom) || AddBabyNewActivity.class.getSimpleName().equals(mFrom)) {
            if (userClickStart) stopScanning();
        }
        else super.onBackPressed();
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1002 is handled, and for it this activity finishes whatever the result
		// code is.
		if(requestCode == 1002) {
			if(resultCode == 88) {
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_skip_scan", "count", "" + (babyFiles.size() / 10 * 10 + 1));
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_skip_total", "count", "" + (scanedFiles.size() / 10 * 10 + 1));
                // The registration flow continues to the invite page for mMemberId; other callers
                // just receive RESULT_OK.
                if (AddBabyForRegisterActivity.class.getSimpleName().equals(mFrom))
				    InviteFamilyGuideActivity.launchWithId(this, mMemberId);
                else setResult(RESULT_OK);
			}else if(resultCode == RESULT_OK) {
                // Uses the "check_photo_size" extra, bucketed like the other counts, or 0 when no
                // data came back.
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_upload", "count", "" + (data != null ? (data.getIntExtra("check_photo_size", 0) / 10 * 10 + 1) : 0));
                if (AddBabyForRegisterActivity.class.getSimpleName().equals(mFrom))
				    InviteFamilyGuideActivity.launchWithId(this, mMemberId);
                else setResult(RESULT_OK);
			}
			
			finish();
		}
	}
	
	/**
	 * Resolves the member id for the baby through MemberProvider, opens the invite guide with it
	 * and finishes the calling activity.
	 */
	public static void toInvitePageDirect(Activity activity, long babyId) {
		String mid = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
		InviteFamilyGuideActivity.launchWithId(activity, mid);
		activity.finish();
	}

    /**
     * Single exit to FaceDetectionResultActivity; every caller in this class passes false for
     * isStop.
     */
    private void toResultPage(boolean isStop) {
        // A late callback after destroy must not start a new page.
        if (isDestroyed()) return;
        // Cleared first so that a following onProgress does not call this again.
        mNeedToResult = false;

        hideProgressDialog();
        if (timer != null) timer.cancel();

        THStatisticsUtils.recordEvent(mBabyId, "ai_finish_scan", "count", "" + (babyFiles.size() / 10 * 10 + 1));
        THStatisticsUtils.recordEvent(mBabyId, "ai_finish_total", "count", "" + (scanedFiles.size() / 10 * 10 + 1));
        // Launches after 100 ms on the UI thread, passing startScanTime, the same value that
        // startScan gave to scanFrom.
        com.soltefen.thcommon.thread.ThreadHelper.postUIThreadDelayed(() -> {
            GlobalData.createChildOpenAI = true;
            if (Pig2019AIHelper.getCrashTime() != 0)
                Pig2019AIHelper.setCrashTime(0);
            FaceDetectionResultActivity.launchActivity(this, mBabyId, isStop, mFrom, startScanTime);
        }, 100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

	/**
	 * Countdown timer created once in startScan; it is cancelled on stop, on results, in the empty
	 * state and on destroy.
	 */
	private Timer timer;

    /**
     * Member id for mBabyId, or null if no member was found; used when opening the invite guide
     * from onActivityResult.
     */
    private String mMemberId;

	@Override
	public void onResume() {
		super.onResume();
		// Replays a result parked by process; the isFinishing check avoids starting pages from a
		// closing screen. onUserStop ignores its arguments, so zeros and null are passed.
		if (mPendingResult && !isFinishing()) {
			mPendingResult = false;
			aiListener.onUserStop(0, 0, 0, null);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the countdown, quits the handler thread if one exists, clears the AI listener
		// and releases the radar view before the base teardown.
		if (timer != null) {
        	timer.cancel();
        }
        if (null != thread) {
            thread.quitSafely();
            thread = null;
        }
        SolteFenAI.getInstance().setListener(null);

		scanFaceRadarView.release();
		scanFaceRadarView = null;

		super.onDestroy();
	}

	@Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // Keeps the screen on during the scan. A missing "baby_id" gives -1, and a missing "from"
        // leaves mFrom null, which every from-check treats as a non-registration caller.
        keepScreen();
        mBabyId = getIntent().getLongExtra("baby_id", -1);
        mFrom = getIntent().getStringExtra("from");
    }

    @Override
    public int onCreateBase() {
        return R.layout.facedetection_activity;
    }

    @Override
    public void initActivityBaseView() {
        Log.d(TAG, "1215: 进入AI雷达扫描界面");
        // Any scan still running is stopped before this screen starts its own.
        if (SolteFenAI.getInstance().isEnabled())
            SolteFenAI.getInstance().stopScan();
        hideActionBar();
    	
        member = MemberProvider.getInstance().getMemberByBabyId(mBabyId);
        if(member != null) {
            mMemberId = member.getMId();
            member.showMemberAvatar(ivBabyAvatar);
            member.showMemberAvatar(emptyAvatar);
        } else {
            ivBabyAvatar.setImageResource(R.drawable.family_tree_baby_avatar);
        }

        // Without a member, the generic baby string is used; an empty display name falls back to
        // the title without a name.
        String name = member != null ? member.getMDisplayName() : Global.getString(R.string.baby);
        if(TextUtils.isEmpty(name)) {
            mainTitle.setText(Global.getString(R.string.tidy_photos));
        } else {
            mainTitle.setText(Global.getString(R.string.tidy_photos4, name));
        }
        mPg1.setText(Global.getString(R.string.face_detection_start_tips, name));
    }

    @Override
    public void loadDataOnCreate() {
        //扫描照片
        requestScan();
    }

    private long startTime;
    private long startScanTime;
    
    /**
     * Before the scan, the back button is hidden and the stop button disabled until the countdown
     * ends, six decorative images shrink away in a staggered order, and the baby avatar scales to
     * 77%.
     */
    private void startScanAnim() {
        btnBack.setVisibility(View.GONE);
        mStopBtn.setEnabled(false);
        mStopBtn.setText(R.string.stopScanning);
        mPg1.setText(R.string.scanning);
        findViewById(R.id.ai_anim_iv2).animate().alpha(0f).scaleX(0).scaleY(0).start();
        findViewById(R.id.ai_anim_iv4).animate().alpha(0f).scaleX(0).scaleY(0).setStartDelay(150).start();
        findViewById(R.id.ai_anim_iv6).animate().alpha(0f).scaleX(0).scaleY(0).setStartDelay(200).start();
        findViewById(R.id.ai_anim_iv3).animate().alpha(0f).scaleX(0).scaleY(0).setStartDelay(500).start();
        findViewById(R.id.ai_anim_iv1).animate().alpha(0f).scaleX(0).scaleY(0).setStartDelay(600).start();
        findViewById(R.id.ai_anim_iv5).animate().alpha(0f).scaleX(0).scaleY(0).setStartDelay(650).start();
        findViewById(R.id.facedetection_radarIV).setVisibility(View.INVISIBLE);
        findViewById(R.id.facedetection_radarIV2).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_baby_avatar).animate().scaleX(0.77f).scaleY(0.77f).setStartDelay(300).setDuration(400).start();
        // Clears previous AI data on an IO thread while the one-second intro runs.
        ThreadHelper.runOnIO(() -> SolteFenAI.getInstance().clear(FaceDetectionActivity.this));
        // startScan runs only if the activity still exists after the 1000 ms delay.
        com.soltefen.thcommon.thread.ThreadHelper.postUIThreadDelayed(() -> {
            if (isDestroyed()) return;
            scanFaceRadarView.setVisibility(View.VISIBLE);
            startScan();
        }, 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
    
    /**
     * Chain of steps: storage permission, then location permission, then the intro animation. A
     * refused storage permission ends in skip.
     */
    private void requestScan() {
        if(!requestWriteStoragePermission(new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                requestLocationPermission();
                showPermissionBg(false);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                skip();
                showPermissionBg(false);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                skip();
                showPermissionBg(false);
            }
        })) {
            // A false return shows the explanatory background; each callback hides it again.
            showPermissionBg(true);
        }
    }

    private void showPermissionBg(boolean show) {
	    // The background is used only when Global.isChinese() is true, and the stub is inflated at
	    // most once.
	    if (Global.isChinese()) {
            if (permissionBg == null)
                permissionBg = stubPermission.inflate();
            if (permissionBg != null)
                permissionBg.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void requestLocationPermission() {
	    // When DeviceUtils.isUpAsQ() is true, the media location permission is requested, but
	    // every outcome starts the intro, so the scan runs without it too.
	    if (DeviceUtils.isUpAsQ())
	        requestMediaLocationPermission(new PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    startScanAnim();
                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    startScanAnim();
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    startScanAnim();
                }
            });
	    else startScanAnim();
    }

    /**
     * True once startScan has run; onBackPressed uses it to decide whether back stops the scan.
     */
    private boolean userClickStart = false;
    private void startScan() {
        startTime = System.currentTimeMillis();
        userClickStart = true;
        scanFaceRadarView.startRadarAnimation();
        SoltefenKVProvider.getInstance().putAppKVBoolean("GOOGLE_API_WILL_CRASH", true);
        // The timer is created only once, so a second startScan adds no second countdown; the
        // first tick is immediate, then one follows each second.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                	ThreadHelper.runOnUI(() -> {
                		if (isDestroyed()) return;
                		
                		// Trace: the first tick shows "(9s)", the ninth tick, about 8 s in, shows
                		// "(1s)", and the tenth tick sees time 1 and ends the countdown.
                		if(time > 1) {
                			mStopBtn.setText(skipString + "(" + (--time) + "s)");
                		}else{
                            // More than three babies leaves for the results now; otherwise the
                            // button becomes a plain stop button and mNeedToResult hands the
                            // decision to onProgress.
                            if (babyFiles.size() > 3) {
                                mStopBtn.setEnabled(false);
                                toResultPage(false);
                            } else {
                                mNeedToResult = true;
                                mStopBtn.setEnabled(true);
                                mStopBtn.setText(stopString);
                            }
    	                	timer.cancel();
                		}
                		
                		StringBuilder showString = new StringBuilder(faceScanning);
                		for(long i=0;i<time%4;i++) {
                			showString.append(".");
                		}
                	});
                }
            }, 0, 1000);
        }

        // Lower bound for the scan, taken from the current selected member's birthday and clamped
        // to at least 0; it is 0 when there is no member or no birthday.
        IMember m = MemberProvider.getInstance().getCurrentSelectedMember();
        Long birthday;
        if(m != null && (birthday = m.getMBirthday()) != null)
            startScanTime = Math.max(birthday, 0);
        else
            startScanTime = 0;
        
        // A scan starts only when the crash time is 0. It is set to now before scanning and reset
        // to 0 in onCompleted, on stop or skip, and before the result page opens. If a nonzero
        // value is left over, no scan is started here.
        if (Pig2019AIHelper.getCrashTime() == 0) {
            Pig2019AIHelper.setCrashTime(System.currentTimeMillis());
            SolteFenAI.getInstance().setListener(AIListenerBatch.of(aiListener)).scanFrom(FaceDetectionActivity.this, startScanTime);
        }
        THStatisticsUtils.recordEvent(mBabyId, "ai_scan");
    }


    /**
     * Ignores null or empty paths; otherwise adds the path to the radar animation.
     */
    public void findAnim(String floapath) {
        if(TextUtils.isEmpty(floapath)) {
            return;
        }
        scanFaceRadarView.addPath(floapath);
    }

    // Registration flows get the radar scan, other callers go straight to the result page
    public static void launchActivity(Context context, long bid, Class clz) {
        // Both the local AI switch and the server flag must be on; otherwise the invite guide
        // opens with the baby id as a string.
        if (SolteFenAI.getInstance().isEnabled() && Pig2019AIHelper.getAIEnabledFromServer()) {
            if (clz == AddBabyForRegisterActivity.class || clz == AddBabyNewActivity.class) {
                Intent intent = new Intent(context, FaceDetectionActivity.class);
                intent.putExtra("baby_id", bid);
                intent.putExtra("from", clz.getSimpleName());
                // From an Activity, the screen starts for result with FACE_DETECTION_ACTIVITY;
                // other contexts start it plainly.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, FACE_DETECTION_ACTIVITY);
                } else {
                    context.startActivity(intent);
                }
            } else {
                IMember member = MemberProvider.getInstance().getMemberByBabyId(bid);
                Long birthday;
                long startScanTime;
                // Same birthday bound as startScan, but taken from the member of bid; the result
                // page opens with isStop true.
                if(member != null && (birthday = member.getMBirthday()) != null) {
                    startScanTime = Math.max(birthday, 0);
                } else {
                    startScanTime = 0;
                }
                FaceDetectionResultActivity.launchActivity(context, bid, true, clz.getSimpleName(), startScanTime);
            }
        } else {
            InviteFamilyGuideActivity.launchWithId(context, String.valueOf(bid));
        }

    }
}
