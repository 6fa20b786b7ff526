/*
 * Flattens a feed entry (an enter bean holding one or more timeline items) into typed rows for a
 * RecyclerView. It builds one header, then for each item a date row, optional caption and tag
 * rows, photo rows of three, a social row, an optional like row and one row per comment. The row
 * beans live in one list shared by binding, the neighbour checks and the refresh methods. setData
 * rebuilds that list, while refreshLike and refreshCmt edit it in place and then call reindexRows
 * so stored positions match slots again. refreshCmt works on the position given earlier to
 * setClickCmtIndex.
 */
package com.seltanex.soltefen.views.album.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.pig2019.map.FeedMapFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedAlbumSocialAdapter extends RecyclerView.Adapter<BaseViewHolder<FeedAlbumSocialAdapterItemBean>> {

    /**
     * Flat row list. The order within each item's block is set by setData, and the neighbour
     * checks and refresh scans rely on it.
     */
    private final List<FeedAlbumSocialAdapterItemBean> data = new ArrayList<>();
    private FeedAlbumSocialEnterBean enterBean;
    /**
     * Adapter position of the social row whose comment action is pending; -1 makes refreshCmt
     * return at once.
     */
    private int clickCmtIndex = -1;
    private FeedMapFragment mapFragment;

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<FeedAlbumSocialAdapterItemBean> holder) {
        // The header is rebound with the map fragment on every reattach, and only when data is
        // non-empty.
        if(holder instanceof FeedAlbumSocialAdapterHeaderVH&&data.size()>0){
            FeedAlbumSocialAdapterHeaderVH holder1 = (FeedAlbumSocialAdapterHeaderVH) holder;
            holder1.bindData(data.get(0),mapFragment);
        }
        super.onViewAttachedToWindow(holder);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        BaseViewHolder baseViewHolder = null;
        // Header and date rows inflate the same layout but get different holders. A type matching
        // no case leaves the holder null.
        switch (viewType) {
            case FeedAlbumSocialAdapterItemBean.TYPE_HEADER: {
                view = inflater.inflate(R.layout.bravavan_list_album_header, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterHeaderVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_DATE: {
                view = inflater.inflate(R.layout.bravavan_list_album_header, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterDateVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_DESC: {
                view = inflater.inflate(R.layout.album_social_adapter_desc_item, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterDescVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_ALBUM: {
                view = inflater.inflate(R.layout.album_social_adapter_album_expand_item, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterAlbumVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_TAG: {
                view = inflater.inflate(R.layout.album_social_adapter_tag_item_n, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterTagVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL: {
                view = inflater.inflate(R.layout.album_social_adapter_social_item, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterSocialVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_LIKE: {
                view = inflater.inflate(R.layout.album_social_adapter_like_item, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterLikeVH(view);
                break;
            }
            case FeedAlbumSocialAdapterItemBean.TYPE_CMT: {
                view = inflater.inflate(R.layout.item_album_social_cmt, parent, false);
                baseViewHolder = new FeedAlbumSocialAdapterCmtVH(view);
                break;
            }
        }
        return baseViewHolder;
    }

    /**
     * True when the next row is a comment. Like rows receive this while binding.
     */
    private boolean hadCmt(int position) {
        int nextPosition = position + 1;
        if (nextPosition < data.size()) {
            return getItemViewType(nextPosition) == FeedAlbumSocialAdapterItemBean.TYPE_CMT;
        }
        return false;
    }

    /**
     * True when the previous row is a like row whose event has a non-empty likes list. The
     * lastPosition > 0 test skips row 0, which setData fills with the header.
     */
    private boolean hadLike(int position) {
        int lastPosition = position - 1;
        if (lastPosition > 0 && lastPosition < data.size() && getItemViewType(lastPosition) == FeedAlbumSocialAdapterItemBean.TYPE_LIKE) {
            FeedAlbumSocialAdapterItemBean lastData = data.get(lastPosition);
            if (lastData.getEventData() != null && lastData.getEventData().likes != null && !lastData.getEventData().likes.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A comment row is last when it ends the list or the row after it has another type.
     */
    private boolean isCmtLast(int position) {
        int nextPosition = position + 1;
        if (nextPosition >= data.size()) {
            return true;
        }
        return getItemViewType(nextPosition) != FeedAlbumSocialAdapterItemBean.TYPE_CMT;
    }

    /**
     * A comment row is first when the row before it isn't a comment. Row 0 never counts as a
     * comment here.
     */
    private boolean isCmtFirst(int position) {
        int lastPosition = position - 1;
        return !(lastPosition > 0 && lastPosition < data.size() && getItemViewType(lastPosition) == FeedAlbumSocialAdapterItemBean.TYPE_CMT);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<FeedAlbumSocialAdapterItemBean> holder, int position) {
        // Like and comment rows take neighbour flags computed from the live list at bind time. For
        // this reason, any insert or removal must also notify the neighbouring rows so their flags
        // are recomputed.
        switch (getItemViewType(position)) {
            case FeedAlbumSocialAdapterItemBean.TYPE_HEADER:
                ((FeedAlbumSocialAdapterHeaderVH)holder).bindData(data.get(position),mapFragment);
                break;
            case FeedAlbumSocialAdapterItemBean.TYPE_DATE:
                ((FeedAlbumSocialAdapterDateVH) holder).bindData(data.get(position),position);
                break;
            case FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL:
                ((FeedAlbumSocialAdapterSocialVH) holder).bindData(this, data.get(position));
                break;
            case FeedAlbumSocialAdapterItemBean.TYPE_LIKE:
                ((FeedAlbumSocialAdapterLikeVH) holder).bindData(data.get(position), hadCmt(position));
                break;
            case FeedAlbumSocialAdapterItemBean.TYPE_CMT:
                ((FeedAlbumSocialAdapterCmtVH) holder).bindData(data.get(position), hadLike(position), isCmtFirst(position), isCmtLast(position));
                break;
            default:
                holder.bindData(data.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type constant is used as the view type. Positions past the list fall back to
        // RecyclerView's default type 0.
        if (data != null && position < data.size())
            return data.get(position).getType();
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public List<FeedAlbumSocialAdapterItemBean> getData() {
        return data;
    }

    /**
     * Rebuilds all rows for the given bean and returns the member for the baby of the first item
     * with non-null event data. It returns null when no item has event data or the bean or its
     * feed data is null, and in that case only the cleared list is shown.
     */
    public IMember setData(FeedAlbumSocialEnterBean enterBean) {
        data.clear();
        this.enterBean = enterBean;
        int socialIndex;
        // -1 means no baby id seen yet, so only the first non-null event sets it.
        long babyId = -1;
        if (enterBean != null && enterBean.getFeedData() != null) {
            data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_HEADER, enterBean));
            for (int i = 0; i < enterBean.getFeedData().size(); ++i) {
                NEvents eventData = enterBean.getFeedData().get(i).getData();
                if(babyId ==-1 && eventData != null){
                    babyId = eventData.baby_id;
                }
                data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_DATE, i, enterBean));
                if (eventData != null) {
                    if (!TextUtils.isEmpty(eventData.caption)) {
                        data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_DESC, i, enterBean));
                    }
                    if (eventData.hasFeedTags()) {
                        data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_TAG, i, enterBean));
                    }
                    List<NMoment> moments;
                    // Uses moments when non-empty, else layout_detail. A null layout_detail gives
                    // no photo rows.
                    if (eventData.moments != null && !eventData.moments.isEmpty()) {
                        moments = eventData.moments;
                    } else {
                        moments = eventData.layout_detail;
                    }
                    int albums = 0;
                    if (moments != null) {
                        // Ceiling of size / 3. For example, 1–3 moments give one row, 4 give two
                        // and 7 give three. Because Java division truncates toward zero, a
                        // non-null empty list gives (0 − 1) / 3 + 1 = 1 row.
                        albums = (moments.size() - 1) / 3 + 1;
                    }
                    for (int j = 0; j < albums; ++j) {
                        data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_ALBUM, i, enterBean).setPhotoRow(j));
                    }
                    // The social row's own position is stored on it and on every comment row of
                    // the same item.
                    socialIndex = data.size();
                    data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL, i, eventData.hasFeedTags(), enterBean).setAdapterIndex(socialIndex));
                    if (eventData.likes_count > 0) {
                        data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_LIKE, i, enterBean));
                    }
                    // Comment rows come from comments_count alone, each numbered j within its
                    // item, starting at 0.
                    for (int j = 0; j < eventData.comments_count; ++j) {
                        data.add(new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_CMT, i,j, enterBean).setAdapterIndex(data.size()).setSocialIndex(socialIndex));
                    }
                }
            }
        }
        // The whole list changed, so a full refresh is issued before the member lookup.
        notifyDataSetChanged();
        if(babyId !=-1){
            return MemberProvider.getInstance().getMemberByBabyId(babyId);
        }

        return null;
    }

    /**
     * Returns the position of the first timeline item whose id equals the given one. It returns 0
     * when none matches or the loop throws, for example on a null enter bean or feed list, so 0
     * also means not found.
     */
    public int getIndex(String id) {
        try{
            for(TimelineItemWithAlbum timelineItemWithAlbum:enterBean.getFeedData()){
                if(TextUtils.equals(timelineItemWithAlbum.getId(),id)){
                    return enterBean.getFeedData().indexOf(timelineItemWithAlbum);
                }
            }
        }catch (Exception e){
            e.getMessage();
        }

        return 0;
    }

    /**
     * Syncs a social row's like row with likes_count. A like row is inserted right after the
     * social row when the count is positive and none exists, refreshed when both exist, and
     * removed when the count is zero. Beans not in the list and non-social rows are ignored.
     */
    public void refreshLike(FeedAlbumSocialAdapterItemBean adapterItemBean) {
        int indexData = data.indexOf(adapterItemBean);
        if (indexData < 0) return;
        switch (adapterItemBean.getType()) {
            case FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL: {
                Integer index = null;
                // Scans from the social row up to the next date row, which starts the following
                // item. index ends at the last like row in that range.
                for (int i = indexData; i < data.size(); ++i) {
                    int viewType = data.get(i).getType();
                    if (viewType == FeedAlbumSocialAdapterItemBean.TYPE_LIKE) {
                        index = i;
                    } else if (viewType == FeedAlbumSocialAdapterItemBean.TYPE_DATE) {
                        break;
                    }
                }
                if (index == null) {
                    if (adapterItemBean.getEventData().likes_count > 0) {
                        data.add(indexData + 1, new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_LIKE, adapterItemBean.getDataIndex(), enterBean));
                        // The insert shifts every later row by one, so stored adapter and social
                        // indices are rewritten before notifying.
                        reindexRows();
                        notifyItemInserted(indexData + 1);
                        // The row after the new like row is refreshed so a comment there picks up
                        // its hadLike flag.
                        notifyItemChanged(indexData + 2);
                    }
                } else {
                    if (adapterItemBean.getEventData().likes_count > 0) {
                        notifyItemChanged(index);
                    } else {
                        data.remove((int) index);
                        reindexRows();
                        notifyItemRemoved(index);
                        // After removal, index points at the row that followed the like row. It is
                        // refreshed so a comment there drops its hadLike flag.
                        notifyItemChanged(index);
                    }
                }
                break;
            }
        }
    }

    /**
     * Adds a comment row for the social row at clickCmtIndex, numbered 0. It goes directly after
     * the social row and any like rows of that item, and existing comments are renumbered behind
     * it.
     */
    public void refreshCmt() {
        if (clickCmtIndex < 0) return;
        FeedAlbumSocialAdapterItemBean adapterItemBean = data.get(clickCmtIndex);
        switch (adapterItemBean.getType()) {
            case FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL: {
                Integer firstCmt = null;
                Integer lastCmt = null;
                int likeCount = 0;
                // Scans the item's block up to the next date row, recording the first and last
                // comment rows and counting like rows.
                for (int i = clickCmtIndex; i < data.size(); ++i) {
                    int viewType = data.get(i).getType();
                    if (viewType == FeedAlbumSocialAdapterItemBean.TYPE_CMT) {
                        if (firstCmt == null) firstCmt = i;
                        lastCmt = i;
                    } else if (viewType == FeedAlbumSocialAdapterItemBean.TYPE_LIKE) {
                        ++likeCount;
                    } else if (viewType == FeedAlbumSocialAdapterItemBean.TYPE_DATE) {
                        break;
                    }
                }
                // The social row is refreshed first, since its item's counts changed.
                notifyItemChanged(clickCmtIndex);
                if (firstCmt == null) {
                    data.add(clickCmtIndex + likeCount + 1, new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_CMT, adapterItemBean.getDataIndex(),0, enterBean));
                    reindexRows();
                    // With no earlier comments, the row just above the insert is refreshed so a
                    // like row there updates its hadCmt flag.
                    notifyItemChanged(clickCmtIndex + likeCount);
                    notifyItemInserted(clickCmtIndex + likeCount + 1);
                } else {
                    data.add(clickCmtIndex + likeCount + 1, new FeedAlbumSocialAdapterItemBean(FeedAlbumSocialAdapterItemBean.TYPE_CMT, adapterItemBean.getDataIndex(),0, enterBean));
                    reindexRows();
                    notifyItemInserted(clickCmtIndex + likeCount + 1);
                    // renumber the existing comments that moved down by one
                    for (int i = firstCmt + 1, no = 1; i <= lastCmt + 1; ++i, ++no) {
                        // Example: social at 10, like at 11 and comments at 12–14. The new row
                        // lands at 12, and the old comments now at 13–15 get numbers 1, 2, 3 and
                        // rebind with fresh first/last flags.
                        data.get(i).setCmtIndex(no);
                        notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    /**
     * Maps the n-th social row (counting from 0) to its adapter position, or 0 when there are
     * fewer social rows. Example: with social rows at 5 and 12, index 1 gives 12.
     */
    public int getSocialIndex(int index) {
        int socialIndex = 0;
        Iterator<FeedAlbumSocialAdapterItemBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            FeedAlbumSocialAdapterItemBean next = iterator.next();
            if (next.getType() == FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL) {
                if (index == socialIndex) {
                    return data.indexOf(next);
                }
                socialIndex++;
            }
        }
        return 0;
    }

    /**
     * Must be the adapter position of a social row for refreshCmt to add anything. Any other row
     * type makes refreshCmt do nothing after refreshing no row.
     */
    public void setClickCmtIndex(int clickCmtIndex) {
        this.clickCmtIndex = clickCmtIndex;
    }

    /**
     * Restores the stored adapter and social indices of social and comment rows to their current
     * positions.
     */
    private void reindexRows() {
        int socialIndex = 0;
        for (int i = 0; i < data.size(); ++i) {
            FeedAlbumSocialAdapterItemBean bean = data.get(i);
            // Each comment takes the position of the nearest social row above it, which setData
            // places before that item's comments.
            if (bean.getType() == FeedAlbumSocialAdapterItemBean.TYPE_SOCIAL) {
                socialIndex = i;
                bean.setAdapterIndex(i);
            } else if (bean.getType() == FeedAlbumSocialAdapterItemBean.TYPE_CMT) {
                bean.setAdapterIndex(i).setSocialIndex(socialIndex);
            }
        }
    }
}
