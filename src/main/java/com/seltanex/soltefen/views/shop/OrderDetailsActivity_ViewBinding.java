/*
 * Connects the views in an OrderDetailsActivity layout to its fields and routes each button's
 * clicks to the matching activity method, then undoes all of it in unbind. Each view is looked up
 * by id, and a missing one fails with a message naming the field or method it was needed for. The
 * clickable views are kept in fields of their own so unbind can clear their listeners after the
 * activity's fields are nulled. The superclass binds its own part first and releases it last.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class OrderDetailsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding{
    private OrderDetailsActivity target;
    private View payOrderView;
    private View cancelOrderView;
    private View refundOrderView;
    private View completeOrderView;
    private View feedbackView;
    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity) {
        // Binds against the window's decor view, so every id is searched in the whole activity
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View view) {
        super(target, view);

        this.target = target;

        View tempView;
        tempView = Utils.findRequiredView(view, R.id.btn_buy, "field 'mBtnBuy' and method 'payOrder'");
        target.mBtnBuy = tempView;
        payOrderView=tempView;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before it re-enables
        // itself, so a double tap does not start two payments or dialogs.
        tempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payOrder();
            }
        });
        tempView = Utils.findRequiredView(view, R.id.btn_cancel, "field 'mBtnCancel' and method 'cancelOrder'");
        target.mBtnCancel = tempView;
        cancelOrderView=tempView;
        tempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelOrder();
            }
        });
        tempView = Utils.findRequiredView(view, R.id.btn_refund, "field 'mBtnRefund' and method 'refundOrder'");
        target.mBtnRefund = tempView;
        refundOrderView=tempView;
        tempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refundOrder();
            }
        });
        tempView = Utils.findRequiredView(view, R.id.btn_complete, "field 'mBtnComplete' and method 'completeOrder'");
        target.mBtnComplete = tempView;
        completeOrderView=tempView;
        tempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeOrder();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomLayout = Utils.findRequiredView(view, R.id.bottom_layout, "field 'mBottomLayout'");
        // The help button only has a click handler; no activity field receives it.
        tempView = Utils.findRequiredView(view, R.id.btn_help, "method 'feedback'");
        feedbackView=tempView;
        tempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws, since target is nulled here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBuy = null;
        target.mBtnCancel = null;
        target.mBtnRefund = null;
        target.mBtnComplete = null;
        target.mRecyclerView = null;
        target.mBottomLayout = null;

        // Listeners are removed from the stored views because the activity's fields are already
        // null; this drops the listeners' reference to the activity.
        payOrderView.setOnClickListener(null);
        payOrderView=null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView=null;
        refundOrderView.setOnClickListener(null);
        refundOrderView=null;
        completeOrderView.setOnClickListener(null);
        completeOrderView=null;
        feedbackView.setOnClickListener(null);
        feedbackView=null;
        super.unbind();
    }
}
