/*
 * Shows local media as a grid of rows with at most three items per row, with a date header above
 * the first row of each calendar day. setData groups the flat list into SimplePhotoLocalGridItem
 * rows on a computation thread, then restores the check state from the shared selected set on the
 * main thread. All rows of one day share a single photo list and a single selected count, both
 * held by the day's first row. The shared set is the one source of selection that select-all,
 * single taps, deleteSelected and clearSelect all update. After a full rebind, the list may scroll
 * down to the first checked item.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.text.TextUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimplePhotoLocalGridAdapter extends SimplePhotoLocalBaseAdapter<SimplePhotoLocalGridAdapter.SimplePhotoLocalGridVH, MediaEntity> {

    public static class SimplePhotoLocalGridVH extends BaseViewHolder<SimplePhotoLocalGridItem> implements PhotoLocalGridImageView.PhotoGridIVClickListener {
        @BindView(R.id.photo_local_grid_item_titleRoot) ViewGroup mTitleRoot;
        @BindView(R.id.photo_local_grid_item_bottom_white) View mBottomWhite;
        @BindView(R.id.photo_local_grid_item_titleTV) TextView mDateTV;
        @BindView(R.id.photo_local_grid_item_titleBtn) TextView mSelectAllBtn;
        @BindViews({R.id.photo_local_grid_item_iv1, R.id.photo_local_grid_item_iv2, R.id.photo_local_grid_item_iv3}) PhotoLocalGridImageView[] mIVs;

        List<SimplePhotoLocalGridAdapter.SimplePhotoLocalGridItem> allData;

        /**
         * Each cell is a third of the screen width after 2dp is taken off for gaps. For example,
         * on a 1080 px screen where dpToPx(2.0) gives 6, each cell is (1080 - 6) / 3 = 358 px
         * square.
         */
        private static final int VIEW_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(2.0)) / 3;
        int position;

        public SimplePhotoLocalGridVH(View itemView) {
            super(itemView);
        }

        /**
         * The whole row list is kept so the holder can reach its row's neighbours; mData is the
         * row at this position, set by the base bind.
         */
        public void bindData(List<SimplePhotoLocalGridAdapter.SimplePhotoLocalGridItem> allData, int position) {
            super.bindData(allData.get(position));

            this.allData = allData;
            this.position = position;

            // The white spacer at the bottom is hidden only on the first row of the grid.
            mBottomWhite.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            if(mData.showHeader) {
                mTitleRoot.setVisibility(View.VISIBLE);
                mDateTV.setText(mData.getDateStr());
                if(mData.isSelectAll()) {
                    mSelectAllBtn.setText(R.string.deselectAll);
                } else {
                    mSelectAllBtn.setText(R.string.selectAll);
                }
            } else {
                mTitleRoot.setVisibility(View.GONE);
            }

            // Slots past the row's item count are hidden. A day's last row can hold one or two
            // items, and its spare slots must not show stale images from a recycled holder.
            for(int i=0; i<mIVs.length; i++) {
                if(i < mData.data.length) {
                    mIVs[i].setViewTag(i);
                    mIVs[i].setMode(true);
                    mIVs[i].setData(-1L, true, mData.data[i]);
                    mIVs[i].setOnClickListener(this);
                    mIVs[i].setVisibility(View.VISIBLE);
                    // The cell size is forced on every bind so that all three slots stay square at
                    // the computed width.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIVs[i].getLayoutParams();
                    lp.width = lp.height = VIEW_WIDTH;
                    mIVs[i].setLayoutParams(lp);
                } else {
                    mIVs[i].setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.photo_local_grid_item_titleBtn)
        void clickSelectAll() {
            // Toggles the selection for the whole day, then posts an event so listeners can
            // refresh counts and redraw.
            mData.clickSelectAllEvent();

            EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
        }

        @Override
        public void onViewSelect(int position) {
            // The slot index is added to the row's offset into the full list. For example, with
            // firstItemPosition 6 and slot 2, the entity comes from allData index 8.
            MediaEntity me = mData.allData.get(mData.firstItemPosition + position);
            if(me.isError() || !me.isValid()) {
                THToast.show(R.string.system_download_error_file_error);
            } else {
                mData.clickEvent(me);

                EventBus.getDefault().post(new SimplePhotoLocalGridSelectEvent());
            }
        }

        @Override
        public void onViewClick(int position) {
        }

        @Override
        public void onViewLongClick(int position) {
        }
    }

    /**
     * Shared by reference with every row. It is ordered by MediaEntity's own comparison, and it is
     * not cleared by setData, so earlier selections carry over.
     */
    private final TreeSet<MediaEntity> mSelectedData = new TreeSet<>();
    private int maxSelectCount = 0;
    /**
     * The grouping job in flight. It is unsubscribed when new data arrives so that an older result
     * cannot overwrite a newer one.
     */
    private Subscription mRxTask;
    private List<SimplePhotoLocalGridItem> mData;
    private final RecyclerView mRV;

    public SimplePhotoLocalGridAdapter(int maxSelectCount, RecyclerView rv) {
        this.maxSelectCount = maxSelectCount;
        mRV = rv;
    }

    @Override
    public SimplePhotoLocalGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_photo_local_grid_item, parent, false);
        return new SimplePhotoLocalGridVH(contentView);
    }

    @Override
    public void onBindViewHolder(SimplePhotoLocalGridVH holder, int position) {
        holder.bindData(mData, position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void setData(List<MediaEntity> allData, List<MediaEntity> selectedData) {
        setData(allData, selectedData, null);
    }

    @Override
    public void setData(List<MediaEntity> allData, List<MediaEntity> selectedData, Long selectedPosition) {
        setData(allData, selectedData, selectedPosition, null, null);
    }

    @Override
    public void setData(List<MediaEntity> allData, List<MediaEntity> selectedData, Long selectedPosition, List<String> selectedIds, Long childId) {
        // The earlier job is cancelled before any new state is set up.
        if(mRxTask != null) {
            mRxTask.unsubscribe();
        }

        if(allData != null) {
            if(selectedData != null) {
                // The incoming selection is merged into the existing set rather than replacing it.
                mSelectedData.addAll(selectedData);
            }
            mRxTask = Observable.just(allData)
                    .map(mediaEntities -> {
                        // Group media into rows of up to three, starting a new row with a header for each new day
                        List<SimplePhotoLocalGridItem> result = new ArrayList<>();
                        int position = 0;
                        for(MediaEntity me : mediaEntities) {
                            me.setPosition(position);
                            position++;
                            // The first entity always opens row 0 with a header and starts its own
                            // day list. Positions are numbered 0, 1, 2 and so on through the whole
                            // list.
                            if(result.size() < 1) {
                                result.add(new SimplePhotoLocalGridItem(0, mediaEntities, me, null, mSelectedData, maxSelectCount));
                            } else {
                                SimplePhotoLocalGridItem last = result.get(result.size()-1);
                                // A new day is detected by comparing only against the last row's
                                // first item. For example, with four photos on day A and one on
                                // day B, rows are [A1 A2 A3], [A4] without a header but linked to
                                // row 0, and [B1] with a header.
                                boolean showHeader = DateHelper.getYYYYMMDD(me.getCreateTime()) != last.getYYYYMMDDDate();
                                if(showHeader || last.data.length > 2) {
                                    // The new row's offset is the previous row's offset plus its
                                    // item count, so offsets stay contiguous with positions in
                                    // allData.
                                    int newItemFirstPosition = last.firstItemPosition + last.data.length;
                                    // A continuation row links to the day's first row, never to
                                    // another continuation row, so every row of a day updates the
                                    // same counter.
                                    SimplePhotoLocalGridItem dayFirstItem = showHeader ? null : ( last.theDayFirstItem==null ? last : last.theDayFirstItem );
                                    SimplePhotoLocalGridItem newItem = new SimplePhotoLocalGridItem(newItemFirstPosition, mediaEntities, me, dayFirstItem, mSelectedData, maxSelectCount);
                                    newItem.showHeader = showHeader;
                                    result.add(newItem);
                                } else {
                                    // The row's array is grown by one copy per item; it never goes
                                    // past three items because of the length check above.
                                    MediaEntity[] newData = new MediaEntity[last.data.length + 1];
                                    System.arraycopy(last.data, 0, newData, 0, last.data.length);
                                    newData[newData.length-1] = me;
                                    last.data = newData;

                                    if(last.theDayFirstItem == null) {
                                        last.theDayPhotos.add(me);
                                    } else {
                                        last.theDayFirstItem.theDayPhotos.add(me);
                                    }
                                }
                            }

                            // Row 0 records the 1-based row count at the first checked entity;
                            // zero means no checked entity has been seen yet.
                            if(result.get(0).gAutoScrollTo == 0 && me.isChecked())
                                result.get(0).gAutoScrollTo = result.size();
                        }
                        return result;
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<SimplePhotoLocalGridItem>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(List<SimplePhotoLocalGridItem> data) {
                            mData = data;
                            for(SimplePhotoLocalGridItem item : data) {
                                for(MediaEntity me : item.data) {
                                    // An entity equal to a selected one is swapped in so that the
                                    // set holds the instances shown in the grid. It is marked
                                    // checked and counted once against its day's first row.
                                    if(mSelectedData.remove(me)) {
                                        mSelectedData.add(me);
                                        me.setChecked(true);
                                        (item.theDayFirstItem == null ? item : item.theDayFirstItem).selectThatDayPhotoCount++;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mRxTask = null;

                            // The whole list is redrawn only after onNext has replaced the rows
                            // and restored selection.
                            notifyDataSetChanged();

                            // The list scrolls only when the first checked row lies below row 5
                            // and beyond the last fully visible row. For example, a value of 9
                            // with row 6 fully visible scrolls to row index 8.
                            if(mData.size()>0 && mData.get(0).gAutoScrollTo > 5 && mRV != null) {
                                LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
                                int lastPosition = llm.findLastCompletelyVisibleItemPosition();
                                if(mData.get(0).gAutoScrollTo > lastPosition) {
                                    int scrollTo = mData.get(0).gAutoScrollTo - 1;
                                    mRV.scrollToPosition(scrollTo);
                                }
                            }
                        }
                    });
        } else {
            // Null input clears the grid; getItemCount then reports zero.
            mData = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getSelectedItemCount() {
        return mSelectedData.size();
    }

    @Override
    public void deleteSelected(String path) {
        // Unselects every selected entity with this path, then redraws the rows.
        if(mData != null) {
            // Removing through each row keeps its day counter in step; the removeIf below also
            // catches selected entities that are not in the current rows.
            for(SimplePhotoLocalGridItem item : mData) {
                for(MediaEntity me : item.data) {
                    if(TextUtils.equals(path, me.getLocalPath())) {
                        item.removeASelect(me);
                    }
                }
            }
        }
        mSelectedData.removeIf(entity -> {
            if (TextUtils.equals(path, entity.getLocalPath())) {
                entity.setChecked(false);
                return true;
            }
            return false;
        });
        notifyDataSetChanged();
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedList() {
        // A copy in the set's sorted order; changing it does not change the selection.
        return new LinkedHashSet<>(mSelectedData);
    }

    @Override
    public void clearSelect() {
        // Every row's counter is zeroed, because the whole selection is emptied.
        for(MediaEntity me : mSelectedData) {
            me.setChecked(false);
        }
        mSelectedData.clear();
        if(mData != null) {
            for(SimplePhotoLocalGridItem item : mData) {
                item.selectThatDayPhotoCount = 0;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNextPageData(List<MediaEntity> data, List<MediaEntity> selectedList) {
    }

    @Override
    public Long getDataByPositionDate(int position) {
        // This returns the creation time of the row's first entity, or null when there is no data
        // or the position is past the end.
        if(mData != null && position < mData.size()) {
            SimplePhotoLocalGridItem item = mData.get(position);
            if(item != null)
                return item.getDate();
        }
        return null;
    }

    @Override
    public MediaEntity getFirstMedia() {
        return null;
    }

    @Override
    public void notifyAnyItemChange(List<Integer> positionList) {

    }

    /**
     * One grid row. The first row of a day has theDayFirstItem null and owns that day's photo list
     * and selected count; each later row of the same day points at it and updates those shared
     * values.
     */
    public static class SimplePhotoLocalGridItem {
        private final SimplePhotoLocalGridItem theDayFirstItem;
        public MediaEntity[] data;
        public List<MediaEntity> allData;
        private final int maxSelectCount;
        private final TreeSet<MediaEntity> selectedData;
        public int firstItemPosition;
        private List<MediaEntity> theDayPhotos;
        private int selectThatDayPhotoCount;

        public int gAutoScrollTo;
        public boolean showHeader = true;

        public SimplePhotoLocalGridItem(int firstItemPosition, List<MediaEntity> allData, MediaEntity firstData, SimplePhotoLocalGridItem theDayFirstItem, TreeSet<MediaEntity> selectedData, int maxSelectCount) {
            this.firstItemPosition = firstItemPosition;
            this.theDayFirstItem = theDayFirstItem;
            data = new MediaEntity[] {firstData};
            this.allData = allData;
            this.selectedData = selectedData;
            this.maxSelectCount = maxSelectCount;

            if(theDayFirstItem == null) {
                theDayPhotos = new ArrayList<>();
                theDayPhotos.add(firstData);
            }
            else
                theDayFirstItem.theDayPhotos.add(firstData);
        }

        public String getDateStr() {
            if(data != null && data.length > 0)
                return DateHelper.getYYYYMMDDFormat(data[0].getCreateTime());
            else
                return null;
        }

        public long getYYYYMMDDDate() {
            if(data != null && data.length > 0)
                return DateHelper.getYYYYMMDD(data[0].getCreateTime());
            else
                return 0;
        }

        public long getDate() {
            if(data != null && data.length > 0)
                return data[0].getCreateTime();
            else
                return 0;
        }

        /**
         * The day counts as all selected when its selected count equals its photo count; a day
         * whose list was never created reports false.
         */
        public boolean isSelectAll() {
            if(theDayFirstItem != null)
                return theDayFirstItem.theDayPhotos != null && theDayFirstItem.theDayPhotos.size() == theDayFirstItem.selectThatDayPhotoCount;
            else
                return theDayPhotos != null && theDayPhotos.size() == selectThatDayPhotoCount;
        }

        public void clickSelectAllEvent() {
            List<MediaEntity> targetArray;
            if(theDayFirstItem != null)
                targetArray = theDayFirstItem.theDayPhotos;
            else
                targetArray = theDayPhotos;

            // If the whole day is selected, every photo is deselected; otherwise unselected photos
            // are added until the limit is reached. When the limit is hit part way through, the
            // photos already added stay selected.
            if(isSelectAll()) {
                for(MediaEntity me : targetArray) {
                    removeASelect(me);
                }

                // On a continuation row, only this row's own unused counter is zeroed here; the
                // day counter was already lowered by each removal.
                selectThatDayPhotoCount = 0;
            } else {
                for(MediaEntity me : targetArray) {
                    if(isOverrideMaxSelectCount()) {
                        return;
                    }
                    addASelect(me);
                }
            }
        }

        /**
         * A tap toggles one entity, and a new selection is refused once the limit is reached.
         */
        public void clickEvent(MediaEntity me) {
            if(me.isChecked()) {
                removeASelect(me);
            } else {
                if(isOverrideMaxSelectCount())
                    return;

                addASelect(me);
            }
        }

        private void addASelect(MediaEntity me) {
            // An invalid entity is refused with a message and changes neither its check state nor
            // the counts.
            if(!me.isValid()) {
                THToast.show(R.string.prompt_upload_video_fault);
                return;
            } else {
                me.setChecked(true);
                // The count rises only when the set did not already hold an equal entity, so
                // selecting twice cannot overcount.
                if(selectedData.add(me)) {
                    if(theDayFirstItem != null) {
                        theDayFirstItem.selectThatDayPhotoCount ++ ;
                    } else {
                        selectThatDayPhotoCount ++ ;
                    }
                }
            }
        }

        private void removeASelect(MediaEntity me) {
            me.setChecked(false);
            // The counter falls only when the entity was really in the set, so deselecting twice
            // cannot send it below the real number.
            if(selectedData.remove(me)) {
                if(theDayFirstItem != null) {
                    theDayFirstItem.selectThatDayPhotoCount--;
                } else {
                    selectThatDayPhotoCount--;
                }
            }
        }

        private boolean isOverrideMaxSelectCount() {
            // The limit is inclusive. With a limit of 9 and 9 items selected, any further add is
            // refused and a message shows the limit; a limit of 0 refuses every add.
            if(selectedData.size() >= maxSelectCount) {
                THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, maxSelectCount));
                return true;
            }
            return false;
        }
    }
}
