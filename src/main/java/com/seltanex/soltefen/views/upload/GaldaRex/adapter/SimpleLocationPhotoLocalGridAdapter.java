/*
 * Shows local photos in a grid grouped into location clusters, with a header row for each group
 * that carries the address, the date and a select-all button. Cluster lists passed to setData or
 * setNextPageData are queued. One list at a time is flattened on a background scheduler into
 * header rows, media rows and blank padding rows. The main thread then swaps in the result,
 * restores the selection by local path and takes up the next queued list. Taps, the select-all
 * button and drag selection all edit one shared selected set under a count limit, keep each
 * header's checked flag in step with its group, and post a selection event on the EventBus.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.upload.MediaPerviewEvent;
import com.seltanex.soltefen.views.im.helper.PoiSearchHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectLocationView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.LocationMediaLoadEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SetReenteredEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.helper.MediaLocationClusterHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Cluster;
import com.seltanex.soltefen.views.upload.GaldaRex.model.NearbyLocation;
import com.seltanex.soltefen.views.upload.GaldaRex.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.DragSelectTouchListener;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.LogoLoadingView;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SimpleLocationPhotoLocalGridAdapter extends SimplePhotoLocalBaseAdapter<RecyclerView.ViewHolder, Cluster> {
    /**
     * Negative view-type codes. The header and empty codes are also passed as the builder id of
     * the synthetic header and padding entities made during the build.
     */
    public final static int TYPE_SECTION_HEADER = -2;
    private final static int TYPE_EMPTY_ITEM = -4;
    private final static int TYPE_ITEM = -5;
    private final static int TYPE_LOADING = -6;
    private final ISelectLocationView mUI;
    /**
     * A limit of 1 switches to single-select mode: the checkbox and the select-all button are
     * hidden, and a tap toggles the item instead of opening the fullscreen viewer.
     */
    private final int mMaxSelectCount;
    /**
     * When true, the header's exact address line is hidden even for a cluster that has a POI name.
     */
    private boolean showSameCluster;
    /**
     * The latest list passed to setNextPageData, null included, even when its build is deferred;
     * showSameClusterPhoto searches it.
     */
    private List<Cluster> mAllCluster = new ArrayList<>();
    /**
     * Pending cluster lists in arrival order. The head stays queued while it is being built and is
     * removed in onNext, so an equal list that is still waiting is not added twice.
     */
    private Queue<List<Cluster>> rawCluster;
    /**
     * Selected media in the order they were picked; getSelectedList hands out this same set rather
     * than a copy.
     */
    private final LinkedHashSet<MediaEntity> mSelectData = new LinkedHashSet<>();
    /**
     * Flattened rows: for each cluster a header, then its media, then padding entries that fill
     * its last row of three. Null until the first build delivers.
     */
    private List<MediaEntity> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Non-null while a build is running, which lets setNextPageData run one build at a time;
     * onCompleted, onError and recycler reset it.
     */
    private Subscription mRxTask;
    /**
     * Clusters with no cached address and no nearby-point key, mapped from the formatted full
     * location to the row index of the cluster's header.
     */
    private final Map<String, Integer> needGeoData = new HashMap<>();
    /**
     * Clusters with no cached address, grouped by nearby-point key, each with its coordinates and
     * header row index; saveNearbyData resolves these.
     */
    private final Map<String, List<NearbyLocation>> nearByGeoData = new HashMap<>();
    /**
     * Once true, the trailing loading row is no longer counted, and positions past the data report
     * the empty type instead of loading.
     */
    private boolean mDataLoadComplete;
    private final RecyclerView mCurrentRecyclerView;

    /**
     * Media rows only, in grid order. Each entity's getPosition is its index in this list, and
     * that index is what the fullscreen viewer is opened with.
     */
    private List<MediaEntity> mAllEntity;

    /**
     * Used only to add the age to each header's date. It keeps its earlier value when setData gets
     * a null or -1 babyId.
     */
    private Baby mBaby;

    /**
     * Attaches the item decoration and a drag-select touch listener to the given RecyclerView, so
     * each construction adds another pair to that view. Starting a drag toggles the first row
     * through longClickSelect, and each range change is applied through checkSection.
     */
    public SimpleLocationPhotoLocalGridAdapter(int maxSelectCount, RecyclerView currentRecyclerView, ISelectLocationView ui) {
        super();
        mUI = ui;
        mMaxSelectCount = maxSelectCount;
        this.mCurrentRecyclerView = currentRecyclerView;
        mCurrentRecyclerView.addItemDecoration(new PhotoItemDecoration());
        DragSelectTouchListener onDragSelectListener = new DragSelectTouchListener()
                .withSelectListener(new DragSelectTouchListener.OnAdvancedDragSelectListener() {
                    @Override
                    public void onSelectionFinished(int finalSelectedPosition) {
                    }

                    @Override
                    public Boolean onSelectionStarted(int firstSelectedPosition) {
                        return longClickSelect(firstSelectedPosition);
                    }

                    @Override
                    public void onSelectChange(int start, int end, boolean isSelected) {
                        checkSection(start, end, isSelected);
                    }
                })
                .withDebug(false);
        mCurrentRecyclerView.addOnItemTouchListener(onDragSelectListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later view
        // type.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_SECTION_HEADER ? onCreateSectionHeaderViewHolder(parent)
                : viewType == TYPE_EMPTY_ITEM ? onCreateEmptyItemViewHolder(parent)
                : viewType == TYPE_LOADING ? onCreateLoadingItemViewHolder(parent)
                : onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // Padding and loading rows have nothing to bind; the only work for them happens in their
        // holders.
        final int viewType = getItemViewType(position);
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) h, position);
        } else if (viewType == TYPE_EMPTY_ITEM || viewType == TYPE_LOADING) {
            ;
        } else {
            onBindItemViewHolder((MediaViewHolder) h, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // After the base call, header rows rebind in full while media rows go through the
        // payload-aware bind below.
        final int viewType = getItemViewType(position);
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) holder, position);
        } else if (viewType == TYPE_EMPTY_ITEM || viewType == TYPE_LOADING) {
            ;
        } else {
            onBindItemViewHolder((MediaViewHolder) holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Positions past mData are the extra row that getItemCount adds while loading, or any position
     * once the data is null. Otherwise the type follows the entity's header or empty flag.
     * Example: with 10 entries and loading unfinished, position 10 is TYPE_LOADING.
     */
    private int getItemType(int position) {
        if (mData == null || position >= mData.size()) {
            return mDataLoadComplete ? TYPE_EMPTY_ITEM : TYPE_LOADING;
        }

        MediaEntity entity = mData.get(position);
        if (entity.isHeaderItem()) {
            return TYPE_SECTION_HEADER;
        } else if (entity.isEmptyItem()) {
            return TYPE_EMPTY_ITEM;
        } else {
            if (!mDataLoadComplete) {
                //最后一个为loading
                if (position == getItemCount() - 1) {
                    return TYPE_LOADING;
                }
            }
            return TYPE_ITEM;
        }
    }

    /**
     * True for header and loading rows, false for media and padding rows.
     */
    public boolean isContentViewPosition(int position) {
        int type = getItemType(position);
        return type != TYPE_ITEM && type != TYPE_EMPTY_ITEM;
    }

    private HeadViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_location_photo_grid_head, parent, false);
        return new HeadViewHolder(view);
    }

    private MediaViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_media, parent, false);
        return new MediaViewHolder(view);
    }

    private EmptyViewHolder onCreateEmptyItemViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_empty_media, parent, false);
        return new EmptyViewHolder(view);
    }

    private LoadingViewHolder onCreateLoadingItemViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    private void onBindSectionHeaderViewHolder(HeadViewHolder holder, int position) {
        final MediaEntity entity = mData.get(position);
        // When the build left neither a POI nor a province name, the address is looked up again
        // from the header's coordinates here, on the main thread, and copied onto the entity.
        if (TextUtils.isEmpty(entity.latLngPoiName) && TextUtils.isEmpty(entity.latLngProvinceName)) {
            MediaLocationDTO address = mUI.getAddress(entity.getLatitude(), entity.getLongitude());
            PoiSearchHelper.setAddressToMedia(entity, address);
        }

        // A POI name shows only on a header that is not marked same-cluster, and only while
        // showSameCluster is off. Without a POI, a new cluster still keeps the line visible,
        // holding blank text.
        if (!TextUtils.isEmpty(entity.latLngPoiName)) {
            if (!entity.isSameCluster && !showSameCluster) {
                holder.tvExactAddress.setVisibility(View.VISIBLE);
                holder.tvExactAddress.setText(entity.latLngPoiName);
            } else {
                holder.tvExactAddress.setVisibility(View.GONE);
            }

        } else {
            if (!entity.isSameCluster) {
                holder.tvExactAddress.setText("    ");
                holder.tvExactAddress.setVisibility(View.VISIBLE);
            } else {
                holder.tvExactAddress.setVisibility(View.GONE);
            }
        }


        {
            // The second line is the formatted date, then the age from the baby's birthday when a
            // baby is set, then the province name, each joined by a middle dot; for example date,
            // age, province.
            String dateStr = "";
            if (mBaby != null) {
                String ages = DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date(entity.getCreateTime()));
                dateStr = DateHelper.getYYYYMMDDFormat(entity.getCreateTime()) + " · " + ages;
            } else {
                dateStr = DateHelper.getYYYYMMDDFormat(entity.getCreateTime());
            }

            if (!TextUtils.isEmpty(entity.latLngProvinceName)) {
                dateStr += " · " + entity.latLngProvinceName;
            }

            holder.tvDateAndAddress.setText(dateStr);
        }

        // Single-select mode has no select-all. Otherwise the button label follows the header's
        // checked flag, which the build and fixSelectAllUI keep in step with its group.
        if (mMaxSelectCount == 1) {
            holder.flBtnSelectAll.setVisibility(View.GONE);
        } else {
            holder.btnSelectAll.setTag(entity.getFormatDate());
            holder.btnSelectAll.setText(
                    entity.isChecked() ? R.string.deselectAll : R.string.selectAll
            );
            // The listener captures this header entity, so a recycled holder is rewired on each
            // bind.
            holder.flBtnSelectAll.setOnClickListener(v -> {
                entity.setChecked(!entity.isChecked());
                // clickSelectAllEvent clears the flag again if the limit stops the group part way.
                clickSelectAllEvent(entity, entity.isChecked());
                holder.btnSelectAll.setText(
                        entity.isChecked() ? R.string.deselectAll : R.string.selectAll
                );
            });
        }
    }

    private void onBindItemViewHolder(final MediaViewHolder mediaViewHolder,
                                      final int position) {
        final MediaEntity mediaItem = mData.get(position);
        // Column of the cell within its group, counted from the header. With the header at 7, rows
        // 8, 9 and 10 give 1, 2 and 0.
        final int diverIndex = (position - mediaItem.getHeadPosition()) % 3;
        mediaViewHolder.photoLocalGridImageView.showDiverIndex(diverIndex);
        mediaViewHolder.photoLocalGridImageView.setMode(true);
        mediaViewHolder.photoLocalGridImageView.hideCheckbox(mMaxSelectCount == 1);
        mediaViewHolder.photoLocalGridImageView.setData(-1L, true, mediaItem);
        mediaViewHolder.photoLocalGridImageView.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // In multi-select mode a tap marks the cell through a Boolean payload, posts the
                // preview event and opens the fullscreen viewer at the item's index in mAllEntity.
                // The selection is passed as a separate sorted set, not as mSelectData itself.
                if (mMaxSelectCount > 1) {
                    notifyItemChanged(position, true);
                    EventBus.getDefault().post(new MediaPerviewEvent(position));
                    if (mediaViewHolder.photoLocalGridImageView.getContext() instanceof AppCompatActivity) {
                        EventBus.getDefault().post(new SetReenteredEvent(false));

                        TreeSet<MediaEntity> mSelectedListTmp = new TreeSet<>(mSelectData);
                        PhotoLocalFullscreenActivity.launchActivity((AppCompatActivity) mediaViewHolder.photoLocalGridImageView.getContext(), mediaItem.getPosition(),
                                mediaViewHolder.photoLocalGridImageView.getImageView(), "share_photo",
                                mAllEntity, mSelectedListTmp, mMaxSelectCount, null);
                    }
                } else {
                    // In single-select mode a tap toggles directly; adding past the count limit
                    // is refused, as are video and GIF items.
                    if (mediaItem.isVideo() || mediaItem.isGif()) {
                        THToast.show(R.string.online_gallery_can_not_select_video);
                    } else if (!mediaItem.isChecked() && mSelectData.size() >= mMaxSelectCount) {
                        THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                    } else {
                        mediaItem.setChecked(!mediaItem.isChecked());
                        if (mediaItem.isChecked()) {
                            addMedia(mediaItem);
                        } else {
                            mSelectData.remove(mediaItem);
                        }
                        // Posted only when a toggle was accepted, so listeners recount after each
                        // change.
                        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
                    }
                }

            }

            @Override
            public void onViewSelect(int viewId) {
                // The checkbox path checks the count limit before the media type, and blocks video
                // and GIF only in single-select mode. After the toggle the header's select-all
                // flag is recomputed.
                if (!mediaItem.isChecked() && mSelectData.size() >= mMaxSelectCount) {
                    String txt = Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount);
                    THToast.show(txt);
                } else if (mMaxSelectCount == 1 && (mediaItem.isVideo() || mediaItem.isGif())) {
                    THToast.show(R.string.online_gallery_can_not_select_video);
                } else {
                    mediaItem.setChecked(!mediaItem.isChecked());
                    mediaViewHolder.photoLocalGridImageView.refreshSelectedState();
                    if (mediaItem.isChecked()) {
                        addMedia(mediaItem);
                    } else {
                        mSelectData.remove(mediaItem);
                    }
                    fixSelectAllUI(mediaItem);
                    EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
                }
            }

            @Override
            public void onViewLongClick(int viewId) {
            }
        });
    }

    private void addMedia(MediaEntity mediaItem) {
        ImageHelper.fixMediaEntity(mediaItem);
        mSelectData.add(mediaItem);
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read: a
     * SimplePhotoLocalMediaItem sets that media's checked flag and redraws the checkbox, and a
     * Boolean shows or hides the white overlay. Other payloads, such as the MediaEntity sent by
     * the selection methods, match neither branch here.
     */
    private void onBindItemViewHolder(final MediaViewHolder holder, final int position,
                                      List payloads) {
        if (payloads.isEmpty()) {
            onBindItemViewHolder(holder, position);
            return;
        }

        Object info = payloads.get(0);
        if (info instanceof SimplePhotoLocalMediaItem) {
            SimplePhotoLocalMediaItem simpleItem = (SimplePhotoLocalMediaItem) info;
            simpleItem.getMedia().setChecked(simpleItem.isSelect());
            holder.photoLocalGridImageView.refreshSelectedState();
        } else if (info instanceof Boolean) {
            Boolean isShowAlphaMask = (Boolean) info;
            holder.photoLocalGridImageView.viewWhiteSpace.setVisibility(isShowAlphaMask ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the loading indicator while more data may come, and zero before the
        // first build. Example: 10 entries with loading not complete gives 11.
        return mData != null ? mData.size() + (mDataLoadComplete ? 0 : 1) : 0;
    }

    @Override
    public Long getDataByPositionDate(int position) {
        return null;
    }

    /**
     * Finds the header for a row: a header returns itself and a media row returns its recorded
     * header. A padding row scans forward from its own position, so it resolves to the header of
     * the following group, or to null at the end of the data.
     */
    public MediaEntity getDataByPositionPoi(int position) {
        if (mData == null || position >= mData.size()) return null;
        MediaEntity entity = mData.get(position);
        if (entity.isHeaderItem()) {
            return entity;
        } else if (entity.isMediaItem()) {
            if (entity.getHeadPosition() < mData.size())
                return mData.get(entity.getHeadPosition());
        } else {
            // scan forward to the next header or media item
            while (position < mData.size()) {
                MediaEntity e = mData.get(position++);
                if (e.isHeaderItem())
                    return e;
                else if (e.isMediaItem() && e.getHeadPosition() < mData.size())
                    return mData.get(e.getHeadPosition());
            }
        }
        return null;
    }

    /**
     * Unlike getDataByPositionPoi, every non-header row, padding included, resolves through its
     * own head position.
     */
    public MediaEntity getDataByPoi(int position) {
        if (mData == null || position >= mData.size()) return null;
        MediaEntity entity = mData.get(position);
        if (entity.isHeaderItem()) {
            return entity;
        }

        if (entity.getHeadPosition() < mData.size())
            return mData.get(entity.getHeadPosition());

        return null;
    }

    @Override
    public MediaEntity getFirstMedia() {
        return null;
    }

    @Override
    public void setData(List<Cluster> data, List<Cluster> ats) {
        setData(data, ats, null);
    }

    @Override
    public void setData(List<Cluster> data, List<Cluster> ats, Long babyId) {
        setData(data, ats, babyId, null, null);
    }

    /**
     * Only data and babyId are used. The old row list is cleared and dropped before the rebuild,
     * so until onNext delivers, getItemCount is 0 and the grid shows nothing.
     */
    @Override
    public void setData(List<Cluster> data, List<Cluster> ats, Long babyId, List<String> months, Long holdTimeEnd) {
        if (babyId != null && babyId != -1) {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }

        if (mData != null)
            mData.clear();

        mData = null;
        setNextPageData(data, null);
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    @Override
    public void setNextPageData(List<Cluster> data, List<Cluster> ats) {
        // Set from the argument before any check, so it reflects the latest call even when this
        // list only gets queued.
        mAllCluster = data;
        if (rawCluster == null) {
            rawCluster = new ArrayDeque<>();
        }
        // contains uses List equality, so a list equal to one already waiting is not queued again.
        if (data != null && !rawCluster.contains(data))
            rawCluster.add(data);
        // A build is running; this list stays queued and is taken up from that build's
        // onCompleted.
        if (mRxTask != null) {
            return;
        }
        if (data != null) {
            // The snapshot is taken on the calling thread before the background map starts, so
            // selection changes made later do not reach this build.
            final Set<String> selectRealPaths = new HashSet<>();
            for (MediaEntity mediaEntity : mSelectData) {
                selectRealPaths.add(mediaEntity.getLocalPath());
            }
            // Flattening runs on the photo picker scheduler, and the result is delivered on the
            // main thread.
            mRxTask = Observable.just(data).subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                    .map(new Func1<List<Cluster>, List<MediaEntity>>() {
                        @Override
                        public List<MediaEntity> call(List<Cluster> data) {
                            List<MediaEntity> distList = new ArrayList<>();
                            // Selection is carried into the rebuilt list by local path, not by
                            // object identity. Only items whose path matches are re-checked
                            // here; the set itself is refilled in onNext.

                            int readPosition = 0;

                            Cluster lastData = null;
                            // readPosition goes up once for every entry appended to distList, so
                            // each entry's read position equals its index in the list.
                            for (Cluster cluster : data) {
                                int size = cluster.entityList.size();

                                // The group range is computed before the header is appended. With
                                // distList holding h entries, the header lands at h and its media
                                // at h+1 to h+size. Example: a first cluster of 4 gives the header
                                // row 0 and the range 1 to 4.
                                final MediaEntity head = MediaEntity.newBuilder().id(TYPE_SECTION_HEADER)
                                        .createTime(cluster.createDate)
                                        .latitude(cluster.lat)
                                        .realPosition(readPosition++)
                                        .longitude(cluster.lng)
                                        .isSameCluster(MediaLocationClusterHelper.isSameCluster(lastData, cluster))
                                        .setGroupMediaList(distList.size() + 1, distList.size() + size)
                                        .build();
                                distList.add(head);
                                int headPosition = distList.size() - 1;
                                // With no cached address, the cluster is recorded for later
                                // lookup, keyed by its nearby point when one is found and
                                // otherwise by its full formatted location. Rough geo data is also
                                // saved for it.
                                MediaLocationDTO poi = mUI.getAddress(cluster.lat, cluster.lng);
                                if (poi == null) {
                                    String regexLocation = MediaLocationDBA.getFormatFullLocation(cluster.lat, cluster.lng);
                                    String nearPoint = MediaLocationClusterHelper.getNearbyPoint(cluster.lat, cluster.lng);
                                    if (!TextUtils.isEmpty(nearPoint)) {
                                        if (nearByGeoData.containsKey(nearPoint)) {
                                            List<NearbyLocation> nearList = nearByGeoData.get(nearPoint);
                                            if (nearList != null) {
                                                if (!nearList.contains(regexLocation)) {
                                                    NearbyLocation location = new NearbyLocation(cluster.lat, cluster.lng, headPosition);
                                                    nearList.add(location);
                                                }
                                            } else {
                                                nearList = new ArrayList<>();
                                                NearbyLocation location = new NearbyLocation(cluster.lat, cluster.lng, headPosition);
                                                nearList.add(location);
                                                nearByGeoData.put(nearPoint, nearList);
                                            }
                                        } else {
                                            List<NearbyLocation> tempList = new ArrayList<>();
                                            NearbyLocation location = new NearbyLocation(cluster.lat, cluster.lng, headPosition);
                                            tempList.add(location);
                                            nearByGeoData.put(nearPoint, tempList);
                                        }

                                    } else {
                                        needGeoData.put(regexLocation, headPosition);
                                    }

                                    MediaLocationDBA.getInstance().saveRoughGeoData(cluster.lat, cluster.lng);

                                } else {
                                    PoiSearchHelper.setAddressToMedia(head, poi);
                                }

                                // The header starts checked only if every item's path was in the
                                // snapshot.
                                boolean selectAll = true;
                                for (MediaEntity item : cluster.entityList) {
                                    if (selectRealPaths.contains(item.getLocalPath())) {
                                        ImageHelper.fixMediaEntity(item);
                                        item.setChecked(true);
                                    } else {
                                        selectAll = false;
                                    }
                                    item.setReadPosition(readPosition++);
                                    item.setHeadPosition(headPosition);
                                }
                                if (selectAll)
                                    head.setChecked(true);

                                distList.addAll(cluster.entityList);

                                // Padding fills the group's last row of three: 4 items need 2
                                // blanks, 5 need 1 and 6 need none. Each blank records the group's
                                // header position.
                                int needAddEmptyCount = size % 3;
                                if (needAddEmptyCount != 0) {
                                    needAddEmptyCount = 3 - needAddEmptyCount;
                                    for (int i = 0; i < needAddEmptyCount; i++) {
                                        MediaEntity entity = MediaEntity.newBuilder()
                                                .id(TYPE_EMPTY_ITEM)
                                                .createTime(0)
                                                .realPosition(readPosition++)
                                                .headerPosition(headPosition)
                                                .formatDate("")
                                                .build();
                                        distList.add(entity);
                                    }
                                }

                                lastData = cluster;
                            }
                            return distList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<MediaEntity>>() {
                        @Override
                        public void onCompleted() {
                            // Reset first, so that the setNextPageData call below can start a new
                            // build.
                            mRxTask = null;
                            EventBus.getDefault().post(new LocationMediaLoadEvent());
                            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());

                            // onNext has already removed the list just built, so peek yields the
                            // next queued list, if there is one.
                            List<Cluster> nextData = rawCluster.peek();
                            if (nextData != null) {
                                setNextPageData(nextData, null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error onNext did not run, so the head of the queue is still the
                            // failed list, and peek hands that same list to a new build.
                            super.onError(e);
                            mRxTask = null;
                            List<Cluster> nextData = rawCluster.peek();
                            if (nextData != null) {
                                setNextPageData(nextData, null);
                            }
                        }

                        @Override
                        public void onNext(List<MediaEntity> data) {
                            // Positions are renumbered over media rows only, and the selected set
                            // is rebuilt from the path snapshot. Selected items that are absent
                            // from the new rows therefore drop out of the selection.
                            mData = data;
                            mAllEntity = new ArrayList<>();
                            mSelectData.clear();
                            int position = 0;
                            for (MediaEntity mediaEntity : mData) {
                                if (mediaEntity.isMediaItem()) {
                                    mediaEntity.setPosition(position++);
                                    mAllEntity.add(mediaEntity);
                                    if (selectRealPaths.contains(mediaEntity.getLocalPath()))
                                        mSelectData.add(mediaEntity);
                                }
                            }
                            // Removes the head of the queue, which is the list just built when
                            // this build was started from it.
                            rawCluster.poll();

                            notifyDataSetChanged();
                            mUI.hideLoading();
                        }
                    });

        } else {
            mData = null;
            notifyDataSetChanged();
        }
    }

    /**
     * On the picker scheduler, looks up an address for each nearby-point key. When one exists, it
     * inserts one database row per recorded location, reusing the same DTO with only its location
     * changed. Then, on the main thread, every recorded header row is notified so that its header
     * rebinds.
     */
    private void saveNearbyData() {
        Observable.just(nearByGeoData).map(new Func1<Map<String, List<NearbyLocation>>, Object>() {
            @Override
            public Object call(Map<String, List<NearbyLocation>> list) {
                if (nearByGeoData.size() > 0) {
                    for (Map.Entry<String, List<NearbyLocation>> entry : nearByGeoData.entrySet()) {
                        MediaLocationDTO dto = mUI.getAddress(entry.getKey());
                        if (dto != null) {
                            List<NearbyLocation> mediaEntityList = entry.getValue();
                            for (NearbyLocation location : mediaEntityList) {
                                dto.location = MediaLocationDBA.getFormatLocation(location.lat, location.lng);
                                MediaLocationDBA.getInstance().insert(dto);

                            }
                        }
                    }
                }
                return null;
            }
        }).subscribeOn(ThreadExecutorHelper.photoPickerSchedulers()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (nearByGeoData.size() > 0) {
                            Iterator<Map.Entry<String, List<NearbyLocation>>> iterator = nearByGeoData.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, List<NearbyLocation>> next = iterator.next();
                                List<NearbyLocation> list = next.getValue();
                                for (NearbyLocation item : list) {
                                    notifyItemChanged(item.position);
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
    public void clearSelect() {
        for (MediaEntity mediaEntity : mSelectData) {
            mediaEntity.setChecked(false);
        }
        mSelectData.clear();
    }

    @Override
    public void deleteSelected(String localPath) {
        mSelectData.removeIf(new Predicate<MediaEntity>() {
            @Override
            public boolean test(MediaEntity item) {
                if (TextUtils.equals(localPath, item.getLocalPath())) {
                    item.setChecked(false);
                    return true;
                }
                return false;
            }
        });
        int position = -1;
        MediaEntity current = null;
        for (int index = 0; mData != null && index < mData.size(); index++) {
            MediaEntity item = mData.get(index);
            if (TextUtils.equals(item.getLocalPath(), localPath)) {
                position = index;
                current = item;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position, current);
        }
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedList() {
        return mSelectData;
    }

    @Override
    public int getSelectedItemCount() {
        return null == mSelectData ? 0 : mSelectData.size();
    }

    @Override
    public void notifyAnyItemChange(List<Integer> changePositions) {

        for (MediaEntity entity : mSelectData) {
            entity.setChecked(false);
            notifyItemChanged(entity.readPosition, entity);
        }
        mSelectData.clear();

        if (changePositions == null || changePositions.isEmpty() || mData == null) {
            return;
        }
        for (Integer position : changePositions) {
            if (position >= mData.size()) {
                break;
            }
            MediaEntity item = mData.get(position);
            if (item.isMediaItem()) {
                if (mSelectData.size() >= mMaxSelectCount) {
                    String txt = Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount);
                    THToast.show(txt);
                    break;
                }
                item.setChecked(true);
                notifyItemChanged(position.intValue(), item);
                addMedia(item);
            }
            fixSelectAllUI(item);
        }
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    /**
     * Applies a drag range, both ends inclusive, to media rows; the positions must lie inside
     * mData. Selecting stops at the first row that would pass the limit and leaves the earlier
     * rows selected. Example: with a limit of 9, 7 already selected and a range of 5 photos, 2 are
     * added and the toast shows.
     */
    public void checkSection(int start, int end, boolean isSelected) {
        if (mData == null) return;
        for (int position = start; position <= end; position++) {
            MediaEntity item = mData.get(position);
            if (item.isMediaItem()) {
                if (isSelected && mSelectData.size() >= mMaxSelectCount) {
                    String txt = Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount);
                    THToast.show(txt);
                    break;
                }
                item.setChecked(isSelected);
                notifyItemChanged(position, item);
                if (isSelected) {
                    addMedia(item);

                } else {
                    mSelectData.remove(item);
                }
            }
            fixSelectAllUI(item);
        }

        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    /**
     * Returns the new checked state of a media row. It returns null when the data is absent, the
     * row is not media, or the limit refuses the selection.
     */
    public Boolean longClickSelect(int position) {
        if (mData == null) return null;
        MediaEntity entity = mData.get(position);
        if (entity.isMediaItem()) {
            boolean isChecked = !entity.isChecked();
            if (isChecked && mSelectData.size() >= mMaxSelectCount) {
                String txt = Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount);
                THToast.show(txt);
                return null;
            }
            entity.setChecked(isChecked);
            notifyItemChanged(position, entity);

            if (isChecked) {
                addMedia(entity);
            } else {
                mSelectData.remove(entity);
            }

            fixSelectAllUI(entity);
            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
            return isChecked;
        }

        return null;
    }

    /**
     * Walks the header's media range and stops when the limit is reached, then clears the header's
     * flag. Example: with a limit of 9, 6 already selected and a group of 5, 3 are added and the
     * header stays unchecked. Deselecting removes every item in the range.
     */
    private void clickSelectAllEvent(MediaEntity headerEntity, boolean isChecked) {
        int[] range = headerEntity.getGroupMediaPosition();

        for (int i = range[0]; i <= range[1]; i++) {
            MediaEntity item = mData.get(i);
            if (isChecked && mSelectData.size() >= mMaxSelectCount) {
                String txt = Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount);
                THToast.show(txt);
                headerEntity.setChecked(false);
                break;
            }
            item.setChecked(isChecked);
            notifyItemChanged(i, item);
            if (isChecked) {
                addMedia(item);
            } else {
                mSelectData.remove(item);
            }
        }
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    /**
     * Recomputes a media row's group header flag from all items in its range and refreshes that
     * header; header and padding rows are ignored. Example: a group at rows 1 to 4 is checked only
     * when all four rows are checked.
     */
    private void fixSelectAllUI(MediaEntity entity) {
        if (entity.isMediaItem()) {
            MediaEntity headEntity = mData.get(entity.getHeadPosition());
            if (headEntity.isHeaderItem()) {
                int[] range = headEntity.getGroupMediaPosition();
                boolean isSelectedAll = true;
                for (int i = range[0]; i <= headEntity.getGroupMediaPosition()[1]; i++) {
                    MediaEntity item = mData.get(i);
                    if (!item.isChecked()) {
                        isSelectedAll = false;
                        break;
                    }
                }

                headEntity.setChecked(isSelectedAll);
                notifyItemChanged(entity.getHeadPosition(), headEntity);
            }
        }
    }

    /**
     * Once complete, the trailing loading row is dropped from getItemCount. If lists are still
     * queued, the head is passed to setNextPageData, which leaves it in place and builds it when
     * no other build is running.
     */
    public void setComplete() {
        this.mDataLoadComplete = true;
        if (rawCluster != null && rawCluster.size() > 0) {
            List<Cluster> data = rawCluster.peek();
            setNextPageData(data, null);
        } else {
            // The item count shrank by the loading row, so a full refresh is issued when no
            // rebuild will notify.
            notifyDataSetChanged();
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LogoLoadingView loadingView;

        LoadingViewHolder(View v) {
            super(v);
            loadingView = v.findViewById(R.id.loading_view);
            loadingView.setSmallMode(true);
            loadingView.start();
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View v) {
            super(v);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView btnSelectAll;
        public TextView tvExactAddress;

        public TextView tvDateAndAddress;
        public FrameLayout flBtnSelectAll;

        public HeadViewHolder(View v) {
            super(v);
            tvExactAddress = v.findViewById(R.id.tv_exact_address);
            tvDateAndAddress = v.findViewById(R.id.tv_date_and_address);

            btnSelectAll = (TextView) v.findViewById(R.id.photo_local_grid_item_titleBtn);
            flBtnSelectAll = (FrameLayout) v.findViewById(R.id.btn_item_select_all);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        PhotoLocalGridImageView photoLocalGridImageView;
        View mediaView;

        MediaViewHolder(View v) {
            super(v);
            mediaView = v;
            photoLocalGridImageView = (PhotoLocalGridImageView) v.findViewById(R.id.photo_local_grid_item);
        }

        public PhotoLocalGridImageView getPhotoLocalGridImageView() {
            return photoLocalGridImageView;
        }
    }

    /**
     * Adds a 1 dp bottom gap under media rows only; headers, padding and the loading row get none.
     */
    private class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (mData == null) return;
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0 || pos >= mData.size()) return;
            MediaEntity entity = mData.get(pos);
            if (entity.isMediaItem()) {
                outRect.bottom = DeviceUtils.dpToPx(1);
            }
        }
    }

    /**
     * Takes effect at the next header bind; nothing is refreshed here.
     */
    public void setShowSameCluster(boolean showSameCluster) {
        this.showSameCluster = showSameCluster;
    }

    /**
     * Matches the entity's coordinates against the latest list given to setNextPageData.
     */
    public List<Cluster> showSameClusterPhoto(MediaEntity entity) {
        return MediaLocationClusterHelper.getSameCluster(entity.getLatitude(), entity.getLongitude(), mAllCluster);
    }

    /**
     * Returns the position itself for a header and the recorded head position for any other row,
     * or -1 when the data is absent or the position is out of range.
     */
    public int getHeaderPosition(int position) {
        if (mData == null || mData.isEmpty() || position >= mData.size()) {
            return -1;
        }

        MediaEntity entity = mData.get(position);
        if (entity.isHeaderItem()) {
            return position;
        } else {
            return entity.getHeadPosition();
        }
    }

    /**
     * For a header, scans from the last media row of its group for the next header. For any other
     * row it returns that row's own header position, not a following one. Example: with header 0,
     * media 1 to 4 and blanks at 5 and 6, the scan from 4 returns 7.
     */
    public int getNextHeaderPosition(int startPosition) {
        if (mData == null || mData.isEmpty() || startPosition >= mData.size()) {
            return -1;
        }

        MediaEntity entity = mData.get(startPosition);
        if (entity.isHeaderItem()) {
            for (int i = entity.getGroupMediaPosition()[1]; i < mData.size(); i++) {
                if (getItemViewType(i) == TYPE_SECTION_HEADER) {
                    return i;
                }
            }

        } else {
            if (entity.getHeadPosition() < mData.size()) {
                return entity.getHeadPosition();
            }
        }

        return -1;
    }

    /**
     * Stops a running build. Its result is not delivered and onCompleted does not run, so queued
     * lists wait until the next setNextPageData or setComplete.
     */
    public void recycler() {
        if (mRxTask != null && !mRxTask.isUnsubscribed()) {
            mRxTask.unsubscribe();
            mRxTask = null;
        }
    }
}
