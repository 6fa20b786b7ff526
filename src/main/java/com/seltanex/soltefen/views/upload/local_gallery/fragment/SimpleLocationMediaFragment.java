/*
 * Shows locally loaded geotagged media in a three-column grid grouped into place clusters, with a
 * top bar naming the place of the header nearest the top of the scroll, and a second grid of
 * clusters near that header. The picker callbacks onBindData and onUpdateData group items with
 * toClusters and hand them to the main adapter, while onReset, onPrepare and onRefresh switch the
 * placeholder between loading, content and empty. The visibility of the main recycler decides
 * which list is active: when it is GONE, getMediaPicker, getMediaRecyclerView and the selection
 * queries use the cluster list. Loading goes through the host activity's loader, and only when the
 * host is a SimplePhotoLocalGridActivity. initViews must run before the placeholder callbacks,
 * because they dereference placeholderView without a null check.
 */
package com.seltanex.soltefen.views.upload.local_gallery.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.Cluster;

import app.galdarex.LocalAlbumAdapter;
import app.galdarex.LocalPhotoAdapter2;
import app.galdarex.SelectableAdapter;
import app.galdarex.presenter.MediaLoader;
import app.media2.MediaLocationProvider;
import app.media2.MediaPickerFragment;
import app.holder.ListHolder;
import app.offlinecache.MediaLocationDb;
import app.cluster.MediaFilter;
import app.db2.MediaLocationDao;

import view.Logger2;

import analytics.EventTracker;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dragselect.SelectionSpanSizeLookup;

import org.greenrobot.eventbus.ThreadMode;

