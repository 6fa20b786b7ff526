/*
 * Shows a map location's moments in a RecyclerView as one flat list of date-bar rows and square
 * thumbnail rows. Each MomentItem with a positive time becomes a BarVH showing that date, and
 * every other item becomes a ContentVH. setData replaces the whole list and redraws it. Tapping a
 * thumbnail converts the list's moments to MomentMedia on a background scheduler, then opens the
 * photo viewer at the item's index on the main thread. Tapping a bar's share button shares the
 * moments after it, up to the first item without a moment. albumTitle and latLng are read at click
 * time.
 */
package com.seltanex.soltefen.views.im.views.map.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareLauncher;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.widgets.NoGoneImageView;

import app.imageloader.ImageLoader2;
import app.moment.MomentMedia;
import app.support.BaseItemViewHolder;
import app.support.SimpleSubscriber;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class LocationMomentsAdapter extends RecyclerView.Adapter {
    /**
     * Side of each square thumbnail in pixels: a third of the screen width after 10dp and 18dp are
     * taken off. For example, if the screen is 1080px and dpToPx gives 30 and 54, then (1080 - 30
     * - 54) / 3 = 332 after integer division.
     */
    public int itemWidth = 0;
    public final ActivityBase activity;
    /**
     * Null until setData is called. getItemCount treats null as empty, but getItemViewType,
     * onBindViewHolder and the click handlers index into it directly.
     */
    public List<MomentItem> items;
    /**
     * Passed to the share launcher with the bar's moments. Nothing in this class assigns it, so
     * the caller must set it before a share tap.
     */
    public THLatLng latLng;
    public String albumTitle;

    public LocationMomentsAdapter(ActivityBase activity) {
        super();
        this.activity = activity;
        int spanWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(10) - DensityUtils.dpToPx(18);
        itemWidth = spanWidth / 3;
    }

    @Override
    public int getItemCount() {
        if(items != null)return items.size();
        return 0;
    }

    public List<MomentItem> getData(){return items;}

    /**
     * The values 0 and 1 must match the cases in onCreateViewHolder and onBindViewHolder. An item
     * with a time of 0 or less becomes a content row, whose bind dereferences item.moment.
     */
    @Override
    public int getItemViewType(int position) {
        // Items carrying a time are date bars, the rest are moments
        return items.get(position).time > 0 ? 1 : 0;
    }

    public void setAlbumTitle(String title){
        albumTitle = title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType){
            case 0:
                ContentVH cv = (ContentVH) holder;
                cv.bind(items.get(position));
                break;
            // Bars also get their position and the full list, so a later share tap can scan the
            // rows that follow them.
            case 1:
                BarVH b = (BarVH) holder;
                b.bind(items.get(position), position, items);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type){
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_moments_group_item, parent, false);
                return new ContentVH(v, itemWidth, this);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_moments_group_bar, parent, false);
                return new BarVH(v2);
        }
        // getItemViewType only yields 0 or 1, so this fallback is not reached.
        return null;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row. Later edits to that
     * list appear only after the next notify.
     */
    public void setData(List<LocationMomentsAdapter.MomentItem> data){
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Square thumbnail row that shows the moment's quarter-size picture and, for moments with a
     * duration, a length label.
     */
    public class ContentVH extends BaseItemViewHolder {
        public MomentItem item;
        public LocationMomentsAdapter adapter;

        @BindView(R.id.map_group_root)
        ViewGroup mRoot;
        @BindView(R.id.map_group_tv)
        TextView mVideoTV;
        @BindView(R.id.map_group_iv)
        NoGoneImageView mIV;

        public ContentVH(View view, int size, LocationMomentsAdapter adapter) {
            super(view);
            this.adapter = adapter;

            // Sets the root's width and height to the same size so each grid cell is square.
            ViewUtils.wrapMargins(mRoot).setWidth(size).setHeight(size).apply();
        }

        @OnClick(R.id.map_group_iv)
        public void clickRoot(final View view){
            Single.just(adapter.items)
                    .map(list -> buildMomentMedia(list))
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<MomentMedia>>() {
                        @Override
                        public void onNext(List<MomentMedia> list) {
                            openBigPhoto(list);
                        }

                        private void openBigPhoto(List<MomentMedia> list) {
                            BigPhotoShowerActivity.start5(view.getContext(),
                                    new BigPhotoShowerActivity.BigPhotoParams(item.index, list)
                                            .setShowTopBar(true)
                                            .setShowDownload(true)
                                    , mIV);
                        }
                    });
        }

        /**
         * Converts every item that has a moment into a MomentMedia, in list order. The description
         * date uses a pattern taken from a string resource. taken_at_gmt is held in seconds and
         * multiplied by 1000 for Date and for the media's own field, so 1,500,000,000 becomes
         * 1,500,000,000,000 ms.
         */
        private List<MomentMedia> buildMomentMedia(List<MomentItem> list) {
            List<MomentMedia> arrayList = new ArrayList<>();
            DateFormat dateFormat = new SimpleDateFormat(Global.getStringResource(R.string.year_month_day));

            for (MomentItem item : list) {
                MapMoment mmm = item.moment;
                if (mmm != null) {
                    // If baby_id is null or not a number, Long.parseLong throws, babyId stays -1,
                    // and the moment is still added.
                    long babyId = -1;
                    try {
                        babyId = Long.parseLong(mmm.baby_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The video flag is true only when type is exactly "video". Calling equals on
                    // the literal keeps a null type false.
                    MomentMedia momentMedia = new MomentMedia(item.moment.id,
                            babyId,
                            "",
                            null,
                            item.moment.getRealPicture(),
                            item.moment.beauty_picture,
                            item.moment.getEdits(),
                            item.moment.edits_str,
                            item.moment.getPictureWidth(),
                            item.moment.getPictureHeight(),
                            item.moment.getVideo_path(),
                            item.moment.getOriginal_video_path(),
                            "video".equals(item.moment.type))
                            .setTitle(adapter.albumTitle)
                            .setDesc(dateFormat.format(new Date(item.moment.taken_at_gmt * 1000L)));
                    momentMedia.setDuration(item.moment.duration);
                    momentMedia.lat = item.moment.latitude;
                    momentMedia.lng = item.moment.longitude;
                    momentMedia.taken_at_gmt = item.moment.taken_at_gmt * 1000L;
                    arrayList.add(momentMedia);
                }
            }
            return arrayList;
        }

        /**
         * item.moment must be non-null here, since its id, picture and duration are read without a
         * check.
         */
        public void bind(final MomentItem item){
            this.item = item;

            mIV.setTransitionName(item.moment.id);
            ImageLoader2.getInstance().display(item.moment.getPicture(ImageLoader2.QUARTER_SIZE), mIV);

            // Duration is held in seconds and scaled to milliseconds for formatting, so 75 becomes
            // 75000. A value of zero or less hides the label, and because the label is hidden
            // explicitly, a recycled holder does not keep an old one.
            long duration = item.moment.duration;
            if (duration > 0) {
                mVideoTV.setText(DateUtils2.formatDuration(duration * 1000));
                mVideoTV.setVisibility(View.VISIBLE);
            } else {
                mVideoTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One list row. A content row carries a moment; a bar row is marked by a positive time.
     */
    public static class MomentItem{
        public MapMoment moment;
        /**
         * When positive, this marks the row as a date bar and is the value passed to
         * DateUtils2.formatDate.
         */
        public long time;
        public int spanCount;
        /**
         * Starting page handed to the photo viewer when this row's thumbnail is tapped.
         */
        public int index;

        public MomentItem(MapMoment moment) {
            this.moment = moment;
        }
    }

    /**
     * Date header row with a share button for the moments listed beneath it.
     */
    public class BarVH extends BaseItemViewHolder {

        @BindView(R.id.location_moments_group_name)
        TextView nameTV;
        @BindView(R.id.location_moments_group_share)
        LinearLayout layoutShare;

        public MomentItem item;
        public int position;
        public List<LocationMomentsAdapter.MomentItem> items;

        public BarVH(View view) {
            super(view);
        }

        /**
         * Stores the adapter position and list as they were at bind time. onClickShare relies on
         * them still matching the adapter's data.
         */
        public void bind(MomentItem item, int position, List<LocationMomentsAdapter.MomentItem> items){
            this.item = item;
            this.position = position;
            this.items = items;

            nameTV.setText(DateUtils2.formatDate(item.time));
        }

        @OnClick(R.id.location_moments_group_share)
        public void onClickShare(View view) {
            // Example: with items [bar, m1, m2, x], where x has no moment, a tap on the bar at
            // position 0 gathers m1 and m2. If nothing is gathered, nothing is shared.
            if (item != null) {
                // Collect the moments listed under this bar
                List<MapMoment> list = new ArrayList<>();
                for (int i = position + 1;
                     i < items.size() && items.get(i).moment != null;
                     i++) {
                    list.add(items.get(i).moment);
                }

                if (CollectionUtils2.isNotEmpty(list)) {
                    SystemShareBroadcastReceiver.SharedState.setMomentEdit(false);
                    ShareLauncher.launchAlbumMap(activity, albumTitle, latLng, list);
                }
            }
        }
    }

}
