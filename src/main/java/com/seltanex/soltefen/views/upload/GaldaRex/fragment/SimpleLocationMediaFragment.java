/*
 * Shows media grouped by location in a three-column sectioned grid, with a top bar naming the
 * place of the header item that is at the top of the list. Data comes from the presenter of the
 * hosting SimplePhotoLocalGridActivity, which pushes clusters in through loadData, loadNextData
 * and loadComplete. The title button swaps the main grid for a second grid that holds only the
 * current place's photos. getAdapter, getRecyclerView and the selection getters choose between the
 * two grids by the main grid's visibility. EventBus registration in onCreateBase is paired with
 * unregistering in onDestroyView.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.repository.db.MediaLocationOrm;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimpleLocationPhotoLocalGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectLocationView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Cluster;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.SimplePhotoLocationGridPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.SectionedSpanSizeLookup;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.util.LinkedHashSet;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleLocationMediaFragment extends BaseMediaFragment implements ISelectLocationView<List<Cluster>> {
    /**
     * Stays 0 when there is no arguments bundle; otherwise it is read from "max_image_number" with
     * a default of 1, and it is given to both adapters.
     */
    private int maxSelectedCount = 0;
    /**
     * Read from "baby_id" with a default of -1, but stays 0 when there is no arguments bundle;
     * only the main adapter's setData receives it.
     */
    private long babyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // These keys must match the ones written by getInstance, or the defaults are used.
            maxSelectedCount = args.getInt("max_image_number", 1);
            babyId = args.getLong("baby_id", -1);
        }
    }

    @Override
    public int onCreateBase() {
        // Undone in onDestroyView, not in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_select_location_photo;
    }

    @Override
    protected void initActivityBaseView() {
        // Every later showEmpty, showLoading and hideLoading call goes through this holder, so it
        // must exist before the presenter reports any state.
        holder = THLoadingHelper.getDefault().wrap(recyclerView);
        holder.getResource().setEmptyResoure(R.drawable.img_location_media_empty, R.string.label_empty_location_media);
        layoutManager = new GridLayoutManager(getContext(), 3);
        // Reads maxSelectedCount, so the arguments must already be parsed when this runs.
        mAdapter = new SimpleLocationPhotoLocalGridAdapter(maxSelectedCount, recyclerView, this);
        // Span sizes are decided per position by the lookup, and it is attached before the layout
        // manager is set on the list.
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得RecyclerView展示的第一个Item的position
                int mCurrentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // -1 means no item is laid out, for example while the adapter is empty.
                if (mCurrentFirstVisibleItem == -1) {
                    return;
                }
                // The top-of-list check applies only while the main grid is VISIBLE, which means
                // not hidden for loading (INVISIBLE) and not swapped out (GONE).
                if(SimpleLocationMediaFragment.this.recyclerView.getVisibility() == View.VISIBLE) {
                    if(mCurrentFirstVisibleItem == 0) {
                        View mFirstVisibleItem = layoutManager.findViewByPosition(mCurrentFirstVisibleItem);
                        if (mFirstVisibleItem != null) {
                            // 获得第一个显示的Item距离顶部的偏移量
                            int top = mFirstVisibleItem.getTop();
                            // Example: item 0 with top 0 means the list is at its very top, so the
                            // bar is hidden and the header lookup below is skipped.
                            if (top == 0) {
                                // 刚滑动到顶部，隐藏顶部栏
                                llTopBar.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                }
                // 取得当前顶部的Item数据
                MediaEntity firstEntity = mAdapter.getDataByPositionPoi(mCurrentFirstVisibleItem);
                // 获得Item对应的类型
                if (firstEntity != null && firstEntity.isHeaderItem()) {
                    // This compares identity, not equals, so repeated onScrolled calls over the
                    // same header do not redo the update.
                    if (firstEntity != mCurrentPoiEntity) {
                        mCurrentPoiEntity = firstEntity;
                        // Logs the new header as Gson JSON on each change.
                        LogHelper.e("滑动数据："+new Gson().toJson(firstEntity));
                        showCurrentScrollDateOnTheTop();
                    } else if (!TextUtils.isEmpty(mCurrentPoiEntity.latLngPoiName)) {

                    }
                }
            }
        });
        // Records the statistics event each time the view is initialized.
        THStatisticsUtils.recordEventOnlyToOurServer("local_gps_enter", null);
    }

    /**
     * Shows the top header's place name. With no name the bar is hidden, so an old address never
     * stays on screen. With a name the bar is shown again.
     */
    private void showCurrentScrollDateOnTheTop() {
        // 更新顶部地址显示
        if (mCurrentPoiEntity != null && !TextUtils.isEmpty(mCurrentPoiEntity.latLngPoiName)) {
            tvExactAddress.setText(mCurrentPoiEntity.latLngPoiName);
            llTopBar.setVisibility(View.VISIBLE);
        } else {
            llTopBar.setVisibility(View.GONE);
        }
    }

    /**
     * These views are set by SimpleLocationMediaFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_exact_address)
    TextView tvExactAddress;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.photo_local_grid_item_titleBtn)
    TextView btnPoi;
    /**
     * The second grid takes recyclerView's place in stickBtnClick; clickResume swaps them back.
     */
    @BindView(R.id.rv_same_cluster)
    RecyclerView rvSameCluster;

    /**
     * Created in initActivityBaseView, then released and set to null in onDestroy.
     */
    private THLoadingHelper.Holder holder;
    private GridLayoutManager layoutManager;
    private SimpleLocationPhotoLocalGridAdapter mAdapter;
    /**
     * Created on the first stickBtnClick and reused after that; it is null until the first swap.
     */
    private SimpleLocationPhotoLocalGridAdapter mSmallAdapter;
    /**
     * Null until loadDataOnCreate; both getAddress overloads pass it to the database helper.
     */
    private MediaLocationOrm mOrm;
    /**
     * Also the argument that stickBtnClick gives to showSameClusterPhoto; it is null until a
     * header first reaches the top.
     */
    private MediaEntity mCurrentPoiEntity;        //当前滑动的poi

    @Override
    protected void loadDataOnCreate() {
        // Set first, because getAddress passes this field and it stays null until this line runs.
        mOrm = MediaLocationDBA.getInstance().getOrm();
        // A presenter exists only when the host is SimplePhotoLocalGridActivity; with any other
        // host, no load is started here.
        if(getPresenter() != null) {
            getPresenter().setLoadingView(this);
            // The cast holds because getPresenter returned non-null only for that activity type.
            getPresenter().showOrHideUploaded(((SimplePhotoLocalGridActivity)getActivity()).isShowAll);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reaching a fragment whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        if(mAdapter != null)
            mAdapter.recycler();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null guard covers a destroy with no view init, and a second release.
        if(holder != null) {
            holder.release();
            holder = null;
        }
    }

    @Override
    public MediaEntity getFirstMedia() {
        // Always null in this fragment.
        return null;
    }

    @Override
    public SimplePhotoLocalBaseAdapter getAdapter() {
        // The main grid counts as in use unless it is GONE, so during loading (INVISIBLE) it is
        // still chosen; with no bound view, mSmallAdapter is returned, which may be null.
        if(recyclerView != null && recyclerView.getVisibility() != View.GONE){
            return mAdapter;
        }else{
            return mSmallAdapter;
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Uses the same rule as getAdapter, so the adapter and the list returned always match.
        if(recyclerView != null && recyclerView.getVisibility() != View.GONE){
            return recyclerView;
        }else{
            return rvSameCluster;
        }
    }

    @Override
    public void showOrHideUploaded(boolean showUploaded) {
        // Does nothing when the host is not the grid activity.
        if(getPresenter() != null)
            getPresenter().showOrHideUploaded(showUploaded);
    }

    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter folderAdapter) {

    }

    @Override
    public void showEmpty() {
        // Needs holder, so it is valid only between initActivityBaseView and onDestroy.
        holder.showEmpty();
    }

    @Override
    public void showLoading() {
        holder.showLoading();
        // INVISIBLE, not GONE, so getAdapter and the selection getters keep choosing the main grid
        // while loading.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        holder.showContent();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadFolderAlbum(MediaAlbum album) {

    }

    @Override
    public void loadData(List<Cluster> data, List<Cluster> others) {
        // Gives the first page and the other clusters to the main adapter; babyId is passed only
        // here.
        mAdapter.setData(data, others, babyId);
    }

    @Override
    public void loadNextData(List<Cluster> others, List<Cluster> data) {
        // The parameter order is (others, data), the reverse of loadData, and it is passed through
        // in that order.
        mAdapter.setNextPageData(others, data);
    }

    @Override
    public void loadComplete() {
        // Marks the main adapter complete after the last page.
        mAdapter.setComplete();
    }

    /**
     * Acts as a toggle: while the main grid is visible it opens the place grid, otherwise it
     * restores the main grid and resets the button label.
     */
    @OnClick(R.id.photo_local_grid_item_titleBtn)
    void clickResume() {
        if(recyclerView.getVisibility() == View.VISIBLE){
            stickBtnClick();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rvSameCluster.setVisibility(View.GONE);
            btnPoi.setText(R.string.btn_top_bar_show_all_poi);
            // The place grid's selection is left as it is here; it is cleared when the place grid
            // is next opened.
            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
        }
    }

    /**
     * 置顶的单点事件，显示所有同一POI的图片
     */
    public void stickBtnClick() {
        recyclerView.setVisibility(View.GONE);
        rvSameCluster.setVisibility(View.VISIBLE);
        btnPoi.setText(R.string.cancel);
        // The main adapter builds this list from the header last seen at the top.
        List<Cluster> smallList = mAdapter.showSameClusterPhoto(mCurrentPoiEntity);
        // The local layoutManager shadows the field, so the main grid's manager is not touched.
        if(mSmallAdapter == null){
            mSmallAdapter = new SimpleLocationPhotoLocalGridAdapter(maxSelectedCount, rvSameCluster, this);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mSmallAdapter, layoutManager);
            layoutManager.setSpanSizeLookup(lookup);
            mSmallAdapter.setShowSameCluster(true);
            // Marked complete up front, because the whole list arrives in the one setData call
            // below.
            mSmallAdapter.setComplete();
            rvSameCluster.setLayoutManager(layoutManager);
            rvSameCluster.setAdapter(mSmallAdapter);
        }
        // Each opening starts with nothing selected; there is no second cluster list, so null is
        // passed.
        mSmallAdapter.clearSelect();
        mSmallAdapter.setData(smallList, null);
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    @Override
    public MediaLocationDTO getAddress(double latitude, double longitude) {
        // Coordinate lookup through the shared MediaLocationDBA instance, using mOrm.
        return MediaLocationDBA.getInstance().getGeoAddress(mOrm, latitude, longitude);
    }

    @Override
    public MediaLocationDTO getAddress(String mediaId) {
        // Same lookup, keyed by media id.
        return MediaLocationDBA.getInstance().getGeoAddress(mOrm, mediaId);
    }

    /**
     * 取得当前选择数量
     */
    public int getSelectedItemCount() {
        // The main grid becomes GONE only in stickBtnClick, which creates mSmallAdapter before any
        // later call can reach here.
        if(recyclerView.getVisibility() == View.GONE){
            return mSmallAdapter.getSelectedItemCount();
        } else {
            return mAdapter.getSelectedItemCount();
        }
    }

    /**
     * 取得当前选择的列表
     */
    public LinkedHashSet<MediaEntity> getSelectedList() {
        if(recyclerView.getVisibility() == View.GONE){
            return mSmallAdapter.getSelectedList();
        } else {
            return mAdapter.getSelectedList();
        }
    }
    /**
     * The bundle keys written here are the ones getIntentDataInActivityBase reads back.
     */
    public static SimpleLocationMediaFragment getInstance(int maxSelectedCount, long babyID) {
        Bundle args = new Bundle();
        args.putInt("max_image_number", maxSelectedCount);
        args.putLong("baby_id", babyID);
        SimpleLocationMediaFragment fragment = new SimpleLocationMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent event) {
    }

    /**
     * Returns null while detached or under another host; callers must null-check the result.
     */
    public SimplePhotoLocationGridPresenter getPresenter() {
        if(getActivity() == null) return null;
        if(getActivity() instanceof SimplePhotoLocalGridActivity)
            return ((SimplePhotoLocalGridActivity)getActivity()).mLocationPresenter;
        return null;
    }

}
