/*
 * Shows one child's height or weight records as a chart header above a list, loading every page of
 * moments for one tag before it draws anything. loadDataOnCreate starts the first request. Each
 * reply is stored in mTagDetail, and while next_page is set, queryFromServer runs again, so pages
 * arrive one after another and only the last reply fills the chart and the adapter. reload cancels
 * that chain and starts it again from page 1. It runs on retry and when add or change events
 * arrive through EventBus, which the fragment joins before building its view and leaves when the
 * view is destroyed.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import com.seltanex.soltefen.views.image_tag.tagInstance.height.HeightAndWeightChartView;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightChangeEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.SwitchUnitEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Height_Helper;
import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Weight_Helper;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 科学身高，科学体重 内部使用的fragment，非tag详情页
 */
public class HeightRecordFragment extends BaseFragmentV2 {
    @BindView(R.id.height_rv)
    RecyclerView heightRV;
    /**
     * Built in initActivityBaseView with the host cast to HeightOrWeightDetailActivity; the
     * switch-unit event flips its showDefaultUnit flag.
     */
    HeightAndWeightRecordAdapter mAdapter;
    HeightAndWeightChartView mHeader;
    /**
     * Reply for the most recent page; its next_page decides whether queryFromServer fetches again,
     * and reload clears its lists before a new chain.
     */
    private TagDetailEntity mTagDetail;
    /**
     * Page requested next; starts at 1 and is overwritten from mTagDetail.next_page before each
     * later request.
     */
    private int currentPage = 1;
    /**
     * Returned by initForSpecial for one page and passed back into it for the next, so each later
     * page is prepared with the previous result; reload sets it to null.
     */
    private List<NMoment> lastPageData;
    /**
     * Latest page request, kept so reload and onDestroy can cancel it.
     */
    private Subscription pageSubscription;
    private THLoadingHelper.Holder holder;
    /**
     * Replaced by the tag a server reply carries, and rebuilt from only its id and name after a
     * state restore.
     */
    private TagEntity currentTag;
    private long babyId;

    public TagDetailEntity getTagDetail() {
        return mTagDetail;
    }

    public void setCurrentTag(TagEntity currentTag) {
        this.currentTag = currentTag;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * Tag and baby id go into fields rather than the arguments Bundle, which stays empty, so
     * onSaveInstanceState is what carries them across recreation.
     */
    public static HeightRecordFragment newInstance(TagEntity currentTag, boolean loadData, long babyId) {
        HeightRecordFragment fragment = new HeightRecordFragment();
        fragment.setCurrentTag(currentTag);
        fragment.setBabyId(babyId);
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and name are kept, which is all onViewStateRestored rebuilds.
        outState.putString("tag_id", currentTag.tag_id);
        outState.putString("tag_name", currentTag.tag_name);
        outState.putLong("baby_id", babyId);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String tagId = savedInstanceState.getString("tag_id");
            String tagName = savedInstanceState.getString("tag_name");
            currentTag = TagEntity.newBuilder().tag_id(tagId).tag_name(tagName).build();
            // Falls back to -1 when the key is absent.
            babyId = savedInstanceState.getLong("baby_id", -1);
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // repeated calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initActivityBaseView() {
        heightRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast means this fragment works only inside a HeightOrWeightDetailActivity; any other
        // host fails here.
        mAdapter = new HeightAndWeightRecordAdapter((HeightOrWeightDetailActivity) getActivity());
        heightRV.setAdapter(mAdapter);

        // Wraps the list with loading and retry states; retry restarts the whole page chain
        // through reload.
        holder = THLoadingHelper.getDefault()
                .wrap(heightRV)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });

        mHeader = new HeightAndWeightChartView(getContext());
        mHeader.setTagEntity(currentTag);
        // The baby comes from the host activity's id, not from the babyId field used for requests.
        mHeader.setBaby(BabyProvider.getInstance().getBabyById(getBabyId()));

        mAdapter.setHeaderView(mHeader);

