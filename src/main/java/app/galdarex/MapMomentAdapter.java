/*
 * Turns a list of location clusters into a flat RecyclerView list. Each cluster becomes a header
 * row, its moment rows, and enough padding rows to fill its last group of three, followed by a
 * loading footer until markComplete is called. The build runs on a background scheduler and its
 * result is applied on the main thread, where photo rows are also numbered and collected for the
 * full-screen viewer. Header rows get place names from the MediaLocationProvider; coordinates with
 * no stored location are recorded by city or coordinate key and saved through MediaLocationDao.
 * The selection methods inherited from SelectableAdapter do nothing here.
 */
package app.galdarex;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.Cluster;
import com.seltanex.soltefen.views.upload.local_gallery.model.NearbyLocation;
import com.seltanex.soltefen.views.upload.local_gallery.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.widgets.state.LogoLoadingView;
import com.soltefen.lego.entity.MediaEntity;

import app.babies.BabyCache;
import app.cluster.MediaFilter;
import app.db2.MediaLocationDao;
import app.geo.LocationNames;
import app.holder.ListHolder;
import app.media2.MediaLocationProvider;
import app.moment.MomentMedia;
import app.support.ApiSubscriber;
import schedulers.ThreadPools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MapMomentAdapter extends SelectableAdapter<MediaEntity> {
    /**
     * Only the photo rows (type -5) of the current build, in list order; the full-screen viewer
     * indexes into it by each moment's position.
     */
    private List photos;
    /**
     * Clusters from the latest processClusters call, searched by findClusterNear.
     */
    private List clusters = new ArrayList();
    private List<MapMoment> items;
    /**
     * Supplies stored locations for coordinates and is told through onPrepare when a build has
     * been shown.
     */
    private final MediaLocationProvider listener;
    /**
     * Coordinate key to header row index, filled during builds for uncached locations that have no
     * city key.
     */
    private final Map locationIndexes = new HashMap();
    /**
     * City key to a list of NearbyLocation entries (coordinates plus header row index), filled
     * during builds for uncached locations.
     */
    private final Map nearbyLocations = new HashMap();
    private final List pendingList = new ArrayList();
    private final RecyclerView recyclerView;
    /**
     * Running build; while non-null, processClusters returns without doing anything.
     */
    private Subscription subscription;
    private boolean ready = false;
    /**
     * Once true, the footer row drops out of the count and out-of-range positions report the
     * spacer type.
     */
    private boolean complete;
    private boolean hideLocationLabels;
    /**
     * Set from BabyCache by reloadMoments; when present, header dates also show the baby's age.
     */
    private Baby baby;
    /**
     * Created in onCreateViewHolder from the first parent's context; the create helpers rely on
     * it.
     */
    private LayoutInflater inflater;

    public MapMomentAdapter(RecyclerView recyclerView, MediaLocationProvider listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        // Adds the 1dp gap under photo rows.
        this.recyclerView.addItemDecoration(new HeaderSpacingDecoration());
    }

    private PhotoViewHolder createPhotoViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_local_photo_view, parent, false);
        return new PhotoViewHolder(convertView);
    }

    private LoadingViewHolder createLoadingViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_footer_view, parent, false);
        return new LoadingViewHolder(convertView);
    }

    private HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_bm_cluster_header_view, parent, false);
        return new HeaderViewHolder(convertView);
    }

    public void markComplete() {
        this.complete = true;
    }

    public void loadMoments(List clusters, List pendingList) {
        loadMomentsForBaby(clusters, pendingList, null);
    }

    public void loadMomentsForBaby(List clusters, List pendingList, Long babyId) {
        reloadMoments(clusters, pendingList, babyId, null, null);
    }

    public void reloadMoments(List clusters, List pendingList, Long babyId, List scattered, Long lastPageClusterCreatedAt) {
        // A null or -1 id keeps whatever baby was set before.
        if (babyId != null && babyId != -1) {
            baby = BabyCache.getInstance().getBaby(babyId);
        }
        if (this.items != null) {
            // Emptying and dropping the list makes getItemCount return 0, so stale rows vanish
            // before the new build finishes.
            this.items.clear();
        }
        this.items = null;
        notifyDataSetChanged();
        if (subscription != null) {
            // Cancelling the running build clears the guard in processClusters, so this call's
            // clusters are built rather than dropped.
            subscription.unsubscribe();
            subscription = null;
        }
        processClusters(clusters, null);
        // Posted once the build has started, not after it finishes.
        eventbus.EventBus.getDefault().post(new ListHolder());
    }

    /**
     * Only one build runs at a time. A call made while a build is in flight is dropped, and that
     * build's result is the one shown; reloadMoments cancels the running build first.
     */
    public void processClusters(List clusters, List scattered) {
        if (subscription != null) {
            return;
        }

        // Stored even when null, so findClusterNear always searches the latest request.
        this.clusters = clusters;
        if (clusters != null) {
            // buildClusters runs on the other-thread pool; only handleResult touches the adapter's
            // rows, on the main thread.
            subscription = Observable.just(clusters)
                    .map(this::buildClusters)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List>() {
                        public void handleResult(List items) {
                            MapMomentAdapter.this.items = items;
                            MapMomentAdapter.this.photos = new ArrayList();
                            // Numbers photo rows 0, 1, 2, ... across all clusters, skipping
                            // headers and padding, so position matches the row's index in photos
                            // and in the list toMomentMediaList builds from it.
                            int pos = 0;
                            for (MapMoment momentFake : MapMomentAdapter.this.items) {
                                if (momentFake.itemType == -5) {
                                    momentFake.position = pos;
                                    MapMomentAdapter.this.photos.add(momentFake);
                                    pos++;
                                }
                            }
                            notifyDataSetChanged();
                            // The clusters are in, so the host shows the list instead of its loading state.
                            MapMomentAdapter.this.listener.onPrepare();
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the guard lets the next processClusters call start a build.
                            MapMomentAdapter.this.subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            MapMomentAdapter.this.subscription = null;
                        }

                        @Override
                        public void onNext(List items) {
                            handleResult(items);
                        }
                    });
        } else {
            // Null clusters empty the view, since getItemCount returns 0 for a null list.
            items = null;
            notifyDataSetChanged();
        }
    }

    public void setHideLocationLabels(boolean hide) {
        this.hideLocationLabels = hide;
    }

    /**
     * Delegates to MediaFilter with this row's coordinates and the clusters of the latest build
     * request.
     */
    public List findClusterNear(MapMoment momentFake) {
        return MediaFilter.findNearbyClusters(momentFake.latitude, momentFake.longitude, clusters);
    }

    /**
     * Selection is not supported here; these overrides do nothing or return null or 0.
     */
    @Override
    public void clearSelection() {
    }

    @Override
    public MediaEntity getFocusedEntity() {
        return null;
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public LinkedHashSet getSelectedSet() {
        return null;
    }

    @Override
    public void removeByPath(String localPath) {

    }

    @Override
    public void restoreSelection(List items) {

    }

    @Override
    public int getItemViewType(int position) {
        return getItemTypeAt(position);
    }

    @Override
    public int getItemCount() {
        // Adds one footer row while more may come; e.g. 10 rows give 11 until markComplete, then
        // 10. A null list gives 0 either way.
        return items != null ? items.size() + (complete ? 0 : 1) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // -2 is a header, -4 a padding row or the finished footer, -6 the loading footer; every
        // other type, which leaves photo rows (-5), gets a photo cell.
        if (viewType == -2) {
            return createHeaderViewHolder(parent);
        }
        if (viewType == -4) {
            return createSpacerViewHolder(parent);
        }
        if (viewType == -6) {
            return createLoadingViewHolder(parent);
        }
        return createPhotoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int otype = getItemViewType(position);
        if (getItemViewType(position) == -2) {
            bindHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (otype == -4 || otype == -6) {
            //Do nothing.
        } else {
            bindPhotoViewHolder((PhotoViewHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The superclass call runs the two-argument bind, so the payload handling below is applied
        // on top of a full bind.
        super.onBindViewHolder(holder, position, payloads);
        int otype = getItemViewType(position);
        if (getItemViewType(position) == -2) {
            bindHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (otype == -4 || otype == -6) {
            //Do nothing.
        } else {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            bindPhotoPayload(photoViewHolder, position, payloads);
        }
    }

    public MapMoment getHeaderMoment(int pos) {
        // A header returns itself, a photo row returns the row at its headerPosition, and any
        // other row scans forward to the first header or photo row. E.g. with a 4-photo cluster at
        // rows 0 to 6, padding row 5 scans to 7 and returns the next cluster's header.
        if (items == null || pos >= items.size()) {
            return null;
        }
        MapMoment momentFake = items.get(pos);
        if (momentFake.itemType == -2) {
            return momentFake;
        }
        if (momentFake.itemType == -5) {
            if (momentFake.headerPosition < items.size()) {
                return items.get(momentFake.headerPosition);
            }
        } else {
            for (int i = pos; i < items.size(); i++) {
                momentFake = items.get(i);
                if (momentFake.itemType == -2) {
                    return momentFake;
                }
                if (momentFake.itemType == -5 && momentFake.headerPosition < items.size()) {
                    return items.get(momentFake.headerPosition);
                }
            }
        }
        return null;
    }

    private int getItemTypeAt(int position) {
        // Positions past the list are the footer: loading type until complete, spacer type
        // afterwards.
        if (position >= items.size()) {
            if (complete) {
                return -4;
            }
            return -6;
        }
        return items.get(position).itemType;
    }

    public boolean isSelectable(int position) {
        int type = getItemTypeAt(position);
        // Photo and padding rows are not selectable; headers and the loading footer are.
        return type != -5 && type != -4;
    }

    /**
     * Each cluster yields a header, its moments and 0 to 2 padding rows, and realPosition equals
     * the row's index. E.g. clusters of 4 and 3 moments give header 0, photos 1 to 4, padding 5
     * and 6, header 7, photos 8 to 10, and no padding.
     */
    private List buildClusters(List cs) {
        List items = new ArrayList();
        Set seen = new HashSet();
        Cluster lastCluster = null;
        int pos = 0;
        for (Cluster cluster : (List<Cluster>) cs) {
            int count = cluster.momentList.size();
            MapMoment header = new MapMoment();
            header.itemType = -2;
            header.taken_at_gmt = cluster.createDate;
            header.latitude = cluster.lat;
            header.longitude = cluster.lng;
            header.realPosition = pos++;

            // When true, bindHeaderViewHolder hides this header's place label.
            header.isSameCluster = MediaFilter.isSameCluster(lastCluster, cluster);

            int col = items.size();
            // This cluster's photo rows occupy indexes col+1 through col+count, right after the
            // header; e.g. 8 to 10 for the second cluster above.
            header.setGroupMediaList(col + 1, col + count);

            items.add(header);

            int headerPosition = items.size() - 1;

            // A stored location names the header at once; otherwise the coordinates are recorded
            // and saved, and the header is named at bind time.
            MediaLocationDTO loc = listener.findMediaLocation(cluster.lat, cluster.lng);
            if (loc == null) {
                String key = MediaLocationDao.formatCoords(cluster.lat, cluster.lng);
                String city = MediaFilter.getCityKey(cluster.lat, cluster.lng);
                // Coordinates with a city key are grouped per city; those without are indexed by
                // coordinate key alone.
                if (!TextUtils.isEmpty(city)) {
                    if (nearbyLocations.containsKey(city)) {
                        List list = (List) nearbyLocations.get(city);
                        if (list != null) {
                            if (!list.contains(key)) {
                                list.add(new NearbyLocation(cluster.lat, cluster.lng, headerPosition));
                            }
                        } else {
                            list = new ArrayList();
                            list.add(new NearbyLocation(cluster.lat, cluster.lng, headerPosition));
                            nearbyLocations.put(city, list);
                        }
                    } else {
                        List list = new ArrayList();
                        list.add(new NearbyLocation(cluster.lat, cluster.lng, headerPosition));
                        nearbyLocations.put(city, list);
                    }
                } else {
                    locationIndexes.put(key, headerPosition);
                }
                // Saved whether or not a city key was found.
                MediaLocationDao.getInstance().saveLocation(cluster.lat, cluster.lng);
            } else {
                LocationNames.setMomentLocation(header, loc);
            }

            for (MapMoment momentFake : cluster.momentList) {
                // Moments are changed in place, taking the cluster's coordinates and a link back
                // to their header.
                momentFake.itemType = -5;
                momentFake.latitude = cluster.lat;
                momentFake.longitude = cluster.lng;
                momentFake.realPosition = pos++;
                momentFake.headerPosition = headerPosition;
            }
            items.addAll(cluster.momentList);
            // Padding fills the last group to a multiple of three; e.g. 5 moments leave a
            // remainder of 2, so 1 padding row is added.
            int irreg = count % 3;
            if (irreg != 0) {
                int paddingCount = 3 - irreg;
                for (int i = 0; i < paddingCount; i++) {
                    MapMoment paddingMoment = new MapMoment();
                    paddingMoment.itemType = -4;
                    paddingMoment.realPosition = pos++;
                    items.add(paddingMoment);
                }
            }
            lastCluster = cluster;
        }
        return items;
    }

    private void bindPhotoViewHolder(PhotoViewHolder photoViewHolder, int position) {
        MapMoment momentFake = (MapMoment) items.get(position);
        // Offset counted from the header, so the cluster's first photo has 1 and index runs 1, 2,
        // 0, 1, ... across its photos.
        int localPosition = position - momentFake.headerPosition;
        int index = localPosition % 3;
        photoViewHolder.photoView.showDiverIndex(index);
        photoViewHolder.photoView.setMode(true);
        photoViewHolder.photoView.hideCheckbox(true);
        photoViewHolder.photoView.setData(-1L, momentFake);
        // The callback's position argument is not used; the viewer opens at momentFake.position,
        // the photo's index in photos.
        photoViewHolder.photoView.setOnClickListener(new PhotoLocalGridImageView.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The media list is built off the main thread from every photo row in the build,
                // and the viewer starts on the main thread.
                Single.just(photos)
                        .subscribeOn(ThreadPools.otherScheduler())
                        .map(MapMomentAdapter::toMomentMediaList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<MomentMedia>>() {
                            public void handleResult(List<MomentMedia> medias) {
                                BigPhotoShowerActivity.start5(photoViewHolder.itemView.getContext(), new BigPhotoShowerActivity.BigPhotoParams(momentFake.position, medias).setShowTopBar(true).setShowDownload(true), photoViewHolder.photoView.getImageView());
                            }

                            @Override
                            public void onNext(List<MomentMedia> medias) {
                                handleResult(medias);
                            }
                        });
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onCheckboxClick(int position) {

            }
        });
    }

    // Converts the map moments into the media list shown by the big photo viewer
    private static List<MomentMedia> toMomentMediaList(List moments) {
        ArrayList<MomentMedia> medias = new ArrayList<>();
        // The date pattern comes from a string resource and is reused for every moment's
        // description.
        DateFormat format = new SimpleDateFormat(Global.getResString(2131953476));
        for (MapMoment moment : (List<MapMoment>) moments) {
            long babyId;
            try {
                // A baby_id that is null or not a number becomes -1 instead of aborting the list.
                babyId = Long.parseLong(moment.baby_id);
            } catch (Exception e) {
                e.printStackTrace();
                babyId = -1L;
            }
            // Only a type of exactly "video" marks the media as video; the description is the
            // taken time in the resource pattern.
            MomentMedia media = new MomentMedia(moment.id, babyId, "", null, moment.getRealPicture(),
                    moment.beauty_picture, moment.getEdits(), moment.edits_str, moment.getPictureWidth(),
                    moment.getPictureHeight(), moment.getVideo_path(), moment.getOriginal_video_path(),
                    "video".equals(moment.type)).setDesc(format.format(new Date(moment.getTakenAtGmt())));
            media.setDuration(moment.duration);
            media.lat = moment.latitude;
            media.lng = moment.longitude;
            media.taken_at_gmt = moment.getTakenAtGmt();
            medias.add(media);
        }
        return medias;
    }

    private void bindPhotoPayload(PhotoViewHolder photoViewHolder, int position, List payloads) {
        if (payloads.isEmpty()) {
            bindPhotoViewHolder(photoViewHolder, position);
        } else {
            // Only the first payload is applied; an empty list means a full rebind.
            Object payload = payloads.get(0);
            if (payload instanceof SimplePhotoLocalMediaItem) {
                SimplePhotoLocalMediaItem media = (SimplePhotoLocalMediaItem) payload;
                // Copies the item's selection into its media before asking the view to redraw its
                // selected state.
                media.getMedia().setChecked(media.isSelect());
                photoViewHolder.photoView.refreshSelectedState();
            } else if (payload instanceof Boolean) {
                boolean visible = (boolean) payload;
                // A Boolean payload toggles the white space view, GONE when false.
                photoViewHolder.photoView.viewWhiteSpace.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void bindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
        MapMoment momentFake = items.get(position);
        // Headers built without a stored location get one looked up now, while both names are
        // still empty.
        if (TextUtils.isEmpty(momentFake.latLngPoiName) && TextUtils.isEmpty(momentFake.latLngProvinceName)) {
            LocationNames.setMomentLocation(momentFake, listener.findMediaLocation(momentFake.latitude, momentFake.longitude));
        }
        if (!TextUtils.isEmpty(momentFake.latLngPoiName)) {
            // With a POI name, the label hides for a cluster matching the previous one or when
            // labels are switched off.
            if (momentFake.isSameCluster || hideLocationLabels) {
                viewHolder.poiView.setVisibility(View.GONE);
            } else {
                viewHolder.poiView.setVisibility(View.VISIBLE);
                viewHolder.poiView.setText(momentFake.latLngPoiName);
            }
        } else {
            // Without a POI name, a blank label keeps the header's spacing for a new cluster;
            // hideLocationLabels is not consulted here.
            if (!momentFake.isSameCluster) {
                viewHolder.poiView.setText("    ");
                viewHolder.poiView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.poiView.setVisibility(View.GONE);
            }
        }

        String desc;
        // Text is the date, then the baby's age when a baby is set, then the province when known,
        // joined by " · ".
        if (baby != null) {
            String str = DateUtils2.formatBabyAge(baby.getBirthday(), new Date(momentFake.getTakenAtGmt()));
            desc = DateUtils2.formatDate(momentFake.getTakenAtGmt()) + " · " + str;
        } else {
            desc = DateUtils2.formatDate(momentFake.getTakenAtGmt());
        }
        if (!TextUtils.isEmpty(momentFake.latLngProvinceName)) {
            desc += (" · " + momentFake.latLngProvinceName);
        }

        viewHolder.dateView.setText(desc);

    }

    private SpacerViewHolder createSpacerViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_moment_space_view, parent, false);
        return new SpacerViewHolder(convertView);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView poiView;
        TextView dateView;

        HeaderViewHolder(View view) {
            super(view);
            poiView = (TextView) view.findViewById(R.id.poi);
            dateView = (TextView) view.findViewById(R.id.date);
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoLocalGridImageView photoView;
        View rootView;

        PhotoViewHolder(View view) {
            super(view);
            rootView = view;
            photoView = (PhotoLocalGridImageView) view.findViewById(R.id.view_photo);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LogoLoadingView loadingView;

        LoadingViewHolder(View view) {
            super(view);
            loadingView = (LogoLoadingView) view.findViewById(R.id.loading);
            // The animation starts when the holder is created, not on bind.
            loadingView.setSmallMode(true);
            loadingView.start();
        }
    }

    private static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * MapMoment分割线
     */
    private class HeaderSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (items == null) {
                return;
            }
            // Positions outside the list, such as the footer or a view with no adapter position
            // (-1), get no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || position >= items.size()) {
                return;
            }

            MapMoment data;
            data = items.get(position);

            // Only photo rows get the 1dp bottom gap; headers and padding get none.
            if (data.itemType == -5) {
                outRect.bottom = DensityUtils.dpToPx(1);
            }
        }
    }


}
