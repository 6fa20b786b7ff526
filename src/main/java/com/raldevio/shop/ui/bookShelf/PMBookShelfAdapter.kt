/*
 * Binds shelf entries into grid cells, where an entry with id 0 is a blank filler cell and every
 * other entry shows a cover, an optional avatar, a name and a date. convert picks the look from
 * item.type and the preview layout, and because views are recycled, each branch sets every
 * visibility, padding and background it relies on. An edit flag, switched through setIsEditing,
 * decides whether cells show a delete button and whether a tap reports a delete or an item click
 * to the listener. removeItem drops one entry and notifies the list about that row.
 */
package com.raldevio.shop.ui.bookShelf

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.BookShelfItem
import com.raldevio.shop.databinding.BookshelfItemBinding
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

/**
 * The listener may be null, in which case taps on cells and delete buttons are bound but report
 * nothing.
 */
class PMBookShelfAdapter constructor(
    var listener: BookShelfOnClickListener?,
    ) : BaseQuickAdapter<BookShelfItem,BaseViewHolder>(R.layout.bookshelf_item, null) {

    /**
     * Read by convert for the delete button and read again inside click handlers at tap time, so a
     * tap always follows the current mode.
     */
    private var mIsEditing = false

    val LOADING_FINISH= "LOADING_FINISH"
    var currentStatus = LOADING_FINISH
    fun isEditing(): Boolean = mIsEditing

    /**
     * Rebinding every row is what makes the delete buttons appear or vanish at once, since convert
     * is the only place their visibility is set.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setIsEditing(editing: Boolean) {
        mIsEditing = editing
        notifyDataSetChanged()
    }


    /**
     * Expects item to be in data, since its index from indexOf is passed straight to removeAt and
     * notifyItemRemoved.
     */
    fun removeItem(item: BookShelfItem?) {
        val startIndex: Int
        val range: Int
        val index = data.indexOf(item)
        // For example, with seven entries oldPw is 1 and startIndex is itemCount - 1, which is 6,
        // both taken before the removal.
        val oldPw = data.size % 3
        // The grid's padding cells are items of data here, so itemCount is the data size and,
        // whatever the old size, only the removed item leaves: the range after it is empty.
        if (oldPw == 1) {
            range = 0
            startIndex = itemCount - 1
            data.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeRemoved(startIndex, range)
        } else {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }


    override fun convert(holder: BaseViewHolder, item: BookShelfItem) {
        val itemView = BookshelfItemBinding.bind(holder.itemView)
        // A filler cell: everything a recycled view may still hold from a real entry is cleared,
        // including the click listener, so it cannot react to taps.
        if (item.id == 0L) {
            itemView.date.text = null
            itemView.name.text = null
            itemView.imageBackground.setImageBitmap(null)
            itemView.imageBackground.setBackgroundResource(0)
            itemView.imageAvatar.visibility = View.INVISIBLE
            itemView.imageCover.visibility = View.INVISIBLE
            itemView.imageBackground.visibility = View.INVISIBLE
            itemView.delete.visibility = View.GONE
            itemView.root.setOnClickListener(null)
            // With no entries at all the filler shows neither the shelf background nor the
            // divider.
            if (getDefItemCount() == 0) {
                itemView.root.setBackgroundResource(0)
                itemView.divider.visibility = View.INVISIBLE
            } else {
                itemView.root.setBackgroundResource(R.mipmap.bg_book_shelf_item)
                itemView.divider.visibility = View.VISIBLE
            }
        } else {
            // Among the preview images, the one named "background" gives the thumbnail cover URL,
            // and any other image gives avatarImgUrl, the last such image winning. preview and its
            // images must be non-null here.
            var coverImgUrl: String? = null
            var avatarImgUrl: String? = null
            itemView.imageBackground.visibility = View.VISIBLE
            val pixelOffset = RaldeVio.dpToPx(itemView.root.context, 5f)
            for (image in item.preview!!.images!!) {
                if ("background" == image?.name) {
                    val url = image?.url
                    coverImgUrl = if (url != null) {
                        RaldeVio.getUrl(url, "sthumb")
                    } else {
                        null
                    }
                } else {
                    avatarImgUrl = image?.url
                }
            }
            // Cover and avatar start hidden so a recycled cell shows them only if the type branch
            // below turns them on. Each bringToFront lifts its view above the earlier ones,
            // leaving delete on top.
            itemView.imageCover.visibility = View.INVISIBLE
            itemView.imageAvatar.visibility = View.INVISIBLE
            itemView.root.setBackgroundResource(R.mipmap.bg_book_shelf_item)
            itemView.divider.visibility = View.VISIBLE
            itemView.imageCover.bringToFront()
            itemView.imageAvatar.bringToFront()
            itemView.delete.bringToFront()
            when (item.type) {
                "album" -> {

                    // An album with layout_type "normal" gets a 100dp square and a 40dp avatar
                    // offset, and any other layout gets 90dp and 35dp.
                    if("normal"==item.layout_type){
                        RaldeVio.resetLayoutParams(itemView.imageBackground)
                            .setWidth(RaldeVio.dpToPx(itemView.root.context, 100f))
                            .setHeight(RaldeVio.dpToPx(itemView.root.context, 100f))
                            .requestLayout()
                        RaldeVio.resetLayoutParams(itemView.imageAvatar)
                            .setTopMargin(RaldeVio.dpToPx(itemView.root.context, 40f))
                            .requestLayout()
                    }else{
                        RaldeVio.resetLayoutParams(itemView.imageBackground)
                            .setWidth(RaldeVio.dpToPx(itemView.root.context, 90f))
                            .setHeight(RaldeVio.dpToPx(itemView.root.context, 90f))
                            .requestLayout()
                        RaldeVio.resetLayoutParams(itemView.imageAvatar)
                            .setTopMargin(RaldeVio.dpToPx(itemView.root.context, 35f))
                            .requestLayout()
                    }

                    // The shadow background plus 5dp padding on every side frames the album image,
                    // while the calendar branch clears both again for recycled views.
                    itemView.imageBackground.setBackgroundResource(R.mipmap.bg_book_shelf_item_shadow)
                    itemView.imageBackground.setPadding(
                        pixelOffset,
                        pixelOffset,
                        pixelOffset,
                        pixelOffset
                    )
                    itemView.imageAvatar.visibility = View.VISIBLE
                    // The avatar is shown only for albums with a banner and loads the thumbnail of
                    // the non-background image.
                    if (item.has_banner) {
                        val currentImgUrl =
                            if (avatarImgUrl != null) RaldeVio.getUrl(
                                avatarImgUrl,
                                "sthumb"
                            ) else null
                        itemView.imageAvatar.setImageDrawableAvatar(currentImgUrl)
                    } else {
                        itemView.imageAvatar.visibility = View.INVISIBLE
                    }
                }
                "calendar" -> {
                    // For any layout other than "calendar_normal" the background is raised above
                    // cover and avatar, and delete is raised again to stay on top.
                    if ("calendar_normal" != item.preview!!.layout) {
                        itemView.imageBackground.bringToFront()
                        itemView.delete.bringToFront()
                    }
                    RaldeVio.resetLayoutParams(itemView.imageBackground)
                        .setWidth(RaldeVio.dpToPx(itemView.root.context, 70f))
                        .setHeight(RaldeVio.dpToPx(itemView.root.context, 115f))
                        .requestLayout()
                    itemView.imageBackground.setBackgroundResource(0)
                    itemView.imageBackground.setPadding(0, 0, 0, 0)
                    // "calendar_simple" uses right and bottom cover margins of 10dp and 45dp,
                    // while other calendar layouts use 20dp and 55dp, with left 10dp and top 20dp
                    // in both.
                    if ("calendar_simple" == item.preview!!.layout) {
                        RaldeVio.resetLayoutParams(itemView.imageCover)
                            .setLeftMargin(RaldeVio.dpToPx(itemView.root.context, 10f))
                            .setTopMargin(RaldeVio.dpToPx(itemView.root.context, 20f))
                            .setRightMargin(RaldeVio.dpToPx(itemView.root.context, 10f))
                            .setBottomMargin(RaldeVio.dpToPx(itemView.root.context, 45f))
                            .requestLayout()
                    } else {
                        RaldeVio.resetLayoutParams(itemView.imageCover)
                            .setLeftMargin(RaldeVio.dpToPx(itemView.root.context, 10f))
                            .setTopMargin(RaldeVio.dpToPx(itemView.root.context, 20f))
                            .setRightMargin(RaldeVio.dpToPx(itemView.root.context, 20f))
                            .setBottomMargin(RaldeVio.dpToPx(itemView.root.context, 55f))
                            .requestLayout()
                    }
                    itemView.imageCover.visibility = View.VISIBLE
                    // For calendars the non-background image fills the cover view instead of the
                    // avatar.
                    val currentImgUrl =
                        if (avatarImgUrl != null) RaldeVio.getUrl(avatarImgUrl, "sthumb") else null
                    PMImgUtils.load(itemView.imageCover, currentImgUrl)
                }
            }
            // coverImgUrl already carries the thumbnail suffix
            PMImgUtils.load(itemView.imageBackground, coverImgUrl)
            itemView.name.text = item.preview?.name
            // Keeps the first ten characters of created_at, so a non-null value must have at least
            // ten.
            itemView.date.text = if (item.created_at != null) item.created_at!!.substring(
                0,
                10
            ) else null
            itemView.delete.visibility = if (mIsEditing) View.VISIBLE else View.GONE
            // The position is looked up at tap time, so it stays correct after rows above were
            // removed.
            itemView.root.setOnClickListener {
                if (mIsEditing) {
                    listener?.onDeleteClick(item)
                } else {
                    listener?.onItemClick(getItemPosition(item), item)
                }
            }
            itemView.delete.setOnClickListener { listener?.onDeleteClick(item) }
        }
    }
}
