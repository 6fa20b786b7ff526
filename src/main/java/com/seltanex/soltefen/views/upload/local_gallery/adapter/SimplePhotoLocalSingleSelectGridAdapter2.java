/*
 * Shows a list of media entities as a three-column grid of square cells, where a tap, long press
 * or checkbox press on any cell hands that cell's entity to one listener. The adapter owns the
 * list and the listener. Each holder's bind sizes the cell, styles it as either a dashed capture
 * tile or a media thumbnail, and installs click handlers that capture the entity for that
 * position.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;
import com.soltefen.lego.entity.MediaEntity;

import app.support.BaseItemViewHolder;

import java.util.List;

public class SimplePhotoLocalSingleSelectGridAdapter2 extends RecyclerView.Adapter<SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH> {

    public class SimplePhotoLocalSingleSelectGridVH extends BaseItemViewHolder {
        @BindView(R.id.iv)
        PhotoLocalGridImageView iv;
        public SimplePhotoLocalSingleSelectGridAdapter2 adapter;
        /**
         * Three cells per row share the screen width less a 2dp allowance, using integer division;
         * for example, a 1080 px screen with dpToPx(2) returning 6 gives (1080 - 6) / 3 = 358 px.
         */
        public final int itemSize = (DensityUtils.screenWidth - DensityUtils.dpToPx(2)) / 3;

        public SimplePhotoLocalSingleSelectGridVH(View itemView) {
            super(itemView);
        }

        public void bind(SimplePhotoLocalSingleSelectGridAdapter2 adapter, final MediaEntity entity) {
            setData2(entity);
            this.adapter = adapter;

            ViewUtils.wrapMargins(iv).setSize(itemSize).apply();

            // The checkbox stays hidden in every cell, yet checkbox clicks are still routed like a
            // tap below.
            iv.hideCheckbox(true);
            if (entity.isCaptureItem()) {
                iv.setBackgroundResource(R.drawable.sq_edge_dash_dddddd);
                // Clearing the bitmap keeps a recycled holder from showing the thumbnail of the
                // media it held before.
                iv.setImageBitmap(null);
            } else {
                iv.setBackground(null);
                iv.setBackgroundColor(ResourceUtils.getColor(R.color.choose_pic_item_bg));

                iv.setData(0L, false, entity);
            }
            // All three actions report the same captured entity, so a long press or checkbox press
            // behaves exactly like a tap; the position argument is ignored.
            iv.setOnClickListener(new PhotoLocalGridImageView.OnItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    if (getClickListener() != null) {
                        getClickListener().onEntityClick(entity);
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (getClickListener() != null) {
                        getClickListener().onEntityClick(entity);
                    }
                }

                @Override
                public void onCheckboxClick(int position) {
                    if (getClickListener() != null) {
                        getClickListener().onEntityClick(entity);
                    }
                }
            });
        }
    }

    public final List<MediaEntity> items;
    public final ItemClickListener clickListener;

    public interface ItemClickListener {
        void onEntityClick(MediaEntity media);
    }

    public SimplePhotoLocalSingleSelectGridAdapter2(List<MediaEntity> items, ItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public MediaEntity getFirstItem() {
        if (items != null && !items.isEmpty()) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Returns 0 instead of failing when the list is null or the position is at or beyond its size.
     */
    public Long getCreateTime(int position) {
        if (items == null) {
            return 0L;
        }
        if (position >= items.size()) {
            return 0L;
        }
        return items.get(position).getCreateTime();
    }

    // 1 for the capture item, 2 for a media item
    @Override
    public int getItemViewType(int position) {
        return items.get(position).isCaptureItem() ? 1 : 2;
    }

    @Override
    public SimplePhotoLocalSingleSelectGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, so the type only separates RecyclerView's
        // recycling pools.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_local_photo_single_select_grid3, parent, false);
        return new SimplePhotoLocalSingleSelectGridVH(view);
    }

    @Override
    public void onBindViewHolder(SimplePhotoLocalSingleSelectGridVH holder, int position) {
        holder.bind(this, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private ItemClickListener getClickListener() {
        return clickListener;
    }
}
