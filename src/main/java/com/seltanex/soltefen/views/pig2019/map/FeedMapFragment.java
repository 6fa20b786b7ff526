/*
 * Shows a map of the geo moments loaded for one id, with gestures and map clicks turned off.
 * newInstance stores the id and a count in the arguments, and getIntentDataInActivityBase reads
 * them back together with the saved-state bundle. initViews gets the map view and adds it to the
 * mapContainer layout. When the map reports it is created, initAfterMapCreated sets padding and
 * marker scale, may move the camera, and calls loadData. loadData fetches and prepares moments in
 * the background, and showData passes them to MapMomentProvider before clustering on the main
 * thread. Lifecycle callbacks are forwarded to the map view once it has been assigned, and
 * onDestroy clears the provider's simple moments.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.helper.MapMomentProvider;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FeedMapFragment extends FragmentBase {
    private THMemberMapView mMapView;

    /**
     * Id passed to getGeoMomentsByUserId to choose whose moments are fetched.
     */
    private String notification_map_id;
    private int count;
    /**
     * Bundle received in getIntentDataInActivityBase, kept so initViews can hand it to onCreateMap
     * later.
     */
    private Bundle savedInstanceState;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        this.savedInstanceState = bundle;

        // Expects the arguments set by newInstance; the keys must match the ones written there.
        notification_map_id = getArguments().getString("id");
        count = getArguments().getInt("selected_count_string");
    }

    public static FeedMapFragment newInstance(String notification_map_id, int count) {
        FeedMapFragment fragment = new FeedMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", notification_map_id);
        bundle.putInt("selected_count_string", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Any error during setup is only printed, so the fragment goes on without a working map;
        // the null checks on mMapView below cover the case where it was never assigned.
        try {
            mMapView = THMemberMapView.getInstance(getContext());
            mMapView.setShowEmpty(false);
            mMapView.setMapClickEnable(false);
            mMapView.isSimple = true;
            // The rest of the setup waits for this callback, so padding, camera and data loading
            // all run against a map that has finished creating.
            mMapView.onCreateMap(savedInstanceState, new IMap.OnActionListener() {
                @Override
                public void onFinish() {
                    mMapView.disableMapGesture();
                    initAfterMapCreated();
                }
            });
            ((FrameLayout)getView().findViewById(R.id.mapContainer)).addView(mMapView);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initAfterMapCreated() {
        // Same 24 dp inset on all four sides.
        mMapView.setBounds(DeviceUtils.dpToPx(24), DeviceUtils.dpToPx(24), DeviceUtils.dpToPx(24), DeviceUtils.dpToPx(24));

        // 设置marker的缩放比例
        mMapView.setMarketScale(0.7f);

        // The current user's stored position; it may be null, which the check below handles.
        Lnglat lnglat = getDefaultLnglat();
        // On maps other than google, the camera starts on the user's saved position at zoom 10. A
        // position of exactly (0,0) skips this step.
        if(!"google".equals(THMemberMapView.CURRENT_MAP) && lnglat != null && !(lnglat.lat == 0 && lnglat.lng == 0)) {
            mMapView.moveCameraTo(new THLatLng(lnglat), 10, null);
        }
        // Loading starts whether or not the camera was moved above.
        loadData();
    }

    private Lnglat getDefaultLnglat() {
        return UserProvider.getUser().lnglat;
    }
    private void loadData() {
        FamilyServerFactory.getGeoMomentsByUserId(notification_map_id, new THDataCallback<LorbeRiaServerModel>() {
            @Override
            public void dataLoadSuccess(int taskTag, LorbeRiaServerModel obj) {
                // Runs on a background scheduler; a null model or an empty moment list becomes
                // null, otherwise initFromServer is called on each moment before it is displayed.
                Single.just(obj).map(new Func1<LorbeRiaServerModel, LorbeRiaServerModel>() {
                    @Override
                    public LorbeRiaServerModel call(LorbeRiaServerModel obj) {
                        if(obj == null || obj.moments == null || obj.moments.isEmpty())
                            return null;

                        for(MapMoment mm : obj.moments) {
                            mm.initFromServer();
                        }

                        return obj;
                    }
                }).subscribeOn(ThreadExecutorHelper.otherSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<LorbeRiaServerModel>() {
                            @Override
                            public void onNext(LorbeRiaServerModel model) {
                                // Delivered on the main thread, because of observeOn above.
                                FeedMapFragment.this.showData(model);
                            }
                        });
            }

            // Failures are ignored, so the map stays as initAfterMapCreated left it.
            @Override
            public void dataLoadFail(int taskTag, ServerError error) {

            }
        });
    }

    private void showData(LorbeRiaServerModel obj) {
        // Nothing to draw into if initViews failed before assigning the map view.
        if (mMapView == null) {
            return;
        }

        // The provider is updated off the main thread; a null model skips the update but still
        // reaches onNext.
        Single.just(obj).map(new Func1<LorbeRiaServerModel, LorbeRiaServerModel>() {
            @Override
            public LorbeRiaServerModel call(LorbeRiaServerModel obj) {
                if (obj != null) {
                    MapMomentProvider.getInstance().updateSimpleMoments(obj.moments, obj.next);
                }
                return obj;
            }
        }).delay("google".equals(THMemberMapView.CURRENT_MAP) && GlobalData.isGoogleMapFirstLoad == null ? 1 : 0, TimeUnit.SECONDS)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<LorbeRiaServerModel>() {
            @Override
            public void onNext(LorbeRiaServerModel obj) {
                // With no moments, clusters are computed straight away; otherwise the camera is
                // reset first and clustering runs in its completion callback.
                if(obj == null || obj.moments == null || obj.moments.isEmpty()) {
                    mMapView.calculateMomentClusters();
                }
                else {
                    mMapView.resetCamera(() -> FeedMapFragment.this.mMapView.calculateMomentClusters());
                }
                // Marks the first google load as done so the next showData skips the one-second
                // delay.
                if("google".equals(THMemberMapView.CURRENT_MAP)) {
                    GlobalData.isGoogleMapFirstLoad = false;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mMapView != null) {
            mMapView.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Left empty because loading starts from the map-created callback instead.
     */
    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_location_photo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the simple moments that showData stored in the provider.
        MapMomentProvider.getInstance().removeSimpleMoments();
        if(mMapView != null)
            mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This and the lifecycle callbacks that follow forward to the map view only after initViews
     * has assigned it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mMapView != null)
            mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mMapView != null)
            mMapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mMapView != null)
            mMapView.onLowMemory();
    }
}
