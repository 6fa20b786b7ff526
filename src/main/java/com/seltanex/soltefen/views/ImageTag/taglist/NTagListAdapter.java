/*
 * Backs a RecyclerView of image tags for one family member. Rows are laid out as a header at
 * position 0, one row per entry in mData, and a footer in the last position that shows the empty,
 * loading or failed state. Full data and search results both fill mData with fixed tags, then
 * normal tags, then recommended tags. Paging uses currentPage and mDataBabyId to fetch further
 * pages through an Rx request. Each page's normal tags are spliced in ahead of the recommended
 * block. The scroll-driven load-more listener exists only while the adapter is attached to a
 * RecyclerView.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListEmptyVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderMapVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListTagVH;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.shop.bookshelf.RecyclerViewLoadMoreListener;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Adapter whose rows are one header, the tag beans in mData, and one trailing footer.
 */
public class NTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TAG_HEADER_FIX_COUNT = 1;

    /**
     * View-type ids returned by getItemViewType: 1 is always position 0 and 6 always the last
     * position, while every other row takes its bean's itemType; onCreateViewHolder builds a tag
     * row for any id other than 1, 2 and 6.
     */
    public static final int ITEM_TYPE_HEADER            = 1;    // header
    public static final int ITEM_TYPE_HEADER_MAP        = 2;
    public static final int ITEM_TYPE_HEADER_DAILY_SHOOT= 3;
    public static final int ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT= 4;

    public static final int ITEM_TYPE_TAG               = 5;
    public static final int ITEM_TYPE_EMPTY             = 6;
    public static final int ITEM_TYPE_RECOMMEND         = 7;

    /**
     * Holds fixed tags, then normal tags, then the recommended tags as the tail; row i of the list
     * is adapter position i+1.
     */
    public List<NTagServerBean> mData = new ArrayList<>();
    /**
     * Same beans as the tail of mData, kept apart so paging can lift them out and put them back
     * after newly loaded tags.
     */
    private List<NTagServerBean> mRecommendData = new ArrayList<>();

    private String currentMemberId;
    private String currentPage;         // 下一页的页码，请求下一页数据时使用
    private long mDataBabyId;           // 全部tag在当前设定的宝宝有效
    private boolean isCacheData;
    private boolean searchNoData = false;
    private boolean isSearch = false;
    private boolean reloadMember;

    /**
     * Created in onAttachedToRecyclerView and set to null on detach, so the setData overloads and
     * setSearchData must run while the adapter is attached.
     */
    private RecyclerViewLoadMoreListener mLoadMoreListener;

    public NTagListAdapter() {
        super();
        initCurrentMemberId();
    }

    /**
     * Stores the given list references as they are, so later clears on mData and mRecommendData
     * also empty the caller's lists. Load-more is enabled only when a next page is known. No
     * change notification is sent here.
     */
    public void setData(List<NTagServerBean> mAllData, List<NTagServerBean> mRecommendData) {
        mData = mAllData;
        this.mRecommendData = mRecommendData;
        if(null == mData) {
            mData = new ArrayList<>();
        }
        if(TextUtils.isEmpty(currentPage)) {
            mLoadMoreListener.setLoadMoreEnable(false);
        }else {
            mLoadMoreListener.setLoadMoreEnable(true);
        }
        isSearch = false;
        searchNoData = false;
    }

    public List<NTagServerBean> getData() {
        return mData;
    }

    public List<NTagServerBean> getRecommendData() {
        return mRecommendData;
    }

    // 如果当前没有有效的成员id，默认显示age<14的第一个，否则显示第一个
    private void initCurrentMemberId() {
        // Fallback choice: the first shown member is taken, then replaced by the first one whose
        // age is under 14. For example, with ages 30, 10 and 5 it ends on the age-10 member.
        currentMemberId = MemberProvider.getInstance().getLatestCurrentMemberId();
        if(TextUtils.isEmpty(currentMemberId)) {
            List<IMember> members = MemberProvider.getInstance().getTimelineShowMembers();
            if(null != members) {
                for (IMember m : members) {
                    if (null == currentMemberId) {
                        currentMemberId = m.getMId();
                    }
                    if (m.getMAge() != null && m.getMAge() < 14) {
                        currentMemberId = m.getMId();
                        break;
                    }
                }
            }
        }
        currentPage = null;
        // The chosen id is still checked against the shown list, which can replace it with the
        // first member or null.
        checkCurrentMemberId();
    }

    // 确保当前成员仍在显示列表中，否则切换到第一个
    private void checkCurrentMemberId() {
        // Keeps currentMemberId only if it is still among the shown members. Otherwise it falls
        // back to the first member, or to null when none are shown.
        List<IMember> members = MemberProvider.getInstance().getTimelineShowMembers();
        if(null == members || members.isEmpty()) {
            currentMemberId = null;
        }else {
            for(IMember m : members) {
                if(m.getMId().equals(currentMemberId)) {
                    return;
                }
            }
            currentMemberId = members.get(0).getMId();
        }
        // Clearing the page means loadNextPage refuses to fetch until setCurrentPage or setData
        // supplies a new one.
        currentPage = null;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setToCacheData() {
        isCacheData = true;
    }

    public void setData(boolean isCacheData, NAllTagServerBean allTagServerBean) {
        // Drops results belonging to a different baby than the current member's, so a late
        // response for a previous member cannot overwrite the list.
        if(allTagServerBean == null || allTagServerBean.getBabyId() != MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId))
            return;

        searchNoData = false;
        isSearch = false;
        // Recorded so loadNextPage and its response can confirm the pages still belong to this
        // baby.
        mDataBabyId = allTagServerBean.getBabyId();
        if (mData != null) {
            mData.clear();
        }else {
            mData = new ArrayList<>();
        }

        if (mRecommendData != null) {
            mRecommendData.clear();
        }else {
            mRecommendData = new ArrayList<>();
        }

        // Lists are cleared in place rather than replaced, so holders of the old references see
        // the reset.
        this.isCacheData = isCacheData;
        //  page
        currentPage = allTagServerBean.next_page;
        if(TextUtils.isEmpty(allTagServerBean.next_page)) {
            mLoadMoreListener.setLoadMoreEnable(false);
        }else {
            mLoadMoreListener.setLoadMoreEnable(true);
        }
        //  data
        mData.addAll(allTagServerBean.getFixTag());
        mData.addAll(allTagServerBean.getNormalTags());
        if (allTagServerBean.getRecommendTags() != null) {
            mRecommendData.addAll(allTagServerBean.getRecommendTags());
        }
        // Recommended tags are appended last; loadNextPage depends on them being a removable tail.
        mData.addAll(mRecommendData);
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, search results are not checked against the current baby and are never paged.
     */
    public void setSearchData(NAllTagServerBean allTagServerBean) {
        if(null == allTagServerBean)
            return;

        isSearch = true;
        if (mData != null) {
            mData.clear();
        }else {
            mData = new ArrayList<>();
        }

        if (mRecommendData != null) {
            mRecommendData.clear();
        }else {
            mRecommendData = new ArrayList<>();
        }

        //  data
        mData.addAll(allTagServerBean.getFixTag());
        mData.addAll(allTagServerBean.getNormalTags());
        if (allTagServerBean.getRecommendTags() != null) {
            mRecommendData.addAll(allTagServerBean.getRecommendTags());
        }
        mData.addAll(mRecommendData);
        //  page
        mLoadMoreListener.setLoadMoreEnable(false);
        mLoadMoreListener.loadMoreFinish(true);
        if (mData.size() == 0 && mRecommendData.size() == 0) {
            searchNoData = true;
        } else {
            searchNoData = false;
        }

        notifyDataSetChanged();
    }

    public boolean loadNextPage() {
        // Fetches only when attached, when load-more is enabled or the previous load failed (which
        // allows a retry), when a page is known, and when the current member still maps to the
        // baby the data was loaded for.
        if (mLoadMoreListener == null || !(mLoadMoreListener.isLoadMoreEnable() || mLoadMoreListener.isLoadFail())
                || mData == null || TextUtils.isEmpty(currentPage)
                || mDataBabyId != MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId)) {
            return false;
        }

        //  next page
        String loadingPage = currentPage;
        mLoadMoreListener.setLoading(true);
        // The footer is the last row, so redrawing it shows the loading indicator.
        notifyItemChanged(getItemCount() - 1);

        ImageTagServiceFactory.getNAllTags(mDataBabyId, loadingPage)
                .subscribeOn(Schedulers.io())
                .map(new Func1<NAllTagServerBean, NAllTagServerBean>() {
                    @Override
                    public NAllTagServerBean call(NAllTagServerBean bean) {
                        // Runs on the io scheduler before results are delivered on the main
                        // thread.
                        bean.process(mDataBabyId);
                        return bean;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NAllTagServerBean>() {
                    @Override
                    public void onNext(NAllTagServerBean tagServerBean) {
                        // Ignores responses for a baby other than the one the list now shows, for
                        // example after the member changed mid-request.
                        if(mData == null || tagServerBean == null || mDataBabyId != tagServerBean.getBabyId()) {
                            return;
                        }
                        // A page with no normal tags adds nothing, so the code either stops at the
                        // last page or asks for the following page right away. Requests keep
                        // chaining until a page has tags or next_page is empty.
                        if(tagServerBean.getNormalTags() == null || tagServerBean.getNormalTags().isEmpty()) {
                            //  空数据，加载下一页
                            currentPage = tagServerBean.next_page;
                            if(TextUtils.isEmpty(currentPage)) {
                                mLoadMoreListener.setLoadMoreEnable(false);
                                mLoadMoreListener.loadMoreFinish(true);
                                notifyDataSetChanged();
                            } else {
                                loadNextPage();
                            }
                        }else {
                            // 除去recommend
                            mData.removeAll(mRecommendData);

                            // 加入
                            if("1".equals(currentPage)){
                                mData.addAll(tagServerBean.getFixTag());
                            }
                            mData.addAll(tagServerBean.getNormalTags());

                            // 加入recommend
                            mData.addAll(mRecommendData);
                            currentPage = tagServerBean.next_page;
                            if(TextUtils.isEmpty(currentPage)) {
                                mLoadMoreListener.setLoadMoreEnable(false);
                            }
                            mLoadMoreListener.loadMoreFinish(true);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load as failed, which lets loadNextPage retry on the next
                        // scroll trigger.
                        NTagListAdapter.this.loadMoreFinish(false);
                    }
                });
        return true;
    }

    /**
     * Clears only the page, not mData, so paging stays blocked until a page is set again.
     */
    public void setCurrentMemberId(String currentMemberId) {
        this.currentMemberId = currentMemberId;
        currentPage = null;
        // 重绘header
        notifyItemChanged(0);
    }

    public String getCurrentMemberId() {
        return currentMemberId;
    }

    /**
     * reloadMember stays true until the header row is bound again.
     */
    public void reloadMember() {
        reloadMember = true;
        checkCurrentMemberId();
        notifyItemChanged(0);
    }

    /**
     * Empties the lists in place, leaving only the header and footer rows.
     */
    public void clearDataLoading() {
        if(null != mData){
            mData.clear();
        }
        if(null != mRecommendData){
            mRecommendData.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Daily-shoot, weight-and-height, tag and recommend types all fall to the default tag row.
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                vh = new NTagListHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_item, parent, false));
                break;
            case ITEM_TYPE_HEADER_MAP:
                vh = new NTagListHeaderMapVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_map_item, parent, false));
                break;
            case ITEM_TYPE_EMPTY:
                vh = new NTagListEmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_all_tag_empty_view, parent, false));
                break;
            default:
                vh = new NTagListTagVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_normal_item, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows are offset by the header. For example, position 3 binds mData[2], while the
        // header and footer keep their raw position.
        int itemType = getItemViewType(position);
        if (itemType == ITEM_TYPE_HEADER_MAP || itemType == ITEM_TYPE_HEADER_DAILY_SHOOT
                || itemType == ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT || itemType == ITEM_TYPE_TAG
                || itemType == ITEM_TYPE_RECOMMEND) {
            onBind(holder, itemType, position - 1);
        } else {
            onBind(holder, itemType, position);
        }
    }

    private void onBind(RecyclerView.ViewHolder holder, int type, int position) {
        switch (type) {
            case ITEM_TYPE_HEADER_MAP:
                ((NTagListHeaderMapVH) holder).bindData(currentMemberId, mData.get(position));
                break;
            case ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT:
            case ITEM_TYPE_HEADER_DAILY_SHOOT:
            case ITEM_TYPE_TAG:
            case ITEM_TYPE_RECOMMEND:
                ((NTagListTagVH) holder).bindData(this, position, currentMemberId, mData.get(position));
                break;
            case ITEM_TYPE_HEADER:
                // Binding the header only clears the reload flag set by reloadMember.
                reloadMember = false;
                break;
            case ITEM_TYPE_EMPTY:
                ((NTagListEmptyVH) holder).setData(isSearch, searchNoData,
                        mLoadMoreListener.isLoadFail(), mLoadMoreListener.isLoading(), isEmptyData(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always the data size plus two. With 3 tags the count is 5: position 0 is the header, 1–3
        // are tags and 4 is the footer. With null mData it is 2.
        int number = mData != null ? mData.size() : 0; // normal data
        number = number + 1; // header
        number = number + 1; // footer
        return number;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return ITEM_TYPE_EMPTY;
        } else {
            // Data rows take their view type from the bean itself.
            return mData.get(position - 1).itemType; // minus header
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Scrolling near the end triggers loadNextPage, which applies its own checks before
        // requesting.
        mLoadMoreListener = new RecyclerViewLoadMoreListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(mLoadMoreListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mLoadMoreListener);
        // Nulling the listener makes loadNextPage, setLoading, loadMoreFinish and
        // resetLoadMoreListener return without acting.
        mLoadMoreListener = null;
    }

    public boolean isEmptyData() {
        // During search the footer reports emptiness through searchNoData instead, so this always
        // answers false.
        if (isSearch) {
            return false;
        }
        return mData == null || mData.isEmpty();
    }

    public void clearContent() {
        // With mData null the count drops to 2 and only the header and footer remain; the setData
        // overloads create a new list.
        mData = null;
    }

    public void resetLoadMoreListener() {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.reset();
        }
    }

    public void setLoading(boolean loading) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.setLoading(loading);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Also records the current member's baby id, which loadNextPage compares before fetching.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        this.mDataBabyId = MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId);
    }

    /**
     * Records success or failure on the listener and redraws the footer to match.
     */
    public void loadMoreFinish(boolean success) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.loadMoreFinish(success);
            notifyItemChanged(getItemCount() - 1);
        }
    }

}
