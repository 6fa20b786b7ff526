/*
 * Builds and updates the mixed list shown by FriendCircleActivity: an entry added at construction,
 * an optional NotifyEntity at index 0, and circle messages inserted behind those. A load first
 * shows messages cached in the database, then messages from the server, and only after that stream
 * completes does it fetch unread notifications, which are merged into matching messages as
 * comments or likes. Invite/apply data and the recent-visit unread count are fetched alongside and
 * passed straight to the UI. EventBus handlers on the main thread apply likes, comments,
 * friend-state changes and removals to baseEntities and redraw the affected rows.
 */
package com.seltanex.soltefen.views.babycircle.mainpage;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.babycircle.CircleMessageManager;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.InviteEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.NotifyEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.RecommendEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleCommentEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleLikeEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.InviteProcessEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.NotificationReadEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.RecentVisitManager;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendCircleHelper extends BaseRxUIHelper<FriendCircleActivity, List<BaseEntity>> implements NotificationManager.NotificationManagerListener {

    /**
     * Rows in display order. The constructor's entry starts at index 0, insertToList puts a
     * NotifyEntity in front of it, and messages are inserted at index 1 or 2 behind these. destory
     * sets the list to null.
     */
    private ArrayList<BaseEntity> baseEntities = new ArrayList<>();

    /**
     * Ids of notifications already merged by freshCommentsWithNotifition, so repeated notification
     * loads do not add the same comment or like twice. The set is cleared when the notifications
     * are marked read.
     */
    private List<String> notifyIds = new ArrayList<>();

    public FriendCircleHelper(FriendCircleActivity ui) {
        super(ui);
        // This gives the list its first element, which the addAll(1, ...) calls in loadMessage
        // need, because addAll with an index larger than the size throws.
        addInviteType();
    }

    @Override
    public List<BaseEntity> backgroundGetData() {
        // Each loader delivers its results through its own callbacks, so null is returned and
        // onBackgroundGetDataDone has nothing to handle.
        loadInviteAndApplyData();
        loadRecentVisitData();
        loadMessage();

        return null;
    }

    @Override
    public void onBackgroundGetDataException(String tag) {
        super.onBackgroundGetDataException(tag);
        if(getUI() != null) {
            getUI().loadFailed();
            stopFresh();
        }
    }

    @Override
    public void onBackgroundGetDataDone(List<BaseEntity> baseEntities) {

    }

    private void loadMessage() {
        // The load runs in two stages, database rows first and then server rows, and each stage
        // filters its rows, inserts them at index 1 and pushes the list to the UI.
        Observable.create((Observable.OnSubscribe<List<BaseEntity>>)subscriber -> {
            List<BaseEntity> data = CircleMessageManager.getInstance().loadFromDB();
            subscriber.onNext(data);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    List<BaseEntity> result = filterData(data);
                    baseEntities.addAll(1, result);
                    if(getUI() != null) ((FriendCircleActivity)getUI()).updateView(baseEntities);
                    return 0;
                })
                .observeOn(Schedulers.io())
                .flatMap((Func1<Integer, Observable<List<BaseEntity>>>)integer -> CircleMessageManager.getInstance().loadDataFromServerAsync())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<BaseEntity>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(getUI() != null) {
                            getUI().loadFailed();
                            stopFresh();
                        }
                    }

                    @Override
                    public void onNext(List<BaseEntity> list) {
                        super.onNext(list);
                        List<BaseEntity> result = filterData(list);
                        // Server rows are sorted newest first and land at index 1, ahead of the
                        // database rows added earlier.
                        sortData(result);

                        baseEntities.addAll(1, result);
                        if(getUI() != null) ((FriendCircleActivity)getUI()).updateView(baseEntities);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if(getUI() != null) {
                            stopFresh();

                            // Notifications load only after the messages complete, so the
                            // NotifyEntity goes in front of a list that already holds messages,
                            // and matching messages can receive comments and likes.
                            loadNotificationData();
                        }
                    }
                });
    }

    private void stopFresh() {
        if(getUI() != null) {
            getUI().hideProgressDialog();
            getUI().stopRefresh();
        }
    }

    /**
     * The refresh path reloads the invite/apply data and the visit count, then fetches only new
     * messages through loadIncrement.
     */
    public void freshList() {
        loadInviteAndApplyData();
        loadRecentVisitData();
        CircleMessageManager.getInstance().loadIncrement(new CircleMessageManager.CircleMessageLoadListener() {
            @Override
            public void onMessageLoadDone(List<BaseEntity> baseEntities) {
                if(baseEntities != null && baseEntities.size() > 0) {
                    List<BaseEntity> data = filterData(baseEntities);
                    sortData(data);

                    if(FriendCircleHelper.this.baseEntities != null && data.size() > 0) {
                        // New rows go behind the leading entries: at index 2 when a NotifyEntity
                        // is at index 0, otherwise at index 1.
                        if(FriendCircleHelper.this.baseEntities.size() > 0
                                && FriendCircleHelper.this.baseEntities.get(0) instanceof NotifyEntity) {
                            FriendCircleHelper.this.baseEntities.addAll(2, data);
                        }else {
                            FriendCircleHelper.this.baseEntities.addAll(1, data);
                        }


                        if(getUI() != null) ((FriendCircleActivity)getUI()).updateView(FriendCircleHelper.this.baseEntities);
                    }
                }
                stopFresh();
                loadNotificationData();
            }

            @Override
            public void onMessageLoadFailed() {
                // A failed increment only ends the refresh, and notifications are not reloaded.
                stopFresh();
            }
        });
    }

    private void insertToList(BaseEntity data) {
        if(baseEntities == null) return;

        // Only a NotifyEntity is handled; any other type is ignored. An existing NotifyEntity at
        // index 0 is replaced, so repeated loads do not stack them. The view is refreshed
        // afterwards by freshCommentsWithNotifition.
        if(data instanceof NotifyEntity) {
            if(baseEntities.size() > 0 && baseEntities.get(0) instanceof NotifyEntity) {
                baseEntities.remove(0);
            }
            baseEntities.add(0, data);
        }
    }

    /**
     * 通知数据
     */
    private void loadNotificationData() {
        // Passes this helper as the listener, so the answer comes back through
        // onNotificationV2LoadDone. destory removes the listener again.
        NotificationManager.getInstance().loadData(true, this);
    }

    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener source, List<NotificationV2Model> datas, boolean isFreshAll) {
        // The datas and isFreshAll arguments are unused; the unread friend-circle notifications
        // are read again from NotificationManager on an IO thread.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<NotificationV2Model>>() {
                    @Override
                    public List<NotificationV2Model> call(Integer i) {
                        return NotificationManager.getInstance().getUnreadMessageInFriendCircle();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NotificationV2Model>>() {
                               @Override
                               public void onNext(List<NotificationV2Model> data) {
                                   // isDestroyed() is checked only when DeviceUtils.isUpAs17()
                                   // returns true; otherwise a non-null UI is enough.
                                   if (getUI() != null && (!DeviceUtils.isUpAs17() || !getUI().isDestroyed())) {
                                       if (data != null && data.size() > 0) {
                                           NotifyEntity notifyEntity = new NotifyEntity();
                                           notifyEntity.notificationV2Models = data;
                                           insertToList(notifyEntity);
                                           if (getUI() != null) {
                                               freshCommentsWithNotifition(data);
                                           }
                                       }
                                   }
                               }
                           }
                );
    }

    //处理通知入涵
    private void freshCommentsWithNotifition(List<NotificationV2Model> datas) {
        // For each unseen notification with a positive res_id, a CommentModel is built and stored
        // under that res_id. It is then added to the message whose id matches, as a comment or as
        // a like.
        Map<String, CommentModel> map = new HashMap<>();
        // notifyIds is null only after destory, which sets baseEntities to null as well.
        if(notifyIds == null) return;

        for(NotificationV2Model notificationV2Model : datas) {
            //赞或评论
            if(notificationV2Model != null && notificationV2Model.res_id > 0 && !notifyIds.contains(notificationV2Model.id)) {
                notifyIds.add(notificationV2Model.id);

                CommentModel model = new CommentModel();
                model.id = notificationV2Model.comment_id;
                if (notificationV2Model.from_user != null) {
                    // Sender fields are copied only when from_user is set; otherwise display_name
                    // stays empty and falls back to who below.
                    model.user_id = Long.valueOf(notificationV2Model.from_user_id);
                    model.display_name = notificationV2Model.from_relation;
                    model.profile_picture = notificationV2Model.from_profile_picture;
                }
                if (TextUtils.isEmpty(model.display_name)) {
                    model.display_name = notificationV2Model.who;
                }
                if (notificationV2Model.reply) {
                    model.reply_name = notificationV2Model.reply_name;
                }
                // time is multiplied by 1000 because Date takes milliseconds, so a time of 60
                // gives 60,000 ms after the epoch.
                model.created_at = new Date(notificationV2Model.time * 1000L);
                model.content = notificationV2Model.content;

                model.setType(notificationV2Model.type);
                // Keys are res_id as a string and are looked up by each entity's id. When two
                // notifications share a res_id, the later one replaces the earlier one in the map,
                // though both ids are recorded.
                map.put(String.valueOf(notificationV2Model.res_id), model);
            }
        }
        for(BaseEntity entity : baseEntities) {
            if(map.containsKey(entity.id)) {
                CommentModel model = map.get(entity.id);
                // contains relies on CommentModel equality, so a model equal to one already
                // present is neither added nor counted again.
                if(model.isTypeComment()) {
                    if(!entity.getCommentList().contains(model)) {
                        entity.getCommentList().add(model);
                        entity.getCountModel().comments++;
                        entity.freshComment();
                    }
                }else {
                    if(!entity.getLikes().contains(model)) {
                        entity.getLikes().add(model);
                        entity.getCountModel().likes++;
                        entity.freshLike();
                    }
                }
            }
        }
        // This updateView also shows the NotifyEntity that insertToList placed without a redraw.
        if(getUI() != null) ((FriendCircleActivity)getUI()).updateView(baseEntities);
    }

    private List<BaseEntity> filterData(List<BaseEntity> data) {
        // The input order is kept. A null input gives null rather than an empty list.
        if(data == null) return null;
        List<BaseEntity> result = new ArrayList<>();
        for(BaseEntity entity : data) {
            if(100 == entity.type ||
                    TextUtils.isEmpty(entity.res_list_str) ||
                    entity.res_list_str.length() <= 2) continue;

            result.add(entity);
        }
        return result;
    }

    private void sortData(List<BaseEntity> data) {
        // Sorts newest first by taken_at_gmt, so values 100, 300, 200 become 300, 200, 100. Equal
        // values keep their order because Collections.sort is stable.
        Collections.sort(data, new Comparator<BaseEntity>() {
            @Override
            public int compare(BaseEntity o1, BaseEntity o2) {
                if (o1.taken_at_gmt > o2.taken_at_gmt) {
                    return -1;
                } else if (o1.taken_at_gmt < o2.taken_at_gmt) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * The most recent CircleCommentEvent. sendComment takes the target ids and list position from
     * it when the comment is sent.
     */
    CircleCommentEvent event;

    /**
     * Needs a CircleCommentEvent received earlier. An empty text only shows a prompt and nothing
     * is sent.
     */
    public void sendComment(String comment) {
        if(getUI() == null || event == null) return;

        if (!TextUtils.isEmpty(comment)) {
            // event can be replaced by a newer CircleCommentEvent while the request is in flight,
            // so the one used here is captured.
            final CircleCommentEvent sentEvent = event;
            com.seltanex.soltefen.server.factory.NormalServerFactory.postCommentByType(11, Long.valueOf(event.eventId), comment, event.commentId, null)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed post only shows a toast and leaves the list unchanged.
                        THToast.show(R.string.comment_failed);
                    }

                    @Override
                    public void onNext(CommentModel commentModel) {
                        if(commentModel != null) {
                            // The position comes from the comment event that was current when
                            // the comment was sent.
                            freshComment(sentEvent.position, commentModel);
                        }
                    }
                });
        } else {
            THToast.show(R.string.prompt_comment_send_empty);
        }
    }

    public void loadInviteAndApplyData() {
        com.seltanex.soltefen.server.factory.NormalServerFactory.getInviteAndApplyFromServerByTag(true, false)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onNext(InviteAndApplyServerBean inviteData) {
                        // The server bean is wrapped and handed to the UI as it is; a failure is
                        // only logged.
                        BabyCircleInviteAndApplyBean newData = new BabyCircleInviteAndApplyBean(inviteData);
                        getUI().onInviteAndApplyDataGet(newData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取邀请和申请失败:" + e);
                    }
                });
    }

    private void loadRecentVisitData(){
        RecentVisitManager.getInstance().getUnreadCount(new RecentVisitManager.RecentVisitManagerListener() {
            @Override
            public void onRecentVisitUnreadCountGet(int count) {
                // The count reaches the UI only while the UI is attached.
                if(FriendCircleHelper.this.getUI() != null) FriendCircleHelper.this.getUI().refreshRecentVisitCount(count);
            }

            @Override
            public void onRecentVisitLoadDone(com.seltanex.soltefen.server.model.RecentVisitServerBean result) {
                // Only the unread count is asked for here.
            }
        });
    }

    private void freshComment(int position, CommentModel model) {
        // position indexes baseEntities directly. The comment is appended, the count is raised,
        // and only that row is redrawn.
        BaseEntity entity = baseEntities.get(position);
        if(entity != null) {
            entity.getCommentList().add(model);
            entity.getCountModel().comments++;
            entity.freshComment();
            getUI().freshItem(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent event) {
        FriendCircleHelper.this.getUI().refreshInviteAndApplyDataCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationReadEvent event) {
        // Expects a NotifyEntity at index 0, and the cast fails for any other entry. The row is
        // removed from the view and the list, each of its notifications is marked read, and
        // notifyIds is cleared so later notifications can be merged again.
        BaseEntity entity = baseEntities.get(0);
        NotifyEntity notifyEntity = (NotifyEntity) entity;
        if(getUI() != null) getUI().removeItem(0);
        baseEntities.remove(0);

        for(NotificationV2Model model : notifyEntity.notificationV2Models) {
            NotificationManager.getInstance().setNotificationRead(model.id);
        }
        notifyIds.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteProcessEvent event){
        int count = 0;
        boolean needRemove = false;
        // Finds the first InviteEntity and removes only that one from the view and the list.
        for(int i = 0; i < baseEntities.size(); ++i) {
            if(baseEntities.get(i) instanceof InviteEntity) {
                count = i;
                needRemove = true;
                break;
            }
        }

        if(needRemove) {
            if(getUI() != null) getUI().removeItem(count);
            baseEntities.remove(count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFriendEvent event) {
        if(getUI() == null) return;

        int index = -1;
        // Only the first RecommendEntity is searched. Other entries are skipped, and the break
        // after the inner loop ends the scan once one recommend entry has been examined. The baby
        // whose id equals friend_id takes the event's state, and that row is redrawn.
        for(BaseEntity entity : baseEntities) {
            if(!(entity instanceof RecommendEntity)) continue;
            if(entity != null) {
                RecommendEntity data = (RecommendEntity) entity;
                if(data.mData != null && data.mData.list != null) {
                    for(FriendRecommendServerBean.Content content : data.mData.list) {
                        if(content != null && content.baby != null) {
                            if(content.baby.id == event.friend_id) {
                                content.state = event.state;
                                index = baseEntities.indexOf(entity);
                                break;
                            }
                        }
                    }
                }
            }
            break;
        }
        if(index >= 0)getUI().freshItem(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentEvent event) {
        // Opens the input for the tapped row. The event is kept until a newer one replaces it.
        this.event = event;
        if(getUI() != null) getUI().showSendLayout(event.position, event.curReply);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleLikeEvent event) {
        if(getUI() != null) {
            // event.position indexes baseEntities directly. The like flag is set, then clickLike
            // updates the likes with the current user's id and the just-me label before the row is
            // redrawn.
            BaseEntity entity = baseEntities.get(event.position);
            if(entity != null) {
                entity.like = event.isLike;
                entity.clickLike(UserProvider.getUser().id
                        , Global.getString(R.string.just_me)
                        , event.isLike);
                entity.freshLike();
                getUI().freshItem(event.position);
            }
        }
    }

    private void addInviteType() {
        BaseEntity entity = new BaseEntity();
        // The return value of createInviteType is what gets stored; the new BaseEntity is used
        // only to call that method.
        entity = entity.createInviteType();
        baseEntities.add(entity);
    }

    @Override
    public void destory() {
        // The lists are set to null after clearing. The null checks in insertToList and
        // freshCommentsWithNotifition rely on this when a notification result arrives late.
        super.destory();

        if(baseEntities != null) {
            baseEntities.clear();
            baseEntities = null;
        }

        if(notifyIds != null) {
            notifyIds.clear();
            notifyIds = null;
        }

        NotificationManager.getInstance().removeListener(this);
    }
}