        // isHeight treats a host other than HeightOrWeightDetailActivity, or a missing tag, as
        // height.
        if (isHeight()) {
            THStatisticsUtils.recordEventOnlyToOurServer("show_height_detail", getActivity().getClass().getSimpleName());
        } else {
            THStatisticsUtils.recordEventOnlyToOurServer("show_weight_detail", getActivity().getClass().getSimpleName());
        }
    }

    /**
     * Requests currentPage and returns true, or returns false with no request when there is no tag
     * or the last reply has no further page. Example: replies with next_page 2, then 3, then null
     * give requests for pages 1, 2 and 3, and the third reply renders.
     */
    private boolean queryFromServer() {
        if (currentTag == null) {
            return false;
        }

        if (mTagDetail != null) {
            // A next_page equal to the page just requested would fetch that page again endlessly,
            // so it ends the chain.
            if (mTagDetail.next_page != null && mTagDetail.next_page == currentPage) {
                return false;
            } else if (mTagDetail.next_page == null) {
                return false;
            }
        }

        if (mTagDetail != null) {
            currentPage = mTagDetail.next_page;
        }

        // Works on the executor's scheduler and delivers on the main thread, so the callbacks
        // below may touch views.
        pageSubscription = ImageTagServiceFactory.getMomentsByTag(currentPage, currentTag.tag_id, babyId)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagDetailEntity>() {
                    @Override
                    public void onNext(TagDetailEntity tagDetailEntity) {
                        // A null reply closes the screen with a load-failed message.
                        mTagDetail = tagDetailEntity;

                        if (mTagDetail == null) {
                            THToast.show(R.string.load_failed);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // A tag in the reply replaces the local one; otherwise the local tag
                            // is attached to the reply.
                            if (tagDetailEntity.getTag() != null) {
                                currentTag = tagDetailEntity.getTag();
                            } else {
                                tagDetailEntity.setTag(currentTag);
                            }
                            tagDetailEntity.baby_id = babyId;
                            lastPageData = tagDetailEntity.initForSpecial(lastPageData, currentTag.tag_name);
                            // Only the first page decides whether the chart shows its empty state.
                            if (currentPage == 1) {
                                mHeader.showEmpty(mTagDetail.sortDatas == null || mTagDetail.sortDatas.isEmpty());
                            }

                            if (mTagDetail.next_page != null) {//有下一页就继续拉取
                                queryFromServer();
                            } else {//拉取完成后在显示
                                // Chart and list are filled from the final reply's heightDatas and
                                // sortDatas only.
                                mHeader.refreshChartData(mTagDetail.heightDatas);
                                mAdapter.setData(mTagDetail.sortDatas);
                                mAdapter.notifyDataSetChanged();
                                holder.showContent();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure on any page closes the screen instead of showing the retry
                        // state.
                        if(getActivity() != null)
                            getActivity().finish();
                    }
                });
        return true;
    }

    /**
     * Returns -1 when the host is not a HeightOrWeightDetailActivity.
     */
    private long getBabyId() {
        if (getActivity() instanceof HeightOrWeightDetailActivity) {
            return ((HeightOrWeightDetailActivity) getActivity()).getBabyId();
        }
        return -1;
    }

    private boolean isHeight() {
        if (getActivity() instanceof HeightOrWeightDetailActivity && currentTag != null) {
            return TagUtil.isHeightTagId(currentTag.tag_id);
        }
        return true;
    }

    @Override
    protected void loadDataOnCreate() {
        holder.showLoading();
        queryFromServer();
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_height_record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Failures while releasing the WHO helpers are printed and swallowed, so the EventBus
        // unregister after them still runs.
        try {
            WHO_Height_Helper.recycled();
            WHO_Weight_Helper.recycled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a page request still in flight so its callbacks are not delivered after
        // destruction.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }

        if(holder != null) {
            holder.release();
            holder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddHeightAndWeightEvent onEvent) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeightOrWeightChangeEvent onEvent) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUnitEvent onEvent) {
        // Toggles the unit flag and rebinds the rows without a new request.
        mAdapter.showDefaultUnit = !mAdapter.showDefaultUnit;
        mAdapter.notifyDataSetChanged();
    }

    private void reload() {
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        // currentPage 0 with next_page set to 1 makes queryFromServer move to page 1, and because
        // 1 differs from 0 the same-page guard lets the request through.
        currentPage = 0;
        lastPageData = null;
        if (mTagDetail != null) {
            mTagDetail.next_page = 1;
            mTagDetail.moments = null;
            mTagDetail.sortDatas = null;
            mTagDetail.heightDatas = null;
        }
        queryFromServer();
    }
}
