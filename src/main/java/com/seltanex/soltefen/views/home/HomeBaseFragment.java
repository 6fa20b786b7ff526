/*
 * Hosts the home screen for one baby: it binds the toolbar, tabs, pager, floating post button and
 * tip views, and reacts to a baby switch by updating the shared BabyProvider and notifying other
 * screens. The baby id comes from the fragment arguments or the saved state, and initViews drives
 * the first switchBaby, after polling BabyProvider if it has not finished loading. switchBaby
 * resets per-baby state, posts EventBus events, starts server and disk checks on background
 * schedulers, and shows or hides the add-baby tip. Six helper objects built in onCreate hold most
 * view and navigation logic and all receive this fragment, so they must exist before initViews
 * runs. Rx subscriptions kept in fields are cancelled in onDestroyView.
 */
package com.seltanex.soltefen.views.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.support.v4.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.DrawerLayout.ActionBarDrawerToggle;
import com.seltanex.soltefen.controls.FloatButtonsDialog;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.db.dba.ShopBannerDBA;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.ThreadHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.impl.DataNavImpl;
import com.seltanex.soltefen.message.SystemNotificationCenter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.navigation.NavigationFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.views.home.helper.HomeActivitySwitchHelper;
import com.seltanex.soltefen.views.home.helper.HomeBaseFragmentHelper;
import com.seltanex.soltefen.views.home.helper.HomeDataLoadHelper;
import com.seltanex.soltefen.views.home.helper.HomeViewClickListenerHelper;
import com.seltanex.soltefen.views.home.helper.HomeViewHelper;
import com.seltanex.soltefen.views.home.helper.HomeViewHolderHelper;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListShopBannerEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.RefreshMailboxListEvent;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeBaseFragment extends HomeBasePagerFragment implements DataNavImpl {

    /**
     * SharedPreferences key for the post-button guide; a missing value reads as true, so the guide
     * shows until setPostGuideReaded stores false.
     */
    private static final String SHOW_HOME_POST_GUIDE = "SHOW_HOME_POST_GUIDE";

    public Toolbar toolbar;
    public AppBarLayout mAppBarLayout;
    public View    home_menu, home_date;
    public ImageView btnSearch;
    public TextView headerTvName, headerTvDate;

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    private TextView mHomePostGuide;

    public ViewStub    addBabyTipsVS, noNetworkTipsVS;

    /**
     * Boxed so it can be null before the arguments are read; onSaveInstanceState writes it only
     * when non-null.
     */
    public Long babyId;
    public Baby baby;
    public Calendar calendar;
    public boolean isShowNoMoreData = false;
    /**
     * Last month passed to scrollToPosition; a baby switch resets it to Integer.MIN_VALUE, meaning
     * no month has been chosen for the current baby yet.
     */
    public int navIndex = Integer.MIN_VALUE;
    public int dateSwictherFirstItem = 0;
    /**
     * Set by checkShowPostGuide and cleared by setPostGuideReaded, so the preference is written at
     * most once per shown guide.
     */
    private boolean mIsShowPostGuide = false;

    /**
     * Stores the id under "baby_id", the same key onCreate and onSaveInstanceState use, so the id
     * survives fragment recreation.
     */
    public static HomeBaseFragment newInstance(long babyId) {
        HomeBaseFragment instance = new HomeBaseFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (babyId != null) {
            outState.putLong("baby_id", babyId);
        }
    }

    /**
     * The saved state is read after the arguments, so a restored id takes precedence.
     * Bundle.getLong returns 0 when the key is absent, so a saved state written while babyId was
     * null yields 0 rather than null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            babyId = getArguments().getLong("baby_id");
        if (savedInstanceState != null) {
            babyId = savedInstanceState.getLong("baby_id");
        }

        // Every helper gets a reference to this fragment and reads its public fields, so they must
        // be created here, before initViews uses mHomeViewHelper and before onDestroyView calls
        // mUIHelper.destory().
        mUIHelper = new HomeBaseFragmentHelper(this);
        mHomeDataLoadHelper = new HomeDataLoadHelper(this);
        mHomeViewHelper = new HomeViewHelper(this);
        mHomeViewHolderHelper = new HomeViewHolderHelper(this);
        mHomeActivitySwitchHelper = new HomeActivitySwitchHelper(this);
        mHomeViewClickListenerHelper = new HomeViewClickListenerHelper(this);
        // The search click handler is taken from the click-listener helper, so it is ready before
        // any view that uses it is bound.
        onBtnSearchTouched = mHomeViewClickListenerHelper.getNavClickListener();
        UmengCommitHelper.onEvent(getActivity(), "HomeBase_Enter");
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) { }

    @Override
    public int getLayoutId() {
        return R.layout.home;
    }

    /**
     * Runs after the layout from getLayoutId is inflated, since every lookup goes through
     * getView().
     */
    @Override
    public void initViews() {
        mAppBarLayout = (AppBarLayout)getView().findViewById(R.id.app_bar_layout);
        home_menu = getView().findViewById(R.id.home_menu);
        home_date = getView().findViewById(R.id.home_date);

        toolbar = (Toolbar) getView().findViewById(R.id.action_bar);
        headerTvName = (TextView) getView().findViewById(R.id.headerTvName);
        headerTvDate = (TextView) getView().findViewById(R.id.headerTvDate);
        mFloatingActionButton = (FloatingActionButton)getView().findViewById(R.id.fab);
        mHomePostGuide = (TextView)getView().findViewById(R.id.home_post_guide);
        tipsView = getView().findViewById(R.id.layoutTips);
        addBabyTipsVS = (ViewStub)getView().findViewById(R.id.layoutAddBaby);
        noNetworkTipsVS = (ViewStub)getView().findViewById(R.id.noNetworkRetryRL);

        mTabLayout = (TabLayout)getView().findViewById(R.id.tab_layout);
        mViewPager = (ViewPager)getView().findViewById(R.id.view_pager);

        // The toggle ties the toolbar's navigation icon to the activity's drawer; the two string
        // ids are passed as the open and close accessibility descriptions.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getHomeBaseActivity(),getHomeBaseActivity().getDrawerLayout(),toolbar,R.string.btn_confirm,R.string.btn_cancel){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Only the open callback null-checks the activity and its helper; the close
                // callback calls both directly and then lets the view helper show the profile
                // guide.
                if(getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null)
                    getHomeBaseActivity().mUIHelper.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                getHomeBaseActivity().mUIHelper.onDrawerClosed(drawerView);
                mHomeViewHelper.showProfileGuide();
            }
        };

        // syncState aligns the toggle icon with the drawer's current open or closed state before
        // the toggle is registered as a drawer listener.
        mDrawerToggle.syncState();
        getHomeBaseActivity().getDrawerLayout().addDrawerListener(mDrawerToggle);

        mHomeViewHelper.initializeContentView(getView());

        // The baby is only switched when an auth token exists; without one the home stays empty
        // apart from the delayed add-baby check below.
        if(!TextUtils.isEmpty(Global.authToken)) {
            boolean isBabyLoaded = BabyProvider.getInstance().isLoaded();
            if(isBabyLoaded) {
                // Provider already loaded: the full switch, including switchBabyFirst, runs at
                // once on the calling thread.
                switchBaby(babyId);
            } else {
                // Otherwise the provider is polled off the main thread and the result is handled
                // on the main thread.
                Single.just(babyId)
                        .map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long bId) {
                                // Wait a short while for the BabyProvider to finish loading
                                boolean loaded = false;
                                // Trace of the loop: isLoaded is checked first, then tryCount-- >
                                // 0 is tested, so with 5 the loop sleeps at most five times (5, 4,
                                // 3, 2, 1 pass) and checks isLoaded six times, waiting at most
                                // about 1250 ms.
                                int tryCount = 5;
                                while(!(loaded = BabyProvider.getInstance().isLoaded()) && tryCount-- > 0) {
                                    try {
                                        Thread.sleep(250);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return loaded;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean loaded) {
                                // After a late load, other screens are told about the baby and the
                                // list is refreshed. switchBaby is called with switchFirst false,
                                // which skips switchBabyFirst and so does not set the provider's
                                // current baby.
                                if(loaded) {
                                    EventBus.getDefault().post(new BabySwitchEvent(babyId));
                                    EventBus.getDefault().post(new BabyListRefreshEvent());
                                    switchBaby(babyId, false);
                                } else {
                                    // On timeout only a log entry is written with the offline baby
                                    // count, or -1 when the query returns null; the home is left
                                    // without a switched baby.
                                    List<Baby> allBabyList = BabyOfflineDBA.getInstance().getAllData();
                                    LogForServer.e("强杀后无法载入BabyProvider", "BabyCount:" + (allBabyList != null ? allBabyList.size() : -1));
                                }
                            }
                        });
            }
        }
        // The add-baby tip is checked one second later, independent of the auth and loading
        // branches above.
        ThreadHelper.postUIThreadDelayed(new CheckAddBabyGuideRunnable(this), 1000);
    }

    /**
     * The runnable reaches the fragment only through getReference(), and both the reference and
     * its view helper are null-checked before use, since the fragment may be gone by the time it
     * runs.
     */
    static class CheckAddBabyGuideRunnable extends BaseThreadInnerClass<HomeBaseFragment> {
        public CheckAddBabyGuideRunnable(HomeBaseFragment inClass) {
            super(inClass);
        }

        @Override
        public void run() {
            if(getReference() != null && getReference().mHomeViewHelper != null) {
                getReference().mHomeViewHelper.showAddBabyTips();
            }
        }
    }

    @Override
    protected void loadDataOnCreate() {
        mHomeViewHelper.showTipHome();
    }

    /**
     * The current baby is set in the provider and then read back, so baby and babyId reflect what
     * the provider holds after the call rather than tmpBabyId itself.
     */
    public void switchBabyFirst(long tmpBabyId) {
        mHomeViewHelper.setListFooterVisible(View.VISIBLE);
        BabyProvider.getInstance().setCurrentBabyId(tmpBabyId);
        baby = BabyProvider.getInstance().getCurrentBaby();
        babyId = BabyProvider.getInstance().getCurrentBabyId();

        // Cached moments of the previous baby are cleared and the month marker reset, so nothing
        // from the old baby leaks into the new list.
        NEventsFactory.getInstance().clearAllEvents();
        navIndex = Integer.MIN_VALUE;

        // Notifies the list, mailbox and disk-clear listeners of the switch; this no-argument
        // DiskClearEvent is sent before checkHasSpaceCanBeFree later posts one built from a bean.
        EventBus.getDefault().post(new HomeListGetDataDoneEvent(babyId));
        EventBus.getDefault().post(new RefreshMailboxListEvent());
        EventBus.getDefault().post(new DiskClearEvent());
        GlobalData.isLoadingData = true;
        if(baby != null) {
            // The post button stays in the layout but is hidden and disabled for a buddy baby
            // (INVISIBLE keeps its space); it is shown and enabled only for the user's own baby.
            boolean isMyBaby = !baby.isBuddy();
            mFloatingActionButton.setVisibility(isMyBaby ? View.VISIBLE : View.INVISIBLE);
            mFloatingActionButton.setEnabled(isMyBaby);

            // Unread counts and the shop banner are requested only when the provider returned a
            // baby.
            getSomeDataFromServerWhenBabySwitch(babyId);
        }
    }

    public void switchBaby(long tmpBabyId) {
        switchBaby(tmpBabyId, true);
    }

    /**
     * Called with switchFirst true for a user-driven switch, and with false after a late provider
     * load, where the provider state is used as it stands.
     */
    public void switchBaby(final long tmpBabyId, boolean switchFirst) {

        // Resets the per-baby pull-down counter before the new baby's data loads.
        GlobalData.onPullDownRefreshCount = 0;

        if(switchFirst) {
            switchBabyFirst(tmpBabyId);
        }

        // An id the provider does not know falls back to the current baby. The reference
        // comparison then stops the method unless the baby found for tmpBabyId is the same object
        // as the current one: with switchFirst true they normally match, with false the method
        // continues only if tmpBabyId is already current or unknown.
        Baby baby_old = BabyProvider.getInstance().getCurrentBaby();
        Baby baby = BabyProvider.getInstance().getBabyById(tmpBabyId);
        if(baby == null) {
            baby = baby_old;
        }

        if (baby_old != baby) {
            return;
        }
        //当前的baby有可能被修改或者删除，所以先刷新显示的tip
        mHomeViewHelper.showTipHome();

        // No current baby: the add-baby tip is shown, the end-side drawer is locked closed, and
        // the list footer and search button are hidden.
        if (baby_old == null) {
            showAddBabyTip(true);
            getHomeBaseActivity().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            mHomeViewHelper.setListFooterVisible(View.GONE);
            btnSearch.setVisibility(View.GONE);
        } else {
            // Loads the list for the baby's own id, which may differ from tmpBabyId when the
            // fallback above was taken.
            mHomeDataLoadHelper.initData(baby.getId());

            // Search is hidden for a buddy baby or when UserProvider reports -1 as the user id,
            // and shown otherwise.
            if(baby.isBuddy() || UserProvider.getUserId() == -1) {
                if (getHomeBaseActivity().mHomeNavListFragment != null)
                    getHomeBaseActivity().mHomeNavListFragment.setSearchView(View.GONE);
            } else {
                if (getHomeBaseActivity().mHomeNavListFragment != null)
                    getHomeBaseActivity().mHomeNavListFragment.setSearchView(View.VISIBLE);
            }

            // No subscribeOn is set, so the map body runs on the calling thread. The two observeOn
            // calls hop to the io scheduler and then back, so onNext is delivered on the main
            // thread after this method has returned.
            switchBabySubscription = Single.just(baby)
                    .map(new Func1<Baby, Baby>() {
                        @Override
                        public Baby call(Baby baby) {

                            // Only positive ids are refreshed from the server; on success the
                            // provider's copy is replaced, and a failure is ignored so the local
                            // copy stays.
                            if (baby.getId() > 0) {
                                BabyServerFactory.getBabyById(baby.getId(), new DataCallback<Baby>() {
                                    @Override
                                    public void dataLoadSuccess(Baby bb, Object... obj) {
                                        BabyProvider.getInstance().updateBaby(bb);
                                    }

                                    @Override
                                    public void dataLoadFail(Object... obj) {

                                    }
                                });
                            }

                            // Both the activity and the helper are null-checked because this work
                            // may run after the fragment has detached.
                            if (getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null) {
                                getHomeBaseActivity().mUIHelper.refreshTabRedPointState();
                            }
                            if (mHomeViewHelper != null)
                                mHomeViewHelper.showBindWechatGuide();

                            return baby;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Baby>() {
                        @Override
                        public void onNext(Baby baby) {
                            // Hiding the tip here restores the tab layout once a baby is present.
                            showAddBabyTip(false);

                        }
                    });
            // Runs only when a baby exists, after the list load and server refresh have been
            // started.
            checkHasSpaceCanBeFree(tmpBabyId);
        }
    }

    /**
     * Kept so that a new switch cancels a pending disk check for the previous baby.
     */
    private Subscription checkDiskClearSubscription;
    /**
     * The previous scheduled check is unsubscribed first, so quick successive switches leave at
     * most one pending check. The worker waits two seconds on the io scheduler and then posts a
     * DiskClearEvent with the uploaded marks only when the "showClearActivity" preference (default
     * true) is on, no upload is running, and babyId is positive.
     */
    public void checkHasSpaceCanBeFree(final long babyId) {
        if(checkDiskClearSubscription != null) {
           checkDiskClearSubscription.unsubscribe();
        }
        checkDiskClearSubscription = Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final boolean isShowClear = Global.globeSharedPreferences.getBoolean("showClearActivity",true);
                if(isShowClear && !UploadProgressByBabyController.getInstance().hasUploading() && babyId > 0){
                    DiskClearBean bean = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(babyId);
                    EventBus.getDefault().post(new DiskClearEvent(bean));
                }
            }
        });

    }

    /**
     * The unread view is refreshed on every success, even when the model is null. Nothing more
     * happens when the model or its shop part is null, so no banner event is posted in those
     * cases.
     */
    private void getSomeDataFromServerWhenBabySwitch(final long bID) {
        NormalServerFactory.getUnreadCount(bID, new DataCallback<NotificationUnreadModel>() {
            @Override
            public void dataLoadSuccess(final NotificationUnreadModel notificationUnreadModel, Object... obj) {
                mHomeViewHelper.refreshNotifyUnread();
                if (notificationUnreadModel == null)
                    return;

                if(notificationUnreadModel.shop == null)
                    return;

                // A banner is considered only when it belongs to the baby that was requested
                // (bID), so a late reply for an earlier baby does not show its banner.
                if (notificationUnreadModel.shop.banner != null && notificationUnreadModel.shop.banner.baby_id == bID) {
                    // The read state of the banner is looked up in the database on the io
                    // scheduler, and the event is posted on the main thread only if the banner has
                    // not been read yet.
                    adSubscription = Single.just(notificationUnreadModel.shop.banner.id)
                            .map(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String bannerId) {
                                    return !ShopBannerDBA.getInstance().isReadThisShopBanner(bannerId);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean isShow) {
                                    if (isShow)
                                        EventBus.getDefault().post(new HomeListShopBannerEvent(notificationUnreadModel.shop.banner));
                                }
                            });
                } else {
                    // A null banner event is posted when the shop data has no banner for this
                    // baby.
                    EventBus.getDefault().post(new HomeListShopBannerEvent(null));
                }
            }

            @Override
            public void dataLoadFail(Object... obj) {
            }
        });
    }

    private Subscription adSubscription;

    public Uri tempUri;
    /**
     * Request code for the photo and video picker; a result code equal to RESULT_CODE_START_CAMERA
     * from that screen means the user asked for the camera.
     */
    public static final int REQUEST_CODE_PHOTO_AND_VIDEO = 254;
    public static final int RESULT_CODE_START_CAMERA = 2;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CODE_START_CAMERA is used here as a request code for the camera screen; -1 and 0
        // are Activity.RESULT_OK and RESULT_CANCELED.
        switch(requestCode) {
            case RESULT_CODE_START_CAMERA:
                if(resultCode == -1) {
                    //拍照返回：打开发表新日记界面
                    String tempPhotoPath = GetContentHelper.getLastTempPic();
                    // GetContentHelper keeps the path of the last temporary picture; without it a
                    // toast is shown instead of opening the post screen.
                    if(tempPhotoPath == null) {
                        THToast.show(R.string.prompt_unable_to_get_res_path);
                    } else {
                        mHomeActivitySwitchHelper.startPostActivity("picture", tempPhotoPath);
                    }
                } else if(resultCode == 0) {
                    mHomeActivitySwitchHelper.startPhotosUploadActivity("picture");
                }
                break;
            case REQUEST_CODE_PHOTO_AND_VIDEO:
                if (resultCode == RESULT_CODE_START_CAMERA) {
                    ((BaseActivityV2) getActivity()).requestCameraPermission(new BaseActivityV2.PermissionResultListener() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            mHomeActivitySwitchHelper.startTakePhotoActivity();
                        }

                        @Override
                        public void onPermissionDenied(int requestCode) {
                        }

                        @Override
                        public void onPermissionDeniedPermanently(int requestCode) {
                        }
                    });
                }
                break;
            // Any other request code is left to the base class.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Always returns -1 for this navigation source.
     */
    @Override
    public int getCurrentIndex() {
        return -1;
    }

    /**
     * Month and day are posted to the list as a jump request, and the month is recorded so
     * navIndex reflects the last jump.
     */
    @Override
    public void scrollToPosition(int month, int day) {
        EventBus.getDefault().post(new HomeListJumpToEvent(month, day));
        navIndex = month;
    }

    @Override
    public TreeMap<Integer, List<Integer>> getNavigationData() {
        // Navigation months and days are built from the database for the current babyId.
        return NavigationFactory.getNavigationDataByDB(babyId);
    }

    @Override
    public String getSearchContent() {
        // Without a baby the generic baby string is used as the search hint.
        return baby==null?Global.getString(R.string.baby):baby.getDisplayName();
    }

    public void rebuildNavigationBar() {
        // Navigation is only rebuilt when the activity and its navigation list fragment exist.
        if(getHomeBaseActivity() != null && getHomeBaseActivity().mHomeNavListFragment != null) {
            getHomeBaseActivity().mHomeNavListFragment.refreshNavigation();
        }
    }

    private Subscription switchBabySubscription;
    public View tipsView;
    public AnimVisibilityController controller1, controller2, controller3, controllerTip;

    /**
     * true shows the tip and hides the tabs; false does the reverse. Making a ViewStub visible
     * inflates it on first use.
     */
    public void showAddBabyTip(boolean bool) {
        if (bool) {
            mTabLayout.setVisibility(View.GONE);
            addBabyTipsVS.setVisibility(View.VISIBLE);
            // The view is looked up by the stub's id and given a click listener that opens the
            // add-baby dialog; the listener is set again on every call with true.
            LinearLayout mLayoutAddNewBaby = (LinearLayout) getView().findViewById(R.id.layoutAddBaby);
            mLayoutAddNewBaby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogAddNewOrOldBaby addBabyDialog = new DialogAddNewOrOldBaby();
                    addBabyDialog.show(getFragmentManager());
                }
            });
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            addBabyTipsVS.setVisibility(View.GONE);
        }
    }

    /**
     * A visible tip is hidden through controllerTip so it animates out; in any other state it is
     * set to GONE directly.
     */
    public void hideNotifyTip() {
        if (tipsView.getVisibility() == View.VISIBLE) {
            controllerTip.hide();
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private FloatButtonsDialog floatButtonsDialog;
    /**
     * The dialog and its three buttons are built once and reused on later calls.
     */
    public void showUploadDialog() {
        if(floatButtonsDialog == null) {
            floatButtonsDialog = new FloatButtonsDialog();
            List<FloatButtonsDialog.ButtonInfo> buttons = new java.util.ArrayList<>();
            buttons.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_diary,R.drawable.btn_post_soltefen_diary, R.string.audioDiary, R.color.soltefen_txt_orange));
            buttons.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_photos,R.drawable.btn_post_soltefen_photos, R.string.photoAndVideo,R.color.soltefen_red));
            buttons.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_cap,R.drawable.btn_post_soltefen_cap, R.string.title_search_type_timecup,R.color.soltefen_txt_azure));
            floatButtonsDialog.setButtons(buttons);
            floatButtonsDialog.setOnButtonClickListener(new FloatButtonsDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(FloatButtonsDialog dialog, int id) {
                    // The dialog is dismissed before the chosen screen is opened; each button logs
                    // its own analytics event first.
                    floatButtonsDialog.dismiss();
                    switch (id) {
                        case R.id.post_soltefen_cap:
                            UmengCommitHelper.onEvent(getActivity(), "Post_message");
                            mHomeActivitySwitchHelper.startMessageRecord();
                            break;
                        case R.id.post_soltefen_diary:
                            UmengCommitHelper.onEvent(getActivity(), "Post_diary");
                            mHomeActivitySwitchHelper.startDiaryActivity();
                            break;
                        case R.id.post_soltefen_photos:
                            UmengCommitHelper.onEvent(getActivity(), "Post_photos");
                            mHomeActivitySwitchHelper.startPhotosUploadActivity("picture");
                            break;
                    }
                }
            });
        }
        // The dialog is placed in the dialog_fragment container through the activity's framework
        // fragment manager, replacing whatever is there; opening it also marks the post guide as
        // read.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.dialog_fragment,floatButtonsDialog).commit();
        UmengCommitHelper.onEvent(getActivity(), "Home_UploadBtnClick");
        setPostGuideReaded();
    }

    /**
     * The guide text bounces in place using guideAnimation; the result tells the caller whether
     * the guide is showing.
     */
    public boolean checkShowPostGuide() {
        mIsShowPostGuide = Global.globeSharedPreferences.getBoolean(SHOW_HOME_POST_GUIDE, true);
        if(mIsShowPostGuide) {
            mHomePostGuide.setText(R.string.label_guard_post);
            mHomePostGuide.setVisibility(View.VISIBLE);
            mHomePostGuide.startAnimation(guideAnimation());
        }
        return mIsShowPostGuide;
    }

    /**
     * Does nothing unless the guide was shown. The preference is saved with apply, which writes
     * asynchronously, and the animation is cleared before the view is hidden.
     */
    private void setPostGuideReaded() {
        if (mIsShowPostGuide) {
            mIsShowPostGuide = false;
            Global.globeSharedPreferences.edit().putBoolean(SHOW_HOME_POST_GUIDE, false).apply();
            mHomePostGuide.clearAnimation();
            mHomePostGuide.setVisibility(View.GONE);
        }
    }

    private Animation guideAnimation() {
        // Moves the view from 0 to 12 pixels down; with REVERSE, 500 ms and INFINITE repeats it
        // goes down and back up once per second until cleared.
        TranslateAnimation guideDownAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 12.0f);

        guideDownAnim.setRepeatMode(TranslateAnimation.REVERSE);
        guideDownAnim.setDuration(500);
        guideDownAnim.setRepeatCount(Animation.INFINITE);
        return guideDownAnim;
    }

    public FloatingActionButton mFloatingActionButton;
    public View.OnClickListener onBtnSearchTouched;

    /**
     * Cancels the pending baby-switch and banner subscriptions so their callbacks do not touch
     * views after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUIHelper.destory();
        if(switchBabySubscription != null) {
            switchBabySubscription.unsubscribe();
        }
        if(adSubscription != null) {
            adSubscription.unsubscribe();
        }
    }

    public HomeBaseFragmentHelper mUIHelper;
    public HomeDataLoadHelper mHomeDataLoadHelper;
    public HomeViewHelper mHomeViewHelper;
    public HomeViewHolderHelper mHomeViewHolderHelper;
    public HomeActivitySwitchHelper mHomeActivitySwitchHelper;
    public HomeViewClickListenerHelper mHomeViewClickListenerHelper;

    public TextView mRedPointTitleTV, mRedPointNumTV;
    /**
     * Nothing happens when the pager is missing or already on that page. Search is enabled only on
     * page 0; any other page dims and disables it.
     */
    public void switchTab(int taPageIndex) {
        if(mViewPager != null && mViewPager.getCurrentItem() != taPageIndex) {
            mViewPager.setCurrentItem(taPageIndex);

            if (taPageIndex == 0) {
                setSearchBtnEnable(true);
            } else {
                setSearchBtnEnable(false);
            }
        }
    }

    /**
     * The button is dimmed to half opacity when disabled and fully opaque when enabled; a null
     * button is skipped.
     */
    public void setSearchBtnEnable(boolean enable) {
        if (btnSearch != null) {
            if (enable) {
                btnSearch.setAlpha(1f);
            } else {
                btnSearch.setAlpha(0.5f);
            }

            btnSearch.setEnabled(enable);
        }
    }

    /**
     * Counts below 1 hide the badge; any other count is shown as its plain number, so 3 shows "3"
     * and 120 shows "120".
     */
    public void showTabUnreadCount(int num) {
        if (mRedPointNumTV != null) {
            if (num < 1) {
                mRedPointNumTV.setVisibility(View.GONE);
            } else {
                mRedPointNumTV.setText(String.valueOf(num));
                mRedPointNumTV.setVisibility(View.VISIBLE);
            }
        }
    }
}
