/*
 * Feeds a RecyclerView with search results held as a list of NMoment, picking a row layout from
 * each moment's media kind and optionally appending one loading footer after the last item.
 * getItemViewType and onBindViewHolder apply the same picture/video versus text/rich-text test, so
 * the holder class created in onCreateViewHolder matches the cast made when binding. setData only
 * swaps the list reference without notifying, so callers refresh the view themselves, while
 * setShowLoading and updateData notify on their own.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListAlbumViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListDiaryViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListObmetixViewHolder;

import java.util.List;

public class SearchMomentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed to setData; updateData writes into it in place, so the
     * caller's list changes too.
     */
    private List<NMoment> mData;
    private boolean isShowLoading = false;


    //region Override
    @Override
    public int getItemViewType(int position) {
        // view types: 4 loading, 10 album, 11 diary, 12 empty
        int type;
        // With 5 moments, position 5 gives the loading type 4 and position 6 gives the empty type
        // 12; with a null list every position is the loading footer.
        if (mData==null || position>=mData.size()){
            if(mData==null || position == mData.size()) {
                //loading
                type = 4;
            }else {
                //empty
                type = 12;
            }
        }
        else
        {
            NMoment data=mData.get(position);
            if(data.isPicture() || data.isVideo())
                type = 10;
            else if(data.isText() || data.isRichText())
                type = 11;
            else
                type = 12;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());

        switch (viewType){
            case 4:
                holder = new HomeListLoadingViewHolder(layoutInflater.inflate(R.layout.list_footer_loading,parent,false));
                break;
            case 11:
                holder = new HomeListDiaryViewHolder(layoutInflater.inflate(R.layout.home_list_diary,parent,false));
                break;
            case 8:
                holder = new HomeListObmetixViewHolder(layoutInflater.inflate(R.layout.home_list_obmetix, parent, false));
                break;
            case 10:
                holder = new HomeListAlbumViewHolder(layoutInflater.inflate(R.layout.home_list_album, parent, false));
                break;
            default:
                // unknown types get an empty placeholder view
                holder=new BaseRVHolder(new View(parent.getContext()));
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 5 moments with loading shown gives 6 rows, the footer sitting at position 5; a
        // null list with loading shown gives a single footer row.
        int num = mData==null?0:mData.size();
        if (isShowLoading){
            num+=1;
        }
        return num;
    }
    public void setShowLoading(boolean isShow){
        // Skips the full refresh when the flag does not change.
        if (isShowLoading==isShow){
            return;
        }
        isShowLoading=isShow;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Moments of other kinds got the placeholder holder and are left unbound; the footer
        // holder is told whether to show its spinner.
        if (mData!=null && position<mData.size()){
            NMoment data=mData.get(position);
            if(data.isPicture() || data.isVideo())
                ((HomeListAlbumViewHolder) holder).setData(data);
            else if(data.isText() || data.isRichText())
                ((HomeListDiaryViewHolder) holder).setData(data);
        }
        else if(mData==null || position==mData.size()){
            HomeListLoadingViewHolder h=(HomeListLoadingViewHolder)holder;
            h.setLoadingShow(isShowLoading);
        }
    }
    //endregion

    //region Handler
    public void setData(List<NMoment> datas){
        mData=datas;
    }
    public List<NMoment> getData(){
        return mData;
    }
    public NMoment getData(int position){return (mData!=null && position<mData.size() && position>=0)?mData.get(position):null;}
    /**
     * Returns the index of the first moment whose months equals month, scanning from the start; 0
     * both when none matches and for a null list.
     */
    public int searchForNavigator(int month) {
        if(mData == null)
            return 0;
        for(int i=0; i<mData.size(); i++) {
            NMoment itemData = mData.get(i);
            if(month==itemData.months) {
                return i;
            }
        }
        return 0;
    }
    public void updateData(NMoment data){
        if(mData != null && data != null) {
            for(int i = 0; i<mData.size(); i++) {
                // Matches by id with equals, so each moment in the list needs a non-null id; only
                // the first match is replaced and redrawn.
                if(mData.get(i).id.equals(data.id)) {
                    mData.set(i, data);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
    //endregion
}
