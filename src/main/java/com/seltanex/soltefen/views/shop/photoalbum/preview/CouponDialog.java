/*
 * Shows a coupon message dialog with the discount filled into a string resource and two buttons.
 * The check button opens the shop's coupons page in a web activity and then closes the dialog,
 * while the done button only closes it. The discount is fixed in the constructor and read once in
 * onCreate.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.views.common.web.WebBaseActivity;

/**
 * 优惠券dialog
 */

public class CouponDialog extends Dialog implements View.OnClickListener {

    private int mDiscount = 0;

    private TextView mTextView;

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
        mTextView.setText(getContext().getString(R.string.calendar_coupon_message, mDiscount));

        findViewById(R.id.album_coupon_done).setOnClickListener(this);
        findViewById(R.id.album_coupon_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starting the web activity does not close the dialog, so this case has no break and
            // runs on into the dismiss below.
            case R.id.album_coupon_check:
                Intent intent = new Intent(getContext(), WebBaseActivity.class);
                // The page address is the shop host from CalendarHelper with "/coupons" appended,
                // handed over under the "url" extra.
                intent.putExtra("url", CalendarHelper.getShopHost() + "/coupons");
                getContext().startActivity(intent);
            case R.id.album_coupon_done: // fall through
                dismiss();
                break;
            default:
                break;
        }
    }
}
