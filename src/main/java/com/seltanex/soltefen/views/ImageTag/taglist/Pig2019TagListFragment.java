/*
 * Shows the tag list of the member chosen in the adapter in a RecyclerView fed by NTagListAdapter.
 * It lays a TimelineMaskView over the list when the timeline is disabled or its data is marked for
 * removal. Loads go through reloadData, which throttles repeats for the same member, and then
 * _reloadData. _reloadData first shows a cached tag list from MMKV, then fetches tags, milestones
 * and the tag birthday from the server, writes each back to a key-value cache and pushes it into
 * the adapter. A search swaps the list for server search results and keeps the earlier lists in
 * the cache fields, so clearing the search restores them. EventBus events, registered in
 * loadDataOnCreate and removed in onDestroy, trigger reloads, member changes and mask updates, and
 * the first load waits until the view exists and the page is visible.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BasePagerFragmentV2;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.models.event.BabyDataRemoveAsyncEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveCloseEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveEvent;
import com.seltanex.soltefen.models.event.FamilyRelationRefreshSuccessEvent;
import com.seltanex.soltefen.models.event.TagMergeEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightChangeEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.SwitchUnitEvent;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import com.seltanex.soltefen.views.ImageTag.taglist.event.SearchTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.events.TimelineMemberResortEvent;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.pig2019.events.ArchiveTimelineEvent;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.notification.NotificationListActivity;
import com.seltanex.soltefen.views.pig2019.timeline.ApplyDeBlockingActivity;
import com.seltanex.soltefen.views.pig2019.timeline.helper.TimelineMask;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager.FixLinearLayoutManager;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.THToast;
import com.tencent.mmkv.MMKV;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.thread.ThrottleFirstExecutor;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;

import static androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE;
import static rx.android.schedulers.AndroidSchedulers.mainThread;

/**
 * Extends the pager fragment base. Here its hooks onCreateBase, loadDataOnCreate,
 * initActivityBaseView and onFragmentResume give the layout id, the first load, the view setup and
 * the refresh on resume.
 */
public class Pig2019TagListFragment extends BasePagerFragmentV2 {
    public static final String TAG = "Pig2019TagListFragment";
    @BindView(R.id.btn_manage)
    ImageView btnManage;
    @BindView(R.id.btn_notification)
    ImageView btnNotification;
    @BindView(R.id.n_tag_list_rv)
    RecyclerView mRV;
    @BindView(R.id.fl_mask)
    FrameLayout mRootView;
    @BindView(R.id.btn_add_tag)
    PressLinearLayout mBtnAddTag;

    /**
     * Created in loadDataOnCreate. It holds the current member id, which decides whose tags every
     * load and search fetches.
     */
    private NTagListAdapter mTagListAdapter;
    /**
     * Set by _reloadData from the adapter's current member id before checkUserState reads it. When
     * that member has no baby (baby id -1), _reloadData returns early and leaves this field at its
     * previous value.
     */
    private IMember member;
    /**
     * Together with the two lists below, this is a copy of the adapter's normal, recommend and
     * city lists, taken when a search starts. Null means no copy is held. The copy is put back
     * into the adapter and then nulled when the search text becomes empty.
     */
    private List<NTagServerBean> cacheData;
    private List<NTagServerBean> cacheRecommendData;
    private List<NTagServerBean> cacheCityData;
    /**
     * Last non-empty name handled by SearchTagEvent, so typing the same name again doesn't fire a
     * second search. _reloadData and clearing the search reset it to empty.
     */
    private String lastSearchName;
    /**
     * The in-flight full tag request. Each _reloadData unsubscribes it before starting a new one,
     * so a slower reply for an earlier member is not delivered afterwards. Only this request is
     * tracked; the milestone and birthday requests are not cancelled.
     */
    private Subscription loadDataSubscribe;

    /**
     * Member id of the most recent _reloadData. reloadData uses the throttle only when asked to
     * load this same member again.
     */
    private String latestLoadMemberId;

    /**
     * Gives the fragment an empty argument bundle; getIntentDataInActivityBase reads nothing from
     * it.
     */
    public static Pig2019TagListFragment newInstance() {
        Pig2019TagListFragment fragment = new Pig2019TagListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.pig_2019_tag_main_srl)
    SwipeRefreshLayout pig2019TagMainSrl;
    @BindView(R.id.iv_new_timeline)
    View redPoint;

