package app.quavabex;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.base.adapter.CommonItemClickListener;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

import app.babies.FamilyMemberCache;

/**
 * Strip of city tags under the map card of the tag list, each shown by its name. Tapping one opens
 * the tag's detail screen for the baby of memberId (looked up at tap time), with editing allowed.
 */
public class TagNameAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> implements CommonItemClickListener {

    public String memberId;

    public TagNameAdapter(String memberId, List<NTagServerBean> data) {
        this(memberId, data, false);
    }

    /**
     * isSmallSized picks the compact item layout; binding and clicks are the same for both sizes.
     */
    public TagNameAdapter(String memberId, List<NTagServerBean> data, boolean isSmallSized) {
        super(isSmallSized ? R.layout.item_n_tag_map_city_small : R.layout.item_n_tag_map_city, data);
        this.memberId = memberId;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NTagServerBean item) {
        helper.setText(R.id.tv_city, item.tag_name);
    }

    @Override
    public void onItemClick(View view, int position) {
        NTagServerBean tag = mData.get(position);
        NTagDetailActivity.TagDetailParams params = new NTagDetailActivity.TagDetailParams(tag.id,
                FamilyMemberCache.getInstance().getBabyIdOf(memberId));
        params.setCanEdit(true);
        NTagDetailActivity.start(view.getContext(), params);
    }
}
