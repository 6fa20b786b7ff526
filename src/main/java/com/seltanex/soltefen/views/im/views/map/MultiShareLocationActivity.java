/*
 * Shows a full-screen map of one or more members' shared locations, with an attack overlay, a
 * permission guide and an optional chat button. Callers use the static launchActivity overloads,
 * which pack a ViewModel and post it as a sticky EventBus event before starting the activity;
 * getIntentDataInActivityBase removes that event into vm and registers for updates. The map is
 * created in initActivityBaseView, and initAfterMapCreated runs only when the map reports
 * onFinish, wiring the attack view and orientation sensor and loading members. Location,
 * permission and biu events then update the map and overlay, and lifecycle callbacks are forwarded
 * to mMapView.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.event.BiuReceivedEvent;
import com.seltanex.soltefen.views.im.event.CustomLocationUpdateEvent;
import com.seltanex.soltefen.views.im.event.LocationPermissionEvent;
import com.seltanex.soltefen.views.im.event.LocationServiceEvent;
import com.seltanex.soltefen.views.im.event.MyLocationUpdateEvent;
import com.seltanex.soltefen.views.im.helper.OrientationListener;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.views.attack.AttackSendHelper;
import com.seltanex.soltefen.views.im.views.attack.MapAttackView;
import com.seltanex.soltefen.views.pig2019.map.MapLocationPermissionHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MultiShareLocationActivity extends ActivityBase {

    public static String source;

    @BindView(R.id.layout_on_location_permission_bg)
    ConstraintLayout layoutNoPermissionBg;
    @BindView(R.id.layout_on_location_permission_guide)
    ConstraintLayout layoutNoPermissionGuide;
    @BindView(R.id.fakeNavBar)
    View fakeNavBar;
    @BindView(R.id.mapContainer)
    FrameLayout mapContainer;
    @BindView(R.id.btnChat)
    View btnChat;
    @BindView(R.id.vMapAttack)
    MapAttackView vMapAttack;
    @BindView(R.id.btnBack)
    View btnBack;
    private THMemberMapView mMapView;
    private OrientationListener orientationListener;

    /**
     * Non-null only while the biu replay interval runs; stopBiuTimer unsubscribes it and clears
     * it.
     */
    private Subscription biuTimer;
    /**
     * Number of replayed hits so far, compared against vm.biu.count on each tick.
     */
    private int biuCount;

    /**
     * Kept from getIntentDataInActivityBase so initActivityBaseView can pass it to the map's
     * onCreateMap.
     */
    private Bundle savedInstanceState;

    private long resumeTime;
    /**
     * Set once the biu replay starts, so later onResume calls do not replay it again.
     */
    private boolean hasPlayBiuAnimator = false;
    private MapLocationPermissionHelper mapLocationPermissionHelper;

    /**
     * Launch arguments handed over as a sticky EventBus event rather than Intent extras. EventBus
     * keeps only the latest sticky event per class, and the activity removes it when it is
     * created.
     */
    static class ViewModel {
        IMember me;
        List<IMember> members;
        THBiu biu;
        String fenceId;
        String sessionId;
        boolean fromSessionChat;
    }

    private ViewModel vm;

    /**
     * Common path for every public overload. The sticky post comes before startActivity so that
     * the ViewModel is already there when the new activity reads it.
     */
    private static void launchActivity(Context context, IMember me, List<IMember> members, THBiu biu, String fenceId, String sessionId, boolean fromSessionChat) {
        Intent intent = new Intent(context, MultiShareLocationActivity.class);
        ViewModel vm = new ViewModel();
        vm.me = me;
        vm.members = members;
        vm.biu = biu;
        vm.fenceId = fenceId;
        vm.sessionId = sessionId;
        vm.fromSessionChat = fromSessionChat;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    // 通过memberId和fenceId进入
    public static void launchActivity(Context context, String memberId, String fenceId) {
        // If memberId is null or empty, or MemberProvider does not resolve it, members and
        // sessionId stay null and only fenceId is passed on. initAfterMapCreated then falls back
        // to the logged-in user's member, and the chat button is left untouched.
        IMember member = null;
        String sessionId = null;
        List<IMember> members = null;
        if (memberId != null && !memberId.isEmpty()) {
            member = MemberProvider.getInstance().getMemberById(memberId);
            if (member != null) {
                members = new ArrayList<>();
                members.add(member);
                sessionId = member.getIMAccount();
            }
        }
        launchActivity(context, null, members, null, fenceId, sessionId, false);
    }

    /**
     * member must not be null, since its IM account becomes the session id.
     */
    public static void launchActivity(Context context, IMember member) {
        List<IMember> members = new ArrayList<>();
        members.add(member);
        launchActivity(context, null, members, null, null, member.getIMAccount(), false);
    }

    public static void launchActivity(Context context, String sessionId){
        // The looked-up member is added even if the lookup returns null; initAfterMapCreated skips
        // focusing when the first member is null.
        IMember member = MemberProvider.getInstance().getMemberByIM(sessionId);
        boolean fromSessionChat = true;
        List<IMember> members = new ArrayList<>();
        members.add(member);

        launchActivity(context, null, members, null, null, sessionId, fromSessionChat);
    }

    public static void launchActivity(Context context, String sessionId, THBiu biu){
        // Same as the previous overload, plus a biu that onResume replays once map permission is
        // valid.
        IMember member = MemberProvider.getInstance().getMemberByIM(sessionId);
        boolean fromSessionChat = true;
        List<IMember> members = new ArrayList<>();
        members.add(member);

        launchActivity(context, null, members, biu, null, sessionId, fromSessionChat);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Takes the sticky ViewModel and clears it, so it is used only once; vm is null if no
        // launch overload posted one, and handlers below check vm before using it.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        // Lets the layout draw under the system bars. On API 26 and up both status and navigation
        // bar icons turn dark, on API 23 to 25 only the status bar icons do, and older versions
        // keep the default.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR );
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  );
            }
        }

        // fakeNavBar is sized to the navigation bar height to reserve the space that the no-limits
        // flag lets the layout draw into.
        ViewUtils.setViewWH(fakeNavBar, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getNavigationBarHeight(MultiShareLocationActivity.this));


        mMapView = THMemberMapView.getInstance(this);
        // Setup that needs a ready map waits for onFinish, but the view is added to the container
        // right away.
        mMapView.onCreateMap(savedInstanceState, new IMap.OnActionListener() {
            @Override
            public void onFinish() {
                initAfterMapCreated();
            }
        });
        mapContainer.addView(mMapView);

        // While the permission guide shows, the attack view is dimmed to 40% opacity.
        mapLocationPermissionHelper = new MapLocationPermissionHelper(this, layoutNoPermissionBg, layoutNoPermissionGuide);
        mapLocationPermissionHelper.setOnGuideVisibleListener(new MapLocationPermissionHelper.OnGuideVisibleListener() {
            @Override
            public void onShow() {
                vMapAttack.setAlpha(0.4f);
            }

            @Override
            public void onHide() {
                vMapAttack.setAlpha(1.0f);
            }
        });


        // The chat button is shown only when there is a session id; it is disabled and dimmed when
        // that session is the logged-in user's own IM account.
        if (vm == null || TextUtils.isEmpty(vm.sessionId)) {
            //do nothing
        } else {
            btnChat.setVisibility(View.VISIBLE);
            if (vm.sessionId.equals(UserProvider.getUser().im_username)) {
                btnChat.setEnabled(false);
                btnChat.setAlpha(0.6f);
            } else {
                btnChat.setEnabled(true);
                btnChat.setAlpha(1.0f);
            }
        }
    }

    private void initAfterMapCreated() {
        vMapAttack.initWithMap(this, mMapView);
        vMapAttack.addExtraTarget(btnBack);
        // The orientation listener is registered before the vm check, so roll tilt works even
        // without launch data.
        orientationListener = new OrientationListener(this) {
            @Override
            public void onRollChanged(float degree) {
                // The roll angle tilts the attack view only while map permission is valid;
                // otherwise the tilt is reset to 0.
                if (mapLocationPermissionHelper.isMapPermissionValid()) {
                    vMapAttack.setDegree(degree);
                } else {
                    vMapAttack.setDegree(0);
                }
            }

            @Override
            public void onAzimuthChanged(float degree) {}

            @Override
            public void onPitchChanged(float degree) {}
        };
        orientationListener.register();

        if (vm == null) {
            return;
        }

        // Copies vm.members into a new list. When that gives no entries, the logged-in user's own
        // member is used instead, for example when the activity was launched by fenceId alone.
        List<IMember> members = new ArrayList<>();
        for (int i = 0; i < CollectionUtils.getSize(vm.members); i++) {
            members.add(vm.members.get(i));
        }
        if (CollectionUtils.isEmpty(members)) {
            IMember member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
            if (member != null)
                members.add(member);
        }

        mMapView.setFocusFenceId(vm.fenceId);

        // The first member, if present, becomes the focus before members load and the camera
        // resets.
        if(CollectionUtils.isNotEmpty(members) && CollectionUtils.get(members, 0) != null) {
            mMapView.setFocusMember(CollectionUtils.get(members, 0).getIMAccount());
        }
        mMapView.loadMembers(vm.me, members);
        mMapView.resetCamera();
    }

    private void stopBiuTimer() {
        if (biuTimer != null) {
            biuTimer.unsubscribe();
            biuTimer = null;
        }
    }

    private void startBiuTimer() {
        // The count resets and any running timer stops before a new one starts, so two intervals
        // never run at once.
        biuCount = 0;
        stopBiuTimer();
        // The first tick comes after 1000 ms, then every 150 ms on the main thread. With
        // vm.biu.count of 3, hits play at 1000, 1150 and 1300 ms, and the tick at 1450 ms stops
        // the timer. The hit is attributed to the first launched member.
        biuTimer = Observable.interval(1000, 150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if(biuCount < vm.biu.count) {
                            vMapAttack.onBeAttack(vm.members.get(0).getIMAccount(), vm.biu);
                            biuCount++;
                        } else {
                            stopBiuTimer();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CustomLocationUpdateEvent event) {
        mMapView.updateMember(event.sessionId, event.cl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyLocationUpdateEvent event) {
        if (vm != null && vm.me != null) {
            // The own position comes from THLocation.curLocation, not from the event.
            mMapView.updateMember(vm.me.getIMAccount(), THLocation.curLocation, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BiuReceivedEvent event) {
        // An incoming biu plays on the overlay right away, separate from the launch biu replay.
        vMapAttack.onBeAttack(event.sessionId, event.biu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationPermissionEvent event) {
        // Permission or location-service changes re-check the guide overlay.
        mapLocationPermissionHelper.refreshGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationServiceEvent event) {
        mapLocationPermissionHelper.refreshGuide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.btnChat, R.id.btnBack})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnChat:
                // Chat finishes this activity only when it was opened from a session chat and has
                // members; otherwise the tap does nothing.
                if (vm != null && vm.members != null && vm.members.size() > 0) {
                    if (vm.fromSessionChat) {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mMapView != null)
            mMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Drops the EventBus registration made in getIntentDataInActivityBase; the orientation
        // listener exists only if the map finished creating.
        EventBus.getDefault().unregister(this);
        if (orientationListener != null) {
            orientationListener.unregister();
        }
        // AttackSendHelper starts on every onResume and gets a delayed stop here.
        AttackSendHelper.delayStop();
        stopBiuTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        AttackSendHelper.start();

        resumeTime = System.currentTimeMillis();
        mapLocationPermissionHelper.refreshGuide();
        // The launch biu replays once per activity instance, on a resume where vm has a biu and
        // map permission is valid; if permission is missing, later resumes try again.
        if (!hasPlayBiuAnimator) {
            if (vm != null && vm.biu != null && mapLocationPermissionHelper.isMapPermissionValid()) {
                startBiuTimer();
                hasPlayBiuAnimator = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

        if (resumeTime == 0) {
            return;
        }
        System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved with the activity so onCreateMap can restore it from
        // savedInstanceState.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_multi_share_location;
    }
}
