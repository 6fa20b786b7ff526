/*
 * Holds the like, comment and event data shown on the home page for one or more album days, each
 * day wrapping one TimelineItemWithAlbum. The bean is built either from a list of timeline items
 * or from a single feed or event id. In the id case, the event is read from the server or from the
 * local database, depending on the network and on whether the id is a UUID. loadDataFromServer
 * refetches each day's event on an io thread, and loadSocialDataFromServer splits fetched comments
 * into likes and comments and persists them. Results reach the single listener on the UI thread;
 * mServerEvents and fixLoadDataFromServerTwice belong to the outer bean and are shared by all
 * days.
 */
package com.seltanex.soltefen.views.bravavan.beans;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService.BravavanCmtsModel;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService.BravavanLikesModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 这个类用来存放 首页的点赞评论相关数据
 */
public class AlbumSocialBean {
    /**
     * Set after loadEventFromServer has already fetched the event, so that the next
     * AlbumSocialInDay.loadDataFromServer reuses mServerEvents instead of fetching again and then
     * clears the flag; any day of this bean may consume it.
     */
    private boolean fixLoadDataFromServerTwice;

    /**
     * Sorts the caller's list in place by its natural order and then wraps each item in a day; a
     * null list leaves data null, so the getters return null and loadDataFromServer does nothing.
     */
    @WorkerThread
    public AlbumSocialBean(boolean isFeed, List<TimelineItemWithAlbum> list) {
        if(list != null) {
            Collections.sort(list);
            data = new ArrayList<>();
            for(TimelineItemWithAlbum item : list)
                data.add(new AlbumSocialInDay(isFeed, item));
        }
    }

    /**
     * @param isFeed false为Event，true为Feed
     * @param id 如果是Event传入的是EventID，如果是Feed传入的是FeedID
     */
    @WorkerThread
    public AlbumSocialBean(boolean isFeed, String id) {
        // Feeds always go to the server. Without network an event id is looked up in the local
        // database, and a non-UUID id is used directly as the server id.
        if(isFeed)
            loadFeedByFeedId(id);
        else {
            if(NetworkUtils.isNetAvailable()) {
                String ueId = id;
                if(StringHelper.isUUID(id)) {//如果传进来的时候UUID先去转换和对比ServerID
                    ueId = EventUUIDMappingHelper.getInstance().getRemoteEventId(id);
                    if(TextUtils.isEmpty(ueId) || StringHelper.isUUID(ueId))//没有ServerID，走缓存流程;转换ServerID到本地发现ServerID是UUID走缓存流程
                        loadEventFromDB(id);
                    else
                        loadEventFromServer(ueId);
                } else {
                    loadEventFromServer(ueId);
                }
            } else {
                loadEventFromDB(id);
            }
        }
    }

    /**
     * Blocks on the server fetch; data always ends up holding exactly one day, and the day is
     * created even when the fetch returns null.
     */
    private void loadFeedByFeedId(String feedId) {
        mServerEvents = NEventsFactory.getInstance().getEventFromServer(feedId, true);
        data = new ArrayList<>(1);
        data.add(new AlbumSocialInDay(true, new TimelineItemWithAlbum(mServerEvents)));
    }

    /**
     * The event's moments are replaced by the local sub-moments of the same local id.
     */
    private void loadEventFromDB(String localEventId) {
        mServerEvents = NEventsFactory.getInstance().getEventInDBById(null, localEventId);
        mServerEvents.moments = NMomentFactory.getInstance().getSubMomentByEventId(localEventId, false);
        data = new ArrayList<>(1);
        data.add(new AlbumSocialInDay(false, new TimelineItemWithAlbum(mServerEvents)));
    }

