/*
 * Runs the app's entry screen. With no stored auth token it inflates a login guide: an intro pager
 * with indicator dots and login buttons that depend on the server zone. With a token it inflates a
 * splash, optionally after an app-lock screen, and then redirects. The splash kind is chosen off
 * the main thread in a fixed priority: upgrade, a baby's birthday, a stored launch ad, a saved
 * launch photo, then the default. That kind sets how long the splash stays before authLoginHandler
 * fires the redirect. Every third-party login callback funnels into authHandler, which either
 * sends the user to bind an account or starts the same splash path. The static setUserAndRedirect
 * and startHomeActivity pick the next screen (app-lock reset, invitation, add-baby, recovery or
 * home) for any Context.
 */
package com.seltanex.soltefen.loadingAndLogin.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.ad.beans.ADBean;
import com.seltanex.soltefen.ad.database.ADDBA;
import com.seltanex.soltefen.views.auth.loading.adapter.LoginGuideAdapter;
import com.seltanex.soltefen.animation.SwitchZoneAnimation;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.widgets.SwitchPoint;
import com.seltanex.soltefen.events.ADEvent;
import com.seltanex.soltefen.events.AppLockCheckSuccessEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.auth.loading.helper.LoadingVPChangeListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.ShareIconListModel;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.AddBabyActivity;
import com.seltanex.soltefen.views.GuideDialog.SwitchZoneDialog;
import com.seltanex.soltefen.views.LoginActivity;
import com.seltanex.soltefen.views.LoginWithMailActivity;
import com.seltanex.soltefen.views.ProcessInviteFromWebActivity;
import com.seltanex.soltefen.views.SetAppLockActivity;
import com.seltanex.soltefen.views.SignUpActivity;
import com.seltanex.soltefen.views.StartAppLockActivity;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 进入这个页面分以下几种情况：
 * 1、手机内部没有登录数据 -> 显示登录页面
 * 2、上次因为忘记手势密码清除了密码 -> 设置密码
 * 3、用手机内保存的TOKEN自动登录，进入首页
 */
public class LoadingActivity extends SNSBaseActivity implements View.OnClickListener {
    /**
     * Both stubs inflate their layouts only when made visible, so the views looked up in
     * initLoginView, loadGuide and initSplashView exist only after mGuideVS or mSplashVS has been
     * set VISIBLE; those lookups must follow that call.
     */
    @BindView(R.id.loading_guide_VS)
    public ViewStub mGuideVS;
    @BindView(R.id.loading_splash_VS)
    public ViewStub mSplashVS;

    /**
     * Set to "facebook" just before a Facebook login starts and reset to null on every click, then
     * passed with the login statistics in authHandler.
     */
    private String mLoginType;
    private LinearLayout fbLoginBtn;
    private TextView registerBtn;
    private TextView btnOtherLogin;
    private TextView btnSwitchZone;
    private ViewPager viewPager;

    private boolean mIsWechatInstalled = true;
    public static final String NEW_BABY_REQUEST_COUNT = "NEW_BABY_REQUEST_COUNT";
    /**
     * Time of the last background refresh started by loadOtherData; a new refresh is skipped while
     * less than 5000 ms have passed since this stamp.
     */
    private long lastLoadOtherDataTime;
    /**
     * How long the splash stays before the redirect message fires, in milliseconds. loadSplash
     * overwrites it per splash kind (500 default, 1500 photo, 2000 birthday, the ad's length or
     * 4000 for an ad), and toNextStep reads it afterwards.
     */
    private long LAUNCH_SHOW_DELAY = 500;
    /**
     * Stays -1 when the launch intent carried no baby_id; the value is also forwarded to
     * LoginActivity and to the launch-page statistics.
     */
    private long babyId;
    private String email;

    private RelativeLayout defaultLaunchShowRL;
    private RelativeLayout customLaunchShowRL;
    private ImageView customLaunchShowBG;
    private TextView customLaunchShowBirthdayTitle;
    private TextView customLaunchShowAgeTV;
    private TextView customLaunchShowSoltefenTV;
    private ImageView customLaunchShowSoltefenLogo;
    private RelativeLayout adLaunchShowRL;
    private ImageView adLaunchShowIV;
    private TextView adLaunchSkipBtn;
    private LinearLayout launchShowRoot;
    /**
     * Static, so the count of delayed retries in startHomeActivity carries over between calls for
     * as long as the process lives; null means no retry has been scheduled yet.
     */
    private static Integer retryTimes;

    /**
     * Splash kinds chosen in loadSplash, checked in the order upgrade, birthday, ad, photo, with
     * default as the fallback; UPGRADE has no case of its own in the display switch and so is
     * drawn like DEFAULT.
     */
    private final int LAUNCH_SHOW_TYPE_DEFAULT = 0;
    private final int LAUNCH_SHOW_TYPE_BIRTHDAY = 1;
    private final int LAUNCH_SHOW_TYPE_PHOTO = 2;
    private final int LAUNCH_SHOW_TYPE_AD = 3;
    private final int LAUNCH_SHOW_TYPE_UPGRADE = 4;

