/*
 * Shows one member's photo moments as clustered markers on a simple map screen.
 * getIntentDataInActivityBase reads the arguments and registers for EventBus events. initViews
 * then creates the shared map view, and when it is ready initMapView sets the bounds and the
 * camera before calling loadMap. loadMap takes one of two paths. A non-empty target id fetches
 * moments once from the server. Otherwise the member's baby id drives a paged fetch on an IO
 * thread that caches each page in MapMomentDao. Both paths end in showLorbeRia, which feeds
 * moments with coordinates into the MomentClusterer singleton off the main thread and then redraws
 * on the main thread. Lifecycle callbacks are forwarded to the map, and onDestroy empties the
 * clusterer.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.AppContextHolder;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UploadQueueLauncher;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.widgets.MapLoadingView;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocationGridActivity;
import com.raldevio.shop.R;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import app.network.ServerCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model4.TagListHolder;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

import app.geo.MomentClusterer;

import app.db2.MapMomentDao;

import app.value.LongBox;
import value.UploadProgressEvent;

import prefs.PreferenceStore;

public class SimpleMapFragment extends FragmentBase
{
    /**
     * Filled by showResult with the empty-state message; its container photoEmptyView is shown
     * only when no moments arrive.
     */
    @BindView(R.id.tvMapEmpty)       TextView       tvMapEmpty;
    @BindView(R.id.photoEmptyView)   View           photoEmptyView;
    @BindView(R.id.vMapLoading)      MapLoadingView vMapLoading;
    @BindView(R.id.vMapUploading)
            NotificationHintView vMapUploading;
    @BindView(R.id.uploadBtn)
    View uploadBtn;
    /**
     * userId and targetId come from the "user_id" and "id" arguments; a non-empty targetId selects
     * the server path in loadMap.
     */
    public String userId;
    public String targetId;
    /**
     * Stays null until initViews creates it, so every lifecycle forward and showLorbeRia check it
     * first.
     */
    public THMemberMapView map;
    /**
     * The saved state handed to map.onCreateMap in initViews.
     */
    public Bundle savedState;

    /**
     * Does nothing once the fragment is detached and getActivity() returns null.
     */
    private void finishActivity()
    {
        if (getActivity() == null) return;
        getActivity().finish();
    }

    /**
     * May return null; initMapView checks for that before using it.
     */
    private Lnglat getCurrentLnglat()
    {
        return UserSession.getCurrentUser().lnglat;
    }

    private void initMapView()
    {
        // The first two insets are a quarter of the screen width (270 px on a 1080 px screen). The
        // last two are a quarter of the screen height, plus 30 dp for one and plus the cluster
        // bottom-margin dimension for the other.
        map.setBounds(DensityUtils.screenWidth / 4,
                DensityUtils.screenWidth / 4,
                DensityUtils.screenHeight / 4 + DensityUtils.dpToPx(30),
                DensityUtils.screenHeight / 4 + DensityUtils.getDimensionPixelSize2(R.dimen.map_moment_cluster_margin_bottom));

        Lnglat lnglat = getCurrentLnglat();
        // The camera only moves for non-Google maps with a known location; a point at exactly 0,0
        // is treated as unset, and the zoom is 10.
        if (!"google".equals(THMemberMapView.CURRENT_MAP) && lnglat != null && !(lnglat.lat == 0 && lnglat.lng == 0)) {
            map.moveCameraTo(new THLatLng(lnglat), 10f, null);
        }
        // Loading starts whether or not the camera moved.
        loadMap();
    }

    private void loadMap()
    {
        // An empty or null targetId falls through to the local, baby-id based path.
        if (!TextUtils.isEmpty(targetId)) {
            loadMomentsFromServer(targetId);
        } else {
            loadLocalMoments(userId);
            // The upload button is made visible only for a cached member whose permission is
            // uploader or manager, or who is the current user.
            if (FamilyMemberCache.getInstance().getMember(userId) != null && (
                    Role.isUploader(FamilyMemberCache.getInstance().getMember(userId).getPermissionTo())
                            || Role.isManager(FamilyMemberCache.getInstance().getMember(userId).getPermissionTo()) || FamilyMemberCache
                            .getInstance().getMember(userId).isMyself())) uploadBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument keys must match those read in getIntentDataInActivityBase.
     */
    public static SimpleMapFragment newInstance(String id, String userId)
    {
        SimpleMapFragment instance = new SimpleMapFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("user_id", userId);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Called from the main thread, from the IO thread in fetchMomentsSince and from the background
     * LongBox handler; the work is always moved to otherScheduler and the result to the main
     * thread.
     */
    private void showLorbeRia(LorbeRiaServerModel momentsServerModel)
    {
        if (map == null) return;
        Single.just(momentsServerModel)
              .map(new Func1<LorbeRiaServerModel, LorbeRiaServerModel>()
              {
                  @Override
                  public LorbeRiaServerModel call(LorbeRiaServerModel lorbeRiaServerModel)
                  {
                      // A null model or null list passes through untouched, so the subscriber
                      // shows the empty state.
                      if (lorbeRiaServerModel == null || lorbeRiaServerModel.moments == null) {
                          return lorbeRiaServerModel;
                      }
                      // Drops any moment with either coordinate exactly 0; for example lat 0, lng
                      // 12.5 is dropped. The server's next flag is passed to the clusterer along
                      // with the kept moments.
                      List<MapMoment> validMoments = lorbeRiaServerModel.moments.stream()
                                                                                  .filter(moment -> hasCoordinates(moment))
                                                                                  .collect(Collectors.toList());
                      MomentClusterer.getInstance()
                                     .addMoments(validMoments, lorbeRiaServerModel.next);
                      return lorbeRiaServerModel;
                  }

                  boolean hasCoordinates(MapMoment moment)
                  {
                      return moment.latitude != 0 && moment.longitude != 0;
                  }
              })
              // The first load on Google Maps is held back by one second
              .delay("google".equals(THMemberMapView.CURRENT_MAP) && AppState.autoSyncFlag == null ? 1 : 0, TimeUnit.SECONDS)
              .subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleSubscriber<LorbeRiaServerModel>()
              {
                  @Override
                  public void onNext(LorbeRiaServerModel response)
                  {
                      // Runs on the main thread because of observeOn.
                      showResult(response);
                  }

                  private void showResult(LorbeRiaServerModel response)
                  {
                      // Clusters are still recalculated on empty input so old markers are redrawn
                      // from the clusterer's current set. The name falls back to the unknown-error
                      // string when the member is not cached.
                      if (response == null || response.moments == null || response.moments.isEmpty()) {
                          SimpleMapFragment.this.map.calculateMomentClusters();
                          IMember member = FamilyMemberCache.getInstance().getMember(SimpleMapFragment.this.userId);
                          String displayName = member == null ? AppContextHolder.getString(R.string.error_unknow_message) : member.getMDisplayName();
                          // English-locale users viewing themselves get the plain message;
                          // everyone else gets the template with the display name.
                          if (Global.isEnglishLocale() && member != null && member.isMyself()) {
                              SimpleMapFragment.this.tvMapEmpty.setText(AppContextHolder.getString(R.string.map_simple_empty));
                          } else {
                              SimpleMapFragment.this.tvMapEmpty.setText(AppContextHolder.getFormattedString(R.string.map_simple_empty_2019, displayName));
                          }
                          SimpleMapFragment.this.photoEmptyView.setVisibility(View.VISIBLE);
                      } else {
                          // Clusters are recalculated only after the camera reset calls back.
                          SimpleMapFragment.this.map.resetCamera(() -> refreshClusters());
                          SimpleMapFragment.this.photoEmptyView.setVisibility(View.GONE);
                      }
                      
                      // Setting the flag to false makes it non-null, so later loads skip the
                      // one-second delay: null gives a delay of 1, false gives 0.
                      if ("google".equals(THMemberMapView.CURRENT_MAP)) {
                          AppState.autoSyncFlag = false;
                      }
                      // The null check matters because unbind can clear this field before a
                      // delayed result arrives.
                      if (vMapLoading != null) {
                          vMapLoading.hide();
                      }
                  }

                  private void refreshClusters()
                  {
                      SimpleMapFragment.this.map.calculateMomentClusters();
                  }
              });
    }

    @Override
    public void initViews()
    {
        vMapUploading.setProcessEvents(10002);
        vMapUploading.getRoot().setBackgroundResource(R.color.transparent);
        vMapUploading.setPBPadding(DensityUtils.dpToPx(20));
        vMapUploading.setFromWhere("map");
        // The loading view stays up until showResult, the error callback or the catch block hides
        // it.
        vMapLoading.show();
        try {
            // isSimple is set before onCreateMap, and data loading waits for onFinish, so moments
            // are only requested once the map is ready.
            map = THMemberMapView.getInstance(getContext());
            map.isSimple = true;
            map.onCreateMap(savedState, new IMap.OnActionListener()
            {
                @Override
                public void onFinish()
                {
                    SimpleMapFragment.this.initMapView();
                }
            });
            ((FrameLayout) getView().findViewById(R.id.vMap)).addView(map);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (vMapLoading != null) {
                vMapLoading.hide();
            }
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_unknow_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_simple_map_fragment;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState)
    {
        // initViews reads savedState, so it depends on this method having run first. The EventBus
        // registration here is undone in onDestroy.
        savedState = savedInstanceState;
        targetId = getArguments().getString("id");
        userId = getArguments().getString("user_id");
        EventBus.getDefault().register(SimpleMapFragment.this);
    }

    @Override
    public void loadDataOnCreate() {}

    // Pages through the server's map moments, caching each page locally, then shows all cached moments
    public final void fetchMomentsSince(long babyId)
    {
        // One cursor per baby, for example "map_moments_since_42" for baby 42. It is null on the
        // first visit.
        String since_key = "map_moments_since_" + babyId;
        String since_value = PreferenceStore.getInstance().getString(since_key, null);
        boolean hasMoreMoments = true;
        // Blocks the calling thread, which is why loadLocalMoments runs it on IO. It ends when the
        // server reports no more pages, returns null, or the inherited destroying flag is set.
        while (hasMoreMoments && !destroying) {
            LorbeRiaServerModel response = MomentRepository.getInstance().getLorbeRia(babyId, since_value, "map");
            if (response == null) break;
            if (response.moments != null) {
                for (MapMoment moment : response.moments) {
                    // Each moment is initialised before it is stored, so the DAO holds the same
                    // form that showLorbeRia later reads.
                    moment.initFromServer();
                    MapMomentDao.getInstance().create(moment);
                }
            }
            // The cursor advances and is saved after every page, so the next visit resumes from
            // the last next_since.
            hasMoreMoments = response.next;
            since_value = response.next_since;
            PreferenceStore.getInstance().edit().putString(since_key, since_value);
            // Intermediate pages are drawn as they arrive. The last page is not drawn here; it
            // reaches the map through the full DAO read below.
            if (hasMoreMoments) {
                showLorbeRia(response);
            }
        }
        // The final draw uses every cached moment for the baby, including pages stored in earlier
        // visits.
        LorbeRiaServerModel response = new LorbeRiaServerModel();
        response.moments = MapMomentDao.getInstance().getMomentsByBabyId(babyId);
        showLorbeRia(response);
    }

    public final void loadMomentsFromServer(String targetId)
    {
        // On success the moments are initialised off the main thread and then drawn. On error the
        // host activity is closed.
        FamilyServerFactory.fetchPendingInvitations(targetId, new ServerCallback<LorbeRiaServerModel>()
        {
            public void handleMoments(int requestId, LorbeRiaServerModel response)
            {
                Single.just(response).map(new Func1<LorbeRiaServerModel, LorbeRiaServerModel>()
                {
                    @Override
                    public LorbeRiaServerModel call(LorbeRiaServerModel lorbeRiaServerModel)
                    {
                        return validMoments(lorbeRiaServerModel);
                    }

                    LorbeRiaServerModel validMoments(LorbeRiaServerModel response)
                    {
                        // An empty result becomes null, which showLorbeRia renders as the empty
                        // state.
                        if (response == null || response.moments == null || response.moments.isEmpty()) {
                            return null;
                        }
                        for (MapMoment mapMoment : response.moments) {
                            mapMoment.initFromServer();
                        }
                        return response;
                    }
                }).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new SimpleSubscriber<LorbeRiaServerModel>()
                      {
                          @Override
                          public void onNext(LorbeRiaServerModel response)
                          {
                              showMomentsOnMap(response);
                          }

                          private void showMomentsOnMap(LorbeRiaServerModel response)
                          {
                              SimpleMapFragment.this.showLorbeRia(response);
                          }
                      });
            }

            @Override
            public void onError(int requestId, ServerError serverError)
            {
                if (vMapLoading != null) {
                    vMapLoading.hide();
                }
                // A failed fetch leaves this screen rather than showing an empty map.
                SimpleMapFragment.this.finishActivity();
            }

            @Override
            public void onSuccess(int requestCode, LorbeRiaServerModel response)
            {
                handleMoments(requestCode, response);
            }
        });
    }

    public final void loadLocalMoments(String userId)
    {
        // A baby id of -1 goes straight to the empty state; otherwise the paged fetch runs on an
        // IO thread.
        long babyId = FamilyMemberCache.getInstance().getBabyIdOf(userId);
        if (babyId == -1) {
            showLorbeRia(null);
        } else {
            ThreadHelper.runOnIO(() -> {
                fetchMomentsSince(babyId);
            });
        }
    }

    /**
     * Bound through the view binding with debounced listeners, so rapid double taps are ignored.
     */
    @OnClick(value = { R.id.backView, R.id.uploadBtn, R.id.vMapUploading })
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.backView:
                finishActivity();
                break;
            case R.id.uploadBtn:
                // Opens the location photo picker for this member, tagged with the "photo_map"
                // source.
                SimplePhotoLocationGridActivity.startSelection(getContext(), userId, "photo_map");
                break;
            case R.id.vMapUploading:
                UploadQueueLauncher.openUploadQueue(getContext());
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The clusterer is a singleton, so its moments are cleared here to keep them from showing
        // on the next map screen.
        MomentClusterer.getInstance().clearMoments();
        if (map != null) {
            map.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Baby ids are compared as strings, for example baby 42 against the tag "42". Each matching
     * tag triggers one refresh of that baby in the clusterer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagListHolder tagListHolder)
    {
        if (tagListHolder.tags != null) {
            String idString = FamilyMemberCache.getInstance().getBabyIdOf(userId) + "";
            for (String tagId : (List<String>) tagListHolder.tags) {
                if (idString.equals(tagId)) {
                    MomentClusterer.getInstance().refreshForBaby(Long.valueOf(idString));
                }
            }
        }
    }

    /**
     * Runs on a background thread. When the event's value equals this member's baby id, the cached
     * moments are re-read from the DAO and drawn again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LongBox longBox)
    {
        if (longBox.value == FamilyMemberCache.getInstance().getBabyIdOf(userId)) {
            LorbeRiaServerModel lorbeRia = new LorbeRiaServerModel();
            lorbeRia.moments = MapMomentDao.getInstance().getMomentsByBabyId(longBox.value);
            showLorbeRia(lorbeRia);
        }
    }

    /**
     * Error events and events that arrive after the view or context is gone are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadProgressEvent event) {
        if (event.is_error || vMapUploading == null || getContext() == null)
            return;
        vMapUploading.updateProcess(event);
    }

    /**
     * This and the following overrides forward each lifecycle step to the map view, which needs
     * them to manage its own rendering and resources.
     */
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (map != null) {
            map.onLowMemory();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    /**
     * The map writes its own state into the same bundle that later comes back as savedState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (map != null) {
            map.onStart();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (map != null) {
            map.onStop();
        }
    }

    /**
     * Visibility changes are also passed to the map, but only after it has been created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (map != null) {
            map.setUserVisibleHint(isVisibleToUser);
        }
    }
}
