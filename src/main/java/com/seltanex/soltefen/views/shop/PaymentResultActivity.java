/*
 * Shows the outcome of a payment and sends the user onward. The success flag and the order come
 * from the launching intent. A failed payment changes the title, image, message and main button
 * text; a successful one only sets the title and keeps the layout's own image and text. The main
 * button opens the order's details after a success, or reopens the payment screen with the same
 * order after a failure, and finishes this screen in both cases. The second button returns to the
 * home screen.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class PaymentResultActivity extends ActivityBase {
    public static final String KEY_ORDER = "order";
    public static final String KEY_PAYMENT_SUCCESS = "success";
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.message)
    TextView  mMessage;
    @BindView(R.id.btn_view)
    TextView  mBtnView;

    private ShopOrder mOrder;

    private boolean mSuccess;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing flag reads as false, so the failure layout is shown unless the caller sets the
        // flag.
        mSuccess = getIntent().getBooleanExtra(KEY_PAYMENT_SUCCESS, false);
        mOrder = getIntent().getParcelableExtra(KEY_ORDER);
    }

    @Override
    protected void initActivityBaseView() {
        if(mSuccess) {
            getActionbarBase().setTitle(R.string.payment_result_success);
        } else {
            getActionbarBase().setTitle(R.string.payment_result_failed);
            mImage.setImageResource(R.drawable.image_shop_pay_fail);
            mMessage.setText(R.string.payment_result_failed_message);
            mBtnView.setText(R.string.payment_result_redo);
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @OnClick(R.id.btn_view)
    void orderDetails() {
        Intent intent;
        if(mSuccess) {
            intent = new Intent(this, OrderDetailsActivity.class);
            // Only the order id goes to the details screen; the retry path below passes the whole
            // parcelable order under "order", the same key that KEY_ORDER holds.
            intent.putExtra("order_id", mOrder.id);
        } else {
            intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("order", mOrder);
        }
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_back_to_home)
    void backToHome() {
        Global.log4Timeout("TI4OUT-20:");
        Intent intent = new Intent(this, HomeBaseActivity.class);
        // If the home activity is already in the task, CLEAR_TOP removes every activity above it,
        // including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("switch_by_name", 6);
        startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_payment_result;
    }
}
