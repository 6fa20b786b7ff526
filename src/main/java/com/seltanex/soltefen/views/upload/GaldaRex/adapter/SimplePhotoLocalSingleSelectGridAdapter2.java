/*
 * Shows local media in a three-column grid where any tap on a cell, including the camera capture
 * cell, reports that one entity through a listener instead of toggling a checkbox. The adapter
 * keeps the list it is given and binds each position through the nested holder. The holder sizes
 * the cell, picks the capture or media look, and sends every click kind to the listener. Helper
 * getters expose the first entity and a creation time by position.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class SimplePhotoLocalSingleSelectGridAdapter2 extends RecyclerView.Adapter<SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH> {
    private final static int VIEW_TYPE_CAPTURE = 1;
    private final static int VIEW_TYPE_MEDIA = 2;

    private final SimplePhotoLocalSingleSelectListener listener;
    private final List<MediaEntity> mData;
    /**
     * The list is stored without copying, so later changes the caller makes to it show up once the
     * adapter is notified.
     */
    public SimplePhotoLocalSingleSelectGridAdapter2(List<MediaEntity> mData, SimplePhotoLocalSingleSelectListener listener) {
        this.mData = mData;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SimplePhotoLocalSingleSelectGridVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; capture and media cells are told apart later in
        // bindData from the entity itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_photo_local_single_select_item, parent, false);
        return new SimplePhotoLocalSingleSelectGridVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimplePhotoLocalSingleSelectGridVH holder, int position) {
        holder.bindData(this, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isCaptureItem() ? VIEW_TYPE_CAPTURE : VIEW_TYPE_MEDIA;
    }

    /**
     * Returns the creation time at pos, or 0 when there is no list or pos is past the end, so a
     * caller sees 0 for "no date".
     */
    public Long getDataByPositionDate(int pos) {
        if(mData == null) return 0L;
        if(pos >= mData.size()) return 0L;
        return mData.get(pos).getCreateTime();
    }

    /**
     * Null when the list is missing or empty, otherwise the entity at index 0.
     */
    public MediaEntity getFirstMedia() {
        if(mData == null) return null;
        if(mData.isEmpty()) return null;

        return mData.get(0);
    }

    public class SimplePhotoLocalSingleSelectGridVH extends BaseViewHolder<MediaEntity> {
        @BindView(R.id.simple_photo_local_single_select_item)
        PhotoLocalGridImageView iv;
        SimplePhotoLocalSingleSelectGridAdapter2 adapter;
        /**
         * Cell side: screen width minus 2 dp of gaps, split three ways; e.g. a 1080 px screen
         * where 2 dp is 6 px gives (1080 - 6) / 3 = 358 px.
         */
        private final int VIEW_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(2)) / 3;

        public SimplePhotoLocalSingleSelectGridVH(View v) {
            super(v);
        }

        public void bindData(SimplePhotoLocalSingleSelectGridAdapter2 adapter, MediaEntity data) {
            super.bindData(data);
            this.adapter = adapter;
            // The height is forced to the column width on every bind so recycled cells keep even
            // rows.
            ViewHelper.resetLayoutParams(iv)
                    .setHeight(VIEW_WIDTH)
                    .requestLayout();

            // The checkbox is hidden in both branches because this grid selects by tap and shows
            // no check state.
            if(data.isCaptureItem()) {
                iv.hideCheckbox(true);
                iv.setBackgroundResource(R.drawable.camera_btn);
                // Clearing the bitmap stops a recycled holder from showing an earlier photo over
                // the camera background.
                iv.setImageBitmap(null);
            } else {
                iv.hideCheckbox(true);
                // Clearing the background first drops a camera drawable left by a recycled capture
                // cell before the plain colour is applied.
                iv.setBackground(null);
                iv.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_photoBG));
                iv.setData(0L, false, data);
            }

            // Every kind of interaction selects the item, including the capture cell
            iv.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
                @Override
                public void onViewClick(int position) {
                    if(listener != null) {
                        listener.onSingleSelect(data);
                    }
                }

                @Override
                public void onViewSelect(int position) {
                    if(listener != null) {
                        listener.onSingleSelect(data);
                    }
                }

                @Override
                public void onViewLongClick(int position) {
                    if(listener != null) {
                        listener.onSingleSelect(data);
                    }
                }
            });
        }
    }

    /**
     * Receives the single entity picked; the holder calls it on click, select and long click
     * alike.
     */
    public interface SimplePhotoLocalSingleSelectListener {
        void onSingleSelect(MediaEntity entity);
    }
}