    @BindView(R.id.cl_toolbar)
    ConstraintLayout clToolbar;
    @BindView(R.id.timeline_mask_view)
    TimelineMaskView timelineMaskView;
    /**
     * The manage button casts the host activity to Pig2019MainActivity to open the baby drawer, so
     * the fragment must be hosted there or the cast throws ClassCastException.
     */
    @OnClick({R.id.btn_manage, R.id.btn_notification, R.id.btn_soltefen_add_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_manage:
                ((Pig2019MainActivity)getActivity()).openBabyDrawer();
                break;
            case R.id.btn_notification:
                startActivity(new Intent(getContext(), NotificationListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle arguments) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.n_tag_list_fragment;
    }

    /**
     * Marks the view as ready and tries the first load. prepareLoadData loads only once
     * setUserVisibleHint has also reported the page as visible, so either call may be the one that
     * starts loading.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareLoadData();
    }

    /**
     * Asks the server to snapshot the selected baby's data while an uncancelable dialog is shown,
     * and does nothing when no member is selected. On success it waits 200 ms on the UI thread,
     * then posts BabyDataRemoveAsyncEvent and hides the dialog. On failure it hides the dialog and
     * shows the no-network toast on the UI thread.
     */
    private void backup() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        if (member != null) {
            // The baby id is read here on the calling thread and captured as final, so the IO task
            // sends a fixed id.
            final long babyId = member.getBabyId();
            showWaitingUncancelDialog();
            ThreadHelper.runOnIO(() -> NormalServerFactory.snapshot(
                        babyId,
                        new THDataCallback<ResponseBody>() {
                            @Override
                            public void dataLoadSuccess(int status, ResponseBody entry) {
                                ThreadHelper.postOnUIDelayed(() -> {
                                    EventBus.getDefault().post(new BabyDataRemoveAsyncEvent());
                                    hideProgressDialog();
                                }, 200);
                            }

                            @Override
                            public void dataLoadFail(int status, ServerError error) {
                                ThreadHelper.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        THToast.show(R.string.label_state_no_network);
                                    }
                                });
                            }
                        }));
        }
    }

    /**
     * A missing member or a reader gets a toast naming the member, or the generic cap_he string
     * when the member is null; the ternary avoids dereferencing null. Anyone else opens the tag
     * search screen with no tag, a tag id of -1 and the baby id mapped from the adapter's current
     * member.
     */
    @OnClick(R.id.btn_add_tag)
    void addTag(View view) {
        IMember member = MemberProvider.getInstance().getMemberById(mTagListAdapter.getCurrentMemberId());
        if (member == null || Role.isReader(member.getPermissionTo())) {
            THToast.show(Global.getString(R.string.no_permission_allow_with_tag, member == null ? Global.getString(R.string.cap_he) : member.getMDisplayName()));
        } else {
            SearchImageTagActivity.launchActivity(getContext(), null, -1L, MemberProvider.getInstance().getBabyIdByMemberId(mTagListAdapter.getCurrentMemberId()));
        }
    }

    /**
     * Does nothing until the adapter and its data exist.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (mTagListAdapter == null || mTagListAdapter.mData == null) {
            return;
        }
        // Clears queryLocal on every loaded bean on each resume, before the search-mode check, so
        // it happens even while searching.
        for (NTagServerBean bean : mTagListAdapter.mData) {
            bean.queryLocal = false;
        }

        // In search mode both the list redraw and the mask sync below are skipped, so the search
        // results stay as shown.
        if (mTagListAdapter.isSearchMode()) {
            return;
        }
        // RecyclerView throws IllegalStateException if it is notified while computing layout, and
        // a redraw mid-scroll would jump the list. The same busy check guards every adapter update
        // in this class, and a skipped update is dropped, not retried.
        if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
            // Do nothing
        } else {
            mTagListAdapter.notifyDataSetChanged();
        }

        // Rebuilds the mask from the shared TimelineMask state. Disabled shows the archive or
        // restoring screen, DataRemove shows the backup screen and None hides the mask.
        TimelineMask.State state = TimelineMask.getInstance().getState();
        switch (state) {
            case Disabled:
                showDisabled();
                break;
            case None:
                timelineMaskView.setVisibility(View.GONE);
                break;
            case DataRemove:
                showDataRemoveUI();
                break;
        }
    }

    @Override
    protected void initActivityBaseView() {
        // On screens that aren't 1080p, adds 10 dp to the existing bottom padding. Left, top and
        // right padding are set to 0 here.
        if (!Global.is1080p()) {
            mRV.setPadding(0, 0, 0, mRV.getPaddingBottom() + DeviceUtils.dpToPx(10));
        }

        // Pull-to-refresh calls reloadData and stops the spinner a fixed 2 seconds later, whether
        // or not the requests have finished. The null check covers a view that has been torn down
        // by then.
        pig2019TagMainSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                addRxTask(Observable.just(0)
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (pig2019TagMainSrl != null) {
                                    pig2019TagMainSrl.setRefreshing(false);
                                }
                            }
                        }));
            }
        });

        pig2019TagMainSrl.setColorSchemeColors(Global.getColor(R.color.orange_ffde00));
        // Toolbar height is the action bar height plus the status bar height, and the top padding
        // below pushes the content under the status bar. For example, a 56 px bar and a 24 px
        // status bar give an 80 px toolbar with 24 px of top padding.
        ViewHelper.resetLayoutParams(clToolbar)
                .setHeight(DeviceUtils.getActionBarHeight() + StatusBarHeightUtil.getStatusBarHeight(getContext())).requestLayout();

        clToolbar.setPadding(0, StatusBarHeightUtil.getStatusBarHeight(getContext()), 0, 0);

        // Passes four callbacks to the mask, each returning null. The first opens the policy
        // screen when a data-remove status exists, or else the deblocking screen in archive mode.
        // The second backs up the data or copies the download link. The third opens feedback, and
        // the fourth hides the mask and posts BabyDataRemoveCloseEvent.
        timelineMaskView.onClick(() -> {
            IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
            if (member != null) {
                BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove dataRemove = TimelineMask.getInstance().getDataRemove();
                // A non-empty data-remove status takes priority, so archive mode is only checked
                // when there is none.
                if (dataRemove != null && !TextUtils.isEmpty(dataRemove.getStatus())) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(requireContext(), member.getBabyId(), "Pig2019TagListFragment");
                    return null;
                }

                if (isArchiveMode()) {
                    ApplyDeBlockingActivity.Launcher.launch(requireContext(), member.getBabyId());
                }
            }

            return null;
        }, () -> {
            BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove dataRemove = TimelineMask.getInstance().getDataRemove();
            if (dataRemove != null) {
                // For the delete_mark status the data is backed up through the server. Any other
                // status copies the download url to the clipboard as plain text labelled Link and
                // confirms with a toast.
                if (TextUtils.equals(dataRemove.getStatus(), "delete_mark")) {
                    backup();
                } else {
                    ClipboardManager clip = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Link", dataRemove.getDownload_url());
                    clip.setPrimaryClip(data);
                    THToast.show(R.string.download_url_copied);
                }
            }

            return null;
        }, () -> {
            FeedbackActivity.launchActivity(requireContext());
            return null;
        }, () -> {
            // Clears the shared isShow flag as well as hiding the view. showDataRemoveUI checks
            // that flag first, so later resumes and events keep the mask hidden.
            TimelineMask.getInstance().setShow(false);
            timelineMaskView.setVisibility(View.GONE);
            EventBus.getDefault().post(new BabyDataRemoveCloseEvent());

            return null;
        });
    }

    /**
     * True only when the selected member has a baby whose arch_status is non-empty and not
     * "restored". For example, "archived" gives true, while "restored", empty or null gives false.
     * It reads MemberProvider's current selected member, not the member field.
     */
    private boolean isArchiveMode() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        return member != null && member.getBaby() != null &&  !TextUtils.isEmpty(member.getBaby().arch_status) && !TextUtils.equals(member.getBaby().arch_status, "restored");
    }

    /**
     * Registers with EventBus only if not yet registered, since a second registration of the same
     * subscriber throws. It then installs the layout manager and adapter and starts the first
     * load. Every handler that touches mTagListAdapter depends on this having run.
     */
    @Override
    protected void loadDataOnCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewHelper.removeRecyclerViewAnim(mRV);
        mRV.setLayoutManager(new FixLinearLayoutManager(getContext()));
        mTagListAdapter = new NTagListAdapter();
        mRV.setAdapter(mTagListAdapter);
        reloadData();
    }

    /**
     * Throttle shared by all same-member reloads, built with a 5000 ms window.
     */
    private final ThrottleFirstExecutor throttleExecutor= new ThrottleFirstExecutor(5000L);
    /**
     * A repeat load for the member loaded last goes through the 5000 ms throttle, so bursts of tag
     * events don't each refetch. The first load, when latestLoadMemberId is null, and a switch to
     * another member run _reloadData at once.
     */
    private void reloadData() {
        if (latestLoadMemberId != null && latestLoadMemberId.equals(mTagListAdapter.getCurrentMemberId())) {
            throttleExecutor.work(() -> {
                _reloadData();
                return null;
            });
        } else {
            _reloadData();
        }
    }

    /**
     * While a search key is set, the search is rerun instead of loading the full list. Otherwise
     * it resolves the baby id, sets the toolbar title, shows the cached tags and updates the
     * add-tag button. It then starts three server requests: all tags, milestones and the tag
     * birthday.
     */
    private void _reloadData() {
        if (!TextUtils.isEmpty(searchKey)) {
            searchTag(searchKey);
            return;
        }

        if (mTagListAdapter == null) {
            return;
        }
        // Reset so a later SearchTagEvent with the previous name is treated as new.
        lastSearchName = "";
        String userId = mTagListAdapter.getCurrentMemberId();
        // Recorded before the baby id check, so a member with no baby still counts as the latest
        // member for throttling.
        latestLoadMemberId = userId;
        long babyId = MemberProvider.getInstance().getBabyIdByMemberId(userId);
        // A baby id of -1 is handled as no baby. The list is cleared, the empty view shown, the
        // title reset and the add-tag button hidden, and nothing is fetched.
        if (babyId == -1) {
            mTagListAdapter.clearContent();
            mTagListAdapter.resetLoadMoreListener();
            showEmptyView(true);
            tvToolbarMemberName.setText(R.string.tags);
            mBtnAddTag.setVisibility(View.GONE);
            return;
        }

        // Own tags get the "my tags" title, another member's tags get a title formatted with their
        // display name, and an unknown member gets the plain tags title.
        member = MemberProvider.getInstance().getMemberById(userId);
        if (member != null) {
            if (member.isMyself()) {
                tvToolbarMemberName.setText(R.string.label_pig_2019_tag_my_tag_list);
            } else {
                tvToolbarMemberName.setText(String.format(Global.getString(R.string.label_pig_2019_tag_whos_tag_list), member.getMDisplayName()));
            }
        } else {
            tvToolbarMemberName.setText("");
            tvToolbarMemberName.setText(R.string.tags);
        }

        mTagListAdapter.clearDataLoading();
        mTagListAdapter.resetLoadMoreListener();
        showEmptyView(false);

        // Marks the adapter as showing cache. The cached result below is applied only while
        // isCacheData still holds when it arrives.
        mTagListAdapter.setToCacheData();
        // Reads this baby's cached JSON from the tag_cache MMKV store on the tags scheduler, keyed
        // by the baby id as a string; a missing or empty entry yields null. Tags flagged
        // pgraphy_birthday are removed from the normal tags, matching the filter on the server
        // path.
        Single.just(babyId)
                .map(id -> {
                    String cache_json = MMKV.mmkvWithID("tag_cache").getString(String.valueOf(id), null);
                    if (!TextUtils.isEmpty(cache_json)) {
                        NAllTagServerBean cache_data = Global.getDateGson().fromJson(cache_json, NAllTagServerBean.class);
                        if (cache_data != null) {
                            List<NTagServerBean> normalTags = cache_data.getNormalTags();
                            if (normalTags != null) {
                                Iterator<NTagServerBean> iterator = normalTags.iterator();
                                while (iterator.hasNext()) {
                                    NTagServerBean next = iterator.next();
                                    if ("pgraphy_birthday".equals(next.tag_flag)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        return cache_data;
                    } else {
                        return null;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .observeOn(mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>() {
                    @Override
                    public void onNext(NAllTagServerBean cache_data) {
                        // If the list is scrolling or laying out, the cached result is not shown
                        // at all.
                        if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                            // Do nothing
                        } else {
                            if (mTagListAdapter.isCacheData() && cache_data != null) {
                                mTagListAdapter.setData(true, cache_data);
                                mTagListAdapter.setLoading(false);
                            }
                        }
                    }
                });
        // Runs after member has been set above, so the add-tag button reflects the member just
        // loaded.
        checkUserState();

        // Cancels any earlier full tag request before subscribing the new one.
        if (loadDataSubscribe != null && !loadDataSubscribe.isUnsubscribed()) {
            loadDataSubscribe.unsubscribe();
            loadDataSubscribe = null;
        }

        // Requests the full tag list starting at page "1". The map step prepares the bean with
        // process(babyId), drops pgraphy_birthday tags and caches the result on a background
        // thread, before delivery on the main thread. A non-empty tags list is stored as JSON and
        // an empty or null one removes the entry; any cache failure is swallowed.
        loadDataSubscribe = ImageTagServiceFactory.getNAllTags(babyId, "1")
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .map(serverBean -> {
                    serverBean.process(babyId);
                    List<NTagServerBean> normalTags = serverBean.getNormalTags();
                    if (normalTags != null) {
                        normalTags.removeIf(bean -> "pgraphy_birthday".equals(bean.tag_flag));
                    }
                    ThreadHelper.runOnBG(() -> {
                        try {
                            if (serverBean.tags != null && !serverBean.tags.isEmpty()) {
                                MMKV.mmkvWithID("tag_cache").putString(String.valueOf(babyId), Global.getDateGson().toJson(serverBean));
                            } else {
                                MMKV.mmkvWithID("tag_cache").remove(String.valueOf(babyId));
                            }
                        } catch (Throwable ignored) {}
                    });
                    return serverBean;
                })
                .observeOn(mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>() {
                    @Override
                    public void onNext(NAllTagServerBean serverBean) {
                        // A result that arrives while the list is busy is dropped, so the list
                        // keeps its cached contents until the next reload.
                        if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                        } else {
                            mTagListAdapter.setData(false, serverBean);
                            mTagListAdapter.loadMoreFinish(true);
                            mRV.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            mTagListAdapter.setCurrentPage("1");
                            mTagListAdapter.loadMoreFinish(false);
                        }
                    }
                });
        // Milestones for page 1. Each success is cached in the user store under milestone_cache_
        // plus the baby id, for example milestone_cache_42 for baby 42, and a null result removes
        // that key. On error the cached copy, if any, is shown instead, with the baby id set
        // again.
        ImageTagServiceFactory.getMilestone(babyId, 1)
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .map(data -> {
                    ThreadHelper.runOnBG(() -> {
                        try {
                            if (data == null) {
                                SoltefenKVProvider.getInstance().removeUserKV("milestone_cache_" + babyId);
                            } else {
                                data.setBabyId(babyId);
                                SoltefenKVProvider.getInstance().putUserKVString("milestone_cache_" + babyId, Global.getDateGson().toJson(data));
                            }
                        } catch (Throwable ignored) {}
                    });

                    return data;
                })
                .observeOn(mainThread())
                .subscribe(new BaseRxSubscriber<ServerMilestoneData>() {
                    @Override
                    public void onNext(ServerMilestoneData serverBean) {
                        if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                        } else {
                            mTagListAdapter.setData(serverBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String cache = SoltefenKVProvider.getInstance().getUserKVString("milestone_cache_" + babyId, null);
                        if (!TextUtils.isEmpty(cache)) {
                            ServerMilestoneData cache_data = Global.getDateGson().fromJson(cache, ServerMilestoneData.class);
                            cache_data.setBabyId(babyId);
                            if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                                // Do nothing
                            } else {
                                mTagListAdapter.setData(cache_data);
                            }
                        }
                    }
                });

        // The tag birthday follows the same pattern under milestone_birthday_cache_ plus the baby
        // id. Its cache write has no try/catch, unlike the two caches above.
        ImageTagServiceFactory.getTagBirthday(babyId)
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .map(data -> {
                    ThreadHelper.runOnBG(() -> {
                        if (data == null) {
                            SoltefenKVProvider.getInstance().removeUserKV("milestone_birthday_cache_" + babyId);
                        } else {
                            data.setBabyId(babyId);
                            SoltefenKVProvider.getInstance().putUserKVString("milestone_birthday_cache_" + babyId, Global.getDateGson().toJson(data));
                        }
                    });

                    return data;
                })
                .observeOn(mainThread())
                .subscribe(new BaseRxSubscriber<MilestoneBirthdayData>() {
                    @Override
                    public void onNext(MilestoneBirthdayData serverBean) {
                        if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                        } else {
                            mTagListAdapter.setData(serverBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String cache = SoltefenKVProvider.getInstance().getUserKVString("milestone_birthday_cache_" + babyId, null);
                        if (!TextUtils.isEmpty(cache)) {
                            MilestoneBirthdayData cache_data = Global.getDateGson().fromJson(cache, MilestoneBirthdayData.class);
                            cache_data.setBabyId(babyId);
                            if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                                // Do nothing
                            } else {
                                mTagListAdapter.setData(cache_data);
                            }
                        }
                    }
                });

        checkRedPoint();
    }

    /**
     * Shows the new-timeline dot exactly when RedPointHelper reports a red point on tab 1.
     */
    private void checkRedPoint() {
        if (RedPointHelper.getInstance().tab1HasRedPoint()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.pig_2019_tag_list_empty)
    ViewGroup mEmpty;

    @BindView(R.id.tvBadge)
    TextView tvBadge;
    @BindView(R.id.tv_toolbar_member_name)
    TextView tvToolbarMemberName;

    /**
     * Non-null while a search is active; while it is set, _reloadData reruns searchTag instead of
     * the full load. An empty SearchTagEvent or resetSearch clears it.
     */
    private String searchKey;
    /**
     * With no baby it clears the list and shows the empty view without storing the key. Otherwise
     * it stores the key, shows loading and queries the server, and process(babyId, true) prepares
     * the result. Results are applied without the scroll-state check used by the full load. A
     * failure shows an empty result and a toast.
     */
    private void searchTag(String key) {
        String userId = mTagListAdapter.getCurrentMemberId();
        long babyId = MemberProvider.getInstance().getBabyIdByMemberId(userId);
        if (babyId == -1) {
            mTagListAdapter.clearContent();
            mTagListAdapter.resetLoadMoreListener();
            showEmptyView(true);
            return;
        }

        searchKey = key;
        mTagListAdapter.setSearchKey(key);
        showEmptyView(false);

        mTagListAdapter.clearDataLoading();
        mTagListAdapter.setLoading(true);
        ImageTagServiceFactory.searchTags(babyId, key)
                .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
                .map(serverBean -> {
                    serverBean.process(babyId, true);
                    return serverBean;
                })
                .observeOn(mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>() {
                    @Override
                    public void onNext(NAllTagServerBean serverBean) {
                        mTagListAdapter.setSearchData(serverBean);
                        mRV.scrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTagListAdapter.setSearchData(new NAllTagServerBean());
                        THToast.show(R.string.toast_search_tag_list_failed);
                    }
                });
    }

    /**
     * The add-tag button is hidden in archive mode, when space has overflowed with hidden_before
     * above 0, or for readers. A member without baby info sees it unless a reader, and no member
     * hides it. For example, space_overflow true with hidden_before 3 hides it even from an
     * editor.
     */
    private void checkUserState() {
        if (member != null && member.getBaby() != null) {
            Baby baby = member.getBaby();
            if (isArchiveMode()) {
                mBtnAddTag.setVisibility(View.GONE);
            } else if (baby.space_overflow && baby.hidden_before > 0 && !isArchiveMode()) {
                mBtnAddTag.setVisibility(View.GONE);
            } else if (Role.isReader(member.getPermissionTo())) {
                mBtnAddTag.setVisibility(View.GONE);
            } else {
                mBtnAddTag.setVisibility(View.VISIBLE);
            }
        } else if (member != null && !Role.isReader(member.getPermissionTo())) {
            mBtnAddTag.setVisibility(View.VISIBLE);
        } else {
            mBtnAddTag.setVisibility(View.GONE);
        }
    }

    /**
     * Member order changed, so the adapter rebuilds its member data and the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberResortEvent event) {
        mTagListAdapter.reloadMember();
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        if (mTagListAdapter == null) {
            return;
        }
        // Reloads only when no member is shown or the deleted member is the one shown.
        if (mTagListAdapter.getCurrentMemberId() == null || event.id.equals(mTagListAdapter.getCurrentMemberId())) {
            mTagListAdapter.reloadMember();
            reloadData();
        }
    }

    /**
     * Member details changed; only the adapter's member data is refreshed, without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        mTagListAdapter.reloadMember();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRelationRefreshSuccessEvent event) {
        mTagListAdapter.reloadMember();
    }

    /**
     * A change to the member already shown is ignored, which avoids a second fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event) {
        if (TextUtils.equals(event.memberId, mTagListAdapter.getCurrentMemberId())) {
            return;
        }
        // The new member id is set before reloadData, so latestLoadMemberId differs and the load
        // bypasses the throttle.
        mTagListAdapter.setCurrentMemberId(event.memberId);
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        // Only a ScrollToTopEvent with index 1 scrolls this list.
        if (event.index == 1) {
            mRV.scrollToPosition(0);
        }
    }

    /**
     * This and the following tag, moment, upload, unit, size and merge events all reload through
     * reloadData, so bursts for the same member are throttled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddRemoteMomentsToTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUnitEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // The reload after a purchase is delayed by 2000 ms before it goes through reloadData.
        ThreadHelper.postOnUIDelayed(this::reloadData, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddHeightAndWeightEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagMergeEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeightOrWeightChangeEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THUploadHintNotifyEvent event) {
        // Redraws only the first item, and only while the fragment is visible.
        if (!isFragmentVisiable()) return;
        mTagListAdapter.notifyItemChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTagEvent event) {
        // A non-empty name disables pull-to-refresh and, if it differs from the last name,
        // searches. The lists are copied only when no copy exists, so typing "a" then "ab" copies
        // once on "a" and restoring later brings back the list from before the search.
        if (!TextUtils.isEmpty(event.name)) {
            pig2019TagMainSrl.setEnabled(false);
            if (!TextUtils.equals(event.name, lastSearchName)) {
                lastSearchName = event.name;
                if (cacheData == null) {
                    cacheData = new ArrayList<>(mTagListAdapter.getData());
                    cacheRecommendData = new ArrayList<>(mTagListAdapter.getRecommendData());
                    cacheCityData = new ArrayList<>(mTagListAdapter.getCityData());
                }
                searchTag(event.name);
            }
        } else {
            // An empty name leaves search mode and re-enables pull-to-refresh. The copied lists
            // are put back when present; otherwise, if the adapter holds exactly two items, the
            // list is reloaded.
            searchKey = null;
            mTagListAdapter.setSearchKey(null);
            pig2019TagMainSrl.setEnabled(true);
            lastSearchName = "";
            if (cacheData != null && !cacheData.isEmpty()) {
                // While the list is busy, the copy is kept rather than dropped, so a later empty
                // event can still restore it.
                if (mRV == null || mRV.getScrollState() != SCROLL_STATE_IDLE || mRV.isComputingLayout()) {
                } else {
                    mTagListAdapter.setData(cacheData, cacheRecommendData, cacheCityData);
                    cacheData = null;
                    cacheRecommendData = null;
                    cacheCityData = null;

                    mTagListAdapter.notifyDataSetChanged();
                }
            } else if (mTagListAdapter.getItemCount() == 2) {
                reloadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRedPointRefreshEvent event) {
        checkRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArchiveTimelineEvent event) {
        mTagListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveEvent event) {
        showDataRemoveUI();
    }

    /**
     * Hides the mask unless the shared state is Disabled. Otherwise it clears any data-remove
     * info, marks the mask as shown, and fills in the archived or restoring title, text and icon.
     */
    private void showDisabled() {
        TimelineMask mask = TimelineMask.getInstance();
        if (mask.getState() != TimelineMask.State.Disabled) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }

        mask.setDataRemove(null).setState(TimelineMask.State.Disabled).setShow(true);
        timelineMaskView.setVisibility(View.VISIBLE);

        // Only "archived" uses the server's archive message and passes true as the first show
        // flag; any other arch status shows the restoring text.
        boolean isArchived = "archived".equals(mask.getArchStatus());
        String title;
        String desc;
        int icon;
        if (isArchived) {
            title = Global.getString(R.string.label_timeline_disable_archive_title);
            desc = mask.getArchMessage();
            icon = R.drawable.pig_2019_timeline_disable_img_archived;
        } else {
            title = Global.getString(R.string.label_timeline_disable_restoring_title);
            desc = Global.getString(R.string.label_timeline_disable_restoring_tip);
            icon = R.drawable.pig_2019_timeline_disable_img_arching;
        }

        timelineMaskView.icon(icon).title(title).desc(desc).btn1Text(Global.getString(R.string.label_timeline_disable_archive_btn)).show(isArchived, false, false, false);
    }

    /**
     * Checks in order: a hidden mask or the None state hides the view, and Disabled defers to
     * showDisabled. Otherwise a non-empty data-remove status is required. Only "downloading" and
     * "delete_mark" fill the mask with content.
     */
    private void showDataRemoveUI() {
        TimelineMask mask = TimelineMask.getInstance();
        boolean isShow = mask.isShow();
        TimelineMask.State state = mask.getState();
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove dataRemove = mask.getDataRemove();

        if (!isShow || state == TimelineMask.State.None) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }

        if (state == TimelineMask.State.Disabled) {
            showDisabled();
            return;
        }

        if (dataRemove == null || TextUtils.isEmpty(dataRemove.getStatus())) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }

        timelineMaskView.setVisibility(View.VISIBLE);
        String status = dataRemove.getStatus();
        if (status == null) {
            return;
        }

        switch (status) {
            // Colors the last downloadUrl.length() characters, which assumes the formatted backup
            // text ends with the url. For example, a 40-character text ending in a 12-character
            // url colors indexes 28 to 40.
            case "downloading": {
                String downloadUrl = dataRemove.getDownload_url();
                if (downloadUrl != null) {
                    String desc = Global.getString(R.string.backup_desc, downloadUrl);
                    SpannableStringBuilder descBuilder = new SpannableStringBuilder();
                    descBuilder.append(desc)
                            .setSpan(new ForegroundColorSpan(Global.getColor(R.color.th_link_blue))
                                    , desc.length() - downloadUrl.length(), desc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    timelineMaskView.title(Global.getString(R.string.backup_title))
                            .icon(R.drawable.ic_data_remove_icon)
                            .desc(descBuilder)
                            .btn1Text(Global.getString(R.string.buy_vip))
                            .btn2Text(Global.getString(R.string.copy_link))
                            .btn3Text(Global.getString(R.string.i_will_feedback))
                            .show(true, true, true, true);
                }
            }
            break;
            case "delete_mark": {
                // The policy link is built from the web server url, the url_add path and the terms
                // page anchor.
                String policyUrl = THNetworkHelper.getWebServerUrl(false) + "/" + StringHelper.getString4Res(R.string.url_add) + "/terms?__th_goto_part=6.2";
                String msg = dataRemove.getMessage();
                if (msg != null) {
                    // The text between two # marks becomes the link. For "See #terms# now",
                    // linkStart is 4 and linkEnd is 10, and the span covers 4 to 10. The closing
                    // mark at 10 is deleted before the opening mark at 4, so the first deletion
                    // doesn't shift the second index. That leaves "See terms now" with the span on
                    // "terms".
                    int linkStart = msg.indexOf("#");
                    int linkEnd = msg.indexOf("#", linkStart + "#".length());

                    SpannableStringBuilder descBuilder = new SpannableStringBuilder(msg);
                    // Without two '#' markers the message is shown as plain text.
                    if (linkStart >= 0 && linkEnd > linkStart) {
                        // Overriding updateDrawState without calling super only sets the color, so
                        // the link is drawn without an underline. The LinkMovementMethod passed to
                        // desc makes it clickable.
                        descBuilder.setSpan(new URLSpan(policyUrl) {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(Global.getColor(R.color.th_link_blue));
                            }
                        }, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        descBuilder.delete(linkEnd, linkEnd + "#".length()).delete(linkStart, linkStart + "#".length());
                    }

                    timelineMaskView.title(null)
                            .desc(descBuilder, LinkMovementMethod.getInstance())
                            .icon(R.drawable.ic_data_remove_icon)
                            .btn1Text(Global.getString(R.string.buy_vip))
                            .btn2Text(Global.getString(R.string.one_click_backup))
                            .btn3Text(Global.getString(R.string.i_will_feedback))
                            .show(true, true, true, true);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The empty text comes from the shared copywriting entry baby.none, and any failure there is
     * swallowed so the layout's own text stays. Showing the empty view hides the refresh layout,
     * and hiding it shows the layout again.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            try {
                ((TextView)getView().findViewById(R.id.pig_2019_album_empty_tv))
                        .setText(NormalServerFactory.getSharCopywritings().get("baby.none"));
            } catch (Throwable e) {
            }

            mEmpty.setVisibility(View.VISIBLE);
            pig2019TagMainSrl.setVisibility(View.GONE);
        } else {
            mEmpty.setVisibility(View.GONE);
            pig2019TagMainSrl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pig_2019_add_family_tip)
    void clickAddBaby(View view) {
        // Ignores rapid repeat taps, then logs the baby creation guide event with the tag label
        // and opens baby creation.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        THStatisticsUtils.recordEventOnlyToOurServer("A_guide_to_create_baby", "tag");
        AddBabyNewActivity.start(view.getContext());
    }

    @OnClick(R.id.pig_2019_add_family_join)
    void clickAddFamily(View view) {
        // Ignores rapid repeat taps, then logs the family guide event and opens the search for
        // children to join.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        THStatisticsUtils.recordEventOnlyToOurServer("A_guide_to_create_family", "album");
        FindChildrenActivity.launchSearch(view.getContext());
    }

    /**
     * Unregisters from EventBus, pairing with the registration in loadDataOnCreate so events stop
     * reaching the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Together with isVisibleToUser, this gates prepareLoadData. isDataLoaded is set after each
     * gated load.
     */
    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    private boolean isDataLoaded = false;

    /**
     * Returns without effect when tvBadge is not bound yet. Otherwise it shows the badge with the
     * given text or hides it.
     */
    public void setRedPoint(boolean isShow, String content) {
        if (tvBadge == null) return;

        if (isShow) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(content);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Becoming visible reloads at once if isDataInitiated is true, and prepareLoadData may then
     * reload again. The second request for the same member goes through the throttle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isDataInitiated()) {
            reloadData();
        }

        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareLoadData();
    }

    /**
     * Loads only when the page is both visible and has a view, and sets isDataLoaded after the
     * load starts.
     */
    private void prepareLoadData() {
        if (isVisibleToUser && isViewInitiated) {
            reloadData();
            isDataLoaded = true;
        }
    }

    /**
     * Clears the search key and the adapter's search UI, but keeps the copied lists and
     * lastSearchName. The adapter may still be null before loadDataOnCreate.
     */
    public void resetSearch() {
        searchKey = null;
        if (mTagListAdapter != null) {
            mTagListAdapter.setSearchKey(null);
            mTagListAdapter.searchUI(false);
        }
    }
}
