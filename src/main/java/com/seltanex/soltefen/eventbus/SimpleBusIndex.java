/*
 * Gives EventBus a fixed table of subscriber handlers, so that registering a listed class resolves
 * its handlers from stored method names and event types instead of scanning the class for
 * annotations. The static initializer fills one map, keyed by class, through putIndex.
 * getSubscriberInfo then answers the bus's lookup for each class from that map. Each entry pairs a
 * subscriber class with descriptors that give a handler method name, the event type it accepts and
 * the thread it runs on, and for two descriptors also a priority and a sticky flag. The map is
 * written only while the class initializes and is only read after that. A class missing from the
 * map gets null, and the bus then finds that class's handlers by its own search.
 */
package com.seltanex.soltefen.eventbus;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.models.event.FamilyRelationRefreshSuccessEvent;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.models.event.HideSystemDialogEvent;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.models.event.OnViewDestroyEvent;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.models.event.VideoBackPositionEvent;
import com.seltanex.soltefen.models.event.VideoFinishActivityEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.helper.RefreshUploadTokenEvent;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;
import com.seltanex.soltefen.uploader.helpers.GetSTSTokenEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.events.FutureLetterClickMoreEvent;
import com.seltanex.soltefen.views.FutureLetter.presenters.FutureLetterWritePresenter;
import com.seltanex.soltefen.views.FutureLetter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.FutureLetter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.ImageTag.certificate.CertificateHelper;
import com.seltanex.soltefen.views.ImageTag.certificate.event.UploadInCertificateEvent;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneRecommendListActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.event.DeleteBigShowMomentEvent;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagDetails.events.TagDetailChangeIconEvent;
import com.seltanex.soltefen.views.ImageTag.tagDetails.events.TagDetailInsertTagsEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightAndWeightFamilyRecordAdapter;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightChangeEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.SwitchUnitEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.height.HeightRecordFragment;
import com.seltanex.soltefen.views.ImageTag.taglist.Pig2019TagListFragment;
import com.seltanex.soltefen.views.ImageTag.taglist.event.SearchTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchTagHelper;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagOperateHelper;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.CreateTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagHelper;
import com.seltanex.soltefen.views.ImageTag.upload.MediaPerviewEvent;
import com.seltanex.soltefen.views.ImageTag.upload.UploadEditActivity;
import com.seltanex.soltefen.views.ImageTag.upload.UploadEditPhotoShowerFragment;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ImageUploadInTagEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListCollapsEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListExpandEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.MemberReselectEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.SingleEventEditEvent;
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.event.BindPhoneEvent;
import com.seltanex.soltefen.views.MyInfo.dialog.SetHttpDialog;
import com.seltanex.soltefen.views.MyInfo.event.FeedbackSuccessEvent;
import com.seltanex.soltefen.views.MyInfo.event.UserInfoUpdatedEvent;
import com.seltanex.soltefen.views.MyInfo.event.UserRatedEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.VIPM2YAutoFixEvent;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.VIPSelectBabyActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.VIP_PolicyV2_DetailPresenter;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.VIP_PolicyV2_DetailView;
import com.seltanex.soltefen.views.ad.event.ADClickEvent;
import com.seltanex.soltefen.views.ai.event.ClearMainAIRefreshCacheEvent;
import com.seltanex.soltefen.views.album.beauty.view.BeautyEditView;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickFilterEvent;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickRectTypeEvent;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickStickerEvent;
import com.seltanex.soltefen.views.album.beauty.view.event.ClickTemplateEvent;
import com.seltanex.soltefen.views.album.beauty.view.event.RefreshHeightEvent;
import com.seltanex.soltefen.views.album.beauty.view.event.RefreshPageEvent;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.event.AlbumSocialContentRefreshFromeServerEvent;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.album.event.ScrollToLoadEvent;
import com.seltanex.soltefen.views.album.event.ShowNAlbumBigPhotoEvent;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialActivity;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterRefreshEvent;
import com.seltanex.soltefen.views.album.feed.RemoveNotificationEvent;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.login.ClearActivityTaskEvent;
import com.seltanex.soltefen.views.auth.login.HelloRefreshEvent;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.auth.login.onekey.THLoginAdapter;
import com.seltanex.soltefen.views.auth.login.onekey.event.RefreshOnStepePageEvent;
import com.seltanex.soltefen.views.auth.login.onekey.event.ThirdLoginEvent;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionClickEvent;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionResultActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialFragment;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialPresenter;
import com.seltanex.soltefen.views.bravavan.event.AlbumCaptionChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsDeleteEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumSocialRefreshSortTypeEvent;
import com.seltanex.soltefen.views.bravavan.event.BigPhotoClickEvent;
import com.seltanex.soltefen.views.bravavan.event.BigPhotoLongClickEvent;
import com.seltanex.soltefen.views.bravavan.event.ChangeMomentTakenAtGMTEvent;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.bravavan.home.event.NotificationRedPointRefreshEvent;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.evvelia.event.DailyOperationEvent;
import com.seltanex.soltefen.views.evvelia.fragment.ShootByChoosePhotoFragment;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaPhotoActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.diary.events.ClickCmtsEvent;
import com.seltanex.soltefen.views.diary.events.DeleteCmtsEvent;
import com.seltanex.soltefen.views.diary.events.DiarySocialLoadedEvent;
import com.seltanex.soltefen.views.diary.events.DiaryUploadedEvent;
import com.seltanex.soltefen.views.diary.events.ReplyCmtsEvent;
import com.seltanex.soltefen.views.familytree.circle.event.NodeRefreshEvent;
import com.seltanex.soltefen.views.familytree.create.event.FinishAddBabyForRegisterActivityEvent;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.events.ChatMemberResortEvent;
import com.seltanex.soltefen.views.familytree.events.FamilyMemberManageRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.FeedOrTimelineLikeAndCmtRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.events.ReomveAdultEvent;
import com.seltanex.soltefen.views.familytree.events.TimelineMemberResortEvent;
import com.seltanex.soltefen.views.familytree.followlist.FollowCollectionActivity;
import com.seltanex.soltefen.views.familytree.followlist.FollowListFragment;
import com.seltanex.soltefen.views.familytree.followlist.event.FreshFollowRelationEvent;
import com.seltanex.soltefen.views.familytree.followlist.event.NewFollowEvent;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.familytree.management.presenters.FamilyMemberManagementPresenter;
import com.seltanex.soltefen.views.familytree.views.ApplyListActivity;
import com.seltanex.soltefen.views.familytree.views.MemberEditActivity;
import com.seltanex.soltefen.views.familytree.views.NFamilyMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.event.ChangeFansRemarkEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ChoosePhotoUploadEvent;
import com.seltanex.soltefen.events.ShowDeleteDialogEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyDateJumpDialog;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyScrollToEvent;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.im.event.NotificationPermissionEvent;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;
import com.seltanex.soltefen.views.letter.consignee.event.ConsigneeChoseEvent;
import com.seltanex.soltefen.views.letter.consignee.event.ConsigneeSavedEvent;
import com.seltanex.soltefen.views.letter.consignee.event.LetterSettingFinishEvent;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.letter.time.event.LetterTimeUpdatedEvent;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchUpdateMomentsInTagEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanFinish;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanStart;
import com.seltanex.soltefen.views.pig2019.events.AICalculatorByBaby;
import com.seltanex.soltefen.views.pig2019.events.ArchiveTimelineEvent;
import com.seltanex.soltefen.views.pig2019.events.ChatBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.CloseDrawerEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumNavEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshMainBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshNotificationBadge;
import com.seltanex.soltefen.views.pig2019.events.ResetAIBackScanStateEvent;
import com.seltanex.soltefen.views.pig2019.events.THServerHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineAICloseEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineOpenAICompareEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.home.PigTimelineSwitchBabyFragment;
import com.seltanex.soltefen.views.pig2019.home.presenters.Pig2019MainPresenter;
import com.seltanex.soltefen.views.pig2019.map.SimpleMapFragment;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshMapBadgeEvent;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshMapMomentEvent;
import com.seltanex.soltefen.views.pig2019.map.event.UpdateMapMomentEvent;
import com.seltanex.soltefen.views.pig2019.notification.Pig2019NotificationFragment;
import com.seltanex.soltefen.views.pig2019.notification.event.NewApplyHandleEvent;
import com.seltanex.soltefen.views.pig2019.timeline.Pig2019AlbumFragment;
import com.seltanex.soltefen.views.pig2019.timeline.Pig2019MineFragment;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.MyInfo.MyBookShelfActivity;
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity;
import com.raldevio.shop.ui.orders.events.FinishCalendarPreviewActivityEvent;
import com.seltanex.soltefen.views.shop.manga.event.PayGoShopMainEvent;
import com.seltanex.soltefen.views.shop.ManageOrderActivity;
import com.seltanex.soltefen.views.shop.ManageOrdersFragment;
import com.seltanex.soltefen.events.OrderStateChangedEvent;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;
import com.seltanex.soltefen.views.shop.photocard.event.FinishPhotoCardPreviewActivityEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.event.AlbumFirstMediaEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.ScrollPhotoGridEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SelectNewlyPhotoEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SetReenteredEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleLocationMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleNormalMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTipsClickEvent;
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTipsEvent;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.seltanex.soltefen.views.upload.queue.mvp.events.UploadQueueDeleteEvent;
import com.seltanex.soltefen.views.upload.queue.mvp.events.UploadQueueDeleteModeEvent;
import com.seltanex.soltefen.widgets.RichEditor.rv.viewholder.RichVoiceViewHolder;
import com.seltanex.soltefen.widgets.THSystemDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Once this index is added to an EventBus through its builder, each register call asks
 * getSubscriberInfo about the subscriber's class, then about each superclass in turn. A listed
 * class is resolved from this table and not from its annotations. So a new handler method added to
 * a listed class receives nothing until a matching descriptor is also added to that class's entry
 * here.
 */
