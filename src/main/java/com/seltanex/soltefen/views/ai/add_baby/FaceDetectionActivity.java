/*
 * Runs the AI face-scan step for one baby and hands the chosen faces on to the next screen. The
 * static entry point decides whether to open this screen, to open the avatar-improvement screen
 * straight away, or to open FaceDetectionResultActivity directly. Once open, the screen asks for
 * photo-storage permission and then, on Android 10 and later, media-location permission. It then
 * animates into the scanning state and starts the AI library's scan, listening through
 * faceScanListener. Baby faces collected in babyFaces feed the radar view and the progress text. A
 * one-second timer counts down before stopping is allowed, and countdownSeconds, canStop,
 * scanTimer and babyFaces are shared between the timer ticks, the observer callbacks and the
 * buttons.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import app.babies.FamilyMemberCache;
import app.media.url.ImageLoader2;
import aiface.AiFaceHelper;
import analytics.EventTracker;
import aiscan.AiObserver;
import prefs.PreferenceStore;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.create.views.ImproveBabyAvatarAfterAiActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scan_radar.ScanFaceRadarView;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both finishing helpers at the end of the class start the avatar-improvement screen only when
 * fromClassName names one of the two add-baby screens; every other caller just returns.
 */
public class FaceDetectionActivity extends BaseActivityV2 {

    /**
     * Read from the "baby_id" extra and set to -1 when that extra is missing.
     */
    public long babyId;
    /**
     * Simple class name of the launching screen, taken from the "from" extra; compared by string
     * with the two add-baby screen names to choose routing for back, skip and finish.
     */
    private String fromClassName;
    @BindView(R.id.btn_next)
    PressTextView mNextBtn;
    @BindView(R.id.btn_upload)
    PressTextView mManuallyUploadBtn;

