/*
 * Hosts a member's timeline as a RecyclerView screen and connects it to a presenter that loads
 * data into a BravaVanHomeAdapter. The member id comes in through fragment arguments or saved
 * state under "user_id". initViews builds the list and the touch, scroll and keyboard listeners
 * first; loadDataOnCreate then creates the presenter and starts the first load. Scroll callbacks
 * keep navIndex, the month of the first fully visible item, and in feed mode they request further
 * pages near the end of the list. getNewNavigationData turns the adapter's items into a
 * year-to-month tree for a drawer, and the scroll methods move the list to a chosen entry in it.
 * The fragment also drives the comment bar above the soft keyboard, the upload menu and the
 * first-load animation.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.BravaVanMainActivity;
import com.seltanex.soltefen.views.bravavan.event.BravavanHomeShowCmtBarEvent;
import com.seltanex.soltefen.views.bravavan.home.adapter.BravaVanHomeAdapter;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.bravavan.widget.BravavanCmtDialog;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendInvitationFetchEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.seltanex.soltefen.views.home.MainHome.contract.LoadDataUIController;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.MainHome.widget.HomeLoadAnimateView;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.FloatButtonsDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.KeyboardUtil;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BravaVanHomeFragment extends FragmentBase implements BravaVanHomeContract.View, LoadDataUIController, DataNavImpl {

    /**
     * Assigned only through setPresenter, which the presenter's constructor must call.
     * loadDataOnCreate depends on that and uses this field right after constructing the presenter.
     */
    private BravaVanHomePresenter mPresenter;
    private BravaVanHomeAdapter mAdapter;

    /**
     * Read from saved state or arguments under "user_id" and written back under the same key in
     * onSaveInstanceState. getCurrentMemberId turns a null here into "".
     */
    private String mMemberId;

    @BindView(R.id.bravavan_home_fragment_root)
    ViewGroup mRoot;
    @BindView(R.id.bravavan_home_fragment_srl)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.bravavan_home_fragment_rv)
    RecyclerView mRV;
    @BindView(R.id.bravavan_home_title_tv)
    TextView mTitleTv;

    /**
     * Stays null until the first request to show the loading animation inflates its ViewStub. Hide
     * requests that arrive before then do nothing.
     */
    private HomeLoadAnimateView mFirstLoadingAnimView;
    /**
     * Kept so onDestroy can hand the same listener back to KeyboardUtil when it unregisters it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * Set by the keyboard listener. onScrolled reads it so that scrolling while the keyboard is up
     * also closes the comment bar.
     */
    private boolean isKeyboardShowing = false;
    /**
     * Month index of the first fully visible timeline item, returned by getCurrentIndex.
     * Integer.MAX_VALUE means the top of the list, the same key getNewNavigationData puts first
     * and scrollToPosition treats as "scroll to top".
     */
    private int navIndex = Integer.MAX_VALUE;

    /**
     * Stores the id under "user_id", the key getIntentDataInActivityBase reads back.
     */
    public static BravaVanHomeFragment newInstance(String memberId)
    {
        BravaVanHomeFragment f = new BravaVanHomeFragment();
        Bundle b = new Bundle();
        b.putString("user_id", memberId);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bravavan_home_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state takes priority. It holds whatever id was current when state was saved,
        // including one changed later through setCurrentMemberId, while the arguments still hold
        // the id from newInstance.
        if(savedInstanceState != null) {
            mMemberId = savedInstanceState.getString("user_id");
        }else{
            mMemberId = getArguments().getString("user_id");
        }

        LogHelper.e("H3c", "V2:"+mMemberId);
    }

    @Override
    public void initViews() {
        // initList creates mAdapter. Later calls such as showDataLoading and the scroll methods
        // test mAdapter or mRV for null because they may run before this or after the views are
        // gone.
        initFAB();
        initList();

        setCurrentMemberId(mMemberId);
        showGuide();

        // onDown must return true or the detector stops getting the rest of the gesture, and a
        // double tap would never be recognised. The title's touch listener returns whatever the
        // detector returns.
        GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on the title jumps the list back to position 0.
                scrollToTop();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        mTitleTv.setOnTouchListener((v, e) -> mGestureDetector.onTouchEvent(e));

        // When the keyboard hides, the comment bar is closed too, so the bar never stays open
        // without its keyboard.
        mLayoutListener = KeyboardUtil.setKeyboardListerToView(getActivity(), mRV, new KeyboardUtil.OnKeyboardStateChangeListener() {
            @Override
            public void OnKeyboardStateChange(boolean isShowing, int keyboardHeight) {
                isKeyboardShowing = isShowing;
                if(!isShowing) {
                    hideBottomCmtBar();
                    refreshFloatActionButtonShowState();
                }
            }
        });
    }

    private void initFAB() {
    }

    private void initList() {
        //关闭条目动画
        ((SimpleItemAnimator) mRV.getItemAnimator()).setSupportsChangeAnimations(false);
        mRV.getItemAnimator().setAddDuration(0);
        mRV.getItemAnimator().setChangeDuration(0);
        mRV.getItemAnimator().setMoveDuration(0);
        mRV.getItemAnimator().setRemoveDuration(0);
        // With the animator removed entirely, adds, changes, moves and removals all redraw at once
        // with no animation.
        mRV.setItemAnimator(null);

        mAdapter = new BravaVanHomeAdapter(false, mRV);
        // The custom layout manager catches any exception thrown during a layout pass and logs it
        // instead of letting it escape.
        mRV.setLayoutManager(new AdapterCrashLLM(getContext()));
        mRV.setAdapter(mAdapter);
        mRV.addOnScrollListener(new HomeRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Paging only happens in feed mode, and only after more than six rows have been
                // reached. With 20 items the threshold is 20 - 2 = 18, so a last visible position
                // of 19 calls loadData and 18 does not. Every scroll callback inside that zone
                // calls loadData again.
                if(MemberProvider.getInstance().isFeed(getCurrentMemberId())) {
                    int lastPosition = llm.findLastVisibleItemPosition();
                    if (lastPosition > 5) {
                        int extraItemCount = 2;

                        if (lastPosition > recyclerView.getAdapter().getItemCount() - extraItemCount) {
                            LogHelper.e("Feed加载下一夜");
                            mPresenter.loadData(getCurrentMemberId());
                        }
                    }
                }

                // Any scroll movement while the keyboard is showing closes the comment bar.
                if(isKeyboardShowing)
                {
                    hideBottomCmtBar();
                }
            }

            @Override
            public void onScrolledOffsetY(int offsetY) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The comment bar also closes as soon as the user starts dragging, before any
                // distance has been scrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideBottomCmtBar();
                }
                //记录第一个完整可见条目所在的月份
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int positionFrom = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // Positions 0 and 1 count as the top of the list. So does -1, which is
                    // returned when no item is fully visible. In all these cases navIndex goes
                    // back to the top sentinel.
                    if (positionFrom<2)
                    {
                        navIndex =Integer.MAX_VALUE;
                    }else
                    {
                        BravaVanHomeAdapter adapter= (BravaVanHomeAdapter) recyclerView.getAdapter();
                        List<TimelineItemBaseModel> list = adapter.getListData();
                        // Guards the list lookup. When the item at that position is not a
                        // TimelineItemWithEventBase, navIndex keeps its previous value.
                        if (positionFrom<list.size())
                        {
                            TimelineItemBaseModel item =list.get(positionFrom);
                            if (item instanceof TimelineItemWithEventBase)
                            {
                                navIndex = ((TimelineItemWithEventBase) item).getMonth();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {

        // The result is not kept here. The constructor must pass itself to setPresenter, or the
        // next line would find mPresenter null.
        new BravaVanHomePresenter(this);
        mPresenter.loadData(getCurrentMemberId());

        // A pull-to-refresh only posts two EventBus events. The spinner is stopped by a fixed
        // three-second timer on the main thread, not by the end of any load, and the layout is
        // null-checked before use when the timer fires.
        mRefreshLayout.setOnRefreshListener(()->{
            EventBus.getDefault().post(new PullDownToRefreshEvent());
            EventBus.getDefault().post(new RecommendInvitationFetchEvent());

            addRxTask(Observable.just(0).delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe((i)->{
                if(mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }));
        });
    }

    @Override
    public void showDataLoading(boolean isLoading) {
        // Does nothing before initList has created the adapter. A finished load also starts the
        // exit of the first-load animation.
        if(mAdapter != null) {
            mAdapter.setIsLoading(isLoading);
            if(!isLoading) {
                showOrHideFirstLoadingAnimate(false, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared video player follows this fragment's resume, pause and destroy, so playback
        // stops when the screen is not in front.
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current id, which is never null, so a recreated fragment reopens the same
        // member.
        outState.putString("user_id", getCurrentMemberId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created only in loadDataOnCreate, and this fragment reports lazy
        // loading, so it can still be null here.
        if(mPresenter != null) {
            mPresenter.destory();
        }
        VideoPlayerManager.getInstance().onDestroy();
        // Unregisters the global layout listener installed in initViews.
        KeyboardUtil.recycleKeyboardListener(mRV, mLayoutListener);
    }

    //region interfaces implement
    @Override
    public void setPresenter(BravaVanHomePresenter bravaVanHomePresenter) {
        mPresenter = bravaVanHomePresenter;
    }

    @Override
    public String getCurrentMemberId() {
        // Returns "" for an unset id, so callers such as isFeed and the statistics lookups always
        // get a non-null string.
        return mMemberId == null? "" : mMemberId;
    }

    @Override
    public void refreshFloatActionButtonShowState() {
    }

    @Override
    public void setCurrentMemberId(String memberId) {
        // Only stores the id. Nothing is reloaded until the presenter is asked again.
        mMemberId = memberId;

        LogHelper.e("H3c", "V1:"+mMemberId);
    }

    private void showGuide() {
        BravaVanHomeGuideHelper helper = new BravaVanHomeGuideHelper(getActivity());
        helper.showGuide();
    }

    @Override
    public BravaVanHomeAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isFeed() {
        return MemberProvider.getInstance().isFeed(getCurrentMemberId());
    }

    @Override
    @Deprecated
    public TreeMap<Integer, List<Integer>> getNavigationData() {
        return null;
    }

    @Override
    public boolean isInnerMode() {
        return false;
    }


    @Override
    public void scrollToTop() {
        // Position 0 is the top of the adapter. scrollToPosition moves there without smooth
        // scrolling.
        if(mRV != null) {
            mRV.scrollToPosition(0);
        }
    }

    @Override
    public void scrollToBottom() {
        mRV.scrollToPosition(mAdapter.getItemCount()-1);
    }

    @Override
    public void scrollToMonthAndDay(int month, int day) {
        // pos is -1 when there is no adapter, and then nothing moves. A positive position is
        // placed 30dp below the list's top edge, while position 0 just scrolls to the very top.
        int pos = searchForNavigator(month, day);
        if(mRV != null && pos > -1) {
            if(pos>0) {
                LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
                llm.scrollToPositionWithOffset(pos, DeviceUtils.dpToPx(30));
            }else{
                mRV.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    @Override
    public void scrollToPosition(int month, int day) {
        // navIndex is set before scrolling, so getCurrentIndex already reports the chosen entry
        // before the scroll listener updates it. The MAX_VALUE entry means the top of the list
        // rather than a month.
        navIndex = month;
        if (getDrawerLayout()!=null)
        {
            getDrawerLayout().closeDrawers();
        }
        if (month==Integer.MAX_VALUE)
        {
            scrollToTop();
        }else
        {
            scrollToMonthAndDay(month,day);
        }
    }

    @Override
    public void scrollToDate(int year, int month) {

        if (getDrawerLayout()!=null)
        {
            getDrawerLayout().closeDrawers();
        }
        // Calendar months are zero-based and the default Calendar is lenient, so day 0 rolls back
        // to the last day of the month before. For example, month 3 with day 0 becomes the last
        // day of March. The hour, minute and second keep the current clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 0);
        int pos = searchForTakenAtGMT(calendar.getTimeInMillis());
        // Same placement rule as scrollToMonthAndDay: positive positions get a 30dp offset,
        // position 0 goes straight to the top, and -1 does nothing.
        if(mRV != null && pos > -1) {
            if(pos>0) {
                LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
                llm.scrollToPositionWithOffset(pos, DeviceUtils.dpToPx(30));
            }else{
                mRV.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    @Override
    public void closeNav() {
        // Only has an effect when hosted by BravaVanMainActivity. In any other activity this does
        // nothing.
        Activity activity = getActivity();
        if (activity instanceof BravaVanMainActivity) {
            ((BravaVanMainActivity) activity).closeDrawer();
        }
    }

    @Override
    public void rebuildNavigationBar() {
        Activity activity = getActivity();
        if (activity instanceof BravaVanMainActivity) {
            ((BravaVanMainActivity) activity).rebuildNavigationBar();
        }
    }

    @Nullable
    private DrawerLayout getDrawerLayout() {
        // Returns null when the fragment is detached or hosted by another activity. Callers in
        // this class either check for that or assume the main activity.
        Activity mDrawerLayout = getActivity();
        if (mDrawerLayout!=null&&mDrawerLayout instanceof BravaVanMainActivity) {
            return ((BravaVanMainActivity) mDrawerLayout).mDrawerLayout;
        }
        return null;
    }

    @Override
    public void refreshActionBarTitle() {
        // In feed mode the title is the app name. Otherwise, in English, it uses a fixed string
        // when the member's id matches the logged-in user id converted to a string, and a
        // formatted string with the display name for anyone else. English capitalises the name's
        // first letter. If the member is null and not feed, the title is left unchanged.
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        if(MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMember())) {
            mTitleTv.setText(R.string.app_name);
        }else if(member != null){
            if(Global.isEnglish() && member.getMId().equalsIgnoreCase(UserProvider.getUserId()+"")) {
                mTitleTv.setText(Global.getString(R.string.sbs_soltefen1));
            }else {
                mTitleTv.setText(Global.getString(R.string.sbs_soltefen,
                        Global.isEnglish()?StringHelper.toUpperFirstChar(member.getMDisplayName())
                        :member.getMDisplayName()
                        ));
            }
        }
    }

    public void showUploadDialog() {
        // Builds a three-button menu over a blurred copy of the activity's root view. Each button
        // dismisses the dialog first, then records a statistics event keyed by the member's baby
        // id, then opens the matching editor screen.
        FloatButtonsDialog dialog = new FloatButtonsDialog();
        ArrayList<FloatButtonsDialog.ButtonInfo> list = new ArrayList<>();
        list.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_diary, R.drawable.btn_post_soltefen_diary, R.string.audioDiary, R.color.colorPrimary));
        list.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_photos, R.drawable.btn_post_soltefen_photos, R.string.photoAndVideo, R.color.colorPrimary));
        list.add(new FloatButtonsDialog.ButtonInfo(R.id.post_soltefen_cap, R.drawable.btn_post_soltefen_cap, R.string.letter_add, R.color.colorPrimary));
        dialog.setButtons(list);
        dialog.setBlurBG(ViewHelper.getRootViewFromActivity(getActivity()));
        dialog.setOnButtonClickListener(new FloatButtonsDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(FloatButtonsDialog alertDialog, int which) {
                alertDialog.dismiss();
                switch (which){
                    case R.id.post_soltefen_cap:
                        THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), "upload_add_cap");
                        LetterTimeSettingActivity.launchActivity(getContext());
                        break;
                    case R.id.post_soltefen_diary:
                        THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), "upload_add_diary");
                        DiaryActivity.launchWriteDiary(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), false);
                        break;
                    case R.id.post_soltefen_photos:
                        THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), "upload_add_photos");
                        NewPhotoLocalGridActivity.launchActivity(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), false);
                        break;
                    default:
                        break;
                }
            }
        });

        // If showing the dialog throws, the exception is swallowed and the analytics event is not
        // sent, because it comes after show.
        try {
            dialog.show(getFragmentManager(), "menu");
            UmengCommitHelper.onEvent(getActivity(), "Home_UploadBtnClick");
        }catch (Exception e){}
    }

    @OnClick(R.id.toolbar_btnSearch)
    void clickSearch()
    {
        // In feed mode search goes to a separate screen through EventBus. Otherwise the button
        // opens the drawer on the end side, which holds the member's navigation.
        if(MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMember())) {
            EventBus.getDefault().post(new ToBabySearchActivity());
        }else{
            getDrawerLayout().openDrawer(Gravity.END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 with RESULT_OK refreshes the list, and it redraws every row.
        if(requestCode == 20 && resultCode == Activity.RESULT_OK)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isLazyLoad() {
        // Tells the base fragment to load lazily, which is why the presenter can still be missing
        // in onDestroy.
        return true;
    }

    public void hideBottomCmtBar()
    {
        // Showing with false does nothing in this class beyond the call itself.
        showBottomCmtBar(false, null);
    }

    @Override
    public void showBottomCmtBar(boolean show, BravavanHomeShowCmtBarEvent evt) {
        // Places the row after evt.index so its top sits at targetH pixels from the list's top,
        // which puts the commented row just above the keyboard. For example, a 2000px window minus
        // a 100px nav bar, an 800px keyboard, a 150px action bar and 45px for 15dp gives 905px.
        // The comment dialog opens after the scroll.
        if(show) {
            //滚动列表，使评论的条目位于键盘上方
            int targetH = getActivity().getWindow().getDecorView().getHeight()
                    - DeviceUtils.getVirtualNavBarHeight()
                    - KeyboardUtil.getKeyboardHeight()
                    - DeviceUtils.getDimension(R.dimen.actionbar_height)
                    - DeviceUtils.dpToPx(15);
            ((LinearLayoutManager) mRV.getLayoutManager()).scrollToPositionWithOffset(evt.index + 1, targetH);
            BravavanCmtDialog.show(this, evt, false);
        }
    }

    @Override
    public int getCurrentIndex() {
        // Returns the month recorded by the idle-scroll listener or by scrollToPosition, or
        // Integer.MAX_VALUE for the top.
        return navIndex;
    }

    private int searchForNavigator(int month,int day) {
        // -1 means "no position", and both scroll methods ignore it.
        if (mAdapter == null) return -1;

        return mAdapter.getPositionByMonthAndDay(month,day);
    }
    private int searchForTakenAtGMT(long pos) {
        // The argument is a millisecond timestamp despite its name. -1 without an adapter lets
        // scrollToDate skip scrolling.
        if (mAdapter == null) return -1;

        return mAdapter.searchForTakenAtGMT(pos);
    }

    @Override
    public TreeMap<Integer ,TreeMap<Integer,Boolean>> getNewNavigationData() {
        // Keys are ordered by Constants.reverseCompar. The MAX_VALUE key with a null value is
        // always present as the top entry, even when there is no adapter or the list is empty.
        TreeMap<Integer ,TreeMap<Integer,Boolean>> reversedData = new TreeMap<>(Constants.reverseCompar);
        reversedData.put(Integer.MAX_VALUE, null);
        if (mAdapter == null) return reversedData;
        List<TimelineItemBaseModel> modelList= mAdapter.getListData();
        if (modelList==null||modelList.size()<1)
        {
            return reversedData;
        }
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        // Baby mode, meaning a selected non-feed member with a birthday, groups items by age.
        // Every other case groups them by the calendar date of each item's create time.
        boolean isBabyMode = member != null && !(MemberProvider.getInstance().isFeed(member))
                && member.getMBirthday() != null;
        try {
            for (TimelineItemBaseModel a:modelList)
            {
                if (a instanceof TimelineItemWithEventBase ) {
                    TimelineItemWithEventBase mainA=((TimelineItemWithEventBase) a);
                    if (isBabyMode) {
                        // The month value is split into age years and months. For example, 26
                        // gives y 2 and m 2. Java's % keeps the sign, so -3 gives y 0 and m -3,
                        // and -14 gives y -1 and m -2. Both of those go to the prenatal branch.
                        int month =mainA.getMonth();
                        int y=month/12;
                        int m =month%12;

                        if (m>=0&&y>=0)
                        {
                            //0岁0个月，不需要月份列表
                            if (m==0&&y==0)
                            {
                                if (!reversedData.containsKey(y)) {
                                    reversedData.put(y, null);
                                }
                                continue;
                            }
                            boolean isFuture=false;
                            // Only date[0] is compared, the same element the calendar branch uses
                            // as the year. A future item therefore means one whose year is not
                            // before the current one.
                            long pos = mainA.getCreateTime();
                            int[] date = DateHelper.getDateByYMDHMS(pos);
                            int[] curDate = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                            if (date[0]>=curDate[0]) {
                                isFuture=true;
                            }
                            // An exact birthday month counts as month 12 of the previous year of
                            // age. For example, 24 becomes y 1 and m 12. isFuture is cleared so
                            // that year always gets the full 1 to 12 list.
                            if (m==0)
                            {
                                y--;
                                m=12;
                                isFuture=false;
                            }
                            // Year 0 may already hold the null of the month 0 entry; a month in
                            // it still needs a map.
                            if (isFuture)
                            {
                                // Future years start empty and list only months that have items.
                                // Past years are prefilled with months 1 to 12 set to false, so
                                // every month appears, and months with items become true below.
                                if (reversedData.get(y) == null) {
                                    reversedData.put(y, new TreeMap<>());
                                }
                            }else
                            {
                                if(reversedData.get(y) == null) {
                                    reversedData.put(y, new TreeMap<Integer,Boolean>() {
                                        {
                                            put(1, Boolean.valueOf(false));
                                            put(2, Boolean.valueOf(false));
                                            put(3, Boolean.valueOf(false));
                                            put(4, Boolean.valueOf(false));
                                            put(5, Boolean.valueOf(false));
                                            put(6, Boolean.valueOf(false));
                                            put(7, Boolean.valueOf(false));
                                            put(8, Boolean.valueOf(false));
                                            put(9, Boolean.valueOf(false));
                                            put(10, Boolean.valueOf(false));
                                            put(11, Boolean.valueOf(false));
                                            put(12, Boolean.valueOf(false));
                                        }
                                    });
                                }
                            }

                            ((TreeMap<Integer, Boolean>) reversedData.get(y)).put(Math.abs(m),true);
                        }else
                        {
                            //出生前的数据统一放在-1下
                            int prenatalMonth = -10;
                            // Prenatal months from -1 to -10 keep their own key, stored as 1 to
                            // 10. Anything earlier, or with a negative year, is grouped under 10.
                            // For example, -3 goes to key 3, and -14 goes to key 10, both under
                            // year key -1.
                            if (y>=0&&m>=-10)
                            {
                                prenatalMonth = m;
                            }
                            if (!reversedData.containsKey(-1)) {
                                reversedData.put(-1, new TreeMap<>());
                            }
                            ((TreeMap<Integer, Boolean>) reversedData.get(-1)).put(Math.abs(prenatalMonth),true);
                        }
                    }else
                    {
                        // Calendar mode keys by the real year from date[0] and the month from
                        // date[1]. Past years are prefilled with keys 0 through 11, and future
                        // years list only months that have items.
                        long pos = mainA.getCreateTime();
                        int[] date = DateHelper.getDateByYMDHMS(pos);
                        int y=date[0];
                        int m=date[1];
                        boolean isFuture=false;
                        int[] curDate = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                        if (date[0]>=curDate[0]) {
                            isFuture=true;
                        }
                        if (isFuture)
                        {
                            if (!reversedData.containsKey(y)) {
                                reversedData.put(y, new TreeMap<>());
                            }
                        }else
                        {
                            // Unlike the baby branch, this checks containsKey. Real year keys
                            // cannot collide with the null-valued MAX_VALUE or age-zero entries.
                            if(!reversedData.containsKey(y)) {
                                reversedData.put(y, new TreeMap<Integer,Boolean>() {
                                    {
                                        put(0, Boolean.valueOf(false));
                                        put(1, Boolean.valueOf(false));
                                        put(2, Boolean.valueOf(false));
                                        put(3, Boolean.valueOf(false));
                                        put(4, Boolean.valueOf(false));
                                        put(5, Boolean.valueOf(false));
                                        put(6, Boolean.valueOf(false));
                                        put(7, Boolean.valueOf(false));
                                        put(8, Boolean.valueOf(false));
                                        put(9, Boolean.valueOf(false));
                                        put(10, Boolean.valueOf(false));
                                        put(11, Boolean.valueOf(false));
                                    }
                                });
                            }
                        }
                        ((TreeMap<Integer, Boolean>) reversedData.get(y)).put(m,true);
                    }
                }
            }
        }catch (Throwable e)
        {
        }
        // Any exception while walking the list ends the loop early, but the entries built so far
        // are still returned.
        return reversedData;
    }

    @Override
    public String getSearchContent() {
        // In feed mode the search hint is a generic string. Otherwise it is the display name of
        // the member found by the current id.
        return MemberProvider.getInstance().isFeed(getCurrentMemberId())? Global.getString(R.string.baby) : MemberProvider.getInstance().getMemberById(getCurrentMemberId()).getMDisplayName();
    }

    @Override
    public long getBabyId() {
        // Converts the current member id to the baby id used by the statistics calls and upload
        // screens.
        return MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId());
    }
    //endregion

    /******************************************************************************
     * Data Load UI Controller
     ******************************************************************************/
    @Override
    public void refreshMemberInfoHeader(final boolean isSlideMember) {
        // These controller callbacks pass the header, banner and hint data straight to the
        // adapter, which must already exist.
        mAdapter.refreshHeader(isSlideMember);
    }

    @Override
    public void showADBanner(String banner_id, List<ADBean> ads) {
        mAdapter.setAD(banner_id, ads);
    }

    @Override
    public void showHint(String tip, NotificationHintDTO notificationHintDTO) {
        mAdapter.setHint(tip, notificationHintDTO);
    }

    @Override
    public void showOrHideFirstLoadingAnimate(boolean isShow, String animateFiledPath) {
        // The ViewStub is inflated on the first show and the animation view is then found by id.
        // Later shows reuse it, update its member and replay the enter animation.
        if(isShow) {
            IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
            if(mFirstLoadingAnimView == null) {
                ViewStub animateVS = ((ViewStub) getView().findViewById(R.id.first_load_data_anim_VS));
                animateVS.inflate();
                mFirstLoadingAnimView = (HomeLoadAnimateView) getView().findViewById(R.id.av_loading);
            }
            if(mFirstLoadingAnimView != null) {
                mFirstLoadingAnimView.setMember(member);
                mFirstLoadingAnimView.showEnterAnimation();
            }
        }else if(mFirstLoadingAnimView != null &&
                mFirstLoadingAnimView.getVisibility() != View.GONE) {
            // While the animation view is visible, its exit animation starts two seconds later on
            // the main thread. If it is already gone, it is only marked to exit.
            Observable.empty().delay(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>(){

                @Override
                public void onCompleted() {
                    mFirstLoadingAnimView.showExitAnimation();
                }
            });
        }else if(mFirstLoadingAnimView != null){
            mFirstLoadingAnimView.setNeedExit(true);
        }
    }
    /**
     * Its three constructors pass straight to LinearLayoutManager, and it changes only what
     * happens when laying out children.
     */
    public static class AdapterCrashLLM extends LinearLayoutManager
    {
        public AdapterCrashLLM(Context context) {
            super(context);
        }

        public AdapterCrashLLM(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public AdapterCrashLLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // If the layout pass throws, the error is printed and logged, and that pass ends with
            // whatever children were laid out before the failure.
            try {
                super.onLayoutChildren(recycler, state);
            }catch (Throwable e)
            {
                e.printStackTrace();
                LogHelper.e("H3c", "列表崩溃被拦截了:"+e);
            }
        }
    }
}
