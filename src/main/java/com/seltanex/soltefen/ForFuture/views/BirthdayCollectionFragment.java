/*
 * Lists birthday collections for the current baby in a four-column grid, with a banner and paged
 * loading. reload fetches page 0 and the banner. The adapter's loadMore calls nextPage to fetch
 * later pages. A baby switch arriving on the EventBus, or a tap on the retry view, calls reload. A
 * generation counter lets nextPage drop responses that started before the latest reload.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.ForFuture.adapters.BirthdayCollectionAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BirthdayCollectionBannerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionItemBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionListBean;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BirthdayCollectionFragment extends FragmentBase implements BirthdayCollectionAdapter.OnItemClickListener, BirthdayCollectionAdapter.LoadMoreDataListener {
    @BindView(R.id.birthday_collection_RV)
    RecyclerView mRV;
    @BindView(R.id.birthday_collection_retry_view)
    FrameLayout retryView;
    BirthdayCollectionAdapter mAdapter;
    /**
     * Null until the first page arrives; values of 2 or more mean another page can be fetched.
     */
    Integer nextPage;
    GridLayoutManager mGLM;
    boolean isDataLoading = false;
    /**
     * Incremented by each reload; nextPage captures it so that results from an earlier load can be
     * recognized and dropped.
     */
    int loadGeneration = 0;

    public static BirthdayCollectionFragment newInstance() {
        return new BirthdayCollectionFragment();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_birthday_collection;
    }

    @Override
    protected void initActivityBaseView() {
        mGLM = new GridLayoutManager(getContext(), 4);
        mRV.setLayoutManager(mGLM);
    }

    @Override
    protected void loadDataOnCreate() {
        // Registered here and unregistered in onDestroyView, so baby-switch events only reach a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
        mAdapter = new BirthdayCollectionAdapter();
        mRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreListener(this);

        reload(BabyProvider.getInstance().getCurrentBabyId());
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @OnClick(R.id.birthday_collection_retry_view)
    void clickView() {
        reload(BabyProvider.getInstance().getCurrentBabyId());
    }

    void reload(long babyId) {
        // The paging state is reset first, so a loadMore during this request finds nextPage null
        // and does nothing.
        nextPage = null;
        isDataLoading = true;
        loadGeneration++;
        retryView.setVisibility(View.GONE);

        // Page 0 replaces the list through setData, and nextPage appends later pages through
        // addData.
        NormalServerFactory.getBirthdayCollectionList(babyId, 0, new DataCallback<BirthdayCollectionListBean>() {
            @Override
            public void dataLoadSuccess(BirthdayCollectionListBean birthdayCollectionListBean, Object... info) {
                nextPage = birthdayCollectionListBean.next_page;
                if (null != mAdapter) {
                    // A next_page below 2 tells the adapter to stop showing its loading footer.
                    if (nextPage < 2)
                        mAdapter.setShowLoading(false);
                    mAdapter.setData(birthdayCollectionListBean.list);
                }

                isDataLoading = false;
            }

            @Override
            public void dataLoadFail(Object... info) {
                retryView.setVisibility(View.VISIBLE);
                isDataLoading = false;
            }
        });
        NormalServerFactory.getBirthdayCollectionBanner(babyId, new DataCallback<BirthdayCollectionBannerBean>() {
            @Override
            public void dataLoadSuccess(BirthdayCollectionBannerBean birthdayCollectionBannerBean, Object... info) {
                // The banner is set only when its list is non-empty; otherwise it is cleared, so
                // an old banner does not survive a baby switch. A failed request leaves the
                // current banner as it is.
                if (null != mAdapter && null != birthdayCollectionBannerBean.list && birthdayCollectionBannerBean.list.size() > 0) {
                    mAdapter.setBanner(birthdayCollectionBannerBean);
                } else {
                    mAdapter.setBanner(null);
                }
            }

            @Override
            public void dataLoadFail(Object... info) {

            }
        });
    }

    void nextPage() {
        if (!isDataLoading && nextPage != null && nextPage >= 2) {
            isDataLoading = true;
            // For example, if a reload happens while a page started under generation 1 is in
            // flight, loadGeneration becomes 2 and that response is discarded.
            final int generation = loadGeneration;
            NormalServerFactory.getBirthdayCollectionList(BabyProvider.getInstance().getCurrentBabyId(), nextPage, new DataCallback<BirthdayCollectionListBean>() {
                @Override
                public void dataLoadSuccess(BirthdayCollectionListBean birthdayCollectionListBean, Object... info) {
                    if (generation != loadGeneration)
                        return;
                    nextPage = birthdayCollectionListBean.next_page;
                    if (null != mAdapter) {
                        if (nextPage < 2)
                            mAdapter.setShowLoading(false);
                        mAdapter.addData(birthdayCollectionListBean.list);
                    }

                    isDataLoading = false;
                }

                @Override
                public void dataLoadFail(Object... info) {
                    if (generation != loadGeneration)
                        return;
                    isDataLoading = false;
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, BirthdayCollectionItemBean data) {
        // Uses the item's own baby_id when it is positive, and otherwise the current baby.
        Global.toBirthdayCollectionDetail(getContext(), data.baby_id > 0 ? data.baby_id : BabyProvider.getInstance().getCurrentBabyId(), data.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        reload(event.babyId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMore() {
        // nextPage repeats this check together with its own page checks, so calling it directly is
        // also guarded.
        if (!isDataLoading) {
            nextPage();
        }
    }
}
