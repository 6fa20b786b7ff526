/*
 * Runs the launch screen that decides where a cold start goes. When the user is logged out,
 * creation starts the guide and login flow. That flow can lead to Facebook login, email login,
 * one-key verification or the login page, and a Facebook login may first show an in-place
 * set-password form. When logged in, each resume runs handleLaunchFlow, which shows a server ad
 * with a countdown, a child's birthday page, a launch photo or a blank splash. Each of these ends
 * in routeAfterLogin or proceedWhenReady, which open the password login, upgrade guide, home,
 * recovery or add-baby screen. The static readyLatch, retryCount and lastPrefetchTime are shared
 * across activity instances and with the static routing helpers.
 */
package com.seltanex.soltefen.views.auth.loading;

import com.seltanex.soltefen.network.THDataCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ClipboardHelper;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PrimacyHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.auth.loading.guide.GuideComposables;
import com.seltanex.soltefen.views.auth.loading.guide.GuideViewModel;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.upgrade.UpgradeToFamilyGuideActivity;
import com.seltanex.soltefen.views.my_info.emergency_recovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.views.pig2019.dialog.PrimacyDialog;
import com.soltefen.sentinel.StatisticsManager;
import com.soltefen.th_base.thread.ThreadHelper;

import aiface.AiFaceHelper;

import analytics.EventTracker;

