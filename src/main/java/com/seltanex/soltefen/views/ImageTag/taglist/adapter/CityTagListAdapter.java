package com.seltanex.soltefen.views.ImageTag.taglist.adapter;

import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

/**
 * Binds one city tag per row, using the layout item_city_tag_list.
 */
public class CityTagListAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> {
    public CityTagListAdapter(List<NTagServerBean> data) {
        super(R.layout.item_city_tag_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NTagServerBean item) {
        // The photo is set only when the tag has at least one moment, and cleared otherwise.
        // The first moment's middle-width picture is used.
        if (item.moments != null && !item.moments.isEmpty())
            helper.showImage(R.id.iv_photo, item.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
        else
            ((ImageView) helper.itemView.findViewById(R.id.iv_photo)).setImageDrawable(null);
        helper.setText(R.id.tv_city_name, item.tag_name);
    }
}