public class SimpleBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are exact Class objects, so a lookup matches only the class itself. A subclass of a
     * listed class has no entry of its own, and it reaches the listed entry only when the bus
     * walks up to the superclass.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every write happens inside this static initializer.
        // The JVM makes writes done during class initialization visible to every thread that uses
        // the class afterwards, and putIndex is private and is called from nowhere else.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Three overloads all named onEvent, told apart only by their parameter type. The library
        // resolves each descriptor with getDeclaredMethod(name, eventType), so AddTagHelper must
        // declare onEvent(ListExpandEvent) and the other two itself; an inherited method is not
        // found. The true argument, passed in every entry, is the library's shouldCheckSuperclass
        // flag.
        putIndex(new SimpleSubscriberInfo(AddTagHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ListExpandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ListCollapsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SingleEventEditEvent.class, ThreadMode.MAIN),
        }));

        // With ThreadMode.MAIN, a post made on the main thread calls the handler directly before
        // post returns, and a post from any other thread is queued to the main looper.
        // CommentCountChangeEvent reaches this class on the main thread but reaches
        // NAlbumBigPhotoActivity on a background thread, so one post runs these two handlers on
        // different threads.
        putIndex(new SimpleSubscriberInfo(NTagDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TagDetailInsertTagsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CommentCountChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageUploadInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TagDetailChangeIconEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelOneDayMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BatchDelMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BatchUpdateMomentsInTagEvent.class, ThreadMode.MAIN),
        }));

        // MemberUpdateEvent is also listed for Pig2019MineFragment, Pig2019TagListFragment,
        // FamilyMemberManagementPresenter, Pig2019AlbumFragment, FamilyMemberManagementActivity,
        // FollowListFragment and NMemberDetailActivity. One post reaches every one of them that is
        // registered at that moment. At the default priority 0, EventBus calls them in the order
        // they registered.
        putIndex(new SimpleSubscriberInfo(MemberEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
        }));

        // ChangeFansRemarkEvent appears in no other entry, so if this class is not registered when
        // the event is posted, the event reaches no subscriber in this table.
        putIndex(new SimpleSubscriberInfo(NFamilyMemberDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChangeFansRemarkEvent.class, ThreadMode.MAIN),
        }));

        // PurchaseEvent is also listed for VIP_PolicyV2_DetailPresenter, Pig2019TagListFragment,
        // Pig2019AlbumFragment, VIP_PolicyV2_DetailView and NMemberDetailActivity. Every entry
        // except the presenter's asks for the main thread.
        putIndex(new SimpleSubscriberInfo(RedEnvelopeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class, ThreadMode.MAIN),
        }));

        // All four event types here are also handled by Pig2019TagListFragment. AddNewTagEvent and
        // BatchDelMomentsInTagEvent also reach CertificateHelper, so a single post can update
        // several registered subscribers at once.
        putIndex(new SimpleSubscriberInfo(MilestoneListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AddNewTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelAllMomentInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BatchDelMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChangeTagEvent.class, ThreadMode.MAIN),
        }));

        // This class is the only subscriber for FinishCalendarPreviewActivityEvent. That event
        // class comes from a different package root, and its Class literal is loaded when this
        // index initializes, so that class must be on the classpath.
        putIndex(new SimpleSubscriberInfo(CalendarPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishCalendarPreviewActivityEvent.class, ThreadMode.MAIN),
        }));

        // This class is the only subscriber for FinishPhotoCardPreviewActivityEvent, handled on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(PhotoCardPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishPhotoCardPreviewActivityEvent.class, ThreadMode.MAIN),
        }));

        // If a subclass of BaseSelectMediaActivity is registered, its own class misses in this map
        // and the bus reaches this entry one level up. The seven handlers must still be declared
        // in BaseSelectMediaActivity itself. SimplePhotoLocalGridSelectEvent is also sent to
        // ShootByChoosePhotoFragment. FinishPhotoGridEvent is also sent to
        // SinglePhotoSelectActivity, AddTagActivity and Pig2019AlbumFragment.
        putIndex(new SimpleSubscriberInfo(BaseSelectMediaActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SimplePhotoLocalGridSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishPhotoGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ScrollPhotoGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SelectNewlyPhotoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MediaPerviewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SetReenteredEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumFirstMediaEvent.class, ThreadMode.MAIN),
        }));

        // The PurchaseEvent descriptor gives no ThreadMode, so it takes the library default
        // POSTING: the handler runs synchronously on whatever thread posts, before post returns.
        // For example, a PurchaseEvent posted from a worker thread runs this presenter's handler
        // on that worker, while VIP_PolicyV2_DetailView's handler for the same event is queued to
        // the main thread.
        putIndex(new SimpleSubscriberInfo(VIP_PolicyV2_DetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VIPM2YAutoFixEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class),
        }));

        // Six main-thread handlers, and no other entry lists any of these six event types, so this
        // class alone receives them.
        putIndex(new SimpleSubscriberInfo(BeautyEditView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshHeightEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClickTemplateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClickStickerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClickFilterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClickRectTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshPageEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. AlbumEventsChangeEvent also reaches AlbumSocialFragment and
        // Pig2019AlbumFragment. AddRemoteMomentsToTagEvent also reaches Pig2019TagListFragment.
        // UploadInCertificateEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(CertificateHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AddNewTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BatchDelMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumEventsChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadInCertificateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AddRemoteMomentsToTagEvent.class, ThreadMode.MAIN),
        }));

        // FutureLetterWriteShowDateEvent is shared with FutureLetterWritePresenter, and
        // DiaryUploadedEvent with Pig2019AlbumFragment. The comment-related events ClickCmtsEvent,
        // DeleteCmtsEvent and ReplyCmtsEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(DiaryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FutureLetterWriteShowDateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClickCmtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DeleteCmtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedOrTimelineLikeAndCmtRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ReplyCmtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DiaryUploadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DiarySocialLoadedEvent.class, ThreadMode.MAIN),
        }));

        // AlbumSocialRefreshSortTypeEvent and AlbumEventsDeleteEvent are listed only in this
        // entry. AlbumEventsChangeEvent fans out to two other subscribers as well.
        putIndex(new SimpleSubscriberInfo(AlbumSocialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AlbumSocialRefreshSortTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumEventsChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumEventsDeleteEvent.class, ThreadMode.MAIN),
        }));

        // ClearMainAIRefreshCacheEvent is also listed for Pig2019MainActivity and
        // Pig2019AlbumFragment. MediaStoreUpdateEvent is also listed for
        // SimpleLocationMediaFragment, SinglePhotoSelectActivity and SimpleNormalMediaFragment.
        // The two upload-queue events are listed only here.
        putIndex(new SimpleSubscriberInfo(UploadQueueActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClearMainAIRefreshCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MediaStoreUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadQueueDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadQueueDeleteModeEvent.class, ThreadMode.MAIN),
        }));

        // SendSelectedTagEvent is also listed for SearchTagHelper, NAlbumBigPhotoActivity and
        // TagOperateHelper. Each of them that is registered receives the same event object.
        putIndex(new SimpleSubscriberInfo(SearchImageTagForFamilyTreeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendSelectedTagEvent.class, ThreadMode.MAIN),
        }));

        // This fragment receives only SimplePhotoLocalGridSelectEvent, the same type
        // BaseSelectMediaActivity handles first in its list.
        putIndex(new SimpleSubscriberInfo(ShootByChoosePhotoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SimplePhotoLocalGridSelectEvent.class, ThreadMode.MAIN),
        }));

        // The only entry whose handler is not named onEvent. The string must match the method name
        // in EvveLiaListActivity exactly, or registration of that activity fails.
        putIndex(new SimpleSubscriberInfo(EvveLiaListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvveLiaOperation", DailyOperationEvent.class, ThreadMode.MAIN),
        }));

        // One main-thread handler for MediaStoreUpdateEvent, shared with three other entries.
        putIndex(new SimpleSubscriberInfo(SimpleLocationMediaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MediaStoreUpdateEvent.class, ThreadMode.MAIN),
        }));

        // PostObmeTixEvent is also sent to FutureLetterWriteActivity. LetterSettingFinishEvent is
        // listed only here.
        putIndex(new SimpleSubscriberInfo(LetterTimeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LetterSettingFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PostObmeTixEvent.class, ThreadMode.MAIN),
        }));

        // This class receives only AddNewTagEvent, which four other entries also list.
        putIndex(new SimpleSubscriberInfo(MilestoneRecommendListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AddNewTagEvent.class, ThreadMode.MAIN),
        }));

        // RefreshMapMomentEvent uses ThreadMode.BACKGROUND. A post from the main thread is queued
        // to the bus's single background thread, which runs such handlers one after another. A
        // post from any other thread runs the handler on that thread. The other two handlers here
        // run on the main thread.
        putIndex(new SimpleSubscriberInfo(SimpleMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UploadTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateMapMomentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshMapMomentEvent.class, ThreadMode.BACKGROUND),
        }));

        // ClearActivityTaskEvent is also listed for LoginActivity, so one post reaches both
        // classes if both are registered.
        putIndex(new SimpleSubscriberInfo(LoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClearActivityTaskEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HelloRefreshEvent.class, ThreadMode.MAIN),
        }));

        // ScrollToTopEvent is shared with Pig2019TagListFragment and Pig2019AlbumFragment.
        // NewApplyHandleEvent is shared with ApplyListActivity and Pig2019MainPresenter, and
        // NotificationRedPointRefreshEvent with Pig2019MainPresenter.
        putIndex(new SimpleSubscriberInfo(Pig2019NotificationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ScrollToTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NotificationRedPointRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NewApplyHandleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NotificationPermissionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemoveNotificationEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is given, so OrderStateChangedEvent uses POSTING and runs on the posting
        // thread. Any view work in that handler depends on the event being posted from the main
        // thread.
        putIndex(new SimpleSubscriberInfo(ManageOrdersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OrderStateChangedEvent.class),
        }));

        // SearchTagHelper receives SendSelectedTagEvent along with three other entries.
        // CreateTagEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(SearchTagHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendSelectedTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CreateTagEvent.class, ThreadMode.MAIN),
        }));

        // MemberAddEvent also goes to FutureLetterWritePresenter, LetterConsigneeSettingActivity
        // and FamilyMemberManagementPresenter.
        putIndex(new SimpleSubscriberInfo(VIPSelectBabyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberAddEvent.class, ThreadMode.MAIN),
        }));

        // ImageUploadInTagEvent is shared with NTagDetailActivity. Both handle it on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(EvveLiaPhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImageUploadInTagEvent.class, ThreadMode.MAIN),
        }));

        // The ADClickEvent descriptor passes priority 0 (the same as the default) and sticky true.
        // On register, the bus at once delivers the latest ADClickEvent posted with postSticky, if
        // one is still stored. The sticky event stays stored until it is removed, so each later
        // registration of this class receives it again.
        putIndex(new SimpleSubscriberInfo(Pig2019MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ADClickEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ClearMainAIRefreshCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CloseDrawerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RedPointHelper.class, ThreadMode.MAIN),
        }));

        // The handlers for CommentCountChangeEvent and UpdateMomentContentEvent use BACKGROUND, so
        // when these events are posted from the main thread they run off the main thread and must
        // not touch views directly. Other entries receive those same two event types on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(NAlbumBigPhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ShowNAlbumBigPhotoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CommentCountChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SendSelectedTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateMomentContentEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", BigPhotoClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BigPhotoLongClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VideoFinishActivityEvent.class, ThreadMode.MAIN),
        }));

        // All seven handlers run on the main thread. MemberAddEvent and MemberInviteEvent are
        // shared with LetterConsigneeSettingActivity. ConsigneeChoseEvent, LetterTimeUpdatedEvent,
        // UserInfoUpdatedEvent and BindPhoneEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(FutureLetterWritePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FutureLetterWriteShowDateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConsigneeChoseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LetterTimeUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserInfoUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BindPhoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberInviteEvent.class, ThreadMode.MAIN),
        }));

        // All three event types are also handled by Pig2019TagListFragment on the main thread, so
        // both run on one post when both are registered.
        putIndex(new SimpleSubscriberInfo(HeightRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AddHeightAndWeightEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HeightOrWeightChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SwitchUnitEvent.class, ThreadMode.MAIN),
        }));

        // ScrollToLoadEvent is listed only in this entry.
        putIndex(new SimpleSubscriberInfo(AlbumSocialActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ScrollToLoadEvent.class, ThreadMode.MAIN),
        }));

        // The event types are nested classes, so each handler's parameter must be exactly
        // HeightAndWeightFamilyRecordAdapter.ClickEvent or
        // HeightAndWeightFamilyRecordActivity.SelectPhotosResult. A type elsewhere with the same
        // simple name does not match getDeclaredMethod.
        putIndex(new SimpleSubscriberInfo(HeightAndWeightFamilyRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HeightAndWeightFamilyRecordAdapter.ClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HeightAndWeightFamilyRecordActivity.SelectPhotosResult.class, ThreadMode.MAIN),
        }));

        // ThirdLoginEvent is listed only here. ClearActivityTaskEvent is shared with
        // LoadingActivity.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClearActivityTaskEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ThirdLoginEvent.class, ThreadMode.MAIN),
        }));

        // ConsigneeSavedEvent is listed only here. The two member events also reach
        // FutureLetterWritePresenter and others.
        putIndex(new SimpleSubscriberInfo(LetterConsigneeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberInviteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConsigneeSavedEvent.class, ThreadMode.MAIN),
        }));

        // FaceDetectionClickEvent has this class as its only subscriber in the table.
        putIndex(new SimpleSubscriberInfo(FaceDetectionResultActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FaceDetectionClickEvent.class, ThreadMode.MAIN),
        }));

        // Both event types are shared: FinishPhotoGridEvent with three other entries, and
        // MediaStoreUpdateEvent with three others.
        putIndex(new SimpleSubscriberInfo(SinglePhotoSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishPhotoGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MediaStoreUpdateEvent.class, ThreadMode.MAIN),
        }));

        // SaveObmeTixEvent is also handled by FutureLetterReadActivity.
        putIndex(new SimpleSubscriberInfo(FamilyLetterCollectionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SaveObmeTixEvent.class, ThreadMode.MAIN),
        }));

        // OnViewDestroyEvent is listed only for RichVoiceViewHolder. Every registered instance
        // receives each post, so several holders registered at once all run their handler.
        putIndex(new SimpleSubscriberInfo(RichVoiceViewHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OnViewDestroyEvent.class, ThreadMode.MAIN),
        }));

        // FutureLetterClickMoreEvent is listed only here. SaveObmeTixEvent is shared with
        // FamilyLetterCollectionActivity.
        putIndex(new SimpleSubscriberInfo(FutureLetterReadActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SaveObmeTixEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FutureLetterClickMoreEvent.class, ThreadMode.MAIN),
        }));

        // PayGoShopMainEvent also reaches ManageOrderActivity.
        putIndex(new SimpleSubscriberInfo(MyBookShelfActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayGoShopMainEvent.class, ThreadMode.MAIN),
        }));

        // NewFollowEvent and MemberDeleteEvent are both also handled by FollowListFragment.
        putIndex(new SimpleSubscriberInfo(FollowCollectionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NewFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
        }));

        // MemberCacheRefreshEvent comes from a separate package root and is also handled by
        // Pig2019AlbumFragment. FamilyRedPointRefreshEvent and TimelineMemberResortEvent are also
        // handled by Pig2019TagListFragment and Pig2019AlbumFragment.
        putIndex(new SimpleSubscriberInfo(PigTimelineSwitchBabyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FamilyRedPointRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberCacheRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineMemberResortEvent.class, ThreadMode.MAIN),
        }));

        // MomentDBEvent runs here on the main thread, while NEventsFactory takes the same type on
        // BACKGROUND. One post can therefore run the two handlers on different threads in either
        // order. GetSTSTokenEvent is shared with Pig2019AlbumFragment.
        putIndex(new SimpleSubscriberInfo(AlbumSocialPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GetSTSTokenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChangeMomentTakenAtGMTEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumSocialContentRefreshFromeServerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelAllMomentInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MomentDBEvent.class, ThreadMode.MAIN),
        }));

        // FeedbackSuccessEvent has this class as its only subscriber.
        putIndex(new SimpleSubscriberInfo(FeedbackHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedbackSuccessEvent.class, ThreadMode.MAIN),
        }));

        // NewApplyHandleEvent also reaches Pig2019NotificationFragment and Pig2019MainPresenter.
        putIndex(new SimpleSubscriberInfo(ApplyListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NewApplyHandleEvent.class, ThreadMode.MAIN),
        }));

        // PostObmeTixEvent is shared with LetterTimeSettingActivity.
        putIndex(new SimpleSubscriberInfo(FutureLetterWriteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PostObmeTixEvent.class, ThreadMode.MAIN),
        }));

        // DeleteBigShowMomentEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(BigPhotoShowerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteBigShowMomentEvent.class, ThreadMode.MAIN),
        }));

        // RefreshUploadTokenEvent runs on the main thread. When it is posted from the main thread,
        // the handler completes before post returns.
        putIndex(new SimpleSubscriberInfo(SolteFenApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshUploadTokenEvent.class, ThreadMode.MAIN),
        }));

        // Only MemberUpdateEvent, which seven other entries also list.
        putIndex(new SimpleSubscriberInfo(Pig2019MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Both event types are shared: SendSelectedTagEvent with three other entries, and
        // DelAllMomentInTagEvent with MilestoneListActivity, AlbumSocialPresenter and
        // Pig2019TagListFragment.
        putIndex(new SimpleSubscriberInfo(TagOperateHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendSelectedTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelAllMomentInTagEvent.class, ThreadMode.MAIN),
        }));

        // Twenty-one handlers, each needing its own onEvent overload declared in this class. With
        // the library default of event inheritance, an event that subclasses one of these types
        // also triggers the handler for that type. A descriptor left here after its method is
        // removed makes register fail for this class.
        putIndex(new SimpleSubscriberInfo(Pig2019TagListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TimelineMemberResortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FamilyRelationRefreshSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineMemberChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ScrollToTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AddNewTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AddRemoteMomentsToTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChangeTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelAllMomentInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DelOneDayMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BatchDelMomentsInTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SwitchUnitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AddHeightAndWeightEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HeightOrWeightChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", THUploadHintNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SearchTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FamilyRedPointRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ArchiveTimelineEvent.class, ThreadMode.MAIN),
        }));

        // Eight main-thread handlers. NodeRefreshEvent, ChatMemberResortEvent,
        // FamilyMemberManageRefreshEvent and IMNotifyToRefreshInviteStateEvent are listed only
        // here. The four member events are shared with several other entries.
        putIndex(new SimpleSubscriberInfo(FamilyMemberManagementPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberInviteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NodeRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMemberResortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FamilyMemberManageRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IMNotifyToRefreshInviteStateEvent.class, ThreadMode.MAIN),
        }));

        // PayGoShopMainEvent is shared with MyBookShelfActivity.
        putIndex(new SimpleSubscriberInfo(ManageOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayGoShopMainEvent.class, ThreadMode.MAIN),
        }));

        // HideSystemDialogEvent is a separate type from THSystemDialogEvent, which only
        // Pig2019AlbumFragment receives.
        putIndex(new SimpleSubscriberInfo(THSystemDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HideSystemDialogEvent.class, ThreadMode.MAIN),
        }));

        // EditMomentEvent is shared with UploadEditPhotoShowerFragment. FinishPhotoGridEvent is
        // shared with three other entries.
        putIndex(new SimpleSubscriberInfo(AddTagActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EditMomentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishPhotoGridEvent.class, ThreadMode.MAIN),
        }));

        // One main-thread handler for MediaStoreUpdateEvent.
        putIndex(new SimpleSubscriberInfo(SimpleNormalMediaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MediaStoreUpdateEvent.class, ThreadMode.MAIN),
        }));

        // MemberReselectEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(UploadEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberReselectEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with thirty-five handlers. AICalculatorByBaby runs on BACKGROUND, off
        // the main thread when posted from it. AutoSyncTipsClickEvent is sticky, so registering
        // replays the last sticky instance, while AutoSyncTipsEvent is not sticky and is delivered
        // only when posted after registration.
        putIndex(new SimpleSubscriberInfo(Pig2019AlbumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AICalculatorByBaby.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", AIBackScanStart.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AIBackScanFinish.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BabyAIRecommend.InsertEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ClearMainAIRefreshCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResetAIBackScanStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AutoSyncTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AutoSyncTipsClickEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", AlbumCaptionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AlbumEventsChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateMomentContentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DiaryUploadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishPhotoGridEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", THServerHintNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserRatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GetSTSTokenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineReloadDataFromDBEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineMemberResortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineMemberChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineAICloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimelineOpenAICompareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ToBabyDateJumpDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ToBabyScrollToEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ScrollToTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberCacheRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HomeListJumpToEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HomeRefreshInviteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ArchiveTimelineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FamilyRedPointRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", THSystemDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VideoBackPositionEvent.class, ThreadMode.MAIN),
        }));

        // Eleven main-thread handlers. Pig2019InviteAndRecommendUpdateEvent is nested in
        // Pig2019InviteMsgHelper, so the handler parameter must be that nested type. The
        // badge-refresh events here are listed only in this entry.
        putIndex(new SimpleSubscriberInfo(Pig2019MainPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UploadTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChoosePhotoUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NotificationRedPointRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NewApplyHandleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowDeleteDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshMainBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", Pig2019InviteMsgHelper.Pig2019InviteAndRecommendUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshMapBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshAlbumNavEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshNotificationBadge.class, ThreadMode.MAIN),
        }));

        // PurchaseEvent is received here on the main thread but by the presenter entry on the
        // posting thread. VideoBackPositionEvent is shared with Pig2019AlbumFragment.
        putIndex(new SimpleSubscriberInfo(VIP_PolicyV2_DetailView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VideoBackPositionEvent.class, ThreadMode.MAIN),
        }));

        // The event type is nested in ScanQRCode2019Activity. Loading this index loads that
        // activity class as well.
        putIndex(new SimpleSubscriberInfo(SetHttpDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ScanQRCode2019Activity.ScanResultEvent.class, ThreadMode.MAIN),
        }));

        // FinishAddBabyForRegisterActivityEvent has this class as its only subscriber.
        putIndex(new SimpleSubscriberInfo(AddBabyForRegisterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishAddBabyForRegisterActivityEvent.class, ThreadMode.MAIN),
        }));

        // EditMomentEvent is shared with AddTagActivity. Both handle it on the main thread.
        putIndex(new SimpleSubscriberInfo(UploadEditPhotoShowerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EditMomentEvent.class, ThreadMode.MAIN),
        }));

        // FeedAlbumSocialAdapterRefreshEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(FeedAlbumSocialActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAlbumSocialAdapterRefreshEvent.class, ThreadMode.MAIN),
        }));

        // RefreshOnStepePageEvent is listed only here, under its spelling as written.
        putIndex(new SimpleSubscriberInfo(THLoginAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshOnStepePageEvent.class, ThreadMode.MAIN),
        }));

        // MomentDBEvent uses BACKGROUND, so posts from the main thread run one at a time on the
        // bus's single background thread. EventDBEvent uses ASYNC, which hands every post to the
        // bus's thread pool even when the poster is already a background thread. ASYNC handlers
        // can therefore run at the same time as each other and as the MomentDBEvent handler.
        putIndex(new SimpleSubscriberInfo(NEventsFactory.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MomentDBEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", EventDBEvent.class, ThreadMode.ASYNC),
        }));

        // Only MemberUpdateEvent. FamilyMemberManagementPresenter also receives it, so both run
        // when both are registered.
        putIndex(new SimpleSubscriberInfo(FamilyMemberManagementActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
        }));

        // FreshFollowRelationEvent is listed only here. The other three types also reach
        // FollowCollectionActivity or other member subscribers.
        putIndex(new SimpleSubscriberInfo(FollowListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NewFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FreshFollowRelationEvent.class, ThreadMode.MAIN),
        }));

        // ReomveAdultEvent is listed only here. The other three event types are shared with
        // several entries.
        putIndex(new SimpleSubscriberInfo(NMemberDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MemberDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ReomveAdultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MemberUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PurchaseEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores one entry under the class it describes. HashMap.put replaces any earlier value for
     * the same key, so a second putIndex call for an already-listed class would silently drop the
     * first entry's handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus once for each class in a subscriber's hierarchy during register. For
     * example, when an object of a subclass of BaseSelectMediaActivity is registered, the first
     * call misses and the next call, with BaseSelectMediaActivity.class, returns its seven
     * descriptors.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A single exact-class HashMap lookup; no superclass search is done here, because the bus
        // itself walks the hierarchy.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            // The returned info resolves its method names by reflection only when the bus asks for
            // its methods. So a descriptor that matches no declared method fails during register,
            // not when this index loads.
            return info;
        } else {
            // Null means the class is not indexed; the bus does not treat it as an error. It then
            // scans that class for @Subscribe methods by reflection and continues with the
            // superclass.
            return null;
        }
    }
}