    /**
     * Pending five-second toast naming the last login type, held so that a click or onDestroy can
     * cancel it before it appears.
     */
    Subscription mLatestLoginSubscription;
    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);

        // A launch carrying baby_id, which is logged as a shortcut launch, switches the current
        // baby before anything loads; without it the current baby is left as it was.
        babyId = getIntent().getLongExtra("baby_id", -1);
        email = getIntent().getStringExtra("email");

        if (babyId != -1) {
            BabyProvider.getInstance().setCurrentBabyId(babyId);
            UmengCommitHelper.onEvent(this, "StartApp_from_shortcut");
        } else {
            UmengCommitHelper.onEvent(this, "StartApp_from_appicon");
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Light status bar icons over the full-screen guide/splash.
        setAppearanceLightStatusBars(false);
        setStatusBarTransparent();

        hideActionBar();
    }

    @Override
    protected void loadDataOnCreate() {
        // 设备进入记录统计
        StatisticsProcesser.getInstance().postLaunchStatistics(false, null, null);
        // Pairs with the unregister in onDestroy and lets AppLockCheckSuccessEvent resume the
        // redirect once the lock screen has been passed.
        EventBus.getDefault().register(this);

        dynamicLoadContent();
    }

    private void dynamicLoadContent() {
        // Only the logged-out case is handled here. An empty token clears cached user data and
        // shows the login guide. A present token is left to onResume, which returns early without
        // a token and otherwise starts the splash.
        String token = THNetworkHelper.getAuthToken();
        if (TextUtils.isEmpty(token)) {
            // 未登录：清空用户相关缓存，显示登录引导
            Global.logout(LoadingActivity.this);
            loadGuide();
            tipsLatestLoginType();
        }
    }

    private void loadGuide() {
        // Marks the upgrade animation as shown, so the upgrade check at the top of loadSplash's
        // priority list is not picked after logging in from this guide.
        UpgradeAnimationActivity.setUpgradeAnimationShowed();

        mGuideVS.setVisibility(View.VISIBLE);
        // init login view
        initLoginView();
        // init guide view
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new LoginGuideAdapter(getSupportFragmentManager()));
        // The listener keeps the indicator dots in step with the pager; refreshSwitchPoint draws
        // the starting state before any swipe happens.
        LoadingVPChangeListener loadingVPChangeListener = new LoadingVPChangeListener(viewPager, (SwitchPoint) findViewById(R.id.switchPoint));
        viewPager.addOnPageChangeListener(loadingVPChangeListener);
        loadingVPChangeListener.refreshSwitchPoint();
    }

    private void loadSplash() {
        // Starts the throttled background refresh first, so token renewal and config downloads run
        // while the splash is on screen.
        loadOtherData();

        addRxTask(Single.just(0).map(new Func1<Integer, LaunchShowTypeBean>() {
            @Override
            public LaunchShowTypeBean call(Integer integer) {
                LaunchShowTypeBean bean = new LaunchShowTypeBean();

                // Returns before the metadata read, so an upgrade bean always keeps showMarketLogo
                // false.
                if(!Global.hasAppLock() && !UpgradeAnimationActivity.getUpgradeAnimationShowed()){
                    bean.type = LAUNCH_SHOW_TYPE_UPGRADE;
                    return bean;
                }

                try {
                    // The SHOW_SPLASH_SCREEN manifest meta-data flag decides whether store logos
                    // appear at the splash bottom; a missing meta-data bundle or lookup failure
                    // leaves it false.
                    ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if(info.metaData != null) {
                        bean.showMarketLogo = info.metaData.getBoolean("SHOW_SPLASH_SCREEN");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // A baby matches when fields 1 and 2 of its birth date equal today's, whatever
                // field 0 holds. The first match in collection order wins, and its display name
                // becomes the splash title.
                int todayDate[] = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                Collection<Baby> babies = BabyProvider.getInstance().getBabies();
                //生日优先
                if (babies != null) {
                    int birthday[];
                    for (Baby baby : babies) {
                        birthday = DateHelper.getDateByYMDHMS(baby.getBirthday().getTime());
                        if (todayDate[1] == birthday[1] && todayDate[2] == birthday[2]) {
                            String askSet = baby.getDisplayName();
                            int thisYear = todayDate[0];
                            int birthYear = birthday[0];
                            bean.type = LAUNCH_SHOW_TYPE_BIRTHDAY;
                            bean.info = askSet;
                            return bean;
                        }
                    }
                }

                //广告优先级次高
                ADBean adBean = new ADDBA().hasLaunchAD();
                // Reached only when no birthday matched; a null from the local ad store means no
                // launch ad is due and the photo check follows.
                if(adBean != null){
                    bean.type = LAUNCH_SHOW_TYPE_AD;
                    bean.adBean = adBean;
                    return bean;
                }

                //最后是启动图片(启动图片必须在登录后才可显示)
                // Saved by LaunchImageHelper.saveLaunchImage under the user key LAUNCH_PHOTO_PATH.
                String sharePhotoPath = com.soltefen.thcommon.SoltefenKVProvider.getInstance().getUserKVString("LAUNCH_PHOTO_PATH", null);
                // A saved launch photo is used only when its path is set, the file exists, holds
                // at least 10 bytes and a token is still present. Any miss leaves the bean at
                // DEFAULT.
                if (!TextUtils.isEmpty(sharePhotoPath)) {
                    File file = new File(sharePhotoPath);
                    if (file.exists() && file.length() >= 10) {
                        if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())){
                            bean.type = LAUNCH_SHOW_TYPE_PHOTO;
                            bean.photoPath = sharePhotoPath;
                            bean.info = launchImageContent(sharePhotoPath);
                            return bean;
                        }
                    }
                }

                //处理都错了就用默认的
                return bean;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<LaunchShowTypeBean>() {
            @Override
            public void onError(Throwable e) {
                // Any failure in the choice falls back to a default bean and still runs
                // onCompleted, so the redirect still happens.
                onNext(new LaunchShowTypeBean());
                onCompleted();
            }

            @Override
            public void onNext(LaunchShowTypeBean bean) {
                // Inflates the splash stub and fills the view fields; every branch below depends
                // on them being set.
                initSplashView();
                if(bean.showMarketLogo) {
                    findViewById(R.id.splash_screen_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.splash_screen_2).setVisibility(View.VISIBLE);
                    // The channel name picks one of four store-specific logos for the second slot;
                    // any other channel keeps the layout's own image.
                    if("tecentstore".equals(DeviceUtils.getAppChannel())){
                        ((ImageView)findViewById(R.id.splash_screen_2)).setImageResource(R.drawable.tencent_logo);
                    }else if("huaweistore".equals(DeviceUtils.getAppChannel())){
                        ((ImageView)findViewById(R.id.splash_screen_2)).setImageResource(R.drawable.huawei_logo);
                    }else if("mistore".equals(DeviceUtils.getAppChannel())){
                        ((ImageView)findViewById(R.id.splash_screen_2)).setImageResource(R.drawable.xiaomi_logo);
                    }else if("store360".equals(DeviceUtils.getAppChannel())){
                        ((ImageView)findViewById(R.id.splash_screen_2)).setImageResource(R.drawable.logo_360);
                    }
                }else{
                    findViewById(R.id.splash_screen_1).setVisibility(View.GONE);
                    findViewById(R.id.splash_screen_2).setVisibility(View.GONE);
                }

                findViewById(R.id.loading_splash_bottom_shadow).setVisibility(View.VISIBLE);

                switch (bean.type){
                    case LAUNCH_SHOW_TYPE_PHOTO:
                        // Photo splash: 1500 ms, with the caption derived from the file name and a
                        // zoom-in on the background image.
                        LAUNCH_SHOW_DELAY = 1500;
                        ImageLoaderHelper.getInstance().show(bean.photoPath, customLaunchShowBG);
                        customLaunchShowAgeTV.setText(bean.info);
                        adLaunchShowRL.setVisibility(View.GONE);
                        defaultLaunchShowRL.setVisibility(View.GONE);
                        customLaunchShowRL.setVisibility(View.VISIBLE);

                        customLaunchShowBG.startAnimation(AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.bmp_zoom_in));
                        com.seltanex.soltefen.views.auth.loading.helper.LaunchImageHelper.deleteLaunchImage();
                        break;
                    // Also reached by LAUNCH_SHOW_TYPE_UPGRADE, which has no case of its own.
                    default:
                        LAUNCH_SHOW_DELAY = 500;
                        adLaunchShowRL.setVisibility(View.GONE);
                        customLaunchShowRL.setVisibility(View.GONE);
                        defaultLaunchShowRL.setVisibility(View.VISIBLE);
                        break;
                    case LAUNCH_SHOW_TYPE_BIRTHDAY:
                        // Birthday splash: 2000 ms, a fixed birthday image and the baby's name as
                        // title; the age text, logo, app title and bottom shadow are hidden so
                        // only the greeting shows.
                        LAUNCH_SHOW_DELAY = 2000;
                        adLaunchShowRL.setVisibility(View.GONE);
                        defaultLaunchShowRL.setVisibility(View.GONE);
                        customLaunchShowAgeTV.setVisibility(View.GONE);
                        customLaunchShowSoltefenLogo.setVisibility(View.GONE);
                        customLaunchShowSoltefenTV.setVisibility(View.GONE);
                        customLaunchShowBG.setImageResource(R.drawable.image_launch_birthday);
                        customLaunchShowBirthdayTitle.setText(bean.info);
                        customLaunchShowBirthdayTitle.setVisibility(View.VISIBLE);

                        customLaunchShowRL.setVisibility(View.VISIBLE);
                        findViewById(R.id.loading_splash_bottom_shadow).setVisibility(View.GONE);
                        break;
                    case LAUNCH_SHOW_TYPE_AD:
                        // The ad's lasts value is in seconds, e.g. lasts 3 gives 3000 ms. A null
                        // or non-positive value falls back to 4000 ms.
                        if(bean.adBean.lasts != null && bean.adBean.lasts > 0)
                            LAUNCH_SHOW_DELAY = bean.adBean.lasts * 1000;
                        else
                            LAUNCH_SHOW_DELAY = 4000;

                        // Whole seconds for the countdown, e.g. 4000 ms gives 4.
                        final int ad_total_time = (int)(LAUNCH_SHOW_DELAY / 1000);

                        ImageLoaderHelper.getInstance().show(bean.adBean.picture_url, adLaunchShowIV);
                        adLaunchSkipBtn.setText(Global.getString(R.string.ad_skip, ad_total_time));
                        adLaunchSkipBtn.setVisibility(View.VISIBLE);

                        // The skip label starts at the total and drops once per second. take(total
                        // - 1) emits ticks 0 to total-2, so with 4 seconds the label reads 4, 3,
                        // 2, 1 and the redirect fires at 4000 ms. A total of 1 emits no tick.
                        addRxTask(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(ad_total_time - 1)
                                .subscribe(new BaseRxSubscriber<Long>() {
                                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                                    @Override
                                    public void onNext(Long aLong) {
                                        // Ticks that arrive after the activity is destroyed are
                                        // ignored on API 17 and above, where isDestroyed exists.
                                        if(DeviceUtils.isUpAs17() && isDestroyed())
                                            return;

                                        int time_left = (int)(ad_total_time - aLong - 1);
                                        if(time_left > 0)
                                            adLaunchSkipBtn.setText(Global.getString(R.string.ad_skip, time_left));
                                        else
                                            adLaunchSkipBtn.setVisibility(View.GONE);
                                    }
                                }));

                        // The ad's open_url rides on the image's tag so that onClick can read it
                        // back; both the image and the skip button are routed to onClick.
                        adLaunchShowIV.setTag(R.id.listview_tag1, bean.adBean.open_url);
                        adLaunchShowIV.setOnClickListener(LoadingActivity.this);
                        adLaunchSkipBtn.setOnClickListener(LoadingActivity.this);
                        defaultLaunchShowRL.setVisibility(View.GONE);
                        customLaunchShowRL.setVisibility(View.GONE);
                        adLaunchShowRL.setVisibility(View.VISIBLE);
                        UmengCommitHelper.onEvent(LoadingActivity.this, "LAUNCHER_AD");
                        break;
                }
            }

            @Override
            public void onCompleted() {
                // A login that has since been cleared stops here with no redirect. The password
                // rule uses 24*60*60*1000*3 = 259,200,000 ms, which fits in an int. A missing user
                // or creation date skips the rule and goes on to toNextStep.
                if (TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                    return;
                }
                //注册三天后仍未设置密码、且已有手机号的用户，跳转设置密码
                //海外用户不需要设置密码
                if (UserProvider.getUser() != null && UserProvider.getUser().created_at != null
                        && (System.currentTimeMillis() - UserProvider.getUser().created_at.getTime() > 24 * 60 * 60 * 1000 * 3 && !UserProvider.getUser().havePassword() &&
                            !TextUtils.isEmpty(UserProvider.getUser().phone)) && !Global.isOverseaAccount())
                    LoginActivity.launchSetPassword(LoadingActivity.this, getIntent().getStringExtra("invition"), true);
                else
                    toNextStep();
            }
        }));
    }

    private void initSplashView(){
        mSplashVS.setVisibility(View.VISIBLE);

        launchShowRoot = (LinearLayout) findViewById(R.id.loading_launchShow_root);
        defaultLaunchShowRL = (RelativeLayout) findViewById(R.id.layoutLoadingAnimDefault);
        customLaunchShowRL = (RelativeLayout) findViewById(R.id.layoutLoadingAnimCustumise);
        customLaunchShowBG = (ImageView) findViewById(R.id.imgCustmise);
        customLaunchShowBirthdayTitle = (TextView) findViewById(R.id.tvBirthday);
        customLaunchShowAgeTV = (TextView) findViewById(R.id.tvAge);
        customLaunchShowSoltefenTV = (TextView) findViewById(R.id.tvTitle);
        customLaunchShowSoltefenLogo = (ImageView) findViewById(R.id.imgCustmiseLogo);
        adLaunchShowRL = (RelativeLayout) findViewById(R.id.loading_ad_root);
        adLaunchShowIV = (ImageView) findViewById(R.id.loading_ad_iv);
        // Sizes the ad image to the screen width at 9:16, e.g. 1080 px wide gives 1080/9*16 = 1920
        // px tall.
        ViewHelper.setViewWHByFrameLayout(adLaunchShowIV, DeviceUtils.screenWPixels, (int)(DeviceUtils.screenWPixels/9f*16));
        adLaunchSkipBtn = (TextView) findViewById(R.id.loading_ad_skipBtn);
    }

    /**
     * Single entry point for the redirect. The splash timer, the ad click and the lock-check event
     * can all post here, and hasAuthLogin lets only the first message call setUserAndRedirect. The
     * no-argument Handler binds to the looper of the thread that constructs the activity, the main
     * thread.
     */
    Handler authLoginHandler = new Handler() {

        boolean hasAuthLogin = false;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!hasAuthLogin) {
                hasAuthLogin = true;
                setUserAndRedirect(LoadingActivity.this);
            }
        }
    };

    /**
     * load any other data at this time
     */
    private void loadOtherData(){
        // 5秒内不重复加载
        if(System.currentTimeMillis() - lastLoadOtherDataTime < 5 * 1000)
            return;
        // Stamped before submitting, so a second call within five seconds, such as one from a
        // repeated onResume, is dropped even while the first run is still going.
        lastLoadOtherDataTime = System.currentTimeMillis();
        // 后台加载初始化数据
        BackTaskEngine.getInstance().submit(new BackgroundLoadDataRunnable());
    }

    /**
     * A static nested class, so the queued work holds no reference to the activity. It records the
     * login time and renews the token with the push device token. It refreshes the share-icon
     * config only when none is stored or the stored one reports canUpdate, then requests share
     * texts, photo-sync marks, ads and the location update.
     */
    static class BackgroundLoadDataRunnable implements Runnable {

        @Override
        public void run() {
            //刷新token授权
            Global.setLastLoginTime(System.currentTimeMillis());
            UserServerFactory.auth(MiMessageReceiver.diviceToken);
            if(Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()) {
                UserServerFactory.getShareIconConfig().subscribe(new BaseRxSubscriber<ShareIconListModel>() {
                    @Override
                    public void onNext(ShareIconListModel client) {
                        Global.saveShareIconConfig(client);
                    }
                });
            }
            //获取有关于分享的配置
            NormalServerFactory.getSharCopywritings();
            //获取有关于相册同步的配置并上传
            NormalServerFactory.getPhotoSyncMarks();
            NormalServerFactory.uploadPhotoSyncMarks();
            //获取广告信息
            NormalServerFactory.getAD();
            UserServerFactory.updateUserLocationInfo();
        }
    }

    private void toNextStep(){
        // Nothing happens before the splash has been inflated, e.g. when the lock-check event
        // arrives while the login guide is showing.
        if(launchShowRoot == null){
            return;
        }

        // A visible splash waits LAUNCH_SHOW_DELAY before the redirect; otherwise the redirect
        // message is sent at once. Either way authLoginHandler acts only on the first message.
        if(launchShowRoot.getVisibility() == View.VISIBLE){
            launchShowRoot.setOnClickListener(this);
            authLoginHandler.sendEmptyMessageDelayed(0, LAUNCH_SHOW_DELAY);
        }else{
            authLoginHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public int onCreateBase() { return R.layout.loading; }

    @Override
    public void onClick(View v){
        // Any tap cancels the pending last-login-type toast and clears the login type, so only the
        // Facebook branch leaves mLoginType set.
        cancelLatestLoginTips();
        mLoginType = null;

        switch (v.getId()) {
            // Both buttons share one branch. On the mainland server they open the login screen; on
            // the global server they start a Facebook login whose result arrives in onLoginResult.
            case R.id.btn_fb_login:
            case R.id.btn_register:
                if(Global.isMainlandServer()){
                    THStatisticsUtils.recordEvent("login_cn_click_start");
                    gotoLoginEmail();
                }else {
                    mLoginType = "facebook";
                    THStatisticsUtils.recordEvent("login_via_facebook");
                    loginFacebook();
                }
                break;
            case R.id.btn_login:
                gotoLoginEmail();
                break;
            case R.id.loading_ad_iv:
                // The tag holds the ad's open_url. Posting it sticky keeps the event for a
                // subscriber that registers later, and the redirect is sent at once instead of
                // waiting for the timer.
                String url = (String) v.getTag(R.id.listview_tag1);
                UmengCommitHelper.onEvent(this, "LAUNCHER_AD_CLICK");
                if(!TextUtils.isEmpty(url))
                    EventBus.getDefault().postSticky(new ADEvent(url));
                authLoginHandler.sendEmptyMessage(0);
                break;
            case R.id.login_switch_zoneBtn:
                // 切换区域
                SwitchZoneDialog switchZoneDialog = new SwitchZoneDialog();
                switchZoneDialog.setDialogClickListener(new SwitchZoneDialog.DialogClickListener() {
                    @Override
                    public void onOKBtnClick(View view) {
                        new SwitchZoneAnimation(findViewById(R.id.login_guide_root)).setListener(new SwitchZoneAnimation.SwitchZoneAnimListener() {
                            @Override
                            public void onViewNeedChange() {
                                // The new zone is the opposite of the current one. Buttons are
                                // switched to match it before the network adapter is pointed at
                                // that zone.
                                GlobalData.gSwitchToMainland = !Global.isMainlandServer();

                                THStatisticsUtils.recordEvent(null, "login_switch_account_mode", "region", GlobalData.gSwitchToMainland ? "cn" : "global");
                                LoadingActivity.this.switchLoginWithZone(GlobalData.gSwitchToMainland);
                                THNetworkHelper.switchRestAdapterZone(GlobalData.gSwitchToMainland);
                            }
                        }).start(false);
                    }
                });
                switchZoneDialog.show(getSupportFragmentManager());
                break;
        }
    }

    public static void setUserAndRedirect(Context context) {
        // A user who forgot the app lock goes to resetting it (action 14) instead of home;
        // NEW_TASK allows starting from a Context that is not an activity.
        if (getForgotAppLock()) {
            Intent intent = new Intent(context, SetAppLockActivity.class);
            intent.putExtra("action", 14);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // 最多等待5秒，直到宝宝列表加载完成
        Single.just(context).map(context1 -> {
            // Polls on the computation scheduler once a second while the baby list is unloaded, at
            // most five sleeps, so the wait is capped near 5 s. The redirect then runs on the main
            // thread whether or not loading finished.
            int count = 5;
            while(!BabyProvider.getInstance().isLoaded() && count-- > 0){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return context1;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Context>() {
            @Override
            public void onNext(Context context) {
                //没有获取到宝宝列表或宝宝列表为空时进入添加宝宝页

                LoadingActivity.startHomeActivity(context, null, true, true, "VK1");
            }
        });
    }

    /**
     * Shared entry point for choosing the screen after login. A null ATHI simply skips the
     * progress dialog around the add-baby launch.
     */
    public static void startHomeActivity(Context context, ActivitySolteFenInterface ATHI, boolean finishAfterLaunch, boolean needGetSocialNews, String from_where){
        // Without a current user there is no redirect at all.
        if(!UserProvider.hasUser()){
            return;
        }

        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            // A pending invitation in the activity's intent takes priority over every baby check.
            // It opens invitation handling with CLEAR_TOP and the invite code.
            Activity activity = (Activity)context;
            //当前有邀请的情况下，转入处理邀请的界面
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("invition"))) {
                Intent toProcessInviteFromWeb = new Intent(context, ProcessInviteFromWebActivity.class);
                toProcessInviteFromWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toProcessInviteFromWeb.putExtra("invition", activity.getIntent().getStringExtra("invition"));
                context.startActivity(toProcessInviteFromWeb);

                if (isActivity && finishAfterLaunch) {
                    activity.finish();
                }
                return;
            }
        }

        //宝宝列表为空时进入添加宝宝页
        if(!BabyProvider.getInstance().hasAnyBabyOrBuddy()){
            // An empty list with a positive stored baby count means the babies failed to load
            // rather than not existing; a count of zero sends the user to add a baby instead.
            int localBabyCount = Global.getCurrentUserBabyCount();

            if(localBabyCount > 0){
                LogForServer.e("无限循环无法获取baby", BabyProvider.getInstance().isLoaded() + "=" +
                        BabyProvider.getInstance().getBabyCount() + "=" +
                        BabyProvider.getInstance().getBuddyCount() + "=" + localBabyCount);
                // Loaded but still empty leads to recovery with code 1201.
                if(BabyProvider.getInstance().isLoaded()){
                    EmergencyRecoveryMainActivity.launchActivity(context, 1201);
                    if(isActivity && finishAfterLaunch)
                        ((Activity) context).finish();
                }else{
                    // Retries run every 2 s on the UI thread. retryTimes goes null→0, then 1, 2,
                    // 3, 4. The check passes for null and for 0 to 3, so five retries are
                    // scheduled. The sixth empty result logs and finishes the activity.
                    if(retryTimes == null || retryTimes <= 3) {
                        if (retryTimes == null)
                            retryTimes = 0;
                        else
                            ++retryTimes;

                        ThreadHelper.postUIThreadDelayed(() -> {
                            startHomeActivity(context, ATHI, finishAfterLaunch, needGetSocialNews, from_where);
                        }, 2, TimeUnit.SECONDS);
                        return;
                    }

                    LogForServer.e("无法进入APP", BabyProvider.getInstance().isLoaded() + "=" + BabyProvider.getInstance().getBabyCount() + "="
                            + BabyProvider.getInstance().getBuddyCount() + "=" + localBabyCount);
                    if (isActivity)
                        ((Activity) context).finish();
                }
            }else {
                // Add-baby flow. Social news is requested only when needGetSocialNews is set, and
                // the caller finishes only when it is an activity and finishAfterLaunch is set.
                if(ATHI != null)
                    ATHI.showDataLoadProgressDialog();
                if (needGetSocialNews) {
                    NormalServerFactory.getSocialNews(null);
                }
                AddBabyActivity.launchActivity(context, isActivity, isActivity, false, false, "from_register");
                if(ATHI != null)
                    ATHI.hideProgressDialog();
                if (isActivity && finishAfterLaunch)
                    ((Activity) context).finish();
            }
        }else{
            // When the caller is an activity that finishes, home is started from the application
            // context, as the activity closes right after; otherwise the given context starts it.
            if(isActivity && finishAfterLaunch) {
                Global.log4Timeout("TI4OUT-X3:" + from_where);
                Global.startHome(SolteFenApplication.getInstance());
                ((Activity)context).finish();
            }else{
                Global.log4Timeout("TI4OUT-X4:" + context);
                Global.startHome(context);
            }
        }
    }

    @Override
    public void onLoginResult(AccessToken token, Exception exception) {
        // The base also reports a cancelled or failed Facebook login here (null token), so the
        // progress dialog is shown only when there is a usable token to send.
        if (token != null && !token.isExpired()) {
            showDataLoadProgressDialog();
            // The Facebook token's expiry Date is sent as epoch seconds, matching the other
            // providers.
            UserServerFactory.loginWithSNSAccountAuth(token.getToken(), "facebook", token.getExpires().getTime() / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
        }
    }

    @Override
    public void onWeiboLoginSuccess(Oauth2AccessToken token) {
        showDataLoadProgressDialog();
        // The weibo token's expiry time is in milliseconds and is divided down to seconds before
        // sending.
        long expirationDate = token.getExpiresTime();
        UserServerFactory.loginWithSNSAccountAuth(token.getToken(), "weibo", expirationDate / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
    }

    @Override
    public void onQqResult(JSONObject jsonObject) {
        showDataLoadProgressDialog();
        try {
            // expires_in is a lifetime in seconds, so now in seconds is added to send an absolute
            // expiry, e.g. 3600 at now = 1,000,000 gives 1,003,600. A missing field only hides the
            // progress dialog and nothing is sent.
            long _expiresIn = jsonObject.getLong("expires_in");
            UserServerFactory.loginWithSNSAccountAuth(jsonObject.getString("access_token"), "qq_connect", _expiresIn + System.currentTimeMillis() / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
        } catch (JSONException e) {
            hideProgressDialog();
        }
    }

    @Override
    public void onWechatCodeReceived(String code) {
        showDataLoadProgressDialog();
        // Only the code goes to the server on this path, with no expiry or invitation attached.
        UserServerFactory.loginWithWechatAccountAuth(code, authHandler);
    }

    private DataCallback<AuthUserModel> authHandler = new DataCallback<AuthUserModel>() {
        @Override
        public void dataLoadSuccess(AuthUserModel result,
                                    Object... obj) {
            // Counts the login as a new registration when the account was created less than 3
            // minutes (180,000 ms) ago; a missing user or creation date counts as an existing
            // account.
            THStatisticsUtils.userLoginOrRegister(result.user != null && result.user.created_at != null && (System.currentTimeMillis() - result.user.created_at.getTime() < 3 * 60 * 1000), mLoginType);
            hideProgressDialog();
            //需要补充资料的用户，进入首页前先绑定账号
            if (result.replenish && !Global.isOverseaAccount()
                    && (!(result.user != null && "facebook".equalsIgnoreCase(result.user.sign_up_type)))
                    && (result.user == null || TextUtils.isEmpty(result.user.phone))) {
                // Reached only when the server asks to replenish, the account is not oversea, the
                // user did not sign up with Facebook and has no phone; a null user passes both
                // user checks. Any other result continues down the splash path used for a stored
                // token.
                BindAccountActivity.launchActivity(LoadingActivity.this, 0, false, result.can_skip, true, "Login");
                return;
            }

            loadSplash();
        };

        @Override
        public void dataLoadFail(Object... obj) {
            // The first extra is expected to be a RetrofitError. Any other type fails the cast and
            // the catch absorbs it, so only the dialog is hidden.
            hideProgressDialog();
            if (obj != null && obj.length > 0) {
                try {
                    RetrofitError error =(RetrofitError) obj[0];
                    LogForServer.e("第三方登录错误1:", ServerHelper.getContentFromError(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppLockCheckSuccessEvent aEvent) {
        toNextStep();
    }

    /**
     * Counts onResume passes of a logged-in user to decide whether the lock screen still has to be
     * shown.
     */
    private int checkLocked = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())){
            return;
        }


        // The first resume records the launch time and leaves the count at 1. With an app lock,
        // the check below sees 1, bumps it to 2 and shows the lock screen; on the next resume both
        // tests see 2 and 3, so the splash loads. Without a lock, && skips the second increment
        // and the splash loads on the first resume.
        if (checkLocked++ == 0) {
            Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis();
        }

        if (Global.hasAppLock() && checkLocked++ == 1) {
            Global.APP_LOCK_HOLDER.IS_UNLOCKING = true;
            StartAppLockActivity.launchActivity(LoadingActivity.this);
            return;
        }


        loadSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelLatestLoginTips();
        // Drops any pending redirect message, so a delayed splash timer cannot navigate after the
        // activity is gone.
        authLoginHandler.removeCallbacksAndMessages(null);
    }

    public static boolean getForgotAppLock() {
        // The flag is stored per user id, so each user's forgotten-lock state is kept apart.
        return SharedPreferenceProvider.getInstance().getAppSP().getBoolean("APP_LOCK_FORGOT" + UserProvider.getUserId(), false);
    }

    public void gotoLoginEmail() {
        // Both branches finish this screen after starting the next one. The mainland branch also
        // forwards the baby id, email and invitation from the launch intent.
        if(Global.isMainlandServer()){
            THStatisticsUtils.recordEvent(null, "login_via_email", "region", "cn");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("email", email);
            intent.putExtra("invition", getIntent().getStringExtra("invition"));
            startActivity(intent);
            finish();
        }else {
            THStatisticsUtils.recordEvent(null, "login_via_email", "region", "global");
            LoginWithMailActivity.launchActivity(this, true, false);
            finish();
        }
    }

    /**
     * Opens phone sign-up with action 1, passes this class name as the back target along with the
     * invitation, then closes this screen.
     */
    public void signUpWithPhone(){
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("invition", getIntent().getStringExtra("invition"));
        intent.putExtra("back", LoadingActivity.class.getCanonicalName());
        startActivity(intent);
        finish();
    }

    private void initLoginView(){
        THStatisticsUtils.recordEvent(babyId, "login_launch_page");
        fbLoginBtn = (LinearLayout) findViewById(R.id.btn_fb_login);
        fbLoginBtn.setOnClickListener(this);
        registerBtn = (TextView) findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(this);
        btnOtherLogin = (TextView) findViewById(R.id.btn_login);
        btnOtherLogin.setOnClickListener(this);
        btnSwitchZone = (TextView) findViewById(R.id.login_switch_zoneBtn);
        btnSwitchZone.setOnClickListener(this);

        // Google-channel builds start on the non-mainland adapter, and in English the zone switch
        // is hidden with INVISIBLE, which keeps its space in the layout.
        if(DeviceUtils.isGoogleChannel()){
            THNetworkHelper.switchRestAdapterZone(false);
            if(Global.isEnglish())
                btnSwitchZone.setVisibility(View.INVISIBLE);
        }
        // Button visibility follows whichever server is active after the channel adjustment above.
        switchLoginWithZone(Global.isMainlandServer());

        // 获取必要权限，完成后激活app
        requestNecessaryPermission(new PermissionResultListener() {
            // Activation runs whether permission is granted or denied; a denial also shows a
            // location-permission toast. A permanent denial triggers neither.
            @Override
            public void onPermissionGranted(int requestCode) {
                registrationActivated();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                THToast.show(R.string.no_permission_location_content);
                registrationActivated();
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {

            }
        });
    }

    private void registrationActivated() {

        // 激活app
        if (SharedPreferenceProvider.getInstance().getUserSP().getString("current_baby", null) == null) {
            // Runs only while no current baby is stored for the user. The activation request runs
            // on a minor thread, and any exception it throws is swallowed there.
            ThreadHelper.runOnMinorThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StatisticsProcesser.getInstance().requestAppActive();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void switchLoginWithZone(boolean mainlandMode){
        // Mainland mode shows only the register button; global mode shows the Facebook and mail
        // sign-in buttons. The zone button always names the other zone.
        if(mainlandMode){
            fbLoginBtn.setVisibility(View.GONE);
            registerBtn.setVisibility(View.VISIBLE);
            btnOtherLogin.setText(R.string.btn_login);
            btnOtherLogin.setVisibility(View.GONE);
            btnSwitchZone.setText(R.string.switch_to_globe_account);
        }else{
            btnOtherLogin.setText(R.string.btn_signin_mail);
            fbLoginBtn.setVisibility(View.VISIBLE);
            registerBtn.setVisibility(View.GONE);
            btnSwitchZone.setText(R.string.switch_to_mainland_account);
            btnOtherLogin.setVisibility(View.VISIBLE);
        }
    }

    private void tipsLatestLoginType() {
        // Cancels a toast still pending from an earlier call, so only one is queued at a time.
        if(mLatestLoginSubscription != null) {
            mLatestLoginSubscription.unsubscribe();
        }

        String loginType = SharedPreferenceProvider.getInstance().getAppSPString("LATEST_LOGIN_TYPE", null);

        // Waits 5 s on the main thread. Only the stored types email and phone produce a toast; any
        // other value, including null, shows nothing. The field is cleared again on completion or
        // error.
        mLatestLoginSubscription = Observable.just(loginType)
                .delay(5,TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        mLatestLoginSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLatestLoginSubscription = null;
                    }

                    @Override
                    public void onNext(String loginType) {
                        String typeTips = null;
                        if ("email".equals(loginType)) {
                            typeTips = Global.getString(R.string.email);
                        } else if ("phone".equals(loginType)) {
                            typeTips = Global.getString(R.string.mobilePhoneNum);
                        }
                        if(!TextUtils.isEmpty(typeTips)) {
                            THToast.show(Global.getString(R.string.latest_login_type, typeTips));
                        }
                    }
                });

    }

    private void cancelLatestLoginTips() {
        if(mLatestLoginSubscription != null) {
            mLatestLoginSubscription.unsubscribe();
        }
    }

    /**
     * Hands the splash choice from the background step to onNext; a bean left untouched means the
     * default splash with no store logos.
     */
    class LaunchShowTypeBean{
        public int type = LAUNCH_SHOW_TYPE_DEFAULT;
        public String info;
        public String photoPath;
        public ADBean adBean;
        public boolean showMarketLogo;
    }

    /**
     * Caption of the launch photo. LaunchImageHelper names the file "launchV2_<member name>_<age
     * text>.jpg", so the caption is read back from the name: "<member name> <age text>".
     */
    private static String launchImageContent(String path) {
        // Only the file name is parsed; a name without the launchV2_ prefix gives an empty
        // caption.
        String name = new File(path).getName();
        if (!name.startsWith("launchV2_")) {
            return "";
        }
        name = name.substring("launchV2_".length());
        if (name.endsWith(".jpg")) {
            name = name.substring(0, name.length() - ".jpg".length());
        }
        // The first underscore splits member from age, so an age may contain underscores but a
        // member name cannot. E.g. launchV2_Kid_3 months.jpg becomes Kid_3 months and then Kid 3
        // months. With no underscore the whole stem is returned.
        int sep = name.indexOf('_');
        if (sep < 0) {
            return name;
        }
        String member = name.substring(0, sep);
        String age = name.substring(sep + 1);
        // An empty member part, as in launchV2__3 months.jpg, gives the age text alone.
        return TextUtils.isEmpty(member) ? age : member + " " + age;
    }
}
