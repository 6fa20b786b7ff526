/*
 * Feeds a RecyclerView that lets the user pick photos from a baby's online moments, grouped by
 * day. Position 0 is a hint header. Every other row shows up to three photos of one day: a
 * collapsed day takes one row, and an expanded day takes one row per three cached moments.
 * positionToMomentIndex, dayToPosition and getItemCount all derive rows from mEvents, mExpanded
 * and mMoments, so those three must change together and before any notify call. Tapping a day's
 * view-all frame expands it, fetching the full event from the server when the cache is short, or
 * collapses it; tapping a photo toggles it in the caller's selection list and reports it to the
 * listener.
 */
package com.seltanex.soltefen.views.upload.OnlineGallery.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.onlinegallery.RecyclerViewIndicator;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves RecyclerViewIndicator through getDateStrings, which gives the date and age text for
 * any row.
 */
public class OnlineGalleryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewIndicator {

    private static final int PHOTOS_PER_ROW = 3;// 每行显示 3 张照片

    private final Context mContext;
    private boolean mIsMilestone = false;
    /**
     * Scratch pair filled by positionToMomentIndex while binding: [day index into mEvents, index
     * of the row's first moment in that day's list].
     */
    private final int[] mIndex = new int[2];
    /**
     * Separate scratch pair for getDateStrings, so a date lookup made during a bind cannot
     * overwrite mIndex.
     */
    private final int[] mIndexForPopupDate = new int[2];

    private OnPhotoPressListener mOnPhotoPressListener;

    private List<NEvents> mEvents;// 记录事件、日期的列表
    private final SparseArray<List<NMoment>> mMoments;// 每天的照片集合
    private final SparseBooleanArray mExpanded;// 记录显示全部照片的日期

    /**
     * Baby whose birthday is looked up to build the age text next to each date; it can be replaced
     * through setBabyId.
     */
    private long mBabyId;

    private final List<NMoment> mSelectedMoments;// 选中的照片列表
    /**
     * IDs of photos already used elsewhere; an unselected photo whose ID is here gets the "used"
     * label. A null list means none are used.
     */
    private final ArrayList<String> mSelectedPhotoIDs;

    /**
     * Selection cap in multi mode: a tap on a new photo while the selected list already holds
     * exactly this many shows a toast instead of adding it.
     */
    private final int mMaxCount;
    /**
     * The header hint is shown while the events' summed pictures_count is below this value.
     */
    private final int mMinCount;

    /**
     * In single mode no checkboxes are shown, taps do not change the selection list, and no
     * long-press listener is set.
     */
    private final boolean mSingleMode;

    /**
     * When true, too-small photos get an alert badge (outside tag mode) and are refused on tap.
     */
    private final boolean mCheckPhotoSize;
    /**
     * Format string with one placeholder, filled with mMaxCount; when null, a default string
     * resource is used instead.
     */
    private final String mMaxCountHintString;
    /**
     * When set, rows show a tag badge instead of star and size badges, and canChooseVideoOrGif
     * decides whether videos and GIFs may be tapped.
     */
    private TagEntity tagEntity;

    private static final int TYPE_ITEM = 1;// 照片行
    private static final int TYPE_HEADER = 0;// 提示框

    /**
     * Both selection lists are stored as given, so taps add to and remove from the caller's own
     * list.
     */
    public OnlineGalleryRecyclerViewAdapter(Context context, List<NMoment> selectedMoments, ArrayList<String> selectedPhotoIDs, int maxCount, int minCount, boolean isSingleMode, boolean checkPhotoSize, String maxCountHintString, long babyId) {
        super();
        mContext = context;
        mEvents = new ArrayList<>();
        mMoments = new SparseArray<>();
        mExpanded = new SparseBooleanArray();
        mSelectedMoments = selectedMoments;
        mSelectedPhotoIDs = selectedPhotoIDs;
        mMaxCount = maxCount;
        mMinCount = minCount;
        mSingleMode = isSingleMode;
        mCheckPhotoSize = checkPhotoSize;
        mMaxCountHintString = maxCountHintString;
        mBabyId = babyId;
    }

