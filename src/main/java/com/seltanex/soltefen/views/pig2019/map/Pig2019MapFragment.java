/*
 * Drives a map screen that shows either family members' positions or a photo moments layer, with a
 * member bar that picks whose photos are queried. Setup binds the controls first and creates the
 * shared map view one second later, so every method that touches mMapView checks it for null until
 * the map's creation callback runs initAfterMapCreated. EventBus events arrive on the main thread
 * and carry location, permission, member, upload and moment-count changes; many of them end in
 * MapMomentProvider reloading moments. The singleMode, skinMode and albumMode flags decide which
 * controls show and what back press does, and lifecycle calls are forwarded to the map view.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.CountModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.models.event.FamilyRelationRefreshSuccessEvent;
import com.seltanex.soltefen.models.event.HomeMapTabBindDeviceTipEvent;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.MapBindTipBean;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.events.TimelineMemberResortEvent;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.event.BiuReceivedEvent;
import com.seltanex.soltefen.views.im.event.CustomLocationUpdateEvent;
import com.seltanex.soltefen.views.im.event.LocationPermissionEvent;
import com.seltanex.soltefen.views.im.event.LocationServiceEvent;
import com.seltanex.soltefen.views.im.event.LorbeRiaUpdateEvent;
import com.seltanex.soltefen.views.im.event.MyLocationUpdateEvent;
import com.seltanex.soltefen.views.im.helper.MapMomentProvider;
import com.seltanex.soltefen.views.im.helper.OrientationListener;
import com.seltanex.soltefen.views.im.helper.PhotoRecommendClusterHelper;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.im.map.widget.THMapSwitcher;
import com.seltanex.soltefen.views.im.views.attack.AttackSendHelper;
import com.seltanex.soltefen.views.im.views.attack.MapAttackView;
import com.seltanex.soltefen.views.im.views.attack.event.DefaultPropUpdateEvent;
import com.seltanex.soltefen.views.im.views.map.skin.MapSkinSelectView;
import com.seltanex.soltefen.views.im.views.map.skin.event.MapSkinSelectEvent;
import com.seltanex.soltefen.views.im.widget.MapUploadTipView;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.events.MapMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.map.event.PoiListRefreshEvent;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshMapBadgeEvent;
import com.seltanex.soltefen.views.pig2019.map.event.UpdateMapMomentEvent;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumMemberAdapter;
import com.seltanex.soltefen.views.pig2019.widgets.MapLoadingView;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Pig2019MapFragment extends FragmentBase {
    /**
     * Set in initMap from THMemberMapView.getInstance; it is null during the one-second startup
     * delay and stays null if getInstance throws, hence the null checks around it.
     */
    private THMemberMapView mMapView;
    private OrientationListener orientationListener;
    /**
     * Created in getIntentDataInActivityBase; its me field gates the self-marker update in the
     * MyLocationUpdateEvent handler.
     */
    private Pig2019MapFragment.ViewModel vm;
    /**
     * singleMode: one member is focused through toggleSingleMap. skinMode: the skin picker is open
     * and marker taps are ignored. albumMode: the moments layer is active (true) rather than
     * members. neverClickUpload: set by checkUploadTip while no upload entry time is stored, and
     * cleared by the first maybeShowUploadTip that runs in album mode.
     */
    private boolean fenceMode, singleMode, skinMode, albumMode, neverClickUpload;
    /**
     * curSessionId is the IM session of the focused member, null or empty when none is focused.
     * currentSelectedMemberId is the member whose photos are queried, taken from the member bar
     * adapter or a MapMemberChangeEvent; an id that matches no member means querying all.
     */
    private String curSessionId, currentSelectedMemberId;
    /**
     * Pending photo recommendation; maybeShowUploadTip acts on it only when it holds three or more
     * photos or a cluster is set, and toUpload clears it.
     */
    private RecommendUploadEvent uploadEvent;
    private AnimatorSet albumTipAnim;
    /**
     * When set, maybeShowUploadTip draws this cluster on the map as a photo recommendation instead
     * of showing the tip view.
     */
    private PhotoRecommendClusterHelper.Cluster uploadCluster;
    // 第一次init Camera的标志位
    private boolean initCameraForSelf = false;
    /**
     * Set to true once the first positive moment count has reset the camera and stored a zoom;
     * until then every positive count resets the camera.
     */
    private boolean isFirstInit = false;

    @BindView(R.id.badgeUpload)
    View badgeUpload;
    @BindView(R.id.btnChat)
    View btnChat;
    @BindView(R.id.btnQuitSingle)
    View btnQuitSingle;
    @BindView(R.id.btnScale2)
    View btnScale2;
    @BindView(R.id.fabUpload)
    View fabUpload;
    @BindView(R.id.imgAddDevice)
    ImageView imgAddDevice;
    @BindView(R.id.img_invite)
    View imgInvite;
    @BindView(R.id.layoutAdd)
    View layoutAdd;
    @BindView(R.id.layoutMapSkin)
    View layoutMapSkin;
    @BindView(R.id.layout_on_location_permission_bg)
    ConstraintLayout layoutNoPermissionBg;
    @BindView(R.id.layout_on_location_permission_guide)
    ConstraintLayout layoutNoPermissionGuide;
    @BindView(R.id.mapContainer)
    FrameLayout mapContainer;
    @BindView(R.id.mapSkinSelectView)
    MapSkinSelectView mapSkinSelectView;
    @BindView(R.id.mapSwitcher)
    THMapSwitcher mapSwitcher;
    @BindView(R.id.btnAddDevice)
    View btnAddDevice;
    @BindView(R.id.tvAddDevice)
    TextView tvAddDevice;
    @BindView(R.id.tvAlbumModeTip)
    View tvAlbumModeTip;
    @BindView(R.id.tvMapEmpty)
    TextView tvMapEmpty;
    @BindView(R.id.tvPoiList)
    TextView tvPoiList;
    @BindView(R.id.vMapAttack)
    MapAttackView vMapAttack;
    @BindView(R.id.vMapUploadTip)
    MapUploadTipView vMapUploadTip;
    @BindView(R.id.vMapUploading)
    NotificationHintView vMapUploading;
    @BindView(R.id.tv_biu_guide)
    TextView tvBiuGuide;
    private MapLocationPermissionHelper mapLocationPermissionHelper;
    @BindView(R.id.pig_2019_map_empty_view)
    View photoEmptyView;
    @BindView(R.id.pig_2019_map_loading_view)
    MapLoadingView vMapLoading;
    @BindView(R.id.pig_2019_map_member_bar)
    RecyclerView rvMember;
    @BindView(R.id.pig_2019_map_member_bar_gl)
    Guideline glStatus;
    /**
     * Returns a fragment with an empty argument bundle, so getArguments() is non-null.
     */
    public static Pig2019MapFragment newInstance() {
        Pig2019MapFragment fragment = new Pig2019MapFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Kept from the base callback so the delayed initMap can pass it to the map view's
     * onCreateMap.
     */
    private Bundle savedInstanceState;
    /**
     * Creates the view model and registers for EventBus; the isRegistered check avoids the
     * exception EventBus throws when a subscriber registers twice.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        vm = new ViewModel();

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each time the tab becomes visible, shows the loading view and asks the moment provider for a
     * server refresh, hiding the loader in the provider's update callback; the listener is
     * replaced on every call. The hint is also forwarded to the map once it exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshPermissionGuide();
        if(isVisibleToUser) {
            if(null != vMapLoading) vMapLoading.show();
            MapMomentProvider.getInstance().setOnUpdateMomentActionListener(() -> {
                if(null != vMapLoading) vMapLoading.hide();
            });
            MapMomentProvider.getInstance().updateFromServer();
        }
        if(null != mMapView) {
            mMapView.setUserVisibleHint(isVisibleToUser);
        }
    }

    private Pig2019MainActivity getPigActivity() {
        return (Pig2019MainActivity) getActivity();
    }

    /**
     * Binds the compass rotation for the attack view, the permission guide, the one-time biu hint,
     * the members/moments switcher and the member bar, then schedules map creation.
     */
    @Override
    protected void initActivityBaseView() {
        if(null != vMapLoading) {
            vMapLoading.show();
        }
        // Places the member bar's guideline at the status bar height so the bar sits below it.
        glStatus.setGuidelineBegin(DeviceUtils.statusBarHeight);
        //地图旋转方位监听
        orientationListener = new OrientationListener(getContext()) {
            @Override
            public void onRollChanged(float degree) {
                // Rotation reaches the attack view only while the map permission is valid;
                // otherwise the view is held at 0 degrees.
                if (mapLocationPermissionHelper.isMapPermissionValid()) {
                    vMapAttack.setDegree(degree);
                } else {
                    vMapAttack.setDegree(0);
                }
            }
        };
        // Unregistered in onDestroy.
        orientationListener.register();
        // Shows or hides the two no-permission layouts; the callbacks below dim the attack view
        // and the biu hint to 40% opacity while the guide is up and restore full opacity when it
        // hides.
        mapLocationPermissionHelper = new MapLocationPermissionHelper((AppCompatBaseActivity) getActivity(), layoutNoPermissionBg, layoutNoPermissionGuide);
        mapLocationPermissionHelper.setOnGuideVisibleListener(new MapLocationPermissionHelper.OnGuideVisibleListener() {
            @Override
            public void onShow() {
                vMapAttack.setAlpha(0.4f);
                // The hint's alpha is only changed while it is visible, so a dismissed hint stays
                // gone.
                if(tvBiuGuide.getVisibility() == View.VISIBLE) {
                    tvBiuGuide.setAlpha(0.4f);
                }
            }

            @Override
            public void onHide() {
                vMapAttack.setAlpha(1);
                if(tvBiuGuide.getVisibility() == View.VISIBLE) {
                    tvBiuGuide.setAlpha(1);
                }
            }
        });
        // The biu hint shows until this KV flag is set; a long press on the attack view hides it
        // for this screen. This class only reads the flag.
        if (!SoltefenKVProvider.getInstance().getAppKVBoolean("BIU_PROP_SWITCH_GUIDE_ONCE_SHOWN_V2", false)) {
            tvBiuGuide.setVisibility(View.VISIBLE);
            vMapAttack.setOnLongClickTriggerListener(() -> tvBiuGuide.setVisibility(View.GONE));
        }
        mapSwitcher.setOnSwitchListener(new THMapSwitcher.OnSwitchListener() {
            @Override
            public void onSwitchToMembers() {
                // Leaves album mode before refreshing, because refreshPermissionGuide does nothing
                // while albumMode is true.
                toggleAlbumMode(false);
                if(null != mMapView) {
                    mMapView.switchToMembers();
                }
                refreshPermissionGuide();
            }

            @Override
            public void onSwitchToMoments() {
                toggleAlbumMode(true);
                if(null != mMapView) {
                    mMapView.switchToMoments();
                }
                // The guide layouts are hidden directly here because refreshPermissionGuide
                // returns early in album mode.
                layoutNoPermissionBg.setVisibility(View.GONE);
                layoutNoPermissionGuide.setVisibility(View.GONE);
            }
        });
        // Stays hidden until toggleControllers(true) shows it, for example when toggleSingleMap
        // leaves single mode.
        mapSwitcher.setVisibility(View.GONE);   // 默认隐藏
        // Starts in moments mode, which also records the upload entry as clicked and hides the
        // upload badge.
        toggleAlbumMode(true);
        rvMember.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        Pig2019AlbumMemberAdapter memberAdapter = new Pig2019AlbumMemberAdapter();
        memberAdapter.setMapMode();
        rvMember.setAdapter(memberAdapter);
        rvMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 9 dp gap to the right of every member item, the last one included.
                outRect.set(0, 0, DeviceUtils.dpToPx(9), 0);
            }
        });

        // Reads the selected member and the empty state before the map exists; the map only reads
        // them later through the moment provider.
        reloadMemberContent();

        // 延迟1秒再初始化地图
        ThreadHelper.postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this runs, mMapView is null and the map-dependent handlers skip their map
                // work.
                initMap();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Gets the shared map view, registers the creation and marker-tap callbacks and adds the view
     * to the container. Any throwable is printed and swallowed, so the rest of the screen keeps
     * working without a map.
     */
    private void initMap() {
        try {
            mMapView = THMemberMapView.getInstance(getContext());
            mMapView.onCreateMap(savedInstanceState, new IMap.OnActionListener() {
                @Override
                public void onFinish() {
                    // 地图创建完成后再初始化, 保证拿到MapView对象
                    initAfterMapCreated();
                }
            });
            mMapView.setOnMemberMarkerClickListener(new IMap.OnMemberMarkerClickListener() {
                @Override
                public void OnMemberMarkerClick(String sessionId) {
                    // Marker taps are ignored while the skin picker is open; otherwise the tapped
                    // member is focused alone.
                    if (skinMode) {
                        return;
                    }
                    toggleSingleMap(sessionId);
                }
            });

            mapContainer.addView(mMapView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the member bar, copies its current selection and shows the empty view when there
     * are no members. It does not reload photos; callers that need that call reloadPhotoContent
     * next.
     */
    private void reloadMemberContent() {
        ((Pig2019AlbumMemberAdapter) rvMember.getAdapter()).refreshMembers();
        currentSelectedMemberId = ((Pig2019AlbumMemberAdapter) rvMember.getAdapter()).getCurrentMemberId();
        showOrHideEmptyView(((Pig2019AlbumMemberAdapter) rvMember.getAdapter()).isMemberEmpty());
    }

    /**
     * Shows or hides the switcher and the add layout together.
     */
    private void toggleControllers(boolean visible) {
        mapSwitcher.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enters skin mode: hides the controls and the bottom bar, makes the biu hint transparent
     * without changing its visibility, and disables map clicks.
     */
    private void showMapSkinSelect() {
        toggleControllers(false);
        if (tvBiuGuide.getVisibility() == View.VISIBLE) {
            tvBiuGuide.setAlpha(0);
        }
        mapSkinSelectView.toggle(true, true);
        getPigActivity().toggleBottomBar(false);
        if (null != mMapView) {
            mMapView.setMapClickEnable(false);
        }
        skinMode = true;
    }

    /**
     * Leaves skin mode by re-applying the single-map state for curSessionId, which restores either
     * the focused-member controls or the full controls and bottom bar.
     */
    private void hideMapSkinSelect() {
        toggleSingleMap(this.curSessionId);
        if (tvBiuGuide.getVisibility() == View.VISIBLE) {
            tvBiuGuide.setAlpha(1);
        }
        mapSkinSelectView.toggle(false, false);
        if (null != mMapView) {
            mMapView.setMapClickEnable(true);
        }
        skinMode = false;
    }

    /**
     * Runs once the map reports creation. Hooks the attack view to the map with the add layout and
     * switcher as extra targets, sets the camera insets, moves to the user's position and loads
     * moments from the local database.
     */
    private void initAfterMapCreated() {
        vMapAttack.initWithMap(getActivity(), mMapView);
        vMapAttack.addExtraTarget(layoutAdd);
        vMapAttack.addExtraTarget(mapSwitcher);

        // A quarter of the screen width is passed for the first two values and a quarter of the
        // height plus extra for the last two: on a 1080x1920 screen that is 270, 270, 480 plus 30
        // dp, and 480 plus the bottom bar height.
        mMapView.setBounds(DeviceUtils.screenWPixels / 4, DeviceUtils.screenWPixels / 4,
                DeviceUtils.screenHPixels / 4 + DeviceUtils.dpToPx(30),
                DeviceUtils.screenHPixels / 4 + DeviceUtils.getDimension(R.dimen.bottom_bar_height));

        // Falls back to the last device location when the user record has no position.
        Lnglat l = UserProvider.getUser().lnglat;
        if (l == null && THLocation.curLocation != null) {
            l = new Lnglat();
            l.lat = THLocation.curLocation.lat;
            l.lng = THLocation.curLocation.lng;
        }
        // Any position but (0,0) counts as known; (0,0) skips the initial camera move.
        boolean hasUserLl = l != null && !(l.lat == 0 && l.lng == 0);
        if (hasUserLl) {
            // Zoom level 10, with no completion callback.
            mMapView.moveCameraTo(new THLatLng(l), 10f, null);
        }
        mMapView.switchToMoments();
        MapMomentProvider.getInstance().updateFromDB();
    }

    @Override
    protected void loadDataOnCreate() {
        // Only the bind-device tip request runs at creation; moments load when the tab becomes
        // visible and after map creation.
        loadBindDeviceData();
    }

    /**
     * Posts HomeMapTabBindDeviceTipEvent once the request ends, whether it succeeds or fails; the
     * returned bean is not read here.
     */
    private void loadBindDeviceData() {
        UserServerFactory.getHomeMapTipShowViewModel(new THDataCallback<MapBindTipBean>() {
            @Override
            public void dataLoadSuccess(int msgCode, MapBindTipBean bean) {
                EventBus.getDefault().post(new HomeMapTabBindDeviceTipEvent());
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                EventBus.getDefault().post(new HomeMapTabBindDeviceTipEvent());
            }
        });
    }

    private void loadMembers() {
        if (null == vm || null == mMapView) {
            return;
        }

        vm.me = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
        vm.members = MemberProvider.getInstance().getPigMapMemberList();
        mMapView.loadMembers(vm.me, vm.members);
        mMapView.resetCamera();
        mapSwitcher.setMemberCount(mMapView.getShowMembersCount());

        MapMomentProvider.getInstance().updateFromDB();
    }

    // ---------------------------------------- MAP

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomLocationUpdateEvent e) {
        // Moves one member's marker to a custom location; ignored until the map exists.
        if (null != mMapView) {
            mMapView.updateMember(e.sessionId, e.cl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyLocationUpdateEvent e) {
        // Updates the user's own marker when vm.me is set. The first time a valid device location
        // arrives the camera is reset, and the flag keeps later updates from moving it again. The
        // member count on the switcher is refreshed on every update.
        if (null != mMapView) {
            if (null != vm.me) {
                mMapView.updateMember(vm.me.getIMAccount(), THLocation.curLocation, false);
            }

            if (!initCameraForSelf) {
                if (THLocation.curLocation.isValid()) {
                    mMapView.resetCamera();
                    initCameraForSelf = true;
                }
            }
            mapSwitcher.setMemberCount(mMapView.getShowMembersCount());
        }
    }

    // ---------------------------------------- LOGIC

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BiuReceivedEvent e) {
        // Incoming biu effects are dropped while the fragment is not visible.
        if (!isFragmentVisiable()) {
            return;
        }

        vMapAttack.onBeAttack(e.sessionId, e.biu);
    }

    /**
     * Reloads the attack view's default prop after it changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultPropUpdateEvent e) {
        vMapAttack.updateDefaultProp();
    }

    /**
     * Permission changes only affect the guide while resumed and outside album mode;
     * refreshPermissionGuide enforces both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationPermissionEvent e) {
        refreshPermissionGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationServiceEvent e) {
        refreshPermissionGuide();
    }

    /**
     * Refreshes moments for the babies the finished upload targeted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent e) {
        // 上传完成, 请求moment刷新
        MapMomentProvider.getInstance().updateFromServer(e.uploadToBabiesId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMapMomentEvent e) {
        // 请求moment刷新
        MapMomentProvider.getInstance().updateFromServer(e.babyId);
    }

    /**
     * Handles a new moment count. A positive count hides the loader and either resets the camera,
     * then stores the zoom, or only re-clusters. A zero or negative count re-clusters and fills in
     * the empty text. Before the map exists, only the switcher count changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LorbeRiaUpdateEvent e) {
        mapSwitcher.setMomentCount(e.count);
        if(null != mMapView) {
            if(e.count > 0) {
                vMapLoading.hide();
                // The camera resets when the member changed or on the first positive count; a
                // later refresh for the same member keeps the user's camera and only re-clusters.
                if(e.isMemberChanged || !isFirstInit) {
                    mMapView.resetCamera(() -> {
                                putZoomValue();
                                isFirstInit = true;
                           });
                } else {
                    mMapView.calculateMomentClusters();
                }
                // The empty view is hidden 300 ms later rather than at once.
                ThreadHelper.postUIThreadDelayed(() -> {
                        if(View.VISIBLE == photoEmptyView.getVisibility()) {
                            photoEmptyView.setVisibility(View.GONE);
                        }
                   }, 300, TimeUnit.MILLISECONDS);
            } else {
                mMapView.calculateMomentClusters();
                // Empty-state name: the selected member's display name, or the generic family
                // string when the id matches no member.
                IMember member = MemberProvider.getInstance().getMemberById(currentSelectedMemberId);
                String name = member == null ? ResourceUtils.getString(R.string.relation_family) : member.getMDisplayName();
                // An English UI showing the user's own moments gets a dedicated message with no
                // name in it.
                if (Global.isEnglish() && member != null && member.isMyself()) {
                    tvMapEmpty.setText(R.string.no_map_footprint);
                } else {
                    tvMapEmpty.setText(ResourceUtils.getString(R.string.photo_map_empty, name));
                }
                // Only when the member's map_moments_since_ key with its baby id exists in user KV
                // are the empty view shown and the loader hidden, 300 ms later; otherwise both are
                // left as they are.
                if(null != member && SoltefenKVProvider.getInstance().getUserKV().contains("map_moments_since_"+(null != member ? member.getBabyId() : 0L))) {
                    ThreadHelper.postUIThreadDelayed(() -> {
                                                         if(View.GONE == photoEmptyView.getVisibility()) {
                                                             photoEmptyView.setVisibility(View.VISIBLE);
                                                         }
                                                         vMapLoading.hide();
                                                     }, 300, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Stores the zoom reached after the camera reset under the currently queried baby id, only if
     * no entry exists yet. A zoom of 0 is replaced by 8.5: curZoom 0 stores 8.5, curZoom 12 stores
     * 12, and an existing entry of 9 stays 9.
     */
    private void putZoomValue() {
        HashMap<String, Float> map = MapMomentProvider.getInstance().getMemberIdToZoomMap();
        String memberIs = MapMomentProvider.getInstance().getQueryBabyId();
        if(null == map.get(memberIs)) {
            map.put(memberIs, 0 == mMapView.curZoom ? 8.5f : mMapView.curZoom);
        }
    }

    /**
     * Applies the picked skin at once; the picker stays open until its CloseEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapSkinSelectEvent e) {
        if (null != mMapView) {
            mMapView.setMapSkin(e.mapSkin);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapSkinSelectView.CloseEvent e) {
        hideMapSkinSelect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiListRefreshEvent e) {
        // Shows the text log carried by the event.
        tvPoiList.setVisibility(View.VISIBLE);
        tvPoiList.setText(e.log);
    }

    // ---------------------------------------- PHOTO

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberResortEvent event) {
        // 成员顺序改变了, 需要刷新一下成员
        reloadMemberContent();
        // A new member order also reloads photos, using the selection reloadMemberContent has just
        // copied from the adapter.
        reloadPhotoContent();
    }
    /**
     * Adding or updating a member refreshes only the bar; the photo query stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent e) {
        reloadMemberContent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent e) {
        // Deletion and relation refresh also reload photos, so the query follows the selection
        // reloadMemberContent has just read.
        reloadMemberContent();
        reloadPhotoContent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent e) {
        reloadMemberContent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRelationRefreshSuccessEvent e) {
        reloadMemberContent();
        reloadPhotoContent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapMemberChangeEvent e) {
        // 选择某个具体成员后, 更新地图; 找不到成员就查全部节点
        currentSelectedMemberId = e.memberId;
        reloadPhotoContent();
    }

    /**
     * Points the moment query at the selected member's baby id, or clears it when the id matches
     * no member, then reloads from the database with the true flag.
     */
    private void reloadPhotoContent() {
        IMember member = MemberProvider.getInstance().getMemberById(currentSelectedMemberId);
        if(null == member) {
            MapMomentProvider.getInstance().clearQueryBabyId();
        } else {
            MapMomentProvider.getInstance().setQueryBabyId(""+member.getBabyId());
        }
        MapMomentProvider.getInstance().updateFromDB(true);
    }

    /**
     * Back press leaves single mode first, then skin mode; returns true when it handled the press
     * and false to let the host handle it.
     */
    public boolean onBackPressed() {
        if (singleMode) {
            toggleSingleMap(null);
            return true;
        }

        if (skinMode) {
            hideMapSkinSelect();
            return true;
        }

        return false;
    }

    /**
     * Focuses one member for a non-empty sessionId, or all members for null or empty. Focus mode
     * hides the switcher, add layout, scale button and bottom bar and shows the quit button.
     * Records sessionId so hideMapSkinSelect can restore this state.
     */
    private void toggleSingleMap(String sessionId) {
        if (null != mMapView) {
            mMapView.setFocusMember(sessionId);
            mMapView.setFocusMemberShowOnly(sessionId);
        }
        boolean singleModeTemp;
        if (TextUtils.isEmpty(sessionId)) {
            singleModeTemp = false;
            toggleControllers(true);
            btnQuitSingle.setVisibility(View.GONE);
            btnScale2.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.GONE);
            getPigActivity().toggleBottomBar(true);
        } else {
            singleModeTemp = true;
            toggleControllers(false);
            mMapView.resetCamera(new IMap.OnActionListener() {
                @Override
                public void onFinish() {
                }
            });
            btnQuitSingle.setVisibility(View.VISIBLE);
            btnScale2.setVisibility(View.GONE);
            // Compared with the user's IM user name: tapping your own marker shows no chat button.
            if (sessionId.equals(UserProvider.getUser().im_username)) {
                btnChat.setVisibility(View.GONE);
            } else {
                btnChat.setVisibility(View.VISIBLE);
            }
            getPigActivity().toggleBottomBar(false);
        }

        if (singleMode != singleModeTemp) {
            singleMode = singleModeTemp;
        }


        this.curSessionId = sessionId;
    }

    /**
     * Switches the controls between moments (true) and members (false). Moments mode records the
     * upload entry as clicked, hides the badge, reports that through RefreshMapBadgeEvent(false),
     * then may show the upload tip. Members mode hides the upload UI and any photo recommendation
     * on the map.
     */
    private void toggleAlbumMode(boolean isMoment) {
        this.albumMode = isMoment;
        if (isMoment) {
            btnScale2.setVisibility(View.GONE);
            layoutAdd.setVisibility(View.GONE);
            vMapAttack.setVisibility(View.GONE);
            if (tvBiuGuide.getVisibility() == View.VISIBLE) {
                tvBiuGuide.setAlpha(0);
            }
            fabUpload.setVisibility(View.VISIBLE);
            tvAlbumModeTip.setVisibility(View.GONE);
            SoltefenKVProvider.getInstance().putUserKVBoolean("ALBUM_MAP_ONCE_CLICKED", true);
            badgeUpload.setVisibility(View.GONE);
            EventBus.getDefault().post(new RefreshMapBadgeEvent(false));

            maybeShowUploadTip();
        } else {
            btnScale2.setVisibility(View.VISIBLE);
            layoutAdd.setVisibility(View.VISIBLE);
            vMapAttack.setVisibility(View.VISIBLE);
            if (tvBiuGuide.getVisibility() == View.VISIBLE) {
                tvBiuGuide.setAlpha(1);
            }
            fabUpload.setVisibility(View.GONE);
            vMapUploadTip.setVisibility(View.GONE);
            tvAlbumModeTip.setVisibility(View.GONE);

            if (null != mMapView) {
                mMapView.hidePhotoRecommend();
            }
        }
    }

    private void maybeShowAlbumTip() {
        boolean never = SoltefenKVProvider.getInstance().getUserKVBoolean("ALBUM_MAP_TIP_ONCE_SHOWN", false);
        if (never) {
            return;
        }
        SoltefenKVProvider.getInstance().putUserKVBoolean("ALBUM_MAP_TIP_ONCE_SHOWN", true);

        tvAlbumModeTip.setVisibility(View.VISIBLE);
        if (null == albumTipAnim) {
            albumTipAnim = new AnimatorSet();

            AnimatorSet enter = new AnimatorSet();
            enter.playTogether(
                    ObjectAnimator.ofFloat(tvAlbumModeTip, "scaleX", 0.6f, 1),
                    ObjectAnimator.ofFloat(tvAlbumModeTip, "scaleY", 0.6f, 1),
                    ObjectAnimator.ofFloat(tvAlbumModeTip, "translationY", -40, 0),
                    ObjectAnimator.ofFloat(tvAlbumModeTip, "alpha", 0, 1)
            );
            enter.setDuration(400);

            ObjectAnimator exit = ObjectAnimator.ofFloat(tvAlbumModeTip, "alpha", 1, 0);
            exit.setStartDelay(5000);
            exit.setDuration(800);

            albumTipAnim.playSequentially(enter, exit);
        } else {
            albumTipAnim.cancel();
        }
        albumTipAnim.start();
    }

    /**
     * Called on each resume. Hides the upload tip, then, when the upload entry was never clicked
     * and the badge is hidden, shows the badge and loads the moment count; the badge check keeps
     * repeated resumes from reposting the event.
     */
    private void checkUploadTip() {
        vMapUploadTip.setVisibility(View.GONE);
        boolean uploadClicked = SoltefenKVProvider.getInstance().getUserKVBoolean("ALBUM_MAP_ONCE_CLICKED", false);
        if (!uploadClicked && badgeUpload.getVisibility() == View.GONE) {
            badgeUpload.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new RefreshMapBadgeEvent(true));

            // Reads the moment count on an IO thread and sets it on the switcher on the main
            // thread; a null model or count is ignored.
            Single.just(0)
                    .map(new Func1<Integer, CountModel>() {
                        @Override
                        public CountModel call(Integer integer) {
                            return NMomentFactory.getInstance().getLorbeRiaCount();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<CountModel>() {
                        @Override
                        public void onNext(CountModel countModel) {
                            if (countModel != null && countModel.count != null) {
                                mapSwitcher.setMomentCount(countModel.count);
                            }
                        }
                    });
        }

        // A stored time of 0 means toUpload never ran, so the generic upload tip becomes eligible
        // again.
        long lastShowUploadTip = SoltefenKVProvider.getInstance().getUserKVLong("ALBUM_MAP_LAST_UPLOAD_RECOMMEND_TIME", 0);
        if (lastShowUploadTip == 0) {
            neverClickUpload = true;
            maybeShowUploadTip();
        }
    }

    /**
     * Picks one upload prompt. The generic tip with no data shows once when neverClickUpload is
     * set in album mode; outside album mode the flag stays set for later. Otherwise a
     * recommendation needs uploadEvent with at least three photos or a cluster, so two photos and
     * no cluster shows nothing. In album mode a cluster goes on the map, else the tip shows the
     * event; in members mode only the badge appears.
     */
    private void maybeShowUploadTip() {
        if (neverClickUpload && albumMode) {
            vMapUploadTip.setData(null);
            vMapUploadTip.setVisibility(View.VISIBLE);
            neverClickUpload = false;
            return;
        }

        if (uploadEvent != null && (uploadEvent.getData().size() >= 3 || uploadCluster != null)) {
            if (albumMode) {
                if (null != uploadCluster && null != mMapView) {
                    mMapView.showPhotoRecommend(uploadCluster.getLatLng(), uploadCluster.photos);
                } else {
                    vMapUploadTip.setData(uploadEvent);
                    vMapUploadTip.setVisibility(View.VISIBLE);
                }
            } else {
                badgeUpload.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new RefreshMapBadgeEvent(true));
            }
        }
    }

    /**
     * Runs the permission guide only while resumed and in members mode; isResuming comes from the
     * base class.
     */
    private void refreshPermissionGuide() {
        if (isResuming && !albumMode) {
            if(null != mapLocationPermissionHelper) {
                mapLocationPermissionHelper.refreshGuide();
            }
        }
    }

    /**
     * Click dispatch for the bound views; the quit button reuses back-press handling and both
     * scale controls reset the camera.
     */
    @OnClick({R.id.btnChat, R.id.btnQuitSingle, R.id.btnScale2, R.id.img_invite, R.id.fabUpload, R.id.layoutMapSkin,
              R.id.vMapUploadTip, R.id.layoutMapScale, R.id.vMapUploading, R.id.btnAddDevice})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChat:
                if (TextUtils.isEmpty(curSessionId)) {
                    break;
                }
                break;
            case R.id.btnQuitSingle:
                onBackPressed();
                break;
            case R.id.btnScale2:
            case R.id.layoutMapScale:
                if (null != mMapView) {
                    mMapView.resetCamera();
                }
                break;
            case R.id.img_invite:
                // Sends an invite through the helper with the user's id as a string and map_top as
                // the source tag.
                Pig2019InviteMsgHelper.getInstance().inviteByWechat(getContext(), "" + UserProvider.getUserId(), null, "map_top");
                break;
            case R.id.layoutMapSkin:
                showMapSkinSelect();
                break;
            case R.id.fabUpload:
            case R.id.vMapUploadTip:
                toUpload();
                break;
            case R.id.vMapUploading:
                IntentHelper.startUploadQueueActivity(getContext());
                break;
        }
    }

    /**
     * Records the time of this upload entry, which stops checkUploadTip from setting
     * neverClickUpload again, and opens the photo grid for the selected member with photo_map as
     * the source. The tip stays visible while it reports an upload in progress.
     */
    private void toUpload() {
        SoltefenKVProvider.getInstance().putUserKVLong("ALBUM_MAP_LAST_UPLOAD_RECOMMEND_TIME", System.currentTimeMillis());
        SimplePhotoLocalGridActivity.launchActivity(getContext(), currentSelectedMemberId, "photo_map");
        if (!vMapUploadTip.uploading) {
            vMapUploadTip.setVisibility(View.GONE);
        }
        uploadEvent = null;
    }

    // ---------------------------------------- LIFECYCLE

    @Override
    public void onDestroy() {
        // Releases the map, unregisters from EventBus, stops the orientation listener and
        // schedules the attack helper stop that pairs with the start in onResume.
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        orientationListener.unregister();
        AttackSendHelper.delayStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }

        if (fenceMode) {
            if (singleMode) {
                btnQuitSingle.setVisibility(View.VISIBLE);
            } else {
                toggleControllers(true);
            }

            fenceMode = false;
        }

        // Every resume refreshes the permission guide, starts the attack helper and re-checks the
        // upload prompts.
        refreshPermissionGuide();
        AttackSendHelper.start();
        checkUploadTip();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Map lifecycle calls are forwarded only once the map exists; during the startup delay
        // they are skipped.
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mMapView) {
            mMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mMapView) {
            mMapView.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map write its state into the outgoing bundle.
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != mMapView) {
            mMapView.onLowMemory();
        }
    }

    /**
     * An empty member list hides the loader, upload tip and upload button and shows the empty
     * view. A non-empty list only shows the upload button; the empty view is hidden by the moment
     * count handler instead.
     */
    private void showOrHideEmptyView(boolean empty) {
        if(empty) {
            vMapLoading.hide();
            photoEmptyView.setVisibility(View.VISIBLE);
            vMapUploadTip.setVisibility(View.GONE);
            fabUpload.setVisibility(View.GONE);
        } else {
            fabUpload.setVisibility(View.VISIBLE);
        }
    }


    // ---------------------------------------- classes

    @Override
    public int onCreateBase() {
        // Layout whose ids the BindView fields refer to.
        return R.layout.pig_2019_map_fragment;
    }

    /**
     * Holds the current user's member and the member list for the map.
     */
    static class ViewModel {
        IMember me;
        List<IMember> members;
    }

}
