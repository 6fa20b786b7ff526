/*
 * A square-portrait frame that inflates the price layout into itself and fills three text views:
 * the price, the period and an optional discount.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.shop.photoalbum.SquarePortraitFrameLayout;

@Deprecated
public class VideoPriceLayout extends SquarePortraitFrameLayout {
    @BindView(R.id.tvPrice) TextView tvPrice;
    @BindView(R.id.tvPeriod) TextView tvPeriod;
    @BindView(R.id.tvDiscount) TextView tvDiscount;


    public VideoPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.video_space_price, this, true);
        ButterKnife.bind(this);
    }

    /**
     * When the discount is null or empty, its view is set to GONE so it takes no space; otherwise
     * the text is shown. Price and period are always set as given.
     */
    public void setContent(String price, String period, String discount){
        tvPrice.setText(price);
        tvPeriod.setText(period);
        if (TextUtils.isEmpty(discount)) {
            tvDiscount.setText(discount);
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setText(discount);
            tvDiscount.setVisibility(View.VISIBLE);
        }
    }
}
