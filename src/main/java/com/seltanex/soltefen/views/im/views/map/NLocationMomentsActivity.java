/*
 * Lists media that carries location data in a three-column grid. While the grid scrolls, a top bar
 * shows the place name of the itemType -2 moment at the top. A button switches between that full
 * grid (mRV) and a second grid (rvSameCluster) filled with the moments the adapter finds near the
 * current top moment. Whichever of the two is visible decides what getRecyclerView and getAdapter
 * return. A page-state controller bound to mRV answers the refresh, prepare and reset callbacks.
 * Location lookups go through a database helper opened in loadDataOnCreate.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.galdarex.LocalAlbumAdapter;
import app.galdarex.MapMomentAdapter;
import app.galdarex.SelectableAdapter;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.upload.local_gallery.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.Cluster;

import app.offlinecache.MediaLocationDb;
import app.db2.MediaLocationDao;
import app.media2.MediaLocationProvider;
import app.holder.ListHolder;

import dragselect.SelectionSpanSizeLookup;
import eventbus.EventBus;
import view.Logger2;
import pagestate.EmptyStateManager;

import java.util.List;

public class NLocationMomentsActivity extends BaseSelectMediaActivity implements MediaLocationProvider {
    /**
     * Key type for a sticky event-bus entry; getIntentDataInActivityBase clears entries of this
     * class.
     */
    public abstract static class SelectionEvent{}

    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.tv_exact_address)
    TextView tvExactAddress;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.btn_poi)
    TextView btnPoi;
    @BindView(R.id.rv_same_cluster)
    RecyclerView rvSameCluster;

    public MediaLocationDb locationSource;
    public MapMomentAdapter momentAdapter;
    public MapMomentAdapter clusterAdapter;
    /**
     * Moment currently at the top of mRV. The scroll listener sets it, and it drives both the top
     * bar text and the cluster lookup.
     */
    public MapMoment topMoment;

    /**
     * Page-state controller bound to mRV; onDestroy releases it and sets it to null.
     */
    public EmptyStateManager.PageStateController mediaHelper;

    @Override
    public String getShortcutAction() {
        return null;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_n_location_moments;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle extras) {
        // Removes any sticky SelectionEvent still held by the bus so that it is not delivered to
        // this screen.
        EventBus.getDefault().removeStickyEvent(SelectionEvent.class);
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.action_photos);
        setActionBarBackgroundColor(R.color.defLineColor);
        mediaHelper=EmptyStateManager.getInstance().bind(mRV);
        // Three columns. The span size lookup decides, for each position, how many of the three
        // spans an item takes.
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        momentAdapter = new MapMomentAdapter(mRV, this);
        layoutManager.setSpanSizeLookup(new SelectionSpanSizeLookup(momentAdapter,layoutManager));
        mRV.setLayoutManager(layoutManager);
        momentAdapter.markComplete();
        mRV.setAdapter(momentAdapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is done while the layout reports no visible item.
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                if (topPosition == RecyclerView.NO_POSITION) return;

                // When the first item sits at position 0 with its top edge at 0, the grid is at
                // its very top. In that case the bar is hidden and no moment is picked.
                if (mRV.getVisibility() == View.VISIBLE && topPosition == 0) {
                    View firstView = layoutManager.findViewByPosition(topPosition);
                    if (firstView != null && firstView.getTop() == 0) {// 假如置顶
                        llTopBar.setVisibility(View.GONE);
                        return;
                    }
                }
                MapMoment moment = momentAdapter.getHeaderMoment(topPosition);
                // Only a moment with itemType -2 changes the bar; for other rows the bar keeps its
                // current state.
                if (moment != null && moment.itemType == -2) {
                    // This is a reference comparison. A different moment rebuilds the bar; the
                    // same moment only shows the bar again when it has a place name, which
                    // restores a bar hidden at the top of the list.
                    if (moment != topMoment) {
                        topMoment = moment;
                        // Logs the newly picked moment as JSON.
                        Logger2.logInfo("滑动数据：" + new Gson().toJson(moment));
                        updateTopBar();
                    } else if (!TextUtils.isEmpty(topMoment.latLngPoiName)) {
                        llTopBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public final void prepareData() {
    }

    private void updateTopBar() {
        // The bar is shown only with a non-empty place name; a null topMoment or an empty name
        // hides it.
        if (topMoment == null || TextUtils.isEmpty(topMoment.latLngPoiName)) {
            llTopBar.setVisibility(View.GONE);
        } else {
            tvExactAddress.setText(topMoment.latLngPoiName);
            llTopBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_poi})
    public void clickResume() {
        // The visibility of mRV decides the direction of the switch. Otherwise mRV comes back, the
        // cluster grid hides, the button label is reset and a new ListHolder is posted on the
        // event bus.
        if (mRV.getVisibility() == View.VISIBLE) {// 切Cluster
            showSameClusterList();
        } else {// 切所有
            mRV.setVisibility(View.VISIBLE);
            rvSameCluster.setVisibility(View.GONE);
            btnPoi.setText(R.string.action_activities);
            EventBus.getDefault().post(new ListHolder());
        }
    }

    /**
     * 查看cluster范围内的所有聚点
     */
    public void showSameClusterList() {
        // The bar is made visible even if the place name is empty, and it keeps whatever text
        // updateTopBar last set.
        mRV.setVisibility(View.GONE);
        llTopBar.setVisibility(View.VISIBLE);
        rvSameCluster.setVisibility(View.VISIBLE);
        btnPoi.setText(R.string.action_activity);
        // Filled from momentAdapter.findClusterNear(topMoment), so the result depends on the last
        // moment the scroll listener picked.
        List<MapMoment> dataList = momentAdapter.findClusterNear(topMoment);
        // The cluster adapter and its grid are built on the first switch only; later switches
        // reuse them and just reload the data.
        if (clusterAdapter == null) {
            clusterAdapter = new MapMomentAdapter(rvSameCluster, this);
            GridLayoutManager layoutManager=new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new SelectionSpanSizeLookup(clusterAdapter,layoutManager));
            clusterAdapter.setHideLocationLabels(true);
            clusterAdapter.markComplete();
            rvSameCluster.setLayoutManager(layoutManager);
            rvSameCluster.setAdapter(clusterAdapter);
        }
        // Selection is cleared before reloading so that items picked in an earlier cluster do not
        // carry over.
        clusterAdapter.clearSelection();
        clusterAdapter.loadMoments(dataList, null);
    }

    @Override
    public void loadDataOnCreate() {
        // Opens the location helper that findMediaLocation passes to every lookup.
        locationSource = MediaLocationDao.getInstance().getHelper();
        prepareData();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // mRV is GONE only while the cluster grid is showing, so callers always get the list
        // currently on screen.
        return mRV.getVisibility() == View.GONE ? rvSameCluster : mRV;
    }

    @Override
    public void onRefresh() {
        mediaHelper.refresh();
    }

    @Override
    public void onBindData(Object container, Object margin) {
        // The casts throw ClassCastException for any non-null argument that is not a Cluster.
        onClusterNextChanged((Cluster) container, (Cluster) margin);
    }

    @Override
    public void onUpdateData(Object container, Object margin) {
        // Same casting rule as onBindData, but routed to the previous-cluster handler.
        onClusterPreviousChanged((Cluster) container,(Cluster)margin);
    }

    @Override
    public void onPrepare() {
        mediaHelper.prepare();
    }

    @Override
    public void onReset() {
        mediaHelper.reset();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onMediaSelected(LocalAlbumAdapter photoAdapter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check together with the reset means a repeated release is skipped.
        if(mediaHelper!=null){
            mediaHelper.release();
            mediaHelper=null;
        }
    }

    @Override
    public MediaLocationDTO findMediaLocation(double latitude, double longitude) {
        // Passes the helper from loadDataOnCreate together with the coordinates.
        return MediaLocationDao.getInstance().findLocationWith(locationSource,latitude,longitude);
    }

    public void onClusterNextChanged(Cluster current, Cluster margin){

    }
    public void onClusterPreviousChanged(Cluster previous,Cluster margin){

    }

    @Override
    public void refreshItems() {

    }

    @Override
    public SelectableAdapter getAdapter() {
        // Uses the same visibility rule as getRecyclerView, so the adapter returned always belongs
        // to the list returned there.
        return mRV.getVisibility()!=View.GONE?momentAdapter:clusterAdapter;
    }
}
