/*
 * Builds and maintains the row list for a home timeline RecyclerView. setData copies all events
 * from NEventsFactory, and generateViewTypes turns them into ordered ViewTypeBean rows: optional
 * banner, baby header, hint and tips rows for non-buddy babies, one row per event, a loading
 * footer and cached ads. DiffUtil then dispatches the change. onBindViewHolder feeds each holder
 * adapter state (mBaby, mShopBanner, mUploadPhotosGuide, mTipsBean) or the row's own event.
 * Targeted methods edit or scan mViewTypes and send matching notifications; setPresenter must come
 * before setData, setLoadingState or album binds, which call the presenter without a null check.
 */
package com.seltanex.soltefen.views.home.list.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.seltanex.soltefen.events.NoticeParentUploadEvent;
import com.seltanex.soltefen.views.home.list.beans.ViewTypeBean;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListCountStickEvent;
import com.seltanex.soltefen.views.home.list.contracts.HomeListContract;
import com.seltanex.soltefen.views.home.list.viewHolders.BabyInfoViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListADViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListAlbumViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListBannerViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListBirthGuideViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListDiaryViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListNotificationHintHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListObmetixViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListTipsVH;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeMilestoneViewHolder;
import com.seltanex.soltefen.views.home.list.viewHolders.UploadNewPhotosGuideViewHolder;
import com.seltanex.soltefen.widgets.NoticeParentUploadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeListRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds double as RecyclerView view types, so a new value must be handled in both
     * onCreateViewHolder and onBindViewHolder, and in DiffCallback if rows of that kind should
     * match across rebuilds.
     */
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_BABY_INFO = 2;
    public static final int VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS = 3;
    public static final int VIEW_TYPE_LOADING = 4;
    public static final int VIEW_TYPE_MILESTONE = 5;
    public static final int VIEW_TYPE_BIRTH_AFTER_TIPS = 6;
    public static final int VIEW_TYPE_BIRTH_BEFORE_TIPS = 7;//出生当天或之前
    public static final int VIEW_TYPE_OBMETIX =8;
    public static final int VIEW_TYPE_ALBUM = 10;
    public static final int VIEW_TYPE_DIARY = 11;
    public static final int VIEW_TYPE_NULL = 12;
    public static final int VIEW_TYPE_AD = 13;
    static final int VIEW_TYPE_NOTIFICATION_HINT = 14;
    public static final int VIEW_TYPE_GROWTH_EVENT = 15;
    private static final int VIEW_TYPE_TIPS = 16;


    /**
     * Raw events from the last setData, in factory order; stays null until the first setData, so
     * getData may return null before then.
     */
    private List<NEvents> mData;
    /**
     * Album-type events in row order, each stamped with indexInTimeline equal to its index here;
     * handed to every album holder at bind time and replaced, not cleared, on each rebuild.
     */
    private List<NEvents> data4AlbumScroll = new ArrayList<>();
    /**
     * One entry per adapter position; getItemCount and getItemViewType read it directly, so every
     * edit must be paired with a matching notify call.
     */
    private ArrayList<ViewTypeBean> mViewTypes = new ArrayList<>();
    /**
     * A single tips row instance reused by every rebuild, so the same object sits in old and new
     * lists.
     */
    private ViewTypeBean mTipsVTB = new ViewTypeBean(VIEW_TYPE_TIPS);
    private Baby mBaby;
    private BabyCount mBabyCount;
    /**
     * Starts true so the footer shows its spinner until setLoadingState(false) is called.
     */
    private boolean mIsLoading = true;
    /**
     * Set only by setLoadingState; while true the footer shows empty end-of-list text.
     */
    private boolean showNullContent = false;

    private ShopBanner mShopBanner;

    public void setPresenter(HomeListContract.Presenter presenter){
        mPresenter = presenter;
    }
    private HomeListContract.Presenter mPresenter;

    RecyclerView mRecyclerView;

    public List<NEvents> getData(){
        return mData;
    }

    public List<ViewTypeBean> getViewTypes(){
        return mViewTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case VIEW_TYPE_BANNER:
                view = inflater.inflate(R.layout.home_list_banner, parent, false);
                holder = new HomeListBannerViewHolder(view, this);
                break;
            case VIEW_TYPE_BABY_INFO:
                view = inflater.inflate(R.layout.moment_header, parent, false);
                holder = new BabyInfoViewHolder(view);
                break;
            case VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS:
                view = inflater.inflate(R.layout.moment_new_upload, parent, false);
                holder = new UploadNewPhotosGuideViewHolder(view, this);
                break;
            case VIEW_TYPE_MILESTONE:
                view = inflater.inflate(R.layout.home_list_milestone, parent, false);
                holder = new HomeMilestoneViewHolder(view);
                break;
            case VIEW_TYPE_BIRTH_AFTER_TIPS:
                view = inflater.inflate(R.layout.home_list_birth_after_guide, parent, false);
                holder = new HomeListBirthGuideViewHolder(view);
                break;
            case VIEW_TYPE_BIRTH_BEFORE_TIPS:
                view = inflater.inflate(R.layout.home_list_birth_before_guide, parent, false);
                holder = new HomeListBirthGuideViewHolder(view);
                break;
            case VIEW_TYPE_OBMETIX:
                view = inflater.inflate(R.layout.home_list_obmetix, parent, false);
                holder = new HomeListObmetixViewHolder(view);
                break;
            case VIEW_TYPE_AD:
                view = inflater.inflate(R.layout.home_list_ad, parent, false);
                holder = new HomeListADViewHolder(view);
                break;
            case VIEW_TYPE_ALBUM:
                view = inflater.inflate(R.layout.home_list_album, parent, false);
                holder = new HomeListAlbumViewHolder(view);
                break;
            case VIEW_TYPE_DIARY:
                view = inflater.inflate(R.layout.home_list_diary, parent, false);
                holder = new HomeListDiaryViewHolder(view);
                break;
            case VIEW_TYPE_NULL:
                // A bare View with no inflated layout, used for inactive events and unrecognised
                // layouts so they still occupy a position.
                view = new View(parent.getContext());
                holder = new BaseRVHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = inflater.inflate(R.layout.list_footer_loading, parent, false);
                holder = new HomeListLoadingViewHolder(view);
                break;
            case VIEW_TYPE_NOTIFICATION_HINT:
                view = inflater.inflate(R.layout.home_list_notification_hint, parent, false);
                holder = new HomeListNotificationHintHolder(view);
                break;
            case VIEW_TYPE_TIPS:
                view = inflater.inflate(R.layout.bravavan_home_item_tips, parent, false);
                holder = new HomeListTipsVH(view);
                break;
            // Types without a case here, such as VIEW_TYPE_GROWTH_EVENT, get a generic holder that
            // onBindViewHolder leaves unbound.
            default:
                view = inflater.inflate(R.layout.big_circle_feed_bottom_view, parent, false);
                holder = new BaseRVHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below depends on onCreateViewHolder having built the holder for the same
        // viewType that this bean holds at this position.
        ViewTypeBean viewTypeBean = getItemViewTypeBean(position);
        switch (viewTypeBean.viewType){
            case VIEW_TYPE_BANNER:
                ((HomeListBannerViewHolder)holder).setBanner(mShopBanner);
                break;
            case VIEW_TYPE_BABY_INFO:
                ((BabyInfoViewHolder)holder).setData(mBaby, mBabyCount);
                break;
            case VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS:
                ((UploadNewPhotosGuideViewHolder)holder).setNoticeParentUploadData(mNoticeParentUploadData);
                ((UploadNewPhotosGuideViewHolder)holder).setUnuploadedPhotosShow((mBaby==null?-1:mBaby.getId()), mUploadPhotosGuide, viewTypeBean.tag);
                break;
            case VIEW_TYPE_MILESTONE:
                NEvents milestoneData = viewTypeBean.data;
                int months = milestoneData.months;
                HomeMilestoneViewHolder milestoneHolder = (HomeMilestoneViewHolder)holder;
                Baby baby = BabyProvider.getInstance().getCurrentBaby();
                // Month 0 with a known current baby shows birthday milestone text built from the
                // birthday; any other month, for example 14, is formatted by
                // DateHelper.YMFromMonthsForNav. The baby comes from BabyProvider here, not mBaby.
                if(months == 0 && baby != null) {
                    milestoneHolder.setText(true, Global.getString(R.string.birthday_milestone, DateHelper.getBirthdayMilestoneDate(baby.getBirthday())));
                } else {
                    milestoneHolder.setText(false, DateHelper.YMFromMonthsForNav(months));
                }

                break;
            case VIEW_TYPE_LOADING:
                HomeListLoadingViewHolder loadingHolder = ((HomeListLoadingViewHolder)holder);
                loadingHolder.setLoadingShow(mIsLoading);
                // Footer text: empty while the null-content view is up, a buddy hint for buddy
                // babies, otherwise the no-more text with the timeline icon.
                if(showNullContent)
                    loadingHolder.setNoMoreString("", 0);
                else{
                    if (mBaby!=null&&mBaby.isBuddy())
                        loadingHolder.setNoMoreString(Global.getString(R.string.buddyListTips), 0);
                    else
                        loadingHolder.setNoMoreString(Global.getString(R.string.noMore), R.drawable.icon_home_tab_timeline_normal);
                }
                break;
            case VIEW_TYPE_BIRTH_AFTER_TIPS:
                ((HomeListBirthGuideViewHolder)holder).setText(mBaby!=null? Global.getString(R.string.uploadPhotoBirthTo3M, mBaby.getDisplayName()):null);
                break;
            case VIEW_TYPE_BIRTH_BEFORE_TIPS:
                ((HomeListBirthGuideViewHolder)holder).setText(mBaby!=null? Global.getString(R.string.uploadPhotoBefBirth, mBaby.getDisplayName()):null);
                break;
            case VIEW_TYPE_AD:
                ((HomeListADViewHolder)holder).setData(viewTypeBean.ads);
                break;
            case VIEW_TYPE_ALBUM:
                ((HomeListAlbumViewHolder)holder).setData(mPresenter.isViewResume(), viewTypeBean.data, data4AlbumScroll);
                break;
            case VIEW_TYPE_DIARY:
                ((HomeListDiaryViewHolder)holder).setData(viewTypeBean.data);
                break;
            case VIEW_TYPE_OBMETIX:
                ((HomeListObmetixViewHolder)holder).setData(viewTypeBean.data);
                break;
            case VIEW_TYPE_NOTIFICATION_HINT:
                ((HomeListNotificationHintHolder)holder).show();
                break;
            case VIEW_TYPE_TIPS:
                ((HomeListTipsVH)holder).setData(mBaby, mTipsBean);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeBean(position).viewType;
    }

    public ViewTypeBean getItemViewTypeBean(int position) {
        // Negative positions yield null instead of an exception.
        if (position < 0) return null;
        return mViewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return mViewTypes.size();
    }

    /**
     * Rebuilds rows from a fresh event snapshot, diffs them against the current rows, swaps both
     * lists in place, then dispatches the diff.
     */
    public void setData(){
        if(mData == null){
            mData = new ArrayList<>();
        }
        long babyId;
        Baby baby = mBaby;
        if (baby != null) {
            babyId = baby.id;
        }else{
            babyId = BabyProvider.getInstance().getCurrentBabyId();
        }

        List<NEvents> src;
        try{
            // Copying keeps later changes to the factory's list out of mData; any exception gives
            // an empty timeline instead of failing the refresh.
            src = new ArrayList<>(NEventsFactory.getInstance().getAllEvents());
        }catch (Exception ex){
            src = new ArrayList<>();
        }

        ArrayList<ViewTypeBean> src_vts = generateViewTypes(src);
        // The diff must be computed before mViewTypes is overwritten, because DiffCallback holds
        // the old list by reference; with detectMoves false, a reordered row shows up as a removal
        // plus an insertion.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mViewTypes, src_vts), false);

        mData.clear();
        mData.addAll(src);
        mViewTypes.clear();
        mViewTypes.addAll(src_vts);

        // Once any album event exists the unuploaded-photos guide is dropped, so it persists only
        // while the timeline has no albums.
        if(mUploadPhotosGuide != null){
            for (NEvents events : src){
                if(events.isAlbum()){
                    mUploadPhotosGuide  = null;

                    break;
                }
            }
        }

        // Count sent to sticky subscribers, where a lone milestone counts as 0: [milestone] gives
        // 0, [milestone, album] gives 2. The old sticky event is removed before the new one is
        // posted.
        int moments = mData!=null?mData.size():0;
        if(moments == 1&&mData.get(0).isMilestone()) moments = 0;
        EventBus.getDefault().removeStickyEvent(HomeListCountStickEvent.class);
        EventBus.getDefault().postSticky(new HomeListCountStickEvent(moments));
        // Dispatched after the lists are swapped, so binds triggered by the updates read the new
        // rows.
        diffResult.dispatchUpdatesTo(this);

        // Hides the null-content view once there is content beyond zero events or a lone
        // milestone; this method only ever passes false, and showing it is left to
        // setLoadingState.
        if(mData==null||(mData.size()!=0&&!(mData.size()==1&&mData.get(0).isMilestone())))
            mPresenter.showNullContent(false);
    }

    /**
     * Refreshes the first album, growth-event or diary row whose event id equals nMoment.event_id
     * ignoring case, then stops. Album and growth-event rows also get forceUpdateData set on their
     * event so the holder reloads rather than reusing what it shows.
     */
    public void updateMoment(NMoment nMoment){
        if(mViewTypes.size() == 0 || nMoment == null || TextUtils.isEmpty(nMoment.event_id)) return;
        for(int i=0; i<mViewTypes.size(); i++){
            ViewTypeBean vtb = mViewTypes.get(i);
            switch (vtb.viewType){
                case VIEW_TYPE_ALBUM:
                case VIEW_TYPE_GROWTH_EVENT:
                case VIEW_TYPE_DIARY:
                    if(vtb.data != null && nMoment.event_id.equalsIgnoreCase(vtb.data.id)){
                        switch (vtb.viewType){
                            case VIEW_TYPE_ALBUM:
                            case VIEW_TYPE_GROWTH_EVENT:
                                if(vtb.data != null){
                                    vtb.data.forceUpdateData = true;
                                    notifyItemChanged(i);
                                }
                                break;
                            default:
                                notifyItemChanged(i);
                                break;
                        }
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Besides building rows it has two side effects: it replaces data4AlbumScroll, stamping
     * indexInTimeline on album events, and through insertAD it re-stores the cached ads. Row
     * order: banner if set, baby info, then for non-buddy babies hint, upload tips and tips, then
     * events, the loading footer and finally an ad row.
     */
    private ArrayList<ViewTypeBean> generateViewTypes(List<NEvents> all){
        List<NEvents> newData4AlbumScroll = new ArrayList<>();
        ArrayList<ViewTypeBean> this_vts = new ArrayList<>();

        if (mShopBanner != null) {
            this_vts.add(new ViewTypeBean(VIEW_TYPE_BANNER));
        }
        this_vts.add(new ViewTypeBean(VIEW_TYPE_BABY_INFO));

        if(mBaby != null&&!mBaby.isBuddy()) {
            this_vts.add(new ViewTypeBean(VIEW_TYPE_NOTIFICATION_HINT));
            // Upload tips are tagged "X" when there are no events, or exactly one that is a
            // milestone or diary.
            if(all==null||all.size()==0||(all.size()==1&&(all.get(0).isMilestone()||all.get(0).isDiary())))
                this_vts.add(new ViewTypeBean(VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS, "X"));//增加一个参数，用于区分有没有数据的情况
            else
                this_vts.add(new ViewTypeBean(VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS));

            this_vts.add(mTipsVTB);
        }
        if (all != null) {
            int size = all.size();
            for (int i = 0; i < size && i < all.size(); i++) {
                NEvents data = all.get(i);

                // Events with no layout or marked inactive still take a position, as a NULL row.
                if (data.layout == null||!data.active) {
						this_vts.add(new ViewTypeBean(VIEW_TYPE_NULL));
				 }else{
                     // Maps the layout string to a small code; unknown layouts keep -1 and fall to
                     // the NULL row below.
                     int type = -1;
                     switch (data.layout){
                         case "milestone":
                             type = 0;
                             break;
                         case "rich_text":
                             type = 1;
                             break;
                         case "text":
                             type = 2;
                             break;
                         case "video":
                             type = 3;
                             break;
                         case "picture":
                             type = 4;
                             break;
                         case "collection":
                             type = 5;
                             break;
                     }
                     switch (type){
                         case 0:
                             //里程碑
                             if(size > 1) {
                                 this_vts.add(new ViewTypeBean(VIEW_TYPE_MILESTONE, data));

                                 Baby currentBaby = mBaby;
                                 // Birth-before tips follow a month-0 milestone only when it is
                                 // the last event and the baby is missing or has hidden_before of
                                 // 0 or less; for example [album, milestone(0)] with no mBaby adds
                                 // the tips right after the milestone.
                                 if((currentBaby == null || currentBaby.hidden_before <= 0) && data.months == 0 && i + 1 >= size) {
                                     this_vts.add(new ViewTypeBean(VIEW_TYPE_BIRTH_BEFORE_TIPS));
                                 }
                             }
                             break;
                         case 1:
                         case 2:
                             //diary
                             this_vts.add(new ViewTypeBean(VIEW_TYPE_DIARY, data));
                             break;
                         case 3:
                         case 4:
                         case 5:
                             //图片
                             ViewTypeBean last = this_vts.get(this_vts.size()-1);
                             // Two consecutive albums on the same months and days: if the new id
                             // is a UUID and the previous is not, the previous row and scroll
                             // entry are replaced; if the previous id is a UUID (the new one's
                             // either way), the new event gets no row; if neither is a UUID, both
                             // rows stay.
                             if (last.viewType == VIEW_TYPE_ALBUM && last.data != null && last.data.months == data.months && last.data.days == data.days) {
                                 if(StringHelper.isUUID(data.id) && !StringHelper.isUUID(last.data.id)){
                                     this_vts.remove(this_vts.size()-1);
                                     newData4AlbumScroll.remove(newData4AlbumScroll.size()-1);
                                 }else if(StringHelper.isUUID(data.id) || StringHelper.isUUID(last.data.id)) {
                                     continue;
                                 }
                             }
                             //start 缓存需要滚动的data
                             this_vts.add(new ViewTypeBean(VIEW_TYPE_ALBUM, data));
                             // The index is the event's slot in the scroll list; for example the
                             // third album kept gets 2, and a replacing album reuses the slot of
                             // the one it removed because that entry was dropped first.
                             data.indexInTimeline = newData4AlbumScroll.size();
                             newData4AlbumScroll.add(data);
                             //end
                             break;
                         default:
                             this_vts.add(new ViewTypeBean(VIEW_TYPE_NULL));
                             break;
                     }
				 }
            }
        }
        // The footer ends every generated list; insertAD stops scanning when it reaches it.
        this_vts.add(new ViewTypeBean(VIEW_TYPE_LOADING));

        // Re-applies the cached ads to the fresh list; no notifications are sent because that list
        // is not mViewTypes yet.
        if(adBeans != null && adBeans.size() > 0){
            insertAD(this_vts, adBeans);
        }
        data4AlbumScroll = newData4AlbumScroll;

        return this_vts;
    }

    /**
     * Refreshes only the header row and re-runs the unuploaded-photos check, which rebinds all
     * rows. It also posts a NoticeParentUploadEvent when that baby's notice view is showing. Rows
     * that depend on the buddy flag change only on the next setData.
     */
    public void setBaby(Baby baby){
        mBaby = baby;
        refreshBabyInfoItem();
        checkUnuploadedPhotosGuide(mBaby);
        if(mBaby != null && NoticeParentUploadView.isShowing(mBaby.id)){
            EventBus.getDefault().post(new NoticeParentUploadEvent(mBaby.id));
        }
    }

    public Baby getBaby(){
        return mBaby;
    }

    /**
     * Only stored; the header shows it at its next bind, for example after setBaby refreshes that
     * row.
     */
    public void setBabyRelativeInfo(BabyCount babyCount){
        mBabyCount = babyCount;
    }

    /**
     * Refreshes the first baby-info row; any throwable from the notify call is swallowed.
     */
    private void refreshBabyInfoItem(){
        try {
            for (int i = 0; i < mViewTypes.size(); i++) {
                if (mViewTypes.get(i).viewType == VIEW_TYPE_BABY_INFO) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }catch (Throwable throwable){}
    }

    /**
     * Rebinds the last loading footer so its spinner matches the state, then tells the presenter
     * whether to show the null-content view.
     */
    public void setLoadingState(boolean state){
        mIsLoading = state;
        for(int i=mViewTypes.size() - 1; i>=0; i--){
            ViewTypeBean vtb = mViewTypes.get(i);
            if(vtb.viewType == VIEW_TYPE_LOADING){
                notifyItemChanged(i);
                break;
            }
        }

        showNullContent = false;
        if(!mIsLoading) {
            // Users whose id leaves a remainder other than 1 when divided by 3 are judged on
            // events (none, or a lone milestone); the rest are judged on the row count and the
            // kind of the row at index 1.
            if(UserProvider.getUserId()%3!=1) {
                //emptyView
                if (mData != null && (mData.size() == 0 || (mData.size() == 1 && mData.get(0).isMilestone()))) {
                    showNullContent = true;
                }
            }else{
                //header
                if(getItemCount() == 0){
                    showNullContent = true;
                }else if(getItemCount() == 1){
                    if(mViewTypes.get(1).viewType == VIEW_TYPE_BABY_INFO)
                        showNullContent = true;
                }else if(getItemCount() == 2){
                    if(mViewTypes.get(1).viewType == VIEW_TYPE_MILESTONE
                            || mViewTypes.get(1).viewType == VIEW_TYPE_BABY_INFO
                            || mViewTypes.get(1).viewType == VIEW_TYPE_LOADING)
                        showNullContent = true;
                }
            }
        }

        mPresenter.showNullContent(showNullContent);
    }

    /**
     * Adds, refreshes or removes the banner row at position 0 without a rebuild, copying the list
     * before editing it. Requires at least one row, which every setData provides. The stored
     * banner also makes later rebuilds include the row.
     */
    public void showShopBanner(ShopBanner shopBanner){
        mShopBanner = shopBanner;

        if(mShopBanner != null){
            if(mViewTypes.get(0).viewType == VIEW_TYPE_BANNER) {
                notifyItemChanged(0);
            }else {
                ArrayList<ViewTypeBean> newVts = new ArrayList<>(mViewTypes);
                newVts.add(0, new ViewTypeBean(VIEW_TYPE_BANNER));
                mViewTypes = newVts;
                notifyItemInserted(0);
            }
        }else{
            if(mViewTypes.get(0).viewType == VIEW_TYPE_BANNER) {
                ArrayList<ViewTypeBean> newVts = new ArrayList<>(mViewTypes);
                newVts.remove(0);
                mViewTypes = newVts;
                notifyItemRemoved(0);
            }
        }
    }


    public void refreshNotificationHint(){
        if(mViewTypes == null || mViewTypes.size() < 1) return;
        for(int i=0; i<mViewTypes.size(); i++){
            // Only the first five rows are scanned, since generateViewTypes puts the hint at index
            // 1 or 2.
            if(i >= 5) break;

            ViewTypeBean vtb = mViewTypes.get(i);
            if(vtb.viewType == VIEW_TYPE_NOTIFICATION_HINT){
                notifyItemChanged(i);
                break;
            }
        }
    }

    public RecommendUploadEvent mUploadPhotosGuide;

    /**
     * Missing or buddy babies clear the guide at once; otherwise the presenter answers
     * asynchronously through the callback, and every outcome rebinds all rows. Without a presenter
     * the current guide is left as is.
     */
    public void checkUnuploadedPhotosGuide(Baby baby){
        if((baby == null) || baby.isBuddy()) {
            mUploadPhotosGuide = null;
            notifyDataSetChanged();
            return;
        }
        if (mPresenter == null) return;
        mPresenter.checkBabyHasUnuploadedPhotos(baby.getId(), new DataCallback<RecommendUploadEvent>() {
            @Override
            public void dataLoadSuccess(RecommendUploadEvent data, Object... args) {
                mUploadPhotosGuide = data;
                notifyDataSetChanged();
            }

            @Override
            public void dataLoadFail(Object... args) {
                mUploadPhotosGuide = null;
                notifyDataSetChanged();
            }
        });
    }

    public void removeUploadedPhotosGuideBean(){
        // Does nothing when no guide is shown; otherwise marks it ignored through
        // RecommendUploadHelper and rebinds all rows.
        if(mUploadPhotosGuide == null) return;

        RecommendUploadHelper.ignore();
        mUploadPhotosGuide = null;
        if(mViewTypes != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Last ad list passed to insertAD, re-inserted by every rebuild; null means no ad row.
     */
    private List<ADBean> adBeans;

    /**
     * Looks for an ad row within the first ten rows, removes the given ad from its list and drops
     * the row once that list is empty. When the row's list is the same object as adBeans, the
     * removal also shrinks what later rebuilds re-insert.
     */
    public void removeAD(ADBean adBean){
        if(adBean == null || mViewTypes == null) return;

        int adViewPos = -1;
        for(int i=0; i<mViewTypes.size(); i++){
            if(i >= 10) break;

            ViewTypeBean vtb = mViewTypes.get(i);
            if(vtb.viewType == VIEW_TYPE_AD){
                adViewPos = i;

                break;
            }
        }

        if(adViewPos >= 0 && adViewPos < mViewTypes.size()) {
            mViewTypes.get(adViewPos).ads.remove(adBean);

            if(mViewTypes.get(adViewPos).ads.size() == 0){
                mViewTypes.remove(adViewPos);
                notifyItemRemoved(adViewPos);
            }else{
                notifyItemChanged(adViewPos);
            }
        }
    }

    public void insertAD(List<ADBean> data){
        // Works on the live rows, so insertions, removals and changes are notified to RecyclerView
        // directly.
        insertAD(mViewTypes, data);
    }

    /**
     * Also caches the ads, so later rebuilds re-insert them. A null list removes the first ad row.
     * Otherwise the ad row goes right after the first album, diary or obmetix row. The scan
     * stops at the loading footer and looks at the first ten rows only. Adapter notifications are
     * sent only when editing the live mViewTypes; on a fresh list, the diff in setData carries the
     * change.
     */
    public void insertAD(List<ViewTypeBean> newList, List<ADBean> data){
        if(newList == null) return;

        adBeans = data;

        for(int i=0; i<newList.size(); i++){
            if(i >= 10) break;

            ViewTypeBean vtb = newList.get(i);

            if(data == null){
                if(vtb.viewType == VIEW_TYPE_AD){
                    newList.remove(i);
                    if(newList == mViewTypes)
                        notifyItemRemoved(i);

                    break;
                }
            }else {
                // 广告插在第一条相册、日记或时间胶囊之后
                if (vtb.viewType == VIEW_TYPE_BABY_INFO) {
                    if (newList.size() < i+1) return;
                } else if (vtb.viewType == VIEW_TYPE_LOADING) return;
                else if (vtb.viewType == VIEW_TYPE_ALBUM || vtb.viewType == VIEW_TYPE_DIARY || vtb.viewType == VIEW_TYPE_OBMETIX) {
                    // Reuses an ad row already right after the anchor by swapping its list,
                    // otherwise inserts a new one; the anchor has a successor because the footer
                    // ends each generated list.
                    if (newList.get(i+1).viewType != VIEW_TYPE_AD) {
                        ViewTypeBean vtb_ad = new ViewTypeBean(data);
                        newList.add(i+1, vtb_ad);
                        if(newList == mViewTypes)
                            notifyItemInserted(i+1);
                        break;
                    } else {
                        newList.get(i+1).ads = data;
                        if(newList == mViewTypes)
                            notifyItemChanged(i+1);

                        break;
                    }
                }
            }
        }
    }

    private NoticeParentUploadView.NoticeParentInfo mNoticeParentUploadData;
    /**
     * Stores the notice data and rebinds the upload-tips row, searched within the first five rows
     * where generateViewTypes places it.
     */
    public void showNoticeParentUpload(NoticeParentUploadView.NoticeParentInfo noticeParentUploadInfo){
        mNoticeParentUploadData = noticeParentUploadInfo;

        for(int i=0; i<mViewTypes.size(); i++){
            if(i >= 5) break;

            ViewTypeBean vtb = mViewTypes.get(i);
            if(vtb.viewType == VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS){
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Compares two row lists held by reference; neither may change while calculateDiff runs.
     */
    public static class DiffCallback extends DiffUtil.Callback{

        List<ViewTypeBean> oldData, newData;

        public DiffCallback(List<ViewTypeBean> oldItems, List<ViewTypeBean> newItems){
            oldData = oldItems;
            newData = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldData==null?0:oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData==null?0:newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows of different kinds never match; after that, event rows match by event id, ad
            // rows by the same list object, milestones by month, and single-instance rows always
            // match.
            if(newData.get(newItemPosition).viewType != oldData.get(oldItemPosition).viewType)
                return false;

            ViewTypeBean oldVtb =  oldData.get(oldItemPosition);
            ViewTypeBean newVtb =  newData.get(newItemPosition);

            switch (oldData.get(oldItemPosition).viewType){
                case VIEW_TYPE_ALBUM:
                case VIEW_TYPE_GROWTH_EVENT:
                case VIEW_TYPE_DIARY:
                    if(oldVtb.data != null && newVtb.data != null){
                        return StringHelper.equal(newVtb.data.id, oldVtb.data.id);
                    }else{
                        return false;
                    }
                case VIEW_TYPE_AD:
                    return oldVtb.ads == newVtb.ads;
                case VIEW_TYPE_MILESTONE:
                    return oldVtb.data != null && newVtb.data != null && oldVtb.data.months == newVtb.data.months;
                case VIEW_TYPE_BABY_INFO:
                case VIEW_TYPE_BANNER:
                // 3 is VIEW_TYPE_UPLOAD_NEW_PHOTO_TIPS.
                case 3:
                case VIEW_TYPE_BIRTH_BEFORE_TIPS:
                case VIEW_TYPE_BIRTH_AFTER_TIPS:
                case VIEW_TYPE_NULL:
                case VIEW_TYPE_NOTIFICATION_HINT:
                    return true;

            }
            // Loading, obmetix and tips rows reach here. Every setData therefore reports them
            // as removed and re-inserted.
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            int type = oldData.get(oldItemPosition).viewType;
            switch (type){
                case VIEW_TYPE_BANNER:
                case VIEW_TYPE_BABY_INFO:
                case VIEW_TYPE_AD:
                    return type == newData.get(newItemPosition).viewType;
            }

            return false;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }

    private BravaVanHomeTipsBean mTipsBean;
    /**
     * Stores the tips shown by the tips row and rebinds all rows.
     */
    public void setBravavanTips(BravaVanHomeTipsBean tipsBean) {
        this.mTipsBean = tipsBean;
        notifyDataSetChanged();
    }
}
