/*
 * Turns a list of location clusters into one flat RecyclerView list of MapMoment rows: a section
 * header for each cluster, then the cluster's moments, then empty cells that pad the group to a
 * multiple of three. setData resets the list and calls setNextPageData, which builds the rows on a
 * background scheduler and then, on the main thread, stores them in mData, numbers the media rows
 * into mAllEntity and refreshes the view. Binding reads mData by adapter position. Header rows
 * take their address from the UI when it is missing, and tapping a media cell converts mAllEntity
 * into viewer sources and opens the big photo viewer. Headers with no cached address are recorded
 * in needGeoData or nearByGeoData, and saveNearbyData resolves and stores the nearby group. Until
 * setComplete is called, one loading row follows the data.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.im.helper.PoiSearchHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectLocationView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.helper.MediaLocationClusterHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Cluster;
import com.seltanex.soltefen.views.upload.GaldaRex.model.NearbyLocation;
import com.seltanex.soltefen.views.upload.GaldaRex.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.widgets.state.LogoLoadingView;
import com.soltefen.lego.entity.MediaEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MapMomentGridAdapter extends SimplePhotoLocalBaseAdapter<RecyclerView.ViewHolder, Cluster> {
    /**
     * View type constants. getItemViewType returns a row's itemType unchanged, so every MapMoment
     * in mData must carry one of these values. Rows past the end of mData are typed by
     * mDataLoadComplete instead.
     */
    public static final int TYPE_SECTION_HEADER = -2;
    private static final int TYPE_ITEM = -5;
    private static final int TYPE_EMPTY_ITEM = -4;
    private static final int TYPE_LOADING = -6;

    private final ISelectLocationView mUI;
    private final RecyclerView mCurrentRecyclerView;
    private LayoutInflater mLayoutInflater;
    /**
     * When true, a header hides its exact-address line whenever it has a POI name, even for
     * clusters that differ from the previous one. It is read only while a header is being bound.
     */
    private boolean showSameCluster;
    /**
     * 数据全部加载完
     */
    private boolean mDataLoadComplete;
    /**
     * The layout build that is running. While it is non-null, setNextPageData ignores new input.
     * It is cleared when the build completes or fails, and setData unsubscribes it and clears it.
     */
    private Subscription mRxTask;
    /**
     * The cluster list last accepted by setNextPageData, kept so that showSameClusterPhoto can
     * search it. It may be null.
     */
    private List<Cluster> mAllCluster = new ArrayList<>();
    /**
     * Maps a full location key to the header index, for headers that have no cached address and no
     * nearby point. A later cluster with the same key overwrites the earlier index.
     */
    private final Map<String, Integer> needGeoData = new HashMap<>();
    /**
     * Maps a nearby-point key to the headers waiting for an address near that point. The layout
     * build fills it, and saveNearbyData reads it.
     */
    private final Map<String, List<NearbyLocation>> nearByGeoData = new HashMap<>();
    private final List<Cluster> mediaList = new ArrayList<>();
    /**
     * The flat row list. It is null before the first build and right after a reset, and
     * getItemCount then reports 0.
     */
    private List<MapMoment> mData;
    /**
     * Only the TYPE_ITEM rows, in display order. Each one's position field equals its index here,
     * and the viewer uses that index to decide where to start.
     */
    private List<MapMoment> mAllEntity;
    /**
     * Set only when setData receives a babyId other than null and -1. A later call without an id
     * leaves the previous baby in place, so headers keep showing ages.
     */
    private Baby mBaby;
    private boolean isSearchMainlandGeo = false;

    public MapMomentGridAdapter(RecyclerView rv, ISelectLocationView uiList) {
        mUI = uiList;
        mCurrentRecyclerView = rv;
        // The decoration reads this adapter's mData, so the spacing follows the row types of the
        // current build.
        mCurrentRecyclerView.addItemDecoration(new PhotoItemDecoration());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The inflater is created from the first parent's context and reused for every later view
        // type.
        if (null == mLayoutInflater) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (type == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent);
        } else if (type == TYPE_EMPTY_ITEM) {
            return onCreateEmptyItemViewHolder(parent);
        } else if (type == TYPE_LOADING) {
            return onCreateLoadingItemViewHolder(parent);
        } else {
            // TYPE_ITEM and any unrecognized type get the media holder.
            return onCreateItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) holder, position);
        } else if (type != TYPE_EMPTY_ITEM && type != TYPE_LOADING) {
            onBindItemViewHolder((MediaViewHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation passes the call on to the two-argument bind, so the row is fully
        // bound first. The lines below then apply the payload handling on top of that.
        super.onBindViewHolder(holder, position, payloads);
        int viewType = getItemViewType(position);

        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) holder, position);
        } else if (viewType != TYPE_EMPTY_ITEM && viewType != TYPE_LOADING) {
            onBindItemViewHolder((MediaViewHolder) holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * 主要用于item间距
     */
    private class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // No decoration is added until the first build has produced mData.
            if (null == mData) return;

            int itemPosition = parent.getChildAdapterPosition(view);
            // Rows outside mData get no offset. These are the loading or footer row, and
            // NO_POSITION (-1) for a view that is being removed.
            if (itemPosition < 0 || itemPosition >= mData.size()) {
                return;
            }

            int itemType = mData.get(itemPosition).itemType;

            // Only media cells get the 1dp bottom gap. Headers and padding cells sit flush.
            if (itemType == TYPE_ITEM) {
                //内容item底部设置间距
                outRect.bottom = DeviceUtils.dpToPx(1);
            }
        }
    }

    private int getItemType(int position) {
        int type;
        // A position at or past the end of mData is the footer row. It shows a loading spinner
        // while more data is expected, and an empty cell once setComplete has been called.
        if (position >= mData.size()) {
            if (mDataLoadComplete) {
                type = TYPE_EMPTY_ITEM;
            } else {
                type = TYPE_LOADING;
            }
        } else {
            type = mData.get(position).itemType;
        }
        return type;
    }

    /**
     * Returns true for headers and for the loading footer, and false for media and empty cells.
     * The footer's type depends on mDataLoadComplete.
     */
    public boolean isContentViewPosition(int position) {
        int itemType = getItemType(position);
        return itemType != TYPE_ITEM && itemType != TYPE_EMPTY_ITEM;
    }

    /**
     * 创建头部view holder
     *
     * @param parent 容器
     */
    private HeadViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View headerView = mLayoutInflater.inflate(R.layout.item_share_map_moment_grid_head, parent, false);
        return new HeadViewHolder(headerView);
    }

    /**
     * 创建内容view holder
     *
     * @param parent 容器
     */
    private MediaViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View mediaView = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_media, parent, false);
        return new MediaViewHolder(mediaView);
    }

    private EmptyViewHolder onCreateEmptyItemViewHolder(ViewGroup parent) {
        View mediaView = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_empty_media, parent, false);
        return new EmptyViewHolder(mediaView);
    }

    private LoadingViewHolder onCreateLoadingItemViewHolder(ViewGroup parent) {
        View mediaView = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_loading, parent, false);
        return new LoadingViewHolder(mediaView);
    }

    /**
     * 绑定头部view holder
     *
     * @param holder      view holder
     * @param viewPosition 指定下标
     */
    private void onBindSectionHeaderViewHolder(HeadViewHolder holder, int viewPosition) {
        MapMoment mapMoment = mData.get(viewPosition);

        // A header that has neither a POI name nor a province name asks the UI for a cached
        // address at bind time. The address is written into the moment, so later binds of the row
        // reuse it.
        if (TextUtils.isEmpty(mapMoment.latLngPoiName) && TextUtils.isEmpty(mapMoment.latLngProvinceName)) {
            PoiSearchHelper.setAddressToMedia(mapMoment, mUI.getAddress(mapMoment.latitude, mapMoment.longitude));
        }

        // With a POI name, the exact-address line is hidden for a header in the same cluster as
        // the previous one, or when showSameCluster is on. Otherwise the line shows the name.
        // Without a POI name, a blank placeholder is shown so the header keeps its height, unless
        // the header belongs to the same cluster as the previous one.
        if (!TextUtils.isEmpty(mapMoment.latLngPoiName)) {
            if (mapMoment.isSameCluster || showSameCluster) {
                holder.tvExactAddress.setVisibility(View.GONE);
            } else {
                holder.tvExactAddress.setVisibility(View.VISIBLE);
                holder.tvExactAddress.setText(mapMoment.latLngPoiName);
            }
        } else {
            if (!mapMoment.isSameCluster) {
                holder.tvExactAddress.setText("    ");
                holder.tvExactAddress.setVisibility(View.VISIBLE);
            } else {
                holder.tvExactAddress.setVisibility(View.GONE);
            }
        }

        String head;
        if (null != mBaby) {
            // The age runs from the baby's birthday to the moment's taken time, so each header
            // shows the age on that day.
            String age = DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date(mapMoment.getTakenAtGmt()));
            head = DateHelper.getYYYYMMDDFormat(mapMoment.getTakenAtGmt()) + " · " + age;
        } else {
            head = DateHelper.getYYYYMMDDFormat(mapMoment.getTakenAtGmt());
        }

        // The header text is the date, then " · " and the age when a baby is known, then " · " and
        // the province when there is one.
        if (!TextUtils.isEmpty(mapMoment.latLngProvinceName)) {
            head += " · " + mapMoment.latLngProvinceName;
        }

        holder.tvDateAndAddress.setText(head);
    }

    /**
     * 绑定内容view holder
     *
     * @param viewHolder  view holder
     * @param viewPosition 指定下标
     */
    private void onBindItemViewHolder(MediaViewHolder viewHolder, int viewPosition) {
        MapMoment mapMoment = mData.get(viewPosition);
        // Gives the column within the group. The first media row sits at headerPosition + 1. For
        // example, with a header at 10, the rows at 11, 12 and 13 give 1, 2 and 0, and the pattern
        // repeats every three rows.
        int diverIndex = (viewPosition - mapMoment.headerPosition) % 3;
        viewHolder.photoLocalGridImageView.showDiverIndex(diverIndex);
        viewHolder.photoLocalGridImageView.setMode(true);
        viewHolder.photoLocalGridImageView.hideCheckbox(true);
        viewHolder.photoLocalGridImageView.setData(-1L, mapMoment);
        viewHolder.photoLocalGridImageView.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
            @Override
            public void onViewClick(int position) {

                // Each tap converts the list that mAllEntity refers to at that moment into viewer
                // sources, away from the main thread, and opens the viewer once the conversion is
                // done.
                Single.just(mAllEntity)
                        .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                        .map(moments -> {
                            ArrayList<IBigPhotoShower> photoMomentList = new ArrayList<>();
                            // A single formatter serves the whole conversion and is not shared
                            // between threads.
                            SimpleDateFormat photoDateFormat = new SimpleDateFormat(Global.getString(R.string.map_moment_format_time));
                            for (MapMoment moment : moments) {
                                long baby_id;
                                // A baby_id that is null or cannot be parsed becomes -1 instead of
                                // ending the conversion.
                                try {
                                    baby_id = Long.parseLong(moment.baby_id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    baby_id = -1;
                                }

                                // The literal comes first in the video check, so a null type gives
                                // false.
                                ImageSource mImageSource = new ImageSource(moment.id, baby_id, "",
                                        null, moment.getRealPicture(), moment.beauty_picture,
                                        moment.getEdits(), moment.edits_str,
                                        moment.getPictureWidth(), moment.getPictureHeight(),
                                        moment.getVideo_path(), moment.getOriginal_video_path(),
                                        "video".equals(moment.type));
                                mImageSource.setDesc(photoDateFormat.format(new Date(moment.getTakenAtGmt())));
                                mImageSource.setDuration(moment.duration);
                                mImageSource.lat = moment.latitude;
                                mImageSource.lng = moment.longitude;
                                mImageSource.taken_at_gmt = moment.getTakenAtGmt();

                                photoMomentList.add(mImageSource);
                            }
                            return photoMomentList;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<List<IBigPhotoShower>>() {
                            @Override
                            public void onNext(List<IBigPhotoShower> momentList) {
                                // mapMoment.position is this moment's index in mAllEntity, and
                                // momentList is built from mAllEntity in the same order. The
                                // viewer therefore opens on the tapped photo, animating from this
                                // cell's image view.
                                BigPhotoShowerActivity.launchActivity(viewHolder.itemView.getContext(), new BigPhotoShowerActivity.EnterBean(mapMoment.position, momentList).setShowTopBar(true).setShowDownloadSingleBtn(true), viewHolder.photoLocalGridImageView.getImageView());
                            }
                        });
            }

            @Override
            public void onViewLongClick(int position) {

            }

            @Override
            public void onViewSelect(int position) {

            }
        });
    }

    /**
     * 绑定内容view holder
     *
     * @param viewHolder  view holder
     * @param viewPosition 指定下标
     */
    private void onBindItemViewHolder(MediaViewHolder viewHolder, int viewPosition, List payloads) {
        // 通知Item改变。这里刷新相关的View就可以
        if (payloads.isEmpty()) {
            // Without payloads, the row gets a full bind.
            onBindItemViewHolder(viewHolder, viewPosition);
        } else {
            // Only the first payload is looked at.
            Object o = payloads.get(0);
            if (o instanceof SimplePhotoLocalMediaItem) {
                SimplePhotoLocalMediaItem itemData = (SimplePhotoLocalMediaItem) o;
                // A selection payload copies its selected flag into its media entity before the
                // cell redraws its selected state.
                itemData.getMedia().setChecked(itemData.isSelect());
                viewHolder.photoLocalGridImageView.refreshSelectedState();
            } else if (o instanceof Boolean) {
                // A Boolean payload only shows or hides the cell's white spacer.
                boolean showDiver = (Boolean) o;
                viewHolder.photoLocalGridImageView.viewWhiteSpace.setVisibility(showDiver ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (null == mData) {
            return 0;
        } else {
            // One extra row is added while loading is not complete. For example, 7 data rows give
            // 8 items, and the last one renders as the loading spinner.
            return mData.size() + (mDataLoadComplete ? 0 : 1);
        }
    }

    /**
     * A header returns itself and a media row returns its header. Any other row scans forward from
     * its own position and returns the first header found, or the header of the first media row
     * found. For example, with header 0, media at 1 and 2, an empty cell at 3 and the next header
     * at 4, position 3 returns row 4. If nothing follows, it returns null.
     */
    public MapMoment getDataByPositionPoi(int viewPosition) {
        // Returns null while mData is null, and for the footer position.
        if (null != mData && viewPosition < mData.size()) {
            MapMoment mediaItem = mData.get(viewPosition);
            if (mediaItem.itemType == TYPE_SECTION_HEADER) {
                return mediaItem;
            } else if (mediaItem.itemType == TYPE_ITEM) {
                if (mediaItem.headerPosition < mData.size()) {
                    return mData.get(mediaItem.headerPosition);
                }
            } else {
                for (int i = viewPosition; i < mData.size(); i++) {
                    MapMoment nextItem = mData.get(i);
                    if (nextItem.itemType == TYPE_SECTION_HEADER) {
                        return nextItem;
                    } else if (nextItem.itemType == TYPE_ITEM) {
                        if (nextItem.headerPosition < mData.size()) {
                            return mData.get(nextItem.headerPosition);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Unlike getDataByPositionPoi, every non-header row returns the header at its headerPosition.
     * An empty cell therefore maps to its own group's header.
     */
    public MapMoment getDataByPoi(int viewPosition) {
        if (null != mData && viewPosition < mData.size()) {
            MapMoment mediaItem = mData.get(viewPosition);
            if (mediaItem.itemType == TYPE_SECTION_HEADER) {
                return mediaItem;
            } else {
                if (mediaItem.headerPosition < mData.size()) {
                    return mData.get(mediaItem.headerPosition);
                }
            }
        }

        return null;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        View mediaView;
        PhotoLocalGridImageView photoLocalGridImageView;

        MediaViewHolder(View itemView) {
            super(itemView);
            mediaView = itemView;
            photoLocalGridImageView = itemView.findViewById(R.id.photo_local_grid_item);
        }

        public PhotoLocalGridImageView getPhotoLocalGridImageView() {
            return photoLocalGridImageView;
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LogoLoadingView loadingView;

        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
            // The spinner starts as soon as the holder is created, so the footer is animated
            // whenever it is shown.
            loadingView.setSmallMode(true);
            loadingView.start();
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView tvExactAddress;
        public TextView tvDateAndAddress;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tvExactAddress = itemView.findViewById(R.id.tv_exact_address);
            tvDateAndAddress = itemView.findViewById(R.id.tv_date_and_address);
        }
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedList() {
        // This adapter keeps no selection. Callers get null here, not an empty set, and a count of
        // 0 below.
        return null;
    }

    @Override
    public int getSelectedItemCount() {
        return 0;
    }

    @Override
    public void clearSelect() {

    }

    @Override
    public void notifyAnyItemChange(List<Integer> adapterPosition) {

    }

    @Override
    public Long getDataByPositionDate(int viewPosition) {
        return null;
    }

    @Override
    public MediaEntity getFirstMedia() {
        return null;
    }

    @Override
    public void setData(List<Cluster> mediaList, List<Cluster> selectItems) {
        // The shorter overloads pass null for the missing arguments. selectItems, onlyIncludeDates
        // and dataType are not read by this adapter.
        setData(mediaList, selectItems, null);
    }

    @Override
    public void setData(List<Cluster> mediaList, List<Cluster> selectItems, Long babyId) {
        setData(mediaList, selectItems, babyId, null, null);
    }

    @Override
    public void setData(List<Cluster> mediaList, List<Cluster> selectItems, Long babyId, List<String> onlyIncludeDates, Long dataType) {
        if (null != babyId && babyId != -1) {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }

        // The running build is cancelled first, so the setNextPageData call below is not rejected
        // and a late result from the old build cannot overwrite the new list.
        if (null != mRxTask) {
            mRxTask.unsubscribe();
            mRxTask = null;
        }
        // Clearing mData and setting it to null makes the list report 0 items until the new build
        // delivers its rows.
        if (mData != null) {
            mData.clear();
        }
        mData = null;
        notifyDataSetChanged();
        // Selection is not kept across a reset, so no selected items are passed on.
        setNextPageData(mediaList, null);
        // An empty select event is posted after each reset.
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    @Override
    public void setNextPageData(List<Cluster> mediaList, List<Cluster> selectItems) {
        // Only one layout build runs at a time: a call made while mRxTask is set returns at once
        // and its list is dropped, and mRxTask is cleared when the build ends or setData starts a
        // new one.
        if (null != mRxTask) {
            return;
        }

        // The list is stored before the build starts, so showSameClusterPhoto already searches it
        // while the rows are still being built.
        mAllCluster = mediaList;
        if (null != mAllCluster) {
            // Because of subscribeOn, the map step runs on the background scheduler. Only onNext
            // and the other callbacks run on the main thread.
            mRxTask = Observable.just(mAllCluster)
                    .map(clusters -> {
                        // This local list hides the field of the same name. The field is replaced
                        // only in onNext.
                        List<MapMoment> mData = new ArrayList<>();
                        Set<String> mDateCollector = new HashSet<>();
                        int viewPosition = 0;
                        // Holds the previous cluster, so each header can be marked as belonging to
                        // the same cluster as the one before it.
                        Cluster last_ = null;

                        for (Cluster cluster : clusters) {
                            int size = cluster.momentList.size();

                            MapMoment headItem = new MapMoment();
                            headItem.itemType = TYPE_SECTION_HEADER;
                            headItem.taken_at_gmt = cluster.createDate;
                            headItem.latitude = cluster.lat;
                            headItem.longitude = cluster.lng;
                            // Every header, media row and empty cell increments viewPosition as it
                            // is added. realPosition therefore always equals the row's index in
                            // the built list.
                            headItem.realPosition = viewPosition++;
                            headItem.isSameCluster = MediaLocationClusterHelper.isSameCluster(last_, cluster);
                            // mData.size() is the header's own index here, because the header has
                            // not been added yet. For example, a header at 4 with a cluster of 5
                            // records the media range 5 to 9.
                            headItem.setGroupMediaList(mData.size() + 1, mData.size() + size);
                            mData.add(headItem);

                            int headPosition = mData.size() - 1;
                            // A cached address is applied to the header straight away. Only
                            // clusters without one are queued for a geo lookup.
                            MediaLocationDTO locationData = mUI.getAddress(cluster.lat, cluster.lng);
                            if (null == locationData) {
                                String key = MediaLocationDBA.getFormatFullLocation(cluster.lat, cluster.lng);
                                String nearbyPoint = MediaLocationClusterHelper.getNearbyPoint(cluster.lat, cluster.lng);

                                // Clusters with a nearby point are grouped under that point's key.
                                // Every other cluster is recorded under its full location key in
                                // needGeoData.
                                if (!TextUtils.isEmpty(nearbyPoint)) {
                                    if (nearByGeoData.containsKey(nearbyPoint)) {
                                        List<NearbyLocation> points = nearByGeoData.get(nearbyPoint);
                                        if (null != points) {
                                            if (!points.contains(key)) {
                                                points.add(new NearbyLocation(cluster.lat, cluster.lng, headPosition));
                                            }
                                        } else {
                                            points = new ArrayList<>();
                                            points.add(new NearbyLocation(cluster.lat, cluster.lng, headPosition));
                                            nearByGeoData.put(nearbyPoint, points);
                                        }
                                    } else {
                                        List<NearbyLocation> points = new ArrayList<>();
                                        points.add(new NearbyLocation(cluster.lat, cluster.lng, headPosition));
                                        nearByGeoData.put(nearbyPoint, points);
                                    }
                                } else {
                                    needGeoData.put(key, headPosition);
                                }

                                // The rough coordinates of every cluster without a cached address
                                // are handed to MediaLocationDBA.
                                MediaLocationDBA.getInstance().saveRoughGeoData(cluster.lat, cluster.lng);
                            } else {
                                PoiSearchHelper.setAddressToMedia(headItem, locationData);
                            }

                            // The caller's MapMoment objects are changed in place. They take their
                            // cluster's coordinates and are given their row index and the index of
                            // their header.
                            for (MapMoment mediaItem : cluster.momentList) {
                                mediaItem.itemType = TYPE_ITEM;
                                mediaItem.latitude = cluster.lat;
                                mediaItem.longitude = cluster.lng;
                                mediaItem.realPosition = viewPosition++;
                                mediaItem.headerPosition = headPosition;
                            }

                            mData.addAll(cluster.momentList);
                            // 补齐每组最后一行的空位
                            int offset = size % 3;
                            if (offset != 0) {
                                int needFillCount = 3 - offset;

                                for (int i = 0; i < needFillCount; i++) {
                                    MapMoment missingItem = new MapMoment();
                                    missingItem.itemType = TYPE_EMPTY_ITEM;
                                    missingItem.realPosition = viewPosition++;
                                    missingItem.headerPosition = headPosition;
                                    mData.add(missingItem);
                                }
                            }

                            last_ = cluster;
                        }
                        return mData;
                    })
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<MapMoment>>() {
                        @Override
                        public void onNext(List<MapMoment> entities) {
                            // On the main thread, the built list replaces mData in a single step
                            // before the refresh.
                            mData = entities;
                            mAllEntity = new ArrayList<>();
                            // Only media rows are numbered, from 0 in display order. This gives
                            // each row's index in mAllEntity, which the click handler passes to
                            // the viewer.
                            int position = 0;
                            for (MapMoment data : mData) {
                                if (data.itemType == TYPE_ITEM) {
                                    data.position = position++;
                                    mAllEntity.add(data);
                                }
                            }
                            notifyDataSetChanged();
                            mUI.hideLoading();
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the task here lets the next setNextPageData call start a
                            // build.
                            mRxTask = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The task is cleared and the loading indicator hidden on failure as
                            // well, so the adapter is not left blocked or still showing progress.
                            mRxTask = null;
                            mUI.hideLoading();
                        }
                    });
        } else {
            // A null list empties the adapter. No build runs, so mRxTask stays null.
            mData = null;
            notifyDataSetChanged();
        }
    }

    /**
     * On the background scheduler, each nearby-point key is resolved through the UI. When an
     * address is found, one record is inserted for each waiting location, reusing the same DTO
     * with its location field set to that location's formatted key. On the main thread, every
     * recorded header is then refreshed.
     */
    private void saveNearbyData() {
        Observable.just(nearByGeoData)
                .map(needGeos -> {
                    if (nearByGeoData.size() > 0) {
                        for (Map.Entry<String, List<NearbyLocation>> stringListEntry : nearByGeoData.entrySet()) {
                            MediaLocationDTO locationData = mUI.getAddress(stringListEntry.getKey());
                            if (null != locationData) {
                                for (NearbyLocation nearbyLocation : stringListEntry.getValue()) {
                                    locationData.location = MediaLocationDBA.getFormatLocation(nearbyLocation.lat, nearbyLocation.lng);
                                    MediaLocationDBA.getInstance().insert(locationData);
                                }
                            }
                        }
                    }
                    // RxJava 1 allows a null value, so the map step emits one null item and the
                    // stream then completes.
                    return null;
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // Every recorded header is refreshed, including headers whose key found no
                        // address. The rebind asks the UI for the address again through the
                        // empty-address check in the header bind.
                        if (nearByGeoData.size() > 0) {
                            for (Map.Entry<String, List<NearbyLocation>> stringListEntry : nearByGeoData.entrySet()) {
                                for (NearbyLocation nearbyLocation : stringListEntry.getValue()) {
                                    notifyItemChanged(nearbyLocation.position);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void deleteSelected(String taskCKey) {

    }

    /**
     * Takes effect when headers are next bound. Nothing is refreshed here.
     */
    public void setShowSameCluster(boolean showSameCluster) {
        this.showSameCluster = showSameCluster;
    }

    /**
     * Removes the footer row from the count, and rows past the end of mData are then typed as
     * empty. No refresh is triggered here, so the footer disappears at the next notify.
     */
    public void setComplete() {
        mDataLoadComplete = true;
    }

    public List<Cluster> showSameClusterPhoto(MapMoment mapMoment) {
        // Uses the header's coordinates to search the cluster list last accepted by
        // setNextPageData.
        return MediaLocationClusterHelper.getSameCluster(mapMoment.latitude, mapMoment.longitude, mAllCluster);
    }
}
