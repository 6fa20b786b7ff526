/*
 * Shows book-shelf items in a grid-style list whose length is padded with empty placeholder cells
 * up to a multiple of three, and asks a listener for more items as binding nears the end. Each
 * real item is drawn by its type (album, lomocard, calendar or cartoonavatar): the background view
 * is resized and framed, the cover and avatar views are placed, and images load through
 * ImageLoaderHelper. Callers fill mItemList with setBookShelfItems or addBookShelfItems and must
 * notify the adapter themselves, because these methods do not. currentStatus controls whether
 * load-more may fire, and mIsEditing controls whether each item's delete button shows.
 */
package com.seltanex.soltefen.views.shop.bookshelf;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /**
     * Load states for paging. loadMore fires only while currentStatus equals LOADING_FINISH, and
     * only callers change currentStatus, since the adapter never assigns it.
     */
    public static final String LOADING_END = "LOADING_END";
    public static final String LOADING_FINISH = "LOADING_FINISH";
    public static final String LOADING = "LOADING";
    public String currentStatus = LOADING_FINISH;

    private loadMoreListener loadMoreListener;
    public List<BookShelfItem> mItemList = new ArrayList<>();
    public BookShelfOnClickListener mListener;
    public boolean mIsEditing = false;

    /**
     * Replaces the whole list without any notify call, so the caller must refresh the view
     * afterwards.
     */
    public void setBookShelfItems(BookShelfItem[] bookShelfItems) {
        mItemList.clear();
        Collections.addAll(mItemList, bookShelfItems);
    }

    /**
     * Appends to the end and sends no notify either; the number of placeholders changes with the
     * new length.
     */
    public void addBookShelfItems(BookShelfItem[] bookShelfItems) {
        Collections.addAll(mItemList, bookShelfItems);
    }

    public void setBookShelfOnClickListener(BookShelfOnClickListener listener) {
        mListener = listener;
    }

    public void setLoadMoreListener(loadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.bookshelf_home_item, parent, false);
        return new ViewHolder(itemView);
    }

    public interface loadMoreListener {
        void loadMore();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Load-more fires when the cell three from the end of the padded count is bound. For
        // example, 7 items pad to 9 cells, so binding position 6 calls loadMore. That cell is
        // bound again on scroll, so loadMore repeats unless the caller moves currentStatus away
        // from LOADING_FINISH.
        if (position == getItemCount()-3 && currentStatus.equals(LOADING_FINISH)){
            if(loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }
        // Positions at or past mItemList.size() are placeholder cells.
        if (isItems(position)) {
            bindItemView(holder, position);
        } else {
            bindAdditionItem(holder);
        }
    }

    public void bindItemView(ViewHolder holder, final int position) {
        final BookShelfItem item = mItemList.get(position);
        int padding = DeviceUtils.dpToPx(5);
        String coverUrl = null;
        String backgroundUrl = null;
        // Scans the preview images. The one named "background" becomes a small-width full URL; any
        // other image is taken as the cover, and if there are several the last one wins.
        for (BookShelfItemPreviewImage image : item.preview.images) {
            if ("background".equals(image.name)) {
                backgroundUrl = ImageLoaderHelper.getFullUrlFromWith(image.url, ImageLoaderHelper.IMG_WIDTH_SMALL);
            } else {
                coverUrl = image.url;
            }
        }
        // Holders are recycled, so cover and avatar start hidden and the frame, divider and
        // z-order are reset; each type case then shows only the views it uses.
        holder.cover.setVisibility(View.INVISIBLE);
        holder.avatar.setVisibility(View.INVISIBLE);
        holder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
        holder.divider.setVisibility(View.VISIBLE);
        holder.cover.bringToFront();
        holder.avatar.bringToFront();
        holder.delete.bringToFront();
        // A type not listed here keeps only this reset state plus the background image, if there
        // is one.
        switch (item.type) {
            //默认相册封面
            case "album":
                // The "normal" album layout uses a 100dp square with the avatar 40dp down; any
                // other layout uses 90dp with the avatar 35dp down.
                if ("normal".equals(item.layout_type)) {
                    ViewHelper.resetLayoutParams(holder.background)
                            .setWidth(DeviceUtils.dpToPx(100))
                            .setHeight(DeviceUtils.dpToPx(100))
                            .requestLayout();
                    ViewHelper.resetLayoutParams(holder.avatar)
                            .setTopMargin(DeviceUtils.dpToPx(40))
                            .requestLayout();
                } else {
                    ViewHelper.resetLayoutParams(holder.background)
                            .setWidth(DeviceUtils.dpToPx(90))
                            .setHeight(DeviceUtils.dpToPx(90))
                            .requestLayout();
                    ViewHelper.resetLayoutParams(holder.avatar)
                            .setTopMargin(DeviceUtils.dpToPx(35))
                            .requestLayout();
                }
                holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                holder.background.setPadding(padding, padding, padding, padding);

                holder.avatar.setVisibility(View.VISIBLE);
                // With has_banner, the avatar shows the cover image if there is one. Otherwise it
                // shows the avatar of the work's first baby, or of the current baby when the work
                // lists none or that baby is not found.
                if (item.has_banner) {
                    String avatar;
                    if (TextUtils.isEmpty(coverUrl)) {
                        Baby baby;
                        if (item.babies_in_work != null && item.babies_in_work.length > 0) {
                            baby = BabyProvider.getInstance().getBabyById(item.babies_in_work[0].baby_id);
                        } else {
                            baby = null;
                        }
                        if (baby == null) {
                            baby = BabyProvider.getInstance().getCurrentBaby();
                        }
                        avatar = baby.getAvatar();
                    } else {
                        avatar = ImageLoaderHelper.getFullUrlFromWith(coverUrl, ImageLoaderHelper.IMG_WIDTH_SMALL);
                    }
                    holder.avatar.setImageDrawableAvatar(avatar, R.drawable.family_tree_baby_avatar);
                } else {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }
                break;
            //日历、lomo、年历等封面
            case "lomocard":
                ViewHelper.resetLayoutParams(holder.background)
                        .setWidth(DeviceUtils.dpToPx(70))
                        .setHeight(DeviceUtils.dpToPx(82))
                        .requestLayout();
                holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                holder.background.setPadding(padding, padding, padding, padding);
                ViewHelper.resetLayoutParams(holder.cover)
                        .setLeftMargin(DeviceUtils.dpToPx(10))
                        .setTopMargin(DeviceUtils.dpToPx(10))
                        .setRightMargin(DeviceUtils.dpToPx(10))
                        .setBottomMargin(DeviceUtils.dpToPx(20))
                        .requestLayout();

                String cover = ImageLoaderHelper.getFullUrlFromWith(coverUrl, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance()
                        .show(cover, holder.cover);
                break;
            case "calendar":
                // Every calendar layout except calendar_normal draws the background above the
                // cover, then puts the delete button back on top.
                if (!"calendar_normal".equals(item.preview.layout)) {
                    holder.background.bringToFront();
                    holder.delete.bringToFront();
                }
                ViewHelper.resetLayoutParams(holder.background)
                        .setWidth(DeviceUtils.dpToPx(70))
                        .setHeight(DeviceUtils.dpToPx(115))
                        .requestLayout();
                // Calendar covers have no shadow frame or padding; the cover is placed inside the
                // 70x115dp area by its margins instead.
                holder.background.setBackgroundResource(0);
                holder.background.setPadding(0, 0, 0, 0);
                // calendar_simple uses a 10dp right and 45dp bottom inset; every other calendar
                // layout uses 20dp right and 55dp bottom.
                if ("calendar_simple".equals(item.preview.layout)) {
                    ViewHelper.resetLayoutParams(holder.cover)
                            .setLeftMargin(DeviceUtils.dpToPx(10))
                            .setTopMargin(DeviceUtils.dpToPx(20))
                            .setRightMargin(DeviceUtils.dpToPx(10))
                            .setBottomMargin(DeviceUtils.dpToPx(45))
                            .requestLayout();
                } else {
                    ViewHelper.resetLayoutParams(holder.cover)
                            .setLeftMargin(DeviceUtils.dpToPx(10))
                            .setTopMargin(DeviceUtils.dpToPx(20))
                            .setRightMargin(DeviceUtils.dpToPx(20))
                            .setBottomMargin(DeviceUtils.dpToPx(55))
                            .requestLayout();
                }

                String calendarCover = ImageLoaderHelper.getFullUrlFromWith(coverUrl, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);

                ImageLoaderHelper.getInstance()
                        .show(calendarCover, holder.cover);
                break;
            case "cartoonavatar":
                ViewHelper.resetLayoutParams(holder.background)
                        .setWidth(DeviceUtils.dpToPx(100))
                        .setHeight(DeviceUtils.dpToPx(100))
                        .requestLayout();
                holder.background.setBackgroundResource(0);
                holder.background.setPadding(0, 0, 0, 0);
                ViewHelper.resetLayoutParams(holder.cover)
                        .setLeftMargin(DeviceUtils.dpToPx(18))
                        .setTopMargin(DeviceUtils.dpToPx(18))
                        .setRightMargin(DeviceUtils.dpToPx(18))
                        .setBottomMargin(DeviceUtils.dpToPx(24))
                        .requestLayout();

                String avatarCover = ImageLoaderHelper.getFullUrlFromWith(coverUrl, ImageLoaderHelper.IMG_WIDTH_SMALL);
                holder.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance()
                        .show(avatarCover, holder.cover);

                break;
        }
        // Runs after the switch for every type, so the image goes into the background view as
        // resized above.
        if (backgroundUrl != null) {
            ImageLoaderHelper.getInstance()
                    .show(backgroundUrl, holder.background);
        }

        // The name is the first listed baby's display name when that baby is found, otherwise the
        // preview's own name.
        Baby baby = item.babies_in_work == null || item.babies_in_work.length == 0 ? null : BabyProvider.getInstance().getBabyById(item.babies_in_work[0].baby_id);
        if (baby != null) {
            holder.name.setText(baby.getDisplayName());
        } else {
            holder.name.setText(item.preview.name);
        }
        // Keeps the first ten characters of created_at, so the string must be at least ten
        // characters long or substring throws.
        holder.date.setText(item.created_at.substring(0, 10));
        holder.delete.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);

        // Click listeners are attached only when a listener exists, and both report the position
        // and item from this bind.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, item);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeleteClick(position, item);
                }
            });
        }
    }


    /**
     * Placeholder cell: clears the text, image, visibility and click handling that a recycled item
     * cell may have left behind.
     */
    private void bindAdditionItem(ViewHolder viewHolder) {
        viewHolder.date.setText(null);
        viewHolder.name.setText(null);
        viewHolder.background.setImageBitmap(null);
        viewHolder.background.setBackgroundResource(0);
        viewHolder.avatar.setVisibility(View.INVISIBLE);
        viewHolder.cover.setVisibility(View.INVISIBLE);
        viewHolder.delete.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(null);

        // The frame and divider show only when there are real items.
        if (mItemList.size() == 0) {
            viewHolder.itemView.setBackgroundResource(0);
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads the count up to the next multiple of three. For example, 7 items leave remainder 1, so
     * 2 are added for 9 cells; 9 items give 9, and 0 items give 0.
     */
    @Override
    public int getItemCount() {
        int n = mItemList.size();
        int remain = n % 3;
        int addCount = 0;
        if (remain == 0) {
            addCount = 0;
        } else {
            addCount = 3 - remain;
        }
        return n + addCount;
    }

    /**
     * Number of real items, without placeholders.
     */
    public int getRealItemCount() {
        return mItemList.size();
    }

    private boolean isItems(int position) {
        return position < mItemList.size();
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    /**
     * Sends no notify, so delete buttons appear or hide only once the caller rebinds the cells.
     */
    public void setIsEditing(boolean isEditing) {
        mIsEditing = isEditing;
    }

    /**
     * When the length before removal leaves remainder 1, removing one item also drops two trailing
     * placeholders. For example, 7 items fill 9 cells and 6 items fill 6, so besides the item's
     * own position, the two placeholders now at positions 6 and 7 (startPos 9-3) are reported
     * removed.
     */
    public void removeItem(BookShelfItem item) {
        int position = mItemList.indexOf(item);
        int count = 0;
        int startPos = 0;
        if (mItemList.size() % 3 == 1) {
            startPos = getItemCount() - 3;
            count = 2;
        }
        mItemList.remove(position);
        notifyItemRemoved(position);
        if (count > 0) {
            notifyItemRangeRemoved(startPos, count);
        }
    }

    /**
     * Callbacks receive the bind-time position and the item; onDeleteClick can only be triggered
     * while editing, since the delete view is gone otherwise.
     */
    public interface BookShelfOnClickListener {
        void onItemClick(int position, BookShelfItem item);

        void onDeleteClick(int position, BookShelfItem item);
    }

    /**
     * Caches the cell's views once per inflation; avatar is an ImagePlus so it can load an avatar
     * URL with a placeholder drawable.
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
            background = itemView.findViewById(R.id.image_background);
            avatar = itemView.findViewById(R.id.image_avatar);
            cover = itemView.findViewById(R.id.image_cover);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            delete = itemView.findViewById(R.id.delete);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
