/*
 * Fills a RecyclerView that shows one baby's page. It has a fixed info row, a counts row, a feed
 * of events and a loading footer. setBaby and setBabyCount supply the header data. addListData
 * converts server events into ViewTypeBean entries on a background thread, then appends them on
 * the main thread. getItemViewType, onCreateViewHolder and onBindViewHolder all map an adapter
 * position onto those entries with the same offset. setDataLoading toggles the footer between its
 * spinner and its end-of-list text.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.views.home.list.beans.ViewTypeBean;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListAlbumViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListDiaryViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeMilestoneViewHolder;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rows are arranged as follows: position 0 is baby info, position 1 is counts, and the last
 * position is the loading footer. Every position between them is a feed entry from mViewTypes.
 */
@Deprecated
public class SimpleBabyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BABY_INFO = 0;
    private static final int TYPE_BABY_COUNT = 1;
    /**
     * 999 stays clear of the feed types that generateViewTypes emits (5, 7, 10, 11, 12), so the
     * fixed rows never collide with a feed row type.
     */
    private static final int TYPE_LOADING = 999;

    /**
     * Counts the three fixed rows (info, counts, footer). A feed position maps to index position -
     * DEFAULT_LIST_SIZE + 1, so position 2 reads mViewTypes index 0.
     */
    private static final int DEFAULT_LIST_SIZE = 3;

    /**
     * mData, mFriend and mBaby are alternative sources for the same baby. All of them go to the
     * info row, and the month-zero birthday prefers them in that order.
     */
    private Baby mBaby;
    private BabyCount mBabyCount;
    private FriendRecommendServerBean.Content mData;
    private BabyFriend mFriend;

    private ArrayList<ViewTypeBean> mViewTypes = new ArrayList<>();

    /**
     * Starts true, so the footer shows its spinner until setDataLoading(false) arrives.
     */
    private boolean isLoading = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BABY_INFO:
                return new SimpleBabyListBabyVH(inflater.inflate(R.layout.simple_baby_list_baby_item, parent, false));
            case TYPE_BABY_COUNT:
                return new SimpleBabyListBabyCountVH(inflater.inflate(R.layout.simple_baby_list_babycount_item, parent, false));
            case TYPE_LOADING:
                return new HomeListLoadingViewHolder(inflater.inflate(R.layout.list_footer_loading, parent, false));
            case 5:
                return new HomeMilestoneViewHolder(inflater.inflate(R.layout.home_list_milestone, parent, false));
            case 10:
                return new HomeListAlbumViewHolder(inflater.inflate(R.layout.home_list_album, parent, false));
            case 11:
                return new HomeListDiaryViewHolder(inflater.inflate(R.layout.home_list_diary, parent, false));
            default:
                return new BaseRVHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching through getItemViewType keeps binding consistent with the holder type
        // created for this position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_BABY_INFO:
                ((SimpleBabyListBabyVH)holder).setData(mData, mFriend, mBaby, mBabyCount);
                break;
            case TYPE_BABY_COUNT:
                ((SimpleBabyListBabyCountVH)holder).setData(mBabyCount);
                break;
            case TYPE_LOADING:
                HomeListLoadingViewHolder loadingVH = (HomeListLoadingViewHolder)holder;
                loadingVH.setLoadingShow(isLoading);
                loadingVH.setNoMoreString(Global.getString(R.string.buddyListTips), 0);
                break;
            case 5:
                // Example: with 4 feed entries the item count is 7. Position 3 reads index 3 - 3 +
                // 1 = 2, and position 6 is the footer.
                NEvents data = mViewTypes.get(position - DEFAULT_LIST_SIZE + 1).data;
                HomeMilestoneViewHolder milestoneVH = (HomeMilestoneViewHolder)holder;
                if(data.months == 0) {
                    // A month-zero milestone is labelled with the birthday of the shown baby
                    // (mData, mFriend or mBaby), or of the current baby when none is set.
                    Date birthday = mData != null ? mData.baby.getBirthday() : mFriend != null ? mFriend.friend_birthday
                            : (mBaby != null ? mBaby : BabyProvider.getInstance().getCurrentBaby()).getBirthday();
                    milestoneVH.setText(true, Global.getString(R.string.birthday_milestone, DateHelper.getBirthdayMilestoneDate(birthday)));
                }
                else {
                    // Any other month value is shown as a year/month label built from the month
                    // count.
                    milestoneVH.setText(false, DateHelper.YMFromMonthsForNav(data.months));
                }

                break;
            case 10:
                HomeListAlbumViewHolder albumVH = (HomeListAlbumViewHolder)holder;
                // Preview mode is set before setData, so the data is bound with the preview state
                // already in place.
                albumVH.setPreviewMode();
                albumVH.setData(false, mViewTypes.get(position - DEFAULT_LIST_SIZE + 1).data, null);
                break;
            case 11:
                HomeListDiaryViewHolder diaryVH = (HomeListDiaryViewHolder)holder;
                diaryVH.setData(mViewTypes.get(position - DEFAULT_LIST_SIZE + 1).data);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty feed there are 3 items. Positions 0 and 1 are fixed rows, and
        // position 2 is both the first non-fixed position and getItemCount() - 1, so it is the
        // footer.
        if(position == 0) {
            return TYPE_BABY_INFO;
        }
        else if(position == 1) {
            return TYPE_BABY_COUNT;
        }
        else if(position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        else {
            return mViewTypes.get(position - DEFAULT_LIST_SIZE + 1).viewType;
        }
    }

    @Override
    public int getItemCount() {
        // Never below 3, because the fixed rows are present even before any feed data exists.
        return mViewTypes.size() + DEFAULT_LIST_SIZE;
    }

    public void setDataLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Only the footer row is rebound; feed rows are untouched.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setBaby(FriendRecommendServerBean.Content data) {
        mData = data;
        // Each setBaby overload rebinds only row 0, since that row is the only one bound from the
        // baby fields.
        notifyItemChanged(0);
    }

    public void setBaby(BabyFriend friend) {
        mFriend = friend;
        notifyItemChanged(0);
    }

    public void setBaby(Baby baby) {
        mBaby = baby;
        notifyItemChanged(0);
    }

    public void setBabyCount(BabyCount count) {
        mBabyCount = count;
        // Row 0 is notified because the info holder also receives mBabyCount.
        notifyItemChanged(0);
    }

    public boolean hasData() {
        // True once at least one feed entry has been appended, since the three fixed rows are
        // always counted.
        return getItemCount() > DEFAULT_LIST_SIZE;
    }

    public void addListData(BabyCircleListServerBean list) {
        // A null or empty batch returns without changing the list or the footer state.
        if(list == null || list.list == null || list.list.size() < 1)
            return;
        // Conversion runs on the computation scheduler. The result is appended on the main thread
        // because binding reads mViewTypes there.
        Single.just(list)
                .map(new Func1<BabyCircleListServerBean, ArrayList<ViewTypeBean>>() {
                    @Override
                    public ArrayList<ViewTypeBean> call(BabyCircleListServerBean baseDataServerBean) {
                        return generateViewTypes(baseDataServerBean.list);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ArrayList<ViewTypeBean>>() {
                    @Override
                    public void onNext(ArrayList<ViewTypeBean> result) {
                        if(mViewTypes == null)
                            mViewTypes = result;
                        else
                            mViewTypes.addAll(result);
                        // Appended entries shift no fixed row except the footer, but the whole
                        // list is refreshed.
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Turns server events into typed rows and mutates each NEvents in place. Example: the layouts
     * collection, text and milestone in a 3-item batch give types 10, 11 and 5.
     */
    private ArrayList<ViewTypeBean> generateViewTypes(List<NEvents> data) {
        ArrayList<ViewTypeBean> viewTypes = new ArrayList<>();
        if(data != null) {
            final int size = data.size();
            for(int i = 0; i < size && i < data.size(); i++) {
                NEvents model = data.get(i);
                if(model.layout == null) {
                    // An event without a layout becomes a data-less type 12 entry, which renders
                    // as an empty view.
                    viewTypes.add(new ViewTypeBean(12));
                    continue;
                }
                // taken_at_gmt is multiplied by 1000 in place, so the same event object must go
                // through here only once, or it is scaled again.
                model.taken_at_gmt = model.taken_at_gmt * 1000;

                if (model.counts != null) {
                    model.likes_count = model.counts.likes;
                    model.comments_count = model.counts.comments;
                    // The text count sums plain and rich texts.
                    model.texts_count = model.counts.texts + model.counts.rich_texts;
                    model.pictures_count = model.counts.pictures;
                    model.videos_count = model.counts.videos;
                    model.audios_count = model.counts.audios;
                    model.red_likes_count = model.counts.likes;
                    model.stars_count = model.counts.stars;
                }
                switch (model.layout) {
                    case "collection":
                        viewTypes.add(new ViewTypeBean(10, model));
                        break;
                    case "text":
                    case "rich_text":
                        // Each moment copies the parent's months, days, baby id, like state and
                        // counts, so the diary row can read them from the moment alone.
                        model.moments = model.layout_detail;
                        if (model.moments != null) {
                            for (NMoment m : model.moments) {
                                m.taken_at_gmt = m.taken_at_gmt * 1000;
                                m.months = model.months;
                                m.days = model.days;
                                m.baby_id = model.baby_id;
                                m.isLike = model.isLike;
                                m.likes_count = model.likes_count;
                                m.comments_count = model.comments_count;
                            }
                        }

                        viewTypes.add(new ViewTypeBean(11, model));

                        break;
                    case "milestone":
                        // A milestone is added only when the batch has more than one event; in a
                        // single-event batch it yields no row.
                        if(size > 1) {
                            viewTypes.add(new ViewTypeBean(5, model));
                            // A month-zero milestone that is the last event of its batch is
                            // followed by a type 7 entry, which is shown as an empty view.
                            if(model.months == 0 && i + 1 >= size) {
                                viewTypes.add(new ViewTypeBean(7));
                            }
                        }
                        break;
                    case "picture":
                    case "video":
                        viewTypes.add(new ViewTypeBean(10, model));

                        break;
                    default:
                        viewTypes.add(new ViewTypeBean(12));
                        break;
                }
            }
        }
        return viewTypes;
    }
}
