/*
 * Runs the tag list for the current family member in a RecyclerView: row 0 is a header (a search
 * header in search mode), then one row per entry in mData, then one trailing row for the empty and
 * load-more states. Data comes in through the setData overloads and setSearchData. Results are
 * dropped when their baby id does not match the current member's baby. loadNextPage fetches later
 * pages off the main thread and appends them on it, keeping recommended tags at the end. The
 * load-more listener is only created in onAttachedToRecyclerView, so the setData overloads and
 * setSearchData must run after the adapter is attached.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import app.network.ServerCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListEmptyVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderMapVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderPhotographyVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderSearchVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListKidsArtVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListMapVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListMilestoneVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListNoneVH;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListTagVH;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineDisableVH;
import com.seltanex.soltefen.views.shop.bookshelf.RecyclerViewLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType in search mode for birthday-photography and header-map entries,
     * so those rows get NTagListNoneVH; onBind has no branch for this type, so the row is never
     * bound.
     */
    public static final int ITEM_TYPE_NONE = 15;

    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_HEADER_MAP = 2;

    public static final int ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY = 3;
    public static final int ITEM_TYPE_HEADER_DAILY_SHOOT = 4;
    public static final int ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT = 5;

    public static final int ITEM_TYPE_TAG = 6;
    public static final int ITEM_TYPE_PHOTOGRAPHY_TAG = 7;

    public static final int ITEM_TYPE_EMPTY = 8;

    public static final int ITEM_TYPE_RECOMMEND = 9;
    public static final int ITEM_TYPE_MAP = 11;
    public static final int ITEM_TYPE_MILESTONE = 12;
    public static final int ITEM_TYPE_DEBLOCKING = 13;

    public static final int ITEM_TYPE_HEADER_SEARCH = 14;

    public static final int ITEM_TYPE_KIDS_ART = 16;

    /**
     * Number of rows ahead of mData, so a bean at index i sits at adapter position i + 1.
     */
    public static final int TAG_HEADER_FIX_COUNT = 1;

    /**
     * Holds fixed tags, then normal tags, then the recommended tags. The recommended tags are kept
     * as the last entries.
     */
    public List<NTagServerBean> mData;
    /**
     * Each of these items is also in the tail of mData. loadNextPage removes them by this list
     * before appending a page, then adds them back, so they stay last.
     */
    private List<NTagServerBean> mRecommendData;
    /**
     * Accumulates city tags across pages. It is handed whole to the map and header-map view
     * holders.
     */
    private List<NTagServerBean> mCityData;
    private MilestoneBirthdayData milestoneBirthdayData;
    private ServerMilestoneData milestoneData;
    /**
     * Token for the next page to fetch. Null or empty means there are no more pages. The value "1"
     * makes loadNextPage also append fixed tags.
     */
    private String currentPage;
    private String currentMemberId;
    private boolean searchMode;

    /**
     * Baby id the loaded mData belongs to. loadNextPage only runs, and only accepts responses,
     * while this matches.
     */
    private long mDataBabyId;
    private boolean isCacheData;
    private RecyclerViewLoadMoreListener mLoadMoreListener;
    /**
     * True only after a search returns no tags. Each non-search setData resets it.
     */
    private boolean searchNoData = false;
    private String searchKey;
    private RecyclerView currentRV;

    /**
     * All three lists start non-null, and the member id is resolved once at construction.
     */
    public NTagListAdapter() {
        mData = new ArrayList<>();
        mRecommendData = new ArrayList<>();
        mCityData = new ArrayList<>();
        initCurrentMemberId();
    }

    /**
     * Takes the caller's list references as they are and does not notify. A null data list becomes
     * an empty list, but the recommend and city lists may stay null. Paging is switched on only if
     * currentPage is already set, because this method does not change it.
     */
    public void setData(List<NTagServerBean> data, List<NTagServerBean> recommendData, List<NTagServerBean> cityData) {
        mData = data;
        mRecommendData = recommendData;
        mCityData = cityData;
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mLoadMoreListener.setLoadMoreEnable(!TextUtils.isEmpty(currentPage));
        searchNoData = false;
    }

    public List<NTagServerBean> getData() {
        return mData;
    }

    public List<NTagServerBean> getRecommendData() {
        return mRecommendData;
    }

    public List<NTagServerBean> getCityData() {
        return mCityData;
    }

    /**
     * Prefers the latest current member. Otherwise it picks the first shown member younger than
     * 14, falling back to the first member. For example, members A (age 30) and B (age 5) give A
     * on the first pass, then B, because 5 < 14.
     */
    private void initCurrentMemberId() {
        currentMemberId = MemberProvider.getInstance().getLatestCurrentMemberId();

        if (TextUtils.isEmpty(currentMemberId)) {
            List<IMember> mems = MemberProvider.getInstance().getTimelineShowMembers();

            if (mems != null) {
                for (IMember m : mems) {
                    // The fallback only fills a null id, so an empty-string id from the provider
                    // is left as is until the age check or checkCurrentMemberId replaces it.
                    if (currentMemberId == null) {
                        currentMemberId = m.getMId();
                    }
                    if (m.getMAge() != null && m.getMAge() < 14) {
                        currentMemberId = m.getMId();
                        break;
                    }
                }
            }
        }

        // Paging restarts for whichever member was chosen.
        currentPage = null;
        checkCurrentMemberId();
    }

    /**
     * If the current id is not among the shown members, it switches to the first member. With no
     * members, it clears the id. The page token is reset each time the id changes.
     */
    private void checkCurrentMemberId() {
        List<IMember> mems = MemberProvider.getInstance().getTimelineShowMembers();

        if (mems != null && !mems.isEmpty()) {
            boolean check = false;
            for (IMember m : mems) {
                if (m.getMId().equals(currentMemberId)) {
                    check = true;
                    break;
                }
            }
            if (!check) {
                currentMemberId = mems.get(0).getMId();
                currentPage = null;
            }
        } else {
            currentMemberId = null;
            currentPage = null;
        }
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setToCacheData() {
        isCacheData = true;
    }

    /**
     * Responses for a baby other than the current member's are ignored, so a late reply after a
     * member switch cannot overwrite the list.
     */
    public void setData(boolean isCache, NAllTagServerBean bean) {
        if (bean == null || bean.getBabyId() != MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId)) {
            return;
        }

        searchNoData = false;

        mDataBabyId = bean.getBabyId();

        // Lists are cleared in place. Any list handed in through the list overload, or obtained
        // from the getters, is emptied too.
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<NTagServerBean>();
        }
        if (mRecommendData != null) {
            mRecommendData.clear();
        } else {
            mRecommendData = new ArrayList<NTagServerBean>();
        }
        if (mCityData != null) {
            mCityData.clear();
        } else {
            mCityData = new ArrayList<NTagServerBean>();
        }

        // Records whether this content came from cache. setToCacheData can also set this flag, and
        // isCacheData reads it.
        isCacheData = isCache;

        // Load more is enabled only when the server returned a next page token.
        currentPage = bean.next_page;
        mLoadMoreListener.setLoadMoreEnable(!TextUtils.isEmpty(bean.next_page));

        // Builds the order fixed, normal, recommended, so recommended rows always end the tag
        // section. City tags are kept apart and do not become rows.
        mData.addAll(bean.getFixTag());
        mData.addAll(bean.getNormalTags());
        if (bean.getRecommendTags() != null)
            mRecommendData.addAll(bean.getRecommendTags());
        mData.addAll(mRecommendData);

        mCityData.addAll(bean.getCityTag());

        notifyDataSetChanged();
    }

    /**
     * Stores the milestone data and rebinds only the first milestone row. Its position is the
     * index plus TAG_HEADER_FIX_COUNT outside search mode and plus 0 in search mode. For example,
     * a milestone at index 2 refreshes position 3 outside search mode.
     */
    public void setData(ServerMilestoneData data) {
        if (data == null || data.getBabyId() != MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId)) {
            return;
        }

        milestoneData = data;
        if (mData != null) {
            for (NTagServerBean b : mData) {
                if (b.itemType == ITEM_TYPE_MILESTONE) {
                    int index = mData.indexOf(b);
                    notifyItemChanged((searchMode ? 0 : TAG_HEADER_FIX_COUNT) + index);
                    return;
                }
            }
        }
    }

    /**
     * Same as the milestone overload, but for the first birthday-photography row.
     */
    public void setData(MilestoneBirthdayData data) {
        if (data == null || data.getBabyId() != MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId)) {
            return;
        }

        milestoneBirthdayData = data;
        if (mData != null) {
            for (NTagServerBean b : mData) {
                if (b.itemType == ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY) {
                    int index = mData.indexOf(b);
                    notifyItemChanged((searchMode ? 0 : TAG_HEADER_FIX_COUNT) + index);
                    return;
                }
            }
        }
    }

    /**
     * 搜索结果直接全部返回
     */
    public void setSearchData(NAllTagServerBean bean) {
        // Unlike setData, no baby-id check is done and city data is left untouched.
        if (bean == null) return;

        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<NTagServerBean>();
        }
        if (mRecommendData != null) {
            mRecommendData.clear();
        } else {
            mRecommendData = new ArrayList<NTagServerBean>();
        }
        mData.addAll(bean.getFixTag());
        mData.addAll(bean.getNormalTags());
        if (bean.getRecommendTags() != null)
            mRecommendData.addAll(bean.getRecommendTags());
        mData.addAll(mRecommendData);

        // Search results come in one response, so paging is switched off and the footer is marked
        // finished.
        mLoadMoreListener.setLoadMoreEnable(false);
        mLoadMoreListener.loadMoreFinish(true);

        // Because the recommended tags are also copied into mData, this is true only when the
        // search found no tags at all.
        searchNoData = mData.size() == 0 && mRecommendData.size() == 0;
        // Refreshes count - 1 rows starting at position 1, which is every row after the header.
        // For example, 3 tags give a count of 5, so positions 1 to 4 are refreshed and the header
        // is not rebound.
        notifyItemRangeChanged(TAG_HEADER_FIX_COUNT, getItemCount() - 1);
    }

    /**
     * Returns true only when a request was started. It needs an attached listener, paging enabled
     * or a previous failure (which allows a retry), a page token, and mData belonging to the
     * current member's baby.
     */
    public boolean loadNextPage() {

        if (mLoadMoreListener != null
                && (mLoadMoreListener.isLoadMoreEnable() || mLoadMoreListener.isLoadFail())
                && mData != null
                && !TextUtils.isEmpty(currentPage)
                && mDataBabyId == MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId)) {
            // Captures the token that is sent, while currentPage itself is updated later from the
            // response.
            final String pageTemp = currentPage;
            mLoadMoreListener.setLoading(true);
            // The last row is the footer, so it is rebound to show the loading state.
            notifyItemChanged(getItemCount() - 1);

            ImageTagServiceFactory.getNAllTags(mDataBabyId, pageTemp)
                    .subscribeOn(ThreadExecutorHelper.tagsSchedulers())//异步
                    .map(new Func1<NAllTagServerBean, NAllTagServerBean>() {
                        @Override
                        public NAllTagServerBean call(NAllTagServerBean bean) {
                            // Post-processing runs on the tags scheduler before the result reaches
                            // the main thread.
                            bean.process(mDataBabyId);
                            return bean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())//主线程
                    .subscribe(new BaseRxSubscriber<NAllTagServerBean>() {
                        @Override
                        public void onNext(NAllTagServerBean bean) {
                            //只处理当前babyId的数据
                            if (mData == null || bean == null || mDataBabyId != bean.getBabyId()) return;

                            // An empty page does not end paging if the server gives another token.
                            // The method calls itself for the next token, and each call is checked
                            // against the same preconditions again.
                            if (bean.getNormalTags() == null || bean.getNormalTags().isEmpty()) {
                                //如果返回的数据为空，就再加载下一页的数据
                                currentPage = bean.next_page;
                                if (TextUtils.isEmpty(currentPage)) {//没有下一页
                                    mLoadMoreListener.setLoadMoreEnable(false);
                                    notifyDataSetChanged();
                                } else {
                                    loadNextPage();
                                }
                            } else {
                                // For example, with mData [F, N1, R1], a page with N2 gives [F,
                                // N1, N2, R1].
                                mData.removeAll(mRecommendData);
                                // currentPage still holds the requested token here, so fixed tags
                                // are only added for page "1".
                                if ("1".equals(currentPage)) {
                                    mData.addAll(bean.getFixTag());
                                }
                                mData.addAll(bean.getNormalTags());
                                mData.addAll(mRecommendData);

                                // City tags from every page are added, not replaced.
                                mCityData.addAll(bean.getCityTag());

                                currentPage = bean.next_page;
                                if (TextUtils.isEmpty(currentPage)) {//没有下一页
                                    mLoadMoreListener.setLoadMoreEnable(false);
                                }
                                // Marks the load as successful after paging may have been
                                // disabled, then rebinds the whole list.
                                mLoadMoreListener.loadMoreFinish(true);

                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Marks the load failed on the listener. Because loadNextPage accepts
                            // isLoadFail, the next scroll can retry the same page.
                            NTagListAdapter.this.loadMoreFinish(false);
                        }
                    });

            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the header row is rebound and the loaded tags stay. Later setData calls for the old
     * baby are rejected, and loadNextPage stops until new data sets mDataBabyId.
     */
    public void setCurrentMemberId(String mid) {
        currentMemberId = mid;
        currentPage = null;

        notifyItemChanged(0);
    }

    public String getCurrentMemberId() {
        return currentMemberId;
    }

    /**
     * Checks the current member against the shown members again and refreshes the header, which
     * may show a different member.
     */
    public void reloadMember() {
        checkCurrentMemberId();

        notifyItemChanged(0);
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    /**
     * The row count drops to 2 (header plus footer). In search mode the header row is not rebound.
     */
    public void clearDataLoading() {
        if (mData != null) {
            mData.clear();
        }
        if (mRecommendData != null) {
            mRecommendData.clear();
        }
        if(searchMode){
            notifyItemRangeChanged(TAG_HEADER_FIX_COUNT, getItemCount() - 1);
        }else{
            notifyDataSetChanged();
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch covers plain, photography, recommend, daily-shoot and
        // weight-and-height types. onBind relies on this when it casts those holders to
        // NTagListTagVH.
        switch (viewType) {
            default:
                return new NTagListTagVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_normal_item, parent, false));
            case ITEM_TYPE_HEADER:
                return new NTagListHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_item, parent, false));
            case ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY:
                return new NTagListHeaderPhotographyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_photography_item, parent, false));
            case ITEM_TYPE_EMPTY:
                return new NTagListEmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_all_tag_empty_view, parent, false));
            case ITEM_TYPE_MAP:
                return new NTagListMapVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_map_item, parent, false));
            case ITEM_TYPE_HEADER_MAP:
                return new NTagListHeaderMapVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_map_item, parent, false));
            case ITEM_TYPE_MILESTONE:
                return new NTagListMilestoneVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_milestone_item, parent, false),this);
            case ITEM_TYPE_DEBLOCKING:
                return new Pig2019AlbumTimelineDisableVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_album_timeline_disable, parent, false));
            case ITEM_TYPE_HEADER_SEARCH:
                return new NTagListHeaderSearchVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_header_search, parent, false));
            case ITEM_TYPE_NONE:
                return new NTagListNoneVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_none, parent, false));
            case ITEM_TYPE_KIDS_ART:
                return new NTagListKidsArtVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.n_tag_list_kids_art_item, parent, false));
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, java.util.List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types backed by a bean read mData at position - 1 because of the header. The other types
        // get the position itself, and their branches in onBind do not read mData.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case ITEM_TYPE_MAP:
            case ITEM_TYPE_HEADER_MAP:
            case ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT:
            case ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY:
            case ITEM_TYPE_HEADER_DAILY_SHOOT:
            case ITEM_TYPE_TAG:
            case ITEM_TYPE_PHOTOGRAPHY_TAG:
            case ITEM_TYPE_RECOMMEND:
            case ITEM_TYPE_HEADER_SEARCH:
            case ITEM_TYPE_KIDS_ART:
                onBind(holder, itemType, position, position - 1);
                break;
            default:
                onBind(holder, itemType, position, position);
                break;
        }
    }

    private void onBind(RecyclerView.ViewHolder holder, int itemType, int position, int dataPos) {
        switch (itemType) {
            case ITEM_TYPE_HEADER_DAILY_SHOOT:
            case ITEM_TYPE_HEADER_WEIGHT_AND_HEIGHT:
            case ITEM_TYPE_TAG:
            case ITEM_TYPE_PHOTOGRAPHY_TAG:
            case ITEM_TYPE_RECOMMEND:
                // Only plain tag rows ask their bean to refresh local data. On success the row at
                // the captured position is rebound.
                if (itemType == ITEM_TYPE_TAG) {
                    mData.get(dataPos).refreshLocal(new ServerCallback<Object>() {
                        @Override
                        public void onSuccess(int resultCode, Object data) {
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onError(int statusCode, ServerError error) {

                        }
                    });
                }

                NTagListTagVH vh1 = (NTagListTagVH) holder;
                vh1.bindData(this, dataPos, currentMemberId, mData.get(dataPos));
                break;
            case ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY:
                NTagListHeaderPhotographyVH vh3 = (NTagListHeaderPhotographyVH) holder;
                vh3.bindData(currentMemberId, milestoneBirthdayData);
                break;
            // Shows the footer state from search mode, a no-result search, a load failure, a load
            // in progress and whether the list is empty.
            case ITEM_TYPE_EMPTY:
                ((NTagListEmptyVH) holder).setData(isSearchMode(), searchNoData, mLoadMoreListener.isLoadFail(), mLoadMoreListener.isLoading(), isEmptyData(), this);
                break;
            case ITEM_TYPE_MAP:
                ((NTagListMapVH) holder).bindData(currentMemberId, mData.get(dataPos), mCityData);
                break;
            case ITEM_TYPE_HEADER_MAP:
                ((NTagListHeaderMapVH) holder).bindData(currentMemberId, mData.get(dataPos), mCityData);
                break;
            case ITEM_TYPE_MILESTONE:
                ((NTagListMilestoneVH) holder).bindData(currentMemberId, milestoneData, searchMode);
                break;
            case ITEM_TYPE_DEBLOCKING:
                ((Pig2019AlbumTimelineDisableVH) holder).bindData(MemberProvider.getInstance().getMemberById(currentMemberId));
                break;
            case ITEM_TYPE_HEADER_SEARCH:
                ((NTagListHeaderSearchVH) holder).bindData(currentMemberId, this, searchKey);
                break;
            case ITEM_TYPE_KIDS_ART:
                ((NTagListKidsArtVH) holder).bindData(currentMemberId, mData.get(dataPos));
                break;
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Header plus tags plus footer. A null or empty mData still gives 2 rows, so the header
        // and footer always exist.
        final int addOnCount = 1;//empty、loadmore手动加的一行
        return (mData != null ? mData.size() : 0) + TAG_HEADER_FIX_COUNT + addOnCount;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // The first and last positions are fixed. Every position in between takes its type from
        // the bean's own itemType field.
        if (position == 0) {
            return searchMode ? ITEM_TYPE_HEADER_SEARCH : ITEM_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return ITEM_TYPE_EMPTY;
        }

        // Safe even when mData is null, because the count is then 2 and only positions 0 and 1
        // exist.
        NTagServerBean bean = mData.get(position - 1);
        if(searchMode
                && (bean.itemType == ITEM_TYPE_HEADER_BIRTHDAY_PHOTOGRAPHY || bean.itemType == ITEM_TYPE_HEADER_MAP)){
            return ITEM_TYPE_NONE;
        }else {
            return bean.itemType;
        }
    }

    /**
     * Called by RecyclerView when it starts observing this Adapter.
     * <p>
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A new listener is created on every attach and uses the layout manager the RecyclerView
        // has at that moment. Methods that use it without a null check need this to have run.
        super.onAttachedToRecyclerView(recyclerView);
        currentRV = recyclerView;
        mLoadMoreListener = new RecyclerViewLoadMoreListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(mLoadMoreListener);
    }

    /**
     * Called by RecyclerView when it stops observing this Adapter.
     *
     * @param recyclerView The RecyclerView instance which stopped observing this adapter.
     * @see #onAttachedToRecyclerView(RecyclerView)
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the listener makes loadNextPage, setLoading and loadMoreFinish do nothing until
        // the adapter is attached again.
        super.onDetachedFromRecyclerView(recyclerView);
        currentRV = null;
        recyclerView.removeOnScrollListener(mLoadMoreListener);
        mLoadMoreListener = null;
    }

    //搜索模式下不视为空数据
    public boolean isEmptyData() {
        // Outside search mode, a null mData counts as empty as well.
        if (isSearchMode()) return false;

        return mData == null || mData.isEmpty();
    }

    public void clearContent(){
        // After this the count is 2 until a setData call creates the list again.
        // setData(NAllTagServerBean) and setSearchData do that.
        mData = null;
    }

    public void resetLoadMoreListener(){
        if(mLoadMoreListener!=null)
            mLoadMoreListener.reset();
    }

    /**
     * Without a listener the footer is not rebound either.
     */
    public void setLoading(boolean loading){
        if(mLoadMoreListener!=null){
            mLoadMoreListener.setLoading(loading);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Also ties mDataBabyId to the current member's baby, so loadNextPage passes its baby check
     * for this token.
     */
    public void setCurrentPage(String page){
        currentPage = page;
        mDataBabyId = MemberProvider.getInstance().getBabyIdByMemberId(currentMemberId);
    }

    /**
     * RecyclerView throws IllegalStateException when notified while it computes layout, which is
     * why the footer refresh is guarded.
     */
    public void loadMoreFinish(boolean success){
        if(mLoadMoreListener!=null){
            mLoadMoreListener.loadMoreFinish(success);
            //RV可能正在layout或者已经结束了，那么这里千万不要再让RV去刷新
            if(currentRV!=null && (currentRV.getScrollState()==RecyclerView.SCROLL_STATE_IDLE&&!currentRV.isComputingLayout())){
                notifyItemChanged(getItemCount()-1);
            }
        }
    }

    /**
     * Scrolls up by 10000 pixels, then rebinds everything so the header and hidden rows switch
     * type.
     */
    public void searchUI(boolean search) {
        //去掉重复调用的情况
        if(searchMode==search) return;

        searchMode = search;
        if(currentRV!=null) currentRV.smoothScrollBy(0, -10000);//search点击的时候跳到最上方
        if(search) notifyDataSetChanged();
        else notifyDataSetChanged();
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
