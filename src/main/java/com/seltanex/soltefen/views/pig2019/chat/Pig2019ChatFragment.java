/*
 * Shows the chat member list and a bar of hint banners, and keeps both in step with EventBus
 * events handled on the main thread between registration in getIntentDataInActivityBase and
 * unregistration in onDestroyView. Member, unread and invite changes go through
 * refreshConversation, which rebuilds the shared list at once on its first call and afterwards
 * through a one-second throttled subject. Becoming visible fetches task, alarm and upload data,
 * and both that and resuming feed a debounced location check whose posted events this fragment
 * turns into hints. Four hint fields hold each shown banner, so repeat events reuse it and a
 * clearing event removes it.
 */
package com.seltanex.soltefen.views.pig2019.chat;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshTodo;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.event.IMExceptionEvent;
import com.seltanex.soltefen.views.im.event.LocationPermissionEvent;
import com.seltanex.soltefen.views.im.event.LocationServiceEvent;
import com.seltanex.soltefen.views.im.event.NotificationPermissionEvent;
import com.seltanex.soltefen.views.im.event.UnreadChangedEvent;
import com.seltanex.soltefen.views.im.expression.ExpressionDataManager;
import com.seltanex.soltefen.views.im.market.StrangerListChangeEvent;
import com.seltanex.soltefen.views.im.views.alarm.HomeAlarmManager;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmCreateEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmDeleteEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmUpdateEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.HomeAlarmRefreshEvent;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoListActivity;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoCardRefreshEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoReadEvent;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.notification.view.LocalNotiHintFactory;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.beans.TimeLineUpdateMsg;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatPhoneAnimatorHelper;
import com.seltanex.soltefen.views.pig2019.chat.model.Pig2019ChatVM;
import com.seltanex.soltefen.views.pig2019.chat.rv.Pig2019ChatAdapter;
import com.seltanex.soltefen.views.pig2019.events.RefreshMainBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class Pig2019ChatFragment extends BaseFragmentV2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.v_notification_bar)
    NotificationHintView vNotificationBar;

    @BindView(R.id.guideStatus)
    Guideline guideStatus;
    @BindView(R.id.layoutToolbar)
    View layoutToolbar;

    private Pig2019ChatAdapter adapter;
    /**
     * The same list instance is cleared and refilled on every rebuild and passed to the adapter
     * each time.
     */
    private List<Pig2019ChatVM> list = new ArrayList<>();
    /**
     * Stays null until the first refreshConversation call, and that null check decides between an
     * immediate rebuild and a throttled one.
     */
    private PublishSubject debounceRefreshPS;
    /**
     * A PublishSubject does not replay, so values pushed before initPermissionSubject subscribes
     * are dropped.
     */
    private final PublishSubject refreshPermissionSubject = PublishSubject.create();

    public static Pig2019ChatFragment newInstance() {
        Pig2019ChatFragment fragment = new Pig2019ChatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Must pair with the unregister in onDestroyView, or a second registration of the same
        // subscriber would be rejected by EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        // Places the guideline below the status bar so the toolbar does not sit under it.
        guideStatus.setGuidelineBegin(DeviceUtils.statusBarHeight);

        // The list gets 10 dp of top padding only while the notification bar is hidden, and loses
        // it when a banner shows.
        vNotificationBar.setStateListener(show -> {
            if(show) {
                recyclerView.setPadding(0,0,0,0);
            }
            else {
                recyclerView.setPadding(0, (int)DeviceUtils.dpToPx(10.0),0,0);
            }
        });

        adapter = new Pig2019ChatAdapter();
        // The list is still empty here, and loadDataOnCreate fills it.
        adapter.setData(chatSortChildFirst(), list);
        ViewHelper.removeRecyclerViewAnim(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ChatPhoneAnimatorHelper.ChatPhoneItemTouchListener());

        // double tap on the toolbar scrolls the list back to the top
        GestureDetector gesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes gesture.onTouchEvent return true, so the
            // toolbar keeps receiving the rest of the gesture; without it, the second tap of a
            // double tap would never be seen.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                recyclerView.smoothScrollToPosition(0);
                return true;
            }
        });
        layoutToolbar.setOnTouchListener((v, event) -> gesture.onTouchEvent(event));

        // Subscribes the debounced location check; emissions from setUserVisibleHint or onResume
        // reach it only after this call.
        initPermissionSubject();

        // Casts the host to Pig2019MainActivity and gives it the notification bar so it can drive
        // the upload banner.
        if( getActivity() != null )
            ((Pig2019MainActivity) getActivity()).startRefreshUpload(vNotificationBar);
    }

    @Override
    protected void loadDataOnCreate() {
        refreshConversation();
        requestMemberRecommendAndApply();
        ExpressionDataManager.getInstance().init();
    }

    /**
     * Returns false when detached or hosted by another activity, so sorting then falls back to the
     * default order.
     */
    private boolean chatSortChildFirst() {
        if(getActivity() != null &&
                getActivity() instanceof Pig2019MainActivity) {
            return ((Pig2019MainActivity)getActivity()).chatSortChildFirst();
        }
        return false;
    }

    /**
     * Example: the first call builds the subject and rebuilds at once. If three member events then
     * arrive 200 ms apart, each only emits, and throttleLast delivers a single rebuild at the end
     * of that one-second window. The emitted Boolean is never read.
     */
    private void refreshConversation() {
        if(debounceRefreshPS == null) {
            debounceRefreshPS = PublishSubject.create();
            debounceRefreshPS.throttleLast(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean b) {
                            ThreadHelper.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A throttled emission can arrive after the fragment's view is
                                    // gone, so the rebuild is skipped then.
                                    if(getView() == null) {
                                        return;
                                    }
                                    debounceRefreshConversation();
                                }
                            });
                        }
                    });
            debounceRefreshConversation();
        }
        else {
            debounceRefreshPS.onNext(false);
        }
    }
    /**
     * Carries over the mode of the VM the adapter marks as extended to the new VM with the same
     * member id. It then adds members in provider order, the assistant, and one extra int-built VM
     * when invites are waiting. Last it hands the list to the adapter and posts a badge refresh.
     */
    private void debounceRefreshConversation() {
        // Read before list.clear, because the old VMs are replaced and only this reference keeps
        // the previous mode.
        Pig2019ChatVM vm = adapter.getExtendVM();
        list.clear();
        List<IMember> member = MemberProvider.getInstance().getPigChatMemberList();
        for(IMember m : member) {
            Pig2019ChatVM curV = appendMember(m);
            if(vm != null && curV != null && StringUtils.equals(vm.member.getMId(), curV.member.getMId())) {
                curV.mode = vm.mode;
            }
        }
        // 小猪管家，放到底部
        appendMember(MemberProvider.getInstance().getAssistant());
        // The extra VM is added only when at least one invite item waits, and always after all
        // members.
        if(Pig2019InviteMsgHelper.getInstance().getWaiting4ProcessItemCount() > 0)
            list.add(new Pig2019ChatVM(3));
        adapter.setData(chatSortChildFirst(), list);

        // Posted after every rebuild, so any badge listener sees the latest list.
        EventBus.getDefault().post(new RefreshMainBadgeEvent());
    }

    /**
     * A null member adds nothing and returns null, so a missing assistant simply leaves no row.
     */
    private Pig2019ChatVM appendMember(IMember m) {
        Pig2019ChatVM curV = null;
        if(m != null) {
            curV = new Pig2019ChatVM(m);
            list.add(curV);
        }
        return curV;
    }

    private void refreshTaskInfo() {
        // On failure the adapter keeps whatever task info it had before.
        TaskServerFactory.getNewestTodos(new THDataCallback<TodoServerModel>() {
            @Override
            public void dataLoadSuccess(int flag, TodoServerModel data) {
                adapter.setTaskInfo(data);
            }

            @Override
            public void dataLoadFail(int flag, ServerError error) {

            }
        });
    }
    /**
     * The result is not returned here; this fragment gets alarm data only through
     * HomeAlarmRefreshEvent.
     */
    private void refreshAlarmInfo() {
        HomeAlarmManager.getInstance().requestNearestAlarm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeAlarmRefreshEvent event) {
        adapter.setAlarmInfo(event.task, event.day, event.activeAlarmCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmUpdateEvent event) {
        refreshAlarmInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmCreateEvent event) {
        refreshAlarmInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmDeleteEvent event) {
        refreshAlarmInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent event) {
        // When hidden, the fetch waits for setUserVisibleHint(true), which requests upload state
        // again.
        if(isFragmentVisiable()) {
            refreshUploadStateFromServer();
        }
    }
    private void refreshUploadStateFromServer() {
        UserServerFactory.getMemberUploadActions(new THDataCallback<HashMap<String, TimeLineUpdateMsg>>() {
            @Override
            public void dataLoadSuccess(int flag, HashMap<String, TimeLineUpdateMsg> data) {
                // The adapter is null until initActivityBaseView runs, and this callback can
                // arrive late.
                if(adapter != null) {
                    adapter.setUploadActions(data);
                }
            }

            @Override
            public void dataLoadFail(int flag, ServerError error) {

            }
        });
    }
    private void requestMemberRecommendAndApply() {
        Pig2019InviteMsgHelper.getInstance().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshInviteStateEvent event) {
        // Reloads members from the server with callbacks that do nothing; the list itself is
        // updated by any member events that follow.
        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), new DataCallback() {
            @Override
            public void dataLoadSuccess(Object data, Object... ext) {
            }

            @Override
            public void dataLoadFail(Object... ext) {
            }
        });
        switch (event.type) {
        case 2:
        // Only event types 2 and 3 also reload the invite helper; other types fall through with no
        // further action.
        case 3:
            Pig2019InviteMsgHelper.getInstance().refresh();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshTodo event) {
        refreshTaskInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        refreshConversation();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        refreshConversation();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        refreshConversation();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        refreshConversation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadChangedEvent event) {
        refreshConversation();
        // The scroll runs now, while the rebuild it follows may come up to a second later through
        // the throttle.
        recyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoCreateEvent event) {
        adapter.refreshTodo(event.todo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoReadEvent event) {
        adapter.setTodoRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoCardRefreshEvent event) {
        refreshTaskInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StrangerListChangeEvent event) {
        // Redraws the current rows without rebuilding the list.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMExceptionEvent event) {
        setIMExceptionHint(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationPermissionEvent event) {
        setLocationPermissionHint(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationServiceEvent event) {
        setLocationServiceHint(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationPermissionEvent event) {
        setNotificationPermissionHint(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Pig2019InviteMsgHelper.Pig2019InviteAndRecommendUpdateEvent event) {
        // Rebuilding adds or drops the invite row to match the helper's waiting count.
        refreshConversation();
    }
    @OnClick({R.id.btnAddMember, R.id.pig_2019_chat_todo})
    void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnAddMember:
            FamilyMemberManagementActivity.launch(v.getContext(), true, null);
            break;
        case R.id.pig_2019_chat_todo:
            FamilyTodoListActivity.launchActivity(v.getContext());
            break;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_2019_chat_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            refreshTaskInfo();
            refreshAlarmInfo();
            refreshUploadStateFromServer();
            THIMClient.setChattingAll();
        }
        else {
            THIMClient.setChatting(null);
        }

        if (isVisibleToUser && refreshPermissionSubject != null) {
            // If onResume also emits within a second, the debounce reduces the two to one check,
            // run one second after the later emission.
            refreshPermissionSubject.onNext(1);
        }
        
    }



    @Override
    public void onResume() {
        super.onResume();

        // Because this handler uses ThreadMode.MAIN and is posted from the main thread, EventBus
        // delivers it to this fragment's own handler at once, which updates the notification hint.
        EventBus.getDefault().post(new NotificationPermissionEvent(DeviceUtils.isNotificationEnabled(getActivity())));
        THIMClient.enableNotify = true;
        THIMClient.clearNotify();
        // Skips marking all chats active while another page is shown.
        if( isFragmentVisiable() )
            THIMClient.setChattingAll();
        
        if (refreshPermissionSubject != null) {
            refreshPermissionSubject.onNext(1);
        }
    }

    private void initPermissionSubject() {
        refreshPermissionSubject.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // With location service and permission both off, only a service-off event
                        // is posted, and the permission hint keeps its last state. Otherwise one
                        // service event and one permission event are posted. Example: service on
                        // and permission off removes the service hint and shows the permission
                        // hint.
                        boolean locationServiceStatus = DeviceUtils.isLocationEnabled(SolteFenApplication.getInstance());
                        BaseActivityV2 activity = (BaseActivityV2) getActivity();
                        // Stops when the fragment is detached by the time the debounce fires.
                        if (activity == null) {
                            return;
                        }
                        boolean locationPermissionStatus = activity.checkPermission(BaseActivityV2.REQUEST_LOCATION);
                        if (!locationServiceStatus && !locationPermissionStatus) {
                            EventBus.getDefault().post(new LocationServiceEvent(false));
                        } else {
                            if (!locationServiceStatus) {
                                EventBus.getDefault().post(new LocationServiceEvent(false));
                            } else {
                                EventBus.getDefault().post(new LocationServiceEvent(true));
                            }

                            if (!locationPermissionStatus) {
                                EventBus.getDefault().post(new LocationPermissionEvent(false, true));
                            } else {
                                EventBus.getDefault().post(new LocationPermissionEvent(true, true));
                            }
                        }

                    }
                });
    }

    /**
     * A single DTO is reused, made on the first exception with code 2004 and later only given the
     * new text. A non-exception event removes it unless its text matches the fixed connecting
     * string, in which case the banner stays.
     */
    private void setIMExceptionHint(IMExceptionEvent event) {
        if (event.exception) {
            if (hintIMData == null) {
                hintIMData = new LocalNotiHintFactory(2004, event.desc).createHint();
                vNotificationBar.setData(hintIMData);
            } else {
                hintIMData.message = event.desc;
                vNotificationBar.setData(hintIMData);
            }
        } else {
            if (event.desc.equals("正在连接服务器")) {
            } else {
                if (hintIMData != null) {
                    vNotificationBar.removeData(hintIMData);
                    hintIMData = null;
                }
            }

        }

    }

    /**
     * The settings action is attached only when the DTO is first made. Clearing sets the field to
     * null, so the next denial builds a fresh DTO with its action.
     */
    private void setLocationPermissionHint(LocationPermissionEvent event) {
        if (!event.authorized) {
            if (hintLPData == null) {
                hintLPData = new LocalNotiHintFactory(2001).createHint();
                vNotificationBar.setData(hintLPData, () -> {
                    BaseActivityV2 activity = (BaseActivityV2) getActivity();
                    if (activity != null) {
                        activity.openAppSettings();
                    }
                });
            } else {
                vNotificationBar.setData(hintLPData);
            }
        } else {
            if (hintLPData != null) {
                vNotificationBar.removeData(hintLPData);
                hintLPData = null;
            }
        }
    }

    /**
     * Same lifecycle as the permission hint, but its action opens the system location settings
     * with request code 0.
     */
    private void setLocationServiceHint(LocationServiceEvent event) {
        if (!event.authorized) {
            if (hindLSData == null) {
                hindLSData = new LocalNotiHintFactory(2002).createHint();
                vNotificationBar.setData(hindLSData, () -> {
                    BaseActivityV2 activity = (BaseActivityV2) getActivity();
                    if (activity != null) {
                        Intent settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(settingIntent, 0);
                    }
                });
            } else {
                vNotificationBar.setData(hindLSData);
            }
        } else {
            if (hindLSData != null) {
                vNotificationBar.removeData(hindLSData);
                hindLSData = null;
            }
        }
    }

    /**
     * Records a statistics event before opening app settings; this runs only on a tap while
     * attached.
     */
    private void setNotificationPermissionHint(NotificationPermissionEvent event) {
        if (!event.authorized) {
            if (hindNPData == null) {
                hindNPData = new LocalNotiHintFactory(2003).createHint();
                vNotificationBar.setData(hindNPData, () -> {
                    BaseActivityV2 activity = (BaseActivityV2) getActivity();
                    if (activity != null) {
                        THStatisticsUtils.recordEvent("user_notis_authorized");
                        activity.openAppSettings();
                    }
                });
            } else {
                vNotificationBar.setData(hindNPData);
            }
        } else {
            if (hindNPData != null) {
                vNotificationBar.removeData(hindNPData);
                hindNPData = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THUploadHintNotifyEvent event) {
        // Lets the notification bar reload its upload banner.
        vNotificationBar.startRefreshUpload();
    }
    /**
     * Each of these four fields is null while its banner is not shown, and the hint methods use
     * that null to choose between create and reuse.
     */
    private NotificationHintDTO hintLPData;
    private NotificationHintDTO hintIMData;
    private NotificationHintDTO hindLSData;
    private NotificationHintDTO hindNPData;

    @Override
    public void onPause() {
        super.onPause();
        // Clears the active chat whenever the fragment pauses, matching the hidden branch of
        // setUserVisibleHint.
        THIMClient.setChatting(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call no @Subscribe handler runs, so none can touch the destroyed views.
        EventBus.getDefault().unregister(this);
        // Guards against a view that was never bound.
        if(vNotificationBar != null)
            vNotificationBar.clearStateListener();
    }
}
