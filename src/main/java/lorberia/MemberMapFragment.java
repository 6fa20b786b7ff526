/*
 * Shows a family's moments as clustered markers on a simple, non-interactive member map inside a
 * fragment. newInstance stores the family id and a count in the arguments, and
 * getIntentDataInActivityBase reads them back together with the saved state. initViews relies on
 * that having run first, because it passes savedState on when it builds the map view. When the map
 * finishes creating, setupMap frames the camera and fetches moments. The moments are prepared off
 * the main thread, handed to the shared MomentClusterer, and then clustered on the map on the main
 * thread. Lifecycle callbacks are forwarded to the map view, and onDestroy empties the clusterer.
 */
package lorberia;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DisplayHelper;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;

import app.support.SimpleSubscriber;

import app.network.ServerCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.babies.UserSession;

import app.geo.MomentClusterer;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

import eventbus.EventHub;

public class MemberMapFragment extends FragmentBase {
    public String familyId;
    public int selectedCount;
    public THMemberMapView mapView;
    /**
     * Holds the bundle from getIntentDataInActivityBase, which initViews hands to onCreateMap; it
     * is null on a first creation.
     */
    public Bundle savedState;
    /**
     * The "id" and "selected_count_string" keys must match those that getIntentDataInActivityBase
     * reads back.
     */
    public static MemberMapFragment newInstance(String familyId, int selectedCount) {
        MemberMapFragment fragment = new MemberMapFragment();
        Bundle b = new Bundle();
        b.putString("id", familyId);
        b.putInt("selected_count_string", selectedCount);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initViews() {
        // Any Throwable here is printed and swallowed. If it comes from getInstance, mapView stays
        // null, and the null checks in displayMoments and the lifecycle callbacks then skip the
        // map.
        try {
            mapView = THMemberMapView.getInstance(getContext());
            mapView.setShowEmpty(false);
            mapView.setMapClickEnable(false);
            mapView.isSimple = true;
            // The callback fires only once the map exists, so gestures are turned off and
            // setupMap's camera move and moment loading wait for a ready map.
            mapView.onCreateMap(savedState, new IMap.OnActionListener() {
                @Override
                public void onFinish() {
                    getMapView(MemberMapFragment.this).disableMapGesture();
                    onMapReady(MemberMapFragment.this);
                }
            });
            FrameLayout container = getView().findViewById(R.id.child_fragment_container);
            container.addView(mapView);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_map;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        familyId = getArguments().getString("id");
        selectedCount = getArguments().getInt("selected_count_string");
    }

    /**
     * May return null, which setupMap checks before moving the camera.
     */
    public final Lnglat currentLocation() {
        return UserSession.getCurrentUser().lnglat;
    }
    public final void setupMap() {
        // Keeps a 24dp margin on every side when the map fits its bounds, and draws markers at 70%
        // size.
        int padding = DisplayHelper.dpToPx(24);
        mapView.setBounds(padding, padding, padding, padding);
        mapView.setMarketScale(0.7f);

        final Lnglat lnglat = currentLocation();
        // The camera is moved only for a non-Google map and only when both coordinates are
        // positive. For example, lat 31.2 and lng 121.5 moves the camera to zoom 10, while lng
        // -0.1 or a location of 0,0 leaves the camera where it is.
        if (!"google".equals(THMemberMapView.CURRENT_MAP) &&
                lnglat != null &&
                lnglat.lat > 0 &&
                lnglat.lng > 0) {
            mapView.moveCameraTo(new THLatLng(lnglat), 10, null);
        }

        // Runs whatever the location check decides, so moments load even when the camera was not
        // moved.
        loadMoments();
    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * These static helpers let the anonymous callbacks reach the fragment's members through
     * MemberMapFragment.this.
     */
    public static THMemberMapView getMapView(MemberMapFragment memberMapFragment) {
        return memberMapFragment.mapView;
    }

    public static void onMapReady(MemberMapFragment memberMapFragment) {
        memberMapFragment.setupMap();

    }

    public static void onMomentsLoaded(MemberMapFragment memberMapFragment, LorbeRiaServerModel model) {
        memberMapFragment.displayMoments(model);
    }

    /**
     * Drops a moment when either coordinate is exactly 0, so (0, 45) fails; unlike setupMap,
     * negative coordinates pass.
     */
    public static boolean hasLocation(MapMoment moment) {
        return moment.latitude != 0 && moment.longitude != 0;
    }

    /**
     * Only the clusterer receives the filtered copy, together with model.next. The returned model
     * keeps its full list, so handleMoments tests the unfiltered moments. A null model, or a model
     * with no list, passes straight through without touching the clusterer.
     */
    public static LorbeRiaServerModel filterAndCache(LorbeRiaServerModel model) {
        if (model == null || model.moments == null) {
            return model;
        }
        List<MapMoment> moments = model.moments.stream()
                .filter(MemberMapFragment::hasLocation)
                .collect(Collectors.toList());
        MomentClusterer.getInstance().addMoments(moments, model.next);
        return model;
    }

    private void loadMoments() {
        FamilyServerFactory.fetchPendingInvitations(familyId, new ServerCallback<LorbeRiaServerModel>() {

            @Override
            public void onSuccess(int code, LorbeRiaServerModel model) {
                handleModel(code, model);
            }

            @Override
            public void onError(int code, ServerError error) {

            }

            public void handleModel(int code, LorbeRiaServerModel model) {
                // Runs initFromServer on each moment on otherScheduler. A null model, a missing
                // list or an empty list becomes null. For example, an empty list reaches
                // displayMoments as null, passes filterAndCache unchanged, and ends in the branch
                // that calls calculateMomentClusters without resetting the camera.
                Single.just(model).map(new Func1<LorbeRiaServerModel, LorbeRiaServerModel>() {
                    @Override
                    public LorbeRiaServerModel call(LorbeRiaServerModel model) {
                        if (model == null || model.moments == null || model.moments.isEmpty()) {
                            return null;
                        }
                        for (MapMoment baby : model.moments) {
                            baby.initFromServer();
                        }
                        return model;
                    }
                })
                        .subscribeOn(ThreadPools.otherScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<LorbeRiaServerModel>() {
                            // Runs on the main thread because of observeOn.
                            public void handleResult(LorbeRiaServerModel model) {

                                onMomentsLoaded(MemberMapFragment.this, model);
                            }

                            @Override
                            public void onNext(LorbeRiaServerModel model) {
                                handleResult(model);
                            }
                        });
            }
        });
    }

    public final void displayMoments(LorbeRiaServerModel model) {

        // mapView is null when getInstance failed in initViews.
        if (mapView == null) {
            return;
        }

        // filterAndCache runs on otherScheduler ahead of the delay, and the result reaches
        // handleMoments on the main thread.
        Single.just(model)
                .map(MemberMapFragment::filterAndCache)
                // Google maps waits one second until the flag has been set
                .delay("google".equals(THMemberMapView.CURRENT_MAP) && AppState.autoSyncFlag == null ? 1 : 0, TimeUnit.SECONDS)

                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LorbeRiaServerModel>() {

                    // With moments present, clusters are recalculated only in the resetCamera
                    // callback, so they match the new camera position; otherwise they are
                    // calculated at once.
                    public void handleMoments(LorbeRiaServerModel model) {
                        if (model != null && model.moments != null && !model.moments.isEmpty()) {
                            getMapView(MemberMapFragment.this).resetCamera(this::recalculateClusters);
                        }
                        else {
                            getMapView(MemberMapFragment.this).calculateMomentClusters();
                        }
                        // Setting the flag after the first Google display means later
                        // displayMoments calls take the zero-second delay.
                        if ("google".equals(THMemberMapView.CURRENT_MAP)) {
                            AppState.autoSyncFlag = false;
                        }
                    }

                    private void recalculateClusters() {
                        getMapView(MemberMapFragment.this).calculateMomentClusters();
                    }

                    @Override
                    public void onNext(LorbeRiaServerModel model) {
                        handleMoments(model);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clusterer is a shared instance that filterAndCache fills, so its moments are cleared
        // here with the fragment.
        MomentClusterer.getInstance().clearMoments();
        if (mapView != null) {
            mapView.onDestroy();
        }
        EventHub.getDefault().unregister(this);
    }

    /**
     * Each lifecycle callback below calls super first and then forwards to the map view, skipping
     * the map while mapView is null.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mapView != null) {
            mapView.setUserVisibleHint(isVisibleToUser);
        }
    }
}
