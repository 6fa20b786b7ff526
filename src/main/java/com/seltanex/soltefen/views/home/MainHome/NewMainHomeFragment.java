/*
 * Fragment that shows one baby's timeline home page and acts as the view half of a presenter
 * contract, turning presenter calls into widget changes. Setup runs in order:
 * getIntentDataInActivityBase picks the baby id, initActivityBaseView wires the toolbar, drawer
 * and FAB, then loadDataOnCreate builds the presenter and list helper and either loads data
 * directly or asks the presenter to check the baby store first. The RecyclerView scroll listener
 * drives the fake action bar's opacity, the status bar theme, the bottom bar and FAB, and whether
 * the notification bar is expanded. Unread notifications are kept in mNotificationTips and shown
 * by a width animation whose running state lives in two flags and the shared animator va. Server
 * tips, the retry page and the add-baby prompt come from ViewStubs that are inflated on first use.
 */
package com.seltanex.soltefen.views.home.MainHome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.views.home.MainHome.helper.SolteFenTipsHelper;
import com.seltanex.soltefen.views.home.MainHome.presenter.NewMainHomePresenter;
import com.seltanex.soltefen.views.home.drawers.nav.NavigationFactory;
import com.seltanex.soltefen.views.home.list.HomeListViewHelper;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.queue.AVUploadActivity;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.DrawerLayout.ActionBarDrawerToggle;
import com.seltanex.soltefen.widgets.FloatButtonsDialog;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.ColorGradientUtils;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Most host-activity calls are gated by isAppHomepage, which is true only while
 * getHomeBaseActivity returns non-null, so outside the home activity the drawer, FAB, search and
 * message buttons are not set up.
 */
