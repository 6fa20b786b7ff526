/*
 * Shows a baby's home timeline list and drives the toolbar, floating button, bottom bar,
 * notification bar and tip pages around it. The baby id comes from the fragment arguments or saved
 * state. loadDataOnCreate then builds the presenter and HomeListViewHelper, and the presenter
 * drives the NewMainHomeContract.View methods below. When a home activity hosts the fragment
 * (isAppHomepage), list scrolling fades the fake action bar, shows or hides the FAB and bottom
 * bar, and widens or narrows a notification bar in the toolbar. Across calls it keeps the current
 * tip (mNotificationTips), the shared animator with its two in-progress flags, and navIndex.
 */
package com.seltanex.soltefen.mainHome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.views.MyInfo.FacebookRateHelper;
import com.seltanex.soltefen.MyInfo.GooglePlayRateHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.DrawerLayout.ActionBarDrawerToggle;
import com.seltanex.soltefen.controls.FloatButtonsDialog;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.diary.DiaryActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.impl.DataNavImpl;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.mainHome.presenters.NewMainHomePresenter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.navigation.NavigationFactory;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.view.NotificationV2Activity;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.PollNotificationEvent;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.home.list.HomeListViewHelper;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.tip.SolteFenTipsHelper;
import com.seltanex.soltefen.views.uploadQueue.AVUploadActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.slidingActivity.ColorGradientUtil;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the home list view contract, navigation callbacks (DataNavImpl) and notification load
 * callbacks. Most methods branch on isAppHomepage, so toolbar, drawer and bottom-bar work happens
 * only inside the home activity.
 */