    /**
     * The listener gets both taps (click) and long presses (longPress), despite the setter's name.
     */
    public void setOnPhotoLongPressListener(OnPhotoPressListener listener) {
        mOnPhotoPressListener = listener;
    }

    public void setmIsMilestone(boolean mIsMilestone) {
        this.mIsMilestone = mIsMilestone;
    }

    public void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without a setEvents
     * call.
     */
    public List<NEvents> getEvents() {
        return mEvents;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.online_gallery_recyclerview_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else { // TYPE_HEADER
            View view = LayoutInflater.from(mContext).inflate(R.layout.online_gallery_recyclerview_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Sums the reported picture counts of all events, not the cached moments, so days not
            // yet loaded still count.
            int totalCount = 0;
            for (NEvents event : mEvents) {
                totalCount += event.pictures_count;
            }
            if (totalCount < mMinCount) {
                ((HeaderViewHolder) holder).header.setVisibility(View.VISIBLE);
                // With no pictures at all the hint texts switch to the empty-gallery strings;
                // otherwise the layout's own texts are shown.
                if (totalCount == 0) {
                    ((HeaderViewHolder) holder).text1.setText(R.string.online_gallery_hint_3);
                    ((HeaderViewHolder) holder).text2.setText(R.string.online_gallery_hint_4);
                }
            } else {
                ((HeaderViewHolder) holder).header.setVisibility(View.GONE);
            }
        } else { // holder instanceof ItemViewHolder
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.hideCheckbox(mSingleMode);// 设置是否支持多选
            // Holders are recycled, so listeners, badges and the view-all frame left over from
            // another row are cleared before this row is drawn.
            clearClickEvent(itemViewHolder.images);

            // Without the view-all frame the row is left unbound.
            if (itemViewHolder.flViewAll == null) return;
            itemViewHolder.flViewAll.setOnClickListener(null);
            itemViewHolder.flViewAll.setVisibility(View.GONE);
            cancelDisplayTasks(itemViewHolder.images);
            hideViews(itemViewHolder.stars);
            hideViews(itemViewHolder.privates);
            hideViews(itemViewHolder.tags);
            hideViews(itemViewHolder.videos);
            hideViews(itemViewHolder.selectors);
            hideViews(itemViewHolder.alerts);
            hideViews(itemViewHolder.useds);
            itemViewHolder.milestone.setVisibility(View.GONE);
            if (itemViewHolder.topSplit != null) {
                itemViewHolder.topSplit.setVisibility(View.VISIBLE);
            }
            itemViewHolder.point.setVisibility(View.GONE);

            // The frame's own LayoutParams object is changed in place below; in landscape its
            // width is narrowed to 30dp.
            ViewGroup.LayoutParams params = itemViewHolder.flViewAll.getLayoutParams();

            // Subtracts 1 for the header row; mIndex then holds the day and the first moment index
            // of this row.
            positionToMomentIndex(position - 1, mIndex);
            final int day = mIndex[0];
            final int index = mIndex[1];
            final NEvents events = mEvents.get(day);
            List<NMoment> moments = mMoments.get(day);
            // The event's reported moment count can exceed the number of moments cached for the
            // day, which is what decides whether a server fetch is needed on expand.
            final int momentCount = events.getMomentCount();

            // Only a day's first row (index 0) carries the date label and the view-all frame.
            if (index == 0) {
                Date date = new Date();
                date.setTime(events.taken_at_gmt);
                // In portrait the date and age are joined as "date · age"; in landscape the age
                // goes above the date and the point marker is shown. An empty age string leaves
                // only the date.
                String ymdday = DateHelper.ymddayFromBirthday(BabyProvider.getInstance().getBabyById(mBabyId).getBirthday(), date);
                String text;
                if (isPortrait()) {
                    text = TextUtils.isEmpty(ymdday) ? DateHelper.prettifyDate(date) : DateHelper.prettifyDate(date) + " · " + ymdday;
                } else {
                    text = TextUtils.isEmpty(ymdday) ? DateHelper.prettifyDate(date) : ymdday + "\n" + DateHelper.prettifyDate(date);
                    itemViewHolder.point.setVisibility(View.VISIBLE);
                }
                itemViewHolder.milestone.setText(text);
                itemViewHolder.milestone.setVisibility(View.VISIBLE);

                // The tag stored on flViewAll is what the click listener acts on: true expands,
                // false collapses, and null ignores the tap.
                if (!mExpanded.get(day)) {
                    if (momentCount > 3) {
                        // The load state lives on the event, so a fetch still running or finished
                        // shows correctly after the row is rebound.
                        if (events.getLoadAllState() == LOAD_ALL_TYPE_UN_LOAD) {
                            itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
                            itemViewHolder.viewAll.setVisibility(View.VISIBLE);
                            itemViewHolder.progressBar.setProgressBarColor(ResourceUtils.getColorResource(R.color.th_blue));

                            int resId = isPortrait() ? R.string.online_gallery_view_all : R.string.online_gallery_view_all_land;
                            itemViewHolder.flViewAll.setTag(true);
                            itemViewHolder.viewAll.setText(String.format(mContext.getString(resId), momentCount));
                            itemViewHolder.progressBar.setVisibility(View.GONE);
                        } else if (events.getLoadAllState() == LOAD_ALL_TYPE_LOADING) {
                            itemViewHolder.flViewAll.setTag(null);
                            itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
                            itemViewHolder.viewAll.setVisibility(View.GONE);
                            itemViewHolder.progressBar.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.flViewAll.setTag(false);
                            itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
                            itemViewHolder.viewAll.setVisibility(View.VISIBLE);
                            itemViewHolder.viewAll.setText(R.string.online_gallery_collapse);
                            itemViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // Days with three photos or fewer need no view-all button; in landscape
                        // the frame is narrowed to 30dp.
                        if (!isPortrait()) {
                            params.width = DeviceUtils.dpToPx(30);
                        }
                        itemViewHolder.flViewAll.setTag(null);
                        itemViewHolder.flViewAll.setVisibility(View.GONE);
                        itemViewHolder.viewAll.setVisibility(View.GONE);
                        itemViewHolder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // An expanded day with more than three photos shows the collapse action on its
                    // first row.
                    if (momentCount > 3) {
                        itemViewHolder.flViewAll.setTag(false);
                        itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
                        itemViewHolder.viewAll.setVisibility(View.VISIBLE);
                        itemViewHolder.viewAll.setText(R.string.online_gallery_collapse);
                        itemViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
            } else {
                // Rows after a day's first row have no top divider and no view-all frame.
                itemViewHolder.topSplit.setVisibility(View.GONE);
                itemViewHolder.flViewAll.setTag(null);
                itemViewHolder.flViewAll.setVisibility(View.GONE);
                itemViewHolder.viewAll.setVisibility(View.GONE);
                itemViewHolder.progressBar.setVisibility(View.GONE);
            }

            // day, events and momentCount are captured for this binding; the tag read at tap time
            // decides the action.
            itemViewHolder.flViewAll.setOnClickListener(v -> {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                boolean expand = (boolean)tag;
                if (expand) {
                    // Passing null moments makes expandAllMoments read the locally stored
                    // sub-moments before deciding whether to fetch.
                    expandAllMoments(itemViewHolder, day, events, null, momentCount, itemViewHolder.getAdapterPosition());
                } else {
                    collapseAllMoments(itemViewHolder, day, events, itemViewHolder.getAdapterPosition());
                }
            });

            // In landscape, on a day's last row with no visible button, the frame becomes
            // invisible at 30dp so it still takes up space. Example: 5 moments, index 3: 3 + 3 >=
            // 5.
            if (!isPortrait() && index + PHOTOS_PER_ROW >= momentCount && itemViewHolder.flViewAll.getVisibility() == View.GONE) {
                params.width = DeviceUtils.dpToPx(30);
                itemViewHolder.flViewAll.setVisibility(View.INVISIBLE);
            }

            // Caches the day's sub-moments on first bind; they come from NMomentFactory, not from
            // the server.
            if (moments == null) {
                moments = NMomentFactory.getInstance().getSubMomentByEventId(events.id, false);
                mMoments.put(day, moments);
            }
            if (moments == null) {
                return;
            }

            // Number of moments from this row's start to the end of the list. Example: 7 moments
            // and index 6 give count 1, so slot 0 is filled and slots 1 and 2 are emptied.
            int count = moments.size() - index;
            for (int i = 0; i < PHOTOS_PER_ROW; i++) {
                if (i < count) {

                    final NMoment moment = moments.get(index + i);
                    itemViewHolder.images[i].setVisibility(View.VISIBLE);
                    String url = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
                    ImageLoaderHelper.getInstance().showWithPlaceHolderAnim(url, itemViewHolder.images[i]);

                    if (!mSingleMode) {//如果支持多选，则显示选择按钮
                        itemViewHolder.selectors[i].setVisibility(View.VISIBLE);
                    }

                    // A selected photo shows as checked even when its ID is also in the used list;
                    // the used label appears only on unselected photos.
                    if (mSelectedMoments != null && mSelectedMoments.contains(moment)) {
                        itemViewHolder.selectors[i].setImageResource(R.drawable.chk_selected);
                    } else if (usedPhotoID(moment.id)) {
                        itemViewHolder.useds[i].setVisibility(View.VISIBLE);
                        itemViewHolder.selectors[i].setImageResource(R.drawable.chk_unselect);
                    } else {
                        itemViewHolder.selectors[i].setImageResource(R.drawable.chk_unselect);
                    }

                    // In tag mode only the tag badge applies; otherwise the star and the too-small
                    // alert are shown as needed.
                    if (tagEntity != null) {
                        if (momentHasTag(moment, tagEntity)) {
                            itemViewHolder.tags[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (moment.isStar()) {
                            itemViewHolder.stars[i].setVisibility(View.VISIBLE);
                        }
                        if (mCheckPhotoSize && CalendarHelper.isPhotoTooSmall(moment)) {
                            itemViewHolder.alerts[i].setVisibility(View.VISIBLE);
                        }
                    }

                    if (moment.isVideo()) {
                        itemViewHolder.videos[i].setVisibility(View.VISIBLE);
                    }

                    final int itemIndex = i;
                    itemViewHolder.images[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a selection list, taps do nothing and the listener is not
                            // told.
                            if (mSelectedMoments == null) {
                                return;
                            }

                            // Videos, GIFs and moments without a picture are refused, unless a tag
                            // entity allows videos and GIFs.
                            if (tagEntity == null) {
                                if (moment.isVideo() || moment.getPicture() == null || moment.getPicture().contains(".gif")) {
                                    THToast.show(R.string.online_gallery_can_not_select_video);
                                    return;
                                }
                            } else if (!tagEntity.canChooseVideoOrGif && (moment.isVideo() || moment.getPicture() == null || moment.getPicture().contains(".gif"))) {
                                THToast.show(R.string.online_gallery_can_not_select_video);
                                return;
                            }

                            // This size check runs in tag mode as well, even though the alert
                            // badge is only drawn outside it.
                            if (mCheckPhotoSize && CalendarHelper.isPhotoTooSmall(moment)) {
                                THToast.show(R.string.online_gallery_resolution_alert);
                                return;
                            }

                            // In multi mode a tap toggles the photo; removing it brings back the
                            // used label if its ID is in the used list.
                            if (!mSingleMode) {
                                if (mSelectedMoments.contains(moment)) {
                                    mSelectedMoments.remove(moment);
                                    itemViewHolder.selectors[itemIndex].setImageResource(R.drawable.chk_unselect);
                                    if (usedPhotoID(moment.id)) {
                                        itemViewHolder.useds[itemIndex].setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Equality is checked, so the list is expected never to grow
                                    // past mMaxCount through this adapter.
                                    if (mSelectedMoments.size() == mMaxCount) {
                                        if (mMaxCountHintString != null) {
                                            THToast.show(String.format(mMaxCountHintString, mMaxCount));
                                        } else {
                                            THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxCount));
                                        }
                                        return;
                                    }
                                    mSelectedMoments.add(moment);
                                    itemViewHolder.selectors[itemIndex].setImageResource(R.drawable.chk_selected);
                                    itemViewHolder.useds[itemIndex].setVisibility(View.GONE);
                                }
                            }
                            // Runs after a successful toggle, and in single mode after any tap
                            // that passes the checks above.
                            if (mOnPhotoPressListener != null) {
                                mOnPhotoPressListener.click(moment);
                            }
                        }
                    });

                    if(!mSingleMode) {
                        // The long-press check ignores the tag entity, so videos and GIFs are
                        // always refused here.
                        itemViewHolder.images[i].setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (moment.isVideo() || moment.getPicture() == null || moment.getPicture().contains(".gif")) {
                                    THToast.show(R.string.online_gallery_can_not_select_video);
                                    return true;
                                }
                                if (mOnPhotoPressListener != null) {
                                    mOnPhotoPressListener.longPress(moment, (ImageView) v);
                                }
                                return true;
                            }
                        });
                    }

                } else {
                    // Empty slots on a day's last row are hidden and stripped of images, listeners
                    // and badges.
                    itemViewHolder.images[i].setVisibility(View.GONE);
                    clearImageViews(itemViewHolder.images[i]);
                    clearClickEvent(itemViewHolder.images[i]);
                    // Runs for each empty slot; the view-all frame is hidden on any row that has
                    // fewer than three photos, except a first row whose day reports more.
                    if (index != 0 || momentCount <= PHOTOS_PER_ROW) {
                        itemViewHolder.flViewAll.setOnClickListener(null);
                        itemViewHolder.flViewAll.setVisibility(View.GONE);
                    }
                    cancelDisplayTasks(itemViewHolder.images[i]);
                    hideViews(itemViewHolder.stars[i]);
                    hideViews(itemViewHolder.privates[i]);
                    hideViews(itemViewHolder.tags[i]);
                    hideViews(itemViewHolder.videos[i]);
                    hideViews(itemViewHolder.selectors[i]);
                    hideViews(itemViewHolder.alerts[i]);
                    hideViews(itemViewHolder.useds[i]);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // One row per collapsed day, ceil(cached moments / 3) rows per expanded day, plus the
        // header. Example: three days with the middle one expanded over 7 moments gives 1 + 3 + 1
        // + 1 = 6.
        int count = 0;
        try {
            for (int day = 0; day < mEvents.size(); day++) {
                if (mExpanded.get(day)) {
                    count += (int) Math.ceil(mMoments.get(day).size() / (PHOTOS_PER_ROW * 1.0f));
                } else {
                    count++;
                }
            }
        } catch (Throwable thr) {
            // Any throwable during the count is printed and the rows counted so far are kept.
            thr.printStackTrace();
        }
        count++;// header
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a photo row.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public String[] getDateStrings(int position) {
        positionToMomentIndex(position - 1, mIndexForPopupDate);
        final int day = mIndexForPopupDate[0];
        NEvents event = mEvents.get(day);
        Date date = new Date();
        date.setTime(event.taken_at_gmt);
        Date birthday = BabyProvider.getInstance().getBabyById(mBabyId).getBirthday();
        return new String[] { DateHelper.prettifyDate(date), DateHelper.ymddayFromBirthday(birthday, date) };
    }

    /**
     * Holds three parallel slots; index i of each array belongs to the i-th photo in the row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView[] images = new ImageView[3];
        public TextView[] useds = new TextView[3];
        public ImageView[] selectors = new ImageView[3];
        public ImageView[] stars = new ImageView[3];
        public ImageView[] privates = new ImageView[3];
        public ImageView[] tags = new ImageView[3];
        public ImageView[] videos = new ImageView[3];
        public ImageView[] alerts = new ImageView[3];

        TextView milestone;
        FrameLayout flViewAll;
        TextView viewAll;
        AppMainProgressBar progressBar;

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

            tags[0] = (ImageView) itemView.findViewById(R.id.online_gallery_tag_0);
            tags[1] = (ImageView) itemView.findViewById(R.id.online_gallery_tag_1);
            tags[2] = (ImageView) itemView.findViewById(R.id.online_gallery_tag_2);

            videos[0] = (ImageView) itemView.findViewById(R.id.online_gallery_video_0);
            videos[1] = (ImageView) itemView.findViewById(R.id.online_gallery_video_1);
            videos[2] = (ImageView) itemView.findViewById(R.id.online_gallery_video_2);

            alerts[0] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_0);
            alerts[1] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_1);
            alerts[2] = (ImageView) itemView.findViewById(R.id.online_gallery_alert_2);

            flViewAll = (FrameLayout) itemView.findViewById(R.id.fl_view_all);
            viewAll = (TextView) itemView.findViewById(R.id.online_gallery_view_all);
            progressBar = (AppMainProgressBar) itemView.findViewById(R.id.pgb);

            topSplit = itemView.findViewById(R.id.online_gallery_split_top);
            point = itemView.findViewById(R.id.online_gallery_point);
        }

        public void hideCheckbox(boolean hidden) {
            // Hides all three selectors when hidden is true; in multi mode bind later hides those
            // for empty slots.
            for (ImageView btn : selectors) {
                btn.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }

    }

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

    /**
     * False when no used-ID list was given.
     */
    private boolean usedPhotoID(String ID) {
        return mSelectedPhotoIDs != null && mSelectedPhotoIDs.contains(ID);
    }

    /**
     * A moment with no taken time (0) inherits its event's time; other values are kept.
     */
    private void checkMomentTime(NMoment moment, long taken_at_gmt) {
        if (moment.taken_at_gmt == 0) {
            moment.taken_at_gmt = taken_at_gmt;
        }
    }

    /**
     * Day-indexed caches and expansion flags are cleared because their keys refer to positions in
     * the old list. No notify method is called here.
     */
    public void setEvents(List<NEvents> events) {
        mEvents = events;
        mMoments.clear();
        mExpanded.clear();
    }

    public void setBabyId(long babyId) {
        this.mBabyId = babyId;
    }

    /**
     * Returns the index of the first event whose layout details contain the given ID, or -1 when
     * none does.
     */
    public int getEventIndex(String layoutDetailId) {
        for (int i = 0; i < mEvents.size(); i++) {
            List<String> layoutDetails = mEvents.get(i).getLayoutDetails();
            for (String id : layoutDetails) {
                if (id.equals(layoutDetailId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void clearImageViews(ImageView... items) {
        for (ImageView view : items) {
            view.setImageBitmap(null);
        }
    }

    private void hideViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the shown bitmap so a recycled view does not flash another row's photo.
     */
    private void cancelDisplayTasks(ImageView... items) {
        for (final ImageView imageView : items) {
            imageView.setImageBitmap(null);
        }
    }


    /**
     * Removes both tap and long-press listeners.
     */
    private void clearClickEvent(View... views) {
        for (View v : views) {
            v.setOnClickListener(null);
            v.setOnLongClickListener(null);
        }
    }

    // 将列表位置换算为 [日期下标, 该日照片起始下标]，未找到时为 [0, 0]
    public void positionToMomentIndex(int position, int[] index) {
        // Counts rows day by day until the count equals position + 1. Example: day 0 expanded with
        // 7 moments (3 rows), day 1 collapsed. Position 2 ends at day 0's third row, giving [0,
        // 6]; position 3 gives [1, 0].
        int count = 0;
        int dayIndex = 0;
        int momentIndex = 0;
        int day = 0;
        for (; day < mEvents.size(); day++) {
            if (mExpanded.get(day)) {
                final int size = mMoments.get(day).size();
                final int rows = (int) Math.ceil(size / (PHOTOS_PER_ROW * 1.0f));
                boolean find = false;
                // The row loop runs to the end even after a match; later counts pass the target,
                // so the match is not overwritten.
                for (int row = 0; row < rows; row++) {
                    count++;
                    if (count == position + 1) {
                        dayIndex = day;
                        momentIndex = row * PHOTOS_PER_ROW;
                        find = true;
                    }
                }
                if (find) {
                    break;
                }
            } else {
                count++;
                if (count == position + 1) {
                    dayIndex = day;
                    break;
                }
            }
        }

        index[0] = dayIndex;
        index[1] = momentIndex;
    }


    /**
     * Per-event load states for the view-all fetch, stored with setLoadAllState.
     */
    private static final int LOAD_ALL_TYPE_UN_LOAD = 0;
    private static final int LOAD_ALL_TYPE_LOADING = 100;
    private static final int LOAD_ALL_TYPE_LOADED = 200;

    // Adapter position of the given day's first row, counting the header row at 0.
    private int dayToPosition(int day) {
        // Example: day 0 expanded with 7 moments, day 1 collapsed; day 2 starts at 1 + 3 + 1 = 5.
        int position = 1;
        for (int d = 0; d < day; d++) {
            position += mExpanded.get(d) ? (int) Math.ceil(mMoments.get(d).size() / (PHOTOS_PER_ROW * 1.0f)) : 1;
        }
        return position;
    }

    /**
     * Expands a day. When fewer moments are at hand than the event reports, it fetches the event
     * from the server and calls itself again with the fetched moments; otherwise it merges them
     * into the cache, marks the day expanded and inserts the extra rows below the first.
     */
    private void expandAllMoments(ItemViewHolder itemViewHolder, int day, NEvents event, List<NMoment> moments, int momentCount, int position) {

        // With no moments passed, reads the locally stored ones; a null result is treated as an
        // empty list.
        if (moments == null) {
            moments = NMomentFactory.getInstance().getSubMomentByEventId(event.id, false);
        }
        if (moments == null) {
            moments = new ArrayList<>();
        }
        // Short of the reported count: shows the progress bar and clears the tag so taps are
        // ignored while loading.
        if (moments.size() < momentCount) {
            event.setLoadAllState(LOAD_ALL_TYPE_LOADING);

            itemViewHolder.flViewAll.setTag(null);
            itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
            itemViewHolder.viewAll.setVisibility(View.GONE);
            itemViewHolder.progressBar.setVisibility(View.VISIBLE);

            // Position at the time of the tap; the callbacks look the day's row up again on return.
            int itemPosition = itemViewHolder.getAdapterPosition();

            final THDataCallback<NEvents> loadAllCallback = new THDataCallback<NEvents>() {
                @Override
                public void dataLoadSuccess(int eventId, NEvents newEvent) {
                    // The event's day is looked up again because the list may have changed during
                    // the fetch; if the event is gone the result is dropped.
                    int currentDay = mEvents.indexOf(event);
                    if (currentDay < 0) {
                        return;
                    }
                    expandAllMoments(itemViewHolder, currentDay, event, newEvent.moments, momentCount, dayToPosition(currentDay));
                }

                @Override
                public void dataLoadFail(int throwableId, ServerError error) {
                    // Restores the un-loaded state so the next bind shows the view-all button
                    // again; the holder is updated directly only if it still shows this day's
                    // first row.
                    THToast.show(R.string.see_more_fail);

                    event.setLoadAllState(LOAD_ALL_TYPE_UN_LOAD);

                    int currentDay = mEvents.indexOf(event);
                    if (currentDay >= 0 && itemViewHolder.getAdapterPosition() == dayToPosition(currentDay)) {
                        itemViewHolder.viewAll.setVisibility(View.VISIBLE);
                        itemViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
            };
            // The event is fetched off the main thread; no event or an error counts as a failure.
            rx.Observable.fromCallable(() -> NEventsFactory.getInstance().getEventFromServer(event.id))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(newEvent -> {
                        if (newEvent != null) {
                            loadAllCallback.dataLoadSuccess(0, newEvent);
                        } else {
                            loadAllCallback.dataLoadFail(0, null);
                        }
                    }, throwable -> loadAllCallback.dataLoadFail(0, null));

            return;
        }

        // The holder may have been recycled to another row by now, so it is updated only if it
        // still sits at the target position.
        if (itemViewHolder.getAdapterPosition() == position) {
            itemViewHolder.flViewAll.setVisibility(View.VISIBLE);
            itemViewHolder.viewAll.setVisibility(View.VISIBLE);
            itemViewHolder.viewAll.setText(R.string.online_gallery_collapse);
            itemViewHolder.progressBar.setVisibility(View.GONE);

            itemViewHolder.flViewAll.setTag(false);
        }
        // Marking the event loaded makes later binds of a collapsed day show the collapse label.
        event.setLoadAllState(LOAD_ALL_TYPE_LOADED);

        // A day with no cached list gets an empty one first.
        List<NMoment> list = mMoments.get(day);
        if (list == null) {
            list = new ArrayList<>();
            mMoments.put(day, list);
        }
        for (NMoment m : moments) {
            // Skips duplicates (by equals) and local-only moments.
            if (list.contains(m) || m.isLocal()) {
                continue;
            }
            checkMomentTime(m, event.taken_at_gmt);
            list.add(m);
        }
        // The flag must be set before the notify calls, so getItemCount already counts the new
        // rows.
        mExpanded.put(day, true);
        // Extra rows beyond the first. Example: 8 cached moments give ceil(8 / 3) - 1 = 2 rows
        // inserted after the day's first row.
        final int rows = (int) Math.ceil(list.size() / (PHOTOS_PER_ROW * 1.0f)) - 1;
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows);
    }

    /**
     * Resets the button to view-all with the reported count and un-loaded state, then removes
     * every row of the day but the first. The cached moments stay, so the collapsed row still
     * shows the first three.
     */
    private void collapseAllMoments(ItemViewHolder itemViewHolder, int day, NEvents event, int position) {
        itemViewHolder.viewAll.setVisibility(View.VISIBLE);

        int resId = isPortrait() ? R.string.online_gallery_view_all : R.string.online_gallery_view_all_land;
        itemViewHolder.flViewAll.setTag(true);
        itemViewHolder.viewAll.setText(String.format(mContext.getString(resId), event.getMomentCount()));
        itemViewHolder.progressBar.setVisibility(View.GONE);

        itemViewHolder.flViewAll.setTag(true);
        event.setLoadAllState(LOAD_ALL_TYPE_UN_LOAD);

        List<NMoment> list = mMoments.get(day);
        // Rows are removed only when at least three moments are cached; otherwise the day keeps
        // its expanded flag. Example: 8 moments remove 2 rows.
        if (list != null && list.size() >= PHOTOS_PER_ROW) {
            final int rows = (int) Math.ceil(list.size() / (PHOTOS_PER_ROW * 1.0f)) - 1;
            List<NMoment> moments = new ArrayList<>();
            for (int i = 0; i < PHOTOS_PER_ROW; i++) {
                moments.add(list.get(i));
            }
            // The flag is cleared before the notify calls, so getItemCount already leaves out the
            // removed rows.
            mExpanded.put(day, false);
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, rows);
        }
    }

    /**
     * Reads the current configuration on each call, so labels follow rotation on the next bind.
     */
    private boolean isPortrait() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * click is called after a tap passes the checks; longPress only in multi mode, for photos that
     * are not videos or GIFs.
     */
    public interface OnPhotoPressListener {
        void click(NMoment moment);

        void longPress(NMoment moment, ImageView view);
    }

    /** Whether the moment carries the tag, matched by tag id (case-insensitive). */
    private static boolean momentHasTag(NMoment moment, TagEntity tag) {
        // Returns false when the moment, its tag list, the tag or the tag's ID is null; null
        // entries in the moment's tags are skipped.
        if (moment == null || tag == null || tag.tag_id == null || moment.getTags() == null) {
            return false;
        }
        for (com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity t : moment.getTags()) {
            if (t != null && tag.tag_id.equalsIgnoreCase(t.tag_id)) {
                return true;
            }
        }
        return false;
    }
}