    /**
     * A null server result returns early and leaves data null, so the bean stays empty. Otherwise
     * the server id is mapped back to a local id, and local moments are appended, e.g. 3 server
     * moments plus 2 local ones gives 5; when the server sends no moments, the local list is used
     * as is.
     */
    private void loadEventFromServer(String ueId) {
        mServerEvents = NEventsFactory.getInstance().getEventFromServer(ueId, false);
        if(mServerEvents == null)
            return;
        fixLoadDataFromServerTwice = true;
        String localEventId = EventUUIDMappingHelper.getInstance().getLocalEventId(ueId);
        List<NMoment> localMoments = NMomentFactory.getInstance().getSubMomentByEventId(localEventId, false);
        if(mServerEvents.moments != null) {//Server端有Moments，且本地也有Moments，把本地的Moments加进来
            if(localMoments != null && !localMoments.isEmpty())
                mServerEvents.moments.addAll(localMoments);
        } else {//Server端没有Moments，尝试添加本地的Moments
            mServerEvents.moments = localMoments;
        }
        data = new ArrayList<>(1);
        data.add(new AlbumSocialInDay(false, new TimelineItemWithAlbum(mServerEvents)));
    }

    /**
     * One entry per day; stays null when built from a null list or when the server fetch of an
     * event returns null.
     */
    public List<AlbumSocialInDay> data;
    /**
     * Most recent event fetched for this bean; each day's refresh overwrites it.
     */
    public NEvents mServerEvents;
    public AlbumSocialRefreshListener mListener;

    /**
     * Returns at once; every day refetches its event and notifies the listener on an io scheduler
     * thread, in list order.
     */
    @AnyThread
    public void loadDataFromServer() {
        if(data == null)
            return;

        Observable.from(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<AlbumSocialInDay>() {
                    @Override
                    public void onNext(AlbumSocialInDay item) {
                        item.loadDataFromServer(true);
                    }
                });
    }

    /**
     * Album-level getters read only the first day, which is the only day when the bean is built
     * from an id.
     */
    public String getAlbumDate() {
        if(data != null && data.size() > 0)
            return data.get(0).getAlbumDate();
        return null;
    }

    public String getAlbumAgeDate() {
        if(data != null && data.size() > 0)
            return data.get(0).getAlbumAgeDate();
        return null;
    }

    public String getUploader() {
        if(data != null && data.size() > 0)
            return data.get(0).getEvent().uploader.name;
        return null;
    }

    public void setDataRefreshListener(AlbumSocialRefreshListener listener) {
        this.mListener = listener;
    }

    public void clearDataRefreshListener() {
        this.mListener = null;
    }

    /**
     * The listener is checked on the UI thread when the post runs, so a listener cleared before
     * then receives nothing.
     */
    @AnyThread
    private void notifyDataRefresh() {
        ThreadHelper.runOnUIThread(() -> {
            if(mListener != null)
                mListener.albumSocialNotifyFresh();
        });
    }

    /**
     * albumSocialNotifyFresh follows a data refresh; eventsIsDeleted is sent instead when the
     * server marks the event inactive.
     */
    public interface AlbumSocialRefreshListener {
        void albumSocialNotifyFresh();

        void eventsIsDeleted();
    }

    /**
     * 相册的一天,目前一天只显示一个Event
     */
    public class AlbumSocialInDay {
        private TimelineItemWithAlbum album;
        /**
         * Lazily filled cache for getTags; it is public, so setting it to null forces a rebuild.
         */
        public Set<TagEntity> tags;
        private boolean isFeed;

        public AlbumSocialInDay(boolean isFeed, TimelineItemWithAlbum album) {
            this.isFeed = isFeed;
            this.album = album;
        }

        public String getEventId() {
            if(album != null && album.getData() != null)
                return album.getData().id;
            return null;
        }

        /**
         * Likes and comments are keyed by user_upload_id when it is non-empty, otherwise by the
         * event id.
         */
        public String getSmartCmtAndLikesId() {
            if(album != null && album.getData() != null)
                return TextUtils.isEmpty(album.getData().user_upload_id) ? album.getData().id : album.getData().user_upload_id;
            return null;
        }

