/*
 * Shows a coupon dialog with a transparent theme, whose message is formatted with the discount
 * passed in; a tap outside cancels it. The done button only dismisses it. The check button opens
 * WebBaseActivity on the shop host's coupons path and then also dismisses it.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.views.WebBaseActivity;

public class CouponDialog extends Dialog implements View.OnClickListener {
    private TextView mTextView;
    private int mDiscount;

    public CouponDialog(Context context, int discount) {
        super(context, R.style.theme_dialog_transparent2);

        mDiscount = discount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_coupon_dialog);
        setCanceledOnTouchOutside(true);
        mTextView = (TextView) findViewById(R.id.album_coupon_message);
        // The discount is the format argument of calendar_coupon_message, so that string resource
        // needs a matching placeholder.
        mTextView.setText(getContext().getString(R.string.calendar_coupon_message, mDiscount));

        findViewById(R.id.album_coupon_done).setOnClickListener(this);
        findViewById(R.id.album_coupon_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_coupon_check:
                Intent intent = new Intent(getContext(), WebBaseActivity.class);
                intent.putExtra("url", CalendarHelper.getShopHost() + "/coupons");
                getContext().startActivity(intent);
            // The check case has no break, so after starting the web page it falls through to here
            // and the dialog is dismissed as well.
            case R.id.album_coupon_done:
                dismiss();
                break;
        }
    }
}
