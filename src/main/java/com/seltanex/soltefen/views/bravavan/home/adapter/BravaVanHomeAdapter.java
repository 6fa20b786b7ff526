/*
 * Keeps the row list for a member's timeline screen in a RecyclerView and turns incoming data into
 * rows. Every setter takes the tag the data was loaded for and drops it when that tag differs from
 * contentTag, which resetContentTag sets after clearing the old member's rows. Single rows such as
 * tips, AD and the multifunction bar are patched in place near the top of listData. Event, letter
 * and feed batches are stored in fields and then rebuildDataSource runs. It builds a whole new
 * list on a computation thread and swaps it in on the main thread, then posts RebuildNavBarData.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemDiaryEnter;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAD;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithFooter;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithHeader;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithHint;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithLetter;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithMilestone;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithMultiBar;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithTips;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.views.timecaps.ObmetixFeedHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rows are TimelineItemBaseModel objects whose getContentType() is used directly as the
 * RecyclerView view type, so the numeric cases in onCreateViewHolder and onBindViewHolder must
 * match those model types.
 */
public class BravaVanHomeAdapter extends RecyclerView.Adapter<BravaVanHomeItemBaseVH> {
    /**
     * Replaced as a whole by each finished rebuild, and edited in place by the single-row setters;
     * index 0 is the header row once clearData or a rebuild has run.
     */
    private List<TimelineItemBaseModel> listData = new ArrayList<>();
    /**
     * True until the first rebuild lands, so that first swap uses notifyDataSetChanged instead of
     * range notifications.
     */
    private boolean isFirstLoader = true;
    /**
     * The header, hint and footer models are single instances reused by every rebuild, so state
     * set on them survives a member change.
     */
    private TimelineItemWithHeader mHeader = new TimelineItemWithHeader(null);
    private TimelineItemWithFooter mFooter = new TimelineItemWithFooter();
    private TimelineItemWithHint mHint = new TimelineItemWithHint(null);
    /**
     * Kept across rebuilds so an AD that arrives while a rebuild is running can still be put into
     * the new list.
     */
    private TimelineItemWithAD mAD;
    /**
     * The only header view holder; onCreateViewHolder creates it once and hands the same one back
     * for every later header request.
     */
    private BravaVanHomeItemHeaderVH mHeaderVH;
    /**
     * Id of the member whose data the adapter shows; data tagged with any other value is ignored.
     */
    private String contentTag;
    private boolean isInnerMode = false;
    private BravaVanHomeTipsBean tipsData;
    /**
     * Source lists that each rebuild turns into timeline rows; clearData sets them to null when
     * the member changes.
     */
    private List<NEvents> event;
    private List<ObmeTix> obmeTix;
    private List<TimelineItemWithEventBase> feedData;
    private BravaVanMultifunctionBarModel multiBarData;
    /**
     * Non-null while a rebuild is in flight, and isRebuding reads it.
     */
    private Subscription rebuildSB;
    private RecyclerView mRV;

    /**
     * An empty member id is normalized to "", so the first resetContentTag call never sees null
     * and always clears and rebuilds, because contentTag still starts as null.
     */
    public BravaVanHomeAdapter(boolean isInnerMode, RecyclerView rv){
        mRV = rv;
        this.isInnerMode = isInnerMode;
        String memberId = MemberProvider.getInstance().getDefaultSelectedMemberId();
        if(TextUtils.isEmpty(memberId))
            memberId = "";
        resetContentTag(memberId);
    }

    /**
     * Leaves only the header row and a null tag. The caller sets the new tag. The rows after the
     * header are notified as removed, so RecyclerView's count matches the list until the rebuild.
     */
    public void clearData(){
        contentTag = null;
        event = null;
        mAD = null;
        multiBarData = null;
        obmeTix = null;
        feedData = null;
        tipsData = null;
        int oldCount = listData.size();
        listData.clear();
        listData.add(mHeader);
        if (oldCount > 1)
            notifyItemRangeRemoved(1, oldCount - 1);
    }

    /**
     * Returns false when both tags are null or "", or when they are equal. It returns true when
     * they differ, including a null tag checked against a non-empty contentTag. Example: ""
     * against "12" gives true, and null against "" gives false.
     */
    private boolean isNotThisContentData(String actContentTag){
        if(TextUtils.isEmpty(actContentTag)
                && TextUtils.isEmpty(contentTag)){
            return false;
        }else if(actContentTag != null && !actContentTag.equals(contentTag)
                || actContentTag == null && actContentTag != contentTag){
            return true;
        }
        return false;
    }