        /**
         * Permission the current user has on the baby this event belongs to; null when there is no
         * data or the member is unknown.
         */
        @Nullable
        public String getRole() {
            if(album != null && album.getData() != null) {
                IMember baby = MemberProvider.getInstance().getMemberByBabyId(album.getData().getBabyId());
                return baby != null ? baby.getPermissionTo() : null;
            }
            return null;
        }

        public String getAlbumDate() {
            if(album != null)
                return album.getPostDateStr();
            return null;
        }

        public String getAlbumAgeDate() {
            if(album != null)
                return album.getBirthdayAgeStr();
            return null;
        }

        /**
         * 返回Moments
         */
        public List<NMoment> getMoments() {
            // layout_detail takes priority over moments when both exist.
            if(album != null && album.getData() != null && album.getData().layout_detail != null)
                return album.getData().layout_detail;
            else if(album != null && album.getData() != null && album.getData().moments != null)
                return album.getData().moments;
            else
                return null;
        }

        public int getMomentsCount() {
            List<NMoment> temp = getMoments();
            return temp != null ? temp.size() : 0;
        }

        /**
         * 返回包含的所有标签
         */
        public Set<TagEntity> getTags() {
            // Computed only on the first call; later changes to the moments are not reflected.
            if(tags == null) {
                List<NMoment> moments = getMoments();
                tags = new HashSet<>(TagUtil.getAllTags(moments));
            }

            return tags;
        }

        public int getTagsCount() {
            Set<TagEntity> temp = getTags();
            return temp != null ? temp.size() : 0;
        }

        @WorkerThread
        public void loadDataFromServer(boolean notify) {
            // UUID ids exist only locally, so no fetch is made, but the listener is still
            // notified.
            if(!StringHelper.isUUID(getEventId())) {
                if(fixLoadDataFromServerTwice)
                    fixLoadDataFromServerTwice = false;
                else
                    mServerEvents = NEventsFactory.getInstance().getEventFromServer(getEventId(), isFeed);
                if(mServerEvents != null) {
                    // Family feed beans are merged through their own change overload; every other
                    // event uses the generic change.
                    if(album.getData() instanceof FamilyFeedsServerBean.FamilyFeedsBean
                            && mServerEvents instanceof FamilyFeedsServerBean.FamilyFeedsBean)
                        ((FamilyFeedsServerBean.FamilyFeedsBean)album.getData()).change((FamilyFeedsServerBean.FamilyFeedsBean)mServerEvents);
                    else
                        album.getData().change(mServerEvents);

                    // For an inactive event the listener learns of the deletion, and the method
                    // returns without saving to the database or sending the refresh notification.
                    if(!mServerEvents.active) {
                        ThreadHelper.runOnUIThread(() -> {
                            if(getAlbumSocialBean().mListener != null)
                                getAlbumSocialBean().mListener.eventsIsDeleted();
                        });
                        return;
                    }

                    // Only events are stored locally; feeds are not.
                    if(!isFeed)
                        NEventsFactory.getInstance().addOrUpdateDataToDB(mServerEvents);//事件存本地
                }
            }

            if(notify)
                notifyDataRefresh();
        }

