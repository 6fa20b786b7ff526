/*
 * Shows one shop order and offers the actions its state allows: pay, cancel, refund or confirm
 * completion, plus a help link to feedback. The order arrives either as a parcelable under
 * KEY_ORDER, drawn as soon as the views exist, or as an id under KEY_ORDER_ID, fetched from the
 * server first. Cancel, refund and complete each ask for confirmation, call the server behind a
 * progress dialog and post an OrderStateChangedEvent with the order id so lists holding that order
 * can reload. A refund or completion replaces mOrder with the server's copy and redraws; a cancel
 * closes the screen.
 */
package com.seltanex.soltefen.views.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.events.OrderStateChangedEvent;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

public class OrderDetailsActivity extends ActivityBase {
    /**
     * Callers pass either a full order under KEY_ORDER or just its id under KEY_ORDER_ID;
     * KEY_ORDER is also used to hand the order on to PayOrderActivity.
     */
    public static final String KEY_ORDER_ID="order_id";
    public static final String KEY_ORDER="order";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_buy)
    View mBtnBuy;
    @BindView(R.id.btn_cancel)
    View mBtnCancel;
    @BindView(R.id.btn_refund)
    View mBtnRefund;
    @BindView(R.id.btn_complete)
    View mBtnComplete;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;

    private ShopOrder mOrder;
    private OrderDetailsAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Stays null when the intent carries only an id, which makes loadDataOnCreate fetch the
        // order.
        mOrder=(ShopOrder) getIntent().getParcelableExtra(KEY_ORDER);
    }

    @Override
    protected void initActivityBaseView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new OrderDetailsAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // showOrder dereferences mOrder, so it is only drawn here when the intent carried the full
        // order.
        if(mOrder!=null) {
            showOrder();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        if(mOrder==null) {
            // An intent with neither extra falls back to id 0 and still makes the request.
            long orderId=getIntent().getLongExtra(KEY_ORDER_ID, 0);
            showWaitingUncancelDialog();

            ShopServerFactory.getOrder(orderId, new DataCallback<ShopOrder>() {
                @Override
                public void dataLoadSuccess(ShopOrder order, Object... args) {
                    // The dialog is hidden on both outcomes; on failure mOrder stays null and the
                    // list and bottom bar are not filled.
                    hideProgressDialog();
                    mOrder=order;
                    showOrder();
                }

                @Override
                public void dataLoadFail(Object... args) {
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_order_details;
    }

    /**
     * The bottom bar is set before the list is refreshed; both read mOrder, which must be non-null
     * here.
     */
    private void showOrder() {
        refreshBottomBar();
        mAdapter.setOrder(mOrder);
        mAdapter.notifyDataSetChanged();
    }

    private void refreshBottomBar() {
        // Reset to visible first because an earlier call may have hidden the bar with GONE, and
        // showOrder runs again after a refund or completion.
        mBottomLayout.setVisibility(View.VISIBLE);

        // States are tested in order and the first match wins: paying shows buy and cancel,
        // preparing shows refund, delivering shows complete, and any other state hides the whole
        // bar. Unused buttons are INVISIBLE, so the remaining ones keep their positions.
        if(mOrder.isStatePaying()) {
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnRefund.setVisibility(View.INVISIBLE);
            mBtnComplete.setVisibility(View.INVISIBLE);
        }
        else if (mOrder.isStatePreparing()) {
            mBtnBuy.setVisibility(View.INVISIBLE);
            mBtnCancel.setVisibility(View.INVISIBLE);
            mBtnRefund.setVisibility(View.VISIBLE);
            mBtnComplete.setVisibility(View.INVISIBLE);
        }
        else if (mOrder.isStateDelivering()) {
            mBtnBuy.setVisibility(View.INVISIBLE);
            mBtnCancel.setVisibility(View.INVISIBLE);
            mBtnRefund.setVisibility(View.INVISIBLE);
            mBtnComplete.setVisibility(View.VISIBLE);
        }
        else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_help)
    void feedback() {
        Intent intent=new Intent(OrderDetailsActivity.this, FeedbackActivity.class);
        intent.putExtra("category", "store");
        startActivity(intent);
    }

    @OnClick(R.id.btn_cancel)
    void cancelOrder() {
        // The negative button has no listener, so it only closes the dialog; the request is made
        // only after confirmation.
        new AlertDialog.Builder(this).setMessage(R.string.order_details_cancel_order_confirm)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitingUncancelDialog();

                        ShopServerFactory.deleteOrder(mOrder.id, new DataCallback<Response>() {
                            @Override
                            public void dataLoadSuccess(Response response, Object... args) {
                                hideProgressDialog();
                                // The event is posted before finish so any list holding this order
                                // reloads it from the server; the screen then closes because
                                // deleteOrder succeeded.
                                EventBus.getDefault().post(new OrderStateChangedEvent(mOrder.id));
                                finish();
                            }

                            @Override
                            public void dataLoadFail(Object... args) {
                                // On failure the dialog closes and the screen stays open with the
                                // order unchanged.
                                hideProgressDialog();
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_buy)
    void payOrder() {
        Intent i=new Intent(OrderDetailsActivity.this, PayOrderActivity.class);
        i.putExtra(KEY_ORDER, mOrder);
        startActivity(i);
        // This screen closes once the payment screen starts, and the order is passed there under
        // the same KEY_ORDER key.
        finish();
    }

    @OnClick(R.id.btn_refund)
    void refundOrder() {
        new AlertDialog.Builder(this).setMessage(R.string.order_details_refund_order_comfirm)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitingUncancelDialog();

                        ShopServerFactory.refundOrder(mOrder.id, new DataCallback<ShopOrder>() {
                            @Override
                            public void dataLoadSuccess(ShopOrder order, Object... args) {
                                hideProgressDialog();
                                // The returned order replaces mOrder and showOrder redraws, so the
                                // bottom bar follows whatever state the server now reports.
                                mOrder=order;
                                showOrder();
                                EventBus.getDefault().post(new OrderStateChangedEvent(mOrder.id));
                            }

                            @Override
                            public void dataLoadFail(Object... args) {
                                hideProgressDialog();
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_complete)
    void completeOrder() {
        new AlertDialog.Builder(this).setMessage(R.string.order_details_complete_order_comfirm)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitingUncancelDialog();

                        ShopServerFactory.completeOrder(mOrder.id, new DataCallback<ShopOrder>() {
                            @Override
                            public void dataLoadSuccess(ShopOrder order, Object... args) {
                                hideProgressDialog();
                                // Same flow as a refund: the server's copy replaces mOrder, the
                                // screen redraws, then the event carries the returned order's id.
                                mOrder=order;
                                showOrder();
                                EventBus.getDefault().post(new OrderStateChangedEvent(mOrder.id));
                            }

                            @Override
                            public void dataLoadFail(Object... args) {
                                hideProgressDialog();
                            }
                        });
                    }
                })
                .show();
    }
}
