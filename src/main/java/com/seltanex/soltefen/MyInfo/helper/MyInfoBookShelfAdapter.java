/*
 * Fills the compact bookshelf grid: position 0 is always an add tile and positions 1 to n show the
 * base adapter's items shifted down by one. Every cell uses one inflated layout whose background,
 * cover and avatar views are resized, padded and shown or hidden per product type. Sizes come from
 * a per-type base size in dp, scaled by fractions, cut to whole dp and then converted with
 * Global.dpToPx. Taps go to the base adapter's listener: the add tile calls onAddItem, items call
 * onItemClick with their list index.
 */
package com.seltanex.soltefen.MyInfo.helper;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bookshelf.BookShelfBaseAdapter;
import com.seltanex.soltefen.bookshelf.ItemBaseViewHolder;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage;

public class MyInfoBookShelfAdapter extends BookShelfBaseAdapter {
    /**
     * Base size in dp for the add tile, which is drawn one dp larger, 66 dp square.
     */
    public static final int PRODUCT_SIZE=65;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every cell; viewType is ignored and each bind reshapes the views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_mini_item, parent, false);
        return new ItemBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBaseViewHolder vh = (ItemBaseViewHolder) holder;
        // Position 3, for example, binds list index 2, since index 0 of the list sits at position
        // 1.
        if (isAddItem(position)) {
            bindAddItem(vh);
        } else if (isItems(position)) {
            int mPosition = position - 1;
            bindItemView(vh, mPosition);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still yields one cell.
        return mItemList.size() + 1;
    }

    private boolean isAddItem(int position) {
        return position == 0;
    }

    private boolean isItems(int position) {
        // The upper bound matches getItemCount, so the shifted index always falls inside the list.
        return position > 0 && position < mItemList.size() + 1;
    }

    @Override
    public void bindAddItem(ItemBaseViewHolder vh) {
        int adjust = Global.dpToPx(10);
        vh.itemView.setPadding(0, 0, 0, adjust);

        vh.background.setImageResource(R.drawable.bg_my_info_book_shelf);
        vh.background.setBackgroundResource(R.color.transparent);
        vh.background.setPadding(0, 0, 0, 0);
        // Holders are reused, so views a product cell showed are hidden again here.
        vh.avatar.setVisibility(View.INVISIBLE);
        vh.cover.setVisibility(View.INVISIBLE);
        ViewHelper.setViewWHByFrameLayout(vh.background,  Global.dpToPx(PRODUCT_SIZE+1),  Global.dpToPx(PRODUCT_SIZE+1));


        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                if (mListener != null) {
                    mListener.onAddItem();
                }
            }
        });
    }

    @Override
    public void bindItemView(ItemBaseViewHolder vh, final int position) {
        final BookShelfItem item = mItemList.get(position);
        String background = null;
        String cover = null;
        // An image named "background" becomes the small-width background URL; any other name
        // becomes the cover, and the last such image wins.
        for (BookShelfItemPreviewImage img : item.preview.images) {
            if ("background".equals(img.name)) {
                background = ImageLoaderHelper.getFullUrlFromWith(img.url, ImageLoaderHelper.IMG_WIDTH_SMALL);
            } else {
                cover = img.url;
            }
        }

        // Both views start hidden because a reused holder may still show the last item's; each
        // type below turns on what it uses.
        vh.cover.setVisibility(View.INVISIBLE);
        vh.avatar.setVisibility(View.INVISIBLE);
        // Called cover first, then avatar, so the avatar ends up on top; calendars not using
        // "calendar_normal" then lift the background over both.
        vh.cover.bringToFront();
        vh.avatar.bringToFront();

        // base size in dp that each product type scales its layout from
        int productSize;
        switch (item.type) {
            case "calendar":
                int adjust = Global.dpToPx(6);
                vh.itemView.setPadding(0, 0, 0, adjust);
                productSize = 70;
                if (!"calendar_normal".equals(item.preview.layout)) {
                    vh.background.bringToFront();
                }
                // With base 70 the background is 49 by 80 dp (70 × 1.15 = 80.5, cut to 80).
                ViewHelper.setViewWHByFrameLayout(vh.background,  Global.dpToPx((int) (productSize*0.7f)),  Global.dpToPx((int) (productSize*1.15f)));
                vh.background.setBackgroundResource(0);
                vh.background.setPadding(0, 0, 0, 0);

                if ("calendar_simple".equals(item.preview.layout)) {
                    // Simple layout margins are 7, 14, 7 and 31 dp (70 × 0.45 = 31.5, cut to 31);
                    // other calendars get 7, 14, 14 and 38 dp.
                    ViewHelper.setViewMargin(vh.cover,  Global.dpToPx((int) (productSize*0.1f)),  Global.dpToPx((int) (productSize*0.2f)),  Global.dpToPx((int) (productSize*0.10f)),  Global.dpToPx((int) (productSize*0.45f)));
                } else {
                    ViewHelper.setViewMargin(vh.cover,  Global.dpToPx((int) (productSize*0.1f)),  Global.dpToPx((int) (productSize*0.2f)),  Global.dpToPx((int) (productSize*0.20f)),  Global.dpToPx((int) (productSize*0.55f)));
                }

                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                vh.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, vh.cover);
                break;

            case "album":
                productSize = 70;
                if ("normal".equals(item.layout_type)) {
                    ViewHelper.setViewWHByFrameLayout(vh.background,  Global.dpToPx(productSize),  Global.dpToPx(productSize));
                    // The avatar sits 28 dp from the top of a 70 dp square.
                    ViewHelper.setViewMargin(vh.avatar, 0,  Global.dpToPx((int) (productSize*0.4f)), 0, 0);
                    vh.itemView.setPadding(0, 0, 0, Global.dpToPx(7));
                } else {
                    ViewHelper.setViewWHByFrameLayout(vh.background,  Global.dpToPx(productSize),  Global.dpToPx(productSize));
                    ViewHelper.setViewMargin(vh.avatar, 0,  Global.dpToPx((int) (productSize*0.4f)), 0, 0);
                    vh.itemView.setPadding(0, 0, 0, Global.dpToPx(7));
                }
                vh.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                // Border 3 dp (70 × 0.05 = 3.5, cut to 3), laid inside the shadow drawable as
                // padding.
                int photBorder =  Global.dpToPx((int) (productSize*0.05f));
                vh.background.setPadding(photBorder, photBorder, photBorder, photBorder);
                vh.avatar.setVisibility(View.VISIBLE);
                if (item.has_banner) {
                    // With no cover image the baby's avatar URL is used as is; a cover image is
                    // asked for at small width.
                    if (TextUtils.isEmpty(cover)) {
                        cover = Global.currentBaby.getAvatar();
                    } else {
                        cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                    }
                    vh.avatar.setImageDrawableAvatar(cover, R.drawable.image_head_baby2_rounded);
                } else {
                    vh.avatar.setVisibility(View.INVISIBLE);
                }
                break;
            case "cartoonavatar":
                productSize = 72;
                vh.itemView.setPadding(0, 0, 0, Global.dpToPx(8));
                // A 72 dp square; the cover margins below are 12, 12, 12 and 17 dp (72 × 0.18 =
                // 12.96, 72 × 0.24 = 17.28).
                ViewHelper.setViewWHByFrameLayout(vh.background, Global.dpToPx((int) (productSize*1.0f)),  Global.dpToPx((int) (productSize*1.0f)));
                vh.background.setBackgroundResource(0);
                vh.background.setPadding(0, 0, 0, 0);

                ViewHelper.setViewMargin(vh.cover,  Global.dpToPx((int) (productSize*0.18f)),  Global.dpToPx((int) (productSize*0.18f)),  Global.dpToPx((int) (productSize*0.18f)),  Global.dpToPx((int) (productSize*0.24f)));
                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                vh.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, vh.cover);
                break;

            case "lomocard":
                productSize = 88;
                vh.itemView.setPadding(0, 0, 0, Global.dpToPx(6));
                // Base 88 gives a 61 by 72 dp background, a 4 dp border and cover margins of 8, 8,
                // 8 and 17 dp.
                ViewHelper.setViewWHByFrameLayout(vh.background,  Global.dpToPx((int) (productSize*0.7f)), Global.dpToPx((int) (productSize*0.82f)));
                vh.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
                int adjust1 =  Global.dpToPx((int) (productSize*0.05f));
                vh.background.setPadding(adjust1, adjust1, adjust1, adjust1);
                ViewHelper.setViewMargin(vh.cover, Global.dpToPx((int) (productSize*0.1f)),  Global.dpToPx((int) (productSize*0.10f)), Global.dpToPx((int) (productSize*0.10f)), Global.dpToPx((int) (productSize*0.20f)));
                cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
                vh.cover.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(cover, vh.cover);
                break;
        }
        // Runs for every type, including ones the switch does not handle, whenever a background
        // image was found.
        if (null != background) {
            ImageLoaderHelper.getInstance().show(background, vh.background);
        }

        if (mListener != null) {
            // The handler is attached only when a listener exists at bind time.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the list index already shifted by one, not the adapter position.
                    mListener.onItemClick(position, item);
                }
            });
        }
    }
}