public class NewMainHomeFragment extends HomeBasePagerFragment
        implements DataNavImpl, NewMainHomeContract.View, NotificationManager.NotificationManagerListener {
    /**
     * Assigned only through setPresenter; it must be set before loadDataOnCreate goes on past its
     * first line.
     */
    private NewMainHomeContract.Presenter mPresenter;
    private HomeListViewHelper homeListHelper;
    private GestureDetector mGestureDetector;

    /**
     * Integer.MAX_VALUE marks the top of the list rather than a real section; scrollToPosition
     * checks it to choose a transparent action bar.
     */
    private int navIndex = Integer.MAX_VALUE;
    /**
     * Resolved once in getIntentDataInActivityBase and read by loadInitData to pick the baby to
     * show.
     */
    private long enterBabyId;
    /**
     * Maps a scroll scale to a tint between white and the primary color; setActionBarColor and
     * showAddBabyTip apply it to the toolbar icons.
     */
    private ColorGradientUtils mColorGradientUtil = new ColorGradientUtils(
            ResourceUtils.getColorResource(R.color.white), ResourceUtils.getColorResource(R.color.colorPrimary));
    //当滑动到该距离时，mFakeActionbar完全不透明
    private float scrollMaxHeight = 440;
    /**
     * Lets whichever notification-bar animation runs first compute notifyMaxWidth once, after
     * screen metrics are available rather than at field init.
     */
    private boolean isFirstAnimation = true;
    private int notifyMaxWidth;
    /**
     * These two flags and va together record which width animation is running, so each show or
     * hide call can either skip, reverse a running animation, or start a fresh one.
     */
    private boolean isDuringExpandAnimation = false;
    private boolean isDuringContractAnimation = false;
    private ValueAnimator va;

    /**
     * Non-null means there are unread notifications to show; showTopUI, showAddBabyTip and the
     * hide animation's end listener read it to decide whether to bring the bar or the count back.
     */
    private NotificationV2Model mNotificationTips;

    /**
     * Saves the id under "baby_id", the same key getIntentDataInActivityBase and
     * onSaveInstanceState use.
     */
    public static NewMainHomeFragment newInstance(long babyId) {
        NewMainHomeFragment fragment = new NewMainHomeFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // -1 means no id was supplied; arguments are checked before the saved-state bundle.
        long babyId = -1;
        if (getArguments() != null) {
            babyId = getArguments().getLong("baby_id", -1);
        } else if (bundle != null) {
            babyId = bundle.getLong("baby_id", -1);
        }

        // For example, with no arguments and no bundle, babyId stays -1, so the provider's current
        // baby is shown instead.
        enterBabyId = babyId != -1 ? babyId : BabyProvider.getInstance().getCurrentBabyId();
    }

    @Override
    protected void initActivityBaseView() {
        initActionBar();
        // The FAB and home tips are set up only when hosted by the home activity, since initFAB
        // calls into that activity's drawer.
        if (isAppHomepage()) {
            initFAB();
            SolteFenTipsHelper.getInstance(this).showTipHome();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // The new presenter is not stored here; mPresenter must already hold it by the time
        // checkBabyMissByOOM or loadInitData runs.
        new NewMainHomePresenter(this);
        homeListHelper = new HomeListViewHelper(this);
        UmengCommitHelper.onEvent(getContext(), "show_baby_mainpage");

        // When the baby store is not loaded yet, the presenter checks it first instead of reading
        // a baby that may be missing.
        if (BabyProvider.getInstance().isLoaded()) {
            loadInitData();
        } else {
            mPresenter.checkBabyMissByOOM();
        }
    }

    /**
     * Binds the chosen baby to the presenter and list helper, then shows its name before the
     * switch work is posted.
     */
    @Override
    public void loadInitData() {
        mPresenter.setBaby(BabyProvider.getInstance().getBabyById(enterBabyId));
        homeListHelper.setBaby(mPresenter.getBaby());
        headerTvName.setText(getSearchContent());

        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // preSwitchBaby is given the id before switchToBaby runs, so the switch works on
                // the baby just set above.
                mPresenter.preSwitchBaby(mPresenter.getBabyId());
                mPresenter.switchToBaby();

                // Notification loading passes this fragment as listener, which brings
                // onNotificationV2LoadDone back here once loading ends.
                if (isAppHomepage()) {
                    mPresenter.checkBabyCreateTips();
                    NotificationManager.getInstance().loadData(true, NewMainHomeFragment.this);
                }
            }
        });
    }

    /**
     * Fetches unread messages after a load and hands them to showNotificationTips; a null result
     * there clears the bar.
     */
    @Override
    public void onNotificationV2LoadDone() {
        NotificationManager.getInstance().getNewMessages(new DataCallback<NotificationV2Model>() {

            @Override
            public void dataLoadSuccess(NotificationV2Model data, Object... resObjs) {
                showNotificationTips(data);
            }

            // On failure the bar keeps whatever tips it last showed.
            @Override
            public void dataLoadFail(Object... errorObj) {
            }

        });
    }

    /**
     * Throwables from the superclass teardown are caught so the notification listener is still
     * removed, and the manager then stops calling back into this fragment.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Throwable e) {
        }
        NotificationManager.getInstance().removeListener(NewMainHomeFragment.this);
    }

    @BindView(R.id.new_main_home_ab)
    ToolbarCustom mToolbar;
    @BindView(R.id.btnMsg)
    ImageView mMsgBtn;
    @BindView(R.id.btnSearch)
    PressImageView mSearchBtn;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionButton;
    @BindView(R.id.headerTvName)
    public TextView headerTvName;
    @BindView(R.id.headerTimeline)
    TextView headerTimeline;
    /**
     * These views are not bound by annotation; showServerTips and showRetryPage fill them after
     * inflating their stubs, so null means the stub was never inflated.
     */
    public TextView btnRetry;
    public ImageView imgEmpty;
    public TextView tvBuddyEmpty;
    LinearLayout mServerTipsRoot;
    public LinearLayout noNetworkRetryRL;
    @BindView(R.id.layoutAddBaby)
    ViewStub addBabyTipsVS;
    @BindView(R.id.home_notification_tipsRoot)
    FrameLayout mNotificationsTipsRoot;
    @BindView(R.id.home_notification_tipsIV)
    ImageView   mNotificationTipsIV;
    @BindView(R.id.home_notification_tipsTV)
    TextView    mNotificationTipsTV;
    @BindView(R.id.home_notification_tipsCount)
    TextView    mNotificationTipsCountTV;
    @BindView(R.id.home_menu_msgCountBtn)
    TextView    mNotificationsMsgCountTv;
    @BindView(R.id.fake_actionbar_bg)
    View        mFakeActionbar;
    @BindView(R.id.fake_statusbar)
    View        mFakeStatusbar;
    @BindView(R.id.home_server_tipsVS)
    ViewStub    mServerTipsVS;
    @BindView(R.id.home_menu_msgBtn)
    FrameLayout         home_msgBtn;
    @BindView(R.id.home_mainRV)
    public RecyclerView mRV;

    /**
     * Collapsed width of the notification bar; expansion animates from here to notifyMaxWidth.
     */
    private int notifyMinWidth = DeviceUtils.dpToPx(40);
    @BindView(R.id.noNetworkRetryRL)
    ViewStub noNetworkTipsVS;

    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Scale 0 means the list is at its top and 1 means fully scrolled past the cover; it sets the
     * fake action bar and title alpha and tints the icons through mColorGradientUtil.
     */
    @Override
    public void setActionBarColor(float scale) {
        if (headerTimeline==null){
            return;
        }
        // The timeline header shows only at exactly 0, so any scroll at all hides it while the
        // title fades in.
        if (scale == 0)
            headerTimeline.setAlpha(1.0F);
        else
            headerTimeline.setAlpha(0F);
        mFakeActionbar.setAlpha(scale);
        headerTvName.setAlpha(scale);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(mColorGradientUtil.getColor(scale), PorterDuff.Mode.MULTIPLY);
        // The search button takes the plain color filter, while the message and navigation icons
        // take the MULTIPLY filter built above.
        mSearchBtn.setColorFilter(mColorGradientUtil.getColor(scale));

        mMsgBtn.getDrawable().setColorFilter(porterDuffColorFilter);
        mToolbar.getNavigationIcon().setColorFilter(porterDuffColorFilter);
    }

    /**
     * Reads the system dimension by name; returns 0 when the resource id lookup fails.
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Only the homepage path creates mDrawerToggle and the scroll listener; other hosts just hide
     * the search and message buttons.
     */
    private void initActionBar() {
        if (isAppHomepage()) {
            mToolbar.setContentInsetStartWithNavigation(0);
            // On the devices DeviceUtils flags here, the fake action bar is pushed down by the
            // status bar height.
            if (DeviceUtils.isHuawei()) {
                ViewHelper.resetLayoutParams(mFakeActionbar).setTopMargin(getStatusBarHeight()).requestLayout();
            }
            mFakeActionbar.setAlpha(0F);
            mFakeStatusbar.setVisibility(View.INVISIBLE);
            mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
            // Replaces the 440 default: full opacity is reached once the list has scrolled the
            // cover height minus the action bar height.
            scrollMaxHeight = ResourceUtils.getDimension(R.dimen.fit_windows_baby_cover_height) - DeviceUtils.getActionBarHeight();

            // The toggle ties the drawer to the toolbar's navigation icon; open and close events
            // are passed on to the activity's UI helper when it exists.
            mDrawerToggle = new ActionBarDrawerToggle(getHomeBaseActivity(),
                    getHomeBaseActivity().getDrawerLayout(),
                    mToolbar,
                    R.string.btn_confirm,
                    R.string.btn_cancel) {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if(getHomeBaseActivity() != null &&
                            getHomeBaseActivity().mUIHelper != null) {
                        getHomeBaseActivity().mUIHelper.onDrawerOpened(drawerView);
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if(getHomeBaseActivity() != null &&
                            getHomeBaseActivity().mUIHelper != null) {
                        getHomeBaseActivity().mUIHelper.onDrawerClosed(drawerView);
                    }
                }

            };
            // syncState after registering keeps the toolbar indicator in step with the drawer's
            // current open or closed state.
            getHomeBaseActivity().drawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();

            // Direction callbacks show or hide the bottom bar and FAB; top callbacks swap the
            // status bar theme and notification bar; the offset callback sets action bar opacity.
            mRV.addOnScrollListener(new HomeRecyclerViewScrollListener() {
                @Override
                public void onScrollDown() {
                    showBottomUI(false);
                }

                @Override
                public void onScrollUp() {
                    showBottomUI(true);
                }

                @Override
                public void onScrollToTop() {
                    showTopUI(false);
                }

                @Override
                public void onScrollOffTop() {
                    showTopUI(true);
                }

                @Override
                public void onScrolledOffsetY(int offsetY) {
                    float scale = 1.0F;
                    if (offsetY >= scrollMaxHeight) {
                        scale = 1.0F;
                    } else if (scrollMaxHeight/2 < offsetY && offsetY < scrollMaxHeight) {
                        // Opacity is 0 for the first half of scrollMaxHeight and then rises
                        // linearly: with scrollMaxHeight 400, offset 200 gives 0, offset 300 gives
                        // 2*300/400-1 = 0.5, and offset 400 or more gives 1.
                        scale = 2*offsetY / scrollMaxHeight - 1;
                    } else {
                        scale = 0F;
                    }

                    setActionBarColor(scale);
                }
            });
        } else {
            // Outside the homepage, there is no drawer or notification flow to reach from these
            // buttons.
            mSearchBtn.setVisibility(View.GONE);
            home_msgBtn.setVisibility(View.GONE);
        }

        // The gesture detector is fed from the toolbar's touch listener below, so taps on the
        // toolbar are read as gestures.
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap opens notifications only while the notification bar is showing;
                // returning false leaves the tap unconsumed.
                if (mNotificationsTipsRoot.getVisibility() == View.VISIBLE) {
                    toNotification();
                }
                return false;
            }

            // Double-tapping the toolbar posts a jump event built with true for the home list.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new HomeListJumpToEvent(true));
                return true;
            }
        });

        View.OnTouchListener mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };

        mToolbar.setOnTouchListener(mTouchListener);
    }

    /**
     * On devices DeviceUtils.isXiaomiNote flags, the FAB margins are overridden to 5dp right and
     * 55dp bottom.
     */
    private void initFAB() {
        //FAB点击事件
        if (DeviceUtils.isXiaomiNote()) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mFloatingActionButton.getLayoutParams();
            layoutParams.rightMargin = DeviceUtils.dpToPx(5);
            layoutParams.bottomMargin = DeviceUtils.dpToPx(55);
            mFloatingActionButton.setLayoutParams(layoutParams);
        }

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUploadDialog();
                // 1: drawer locked closed
                getHomeBaseActivity().getDrawerLayout().setDrawerLockMode(1);
                // The 225 degree overshoot rotation plays alongside the upload dialog that opens
                // with this click.
                mFloatingActionButton.animate()
                    .rotation(225f)
                    .setDuration(500)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
            }
        });
    }

    /**
     * Builds a three-button floating dialog for diary, photo and video, and record uploads, and
     * shows it by replacing the dialog_fragment container in the host activity.
     */
    public void showUploadDialog() {
        FloatButtonsDialog ui = new FloatButtonsDialog();
        ArrayList<FloatButtonsDialog.ButtonInfo> bs = new ArrayList<>();
        bs.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_diary, R.drawable.btn_post_soltefen_diary, R.string.audioDiary, R.color.colorPrimary));
        bs.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_photos, R.drawable.btn_post_soltefen_photos, R.string.photoAndVideo, R.color.colorPrimary));
        bs.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_cap, R.drawable.btn_post_soltefen_record, R.string.record, R.color.colorPrimary));
        ui.setButtons(bs);
        // The activity's root view is passed for the dialog's blurred background.
        ui.setBlurBG(ViewHelper.getRootViewFromActivity(getActivity()));
        ui.setOnButtonClickListener(new FloatButtonsDialog.OnButtonClickListener() {

            @Override
            public void onButtonClick(FloatButtonsDialog dialog, int id) {
                dialog.dismiss();
                // Each branch records a statistics event and then launches the matching screen for
                // the current baby; exceptions are caught, so a failed launch only closes the
                // dialog.
                switch (id) {
                    case (R.id.post_soltefen_diary):
                        try {
                            THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_diary");
                            DiaryActivity.writeDiary(getContext(), BabyProvider.getInstance().getCurrentBabyId(), false);
                        } catch (Throwable throwable) {
                        }
                        break;
                    case (R.id.post_soltefen_photos):
                        try {
                            THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_photos");
                            NewPhotoLocalGridActivity.launchActivity(getHomeBaseActivity(), BabyProvider.getInstance().getCurrentBabyId(), false);
                        } catch (Throwable throwable) {
                        }
                        break;
                    case R.id.post_soltefen_cap:
                        try {
                            THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_record");
                            AVUploadActivity.launchActivity(getContext(), "audio", BabyProvider.getInstance().getCurrentBabyId());
                        } catch (Throwable throwable) {
                        }
                        break;
                }
            }
        });
        try {

            getHomeBaseActivity().getSupportFragmentManager().beginTransaction().replace(R.id.dialog_fragment, ui).commit();
            // The timeline-add event is recorded only if the transaction commit above did not
            // throw.
            THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_timeline_add");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 78 shows the done toast and asks the media store to
        // refresh the returned Uri.
        if (requestCode == 78 && resultCode == Activity.RESULT_OK) {
            THToast.show(R.string.btn_done);
            ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(data.getData());
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_main_home_fragment;
    }

    @Override
    public int getCurrentIndex() {
        return navIndex;
    }

    @Override
    public void scrollToDate(int year, int month) {
    }

    /**
     * Stores the index for getCurrentIndex, hides the navigation bar on the homepage, and asks the
     * list via EventBus to jump to that index and offset.
     */
    @Override
    public void scrollToPosition(int index, int offsetY) {

        navIndex = index;
        if (isAppHomepage()) {
            getHomeBaseActivity().mUIHelper.hideNavigationBar();
        }
        EventBus.getDefault().post(new HomeListJumpToEvent(index, offsetY));


        // Jumping to the top sentinel leaves the action bar transparent; any other target makes it
        // fully opaque, matching the scrolled look.
        if (index == Integer.MAX_VALUE) {
            setActionBarColor(0);
        } else {
            setActionBarColor(1.0F);
        }
    }

    @Override
    public void setNavState(int index) {
        // Positive indexes are shifted down by one, so 5 is stored as 4; 0 and negative values are
        // stored as given.
        navIndex = index > 0 ? index - 1 : index;
    }

    @Override
    public TreeMap<Integer, List<Integer>> getNavigationData() {
        return NavigationFactory.getNavigationDataByDB(mPresenter.getBaby().getId());
    }

    @Override
    public String getSearchContent() {
        Baby baby = mPresenter.getBaby();
        return baby != null ? baby.getDisplayName() : Global.getString(R.string.baby);
    }

    /**
     * The message button goes through toNotification, the same route a toolbar tap on the visible
     * notification bar takes.
     */
    @OnClick({R.id.btnSearch, R.id.home_menu_msgBtn})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                getHomeBaseActivity().mUIHelper.openRightDrawer();
                break;

            case R.id.home_menu_msgBtn:
                toNotification();
                break;
        }
    }

    /**
     * Clears the tips first, so the bar collapses and the header comes back, then marks the
     * messages read before opening the friend circle screen.
     */
    private void toNotification() {
        showNotificationTips(null);
        NotificationManager.getInstance().setMessageRead();
        FriendCircleActivity.startFriendCircleActivity(getContext());
    }

    @Override
    public void setPresenter(NewMainHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Resume and pause tell the list helper whether the page is in front, only on the homepage and
     * only once the helper exists, and forward to the video player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAppHomepage()) {
            if (homeListHelper != null)
                homeListHelper.setViewIsResume(true);
        }

        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAppHomepage()) {
            if (homeListHelper != null)
                homeListHelper.setViewIsResume(false);
        }

        VideoPlayerManager.getInstance().onPause(false);
    }

    /**
     * mPresenter.destory is called without a null check, so the presenter must have been set by
     * the time the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destory();
        if (homeListHelper != null)
            homeListHelper.destory();

        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // -1 is skipped to match the sentinel getIntentDataInActivityBase treats as no id.
        if (mPresenter.getBabyId() != -1)
            outState.putLong("baby_id", mPresenter.getBabyId());
    }

    @Override
    public View getConentView() {
        return getView();
    }

    @Override
    public int getHomeActivityTabPosition() {
        return getHomeBaseActivity() == null ? 0 : getHomeBaseActivity().getCurrentViewPagerIndex();
    }

    @Override
    public void refreshTabRedPointState() {
        if (getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null)
            getHomeBaseActivity().mUIHelper.refreshTabRedPointState();
    }

    @Override
    public void rebuildNavigationBar() {
        if (getHomeBaseActivity() != null && getHomeBaseActivity().mHomeNavListFragment != null)
            getHomeBaseActivity().mHomeNavListFragment.refreshNavigation();
    }

    @Override
    public void resetBottomUI() {
        headerTvName.setText(getSearchContent());
        showBottomUI(true);
    }

    /**
     * Posted to the UI thread; skipped if the fragment has left its home activity by the time it
     * runs.
     */
    @Override
    public void refreshBottomTabTheme(long mBabyId) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(getHomeBaseActivity() != null) {
                    getHomeBaseActivity().mUIHelper.switchToPreIcon(mBabyId);
                }
            }
        });
    }

    @Override
    public TreeMap<Integer, TreeMap<Integer, Boolean>> getNewNavigationData() {
        return null;
    }


    /**
     * 隐藏或者显示ActionBar / statusbar
     *
     * @param isTop 是否已离开顶部
     */
    public void showTopUI(boolean isTop) {
        // Leaving the top shows the fake status bar and collapses the notification bar; returning
        // to the top hides it and expands the bar again only when tips are pending.
        if (isTop) {
            mFakeStatusbar.setVisibility(View.VISIBLE);
            if (!DeviceUtils.isXiaomi())
                getHomeBaseActivity().setStatusBarLightTheme();

            hideNotificationBarWithAnim();
        } else {
            mFakeStatusbar.setVisibility(View.INVISIBLE);
            if (!DeviceUtils.isXiaomi()) {
                if(getHomeBaseActivity() != null) {
                    getHomeBaseActivity().clearStatusBarLightTheme();
                }
            }

            if (mNotificationTips != null) {
                showNotificationBarWithAnim();
            }
        }
    }

    /**
     * 隐藏或者显示底部 navigation bar / FAB button
     *
     * @param isShow
     */
    @Override
    public void showBottomUI(boolean isShow) {
        // Buddy babies never get the FAB or bottom bar; they get the buddy settings button
        // instead. Hiding always hides both FAB and bottom bar.
        if (isShow) {
            if (mPresenter.getBaby() != null && mPresenter.getBaby().isBuddy()) {
                showFAB(false);
                getHomeBaseActivity().hideBottomBar();
                getHomeBaseActivity().showBuddyMySettingBtn(true);
            } else {
                showFAB(true);
                getHomeBaseActivity().showBottomBar();
                getHomeBaseActivity().showBuddyMySettingBtn(false);
            }
        } else {
            showFAB(false);
            getHomeBaseActivity().hideBottomBar();
        }
    }

    @Override
    public void removeRecommendUpload() {
        if (homeListHelper != null)
            homeListHelper.removeRecommendUpload();
    }

    @Override
    public void showServerTips(boolean isSystem, String tipsTitle, View.OnClickListener onClickListener) {
        // A ViewStub can be inflated only once, so the stub is inflated only while mServerTipsRoot
        // is still null and later calls reuse the inflated layout.
        if (mServerTipsRoot == null) {
            mServerTipsVS.inflate();
            mServerTipsRoot = findLinearLayoutById(R.id.layoutTips);
        }
        if (isSystem) {
            mServerTipsRoot.setBackgroundResource(R.drawable.bg_system_tips);
        } else {
            mServerTipsRoot.setBackgroundResource(R.drawable.bg_invitation_tips);
        }
        findTextViewById(R.id.tvTipsBuddyRequest).setText(tipsTitle);
        mServerTipsRoot.setOnClickListener(onClickListener);
        mServerTipsRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideServerTips() {
        if (mServerTipsRoot != null) {
            // Does nothing if the tips were never inflated; otherwise plays the tips_anim_out exit
            // animation on the layout.
            new AnimVisibilityController(findLinearLayoutById(R.id.layoutTips), R.anim.tips_anim, R.anim.tips_anim_out).hide();
        }
    }

    @Override
    public void setRightDrawerEnable(boolean enable) {
        if (isAppHomepage()) {
            getHomeBaseActivity().setRightDrawerCanOpen(enable);
        }
    }

    @Override
    public void closeDrawer() {
        getHomeBaseActivity().getDrawerLayout().closeDrawers();
    }

    public void openLeftDrawer() {
        getHomeBaseActivity().getDrawerLayout().openDrawer(Gravity.START);
    }

    /**
     * On the homepage the right drawer is told whether search is visible, read back from the
     * button just set.
     */
    @Override
    public void showSearchBtn(boolean isShow) {
        mSearchBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isAppHomepage()) {
            getHomeBaseActivity().setRightDrawerShowSearch(mSearchBtn.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void showAddBabyTip(boolean isShown) {
        // The shown state hides the list and message button, sets a white background and
        // full-scale icon tint, shows the app name, and makes the add-baby stub tap open the
        // add-baby dialog.
        if (isShown) {
            getHomeBaseActivity().setStatusBarLightTheme();
            getView().findViewById(R.id.swipeRefreshLayout).setVisibility(View.GONE);
            getView().findViewById(R.id.new_main_home_root).setBackgroundColor(ResourceUtils.getColorResource(R.color.white));
            mMsgBtn.setVisibility(View.GONE);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(mColorGradientUtil.getColor(1F), PorterDuff.Mode.MULTIPLY);
            mDrawerToggle.getDrawerIndicator().setColorFilter(porterDuffColorFilter);

            headerTvName.setText(R.string.app_name);
            headerTimeline.setVisibility(View.GONE);

            mFloatingActionButton.setVisibility(View.GONE);
            addBabyTipsVS.setVisibility(View.VISIBLE);
            findLinearLayoutById(R.id.layoutAddBaby).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogAddNewOrOldBaby.showIt(NewMainHomeFragment.class.getSimpleName(),getFragmentManager());
                }
            });


        } else {
            // The restore path reverses each change above and, if tips are pending, expands the
            // notification bar again.
            if(getHomeBaseActivity() == null) {
                return;
            }

            // The status bar theme choice depends on whether DeviceUtils.isXiaomi returns true.
            if(DeviceUtils.isXiaomi()) {
                getHomeBaseActivity().setStatusBarLightTheme();
            } else {
                getHomeBaseActivity().clearStatusBarLightTheme();
            }

            mFloatingActionButton.setVisibility(View.VISIBLE);

            getView().findViewById(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.new_main_home_root).setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_pageBGGray));
            mMsgBtn.setVisibility(View.VISIBLE);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(mColorGradientUtil.getColor(0F), PorterDuff.Mode.MULTIPLY);
            mDrawerToggle.getDrawerIndicator().setColorFilter(porterDuffColorFilter);

            addBabyTipsVS.setVisibility(View.GONE);

            if (mNotificationTips != null) {
                showNotificationBarWithAnim();
            }
        }
    }

    /**
     * Runs on the UI thread since presenter callbacks may arrive from elsewhere; once the host
     * activity is gone the FAB is hidden outright.
     */
    @Override
    public void showFAB(boolean isShown) {
        ThreadHelper.runOnUIThread(()->{
            if(getHomeBaseActivity() == null) {
                mFloatingActionButton.setVisibility(View.GONE);
                return;
            }
            if (isShown) {
                mFloatingActionButton.show();
            } else {
                mFloatingActionButton.hide();
            }

            // Disabling alongside hide keeps a hidden FAB from taking clicks during its hide
            // animation.
            mFloatingActionButton.setEnabled(isShown);
        });
    }

    /**
     * The loading state is wrapped in a Single subscribed on the main thread and registered
     * through addRxTask, so the list helper is updated on that thread.
     */
    @Override
    public void showDataLoading(boolean isLoading) {
        addRxTask(Single.just(isLoading).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean isLoading) {
                homeListHelper.setLoadingState(isLoading);
            }
        }));
    }

    @Override
    public long getBabyId() {
        return BabyProvider.getInstance().getCurrentBabyId();
    }

    /**
     * 更新notification
     *
     * @param notificationTips
     */
    @Override
    public void showNotificationTips(NotificationV2Model notificationTips) {
        // Stored before anything else so the scroll and animation callbacks see the newest tips.
        mNotificationTips = notificationTips;
        // Null collapses everything to the plain header: count hidden, title, timeline and message
        // button shown, bar hidden.
        if (notificationTips == null) {
            mNotificationsMsgCountTv.setVisibility(View.GONE);
            headerTvName.setVisibility(View.VISIBLE);
            headerTimeline.setVisibility(View.VISIBLE);
            mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
            home_msgBtn.setVisibility(View.VISIBLE);
        } else {
            // The bar is expanded first, then filled with the message text and unread count; the
            // same count goes on the message button's badge.
            showNotificationBarWithAnim();
            notificationTips.setIconWithImageView(mNotificationTipsIV);
            mNotificationTipsTV.setText(notificationTips.msg);
            mNotificationTipsCountTV.setText(notificationTips.unreadMsgCounts + "");
            mNotificationsMsgCountTv.setText(notificationTips.unreadMsgCounts + "");
            mRV.scrollBy(0, 0);
        }
    }

    /**
     * Width changes go through the layout params and a relayout request; it returns quietly once
     * the tips root is null.
     */
    private void setNotificationBarWidth(int width) {
        if (mNotificationsTipsRoot == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mNotificationsTipsRoot.getLayoutParams();
        layoutParams.width = width;
        mNotificationsTipsRoot.setLayoutParams(layoutParams);
        mNotificationsTipsRoot.requestLayout();
    }

    /**
     * Milliseconds for both the expand and collapse animations.
     */
    private long animDuration = 400;

    /**
     * Expands the bar from notifyMinWidth to notifyMaxWidth, hiding the header, timeline, message
     * button and count while it shows.
     */
    private void showNotificationBarWithAnim() {
        // For example, if screenWPixels is 1080 and dpToPx(95) returns 285, the bar expands to 795
        // pixels.
        if (isFirstAnimation) {
            notifyMaxWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(95);
            isFirstAnimation = false;
        }
        // A second expand while one is running is ignored.
        if (isDuringExpandAnimation) {
            return;
        }

        int startSize = notifyMinWidth;
        // Reversing a collapse: cancel() runs the collapse's end listener at once, which hides the
        // bar and widens it, so the lines after this override those changes; the start width is
        // the last laid-out width, so the bar grows from where it stopped.
        if (isDuringContractAnimation) {
            va.cancel();
            startSize = mNotificationsTipsRoot.getMeasuredWidth();
        } else {
            // Not animating and already visible means the bar is already expanded.
            if (mNotificationsTipsRoot.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        setNotificationBarWidth(notifyMinWidth);
        mNotificationsTipsRoot.setVisibility(View.VISIBLE);
        headerTvName.setVisibility(View.INVISIBLE);
        headerTimeline.setVisibility(View.INVISIBLE);
        home_msgBtn.setVisibility(View.INVISIBLE);
        mNotificationsMsgCountTv.setVisibility(View.GONE);

        // va is replaced by the new animator, so later reversals cancel this one.
        va = ValueAnimator.ofInt(startSize, notifyMaxWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final int val = (Integer) valueAnimator.getAnimatedValue();
                setNotificationBarWidth(val);
            }
        });

        // The end listener also runs when the animation is cancelled, so the expand flag is
        // cleared either way.
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (headerTvName == null) {
                    return;
                }
                headerTvName.setVisibility(View.INVISIBLE);
                isDuringExpandAnimation = false;
            }
        });
        // The flag is set after start, since the cancel inside hideNotificationBarWithAnim is
        // keyed on it.
        va.setDuration(animDuration);
        va.start();
        isDuringExpandAnimation = true;
    }

    /**
     * Collapses the bar to notifyMinWidth; when done it hides the bar, resets it to full width for
     * the next expand, and restores the header and message button.
     */
    private void hideNotificationBarWithAnim() {
        if (isFirstAnimation) {
            notifyMaxWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(95);
            isFirstAnimation = false;
        }
        // A second collapse while one is running is ignored.
        if (isDuringContractAnimation) {
            return;
        }

        int startSize = notifyMaxWidth;
        // Reversing an expand starts from the last laid-out width; cancel() also clears
        // isDuringExpandAnimation through the expand's end listener.
        if (isDuringExpandAnimation) {
            va.cancel();
            startSize = mNotificationsTipsRoot.getMeasuredWidth();
        }
        
        // Unlike the expand path there is no visibility check, so a collapse also runs when the
        // bar is already hidden.
        va = ValueAnimator.ofInt(startSize, notifyMinWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final int val = (Integer) valueAnimator.getAnimatedValue();
                setNotificationBarWidth(val);
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (headerTvName == null) {
                    return;
                }
                // The unread count on the message button comes back only while tips are still
                // pending.
                isDuringContractAnimation = false;
                headerTvName.setVisibility(View.VISIBLE);
                headerTimeline.setVisibility(View.VISIBLE);
                mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
                setNotificationBarWidth(notifyMaxWidth);
                home_msgBtn.setVisibility(View.VISIBLE);
                if (mNotificationTips != null) {
                    mNotificationsMsgCountTv.setVisibility(View.VISIBLE);
                }

            }
        });

        va.setDuration(animDuration);
        va.start();
        isDuringContractAnimation = true;
    }

    /**
     * The stub is inflated once; later calls only refresh the image and text and toggle
     * visibility.
     */
    @Override
    public void showRetryPage(boolean isShown) {
        if (isShown) {
            if (noNetworkRetryRL == null) {
                noNetworkTipsVS.inflate();
                noNetworkRetryRL = findLinearLayoutById(R.id.noNetworkRetryRL);
                imgEmpty = findImageViewById(R.id.imgEmpty);
                tvBuddyEmpty = findTextViewById(R.id.tvBuddyEmpty);
                btnRetry = findTextViewById(R.id.btnRetry);
                noNetworkRetryRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing while offline; otherwise the page hides and the current
                        // baby's data is reloaded off the click handler.
                        if (!NetworkUtils.isNetAvailable())
                            return;

                        showRetryPage(false);
                        ThreadHelper.runOnPrimeThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.loadData(BabyProvider.getInstance().getCurrentBabyId());
                            }
                        });
                    }
                });
            }
            // The message is chosen when the page is shown: a load-failure image and text when the
            // network is up, a network-off message when it is not.
            if (NetworkUtils.isNetAvailable()) {
                imgEmpty.setImageResource(R.drawable.img_friend_timelin_empty);
                tvBuddyEmpty.setText(getString(R.string.prompt_loading_failed));
            } else {
                imgEmpty.setImageResource(R.drawable.image_no_notification);
                tvBuddyEmpty.setText(getString(R.string.prompt_network_off));
            }
            noNetworkRetryRL.setVisibility(View.VISIBLE);
        } else {
            if (noNetworkRetryRL != null)
                noNetworkRetryRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBravavanTips(BravaVanHomeTipsBean tipsBean) {
        homeListHelper.setBravavanTips(tipsBean);
    }

    @Override
    public void setActionBarDateInfo(NEvents event) {

    }

    @Override
    public void closeNav() {

    }

    @Override
    public RecyclerView getRV() {
        return mRV;
    }

    @Override
    public void showKeyboard(EditText view) {
        getHomeBaseActivity().showSoftInput(view);
    }

    /**
     * Used throughout as the homepage test: any host that is not the home activity yields false.
     */
    @Override
    public boolean isAppHomepage() {
        return getHomeBaseActivity() != null;
    }

}
