/*
 * Adapter for a RecyclerView that shows local photos and videos in date groups, each group being a
 * header row followed by media rows, plus footer and empty rows. resolveViewType turns each
 * entity's flags into view type codes -2 to -5, which drive holder creation and binding. A
 * selection lives in two places: the checked flag on each entity and the insertion-ordered
 * selected set, capped at maxCount. Taps, checkbox clicks, drag ranges and header select-all
 * change both, refresh the item and its header, and post a ListHolder event. setData can run a
 * background preselection pass; pendingReload holds back per-item refreshes until one full reload
 * on the main thread, which can be followed by a scroll.
 */
package app.galdarex;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.BabyCache;
import app.dialog.ToastUtils;
import app.holder.FlagHolder;
import app.holder.ListHolder;
import app.media2.MediaBaseCallbacks;
import app.support.SimpleSubscriber;
import app.upload2.PositionEvent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.SimplePhotoLocalMediaItem;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import eventbus.EventDispatcher;

import dragselect.DragSelectTouchListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public class LocalPhotoAdapter3 extends SelectableAdapter<MediaEntity> {
    /**
     * Insertion-ordered, so entities come back in the order they were chosen; its size is what
     * each cap check compares with maxCount.
     */
    public final LinkedHashSet<MediaEntity> selected = new LinkedHashSet<>();
    public final RecyclerView recyclerView;
    @Nullable
    public String source;
    /**
     * Selection cap. A value of 1 also hides the header action and, outside the time sources,
     * switches to single select.
     */
    public final int maxCount;
    @Nullable
    public List<String> tagList;
    /**
     * When set, preselection checks every header and media row once the tag paths are used up.
     */
    public boolean selectAll;
    @Nullable
    public Baby baby;
    @Nullable
    public List<MediaEntity> mediaList;
    @Nullable
    public Integer scrollPosition = null;
    // 1 while a preselection pass runs; single item refreshes wait for the full reload
    public int pendingReload = 0;
    @Nullable
    public LayoutInflater inflater;
    @Nullable
    public List<Integer> extras;

    /**
     * Predicate for removeIf that also has a side effect: it unchecks the matching entity and then
     * returns true so it is dropped from the set.
     */
    private boolean uncheckByPath(String path, MediaEntity item) {
        if (TextUtils.equals(path, item.getLocalPath())) {
            item.setChecked(false);
            return true;
        }
        return false;
    }

    /**
     * Linear scan that returns the first row whose local path matches, or -1. Needs mediaList to
     * be non-null.
     */
    private int findPositionByLocalPath(String localPath) {
        int i = 0;
        for (MediaEntity item : mediaList) {
            if (TextUtils.equals(localPath, item.getLocalPath())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        @NonNull
        public View itemView;
        @NonNull
        public PhotoLocalGridImageView imageView;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView dateView;
        @NonNull
        public final TextView actionView;
        @NonNull
        public final TextView tagView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.dateView);
            actionView = itemView.findViewById(R.id.actionView);
            tagView = itemView.findViewById(R.id.tagView);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Flags are tested in a fixed order: header, footer, empty. Anything else is a media row (-5).
     * onCreateViewHolder, both bind methods and isSelectableAt all rely on these codes.
     */
    private final int resolveViewType(int position) {
        MediaEntity entity = mediaList.get(position);
        if (entity.isHeaderItem()) return -2;
        if (entity.isFooterItem()) return -3;
        if (entity.isEmptyItem()) return -4;
        return -5;
    }

    /**
     * Posted to the main thread during preselection. The header is always recomputed, but the item
     * refresh is skipped while pendingReload is 1, because the coming full reload will redraw it
     * anyway.
     */
    private final void refreshGroupAfterBind(MediaEntity mediaEntity, int position) {
        updateHeaderChecked(mediaEntity);
        if (pendingReload == 0) {
            notifyItemChanged(position, mediaEntity);
        }
    }

    private final void refreshGroupAfterPreload(MediaEntity mediaEntity, int position) {
        updateHeaderChecked(mediaEntity);
        if (pendingReload == 0) {
            notifyItemChanged(position, mediaEntity);
        }
    }

    /**
     * The entity's info is filled in before it goes into the set. Adding an entity that is already
     * present leaves the set unchanged.
     */
    private final void addSelected(MediaEntity entity) {
        BitmapHelper2.fillMediaEntityInfo(entity);
        selected.add(entity);
    }

    /**
     * These sources keep the multi-select UI even when maxCount is 1.
     */
    private boolean isTimeSource() {
        return TextUtils.equals(source, "time-image")
                || TextUtils.equals(source, "moment-picker")
                || TextUtils.equals(source, "moment-picker-video");
    }

    public final boolean isAiOrVideoSource() {
        return TextUtils.equals(source, "ai_search")
                || TextUtils.equals(source, "moment-picker-video");
    }

    /**
     * For example, maxCount 1 with source "ai_search" gives true; maxCount 1 with "time-image"
     * gives false; maxCount 9 always gives false.
     */
    public final boolean isSingleSelect() {
        return maxCount == 1 && !isTimeSource();
    }

    /**
     * Adds a 1dp bottom gap under media rows only. Views without an adapter position are skipped.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (mediaList == null) return;
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            MediaEntity entity = mediaList.get(adapterPosition);
            if (entity.isMediaItem()) {
                outRect.bottom = DensityUtils.dpToPx(1);
            }
        }
    }

    /**
     * Installs the divider and a drag-select listener with select mode off. The listener's state
     * query returns toggleChecked's result, which is null whenever the toggle is refused.
     */
    public LocalPhotoAdapter3(int maxCount, MediaBaseCallbacks callbacks, RecyclerView recyclerView) {
        this.maxCount = maxCount;
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new DividerDecoration());
        DragSelectTouchListener dragSelectTouchListener = new DragSelectTouchListener().setListener(new DragSelectTouchListener.SelectionStateListener() {
            @Override
            public Boolean getSelectionState(int index) {
                return toggleChecked(index);
            }

            @Override
            public void onSelectionChanged(int start, int end, boolean isInSelectionPhase) {
                setRangeChecked(start, end, isInSelectionPhase);
            }

            @Override
            public void onDragStart(int start) {
            }
        }).setSelectMode(false);
        recyclerView.addOnItemTouchListener(dragSelectTouchListener);
    }

    /**
     * A non-negative scrollPosition sets pendingReload to 1 when a preselection pass runs. The first notifyDataSetChanged is
     * then held back and done once in onNext after preselection, so the per-item refreshes posted
     * meanwhile are skipped. A null or -1 babyId keeps any baby set by an earlier call.
     */
    public void setData(@Nullable List<MediaEntity> mediaList, List<Integer> extraSize, final Long babyId, final List<String> tagList, final Long scrollPosition) {
        this.tagList = tagList;
        // A null or -1 id leaves the current baby in place.
        if (babyId != null && babyId != -1) {
            this.baby = BabyCache.getInstance().getBaby(babyId);
        }
        // For example, scrollPosition 0 with a tagList gives 1, and the full reload waits for
        // onNext. scrollPosition -1 gives 0, so the list redraws now and the per-item refreshes
        // run as they arrive.
        pendingReload = (scrollPosition != null && scrollPosition > -1 && (tagList != null || selectAll)) ? 1 : 0;
        this.mediaList = mediaList;
        if (pendingReload == 0) {
            notifyDataSetChanged();
        }
        this.extras = extraSize;
        // Cleared so a position from an earlier call is never reused; preselectEntities may set it
        // again.
        this.scrollPosition = null;
        if (tagList != null || selectAll) {
            // preselectEntities runs on the photo picker scheduler and changes entity flags and
            // the selected set there. Its UI refreshes are posted back through
            // ThreadHelper.runOnUI, and the result is delivered on the main thread.
            Observable
                    .just(this.mediaList)
                    .map(mediaID -> preselectEntities(tagList, scrollPosition, mediaID))
                    .subscribeOn(ThreadPools.photoPickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // Reads the field again rather than the captured argument, since a
                            // later setData may have replaced it.
                            if (LocalPhotoAdapter3.this.tagList != null || selectAll) {
                                EventDispatcher.getInstance().post(new ListHolder());
                            }
                            if (pendingReload == 1) {
                                pendingReload = 0;
                                notifyDataSetChanged();
                            }
                            // Puts the header of the first same-day preselected item at the top of
                            // the list.
                            if (LocalPhotoAdapter3.this.scrollPosition != null) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(LocalPhotoAdapter3.this.scrollPosition, 0);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed pass still ends the held-back state and notifies listeners,
                            // so the list is never left waiting for its reload.
                            if (pendingReload == 1) {
                                pendingReload = 0;
                                notifyDataSetChanged();
                            }
                            EventDispatcher.getInstance().post(new ListHolder());
                        }
                    })
            ;
        }
    }

    public void setSource(@NonNull String source) {
        this.source = source;
    }

    /**
     * The range is inclusive. Processing stops at the first refusal: the cap is reached while
     * checking, or an item is invalid or in error. Rows changed before that stay changed.
     * Unchecking is never capped. For example, with maxCount 9, 8 already selected and range 0..5
     * with a header at 0: row 1 is checked, then row 2 hits the cap and the loop ends.
     */
    public void setRangeChecked(int start, int end, boolean checkState) {
        for (int i = start; i <= end; i++) {
            MediaEntity entity = mediaList.get(i);
            if (entity.isMediaItem()) {
                if (checkState && selected.size() >= maxCount) {
                    String error = Global.getFormattedString(R.string.max_selected_with_num, maxCount);
                    ToastUtils.showToastText(error);
                    break;
                }
                if (!entity.isError() && entity.isValid()) {
                    entity.setChecked(checkState);
                    notifyItemChanged(i, entity);
                    if (checkState) {
                        addSelected(entity);
                    } else {
                        selected.remove(entity);
                    }
                } else {
                    ToastUtils.showToastRes(R.string.errorFile);
                    break;
                }
            }
            // Non-media rows reach this call too; updateHeaderChecked ignores them.
            updateHeaderChecked(entity);
        }
        EventDispatcher.getInstance().post(new ListHolder());
    }

    /**
     * Resets the flags and empties the set, but refreshes no items and posts no event; the caller
     * must redraw.
     */
    @Override
    public void clearSelection() {
        for (MediaEntity entity : selected) {
            entity.setChecked(false);
        }
        selected.clear();
    }

    /**
     * First unchecks and refreshes every current selection, then checks the given indexes in
     * order. It stops at the first index past the end or when the cap is reached. A null or empty
     * list only clears, which is how single select drops a previous choice.
     */
    @Override
    public void restoreSelection(List<Integer> selection) {
        for (MediaEntity entity : selected) {
            entity.setChecked(false);
            notifyItemChanged(entity.readPosition, entity);
        }
        selected.clear();
        // Non-media indexes are skipped below, but still pass through updateHeaderChecked.
        if (selection == null || selection.isEmpty() || mediaList == null) return;
        for (int index : selection) {
            if (index >= mediaList.size()) break;
            MediaEntity entity = mediaList.get(index);
            if (entity.isMediaItem()) {
                if (selected.size() >= maxCount) {
                    String error = Global.getFormattedString(R.string.max_selected_with_num, maxCount);
                    ToastUtils.showToastText(error);
                    break;
                }
                entity.setChecked(true);
                notifyItemChanged(index, entity);
                addSelected(entity);
            }
            updateHeaderChecked(entity);
        }
        EventDispatcher.getInstance().post(new ListHolder());
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedSet() {
        return selected;
    }

    /**
     * Drops every selected entity with this path and unchecks it, then refreshes only the first
     * list row with that path. No ListHolder event is posted.
     */
    @Override
    public void removeByPath(String path) {
        selected.removeIf(mediaEntity -> uncheckByPath(path, mediaEntity));
        int position = findPositionByLocalPath(path);
        if (position != -1) {
            MediaEntity entity = mediaList.get(position);
            notifyItemChanged(position, entity);
        }
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Returns the first media row in list order, or null when there is none.
     */
    @Override
    public MediaEntity getFocusedEntity() {
        if (mediaList == null || mediaList.isEmpty()) return null;
        for (MediaEntity entity : mediaList) {
            if (entity.isMediaItem()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the new checked state, or null when refused: a non-media row, the cap reached while
     * checking, or an error or invalid item. The cap is tested first, so an invalid item at the
     * cap shows the cap message.
     */
    public Boolean toggleChecked(int position) {
        MediaEntity entity = mediaList.get(position);
        if (entity.isMediaItem()) {
            boolean toChecked = !entity.isChecked();
            if (toChecked
                    && selected.size() >= maxCount) {
                String error = Global.getFormattedString(R.string.max_selected_with_num, maxCount);
                ToastUtils.showToastText(error);
                return null;
            }
            if (entity.isError() || !entity.isValid()) {
                ToastUtils.showToastRes(R.string.errorFile);
                return null;
            }
            entity.setChecked(toChecked);
            // only media item
            notifyItemChanged(position, entity);
            if (toChecked) {
                addSelected(entity);
            } else {
                selected.remove(entity);
            }
            updateHeaderChecked(entity);
            EventDispatcher.getInstance().post(new ListHolder());
            return toChecked;
        }
        return null;
    }

    /**
     * Returns true only for header (-2) and footer (-3) rows. Media and empty rows, a null list
     * and out-of-range positions give false.
     */
    public boolean isSelectableAt(int position) {
        if (mediaList == null || position < 0 || position >= mediaList.size()) return false;
        int typePosition = resolveViewType(position);
        return !(typePosition == -5 || typePosition == -4);
    }

    /**
     * Null when the list is missing, the position is past the end, or the entry is null.
     */
    @Nullable
    public Long getCreateTimeAt(int position) {
        if (mediaList != null && position < mediaList.size()) {
            MediaEntity entity = mediaList.get(position);
            return entity != null ? entity.getCreateTime() : null;
        }
        return null;
    }

    public final HeaderHolder createHeaderHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_gallery3_header, parent, false);
        return new HeaderHolder(root);
    }

    public final FooterHolder createFooterHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_gallery3_footer, parent, false);
        return new FooterHolder(root);
    }

    public final MediaHolder createMediaHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_gallery3_media, parent, false);
        return new MediaHolder(root);
    }

    public final EmptyHolder createEmptyHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_gallery3_empty, parent, false);
        return new EmptyHolder(root);
    }

    /**
     * The header text is the formatted date, followed by " · " and the baby's age at that date
     * when a baby is set.
     */
    public final void bindHeaderHolder(HeaderHolder holder, int position) {
        MediaEntity entity = mediaList.get(position);
        if (baby != null) {
            String babyAge = DateUtils2.formatBabyAge(baby.getBirthday(), new Date(entity.getCreateTime()));
            String formattedCreativeTime = DateUtils2.formatDate(entity.getCreateTime());
            holder.dateView.setText(formattedCreativeTime + " · " + babyAge);
        } else {
            holder.dateView.setText(DateUtils2.formatDate(entity.getCreateTime()));
        }
        if (maxCount == 1) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setTag(entity.getFormatDate());
            holder.actionView.setText(entity.isChecked() ? R.string.cancel : R.string.btn_select_all);
            // The flag is flipped before setGroupChecked, which may clear it again at the cap.
            // That is why the label is read back from the flag afterwards.
            holder.actionView.setOnClickListener(v -> {
                entity.setChecked(!entity.isChecked());
                setGroupChecked(entity, entity.isChecked());
                holder.actionView.setText(entity.isChecked() ? R.string.cancel : R.string.btn_select_all);
            });
        }
    }

    public final void bindFooterHolder(FooterHolder holder, int position) {
    }

    public final void bindMediaHolder(MediaHolder holder, int position) {
        MediaEntity mediaEntity = mediaList.get(position);
        // The offset from the group's header, modulo 3. For example, a header at 10 and an item at
        // 14 give (14 - 10) % 3 = 1.
        int diverIndex = (position - mediaEntity.getHeadPosition()) % 3;
        holder.imageView.showDiverIndex(diverIndex);
        holder.imageView.setMode(true);
        holder.imageView.hideCheckbox(isSingleSelect());
        holder.imageView.setData(-1L, true, mediaEntity);
        holder.imageView.setOnClickListener(new PhotoLocalGridImageView.OnItemActionListener() {
            @Override
            public void onItemLongClick(int index) {

            }

            @Override
            public void onItemClick(int index) {
                // In multi-select, a tap opens the fullscreen viewer, but only when the view's
                // context is an AppCompatActivity. The viewer gets a TreeSet copy of the
                // selection, ordered by MediaEntity's natural ordering.
                if (!isSingleSelect()) {
                    EventDispatcher.getInstance().post(new PositionEvent(position));
                    if (holder.imageView.getContext() instanceof AppCompatActivity) {
                        EventDispatcher.getInstance().post(new FlagHolder(false));
                        PhotoLocalFullscreenActivity.launchActivity((AppCompatActivity) holder.imageView.getContext(), mediaEntity.getPosition(),
                                holder.imageView.getImageView(), "share_photo", mediaList, new TreeSet<>(selected), maxCount, null, source);
                    }
                } else {
                    // && binds tighter than ||, so a GIF is always refused, and a video is refused
                    // unless the source is AI search or moment video.
                    if (mediaEntity.isGif() || mediaEntity.isVideo() && !isAiOrVideoSource()) {
                        ToastUtils.showToastRes(R.string.picker_image_type_error);
                        return;
                    }
                    // Tapping a new item clears all other selections first, so at most one stays
                    // checked. Tapping the checked item unchecks it.
                    if (!mediaEntity.isChecked()) {
                        restoreSelection(null);
                    }
                    mediaEntity.setChecked(!mediaEntity.isChecked());
                    if (mediaEntity.isChecked()) {
                        addSelected(mediaEntity);
                    } else {
                        selected.remove(mediaEntity);
                    }
                    EventDispatcher.getInstance().post(new ListHolder());
                }
            }

            @Override
            public void onCheckboxClick(int index) {
                // The cap only blocks checking; unchecking is always allowed.
                if (!mediaEntity.isChecked() && selected.size() >= maxCount) {
                    String error = Global.getFormattedString(R.string.max_selected_with_num, maxCount);
                    ToastUtils.showToastText(error);
                } else {
                    if (mediaEntity.isVideo() && mediaEntity.getDuration() == 0) {
                        ToastUtils.showToastRes(R.string.video_duration_not_enough);
                        return;
                    }
                    // With maxCount 1 the same GIF and video rules as the single-select tap apply.
                    if (maxCount == 1 && (mediaEntity.isGif() || mediaEntity.isVideo() && !isAiOrVideoSource())) {
                        ToastUtils.showToastRes(R.string.picker_image_type_error);
                        return;
                    }
                    mediaEntity.setChecked(!mediaEntity.isChecked());
                    // The view redraws itself directly instead of going through notifyItemChanged.
                    holder.imageView.refreshSelectedState();
                    if (mediaEntity.isChecked()) {
                        addSelected(mediaEntity);
                    } else {
                        selected.remove(mediaEntity);
                    }
                    updateHeaderChecked(mediaEntity);
                    EventDispatcher.getInstance().post(new ListHolder());
                }
            }
        });
    }

    /**
     * With no payload the row is fully rebound. Otherwise only the first payload is examined: a
     * SimplePhotoLocalMediaItem first copies its select state onto its media, while a MediaEntity
     * payload only redraws the check state, because the flag was already changed.
     */
    public final void bindMediaPayload(MediaHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindMediaHolder(holder, position);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof SimplePhotoLocalMediaItem) {
                SimplePhotoLocalMediaItem item = (SimplePhotoLocalMediaItem) payload;
                item.getMedia().setChecked(item.isSelect());
                holder.imageView.refreshSelectedState();
            } else if (payload instanceof MediaEntity) {
                holder.imageView.refreshSelectedState();
            }
        }
    }

    public final void bindEmptyHolder(EmptyHolder holder, int position) {
    }

    /**
     * Group bounds are inclusive media positions. When checking, the loop stops at maxCount, so a
     * large group can end up partly checked; the header flag the caller flipped is then cleared
     * again. Unchecking never hits the cap.
     */
    private void setGroupChecked(MediaEntity entity, boolean check) {
        // Bounds come from the header entity passed in and cover only media rows.
        int[] bound = entity.getGroupMediaPosition();
        for (int p = bound[0]; p <= bound[1]; p++) {
            MediaEntity itemEntity = mediaList.get(p);
            if (check
                    && selected.size() >= maxCount) {
                String error = Global.getFormattedString(R.string.max_selected_with_num, maxCount);
                ToastUtils.showToastText(error);
                entity.setChecked(false);
                break;
            }
            itemEntity.setChecked(check);
            notifyItemChanged(p, itemEntity);
            if (check) {
                addSelected(itemEntity);
            } else {
                // When unchecking, items that are not in the set are a no-op here.
                selected.remove(itemEntity);
            }
        }
        EventDispatcher.getInstance().post(new ListHolder());
    }

    /**
     * A header counts as checked only when every media row within its inclusive bounds is checked.
     * For example, bounds 11..13 with 11 and 12 checked but 13 not gives false. Non-media entities
     * are ignored, and the header refresh is held back while pendingReload is 1.
     */
    private void updateHeaderChecked(MediaEntity entity) {
        if (entity.isMediaItem()) {
            MediaEntity header = mediaList.get(entity.getHeadPosition());
            if (header.isHeaderItem()) {
                boolean checked = true;
                int[] bound = header.getGroupMediaPosition();
                for (int p = bound[0]; p <= header.getGroupMediaPosition()[1]; p++) {
                    MediaEntity itemEntity = mediaList.get(p);
                    if (!itemEntity.isChecked()) {
                        checked = false;
                        break;
                    }
                }
                header.setChecked(checked);
                if (pendingReload == 0) {
                    notifyItemChanged(entity.getHeadPosition(), header);
                }
            }
        }
    }

    /**
     * Walks the list in order. While there are more tag paths than entries in selected, rows are
     * matched by local or low-version path. After that, if selectAll is off the loop ends, and
     * otherwise every remaining header and media row is checked. The count includes entries
     * selected before this pass. For example, 3 paths and an empty set: after the third match the
     * size is 3, and the next row ends the loop unless selectAll is on.
     */
    private Object preselectEntities(List<String> fullSizeList, Long scrollTO, @NonNull List<MediaEntity> original) {
        int mediaIndex = 0;
        for (MediaEntity mediaEntity : original) {
            // The lambdas below need an effectively final copy of the index.
            int index = mediaIndex;
            if (fullSizeList == null || fullSizeList.size() <= selected.size()) {
                if (!selectAll) break;
                if (mediaEntity.isHeaderItem() || mediaEntity.isMediaItem()) {
                    mediaEntity.setChecked(true);
                    if (mediaEntity.isMediaItem()) {
                        addSelected(mediaEntity);
                    }
                    ThreadHelper.runOnUI(() -> refreshGroupAfterPreload(mediaEntity, index));
                }
            } else if (fullSizeList.contains(mediaEntity.getLocalPath()) || fullSizeList.contains(mediaEntity.getLowVersionLocalPath())) {
                mediaEntity.setChecked(true);
                addSelected(mediaEntity);
                ThreadHelper.runOnUI(() -> refreshGroupAfterBind(mediaEntity, index));
                // Taken only once, from the first match created on the same day as scrollTO, and
                // it stores that match's header position.
                if (this.scrollPosition == null && scrollTO != null && scrollTO > -1) {
                    if (DateUtils2.daysBetweenMillis(mediaEntity.getCreateTime(), scrollTO) == 0) {
                        this.scrollPosition = mediaEntity.getHeadPosition();
                    }
                }
            }
            mediaIndex++;
        }
        // The subscriber ignores this value.
        return null;
    }

    /**
     * A null or empty batch is ignored. Otherwise both mediaList and extras must already exist
     * from setData. The whole list is reloaded afterwards.
     */
    public void appendData(List<MediaEntity> newList, List<Integer> newExtras) {
        if (newList == null || newList.isEmpty()) {
            return;
        }
        mediaList.addAll(newList);
        extras.addAll(newExtras);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == -2) {
            return createHeaderHolder(parent);
        } else if (viewType == -3) {
            return createFooterHolder(parent);
        } else if (viewType == -4) {
            return createEmptyHolder(parent);
        }
        // Media rows and any other unknown code both get a media holder.
        return createMediaHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lets the image view release what it holds before the holder is reused.
        if (holder instanceof MediaHolder) {
            ((MediaHolder) holder).imageView.recycle();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only media rows use payloads; header, footer and empty rows are fully rebound.
        if (getItemViewType(position) == -2) {
            bindHeaderHolder((HeaderHolder) holder, position);
        } else if (getItemViewType(position) == -3) {
            bindFooterHolder((FooterHolder) holder, position);
        } else if (getItemViewType(position) == -4) {
            bindEmptyHolder((EmptyHolder) holder, position);
        } else {
            bindMediaPayload((MediaHolder) holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind, with no payload handling for any row type.
        if (getItemViewType(position) == -2) {
            bindHeaderHolder((HeaderHolder) holder, position);
        } else if (getItemViewType(position) == -3) {
            bindFooterHolder((FooterHolder) holder, position);
        } else if (getItemViewType(position) == -4) {
            bindEmptyHolder((EmptyHolder) holder, position);
        } else {
            bindMediaHolder((MediaHolder) holder, position);
        }
    }
}