import pagestate.EmptyStateManager;
import pagestate.EmptyStateManager.PageStateController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SimpleLocationMediaFragment extends MediaPickerFragment implements MediaLocationProvider {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_exact_address)
    TextView tvExactAddress;

    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.btn_poi)
    TextView btnPoi;

    @BindView(R.id.rv_same_cluster)
    RecyclerView rvSameCluster;

    public GridLayoutManager gridLayoutManager;
    public LocalPhotoAdapter2 mediaAdapter;
    /**
     * Created lazily by the first showSameClusterList and null until then; in this file
     * recyclerView is set GONE only after that method has created it, so the GONE branches below
     * never see it null.
     */
    public LocalPhotoAdapter2 clusterAdapter;

    public PageStateController placeholderView;

    /**
     * Stays 0 when no arguments were set; with arguments but no key, getIntentDataInActivityBase
     * falls back to 1.
     */
    public int maxImageNumber = 0;
    public long babyId;

    public MediaLocationDb locationConfig;

    /**
     * The header item currently nearest the top, set by the scroll listener; it feeds the top bar
     * and anchors the nearby-cluster list, and is null until a header scrolls into view.
     */
    public MediaEntity headerEntity;

    /**
     * This fills in and shows the top bar, or hides it when there is no place name.
     */
    private void showPoiAddress() {
        if (headerEntity == null || TextUtils.isEmpty(headerEntity.latLngPoiName)) {
            llTopBar.setVisibility(View.GONE);
            return;
        }
        llTopBar.setVisibility(View.VISIBLE);
        tvExactAddress.setText(headerEntity.latLngPoiName);
    }

    /**
     * These static accessors let the anonymous scroll listener read and update the fragment's
     * state.
     */
    public static GridLayoutManager getGridLayoutManager(SimpleLocationMediaFragment fragment) {
        return fragment.gridLayoutManager;
    }

    public static LocalPhotoAdapter2 getMediaAdapter(SimpleLocationMediaFragment fragment) {
        return fragment.mediaAdapter;
    }

    public static MediaEntity getHeaderEntity(SimpleLocationMediaFragment fragment) {
        return fragment.headerEntity;
    }

    public static void setHeaderEntity(SimpleLocationMediaFragment fragment, MediaEntity headerEntity) {
        fragment.headerEntity = headerEntity;
    }

    public static void refreshPoiAddress(SimpleLocationMediaFragment fragment) {
        fragment.showPoiAddress();
    }

    /**
     * The argument keys must match the ones read back in getIntentDataInActivityBase.
     */
    public static SimpleLocationMediaFragment newInstance(int maxImageNumber, long babyId) {
        Bundle args = new Bundle();
        args.putInt("max_image_number", maxImageNumber);
        args.putLong("baby_id", babyId);

        SimpleLocationMediaFragment fragment = new SimpleLocationMediaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        Bundle args = getArguments();

        if (args != null) {
            // The defaults apply only when arguments exist but lack a key; with null arguments the
            // fields keep 0 and 0.
            maxImageNumber = args.getInt("max_image_number", 1);
            babyId = args.getLong("baby_id", -1);
        }
    }

    @Override
    public int getLayoutId() {
        // EventBus.getDefault().register(this) runs every time the layout id is requested. onDestroyView calls
        // EventBus.getDefault().unregister(this).
        EventBus.getDefault().register(this);
        return R.layout.fragment_simple_location_grid;
    }

    @Override
    public void initViews() {
        // The placeholder is attached to the main list first, since onReset, onPrepare and
        // onRefresh use it directly.
        placeholderView = EmptyStateManager.getInstance().attach(recyclerView);
        placeholderView.getConfig()
                .setEmpty(R.drawable.empty_no_photo, R.string.empty_tip);

        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mediaAdapter = new LocalPhotoAdapter2(maxImageNumber, recyclerView, this);

        SelectionSpanSizeLookup spanSizeLookup = new SelectionSpanSizeLookup(mediaAdapter, gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // NO_POSITION comes back when no item is laid out, for example while the list is
                // empty, so nothing is updated.
                int firstVisiblePosition = getGridLayoutManager(SimpleLocationMediaFragment.this).findFirstVisibleItemPosition();
                if (firstVisiblePosition == RecyclerView.NO_POSITION) return;

                // hide the top bar while the list sits exactly at its top
                if (recyclerView.getVisibility() == View.VISIBLE && firstVisiblePosition == 0) {
                    View firstView = getGridLayoutManager(SimpleLocationMediaFragment.this).findViewByPosition(firstVisiblePosition);
                    // Only an exact top of 0 counts; after scrolling even one pixel the bar is
                    // shown again for the current header.
                    if (firstView != null && firstView.getTop() == 0) {
                        llTopBar.setVisibility(View.GONE);
                        return;
                    }
                }
                // Headers are compared by reference, so the bar is redrawn and logged only when a
                // different header object reaches the top.
                MediaEntity headerEntity = getMediaAdapter(SimpleLocationMediaFragment.this).findHeader(firstVisiblePosition);
                if (headerEntity != null && headerEntity.isHeaderItem()) {
                    if (headerEntity != getHeaderEntity(SimpleLocationMediaFragment.this)) {
                        setHeaderEntity(SimpleLocationMediaFragment.this, headerEntity);

                        Logger2.logInfo("\u6ed1\u52a8\u6570\u636e\uff1a" + new Gson().toJson(headerEntity));
                        refreshPoiAddress(SimpleLocationMediaFragment.this);

                    } else {
                        TextUtils.isEmpty(getHeaderEntity(SimpleLocationMediaFragment.this).latLngPoiName);
                    }
                }
            }
        });
        // Records an analytics event each time the views are set up.
        EventTracker.trackUserEvent("local_gps_enter");
    }

    /**
     * Toggles between the main grid and the nearby-cluster grid; the button label is switched to
     * name the other list.
     */
    @OnClick(R.id.btn_poi)
    public void clickResume() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            showSameClusterList();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rvSameCluster.setVisibility(View.GONE);
            btnPoi.setText(R.string.btn_poi_title);
            // Both directions post a ListHolder event after the switch.
            EventBus.getDefault().post(new ListHolder());
        }
    }

    @SuppressWarnings("unchecked")
    public void updateMediaGroups(List<MediaEntity> mediaItems, List<MediaAlbum> albums) {
        // Hands the clusters to the adapter's queued loading, whereas updateMediaGroupsForBaby
        // replaces the adapter data together with babyId.
        mediaAdapter.enqueueAndLoad(toClusters(mediaItems), null);
    }

    @SuppressWarnings("unchecked")
    public void updateMediaGroupsForBaby(List<MediaEntity> mediaItems, List<MediaAlbum> albums) {
        mediaAdapter.setData(toClusters(mediaItems), null, babyId);
    }

    /**
     * Groups the loaded geotagged media (in their loaded order) into place clusters: an item joins
     * the previous cluster when it was taken the same day within the clustering distance of it,
     * else it starts a new cluster. A null list gives null, which the adapter shows as empty.
     */
    public static List<Cluster> toClusters(List<MediaEntity> mediaItems) {
        if (mediaItems == null) {
            return null;
        }
        List<Cluster> clusters = new ArrayList<>();
        Cluster last = null;
        // Example: A and B share formatDate and pass isSameCluster, C has another date; A starts
        // cluster 1, B joins it, C starts cluster 2. Only the last cluster is compared, so a later
        // return to an earlier place starts a new cluster, and null entries are skipped without
        // resetting last.
        for (MediaEntity entity : mediaItems) {
            if (entity == null) {
                continue;
            }
            // A one-item cluster is built so both sides of the comparison are Cluster objects; it
            // is kept only when it starts a new group.
            Cluster single = new Cluster();
            single.append(entity);
            if (last != null && TextUtils.equals(last.formatDate, single.formatDate)
                    && MediaFilter.isSameCluster(last, single)) {
                last.append(entity);
            } else {
                clusters.add(single);
                last = single;
            }
        }
        return clusters;
    }

    @SuppressWarnings("unchecked")
    public void showSameClusterList() {
        recyclerView.setVisibility(View.GONE);
        rvSameCluster.setVisibility(View.VISIBLE);
        btnPoi.setText(R.string.btn_simple_album);

        // Uses whatever headerEntity holds at this moment, which may be null if no header has
        // reached the top yet.
        List<Cluster> items = mediaAdapter.getNearbyEntities(headerEntity);

        // The adapter and its layout manager are built once; later calls reuse them and only
        // replace the data.
        if (clusterAdapter == null) {
            clusterAdapter = new LocalPhotoAdapter2(maxImageNumber, rvSameCluster, this);

            GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
            SelectionSpanSizeLookup lookup = new SelectionSpanSizeLookup(clusterAdapter, lm);
            lm.setSpanSizeLookup(lookup);

            clusterAdapter.setHidePoiName(true);
            clusterAdapter.loadNext();
            rvSameCluster.setLayoutManager(lm);
            rvSameCluster.setAdapter(clusterAdapter);
        }
        // Selection is cleared before the new data goes in, so each opening of the nearby list
        // starts with nothing selected.
        clusterAdapter.clearSelection();
        clusterAdapter.setData(items, null);

        EventBus.getDefault().post(new ListHolder());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The placeholder is released with the fragment rather than with its view.
        if (placeholderView != null) {
            placeholderView.release();
            placeholderView = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, pairing with the registration in getLayoutId.
        EventBus.getDefault().unregister(this);

        if (mediaAdapter != null) {
            // Stops the main adapter's loading, since its views are being torn down.
            mediaAdapter.cancelLoad();
        }
        super.onDestroyView();
    }

    @Override
    public void onBindData(Object data, Object config) {
        updateMediaGroups((List<MediaEntity>) data, (List<MediaAlbum>) config);
    }

    @Override
    public void onRefresh() {
        // onRefresh shows the empty state, onPrepare shows content and the grid, and onReset shows
        // loading.
        placeholderView.showEmpty();
    }

    @Override
    public void onPrepare() {
        placeholderView.showContent();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {
        // Asks the main adapter to load its next batch.
        mediaAdapter.loadNext();
    }

    @Override
    public void onUpdateData(Object data, Object config) {
        updateMediaGroupsForBaby((List<MediaEntity>) data, (List<MediaAlbum>) config);
    }

    public MediaLoader getLocationCallback() {
        // Any other host yields null, which makes setLoading and loadDataOnCreate do nothing.
        if (getActivity() != null && getActivity() instanceof SimplePhotoLocalGridActivity) {
            MediaLoader loader = ((SimplePhotoLocalGridActivity) getActivity()).mediaPicker;
            return loader;
        }
        return null;
    }

    @Override
    public void setLoading(boolean show) {
        if (getLocationCallback() != null) {
            getLocationCallback().reloadWith(show);
        }
    }

    @Override
    public void onReset() {
        placeholderView.showLoading();
        // INVISIBLE rather than GONE keeps the main list counted as active in getMediaPicker and
        // the selection queries.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadDataOnCreate() {
        // locationConfig must be set here before findMediaLocation is called, since that lookup
        // passes it along.
        locationConfig = MediaLocationDao.getInstance().getHelper();
        if (getLocationCallback() != null) {
            getLocationCallback().setView(this);
            // The cast holds because getLocationCallback returned non-null only for this activity
            // type.
            getLocationCallback().reloadWith(((SimplePhotoLocalGridActivity) getActivity()).showAllGallery);
        }
    }

    @Override
    public SelectableAdapter getMediaPicker() {
        // A null recycler, before binding or after unbind, also selects the cluster adapter, which
        // may itself be null then.
        if (recyclerView == null || recyclerView.getVisibility() == View.GONE) {
            return clusterAdapter;
        }
        return mediaAdapter;
    }

    @Override
    public RecyclerView getMediaRecyclerView() {
        if (recyclerView == null || recyclerView.getVisibility() == View.GONE) {
            return rvSameCluster;
        }
        return recyclerView;
    }

    @Override
    public MediaEntity getMediaEntity() {
        return null;
    }

    @Override
    public void onAlbumSelected(MediaAlbum album) {

    }

    @Override
    public void onMediaSelected(LocalAlbumAdapter localAlbumAdapter) {

    }

    @Override
    public MediaLocationDTO findMediaLocation(double lat, double lng) {
        return MediaLocationDao.getInstance().findLocationWith(locationConfig, lat, lng);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( final MediaStoreUpdateEvent event ) {
    }

    public int getSelectedCount() {
        // Counts are taken from whichever list is active, judged by the main recycler's
        // visibility.
        if (this.recyclerView.getVisibility() == View.GONE) {
            return clusterAdapter.getSelectedCount();

        } else {
            return mediaAdapter.getSelectedCount();
        }
    }

    public LinkedHashSet getSelectedItems() {
        if (this.recyclerView.getVisibility() == View.GONE) {
            return clusterAdapter.getSelectedSet();

        } else {
            return mediaAdapter.getSelectedSet();
        }
    }

}
