/*
 * Backs a sectioned photo-picker grid in a RecyclerView. Its flat row list mixes date header rows,
 * footer rows, empty placeholder rows and media rows. The user's picks are kept in an
 * insertion-ordered set capped at mMaxSelectCount. Taps, checkbox clicks, header select-all
 * buttons and drag gestures all follow the same steps: flip the entity's checked flag, add it
 * through addMedia or remove it from the set, recompute the owning header with fixSelectAllUI,
 * notify changed rows with the entity as payload, and post SimplePhotoLocalGridSelectEvent on
 * EventBus. setData must run before any binding, since nearly every method reads mData. With a
 * limit of one, the grid acts as a single-choice picker, hiding checkboxes and select-all buttons.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.upload.MediaPerviewEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SetReenteredEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.DragSelectTouchListener;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SimplePhotoLocalGridAdapter2 extends SimplePhotoLocalBaseAdapter<RecyclerView.ViewHolder, MediaEntity> {

    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; each row's type comes from flags on its MediaEntity.
     */
    private static final int TYPE_SECTION_HEADER = -2;
    private static final int TYPE_SECTION_FOOTER = -3;
    private static final int TYPE_EMPTY_ITEM = -4;
    private static final int TYPE_ITEM = -5;
    /**
     * Upper bound on the size of mSelectData; a value of 1 switches taps to single-choice mode and
     * hides checkboxes and select-all buttons.
     */
    private final int mMaxSelectCount;
    /**
     * Current picks in the order they were added; getSelectedList hands out this same set, so
     * callers see and can change the adapter's own selection.
     */
    private final LinkedHashSet<MediaEntity> mSelectData = new LinkedHashSet<>();
    /**
     * Created on the first onCreateViewHolder from that parent's context and reused afterwards.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Rows actually shown, indexed by adapter position; header entities carry their group's media
     * range and media entities their header position.
     */
    private List<MediaEntity> mData;
    /**
     * Passed to the fullscreen viewer on tap and extended by setNextPageData.
     */
    private List<MediaEntity> mAllEntity;
    private String from;
    private boolean selectAllMode;
    private Baby mBaby;
    /**
     * Header position of the first preselected row whose day matches the requested scroll date;
     * reset to null on each setData and read in onNext.
     */
    Integer scrollToPosition = null;
    /**
     * Paths to preselect, as given to setData; a non-null value makes setData run the preselection
     * pass.
     */
    private List<String> mDefaultSelect;
    /**
     * Set to 1 while a scroll-to-date load is pending; it holds back notifyDataSetChanged in
     * setData and the per-row notifications, so the grid refreshes once when the background pass
     * ends and sets it back to 0.
     */
    int scroll2Anim = 0;
    private final RecyclerView mCurrentRecyclerView;

    public SimplePhotoLocalGridAdapter2(int mMaxSelectCount, ISelectMediaView mediaView, RecyclerView recyclerView) {
        this.mMaxSelectCount = mMaxSelectCount;
        this.mCurrentRecyclerView = recyclerView;

        // Attaches the item decoration and the drag listener to the given RecyclerView during
        // construction.
        mCurrentRecyclerView.addItemDecoration(new PhotoItemDecoration());
        mCurrentRecyclerView.addOnItemTouchListener(new DragSelectTouchListener().withSelectListener(new DragSelectTouchListener.OnAdvancedDragSelectListener(){

            @Override
            public Boolean onSelectionStarted(int index) {
                // Returns the touched row's new checked state, or null when the row is not media
                // or the toggle is refused.
                return longClickSelect(index);
            }

            @Override
            public void onSelectChange(int etRemove, int endRemove, boolean newItem) {
                // The listener reports an inclusive range and whether those rows are being
                // selected (true) or cleared (false).
                checkSection(etRemove, endRemove, newItem);
            }

            @Override
            public void onSelectionFinished(int finalSelectedCount) {

            }
        })
                .withDebug(false));
    }

    public void setSelectAllMode(boolean selectAllMode) {
        this.selectAllMode = selectAllMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent);
        } else if (viewType == TYPE_EMPTY_ITEM) {
            return onCreateEmptyItemViewHolder(parent);
        } else {
            return onCreateItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((FooterViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_EMPTY_ITEM) {
            onBindEmptyItemViewHolder((EmptyViewHolder) holder, position);
        } else {
            onBindItemViewHolder((MediaViewHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((HeadViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((FooterViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_EMPTY_ITEM) {
            onBindEmptyItemViewHolder((EmptyViewHolder) holder, position);
        } else {
            onBindItemViewHolder((MediaViewHolder) holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Flags are tested in this order, so an entity marked both header and footer counts as a
     * header; anything without these three flags is a media row.
     */
    private int getItemType(int position) {
        MediaEntity entity = mData.get(position);
        if (entity.isHeaderItem()) {
            return TYPE_SECTION_HEADER;
        } else if (entity.isFooterItem()) {
            return TYPE_SECTION_FOOTER;
        } else if (entity.isEmptyItem()) {
            return TYPE_EMPTY_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Returns true for header and footer rows and false for media and empty placeholder rows.
     */
    public boolean isContentViewPosition(int position) {
        int type = getItemType(position);
        return type != TYPE_ITEM && type != TYPE_EMPTY_ITEM;
    }

    private HeadViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_head, parent, false);
        return new HeadViewHolder(view);
    }

    private FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_footer, parent, false);
        return new FooterViewHolder(view);
    }

    private MediaViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_media, parent, false);
        return new MediaViewHolder(view);
    }

    private EmptyViewHolder onCreateEmptyItemViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_simple_photo_grid_empty_media, parent, false);
        return new EmptyViewHolder(view);
    }

    private void onBindSectionHeaderViewHolder(HeadViewHolder holder, int position) {
        final MediaEntity entity = mData.get(position);
        // Without a baby the header shows only the day; with one, the age string computed from the
        // birthday to that day is appended after a separator.
        if (mBaby == null) {
            holder.tvDate.setText(DateHelper.getYYYYMMDDFormat(entity.getCreateTime()));
        } else {
            String dayStr = DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date(entity.getCreateTime()));
            holder.tvDate.setText(DateHelper.getYYYYMMDDFormat(entity.getCreateTime()) + " · " + dayStr);
        }
        // Single-choice mode has no select-all, so the button is hidden.
        if (mMaxSelectCount == 1) {
            holder.btnSelectAll.setVisibility(View.GONE);
        } else {
            holder.btnSelectAll.setTag(entity.getFormatDate());
            holder.btnSelectAll.setText(entity.isChecked() ? R.string.deselectAll : R.string.selectAll);
            // The flag is flipped before clickSelectAllEvent runs, and the label is set afterwards
            // because that call may clear the flag again when the limit stops it part way.
            holder.btnSelectAll.setOnClickListener(v -> {
                entity.setChecked(!entity.isChecked());
                clickSelectAllEvent(entity, entity.isChecked());
                holder.btnSelectAll.setText(entity.isChecked() ? R.string.deselectAll : R.string.selectAll);
            });
        }
    }

    private void onBindEmptyItemViewHolder(EmptyViewHolder holder, int position) {
    }

    private void onBindSectionFooterViewHolder(FooterViewHolder holder, int position) {
    }

    private void onBindItemViewHolder(final MediaViewHolder holder, final int position) {
        final MediaEntity entity = mData.get(position);
        // Passes the row's offset inside its group modulo 3; for example, a header at 10 and this
        // item at 14 gives (14 - 10) % 3 = 1.
        holder.photoLocalGridImageView.showDiverIndex((position - entity.getHeadPosition()) % 3);
        holder.photoLocalGridImageView.setMode(true);
        holder.photoLocalGridImageView.hideCheckbox(mMaxSelectCount == 1);
        holder.photoLocalGridImageView.setData(-1, true, entity);
        holder.photoLocalGridImageView.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
            @Override
            public void onViewClick(int index) {
                // In multi-select mode a tap opens the fullscreen viewer instead of toggling,
                // handing it the full entity list, this item's own position and a TreeSet built
                // from the current picks; the viewer is launched only when the view's context is
                // an AppCompatActivity.
                if (mMaxSelectCount > 1) {
                    EventBus.getDefault().post(new MediaPerviewEvent(position));
                    if (holder.photoLocalGridImageView.getContext() instanceof AppCompatActivity) {
                        EventBus.getDefault().post(new SetReenteredEvent(false));
                        PhotoLocalFullscreenActivity.launchActivity(((AppCompatActivity) holder.photoLocalGridImageView.getContext()), entity.getPosition(),
                                holder.photoLocalGridImageView.getImageView(),
                                "share_photo", mAllEntity, new TreeSet<>(mSelectData),
                                mMaxSelectCount, null, from);
                    }
                } else {
                    // Single select mode: clicking toggles the selection
                    if (entity.isVideo() || entity.isGif()) {
                        THToast.show(R.string.online_gallery_can_not_select_video);
                        return;
                    }
                    // Picking a new item first unchecks every earlier pick and refreshes its row
                    // with a payload, so at most one entity stays in mSelectData; tapping the
                    // already checked item only unchecks it.
                    if (!entity.isChecked()) {
                        for (MediaEntity selected : mSelectData) {
                            selected.setChecked(false);
                            int selectedPosition = mData.indexOf(selected);
                            if (selectedPosition >= 0) notifyItemChanged(selectedPosition, selected);
                        }
                        mSelectData.clear();
                    }
                    entity.setChecked(!entity.isChecked());
                    if (entity.isChecked()) {
                        addMedia(entity);
                    } else {
                        mSelectData.remove(entity);
                    }
                    EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
                }
            }

            @Override
            public void onViewSelect(int index) {
                // Click on the selection checkbox
                if (!entity.isChecked() && mSelectData.size() >= mMaxSelectCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                    return;
                }

                // Checks run in order: the limit, tested only when selecting so a checked item can
                // always be cleared; then a video with zero duration; then videos and GIFs in
                // single-choice mode. The first failing check shows its toast and changes nothing.
                if (entity.isVideo()) {
                    if(entity.getDuration() == 0) {
                        THToast.show(R.string.videoDurationNull);
                        return;
                    }
                }

                if (mMaxSelectCount == 1 && (entity.isVideo() || entity.isGif())) {
                    THToast.show(R.string.online_gallery_can_not_select_video);
                    return;
                }

                // The holder is refreshed directly rather than through notifyItemChanged, then the
                // header's select-all state is recomputed.
                entity.setChecked(!entity.isChecked());
                holder.photoLocalGridImageView.refreshSelectedState();
                if (entity.isChecked()) {
                    addMedia(entity);
                } else {
                    mSelectData.remove(entity);
                }
                fixSelectAllUI(entity);
                EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
            }

            @Override
            public void onViewLongClick(int index) {

            }
        });
    }

    /**
     * Only the first payload is examined. A SimplePhotoLocalMediaItem payload copies its select
     * flag onto its media before refreshing; a MediaEntity payload, as sent by the selection
     * methods here, only refreshes the checked state. An empty list does a full bind, which also
     * replaces the click listener.
     */
    private void onBindItemViewHolder(final MediaViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindItemViewHolder(holder, position);
        } else {
            Object object = payloads.get(0);
            if (object instanceof SimplePhotoLocalMediaItem) {
                SimplePhotoLocalMediaItem item = (SimplePhotoLocalMediaItem) object;
                item.getMedia().setChecked(item.isSelect());
                holder.photoLocalGridImageView.refreshSelectedState();
            } else if (object instanceof MediaEntity) {
                holder.photoLocalGridImageView.refreshSelectedState();
            }
        }
    }

    /**
     * Views of a date header row, looked up once per holder.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView btnSelectAll;
        private final TextView btnExtraText;
        HeadViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.photo_local_grid_item_titleTV);
            btnSelectAll = itemView.findViewById(R.id.photo_local_grid_item_titleBtn);
            btnExtraText = itemView.findViewById(R.id.photo_local_grid_item_extra_txt);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps one media cell; the grid image view delivers its own click, checkbox and long-click
     * callbacks.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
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

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returns the creation time of the row at position, or null when there is no data, the
     * position is past the end or the row is null.
     */
    @Override
    public Long getDataByPositionDate(int position) {
        if (mData != null && position < mData.size()) {
            MediaEntity entity = mData.get(position);
            return entity != null ? entity.getCreateTime() : null;
        }
        return null;
    }

    @Override
    public void setData(List<MediaEntity> data, List<MediaEntity> list) {
        setData(data, list, null);
    }

    @Override
    public void setData(List<MediaEntity> data, List<MediaEntity> list, Long babyId) {
        this.setData(data, list, babyId, null, null);
    }

    @Override
    public void setData(List<MediaEntity> data, List<MediaEntity> list, Long babyId, List<String> selectedList, Long scrollDate) {
        mDefaultSelect = selectedList;
        // A babyId of -1 is treated like null, and in either case any baby from an earlier call is
        // kept.
        if (babyId != null && babyId != -1) {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }
        // A scrollDate that is null or below 0 means there is no scroll target.
        scroll2Anim = (scrollDate != null && scrollDate > -1 ? 1 : 0);
        this.mData = data;
        // With a scroll target, the refresh is held back until the background pass finishes.
        if (scroll2Anim == 0) {
            this.notifyDataSetChanged();
        }
        mAllEntity = list;
        this.scrollToPosition = null;

        // The pass runs only for a default selection or select-all mode; otherwise setData ends
        // here without posting a selection event.
        if (mDefaultSelect != null || selectAllMode) {
            Observable.just(mData).map(new Func1<List<MediaEntity>, Object>() {
                @Override
                public Object call(List<MediaEntity> mediaEntities) {
                    // index follows each entity's adapter position so the notifications posted to
                    // the UI thread reach the right row.
                    int index = 0;
                    for (MediaEntity entity : mediaEntities) {
                        // Matching continues only while the requested paths outnumber mSelectData,
                        // which also counts picks made before this call; for example, with three
                        // paths and one existing pick, at most two more rows get checked.
                        if (selectedList != null && selectedList.size() > mSelectData.size()) {
                            // A row matches on either its local path or its low-version local
                            // path.
                            if (selectedList.contains(entity.getLocalPath()) || selectedList.contains(entity.getLowVersionLocalPath())) {
                                entity.setChecked(true);
                                addMedia(entity);
                                int finalIndex = index;
                                // Flags and the set change on the background scheduler, while the
                                // header recompute and row notification are posted to the UI
                                // thread.
                                ThreadHelper.runOnUI(() -> {
                                    fixSelectAllUI(entity);
                                    if (scroll2Anim == 0) {
                                        notifyItemChanged(finalIndex, entity);
                                    }
                                });

                                // Only the first matching row on the same day as scrollDate sets
                                // the scroll target, and the target is that row's header rather
                                // than the row itself.
                                if (scrollToPosition == null && scrollDate != null && scrollDate > -1) {
                                    if (DateHelper.differentDays(entity.getCreateTime(), scrollDate) == 0) {
                                        scrollToPosition = entity.getHeadPosition();
                                    }
                                }
                            }
                        } else {
                            // Once the path list is used up, or when there is none, the pass stops
                            // unless select-all mode is on. In that mode every header and media
                            // row is checked, but only media rows go into mSelectData, and no
                            // limit is applied.
                            if (!selectAllMode) {
                                return null;
                            }
                            if (entity.isHeaderItem() || entity.isMediaItem()) {
                                entity.setChecked(true);
                                if (entity.isMediaItem()) {
                                    addMedia(entity);
                                }
                                int finalIndex = index;
                                ThreadHelper.runOnUI(() -> {
                                    fixSelectAllUI(entity);
                                    if (scroll2Anim == 0) {
                                        notifyItemChanged(finalIndex, entity);
                                    }
                                });
                            }
                        }
                        index++;
                    }
                    return null;
                }
            }).subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            if (mDefaultSelect != null || selectAllMode) {
                                EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
                            }
                            // scroll2Anim is reset before notifyDataSetChanged so later per-row
                            // notifications go through again.
                            if (scroll2Anim == 1) {
                                scroll2Anim = 0;
                                notifyDataSetChanged();
                            }

                            // Puts the target header at the top with zero offset, and only when
                            // the layout manager is a LinearLayoutManager or a subclass.
                            if (scrollToPosition != null) {
                                if (mCurrentRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) mCurrentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollToPosition, 0);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the held-back refresh and the selection event still happen,
                            // but there is no scroll.
                            if (scroll2Anim == 1) {
                                scroll2Anim = 0;
                                notifyDataSetChanged();
                            }
                            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
                        }
                    });
        }
    }


    @Override
    public void setNextPageData(List<MediaEntity> data, List<MediaEntity> list) {
        // Null or empty data is ignored; otherwise both lists grow and the whole grid is
        // refreshed.
        if (data == null || data.isEmpty()) return;
        mData.addAll(data);
        mAllEntity.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getSelectedItemCount() {
        return mSelectData.size();
    }

    @Override
    public void clearSelect() {
        // Unchecks and drops every pick without notifying the adapter or posting an event, so
        // visible rows keep their old checkbox state until they are rebound.
        for (MediaEntity entity : mSelectData) {
            entity.setChecked(false);
        }
        mSelectData.clear();
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedList() {
        return mSelectData;
    }

    @Override
    public void notifyAnyItemChange(List<Integer> positions) {
        // Clears the old selection first, refreshing each row at the position stored in its
        // readPosition field, then applies the new positions in the order given.
        for (MediaEntity entity : mSelectData) {
            entity.setChecked(false);
            notifyItemChanged(entity.readPosition, entity);
        }
        mSelectData.clear();
        if (positions == null || positions.isEmpty() || mData == null) return;
        for (int position : positions) {
            // The loop stops at the first position past the end, so positions listed after it are
            // skipped even if they are valid.
            if (position >= mData.size()) break;
            MediaEntity entity = mData.get(position);
            if (entity.isMediaItem()) {
                // When the limit is reached, the remaining positions are dropped with a toast;
                // non-media positions are passed over, and fixSelectAllUI does nothing for them.
                if (mSelectData.size() >= mMaxSelectCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                    break;
                }
                entity.setChecked(true);
                notifyItemChanged(position, entity);
                addMedia(entity);
            }
            fixSelectAllUI(entity);
        }
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    private class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Gives each media cell a 1 dp bottom gap; other rows, and views not yet bound to a
            // position, get none.
            if (mData == null) return;
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;
            MediaEntity mediaEntity = mData.get(position);
            if (mediaEntity.isMediaItem()) {
                outRect.bottom = DeviceUtils.dpToPx(1);
            }
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Applies a drag range, with start and end both included. It stops at the first media row once
     * the set is full while selecting, or at the first errored or invalid row. Non-media rows only
     * have their header state recomputed.
     */
    public void checkSection(int start, int end, boolean newItem) {
        // Non-media rows in the range are not toggled but still reach fixSelectAllUI. For example,
        // a selecting drag over media rows 5 to 9 with only two free slots changes rows 5 and 6,
        // then stops at 7 with a toast.
        for (int i = start; i <= end; i++) {
            MediaEntity entity = mData.get(i);
            if (entity.isMediaItem()) {
                if (newItem && mSelectData.size() >= mMaxSelectCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                    break;
                }
                if (entity.isError() || !entity.isValid()) {
                    THToast.show(R.string.prompt_not_found_pictures);
                    break;
                }
                entity.setChecked(newItem);
                notifyItemChanged(i, entity);
                if (newItem) {
                    addMedia(entity);
                } else {
                    mSelectData.remove(entity);
                }
            }
            fixSelectAllUI(entity);
        }
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    public Boolean longClickSelect(int position) {
        // Starts a drag selection by toggling the touched item
        MediaEntity entity = mData.get(position);
        // Unlike onViewSelect, this path refuses errored or invalid media and does not check video
        // duration or the single-choice video and GIF rule.
        if (entity.isMediaItem()) {
            boolean newStatus = !entity.isChecked();
            if (newStatus && mSelectData.size() >= mMaxSelectCount) {
                THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                return null;
            }
            if (entity.isError() || !entity.isValid()) {
                THToast.show(R.string.prompt_not_found_pictures);
                return null;
            }
            entity.setChecked(newStatus);
            notifyItemChanged(position, entity);
            if (newStatus) {
                addMedia(entity);
            } else {
                mSelectData.remove(entity);
            }
            fixSelectAllUI(entity);
            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
            return newStatus;
        } else {
            return null;
        }
    }

    /**
     * Walks the group's inclusive [first, last] media range from the header. When checking, it
     * stops as soon as the set is full, so a group can end up only partly selected; the header's
     * flag is then cleared again.
     */
    private void clickSelectAllEvent(MediaEntity entity, boolean checked) {
        // For example, with a limit of 10 and 8 existing picks, checking a header whose range is
        // 20 to 24 selects rows 20 and 21, then stops at 22 and clears the header flag.
        int[] position = entity.getGroupMediaPosition();
        for (int i = position[0]; i <= position[1]; i++) {
            MediaEntity item = mData.get(i);
            if (checked && mSelectData.size() >= mMaxSelectCount) {
                THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxSelectCount));
                entity.setChecked(false);
                break;
            }
            // Rows are not checked for errors, validity or video duration here, unlike the drag
            // and checkbox paths.
            item.setChecked(checked);
            notifyItemChanged(i, item);
            if (checked) {
                addMedia(item);
            } else {
                mSelectData.remove(item);
            }
        }
        EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
    }

    @Override
    public MediaEntity getFirstMedia() {
        // Returns the first media row in display order, skipping headers, footers and
        // placeholders, or null when there is none or no data.
        if (mData != null && !mData.isEmpty()) {
            for (MediaEntity entity : mData) {
                if (entity.isMediaItem()) {
                    return entity;
                }
            }
        }
        return null;
    }

    @Override
    public void deleteSelected(String path) {
        // Every pick with this path is unchecked and removed; TextUtils.equals makes a null path
        // match picks whose path is also null.
        mSelectData.removeIf(entity -> {
            if (TextUtils.equals(path, entity.getLocalPath())) {
                entity.setChecked(false);
                return true;
            } else {
                return false;
            }
        });
        MediaEntity entity = null;
        int position = -1;
        // Only the first row with the path is refreshed; if none matches, position stays -1 and
        // nothing is notified.
        for (int i = 0; i < mData.size(); i++) {
            entity = mData.get(i);
            if (TextUtils.equals(entity.getLocalPath(), path)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position, entity);
        }
    }

    private void fixSelectAllUI(MediaEntity entity) {
        // Only media rows trigger a recompute, and the row at the entity's head position must also
        // be a header.
        if (entity.isMediaItem()) {
            MediaEntity mediaEntity = mData.get(entity.getHeadPosition());
            if (mediaEntity.isHeaderItem()) {
                // The header counts as fully selected only if every row in its inclusive group
                // range is checked; one unchecked row clears it, while an empty range with first
                // past last leaves it set.
                boolean isAll = true;
                int[] positions = mediaEntity.getGroupMediaPosition();
                for (int i = positions[0]; i <= mediaEntity.getGroupMediaPosition()[1]; i++) {
                    MediaEntity e = mData.get(i);
                    if (!e.isChecked()) {
                        isAll = false;
                        break;
                    }
                }
                mediaEntity.setChecked(isAll);
                // The header refresh is held back while a scroll-to-date load is pending.
                if (scroll2Anim == 0) notifyItemChanged(entity.getHeadPosition(), mediaEntity);
            }
        }
    }

    private void addMedia(MediaEntity entity) {
        ImageHelper.fixMediaEntity(entity);
        mSelectData.add(entity);
    }

}
