/*
 * Feeds a RecyclerView that shows one baby's header card, a counts row, a feed of that baby's
 * events and a loading footer. Rows 0 and 1 are fixed, the last row is always the footer, and
 * every row in between maps to mViewTypes at position - 2. Callers set the baby through one of the
 * setBaby overloads and the counts through setBabyCount. Pages of events arrive through
 * addListData, which turns them into ViewTypeBean entries off the main thread and appends them on
 * it. onCreateViewHolder and onBindViewHolder switch on the same view type numbers that
 * generateViewTypes assigns.
 */
package com.seltanex.soltefen.baby.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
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

public class SimpleBabyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows that exist even with no events: the info row, the count row and the loading footer.
     */
    private static final int DEFAULT_LIST_SIZE = 3;
    /**
     * Starts true, so the footer is bound in its loading state before the first page arrives;
     * setDataLoading changes it.
     */
    private boolean isLoading = true;

    private static final int TYPE_BABY_INFO = 0;
    private static final int TYPE_BABY_COUNT = 1;
    /**
     * Set well apart from the event types generateViewTypes emits (5, 7, 10, 11, 12, 15), so it
     * collides with none of them.
     */
    private static final int TYPE_LOADING = 999;

    /**
     * Only one of mData, mFriend and mBaby is shown on the info row; the holder checks them in
     * that order.
     */
    private Baby mBaby;
    private BabyCount mBabyCount;
    private FriendRecommendServerBean.Content mData;
    private BabyFriend mFriend;

    /**
     * Holds event rows only; entry i here is adapter position i + 2.
     */
    private ArrayList<ViewTypeBean> mViewTypes = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case TYPE_BABY_INFO:
                View v = inflater.inflate(R.layout.simple_baby_list_baby_item, parent, false);
                return new SimpleBabyListBabyVH(v);
            case TYPE_BABY_COUNT:
                v = inflater.inflate(R.layout.simple_baby_list_babycount_item, parent, false);
                return new SimpleBabyListBabyCountVH(v);
            case 5:
                // milestone
                v = inflater.inflate(R.layout.home_list_milestone, parent, false);
                return new HomeMilestoneViewHolder(v);
            case 10:
                // album
                v = inflater.inflate(R.layout.home_list_album, parent, false);
                return new HomeListAlbumViewHolder(v);
            case 11:
                // diary
                v = inflater.inflate(R.layout.home_list_diary, parent, false);
                return new HomeListDiaryViewHolder(v);
            case TYPE_LOADING:
                v = inflater.inflate(R.layout.list_footer_loading, parent, false);
                return new HomeListLoadingViewHolder(v);
            // Types 7, 12 and 15 from generateViewTypes have no layout here, so they get a blank
            // View that keeps positions aligned with mViewTypes.
            default:
                return new BaseRVHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NEvents data = null;
        switch (getItemViewType(position)) {
            case TYPE_BABY_INFO:
                ((SimpleBabyListBabyVH)holder).setData(mData, mFriend, mBaby, mBabyCount);
                break;
            case TYPE_BABY_COUNT:
                ((SimpleBabyListBabyCountVH)holder).setData(mBabyCount);
                break;
            case 5:
                // 显示里程碑
                data = mViewTypes.get(position - 2).data;
                HomeMilestoneViewHolder h = (HomeMilestoneViewHolder) holder;
                // Months 0 is the birthday milestone. Its date comes from the shown baby (mData,
                // mFriend or mBaby), or from the current baby in BabyProvider when none is set.
                if (0 == data.months) {
                    Date birthday = mData != null ? mData.baby.getBirthday() : mFriend != null ? mFriend.friend_birthday
                            : (mBaby != null ? mBaby : BabyProvider.getInstance().getCurrentBaby()).getBirthday();
                    h.setText(true, Global.getString(R.string
                            .birthday_milestone, DateHelper.getBirthdayMilestoneDate(birthday)));
                } else {
                    // Other milestones show a label that DateHelper builds from data.months.
                    h.setText(false, DateHelper.YMFromMonthsForNav(data.months));
                }
                break;
            case 10:
                // 显示图片
                HomeListAlbumViewHolder albumViewHolder = (HomeListAlbumViewHolder)holder;
                albumViewHolder.setPreviewMode();
                // The null third argument passes no extra item to the album holder.
                albumViewHolder.setData(false, mViewTypes.get(position - 2).data, null);
                break;
            case 11:
                // 显示文字
                ((HomeListDiaryViewHolder)holder).setData(mViewTypes.get(position - 2).data);
                break;
            case TYPE_LOADING:
                HomeListLoadingViewHolder loadingViewHolder = (HomeListLoadingViewHolder)holder;
                loadingViewHolder.setLoadingShow(isLoading);
                loadingViewHolder.setNoMoreString(Global.getString(R.string.buddyListTips), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_BABY_INFO;
            case 1:
                return TYPE_BABY_COUNT;
            default:
                // The last position is always the footer. For example, with 4 entries getItemCount
                // is 7: positions 2 to 5 read mViewTypes[0..3] and position 6 is TYPE_LOADING.
                if(position == getItemCount()-1){
                    return TYPE_LOADING;
                }
                return mViewTypes.get(position - 2).viewType;
        }
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are counted even when no events are loaded, so the list never has
        // fewer than three rows.
        return mViewTypes.size() + DEFAULT_LIST_SIZE;
    }

    public void setDataLoading(boolean isLoading){
        this.isLoading = isLoading;
        // Rebinds only the footer, which is the last position at call time.
        notifyItemChanged(getItemCount()-1);
    }

    /**
     * Each overload stores only its own field and rebinds row 0. If more than one is set, the
     * Content, BabyFriend, Baby precedence in the holder decides what shows.
     */
    public void setBaby(FriendRecommendServerBean.Content data){
        mData = data;
        notifyItemChanged(0);
    }

    public void setBaby(BabyFriend data){
        mFriend = data;
        notifyItemChanged(0);
    }

    public void setBaby(Baby data){
        mBaby = data;
        notifyItemChanged(0);
    }

    /**
     * Rebinds row 0, whose holder also prints the family, fan and buddy counts.
     */
    public void setBabyCount(BabyCount data){
        mBabyCount = data;
        notifyItemChanged(0);
    }

    public boolean hasData(){
        // True once any event row has been appended.
        return getItemCount() > DEFAULT_LIST_SIZE;
    }

    public void addListData(final BabyCircleListServerBean data){
        // Null or empty pages are dropped and nothing is notified.
        if( data == null || data.list == null || data.list.size() < 1 ) {
            return;
        }

        // generateViewTypes runs on the computation scheduler, and the result is appended on the
        // main thread, so mViewTypes is only changed there. Later pages land after earlier ones in
        // the order their results arrive.
        Single.just(data).map(new Func1<BabyCircleListServerBean, ArrayList<ViewTypeBean>>() {
            @Override
            public ArrayList<ViewTypeBean> call(BabyCircleListServerBean bean) {
                return generateViewTypes(bean.list);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ArrayList<ViewTypeBean>>() {

                   @Override
                   public void onNext(ArrayList<ViewTypeBean> viewTypeBeens) {
                       if (mViewTypes == null) {
                           mViewTypes = viewTypeBeens;
                       } else {
                           mViewTypes.addAll(viewTypeBeens);
                       }
                       // A full refresh, since the footer's position moves with the new size.
                       notifyDataSetChanged();
                   }
               });
    }

    /**
     * Turns raw events into view type entries: one per event, with two exceptions. A milestone in
     * a page of one event adds none, and a birthday milestone that ends the page adds a second
     * entry of type 7. The events themselves are rewritten in place.
     */
    private ArrayList<ViewTypeBean> generateViewTypes(List<NEvents> list) {
        ArrayList<ViewTypeBean> mViewTypes = new ArrayList<>();
        if(list != null) {
            int size = list.size();
            for (int i = 0; i < size && i < list.size(); i++) {
                final NEvents event = list.get(i);
                if (event.getEventType() == null) {
                    // unknown item
                    mViewTypes.add(new ViewTypeBean(12));
                } else {
                    // Scaled by 1000 in place, so an event must pass through here only once.
                    event.taken_at_gmt *= 1000L;

                    // Copies the nested counts into the flat fields the holders read. texts_count
                    // adds rich texts to plain texts, e.g. 2 + 1 gives 3.
                    if (event.counts != null) {
                        event.likes_count = event.counts.likes;
                        event.comments_count = event.counts.comments;
                        event.texts_count = event.counts.texts + event.counts.rich_texts;
                        event.pictures_count = event.counts.pictures;
                        event.videos_count = event.counts.videos;
                        event.audios_count = event.counts.audios;
                        event.red_likes_count = event.counts.likes;
                        event.stars_count = event.counts.stars;
                    }
                    switch (event.getEventType()) {
                        case MILESTONE:
                            // A milestone is listed only when the page holds more than one event;
                            // a page holding just a milestone adds no rows.
                            if (size > 1) {
                                mViewTypes.add(new ViewTypeBean(5, event));
                                // birthday milestone as the last item
                                if (event.months == 0 && i + 1 >= size) {
                                    mViewTypes.add(new ViewTypeBean(7));
                                }
                            }
                            break;
                        case GROWTH_EVENT:
                            mViewTypes.add(new ViewTypeBean(15, event));
                            break;
                        case RICH_TEXT:
                        case TEXT:
                            // Text events expose layout_detail as moments. Each moment has its
                            // time scaled by 1000 and takes the event's age, baby id, like state
                            // and counts.
                            event.moments = event.layout_detail;
                            if (event.moments != null) {
                                for (NMoment mt : event.moments) {
                                    mt.taken_at_gmt *= 1000;
                                    mt.months = event.months;
                                    mt.days = event.days;
                                    mt.baby_id = event.baby_id;
                                    mt.isLike = event.isLike;
                                    mt.likes_count = event.likes_count;
                                    mt.comments_count = event.comments_count;
                                }
                            }
                            mViewTypes.add(new ViewTypeBean(11, event));
                            break;
                        case PICTURE:
                        case VIDEO:
                        case COLLECTION:
                            // Pictures, videos and collections all share the album row.
                            mViewTypes.add(new ViewTypeBean(10, event));
                            break;
                        default:
                            mViewTypes.add(new ViewTypeBean(12));
                            break;
                    }
                }
            }
        }
        return mViewTypes;
    }
}