import app.auth.guide.GuideCallback;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;
import app.emotion.EmotionHelper;
import app.imageload.ImageUtils;
import app.imageloader.ImageLoader2;
import app.key.KeyedId;
import app.key.SyncEvent;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import app.misc.EmptyMarker;
import app.misc.FinishLoadingEvent;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import ad.cache.AdHelper;
import invite.InviteCountManager;
import garlalix.LaunchPhotoCache;
import notify.PushManager;
import progress.ProgressDialogs;
import schedulers.ThreadPools;
import visibility.DisplayUtils;
import prefs.PreferenceStore;
import collection.CollectionUtils2;
import config.BuildFlags;
import executor.BackgroundExecutor;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoadingActivity extends SNSBaseActivity {

    /**
     * Retry counter for proceedToMain. It is null until the first retry, then set to 0 and raised
     * by one per retry. Once it is above 3 the launch gives up. That allows five delayed retries
     * (null→0→1→2→3→4) before the sixth call finishes the activity. It is static and is reset
     * when a launch gives up or goes home.
     */
    private static Integer retryCount;

    /**
     * Created with a count of 2 in the static block, once per class load. proceedWhenReady takes
     * one count when it routes onward instead of to the password login, and UserRefreshTask takes
     * the other when it finishes. Since it is never recreated, later launches in the same process
     * find it already at zero, where countDown does nothing.
     */
    public static CountDownLatch readyLatch;

    /** When this class was loaded, i.e. when the cold launch began (TmpBActivity logs the time since). */
    public static long startT;

    /**
     * -1 when the intent has no baby_id extra; it is forwarded to LoginActivity and used as the id
     * for the launch-page event.
     */
    private long babyId;
    private String userId;
    /**
     * Only forwarded to LoginActivity by routeToLogin.
     */
    private String email;

    private final int launchMode = 0;
    /**
     * Set when an EmptyMarker event arrives before both guideView and guideViewModel exist;
     * showGuideView replays the event once they are bound.
     */
    private boolean pendingGuideShow;

    @BindView(R.id.vs_pig_splash)
    ViewStub mPigSplashVS;
    @BindView(R.id.vs_pig_splash_birthday)
    ViewStub mPigSplashBirthdayVS;
    @BindView(R.id.vs_splash)
    ViewStub mSplashVS;
    ViewStub dummyStub;
    @BindView(R.id.vs_pig_ad_splash)
    ViewStub mPigADSplashVS;
    @BindView(R.id.vs_guide)
    ViewStub mGuideVS;
    @BindView(R.id.vs_set_pwd)
    ViewStub setPwdLayoutVS;
    /**
     * Compose host bound in showGuideView; onEvent(EmptyMarker) starts the guide only when this
     * and guideViewModel are both non-null.
     */
    ComposeView guideView;
    private GuideViewModel guideViewModel;
    private GuideCallback guideCallback;
    /**
     * onResume switches the area only when this is false and the host is trusted at resume time.
     * showGuideView stores whether the host was trusted then. So the switch runs only after a
     * guide shown on an untrusted host is resumed on a trusted one. Without the guide this stays
     * true and no switch happens.
     */
    private boolean firstResume = true;

    private ViewGroup adSplashContainer;
    /**
     * Container whose visibility scheduleRoute checks; initViews, showPigSplash and
     * showBirthdayPage each point it at the layout they inflated. scheduleRoute does nothing while
     * it is null.
     */
    private ViewGroup splashContainer;
    private ViewStub blankStub;
    /**
     * Milliseconds scheduleRoute waits before routing; the ad countdown end and both launch paths
     * of handleLaunchFlow set it to 0.
     */
    private long splashDelay = 500;
    /**
     * Cleared on the mainland trusted-host guide path; routeToLogin shows and hides its progress
     * dialog only while this is true.
     */
    private boolean progressEnabled = true;
    /**
     * Three states: null before the flow decides, FALSE while the logged-in upgraded-family splash
     * shows, TRUE once proceedWhenReady passes its token check. onBackPressed allows leaving on
     * null or TRUE.
     */
    private Boolean readyToExit;
    /**
     * Set on the first routeAfterLogin call and never cleared. The skip button, countdown end, ad
     * click and scheduleRoute can all fire, but only the first call routes.
     */
    private boolean launchInProgress = false;
    /**
     * The one-second ad ticker; handleLaunchFlow cancels an earlier one before starting another,
     * and onDestroy cancels it.
     */
    private Subscription adCountdown;

    private LinearLayout setPwdLayout;
    private EditText passwordEdit, confirmPasswordEdit;
    private TextView confirmButton;
    /**
     * Enables confirm when the first field has more than 5 characters and both fields have equal
     * length. For example, "abcdef" and "abcdeg" enable the button, because the content comparison
     * is left to passwordsMatch, which then rejects the pair in resetPassword.
     */
    private final TextLengthWatcher passwordWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            if(passwordEdit == null || confirmPasswordEdit == null)
                return;

            passwordEdit.removeTextChangedListener(passwordWatcher);
            confirmPasswordEdit.removeTextChangedListener(passwordWatcher);

            String str1 = passwordEdit.getText().toString();
            String str2 = confirmPasswordEdit.getText().toString();
            confirmButton.setEnabled(str1.length() > 5 && str1.length() == str2.length());

            passwordEdit.addTextChangedListener(passwordWatcher);
            confirmPasswordEdit.addTextChangedListener(passwordWatcher);
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_loading_layout;
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        babyId = getIntent().getLongExtra("baby_id", -1);
        userId = getIntent().getStringExtra("user_id");
        email = getIntent().getStringExtra("email");

        // A supplied baby becomes the current one, and other subscribers get a KeyedId that pairs
        // it with the user_id extra.
        if(babyId != -1) {
            BabyCache.getInstance().setCurrentBaby(babyId);
            EventBus.getDefault().post(new KeyedId(babyId, getIntent().getStringExtra("user_id")));
        }
    }

    private void initViews() {
        // Making the stub visible inflates it, so the containers and stubs inside its layout can
        // only be found after this line.
        mSplashVS.setVisibility(View.VISIBLE);
        splashContainer = findViewById(R.id.splash_container);
        blankStub = findViewById(R.id.vs_blank);
        dummyStub = findViewById(R.id.vs_dummy);
    }

    private void initLoginHelper() {
        ConvertReporter.init(this, this);
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
    }

    @Override
    public void loadDataOnCreate() {
        // Full-screen bars must be set before the splash layouts appear, because
        // showSetPasswordView pads for the status bar drawn over content.
        ImmersionBar.with(this)
                .fullScreen(true)
                .transparentNavigationBar()
                .init();

        // Needed for the FinishLoadingEvent and EmptyMarker handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initStartup();
    }

    /**
     * Throttled across instances by the static timestamp. Calls at t=0 ms and t=3000 ms start one
     * refresh, and a call at t=6000 ms starts another. The refresh itself runs as a
     * UserRefreshTask on the background executor.
     */
    public static void refreshUserAuth() {
        if(System.currentTimeMillis() - lastPrefetchTime < 5000) {
            return;
        }
        lastPrefetchTime = System.currentTimeMillis();
        BackgroundExecutor.getInstance().execute(new LoadingActivity.UserRefreshTask());
    }

    /**
     * Zero lets the first call through, since the current time is far above 5000 ms.
     */
    private static long lastPrefetchTime = 0;

    /**
     * Called from onResume with (null, true) when an auth token exists, and after Facebook login
     * or password reset with the login helper and false. The ad path is checked first and returns
     * on its own. Otherwise the upgraded-family flag picks between the birthday, emotion or photo
     * splash and the blank splash.
     */
    private void handleLaunchFlow(LoginLogicHelper loginLogicHelper, boolean isLoggedIn) {
        //如果已经登陆
        if(isLoggedIn) {
            refreshUserAuth();
        }
        //服务器的广告
        final ADModel.Info info = AdHelper.getAdInfo(this, "ad_screen");
        if (info != null) {
            EventTracker.trackFailureReasons("ad_show", info.getPosition(), info.getPath());
            // Inflates the ad stub, so the ad container, app-info panel, image and count view can
            // only be looked up after it.
            mPigADSplashVS.setVisibility(View.VISIBLE);
            adSplashContainer = findViewById(R.id.ad_container);
            final View penalContainer = findViewById(R.id.appinfo_penal);
            if (info.isShowAppInfo()) {
                penalContainer.setVisibility(View.VISIBLE);
            } else {
                penalContainer.setVisibility(View.GONE);
            }
            final ImageView iv = findViewById(R.id.iv_ad);
            ImageLoader2.getInstance().displayFile(iv, AdHelper.getAdImageFile(
                    LoadingActivity.this
                    , info.getImage()));

            final TextView countView = findViewById(R.id.count_view);
            // Skip button; the ticker keeps running afterwards, but launchInProgress stops its
            // later routeAfterLogin from routing twice.
            countView.setOnClickListener(v -> {
                //点击后隐藏
                AdHelper.hideAd(null, info, "ad_screen");
                routeAfterLogin();
            });
            final int duration = info.getDuration();
            countView.setText(Global.getFormattedString(R.string.ad_jump_x, duration));

            // onResume can rerun this method on every resume, so an earlier ticker is stopped
            // before a new one is made.
            if (adCountdown != null && !adCountdown.isUnsubscribed()) {
                adCountdown.unsubscribe();
            }
            // Emits 0, 1, 2... with the first value one second after subscribing.
            Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            if (isFinishing()) {
                                unsubscribe();
                                return;
                            }
                            // Seconds left after this tick. With duration 5, ticks 0 to 3 show 4,
                            // 3, 2, 1, and tick 3 (d=1) routes, about four seconds in, so 0 is
                            // never shown. With duration 2 or less, the first tick routes.
                            long d = duration - aLong - 1;
                            countView.setText(Global.getFormattedString(R.string.ad_jump_x, d));
                            if (d <= 1) {
                                AdHelper.hideAd(null, info, "ad_screen");
                                splashDelay = 0;
                                routeAfterLogin();
                                if (!isUnsubscribed()) {
                                    unsubscribe();
                                }
                            }
                        }
                    });
            adCountdown = subscription;

            // Opens the ad target, routes on, and stops the ticker so it cannot hide the ad again.
            iv.setOnClickListener(v -> {
                AdHelper.onAdClick(LoadingActivity.this, null, info, "ad_screen");
                routeAfterLogin();
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            });
            return;
        }

        if (Global.isUpgradedFamily()) {
            // A helper exists only after a login; when it handles navigation itself, this method
            // stops here.
            if (loginLogicHelper != null && loginLogicHelper.processLoginLogicInPigVersion(this)) {
                return;
            }
            splashDelay = 0;

            // a child whose birthday is today gets the birthday page
            if (ServerConfig.isLoggedIn()) {
                // Blocks the back button while one of the splashes below is showing.
                readyToExit = Boolean.FALSE;
                List<IMember> familyMembers = FamilyMemberCache.getInstance().getTimelineMembers();
                IMember birthMember = null;
                // Only entries 1 and 2 of the two date-part arrays are compared. The first family
                // member with a birthday who is the user's own child wins, and a throw ends the
                // scan and keeps whatever was found before it.
                if (!CollectionUtils2.isEmpty(familyMembers)) {
                    try {
                        for (IMember member : familyMembers) {
                            Long bm = member.getMBirthday();
                            if (bm != null && member.isMyChild()) {
                                int[] birthDay = DateUtils2.getDateParts(bm);
                                int[] currentDay = DateUtils2.getDateParts(System.currentTimeMillis());
                                if (birthDay[1] == currentDay[1]
                                        && birthDay[2] == currentDay[2]) {
                                    birthMember = member;
                                    break;
                                }
                            }

                        }
                    } catch (Throwable e) {
                    }
                }
                setupImmersionBar();
                // The emotion hint outranks both the birthday page and the photo splash and routes
                // at once.
                if (EmotionHelper.shouldShowEmotionHint()) {
                    routeAfterLogin();
                } else if (birthMember != null) {
                    showBirthdayPage(birthMember);
                } else {
                    showPigSplash();
                }
            } else {
                // proceedWhenReady itself returns at once when there is no auth token.
                proceedWhenReady();
            }
        } else {
            // Hops through a background scheduler and back to the main thread before showing the
            // blank splash. onError reuses onNext and onCompleted, so the blank stub and
            // proceedWhenReady run either way.
            addRxTask(Single.just(0)
                    .map(integer -> {
                        EmptyResult result = new EmptyResult();
                        return result;
                    })
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<EmptyResult>() {
                        @Override
                        public void onNext(EmptyResult result) {
                            // Inflates the main splash, so blankStub and splashContainer are set
                            // before they are used below.
                            initViews();
                            splashDelay = 0;
                            if (blankStub != null) {
                                blankStub.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onNext(new EmptyResult());
                            onCompleted();
                        }

                        @Override
                        public void onCompleted() {
                            proceedWhenReady();
                        }
                    }));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume && Global.isTrustedServerHost()) {
            // Uses the guide's view model when the guide was set up, otherwise switches
            // ServerConfig directly.
            if (guideViewModel != null) {
                guideViewModel.switchArea(false);
            } else {
                ServerConfig.switchArea(false);
            }

        }
        if(TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            return;
        }

        handleLaunchFlow(null, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A family invitation code copied from the invitation page ("time#...#hut"): kept until
        // login when logged out, joined at once when logged in. The clipboard reads only with focus.
        ClipboardHelper.ClipboardData clip = hasFocus ? ClipboardHelper.getClipboardText(this) : null;
        if (clip != null) {
            ActivityBaseHelper.handleUrl(this, clip.content, clip.timestamp);
        }
    }

    @Override
    public void onLoginResult(AccessToken loginResult, Exception ex) {
        showWaitingUncancelDialog();

        if (loginResult == null || loginResult.isExpired()) {
            hideProgressDialog();
            EventTracker.trackFailureEvent("A_FB_Login_exception", null);
            return;
        }
        UserApi.loginViaOthers(loginResult.getToken()
                , "facebook"
                , loginResult.getExpires().getTime() / 1000
                , PushManager.getToken()
                , getIntent().getStringExtra("invition")
                , createFacebookCallback("facebook"));
    }

    /**
     * Warms up one-key verification. When neither a cached current baby nor a member cache exists,
     * as on a fresh install, it reports the install on a background thread.
     */
    private void checkCachedSession() {
        MobVerifyHelper.INSTANCE.preLogin(this);
        String babyInfo = PreferenceStore.getInstance().getSharedStore().getString("current_baby", null);
        String userInfo = PreferenceStore.getInstance().getSharedStore().getString("MEMBER_CACHE", null);
        if (babyInfo == null && TextUtils.isEmpty(userInfo)) {
            ThreadHelper.runOnBG(LoadingActivity::reportAppInstall);
        }
    }

    /**
     * continueStartup runs from the ServerConfig callback once the server URLs are fetched. It is
     * reached from initGuideFlow when the privacy dialog is skipped, and from the dialog's confirm
     * button.
     */
    private void deferStartup() {
        ServerConfig.fetchServerUrlsAsync(this::continueStartup);
    }

    private void continueStartup() {
        // ConvertReporter is initialised only when the Google Play channel check is false.
        if (!DensityUtils.isGooglePlayChannel()) {
            initLoginHelper();
        }
        checkCachedSession();
    }

    private static void reportAppInstall() {
        // Waits for the server URLs: i=1 and i=2 each sleep 2000 ms, and i=3 breaks. So it waits
        // at most about 4 seconds, then reports whether or not the URLs arrived. Exceptions from
        // the reporting are swallowed.
        int i = 0;
        while (ServerConfig.serverUrls == null) {
            i++;
            if (i < 3) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        try {
            if (com.soltefen.sentinel.Sentinel.getInstance().checkActiveFromApp()) {
                EventTracker.trackUserEvent("app_install");
            }
            StatisticsManager.getInstance().reportAppActive();
        } catch (Exception unused) {
        }
    }

    /**
     * The cached launch photo is cleared after one showing, then routing continues.
     */
    private void onSplashTimeout() {
        LaunchPhotoCache.clearLaunchPhoto();
        proceedWhenReady();
    }

    /**
     * Splits the whole path, not only the file name, on underscores. The path must yield at least
     * three parts, with part 1 as the time text and part 2 as the date part ending in ".jpg".
     */
    private void showLaunchPhoto(String path) {
        final TextView timeTv = findViewById(R.id.iv_time);
        final TextView dateTv = findViewById(R.id.iv_date);
        String[] strings = path.split("_");
        final String time = strings[1];
        String dateStr = strings[2];

        String date = null;
        // "launchV2_" names carry the date as text. Older names carry epoch milliseconds that are
        // formatted here, and a parse failure leaves the date null, so the date view stays empty.
        if (new File(path).getName().startsWith("launchV2_")) {
            date = dateStr.replaceAll("\\.jpg", "");
        } else {
            try {
                date = DateUtils2.formatDate(Long.parseLong(dateStr.replaceAll("\\.jpg", "")));
            } catch (Throwable e) {
            }
        }
        final String dates = date;
        timeTv.setText(time);
        dateTv.setText(dates);

        final ImageView backGround = findViewById(R.id.bg);

        // Starts transparent, then fades in and zooms to 110% over 3000 ms; the timeout below uses
        // the same 3000 so routing follows the end of the animation.
        backGround.setAlpha(0f);
        ImageLoader2.getInstance().displayWithoutMemoryCache(path, (ImageView) findViewById(R.id.bg));
        backGround.animate()
                .alpha(1f)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(3000)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        ThreadHelper.debounce(this::onSplashTimeout, 3000);
    }

    /**
     * Runs on an IO thread (from showPigSplash), so both outcomes are posted back to the UI
     * thread. A missing or non-image path skips the photo and proceeds at once.
     */
    private void loadLaunchPhoto() {
        String path = PreferenceStore.getInstance().getString("LAUNCH_PHOTO_PATH", null);
        if (velvenor.freedom.os.io.MediaFile.isImageMedia(path)) {
            runOnUiThread(() -> showLaunchPhoto(path));
        } else {
            runOnUiThread(this::proceedWhenReady);
        }
    }

    /**
     * Only equal, non-empty passwords are sent; the new password goes as the third argument to
     * updateBabyInfo. Success and error both hide the dialog and continue the launch flow; an
     * error is only logged.
     */
    private void resetPassword(String str1, String str2, LoginLogicHelper loginLogicHelper) {
        if(passwordsMatch(str1, str2)){
            showWaitingUncancelDialog();
            UserApi.updateBabyInfo(null, null, str1, null, "false", new ServerCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    AuthUserModel model = (AuthUserModel) data;
                    handleUserModel(code, model);
                }

                void handleUserModel(int code, AuthUserModel model) {
                    hideProgressDialog();
                    handleLaunchFlow(loginLogicHelper, false);
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    if (error != null) {
                        LogHelper.log("重置密码错误", "resetPWDERROR2:" + error.error);
                    }
                    hideProgressDialog();
                    handleLaunchFlow(loginLogicHelper, false);
                }
            });

        }else{
            ToastUtils.showToastRes(R.string.tip_password_not_same);
        }
    }

    /**
     * Logged-out setup. Guide callbacks map onStart and onSuccess to email login (flag false or
     * true), onFailure to Facebook login and onFinish to routeToLogin.
     */
    private void initGuideFlow() {
        guideViewModel = new ViewModelProvider(this).get(GuideViewModel.class);
        guideCallback = new GuideCallback() {
            @Override
            public void onStart() {
                EventTracker.trackEventWithSource(null, "login_via_email", "region", Global.isTrustedServerHost() ? "cn" : "global");
                LoginWithMailActivity.launch(LoadingActivity.this, false, false);
            }

            @Override
            public void onSuccess() {
                String str = "cn";
                if (!Global.isTrustedServerHost()) {
                    str = "global";
                }
                EventTracker.trackEventWithSource(null, "login_via_email", "region", str);
                LoginWithMailActivity.launch(LoadingActivity.this, true, false);
            }

            @Override
            public void onFailure() {
                EventTracker.trackUserEvent("login_via_facebook");
                loginFacebook();
            }

            @Override
            public void onFinish() {
                EventTracker.trackFailureEvent("register_animation_entry", null);
                routeToLogin();
            }
        };
        // A throw from the privacy check leaves this false, which is treated the same as skipping
        // the dialog.
        boolean showPEditDialog = false;
        try {
            showPEditDialog = !PrimacyHelper.shouldSkipPrimacy();
        } catch (Throwable th) {
        }
        if (!showPEditDialog) {
            deferStartup();
            // Mainland locale on a trusted host: no progress dialogs, no pig splash, and a 1500 ms
            // one-key UI timeout. It returns before the logout, so the guide starts only from a
            // later EmptyMarker event or a pending one.
            if (Global.isChineseMainlandLocale() && Global.isTrustedServerHost()) {
                progressEnabled = false;
                mPigSplashVS.setVisibility(View.GONE);
                MobVerifyHelper.INSTANCE.setShowCustomUITimeout(1500);
                mGuideVS.setVisibility(View.VISIBLE);
                showGuideView();
                return;
            }
        } else {
            PrimacyDialog primacyDialog = createPrimacyDialog();
            primacyDialog.show(getSupportFragmentManager(), "register_page");
        }
        // The remaining cases log out, show the guide and fire EmptyMarker directly. showGuideView
        // has just bound the view, so the guide starts at once.
        Global.logout(this);
        mGuideVS.setVisibility(View.VISIBLE);
        showGuideView();
        onEvent(new EmptyMarker());
    }

    /**
     * Runs at most once per instance. If the login helper takes over navigation the activity
     * finishes; otherwise the static router picks the next screen.
     */
    private void routeAfterLogin() {
        if(launchInProgress)
            return;
        launchInProgress = true;

        if (new LoginLogicHelper().processLoginLogicInPigVersion(this)) {
            finish();
            return;
        }

        routeToNextScreen(this);
    }

    /**
     * Without an auth token nothing happens and the back button keeps its earlier state.
     */
    private void proceedWhenReady() {
        if(TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            return;
        }

        readyToExit = Boolean.TRUE;

        // Example: an account created 4 days ago, with a phone, no password and a trusted host,
        // goes to the password login. The same account at 2 days old takes the normal route, which
        // also counts down readyLatch.
        if (UserSession.getCurrentUser() != null
                && UserSession.getCurrentUser().created_at != null
                && System.currentTimeMillis() - UserSession.getCurrentUser().created_at.getTime() > 259200000L
                && !UserSession.getCurrentUser().havePassword()
                && !TextUtils.isEmpty(UserSession.getCurrentUser().phone)
                && Global.isTrustedServerHost()) {
            // accounts older than 72 hours with a phone but no password
            LoginActivity.startWithInvitation(this, getIntent().getStringExtra("invition"), true);
        } else {
            readyLatch.countDown();
            scheduleRoute();
        }
    }

    /**
     * Static so other screens can reuse it with their own context. isNotUpgradedFamily and
     * !isUpgradedFamily are separate checks: the first opens the upgrade guide, and the second
     * waits for the baby cache in the background before launching.
     */
    public static void routeToNextScreen(Context context) {
        if (Global.isNotUpgradedFamily()) {
            UpgradeToFamilyGuideActivity.start(context);
        } else if (!Global.isUpgradedFamily()) {
            Single.just(context)
                    .map(LoadingActivity::waitForLoginContext)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Context>() {
                        @Override
                        public void onNext(Context obj) {
                            // Null means the activity was destroyed or finishing after the wait,
                            // so nothing is opened.
                            if (obj == null) {
                                return;
                            }

                            proceedLaunch(obj, null, true, "VK1");
                        }
                    });
        } else {
            if (UserSession.getCurrentUser() != null) {
                // From this screen it opens the pig main screen directly and finishes. Any other
                // context goes through proceedToMain, which handles missing babies.
                if (context instanceof LoadingActivity) {
                    Global.openPig2019Main(context);
                    ((LoadingActivity) context).finish();
                } else {
                    LogHelper.log("启动速度日志", "慢慢慢啊:" + context.getClass().getSimpleName());
                    proceedToMain(context, null, true, "VK1");
                }
            }
        }
    }

    /**
     * Runs on a background scheduler. It polls the baby cache once a second with at most five
     * sleeps (waitTime 5 down to 1), so it waits about 5 seconds at most. Then it returns the
     * context, or null if the activity ended meanwhile.
     */
    private static Context waitForLoginContext(Context context) {
        int waitTime = 5;
        while (!BabyCache.getInstance().isLoaded()) {
            if (waitTime <= 0) {
                break;
            }
            waitTime--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
        }
        return context;
    }

    /**
     * Retries and the post-fetch relaunch re-enter proceedToMain through here.
     */
    private static void proceedLaunch(Context context, ProgressDialogs progressDialogs, boolean finishCurrent, String eventName) {
        proceedToMain(context, progressDialogs, finishCurrent, eventName);
    }

    /**
     * Does nothing when logged out. With an upgraded family or cached babies it opens home. When
     * it must finish an activity, home is started from the application context before that
     * activity finishes.
     */
    private static void proceedToMain(final Context context, final ProgressDialogs progressDialogs, final boolean finishCurrent, final String eventName) {
        if (!UserSession.isLoggedIn()) return;
        boolean isActivity = context instanceof Activity;
        if (Global.isUpgradedFamily() || BabyCache.getInstance().hasBabies()) {
            retryCount = null;
            if (isActivity && finishCurrent) {
                Global.openHomeActivity(SolteFenApplication.getInstance2());
                ((Activity) context).finish();
            } else {
                Global.openHomeActivity(context);
            }
        } else {
            // The server count says babies exist but the cache has none. A background fetch stores
            // any babies found and relaunches, which then takes the home branch. Meanwhile the
            // main path below opens recovery or retries.
            final int babyCount = Global.getUserBabyCount();
            if (babyCount > 0) {
                ThreadHelper.runOnIO(new Runnable() {
                    @Override
                    public void run() {
                        Throwable error = null;
                        List babies = null;
                        try {
                            babies = BabyServerFactory.fetchBabyListSync();
                            if (BuildFlags.DEBUG) {
                                // debug builds always report through the error path below
                                throw new NullPointerException();
                            }
                            if (babies.size() > 0) {
                                LogHelper.log("无限循环无法获取babySize", "" + babies.size());
                                BabyCache.getInstance().setBabies(babies, 8);
                                proceedLaunch(context, progressDialogs, finishCurrent, eventName);
                                return;
                            }
                        } catch (Exception e) {
                            error = e;
                        }
                        if (BuildFlags.DEBUG) {
                            ToastUtils.showToastText("數據庫錯誤5" + babyCount + (babies != null ? "" + babies.size() : "-1") + "=" + eventName + error);
                        }
                        LogHelper.log("无限循环无法获取babyEX", babies != null ? "" + babies.size() : "-1" + eventName + error.getMessage());
                    }
                });
                // A loaded cache that still has no babies sends the user to the recovery screen
                // instead of retrying.
                if (BabyCache.getInstance().isLoaded()) {
                    EmergencyRecoveryMainActivity.launch(context, 1201);
                    if (isActivity && finishCurrent) {
                        ((Activity) context).finish();
                    }
                } else {
                    if (retryCount != null && retryCount > 3) {
                        retryCount = null;
                        LogHelper.log("无法进入APP", BabyCache.getInstance().isLoaded() + "=" + BabyCache.getInstance().getBabyCount() + "=" + eventName + babyCount);
                        if (isActivity) {
                            ((Activity) context).finish();
                        }
                    } else {
                        if (retryCount == null) {
                            retryCount = 0;
                        } else {
                            retryCount++;
                        }
                        // Each retry waits 2000 ms, so the five allowed retries span about 10
                        // seconds before the activity gives up.
                        ThreadHelper.debounce(() -> {
                            proceedLaunch(context, progressDialogs, finishCurrent, eventName);
                        }, 2000);
                    }
                }
            } else {
                // No babies on the server either: the user is sent to create one. The optional
                // progress dialog is shown and hidden around the start call.
                if (progressDialogs != null) {
                    progressDialogs.showDataLoadProgressDialog();
                }
                AddBabyNewActivity.start(context);
                if (progressDialogs != null) {
                    progressDialogs.hideProgressDialog();
                }
                if (isActivity && finishCurrent) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * routeNow and routeDelayed both end in routeAfterLogin; they are separate method references
     * for the immediate and the delayed case in scheduleRoute.
     */
    private void routeNow() {
        routeAfterLogin();
    }

    private void routeDelayed() {
        routeAfterLogin();
    }

    /**
     * A null container returns without routing. A hidden splash routes at once. A zero delay posts
     * to the UI thread, and otherwise routing waits splashDelay ms (500 unless a launch path
     * cleared it).
     */
    private void scheduleRoute() {
        if (splashContainer == null) {
            return;
        }
        if (splashContainer.getVisibility() != View.VISIBLE) {
            routeAfterLogin();
        } else if (splashDelay <= 0) {
            runOnUiThread(this::routeNow);
        } else {
            ThreadHelper.debounce(this::routeDelayed, (int) splashDelay);
        }
    }

    /**
     * Binds the Compose guide to the view model and callbacks, and on the Google Play channel
     * switches the area with false. It records the host state for onResume and replays an
     * EmptyMarker that arrived early.
     */
    private void showGuideView() {
        EventTracker.trackEvent(babyId, "login_launch_page");
        guideView = (ComposeView) findViewById(R.id.guide_view);
        GuideComposables.setup(guideView, guideViewModel, guideCallback);
        if (DensityUtils.isGooglePlayChannel()) {
            guideViewModel.switchArea(false);
        }
        firstResume = Global.isTrustedServerHost();
        if (pendingGuideShow) {
            onEvent(new EmptyMarker());
        }
    }

    /**
     * When one-key verification is supported, success finishes this screen. Failure opens
     * LoginActivity with the baby id, email and invitation, except for error code -20210902, which
     * leaves this screen open. Without verification LoginActivity opens directly.
     */
    private void routeToLogin() {
        MobVerifyHelper ma = MobVerifyHelper.INSTANCE;
        if (ma.isSupportVerify()) {
            if (progressEnabled) {
                showDataLoadProgressDialog();
            }
            ma.showCustomUI(this, false, new THDataCallback<Object>() {
                @Override
                public void dataLoadSuccess(int code, Object data) {
                    if (progressEnabled) {
                        hideProgressDialog();
                    }
                    finish();
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    if (progressEnabled) {
                        hideProgressDialog();
                    }
                    if (errorCode != -20210902) {
                        Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                        intent.putExtra("baby_id", babyId);
                        intent.putExtra("email", email);
                        intent.putExtra("invition", getIntent().getStringExtra("invition"));
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("email", email);
            intent.putExtra("invition", getIntent().getStringExtra("invition"));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Wraps the login helper's server callback. On success it goes to the bind-phone login, the
     * set-password form or the launch flow, in that order of checks. logDefault handles failure by
     * hiding the dialog and logging.
     */
    private ServerCallback createFacebookCallback(String facebook) {
        return new LoginLogicHelper().getLoginProcessCallback(this, facebook, new EventLogger() {
            @Override
            public void logEvent(Object helper, Object[] objects) {
                LoginLogicHelper loginLogicHelper = (LoginLogicHelper) helper;
                handleLoginSuccess(loginLogicHelper, objects);
            }

            void handleLoginSuccess(LoginLogicHelper loginLogicHelper, Object[] objects) {
                EventTracker.trackFailureReasons("oauth_authorized", facebook, loginLogicHelper.isRegister ? "register" : "login");
                MobVerifyHelper.INSTANCE.finishOAuthPage();
                if (loginLogicHelper.toBindPhonePage) {
                    LoginActivity.startWithFromAndOneKey(LoadingActivity.this, loginLogicHelper.loginType, true);
                    finish();
                } else if (loginLogicHelper.ifShowSetPasswordView()) {
                    showSetPasswordView(loginLogicHelper);
                } else {
                    handleLaunchFlow(loginLogicHelper, false);
                }
            }

            @Override
            public void logDefault(Object... objects) {
                hideProgressDialog();
                EventTracker.trackFailureReasons("oauth_failed", "facebook", "server_failed");
            }
        });
    }

    /**
     * Inflates the photo splash and hides the birthday one, and only then looks up the container.
     * The photo path is read off the main thread.
     */
    private void showPigSplash() {
        mPigSplashVS.setVisibility(View.VISIBLE);
        mPigSplashBirthdayVS.setVisibility(View.GONE);
        splashContainer = findViewById(R.id.splash_container);
        ThreadHelper.runOnIO(() -> {
            loadLaunchPhoto();
        });
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is kept and reused; if
     * inflation fails nothing is shown. Top padding equals the status bar height because the
     * screen is full-screen.
     */
    private void showSetPasswordView(LoginLogicHelper loginLogicHelper) {
        if (setPwdLayout == null) {
            try {
                setPwdLayout = (LinearLayout) setPwdLayoutVS.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (setPwdLayout == null) {
            return;
        }
        setPwdLayout.setPadding(0, DisplayUtils.getStatusBarHeight(LoadingActivity.this), 0, 0);
        setPwdLayout.setVisibility(View.VISIBLE);

        passwordEdit = setPwdLayout.findViewById(R.id.etSetPwd);
        confirmPasswordEdit = setPwdLayout.findViewById(R.id.etConfirmPwd);
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmPasswordEdit.addTextChangedListener(passwordWatcher);
        confirmButton = setPwdLayout.findViewById(R.id.tvConfirmPwd);
        // The click reads both fields at click time and passes on the helper given to this call.
        confirmButton.setOnClickListener(v -> {
            resetPassword(passwordEdit.getText().toString(), confirmPasswordEdit.getText().toString(), loginLogicHelper);
        });
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();

        showSoftInput();
    }

    /**
     * Points splashContainer at the birthday layout so scheduleRoute checks the page that is
     * actually showing. The page moves on after 3000 ms.
     */
    private void showBirthdayPage(IMember member) {
        mPigSplashVS.setVisibility(View.GONE);
        mPigSplashBirthdayVS.setVisibility(View.VISIBLE);
        splashContainer = findViewById(R.id.birthday_splash_container);
        final ImageView avatar = findViewById(R.id.iv_birthday_avatar);
        if (TextUtils.isEmpty(member.getMAvatar())) {
            avatar.setImageResource(R.drawable.not_login_breeno);
        } else {
            ImageLoader2.getInstance().displayDefault(member.getMAvatar(), avatar);
        }
        ((TextView) this.findViewById(R.id.tv_birthday_name)).setText(member.getMName());
        ((TextView) this.findViewById(R.id.birthday_age)).setText(member.getMDisplayBirthdayAge());
        ThreadHelper.debounce(this::proceedWhenReady, 3000);
    }

    /**
     * Request codes 100 and 101 finish this screen on success. For 140, a failed result or an
     * empty key_name extra shows a join-failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
            case 101:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 140:
                if (resultCode != RESULT_OK || !hasAccountKey(data.getStringExtra("key_name"))) {
                    ToastUtils.showToastText(Global.getStringResource(R.string.join_fail) + ":AccountClaimFail");
                }
                break;
        }
    }

    private boolean hasAccountKey(String accountKey) {
        return !TextUtils.isEmpty(accountKey);
    }

    /**
     * Case matters, so "Abcdef" and "abcdef" do not match. Null or empty input never
     * matches.
     */
    private boolean passwordsMatch(String password, String password2) {
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2) && password.equals(password2);
    }

    /**
     * Back is ignored while readyToExit is FALSE, that is while the logged-in splash shows; a
     * successful exit is logged.
     */
    @Override
    public void onBackPressed() {
        if(readyToExit == null || readyToExit) {
            super.onBackPressed();
            EventTracker.trackUserEvent("login_launch_page_quit");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishLoadingEvent finishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarker event) {
        if (guideView != null && guideViewModel != null) {
            guideViewModel.startGuide();
        } else {
            pendingGuideShow = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncEvent syncEvent) {
    }

    /**
     * Refusing the privacy terms closes the app screen; confirming starts the deferred startup
     * that the dialog had held back.
     */
    private PrimacyDialog createPrimacyDialog() {
        PrimacyDialog primacyDialog = new PrimacyDialog();
        primacyDialog.setListener(new PrimacyDialog.PrimacyActionListener() {
            @Override
            public void onRefuse() {
                finish();
            }

            @Override
            public void onConfirm() {
                deferStartup();
            }
        });
        return primacyDialog;
    }

    private void setupImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    /**
     * Only the logged-out path acts here; the logged-in launch flow starts from onResume, which
     * follows creation. Copywriting text is fetched on an IO thread in both cases.
     */
    private void initStartup() {
        if (!ServerConfig.isLoggedIn()) {
            initGuideFlow();
        } else if (!DensityUtils.isGooglePlayChannel()) {
            ThreadHelper.runOnIO(this::initLoginHelper);
        }
        ThreadHelper.runOnIO(ServerApi::getCopywritings);
    }

    static {
        // Runs once per class load, so the latch count and start time belong to the process, not
        // to one activity instance.
        readyLatch = new CountDownLatch(2);
        startT = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Detaches the watcher from both fields, stops the ad ticker, and after the base teardown
        // unregisters from EventBus and releases the verify helper.
        if(passwordWatcher != null) {
            if(passwordEdit != null)
                passwordEdit.removeTextChangedListener(passwordWatcher);
            if(confirmPasswordEdit != null)
                confirmPasswordEdit.removeTextChangedListener(passwordWatcher);
        }

        if (adCountdown != null && !adCountdown.isUnsubscribed()) {
            adCountdown.unsubscribe();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MobVerifyHelper.INSTANCE.release();
    }

    /**
     * Value emitted by the Single in handleLaunchFlow's non-upgraded path; the subscriber reads
     * none of its fields.
     */
    class EmptyResult {
        int count = 0;
    }

    /**
     * Runs synchronously on the background executor. It saves the login time first, then fetches
     * the auth user with the push token. A user in the reply updates the invite count, per-user
     * flags and AI settings, and the share-icon config is fetched when missing or updatable.
     */
    public static class UserRefreshTask implements Runnable {

        @Override
        public void run() {
            Global.saveLastLoginTime(System.currentTimeMillis());
            AuthUserModel authUserModel = UserApi.fetchAuthUser(PushManager.getToken());
            if (authUserModel != null && authUserModel.user != null) {
                InviteCountManager.getInstance().saveInviteCount(authUserModel.invite_count);

                PreferenceStore m = PreferenceStore.getInstance();
                // Both keys end with the user id, so each account keeps its own invite flag and
                // refresh time.
                m.putBoolean("has_invite_for_register" + UserSession.getUserId(),
                        authUserModel.invite_count > 0);
                PreferenceStore m2 = PreferenceStore.getInstance();
                m2.putLong("USER_AUTH_UPDATE" + UserSession.getUserId(),
                        System.currentTimeMillis());

                AiFaceHelper.setAiEnabledFromServer(authUserModel.ai);
                AiFaceHelper.setAiEntryEnabledFromServer(authUserModel.ai_entry);
                AiFaceHelper.setAvatarFromServer(authUserModel.ai_avatar);
            }
            if (Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()) {
                UserApi.fetchNewsList().subscribe(new SimpleSubscriber<ShareIconListModel>() {
                    @Override
                    public void onNext(ShareIconListModel shareIconListModel) {
                        Global.saveShareIconConfig(shareIconListModel);
                    }
                });
            }
            // Counts down even when the fetch returned no user, so the latch does not depend on a
            // successful refresh.
            readyLatch.countDown();
        }
    }
}
