/*
 * Shows the user's saved works in a three-column grid, loaded page by page from the server, and
 * lets the user preview or delete each one. Scrolling near the end makes the endless-scroll
 * listener call getBookShelfData with mNextPage, and mLoadingPage blocks a second request for the
 * same page. A delete posts a PMBookShelfChangeEvent, which this activity receives through
 * EventBus and answers with a fresh page-1 load. An album for a baby other than the current one is
 * kept in bookshelfAsyncReqBabyAlbum until a PMBabySelectedEvent arrives, and is then opened.
 */
package com.raldevio.shop.ui.bookShelf

import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.BookShelfItem
import com.raldevio.shop.beans.BookShelfItems
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.databinding.ActivityShopBookShelfBinding
import com.raldevio.shop.events.PMBabySelectedEvent
import com.raldevio.shop.events.PMBookShelfChangeEvent
import com.raldevio.shop.events.PMSelectBabyEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.cart.PMCartActivity
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.ui.products.calendar.PMCalendarPreviewActivity
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.ui.widgets.EndlessRecyclerOnScrollListener
import com.raldevio.shop.utils.RaldeVio
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMBookShelfActivity : PMBaseActivity<ActivityShopBookShelfBinding>(
    ActivityShopBookShelfBinding::inflate
) {

    /**
     * Set in onCreateOptionsMenu. setToEdit reaches both through safe calls, so they are left
     * alone while still null.
     */
    private var mMenuEdit: MenuItem? = null
    private var mMenuShopCart: MenuItem? = null

    // only load one page each time
    internal var mNextPage = -1
    // the page whose request is in flight, 0 while none is
    private var mLoadingPage = 0
    private var mEndlessRecyclerOnScrollListener: EndlessRecyclerOnScrollListener? = null

    /**
     * Requests only pages above the one in flight, so repeated scroll triggers for a page already
     * in flight are dropped. mLoadingPage is set before the request and cleared by its answer;
     * mNextPage takes the server's next_page on success.
     */
    internal fun getBookShelfData(page: Int) {
        // Example: while page 2 is in flight, a second scroll trigger calls this with 2, and 2 <=
        // 2 returns at once. dataLoadFail doesn't reset mLoadingPage; it closes the activity
        // instead.
        if (page <= mLoadingPage) {
            return
        }

        mLoadingPage = page
        // Sends the current baby's id as a string, or null when no baby is set.
        PMServerFactory.getBookShelfInfo(
            RaldeVio.user.thBaby?.id?.toString(),
            page,
            object : PMNetworkCallback<BookShelfItems>() {
                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    // Any load error is shown as a toast and closes the screen.
                    RaldeVio.toast(err.toString())
                    finish()
                }

                override fun dataLoadSuccess(code: Int, t: BookShelfItems?) {
                    mLoadingPage = 0
                    val works = t?.works
                    // An empty answer only shows the empty message and leaves mNextPage as it was.
                    if (t == null || works.isNullOrEmpty()) {
                        binding.emptyMessage.visibility = View.VISIBLE
                    }
                    else {
                        mNextPage = t.next_page
                        val list =
                            (if (page == 1) null else (binding.recyclerView.adapter as PMBookShelfAdapter).data) ?: mutableListOf()
                        list.addAll(works)
                        // fill up the last row of the three-column grid
                        if (list.size % 3 != 0) {
                            // The range 0..count is inclusive, so count + 1 blanks are added. With
                            // 7 items, 7 % 3 = 1 gives count 1 and two blanks, for 9 items. With 8
                            // items, count 0 gives one blank.
                            val count = 2 - list.size % 3
                            for (i in 0..count) list.add(BookShelfItem())
                        }
                        (binding.recyclerView.adapter as PMBookShelfAdapter).setList(list)
                        // Asks for the options menu to be rebuilt, so createMenu can pick the
                        // bookshelf menu once items exist.
                        supportInvalidateOptionsMenu()
                        binding.emptyMessage.visibility = View.GONE
                    }
                    // The loading indicator is hidden on both the empty and the filled path.
                    binding.loading.visibility = View.GONE
                }
            })
    }

    private fun deleteBookShelfItem(item: BookShelfItem) {
        PMServerFactory.deleteBookShelfItem(
            item.id, object : PMNetworkCallback<ResponseBody?>() {
                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                    finish()
                }

                override fun dataLoadSuccess(code: Int, t: ResponseBody?) {
                    // Dropping mNextPage and mLoadingPage to 0 stops further pages and lets the
                    // page-1 reload triggered by the change event pass the page check in
                    // getBookShelfData.
                    mNextPage = 0
                    mLoadingPage = 0
                    // Leaves edit mode, which restores the edit icon and the cart item.
                    setToEdit(false)
                    EventBus.getDefault().post(PMBookShelfChangeEvent())
                }
            })
    }

    /**
     * Album detail held back while a baby switch is requested. previewAlbum clears it on each
     * call, and the PMBabySelectedEvent handler opens it.
     */
    private var bookshelfAsyncReqBabyAlbum: PMBookShelfItemDetail? = null
    internal fun previewAlbum(bookShelfItemDetail: PMBookShelfItemDetail?) {
        bookshelfAsyncReqBabyAlbum = null
        // The detail arrives from a network callback, so the activity may already be gone by then.
        if (isDestroyed || bookShelfItemDetail == null) return
        // Debug builds skip the check that the album belongs to the currently selected baby.
        if (RaldeVio.IS_DEBUG || RaldeVio.user.thBaby?.id == bookShelfItemDetail.baby_id) {
            val intent = Intent(this, PMAlbumPreviewActivity::class.java).apply {
                putExtra("detail", bookShelfItemDetail)
                putExtra(
                    "preview_type",
                    if ("small" == bookShelfItemDetail.layout_type) 9 else 4
                )
            }
            startActivityForResult(intent, 0)
        } else {
            bookshelfAsyncReqBabyAlbum = bookShelfItemDetail
            // Asks for the album's baby to be selected. The answer comes back through
            // onEvent(PMBabySelectedEvent).
            EventBus.getDefault().post(
                PMSelectBabyEvent(
                    supportFragmentManager, "bookshelf", bookShelfItemDetail.baby_id
                )
            )
        }
    }

    internal fun previewCalendar(bookShelfItemDetail: PMBookShelfItemDetail?) {
        if (isDestroyed || bookShelfItemDetail == null) return
        val intent = Intent(this, PMCalendarPreviewActivity::class.java)
        intent.putExtra("detail", bookShelfItemDetail)
        startActivityForResult(intent, 0)
    }

    private fun previewWorks(item: BookShelfItem?) {
        if (item == null) return

        // Albums and calendars need their detail fetched before a preview can open; any other type
        // opens a web preview straight away.
        if (item.type == "album" || item.type == "calendar") {
            PMServerFactory.getBookShelfItemDetail(
                item.id, object : PMNetworkCallback<PMBookShelfItemDetail>() {
                    override fun dataLoadFail(code: Int, err: PMServerErr?) {
                        RaldeVio.toast(err.toString())
                        finish()
                    }

                    override fun dataLoadSuccess(code: Int, t: PMBookShelfItemDetail?) {
                        when (item.type) {
                            "album" -> {
                                previewAlbum(t)
                            }

                            "calendar" -> {
                                previewCalendar(t)
                            }
                        }
                    }
                })
        } else {
            val intent = Intent(this, PMWebActivity::class.java)
            // The preview page is built from shopWebHost followed by the work/preview path with
            // the item's id.
            intent.putExtra("URL", "${RaldeVio.shopWebHost}work/preview?workId=${item.id}")
            startActivityForResult(intent, 0)
        }
    }

    private fun setToEdit(flag: Boolean) {
        (binding.recyclerView.adapter as PMBookShelfAdapter).setIsEditing(flag)
        // While editing, the item shows the "done" title and no icon. Outside edit mode it shows
        // the edit title and icon, and the cart item is hidden during editing.
        mMenuEdit?.setTitle(if ((binding.recyclerView.adapter as PMBookShelfAdapter).isEditing()) R.string.btn_done else R.string.btn_edit)
        mMenuEdit?.setIcon(if ((binding.recyclerView.adapter as PMBookShelfAdapter).isEditing()) 0 else R.mipmap.ic_shop_albums_edit)
        mMenuShopCart?.isVisible = !(binding.recyclerView.adapter as PMBookShelfAdapter).isEditing()
    }

    override fun createMenu(): Int {
        // Returning 0 gives no menu while the empty message is shown, which is why the list load
        // asks for the menu to be rebuilt.
        return if (binding.emptyMessage.visibility == View.VISIBLE) 0 else R.menu.bookshelf
    }

    fun deleteItem(item: BookShelfItem) {
        AlertDialog.Builder(this).setMessage(R.string.bookshelf_delete_confirm)
            .setPositiveButton(
                R.string.btn_confirm
            ) { dialog: DialogInterface, _: Int ->
                deleteBookShelfItem(item)
                dialog.dismiss()
            }
            .setNegativeButton(
                R.string.btn_cancel
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.toolbar)

        // Three columns, matching the blank padding added in getBookShelfData.
        val manager = GridLayoutManager(this@PMBookShelfActivity, 3)

        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = PMBookShelfAdapter(object :
            BookShelfOnClickListener {
            override fun onDeleteClick(item: BookShelfItem) {
                deleteItem(item)
            }

            override fun onItemClick(index: Int, item: BookShelfItem) {
                previewWorks(item)
            }
        })

        mEndlessRecyclerOnScrollListener =
            object : EndlessRecyclerOnScrollListener(manager) {
                override fun onLoadMore(): Boolean {
                    // The return value tells the listener whether a load was started.
                    if (mNextPage != -1) {
                        getBookShelfData(mNextPage)
                        return true
                    }
                    return false
                }
            }
        // Removed and reset again in onStop.
        binding.recyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener!!)

        // Paired with the unregister in onDestroy. It delivers both onEvent handlers on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    override fun loadDataOnCreate() {
        getBookShelfData(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val ret = super.onCreateOptionsMenu(menu)

        mMenuEdit = menu?.findItem(R.id.edit)
        mMenuShopCart = menu?.findItem(R.id.shop_cart)

        return ret
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMBookShelfChangeEvent) {
        // Reloads from page 1. After a delete this passes the page check, because
        // deleteBookShelfItem has set mLoadingPage to 0.
        getBookShelfData(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMBabySelectedEvent) {
        // Stores the chosen baby as the user's current baby, then opens any album held back by
        // previewAlbum with the same extras previewAlbum uses.
        RaldeVio.user.thBaby = event.baby

        bookshelfAsyncReqBabyAlbum?.also {
            val intent = Intent(this, PMAlbumPreviewActivity::class.java).apply {
                putExtra("detail", it)
                putExtra(
                    "preview_type",
                    if ("small" == it.layout_type) 9 else 4
                )
            }
            startActivityForResult(intent, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shop_cart -> {
                Intent(this, PMCartActivity::class.java).also { intent ->
                    startActivityForResult(intent, 0)
                }
            }

            // Toggles edit mode based on the adapter's current state.
            R.id.edit -> setToEdit(!(binding.recyclerView.adapter as PMBookShelfAdapter).isEditing())
        }

        // The base class still sees every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()

        // The !! relies on initViews having created the listener. reset() is called before the
        // listener is detached from the list.
        mEndlessRecyclerOnScrollListener!!.reset()
        binding.recyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener!!)
    }
}
