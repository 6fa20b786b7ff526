/*
 * Lists moments for batch processing and tracks which ones the user has picked. The selection
 * lives in selectedMoments, keyed by moment id and kept in insertion order. Both the adapter's
 * bulk operations and each ViewHolder's click handler share it. After each change the new count
 * and the all-selected state go to the optional SelectionListener. Single rows are refreshed with
 * a payload, and bulk changes through notifyDataSetChanged.
 */
package com.seltanex.soltefen.views.album.album_batch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.imageloader.ImageLoader2;
import app.media5.MediaItem2;
import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BatchProcessMomentsAdapter extends BaseRecyclerAdapter<NMoment, BatchProcessMomentsAdapter.ViewHolder> {

    public interface SelectionListener {
        void onSelectedCountChanged(int count);
        void onSelectAllChanged(boolean isSelectAll);
    }

    public SelectionListener selectionListener;

    /**
     * Insertion order is what getSelectedList and getLastSelected return; putting an id that is
     * already present keeps its original position.
     */
    public final LinkedHashMap<String, NMoment> selectedMoments = new LinkedHashMap<>();

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_batch_process_moment;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        final ViewHolder vh = holder;
        // With no payload the row is rebound in full through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(vh, position);
            return;
        }
        // Only the first payload is inspected; when it is not a MediaItem2, nothing happens here
        // beyond the super call.
        if (payloads.get(0) instanceof MediaItem2) {
            //  update checkbox only
            vh.updateCheckbox();
        }
    }

    @Override
    public void setData(List<NMoment> data) {
        // A null list is swapped for an empty ArrayList before it reaches the base adapter.
        super.setData(data == null ? new ArrayList<>() : data);
        notifyDataSetChanged();
    }

    /**
     * Returns the map of selected moments.
     */
    public HashMap<String, NMoment> getSelectedMapView() {
        // Returns the live map, not a copy, so a caller's changes alter the selection with no
        // listener call or row refresh.
        return selectedMoments;
    }

    /**
     * Returns the moments that are not selected.
     */
    public HashMap<String, NMoment> getUnselectedMoments() {
        HashMap<String, NMoment> unselectedMoments = new HashMap<>();
        // Walks data in order and keeps each moment whose id is not selected; the result is a
        // plain HashMap, so that order is lost.
        for (int i = 0; i < data.size(); i++) {
            NMoment moment = data.get(i);
            if (!selectedMoments.containsKey(moment.id))
                unselectedMoments.put(moment.id, moment);
        }
        return unselectedMoments;
    }

    /**
     * Returns the selected moments as a list.
     */
    public ArrayList<NMoment> getSelectedList() {
        return new ArrayList<>(selectedMoments.values());
    }

    public int getSelectedCount() {
        return selectedMoments.size();
    }

    public boolean isSelectAll(){
        // Compares sizes only: with 3 moments and 3 selected ids it returns true, and with an
        // empty list and no selection it also returns true.
        return selectedMoments.size() == data.size();
    }

    /**
     * Returns the last moment in selection order.
     */
    public NMoment getLastSelected() {
        ArrayList<NMoment> selectedPhotos = getSelectedList();
        // With no selection the index is -1 and get throws IndexOutOfBoundsException, so callers
        // need at least one selected moment.
        return selectedPhotos.get(selectedPhotos.size() - 1);
    }

    /**
     * Selects the moment at the given position.
     * @return true if the moment was not selected before
     */
    public boolean toggleSelection(int position) {
        NMoment moment = data.get(position);

        final boolean add;
        if (selectedMoments.containsKey(moment.getId())) {
            add = false;
        } else {
            add = true;
        }
        // The moment is put in the map in both branches, so afterwards it is always selected; the
        // return value is the only trace of the earlier state.
        selectedMoments.put(moment.getId(), moment);
        // The moment goes as the payload, so onBindViewHolder receives a non-empty payload list.
        notifyItemChanged(position, moment);
        if (selectionListener != null) {
            selectionListener.onSelectedCountChanged(getSelectedCount());
            selectionListener.onSelectAllChanged(isSelectAll());
        }
        return add;
    }

    public void setRangeSelected(int startAdapterPosition, int endAdapterPosition, boolean selected) {
        // Both ends are inclusive: start 2 and end 4 touch positions 2, 3 and 4; each position
        // must lie within data or get throws.
        for (int i = startAdapterPosition; i <= endAdapterPosition; i++) {
            NMoment moment = data.get(i);
            if (selected) {
                selectedMoments.put(moment.getId(), moment);
            } else {
                selectedMoments.remove(moment.getId());
            }
            notifyItemChanged(i, moment);
        }

        if (selectionListener != null){
            selectionListener.onSelectedCountChanged(getSelectedCount());
            selectionListener.onSelectAllChanged(isSelectAll());
        }
    }

    public void selectAllMoments() {
        selectedMoments.clear();
        for (NMoment md: data) {
            selectedMoments.put(md.getId(), md);
        }
        if (selectionListener != null){
            selectionListener.onSelectedCountChanged(getSelectedCount());
            selectionListener.onSelectAllChanged(isSelectAll());
        }
        notifyDataSetChanged();
    }

    public void clearSelection(){
        selectedMoments.clear();
        if (selectionListener != null){
            selectionListener.onSelectedCountChanged(getSelectedCount());
            selectionListener.onSelectAllChanged(isSelectAll());
        }
        notifyDataSetChanged();
    }

    public void removeMoments(ArrayList<NMoment> deletedMoments){
        for (NMoment md: deletedMoments) {
            // Moments leave data through List.remove(Object), which matches by equals, and leave
            // the selection by id.
            data.remove(md);
            selectedMoments.remove(md.getId());
        }
        notifyDataSetChanged();
        if (selectionListener != null){
            selectionListener.onSelectedCountChanged(getSelectedCount());
            selectionListener.onSelectAllChanged(isSelectAll());
        }
    }

    /**
     * One row, with a thumbnail, an optional duration label and a selection mark; it reads and
     * writes the enclosing adapter's selection directly.
     */
    public class ViewHolder extends BaseItemViewHolder{

        @BindView(R.id.root)
        ViewGroup mRoot;
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.duration_tv)
        TextView mDurationTv;
        @BindView(R.id.cb)
        ImageView mCb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData2(Object data) {
            bind((NMoment) data);
        }

        public void bind(NMoment moment) {
            // Runs before updateCheckbox, which reads the holder's data field.
            super.setData2(moment);

            ImageLoader2.getInstance().display(moment.getPicture(ImageLoader2.QUARTER_SIZE), mIv);
            if (moment.getDduration() > 0) {
                // The duration is multiplied by 1000 before formatting, so 90 is passed as 90000.
                mDurationTv.setText(DateUtils2.formatDuration(moment.getDduration() * 1000));
                mDurationTv.setVisibility(View.VISIBLE);
            } else {
                mDurationTv.setVisibility(View.GONE);
            }
            updateCheckbox();
        }

        public final void updateCheckbox() {
            // The mark's selected state mirrors whether this row's moment id is in the adapter's
            // selection.
            mCb.setSelected(getSelectedMap(BatchProcessMomentsAdapter.this)
                    .containsKey(((NMoment) data).getId()));
            mCb.setVisibility(View.VISIBLE);
        }

        public static void refreshCheckbox(ViewHolder holder) {
            holder.updateCheckbox();
        }

        @OnClick(R.id.root)
        public void clickView(View v){
            // Flips membership of this row's moment: a selected id is removed, and an unselected
            // one is added at the end of the order.
            if(getSelectedMap(BatchProcessMomentsAdapter.this).containsKey(((NMoment) data).getId()))
                getSelectedMap(BatchProcessMomentsAdapter.this).remove(((NMoment) data).getId());
            else
                getSelectedMap(BatchProcessMomentsAdapter.this).put(((NMoment) data).getId(), (NMoment) data);

            if (getSelectionListener(BatchProcessMomentsAdapter.this) != null) {
                getSelectionListener(BatchProcessMomentsAdapter.this).onSelectedCountChanged(getSelectedCount());
                getSelectionListener(BatchProcessMomentsAdapter.this).onSelectAllChanged(isSelectAll());
            }
            // Only this holder's mark is refreshed; no adapter notification is sent.
            updateCheckbox();
        }
    }

    public static LinkedHashMap<String, NMoment> getSelectedMap(BatchProcessMomentsAdapter mAdapter) {
        return mAdapter.selectedMoments;
    }

    public static SelectionListener getSelectionListener(BatchProcessMomentsAdapter mAdapter) {
        return mAdapter.selectionListener;
    }
}
