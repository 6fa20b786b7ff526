/*
 * Backs a RecyclerView photo picker that shows local media grouped into clusters, each drawn as a
 * header row, its photos, and spacer cells that pad the group to a multiple of three. A cluster
 * list given to setData or enqueueAndLoad is queued, flattened by buildClusterItems on a
 * background scheduler, and installed on the main thread, where the queue head is dropped and the
 * next queued list, if any, is built after completion. The selection lives both in
 * selectedEntities and in each entity's checked flag and is capped at maxSelect. Taps, header
 * select-all buttons and drag selection change it and then post a ListHolder event. Group lookups
 * rely on the head position and photo range stored on each entity, so those values only match the
 * list they were built into. While loadFinished is false, one extra loading slot follows the
 * entities.
 */
package app.galdarex;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.BabyCache;
import app.db2.MediaLocationDao;
import app.dialog.ToastUtils;
import app.geo.LocationNames;
import app.holder.FlagHolder;
import app.holder.ListHolder;
import events.ListResetEvent;
import app.media2.MediaLocationProvider;
import app.support.SimpleSubscriber;
import app.upload2.PositionEvent;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.Cluster;
import com.seltanex.soltefen.views.upload.local_gallery.model.NearbyLocation;
import com.seltanex.soltefen.views.upload.local_gallery.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.widgets.state.LogoLoadingView;
import com.soltefen.lego.entity.MediaEntity;

import app.cluster.MediaFilter;

import dragselect.DragSelectTouchListener;

import schedulers.ThreadPools;

import eventbus.EventBus;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Each entity in the flat list carries its own list index, the index of its header, and, for
 * headers, the index range of their photos. Every method that maps a touch or position to a group
 * relies on those values matching the current entities list.
 */
public class LocalPhotoAdapter2 extends SelectableAdapter<MediaEntity> {

    /**
     * Selection cap. A value of 1 also switches to single-pick mode, where checkboxes and header
     * select buttons are hidden and video or GIF items are refused.
     */
    public final int maxSelect;
    /**
     * Flat list of headers, photos and spacers as built by buildClusterItems. It is null before
     * the first build finishes and right after setData, and getItemCount is then 0.
     */
    public List<MediaEntity> entities;
    /**
     * Holds only the photo entries of entities, in list order. Each entity's position is its index
     * here, which is the start index passed to the fullscreen viewer.
     */
    public List<MediaEntity> mediaItems;
    /**
     * Most recent cluster list passed to enqueueAndLoad. It is set even while an earlier list is
     * still being built, and getNearbyEntities reads it.
     */
    public List<Cluster> sourceList = new ArrayList<>();
    /**
     * Ordered, duplicate-free selection. getSelectedSet hands it out live, so callers that change
     * it change the adapter's selection.
     */
    public final LinkedHashSet<MediaEntity> selectedEntities = new LinkedHashSet<>();
    public final RecyclerView recyclerView;
    public boolean hidePoiName;
    public final MediaLocationProvider locationHelper;
    /**
     * Used only to append an age to header dates. A null or -1 baby id in setData leaves the
     * earlier value in place.
     */
    public Baby baby;
    /**
     * Created from the first parent seen in onCreateViewHolder and reused by all the create
     * methods.
     */
    public LayoutInflater inflater;
    /**
     * Set to true only by loadNext and never reset in this class. While it is false, getItemCount
     * adds one trailing loading slot.
     */
    public boolean loadFinished;
    /**
     * Maps a coordinate key to a header position, for clusters with no stored location and no city
     * key. It is written from the background build and not cleared by this class.
     */
    public final Map<String, Integer> nameToPosition = new HashMap<>();
    /**
     * Maps a city key to the clusters near it, each with its header position. Like nameToPosition,
     * it is filled on the build thread and never cleared here.
     */
    public final Map<String, List<NearbyLocation>> clusterLocations = new HashMap<>();

    /**
     * FIFO of cluster lists awaiting a build; the head is the list in progress. The head is
     * removed only in handleResult, so a failed build leaves it in place to be retried.
     */
    public Queue<List<Cluster>> pendingQueue;
    /**
     * Non-null while a build is running. enqueueAndLoad starts nothing new until onCompleted,
     * onError or cancelLoad clears it.
     */
    public Subscription loadSubscription;

