/*
 * Runs a horizontal timeline of yearbook covers inside a RecyclerView. With several books it
 * centres the row through item margins. With exactly one book it opens that book into a wider
 * animated preview and centres it on screen. The adapter holds the list, the member, the item size
 * and the expandPending flag, which stops the lone book from being opened twice. Each holder keeps
 * its own bound key, baby id, collapsed width, saved margins and one-shot callbacks. A typical
 * flow is: setItemSize and setItems trigger binds, an expand animation widens the item, the
 * afterAnimation callback runs, and a posted align step then scrolls and re-margins the item so it
 * sits centred.
 */
package com.seltanex.soltefen.views.printbooks.timeline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.printbooks.PrintBooksYearbookDetailActivity;
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem;

import formatter.DateRangeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class YearbookTimelineAdapter extends RecyclerView.Adapter<YearbookTimelineAdapter.YearbookViewHolder> {
    /**
     * Durations are in milliseconds, as ValueAnimator expects: the first is used when an item
     * widens to its opened width, the second when it shrinks back to its cover width.
     */
    private static final int ANIMATION_DURATION_ALIGN = 380;
    private static final int ANIMATION_DURATION_COLLAPSE = 260;
    // Width of the opened book relative to the frame height.
    private static final float BOOK_ASPECT_RATIO = 2.0270271f;
    /**
     * The lone book is tried at retryCount 0 through 5, so there are six attempts with five 32 ms
     * delays, about 160 ms in total, before auto-opening gives up.
     */
    private static final int FIRST_ITEM_ALIGN_RETRY_COUNT = 5;
    private static final int FIRST_ITEM_ALIGN_RETRY_DELAY_MS = 32;
    /**
     * Both stay 0 until setItemSize is called; while either is not positive, applyLayoutParams
     * leaves the inflated size alone and applyMargins does nothing.
     */
    private int itemWidth;
    private int itemHeight;
    @NonNull
    private List<PrintBooksYearbookItem> items = Collections.emptyList();
    @Nullable
    private IMember currentMember;
    /**
     * Becomes true once opening the lone book has been requested or started, and keeps
     * alignFirstItemWhenReady from starting it again; it is cleared when the member, the key or
     * the item size changes, or when the holder showing that book is recycled.
     */
    private boolean expandPending;
    private boolean singleItem;

    public YearbookTimelineAdapter() {
        // Stable ids let the RecyclerView hand the same holder back for the same id after
        // notifyDataSetChanged, which is what lets bind keep an already opened book instead of
        // resetting it.
        setHasStableIds(true);
    }

    @Override
    @NonNull
    public YearbookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(
                parent.getContext()
        ).inflate(
                R.layout.item_printbook_timeline_yearbook,
                parent,
                false
        );
        return new YearbookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull YearbookViewHolder holder, int position) {
        // A lone book has collapse blocked, so finishVisibleAnimations and the click-driven
        // collapseOrReset leave it open; tryAnimateFirst lifts the block when more books arrive.
        YearbookViewHolder.setBlockCollapse(holder, singleItem);
        // Sizing runs before bind; for an opened book applyLayoutParams returns early so the
        // animated width is not overwritten.
        applyLayoutParams(holder, position);
        holder.bind(
                items.get(position),
                currentMember
        );
        // Posted so that the view is attached and measured before alignment is attempted;
        // expandPending stops a rebind from starting the opening a second time.
        if (singleItem && position == 0 && !expandPending) {
            holder.itemView.post(() -> postAlignForHolder(holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // With no member the id is based on 0; for example babyId 7 and key 3 give 7 * 31 + 3 =
        // 220.
        long babyId = currentMember == null ? 0 : currentMember.getBabyId();
        return babyId * 31L + items.get(position).getKey();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull YearbookViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the lone book at position 0 is handled here, which covers a holder attached again
        // without a fresh bind.
        if (!singleItem || holder.getBindingAdapterPosition() != 0) {
            return;
        }
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) parent;
            rv.post(() -> alignFirstItem(parent));
        }
    }

    @Override
    public void onViewRecycled(@NonNull YearbookViewHolder holder) {
        // When the holder being recycled shows the current lone book, expandPending is cleared so
        // the book can auto-open again once it is bound and attached anew.
        if (singleItem && currentMember != null && !items.isEmpty()
                && YearbookViewHolder.getBabyId(holder) == currentMember.getBabyId()
                && YearbookViewHolder.getItemKey(holder) == items.get(0).getKey()) {
            expandPending = false;
        }
        YearbookViewHolder.resetHolder(holder);
        // The sentinel key makes the next bind miss its same-item branch and do a full rebind.
        YearbookViewHolder.setItemKey(holder, Integer.MIN_VALUE);
        super.onViewRecycled(holder);
    }

    /**
     * Does nothing for a single book; otherwise each attached holder either collapses with
     * animation or is reset, according to collapseOrReset.
     */
    public void finishVisibleAnimations(@NonNull RecyclerView recyclerView) {
        if (singleItem) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof YearbookViewHolder) {
                YearbookViewHolder.collapseOrResetHolder((YearbookViewHolder) holder);
            }
        }
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        // Returning early for an unchanged size avoids a full rebind on every layout pass that
        // reports the same dimensions.
        if (this.itemWidth == itemWidth && this.itemHeight == itemHeight) return;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // After a size change the lone book must be opened again at the new height, so its pending
        // flag is cleared.
        if (singleItem) expandPending = false;
        notifyDataSetChanged();
    }

    public void setItems(@Nullable List<PrintBooksYearbookItem> items, @Nullable IMember member, boolean allowExpandFirstItem) {
        // expandPending survives only when the same baby goes from one book to one book with the
        // same key; any other change, including null lists or members, clears it.
        if (currentMember == null
                || member == null
                || currentMember.getBabyId() != member.getBabyId()
                || this.items.size() != 1
                || items == null
                || items.size() != 1
                || this.items.get(0).getKey() != items.get(0).getKey()) {
            expandPending = false;
        }
        // The list is copied, so later changes to the caller's list do not reach the adapter
        // without another setItems.
        this.items = items == null ? Collections.emptyList() : new ArrayList<>(items);
        this.currentMember = member;
        singleItem = this.items.size() == 1;
        // A true allowExpandFirstItem marks the lone book as already handled, so
        // alignFirstItemWhenReady skips the automatic opening.
        if (singleItem && allowExpandFirstItem) {
            expandPending = true;
        }
        notifyDataSetChanged();
    }

    public void applyMargins(@NonNull RecyclerView recyclerView) {
        // Centres the whole row when it is narrower than the RecyclerView. For example, with a
        // content width of 1000, itemWidth 300, two items and a spacing of 36 px, totalW is 636
        // and the first item gets a left margin of 182.
        if (singleItem || items.isEmpty() || itemWidth <= 0) return;
        int parentW = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        int spacing = DensityUtils.dpToPx(12);
        int totalW = itemWidth * items.size() + spacing * Math.max(0, items.size() - 1);
        int pad = Math.max(0, (parentW - totalW) / 2);

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) continue;
            // Opened books are skipped so the centring margins set by alignItemAt stay in place
            // until restoreMargins.
            if (holder instanceof YearbookViewHolder && YearbookViewHolder.getPreviewView((YearbookViewHolder) holder).isBookExpanded()) continue;

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = pos == 0 ? pad : 0;
            // Every item except the last gets the spacing as its right margin; the last gets 0.
            int r = pos < items.size() - 1 ? spacing : 0;
            if (lp.leftMargin != l || lp.rightMargin != r) {
                lp.leftMargin = l;
                lp.rightMargin = r;
                child.setLayoutParams(lp);
            }
        }
    }

    /**
     * Linear scan returning the first match, or NO_POSITION when the key is absent.
     */
    public int indexOfKey(int key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey() == key) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Returns false, changing nothing, when the holder is missing, bound to another position, not
     * yet measured, or when adapter updates are pending; the caller may retry later. On success it
     * starts the event animation and returns true.
     */
    public boolean startAnimationForPosition(@NonNull RecyclerView recyclerView,
                                             int position, @NonNull String mode,
                                             @NonNull Runnable afterAnimation) {
        RecyclerView.ViewHolder raw = recyclerView.findViewHolderForAdapterPosition(position);
        Log.d("TimelineBookTiming", "stage=animation_holder event=" + mode
                + " position=" + position
                + " holder=" + (raw instanceof YearbookViewHolder)
                + " attached=" + recyclerView.isAttachedToWindow()
                + " pendingLayout=" + recyclerView.hasPendingAdapterUpdates()
                + " member=" + (currentMember != null));
        if (!(raw instanceof YearbookViewHolder) || currentMember == null || recyclerView.hasPendingAdapterUpdates()
                || raw.getBindingAdapterPosition() != position
                || raw.itemView.getWidth() <= 0 || raw.itemView.getHeight() <= 0) {
            return false;
        }
        YearbookViewHolder holder = (YearbookViewHolder) raw;

        // Marking the lone book as handled stops the automatic first-content animation from
        // running on top of this event.
        if (singleItem) expandPending = true;
        setAlignCallbackFor(recyclerView, holder);
        holder.animateEvent(currentMember, items.get(position), mode,
                () -> runThenAlign(afterAnimation, recyclerView, position, raw));
        // Aligns once on the next frame with the current width; later width changes while the book
        // is open realign through the holder's layout listener.
        recyclerView.post(() -> runHolderCallback(holder));
        return true;
    }

    /**
     * Handles the change from one opened book to a list of at least two for the same baby: it
     * collapses the book first and hands afterAnimation to the holder, which posts it when the
     * collapse ends. A true result means the caller should wait for that callback.
     */
    public boolean tryAnimateFirst(@NonNull RecyclerView recyclerView,
                                   @NonNull List<PrintBooksYearbookItem> nextItems,
                                   @Nullable IMember member,
                                   @NonNull Runnable afterAnimation) {
        if (!singleItem || nextItems.size() < 2 || currentMember == null || member == null
                || currentMember.getBabyId() != member.getBabyId()) {
            return false;
        }
        RecyclerView.ViewHolder raw = recyclerView.findViewHolderForAdapterPosition(0);
        if (!(raw instanceof YearbookViewHolder)) return false;
        YearbookViewHolder holder = (YearbookViewHolder) raw;
        // When the book is neither open nor collapsing, there is nothing to wait for and the
        // caller can update at once.
        if (!YearbookViewHolder.getPreviewView(holder).isBookExpanded() && !YearbookViewHolder.isBusy(holder)) return false;
        YearbookViewHolder.setBlockCollapse(holder, false);
        YearbookViewHolder.setAfterAnimation(holder, afterAnimation);
        // If busy, a collapse started by an earlier call is still running, so only the stored
        // callback is replaced and the latest one is the one posted.
        if (!YearbookViewHolder.isBusy(holder)) {
            YearbookViewHolder.setBusy(holder, true);
            YearbookViewHolder.collapseHolder(holder);
        }
        return true;
    }

    /**
     * Only attached children are scanned; a detached holder is not counted.
     */
    public boolean hasPreviewInProgress(@NonNull RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(
                    recyclerView.getChildAt(i)
            );
            if (holder instanceof YearbookViewHolder
                    && YearbookViewHolder.getPreviewView((YearbookViewHolder) holder).isPreviewInProgress()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSingleItem() {
        return singleItem;
    }

    /**
     * Skipped for an opened book and until an item size is known.
     */
    private void applyLayoutParams(@NonNull YearbookViewHolder holder, int position) {
        if (YearbookViewHolder.getPreviewView(holder).isBookExpanded()) return;
        if (itemWidth <= 0 || itemHeight <= 0) return;

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        if (lp instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) lp;
            int spacing = DensityUtils.dpToPx(12);
            rlp.leftMargin = position == 0 ? computeLeadingMargin(holder.itemView) : 0;
            // The spacing goes on the right of every item except the last, and a lone item gets no
            // right margin.
            rlp.rightMargin = (singleItem || position >= items.size() - 1) ? 0 : spacing;
        }
        holder.itemView.setLayoutParams(lp);
    }

    /**
     * Returns 0 for a single book, or while the view is not yet inside a RecyclerView, as can
     * happen during bind; applyMargins can set the centring margin later.
     */
    private int computeLeadingMargin(@NonNull View itemView) {
        int margin = 0;
        ViewParent parent = itemView.getParent();
        if (!singleItem && parent instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) parent;
            int availW = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
            int totalW = itemWidth * items.size()
                    + DensityUtils.dpToPx(12) * Math.max(0, items.size() - 1);
            margin = Math.max(0, (availW - totalW) / 2);
        }
        return margin;
    }

    /**
     * Centres the item at position within the RecyclerView. For example, with a content width of
     * 1000 and an item width of 740, centerOffset is 130: position 0 gets left margin 130 and
     * scroll offset 0, while a middle position gets left margin 0 and scroll offset 130.
     */
    private void alignItemAt(@NonNull RecyclerView rv, int position, int width) {
        RecyclerView.LayoutManager rawLm = rv.getLayoutManager();
        if (!(rawLm instanceof LinearLayoutManager) || width <= 0) return;
        LinearLayoutManager lm = (LinearLayoutManager) rawLm;

        int rvWidth = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        int centerOffset = Math.max(0, (rvWidth - width) / 2);

        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof YearbookViewHolder)) return;

        YearbookViewHolder yearbookHolder = (YearbookViewHolder) holder;
        ViewGroup.MarginLayoutParams lp =
                (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int newLeft = position == 0 ? centerOffset : 0;
        // The last item gets centerOffset on its right so it can be scrolled to the centre.
        int newRight = position == items.size() - 1 ? centerOffset : DensityUtils.dpToPx(12);
        // Remember the original margins once so they can be restored after collapsing.
        if (!YearbookViewHolder.isMarginsChanged(yearbookHolder)) {
            YearbookViewHolder.setSavedLeftMargin(yearbookHolder, lp.leftMargin);
            YearbookViewHolder.setSavedRightMargin(yearbookHolder, lp.rightMargin);
            YearbookViewHolder.setMarginsChanged(yearbookHolder, true);
        }
        boolean marginChanged = false;
        if (lp.leftMargin != newLeft) {
            lp.leftMargin = newLeft;
            marginChanged = true;
        }
        if (lp.rightMargin != newRight) {
            lp.rightMargin = newRight;
            marginChanged = true;
        }
        if (marginChanged) holder.itemView.setLayoutParams(lp);

        // The left margin already supplies part of the centring, so only the remainder is passed
        // as the scroll offset.
        int offset = centerOffset - newLeft;
        lm.scrollToPositionWithOffset(position, offset);
    }

    private void alignViewHolder(@NonNull YearbookViewHolder holder, @NonNull RecyclerView rv) {
        int pos = holder.getBindingAdapterPosition();
        // A holder that was unbound in the meantime is ignored.
        if (pos == RecyclerView.NO_POSITION) return;
        alignItemAt(rv, pos, holder.itemView.getWidth());
    }

    private void postAlignForHolder(@NonNull YearbookViewHolder holder) {
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            alignFirstItemWhenReady((RecyclerView) parent, 0);
        }
    }

    /**
     * Opens the lone book once it is laid out; it returns at once when already handled, when there
     * is no member, or when the list does not hold exactly one item.
     */
    public void alignFirstItemWhenReady(@NonNull RecyclerView recyclerView, int retryCount) {
        if (expandPending || currentMember == null || items.size() != 1) return;
        RecyclerView.ViewHolder raw = recyclerView.findViewHolderForAdapterPosition(0);
        if (!(raw instanceof YearbookViewHolder) || raw.itemView.getHeight() <= 0) {
            // The holder is not laid out yet; try again a few times.
            boolean needRetry = retryCount < FIRST_ITEM_ALIGN_RETRY_COUNT;
            if (needRetry) {
                recyclerView.postDelayed(() -> retryAlignFirst(recyclerView, retryCount), FIRST_ITEM_ALIGN_RETRY_DELAY_MS);
            }
            return;
        }
        // The flag is set before the opened check, so later calls stop even when the book is
        // already open.
        expandPending = true;
        YearbookViewHolder holder = (YearbookViewHolder) raw;
        if (YearbookViewHolder.getPreviewView(holder).isBookExpanded()) return;
        setAlignCallbackFor(recyclerView, holder);
        // After the opening content finishes, alignment at the widened width is posted to a later
        // frame.
        holder.animateFirstContent(currentMember, items.get(0), () -> postAlignFirst(recyclerView, raw));
    }

    private void alignFirstItem(@NonNull ViewParent parent) {
        alignFirstItemWhenReady((RecyclerView) parent, 0);
    }

    private void retryAlignFirst(@NonNull RecyclerView recyclerView, int retryCount) {
        alignFirstItemWhenReady(recyclerView, retryCount + 1);
    }

    private void postAlignFirst(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder raw) {
        recyclerView.post(() -> alignFirstHolder(recyclerView, raw));
    }

    private void alignItemLater(@NonNull RecyclerView recyclerView, int position, @NonNull RecyclerView.ViewHolder raw) {
        alignItemAt(recyclerView, position, raw.itemView.getWidth());
    }

    private void runThenAlign(@NonNull Runnable afterAnimation, @NonNull RecyclerView recyclerView, int position, @NonNull RecyclerView.ViewHolder raw) {
        afterAnimation.run();
        recyclerView.post(() -> alignItemLater(recyclerView, position, raw));
    }

    private void alignFirstHolder(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder raw) {
        alignItemAt(recyclerView, 0, raw.itemView.getWidth());
    }

    /**
     * The callback is read at run time, so a callback cleared by a collapse or reset before this
     * runs is skipped.
     */
    private static void runHolderCallback(@NonNull RecyclerView.ViewHolder raw) {
        YearbookViewHolder h = (YearbookViewHolder) raw;
        if (YearbookViewHolder.getAlignCallback(h) != null) {
            YearbookViewHolder.getAlignCallback(h).run();
        }
    }

    private void setAlignCallbackFor(@NonNull RecyclerView recyclerView, @NonNull YearbookViewHolder holder) {
        // The callback uses whatever adapter position the holder is bound to when it runs, not the
        // position at install time.
        YearbookViewHolder.setAlignCallback(holder, () -> alignViewHolder(holder, recyclerView));
    }

    /**
     * Each holder stacks a cover container and a book preview in one frame; both are right-aligned
     * while the book is open, and the item itself animates between the cover width and the book
     * width.
     */
    public static final class YearbookViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout coverContainer;
        private final PrintBooksTimelineBookPreviewView previewView;

        /**
         * Sentinel values mean that nothing is bound, so bind's same-item branch cannot match.
         */
        private int itemKey = Integer.MIN_VALUE;
        private long babyId = Long.MIN_VALUE;
        /**
         * The cover width captured on the first opening; collapse and reset shrink the item back
         * to it, and 0 means it is unknown.
         */
        private int collapsedWidth;
        private int savedLeftMargin;
        private int savedRightMargin;
        private boolean marginsChanged;
        /**
         * Set only by tryAnimateFirst and cleared by finishAnimation, it marks a collapse whose
         * completion someone is waiting for.
         */
        private boolean busy;
        private boolean blockCollapse;
        /**
         * A one-shot callback posted by finishAnimation and then cleared.
         */
        private Runnable afterAnimation;

        /**
         * Installed by the adapter before an opening and cleared by collapseBook and resetState so
         * a collapsing item is not recentred.
         */
        private Runnable alignCallback;
        private ValueAnimator widthAnimator;

        YearbookViewHolder(@NonNull View itemView) {
            super(itemView);

            coverContainer = itemView.findViewById(R.id.cover_container);
            previewView = itemView.findViewById(R.id.timeline_book_preview_view);

            // Re-align an opened book whenever the item width changes.
            itemView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, oright, obottom) -> {
                // Only width changes matter; height-only layout changes are ignored.
                if ((r - l) == (oright - ol)) {
                    return;
                }
                if (!previewView.isBookExpanded()) {
                    return;
                }
                if (alignCallback != null) {
                    // Posted because changing margins and scrolling inside a layout callback would
                    // disturb the pass in progress.
                    v.post(this::runAlignCallback);
                }
            });
        }

        private static void setBlockCollapse(@NonNull YearbookViewHolder holder, boolean block) {
            holder.blockCollapse = block;
        }

        private static void setSavedLeftMargin(@NonNull YearbookViewHolder holder, int margin) {
            holder.savedLeftMargin = margin;
        }

        private static void setSavedRightMargin(@NonNull YearbookViewHolder holder, int margin) {
            holder.savedRightMargin = margin;
        }

        private static void collapseHolder(@NonNull YearbookViewHolder holder) {
            holder.collapseBook();
        }

        private static void resetHolder(@NonNull YearbookViewHolder holder) {
            holder.resetState();
        }

        private static void collapseOrResetHolder(@NonNull YearbookViewHolder holder) {
            holder.collapseOrReset();
        }

        /**
         * When the same key and baby are bound again while the book is open, only the cover and
         * the preview content are refreshed and the open state is kept. Otherwise the holder
         * records the new identity, resets every animation and margin, and binds the cover fresh.
         */
        void bind(@NonNull PrintBooksYearbookItem item, @Nullable IMember currentMember) {
            long memberBabyId = currentMember == null ? Long.MIN_VALUE : currentMember.getBabyId();
            if (itemKey == item.getKey()
                    && babyId == memberBabyId
                    && previewView.isBookExpanded()) {
                // An empty cover date falls back to a date range formatted from the start and end
                // year-months.
                String coverDate = TextUtils.isEmpty(item.getCoverDate())
                        ? DateRangeFormatter.INSTANCE.formatDateRange(
                        item.getStartYearMonth(),
                        item.getEndYearMonth()
                )
                        : item.getCoverDate();
                String coverTitle = resolveCoverTitle(itemView.getContext(), item);
                bindCover(itemView.getContext(), item, coverTitle, coverDate);
                PrintBooksTimelineBookAnimator.refresh(
                        itemView.getContext(),
                        previewView,
                        currentMember,
                        item.getKey(),
                        buildAnimationTag(itemView.getContext(), item)
                );
                return;
            }
            // Identity is recorded before resetState, and that reset still uses collapsedWidth
            // from the previous item.
            itemKey = item.getKey();
            babyId = memberBabyId;
            resetState();
            String coverDate = TextUtils.isEmpty(item.getCoverDate())
                    ? DateRangeFormatter.INSTANCE.formatDateRange(
                    item.getStartYearMonth(),
                    item.getEndYearMonth()
            )
                    : item.getCoverDate();
            String coverTitle = resolveCoverTitle(itemView.getContext(), item);
            bindCover(itemView.getContext(), item, coverTitle, coverDate);

            itemView.setOnClickListener(v -> openBookDetail(item, v));
        }

        /**
         * Returns the opened width computed by ensureExpandedLayout, which is 0 when the frame has
         * no height yet.
         */
        int animateFirstContent(@NonNull IMember currentMember,
                                @NonNull PrintBooksYearbookItem item,
                                Runnable afterAnimation) {
            return animateContent(currentMember, item, null, afterAnimation);
        }

        int animateEvent(@NonNull IMember currentMember,
                         @NonNull PrintBooksYearbookItem item,
                         @NonNull String mode,
                         Runnable afterAnimation) {
            return animateContent(currentMember, item, mode, afterAnimation);
        }

        private int animateContent(@NonNull IMember currentMember,
                                   @NonNull PrintBooksYearbookItem item,
                                   @Nullable String event,
                                   Runnable afterAnimation) {
            Context context = itemView.getContext();
            // The tag names the run, for example "first_content_5" or "event_<mode>_5" for key 5,
            // and is passed to the animator as well.
            previewView.setTag((event == null ? "first_content_" : "event_" + event + "_")
                    + item.getKey());
            int expandedWidth = ensureExpandedLayout();
            // While open, a tap on the preview opens the detail screen through openDetailAtPage.
            previewView.setOnClickListener(v -> openDetailAtPage(item, v));
            PrintBooksTimelineBookAnimator.show(
                    context,
                    previewView,
                    coverContainer,
                    currentMember,
                    item.getKey(),
                    buildAnimationTag(context, item),
                    event,
                    (String) previewView.getTag(),
                    () -> animateWidthThenRun(expandedWidth, afterAnimation)
            );
            return expandedWidth;
        }

        /**
         * Sizes both layers for the open state and returns the book width; for example, a frame
         * height of 300 gives round(300 * 2.0270271) = 608. A frame with no height posts another
         * try and returns 0.
         */
        private int ensureExpandedLayout() {
            int frameHeight = itemView.getHeight();
            if (frameHeight <= 0) {
                itemView.post(this::ensureExpandedLayout);
                return 0;
            }
            int bookWidth = Math.round(frameHeight * BOOK_ASPECT_RATIO);
            // For a book that is already open the item is at the wide width, so the stored cover
            // width is reused instead of the current one.
            int coverWidth = previewView.isBookExpanded() && collapsedWidth > 0 ? collapsedWidth : itemView.getWidth();
            collapsedWidth = coverWidth;

            FrameLayout.LayoutParams coverLp = (FrameLayout.LayoutParams) coverContainer.getLayoutParams();
            coverLp.width = coverWidth;
            coverLp.height = frameHeight;
            // Right gravity pins the cover to the right edge, where the wider preview also starts
            // its right side.
            coverLp.gravity = Gravity.RIGHT;
            coverContainer.setLayoutParams(coverLp);

            FrameLayout.LayoutParams previewLp = (FrameLayout.LayoutParams) previewView.getLayoutParams();
            previewLp.width = bookWidth;
            previewLp.height = frameHeight;
            previewLp.gravity = Gravity.RIGHT;
            previewView.setLayoutParams(previewLp);
            return bookWidth;
        }

        /**
         * The width animation is started and afterAnimation then runs right away, without waiting
         * for the animator to end. Unit is returned so this fits the Kotlin callback type.
         */
        private Unit animateWidthThenRun(int expandedWidth, Runnable afterAnimation) {
            animateWidth(itemView.getWidth(), expandedWidth, ANIMATION_DURATION_ALIGN);
            afterAnimation.run();
            return Unit.INSTANCE;
        }

        private void animateWidth(int fromWidth, int toWidth, long duration) {
            // A width of 0 from an unmeasured view falls back to the cover width.
            if (fromWidth <= 0) {
                fromWidth = collapsedWidth;
            }
            if (fromWidth == toWidth) return;
            // A running animator is cancelled so two animators never set the width at the same
            // time.
            if (widthAnimator != null) {
                widthAnimator.cancel();
            }
            widthAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
            widthAnimator.setDuration(duration);
            widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            widthAnimator.addUpdateListener(this::applyAnimatedWidth);
            widthAnimator.start();
        }

        /**
         * Each frame rewrites the item width, which fires the layout listener and keeps an open
         * book centred.
         */
        private void applyAnimatedWidth(@NonNull ValueAnimator animation) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = (int) animation.getAnimatedValue();
            itemView.setLayoutParams(lp);
        }

        /**
         * The align callback is dropped first so the shrinking item is not recentred; without a
         * known cover width nothing can be animated, so the holder is reset at once.
         */
        private void collapseBook() {
            alignCallback = null;
            if (collapsedWidth <= 0) {
                resetState();
                return;
            }
            coverContainer.animate().cancel();
            animateWidth(itemView.getWidth(), collapsedWidth, ANIMATION_DURATION_COLLAPSE);
            previewView.collapseToCover(coverContainer, this::onCollapseFinished);
        }

        /**
         * Puts the cover back to fill the frame with no gravity, restores the saved margins, then
         * finishes, which also posts any waiting callback.
         */
        private Unit onCollapseFinished() {
            previewView.setTag(null);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverContainer.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.NO_GRAVITY;
            coverContainer.setLayoutParams(lp);
            coverContainer.setAlpha(1f);
            coverContainer.setVisibility(View.VISIBLE);
            restoreMargins();
            finishAnimation();
            return Unit.INSTANCE;
        }

        /**
         * The immediate counterpart of a collapse: it stops all animations, clears the preview,
         * shrinks the item to the cover width when that width is known, and restores the cover and
         * margins.
         */
        private void resetState() {
            alignCallback = null;
            coverContainer.animate().cancel();
            previewView.animate().cancel();
            if (widthAnimator != null) {
                widthAnimator.cancel();
                widthAnimator = null;
            }
            previewView.setTag(null);
            previewView.reset();
            if (collapsedWidth > 0) {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                lp.width = collapsedWidth;
                itemView.setLayoutParams(lp);
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverContainer.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.NO_GRAVITY;
            coverContainer.setLayoutParams(lp);
            coverContainer.setAlpha(1f);
            coverContainer.setVisibility(View.VISIBLE);
            restoreMargins();
            finishAnimation();
        }

        /**
         * Acts only after alignItemAt has saved the margins; clearing the flag lets the next
         * alignment save them again.
         */
        private void restoreMargins() {
            if (!marginsChanged) return;
            ViewGroup.MarginLayoutParams lp =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.leftMargin = savedLeftMargin;
            lp.rightMargin = savedRightMargin;
            itemView.setLayoutParams(lp);
            marginsChanged = false;
        }

        /**
         * With collapse blocked it does nothing. A visible preview collapses with animation, and a
         * book marked open but not visible is reset at once.
         */
        private void collapseOrReset() {
            if (blockCollapse) return;
            if (previewView.getVisibility() == View.VISIBLE) {
                collapseBook();
                return;
            }
            if (previewView.isBookExpanded()) {
                resetState();
            }
        }

        /**
         * The callback is cleared before it is posted, so it runs at most once per finish.
         */
        private void finishAnimation() {
            busy = false;
            Runnable callback = afterAnimation;
            afterAnimation = null;
            if (callback != null) itemView.post(callback);
        }

        private void openDetailAtPage(@NonNull PrintBooksYearbookItem item, @NonNull View v) {
            // The detail screen takes no start page, so it opens at its first page.
            collapseOrReset();
            PrintBooksYearbookDetailActivity.Companion.openDetail(
                    v.getContext(), false, item.getKey());
        }

        /**
         * Any open book is closed before the detail screen opens, so the timeline is back at cover
         * size on return.
         */
        private void openBookDetail(@NonNull PrintBooksYearbookItem item, @NonNull View v) {
            collapseOrReset();
            PrintBooksYearbookDetailActivity.Companion.openDetail(
                    v.getContext(), false, item.getKey());
        }

        /**
         * The formatted title serves as the animation tag for the preview and as the fallback
         * cover title.
         */
        private static String buildAnimationTag(@NonNull Context context,
                                                @NonNull PrintBooksYearbookItem item) {
            return DateRangeFormatter.INSTANCE.formatYearbookTitle(
                    context,
                    false,
                    item.getKey(),
                    item.getBabyName()
            );
        }

        private static String resolveCoverTitle(@NonNull Context context,
                                                @NonNull PrintBooksYearbookItem item) {
            return TextUtils.isEmpty(item.getCoverTitle())
                    ? buildAnimationTag(context, item)
                    : item.getCoverTitle();
        }

        private void bindCover(@NonNull Context context,
                               @NonNull PrintBooksYearbookItem item,
                               @NonNull String title,
                               @NonNull String date) {
            YearbookBookAdapter.bindCover(coverContainer, item, title, date);
        }

        /**
         * These static accessors give the enclosing adapter access to holder state; none of them
         * has side effects beyond the single field it reads or writes.
         */
        private static PrintBooksTimelineBookPreviewView getPreviewView(@NonNull YearbookViewHolder holder) {
            return holder.previewView;
        }

        private static long getBabyId(@NonNull YearbookViewHolder holder) {
            return holder.babyId;
        }

        private static int getItemKey(@NonNull YearbookViewHolder holder) {
            return holder.itemKey;
        }

        private static Runnable getAlignCallback(@NonNull YearbookViewHolder holder) {
            return holder.alignCallback;
        }

        private static boolean isBusy(@NonNull YearbookViewHolder holder) {
            return holder.busy;
        }

        private static boolean isMarginsChanged(@NonNull YearbookViewHolder holder) {
            return holder.marginsChanged;
        }

        private static void setAfterAnimation(@NonNull YearbookViewHolder holder, Runnable callback) {
            holder.afterAnimation = callback;
        }

        private static void setItemKey(@NonNull YearbookViewHolder holder, int itemKey) {
            holder.itemKey = itemKey;
        }

        private static void setAlignCallback(@NonNull YearbookViewHolder holder, Runnable callback) {
            holder.alignCallback = callback;
        }

        private static void setBusy(@NonNull YearbookViewHolder holder, boolean busy) {
            holder.busy = busy;
        }

        private static void setMarginsChanged(@NonNull YearbookViewHolder holder, boolean changed) {
            holder.marginsChanged = changed;
        }

        private void runAlignCallback() {
            if (alignCallback != null) {
                alignCallback.run();
            }
        }
    }
}
