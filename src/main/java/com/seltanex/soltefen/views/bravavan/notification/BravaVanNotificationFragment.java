/*
 * Shows a swipe-refreshable list of notification models and drives it through a presenter that it
 * creates in loadDataOnCreate; that presenter registers itself back through setPresenter. The
 * first load and each swipe call loadMore, and the retry view calls loadData. Results come back
 * through freshList, loadFailed, stopRefresh and hideProgressDialog. Being embedded in
 * BravaVanNotificationActivity decides both lazy loading and whether the fragment's own toolbar
 * shows. Views are bound by the generated binding class and can be null after unbinding, so
 * freshList, stopRefresh and loadFailed check for null first.
 */
package com.seltanex.soltefen.views.bravavan.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.bravavan.notification.adapter.NotificationAdapter;

import java.util.List;

public class BravaVanNotificationFragment extends FragmentBase implements BravaVanNotificationContract.View {
    /**
     * Set by the presenter's constructor through setPresenter, not here; null until
     * loadDataOnCreate runs.
     */
    BravaVanNotificationPresenter mPresenter;
    private NotificationAdapter mAdapter;

    @BindView(R.id.notification_rv)
    RecyclerView notificationRV;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.retry_view)
    FrameLayout retryView;
    @BindView(R.id.empty_view)
    FrameLayout emptyView;
    @BindView(R.id.tv_empty)
    TextView emptyTv;

    public static BravaVanNotificationFragment newInstance() {
        BravaVanNotificationFragment fragment = new BravaVanNotificationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lazy loading applies only outside BravaVanNotificationActivity; inside it the fragment loads
     * at creation.
     */
    @Override
    public boolean isLazyLoad() {
        return !(getContext() instanceof BravaVanNotificationActivity);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bb_notification_fragment;
    }

    @Override
    public void initViews() {
        // Inside BravaVanNotificationActivity, drop the fragment's toolbar and clear the root
        // padding.
        if(!isLazyLoad()){
            getView().findViewById(R.id.toolbar).setVisibility(View.GONE);
            getView().findViewById(R.id.bb_notification_root).setPadding(0,0,0,0);
        }
        mAdapter = new NotificationAdapter((ActivityBase) getActivity());

        notificationRV.setItemAnimator(new DefaultItemAnimator());
        notificationRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notificationRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        // The result is not kept here: the constructor hands itself to setPresenter, so mPresenter
        // is set before the next lines use it.
        new BravaVanNotificationPresenter(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadMore());
        mPresenter.loadMore();
    }

    @Override
    public void freshList(List<NotificationV2Model> note) {
        if (mAdapter != null) {
            mAdapter.setData(note);
        }
        if(emptyView!=null){
            // Shows the empty view for null or an empty list; one item or more hides it.
            emptyView.setVisibility((note==null||note.size()<1)?View.VISIBLE:View.GONE);
            emptyTv.setText(R.string.empty_tips);
        }
    }

    @Override
    public void stopRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(BravaVanNotificationPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadFailed() {
        if (retryView == null) return;
        // If rows from an earlier load are still in the adapter, they stay on screen and the retry
        // view stays hidden; only an empty list swaps the empty view for the retry view.
        if (mAdapter.mDatas.size() > 0) {
            retryView.setVisibility(View.GONE);
        } else {
            retryView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.retry_view)
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.retry_view) {
            // Retry runs only the list fetch, without the NotificationManager.loadData step that
            // loadMore runs first.
            mPresenter.loadData();
            mSwipeRefreshLayout.setRefreshing(true);
            retryView.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        // Skips scrolling before views are bound, while the adapter is unset, or when the list is
        // empty.
        if (notificationRV != null && mAdapter != null && mAdapter.mDatas.size() > 0) {
            notificationRV.scrollToPosition(0);
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each created view makes its own presenter in loadDataOnCreate, so each is unregistered
        // from EventBus with its view.
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }
}
