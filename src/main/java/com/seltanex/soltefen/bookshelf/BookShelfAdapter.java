/*
 * Supplies the bookshelf cells: each loaded BookShelfItem becomes a cell styled by its type, and
 * blank padding cells fill the count up to a multiple of three. The setters replace or extend the
 * list without notifying, so the caller must send the matching notify calls; removeItem sends its
 * own. Binding reads the editing flag to show or hide delete buttons and forwards taps, with the
 * item and its position, to one registered listener. ViewHolder caches the child views of the
 * single inflated cell layout.
 */
package com.seltanex.soltefen.bookshelf;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /**
     * Holds real items only; any position at or past its size is a padding cell.
     */
    public List<BookShelfItem> mItemList = new ArrayList<>();
    /**
     * Read during binding, so a change shows only after the cells are rebound, as the fragment
     * does with notifyDataSetChanged.
     */
    public boolean mIsEditing = false;
    public BookShelfOnClickListener mListener;

    /**
     * Replaces the contents without notifying; the caller must call a notify method afterwards.
     */
    public void setBookShelfItems(BookShelfItem[] items) {
        mItemList.clear();
        Collections.addAll(mItemList, items);
    }

    /**
     * Appends after the current items, again without notifying.
     */
    public void addBookShelfItems(BookShelfItem[] items) {
        Collections.addAll(mItemList, items);
    }

    public void setBookShelfOnClickListener(BookShelfOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_myinfo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions below the real count bind an item; the rest are padding cells.
        if (isItems(position)) {
            bindItemView(holder, position);
        } else {
            bindAdditionItem(holder);
        }
    }

    /**
     * Builds the cell from the item's preview images, type and layout fields, then sets name,
     * date, delete visibility and click handlers.
     */
    public void bindItemView(ViewHolder holder, final int index) {
        final BookShelfItem item = mItemList.get(index);
        String bg = null, cover = null;
        int padding = DeviceUtils.dpToPx(5d);


        // Images named background become small-width full URLs; every other image becomes the
        // cover, so with several the last one wins, still raw until a type branch converts it.
        for (BookShelfItemPreviewImage imageEntity : item.preview.images) {
            if ("background".equals(imageEntity.name)) {
                bg = ImageLoaderHelper.getFullUrlFromWith(imageEntity.url, ImageLoaderHelper.IMG_WIDTH_SMALL);
            } else {
                cover = imageEntity.url;
            }
        }

        // Holders are recycled across types and padding cells, so shared state is reset first and
        // each branch re-shows only the views it uses.
        holder.cover.setVisibility(View.INVISIBLE);
        holder.avatar.setVisibility(View.INVISIBLE);
        holder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
        holder.divider.setVisibility(View.VISIBLE);
        holder.cover.bringToFront();
        holder.avatar.bringToFront();
        holder.delete.bringToFront();


        // Each type sets the background size, frame and cover margins; a type matching no case
        // keeps cover and avatar hidden.
        switch (item.type) {
            case "album":
                if ("normal".equals(item.layout_type)) {
                    ViewHelper.setViewWHByFrameLayout(holder.background, DeviceUtils.dpToPx(100d), DeviceUtils.dpToPx(100d));
                    ViewHelper.setViewMargin(holder.avatar, 0, DeviceUtils.dpToPx(40d), 0 ,0);
                } else {
                    ViewHelper.setViewWHByFrameLayout(holder.background, DeviceUtils.dpToPx(90d), DeviceUtils.dpToPx(90d));
                    ViewHelper.setViewMargin(holder.avatar, 0, DeviceUtils.dpToPx(35d), 0, 0);
                }

                holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                holder.background.setPadding(padding, padding, padding, padding);
                holder.avatar.setVisibility(View.VISIBLE);

                // Without a cover image the current baby's avatar is shown instead, used as
                // returned and not passed through the width conversion.
                if (item.has_banner) {
                    if (TextUtils.isEmpty(cover)) {
                        cover = BabyProvider.getInstance().getCurrentBaby().getAvatar();
                    } else {
                        cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                    }

                    holder.avatar.setImageDrawableAvatar(cover, R.drawable.image_head_baby_rounded);
                } else {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }

                break;
            case "calendar":
                // Layouts other than calendar_normal raise the background above cover and avatar,
                // then raise delete again so it stays on top.
                if (!"calendar_normal".equals(item.preview.layout)) {
                    holder.background.bringToFront();
                    holder.delete.bringToFront();
                }

                ViewHelper.setViewWHByFrameLayout(holder.background, DeviceUtils.dpToPx(70d), DeviceUtils.dpToPx(115d));
                holder.background.setBackgroundResource(0);
                holder.background.setPadding(0, 0, 0, 0);

                if ("calendar_simple".equals(item.preview.layout)) {
                    ViewHelper.setViewMargin(holder.cover, DeviceUtils.dpToPx(10d), DeviceUtils.dpToPx(20d),
                            DeviceUtils.dpToPx(10d), DeviceUtils.dpToPx(45d));
                } else {
                    ViewHelper.setViewMargin(holder.cover, DeviceUtils.dpToPx(10d), DeviceUtils.dpToPx(20d),
                            DeviceUtils.dpToPx(20d), DeviceUtils.dpToPx(55d));
                }

                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, holder.cover);
                break;
            case "lomocard":
                ViewHelper.setViewWHByFrameLayout(holder.background, DeviceUtils.dpToPx(70d), DeviceUtils.dpToPx(82d));
                holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                holder.background.setPadding(padding, padding, padding, padding);
                ViewHelper.setViewMargin(holder.cover, DeviceUtils.dpToPx(10d), DeviceUtils.dpToPx(10d),
                        DeviceUtils.dpToPx(10d), DeviceUtils.dpToPx(20d));

                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, holder.cover);
                break;
            case "cartoonavatar":
                ViewHelper.setViewWHByFrameLayout(holder.background, DeviceUtils.dpToPx(100d), DeviceUtils.dpToPx(100d));
                holder.background.setBackgroundResource(0);
                holder.background.setPadding(0, 0, 0, 0);
                ViewHelper.setViewMargin(holder.cover, DeviceUtils.dpToPx(18d), DeviceUtils.dpToPx(18d),
                        DeviceUtils.dpToPx(18d), DeviceUtils.dpToPx(24d));

                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, holder.cover);
                break;
        }

        // The background image is loaded only when a background entry was found.
        if (bg != null) {
            ImageLoaderHelper.getInstance().show(bg, holder.background);
        }


        Baby itemBaby = null;
        // Only the first entry of babies_in_work is read; its display name replaces the preview
        // name when the provider finds that baby.
        if (item.babies_in_work != null) {
            itemBaby = BabyProvider.getInstance().getBabyById(item.babies_in_work[0].baby_id);
        }

        if (itemBaby != null) {
            holder.name.setText(itemBaby.getDisplayName());
        } else {
            holder.name.setText(item.preview.name);
        }

        // Keeps the first ten characters of created_at; a shorter string makes substring throw.
        holder.date.setText(item.created_at.substring(0, 10));
        holder.delete.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);

        // Handlers are attached only when a listener is set, and they capture this binding's index
        // and item.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(index, item);
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeleteClick(index, item);
                }
            });
        }
    }

    /**
     * Blanks a padding cell, clearing text, images, delete button and click handler left from a
     * recycled item cell.
     */
    private void bindAdditionItem(ViewHolder holder) {
        holder.date.setText(null);
        holder.name.setText(null);
        holder.background.setImageBitmap(null);
        holder.background.setBackgroundResource(0);
        holder.avatar.setVisibility(View.INVISIBLE);
        holder.cover.setVisibility(View.INVISIBLE);
        holder.delete.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);

        // Padding cells draw the cell frame and divider only while real items exist.
        if (mItemList.size() == 0) {
            holder.itemView.setBackgroundResource(0);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads to a multiple of three: 4 items give more = 2 and 6 cells, 6 items give more = 3 and
     * stay 6, and 0 items give 0 cells.
     */
    @Override
    public int getItemCount() {
        int size = mItemList.size();
        int more = 3 - size % 3;

        return size + (more == 3 ? 0 : more);
    }

    /**
     * Count without padding cells, used to test for an empty shelf.
     */
    public int getRealItemCount() {
        return mItemList.size();
    }

    private boolean isItems(int index) {
        return index < mItemList.size();
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    public void setIsEditing(boolean isEditing) {
        mIsEditing = isEditing;
    }

    /**
     * The remainder is taken before removal; with 4 items there are 6 cells, and after removal
     * only 3, so beside the removed index two cells from 6 - 3 = 3 are reported removed.
     */
    public void removeItem(BookShelfItem item) {
        boolean hasRemoveRange = false;
        int rangeStartIndex = 0;
        int rangeRemoveCount = 2;
        // indexOf matches by equals, so the item must be one held in the list.
        int index = mItemList.indexOf(item);
        int margin = mItemList.size() % 3;

        if (margin == 1) {
            hasRemoveRange = true;
            rangeStartIndex = getItemCount() - 3;
        }

        mItemList.remove(index);
        notifyItemRemoved(index);

        if (hasRemoveRange) {
            notifyItemRangeRemoved(rangeStartIndex, rangeRemoveCount);
        }
    }

    /**
     * Looks up each child view once per inflated cell so binding does not search the tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public ImagePlus avatar;
        public ImageView cover;
        public TextView name;
        public TextView date;
        public View delete;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.image_background);
            avatar = (ImagePlus) itemView.findViewById(R.id.image_avatar);
            cover = (ImageView) itemView.findViewById(R.id.image_cover);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            delete = itemView.findViewById(R.id.delete);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Receives the adapter position and item; the fragment uses onItemClick to preview and
     * onDeleteClick to confirm deletion.
     */
    public interface BookShelfOnClickListener {
        void onItemClick(int index, BookShelfItem item);
        void onDeleteClick(int index, BookShelfItem item);
    }
}
