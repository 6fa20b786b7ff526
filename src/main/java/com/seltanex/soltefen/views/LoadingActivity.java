/*
 * Runs the app's launch screen and sends the user either to a login guide or, once signed in, on
 * to home, baby setup, invitations or recovery. On create it either shows the swipeable login
 * guide, or starts background fetches and picks one launch view off the main thread: a birthday
 * greeting, an ad, a photo or the default. The chosen view sets LAUNCH_SHOW_DELAY, and toNextStep
 * then waits that long, or for a tap, before authLogin runs. authLogin calls hello, then loads
 * babies, then calls setUserAndRedirect, which picks the next screen through startHomeActivity.
 * Social sign-ins go through authHandler into that same redirect.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.ad.beans.ADBean;
import com.seltanex.soltefen.ad.database.ADDBA;
import com.seltanex.soltefen.adapters.LoginGuideAdapter;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.controls.SwitchPoint;
import com.seltanex.soltefen.events.ADEvent;
import com.seltanex.soltefen.events.AppLockCheckSuccessEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.ServerUrls;
import com.seltanex.soltefen.server.model.ShareIconListModel;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LaunchImageHelper;
import com.seltanex.soltefen.views.dealRequest.DealInvitationAfterRegActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.views.login.LoginHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.util.ViewUtils;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.tools.AnimVisibilityController;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoadingActivity extends SNSBaseActivity implements View.OnClickListener {

    /**
     * App-level flag for setUpgradeToV3 and getUpgradeToV3. While it is false, authLogin goes
     * through hello and a baby reload before redirecting.
     */
    private static final String UPGRADE_TO_V3 = "UPGRADE_TO_V3";
    /**
     * App-level flag read by switchUIMode: true only on the first showing of the guide, which then
     * starts on page 0.
     */
    private static final String SHOW_LOG_IN_GUIDE = "show_log_in_guide";
    private static final String SHOW_NEW_CIRCLE_GUIDE = "show_new_circle_guide";

    public static final int ACTION_LOGIN = 1;
    public static final int ADD_BABY_AFTER_REGISTER = 25;
    public static final String NEW_BABY_REQUEST_COUNT = "NEW_BABY_REQUEST_COUNT";
    public static final String NEW_BUDDY_REQUEST_COUNT = "NEW_BUDDY_REQUEST_COUNT";
    /**
     * User-level epoch-millisecond time checked by checkDealInvitationAfterLogin. The default 0
     * counts as more than a day ago.
     */
    public static final String NEW_BUDDY_REQUEST_LATER_TIME = "NEW_BUDDY_REQUEST_LATER_TIME";
    /** User key under which LaunchImageHelper keeps the launch photo's file path. */
    private static final String LAUNCH_PHOTO_PATH = "LAUNCH_PHOTO_PATH";

    private ViewPager viewPager;
    private SwitchPoint switchPoint;
    private LinearLayout launchShowRoot;
    /**
     * Shows and hides launchShowRoot with the loading animation. switchUIMode reads its visibility
     * to skip a change that is already in place.
     */
    private AnimVisibilityController layoutLoadingController;
    /**
     * True between onResume and onPause. The hello callback in loadOtherData applies the locale
     * API only while this holds.
     */
    public boolean isRunning = false;

    /**
     * Milliseconds the launch view stays up before authLogin. checkLaunchShow sets it on the main
     * thread: 2000 for a birthday, 1500 for a photo, the ad's length or 4000 for an ad, and 500 by
     * default.
     */
    private long LAUNCH_SHOW_DELAY = 500;
    private final int LAUNCH_SHOW_TYPE_DEFAULT = 0;
    private final int LAUNCH_SHOW_TYPE_BIRTHDAY = 1;
    private final int LAUNCH_SHOW_TYPE_PHOTO = 2;
    private final int LAUNCH_SHOW_TYPE_AD = 3;
    private RelativeLayout defaultLaunchShowRL;
    private RelativeLayout customLaunchShowRL;
    private ImageView customLaunchShowBG;
    private TextView customLaunchShowBirthdayTitle;
    private ImageView customLaunchShowSoltefenLogo;
    private TextView customLaunchShowAgeTV;
    private TextView customLaunchShowSoltefenTV;
    private RelativeLayout adLaunchShowRL;
    private ImageView adLaunchShowIV;
    private TextView adLaunchSkipBtn;
    /**
     * Counts onResume calls so the launch time is recorded, and the lock screen opened, only on
     * the first resume.
     */
    private int checkLocked = 0;

    /**
     * Baby id from the launching intent, or -1 when none was given. onResume uses it to send a
     * signed-out user to email login.
     */
    private long babyId;
    private String email;

    @Override
    protected void onSessionStateChangeOnFacebook(AccessToken accessToken, Exception exception) {
        // A null or expired token is ignored, so the login guide stays in place. The expiry in
        // milliseconds is sent to the server as epoch seconds.
        if(accessToken != null && !accessToken.isExpired()){
        	switchUIMode(true);
            // The "invition" extra of the launching intent goes along with every social login, so
            // a pending invite survives sign-in.
            UserServerFactory.loginWithSNSAccountAuth(accessToken.getToken(), "facebook", accessToken.getExpires().getTime()/1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
        	LogHelper.v("onSessionStateChangeOnFacebook", "获取到了session"+accessToken.getExpires().toString());
        }
    }

    @Override
    protected void onSessionStateChangeOnWeibo(Oauth2AccessToken accessTokenOnWeibo) {
        long date = accessTokenOnWeibo.getExpiresTime();
        String accessToken = accessTokenOnWeibo.getToken();
        switchUIMode(true);
        UserServerFactory.loginWithSNSAccountAuth(accessToken, "weibo", date / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
    }

    @Override
    protected void onSessionStateChangeOnQQ(JSONObject values) {
    	switchUIMode(true);
    	try {
            long date = values.getLong("expires_in");
            String accessToken = values.getString("access_token");
            // QQ gives expires_in as seconds from now, so it is turned into an absolute time in
            // epoch seconds. For example, 7,776,000 becomes now + 7,776,000. Facebook and Weibo
            // give absolute milliseconds, so those are divided by 1000. A JSON error skips login
            // and brings the login guide back.
            UserServerFactory.loginWithSNSAccountAuth(accessToken, "qq_connect",System.currentTimeMillis() / 1000 + date, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
            LogHelper.v("onSessionStateChangeOnQQ", "authHandler");
        } catch (JSONException e) {
            switchUIMode(false);
        }
    }

    @Override
    protected void onSessionStateChangeOnWechat(String code) {
    	// WeChat gives only a code, and the server trades it for the account. A progress dialog
    	// shows here instead of the loading view that the other sign-ins use.
    	showDataLoadProgressDialog();
        UserServerFactory.loginWithWechatAccountAuth(code, authHandler);
    }


    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		super.getIntentDataInActivityBase(savedInstanceState);

		// An "id" extra may be stored as an int or a long. Bundle.getIntExtra returns the default
		// -1 for a long value, so a -1 result retries the read as a long. Without an "id" extra,
		// "baby_id" is read as a long.
		if(getIntent().hasExtra("id")){
			babyId = getIntent().getIntExtra("id", -1);
			if(babyId == -1){
				babyId = getIntent().getLongExtra("id", -1);
			}
		}else{
			babyId = getIntent().getLongExtra("baby_id", -1);
		}
		email = getIntent().getStringExtra("email");

		// A known baby id means the launch came from a shortcut. That baby becomes current before
		// any later screen reads it, and the analytics event tells the two kinds of start apart.
		if (babyId != -1) {
			BabyProvider.getInstance().setCurrentBabyId(babyId);
			UmengCommitHelper.onEvent(LoadingActivity.this,"StartApp_from_shortcut");
		} else {
			UmengCommitHelper.onEvent(LoadingActivity.this,"StartApp_from_appicon");
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideToolbar();
	}

    @Override
    public int onCreateBase() {
        return R.layout.loading;
    }

    @Override
    protected void initActivityBaseView() {
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        switchPoint = (SwitchPoint)findViewById(R.id.switchPoint);

        launchShowRoot = (LinearLayout)findViewById(R.id.loading_launchShow_root);
        layoutLoadingController = new AnimVisibilityController(launchShowRoot, AnimationUtils.loadAnimation(this, R.anim.loading_anim), null);

        defaultLaunchShowRL = (RelativeLayout)findViewById(R.id.layoutLoadingAnimDefault);
        customLaunchShowRL = (RelativeLayout)findViewById(R.id.layoutLoadingAnimCustumise);
        customLaunchShowBG = (ImageView) findViewById(R.id.imgCustmise);
        customLaunchShowBirthdayTitle = (TextView) findViewById(R.id.tvBirthday);
        customLaunchShowAgeTV = (TextView)findViewById(R.id.tvAge);
        customLaunchShowSoltefenTV = (TextView) findViewById(R.id.tvTitle);
        customLaunchShowSoltefenLogo = (ImageView) findViewById(R.id.imgCustmiseLogo);
        adLaunchShowRL = (RelativeLayout)findViewById(R.id.loading_ad_root);
        adLaunchShowIV = (ImageView)findViewById(R.id.loading_ad_iv);
        // The ad image fills the width at a 9:16 ratio. A width of 1080 gives 1080 / 9 × 16 = 1920
        // pixels of height.
        ViewUtils.setViewWH(adLaunchShowIV, DeviceUtils.screenWPixels, (int)(DeviceUtils.screenWPixels/9.0f*16.0f));
        adLaunchSkipBtn = (TextView)findViewById(R.id.loading_ad_skipBtn);
    }

    @Override
    protected void loadDataOnCreate() {
        // Registered here so onEvent can receive the unlock event. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The guide path skips the launch-show work, so toNextStep is never reached from here.
        // When no auth token exists, setApiWithLocale is called first.
        if(showLoginedGuide()) {
            switchUIMode(false);
            if (TextUtils.isEmpty(Global.authToken))
                LoginHelper.setApiWithLocale();
        } else {
            checkShowSplash();
            loadOtherData();
            checkLaunchShow();
        }
    }

    private void checkShowSplash() {
        // The manifest meta-data is read on an IO thread, and the views are changed on the main
        // thread. A missing bundle or key, or a NameNotFoundException, leaves both splash views
        // hidden.
        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                boolean bNeedShow = false;

                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if (ai.metaData != null) {
                        bNeedShow = ai.metaData.getBoolean("SHOW_SPLASH_SCREEN");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                return bNeedShow;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean show) {
                if(show) {
                    findViewById(R.id.splash_screen_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.splash_screen_2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.splash_screen_1).setVisibility(View.GONE);
                    findViewById(R.id.splash_screen_2).setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadOtherData() {
        // The share-icon config is fetched only when none is stored or the stored one reports it
        // may update. Errors are dropped, so the old config, or none, stays in use.
        if(Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()) {
            UserServerFactory.getShareIconConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<ShareIconListModel>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onNext(ShareIconListModel shareIconListModel) {
                            Global.saveShareIconConfig(shareIconListModel);
                        }
                    });
        }

        // A signed-in launch records the login time and sends the new-photo broadcast.
        if (!TextUtils.isEmpty(Global.authToken)){
            Global.setLastLoginTime(System.currentTimeMillis());
            sendBroadcast(new Intent("com.seltanex.soltefen.client.NotifierNewPhotoPush"));
        }
        // Without a token, hello is called only when setApiWithLocale returns false, to get server
        // addresses by area.
        if (TextUtils.isEmpty(Global.authToken) && !LoginHelper.setApiWithLocale()) {
            UserServerFactory.hello(new DataCallback<ServerUrls>() {
                @Override
                public void dataLoadSuccess(ServerUrls user, Object... param) {
                    if (user == null) {
                        LogHelper.e("velvenor", "config == null");
                    } else {
                        // The token is checked again when the answer arrives. The API and token
                        // addresses are stored only while still signed out, and the area, log and
                        // shop addresses are always refreshed.
                        if(TextUtils.isEmpty(Global.authToken))
                            Global.setAreaInfoWithHello(first(user.api), first(user.token), user.area, null, first(user.log), first(user.shop));
                        else
                            Global.setAreaInfoWithHello(null, null, user.area, null, first(user.log), first(user.shop));

                        if(isRunning && TextUtils.isEmpty(Global.authToken))
                            LoginHelper.setApiWithLocale();

                        Global.setUpdateAreaWithHello(System.currentTimeMillis());
                    }
                }
                @Override
                public void dataLoadFail(Object... param) {
                }
            });
        }

        // The remaining fetches run on the background engine, off the main thread.
        BackTaskEngine.getInstance().submit(new BackgroundLoadDataRunnable());
    }

    private void checkLaunchShow() {
        // The launch view is chosen on a computation thread. A birthday comes first, then an ad,
        // then a saved photo, and otherwise the default.
        rx.Single.just(0).map(new Func1<Integer, LaunchShowTypeBean>() {
            @Override
            public LaunchShowTypeBean call(Integer integer) {
                LaunchShowTypeBean bean = new LaunchShowTypeBean();
                int[] now = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                Collection<Baby> babies = BabyProvider.getInstance().getBabies();
                if (babies != null) {
                    // Fields 1 and 2 of the Y-M-D-H-M-S arrays hold month and day, so the year is
                    // ignored. The first baby whose month and day match today wins.
                    for(Baby baby : babies) {
                        Date d = baby.getBirthday();
                        int[] birthday = DateHelper.getDateByYMDHMS(d.getTime());
                        if(now[1] == birthday[1] && now[2] == birthday[2]) {
                            String displayName = baby.getDisplayName();
                            String birthdayTitle = Global.getString(R.string.prompt_lanch_content_birthday, displayName);
                            bean.type = LAUNCH_SHOW_TYPE_BIRTHDAY;
                            bean.info = birthdayTitle;
                            return bean;
                        }
                    }
                }

                // 检测是否需要广告页
                ADDBA addba = new ADDBA();
                // A launch ad takes priority over a saved photo. The ad is marked read once it is
                // shown, in onNext.
                ADBean adBean = addba.hasLaunchAD();
                if(adBean != null) {
                    bean.type = LAUNCH_SHOW_TYPE_AD;
                    bean.adBean = adBean;
                } else {
                    // 检测是否该拍照页
                    String photoPath = SoltefenKVProvider.getInstance().getUserKVString(LAUNCH_PHOTO_PATH, null);
                    if (!TextUtils.isEmpty(photoPath)) {
                        File photo = new File(photoPath);
                        // A photo is used only when the file exists, holds at least 10 bytes and a
                        // user is signed in. Otherwise the type stays 0, the default.
                        if (photo.exists() && photo.length() >= 10 && !TextUtils.isEmpty(Global.authToken)) {
                            bean.type = LAUNCH_SHOW_TYPE_PHOTO;
                            bean.photoPath = photoPath;
                            bean.info = launchImageContent(photoPath);
                        }
                    }
                }

                return bean;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LaunchShowTypeBean>(){
                               // Any error in choosing falls back to the default launch view and
                               // then runs the same completion step, so the launch still moves on.
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   onNext(new LaunchShowTypeBean());
                                   onCompleted();
                               }

                               @Override
                               public void onNext(final LaunchShowTypeBean bean) {
                                   // onNext runs before onCompleted. Each case sets
                                   // LAUNCH_SHOW_DELAY before toNextStep reads it.
                                   switch (bean.type) {
                                       case LAUNCH_SHOW_TYPE_BIRTHDAY:
                                           // The birthday view hides the age, logo and title,
                                           // shows only the greeting over the birthday image, and
                                           // stays 2000 ms.
                                           LAUNCH_SHOW_DELAY = 1500 + 500;

                                           adLaunchShowRL.setVisibility(View.GONE);
                                           defaultLaunchShowRL.setVisibility(View.GONE);
                                           customLaunchShowAgeTV.setVisibility(View.GONE);
                                           customLaunchShowSoltefenLogo.setVisibility(View.GONE);
                                           customLaunchShowSoltefenTV.setVisibility(View.GONE);

                                           customLaunchShowBG.setImageResource(R.drawable.image_launch_birthday);
                                           customLaunchShowBirthdayTitle.setText(bean.info);
                                           customLaunchShowBirthdayTitle.setVisibility(View.VISIBLE);
                                           customLaunchShowRL.setVisibility(View.VISIBLE);

                                           break;
                                       case LAUNCH_SHOW_TYPE_PHOTO:
                                           LAUNCH_SHOW_DELAY = 1500;

                                           ImageLoaderHelper.getInstance().show(bean.photoPath, customLaunchShowBG);
                                           customLaunchShowAgeTV.setText(bean.info);

                                           adLaunchShowRL.setVisibility(View.GONE);
                                           defaultLaunchShowRL.setVisibility(View.GONE);
                                           customLaunchShowRL.setVisibility(View.VISIBLE);

                                           customLaunchShowBG.startAnimation(AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.bmp_zoom_in));

                                           // The launch photo is cleared once shown, so it appears
                                           // only on one launch. The file is deleted after the show,
                                           // so the image loader can still read it.
                                           authLoginHandler.postDelayed(LaunchImageHelper::deleteLaunchImage, LAUNCH_SHOW_DELAY);
                                           break;
                                       case LAUNCH_SHOW_TYPE_AD:
                                           // The ad's lasts value is in seconds. With lasts = 5
                                           // the view stays 5000 ms; a null or non-positive value
                                           // gives 4000 ms.
                                           if (bean.adBean.lasts != null && bean.adBean.lasts > 0)
                                               LAUNCH_SHOW_DELAY = 1000 * bean.adBean.lasts;
                                           else
                                               LAUNCH_SHOW_DELAY = 4000;
                                           final int ad_total_time = (int) (LAUNCH_SHOW_DELAY / 1000);

                                           ImageLoaderHelper.getInstance().show(bean.adBean.picture_url, adLaunchShowIV);
                                           adLaunchSkipBtn.setText(Global.getString(R.string.ad_skip, ad_total_time));
                                           adLaunchSkipBtn.setVisibility(View.VISIBLE);
                                           // The skip label starts at the full count and drops
                                           // once a second. For 5 seconds, take(4) emits 0 to 3,
                                           // so remain becomes 4, 3, 2 and 1.
                                           Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(ad_total_time-1).subscribe(new Action1<Long>() {
                                               @Override
                                               public void call(Long aLong) {
                                                   int remain = (int) (ad_total_time - aLong - 1);
                                                   if(remain > 0) {
                                                       adLaunchSkipBtn.setText(Global.getString(R.string.ad_skip, remain));
                                                   } else {
                                                       adLaunchSkipBtn.setVisibility(View.GONE);
                                                   }
                                               }
                                           });
                                           // The link and open_in go on the image as tags, so
                                           // onClick can read the link without holding the ad.
                                           adLaunchShowIV.setTag(R.id.listview_tag1, bean.adBean.link);
                                           adLaunchShowIV.setTag(R.id.item_view_tag_a, bean.adBean.open_in);
                                           adLaunchShowIV.setOnClickListener(LoadingActivity.this);
                                           adLaunchSkipBtn.setOnClickListener(LoadingActivity.this);
                                           defaultLaunchShowRL.setVisibility(View.GONE);
                                           customLaunchShowRL.setVisibility(View.GONE);
                                           adLaunchShowRL.setVisibility(View.VISIBLE);

                                           UmengCommitHelper.onEvent(LoadingActivity.this, "LAUNCHER_AD");

                                           // 标已读
                                           final ADBean adBean = bean.adBean;
                                           // The ad is marked read on the background engine,
                                           // keeping database work off the main thread.
                                           BackTaskEngine.getInstance().submit(new Runnable() {
                                               @Override
                                               public void run() {
                                                   new ADDBA().markADRead(adBean);
                                               }
                                           });
                                           break;
                                       default:
                                           LAUNCH_SHOW_DELAY = 500;
                                           adLaunchShowRL.setVisibility(View.GONE);
                                           customLaunchShowRL.setVisibility(View.GONE);
                                           defaultLaunchShowRL.setVisibility(View.VISIBLE);
                                           break;
                                   }
                               }

                               @Override
                               public void onCompleted() {
                                   super.onCompleted();
                                   // Moves on right away only without an app lock and with a
                                   // token. A locked app moves on when onEvent gets the unlock
                                   // event, and a signed-out user is handled in onResume.
                                   if(TextUtils.isEmpty(Global.getAppLock()) && !TextUtils.isEmpty(Global.authToken)) {
                                       toNextStep();
                                   }
                               }
                           });

    }


    @Override
    protected void onResume() {
        // The counter goes from 0 to 1 here on the first resume only, so the launch time is set
        // once.
        if(checkLocked++ == 0) {
            Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis();
        }

        super.onResume();
        isRunning = true;

        if(Global.hasAppLock()) {
            // On the first resume the counter reads 1 here and becomes 2, so the lock screen
            // opens. A later resume passes 3 and then 4, so the lock screen is not opened again.
            if(checkLocked++ == 1 ) {
                Global.APP_LOCK_HOLDER.IS_UNLOCKING = true;
                StartAppLockActivity.launchActivity(this);
            }
        } else if(TextUtils.isEmpty(Global.authToken)) {
            Global.logout(this);
            setUpgradeToV3();

            if(babyId != -1) {
                gotoLoginEmail(1);
            } else {
                switchUIMode(false);
            }
        }
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // A tap on the ad image posts the link as a sticky ADEvent, which stays for a subscriber
        // that registers later. Every tap, whether on the ad, the skip button or the launch view,
        // then sends message 0.
        if(v.getId() == R.id.loading_ad_iv) {
            String link = (String)v.getTag(R.id.listview_tag1);

            UmengCommitHelper.onEvent(LoadingActivity.this, "LAUNCHER_AD_CLICK");
            if(!TextUtils.isEmpty(link)) {
                EventBus.getDefault().postSticky(new ADEvent(link));
            }
        }

        authLoginHandler.sendEmptyMessage(0);
    }

    public void authLogin(boolean showLoadingView){
        switchUIMode(showLoadingView);
        // Before the upgrade flag is set, the chain is hello, then helloHandler, then
        // getBabiesAndBuddiesData, then getBabiesHandler, which redirects. After it is set, the
        // redirect runs now and waits for babies itself.
        if(!getUpgradeToV3()) {
            // Babies are loaded once hello has answered, whether it succeeded or not.
            UserServerFactory.hello(helloHandler);
        } else {
            setUserAndRedirect(this);
        }

    }

    /**
     * Runs authLogin once per activity. The timer in toNextStep and every tap send message 0, and
     * hasAuthLogin drops each message after the first.
     */
    Handler authLoginHandler = new Handler() {
    	private boolean hasAuthLogin = false;
		@Override
		public void handleMessage(Message msg) {
			if(!hasAuthLogin){
				hasAuthLogin = true;
                authLogin(true);
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Records, just before the baby request, whether this is the pre-upgrade path.
	 * getBabiesHandler reads it later to decide whether to redirect.
	 */
	boolean flag;

	private void getBabiesAndBuddiesData() {
		ThreadHelper.runOnPrimeThread(new Runnable() {
			@Override
			public void run() {
				// The flag is read before the request starts, so setUpgradeToV3 in the callback
				// does not change the branch it takes.
				flag = !getUpgradeToV3();
				BabyServerFactory.getBabies(getBabiesHandler);
			}
		});
	}

    /**
     * Held in a field: the server factory keeps callbacks only softly. The area info of the answer
     * is stored before the babies are loaded.
     */
    private DataCallback<ServerUrls> helloHandler = new DataCallback<ServerUrls>() {
        @Override
        public void dataLoadSuccess(ServerUrls config, Object... param) {
            if (config != null) {
                Global.setAreaInfoWithHello(first(config.api), first(config.token), config.area, null, first(config.log), first(config.shop));
            }
            getBabiesAndBuddiesData();
        }

        @Override
        public void dataLoadFail(Object... param) {
            getBabiesAndBuddiesData();
        }
    };

    private DataCallback<List<Baby>> getBabiesHandler = new DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> babies, Object... param) {
            // 1: the babies were loaded by the launcher.
            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(babies, 1);
            if (flag) {
                setUserAndRedirect(LoadingActivity.this);
                setUpgradeToV3();
            }
        }

        @Override
        public void dataLoadFail(Object... param) {
            // On failure before the upgrade, the guide is shown and the flag is still set. The
            // next launch then goes straight to the redirect.
            if (flag) {
                switchUIMode(false);
                setUpgradeToV3();
            }
        }
    };

	/**
	 * state is passed as the "action" extra. The baby id, email and invitation are forwarded to
	 * LoginActivity, the new-circle guide is turned off, and this screen closes.
	 */
	public void gotoLoginEmail(int state) {
        Global.logout(this, false);
        
		final Intent intent = new Intent(this, LoginActivity.class);
    	intent.putExtra("id", babyId);
    	intent.putExtra("email", email);
    	intent.putExtra("action", state);
    	intent.putExtra("invition", getIntent().getStringExtra("invition"));
    	startActivity(intent);

        SharedPreferenceProvider.getInstance().putAppSPBoolean(SHOW_NEW_CIRCLE_GUIDE, false);

    	finish();
    }

	public void signUpWithPhone(){
		Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("invition", getIntent().getStringExtra("invition"));
        // The canonical name of this class is passed as "back".
        intent.putExtra("back", LoadingActivity.class.getCanonicalName());
        
		startActivity(intent);
		finish();
	}

    private void refreshSwitchPoint() {
        // The dot indicator hides on the last page and when no adapter is set. On other pages it
        // marks the current one.
        if (viewPager.getAdapter() == null || viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            switchPoint.setVisibility(View.GONE);
        } else {
            switchPoint.setVisibility(View.VISIBLE);
            switchPoint.setSelection(viewPager.getCurrentItem());
        }
    }
	
	public void setRunning(boolean r){
		isRunning = r;
	}

    /**
     * Static, so other screens can call it with any Context. A forgotten app lock goes to lock
     * setup with action 14 and FLAG_ACTIVITY_NEW_TASK. Otherwise the home step runs once babies
     * are loaded.
     */
    public static void setUserAndRedirect(Context context) {
        Global.setAreaApiInit();

        UmengCommitHelper.onEvent(context, "Loading_auth_user");

        if(getForgotAppLock()) {
            Intent intent = new Intent(context, SetAppLockActivity.class);
            intent.putExtra("action", 14);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 最多等待5秒，直到宝宝数据加载完成
            Single.just(context).map(new Func1<Context, Context>() {
                @Override
                public Context call(Context context) {
                    // Polls once a second, at most 5 times, on a computation thread. If babies are
                    // loaded at the start there is no wait, and if they never load the home step
                    // runs after about 5 s anyway.
                    int count = 5;
                    while (!BabyProvider.getInstance().isLoaded() && count-- > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return context;
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Context>() {
                        @Override
                        public void onNext(Context context) {
                            startHomeActivity(context, null, true, true);
                        }
                    });
        }
    }


    public static void startHomeActivity(Activity context) {
        startHomeActivity(context, null, false, true);
    }

    /**
     * Picks the next screen in order: a web invitation from the intent, then recovery or baby
     * creation when no baby or buddy is known, then pending requests, then home. needFinish closes
     * the caller only when it is an Activity.
     */
    public static void startHomeActivity(final Context context, final ActivitySolteFenInterface activityInterface, final boolean needFinish, final boolean needDealInvitation) {
        final boolean isActivity = context instanceof Activity;

        if(isActivity && !TextUtils.isEmpty(((Activity) context).getIntent().getStringExtra("invition"))) {
            Intent intent = new Intent(context, ProcessInviteFromWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("invition", ((Activity) context).getIntent().getStringExtra("invition"));
            context.startActivity(intent);

            if (isActivity && needFinish)
                ((Activity) context).finish();
        } else if(!BabyProvider.getInstance().hasAnyBabyOrBuddy()) {
            int nServerCount = Global.getCurrentUserBabyCount();
            LogForServer.e("孩子不见了2", BabyProvider.getInstance().isLoaded() + "=" + BabyProvider.getInstance().getBabyCount()
                    + "=" + nServerCount);

            if (nServerCount > 0) {
                Intent intent_recovery = new Intent(context, EmergencyRecoveryMainActivity.class);
                intent_recovery.putExtra("who", 1201);
                intent_recovery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_recovery);

                if(isActivity && needFinish)
                    ((Activity) context).finish();
            } else {
                if (activityInterface != null)
                    activityInterface.showDataLoadProgressDialog();

                // The invitation check and the AddBabyActivity start run on the prime thread. The
                // progress dialog is shown before and hidden after, when an interface is given.
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        if(needDealInvitation) {
                            NormalServerFactory.getSocialNews(null);
                            if (checkDealInvitationAfterLogin(context)) {
                                if(isActivity && needFinish)
                                    ((Activity) context).finish();
                                return;
                            }
                        }

                        Intent intent_create = new Intent(context, AddBabyActivity.class);
                        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                        // activity, and CLEAR_TASK makes the new screen the only one in its task.
                        if (!isActivity) {
                            intent_create.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent_create.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent_create.putExtra("action", ADD_BABY_AFTER_REGISTER);
                        context.startActivity(intent_create);

                        if (activityInterface != null)
                            activityInterface.hideProgressDialog();

                        if(isActivity && needFinish) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        } else if(needDealInvitation && checkDealInvitationAfterLogin(context)) {
            if(isActivity && needFinish)
                ((Activity) context).finish();
        } else {
            Global.startHome(context);

            if (isActivity && needFinish)
                ((Activity) context).finish();
        }

    }

    private void switchUIMode(boolean bShowLoading) {
		// Returns early when the controller already reports the requested state, so repeated calls
		// do not replay the animation or reset the guide's page.
		if(layoutLoadingController.getVisible() == View.VISIBLE && bShowLoading)
			return;
		else if(layoutLoadingController.getVisible() == View.INVISIBLE && !bShowLoading)
			return;

		if(bShowLoading){
			layoutLoadingController.show();
			switchPoint.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}else{
			// The adapter and page listener are set only once. A later call reuses them and keeps
			// the current page.
			if(viewPager.getAdapter() == null) {
				viewPager.setAdapter(new LoginGuideAdapter(getSupportFragmentManager()));
				viewPager.addOnPageChangeListener(new MyPageChangeListener());
			}

            // The first showing starts at page 0 and clears the flag. Every later showing jumps to
            // the last page, where the indicator is hidden.
            if(SharedPreferenceProvider.getInstance().getAppSP().getBoolean(SHOW_LOG_IN_GUIDE, true)) {
                SharedPreferenceProvider.getInstance().putAppSPBoolean(SHOW_LOG_IN_GUIDE, false);
            } else {
                viewPager.setCurrentItem(viewPager.getAdapter().getCount()-1);
            }

			// The total counts all pages but the last, since refreshSwitchPoint hides the dots
			// there.
			switchPoint.setTotal(viewPager.getAdapter().getCount()-1);
			switchPoint.setSelection(viewPager.getCurrentItem());

			viewPager.setVisibility(View.VISIBLE);
			refreshSwitchPoint();
            layoutLoadingController.hide();
		}
	}

    public static void setUpgradeToV3() {
        SharedPreferenceProvider.getInstance().putAppSPBoolean(UPGRADE_TO_V3, true);
    }

    public static boolean getUpgradeToV3() {
        return SharedPreferenceProvider.getInstance().getAppSP().getBoolean(UPGRADE_TO_V3, false);
    }

	private class MyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			if(switchPoint != null)
				refreshSwitchPoint();
		}
	}

    private DataCallback<AuthUserModel> authHandler = new DataCallback<AuthUserModel>() {

        @Override
        public void dataLoadSuccess(AuthUserModel data, Object... param) {
            // A successful social login turns off the mainland login guide for good, so later
            // launches take the launch-show path.
            SharedPreferenceProvider.getInstance().putAppSPBoolean("showLoginedGuide", false);

            // setUserAndRedirect may wait up to 5 s before going on. The loading view shows in the
            // meantime.
            LoadingActivity.setUserAndRedirect(LoadingActivity.this);

            switchUIMode(true);
            UserServerFactory.updateUserLocationInfo();
        }

        @Override
        public void dataLoadFail(Object... param) {
            try {
                // The first callback parameter is cast to RetrofitError. If the cast or the parse
                // fails, the error is only printed, and the guide still comes back.
                String err = ServerHelper.getContentFromError((RetrofitError) param[0]);
                LogForServer.e("第三方登录错误1:", err);
            } catch (Exception e) {
                e.printStackTrace();
            }

            switchUIMode(false);
        }
    };

    private static long getNewBuddyRequestLaterTime() {
        return SharedPreferenceProvider.getInstance().getUserSP()
                .getLong(NEW_BUDDY_REQUEST_LATER_TIME, 0);
    }
    public static void setNewBuddyRequestLaterTime(long tmp) {
        SharedPreferenceProvider.getInstance().putUserSPLong(NEW_BUDDY_REQUEST_LATER_TIME, tmp);
    }

    private boolean showLoginedGuide() {
        // The login guide is used only in the mainland area and until a social login clears the
        // app-level flag.
        return Global.isMainland() && SharedPreferenceProvider.getInstance().getAppSP().getBoolean("showLoginedGuide", true);
    }

    public static boolean getForgotAppLock() {
        return SharedPreferenceProvider.getInstance().getAppSP()
                .getBoolean("APP_LOCK_FORGOT" + UserProvider.getUserId(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppLockCheckSuccessEvent event) {
        toNextStep();
    }

    private void toNextStep() {
        // While the launch view shows, authLogin waits LAUNCH_SHOW_DELAY ms or a tap on the view.
        // After the upgrade, auth is also called on the prime thread. With the view hidden,
        // authLogin runs at once.
        if (launchShowRoot.getVisibility() == View.VISIBLE) {
            if(getUpgradeToV3()) {
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        UserServerFactory.auth(MiMessageReceiver.diviceToken);
                    }
                });
            }

            authLoginHandler.sendEmptyMessageDelayed(0, LAUNCH_SHOW_DELAY);
            launchShowRoot.setOnClickListener(LoadingActivity.this);
        } else {
            authLogin(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed message, so authLogin does not run after this activity is gone.
        authLoginHandler.removeMessages(0);
    }

    public static boolean checkDealInvitationAfterLogin(Context context) {
        // All three must hold: no baby or buddy, or a later-time mark over 24 h old (86,400,000
        // ms); at least one new baby request; and no new buddy request. A mark set 25 h ago passes
        // the time test.
        if((!BabyProvider.getInstance().hasAnyBabyOrBuddy() || LoadingActivity.getNewBuddyRequestLaterTime() < System.currentTimeMillis() - 24 * 60 * 60 * 1000)
                && HomeSharePreferenceHelper.getNewBabyRequestCount() > 0
                && HomeSharePreferenceHelper.getNewBuddyRequestCount() == 0) {
            Intent intent = new Intent(context, DealInvitationAfterRegActivity.class);
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /** The first address of a hello list, or null when the server sent none. */
    private static String first(String[] urls) {
        // Only the first address of each list is used.
        return urls == null || urls.length == 0 ? null : urls[0];
    }

    /**
     * LaunchImageHelper keeps the photo's text in its file name, "launchV2_<name>_<age>.jpg". This
     * gives "<name> <age>", or "" for a file not named that way.
     */
    private static String launchImageContent(String photoPath) {
        String name = new File(photoPath).getName();
        if (!name.startsWith("launchV2_")) {
            return "";
        }
        // The last underscore splits name from age, so names may hold underscores.
        // "launchV2_a_b_3.jpg" becomes "a_b_3" and then "a_b 3", and "launchV2_x.jpg" gives "x".
        name = name.substring("launchV2_".length()).replaceAll("\\.jpg$", "");
        int split = name.lastIndexOf('_');
        return split < 0 ? name : (name.substring(0, split) + " " + name.substring(split + 1)).trim();
    }

    /**
     * Result of the launch choice. type 0 is the default view, info holds the greeting or the
     * photo text, photoPath is set for a photo and adBean for an ad.
     */
    class LaunchShowTypeBean {
        public int type = 0;
        public String info;
        public String photoPath;
        public ADBean adBean;
    }
    static class BackgroundLoadDataRunnable implements Runnable {

        @Override
        public void run() {
            long lastLogTime = SharedPreferenceProvider.getInstance().getUserSP().getLong("LAST_LOGIN_LOG_TIME", 0);
            // The login marker goes to the server at most once every 3 hours, since 3 × 60 × 60 ×
            // 1000 = 10,800,000 ms, with its time kept per user.
            if(System.currentTimeMillis() - lastLogTime > 3*60*60*1000) {
                LogForServer.i("Login", "这个日志无其他意义,就向服务器表示我登录了,主要用来监控部分用户老说没法上传照片用。看到这个日志表示他的网络其实正常");
                SharedPreferenceProvider.getInstance().putUserSPLong("LAST_LOGIN_LOG_TIME", System.currentTimeMillis());
            }
            NormalServerFactory.getSharCopywritings();
            // The photo sync marks are fetched first and then uploaded.
            NormalServerFactory.getPhotoSyncMarks();// 重新获取转移照片记录
            NormalServerFactory.uploadPhotoSyncMarks();
            // 缓存启动广告
            NormalServerFactory.getAD();
        }
    }
}
