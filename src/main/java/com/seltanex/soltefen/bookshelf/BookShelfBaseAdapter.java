/*
 * Serves as a base for RecyclerView adapters of a bookshelf: it keeps the item list, the editing
 * flag and the click listener, and gives subclasses two binders, one for an "add new" tile and one
 * for a saved work. bindItemView takes background and cover URLs from the item's preview images,
 * resets the shared views, then sizes, pads and stacks them by item type before loading images,
 * the name and the date. Holders are recycled between tiles and types, so each binder resets every
 * view it depends on. The list setters do not notify the adapter; the caller must do that.
 */
package com.seltanex.soltefen.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage;
import com.seltanex.soltefen.repository.server.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BookShelfBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public BookShelfOnClickListener mListener;
	/**
	 * Owned by the adapter: the setters copy elements into it rather than keeping the caller's
	 * array or list.
	 */
	public List<BookShelfItem> mItemList = new ArrayList<BookShelfItem>();
	/**
	 * Read at bind time, so a change shows or hides delete buttons only after the rows are
	 * rebound.
	 */
	public boolean mIsEditing = false;

	public void setBookShelfItems(BookShelfItem[] items) {
		mItemList.clear();
		Collections.addAll(mItemList, items);
	}
	
	/**
	 * Appends after the current items in array order; duplicates are not filtered.
	 */
	public void addBookShelfItems(BookShelfItem[] items) {
		Collections.addAll(mItemList, items);
	}

	public void setBookShelfItems(List<BookShelfItem> items) {
		mItemList.clear();
		mItemList.addAll(items);
	}
	
	public void setBookShelfOnClickListener(BookShelfOnClickListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Resets what bindItemView may have set on a recycled holder: text, date, avatar, cover and
	 * delete, and sets a 90dp square image with no background.
	 */
	public void bindAddItem(ItemBaseViewHolder holder) {
		holder.name.setText(R.string.bookshelf_new);
		holder.date.setText(null);
		holder.background.setImageResource(R.drawable.image_book_shelf_add);
		holder.background.setBackgroundResource(0);
		holder.avatar.setVisibility(View.INVISIBLE);
		holder.cover.setVisibility(View.INVISIBLE);
		holder.delete.setVisibility(View.GONE);
		ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(90), Global.dpToPx(90));
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onAddItem();
				}
			}
		});
		// With no saved items the add tile has no card background or divider, so it stands alone.
		if(mItemList.size() == 0) {
			holder.itemView.setBackgroundResource(0);
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
			holder.divider.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * index is captured by the click listeners, so after the list changes a row must be rebound or
	 * it reports its old index.
	 */
	public void bindItemView(ItemBaseViewHolder holder, final int index) {
		final BookShelfItem item = mItemList.get(index);

		String background = null;
		String cover = null;
		int offset = Global.dpToPx(5);
		
		// The last image named "background" becomes the background at small width; any other name
		// becomes the raw cover URL, last one winning. For images [background, front] the
		// background gets the small URL of the first and the cover the URL of the second.
		for (BookShelfItemPreviewImage img : item.preview.images) {
			if ("background".equals(img.name)) {
				background = ImageLoaderHelper.getFullUrlFromWith(img.url, ImageLoaderHelper.IMG_WIDTH_SMALL);
			} else {
				cover = img.url;
			}
		}
		
		// Cover and avatar start hidden; each type case shows only what it uses.
		holder.cover.setVisibility(View.INVISIBLE);
		holder.avatar.setVisibility(View.INVISIBLE);
		holder.itemView.setBackgroundResource(R.drawable.bg_book_shelf_item);
		holder.divider.setVisibility(View.VISIBLE);
		// Raises cover, then avatar, then delete, so delete ends on top of the stack.
		holder.cover.bringToFront();
		holder.avatar.bringToFront();
		holder.delete.bringToFront();
		
		// A type not listed here keeps only the reset state above, with the background size left
		// from the holder's previous bind.
		switch(item.type) {
		case "album":
			// A "normal" album is 100dp with the avatar 40dp down; any other layout is 90dp with
			// the avatar 35dp down.
			if ("normal".equals(item.layout_type)) {
				ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(100), Global.dpToPx(100));
				ViewHelper.setViewMargin(holder.avatar, 0, Global.dpToPx(40), 0, 0);
			} else {
				ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(90), Global.dpToPx(90));
				ViewHelper.setViewMargin(holder.avatar, 0, Global.dpToPx(35), 0, 0);
			}
			holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
			// The 5dp padding keeps the image inside the shadow drawable.
			holder.background.setPadding(offset, offset, offset, offset);
			holder.avatar.setVisibility(View.VISIBLE);
			
			// With a banner the avatar shows the cover at small width, or the current baby's
			// avatar when there is no cover; without one it is hidden again.
			if (item.has_banner) {
				if (TextUtils.isEmpty(cover)) {
					cover = Global.currentBaby.getAvatar();
				} else {
					cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
				}
				holder.avatar.setImageDrawableAvatar(cover, R.drawable.image_head_baby2_rounded);
			} else {
				holder.avatar.setVisibility(View.INVISIBLE);
			}
			break;
		case "lomocard":
			ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(70), Global.dpToPx(82));
			holder.background.setBackgroundResource(R.drawable.bg_book_shelf_item_shadow);
			holder.background.setPadding(offset, offset, offset, offset);
			ViewHelper.setViewMargin(holder.cover, Global.dpToPx(10), Global.dpToPx(10), Global.dpToPx(10), Global.dpToPx(20));
			cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
			holder.cover.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance().show(cover, holder.cover);
			break;
		case "calendar":
			// Any layout other than calendar_normal raises background and then delete, so the
			// background is drawn over the cover.
			if (!"calendar_normal".equals(item.preview.layout)) {
				holder.background.bringToFront();
				holder.delete.bringToFront();
			}
			ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(70), Global.dpToPx(115));
			holder.background.setBackgroundResource(0);
			holder.background.setPadding(0, 0, 0, 0);
			if ("calendar_simple".equals(item.preview.layout)) {
				ViewHelper.setViewMargin(holder.cover, Global.dpToPx(10), Global.dpToPx(20), Global.dpToPx(10), Global.dpToPx(45));
			} else {
				ViewHelper.setViewMargin(holder.cover, Global.dpToPx(10), Global.dpToPx(20), Global.dpToPx(20), Global.dpToPx(55));
			}
			cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
			holder.cover.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance().show(cover, holder.cover);
			break;
		case "cartoonavatar":
			ViewHelper.setViewWHByFrameLayout(holder.background, Global.dpToPx(100), Global.dpToPx(100));
			holder.background.setBackgroundResource(0);
			holder.background.setPadding(0, 0, 0, 0);
			ViewHelper.setViewMargin(holder.cover, Global.dpToPx(18), Global.dpToPx(18), Global.dpToPx(18), Global.dpToPx(24));
			cover = ImageLoaderHelper.getFullUrlFromWith(cover, ImageLoaderHelper.IMG_WIDTH_SMALL);
			holder.cover.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance().show(cover, holder.cover);
			break;
		}
		
		// Only this line sets the background image in this method, so an item with no "background"
		// image keeps whatever the view showed before.
		if (background != null) {
			ImageLoaderHelper.getInstance().show(background, holder.background);
		}
		
		Baby baby = null;
		// Only the first baby in babies_in_work counts; an id that getBabyById cannot resolve
		// gives null, and the preview name is used.
		if (item.babies_in_work != null && item.babies_in_work.length > 0) {
			baby = Global.getBabyById(item.babies_in_work[0].baby_id);
		}
		
		if (baby != null) {
			holder.name.setText(baby.getDisplayName());
		} else {
			holder.name.setText(item.preview.name);
		}
		
		// Keeps the first ten characters of created_at; a shorter string throws
		// StringIndexOutOfBoundsException.
		holder.date.setText(item.created_at.substring(0, 10));
		holder.delete.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
		
		// Set the listener before binding, since rows bound while it is null get no click handlers
		// from this call.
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
	 * In this class only onAddItem, onItemClick and onDeleteClick are fired; the other callbacks
	 * are not called here.
	 */
	public interface BookShelfOnClickListener {
		void onAddItem();
		void onEditClick();
		void onItemClick(int index, BookShelfItem item);
		void onDeleteClick(int index, BookShelfItem item);
		void onBannerClick(Product product);
		void onBannerClick(String url);
		void onHelpClick();
		void onHelpLongClick();
		void onOrdersClick();
		void onCouponsClick();
	}
}
