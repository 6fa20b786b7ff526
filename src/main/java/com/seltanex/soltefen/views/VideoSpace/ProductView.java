/*
 * Draws one selectable purchase option card from a VideoPriceModel: a price rendered from HTML
 * markup, an optional description line, an optional month label and a tag image for recommended
 * products. init inflates the card layout into this FrameLayout once and caches its child views.
 * setData then fills them, restyles the border and price color for the selected or unselected
 * state, and keeps the model for getProduct.
 */
package com.seltanex.soltefen.views.VideoSpace;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

public class ProductView extends FrameLayout {
    private
    ViewGroup mRoot;
    private TextView priceTv;
    private TextView discountPriceTv;
    private TextView monthTv;
    private TextView typeTv;
    private ImageView tagTv;
    VideoPriceModel videoPriceModel;

    public ProductView(Context context) {
        super(context);
        init();
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Passing this as the parent attaches the inflated layout to this view, so the lookups
        // below search the card's own children.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_product, this);
        mRoot = parentView.findViewById(R.id.product_root);
        priceTv = parentView.findViewById(R.id.tv_price);
        monthTv = parentView.findViewById(R.id.tv_month_unit);
        discountPriceTv = parentView.findViewById(R.id.tv_price_unit);
        tagTv = parentView.findViewById(R.id.iv_tag);
        typeTv = parentView.findViewById(R.id.tv_price_type);
    }

    public void setData(VideoPriceModel product, boolean selected){
        this.videoPriceModel = product;

        // TextUtils.isEmpty treats null and an empty string alike, so a product without a
        // description collapses the line instead of leaving blank space.
        String tips = product.getDisplayDesc();
        if(TextUtils.isEmpty(tips)){
            typeTv.setVisibility(GONE);
        }else{
            typeTv.setText(tips);
            typeTv.setVisibility(VISIBLE);
        }
        try {
            String priceDiscount = "";
            if(TextUtils.isEmpty(priceDiscount)){
                // fromHtml turns any markup in the display price into styled text.
                priceTv.setText(Html.fromHtml(product.getDisplayPrice()));
                discountPriceTv.setVisibility(GONE);
            }else{
                priceTv.setText(Html.fromHtml(priceDiscount));
                discountPriceTv.setText(StringHelper.num_formatDot2.format(product.getPrice()));
                discountPriceTv.setPaintFlags(discountPriceTv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                discountPriceTv.setVisibility(VISIBLE);
            }

            String unit = product.getDisplayMonth();
            if(!TextUtils.isEmpty(unit)){
                monthTv.setText(unit);
                monthTv.setVisibility(VISIBLE);
            } else {
                monthTv.setVisibility(GONE);
            }
        }catch (Throwable e){}

        if (product.isRecommended()){
            tagTv.setVisibility(View.VISIBLE);
        }else{
            tagTv.setVisibility(GONE);
        }

        // Selection changes only the border drawable and the price color; the other views look the
        // same in both states.
        if(selected){
            mRoot.setBackgroundResource(R.drawable.hollow_red_r10);
            priceTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red_light));
        }else{
            mRoot.setBackgroundResource(R.drawable.hollow_gray_r10);
            priceTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }
    }

    /**
     * Returns the model from the last setData call, or null if there has been none.
     */
    public VideoPriceModel getProduct(){return videoPriceModel;}
}
