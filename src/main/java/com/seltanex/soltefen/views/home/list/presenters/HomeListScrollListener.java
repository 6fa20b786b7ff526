/*
 * On each scroll event, finds the first visible row of a home list and passes that row's data to
 * the presenter through setFirstItemDataInfo. The listener assumes a LinearLayoutManager and a
 * HomeListRVAdapter; with other types, the casts throw ClassCastException.
 */
package com.seltanex.soltefen.views.home.list.presenters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.home.list.adapters.HomeListRVAdapter;
import com.seltanex.soltefen.views.home.list.beans.ViewTypeBean;
import com.seltanex.soltefen.views.home.list.contracts.HomeListContract;

public class HomeListScrollListener extends RecyclerView.OnScrollListener {

    private HomeListContract.Presenter mPresenter;
    public HomeListScrollListener(HomeListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no row is shown, such as on
        // an empty list.
        if (first < 0) {
            return;
        }
        HomeListRVAdapter adapter = (HomeListRVAdapter) recyclerView.getAdapter();
        ViewTypeBean viewTypeBean = adapter.getItemViewTypeBean(first);
        // Rows with no bean or no data are skipped, so the presenter keeps the last value it was
        // given.
        if (viewTypeBean != null && viewTypeBean.data != null) {
            mPresenter.setFirstItemDataInfo(viewTypeBean.data);
        }
    }
}
