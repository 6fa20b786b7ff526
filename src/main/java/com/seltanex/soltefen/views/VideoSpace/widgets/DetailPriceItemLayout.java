/*
 * A single price tile that inflates layout_price_item into itself and binds its four child views
 * with ButterKnife. setContent keeps the model so a click handler can read it back through
 * getModel. It shows the price, a "/" unit suffix and the recommended badge. refreshSelectUI alone
 * switches the text colours and the tag icon between the selected and unselected states.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;

public class DetailPriceItemLayout extends RelativeLayout {

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPriceAdd)
    TextView tvPriceAdd;
    @BindView(R.id.imgRecommend)
    ImageView imgRecommend;
    @BindView(R.id.imgTag)
    ImageView imgTag;

    private VideoSkuBaseModel mModel;

    public DetailPriceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // before ButterKnife.bind looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_price_item, this, true);

        ButterKnife.bind(this);

        setBackgroundResource(R.drawable.fillet_white);
    }

    public VideoSkuBaseModel getModel() {
        return mModel;
    }

    public void setContent(VideoSkuBaseModel videoSkuBaseModel, boolean isSelected) {
        // The model must be non-null, since it is dereferenced right away.
        mModel = videoSkuBaseModel;

        tvPrice.setText(videoSkuBaseModel.getDisplayPrice());
        // A VideoPriceModel supplies its own unit text; any other model shows its month count
        // formatted by DateHelper, with a line break as the separator.
        if(videoSkuBaseModel instanceof VideoPriceModel) {
            tvPriceAdd.setText("/" + ((VideoPriceModel) videoSkuBaseModel).getDisplayUnit());
        }
        else {
            tvPriceAdd.setText("/" + DateHelper.getYearMonthForDuration(videoSkuBaseModel.getMonths(), "\n"));
        }

        if(mModel.isRecommended())
            imgRecommend.setVisibility(View.VISIBLE);
        else
            imgRecommend.setVisibility(View.GONE);
        refreshSelectUI(isSelected);
    }

    /**
     * Selected shows red text and the tag icon; unselected shows dark gray text and hides the tag.
     */
    public void refreshSelectUI(boolean isSelected) {
        if(isSelected) {
            tvPrice.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            tvPriceAdd.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            imgTag.setVisibility(View.VISIBLE);
        }else {
            tvPrice.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            tvPriceAdd.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            imgTag.setVisibility(View.GONE);
        }
    }
}
