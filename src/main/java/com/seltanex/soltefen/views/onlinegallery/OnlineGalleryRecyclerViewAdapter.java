/*
 * Shows a baby's online photos as a date-grouped grid for picking. Adapter position 0 is a hint
 * header, and each later row holds up to three moments of one event. An event takes a single row
 * until its "view all" is tapped; expandAllMoments then merges the event's full moment list into
 * mMoments, marks it in mExpanded and inserts the extra rows. positionToMomentIndex and
 * eventToPosition translate between adapter rows and event index plus first-moment offset using
 * those two maps, so both maps must change together and be cleared together. Taps toggle moments
 * in the caller's selected list, and long taps open a fullscreen pager over every loaded photo.
 */
package com.seltanex.soltefen.views.onlinegallery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The context is cast to OnlineGalleryActivity and to ActivitySolteFenInterface in the click,
 * expand and fullscreen paths, so it must be usable as both.
 */
public class OnlineGalleryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewIndicator {
    /**
     * Row width in moments. Row counts and offsets all derive from it, but ItemViewHolder looks up
     * exactly three slots by id, so this value cannot change on its own.
     */
    private static final int PHOTOS_PER_ROW = 3;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int IMAGE_WIDTH = CalendarHelper.ONLINE_GALLERY_IMAGE_WIDTH;

    /**
     * Baby whose birthday turns each event date into an age label.
     */
    private long mBabyId;
    private Context mContext;
    private List<NEvents> mEvents;
    /**
     * Moments of each event, keyed by event index and filled lazily: by bind with the event's
     * local sub-moments, by expandAllMoments with the merged full list, or by fullScreen from
     * layout ids.
     */
    private SparseArray<List<NMoment>> mMoments;
    /**
     * Event indices whose rows are expanded. An expanded index must have a list in mMoments, since
     * row counting reads that list's size.
     */
    private SparseBooleanArray mExpanded;
    /**
     * The caller's list, kept by reference and changed in place as photos are tapped.
     */
    private List<NMoment> mSelectedMoments;
    /**
     * Ids that get the "used" label while not selected; null means none.
     */
    private ArrayList<String> mSelectedPhotoIDs;
    /**
     * Selection cap; adding stops once the selected list's size equals it.
     */
    private int mMaxCount;
    /**
     * Only affects the header: fewer total pictures than this makes the hint show.
     */
    private int mMinCount;
    private boolean mSingleMode;
    private boolean mIsMilestone=false;
    private boolean mCheckPhotoSize;
    /**
     * Format string that takes the cap; null falls back to a built-in message.
     */
    private String mMaxCountHintString;

    /**
     * Scratch output of positionToMomentIndex for binding. getDateStrings uses its own array so
     * the two callers never overwrite each other's result.
     */
    private int[] mIndex = new int[2];
    private int[] mIndexForPopupDate = new int[2];

    /**
     * Only forwarded to the fullscreen screen as an intent extra.
     */
    public void setmIsMilestone(boolean mIsMilestone) {
        this.mIsMilestone = mIsMilestone;
    }

    /**
     * Starts with no events; setEvents supplies them.
     */
    public OnlineGalleryRecyclerViewAdapter(Context context, List<NMoment> selectedMoments, ArrayList<String> selectedPhotoIDs, int maxCount, int minCount, boolean singleMode, boolean checkPhotoSize, String maxCountHintString, long babyId) {
        mContext = context;
        mEvents = new ArrayList<NEvents>();
        mMoments = new SparseArray<List<NMoment>>();
        mExpanded = new SparseBooleanArray();
        mSelectedMoments = selectedMoments;
        mSelectedPhotoIDs = selectedPhotoIDs;
        mMaxCount = maxCount;
        mMinCount = minCount;
        mSingleMode = singleMode;
        mCheckPhotoSize = checkPhotoSize;
        mMaxCountHintString = maxCountHintString;
        mBabyId = babyId;
    }

