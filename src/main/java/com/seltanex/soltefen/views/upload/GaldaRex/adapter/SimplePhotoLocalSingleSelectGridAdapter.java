/*
 * Shows a list of local media as a three-column grid in which one item at a time can be picked.
 * setData keeps only the full list, and onBindViewHolder hands each position to the holder. The
 * holder sizes the tile, draws either the camera button or the media, and routes every click, long
 * click or select back to setSelectedData, which records the item and passes it to the listener.
 * The base adapter's multi-select hooks do nothing or return null here, and the selection count is
 * never more than one.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.soltefen.lego.entity.MediaEntity;

import java.util.List;
import java.util.LinkedHashSet;

public class SimplePhotoLocalSingleSelectGridAdapter extends SimplePhotoLocalBaseAdapter<SimplePhotoLocalSingleSelectGridAdapter.SimplePhotoLocalSingleSelectGridVH, MediaEntity> {

    @Override
    public void clearSelect() {
        if(mSelectedData != null) {
            mSelectedData.setChecked(false);
            mSelectedData = null;
        }
    }

    @Override
    public void setNextPageData(List<MediaEntity> orignalAllData, List<MediaEntity> orignalDatasByBaby) {
    }

    private final boolean showCamera;
    private final SimplePhotoLocalSingleSelectGridAdapter.SimplePhotoLocalSingleSelectListener listener;
    /**
     * The last item passed to setSelectedData, or null; getSelectedItemCount reports one or zero
     * from it.
     */
    private MediaEntity mSelectedData;
    private List<MediaEntity> mData;
    public interface SimplePhotoLocalSingleSelectListener{
        void onSingleSelect(MediaEntity data);
    }

    public SimplePhotoLocalSingleSelectGridAdapter(boolean showCamera, SimplePhotoLocalSingleSelectListener listener) {
        this.showCamera = showCamera;
        this.listener = listener;
    }

    @Override
    public void setData(List<MediaEntity> orignalAllData, List<MediaEntity> orignalDatasByBaby) {
        setData(orignalAllData, orignalDatasByBaby, null);
    }

    @Override
    public void setData(List<MediaEntity> orignalAllData, List<MediaEntity> orignalDatasByBaby, Long babyID) {
        setData(orignalAllData, orignalDatasByBaby, babyID, null, null);
    }

    @Override
    public void setData(List<MediaEntity> orignalAllData, List<MediaEntity> orignalDatasByBaby, Long babyID, List<String> duplicatePaths, Long childId) {
        // Only the full list is kept. The per-baby list, ids and duplicate paths are ignored
        // here.
        this.mData = orignalAllData;
        notifyDataSetChanged();
    }

    @Override
    public void notifyAnyItemChange(List<Integer> changedItems) {
    }

    @Override
    public SimplePhotoLocalSingleSelectGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_photo_local_single_select_item, parent, false);
        SimplePhotoLocalSingleSelectGridVH vh = new SimplePhotoLocalSingleSelectGridVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimplePhotoLocalSingleSelectGridVH holder, int position) {
        holder.bindData(this, position);
    }

    @Override
    public int getItemCount() {
        return mData!=null ? mData.size() : 0;
    }

    /**
     * Replaces the selection without unchecking the previous item, and notifies the listener even
     * when the same item is picked again.
     */
    public void setSelectedData(MediaEntity data) {
        this.mSelectedData = data;
        if(listener != null) {
            listener.onSingleSelect(data);
        }
    }

    @Override
    public void deleteSelected(String path) {
        // A single pick goes straight to the listener; no selection set is kept to remove from.
    }

    @Override
    public LinkedHashSet<MediaEntity> getSelectedList() {
        return null;
    }

    @Override
    public int getSelectedItemCount() {
        return mSelectedData != null ? 1 : 0;
    }

    @Override
    public Long getDataByPositionDate(int position) {
        // Throws if position is outside the list; returns null only when no data has been set.
        if(mData != null) {
            return mData.get(position).getCreateTime();
        }
        return null;
    }

    @Override
    public MediaEntity getFirstMedia() {
        return null;
    }

    public static class SimplePhotoLocalSingleSelectGridVH extends BaseViewHolder<MediaEntity> {
        @BindView(R.id.simple_photo_local_single_select_item)
        PhotoLocalGridImageView iv;

        /**
         * Tile edge in pixels: screen width minus 2 dp of gaps, split three ways. For a 1080 px
         * screen where 2 dp is 6 px, this gives (1080 - 6) / 3 = 358.
         */
        private static final int VIEW_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(2.0)) / 3;

        SimplePhotoLocalSingleSelectGridAdapter adapter;

        public SimplePhotoLocalSingleSelectGridVH(View itemView) {
            super(itemView);
        }

        public void bindData(SimplePhotoLocalSingleSelectGridAdapter adapter, int position) {
            MediaEntity data = adapter.mData.get(position);
            super.bindData(data);

            this.adapter = adapter;
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            // Positions 2, 5, 8 and so on sit in the third column; letting them fill the rest of
            // the row takes up the pixels lost to integer division.
            if((position+1)%3 == 0) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else {
                lp.width = VIEW_WIDTH;
            }
            // Height stays the computed width, so every row keeps the same height even where the
            // third tile is stretched.
            lp.height = VIEW_WIDTH;
            iv.setLayoutParams(lp);

            iv.hideCheckbox(true);

            // An item without a local path in the first slot is the camera button
            if((TextUtils.isEmpty(data.getLocalPath()) && position == 0)) {
                iv.setBackgroundResource(R.drawable.camera_btn);
                // Clearing the bitmap drops any image left over from a recycled holder.
                iv.setImageBitmap(null);
            }
            else {
                // Removing the background first drops the camera drawable that a recycled holder
                // may still carry before the plain colour is set.
                iv.setBackground(null);
                iv.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_photoBG));
                iv.setData(0L, false, data);
            }

            iv.setOnClickListener(new PhotoLocalGridImageView.PhotoGridIVClickListener() {
                @Override
                public void onViewClick(int position) {
                    // mData here is the holder's inherited MediaEntity field, not the adapter's
                    // list, so the item bound to this holder is the one selected.
                    adapter.setSelectedData(mData);
                }

                @Override
                public void onViewLongClick(int position) {
                    adapter.setSelectedData(mData);
                }

                @Override
                public void onViewSelect(int position) {
                    adapter.setSelectedData(mData);
                }
            });
        }
    }
}
