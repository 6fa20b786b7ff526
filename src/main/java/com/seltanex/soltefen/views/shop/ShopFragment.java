/*
 * Shows the shop's product list with banners in a pull-to-refresh list, either embedded as a
 * lazily loaded tab or as the whole screen of an activity, depending on one boolean argument.
 * initViews, isLazyLoad and setupToolbar all read mIsActivityMode, so the argument has to be read
 * in getIntentDataInActivityBase before they run. loadDataOnCreate turns on the spinner and
 * fetches products. A successful fetch fills the adapter and only then requests banners, which are
 * drawn in row 0. In activity mode a lone product skips the list and opens its detail screen
 * instead.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.bookshelf.ProductDetailActivity;

import java.util.List;

public class ShopFragment extends FragmentBase {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private boolean mIsActivityMode;

    private ShopAdapter mAdapter;

    /**
     * Stores the flag under "activity_mode" in the fragment arguments, where
     * getIntentDataInActivityBase reads it back.
     */
    public static ShopFragment newInstance(boolean isActivity) {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("activity_mode", isActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; a fragment created without them has null
        // arguments and this call throws.
        mIsActivityMode = getArguments().getBoolean("activity_mode");
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ShopAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reloads only the products; banners are fetched again from the success
        // path of getProductList.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProductList();
            }
        });

        // As a full activity the list runs edge to edge, so any margins from the layout are set to
        // zero.
        if (mIsActivityMode) {
            ViewHelper.resetLayoutParams(mRecyclerView)
                    .setLeftMargin(0)
                    .setRightMargin(0)
                    .setTopMargin(0)
                    .setBottomMargin(0)
                    .requestLayout();
        }
    }

    @Override
    public boolean isLazyLoad() {
        // Returns true, meaning lazy loading, only when the fragment is embedded rather than the
        // activity's whole content.
        return !mIsActivityMode;
    }

    @Override
    protected void loadDataOnCreate() {
        // The refresh view may not be bound yet, so it is null-checked before the spinner is
        // shown.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        getProductList();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        toolbarHelper.setTitle(R.string.tab_shop);
        toolbarHelper.setDisplayHomeAsUpEnabled(mIsActivityMode);
    }

    private void getBannerData() {
        CalendarServerFactory.getShopBanner(new THDataCallback<List<ShopBanner>>() {
            @Override
            public void dataLoadSuccess(int successCode, List<ShopBanner> data) {
                // Banners are drawn in adapter position 0, so only that row is redrawn; a failed
                // banner load leaves it unchanged.
                mAdapter.setBanners(data);
                mAdapter.notifyItemChanged(0);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
            }
        });
    }

    private void getProductList() {
        CalendarServerFactory.getProductList(new THDataCallback<TabShop>() {
            @Override
            public void dataLoadSuccess(int successCode, TabShop data) {
                // A null refresh layout means the views are gone, so the result is dropped without
                // touching the adapter.
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // With exactly one product in activity mode, that product's detail screen opens
                // with show_button set and the host activity finishes, so going back does not
                // return to a one-item list.
                if (mIsActivityMode && data.choices.size() == 1) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("product", data.choices.get(0));
                    intent.putExtra("show_button", true);
                    getContext().startActivity(intent);
                    getActivity().finish();
                } else {
                    mAdapter.setChoices(data.choices);
                    mAdapter.notifyDataSetChanged();
                    // Banners are requested only after products load, so a failed product load
                    // also leaves the banners unchanged.
                    getBannerData();
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // A failure only stops the spinner; the list keeps whatever it showed before.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
