/*
 * Abstract map view that places member markers, chat markers, geofences, moment clusters and one
 * photo recommendation on a map, while subclasses supply the drawing, camera and projection;
 * getInstance picks which subclass to build. Construction inflates the layout, binds the two child
 * views, calls initParams and inflateMapView, then registers a camera-idle listener that stores
 * the center and zoom and asks for a cluster update. Cluster updates go through a PublishSubject
 * debounced by 500 ms and run on the main thread, where the new clusters are matched by coordinate
 * key against clusterMap. The mode field picks the layer: members mode shows markers and
 * geofences, and moments mode shows clusters and runs the no-cluster tip timer.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import config.BuildFlags;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UrlUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import com.seltanex.soltefen.views.im.map.model.IMapMarket;

import app.support.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.geo.GeoUtil;
import app.geo.MomentClusterer;
import app.geo.MomentClusterer.MomentCluster;

import prefs.PreferenceStore;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import schedulers.ThreadPools;

public abstract class THMemberMapView extends FrameLayout implements IMap {

    public static String CURRENT_MAP;

    /** Id of the map skin (custom map style) now shown; the skin list marks that one as chosen. */
    public static String CURRENT_STYLE_ID;

    /**
     * Values for mode. Only MODE_MEMBERS and MODE_MOMENTS are tested in this class, and the view
     * starts in MODE_MOMENTS.
     */
    private static final int MODE_MEMBERS = 0;
    private static final int MODE_MOMENTS = 1;
    @SuppressWarnings("unused")
    private static final int MODE_FEEDS = 2;

    /**
     * Default camera padding, read once when the class is initialized: a quarter of the screen
     * width on the left and right, and a quarter of the height on the top and bottom. For example,
     * a 1080 px wide screen gives 270 px.
     */
    private static final int defaultHorizontalBound = DensityUtils.screenWidth / 4;
    private static final int defaultVerticalBound = DensityUtils.screenHeight / 4;

    @BindView(R.id.mapContainer)
    ViewGroup mapContainer;
    @BindView(R.id.tvNoClusterTip)
    TextView tvNoClusterTip;

    /**
     * When false, the no-cluster tip timer still fires but leaves the tip hidden.
     */
    private boolean showEmpty = true;

    /**
     * Pending 200 ms delay before the no-cluster tip appears; null when none is pending.
     */
    private Subscription noClusterTipTimer;

    /**
     * Not assigned in this class. MAX_ZOOM is the zoom for every single-point camera move and the
     * max zoom given to the cluster style.
     */
    protected float MIN_ZOOM;
    protected float ALBUM_ZOOM;
    protected float MAX_ZOOM;

    /**
     * Cluster updates return early while this is false; it is set outside this class.
     */
    protected boolean mapLoaded;

    /**
     * Passed to every cluster's setShowCover. It stays null until setMarketScale is called.
     */
    private Float marketScale;

    /**
     * Written by the camera-idle listener registered in initView; clustering reads both values.
     */
    protected THLatLng curCenter;
    public float curZoom;

    protected THMemberGeofence demoGeofence;
    /**
     * IM account of the local user, recorded by loadMembers. resetCameraImpl measures distances
     * from this member's marker.
     */
    private String meSessionId;
    /**
     * Focus ids read by resetCameraImpl. When either is non-empty, the camera frames only the
     * focused member and fence instead of everyone.
     */
    private String focusSessionId;
    private String focusFenceId;
    /**
     * At most one recommendation at a time. While it is non-null, switchToMoments skips the camera
     * reset.
     */
    private THPhotoRecommend photoRecommend;

    /**
     * Created on the first calculateMomentClusters call and kept for the life of the view.
     */
    private PublishSubject psCluster;

    protected List<IMember> demoGeofenceMembers;

    /**
     * Padding used when moving the camera to include all symbols (members & moments).
     */
    protected int boundLeft = defaultHorizontalBound;
    protected int boundRight = defaultHorizontalBound;
    protected int boundTop = defaultVerticalBound;
    protected int boundBottom = defaultVerticalBound;

    /**
     * 指定是否简化地图显示信息，影响 resetCamera 和 cluster 过程
     */
    public boolean isSimple;

    /**
     * Picks the layer that is shown. It is changed only by switchToMembers and switchToMoments.
     */
    private int mode = MODE_MOMENTS;

    private boolean onlyShowFocus;

    /**
     * Member markers keyed by IM account; the same keys are used for focus, updates and hit
     * rectangles.
     */
    private final HashMap<String, THMemberMarker> memberMarkerMap = new HashMap<>();
    /**
     * Chat markers whose centers are added to the members-mode camera reset; latestChat also gets
     * a hit rectangle.
     */
    protected THChatMarker historyChat;
    protected THChatMarker latestChat;

    /**
     * Geofences by id. focusFenceId is looked up here, and enableMemberGeofences toggles every
     * entry.
     */
    protected HashMap<String, THMemberGeofence> geofenceMap = new HashMap<>();
    private final HashMap<String, THMemberGeofence> geofenceMeMap = new HashMap<>();
    /**
     * Keyed by the cluster's formatCoordinates(), so a cluster at the same coordinates is reused
     * across updates rather than rebuilt.
     */
    private HashMap<String, THMomentCluster> clusterMap = new HashMap<>();
    private List<IMapMarket> mapMarketList = new ArrayList<>();

    private final HashMap<String, THAskLocPop> askLocMap = new HashMap<>();

    public THMemberMapView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public THMemberMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns a Google-backed view only in the overseas region, when DISABLE_GOOGLE_MAP is not
     * set, and on the Google Play channel or a debug build; otherwise a Mapbox-backed view.
     */
    public static THMemberMapView getInstance(Context context) {
        PreferenceStore.getInstance().getString("USER_MAP_TYPE", null);
        // All three conditions must hold. For example, a release build from a non-Play channel in
        // the overseas region still gets the Mapbox view.
        if (Global.isOverseasRegion()
                && !PreferenceStore.getInstance().getSharedPrefs().getBoolean("DISABLE_GOOGLE_MAP", Boolean.FALSE)
                && (DensityUtils.isGooglePlayChannel() || BuildFlags.DEBUG)) {
            return new GoogleMemberMapView(context);
        }
        return new MapBoxMemberMapView(context);
    }

    private void initView(Context context) {
        // Inflating and binding first means mapContainer and tvNoClusterTip are set before the
        // subclass hooks run.
        LayoutInflater.from(context).inflate(R.layout.view_member_map, this);
        ButterKnife.bind(this);

        initParams();
        inflateMapView(context);
        // Each time the camera stops, store its position and zoom, then request a debounced
        // cluster update.
        addOnCameraIdleListener((curCenter, curZoom) -> {
            this.curCenter = curCenter;
            this.curZoom = curZoom;

            THMemberMapView.this.calculateMomentClusters();
        });
    }

    /**
     * Builds markers from members plus myInfo. A new marker replaces any old one for the same
     * account, and markers for accounts missing from the new list are removed. Null members and
     * empty accounts are skipped. If both inputs are null or empty, the existing markers stay as
     * they are.
     */
    @Override
    public void loadMembers(IMember myInfo, List<IMember> members) {
        List<IMember> all = new ArrayList<>();
        if (members != null) {
            all.addAll(members);
        }
        if (myInfo != null) {
            meSessionId = myInfo.getIMAccount();
            all.add(myInfo);
        }

        if (!all.isEmpty()) {
            // Counts the markers created so far and serves as their z-index. Later entries get
            // larger values, and myInfo is last.
            int i = 0;
            // Starts as a copy of every current marker. Each account handled below is struck off,
            // so what is left at the end are stale markers.
            HashMap<String, THMemberMarker> removedMaps = new HashMap<>();
            for (Map.Entry<String, THMemberMarker> entry : memberMarkerMap.entrySet()) {
                removedMaps.put(entry.getKey(), entry.getValue());
            }
            for (IMember member : all) {
                if (member == null) {
                    continue;
                }
                String sessionId = member.getIMAccount();
                if (TextUtils.isEmpty(sessionId)) {
                    continue;
                }

                // If the factory returns null, the account stays in removedMaps, so its old marker
                // is removed below and i does not advance.
                THMemberMarker marker = createModeMemberMarker(member, i);
                if (marker != null) {
                    THMemberMarker oldMarker = memberMarkerMap.get(sessionId);
                    memberMarkerMap.put(sessionId, marker);
                    removedMaps.remove(sessionId);

                    if (oldMarker != null) {
                        oldMarker.remove();
                    }
                    i++;
                }
            }

            // Stale accounts: drop them from the map and take their markers off the view.
            for (Map.Entry<String, THMemberMarker> entry : removedMaps.entrySet()) {
                String sessionId = entry.getKey();
                memberMarkerMap.remove(sessionId);
                THMemberMarker marker = entry.getValue();
                marker.remove();
            }
        }
    }

    /**
     * createMemberMarker for the current mode: in moments mode the new marker starts hidden.
     */
    private THMemberMarker createModeMemberMarker(IMember member, int zIndex) {
        THMemberMarker marker = createMemberMarker(member, zIndex);
        if (marker != null && mode == MODE_MOMENTS) { // 已经在听牌模式下，不显示新添加的成员的标记
            marker.setVisible(false);
        }
        return marker;
    }

    /**
     * Rebuilds every member marker from its stored member and z-index under the current mode. It
     * then forgets the clusters and the photo recommendation, so the next clustering pass creates
     * them anew.
     */
    @Override
    public void reloadAll() {
        for (THMemberMarker value : memberMarkerMap.values()) {
            THMemberMarker marker = createModeMemberMarker(value.member, value.zIndex);
            if (marker != null) {
                String sessionId = value.member.getIMAccount();
                memberMarkerMap.put(sessionId, marker);
            }
        }

        clusterMap.clear();
        photoRecommend = null;
    }

    /**
     * Replaces any current recommendation, zooms to MAX_ZOOM on its center and hides the
     * no-cluster tip.
     */
    @Override
    public void showPhotoRecommend(THLatLng center, List<Photo> photoList) {
        hidePhotoRecommend();

        photoRecommend = createPhotoRecommend(center, photoList);
        photoRecommend.setContext(getContext());
        photoRecommend.setShow();
        moveCameraTo(center, MAX_ZOOM, null);

        tvNoClusterTip.setVisibility(GONE);
    }

    @Override
    public void hidePhotoRecommend() {
        if (photoRecommend != null) {
            photoRecommend.remove();
            photoRecommend = null;
        }
    }

    /**
     * Reset camera to see all the symbols (members & moments)
     */
    @Override
    public void resetCamera() {
        resetCameraImpl(null);
    }

    /**
     * Reset camera to see all the symbols (members & moments), with callback listener.
     *
     * @param onActionListener callback when camera move finishes
     */
    @Override
    public void resetCamera(OnActionListener onActionListener) {
        resetCameraImpl(onActionListener);
    }

    /**
     * Collects the points to frame based on mode and focus. One point is centered at MAX_ZOOM, and
     * two or more are fitted inside the bound padding. With no points the camera does not move and
     * onActionListener is not called.
     */
    private void resetCameraImpl(OnActionListener onActionListener) {
        List<THLatLng> latLngs = new ArrayList<>();
        if (mode == MODE_MOMENTS) {
            // Simple maps frame MomentClusterer's moments and others its cached moments. In both
            // cases only moments for which isDominantCell is true are counted.
            Collection<MapMoment> moments = isSimple ? MomentClusterer.getInstance().getMoments() : MomentClusterer.getInstance().getCachedMoments();
            for (MapMoment moment : moments) {
                if (MomentClusterer.isDominantCell(moment.latitude, moment.longitude)) {
                    THLatLng momentLatLng = new THLatLng(moment.latitude, moment.longitude);
                    latLngs.add(momentLatLng);
                }
            }
        } else if (mode == MODE_MEMBERS) {
            // 没有焦点用户则重置摄影机到所有观察对象
            if (TextUtils.isEmpty(focusSessionId) && TextUtils.isEmpty(focusFenceId)) { // 没有焦点用户重置聚焦所有人、多点或单点

                THLatLng mePos = null;
                // The local user's marker position is the reference for the distance filter below.
                // If it is missing, no marker is filtered by distance.
                THMemberMarker meMarker = memberMarkerMap.get(meSessionId);
                if (meMarker != null) {
                    mePos = meMarker.getShowPosition();
                }

                // 校正极端数据后，得到 resetCamera 所需数据点
                Iterator<THMemberMarker> iterator = memberMarkerMap.values().iterator();
                while (iterator.hasNext()) {
                    THMemberMarker marker = iterator.next();
                    if (marker.ignoreCamera) {
                        continue;
                    }
                    THLatLng markerPos = marker.getShowPosition();
                    if (markerPos == null) {
                        continue;
                    }
                    // A marker more than 5000 km from the local user is left out. For example, one
                    // member on another continent doesn't force the camera to zoom out to the
                    // globe.
                    if (mePos != null && GeoUtil.distanceKm(mePos.lat, mePos.lng, markerPos.lat, markerPos.lng) > 5000.0) {
                        continue;
                    }
                    latLngs.add(markerPos);
                }

                if (historyChat != null) {
                    latLngs.add(historyChat.center);
                }
                if (latestChat != null) {
                    latLngs.add(latestChat.center);
                }
            } else { // 有焦点用户重置聚焦焦点区域
                // Member focus and fence focus can both be set. The focused marker and all of the
                // fence's points are then framed together.
                if (!TextUtils.isEmpty(focusSessionId)) { // 用户焦点
                    THMemberMarker marker = memberMarkerMap.get(focusSessionId);
                    if (marker != null) {
                        THLatLng markerPos = marker.getShowPosition();
                        if (markerPos != null) {
                            latLngs.add(markerPos);
                        }
                    }
                }
                if (!TextUtils.isEmpty(focusFenceId)) { // 电子围栏焦点
                    THMemberGeofence fence = geofenceMap.get(focusFenceId);
                    if (fence != null) {
                        latLngs.addAll(fence.getPoints());
                    }
                }
            }
        }

        // For example, a lone focused member gives one point and is centered at MAX_ZOOM. A member
        // plus a three-point fence gives four points, framed with boundLeft through boundBottom.
        if (latLngs.size() == 1) {
            moveCameraTo(latLngs.get(0), MAX_ZOOM, onActionListener);
        } else if (latLngs.size() > 0) {
            moveCameraIncludes(latLngs, boundLeft, boundRight, boundTop, boundBottom, onActionListener);
        }
    }

    private void resetZIndex(String sessionId) {
        for (Map.Entry<String, THMemberMarker> entry : memberMarkerMap.entrySet()) {
            String key = entry.getKey();
            THMemberMarker marker = entry.getValue();
            if (UrlUtils.equals(sessionId, key)) {
                marker.stickTop();
                continue;
            }
            marker.cancelStickTop();
            marker.setVisible(!onlyShowFocus);
        }
    }

    /**
     * Shows every member marker, unless a member is focused and onlyShowFocus is set; then only
     * that member's marker stays visible.
     */
    @Override
    public void resumeMemberMarkers() {
        if (!TextUtils.isEmpty(focusSessionId) && onlyShowFocus) {
            enableMemberMarkers(false);
            THMemberMarker marker = memberMarkerMap.get(focusSessionId);
            if (marker != null) {
                marker.setVisible(true);
            }
        } else { // 显示所有成员标记
            enableMemberMarkers(true);
        }
    }

    @Override
    public void enableMemberMarkers(boolean visible) {
        for (THMemberMarker marker : memberMarkerMap.values()) {
            marker.setVisible(visible);
        }
    }

    /**
     * 切换到成员模式，重置摄影机进入成员模式
     */
    @Override
    public void switchToMembers() {
        mode = MODE_MEMBERS;
        tvNoClusterTip.setVisibility(GONE);
        enableMomentClusters(false);
        resetCamera(() -> {
            THMemberMapView.this.resumeMemberMarkers();
            THMemberMapView.this.enableMemberGeofences(true);
        });
    }

    /**
     * 切换到听牌模式，重置摄影机进入听牌模式
     */
    @Override
    public void switchToMoments() {
        mode = MODE_MOMENTS;
        THMemberMapView.this.enableMemberMarkers(false);
        THMemberMapView.this.enableMemberGeofences(false);

        if (photoRecommend == null) {
            resetCamera(() -> THMemberMapView.this.enableMomentClusters(true));
        } else {
            THMemberMapView.this.enableMomentClusters(true);
        }
    }

    /**
     * Screen hit rectangles keyed by IM account. Each spans 30 dp on both sides of the marker
     * point and from 30 dp above it down to the point. For example, a point at (500, 800) with 30
     * dp = 90 px gives Rect(410, 710, 590, 800). Hidden markers and off-screen projections are
     * skipped.
     */
    @Override
    public HashMap<String, Rect> getMembersRect() {
        HashMap<String, Rect> rectMap = new HashMap<>();
        int size = DensityUtils.dpToPx(30);
        Iterator<Map.Entry<String, THMemberMarker>> iterator = memberMarkerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, THMemberMarker> entry = iterator.next();
            THMemberMarker marker = entry.getValue();
            if (marker.visible) {
                THLatLng markerLatLng = marker.getShowPosition();
                if (markerLatLng == null) {
                    continue;
                }
                Point center = getScreenPosition(markerLatLng);
                if (center == null) {
                    continue;
                }
                Rect rect = new Rect(center.x - size, center.y - size, center.x + size, center.y);
                String sessionId = entry.getKey();
                rectMap.put(sessionId, rect);
            }
        }
        // Put last, so the latest chat's rectangle replaces a member rectangle with the same
        // account.
        if (latestChat != null) {
            Point point = getScreenPosition(latestChat.center);
            if (point != null) {
                Rect rect = new Rect(point.x - size, point.y - size, point.x + size, point.y);
                rectMap.put(latestChat.chatLocation.member.getIMAccount(), rect);
            }
        }
        return rectMap;
    }

    @Override
    public THLatLng getCenter() {
        return curCenter;
    }

    @Override
    public void setMapClickEnable(boolean enable) {
        this.enableMapClick = enable;
    }

    protected boolean enableMapClick = true;

    /**
     * The default click listeners do nothing, except onMemberMarkerClickListener, which centers
     * the camera on the clicked member at MAX_ZOOM.
     */
    protected OnMapClickListener onMapClickListener = new OnMapClickListener() {
        @Override
        public void OnMapClick(THLatLng station) {}
    };

    protected OnMemberMarkerClickListener onMemberMarkerClickListener = new OnMemberMarkerClickListener() {
        @Override
        public void OnMemberMarkerClick(String sessionId) {
            setCameraToMemberMarker(THMemberMapView.this, sessionId);
        }
    };

    protected OnMomentsCoverClickListener onMomentsCoverClickListener = new OnMomentsCoverClickListener() {
        @Override
        public void OnMomentsCoverClick(String sessionId) {}
    };

    protected OnPhotoRecommendClickListener onPhotoRecommendClickListener = new OnPhotoRecommendClickListener() {
        @Override
        public void OnPhotoRecommendClick(String id) {}
    };

    protected OnGeofenceClickListener onGeofenceClickListener = new OnGeofenceClickListener() {
        @Override
        public void OnGeofenceClick(com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean fence) {}
    };

    protected OnMarketClickListener onMarketClickListener = new OnMarketClickListener() {
        @Override
        public void OnMarketClick(String marketId) {}
    };

    /**
     * Thread safe camera idle listeners.
     */
    protected final CopyOnWriteArrayList<OnCameraIdleListener> onCameraIdleListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        this.onCameraIdleListeners.add(onCameraIdleListener);
    }

    /**
     * Affects only the clusters now in clusterMap. Clusters created later set their own visibility
     * when built.
     */
    private void enableMomentClusters(boolean visible) {
        Iterator<THMomentCluster> iterator = clusterMap.values().iterator();
        while (iterator.hasNext()) {
            THMomentCluster cluster = iterator.next();
            cluster.setVisible(visible);
        }
    }

    private void enableMemberGeofences(boolean visible) {
        Iterator<THMemberGeofence> iterator = geofenceMap.values().iterator();
        while (iterator.hasNext()) {
            THMemberGeofence geofence = iterator.next();
            geofence.setVisible(visible);
        }
    }

    @Override
    public void setFocusFenceId(String sessionId) {
        this.focusFenceId = sessionId;
    }

    public void setShowEmpty(boolean show) {
        this.showEmpty = show;
    }

    public void setMapMarketList(List<IMapMarket> mapMarketList) {
        this.mapMarketList = mapMarketList;
    }

    public void setMarketScale(Float marketScale) {
        this.marketScale = marketScale;
    }

    public static boolean isShowEmpty(THMemberMapView member) {
        return member.showEmpty;
    }

    /**
     * Bursts of requests within 500 ms collapse into one update on the main thread. For example,
     * three camera-idle events 100 ms apart yield one pass about 500 ms after the last one.
     */
    @Override
    public void calculateMomentClusters() {
        if (psCluster == null) {
            psCluster = PublishSubject.create();
            psCluster.debounce(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    debounceCalculateClusters(THMemberMapView.this);
                }
            });
        }
        // The emitted value is ignored; only the timing of the emissions matters.
        psCluster.onNext(1);
    }

    /**
     * Does nothing before the map is loaded or outside moments mode. It diffs the new clusters
     * against clusterMap by coordinate key: matches are restyled and kept, unmatched old ones are
     * removed and new ones are created.
     */
    private void debounceCalculateMomentClusters() {

        if (!mapLoaded) {
            return;
        }

        if (mode != MODE_MOMENTS) {
            return;
        }

        THMomentCluster.CoverStyle style = THMomentCluster.CoverStyle.ALBUM;

        // CoverStyle.ALBUM is a single enum instance, so these setters change state seen by every
        // user of that constant.
        style.setZoom(curZoom);
        style.setMaxZoom(MAX_ZOOM);
        List<MomentCluster> clusters;
        // Simple maps use the coarse clustering; both calls get the same center, zoom, max zoom
        // and scale.
        if (isSimple) {
            clusters = MomentClusterer.getInstance().clusterMomentsCoarse(curCenter, style, curZoom, MAX_ZOOM, getScalePerPixel());
        } else {
            clusters = MomentClusterer.getInstance().clusterMoments(curCenter, style, curZoom, MAX_ZOOM, getScalePerPixel());
        }

        // A null result leaves the current clusters on the map untouched.
        if (clusters == null) {
            return;
        }

        HashMap<String, THMomentCluster> newClusterMap = new HashMap<>();
        List<MomentCluster> needToAdd = new ArrayList<>();
        for (MomentCluster c : clusters) {
            // 如果新的聚合中的每一项已经在先前聚合中存在，则更新先前聚合，否则把刚刚产生的聚合补列到一个列表中
            String coordinate = c.formatCoordinates();
            THMomentCluster old = clusterMap.get(coordinate);
            if (old == null) {
                needToAdd.add(c);
            } else {
                old.setShowCover(marketScale, style);
                newClusterMap.put(coordinate, old);
            }
            // Removing each matched key leaves in clusterMap only the clusters absent from the new
            // result, which the loop below takes off the map.
            clusterMap.remove(coordinate);
        }

        // 不在聚合结果中的旧的就不显示了
        Iterator<THMomentCluster> iterator = clusterMap.values().iterator();
        while (iterator.hasNext()) {
            THMomentCluster cluster = iterator.next();
            cluster.remove();
        }

        // Clusters with no earlier match are built by the subclass factory, given a context and
        // styled before being stored.
        for (MomentCluster c : needToAdd) {
            THMomentCluster m = createMomentCluster(c.toLatLng(), c.moments);
            m.setContext(getContext());
            m.setShowCover(marketScale, style);
            newClusterMap.put(c.formatCoordinates(), m);
        }

        // The swap happens after removal and creation, so clusterMap always reflects what is on
        // the map.
        clusterMap = newClusterMap;

        // Since style is ALBUM, an existing recommendation is set visible on every pass.
        if (photoRecommend != null) {
            photoRecommend.setVisible(style == THMomentCluster.CoverStyle.ALBUM);
        }

        // The tip logic runs only when MomentClusterer holds moments. If no cluster center and no
        // recommendation center is in the visible region, the tip is scheduled; otherwise any
        // pending tip is cancelled and the tip is hidden.
        if (!MomentClusterer.getInstance().isEmpty()) {
            boolean visible = false;
            for (THMomentCluster cluster : clusterMap.values()) {
                if (visibleRegionContains(cluster.center)) {
                    visible = true;
                    break;
                }
            }

            if (!visible) {
                if (photoRecommend != null && visibleRegionContains(photoRecommend.center)) {
                    visible = true;
                }
            }

            if (visible) {
                stopNoClusterTipTimer();

                tvNoClusterTip.setVisibility(GONE);
            } else {
                startNoClusterTipTimer();
            }
        }
    }

    /**
     * Centers on the member at MAX_ZOOM. It does nothing when the account has no marker or the
     * marker has no position.
     */
    private void setCameraTo(String sessionId) {
        THMemberMarker marker = memberMarkerMap.get(sessionId);
        if (marker != null) {
            THLatLng latLng = marker.getShowPosition();
            if (latLng != null) {
                moveCameraTo(latLng, MAX_ZOOM, null);
            }
        }
    }

    /**
     * Frames all fence points. Left and right padding are a quarter of the screen width, and top
     * is a quarter width plus the top-bar dimension. Bottom is screen height minus width plus a
     * quarter width minus that bar. For example, 1080×2340 with a 150 px bar gives left=right=270,
     * top=420 and bottom=2340−1080+270−150=1380.
     */
    private void setCameraToFence(THMemberGeofence fence, OnActionListener listener) {
        int cardHeight = (int) ResourceUtils.getDimension(R.dimen.topical_alter_top_bar_height);
        List<THLatLng> list = fence.getPoints();
        int left = defaultHorizontalBound;
        int right = left;
        int top = defaultHorizontalBound + cardHeight;
        int bottom = DensityUtils.screenHeight - DensityUtils.screenWidth + left - cardHeight;
        moveCameraIncludes(list, left, right, top, bottom, listener);
    }

    @Override
    public void setFocusMember(String sessionId) {
        this.focusSessionId = sessionId;
    }

    /**
     * Among geofenceMap and demoGeofence, only the given fence, matched by reference, stays
     * visible and is framed. With flag set, all member markers are hidden too. If the fence isn't
     * among them, every fence is hidden and the camera stays put.
     */
    @Override
    public void setFocusGeofence(THMemberGeofence geofenceMarker, boolean flag, OnActionListener listener) {
        List<THMemberGeofence> fences = new ArrayList<>(geofenceMap.values());
        if (demoGeofence != null) {
            fences.add(demoGeofence);
        }
        for (THMemberGeofence fence : fences) {
            if (geofenceMarker == fence) {
                geofenceMarker.setVisible(true);
                if (flag) {
                    enableMemberMarkers(false);
                }
                setCameraToFence(fence, listener);
            } else {
                fence.setVisible(false);
            }
        }
    }

    public static void setCameraToMemberMarker(THMemberMapView map, String sessionId) {
        map.setCameraTo(sessionId);
    }

    public static void debounceCalculateClusters(THMemberMapView map) {
        map.debounceCalculateMomentClusters();
    }

    /**
     * Counts markers with a known center, whether or not they are visible.
     */
    public int getShowMembersCount() {
        int ret = 0;
        for (THMemberMarker memberMarker : memberMarkerMap.values()) {
            if (memberMarker.center != null) {
                ret++;
            }
        }
        return ret;
    }

    /** Moves the member's marker to a newly reported location; the camera follows a focused member. */
    public void updateMember(String sessionId, CustomLocation cl) {
        updateMember(sessionId, cl, true);
    }

    /**
     * Moves the member's marker to a newly reported location. With followFocus, the camera moves
     * along when this member is the focused one.
     */
    public void updateMember(String sessionId, CustomLocation cl, boolean followFocus) {
        THMemberMarker marker = memberMarkerMap.get(sessionId);
        if (marker == null) {
            return;
        }
        marker.updateLocation(cl);
        // Only the focused member pulls the camera; a null sessionId never counts as focused.
        if (followFocus && sessionId != null && sessionId.equals(focusSessionId)) {
            setCameraTo(sessionId);
        }
    }

    @Override
    public void updateMember(String sessionId, float deltaDegree) {
        THMemberMarker marker = memberMarkerMap.get(sessionId);
        if (marker != null) {
            marker.updateOrientation(deltaDegree);
        }
    }

    @Override
    public abstract void onCreateMap(Bundle savedInstanceState, @NonNull final OnActionListener listener);

    @Override
    public abstract void onStart();

    @Override
    public abstract void onResume();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onStop();

    @Override
    public abstract void onLowMemory();

    @Override
    public abstract void onDestroy();

    @Override
    public abstract void onSaveInstanceState(Bundle outState);

    @Override
    public abstract void setUserVisibleHint(boolean isVisibleHint);

    /**
     * Backend factories. createMemberMarker may return null, which loadMembers and reloadAll treat
     * as no marker.
     */
    public abstract THMemberMarker createMemberMarker(IMember member, int zIndex);

    public abstract THChatMarker createChatMarker(ChatLocation location);

    public abstract THMomentCluster createMomentCluster(THLatLng latLng, @NonNull List<MapMoment> moments);

    /**
     * 创建照片推荐标记
     */
    public abstract THPhotoRecommend createPhotoRecommend(THLatLng latLng, @NonNull List<Photo> photoList);

    /**
     * Both are called from this class's constructor, so they run before the subclass's own field
     * initializers.
     */
    public abstract void initParams();

    public abstract void inflateMapView(Context context);

    public abstract void setCustomStyle(String assets);

    /**
     * Camera moves call onActionListener when they finish; callers pass null when they need no
     * callback.
     */
    public abstract void moveCameraTo(THLatLng latLng, float zoom, OnActionListener onActionListener);

    public abstract void moveCameraIncludes(List<THLatLng> latLngs, int leftM, int rightM, int topM, int bottomM, OnActionListener onActionListener);

    @Override
    public abstract boolean visibleRegionContains(THLatLng latLng);

    @Override
    public abstract float getScalePerPixel();

    public abstract Point getScreenPosition(THLatLng latLng);

    @Override
    public abstract void getScreenShot(OnScreenShotListener onScreenShotListener);

    /**
     * Changes the padding used by later resetCamera calls; setCameraToFence uses its own padding.
     */
    @Override
    public void setBounds(int left, int right, int top, int bottom) {
        boundLeft = left;
        boundRight = right;
        boundTop = top;
        boundBottom = bottom;
    }

    /**
     * Cancels any pending delay and starts a new 200 ms one, so repeated calls push the tip back.
     * When it fires, the tip shows only if showEmpty is true.
     */
    private void startNoClusterTipTimer() {
        stopNoClusterTipTimer();
        int delay = 200;
        noClusterTipTimer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (isShowEmpty(THMemberMapView.this)) {
                            tvNoClusterTip.setText(R.string.str_have_no_topic_tips);
                            tvNoClusterTip.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    private void stopNoClusterTipTimer() {
        if (noClusterTipTimer != null) {
            noClusterTipTimer.unsubscribe();
            noClusterTipTimer = null;
        }
    }
}
