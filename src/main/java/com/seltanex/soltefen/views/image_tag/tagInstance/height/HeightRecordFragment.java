/*
 * Shows every height or weight record of one tag for one baby, as a chart header above a list fed
 * by HeightAndWeightRecordAdapter. loadPage fetches one page and, from its callback, calls itself
 * until a response has no next page; then the list and chart are filled once with all the pages.
 * reload cancels a running fetch, resets the paging state and starts again from the first page; it
 * runs on retry and when a TagRefreshEvent or TagPlaceholder arrives over EventBus. The tag and
 * baby id come from setTagEntity and setBabyId (newInstance calls both); without a tag, loadPage
 * does nothing. The tag id, tag name and baby id are saved and restored with the instance state.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance.height;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.BabyCache;
import app.support.SimpleSubscriber;
import app.tag.search.TagHelper;
import app.tagpair.TagPlaceholder;
import app.tagpair.TagRefreshEvent;
import events.TagChangedEvent;
import app.dialog.ToastUtils;
import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import analytics.EventTracker;

import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Height_Helper;
import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Weight_Helper;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import schedulers.ThreadPools;

import pagestate.EmptyStateManager;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HeightRecordFragment extends BaseFragment {
    @BindView(R.id.fragment_height_record_rv)
    RecyclerView heightRV;
    public HeightAndWeightChartView headerView;

    public HeightAndWeightRecordAdapter adapter;
    public int nextPage = 1;
    public TagDetailEntity detailEntity;
    public TagEntity tagEntity;
    public EmptyStateManager.PageStateController refreshHelper;
    /**
     * Rows gathered so far; each page passes it into initForSpecial and replaces it with what that
     * returns.
     */
    public List records;
    public long babyId;
    /**
     * The running page request, kept so reload and onDestroy can cancel it.
     */
    private Subscription pageSubscription;

    public static HeightRecordFragment newInstance(TagEntity tagEntity, boolean fromMilestone, long babyId){
        HeightRecordFragment f = new HeightRecordFragment();
        f.setTagEntity(tagEntity);
        f.setBabyId(babyId);

        Bundle bundle = new Bundle();
        f.setArguments(bundle);

        return f;
    }

    private void reload(){
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        // After a previous result, nextPage 0 against next_page 1 passes loadPage's equality
        // guard; loadPage then copies 1 into nextPage and requests the first page again.
        nextPage = 0;
        records = null;
        if (detailEntity != null){
            detailEntity.next_page = 1;
            detailEntity.moments = null;
            detailEntity.sortDatas = null;
            detailEntity.heightDatas= null;
        }
        loadPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_height_records;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle intent) {
        // Registers only once; onDestroyView unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        heightRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HeightAndWeightRecordAdapter((HeightOrWeightDetailActivity) getActivity());
        heightRV.setAdapter(adapter);
        // The page-state controller shows loading in loadDataOnCreate and shows content only after
        // the last page; its retry action runs a full reload.
        refreshHelper = EmptyStateManager.newBuilder()
                .attach(heightRV)
                .buildWithRetry(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });

        headerView = new HeightAndWeightChartView(getContext());
        headerView.setTagEntity(tagEntity);
        // The baby for the chart comes from the activity's id, which is -1 when the host is
        // another activity, not from the babyId field used for requests.
        headerView.setBaby(BabyCache.getInstance().getBaby(getBabyIdFromActivity()));
        adapter.setHeaderView(headerView);

        if(isHeightDetail()){
            EventTracker.trackFailureEvent("show_height_detail", getActivity().getClass().getSimpleName());
        }else {
            EventTracker.trackFailureEvent("show_weight_detail", getActivity().getClass().getSimpleName());
        }
    }

    private long getBabyIdFromActivity() {
        long babyId;
        if(getActivity() instanceof HeightOrWeightDetailActivity){
            babyId = ((HeightOrWeightDetailActivity)getActivity()).getBabyId();
        }else{
            babyId = -1;
        }
        return babyId;
    }

    public TagDetailEntity getDetailEntity() {
        return detailEntity;
    }

    @Override
    public void loadDataOnCreate() {
        refreshHelper.showLoading();
        loadPage();
    }

    public final boolean isHeightDetail() {
        // Defaults to height when the host is another activity or no tag is set.
        if(getActivity() instanceof HeightOrWeightDetailActivity && tagEntity != null){
            return TagHelper.isHeightCode(tagEntity.tag_id);
        }
        return true;
    }

    public final boolean loadPage() {
        if (tagEntity == null) {
            return false;
        }

        // A null next_page means the last page has arrived, and a next_page equal to nextPage
        // means that page was already requested; either way, no call is made.
        if (detailEntity != null && (null == detailEntity.next_page || detailEntity.next_page.intValue() == nextPage)) {
            return false;
        }

        if (detailEntity != null) {
            // The next_page of the last response becomes the page to fetch; after page 1 returns
            // next_page 2, page 2 is requested.
            nextPage = detailEntity.next_page;
        }

        // Each response is stored before the next request starts, so the chained calls share
        // detailEntity, records and nextPage.
        pageSubscription = TagFactory.getTagRecordsByPage(nextPage, tagEntity.tag_id, babyId)
                .subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber(){

                    public void onLoaded(TagDetailEntity entity) {
                        detailEntity = entity;
                            // A null response ends the screen: a toast, then the activity is
                            // finished if still attached.
                            if (detailEntity == null) {
                                ToastUtils.showToastRes(R.string.action_error);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                // The response's tag replaces the current one when present;
                                // otherwise the current tag is attached to the response.
                                if (detailEntity.getTag() != null) {
                                    tagEntity = detailEntity.getTag();
                                } else {
                                    detailEntity.setTag(tagEntity);
                                }
                                detailEntity.baby_id = babyId;
                                records = detailEntity.initForSpecial(records, tagEntity.tag_name);
                                // Only the first page decides whether the chart shows its empty
                                // state.
                                if (nextPage == 1){
                                    headerView.showEmpty(detailEntity.sortDatas == null || detailEntity.sortDatas.isEmpty());
                                }
                                // When more pages remain, the next one is fetched now; the chart,
                                // list and content state change only once the final page has
                                // arrived.
                                if(detailEntity.next_page  != null) {
                                    loadPage();
                                }else{
                                    headerView.refreshChartData(detailEntity.heightDatas);
                                    adapter.setData(detailEntity.sortDatas);
                                    adapter.notifyDataSetChanged();
                                    refreshHelper.showContent();
                                }
                            }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error finishes the activity instead of showing the retry
                        // state.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onLoaded((TagDetailEntity) o);
                    }
                });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a fetch still running and releases the page-state controller.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }

        if(refreshHelper != null){
            refreshHelper.release();
        }
        refreshHelper = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Failures while recycling the WHO helpers are printed and ignored, so the EventBus
        // unregister below still runs.
        try {
            WHO_Height_Helper.recycled();
            WHO_Weight_Helper.recycled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagRefreshEvent event){
        reload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tag id, tag name and baby id are stored; onViewStateRestored rebuilds a minimal
        // tag from the first two.
        outState.putString("tag_id", tagEntity.tag_id);
        outState.putString("tag_name", tagEntity.tag_name);
        outState.putLong("baby_id", babyId);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            String tagId = savedInstanceState.getString("tag_id");
            String tagName = savedInstanceState.getString("tag_name");
            tagEntity = TagEntity.newBuilder().tag_id(tagId).tag_name(tagName).build();
            // A missing baby_id entry restores as -1.
            babyId = savedInstanceState.getLong("baby_id", -1L);
        }
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagPlaceholder placeholder){
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagChangedEvent changedEvent){
        // Flips the adapter's flag and rebinds every row from the current data without contacting
        // the server.
        adapter.dataChanged = !adapter.dataChanged;
        adapter.notifyDataSetChanged();
    }
}
