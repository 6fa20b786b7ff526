/*
 * Shows a vertical timeline list with pull-to-refresh, driven by a presenter that attaches itself
 * through setPresenter when it is constructed in getIntentDataInActivityBase. initActivityBaseView
 * calls preLoadData on that presenter, so it needs the presenter to exist already.
 * loadDataOnCreate creates the adapter, and the view methods the presenter calls forward to it.
 * Data reloads on resume, when the page becomes visible, and on a pull; onDestroyView destroys the
 * presenter and clears the field, so any later reload skips it.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.pig2019.home.adapters.Pig2019TimelineAdapter;
import com.seltanex.soltefen.views.pig2019.home.contract.Pig2019Tab1Contract;
import com.seltanex.soltefen.views.pig2019.home.presenters.BabyFootsCache;
import com.seltanex.soltefen.views.pig2019.home.presenters.Pig2019TimelinePresenter;
import com.belvitro.db.entities.THAI_ScanFile;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class Pig2019TimelineFragment extends FragmentBase implements Pig2019Tab1Contract.View {

    @BindView(R.id.user_status_bg) View mFakeStatusBar;
    @BindView(R.id.pig_2019_timeline_srl) SwipeRefreshLayout mSRL;
    @BindView(R.id.pig_2019_timeline_rv) RecyclerView mRV;

    Pig2019TimelineAdapter mAdapter;
    Pig2019TimelinePresenter mPresenter;

    public Pig2019TimelineFragment() {
    }

    public static Pig2019TimelineFragment newInstance() {
        Pig2019TimelineFragment fragment = new Pig2019TimelineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean lazyLoad() {
        // Returns false on the devices isFlashLoading matches and true on all others.
        return !isFlashLoading();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // The presenter registers itself through setPresenter
        new Pig2019TimelinePresenter(this);
    }

    @Override
    protected void initActivityBaseView() {
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Hides the fake status bar while the list is scrolled less than one status-bar
                // height; for example, with a 24 px height, an offset of 10 px hides it and an
                // offset of 30 px shows it.
                if(recyclerView.computeVerticalScrollOffset() < DeviceUtils.getDimension(R.dimen.fit_windows_statusbar_height))
                    mFakeStatusBar.setVisibility(View.GONE);
                else
                    mFakeStatusBar.setVisibility(View.VISIBLE);
            }
        });
        mSRL.setOnRefreshListener(() -> {
            // The shared cache is emptied before the reload, so the presenter does not reuse
            // entries from the previous load.
            BabyFootsCache.getInstance().clear();
            if(mPresenter != null) {
                mPresenter.loadData();
            }
            // Stop the refresh indicator after two seconds
            addRxTask(Observable.just(0).delay(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        // The view binding sets mSRL to null on unbind, and the view can be torn
                        // down before the two-second delay ends, so the null check is needed.
                        if (mSRL != null) mSRL.setRefreshing(false);
                    })
            );
        });

        // Dereferences mPresenter without a check, so getIntentDataInActivityBase must have run
        // first.
        mPresenter.preLoadData();
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new Pig2019TimelineAdapter();
        mRV.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume on the matched devices; on other devices it reloads only when
        // the fragment is visible.
        if(isFlashLoading() || isFragmentVisiable()) {
            reloadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before the presenter exists, which is why reloadData checks for null.
        if(isVisibleToUser) {
            reloadData();
        }
    }

    private boolean isFlashLoading() {
        return DeviceUtils.isXiaomi() || DeviceUtils.isHuawei() || DeviceUtils.isGoogle();
    }

    private void reloadData() {
        if(mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public Pig2019TimelineAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setLoadingState(boolean loadFinish) {
        // These forwarding methods dereference mAdapter, so they work only after loadDataOnCreate
        // has set it.
        mAdapter.setLoadingState(loadFinish);
    }

    @Override
    public void setMyAIRecommendStr(String aiRecommendStr) {
        mAdapter.setMyAIRecommendStr(aiRecommendStr);
    }

    @Override
    public void setTimelineAIRecommend(List<THAI_ScanFile> aiRecommendData) {
        mAdapter.setTimelineAIRecommend(aiRecommendData);
    }

    @Override
    public void scrollToTop() {
        mRV.scrollToPosition(0);
    }

    @Override
    public void setPresenter(Pig2019TimelinePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mPresenter != null) {
            // The presenter is released together with the views, because its callbacks touch the
            // views that unbind clears.
            mPresenter.destory();
            mPresenter = null;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_2019_timeline_fragment;
    }
}