    /**
     * The header gets its own layout; any other type inflates a row of three photo slots.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.online_gallery_recyclerview_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.online_gallery_recyclerview_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header shows only when the events hold fewer pictures than the minimum, and videos
        // are not counted. With no pictures at all, its two lines switch to the empty-gallery
        // hints.
        if (holder instanceof HeaderViewHolder) {
            int totalPhotos = 0;
            for (NEvents e : mEvents) {
                totalPhotos += e.pictures_count;
            }

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (totalPhotos < mMinCount) {
                headerViewHolder.header.setVisibility(View.VISIBLE);
                if (totalPhotos == 0) {
                    headerViewHolder.text1.setText(R.string.online_gallery_hint_3);
                    headerViewHolder.text2.setText(R.string.online_gallery_hint_4);
                }
            }
        } else {
            // Holders are recycled, so every slot's image, listeners and badges are reset before
            // this row's moments are applied.
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            clearImageViews(itemViewHolder.images);
            clearClickEvent(itemViewHolder.images);
            itemViewHolder.viewAll.setOnClickListener(null);
            cancelDisplayTasks(itemViewHolder.images);

            hideViews(itemViewHolder.stars);
            hideViews(itemViewHolder.privates);
            hideViews(itemViewHolder.videos);
            hideViews(itemViewHolder.selectors);
            hideViews(itemViewHolder.alerts);
            hideViews(itemViewHolder.useds);

            itemViewHolder.milestone.setVisibility(View.GONE);
            itemViewHolder.viewAll.setVisibility(View.GONE);
            itemViewHolder.topSplit.setVisibility(View.VISIBLE);
            itemViewHolder.point.setVisibility(View.GONE);

            // Undoes a 30dp override left by an earlier landscape bind of this holder.
            ViewGroup.LayoutParams viewAllLayoutParams = itemViewHolder.viewAll.getLayoutParams();
            viewAllLayoutParams.width = itemViewHolder.viewAllWidth;

            // Adapter position minus the header gives the row index. mIndex then holds the event
            // index and the offset of this row's first moment, e.g. 6 for the third row of an
            // expanded event.
            positionToMomentIndex(position - 1, mIndex);
            final int index = mIndex[0];
            int pos = mIndex[1];
            final NEvents e = mEvents.get(index);
            List<NMoment> moments = mMoments.get(index);
            // Expected total for the event, videos included; it can exceed the number of moments
            // stored locally.
            final int momentsCount = e.pictures_count + e.videos_count;

            // Only an event's first row carries the date label and the view-all control; later
            // rows lose the top separator.
            if (pos == 0) {
                Date d = new Date();
                d.setTime(e.taken_at_gmt);
                Date birthday = BabyProvider.getInstance().getBabyById(mBabyId).getBirthday();

                String text;
                // Portrait puts date and age on one line; landscape stacks age over date and shows
                // the point marker.
                if (isPortrait()) {
                    text = DateHelper.prettifyDate(d) + " · " + DateHelper.ymddayFromBirthday(birthday, d);
                } else {
                    text = DateHelper.ymddayFromBirthday(birthday, d) + "\n" + DateHelper.prettifyDate(d);
                    itemViewHolder.point.setVisibility(View.VISIBLE);
                }
                itemViewHolder.milestone.setText(text);
                itemViewHolder.milestone.setVisibility(View.VISIBLE);

                // A collapsed event with more than three moments offers view all, e.g. 8 moments
                // shows the string formatted with 8. In landscape, a collapsed event with three or
                // fewer keeps the control's space as an invisible 30dp gap.
                if (!mExpanded.get(index)) {
                    if (momentsCount > PHOTOS_PER_ROW) {
                        itemViewHolder.viewAll.setVisibility(View.VISIBLE);
                        int resId = isPortrait() ? R.string.online_gallery_view_all : R.string.online_gallery_view_all_land;
                        itemViewHolder.viewAll.setText(String.format(mContext.getString(resId), momentsCount));
                        itemViewHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expandAllMoments(itemViewHolder, index, e, momentsCount);
                            }
                        });
                    } else if (!isPortrait()) {
                        viewAllLayoutParams.width = DeviceUtils.dpToPx(30);
                        itemViewHolder.viewAll.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                itemViewHolder.topSplit.setVisibility(View.GONE);
            }
            // In landscape, the last row of an event with no visible view-all also gets the 30dp
            // gap. For example, with 7 moments the row at offset 6 qualifies, since 6 + 3 >= 7.
            if (!isPortrait()) {
                if (pos + PHOTOS_PER_ROW >= momentsCount && itemViewHolder.viewAll.getVisibility() == View.GONE) {
                    viewAllLayoutParams.width = DeviceUtils.dpToPx(30);
                    itemViewHolder.viewAll.setVisibility(View.INVISIBLE);
                }
            }

            // The first bind of an event caches its local sub-moments. A collapsed event shows
            // just the first three of them.
            if (moments == null) {
                moments = NMomentFactory.getInstance().getSubMomentByEventId(e.id, false);
                mMoments.put(index, moments);
            }

            // Fills at most three slots starting at this row's offset, so offset 6 of 7 moments
            // fills one slot. The remaining slots stay cleared and hidden, and if fewer moments
            // are cached than the offset, nothing is filled.
            for (int i = 0; i < Math.min(moments.size() - pos, PHOTOS_PER_ROW); i++) {
                final int id = i;
                final NMoment moment = moments.get(pos + i);
                String imageUrl = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
                ImageLoaderHelper.getInstance().show(imageUrl, itemViewHolder.images[i]);

                itemViewHolder.selectors[i].setVisibility(View.VISIBLE);
                // Selection wins over the used label; a used but unselected moment shows its label
                // next to an empty check.
                if (mSelectedMoments.contains(moment)) {
                    itemViewHolder.selectors[i].setImageResource(R.drawable.chk_selected);
                } else if (usedPhotoID(moment.id)) {
                    itemViewHolder.useds[i].setVisibility(View.VISIBLE);
                    itemViewHolder.selectors[i].setImageResource(R.drawable.chk_unselect);
                } else {
                    itemViewHolder.selectors[i].setImageResource(R.drawable.chk_unselect);
                }

                if (moment.isStar()) {
                    itemViewHolder.stars[i].setVisibility(View.VISIBLE);
                }
                if (moment.isPrivate()) {
                    itemViewHolder.privates[i].setVisibility(View.VISIBLE);
                }
                if (moment.isVideo()) {
                    itemViewHolder.videos[i].setVisibility(View.VISIBLE);
                }

                // Too-small photos get an alert badge only when size checking is on; the tap
                // handler then refuses them.
                if (mCheckPhotoSize && CalendarHelper.isPhotoTooSmall(moment)) {
                    itemViewHolder.alerts[i].setVisibility(View.VISIBLE);
                }

                final ItemViewHolder clickHolder = itemViewHolder;

                itemViewHolder.images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Videos, GIFs and moments with no picture URL cannot be selected, and
                        // neither can photos below the size limit when size checking is on.
                        if (moment.isVideo() || moment.getPicture() == null || moment.getPicture().endsWith(".gif")) {
                            THToast.show(R.string.online_gallery_can_not_select_video);
                            return;
                        }
                        if (mCheckPhotoSize && CalendarHelper.isPhotoTooSmall(moment)) {
                            THToast.show(R.string.online_gallery_resolution_alert);
                            return;
                        }

                        // Deselecting brings back the used label for an id in mSelectedPhotoIDs,
                        // and selecting hides it. Additions stop at the cap with a hint toast.
                        // Every accepted change ends by asking the activity to refresh its
                        // selected images.
                        if (mSelectedMoments.contains(moment)) {
                            mSelectedMoments.remove(moment);
                            clickHolder.selectors[id].setImageResource(R.drawable.chk_unselect);
                            if (usedPhotoID(moment.id)) {
                                clickHolder.useds[id].setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mSelectedMoments.size() == mMaxCount) {
                                if (mMaxCountHintString != null)
                                    THToast.show(String.format(mMaxCountHintString, mMaxCount));
                                else
                                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxCount));
                                return;
                            }
                            mSelectedMoments.add(moment);
                            clickHolder.selectors[id].setImageResource(R.drawable.chk_selected);
                            clickHolder.useds[id].setVisibility(View.GONE);
                        }
                        ((OnlineGalleryActivity) mContext).refreshSelectedImages();
                    }
                });
                // A long tap opens fullscreen for non-video moments; returning true consumes the
                // long press so the click handler does not also fire.
                itemViewHolder.images[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (moment.isVideo()) {
                            THToast.show(R.string.online_gallery_can_not_select_video);
                        } else {
                            fullScreen(moment);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With the header included, two collapsed events give 3, and expanding one of them over 7
        // moments gives 1 + 3 + 1 = 5.
        return eventToPosition(mEvents.size());
    }

    @Override
    public String[] getDateStrings(int position) {
        // Returns the date and the age strings for the row's event. The header position becomes
        // row -1, which matches no row and so resolves to event 0.
        positionToMomentIndex(position - 1, mIndexForPopupDate);
        int index = mIndexForPopupDate[0];

        NEvents e = mEvents.get(index);
        Date d = new Date();
        d.setTime(e.taken_at_gmt);
        Date birthday = BabyProvider.getInstance().getBabyById(mBabyId).getBirthday();
        String text1 = DateHelper.prettifyDate(d);
        String text2 = DateHelper.ymddayFromBirthday(birthday, d);
        String[] hints = {text1, text2};
        return hints;
    }

    private boolean usedPhotoID(String id) {
        return mSelectedPhotoIDs != null && mSelectedPhotoIDs.contains(id);
    }

    /**
     * Only a zero taken time is replaced, with the owning event's time; a value already set is
     * kept.
     */
    private void checkMomentTime(NMoment moment, long time) {
        if (moment.taken_at_gmt == 0) {
            moment.taken_at_gmt = time;
        }
    }

