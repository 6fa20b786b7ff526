/*
 * Builds a tag-detail screen as one RecyclerView of mixed rows. Each TagDetailItemBean's type
 * field, from 0 to 6, selects both the layout inflated and the holder that binds it. Binding
 * combines the bean's own entity with adapter-wide state: the baby, list mode, edit permission,
 * the shared TagDetailEntity and the child-click listener. Setting new data refreshes everything,
 * while the mode, edit and entity setters wait for the caller's next refresh.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.milestone.adapter.listener.OnChildClickListener;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagDetailAlbumSingleVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagDetailAlbumVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagDetailEmptyVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagDetailHeaderVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagDetailSwitchViewVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagItemFooterVH;
import com.seltanex.soltefen.views.milestone.adapter.rv.TagItemHeaderVH;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailItemBean;

import java.util.List;

public class NewTagDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ActivityBase mActivity;
    private LayoutInflater mInflater;
    /**
     * Row descriptors; a null list counts as zero rows.
     */
    private List<TagDetailItemBean> mDatas;

    private Baby baby;
    /**
     * Read on every bind. Changing either flag shows only after the caller triggers a refresh.
     */
    private boolean isListMode;
    private boolean canEdit;

    /**
     * Adapter-wide entity whose moments feed the album rows of types 3 and 5. It must be set
     * before those rows bind.
     */
    private TagDetailEntity tagDetailEntity;
    private OnChildClickListener listener;

    public NewTagDetailAdapter(ActivityBase mActivity,Baby baby,OnChildClickListener listener) {
        this.mActivity = mActivity;
        this.baby=baby;
        this.listener=listener;
        mInflater = LayoutInflater.from(mActivity);
        // Stable ids are turned on, and getItemId returns the position as the id.
        setHasStableIds(true);
    }

    public void setData(List<TagDetailItemBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setListMode(boolean isListMode) {
        this.isListMode = isListMode;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setTagDetailEntity(TagDetailEntity tagDetailEntity) {
        this.tagDetailEntity = tagDetailEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh=null;
        // Only types 0 to 6 inflate a layout and create a holder; any other type leaves vh null.
        switch (viewType){
            case 0:
                View headerView= mInflater.inflate(R.layout.item_tag_detail_header, parent,false);
                vh= new TagDetailHeaderVH(headerView);
                break;
            case 1:
                View switchView= mInflater.inflate(R.layout.item_tag_detail_switch_view, parent,false);
                vh= new TagDetailSwitchViewVH(switchView);
                break;
            case 2:
                View itemHeaderView= mInflater.inflate(R.layout.item_tag_detail_item_header, parent,false);
                vh= new TagItemHeaderVH(itemHeaderView);
                break;
            case 3:
                View itemAlbumVideoView= mInflater.inflate(R.layout.item_tag_detail_item_album, parent,false);
                vh= new TagDetailAlbumVH(itemAlbumVideoView);
                break;
            case 4:
                View itemFooterView= mInflater.inflate(R.layout.item_tag_detail_item_footer, parent,false);
                vh= new TagItemFooterVH(itemFooterView);
                break;
            case 5:
                View itemSingImgView= mInflater.inflate(R.layout.item_tag_detail_item_single, parent,false);
                vh= new TagDetailAlbumSingleVH(itemSingImgView);
                break;
            case 6:
                View specialEmptyView= mInflater.inflate(R.layout.item_tag_detail_special_empty, parent,false);
                vh= new TagDetailEmptyVH(specialEmptyView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder==null){
            return;
        }
        // The bean and the view type both come from the same index, so the holder cast in each
        // case matches the type it was created for.
        final TagDetailItemBean bean=mDatas.get(position);
        switch (getItemViewType(position)){
            case 0:
                ((TagDetailHeaderVH)holder).bindData(position, baby,bean.tagDetailEntity,listener);
                break;
            case 1:
                ((TagDetailSwitchViewVH)holder).bindData(isListMode,listener);
                break;
            case 2:
                ((TagItemHeaderVH)holder).bindData(position,canEdit, bean.specialTagEntity);
                break;
            case 3:
                ((TagDetailAlbumVH)holder).bindData(mActivity,position, isListMode,bean.specialTagEntity,tagDetailEntity.moments);
                break;
            case 4:
                ((TagItemFooterVH)holder).bindData(mActivity.getSupportFragmentManager(),canEdit,position==getItemCount()-1, bean.specialTagEntity);
                break;
            case 6:
                ((TagDetailEmptyVH)holder).bindData(bean.tagDetailEntity);
                break;
            case 5:
                ((TagDetailAlbumSingleVH)holder).bindData(position,mActivity,bean.specialTagEntity,tagDetailEntity.moments);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's stored type drives both holder creation and binding.
        return mDatas.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
