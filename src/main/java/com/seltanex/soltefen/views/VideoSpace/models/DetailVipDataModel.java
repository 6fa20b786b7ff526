/*
 * Row source for VIP mode. The constructor builds the feature rows, adding the price row only for
 * a missing or non-VIP baby and the discount row only for non-overseas accounts. The product
 * picker is kept apart in detailPriceSelectModel and supplies the selected product and the
 * subscribed SKUs.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import android.support.annotation.NonNull;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.adapter.CyteTroAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * vip 数据源
 */
public class DetailVipDataModel implements CyteTroAdapter.DetailBaseModelSource {

    public List<DetailBaseModel> mData;

    @NonNull
    private DetailPriceSelectModel detailPriceSelectModel;

    public DetailVipDataModel(Baby baby) {
        // Created first and never replaced, which keeps the NonNull promise for getSelectedProduct
        // and getSubedSKUList.
        detailPriceSelectModel = new DetailPriceSelectModel();
        mData = new ArrayList<>();
        //如果是vip 不显示
        if (baby == null || !baby.isVipAccount()) {
            mData.add(new DetailPriceModel(true));
        }
        mData.add(new DetailNormalModel(R.drawable.icon_vip_video_hd, Global.getString(R.string.label_vip_detail_store), "vips/unlimit_videos"));
        mData.add(new DetailNormalModel(R.drawable.icon_vip_origin_photo, Global.getString(R.string.label_vip_detail_origin), "vips/origin_uploading"));
        mData.add(new DetailNormalModel(R.drawable.icon_vip_backup, Global.getString(R.string.label_vip_detail_backup), "vips/recovery_datas"));
        if(!Global.isOverseaAccount()){
            mData.add(new DetailNormalModel(R.drawable.icon_vip_discount2, Global.getString(R.string.label_vip_detail_discount)));
        }
        mData.add(new DetailNormalModel(R.drawable.icon_vip_other, Global.getString(R.string.label_vip_detail_other)));
        // Without a baby the about row gets no URL and cannot be opened.
        mData.add(new DetailNormalModel(R.drawable.icon_vip_about, Global.getString(R.string.aboutVIP), baby != null ? "vips/"+baby.getId()+"/about" : null));
    }

    /**
     * Returns -1 when the row is absent.
     */
    public int indexOf(DetailBaseModel m){
        return mData == null? -1 : mData.indexOf(m);
    }

    /**
     * Refreshes only the picker; the row list is unchanged, so the adapter still needs processData
     * to redraw.
     */
    public void setVipOriginalData(VideoPriceConfigBaseModel vipConfig) {
        detailPriceSelectModel.setProductsData(vipConfig);
    }

    @NonNull
    public DetailPriceSelectModel getDetailPriceSelectModel() {
        return detailPriceSelectModel;
    }

    @Override
    public DetailBaseModel get(int position) {
        return mData == null? null : mData.get(position);
    }

    @Override
    public int size() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public VideoSkuBaseModel getSelectedProduct() {
        return detailPriceSelectModel.getSelectProduct();
    }

    public List<String> getSubedSKUList() {
        return detailPriceSelectModel.getSubedSKU();
    }
}
