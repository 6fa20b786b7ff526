/*
 * Feeds a RecyclerView of search results. Picture and video moments render as album cards, text
 * and rich-text moments render as diary cards, and an optional loading footer sits one past the
 * last moment. getItemViewType and onBindViewHolder apply the same tests in the same order, so
 * each cast in binding matches the holder onCreateViewHolder built for that type. setData swaps
 * the list in without notifying, so the caller must refresh; setShowLoading and updateData notify
 * on their own.
 */
package com.seltanex.soltefen.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListAlbumViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListDiaryViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListObmetixViewHolder;

import java.util.List;

public class SearchMomentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private List<NMoment> mData;
    private boolean isShowLoading = false;

    @Override
    public int getItemViewType(int position) {
        // 10: album, 11: diary, 4: loading footer, 12: anything else
        int type = 12;
        // The footer slot is the position equal to the data size, and it exists only while
        // isShowLoading adds one to getItemCount. With null data and loading shown, position 0 is
        // the footer.
        if( mData != null && position < mData.size() ){
            NMoment moment = mData.get(position);
            if( moment.isPicture() || moment.isVideo() ){
                type = 10;
            }else if( moment.isText() || moment.isRichText() ){
                type = 11;
            }
        }else if( mData == null || position == mData.size() ){
            type = 4;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 10:
                return new HomeListAlbumViewHolder(inflater.inflate(R.layout.home_list_album, parent, false));
            case 11:
                return new HomeListDiaryViewHolder(inflater.inflate(R.layout.home_list_diary, parent, false));
            case 8:
                return new HomeListObmetixViewHolder(inflater.inflate(R.layout.home_list_obmetix, parent, false));
            case 4:
                return new HomeListLoadingViewHolder(inflater.inflate(R.layout.list_footer_loading, parent, false));
        }

        // Any type without a layout here, such as 12, gets an empty placeholder view so the list
        // can still lay out.
        return new BaseRVHolder(new View( parent.getContext() ));
    }

    @Override
    public int getItemCount() {
        // For example, five moments with loading shown give six items, and the sixth is the
        // footer.
        int count = mData == null ? 0 : mData.size();
        if( isShowLoading )
            count += 1;
        return count;
    }

    public void setShowLoading(boolean isShow){
        // An unchanged flag returns early to skip a full refresh.
        if( isShowLoading == isShow )
            return;

        isShowLoading = isShow;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A moment that matches neither test was given type 12 and is left unbound.
        if( mData != null && position < mData.size() ){
            NMoment moment = mData.get(position);
            if( moment.isPicture() || moment.isVideo() ){
                ((HomeListAlbumViewHolder)holder).setData(moment);
            }else if( moment.isText() || moment.isRichText() ){
                ((HomeListDiaryViewHolder)holder).setData(moment);
            }
        }else if( mData == null || position == mData.size() ){
            ((HomeListLoadingViewHolder)holder).setLoadingShow(isShowLoading);
        }
    }

    /**
     * Stores the list without notifying, so a notify call must follow for the list to redraw.
     */
    public void setData(List<NMoment> data){
        mData = data;
    }

    public List<NMoment> getData(){
        return mData;
    }

    /**
     * Returns null for the footer position or any index outside the data instead of throwing.
     */
    public NMoment getData(int position){
        if( mData == null || position >= mData.size() || position < 0 )
            return null;
        else
            return mData.get(position);
    }

    /**
     * Scans from the start and returns the index of the first moment whose months equals m. It
     * returns 0 when nothing matches or there is no data, so a miss looks the same as a match on
     * the first row.
     */
    public int searchForNavigator(int m){
        if( mData == null )
            return 0;

        for( int i=0; i<mData.size(); i++ ){
            NMoment moment = mData.get(i);
            int t = moment.months;
            if( m == moment.months )
                return i;
        }

        return 0;
    }

    /**
     * Replaces the first moment with the same id and refreshes only that row; a moment not in the
     * list is ignored.
     */
    public void updateData(NMoment moment){
        if( mData == null || moment == null )
            return;

        for( int i=0; i<mData.size(); i++ ){
            if( mData.get(i).id.equals(moment.id) ){
                mData.set(i, moment);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
