/*
 * Sets up the home fragment's tabs, app bar, search button, floating button and tip bar, and
 * decides when guide overlays and prompts appear. Nearly every method reads or writes view fields
 * on the HomeBaseFragment directly, so initializeContentView needs those fields bound before it
 * runs. Listeners share mAppBarOffset: the app bar listener writes it and the page listener reads
 * it to decide whether the date label shows. Preference changes and refreshNotifyUnread call
 * showTipHome, which reads the notification on an IO thread and then shows or hides the tip bar on
 * the main thread. Each guide overlay locks the drawer while it is shown and unlocks it when
 * tapped.
 */
package com.seltanex.soltefen.views.home.helper;

import android.content.SharedPreferences;
import android.support.design.widget.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.controls.DialogToAddBaby;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.views.home.MainHome.BindWechatGuideFragment;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.home.list.adapters.HomeTabAdapter;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListLoadingStateEvent;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.message.SystemNotificationCenter;

import velvenor.freedom.tools.AnimHelper;
import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeViewHelper {
    /**
     * The fragment whose views this helper drives; package-visible so the listener and action
     * classes in this package can reach its controllers.
     */
    HomeBaseFragment mHomeBaseActivity;
    private GestureDetector mGestureDetector;
    /**
     * Last app bar offset: 0 when fully expanded and negative while collapsing, so it is compared
     * by absolute value against the total scroll range.
     */
    private int mAppBarOffset;
    /**
     * Set by the first call to showBindWechatGuide, so its checks run at most once for each helper
     * instance.
     */
    private boolean mSkipBindWechatGuide;

    /**
     * Set to true by showGuideBabyPage after the start drawer opens, and read by showProfileGuide.
     */
    private boolean showProfileGuide = false;
    /**
     * Baby id last passed to setSwitchToBabyId; 0 until that is called.
     */
    public long switchToBabyId = 0;
    HomeTabAdapter tabAdapter;
    // Held here because SharedPreferences keeps its listeners only weakly.
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefListener;

    public HomeViewHelper(final HomeBaseFragment homeBaseActivity) {
        this.mHomeBaseActivity = homeBaseActivity;

        // The toolbar and date label both feed this detector, so a double tap on either posts a
        // jump event for the home list; returning true consumes the double tap.
        mGestureDetector = new GestureDetector(mHomeBaseActivity.getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new HomeListJumpToEvent(true));
                return true;
            }
        });
    }

    /**
     * Registers the page, offset and preference listeners each time it runs, so calling it twice
     * would register them twice.
     */
    public void initializeContentView(View mainView) {
        tabAdapter = new HomeTabAdapter(mHomeBaseActivity);
        mHomeBaseActivity.mViewPager.setAdapter(tabAdapter);
        // Tabs exist only after this call builds them from the adapter's titles, so the custom
        // view below must be attached afterwards.
        mHomeBaseActivity.mTabLayout.setupWithViewPager(mHomeBaseActivity.mViewPager);

        // Inflated with no parent so it can become tab 1's custom view; its title and count views
        // are kept on the fragment for later updates.
        View redPointView = LayoutInflater.from(mainView.getContext()).inflate(R.layout.tab_custom_red_point, null);
        mHomeBaseActivity.mRedPointTitleTV = (TextView) redPointView.findViewById(R.id.tab_titleTV);
        mHomeBaseActivity.mRedPointNumTV = (TextView) redPointView.findViewById(R.id.tab_redPointTV);

        // Attached only when a second tab exists. The page listener still uses the stored views
        // either way.
        if(mHomeBaseActivity.mTabLayout.getTabCount() > 1) {
            TabLayout.Tab tab = mHomeBaseActivity.mTabLayout.getTabAt(1);
            tab.setCustomView(redPointView);

            // A custom view replaces the tab's default text, so the adapter's title is copied onto
            // it.
            mHomeBaseActivity.mRedPointTitleTV.setText(tabAdapter.getPageTitle(1));
        }

        mHomeBaseActivity.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page 0 lets the right drawer open and enables search.
                mHomeBaseActivity.getHomeBaseActivity().setRightDrawerCanOpen(position == 0);
                mHomeBaseActivity.setSearchBtnEnable(position == 0);

                // Page 1 gets its title highlighted and its unread count hidden. Every other page
                // dims that title.
                if(position == 1) {
                    mHomeBaseActivity.mRedPointTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.white));
                    mHomeBaseActivity.mRedPointNumTV.setVisibility(View.GONE);
                }else {
                    mHomeBaseActivity.mRedPointTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.white_press));

                    // 当第一页已经滑出屏幕时才显示
                    if(Math.abs(mAppBarOffset) >= mHomeBaseActivity.mAppBarLayout.getTotalScrollRange())
                        mHomeBaseActivity.home_date.setVisibility(View.VISIBLE);
                }
            }
        });

        mHomeBaseActivity.btnSearch = (ImageView) mainView.findViewById(R.id.btnSearch);
        mHomeBaseActivity.btnSearch.setOnClickListener(mHomeBaseActivity.onBtnSearchTouched);

        Animation tipAlpha = new AlphaAnimation(0.1f, 1.0f);
        tipAlpha.setDuration(4000);
        mHomeBaseActivity.controllerTip = new AnimVisibilityController(mainView.findViewById(R.id.layoutTips), R.anim.tips_anim, R.anim.tips_anim_out);
        mHomeBaseActivity.controllerTip.setVisibilityWhenHide(View.GONE);
        mHomeBaseActivity.controllerTip.setVisible(View.INVISIBLE);

        // Keys carry the user id as a suffix, so for user 42 only "NEW_BABY_REQUEST_COUNT42" or
        // "NEW_BUDDY_REQUEST_COUNT42" (matched ignoring case) refreshes the tip. When the
        // preferences are null, no listener is registered.
        if(Global.sharedPreferences != null) {
            Global.sharedPreferences.registerOnSharedPreferenceChangeListener(mPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if(("NEW_BABY_REQUEST_COUNT" + UserProvider.getUserId()).equalsIgnoreCase(key)
                            || ("NEW_BUDDY_REQUEST_COUNT" + UserProvider.getUserId()).equalsIgnoreCase(key)) {
                        showTipHome();
                    }
                }
            });
        }

        // Passes every touch on the toolbar and date label to the double-tap detector.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };
        mHomeBaseActivity.toolbar.setOnTouchListener(onTouchListener);
        mHomeBaseActivity.home_date.setOnTouchListener(onTouchListener);

        // Offset 0 means fully expanded, so the date label hides. An offset of -300 with a scroll
        // range of 300 means fully collapsed, and the label shows unless page 1 is selected, the
        // same rule the page listener applies.
        mHomeBaseActivity.mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mAppBarOffset = verticalOffset;
                if(verticalOffset == 0)
                    mHomeBaseActivity.home_date.setVisibility(View.INVISIBLE);
                else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                    if(mHomeBaseActivity.mViewPager.getCurrentItem() != 1)
                        mHomeBaseActivity.home_date.setVisibility(View.VISIBLE);
                }
            }
        });

        mHomeBaseActivity.home_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the upload dialog, locks the drawer, and spins the button to 225 degrees over 500
        // ms with an overshoot. This listener neither resets the rotation nor unlocks the drawer.
        mHomeBaseActivity.mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeBaseActivity.showUploadDialog();

                // 1: 锁定抽屉
                mHomeBaseActivity.getHomeBaseActivity().getDrawerLayout().setDrawerLockMode(1);
                mHomeBaseActivity.mFloatingActionButton.animate().rotation(225).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
            }
        });
    }

    //在只有关注的宝宝或没有家人的情况下显示添加宝宝引导
    public void showAddBabyTips() {
        // Skipped when the no-baby-tips flag is set. The provider check runs on an IO thread and
        // yields the current pager index when the tip applies, otherwise -1. The dialog opens on
        // the main thread only for index 0, so both -1 and any other page skip it.
        if (!Global.getNoBabyTips()) {
            Single.just(0)
                    .map(new Func1<Integer, Integer>() {
                        @Override
                        public Integer call(Integer integer) {
                            boolean bBabyProviderLoaded = BabyProvider.getInstance().isLoaded();
                            // While the provider has not loaded, -1 is returned so that no dialog
                            // appears on incomplete counts.
                            if (!bBabyProviderLoaded) {
                                return -1;
                            } else {
                                long babyCount = BabyProvider.getInstance().getBabyCount();
                                long buddyCount = BabyProvider.getInstance().getBuddyCount();
                                // Qualifies when only followed babies exist (for example 2 buddies
                                // and 0 babies) or when the user's own babies have no family.
                                if ((buddyCount > 0 && babyCount == 0)
                                        || (babyCount > 0 && !BabyOfflineDBA.getInstance().hasFamily())) {
                                    int homePageCurrentIndex = mHomeBaseActivity.getHomeBaseActivity().getCurrentViewPagerIndex();
                                    return homePageCurrentIndex;
                                } else {
                                    return -1;
                                }
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer index) {
                            if (index == 0) {
                                DialogToAddBaby addBabyDialog = new DialogToAddBaby();
                                addBabyDialog.show(mHomeBaseActivity.getFragmentManager());
                            }
                        }
                    });
        }
    }

    /**
     * Stores the id, then has the fragment switch to that baby first.
     */
    public void setSwitchToBabyId(long tmp) {
        switchToBabyId = tmp;
        mHomeBaseActivity.switchBabyFirst(switchToBabyId);
    }

    //显示/隐藏错误页面
    public void showRetryPage(boolean isVisible) {
        // Does nothing until the holder's empty-image view exists. When shown, the image and text
        // depend on the network: load-failed when online, network-off when offline.
        if (mHomeBaseActivity.mHomeViewHolderHelper.imgEmpty != null) {
            if(isVisible) {
                mHomeBaseActivity.mHomeViewHolderHelper.initLayoutException();
                if (NetworkUtils.isNetworkAvailable()) {
                    mHomeBaseActivity.mHomeViewHolderHelper.imgEmpty.setImageResource(R.drawable.image_no_moment3);
                    mHomeBaseActivity.mHomeViewHolderHelper.tvBuddyEmpty.setText(Global.getString(R.string.prompt_loading_failed));
                } else {
                    mHomeBaseActivity.mHomeViewHolderHelper.imgEmpty.setImageResource(R.drawable.image_no_internet);
                    mHomeBaseActivity.mHomeViewHolderHelper.tvBuddyEmpty.setText(Global.getString(R.string.prompt_network_off));
                }

                mHomeBaseActivity.mHomeViewHolderHelper.noNetworkRetryRL.setVisibility(View.VISIBLE);
            }else {
                mHomeBaseActivity.mHomeViewHolderHelper.hideLayoutException();
            }
        }
    }

    // 首页引导已停用，始终返回 false
    public boolean showGuideFirstPage() {
        int homePageCurrentIndex = -1;

        // If reading the pager index throws, the exception is swallowed and the index stays -1.
        try {
            homePageCurrentIndex = mHomeBaseActivity.getHomeBaseActivity().getCurrentViewPagerIndex();
        }catch (Exception e2){}

        if (BabyProvider.getInstance().isMyBaby(mHomeBaseActivity.babyId)) {
        }

        if (BabyProvider.getInstance().isMyBaby(BabyProvider.getInstance().getCurrentBabyId())) {
            NEvents event = NEventDaoOfflineDBA.getInstance().getOldestEvent(BabyProvider.getInstance().getCurrentBabyId());
            if(event != null
                    && System.currentTimeMillis() > event.taken_at_gmt + -813934592L
                    && homePageCurrentIndex == 0
                    && !Global.getNavigationGuideShown()) {
            }
        }

        return false;
    }

    /**
     * Opens the start drawer and marks the profile guide as pending.
     */
    public void showGuideBabyPage() {
        mHomeBaseActivity.getHomeBaseActivity().getDrawerLayout().openDrawer(Gravity.START);
        showProfileGuide = true;
    }

    public void showProfileGuide() {
        if (showProfileGuide) {
        }
    }

    public void showNavigationGuide() {
        // imgGuard3 exists only after making the stub visible inflates it, so this lookup must
        // come after that call.
        mHomeBaseActivity.getHomeBaseActivity().findViewById(R.id.homeGuide3ViewStub).setVisibility(View.VISIBLE);
        View guide3 = mHomeBaseActivity.getHomeBaseActivity().findViewById(R.id.imgGuard3);

        mHomeBaseActivity.controller3 = new AnimVisibilityController(guide3, AnimHelper.getInAlphaAnimation(), AnimHelper.getOutAlphaAnimation());
        final DrawerLayout drawerLayout = mHomeBaseActivity.getHomeBaseActivity().getDrawerLayout();
        // A tap unlocks the drawer, fades the overlay out and opens the end drawer, in that order.
        guide3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: 解锁抽屉
                drawerLayout.setDrawerLockMode(0);
                mHomeBaseActivity.controller3.hide();
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        // 1: 锁定抽屉
        drawerLayout.setDrawerLockMode(1);
        mHomeBaseActivity.controller3.show();
    }

    /**
     * @return 是否显示微信绑定引导
     */
    public boolean showBindWechatGuide() {
        // Later calls on the same helper return false without checking anything.
        if (!mSkipBindWechatGuide) {
            mSkipBindWechatGuide = true;

            // Requires mainland, a non-overseas account, a current baby and no linked wechat
            // account.
            if (Global.isMainland() && !Global.isOverseaAccount() && BabyProvider.getInstance().getCurrentBaby() != null &&
                    !AuthenticationsModel.getAuthenticationsModel().haveAccountByPlat("wechat")) {
                // 仅在安装了微信时显示
                if (SNSShareHelper.mIwxapi.isWXAppInstalled()) {

                    // Stays 0 until the guide's time has first been recorded.
                    long lastShowTime = Global.globeSharedPreferences.getLong("bind_wechat_guide_lastTime", 0);
                    // 每天最多一次
                    if (System.currentTimeMillis() - lastShowTime > 86400000L) {

                        // The time is saved before the count check, so the first eligible call
                        // only records it and shows nothing. For example, a first call stores T; a
                        // call at T+25h finds count 0, shows the guide and stores 1. After three
                        // showings the count blocks the dialog while the time keeps updating.
                        Global.globeSharedPreferences.edit().putLong("bind_wechat_guide_lastTime", System.currentTimeMillis()).apply();
                        if (lastShowTime != 0) {
                            // The counter is per user, while the last-shown time is shared across
                            // users.
                            int count = Global.globeSharedPreferences.getInt("bind_wechat_guide_count_" + UserProvider.getUserId(), 0);
                            if (count < 3) {
                                BindWechatGuideFragment.instance().show(mHomeBaseActivity.getChildFragmentManager(), null);
                                count++;
                                Global.globeSharedPreferences.edit().putInt("bind_wechat_guide_count_" + UserProvider.getUserId(), count).apply();

                                return true;
                            }
                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Follows the same pattern as showNavigationGuide, but with guide 1. Its tap chains into
     * showGuideBabyPage, which opens the start drawer and marks the profile guide pending.
     */
    public void setGuardAnimOnTouchListener() {
        mHomeBaseActivity.getHomeBaseActivity().findViewById(R.id.homeGuide1ViewStub).setVisibility(View.VISIBLE);
        // imgGuard1 exists only after the stub is inflated by the line above.
        View guide1 = mHomeBaseActivity.getHomeBaseActivity().findViewById(R.id.imgGuard1);

        mHomeBaseActivity.controller1 = new AnimVisibilityController(guide1, AnimHelper.getInAlphaAnimation(), AnimHelper.getOutAlphaAnimation());

        final DrawerLayout drawerLayout = mHomeBaseActivity.getHomeBaseActivity().getDrawerLayout();
        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeBaseActivity.controller1.hide();
                // 0: 解锁抽屉
                drawerLayout.setDrawerLockMode(0);
                showGuideBabyPage();
            }
        });
        // 1: 锁定抽屉
        drawerLayout.setDrawerLockMode(1);
        mHomeBaseActivity.controller1.show();
    }

    /** Whether the tip bar currently shows a system notification (else an invitation). */
    private boolean isSystemNotification;

    /**
     * Reads the stored system notification off the main thread; an unread one shows the tip bar in
     * the system style, and with none the tip bar is hidden.
     */
    public void showTipHome() {
        Single.fromCallable(() -> SystemNotificationCenter.getInstance().getSystemNotification())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<SystemNotificationDTO>() {
                    @Override
                    public void onNext(SystemNotificationDTO dto) {
                        // The fragment or its tip view may be gone once the IO read finishes, in
                        // which case the result is dropped.
                        if (mHomeBaseActivity == null || mHomeBaseActivity.tipsView == null)
                            return;
                        if (dto != null) {
                            isSystemNotification = true;
                            showNotifyTip();
                        } else {
                            mHomeBaseActivity.hideNotifyTip();
                        }
                    }
                });
    }

    public void showNotifyTip() {
        // The background follows the kind of tip shown at call time.
        if(isSystemNotification)
            mHomeBaseActivity.tipsView.setBackgroundResource(R.drawable.bg_system_tips);
        else
            mHomeBaseActivity.tipsView.setBackgroundResource(R.drawable.bg_invitation_tips);

        mHomeBaseActivity.tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Only VISIBLE and GONE post a loading event; INVISIBLE or any other value is ignored.
     */
    public void setListFooterVisible(int visible) {
        if (visible == View.VISIBLE) {
            EventBus.getDefault().post(new HomeListLoadingStateEvent(true));
        }
        else if (View.GONE == visible) {
            EventBus.getDefault().post(new HomeListLoadingStateEvent(false));
        }
    }

    /**
     * Returns true only when the data belongs to the fragment's current baby. Null or another
     * baby's data gives false, and nothing is applied here.
     */
    public boolean setBabySocialData(BabyCount data) {
        if (data != null && data.baby_id == mHomeBaseActivity.babyId) {
            return true;
        }

        return false;
    }

    /**
     * Scheduled on the main thread so the event is posted from there whatever thread calls this.
     */
    public void hideBottomLoadingView() {
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                setListFooterVisible(View.GONE);
            }
        });
    }

    /**
     * Same main-thread scheduling as hideBottomLoadingView, but it shows the footer instead.
     */
    public void showBottomLoadingView() {
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                setListFooterVisible(View.VISIBLE);
            }
        });
    }

    /**
     * The tip refresh is scheduled on the main thread, while the tab red-point refresh runs at
     * once on the calling thread, and only when the activity and its UI helper exist.
     */
    public void refreshNotifyUnread() {
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                showTipHome();
            }
        });

        if(mHomeBaseActivity.getHomeBaseActivity() != null && mHomeBaseActivity.getHomeBaseActivity().mUIHelper != null)
            mHomeBaseActivity.getHomeBaseActivity().mUIHelper.refreshTabRedPointState();
    }

    /**
     * ObmeTix items show their recipients, and other events show the baby's age and date built
     * from months, days and taken_at_gmt. A null item clears the date. The name label always shows
     * the search content.
     */
    public void setFirstItemCalenderContent(NEvents item) {
        if (item != null) {

            if (item instanceof ObmeTix) {
                mHomeBaseActivity.headerTvDate.setText(StringHelper.getObmetixRecipients((ObmeTix) item));
            } else {
                mHomeBaseActivity.headerTvDate.setText(DateHelper.babyOldAndDotDateTime(item.months, item.days,item.taken_at_gmt));
            }

            mHomeBaseActivity.headerTvName.setText(mHomeBaseActivity.getSearchContent());
        } else {
            mHomeBaseActivity.headerTvDate.setText("");
            mHomeBaseActivity.headerTvName.setText(mHomeBaseActivity.getSearchContent());
        }
    }

}
