/*
 * Shows a coupon dialog that, when a network is available, sends a coupon-claim request with a
 * fixed code as soon as it is created and records that the dialog has been shown. A tap on the
 * button runs toCouponActivityRunnable: if the request has succeeded it opens WebBaseActivity on
 * the shop's coupons page and closes the dialog; otherwise it re-checks every 500 ms while the
 * dialog is showing. A failed request closes the dialog, and the next check then drops the
 * handler. isGetData is the state shared between the request callback and the runnable.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.model.CouponInfo;
import com.seltanex.soltefen.views.WebBaseActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogToGetCoupon extends Dialog {
    private Context mContext;
    private TextView okBtn;

    public DialogToGetCoupon(Context context) {
        super(context, R.style.theme_dialog_transparent2);
        this.mContext = context;
    }

    /**
     * Set only by a successful response; with no network no request is sent, so taps keep polling
     * until the dialog is closed.
     */
    private boolean isGetData = false;

    private Callback<CouponInfo> callback = new Callback<CouponInfo>() {
        @Override
        public void success(CouponInfo couponInfo, Response response) {
            isGetData = true;
        }

        @Override
        public void failure(RetrofitError error) {
            // Closing here makes the next poll find the dialog hidden and stop.
            DialogToGetCoupon.this.dismiss();
        }
    };

    private Runnable toCouponActivityRunnable = new Runnable() {
        @Override
        public void run() {
            if (isGetData) {
                Intent i = new Intent(mContext, WebBaseActivity.class);
                i.putExtra("url", CalendarHelper.getShopHost() + "/coupons");
                mContext.startActivity(i);
                DialogToGetCoupon.this.dismiss();
            } else if(isShowing()) {
                // Not ready yet: check again in 500 ms for as long as the dialog stays open.
                handler.postDelayed(toCouponActivityRunnable, 500);
            } else {
                // Clearing the handler stops polling; the click listener checks for null before
                // using it.
                handler = null;
            }
        }


    };

    /**
     * Created when the dialog is constructed, so the runnable is posted to the looper of that
     * thread.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_getcoupon);

        if( NetworkUtils.isNetworkAvailable( mContext ) ){
            CalendarServerFactory.clickToGetCoupon( "91_privilege", callback );
            // The shown flag is recorded only when the request is actually sent.
            HomeSharePreferenceHelper.setCouponDialogShowFlag( true );
        }

        okBtn = ( TextView )findViewById( R.id.dialog_to_getcouponBtn );
        okBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing any pending check first stops a second tap from starting a second
                // polling chain alongside the first.
                if (handler != null) {
                    handler.removeCallbacks(toCouponActivityRunnable);
                }
                toCouponActivityRunnable.run();
            }
        } );
    }


}