    // view types; HEADER and EMPTY are also the ids of header and spacer entities
    private static final class ViewH {
        static final int HEADER = -2;
        static final int EMPTY = -4;
        /**
         * PREVIEW marks photo cells and LOADING marks the extra trailing slot. isFullSpanType
         * treats header and loading rows as full width, and photo and spacer rows as single cells.
         */
        static final int PREVIEW = -5;
        static final int LOADING = -6;
    }

    public LocalPhotoAdapter2(final int maxSelect,
                              final RecyclerView recyclerView,
                              final MediaLocationProvider locationHelper) {
        super();
        this.locationHelper = locationHelper;
        this.maxSelect = maxSelect;
        this.recyclerView = recyclerView;
        // Photo cells get a 1dp bottom gap from this decoration; headers, spacers and the loading
        // slot get none.
        recyclerView.addItemDecoration(new SpacingDecoration());
        // The drag listener's callbacks are routed to toggleSelection and setRangeChecked, so the
        // cap, the header update and the ListHolder event apply to drag picks too.
        recyclerView.addOnItemTouchListener(new DragSelectTouchListener()
                .setListener(new DragSelectTouchListener.SelectionStateListener() {
                    // Flips the entity as a side effect and returns its new state. It returns null
                    // when nothing changed: a non-photo cell, no data, or the cap already reached.
                    @Override
                    public Boolean getSelectionState(int position) {
                        // if the current position is selected, it should be unselected
                        return toggleSelection(position);
                    }

                    @Override
                    public void onSelectionChanged(int start, int end, boolean isSelected) {
                        // The range is inclusive at both ends.
                        setRangeChecked(start, end, isSelected);
                    }

                    @Override
                    public void onDragStart(int position) {
                    }
                })
                .setSelectMode(false));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == ViewH.HEADER) {
            return createHeaderHolder(parent);
        } else if (viewType == ViewH.EMPTY) {
            return createSpacerHolder(parent);
        } else if (viewType == ViewH.LOADING) {
            return createLoadingHolder(parent);
        }
        return createPhotoHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer and loading rows need no binding; the loading holder starts its own animation
        // when it is created.
        int itemType = getItemViewType(position);
        if (getItemViewType(position) == ViewH.HEADER) {
            bindHeaderHolder((HeaderHolder) holder, position);
        } else if (itemType != ViewH.EMPTY && itemType != ViewH.LOADING) {
            bindPhotoHolder((PhotoHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The base implementation runs the full two-argument bind, so every payload update first
        // rebinds the whole row. The partial step then applies payload-specific changes on top of
        // that.
        super.onBindViewHolder(holder, position, payloads);
        int itemType = getItemViewType(position);
        if (getItemViewType(position) == ViewH.HEADER) {
            bindHeaderHolder((HeaderHolder) holder, position);
        } else if (itemType != ViewH.EMPTY && itemType != ViewH.LOADING) {
            bindPhotoHolderPartial((PhotoHolder) holder, position, payloads);
        }
    }

    /**
     * Binds one photo cell and installs click handling that captures this position and this item
     * object.
     */
    public void bindPhotoHolder(final PhotoHolder holder, final int position) {
        final MediaEntity item = entities.get(position);
        // Offset from the header, modulo 3. With the header at 10, photos at 11, 12 and 13 give 1,
        // 2 and 0.
        int diverPosition = (position - item.getHeadPosition()) % 3;
        holder.gridImage.showDiverIndex(diverPosition);
        holder.gridImage.setMode(true);
        // Single-pick mode hides the checkbox, so picking then happens through onItemClick.
        holder.gridImage.hideCheckbox(maxSelect == 1);
        holder.gridImage.setData(-1, true, item);
        holder.gridImage.setOnClickListener(new PhotoLocalGridImageView.OnItemActionListener() {
            @Override
            public void onCheckboxClick(int resId) {
                // Adding beyond the cap is refused, but unchecking is still allowed when the set
                // is full.
                if (!item.isChecked() && selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(Global.getFormattedString(R.string.filechoose_maxcheck, maxSelect));
                    return;
                }
                // In single-pick mode only still images can be chosen.
                if (maxSelect == 1 && (item.isVideo() || item.isGif())) {
                    ToastUtils.showToastRes(R.string.file_format_not_allowed);
                    return;
                }

                item.setChecked(!item.isChecked());
                holder.gridImage.refreshSelectedState();
                if (item.isChecked()) {
                    addToSelected(item);
                } else {
                    selectedEntities.remove(item);
                }
                // Keeps the header's select-all label consistent with the group after this change.
                updateGroupHeaderChecked(item);
                EventBus.getDefault().post(new ListHolder());
            }

            @Override
            public void onItemClick(int resId) {
                // In multi-pick mode a tap opens the fullscreen viewer instead of toggling the
                // item. The Boolean payload shows the cell's white overlay through
                // bindPhotoHolderPartial.
                if (maxSelect > 1) {
                    notifyItemChanged(position, true);
                    EventBus.getDefault().post(new PositionEvent(position));
                    if (holder.gridImage.getContext() instanceof AppCompatActivity) {
                        EventBus.getDefault().post(new FlagHolder(false));
                        // The viewer starts at item.getPosition(), the index into mediaItems set
                        // in handleResult. It receives a TreeSet copy of the selection, which is
                        // ordered by MediaEntity's natural ordering rather than pick order.
                        PhotoLocalFullscreenActivity.launchActivity(
                                (AppCompatActivity) holder.gridImage.getContext(),
                                item.getPosition(),
                                holder.gridImage.getImageView(),
                                "share_photo",
                                mediaItems,
                                new TreeSet<>(selectedEntities),
                                maxSelect,
                                null
                        );
                    }
                    return;
                }
                // Single-pick path: a tap toggles the item directly, without the header update
                // that the checkbox path makes. Header select buttons are hidden in this mode.
                if (item.isVideo() || item.isGif()) {
                    ToastUtils.showToastRes(R.string.file_format_not_allowed);
                    return;
                }
                if (!item.isChecked() && selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(Global.getFormattedString(R.string.filechoose_maxcheck, maxSelect));
                    return;
                }
                item.setChecked(!item.isChecked());
                holder.gridImage.refreshSelectedState();
                if (item.isChecked()) {
                    addToSelected(item);
                } else {
                    selectedEntities.remove(item);
                }
                EventBus.getDefault().post(new ListHolder());
            }

            @Override
            public void onItemLongClick(int resId) {

            }
        });
    }

    public void bindPhotoHolderPartial(
            final PhotoHolder holder, final int position, List<Object> payloads) {
        // An empty payload list means a plain change notification, so the row is bound again in
        // full.
        if (payloads.isEmpty()) {
            bindPhotoHolder(holder, position);
        } else {
            // Only the first payload is read. Payloads of any other type add nothing to the full
            // bind the caller has already run.
            Object payload = payloads.get(0);
            if (payload instanceof SimplePhotoLocalMediaItem) {
                SimplePhotoLocalMediaItem itemModel = (SimplePhotoLocalMediaItem) payload;
                // Copies the selection flag from the wrapper onto its media entity before
                // redrawing the checkbox state.
                itemModel.getMedia().setChecked(itemModel.isSelect());
                holder.gridImage.refreshSelectedState();
            } else if (payload instanceof Boolean) {
                boolean isClicked = (Boolean) payload;
                holder.gridImage.viewWhiteSpace.setVisibility(isClicked ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void bindHeaderHolder(final HeaderHolder header, int position) {
        final MediaEntity entity = entities.get(position);
        // Resolves place names on demand when both are empty. That includes clusters that had no
        // stored location when the list was built.
        if (TextUtils.isEmpty(entity.latLngPoiName)
                && TextUtils.isEmpty(entity.latLngProvinceName)) {
             MediaLocationDTO location = locationHelper.findMediaLocation(
                    entity.getLatitude(), entity.getLongitude());
            LocationNames.setEntityLocation(entity, location);
        }
        // poi 可能为空
        if (!TextUtils.isEmpty(entity.latLngPoiName)) {
            // Repeat clusters and the hidePoiName flag both suppress the place name.
            if (entity.isSameCluster || hidePoiName) {
                header.poiText.setVisibility(View.GONE);
            } else {
                header.poiText.setVisibility(View.VISIBLE);
                header.poiText.setText(entity.latLngPoiName);
            }
        } else {
            if (!entity.isSameCluster) {
                // With no place name, a new cluster still shows a blank placeholder; the line is
                // hidden only for a repeat cluster.
                header.poiText.setText("    ");
                header.poiText.setVisibility(View.VISIBLE);
            } else {
                header.poiText.setVisibility(View.GONE);
            }
        }
        String dateText;
        // The result reads date · age · province. The age part appears only when a baby is set,
        // and the province part only when it is known.
        if (baby != null) {
            String ageText = DateUtils2.formatBabyAge(baby.getBirthday(),
                    new Date(entity.getCreateTime()));
            dateText = DateUtils2.formatDate(entity.getCreateTime())
                    + " \u00b7 " + ageText;
        } else {
            dateText = DateUtils2.formatDate(entity.getCreateTime());
        }
        if (!TextUtils.isEmpty(entity.latLngProvinceName)) {
            dateText += " \u00b7 " + entity.latLngProvinceName;
        }
        header.dateText.setText(dateText);
        // Single-pick mode has no group selection, so the button is hidden and no click handler is
        // installed.
        if (maxSelect == 1) {
            header.selectButton.setVisibility(View.GONE);
            return;
        }
        header.selectText.setTag(entity.getFormatDate());
        header.selectText.setText(entity.isChecked()
                ? R.string.filechooser_clear_all
                : R.string.filechooser_select_all);
        // The lambda captures this entity and holder; binding the row again replaces it.
        header.selectButton.setOnClickListener(v -> onGroupClick(entity, header, v));
    }

    public void onGroupClick(MediaEntity entity, HeaderHolder header, View v) {
        // setGroupChecked may turn the header back off when the cap is hit, so the label is set
        // from the state after that call.
        entity.setChecked(!entity.isChecked());
        setGroupChecked(entity, entity.isChecked());
        header.selectText.setText(entity.isChecked() ? R.string.filechooser_clear_all
                : R.string.filechooser_select_all);
    }

    // 映射元素，带Header分组
    public List<MediaEntity> buildClusterItems(List<Cluster> input, Set<String> oldSelected) {
        // Runs on the photo picker scheduler, called from enqueueAndLoad. Each cluster yields one
        // header, its photos and 0 to 2 spacers, and a running index gives every element its list
        // position. Example: a 4-photo cluster at index 0 puts the header at 0, photos at 1 to 4
        // with head position 0, spacers at 5 and 6, and the next header at 7.
        List<MediaEntity> simpleEntities = new ArrayList<>();
        int index = 0;
        Cluster prev = null;
        // 旧的选中要保留
        // Selection is carried over by local path, because rebuilt lists may hold new entity
        // objects. Matching items are only re-checked here; handleResult refills the set.
        for (Cluster cluster : input) {
            // At this point index equals the list size, so realPosition is the header's own index.
            int realPosition = index++;
            // The photo range is computed before the header is added. With s elements already
            // listed, the header lands at s and its photos at s+1 to s+n, both ends inclusive.
            MediaEntity header =
                    MediaEntity.newBuilder().id(ViewH.HEADER)
                            .createTime(cluster.createDate)
                            .latitude(cluster.lat)
                            .realPosition(realPosition)
                            .longitude(cluster.lng)
                            .isSameCluster(MediaFilter.isSameCluster(prev, cluster))
                            .setGroupMediaList(simpleEntities.size() + 1, simpleEntities.size() + cluster.entityList.size())
                            .build();
            simpleEntities.add(header);
            int headerPosition = simpleEntities.size() - 1;
            // Starts true, so a cluster with no photos gets a checked header.
            boolean isAllChecked = true;
            // With no stored location, the cluster goes into clusterLocations under its city key,
            // or into nameToPosition under its coordinate key when there is no city key. Its
            // coordinates are then saved through MediaLocationDao.
            MediaLocationDTO l = locationHelper
                    .findMediaLocation(cluster.lat, cluster.lng);
            if (null == l) {
                String key = MediaLocationDao.formatCoords(cluster.lat, cluster.lng);
                String rKey = MediaFilter.getCityKey(cluster.lat, cluster.lng);
                if (!TextUtils.isEmpty(rKey)) {
                    if (clusterLocations.containsKey(rKey)) {
                        List<NearbyLocation> l1 = clusterLocations.get(rKey);
                        if (l1 != null) {
                            boolean contains = l1.contains(key);
                            if (!contains) {
                                l1.add(new NearbyLocation(
                                        cluster.lat,
                                        cluster.lng,
                                        headerPosition));
                            }
                        } else {
                            List<NearbyLocation> nList = new ArrayList<NearbyLocation>();
                            nList.add(new NearbyLocation(
                                    cluster.lat,
                                    cluster.lng,
                                    headerPosition));
                            clusterLocations.put(rKey, nList);
                        }
                    } else {
                        List<NearbyLocation> nList = new ArrayList<NearbyLocation>();
                        nList.add(new NearbyLocation(
                                cluster.lat,
                                cluster.lng,
                                headerPosition));
                        clusterLocations.put(rKey, nList);
                    }
                } else {
                    nameToPosition.put(key, headerPosition);
                }
                MediaLocationDao.getInstance()
                        .saveLocation(cluster.lat, cluster.lng);
            } else {
                // A known location is written onto the header now, so bindHeaderHolder can skip
                // its own lookup.
                LocationNames.setEntityLocation(header, l);
            }
            for (MediaEntity me : cluster.entityList) {
                // A photo whose path is not in the snapshot leaves the header unchecked. Matching
                // photos get their details filled in, as addToSelected would do.
                if (oldSelected.contains(me.getLocalPath())) {
                    BitmapHelper2.fillMediaEntityInfo(me);
                    me.setChecked(true);
                } else {
                    isAllChecked = false;
                }
                // Each photo records its own list index and its header's index; the selection
                // methods and findHeader use both later.
                me.setReadPosition(index++);
                me.setHeadPosition(headerPosition);
            }
            if (isAllChecked) {
                header.setChecked(true);
            }
            simpleEntities.addAll(cluster.entityList);

            // Pads the group to a multiple of three cells: 4 photos need 2 spacers, 5 need 1, and
            // 6 need none.
            int spacerCount = cluster.entityList.size() % 3;
            if (spacerCount != 0) {
                spacerCount = 3 - spacerCount;
                for (int i = 0; i < spacerCount; i++) {
                    // Spacers still consume an index, so later elements keep matching their list
                    // positions.
                    simpleEntities.add(MediaEntity.newBuilder()
                            .id(ViewH.EMPTY)
                            .createTime(0)
                            .realPosition(index++)
                            .formatDate("")
                            .build());
                }
            }
            // prev feeds the next header's isSameCluster flag.
            prev = cluster;
        }
        return simpleEntities;
    }

    /**
     * Applies one state to the inclusive range start..end, passing over non-photo rows. When
     * selecting, the loop stops at the first photo met while the set is already full, leaving the
     * rest of the range unchanged. Deselecting is never limited.
     */
    public void setRangeChecked(int start, int end, boolean isSelected) {
        if (entities == null) return;
        for (int i = start; i <= end; i++) {
            final MediaEntity entity = entities.get(i);
            if (entity.isMediaItem()) {
                if (isSelected && selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(
                            Global.getFormattedString(R.string.filechoose_maxcheck, maxSelect));
                    break;
                }
                entity.setChecked(isSelected);
                notifyItemChanged(i, entity);
                if (isSelected) {
                    addToSelected(entity);
                } else {
                    selectedEntities.remove(entity);
                }
            }
            // Returns at once for non-photo rows.
            updateGroupHeaderChecked(entity);
        }
        EventBus.getDefault().post(new ListHolder());
    }

    /**
     * Fills in the entity's details before it joins the set. The LinkedHashSet keeps pick order
     * and ignores an entity that is already present.
     */
    public void addToSelected(MediaEntity entity) {
        BitmapHelper2.fillMediaEntityInfo(entity);
        selectedEntities.add(entity);
    }

    /**
     * Walks the header's photo range, checking the cap before each child when selecting. With
     * maxSelect 9, 7 picked and a group of 5, two children are added; the third sees 9, so a toast
     * shows, the header is unchecked, and the group stays partly checked.
     */
    public void setGroupChecked(MediaEntity entity, boolean isChecked) {
        int[] pos = entity.getGroupMediaPosition();
        for (int i = pos[0]; i <= pos[1]; i++) {
            final MediaEntity child = entities.get(i);
            if (isChecked) {
                if (selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(
                            Global.getFormattedString(R.string.filechoose_maxcheck, maxSelect));
                    entity.setChecked(false);
                    break;
                }
            }
            child.setChecked(isChecked);
            notifyItemChanged(i, child);
            if (isChecked) {
                addToSelected(child);
            } else {
                selectedEntities.remove(child);
            }
        }
        EventBus.getDefault().post(new ListHolder());
    }

    /**
     * Returns the new checked state, or null when nothing changed. The drag listener uses the
     * result as the touched cell's state.
     */
    public Boolean toggleSelection(int position) {
        if (entities == null) return null;
        final MediaEntity entity = entities.get(position);
        if (entity.isMediaItem()) {
            boolean wasSelected = entity.isChecked();
            boolean isSelected = !wasSelected;
            // The cap applies only when turning a photo on.
            if (!wasSelected) {
                if (selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(
                            Global.getFormattedString(R.string.filechoose_maxcheck, maxSelect));
                    return null;
                }
            }
            entity.setChecked(isSelected);
            notifyItemChanged(position, entity);
            if (!wasSelected) {
                addToSelected(entity);
            } else {
                selectedEntities.remove(entity);
            }
            updateGroupHeaderChecked(entity);
            EventBus.getDefault().post(new ListHolder());
            return isSelected;
        }
        return null;
    }

    // 更新对应Group的选中状态(头是否选中)
    public void updateGroupHeaderChecked(MediaEntity entity) {
        // Non-photo rows have no group, so calls from the range and restore loops do nothing for
        // headers and spacers.
        if (!entity.isMediaItem()) {
            return;
        }
        // The check below skips the update when the row at the stored head position is not a
        // header.
        MediaEntity headerEntity = entities.get(entity.getHeadPosition());
        if (!headerEntity.isHeaderItem()) {
            return;
        }
        // The header is checked exactly when every photo in its range is checked; the scan stops
        // at the first unchecked one.
        boolean isAllChecked = true;
        int[] pos = headerEntity.getGroupMediaPosition();
        for (int i = pos[0]; i <= headerEntity.getGroupMediaPosition()[1]; i++) {
            if (!entities.get(i).isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        headerEntity.setChecked(isAllChecked);
        notifyItemChanged(entity.getHeadPosition(), headerEntity);
    }

    /**
     * Maps any position to the header of the group that owns it; headers and photos resolve
     * directly. Returns null for no data, an out-of-range position, or a head position past the
     * end.
     */
    public MediaEntity findHeader(int position) {
        if (entities == null) {
            return null;
        }
        if (position >= entities.size()) {
            return null;
        }
        MediaEntity entity = entities.get(position);
        if (entity.isHeaderItem()) {
            return entity;
        }
        if (entity.isMediaItem()) {
            if (entity.getHeadPosition() < entities.size()) {
                return entities.get(entity.getHeadPosition());
            }
            return null;
        } else {
            // 空数据项，往后找
            for (int i = position; i < entities.size(); i++) {
                entity = entities.get(i);
                if (entity.isHeaderItem()) {
                    return entity;
                }
                if (entity.isMediaItem()) {
                    if (entity.getHeadPosition() < entities.size()) {
                        return entities.get(entity.getHeadPosition());
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * True for headers and the loading slot, false for photos and spacers.
     */
    public boolean isFullSpanType(int position) {
        int type = getItemViewType(position);
        return type != ViewH.PREVIEW && type != ViewH.EMPTY;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @Override
    public int getItemCount() {
        // While loading, the extra row is the loading slot. With no data the count is 0, loading
        // slot included.
        return null == entities ? 0 : (entities.size() + (loadFinished ? 0 : 1));
    }

    /**
     * Stops a running build, so handleResult and onCompleted do not run and the queue head stays.
     * Clearing the field lets the next enqueueAndLoad start a build.
     */
    public void cancelLoad() {
        if (null != loadSubscription && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    /**
     * Marks loading finished, which drops the loading slot, then builds the queue's head (left in
     * place) or just refreshes.
     */
    public void loadNext() {
        loadFinished = true;
        // The head is passed back in, and since it is already queued it is not added twice.
        if (pendingQueue != null && pendingQueue.size() > 0) {
            enqueueAndLoad(pendingQueue.peek(), null);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Convenience overloads; the remaining arguments are passed on as null.
     */
    public void setData(List<Cluster> gLocations, List<? extends MediaEntity> prevMedia) {
        setData(gLocations, prevMedia, null);
    }

    public void setData(List<Cluster> gLocations, List<? extends MediaEntity> prevMedia,
                        Long babyId) {
        setData(gLocations, prevMedia, babyId, null, null);
    }

    public void setData(List<Cluster> gLocations,
                        List<? extends MediaEntity> prevMedia,
                        Long babyId,
                        List<? extends MediaEntity> selectMedia,
                        Long selectedBabyId) {
        // A null or -1 id keeps whatever baby was set before.
        if (babyId != null && babyId != -1) {
            baby = BabyCache.getInstance().getBaby(babyId);
        }
        // Drops the current rows, so getItemCount is 0 until the new build is installed; the old
        // list object is emptied as well.
        if (null != entities) {
            entities.clear();
        }
        entities = null;
        // Queues the list; if a build is already running, this list is built after the ones ahead
        // of it.
        enqueueAndLoad(gLocations, null);
        EventBus.getDefault().post(new ListHolder());
    }

    /**
     * Queues gLocations and starts a build unless one is running. Example: setData(A) starts A,
     * and setData(B) during that build queues B behind A and returns. A's result is installed and
     * polled, then onCompleted peeks B and builds it without adding B again.
     */
    public void enqueueAndLoad(
            List<Cluster> gLocations,
            List<? extends MediaEntity> prevMedia) {
        // sourceList moves to the newest list at once, even though the rows shown may still come
        // from an earlier one.
        this.sourceList = gLocations;
        if (pendingQueue == null) {
            pendingQueue = new ArrayDeque<>();
        }
        // ArrayDeque.contains uses equals, which compares list contents, so a list equal to one
        // already queued is not added.
        if (this.sourceList != null && !pendingQueue.contains(this.sourceList)) {
            pendingQueue.add(this.sourceList);
        }
        // A running build picks up queued lists from onCompleted or onError.
        if (loadSubscription != null) {
            return;
        }
        if (null != gLocations) {
            // Snapshot of selected paths taken on the calling thread, so the background build
            // reads a fixed set rather than the live one.
            final Set<String> oldSelected = new HashSet<>();
            for (MediaEntity e : selectedEntities) {
                oldSelected.add(e.getLocalPath());
            }
            loadSubscription =
                    Observable.just(this.sourceList)
                            .subscribeOn(ThreadPools.photoPickerScheduler())
                            .map(clusterItems -> buildClusterItems(clusterItems, oldSelected))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber() {
                                public void handleResult(List<MediaEntity> result) {
                                    // Runs on the main thread after the build. It replaces the
                                    // rows, renumbers mediaItems from 0 and refills the selection
                                    // from the snapshot in list order, so pick order is not kept
                                    // across rebuilds.
                                    entities = result;
                                    mediaItems = new ArrayList<>();
                                    selectedEntities.clear();
                                    int pos = 0;
                                    for (MediaEntity entity : entities) {
                                        if (entity.isMediaItem()) {
                                            entity.setPosition(pos++);
                                            mediaItems.add(entity);
                                            if (oldSelected.contains(entity.getLocalPath()))
                                                selectedEntities.add(entity);
                                        }
                                    }
                                    // Removes the head, taken to be the list just built;
                                    // everything after it stays queued.
                                    pendingQueue.poll();
                                    notifyDataSetChanged();
                                    locationHelper.onPrepare();
                                }

                                @Override
                                public void onCompleted() {
                                    // Cleared before the next build so that enqueueAndLoad does
                                    // not return early.
                                    loadSubscription = null;
                                    EventBus.getDefault().post(new ListResetEvent());
                                    EventBus.getDefault().post(new ListHolder());
                                    List<Cluster> pending = pendingQueue.peek();
                                    if (pending != null) {
                                        enqueueAndLoad(pending, null);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    loadSubscription = null;
                                    // The head was not polled, so the failed list is built again.
                                    List<Cluster> pending = pendingQueue.peek();
                                    if (pending != null) {
                                        enqueueAndLoad(pending, null);
                                    }
                                }

                                @Override
                                public void onNext(Object o) {
                                    // Receives the single list emitted by Observable.just.
                                    handleResult((List<MediaEntity>) o);
                                }
                            });
        } else {
            entities = null;
            notifyDataSetChanged();
        }
    }

    public void setHidePoiName(boolean hidePoiName) {
        this.hidePoiName = hidePoiName;
    }

    /**
     * All create methods use the inflater set in onCreateViewHolder.
     */
    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.photo_cluster_header_item, parent, false);
        return new HeaderHolder(view);
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.photo_local_grid_item, parent, false);
        return new PhotoHolder(view);
    }

    public LoadingHolder createLoadingHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.photo_cluster_loading, parent, false);
        return new LoadingHolder(view);
    }

    public SpacerHolder createSpacerHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.photo_cluster_spacer, parent, false);
        return new SpacerHolder(view);
    }

    /**
     * Positions past the entities are the trailing slot: LOADING while loading, EMPTY afterwards.
     * Within the list, the entity itself decides between header, spacer and photo.
     */
    private int resolveViewType(int position) {
        if (entities == null || position >= entities.size()) {
            return loadFinished ? ViewH.EMPTY : ViewH.LOADING;
        }
        MediaEntity entity = entities.get(position);
        if (entity.isHeaderItem()) {
            return ViewH.HEADER;
        }
        if (entity.isEmptyItem()) {
            return ViewH.EMPTY;
        }
        if (!loadFinished && position == getItemCount() - 1) {
            return ViewH.LOADING;
        }
        return ViewH.PREVIEW;
    }

    /**
     * Searches the list most recently passed to enqueueAndLoad, which may differ from the one
     * currently shown.
     */
    public List<Cluster> getNearbyEntities(MediaEntity entity) {
        return MediaFilter.findNearbyClusters(entity.getLatitude(), entity.getLongitude(), sourceList);
    }

    @Override
    public void clearSelection() {
        // Unchecks and empties the set without redrawing or updating header states; setItems
        // follows this with notifyDataSetChanged.
        for (MediaEntity entity : selectedEntities) {
            entity.setChecked(false);
        }
        selectedEntities.clear();
    }

    @Override
    public int getSelectedCount() {
        return selectedEntities == null ? 0 : selectedEntities.size();
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedSet() {
        // Returns the live set, not a copy; setItems adds to it directly.
        return selectedEntities;
    }

    @Override
    public MediaEntity getFocusedEntity() {
        // This adapter has no focused entity.
        return null;
    }

    /**
     * 传入position list
     */
    @Override
    public void restoreSelection(List<Integer> positionList) {
        // Each previously picked cell is unchecked and redrawn at its readPosition before the set
        // is emptied.
        for (MediaEntity entity : selectedEntities) {
            entity.setChecked(false);
            notifyItemChanged(entity.readPosition, entity);
        }
        selectedEntities.clear();
        if (positionList == null || positionList.isEmpty() || entities == null) {
            return;
        }
        MediaEntity entity;
        // A position past the end stops the loop, so later entries are not read even if they are
        // in range. Non-photo positions are skipped apart from a header update that does nothing,
        // and the cap also stops the loop.
        for (Integer position : positionList) {
            if (position >= entities.size()) {
                break;
            }
            entity = entities.get(position);
            if (entity.isMediaItem()) {
                if (selectedEntities.size() >= maxSelect) {
                    ToastUtils.showToastText(Global.getFormattedString(R.string.filechoose_maxcheck,
                            maxSelect));
                    break;
                }
                entity.setChecked(true);
                notifyItemChanged(position, entity);
                addToSelected(entity);
            }
            updateGroupHeaderChecked(entity);
        }
        EventBus.getDefault().post(new ListHolder());
    }

    @Override
    public void removeByPath(final String localPath) {
        // The predicate unchecks as it matches, so every selected entity with this path is both
        // unchecked and removed.
        selectedEntities.removeIf(entity -> LocalPhotoAdapter2.uncheckByPath(localPath, entity));
        MediaEntity targetEntity = null;
        int position = -1;
        // Redraws only the first row whose path matches; the header state is not recomputed.
        for (int i = 0; entities != null && i < entities.size(); i++) {
            targetEntity = entities.get(i);
            if (TextUtils.equals(targetEntity.getLocalPath(), localPath)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position, targetEntity);
        }
    }

    /**
     * Used as a removeIf predicate that also unchecks the entity on a match.
     */
    public static boolean uncheckByPath(final String localPath, MediaEntity entity) {
        if (TextUtils.equals(localPath, entity.getLocalPath())) {
            entity.setChecked(false);
            return true;
        }
        return false;
    }

    /**
     * Views for a header row: the place name, the date line, and the select-all label inside its
     * clickable frame.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView poiText;
        public TextView dateText;
        public TextView selectText;
        public FrameLayout selectButton;

        public HeaderHolder(View itemView) {
            super(itemView);
            poiText = itemView.findViewById(R.id.text_poi);
            dateText = itemView.findViewById(R.id.text_date);
            selectText = itemView.findViewById(R.id.text_select);
            selectButton = itemView.findViewById(R.id.fl_select);
        }
    }

    /**
     * Holder for the spacer entries that pad each group to a multiple of three.
     */
    public static class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public PhotoLocalGridImageView gridImage;

        public PhotoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            gridImage = itemView.findViewById(R.id.gridImage);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LogoLoadingView loadingView;

        /**
         * The loading animation starts in small mode as soon as the holder is created.
         */
        public LoadingHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
            loadingView.setSmallMode(true);
            loadingView.start();
        }
    }

    /**
     * An inner class, so it reads the adapter's current entities on each layout pass.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (entities == null) {
                return;
            }
            int pos = parent.getChildAdapterPosition(view);
            // Skips views without an adapter position and the trailing loading slot, neither of
            // which has an entity.
            if (pos == RecyclerView.NO_POSITION || pos >= entities.size()) {
                return;
            }
            MediaEntity entity = entities.get(pos);
            if (entity.isMediaItem()) {
                outRect.bottom = DensityUtils.dpToPx(1);
            }
        }
    }

}