    /**
     * Picks one of three routes. Example: with AI not available and fromClass AddBabyNewActivity,
     * the avatar screen opens with an empty face list and the register flag false. With AI
     * available and one of the two add-baby classes, this screen opens. Any other class goes
     * straight to the result screen.
     */
    public static void startForBaby(final Context context, long babyId, final Class fromClass) {
        // Both conditions must hold: isCoreBusy() must return true and the server flag must be on.
        boolean aiSupported = SolteFenAI.getInstance().isCoreBusy() && AiFaceHelper.isAiEnabledFromServer();
        if (!aiSupported) {
            // When AI is unavailable and the caller is any other class, nothing is started.
            if (AddBabyForRegisterActivity.class == fromClass || AddBabyNewActivity.class == fromClass) {
                ImproveBabyAvatarAfterAiActivity.Companion.start(context, babyId, Collections.emptyList(), AddBabyForRegisterActivity.class == fromClass);
            }
            return;
        }

        if (AddBabyForRegisterActivity.class == fromClass || AddBabyNewActivity.class == fromClass) {
            Intent intent = new Intent(context, FaceDetectionActivity.class);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("from", fromClass.getSimpleName());
            // Only an Activity can receive the 1001 result, so any other Context gets a plain
            // start with no result delivered back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1001);
            } else {
                context.startActivity(intent);
            }
        } else {
            // minTime is the member's birthday clamped to at least 0. For example, a missing
            // member or birthday gives 0, and a negative birthday also becomes 0.
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            Long birthday = member != null ? member.getMBirthday() : null;
            long minTime = 0;
            if (birthday != null) {
                minTime = birthday;
                minTime = Math.max(minTime, 0);
            }
            FaceDetectionResultActivity.start2(context, babyId, true, fromClass.getSimpleName(), minTime);
        }
    }

    @BindView(R.id.advance_layout)
    ViewGroup mRoot;
    private View permissionStubView;
    @BindView(R.id.btn_skip)
    PressTextView mSkipBtn;
    @BindView(R.id.btn_stop)
    PressTextView mStopBtn;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;

    /**
     * Acts only under a Chinese-mainland locale and does nothing elsewhere. The inflated view is
     * cached because a ViewStub can be inflated only once.
     */
    private void showPermissionStub(boolean show) {
        if (Global.isChineseMainlandLocale()) {
            if (permissionStubView == null) {
                permissionStubView = stubPermission.inflate();
            }
            permissionStubView.setVisibility(show ? View.VISIBLE : View.GONE);

            ((TextView)permissionStubView.findViewById(R.id.stub_permission_choose)).setText(R.string.permission_for_selecting_photo_desc);
        }
    }

    @BindView(R.id.scan_face_radarView)
    ScanFaceRadarView scanFaceRadarView;
    @BindView(R.id.layout_scan)
    View layoutScan;
    @BindView(R.id.layout_empty_tip)
    View layoutEmptyTip;
    @BindView(R.id.tv_baby_name)
    TextView mChooseTV;
    @BindView(R.id.iv_baby_avatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.iv_baby_avatar_bg)
    ImageView ivBabyAvatarBg;
    @BindView(R.id.layout_face)
    ViewGroup mChooseRoot;
    @BindView(R.id.rv_content)
    RecyclerView mChooseRV;

    @BindView(R.id.tv_photo6)
    TextView mChooseBtn;

    @BindView(R.id.empty_avatar)
    ImageView emptyAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_main_title)
    TextView mainTitle;
    @BindView(R.id.tv_step1)
    TextView mPg1;

    @BindView(R.id.tv_step2)
    TextView mPg2;

    @BindString(R.string.scanning)
    String faceScanning;
    private HandlerThread handlerThread;

    private IMember member;
    private String memberId;
    private long scanStartTime;

    /**
     * When the request returns false, the explanatory stub is shown while the request is pending.
     * Every callback hides the stub again and logs the permission state. A grant moves on to the
     * location request and then scanning, while either kind of denial calls skip() and leaves the
     * screen.
     */
    private void requestStorageOrSkip() {
        boolean isShowGoSetting = requestReadStoragePermission(new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                requestMediaLocationPermission2();

                showPermissionStub(false);
                logPhotoPermission();
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                skip();
                showPermissionStub(false);
                logPhotoPermission();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                skip();
                showPermissionStub(false);
                logPhotoPermission();
            }
        });
        if (!isShowGoSetting) {
            showPermissionStub(true);
        }
    }

    /**
     * 注册添加宝宝时，记录相册权限状态
     */
    private void logPhotoPermission() {
        if (!AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU // Android 13+ (API 33)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
            EventTracker.trackFailureEvent("register_photo_permission", "granted");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) { // Android 14+
            EventTracker.trackFailureEvent("register_photo_permission", "user_selected");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EventTracker.trackFailureEvent("register_photo_permission", "granted");
        } else {
            EventTracker.trackFailureEvent("register_photo_permission", "denied");
        }
    }

    /**
     * In the two add-baby flows, back leaves through the avatar-improvement screen with an empty
     * face list; any other caller gets normal back handling.
     */
    @OnClick(R.id.btn_back)
    public void back(View v ){
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName)||
                AddBabyNewActivity.class.getSimpleName().equals(fromClassName)){
            // 如果是启动本界面的类名是注册添加宝宝,或者是主页添加宝宝，则覆写用户的返回操作
            EventTracker.trackFailureEvent("A_FaceDet_skip", null);
            finishToImproveAvatar(babyId);
            return;
        }
        super.onBackPressed();
    }

    /**
     * All three outcomes call showScanningUi, so the scan goes ahead whatever the user decides
     * about location. Below Android 10 no request is made at all.
     */
    private void requestMediaLocationPermission2() {
        if (DensityUtils.isAndroid10OrLater()) {
            requestMediaLocationPermission(new BaseActivityV2.PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    showScanningUi();

                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    showScanningUi();
                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    showScanningUi();
                }
            });
        } else {
            showScanningUi();
        }
    }

    /**
     * Hides back and disables stop until the countdown allows it. Views addressed by raw numeric
     * ids fade and shrink with delays from 0 to 650 ms, and two are scaled to 77% after 300 ms
     * over 400 ms.
     */
    private void showScanningUi() {
        btnBack.setVisibility(View.GONE);
        mStopBtn.setEnabled(false);
        mStopBtn.setText(2131954458);
        mPg1.setText(R.string.scanning_label);
        // 依次收起头像周围的装饰视图，再缩小头像
        findViewById(2131361960).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).start();
        findViewById(2131361962).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(150).start();
        findViewById(2131361964).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(200).start();
        findViewById(2131361961).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(500).start();
        findViewById(2131361959).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(600).start();
        findViewById(2131361963).animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(650).start();
        findViewById(2131363411).setVisibility(View.INVISIBLE);
        findViewById(2131363412).setVisibility(View.INVISIBLE);
        findViewById(2131363922).animate().scaleX(0.77f).scaleY(0.77f).setStartDelay(300).setDuration(400).start();
        findViewById(2131363923).animate().scaleX(0.77f).scaleY(0.77f).setStartDelay(300).setDuration(400).start();
        // Clearing the database runs on a background thread, while the radar and the scan itself
        // start through a 1000 ms debounce.
        ThreadHelper.runOnBG(this::startAiScan);
        ThreadHelper.debounce(this::showRadar, 1000);
    }

    /**
     * Only clears the AI database; the scan is started later by startScanning.
     */
    private void startAiScan() {
        SolteFenAI.getInstance().clearDatabase(this);
    }

    /**
     * onProgress posts its view updates with runOnUiThread. Progress events are ignored while
     * isResuming is false; a finish that arrives then is handled in the next onResume.
     */
    private final AiObserver faceScanListener = new AiObserver() {
            // Both lists are emptied when a scan starts, so faces from an earlier run are not
            // kept.
            @Override
            public void onStart() {
                allFaces.clear();
                babyFaces.clear();
            }

            @Override
            public void onProgress(AIFaceEntity face, boolean isBaby, int scannedCount, int photoCount, int faceCount, int totalCount) {
                // Events that arrive while the screen is not resumed are dropped: those faces are
                // neither stored nor counted.
                if (!isResuming) {
                    return;
                }
                allFaces.add(face);
                if (isBaby) {
                    Log.d("H4c", "baby: taken=" + face.getTaken());
                    babyFaces.add(face);
                    runOnUiThread(() -> onBabyFace(face));
                    // canStop becomes true only after the countdown ends with three or fewer baby
                    // faces. From then on, the fourth baby face ends the scan at once.
                    if (canStop && babyFaces.size() > 3) {
                        finishScan(false);
                    }
                }
                // Progress is posted for every reported face, baby or not.
                runOnUiThread(() -> updateProgress(scannedCount, totalCount));
            }

            private void onBabyFace(@NonNull AIFaceEntity face) {
                addFaceToRadar(face.getUriString());
            }

            private void updateProgress(int progress, int total) {
                // Percentage of scanned items. For example, 37 of 200 gives "18.50%".
                mPg1.setText(String.format("%s %.2f%%", Global.getStringResource(R.string.scanning_label), (float) progress / total * 100.0f));
                mPg2.setText(Html.fromHtml(Global.getFormattedString(R.string.babies_found, babyFaces.size())));
            }

            @Override
            public void onStop(int total, int progress, int faceTotal, Set clusters) {
                onScanFinished();
            }

            @Override
            public void onCompleted(int total, int progress, int faceTotal, Set clusters) {
                onScanFinished();
            }

            // If the screen is paused, the finish is only flagged and onResume replays it.
            // Otherwise a still-running countdown is cancelled. No baby faces shows the empty tip,
            // and anything else logs the elapsed whole seconds (12,345 ms becomes "12") and opens
            // the result screen.
            private void onScanFinished() {
                if (!isResuming) {
                    pendingScanFinish = true;
                    return;
                }
                if (countdownSeconds > 0) {
                    scanTimer.cancel();
                    countdownSeconds = 0;
                }
                mPg1.setText(R.string.scan_finished);
                List<AiFaceSelection> selections = new ArrayList<>();
                for (AIFaceEntity e : babyFaces) {
                    selections.add(new AiFaceSelection(e));
                }
                if (selections.isEmpty()) {
                    EventTracker.trackFailureEvent("AI_EMPTY_SHOW", null);
                    layoutEmptyTip.setVisibility(View.VISIBLE);
                    layoutScan.setVisibility(View.GONE);
                    if (scanTimer != null) {
                        scanTimer.cancel();
                    }
                } else {
                    EventTracker.trackEventWithSource(babyId, "ai_finish_time", "time", (System.currentTimeMillis() - scanStartTime) / 1000 + "");
                    finishScan(false);
                }
            }
        };

    /**
     * Runs about a second after it is scheduled, so it checks that the activity still exists
     * before touching views.
     */
    private void showRadar() {
        if (FaceDetectionActivity.this.isDestroyed()) {
            return;
        }
        scanFaceRadarView.setVisibility(View.VISIBLE);
        startScanning();
    }

    /**
     * Null or empty paths are ignored.
     */
    public void addFaceToRadar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        scanFaceRadarView.addPath(path);
    }

    /**
     * Records the scan start time, makes back act as stop, and sets a boolean preference. The
     * timer is created once, so a second call only restarts the scan itself.
     */
    private void startScanning() {
        scanStartTime = System.currentTimeMillis();
        stopOnBackPressed = true;
        scanFaceRadarView.startRadarAnimation();
        PreferenceStore.getInstance().putBoolean("GOOGLE_API_WILL_CRASH", true);

        if (scanTimer == null) {
            scanTimer = new Timer();
            // The first tick runs at once and then one runs every 1000 ms, each posted to the UI
            // thread. Starting from 10, ticks show 9s down to 1s, and the tenth tick, about nine
            // seconds in, either finishes the scan when there are more than three baby faces or
            // enables Stop.
            scanTimer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       ThreadHelper.runOnUI(() -> {
                                           if (FaceDetectionActivity.this.isDestroyed()) {
                                               return;
                                           }
                                           if (countdownSeconds > 1) {
                                               mStopBtn.setText(skipString + "(" + --countdownSeconds + "s)");
                                           } else {
                                               if (babyFaces.size() > 3) {
                                                   mStopBtn.setEnabled(false);
                                                   finishScan(false);
                                               } else {
                                                   canStop = true;
                                                   mStopBtn.setEnabled(true);
                                                   mStopBtn.setText(stopString);
                                               }
                                               scanTimer.cancel();
                                           }
                                           StringBuilder textBuilder = new StringBuilder(faceScanning);
                                           int pos = (int) (countdownSeconds % 4);
                                           for (int i = 0; i < pos; i++) {
                                               textBuilder.append(".");
                                           }
                                       });

                                   }
                               }
                    , 0, 1000);
        }
        // The scan's lower time bound comes from the current member, not the member for babyId. It
        // is clamped to at least 0 and kept in babyBirthday for the result screen.
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        long minTime = 0;
        if (member != null) {
            Long birthday = member.getMBirthday();
            if (birthday != null) {
                minTime = birthday;
            }
        }
        minTime = Math.max(minTime, 0);

        babyBirthday=minTime;
        // The listener is set in the same chained call, just before the scan starts.
        SolteFenAI.getInstance().setListener(faceScanListener).scanFrom(this, minTime);
        EventTracker.trackEvent(babyId, "ai_scan");
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_face_detection;
    }

    @BindString(R.string.skip)
    String skipString;
    @BindString(R.string.stop_and_check)
    String stopString;
    private long babyBirthday;

    /**
     * Keeps the screen on for the whole scan.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        keepScreen();
        Intent intent = getIntent();
        babyId = intent.getLongExtra("baby_id", -1);
        fromClassName = intent.getStringExtra("from");
    }

    /**
     * Stays false until scanning starts, so before then back is ignored in the add-baby flows.
     */
    private boolean stopOnBackPressed = false;
    /**
     * Set when a scan finish arrives while paused; cleared and acted on in onResume.
     */
    private boolean pendingScanFinish = false;

    @Override
    public void initActivityBaseView() {
        // When isCoreBusy() returns true, the library is reset to its default configuration before
        // the UI is set up.
        if (SolteFenAI.getInstance().isCoreBusy()) {
            SolteFenAI.getInstance().configureDefault();
        }
        hideActionBar();

        // Without a member, the default avatar and the generic "this baby" name are used, and
        // memberId stays null.
        member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if (member != null) {
            memberId = member.getMId();
            String avatar = member.getMAvatar();
            if (TextUtils.isEmpty(avatar)) {
                ivBabyAvatar.setImageResource(R.drawable.avatar_default);
            } else {
                ImageLoader2.getInstance().displayRotatedDefault(avatar, ImageLoader2.thumbSize, ivBabyAvatar, null);
            }
            member.showMemberAvatar(emptyAvatar);
        } else {
            ivBabyAvatar.setImageResource(R.drawable.avatar_default);
        }

        String baby_name = member != null ? member.getMDisplayName() : Global.getStringResource(R.string.this_baby);
        if (TextUtils.isEmpty(baby_name)) {
            mainTitle.setText(Global.getStringResource(R.string.start_ai_baby_title));
        } else {
            mainTitle.setText(Global.getFormattedString(R.string.start_ai_baby_title_1, baby_name));
        }
        // showScanningUi later replaces this text once scanning starts.
        mPg1.setText(Global.getFormattedString(R.string.scanning_label1, baby_name));
        WindowInsetsExtKt.applyTopPadding(mRoot);
    }

    /**
     * Becomes true only when the countdown ends with three or fewer baby faces; finishScan sets it
     * back to false.
     */
    private boolean canStop = false;
    /**
     * With a start value of 10, about nine ticks pass before stopping is allowed.
     */
    private int countdownSeconds = 10;
    private Timer scanTimer;
    /**
     * Holds every face reported while resumed; babyFaces holds only those flagged as baby.
     */
    private final ArrayList<AIFaceEntity> allFaces = new ArrayList<>();
    private final ArrayList<AIFaceEntity> babyFaces = new ArrayList<>();

    @Override
    public void loadDataOnCreate() {
        // On the Huawei store channel without permission 112, nothing is requested automatically.
        // Stop is enabled instead, so tapping it triggers the request through stopScanning.
        if (DensityUtils.isHuaweiStoreChannel() && !checkPermission(112)) {
            mStopBtn.setEnabled(true);
        } else {
            requestStorageOrSkip();
        }
    }

    /**
     * Without permission 112 this only asks for it again. Otherwise it cancels the countdown,
     * detaches the observer, resets the library, and then shows the empty tip or the result screen
     * depending on babyFaces.
     */
    @OnClick(R.id.btn_stop)
    public void stopScanning() {
        if (!checkPermission(112)) {
            requestStorageOrSkip();
            return;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        EventTracker.trackEvent(babyId, "ai_stop");
        SolteFenAI.getInstance().setListener(null).configureDefault();
        if (babyFaces.isEmpty()) {
            // 点击之后 未展示出数据

            layoutEmptyTip.setVisibility(View.VISIBLE);
            layoutScan.setVisibility(View.GONE);
        } else {
            finishScan(false);
        }
    }

    /**
     * canStop is cleared so onProgress cannot start another early finish. Counts are logged in
     * buckets as n/10*10+1: 0 or 7 gives 1, and 23 gives 21. The result screen opens after a 100
     * ms debounce.
     */
    private void finishScan(boolean flag) {
        if (isDestroyed()) {
            return;
        }
        canStop = false;
        hideProgressDialog();
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        int scanBabesNum = babyFaces.size();
        int scanTotalFacesNum = allFaces.size();
        EventTracker.trackEventWithSource(babyId, "ai_finish_scan", "count", scanBabesNum / 10 * 10 + 1 + "");
        EventTracker.trackEventWithSource(babyId, "ai_finish_total", "count", scanTotalFacesNum / 10 * 10 + 1 + "");
        ThreadHelper.debounce(() -> openScanResult(flag), 100);
    }

    /**
     * babyBirthday is still 0 if startScanning never ran.
     */
    private void openScanResult(boolean flag) {
        AppState.aiResultShown = true;
        FaceDetectionResultActivity.start2(this, babyId, flag, fromClassName, babyBirthday);
    }

    /**
     * Logs bucketed counts, then finishes with the selected child faces after a 180 ms debounce.
     */
    @OnClick(R.id.btn_next)
    public void next() {
        int scanBabesNum = babyFaces.size();
        int scanTotalFacesNum = allFaces.size();
        EventTracker.trackEventWithSource(babyId, "ai_stop_scan", "count", scanBabesNum / 10 * 10 + 1 + "");
        EventTracker.trackEventWithSource(babyId, "ai_stop_total", "count", scanTotalFacesNum / 10 * 10 + 1 + "");

        ThreadHelper.debounce(this::completeWithChosenFaces, 180);

    }

    /**
     * Reports RESULT_OK to a caller that used startActivityForResult, then passes the faces chosen
     * by AiFaceHelper.selectChildFaces.
     */
    private void completeWithChosenFaces() {
        AppState.enabledFlag = true;
        PreferenceStore.getInstance().putBoolean("tag_switch", false);
        setResult(RESULT_OK);
        finishToImproveAvatarWithPhotos(babyId, AiFaceHelper.selectChildFaces(babyFaces));

    }

    /**
     * The screen is sent on first; the logging after it still runs because finish() does not stop
     * the method.
     */
    @OnClick(R.id.btn_skip)
    public void skip() {
        finishToImproveAvatarWithPhotos(babyId, AiFaceHelper.selectChildFaces(babyFaces));

        int scanBabesNum = babyFaces.size();
        int scanTotalFacesNum = allFaces.size();
        EventTracker.trackEventWithSource(babyId, "ai_stop_skip_scan", "count", scanBabesNum / 10 * 10 + 1 + "");
        EventTracker.trackEventWithSource(babyId, "ai_stop_skip_total", "count", scanTotalFacesNum / 10 * 10 + 1 + "");
        EventTracker.trackEvent(babyId, "ai_skip_choose");
    }

    @OnClick(R.id.btn_upload)
    public void manuallyUpload() {
        EventTracker.trackEvent(babyId, "ai_choose_upload");
        ThreadHelper.debounce(this::openGalleryUpload, 180);

    }

    /**
     * Closes through the avatar screen with an empty list, then opens the local gallery for
     * memberId with source "ai".
     */
    private void openGalleryUpload() {
        setResult(RESULT_OK);
        finishToImproveAvatar(babyId);
        SimplePhotoLocalGridActivity.startWithSource(this, memberId, "ai");
    }

    /**
     * Only request code 1002 is handled here. Result 88 logs skip counts; RESULT_OK logs the
     * bucketed "check_photo_size" extra, or 0 when data is null. Both move on with the selected
     * faces, and any other result code just finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == 88) {
                int scanBabesNum = babyFaces.size();
                int scanTotalFacesNum = allFaces.size();
                EventTracker.trackEventWithSource(babyId, "ai_finish_skip_scan", "count", scanBabesNum / 10 * 10 + 1 + "");
                EventTracker.trackEventWithSource(babyId, "ai_finish_skip_total", "count", scanTotalFacesNum / 10 * 10 + 1 + "");
                finishToImproveAvatarWithPhotos(babyId, AiFaceHelper.selectChildFaces(babyFaces));
            } else if (resultCode == RESULT_OK) {
                int count = data != null ? data.getIntExtra("check_photo_size", 0) / 10 * 10 + 1 : 0;
                EventTracker.trackEventWithSource(babyId, "ai_finish_upload", "count", count + "");
                finishToImproveAvatarWithPhotos(babyId, AiFaceHelper.selectChildFaces(babyFaces));
            }
            finish();
        }
    }

    /**
     * In the add-baby flows, the hardware back key does nothing until scanning starts and then
     * acts like the Stop button.
     */
    @Override
    public void onBackPressed() {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName)||
                AddBabyNewActivity.class.getSimpleName().equals(fromClassName)){
            if (!stopOnBackPressed) {
                return;
            }
            stopScanning();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replays a finish that was deferred while paused. The zero and null arguments are not read by
     * the handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingScanFinish && !isFinishing()) {
            pendingScanFinish = false;
            faceScanListener.onCompleted(0, 0, 0, null);
        }
    }

    /**
     * Cancels the timer and detaches the observer before releasing the radar view, so later
     * library callbacks do not reach this screen.
     */
    @Override
    public void onDestroy() {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        SolteFenAI.getInstance().setListener(null);
        scanFaceRadarView.release();
        scanFaceRadarView=null;
        super.onDestroy();
    }

    /**
     * The second argument tells the avatar screen whether the caller was the register flow. The
     * activity finishes in every case.
     */
    private void finishToImproveAvatarWithPhotos(long babyId, List selectChildFaces) {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName) ||
                AddBabyNewActivity.class.getSimpleName().equals(fromClassName)) {
            ImproveBabyAvatarAfterAiActivity.Companion.start(this, babyId, selectChildFaces, AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName));
        }
        finish();
    }

    /**
     * Same routing as the method above, but always with an empty face list.
     */
    private void finishToImproveAvatar(long babyId) {
        if (AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName) ||
                AddBabyNewActivity.class.getSimpleName().equals(fromClassName)) {
            ImproveBabyAvatarAfterAiActivity.Companion.start(this, babyId, Collections.emptyList(), AddBabyForRegisterActivity.class.getSimpleName().equals(fromClassName));
        }
        finish();
    }

}