public class NewMainHomeFragment extends HomeBasePagerFragment implements DataNavImpl
        , NewMainHomeContract.View
        , NotificationManager.NotificationManagerListener {

    @BindView(R.id.headerTimeline)
    TextView headerTimeline;
    @BindView(R.id.headerTvName)
    public TextView headerTvName;
    @BindView(R.id.fake_statusbar)
    View mFakeStatusbar;
    @BindView(R.id.fake_actionbar_bg)
    View mFakeActionbar;
    @BindView(R.id.btnSearch)
    PressImageView mSearchBtn;
    @BindView(R.id.home_menu_msgBtn)
    FrameLayout home_msgBtn;
    @BindView(R.id.home_menu_msgCountBtn)
    TextView mNotificationsMsgCountTv;
    @BindView(R.id.home_menu_notifyBtn)
    FrameLayout home_notifyBtn;
    @BindView(R.id.home_menu_notifyTipsIcon)
    View home_notifyTips;
    @BindView(R.id.btnMsg)
    ImageView mMsgBtn;
    @BindView(R.id.home_mainRV)
    public RecyclerView mRV;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionButton;

    /**
     * Stays null until showServerTips first inflates mServerTipsVS, so it also marks whether that
     * stub has been inflated; hideServerTips does nothing while it is null.
     */
    LinearLayout mServerTipsRoot;

    /**
     * Latest notification shown in the toolbar bar; null means no pending tip. showTopUI and
     * showAddBabyTip check it before expanding the bar again.
     */
    private NotificationV2Model mNotificationTips;
    @BindView(R.id.home_notification_tipsRoot)
    FrameLayout mNotificationsTipsRoot;
    @BindView(R.id.home_notification_tipsIV)
    ImageView mNotificationTipsIV;
    @BindView(R.id.home_notification_tipsTV)
    TextView mNotificationTipsTV;
    @BindView(R.id.home_notification_tipsCount)
    TextView mNotificationTipsCountTV;

    /**
     * These retry-page views stay null until the first showRetryPage(true) inflates
     * noNetworkTipsVS; noNetworkRetryRL doubles as the inflated flag.
     */
    public TextView btnRetry;
    public LinearLayout noNetworkRetryRL;
    public TextView tvBuddyEmpty;
    public ImageView imgEmpty;
    @BindView(R.id.noNetworkRetryRL)
    ViewStub noNetworkTipsVS;
    @BindView(R.id.layoutAddBaby)
    ViewStub addBabyTipsVS;
    @BindView(R.id.home_server_tipsVS)
    ViewStub mServerTipsVS;

    @BindView(R.id.action_bar)
    Toolbar mToolbar;

    /**
     * Baby id resolved once in getIntentDataInActivityBase and read in loadInitData to pick the
     * presenter's baby.
     */
    private long enterBabyId;
    private HomeListViewHelper homeListHelper;
    private GestureDetector mGestureDetector;

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Maps an alpha in 0..1 to a color between white and the primary color; used to tint the
     * toolbar icons as the action bar fades in.
     */
    private ColorGradientUtil mColorGradientUtil = new ColorGradientUtil(ResourceUtils.getColorResource(R.color.white),
            ResourceUtils.getColorResource(R.color.colorPrimary));

    /**
     * Integer.MAX_VALUE is the "no navigation entry" value; scrollToPosition treats it as the top
     * and clears the action bar back to transparent.
     */
    private int navIndex = Integer.MAX_VALUE;

    /**
     * Scroll offset at which the fake action bar becomes fully opaque. The default 440 is replaced
     * in initActionBar with the cover height minus the action bar height.
     */
    private float scrollMaxHeight = 440;
    /**
     * notifyMaxWidth depends on the screen width, so the first call to either animation method
     * computes it once and clears this flag.
     */
    private boolean isFirstAnimation = true;
    /**
     * Each animation method sets its own flag after starting and clears it in its end listener.
     * These flags let a request in the other direction cancel the running animator and start from
     * the bar's current width.
     */
    private boolean isDuringExpandAnimation = false;
    private boolean isDuringContractAnimation = false;
    /**
     * Single animator shared by the expand and collapse animations; starting one direction
     * replaces the reference, and the other direction cancels it through this field.
     */
    private ValueAnimator va;
    /**
     * Collapsed bar width (40dp). The expanded width is the screen width minus 95dp; for example,
     * 1080px at density 3 gives 1080 - 285 = 795px.
     */
    private int notifyMinWidth = DeviceUtils.dpToPx(40);
    private int notifyMaxWidth;
    private long animDuration = 400;

    /**
     * Stores the id under "baby_id", the same key that getIntentDataInActivityBase reads and
     * onSaveInstanceState writes.
     */
    public static NewMainHomeFragment newInstance(long babyId) {
        NewMainHomeFragment mainHomeFragment = new NewMainHomeFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        mainHomeFragment.setArguments(args);
        return mainHomeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_main_home_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Arguments win over saved state, and -1 means "not given". For example, newInstance(7)
        // yields 7, while a fragment with neither source falls back to the provider's current
        // baby.
        long tmpId;
        if(getArguments() != null) {
            tmpId = getArguments().getLong("baby_id", -1);
        } else if (savedInstanceState != null){
            tmpId = savedInstanceState.getLong("baby_id", -1);
        } else {
            tmpId = -1;
        }

        enterBabyId = tmpId == -1 ? BabyProvider.getInstance().getCurrentBabyId() : tmpId;
    }

    /**
     * The action bar is always set up; the FAB and the home tip appear only when a home activity
     * hosts the fragment.
     */
    @Override
    public void initViews() {
        initActionBar();
        if(isAppHomepage()) {
            initFAB();
            SolteFenTipsHelper.getInstance(this).showTipHome();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // mPresenter is assigned only in setPresenter, so the calls to mPresenter below depend on
        // that call having happened while the presenter was constructed.
        new NewMainHomePresenter(this);
        homeListHelper = new HomeListViewHelper(this);
        UmengCommitHelper.onEvent(getContext(),"show_baby_mainpage");

        // If the baby provider has not loaded, the presenter runs checkBabyMissByOOM and
        // loadInitData is not called from here.
        if(!BabyProvider.getInstance().isLoaded()){
            mPresenter.checkBabyMissByOOM();
        }else{
            loadInitData();
        }
    }

    @Override
    public void loadInitData() {
        // The order matters: the presenter's baby must be set before homeListHelper and
        // getSearchContent read it. If the id matches no baby, getSearchContent falls back to the
        // generic baby label.
        mPresenter.setBaby(BabyProvider.getInstance().getBabyById(enterBabyId));
        homeListHelper.setBaby(mPresenter.getBaby());
        headerTvName.setText(getSearchContent());

        // Switching is split into a prepare step with the presenter's baby id, then the switch
        // itself.
        mPresenter.preSwitchBaby(mPresenter.getBabyId());
        mPresenter.switchToBaby();

        if(isAppHomepage()) {
            mPresenter.checkBabyCreateTips();
            GooglePlayRateHelper.checkShowGooglePlayRateDialog(getActivity());
            FacebookRateHelper.checkShoFacebookRateDialog(getActivity());
            // This fragment is passed as the listener for the first load; onDestroy removes it
            // with removeListener.
            NotificationManager.getInstance().loadData(true, this);
        }
    }

    /**
     * The early return covers a callback that arrives when home_notifyTips is null. The red dot
     * follows the manager's unread count. A new message is shown as a tip, a failed fetch leaves
     * the current tip as it is, and a PollNotificationEvent is posted every time.
     */
    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener listener,
                                         List<NotificationV2Model> list, boolean next) {
        if(home_notifyTips == null)
            return;
        if(NotificationManager.getInstance().getUnReadCount() > 0)
            home_notifyTips.setVisibility(View.VISIBLE);
        else
            home_notifyTips.setVisibility(View.GONE);

        NotificationManager.getInstance().getNewMessages(new DataCallback<NotificationV2Model>() {
            @Override
            public void dataLoadSuccess(NotificationV2Model data, Object... args) {
                showNotificationTips(data);
            }

            @Override
            public void dataLoadFail(Object... args) {
            }
        });

        EventBus.getDefault().post(new PollNotificationEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the manager so later notification loads no longer call back
        // into it.
        NotificationManager.getInstance().removeListener(this);
    }

    /**
     * In the home activity this starts the toolbar transparent, links it to the activity's drawer,
     * and installs the scroll listener that drives the top and bottom UI. Outside it, the search,
     * notify and message buttons are hidden. Both cases attach the double-tap gesture to the
     * toolbar.
     */
    private void initActionBar(){
        if(isAppHomepage()) {
            mToolbar.setContentInsetStartWithNavigation(0);
            mFakeActionbar.setAlpha(0);
            mFakeStatusbar.setVisibility(View.INVISIBLE);
            mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
            // For example, a 300px cover with a 56px action bar gives 244px of scroll before the
            // bar is fully opaque.
            scrollMaxHeight = ResourceUtils.getDimension(R.dimen.fit_windows_baby_cover_height) - ResourceUtils.getDimension(R.dimen.fit_windows_actionbar_height);
            mDrawerToggle = new ActionBarDrawerToggle(getHomeBaseActivity(), getHomeBaseActivity().getDrawerLayout(), mToolbar,
                    R.string.btn_confirm,R.string.btn_cancel){
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // The host may be gone, or its UI helper not yet built, when a drawer callback
                    // fires, so both are checked before forwarding.
                    if (getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null) {
                        getHomeBaseActivity().mUIHelper.onDrawerOpened(drawerView);
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null) {
                        getHomeBaseActivity().mUIHelper.onDrawerClosed(drawerView);
                    }
                }
            };
            getHomeBaseActivity().drawerLayout.setDrawerListener(mDrawerToggle);
            // Makes the toolbar's drawer indicator match the drawer's current open or closed state
            // right after linking.
            mDrawerToggle.syncState();

            // Scroll direction shows or hides the bottom UI. Reaching the top or leaving it
            // switches the top UI. The raw offset sets the action bar alpha.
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
                public void onScrolledOffsetY(int y) {
                    // Alpha stays 0 for the first half of scrollMaxHeight and then rises linearly
                    // to 1. With scrollMaxHeight 400: y = 200 gives 0, y = 300 gives 600/400 - 1 =
                    // 0.5, and y >= 400 gives 1.
                    float alpha;
                    if(y >= scrollMaxHeight){
                        alpha = 1;
                    }else if(scrollMaxHeight / 2 < y && y < scrollMaxHeight){
                        alpha = (float)(y * 2) / scrollMaxHeight - 1;
                    }else{
                        alpha = 0;
                    }
                    setActionBarColor(alpha);
                }
            });
        } else {
            mSearchBtn.setVisibility(View.GONE);
            home_notifyBtn.setVisibility(View.GONE);
            home_msgBtn.setVisibility(View.GONE);
        }

        // A single tap opens the friend circle only while the notification bar is visible. A
        // double tap posts HomeListJumpToEvent(true) and consumes the gesture.
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(mNotificationsTipsRoot.getVisibility() == View.VISIBLE) {
                    toNotification();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new HomeListJumpToEvent(true));
                return true;
            }
        });
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };
        // The toolbar's touch events go through the detector, so tap handling on the toolbar comes
        // from these gesture callbacks.
        mToolbar.setOnTouchListener(touchListener);
    }

    @Override
    public void setActionBarColor(float alpha){
        // The timeline header shows only at exactly alpha 0; any fade-in hides it at once while
        // the name fades in.
        if (alpha == 0) {
            headerTimeline.setAlpha(1f);
        } else {
            headerTimeline.setAlpha(0f);
        }

        mFakeActionbar.setAlpha(alpha);
        headerTvName.setAlpha(alpha);

        // ImageView.setColorFilter(int) on the search button uses SRC_ATOP, while the message and
        // navigation icons get a MULTIPLY filter of the same gradient color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(mColorGradientUtil.getColor(alpha), PorterDuff.Mode.MULTIPLY);
        mSearchBtn.setColorFilter(mColorGradientUtil.getColor(alpha));
        mMsgBtn.getDrawable().setColorFilter(filter);
        mToolbar.getNavigationIcon().setColorFilter(filter);
    }

    private void initFAB(){
        // On the devices DeviceUtils flags here, the button's right and bottom margins are set to
        // 5dp and 55dp.
        if(DeviceUtils.isXiaomiNote()){
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)mFloatingActionButton.getLayoutParams();
            layoutParams.rightMargin = DeviceUtils.dpToPx(5);
            layoutParams.bottomMargin = DeviceUtils.dpToPx(55);
            mFloatingActionButton.setLayoutParams(layoutParams);
        }
        //noinspection ConstantConditions
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
                // lock the drawer closed while the upload dialog is shown
                getHomeBaseActivity().getDrawerLayout().setDrawerLockMode(1);
                // Rotates the button 225 degrees with an overshoot over 500ms; nothing in this
                // fragment rotates it back.
                mFloatingActionButton.animate().rotation(225).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
            }
        });
    }

    /**
     * Builds a three-button dialog (diary, photos and videos, recording) over a blurred copy of
     * the activity root. Each choice records an analytics event and opens its screen for the
     * provider's current baby, not the presenter's baby.
     */
    public void showUploadDialog() {
        FloatButtonsDialog dialog = new FloatButtonsDialog();
        ArrayList<FloatButtonsDialog.ButtonInfo> arrayList = new ArrayList<>();
        arrayList.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_diary, R.drawable.btn_post_soltefen_diary, R.string.audioDiary, R.color.colorPrimary));
        arrayList.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_photos, R.drawable.btn_post_soltefen_photos, R.string.photoAndVideo, R.color.colorPrimary));
        arrayList.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_cap, R.drawable.btn_post_soltefen_record, R.string.record, R.color.colorPrimary));
        dialog.setButtons(arrayList);
        dialog.setBlurBG(ViewHelper.getRootViewFromActivity(getActivity()));
        dialog.setOnButtonClickListener(new FloatButtonsDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(FloatButtonsDialog dialog, int buttonId) {
                // The dialog is dismissed before any launch, so it never stays open under the next
                // screen.
                dialog.dismiss();
                switch (buttonId) {
                    case R.id.post_soltefen_photos:
                        THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_photos");
                        NewPhotoLocalGridActivity.launchActivity(getHomeBaseActivity() , BabyProvider.getInstance().getCurrentBabyId() , false);
                        break;
                    case R.id.post_soltefen_diary:
                        THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_diary");
                        DiaryActivity.launchActivity(getContext() ,BabyProvider.getInstance().getCurrentBabyId() , false);
                        break;
                    case R.id.post_soltefen_cap:
                        THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_add_record");
                        // On Lollipop and later, recording opens the in-app audio upload screen.
                        // Older versions record with the system camera into a file named by the
                        // current time, and the result comes back through onActivityResult.
                        if (DeviceUtils.isUpAsLollipop()) {
                            AVUploadActivity.launchActivity(getContext(), "audio", BabyProvider.getInstance().getCurrentBabyId());
                        } else {
                            String path = SC.getDCIMFolder(false) + "/" + System.currentTimeMillis() + ".mp4";
                            Global.takeVideoWithSystem(NewMainHomeFragment.this, path);
                        }
                        break;
                }
            }
        });
        try {
            // The dialog replaces whatever is in the dialog_fragment container. The analytics
            // event is recorded only if the commit does not throw.
            getHomeBaseActivity().getFragmentManager().beginTransaction().replace(R.id.dialog_fragment, dialog).commit();
            THStatisticsUtils.recordEvent(BabyProvider.getInstance().getCurrentBabyId(), "upload_timeline_add");
        }catch (Exception e){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success for request code 78, a toast shows and the returned media URI is sent to the
        // system media scan.
        if((requestCode == 78 && resultCode == Activity.RESULT_OK)){
            THToast.show(R.string.btn_done);
            ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(data.getData());
        }
    }

    @Override
    public int getCurrentIndex() {
        return navIndex;
    }

    /**
     * Stores the index, hides the activity's navigation bar when in the home activity, and asks
     * the list to jump. Integer.MAX_VALUE means the top, so the action bar goes transparent; any
     * other index makes it opaque.
     */
    @Override
    public void scrollToPosition(int index, int number) {
        navIndex = index;
        if(isAppHomepage()) {
            getHomeBaseActivity().mUIHelper.hideNavigationBar();
        }
        EventBus.getDefault().post(new HomeListJumpToEvent(index, number));

        if(index == Integer.MAX_VALUE)
            setActionBarColor(0);
        else
            setActionBarColor(1);
    }

    @Override
    public void setNavState(int index) {
        // Positive indexes shift down by one (3 becomes 2); zero and negative indexes are kept as
        // they are.
        navIndex = index > 0 ? index - 1 : index;
    }

    @Override
    public TreeMap<Integer, List<Integer>> getNavigationData() {
        // Reads navigation data from the database for the presenter's baby, so that baby must
        // already be set.
        return NavigationFactory.getNavigationDataByDB(mPresenter.getBaby().getId());
    }

    @Override
    public String getSearchContent() {
        Baby baby = mPresenter.getBaby();
        // Falls back to the generic baby label while no baby is set.
        return baby == null ? Global.getString(R.string.baby) : baby.getDisplayName();
    }

    @Override
    public void setActionBarDateInfo(NEvents latestMonthData) {
    }

    /**
     * The message button goes to the friend circle through toNotification. The notify button
     * clears the red dot before opening the notification list.
     */
    @OnClick({R.id.home_menu_msgBtn, R.id.btnSearch, R.id.home_menu_notifyBtn})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                getHomeBaseActivity().mUIHelper.openRightDrawer();
                break;

            case R.id.home_menu_msgBtn:
                toNotification();
                break;

            case R.id.home_menu_notifyBtn:
                home_notifyTips.setVisibility(View.GONE);
                NotificationV2Activity.launchActivity(getContext(), false);
                break;
        }
    }

    /**
     * Clearing the tip first restores the header and collapses the bar; the messages are then
     * marked read before the friend circle opens.
     */
    private void toNotification(){
        showNotificationTips(null);
        NotificationManager.getInstance().setMessageRead();
        FriendCircleActivity.startFriendCircleActivity(getContext());
    }

    private NewMainHomeContract.Presenter mPresenter;
    @Override
    public void setPresenter(NewMainHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * List resume state is tracked only in the home activity, and the list is redrawn while
     * GlobalData.changeCoverEvent is set. The video player is resumed in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isAppHomepage() && homeListHelper != null) {
            homeListHelper.setViewIsResume(true);

            if(GlobalData.changeCoverEvent != null){
                homeListHelper.notifyDataSetChanged();
            }
        }
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isAppHomepage() && homeListHelper != null) {
            homeListHelper.setViewIsResume(false);
        }
        VideoPlayerManager.getInstance().onPause(false);
    }

    /**
     * The presenter and list helper are torn down with the view. homeListHelper may still be null
     * because it is only created in loadDataOnCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destory();
        if(homeListHelper != null){
            homeListHelper.destory();
        }
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when the presenter has no baby id; getIntentDataInActivityBase reads
        // this value only for a fragment created without arguments.
        if(-1 != mPresenter.getBabyId()) {
            outState.putLong("baby_id", mPresenter.getBabyId());
        }
    }

    @Override
    public View getConentView() {
        return getView();
    }

    @Override
    public int getHomeActivityTabPosition() {
        // Returns tab 0 while no home activity hosts the fragment.
        if(getHomeBaseActivity() == null)
            return 0;

        return getHomeBaseActivity().getCurrentViewPagerIndex();
    }

    @Override
    public void refreshTabRedPointState() {
        if(getHomeBaseActivity() != null && getHomeBaseActivity().mUIHelper != null)
            getHomeBaseActivity().mUIHelper.refreshTabRedPointState();
    }

    @Override
    public void rebuildNavigationBar() {
        if (getHomeBaseActivity() != null &&
                getHomeBaseActivity().mHomeNavListFragment != null) {
            getHomeBaseActivity().mHomeNavListFragment.refreshNavigation();
        }
    }

    @Override
    public void resetBottomUI(){
        headerTvName.setText(getSearchContent());
        showBottomUI(true);
    }

    @Override
    public void refreshBottomTabTheme(long theme) {
        // Nothing to do here: the presenter loads this baby's skin (SkinUtils.loadSoltefenSkin)
        // right after this call, and the skin re-themes the bottom tabs.
    }

    /**
     * show is true once the list leaves the top: the fake status bar appears and the notification
     * bar collapses. At the top the fake status bar hides and the bar expands again only if a tip
     * is pending. Status bar mode is left alone on the devices DeviceUtils.isXiaomi flags.
     */
    public void showTopUI(boolean show){
        if(show){
            mFakeStatusbar.setVisibility(View.VISIBLE);
            //设置状态栏浅色模式（设置状态栏字体为深灰色）
            if(!DeviceUtils.isXiaomi())
                getHomeBaseActivity().setStatusBarDarkTheme();

            hideNotificationBarWithAnim();
        }else{
            mFakeStatusbar.setVisibility(View.INVISIBLE);
            //清除状态栏浅色模式
            if(!DeviceUtils.isXiaomi() && getHomeBaseActivity() != null)
                getHomeBaseActivity().setStatusBarLightColor();

            if(mNotificationTips != null) {
                showNotificationBarWithAnim();
            }
        }
    }

    @Override
    public void showBottomUI(boolean show) {
        if(show) {
            // A buddy baby never gets the FAB or bottom bar; the buddy settings button shows
            // instead. Hiding always removes the FAB and bottom bar.
            if(mPresenter.getBaby() != null && mPresenter.getBaby().isBuddy()) {
                showFAB(false);
                getHomeBaseActivity().hideBottomBar();
                getHomeBaseActivity().showBuddyMySettingBtn(true);
            }else {
                showFAB(true);

                getHomeBaseActivity().showBottomBar();
                getHomeBaseActivity().showBuddyMySettingBtn(false);
            }
        }else {
            showFAB(false);
            getHomeBaseActivity().hideBottomBar();
        }
    }

    @Override
    public void removeRecommendUpload() {
        if(homeListHelper != null) {
            homeListHelper.removeRecommendUpload();
        }
    }

    @Override
    public void showServerTips(boolean isSystemTips, String text, View.OnClickListener listener) {
        // The stub is inflated only on the first call. Each later call replaces the background,
        // text and click listener on the same layout.
        if (mServerTipsRoot == null) {
            mServerTipsVS.inflate();
            mServerTipsRoot = findLinearLayout(R.id.layoutTips, null);
        }

        if (isSystemTips) {
            mServerTipsRoot.setBackgroundResource(R.drawable.bg_system_tips);
        } else {
            mServerTipsRoot.setBackgroundResource(R.drawable.bg_invitation_tips);
        }

        findTextView(R.id.tvTipsBuddyRequest).setText(text);
        mServerTipsRoot.setOnClickListener(listener);
        mServerTipsRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideServerTips() {
        if (mServerTipsRoot != null) {
            // Animates the tips layout out with the out animation; nothing happens before the stub
            // has been inflated.
            new AnimVisibilityController(findLinearLayout(R.id.layoutTips, null), R.anim.tips_anim, R.anim.tips_anim_out).hide();
        }
    }

    @Override
    public void setRightDrawerEnable(boolean enable) {
        if(isAppHomepage()) {
            getHomeBaseActivity().setRightDrawerCanOpen(enable);
        }
    }

    @Override
    public void closeDrawer() {
        getHomeBaseActivity().getDrawerLayout().closeDrawers();
    }

    public void openLeftDrawer(){
        getHomeBaseActivity().getDrawerLayout().openDrawer(Gravity.START);
    }

    @Override
    public void showSearchBtn(boolean show) {
        mSearchBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        if(isAppHomepage()) {
            getHomeBaseActivity().setRightDrawerShowSearch(show);
        }
    }

    @Override
    public void showAddBabyTip(boolean show) {
        // Showing the tip hides the list, whitens the page, and tints the drawer indicator with
        // the gradient end color (alpha 1). Hiding restores the list, gray page and start color,
        // and expands the notification bar again if a tip is pending. mDrawerToggle is created
        // only in the home-activity branch of initActionBar.
        if (show) {
            getHomeBaseActivity().setStatusBarDarkTheme();
            getView().findViewById(R.id.swipeRefreshLayout).setVisibility(View.GONE);
            getView().findViewById(R.id.new_main_home_root).setBackgroundColor(ResourceUtils.getColorResource(R.color.white));
            mMsgBtn.setVisibility(View.GONE);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(mColorGradientUtil.getColor(1), PorterDuff.Mode.MULTIPLY);
            mDrawerToggle.getDrawerIndicator().setColorFilter(filter);
            headerTvName.setText(R.string.app_name);
            headerTimeline.setVisibility(View.GONE);

            // Making a ViewStub visible inflates it on first use, after which the add-baby layout
            // can be found and given its click handler.
            addBabyTipsVS.setVisibility(View.VISIBLE);
            findLinearLayout(R.id.layoutAddBaby, null).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogAddNewOrOldBaby.showIt(NewMainHomeFragment.class.getSimpleName(), getFragmentManager());
                }
            });
        } else {
            if (getHomeBaseActivity() == null)
                return;

            if (DeviceUtils.isXiaomi() ) {
                getHomeBaseActivity().setStatusBarDarkTheme();
            } else {
                getHomeBaseActivity().setStatusBarLightColor();
            }

            getView().findViewById(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.new_main_home_root).setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_pageBGGray));
            mMsgBtn.setVisibility(View.VISIBLE);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(mColorGradientUtil.getColor(0), PorterDuff.Mode.MULTIPLY);
            mDrawerToggle.getDrawerIndicator().setColorFilter(filter);
            addBabyTipsVS.setVisibility(View.GONE);

            if(mNotificationTips != null) {
                showNotificationBarWithAnim();
            }
        }
    }

    @Override
    public void showFAB(boolean show) {
        // Without a home activity the button is removed outright. Otherwise show/hide animate it,
        // and setEnabled keeps a hidden button from taking clicks.
        if(getHomeBaseActivity() == null) {
            mFloatingActionButton.setVisibility(View.GONE);
            return;
        }

        if(show){
            mFloatingActionButton.show();
        }else{
            mFloatingActionButton.hide();
        }
        mFloatingActionButton.setEnabled(show);
    }

    @Override
    public void showDataLoading(boolean showLoading) {
        // The flag is wrapped in a Single subscribed on the Android main thread and registered
        // through addRxTask, so the list helper's loading state is updated on the main thread.
        this.addRxTask(Single.just(showLoading).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>(){
            @Override
            public void onNext(Boolean showLoading) {
                homeListHelper.setLoadingState(showLoading);
            }
        }));
    }

    @Override
    public void showNotificationTips(NotificationV2Model notify) {
        // The tip passed in replaces the stored one. Null restores the header title, timeline and
        // message button and hides the bar. A tip expands the bar and shows its icon, message and
        // unread count in both the bar and the badge.
        mNotificationTips = notify;
        if(mNotificationTips == null) {
            mNotificationsMsgCountTv.setVisibility(View.GONE);
            headerTvName.setVisibility(View.VISIBLE);
            headerTimeline.setVisibility(View.VISIBLE);
            mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
            home_msgBtn.setVisibility(View.VISIBLE);
        }else{
            showNotificationBarWithAnim();
            mNotificationTips.setIconWithImageView(mNotificationTipsIV);
            mNotificationTipsTV.setText(mNotificationTips.msg);
            mNotificationTipsCountTV.setText("" + mNotificationTips.unreadMsgCounts);
            mNotificationsMsgCountTv.setText("" + mNotificationTips.unreadMsgCounts);
            mRV.scrollBy(0, 0);
        }
    }

    /**
     * Animator callbacks can fire after the view fields are cleared, so a null root makes this a
     * no-op.
     */
    private void setNotificationBarWidth(int width){
        if (mNotificationsTipsRoot == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) mNotificationsTipsRoot.getLayoutParams();
        layoutParams.width = width;
        mNotificationsTipsRoot.setLayoutParams(layoutParams);
        mNotificationsTipsRoot.requestLayout();
    }

    /**
     * Expands the bar from the collapsed width to notifyMaxWidth. It returns early if an expansion
     * is running, or if the bar is already visible and no collapse is running.
     */
    private void showNotificationBarWithAnim(){
        if(isFirstAnimation){
            notifyMaxWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(95);
            isFirstAnimation = false;
        }
        if(isDuringExpandAnimation)
            return;

        // If a collapse is running, it is cancelled and the expansion starts from the bar's
        // measured width, so the bar does not jump back to the collapsed width.
        int currentValue = notifyMinWidth;
        if(isDuringContractAnimation){
            va.cancel();
            currentValue = mNotificationsTipsRoot.getMeasuredWidth();
        }else if(mNotificationsTipsRoot.getVisibility() == View.VISIBLE){
            return;
        }
        // The width is reset to the minimum before the bar becomes visible; the first animator
        // update then moves it to the start value.
        setNotificationBarWidth(notifyMinWidth);

        mNotificationsTipsRoot.setVisibility(View.VISIBLE);
        headerTvName.setVisibility(View.INVISIBLE);
        headerTimeline.setVisibility(View.INVISIBLE);
        home_msgBtn.setVisibility(View.INVISIBLE);
        mNotificationsMsgCountTv.setVisibility(View.GONE);

        va = ValueAnimator.ofInt(currentValue, notifyMaxWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                setNotificationBarWidth(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A null header means the views have been cleared, so the end step is skipped;
                // this also leaves the expand flag set.
                if(headerTvName == null)
                    return;
                headerTvName.setVisibility(View.INVISIBLE);
                isDuringExpandAnimation = false;
            }
        });
        va.setDuration(animDuration);
        va.start();
        isDuringExpandAnimation = true;
    }

    /**
     * Collapses the bar to notifyMinWidth, starting from notifyMaxWidth or from the measured width
     * when it interrupts an expansion. It returns early only while a collapse is already running.
     */
    private void hideNotificationBarWithAnim(){
        if(isFirstAnimation){
            notifyMaxWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(95);
            isFirstAnimation = false;
        }
        if(isDuringContractAnimation)
            return;

        int currentValue = notifyMaxWidth;
        if(isDuringExpandAnimation){
            va.cancel();
            currentValue = mNotificationsTipsRoot.getMeasuredWidth();
        }

        va = ValueAnimator.ofInt(currentValue, notifyMinWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                setNotificationBarWidth(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(headerTvName == null)
                    return;
                // When the collapse ends, the header and message button come back, the hidden
                // bar's width is reset to max for next time, and the unread badge shows only if a
                // tip is still pending.
                isDuringContractAnimation = false;
                headerTvName.setVisibility(View.VISIBLE);
                headerTimeline.setVisibility(View.VISIBLE);
                mNotificationsTipsRoot.setVisibility(View.INVISIBLE);
                setNotificationBarWidth(notifyMaxWidth);
                home_msgBtn.setVisibility(View.VISIBLE);
                if(mNotificationTips != null) {
                    mNotificationsMsgCountTv.setVisibility(View.VISIBLE);
                }
            }
        });
        va.setDuration(animDuration);
        va.start();
        isDuringContractAnimation = true;
    }

    /**
     * The stub is inflated and its click handler attached only on the first show. The image and
     * text are chosen by network state each time the page is shown.
     */
    @Override
    public void showRetryPage(boolean show) {
        if(show) {
            if (noNetworkRetryRL == null) {
                noNetworkTipsVS.inflate();
                noNetworkRetryRL = findLinearLayout(R.id.noNetworkRetryRL, null);
                imgEmpty = ((ImageView) getView().findViewById(R.id.imgEmpty));
                tvBuddyEmpty = findTextView(R.id.tvBuddyEmpty);
                btnRetry = findTextView(R.id.btnRetry);
                noNetworkRetryRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap retries only when a network is available. It hides the page, then
                        // asks the presenter to reload the provider's current baby through
                        // ThreadHelper.runOnPrimeThread.
                        if (NetworkUtils.isNetworkAvailable()) {
                            showRetryPage(false);
                            ThreadHelper.runOnPrimeThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.loadData(BabyProvider.getInstance().getCurrentBabyId());
                                }
                            });
                        }
                    }
                });
            }

            if (NetworkUtils.isNetworkAvailable()) {
                imgEmpty.setImageResource(R.drawable.img_friend_timelin_empty);
                tvBuddyEmpty.setText(getString(R.string.prompt_loading_failed));
            }else {
                imgEmpty.setImageResource(R.drawable.image_no_notification);
                tvBuddyEmpty.setText(getString(R.string.prompt_network_off));
            }
            noNetworkRetryRL.setVisibility(View.VISIBLE);
        }else{
            if(noNetworkRetryRL != null) {
                noNetworkRetryRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Home-activity mode means the fragment has a home base activity; many methods use this to
     * skip drawer, toolbar and bottom-bar work.
     */
    @Override
    public boolean isAppHomepage() {
        return getHomeBaseActivity() != null;
    }

    @Override
    public RecyclerView getRV() {
        return mRV;
    }

    @Override
    public void showKeyboard(EditText edt) {
        // Delegates to the host activity, so a home activity must host the fragment when this is
        // called.
        getHomeBaseActivity().showSoftInput(edt);
    }
}