    /**
     * Cached moments and expansion are keyed by event index, so both are dropped along with the
     * old list. The view is not notified here.
     */
    public void setEvents(List<NEvents> events) {
        mEvents = events;
        mMoments.clear();
        mExpanded.clear();
    }

    public void setBabyId(long mBabyId) {
        this.mBabyId = mBabyId;
    }

    /**
     * Searches each event's layout ids in order and returns the first event that holds momentId,
     * or -1.
     */
    public int getEventIndex(String momentId) {
        for (int i = 0; i < mEvents.size(); i++) {
            List<String> momentIds = mEvents.get(i).getLayoutDetails();
            for (String id : momentIds) {
                if (id.equals(momentId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Clears any old bitmap so a recycled slot shows nothing until its new image loads.
     */
    private void clearImageViews(ImageView[] views) {
        for (ImageView view : views) {
            view.setImageBitmap(null);
        }
    }

    private void hideViews(View[] views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void cancelDisplayTasks(ImageView[] views) {
        for (ImageView view : views) {
            view.setImageBitmap(null);
        }
    }

    /**
     * Drops both listeners so empty slots of a short row do not act on a previous row's moments.
     */
    private void clearClickEvent(View[] views) {
        for (View view : views) {
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }
    }

    /**
     * position excludes the header. The loop walks events, counting one row per collapsed event
     * and ceil(size / 3) rows per expanded one, until the running count reaches position + 1. With
     * event 0 expanded over 7 moments and event 1 collapsed, position 2 gives {0, 6} and position
     * 3 gives {1, 0}. A negative position or one past the end leaves {0, 0}.
     */
    public void positionToMomentIndex(int position, int[] index) {
        int eventIndex = 0, momentIndex = 0, eventPosition = 0;
        for (int i = 0; i < mEvents.size(); i++) {
            if (mExpanded.get(i)) {
                int rowCount = (int) Math.ceil(mMoments.get(i).size() / (float) PHOTOS_PER_ROW);
                boolean found = false;
                for (int j = 0; j < rowCount; j++) {
                    eventPosition++;
                    if (eventPosition == position + 1) {
                        eventIndex = i;
                        momentIndex = j * PHOTOS_PER_ROW;
                        found = true;
                    }
                }
                if (found) {
                    break;
                }
            } else {
                eventPosition++;
                if (eventPosition == position + 1) {
                    eventIndex = i;
                    break;
                }
            }
        }
        index[0] = eventIndex;
        index[1] = momentIndex;
    }

    /**
     * pictureCount is the number of moments the event should hold. When local moments fall short,
     * the event body is fetched first and this method runs again with 0, so the retry never
     * refetches.
     */
    private void expandAllMoments(final ItemViewHolder viewHolder, final int day, final NEvents event, final int pictureCount) {
        final List<NMoment> moments = NMomentFactory.getInstance().getSubMomentByEventId(event.id, false);
        if (moments.size() < pictureCount) {
            ((ActivitySolteFenInterface) mContext).showDataLoadProgressDialog();
            // The event is fetched and stored locally off the main thread; the moments are then
            // read again on the main thread. A failed fetch hides the dialog.
            ThreadHelper.runOnPrimeThread(() -> {
                NEvents fetched = NEventsFactory.getInstance().fetchEventBody(event.id, false);
                if (fetched != null && NEventsFactory.getInstance().saveEventLocal(fetched)) {
                    // The day is looked up again: the events may have been replaced meanwhile.
                    ThreadHelper.runOnUIThread(() -> {
                        int current = mEvents.indexOf(event);
                        if (current >= 0) {
                            expandAllMoments(viewHolder, current, event, 0);
                        } else {
                            ((ActivitySolteFenInterface) mContext).hideProgressDialog();
                        }
                    });
                } else {
                    ThreadHelper.runOnUIThread(() -> ((ActivitySolteFenInterface) mContext).hideProgressDialog());
                }
            });
            return;
        }
        // New non-local moments are appended to the cached list for this event, with a missing
        // taken time filled in from the event. Moments already cached keep their position. A day
        // with no cached list gets an empty one first.
        List<NMoment> oldMoments = mMoments.get(day);
        if (oldMoments == null) {
            oldMoments = new ArrayList<NMoment>();
            mMoments.put(day, oldMoments);
        }
        for (NMoment m : moments) {
            if (!oldMoments.contains(m) && !m.isLocal()) {
                checkMomentTime(m, event.taken_at_gmt);
                oldMoments.add(m);
            }
        }
        // The flag and the merged list must be in place before the notifications, because the view
        // then re-reads row counts through getItemCount and positionToMomentIndex.
        mExpanded.put(day, true);
        // The clicked row stays and gets rebound. Only the remaining rows of the merged list are
        // inserted after it, so 7 moments give 3 rows: 1 changed and 2 inserted.
        int itemCount = (int) Math.ceil(oldMoments.size() / (float) PHOTOS_PER_ROW) - 1;

        // eventToPosition counts only earlier events, so the new flag does not move this event's
        // first row. With three or fewer moments itemCount is 0, and only this row is rebound.
        int position = eventToPosition(day);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, itemCount);
        ((ActivitySolteFenInterface) mContext).hideProgressDialog();
    }

    /**
     * The adapter position of event day's first row: the header plus the rows of the events
     * before it. getItemCount is this for one past the last event.
     */
    private int eventToPosition(int day) {
        int position = 1; // the first one is header
        for (int i = 0; i < day; i++) {
            if (mExpanded.get(i)) {
                position += (int) Math.ceil(mMoments.get(i).size() / (float) PHOTOS_PER_ROW);
            } else {
                position++;
            }
        }
        return position;
    }

    /**
     * Builds a flat list of every loaded photo and hands it, with the tapped moment's place in it,
     * to the fullscreen screen.
     */
    private void fullScreen(final NMoment currentMoment) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The pager needs every event's moments. If the cached lists hold fewer than all
                // layout ids, events never bound are loaded by id under an uncancelable dialog,
                // and ids with no stored moment are skipped.
                int total = 0;
                for (NEvents e : mEvents) {
                    total += e.getLayoutDetails().size();
                }
                int currentTotal = 0;
                for (int j = 0; j < mMoments.size(); j++) {
                    int index = mMoments.keyAt(j);
                    currentTotal += mMoments.get(index).size();
                }
                if (currentTotal < total) {
                    ((OnlineGalleryActivity) mContext).showWaitingUncancelDialog();
                    for (int i = 0; i < mEvents.size(); i++) {
                        if (mMoments.get(i) == null) {
                            NEvents e = mEvents.get(i);
                            List<NMoment> moments = new ArrayList<NMoment>();
                            for (String detail : e.getLayoutDetails()) {
                                NMoment moment = NMomentFactory.getInstance().getMomentById(detail);
                                if (moment != null) {
                                    checkMomentTime(moment, e.taken_at_gmt);
                                    moments.add(moment);
                                }
                            }
                            mMoments.put(i, moments);
                        }
                    }
                    ((OnlineGalleryActivity) mContext).hideProgressDialog();
                }

                // SparseArray keys iterate in ascending order, so the flat list follows event
                // order. Videos are left out, so num is the tapped moment's index among photos
                // only.
                List<NMoment> allMoments = new ArrayList<NMoment>();
                for (int i = 0, size = mMoments.size(); i < size; i++) {
                    int index = mMoments.keyAt(i);
                    List<NMoment> moments = mMoments.get(index);
                    if (moments != null) {
                        for (NMoment m : moments) {
                            if (!m.isVideo()) {
                                allMoments.add(m);
                            }
                        }
                    }
                }
                int position = allMoments.indexOf(currentMoment);

                // The lists go through static GlobalData fields rather than the intent; the
                // selected list is the same object this adapter changes.
                GlobalData.allMoments = allMoments;
                GlobalData.selectedMoments = mSelectedMoments;
                Intent intent = new Intent(mContext, PhotoLocalFullscreenActivity.class);
                intent.putExtra("online_gallery", true);
                intent.putExtra("num", position);
                intent.putExtra("max_image_size", mMaxCount);
                intent.putExtra("single_mode", mSingleMode);
                intent.putExtra("isMilestone", mIsMilestone);
                intent.putExtra("check_photo_size", mCheckPhotoSize);
                if (!isPortrait()) {
                    intent.putExtra("landscape", true);
                }
                ((OnlineGalleryActivity) mContext).enterFullScreen(intent);
            }
        });
    }

    /**
     * Any orientation other than portrait, including undefined, takes the landscape layout paths.
     */
    private boolean isPortrait() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Holds one row's three slots; one array index names the same slot in every badge array.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView milestone;
        ImageView[] images = new ImageView[PHOTOS_PER_ROW];
        TextView[] useds = new TextView[PHOTOS_PER_ROW];
        ImageView[] selectors = new ImageView[PHOTOS_PER_ROW];
        ImageView[] stars = new ImageView[PHOTOS_PER_ROW];
        ImageView[] privates = new ImageView[PHOTOS_PER_ROW];
        ImageView[] videos = new ImageView[PHOTOS_PER_ROW];
        ImageView[] alerts = new ImageView[PHOTOS_PER_ROW];
        TextView viewAll;
        int viewAllWidth;
        View topSplit;
        View point;

        public ItemViewHolder(View itemView) {
            super(itemView);
            milestone = (TextView) itemView.findViewById(R.id.online_gallery_milestone);
            images[0] = (ImageView) itemView.findViewById(R.id.online_gallery_image_0);
            images[1] = (ImageView) itemView.findViewById(R.id.online_gallery_image_1);
            images[2] = (ImageView) itemView.findViewById(R.id.online_gallery_image_2);
            useds[0] = (TextView) itemView.findViewById(R.id.online_gallery_used_0);
            useds[1] = (TextView) itemView.findViewById(R.id.online_gallery_used_1);
            useds[2] = (TextView) itemView.findViewById(R.id.online_gallery_used_2);
            selectors[0] = (ImageView) itemView.findViewById(R.id.online_gallery_select_0);
            selectors[1] = (ImageView) itemView.findViewById(R.id.online_gallery_select_1);
            selectors[2] = (ImageView) itemView.findViewById(R.id.online_gallery_select_2);
            stars[0] = (ImageView) itemView.findViewById(R.id.online_gallery_star_0);
            stars[1] = (ImageView) itemView.findViewById(R.id.online_gallery_star_1);
            stars[2] = (ImageView) itemView.findViewById(R.id.online_gallery_star_2);
            privates[0] = (ImageView) itemView.findViewById(R.id.online_gallery_private_0);
            privates[1] = (ImageView) itemView.findViewById(R.id.online_gallery_private_1);
            privates[2] = (ImageView) itemView.findViewById(R.id.online_gallery_private_2);
            videos[0] = (ImageView) itemView.findViewById(R.id.online_gallery_video_0);
            videos[1] = (ImageView) itemView.findViewById(R.id.online_gallery_video_1);
            videos[2] = (ImageView) itemView.findViewById(R.id.online_gallery_video_2);
            alerts[0] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_0);
            alerts[1] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_1);
            alerts[2] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_2);
            viewAll = (TextView) itemView.findViewById(R.id.online_gallery_view_all);
            // Read once at inflation, before any bind can narrow it.
            viewAllWidth = viewAll.getLayoutParams().width;
            topSplit = itemView.findViewById(R.id.online_gallery_split_top);
            point = itemView.findViewById(R.id.online_gallery_point);
        }
    }

    /**
     * Hint header at position 0; bind only ever makes its container visible.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        View header;
        TextView text1;
        TextView text2;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.online_gallery_header);
            text1 = (TextView) itemView.findViewById(R.id.online_gallery_select_photos_hint_1);
            text2 = (TextView) itemView.findViewById(R.id.online_gallery_select_photos_hint_2);
        }
    }
}
