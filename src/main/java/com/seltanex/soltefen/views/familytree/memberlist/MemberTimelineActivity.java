/*
 * A single family member's photo timeline screen that shows the member's events in a list, with a
 * side navigation bar for jumping by year and month. The member comes from a sticky EventBus bean
 * posted by launchActivity, or is fetched by id from the server when only intent extras are
 * present. The presenter feeds item lists to refreshData, and the nav map is then rebuilt off the
 * main thread from the adapter data. Dragging the nav bar scrolls the list by percentage, and
 * while the drag is held each scroll refreshes the date label the nav bar reads back through
 * getDateText.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAdapter;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.pig2019.timeline.PigAlbumNavBar;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019UploadEnterMenu;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ColorGradientUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberTimelineActivity extends BaseActivityV2 implements MemberTimelineContract.View, PigAlbumNavBar.DateDragBarTextProvider {

    @BindView(R.id.member_timeline_title_tv)
    TextView mTitleTV;
    @BindView(R.id.member_timeline_transfer_btn)
    ViewGroup mTransferBtn;
    @BindView(R.id.member_timeline_transfer_red_point)
    View mTransferRedPoint;
    @BindView(R.id.member_timeline_fab)
    View mFAB;
    @BindView(R.id.member_timeline_srl)
    SwipeRefreshLayout mSRL;
    @BindView(R.id.member_timeline_rv)
    RecyclerView mRV;
    @BindView(R.id.member_timeline_nav_bar)
    PigAlbumNavBar mNavBar;
    MemberTimelineAdapter mAdapter;

    private MemberTimelinePersenter mPersenter;

    /**
     * Entry payload passed through EventBus: either a loaded member with its preloaded events, or
     * just a member id to be resolved later.
     */
    public static class MemberTimelineEnterBean {
        public IMember member;
        public String memberId;
        public List<NEvents> mNEvents;
        public String fromWhere;

        public MemberTimelineEnterBean(IMember member, List<NEvents> events) {
            this.member = member;
            this.mNEvents = events;
        }

        public MemberTimelineEnterBean(String memberId) {
            this.memberId = memberId;
        }

        public MemberTimelineEnterBean setFromWhere(String fromWhere) {
            this.fromWhere = fromWhere;
            return this;
        }
    }

    /**
     * Set by the nav bar's drag callbacks; while true, list scrolls recompute the drag-bar date
     * text.
     */
    private boolean isTimelineScrollToPressing = false;
    private ColorGradientUtils mColorGradientUtil = new ColorGradientUtils(ResourceUtils.getColorResource(R.color.white),
            ResourceUtils.getColorResource(R.color.colorPrimary));

    /**
     * Shared entry state: its member field starts null on the id-only path and is filled once the
     * server fetch succeeds or updateMember is called.
     */
    MemberTimelineEnterBean mEnterBean;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The sticky bean is removed on read so that it is consumed once and not picked up by a
        // later instance.
        mEnterBean = EventBus.getDefault().removeStickyEvent(MemberTimelineEnterBean.class);
        // Without a sticky bean only an id survives in the extras, so the member itself is loaded
        // later in loadDataOnCreate.
        if(mEnterBean == null) {
            String mid = getIntent().getStringExtra("member_id");
            String from = getIntent().getStringExtra("from");
            if(!TextUtils.isEmpty(mid))
                mEnterBean = new MemberTimelineEnterBean(mid).setFromWhere(from);
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Neither a member nor an id leaves nothing to show, so the screen closes with a prompt.
        if(mEnterBean == null || (mEnterBean.member == null && TextUtils.isEmpty(mEnterBean.memberId))) {
            THToast.show(R.string.prompt_forbidden);
            finish();

        } else {
            hideActionBar();
            setStatusBarDarkTheme();
            setStatusBarTransparent();

            GestureDetector gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    mRV.scrollToPosition(0);
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown makes the gesture detector accept the touch, so
                    // the following taps reach onDoubleTap.
                    return true;
                }
            });
            mTitleTV.setOnTouchListener((View v, MotionEvent event) -> gd.onTouchEvent(event));

            mRV.setLayoutManager(new LinearLayoutManager(this));
            ViewHelper.removeRecyclerViewAnim(mRV);
            mSRL.setOnRefreshListener(()->{
                // Reloading is skipped until the member is resolved; the spinner still stops after
                // two seconds whether or not a load ran.
                if(mPersenter!=null && mEnterBean.member != null)
                    mPersenter.asyncLoadFromServer(getBabyId());
                addRxTask(Observable.just(0).delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){
                            @Override
                            public void onNext(Integer integer) {
                                if(mSRL != null)
                                    mSRL.setRefreshing(false);
                            }
                        }));
            });

            mNavBar.init();
            mNavBar.setDateDragBarTextProvider(this);
            mNavBar.setScrollTimelineListener(new PigAlbumNavBar.ScrollTimelineListener() {
                @Override
                public void onScrollProgress(float percent) {
                    notifyTimelineScrollTo(percent);
                }

                @Override
                public void onDragStateChanged(boolean isPressing) {
                    isTimelineScrollToPressing = isPressing;
                }
            });

            THStatisticsUtils.recordEventOnlyToOurServer("timeline_list_show", mEnterBean.fromWhere);

            // The date label is only recomputed while the nav bar is being dragged, not on
            // ordinary user scrolls.
            mRV.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if(isTimelineScrollToPressing) {
                        showDateDragBar();
                    }
                }
            });
        }
    }

    /**
     * Last position jumped to by the nav bar, so repeated progress callbacks for the same item do
     * nothing.
     */
    private int latestScrollItemPosition = -1;

    /**
     * Maps drag progress to an adapter position, e.g. 200 items at 0.25 gives 50; positions above
     * zero get a pseudo-random top offset between 0 and 100dp in pixels.
     */
    public void notifyTimelineScrollTo(float percent) {
        int position = (int)(mRV.getAdapter().getItemCount()*percent);
        if(position == latestScrollItemPosition)
            return;
        latestScrollItemPosition = position;
        if(position > 0)
            ((LinearLayoutManager)mRV.getLayoutManager()).scrollToPositionWithOffset(position, new Random().nextInt(DeviceUtils.dpToPx(100)));
        else
            mRV.scrollToPosition(position);

    }

    @Override
    public int onCreateBase() {
        return R.layout.member_timeline_activity;
    }

    /**
     * Needs mEnterBean.member to be non-null; the adapter is created only here, so
     * adapter-dependent callbacks rely on this having run.
     */
    private void setData() {
        refreshTitle();

        mFAB.setVisibility(mEnterBean.member.isOnlyCanView() ? View.GONE : View.VISIBLE );

        mRV.setAdapter(mAdapter = new MemberTimelineAdapter(mEnterBean.member, mEnterBean));
        mTransferBtn.setVisibility(View.GONE);

        mPersenter.loadData(getBabyId(), mEnterBean.mNEvents);
        mNavBar.refreshMember(mEnterBean.member.getMId());
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTV.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        mTitleTV.setText(resId);
    }

    @Override
    protected void loadDataOnCreate() {
        // The new presenter is not kept here; mPersenter is assigned only through setPresenter,
        // which the calls below depend on.
        new MemberTimelinePersenter(this);

        if(mEnterBean == null) {
            finish();
        } else {
            if(mEnterBean.member != null) {
                setData();

            } else {
                showDataLoadProgressDialog();
                // On success the fetched relation becomes the member and updates the shared member
                // cache before the list is built; on failure the screen closes.
                FamilyServerFactory.getFamilyDetailById(mEnterBean.memberId, new THDataCallback<FamilyRelation>() {
                    @Override
                    public void dataLoadSuccess(int responseCode, FamilyRelation data) {
                        mEnterBean.member = data;
                        MemberProvider.getInstance().updateMemberCache(data);

                        setData();
                        hideProgressDialog();
                    }

                    @Override
                    public void dataLoadFail(int failCode, ServerError error) {
                        hideProgressDialog();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks this activity from the nav bar as its date-text provider.
        mNavBar.setDateDragBarTextProvider(null);
        mPersenter.destory();
        mAdapter = null;
    }

    @Override
    public void setPresenter(MemberTimelinePersenter persenter) {
        mPersenter = persenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Updates the adapter first, because getNavData reads the adapter's list on a computation
     * thread to build the year-to-months map.
     */
    @Override
    public void refreshData(boolean init, List<MemberTimelineBaseModel> dataList) {
        mAdapter.setData(init, dataList);
        if(mNavBar != null) {
            Single.just(0)
                    .map(integer -> getNavData())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<LinkedHashMap<Integer, List<Integer>>>() {
                        @Override
                        public void onNext(LinkedHashMap<Integer, List<Integer>> integerListLinkedHashMap) {
                            mNavBar.refreshNav(getCurrentMemberId(), integerListLinkedHashMap);
                        }
                    });
        }
    }

    @Override
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshUserInfo() {
        refreshTitle();
        mAdapter.refreshUserInfo();
    }

    /**
     * Uses the relation label, falling back to the display name when it is empty; the member's own
     * timeline gets a fixed title.
     */
    public void refreshTitle() {
        String title = mEnterBean.member.getDisplayRelation();
        if(TextUtils.isEmpty(title))
            title = mEnterBean.member.getMDisplayName();

        if(mEnterBean.member.isMyself())
            setTitle(R.string.my_album);
        else
            setTitle(Global.getString(R.string.sbs_album, title));
    }

    @Override
    public void setLoadingState(boolean loadingState) {
        mAdapter.setLoadingState(loadingState);
    }

    /**
     * yearMonth is read as year*100+month, e.g. 201905 gives year 2019 and a month value of 5 on
     * day 1, and Integer.MAX_VALUE means the top of the list.
     */
    @Override
    public void scrollToPosition(int yearMonth, int day) {
        showDataLoadProgressDialog();
        Single.just(0).map(o-> {
            if(yearMonth == Integer.MAX_VALUE)
                return 0;

            IMember member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
            // With a birthday the adapter resolves the position itself; without one it searches by
            // the calendar time in milliseconds.
            if(member != null && member.getMBirthday() != null) {
                return mAdapter.scrollToPosition(yearMonth, day);

            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(yearMonth/100, yearMonth%100, 1);
                return mAdapter.scrollToData(calendar.getTime().getTime());
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if(integer != null) {
                            // -1 from the adapter means the last row.
                            if(integer == -1) {
                                mRV.scrollToPosition(mRV.getAdapter().getItemCount() - 1);
                            } else {
                                mRV.scrollToPosition(integer);
                            }
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Searches on a computation thread for the event item with this id and returns its data-list
     * index plus one; a null result (no match) leaves the list where it is.
     */
    @Override
    public void scrollToEvent(String eventId) {
        showDataLoadProgressDialog();
        Single.just(eventId).map(o -> {
            List<MemberTimelineBaseModel> dataList = mAdapter.getData();
            if (dataList != null) {
                int index = 0;
                for (MemberTimelineBaseModel timelineBaseModel : dataList) {
                    // content type 3: event item
                    if (timelineBaseModel != null && timelineBaseModel.getContentType() == 3
                            && o.equals(((NEvents) timelineBaseModel.getData()).id)) {
                        index++;
                        if (index > mAdapter.getData().size()) {
                            return -1;
                        } else {
                            return index;
                        }
                    }
                    index++;
                }
            }
            return null;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if(integer != null) {
                            if(integer == -1) {
                                mRV.scrollToPosition(mRV.getAdapter().getItemCount() - 1);
                            } else {
                                ((LinearLayoutManager)mRV.getLayoutManager()).scrollToPositionWithOffset(integer, -DeviceUtils.dpToPx(20));
                            }
                        }
                    }

                    // The progress dialog is hidden on completion or error rather than in onNext,
                    // so it also closes when no scroll happens.
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void updateMember(IMember member) {
        mEnterBean.member = member;
    }

    /**
     * Before the member is resolved only the raw entry id is available.
     */
    @Override
    public String getCurrentMemberId() {
        if(mEnterBean.member == null)
            return mEnterBean.memberId;

        return mEnterBean.member.getMId();
    }

    @Override
    public MemberTimelineAdapter getAdapter() {
        return mAdapter;
    }

    private String dateDragBarText;
    @Override
    public String getDateText() {
        return dateDragBarText;
    }

    /**
     * Converts the first visible adapter position to a data index by subtracting header rows;
     * event items show their age-since-birthday text, or the photo date when that is empty, and
     * any other row clears the label.
     */
    private float showDateDragBar() {
        int firstVisiblePosition = ((LinearLayoutManager)mRV.getLayoutManager()).findFirstVisibleItemPosition();
        List<MemberTimelineBaseModel> data = mAdapter.getData();
        firstVisiblePosition -= mAdapter.getHeaderCount();
        if(data != null && firstVisiblePosition >= 0 && firstVisiblePosition < data.size()){
            MemberTimelineBaseModel mtbm = data.get(firstVisiblePosition);
            if(mtbm instanceof MemberTimelineEvent) {
                MemberTimelineEvent mte = (MemberTimelineEvent) mtbm;
                String txt = mte.getBirthdayAgeStr();
                if(TextUtils.isEmpty(txt)) {
                    txt = mte.getPhotoDateStr();
                }

                dateDragBarText = txt;
            }
            else
                dateDragBarText = null;
        } else {
            dateDragBarText = null;
        }

        return firstVisiblePosition/(float)(data != null ? data.size() : 1);
    }

    @Override
    public void closeDrawer() {
        mNavBar.closeDrawer();
    }

    /**
     * Only ever hides the transfer button; it never shows it.
     */
    @Override
    public void refreshAccountState() {
        if(mEnterBean.member.isAdopted())
            mTransferBtn.setVisibility(View.GONE);
    }

    void openNavDrawer() {
        mNavBar.openDrawer();
    }

    /**
     * An open nav drawer takes the back press before the screen itself does.
     */
    @Override
    public void onBackPressed() {
        if(mNavBar.isDrawberOpen())
            closeDrawer();
        else
            super.onBackPressed();
    }

    @OnClick(R.id.member_timeline_fab)
    void clickFAB() {
        THStatisticsUtils.recordEvent(getBabyId(), "upload_timeline_add");
        Pig2019UploadEnterMenu.showIt(getSupportFragmentManager(), mEnterBean.member);
    }

    @OnClick(R.id.member_timeline_back_btn)
    void clickBack() {
        onBackPressed();
    }

    /**
     * Hides the red dot and stores the tip flag as false so the hint is dismissed, then opens the
     * transfer screen for this member.
     */
    @OnClick(R.id.member_timeline_transfer_btn)
    void clickTransferBtn(View view) {
        mTransferRedPoint.setVisibility(View.GONE);
        SoltefenKVProvider.getInstance().putUserKVBoolean("ACCOUNT_TRANSFER_TIPS", false);
        AccountTransferActivity.launchActivity(view.getContext(), mEnterBean.member);
    }

    private long getBabyId() {
        return MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId());
    }

    /**
     * Items of content type 2 or 3 must be MemberTimelineEvent, or the cast below fails; order of
     * first appearance decides key order.
     */
    public LinkedHashMap<Integer, List<Integer>> getNavData() {
        LinkedHashMap<Integer, List<Integer>> map = new LinkedHashMap<>();
        List<MemberTimelineBaseModel> list = mAdapter.getData();
        IMember user = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
        if(list != null && user != null){
            boolean isHaveBirthday = user.getMBirthday() != null;
            for (MemberTimelineBaseModel mtbm : list) {
                int contentType = mtbm.getContentType();
                // only event items (content types 2 and 3) go into the nav
                if(contentType != 3 && contentType != 2)
                    continue;

                NEvents event = ((MemberTimelineEvent) mtbm).getData();
                int year = event.months / 12;
                int month = event.months % 12;
                // With a birthday, months counts age in months: 14 gives year 1 month 2, while 12
                // gives month 0, which becomes year 0 month 12; years below -2 are clamped to -2.
                if(isHaveBirthday) {
                    if(event.months < 0)
                        year--;
                    if(year < -2)
                        year = -2;
                    if(month == 0) {
                        year--;
                        month = 12;
                    }
                } else {
                    int[] ymd = DateHelper.getDateByYMDHMS(event.taken_at_gmt);
                    year = ymd[0];
                    month = ymd[1];
                }
                // Each year keeps its months once, in first-seen order.
                if(map.containsKey(year)) {
                    if(!map.get(year).contains(month))
                        map.get(year).add(month);
                } else {
                    List<Integer> integers = new ArrayList<>();
                    integers.add(month);
                    map.put(year, integers);
                }
            }
        }
        return map;
    }

    /**
     * Passes the member twice: as a sticky bean carrying the full object and events, and as an id
     * extra used when the sticky bean is absent; the caller's simple class name is recorded as the
     * source.
     */
    public static void launchActivity(Context context, IMember member, List<NEvents> data) {
        Intent intent = new Intent(context, MemberTimelineActivity.class);
        intent.putExtra("member_id", member.getMId());
        intent.putExtra("from", context.getClass().getSimpleName());
        EventBus.getDefault().postSticky(new MemberTimelineEnterBean(member, data).setFromWhere(context.getClass().getSimpleName()));
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, String mid) {
        Intent intent = new Intent(context, MemberTimelineActivity.class);
        intent.putExtra("member_id", mid);
        intent.putExtra("from", context.getClass().getSimpleName());
        EventBus.getDefault().postSticky(new MemberTimelineEnterBean(mid).setFromWhere(context.getClass().getSimpleName()));
        context.startActivity(intent);
    }
}
