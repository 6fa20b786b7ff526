/*
 * Lists shop orders of one type fetched from the server, with pull-to-refresh and a blank view for
 * an empty result. The type passed to newInstance is stored in the arguments, read back during
 * setup and sent with every fetch. Tapping an order opens OrderDetailsActivity with the order
 * attached. Order changes posted on the default EventBus trigger a refetch when the changed order
 * is in this list.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.events.OrderStateChangedEvent;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManageOrdersFragment extends FragmentBase implements ManageOrdersAdapter.ManageOrderListener {
    /**
     * Values meant for newInstance; whichever is passed is sent unchanged as the type argument of
     * ShopServerFactory.getOrders.
     */
    public static String TYPE_CURRENT = "now";
    public static String TYPE_HISTORY= "history";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SkinCompatSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.blank_layout)
    View mBlankLayout;

    private ManageOrdersAdapter mAdapter;
    private String mType;

    /**
     * Stores the type under the "type" argument key, which getIntentDataInActivityBase reads back.
     */
    public static ManageOrdersFragment newInstance(String type) {
        ManageOrdersFragment fragment=new ManageOrdersFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        mType=getArguments().getString("type");
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter=new ManageOrdersAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrdersFromServer();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // The initial load turns the spinner on itself; a pull-to-refresh already shows it before
        // onRefresh runs.
        mSwipeRefreshLayout.setRefreshing(true);
        getOrdersFromServer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_manage_orders;
    }

    @Subscribe
    public void onEvent(OrderStateChangedEvent event) {
        // Refetches only when the changed id is in the current list, e.g. after a cancel, refund
        // or complete in OrderDetailsActivity; changes to other orders are ignored.
        if(mAdapter.containsOrder(event.orderId)) {
            getOrdersFromServer();
        }
    }

    private void getOrdersFromServer() {
        ShopServerFactory.getOrders(mType, new DataCallback<List<ShopOrder>>() {
            @Override
            public void dataLoadSuccess(List<ShopOrder> list, Object... args) {
                // The null check skips every UI update, the adapter included, when the bound views
                // are no longer set by the time the response arrives.
                if(mSwipeRefreshLayout!=null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setOrders(list);
                    mAdapter.notifyDataSetChanged();

                    // An empty list shows the blank view; INVISIBLE rather than GONE hides it
                    // while keeping its space in the layout.
                    if(list.size()==0) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        mBlankLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                // On failure only the spinner stops; the previous list and blank-view state stay
                // as they were.
                if(mSwipeRefreshLayout!=null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void orderDetails(ShopOrder order) {
        Intent i=new Intent(getContext(), OrderDetailsActivity.class);
        i.putExtra(OrderDetailsActivity.KEY_ORDER, order);
        startActivity(i);
    }
}
