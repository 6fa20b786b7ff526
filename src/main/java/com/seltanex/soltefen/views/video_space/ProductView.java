/*
 * A product card for the video purchase screen that inflates its own layout and keeps handles to
 * its child views, which setData fills from one VideoPriceModel and a selected flag. With no
 * introductory price, the display price stands alone in priceText at 22dip. With one, the display
 * price goes into introPriceText and the introductory price is shown struck through in priceText
 * at 14dip. The selected flag switches the card background and recolors one of the price texts.
 */
package com.seltanex.soltefen.views.video_space;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

public class ProductView extends FrameLayout {
    public ViewGroup container;
    public TextView priceText;
    public TextView introPriceText;
    public TextView monthText;
    public TextView descText; //描述文字
    public LinearLayout priceLayout;
    public ImageView recommendedBadge;

    /**
     * This is the last model passed to setData and is returned by getProduct; it stays null until
     * setData runs.
     */
    public VideoPriceModel product;

    public ProductView(@NonNull Context context) {
        super(context);
        init();
    }

    public ProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is attached to this view, so the returned view is this and the lookups below
        // search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_product, this);
        container = view.findViewById(R.id.layout);
        introPriceText = view.findViewById(R.id.is_del);
        priceText = view.findViewById(R.id.price_tv);
        monthText = view.findViewById(R.id.month_tv);
        priceLayout = view.findViewById(R.id.priceLayout);
        recommendedBadge = view.findViewById(R.id.recImageView);
        descText = view.findViewById(R.id.desc_tv);
    }

    public VideoPriceModel getProduct() {
        return product;
    }

    public void setData(VideoPriceModel m, boolean isSelected) {
        this.product = m;
        String descTxt = m.getDisplayDesc();
        if(TextUtils.isEmpty(descTxt)) {
            descText.setVisibility(GONE);
        } else {
            descText.setText(descTxt);
            descText.setVisibility(VISIBLE);
        }
        String intoPrice = m.mIntroductoryPrice;
        // Any Throwable from the price or month steps is swallowed, and the badge and selection
        // styling below still run.
        try {
            if(TextUtils.isEmpty(intoPrice)) {
                introPriceText.setVisibility(GONE);
                priceLayout.setVisibility(View.VISIBLE);
                priceText.setText(Html.fromHtml(m.getDisplayPrice()));
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                introPriceText.setVisibility(VISIBLE);
                priceLayout.setVisibility(View.VISIBLE);
                introPriceText.setText(Html.fromHtml(m.getDisplayPrice()));
                priceText.setText(intoPrice);
                priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            // An empty or null month label hides monthText rather than leaving stale text visible.
            String xx = m.getDisplayMonth();
            if(!TextUtils.isEmpty(xx)) {
                monthText.setText(xx);
                monthText.setVisibility(VISIBLE);
            } else {
                monthText.setVisibility(GONE);
            }
        } catch (Throwable t) {

        }
        if(m.isRecommended()) {
            recommendedBadge.setVisibility(View.VISIBLE);
        } else {
            recommendedBadge.setVisibility(View.GONE);
        }

        // When selected, the recolored view is the one holding the display price: priceText when
        // there is no introductory price, and introPriceText when there is one.
        if(isSelected) {
            container.setBackgroundResource(R.drawable.background_video_product_active);
            if (TextUtils.isEmpty(intoPrice)) {
                priceText.setTextColor(ResourceUtils.getColor(R.color.main50));
            } else {
                introPriceText.setTextColor(ResourceUtils.getColor(R.color.main50));
            }
        } else {
            container.setBackgroundResource(R.drawable.background_video_product);
            // When not selected and an introductory price exists, the struck-through priceText is
            // recolored, and introPriceText keeps its current color.
            if (TextUtils.isEmpty(intoPrice)) {
                priceText.setTextColor(ResourceUtils.getColor(R.color.checkin_mood_font));
            } else {
                priceText.setTextColor(ResourceUtils.getColor(R.color.black_a5));
            }
        }
    }
}
