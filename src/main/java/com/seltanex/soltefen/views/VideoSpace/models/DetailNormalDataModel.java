/*
 * Row source for normal mode: a fixed list of a non-VIP price row, a space row and two feature
 * rows, with no product selection.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.adapter.CyteTroAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户数据源
 */
public class DetailNormalDataModel implements CyteTroAdapter.DetailBaseModelSource {

    public List<DetailBaseModel> mData;

    public DetailNormalDataModel(Baby baby) {
        mData = new ArrayList<>();
        mData.add(new DetailPriceModel(false));
        mData.add(new DetailSpaceModel(baby));
        // These rows have no in-app URL, so canOpen is false for them.
        mData.add(new DetailNormalModel(R.drawable.icon_vip_upload, Global.getString(R.string.label_normal_detail_upload)));
        mData.add(new DetailNormalModel(R.drawable.icon_vip_safe, Global.getString(R.string.label_normal_detail_safe)));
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
        // Always null, so the adapter reports no selected product in normal mode.
        return null;
    }
}
