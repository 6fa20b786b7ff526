/*
 * Shows the current baby's bookshelf works in a three-column grid that loads page by page, and
 * opens a preview for a tapped work. getBookShelfData is the one loader: page 1 replaces the
 * adapter items, later pages append, and each response sets mNextPage and the adapter's status
 * string. A tap fetches the item's detail, then starts a preview activity chosen by item type with
 * request code 53. Returning from that preview reloads the shelf from page 1.
 */
package com.seltanex.soltefen.views.shop

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.BabyProvider
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import com.seltanex.soltefen.server.model.BookShelfItem
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail
import com.seltanex.soltefen.server.model.BookShelfItems
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.shop.bookshelf.BookShelfAdapter
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity
import com.seltanex.soltefen.views.shop.photoalbum.preview.PhotoAlbumPreviewActivity
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity

class NewShopActivity : BaseActivityV2(), BookShelfAdapter.BookShelfOnClickListener {
    private lateinit var mList: RecyclerView
    private lateinit var mAdapter: BookShelfAdapter
    /**
     * Changed only by a successful response with non-null works, which copies next_page into it.
     */
    private var mNextPage = 1
    override fun onCreateBase(): Int {
        return R.layout.activity_new_shop
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }

    override fun initActivityBaseView() {
        mAdapter = BookShelfAdapter()
        mList = findViewById(R.id.temp_list)!!
        val gl = GridLayoutManager(this, 3)
        mList.layoutManager = gl
        mAdapter.setBookShelfOnClickListener(this)
        // The lambda reads mNextPage when it fires, so it asks for whatever page the last response
        // named.
        mAdapter.setLoadMoreListener { getBookShelfData(mNextPage) }
        mList.adapter = mAdapter
        val shopTips: TextView = findViewById(R.id.tv_shop_tips)!!
        // The safe call gives null both when the copywriting map is missing and when it has no
        // "turnoff_shop" key.
        val tipsS= NormalServerFactory.getSharCopywritings()?.get("turnoff_shop")

        shopTips.visibility = if(tipsS!=null) View.VISIBLE else View.GONE
        // The two leading spaces give index 0 a character for the ImageSpan to draw over, leaving
        // one space between the icon and the tip.
        val s = SpannableStringBuilder("  $tipsS")
        s.setSpan(ImageSpan(this, R.drawable.icon_shop_tips, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        shopTips.text = s

        findViewById<View>(R.id.iv_back)!!.setOnClickListener {
            finish()
        }
    }

    override fun loadDataOnCreate() {
        getBookShelfData(mNextPage)
    }

    private fun getBookShelfData(page: Int) {
        // Only the first page shows the blocking dialog, but every success or failure callback
        // hides it.
        if (page == 1) {
            showDataLoadProgressDialog()
        }
        // The callback replaces this with LOADING_FINISH or LOADING_END, except when the body is
        // null.
        mAdapter.currentStatus = "LOADING"
        CalendarServerFactory.getBookShelfInfo(BabyProvider.getInstance().currentBabyId.toString(), page, object : THDataCallback<BookShelfItems?> {
            override fun dataLoadSuccess(code: Int, bookShelfItems: BookShelfItems?) {
                hideProgressDialog()
                // A null body returns here, leaving currentStatus at LOADING and mNextPage
                // unchanged.
                if (bookShelfItems == null) return
                if (bookShelfItems.works != null) {
                    mNextPage = bookShelfItems.next_page
                    if (page == 1) {
                        mAdapter.setBookShelfItems(bookShelfItems.works)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Former filler cells from the old real-item count are changed, and
                        // positions past the old total item count are inserted.
                        val startIndex = mAdapter.realItemCount
                        // Both counts are read before adding. For example, realItemCount 7 and
                        // itemCount 9 with a new itemCount of 12 notify 2 changed at 7 and 3
                        // inserted at 9.
                        val oldCount = mAdapter.itemCount
                        mAdapter.addBookShelfItems(bookShelfItems.works)
                        mAdapter.notifyItemRangeChanged(startIndex, oldCount - startIndex)
                        mAdapter.notifyItemRangeInserted(oldCount, mAdapter.itemCount - oldCount)
                    }
                    // A next page of -1 means there is nothing more to load
                    if (mNextPage == -1) {
                        mAdapter.currentStatus = "LOADING_END"
                    } else {
                        mAdapter.currentStatus = "LOADING_FINISH"
                    }
                } else {
                    // A response without works ends loading and keeps the old mNextPage.
                    mAdapter.currentStatus = "LOADING_END"
                }
            }

            override fun dataLoadFail(status: Int, serverError: ServerError?) {
                // A failure sets the same end status as an empty response.
                mAdapter.currentStatus = "LOADING_END"
                hideProgressDialog()
            }
        })
    }

    /**
     * The index is unused; the item alone picks the preview.
     */
    override fun onItemClick(index: Int, item: BookShelfItem) {
        previewWorks(item)
    }

    override fun onDeleteClick(index: Int, item: BookShelfItem) {
    }

    private fun previewWorks(item: BookShelfItem) {
        // Shown for every detail request and hidden in both callbacks.
        showDataLoadProgressDialog()
        CalendarServerFactory.getBookShelfItemDetail(item.id, object : THDataCallback<BookShelfItemDetail?> {
            override fun dataLoadSuccess(code: Int, bookShelfItemDetail: BookShelfItemDetail?) {
                hideProgressDialog()
                if (bookShelfItemDetail == null) return
                // The preview is chosen by the list item's type, not by the detail; any other type
                // only closes the dialog and opens nothing.
                when (item.type) {
                    "lomocard" -> previewCard(bookShelfItemDetail)
                    "calendar" -> previewCalendar(bookShelfItemDetail)
                    "album" -> previewAlbum(bookShelfItemDetail)
                    else -> {
                    }
                }
            }

            override fun dataLoadFail(status: Int, serverError: ServerError?) {
                hideProgressDialog()
            }
        })
    }

    private fun previewAlbum(bookShelfItemDetail: BookShelfItemDetail) {
        // The detail arrives asynchronously, so the activity may already be gone, and then no
        // preview starts. The other two preview methods use the same guard.
        if (isDestroyed) {
            return
        }
        val previewIntent = Intent(this, PhotoAlbumPreviewActivity::class.java)
        previewIntent.putExtra("detail", bookShelfItemDetail)

        // "small" gives 9; any other layout_type, null included, gives 4.
        previewIntent.putExtra("preview_type",
                if ("small" == bookShelfItemDetail.layout_type) 9 else 4)
        // Request code 53 is what onActivityResult matches to reload the shelf.
        startActivityForResult(previewIntent, 53)
    }

    private fun previewCard(bookShelfItemDetail: BookShelfItemDetail) {
        if (isDestroyed) {
            return
        }
        val previewIntent = Intent(this, PhotoCardPreviewActivity::class.java)
        previewIntent.putExtra("detail", bookShelfItemDetail)
        startActivityForResult(previewIntent, 53)
    }

    private fun previewCalendar(bookShelfItemDetail: BookShelfItemDetail) {
        if (isDestroyed) {
            return
        }
        val previewIntent = Intent(this, CalendarPreviewActivity::class.java)
        val bundle = Bundle()
        // Besides the detail, the calendar preview gets the detail's baby id as a string inside a
        // Bundle under "data".
        bundle.putString("baby_id", bookShelfItemDetail.baby_id.toString())
        previewIntent.putExtra("data", bundle)
        previewIntent.putExtra("detail", bookShelfItemDetail)
        startActivityForResult(previewIntent, 53)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from any preview reloads the shelf from the first page
        if (requestCode == 53) {
            // This runs whatever the resultCode is, replacing the adapter items and showing the
            // dialog again.
            getBookShelfData(1)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