    //TimelineHome Member Change
    public void resetContentTag(String memberId){
        // Returns early when the id is unchanged, including the case where both are null, so a
        // repeated call doesn't wipe rows that are already loaded.
        if(contentTag != null && contentTag.equals(memberId)
                || contentTag == memberId)
            return;

        // clearData nulls contentTag, so the new id must be assigned after it and before the
        // rebuild, or rebuildDataSource would reject its own tag.
        clearData();
        this.contentTag = memberId;

        // The footer shows loading until a later setIsLoading(false), since the new member's data
        // is still being fetched.
        mFooter.setLoadingState(true);
        rebuildDataSource(memberId);
    }

    /**
     * Only takes effect in feed mode. It marks the first letter row whose ObmeTix id matches and
     * re-binds only that row.
     */
    public void startLetterAnim(String obmetixId){
        if(!isFeed())
            return;
        if(TextUtils.isEmpty(obmetixId))
            return;
        for(int i=0;i<getItemCount();i++){
            if(listData.get(i) instanceof TimelineItemWithLetter){
                ObmeTix letter = (ObmeTix)((TimelineItemWithLetter)listData.get(i)).getData();
                if(obmetixId.equals(letter.id)) {
                    letter.state = "opend";
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Uses the shared header view holder directly, so it expects onCreateViewHolder to have built
     * the header row already.
     */
    public void refreshHeader(boolean handRefresh){
        mHeader.setReset(handRefresh);
        mHeaderVH.refresh(mHeader);
    }

    public void scrollHeaderToMySelf(){
        if(mHeaderVH != null){
            mHeaderVH.scrollToMyself();
        }
    }

    public void refreshMailCount(int count){
        mHeaderVH.setLetterUnreadCount(count);
    }

    public void refreshMailCount(){
        mHeaderVH.setLetterUnreadCount();
    }

    /**
     * Any AD row already in the first seven positions is removed first, so at most one AD row
     * results. A new one is inserted only when the bean list is non-empty, and mAD is kept either
     * way for rebuilds.
     */
    public void setAD(String actContentTag, List<ADBean> beans){
        if(isNotThisContentData(actContentTag))
            return;

        mAD = new TimelineItemWithAD(beans);
        boolean hasRemove = false;
        // A list holding only the header has no AD to remove.
        if(listData.size() > 1) {
            int position = 0;
            Iterator<TimelineItemBaseModel> iterator = listData.iterator();
            while (iterator.hasNext()) {
                TimelineItemBaseModel i = iterator.next();
                if (i != null && i instanceof TimelineItemWithAD) {
                    iterator.remove();
                    hasRemove = true;
                    break;
                }
                position++;
                // position equals the index of the removed row when the loop breaks on a match, so
                // the removal notice points at the right row.
                if(position > 6) //只遍历前7个元素
                    break;
            }
            if(hasRemove)
                notifyItemRemoved(position);
        }

        if(beans != null && !beans.isEmpty()){
            int adPosition = calculationADPosition();
            listData.add(adPosition, mAD);
            notifyItemInserted(adPosition);
        }
    }

    /**
     * AD goes after header, hint and tips. mHint is set at construction and never reassigned, so
     * the hint step always adds one. Example: with tips present, 1 + 1 + 1 = 3, giving header 0,
     * hint 1, tips 2 and AD 3.
     */
    private int calculationADPosition() {
        int adPos = 1;
        if(mHint != null)
            adPos++;
        if(tipsData != null)
            adPos++;
        return adPos;
    }

    /**
     * Re-binds the hint row if it sits in one of the first three positions; nothing else is
     * changed here.
     */
    public void setHint(String actContentTag, NotificationHintDTO data){
        if(isNotThisContentData(actContentTag))
            return;
        for(int i=0;i<3;i++){
            if(i >= getItemCount())
                return;
            if(listData.get(i) instanceof TimelineItemWithHint) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The first batch's list object is kept and later batches are appended into it. The whole list
     * is then rebuilt so the new rows are merged and sorted with the rest.
     */
    public void addEvents(String actContentTag, List<NEvents> event){
        if(isNotThisContentData(actContentTag)
                || event == null || event.size() < 1)
            return;

        if(this.event == null)
            this.event = event;
        else
            this.event.addAll(event);
        rebuildDataSource(contentTag);
    }

    public void addObmeTix(String actContentTag, List<ObmeTix> obmeTix){
        if(isNotThisContentData(actContentTag)
                || obmeTix == null || obmeTix.size() < 1)
            return;

        if(this.obmeTix == null)
            this.obmeTix = obmeTix;
        else
            this.obmeTix.addAll(obmeTix);
        rebuildDataSource(contentTag);
    }

    /**
     * Loads unread letters off the main thread and splices them in ahead of the first event rows,
     * without a full rebuild.
     */
    public void queryHasUnreadObmetix(){
        if(!isFeed())
            return;

        Single.just(0).map(new Func1<Integer, List<TimelineItemWithEventBase>>() {
            @Override
            public List<TimelineItemWithEventBase> call(Integer integer) {
                List<ObmeTix> unRead = ObmetixFeedHelper.getUnreadTC();
                List<TimelineItemWithEventBase> list = new ArrayList<>();
                for(ObmeTix item : unRead) {
                    item.feedSort = Integer.MAX_VALUE;
                    list.add(new TimelineItemWithLetter(item));
                }
                return list;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<TimelineItemWithEventBase>>() {
                    @Override
                    public void onNext(List<TimelineItemWithEventBase> list) {
                        // The mode is checked again on the main thread because the member may have
                        // changed while the query ran.
                        if(!isFeed() || list.isEmpty())
                            return;

                        int itemCount = getItemCount();
                        int firstInsertPos = 1;
                        // Only the first eight rows are inspected. Position 1 is the default, and
                        // it is replaced by the index of an event row (6, 8 or 9) found while the
                        // value is still 1. Example: types 2, 3, 10, 6, 9 give 3.
                        for(int i=0;i<8;i++){
                            if(i >= itemCount)
                                break;
                            switch (getItemViewType(i)){
                                case 6: // 日记
                                case 8: // 里程碑
                                case 9: // 相册
                                    if(firstInsertPos == 1)
                                        firstInsertPos = i;
                                    break;
                                // A letter row already near the top means unread letters are
                                // shown, so nothing is inserted.
                                case 7: // 已有信件
                                    return;
                            }
                        }
                        listData.addAll(firstInsertPos, list);
                        notifyItemRangeInserted(firstInsertPos, list.size());
                    }
                });
    }

    /**
     *
     * @param tempId 外面传进来的不一定是timeline的contentTag
     * @param data 要追加的Feed数据
     */
    public void addFeed(String tempId, List<TimelineItemWithEventBase> data){
        if(isNotThisContentData(tempId)
                || data == null || data.size() < 1)
            return;

        if(feedData == null)
            feedData = data;
        else{
            feedData.addAll(data);
        }
        rebuildDataSource(contentTag);
    }
    /**
     * Unlike addFeed, the stored feed list is replaced rather than extended, and an empty or null
     * list leaves the old feed in place.
     */
    public void resetFeed(String tempId, List<TimelineItemWithEventBase> data){
        if(isNotThisContentData(tempId)
                || data == null || data.size() < 1)
            return;

        feedData = data;
        rebuildDataSource(contentTag);
    }
    /**
     * Ignored in inner mode, and also when there is neither an old bar nor a new one to show or
     * remove.
     */
    public void setMultiBar(String memberId, BravaVanMultifunctionBarModel data){
        if(isNotThisContentData(memberId) || isInnerMode
                || multiBarData == null && data == null)
            return;

        // The bar's own memberId must also match, so a bar loaded for another member can't be
        // shown here.
        if(data != null && isNotThisContentData(data.memberId))
            return;

        multiBarData = data;
        // The bar is shown only when the timeline belongs to the logged-in user. The user id is
        // compared as a string against contentTag.
        if(data != null
                && (UserProvider.getUserId() + "").equals(this.contentTag)){
            int searchCount = 0;
            int hasMultifunctionBar = -1;
            while(searchCount < listData.size()){
                //只遍历前7个元素
                if(searchCount > 6)
                    break;
                // The diary-enter index is recorded so a new bar can go right below it; an
                // existing bar row is updated in place instead.
                if(listData.get(searchCount) instanceof TimelineItemDiaryEnter){
                    hasMultifunctionBar = searchCount;
                }else if(listData.get(searchCount) instanceof TimelineItemWithMultiBar){
                    listData.get(searchCount).setData(data);
                    notifyItemChanged(searchCount);
                    return;
                }
                searchCount++;
            }

            int insertIndex;
            // When no diary-enter row was seen past the header, the index counts header, hint,
            // tips and AD, plus one slot. Example: hint and AD without tips give 1 + 1 + 0 + 1 + 1
            // = 4.
            if(hasMultifunctionBar > 0)
                insertIndex = hasMultifunctionBar + 1;
            else{
                insertIndex = 1;
                if(mHint != null)
                    insertIndex++;
                if(tipsData != null)
                    insertIndex++;
                if(mAD != null)
                    insertIndex++;
                insertIndex += 1;
            }
            listData.add(insertIndex, new TimelineItemWithMultiBar(data));
            notifyItemInserted(insertIndex);
        }else{
            // With no bar data, or on another member's timeline, an existing bar row in the first
            // seven positions is removed.
            int searchCount = 0;
            boolean changed = false;
            Iterator<TimelineItemBaseModel> iterator = listData.iterator();
            while (iterator.hasNext()) {
                TimelineItemBaseModel i = iterator.next();
                if (i != null && i instanceof TimelineItemWithMultiBar) {
                    iterator.remove();
                    changed = true;
                    break;
                }
                searchCount++;
                if(searchCount > 6) //只遍历前7个元素
                    break;
            }
            if(changed) {
                notifyItemRemoved(searchCount);
            }
        }
    }
    /**
     * Tips are stored first so later rebuilds and calculationADPosition see the new state, even
     * when the row edit below finds nothing.
     */
    public void setTips(String actContentTag, BravaVanHomeTipsBean data){
        if(isNotThisContentData(actContentTag) || isInnerMode)
            return;
        this.tipsData = data;

        // A null bean removes the tips row from the first seven positions and stops there.
        if(data == null){
            boolean hasRemove = false;
            int position = 0;
            Iterator<TimelineItemBaseModel> iterator = listData.iterator();
            while (iterator.hasNext()) {
                TimelineItemBaseModel i = iterator.next();
                if (i != null && i instanceof TimelineItemWithTips) {
                    iterator.remove();
                    hasRemove = true;
                    break;
                }
                position++;
                if(position > 6) //只遍历前7个元素
                    break;
            }
            if(hasRemove)
                notifyItemRemoved(position);
            return;
        }
        // An existing tips row can only be at index 1 or 2, so just those are checked and updated
        // in place.
        for(int i=1;i<3;i++){
            if(i >= getItemCount())
                break;
            if(listData.get(i) instanceof TimelineItemWithTips){
                listData.get(i).setData(data);
                notifyItemChanged(i);
                return;
            }
        }

        // A new tips row goes right after the hint. Example: header 0, hint 1, tips 2.
        int insertIndex = 1;
        if(mHint != null)
            insertIndex++;
        listData.add(insertIndex, new TimelineItemWithTips(data));
        notifyItemInserted(insertIndex);
    }

    /**
     * A rebuild for a tag other than the current one is skipped. Any rebuild still in flight is
     * cancelled, so only the latest result is applied.
     */
    private void rebuildDataSource(String tempId){
        if(isNotThisContentData(tempId))
            return;

        if(rebuildSB != null){
            rebuildSB.unsubscribe();
        }
        BravaVanHomeAdapter adapter = BravaVanHomeAdapter.this;
        // The bean carries the tag the rebuild was started for, so both the background step and
        // the main-thread step can drop a result whose member is no longer current.
        rebuildSB = Single.just(new BravaVanHomeAdapterSBBean(tempId, listData)).map(new Func1<BravaVanHomeAdapterSBBean, BravaVanHomeAdapterSBBean>() {
            @Override
            public BravaVanHomeAdapterSBBean call(BravaVanHomeAdapterSBBean sbBean) {
                if(adapter.isNotThisContentData(sbBean.tag))
                    return sbBean;
                List<TimelineItemBaseModel> dataset = new ArrayList<>();
                dataset.add(mHeader);
                // Fixed order: header, hint, tips, AD, diary entry, bar, events, footer.
                // calculationADPosition and the insert indexes in setMultiBar and setTips depend
                // on it.
                dataset.add(mHint);
                if (!isInnerMode && tipsData != null)
                    dataset.add(new TimelineItemWithTips(tipsData));
                if(mAD != null){
                    dataset.add(mAD);
                    sbBean.hasAD = true;
                }
                // The diary-entry row appears only on the logged-in user's own timeline.
                if ((UserProvider.getUserId() + "").equals(tempId))
                    dataset.add(new TimelineItemDiaryEnter(tempId));
                if (!isInnerMode && multiBarData != null)
                    dataset.add(new TimelineItemWithMultiBar(multiBarData));

                //event
                List<TimelineItemWithEventBase> events = new ArrayList<>();
                // child holds the last row added, so album rows for the same month and day can be
                // compared with it.
                TimelineItemWithEventBase child = null;
                if (event != null) {
                    for(NEvents e : event){

                        // When an album follows an album for the same month and day, a UUID-id
                        // album replaces a non-UUID one. Any other same-day pair ends the loop, so
                        // no later events are added.
                        if(child != null && child instanceof TimelineItemWithAlbum
                            && child.getMonth() == e.months && child.getDay() == e.days){
                            if(StringHelper.isUUID(e.id)
                                    && !StringHelper.isUUID(child.getId())) {
                                //同一天的相册以UUID数据替换前一条
                                events.remove(events.size() - 1);
                            }else{
                                break;
                            }
                        }
                        // Milestones and both text types get their own row models; every other
                        // event type becomes an album row.
                        switch (e.getEventType()) {
                            case MILESTONE:
                                child = new TimelineItemWithMilestone(e);
                                break;
                            case RICH_TEXT:
                            case TEXT:
                                child = new TimelineItemWithDiary(e);
                                break;
                            default:
                                child = new TimelineItemWithAlbum(e);
                                break;
                        }
                        events.add(child);
                    }
                }
                // Letters and feed rows are appended after the events. Only non-feed timelines are
                // then sorted, using the rows' own ordering.
                if(obmeTix != null)
                    for(ObmeTix item: obmeTix){
                        events.add(new TimelineItemWithLetter(item));
                    }

                if(feedData != null)
                    events.addAll(feedData);
                if (!isFeed()) {
                    Collections.sort(events);
                }
                dataset.addAll(events);

                //footer
                dataset.add(mFooter);
                // The new list replaces the one the bean was created with; the main-thread step
                // swaps it in.
                sbBean.list = dataset;

                return sbBean;
            }
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<BravaVanHomeAdapterSBBean>() {
            @Override
            public void onNext(BravaVanHomeAdapterSBBean sbBean) {

                // The member may have changed since the rebuild started, so the result is checked
                // again before it touches the rows.
                if(isNotThisContentData(sbBean.tag))
                    return;

                int oldCount = listData.size();
                listData = sbBean.list;
                // hasAD is false when the AD arrived after the background list was built; it is
                // then inserted at the position calculationADPosition computes now.
                if(mAD != null && !sbBean.hasAD){
                    listData.add(calculationADPosition(), mAD);
                }
                if (isFirstLoader) {
                    notifyDataSetChanged();
                    isFirstLoader = false;
                } else {
                    // The RecyclerView is expected to use a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRV.getLayoutManager();
                    int startPosition = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    // Re-binding starts at the first visible row but never includes index 0, so
                    // the shared header holder isn't refreshed by a rebuild.
                    if(startPosition <= 0)
                        startPosition = 1;

                    // Rows past the old end are inserted, or rows the list lost removed, so the
                    // count RecyclerView holds matches the new list.
                    if (listData.size() > oldCount)
                        notifyItemRangeInserted(oldCount, listData.size() - oldCount);
                    else if (listData.size() < oldCount)
                        notifyItemRangeRemoved(listData.size(), oldCount - listData.size());
                    // Marks rows from the first visible one onward as changed, so on-screen rows
                    // re-bind to the new models.
                    notifyItemRangeChanged(startPosition, listData.size());
                }
                //通知导航栏重建数据
                EventBus.getDefault().post(new RebuildNavBarData());
            }

            @Override
            public void onCompleted() {

                // Clearing the handle here is what makes isRebuding report false once a rebuild is
                // done.
                rebuildSB = null;
            }
        });
    }

    public boolean isRebuding(){
        return rebuildSB != null;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public List<TimelineItemBaseModel> getListData(){
        return listData;
    }

    /**
     * The value is the model's content type, matching the cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getContentType();
    }

    /**
     * The footer model's state is stored even when the footer isn't the last row yet; the row is
     * refreshed only if it is.
     */
    public void setIsLoading(boolean isLoading) {
        if(mFooter != null)
            mFooter.setLoadingState(isLoading);
        if(getItemCount() > 0){
            TimelineItemBaseModel item = listData.get(getItemCount() - 1);
            if(item instanceof TimelineItemWithFooter){
                ((TimelineItemWithFooter)item).setLoadingState(isLoading);
                // Any Throwable from the notify call is printed and swallowed, so the stored state
                // stands even if the row can't be refreshed now.
                try {
                    notifyItemChanged(getItemCount() - 1);
                } catch (Throwable th){
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Scans from the bottom up over event rows and returns a row index for the given month and
     * day. Returns -1 for an empty list, and 0 when no row matches.
     */
    public int getPositionByMonthAndDay(int month, int day){
        int position = 0;
        if(getItemCount() <= 0)
            return -1;

        int lastIndex = getItemCount() - 1;
        // Example: event rows 2 to 4 with (month, day) of (5,20), (5,10) and (3,1), queried with
        // (5,12). Row 4 is skipped, and at row 3 the row above is (5,20), so 3 is returned.
        for(int i= lastIndex;i>=0;i--) {
            TimelineItemBaseModel item = listData.get(i);
            if(item instanceof TimelineItemWithEventBase){
                int itemMonth = ((TimelineItemWithEventBase) item).getMonth();
                int itemDay = ((TimelineItemWithEventBase) item).getDay();
                EventType itemEventType = ((TimelineItemWithEventBase) item).getEventType();
                if(itemMonth == month){
                    // A day of 0 matches the month's milestone row, which has day 0, at once.
                    if(day == 0 && itemDay == 0 && itemEventType == EventType.MILESTONE){
                        position = i;
                        break;
                    }
                    // The search stops at this row when the row above is a later day of the same
                    // month or a later month.
                    if(i > 1){
                        TimelineItemBaseModel nextItem = listData.get(i - 1);
                        if(nextItem instanceof TimelineItemWithEventBase) {
                            int nextDay = ((TimelineItemWithEventBase) nextItem).getDay();
                            int nextMonth = ((TimelineItemWithEventBase) nextItem).getMonth();
                            if((nextMonth == month && nextDay >= day) || nextMonth > month) {
                                position = i;
                                break;
                            }
                        }
                    }
                    // Otherwise the row is remembered and the upward scan goes on; later-month
                    // rows are also remembered.
                    position = i;
                }else if(itemMonth > month){
                    position = i;
                }
            }
        }

        return position;
    }

    /**
     * Returns the lowest-placed event row whose create time is at or after the given time. Returns
     * -1 for an empty list and 0 when none qualifies.
     */
    public int searchForTakenAtGMT(long takenAtGmt){
        int pos = 0;

        if(getItemCount() <= 0)
            return -1;

        int lastIndex = getItemCount() - 1;
        for(int i= lastIndex;i>=0;i--) {
            TimelineItemBaseModel item = listData.get(i);
            if(item instanceof TimelineItemWithEventBase){
                if(((TimelineItemWithEventBase) item).getCreateTime() >= takenAtGmt){
                    pos = i;
                    break;
                }
            }
        }

        return pos;
    }

    @Override
    public BravaVanHomeItemBaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BravaVanHomeItemBaseVH viewHolder = null;
        View mView;
        LayoutInflater lin = LayoutInflater.from(parent.getContext());
        // viewType对应各Model的getContentType()
        switch (viewType){
            case 6:
                mView = lin.inflate(R.layout.bravavan_home_diary,parent,false);
                viewHolder = new BravaVanHomeItemDiaryVH(mView);
                break;
            case 8:
                mView = lin.inflate(R.layout.home_list_milestone, parent, false);
                viewHolder = new BravaVanHomeItemMilestoneVH(mView);
                break;
            case 4:
                mView = lin.inflate(R.layout.bravavan_home_multifunction_bar,parent,false);
                viewHolder = new BravaVanHomeItemMultifunctionBarVH(mView);
                break;
            case 9:
                mView = lin.inflate(R.layout.bravavan_home_album,parent,false);
                viewHolder = new BravaVanHomeItemAlbumVH(mView);
                break;
            case 7:
                mView = lin.inflate(R.layout.bravavan_home_item_letter,parent,false);
                viewHolder = new BravaVanHomeItemLetterVH(mView);
                break;
            case 999:
                mView = lin.inflate(R.layout.list_footer_loading, parent, false);
                viewHolder = new BravaVanHomeItemLoadingVH(mView);
                break;
            case 3:
                mView = lin.inflate(R.layout.bravavan_hint_layout,parent,false);
                viewHolder = new BravaVanHomeItemHintVH(mView);
                break;
            case 5:
                mView = lin.inflate(R.layout.bravavan_home_ad, parent, false);
                viewHolder = new BravaVanHomeItemADVH(mView);
                break;
            case 10:
                mView = lin.inflate(R.layout.bravavan_home_item_tips,parent,false);
                viewHolder = new BravaVanHomeItemTipsVH(mView);
                break;
            case 2:
                // Only one header holder is ever created, and every later header request reuses
                // it, so refreshHeader and the mail-count methods always reach the holder in use.
                if(mHeaderVH == null) {
                    mView = lin.inflate(R.layout.bravavan_home_item_header, parent, false);
                    mHeaderVH = new BravaVanHomeItemHeaderVH(mView);
                }
                viewHolder = mHeaderVH;
                break;
            case 11:
                mView = lin.inflate(R.layout.bravavan_home_diary_enter,parent,false);
                viewHolder = new BravaVanHomeItemDiaryEnterVH(mView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BravaVanHomeItemBaseVH baseVH, int position) {
        switch (getItemViewType(position)){
            case 6:
            case 9:
                String previousHeaderTag = null, nextHeaderTag = null;
                // In feed mode, diary and album rows also get the feed header keys of album rows
                // next to them, read only from position 2 onward.
                if(isFeed() && position > 1){
                    TimelineItemBaseModel nowItem = listData.get(position - 1);
                    if (nowItem != null && nowItem instanceof TimelineItemWithAlbum) {
                        previousHeaderTag = ((TimelineItemWithAlbum) nowItem).getFeedHeaderKey();
                    }

                    nowItem = position + 1 >= listData.size() ? null : listData.get(position + 1);
                    if (nowItem != null && nowItem instanceof TimelineItemWithAlbum) {
                        nextHeaderTag = ((TimelineItemWithAlbum) nowItem).getFeedHeaderKey();
                    }
                }
                // The third argument is true when the row above isn't an event row, which marks
                // this as the first event row.
                baseVH.bindData(isInnerMode, isFeed(),
                        position > 0 && !(listData.get(position - 1) instanceof TimelineItemWithEventBase),
                        position,
                        listData.get(position),
                        previousHeaderTag,
                        nextHeaderTag);
                break;
            // Letter rows also receive this adapter.
            case 7:
                ((BravaVanHomeItemLetterVH) baseVH).bindData(isInnerMode, isFeed(),
                        position > 0 && !(listData.get(position - 1) instanceof TimelineItemWithEventBase),
                        position,
                        listData.get(position),
                        this);
                break;
            default:
                baseVH.bindData(listData.get(position));
                break;
        }
    }

    /**
     * Removes the row with no notify call, so the caller must notify RecyclerView. The same
     * object, compared by identity, is taken out of feedData so a later rebuild doesn't bring it
     * back.
     */
    public void removeDataByPosition(int position){
        if(listData != null && listData.size() > position) {
            TimelineItemBaseModel model = listData.get(position);
            listData.remove(position);
            if (model instanceof TimelineItemWithEventBase) {
                if(feedData != null) {
                    Iterator<TimelineItemWithEventBase> iterator = feedData.iterator();
                    while (iterator.hasNext()) {
                        if(iterator.next() == model) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Feed mode is decided by MemberProvider from the current contentTag, so it changes with every
     * member switch.
     */
    private boolean isFeed() {
        return MemberProvider.getInstance().isFeed(contentTag);
    }

    /**
     * Carries one rebuild's tag and result list between threads. hasAD records whether the AD was
     * already included when the list was built.
     */
    public static class BravaVanHomeAdapterSBBean{
        public String tag;
        public boolean hasAD;
        public List<TimelineItemBaseModel> list;

        public BravaVanHomeAdapterSBBean(String tag, List<TimelineItemBaseModel> list){
            this.tag = tag;
            this.list = list;
        }
    }
}
