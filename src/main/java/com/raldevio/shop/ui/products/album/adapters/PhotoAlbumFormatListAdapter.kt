/*
 * Shows a row of icons for one album format and highlights one selected icon. The format type, 1
 * to 3, picks a row of the icon tables and sets how many items there are. Album type 4 draws from
 * the standard table and any other type from the small one. setCurrentItem moves the highlight and
 * rebinds every item.
 */
package com.raldevio.shop.ui.products.album.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.shop.R
import kotlin.math.max
import kotlin.math.min

class PhotoAlbumFormatListAdapter(private val mContext: Context, private var mFormatType: Int, private val mAlbumType: Int) : RecyclerView.Adapter<PhotoAlbumFormatListAdapter.ViewHolder>() {

    /**
     * The selected position starts at 0 and is never range-checked, so a value outside the list
     * highlights nothing.
     */
    private var index: Int = 0

    val formatType: Int
        get() = mFormatType

    /**
     * Clamps to 1..3, so 0 becomes 1 and 5 becomes 3, and the formatType - 1 lookups stay within
     * 0..2. The constructor value is not clamped, so it must already be 1 to 3. The list is not
     * refreshed here.
     */
    fun setFormatType(type: Int) {
        mFormatType = min(max(1, type), 3)
    }

    class ViewHolder(var layout: View) : RecyclerView.ViewHolder(layout) {
        /**
         * The !! throws when the inflated item layout lacks this id.
         */
        var select: View = itemView.findViewById<View>(R.id.photo_album_format_list_item_select)!!
    }

    override fun getItemCount(): Int {
        // The count comes from the standard table alone, which works because both tables have rows
        // of 3, 3 and 4 entries. Format 3 therefore gives 4 items.
        return FORMAT_ICONS_STANDARD[formatType - 1].size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentItem(i: Int) {
        index = i
        // A full refresh is used so that both the old and the new highlighted items rebind.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (position == index) {
            viewHolder.select.visibility = View.VISIBLE
        } else {
            viewHolder.select.visibility = View.INVISIBLE
        }
        // Album type 4 uses the standard icon set, all others the small one
        if (mAlbumType == 4) {
            // For format 3 at position 1, album type 4 draws icon_photo_album_format_3_2_standard,
            // and any other type draws the _small variant.
            viewHolder.layout.setBackgroundResource(FORMAT_ICONS_STANDARD[formatType - 1][position])
        } else {
            viewHolder.layout.setBackgroundResource(FORMAT_ICONS_SMALL[formatType - 1][position])
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        // Passing false uses the parent's layout params without attaching, since RecyclerView
        // attaches the view itself.
        val v = LayoutInflater.from(mContext).inflate(R.layout.photo_album_format_list_item, viewGroup, false)
        return ViewHolder(v)
    }

    companion object {
        /**
         * Rows are indexed by formatType - 1 and columns by position. The only entry that differs
         * between the two tables is row 3, column 2.
         */
        private val FORMAT_ICONS_STANDARD = arrayOf(
            intArrayOf(
                R.mipmap.icon_photo_album_format_1_1,
                R.mipmap.icon_photo_album_format_1_2,
                R.mipmap.icon_photo_album_format_1_3
            ),
            intArrayOf(
                R.mipmap.icon_photo_album_format_2_1,
                R.mipmap.icon_photo_album_format_2_2,
                R.mipmap.icon_photo_album_format_2_3
            ),
            intArrayOf(
                R.mipmap.icon_photo_album_format_3_1,
                R.mipmap.icon_photo_album_format_3_2_standard,
                R.mipmap.icon_photo_album_format_3_3,
                R.mipmap.icon_photo_album_format_3_4
            )
        )

        private val FORMAT_ICONS_SMALL = arrayOf(
            intArrayOf(
                R.mipmap.icon_photo_album_format_1_1,
                R.mipmap.icon_photo_album_format_1_2,
                R.mipmap.icon_photo_album_format_1_3
            ),
            intArrayOf(
                R.mipmap.icon_photo_album_format_2_1,
                R.mipmap.icon_photo_album_format_2_2,
                R.mipmap.icon_photo_album_format_2_3
            ),
            intArrayOf(
                R.mipmap.icon_photo_album_format_3_1,
                R.mipmap.icon_photo_album_format_3_2_small,
                R.mipmap.icon_photo_album_format_3_3,
                R.mipmap.icon_photo_album_format_3_4
            )
        )
    }
}