        /**
         * Fetches the combined like and comment list for the social id; UUID ids are skipped, and
         * notify is passed through to the service.
         */
        @WorkerThread
        public void loadSocialDataFromServer(boolean notify) {
            String eventId = getSmartCmtAndLikesId();
            if(StringHelper.isUUID(eventId)) return;
            BravavanHomeService.loadCmtAndLikesDataFromServerByEventId(eventId, notify, new THDataCallback<List<CommentModel>>() {
                @Override
                public void dataLoadSuccess(int loaderId, List<CommentModel> data) {
                    // A null result, like a failure, leaves the existing likes and comments
                    // unchanged.
                    if(data == null)    return;

                    List<LikesModel> likesList = new ArrayList<>();
                    List<CommentModel> cmtList = new ArrayList<>();
                    boolean isMeLiked = false;
                    for(CommentModel item : data) {
                        if(item.isTypeLike()) {
                            likesList.add(item.createLike());
                            // The current user counts as liking only with an active like entry of
                            // their own.
                            if(item.user_id == UserProvider.getUserId() && item.active)
                                isMeLiked = true;
                        } else {
                            // Inserting at the front reverses the server order, e.g. A, B, C
                            // becomes C, B, A.
                            cmtList.add(0, item);
                        }
                    }
                    BravavanLikesModel likesModel = new BravavanLikesModel();
                    likesModel.eventId = getSmartCmtAndLikesId();
                    likesModel.list = likesList;
                    likesModel.isMeLiked = isMeLiked;
                    setLikes(likesModel);

                    BravavanCmtsModel cmtsModel = new BravavanCmtsModel();
                    cmtsModel.eventId = getSmartCmtAndLikesId();
                    cmtsModel.list = cmtList;
                    setCmts(cmtsModel);

                    // The UI is refreshed before the database writes; the inserts and the EventBus
                    // post then run together on a minor thread.
                    notifyDataRefresh();

                    ThreadHelper.runOnMinorThread(() -> {
                        BravavanHomeService.insertLikesDataToDB(likesList);
                        BravavanHomeService.insertCmtsDataToDB(cmtList);
                        EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
                    });
                }

                @Override
                public void dataLoadFail(int loaderId, ServerError error) {}
            });
        }

        public NEvents getEvent() {
            if(album != null)
                return album.getData();
            return null;
        }

        public TimelineItemWithAlbum getTimelineAlbum() {
            return album;
        }

        public boolean isMyBaby() {
            return album.getData().isUserManager();
        }

        public int getLikeCount() {
            return album != null ? album.getLikeCount() : 0;
        }

        public boolean isMeLiked() {
            return album.isMeLiked();
        }

        /**
         * Family feed beans keep their own likes list; an empty new list is returned when there is
         * no data.
         */
        public List<LikesModel> getLikes() {
            if(album != null && album.getData() != null) {
                if(album.getData() instanceof FamilyFeedsServerBean.FamilyFeedsBean)
                    return ((FamilyFeedsServerBean.FamilyFeedsBean)album.getData()).getLikes();
                else
                    return album.getLikes();
            }
            return new ArrayList<>();
        }

        /**
         * Replaces the album's likes list and its liked flag with the model's values.
         */
        public void setLikes(BravavanLikesModel like) {
            album.setLikes(like.list);
            album.setMyLiked(like.isMeLiked);
        }

        public BravavanLikesModel getLikesModel() {
            // Builds a fresh model from the current album state, including the like count.
            BravavanLikesModel like = new BravavanLikesModel(getSmartCmtAndLikesId(), getLikes(), isMeLiked());
            like.likeCount = getLikeCount();
            return like;
        }

        public int getCmtsCount() {
            return album != null ? album.getCmtCount() : 0;
        }

        public void onlyAddCmtsCount() {
            if(album != null)
                album.onlyAddCmtsCount();
        }

        public void setCmts(BravavanCmtsModel cmts) {
            album.setCmts(cmts.list);
        }

        public void addCmts(CommentModel cmt) {
            album.addCmts(cmt);
        }

        /**
         * 插入某行数据
         * @param insertIndex 插入的位置
         * @param item 实体数据
         */
        public void addCmts(int insertIndex, CommentModel item) {
            album.addCmts(Integer.valueOf(insertIndex), item);
        }

        /**
         * Family feed beans keep their own comments field, which is returned directly.
         */
        public List<CommentModel> getCmts() {
            if(album != null && album.getData() != null) {
                if(album.getData() instanceof FamilyFeedsServerBean.FamilyFeedsBean)
                    return ((FamilyFeedsServerBean.FamilyFeedsBean)album.getData()).comments;
                else
                    return album.getCmts();
            }
            return new ArrayList<>();
        }

        /**
         * Gives the lambdas access to the outer bean's listener.
         */
        private AlbumSocialBean getAlbumSocialBean() {
            return AlbumSocialBean.this;
        }
    }
}
