/*
 * Shows city tags as a list of tag names and opens the tag detail screen when a row is tapped.
 * Each row binds only the tag name. The adapter registers itself as its own click listener. A tap
 * builds detail parameters from the tapped bean's id and the id that MemberProvider resolves from
 * the stored member id, with editing turned on.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.adapter;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.base.adapter.CommonItemClickListener;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class NTagMapCityAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> implements CommonItemClickListener {

    public String memberId;

    public NTagMapCityAdapter(String memberId, List<NTagServerBean> data) {
        this(memberId, data, false);
    }

    /**
     * The flag only picks the row layout, compact or regular; binding and click handling are the
     * same for both.
     */
    public NTagMapCityAdapter(String memberId, List<NTagServerBean> data, boolean isSmallSized) {
        super( isSmallSized ? R.layout.item_n_tag_map_city_small : R.layout.item_n_tag_map_city, data);
        this.memberId = memberId;
        // Registering itself here means onItemClick below handles every row tap without any
        // outside wiring.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NTagServerBean item) {
        helper.setText(R.id.tv_city, item.tag_name);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the click callback, so it indexes the same mData list that
        // convert bound the row from.
        NTagServerBean nTagServerBean = mData.get(position);
        NTagDetailActivity.TagDetailParams bean = new NTagDetailActivity.TagDetailParams(nTagServerBean.id, MemberProvider.getInstance().getBabyIdByMemberId(memberId));
        bean.setCanEdit(true);
        NTagDetailActivity.start(view.getContext(), bean);
    }
}
