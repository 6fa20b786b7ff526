/*
 * Turns a tag detail entry bean into a list. Position 0 is a header, each listData item takes the
 * row one past its index, and the final row is a footer, or an empty-state row when the server
 * bean has no moments. getItemViewType maps positions to codes that both onCreateViewHolder and
 * onBindViewHolder switch on, and each holder binds itself from the shared bean. One header holder
 * is cached so the hosting screen can resume, pause or stop its animation through this adapter.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailAdapterItemBean;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailAlbumVH;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailDateVH;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailEmptyVH;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailFootVH;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.NTagDetailHeaderVH;

public class NTagDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final NTagDetailActivity.EnterBean mData;
    private NTagDetailHeaderVH headerView;

    /**
     * The resume, pause and stop calls do nothing until a header holder has been created.
     */
    public void resumeAnim() {
        if(headerView == null){
            return;
        }
        headerView.resumeAnim();
    }

    public void pauseAnim() {
        if(headerView == null){
            return;
        }
        headerView.pauseAnim();
    }

    /**
     * Stopping also drops the cached header. A later type-0 create therefore inflates a new one,
     * and resume and pause do nothing until then.
     */
    public void stopAnim() {
        if(headerView == null){
            return;
        }
        headerView.stopAnim();
        headerView = null;
    }

    public NTagDetailAdapter(NTagDetailActivity.EnterBean data){
        this.mData= data;
    }

    // View types: 0 header, 2 date, 4 footer, 6 empty, anything else an album item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:{
                // While a header is cached, the same holder is returned for every type-0 request.
                if (headerView == null) {
                    headerView = new NTagDetailHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_detail_header, parent, false));
                }
                return headerView;
            }
            case 2:{
                return new NTagDetailDateVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_detail_date_item, parent, false));
            }
            case 4:{
                return new NTagDetailFootVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_detail_footer_item, parent, false));
            }
            case 6:{
                return new NTagDetailEmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_detail_empty, parent, false));
            }
        }
        // Any other type, including listData view types not matched above, becomes an album row.
        return new NTagDetailAlbumVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_detail_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List rows sit one past their listData index, because position 0 is the header.
        switch (getItemViewType(position)){
            case 2:{
                ((NTagDetailDateVH)holder).bindData(position - 1, mData.listData.get(position - 1), mData.listData.get(position - 1).momentIndex, mData);
                return;
            }
            case 4:{
                long time;
                // The footer sits at getItemCount()-1, whose index position-1 is normally past the
                // list, so the date of the last moment's taken_at_gmt is used. For example, 3
                // items with a server bean and no recommend tag give a count of 5 and a footer at
                // 4; index 3 is past the list.
                if (mData != null && mData.listData != null && position-1 < mData.listData.size()) {
                    time = mData.listData.get(position-1).time;
                } else {
                    time = DateHelper.getYYYYMMDD(mData.getServerBean().moments.get(mData.getServerBean().moments.size()-1).taken_at_gmt);
                }
                ((NTagDetailFootVH) holder).bindData(time, mData);
                return;
            }
            case 0:{
                ((NTagDetailHeaderVH)holder).bindData(mData, isContentEmpty());
                return;
            }
            case 6:{
                ((NTagDetailEmptyVH)holder).bindData(mData.getTagId(), mData.babyId, mData.isRecommendTag() ? mData.recommendTagName : null, mData.getServerBean());
                return;
            }
        }

        if(holder instanceof NTagDetailAlbumVH){
            // preBean is listData index position-2 only from position 3 on, so position 4 pairs
            // index 3 with index 2, while positions 1 and 2 get null.
            final NTagDetailAdapterItemBean preBean = position - 1 > 1 ? mData.listData.get(position - 2) : null;
            final NTagDetailAdapterItemBean curBean = mData.listData.get(position - 1);
            ((NTagDetailAlbumVH) holder).bindData(preBean, curBean, mData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and the last position is 6 when isContentEmpty is true,
        // otherwise 4.
        if(position == 0){
            return 0;
        }else if(position == getItemCount()-1){
            if (isContentEmpty()) {
                return 6;
            } else {
                return 4;
            }
        }else if(mData != null && mData.listData != null && position-1 < mData.listData.size()){
            return mData.listData.get(position-1).viewType;
        }
        return super.getItemViewType(position);
    }

    public boolean isContentEmpty() {
        // True for a null entry bean, a null server bean, or null or empty moments.
        return mData == null || mData.getServerBean() == null || mData.getServerBean().moments == null || mData.getServerBean().moments.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Counts one row per listData item, one for a server bean, one for a recommend tag, and
        // one more, which together cover the header and the final row. For example, 3 items and a
        // server bean give 5. mData must be non-null, since getServerBean is called on it
        // unguarded.
        return ( mData != null && mData.listData != null ? mData.listData.size():0)
                + (mData.getServerBean() != null ? 1 : 0)
                + (mData.isRecommendTag() ? 1 : 0)
                + 1;
    }
}
