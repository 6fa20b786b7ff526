/*
 * Edits a photo album one page at a time in a ViewPager: users add photos through an event-bus
 * image picker, drag photos onto a delete target, pick a layout from a format list, and type a
 * caption. All album state lives in the shared PhotoAlbumDataHelper.gAlbumData. Every action reads
 * the pager's current item as the page index, writes the change through that object, asks the page
 * fragment to refresh, and sets that page's flag in mEditedPages. Back first closes an open
 * caption editor. Otherwise it checks the caption length, saves a new album or updates an ordered
 * one on the server, and on success hands the edited-page flags to the preview screen.
 */
package com.raldevio.shop.ui.products.album

import android.annotation.SuppressLint
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.databinding.ActivityShopAlbumEditBinding
import com.raldevio.shop.events.PMSelectImgsCallback
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.products.album.adapters.AlbumFragmentAdapter
import com.raldevio.shop.ui.products.album.adapters.PhotoAlbumFormatListAdapter
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumDataHelper
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumFormatInfo
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMAlbumEditActivity :
    PMBaseActivity<ActivityShopAlbumEditBinding>(ActivityShopAlbumEditBinding::inflate) {

    /**
     * One flag per pager position, indexed directly by currentItem, so only positions 0 to 36 can
     * be recorded; the whole array travels to the preview screen.
     */
    private val mEditedPages = BooleanArray(37) { false }

    /**
     * True while the caption overlay is open; onBack uses it to close the editor instead of
     * saving.
     */
    private var mIsEditMode = false
    /**
     * Caption limit captured by editText from the page format's text length, then checked again in
     * editTextEnd.
     */
    private var mTextMaxLength = 0

    /**
     * A page holds at most 3 photos, so the picker is asked for 3 minus the current count, e.g. 1
     * photo means up to 2 more; the picked images come back through onEvent(PMSelectImgsCallback).
     */
    private fun addPhoto() {
        val photos = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(binding.viewPager.currentItem)
        val count = photos?.size ?: 0
        if (count < 3) {
            EventBus.getDefault().post(
                PMSelectImgsEvent(
                    PMAlbumEditActivity::class.java.name, PhotoAlbumDataHelper.gAlbumData?.getSelectedPhotoIDs(),1, 3 - count,thBabyId = PhotoAlbumDataHelper.gAlbumData?.babyId?.toLongOrNull()
                )
            )
        } else {
            val text = getString(R.string.photo_album_hint_8)
            RaldeVio.toast(text)
        }
    }

    /**
     * Points the shared album's owner at the preview screen before starting it, and forwards
     * FROM_SHELF from this screen's own intent; finish() then removes the editor from the back
     * stack.
     */
    private fun backToPreview() {
        PhotoAlbumDataHelper.gAlbumData?.mOwner = PMAlbumPreviewActivity::class.java.name
        val intent = Intent(this, PMAlbumPreviewActivity::class.java)
        intent.putExtra("from_edit_activity", true)
        intent.putExtra("PAGE", binding.viewPager.currentItem)
        intent.putExtra("edited_pages", mEditedPages)
        intent.putExtra("preview_type", PhotoAlbumDataHelper.gAlbumData?.type)
        intent.putExtra("FROM_SHELF", this.intent.getBooleanExtra("FROM_SHELF", false))
        startActivityForResult(intent, 0)
        finish()
    }

    /**
     * The limit is the length of the format's text template, and a missing format gives 0; e.g. a
     * 20-char template with a 25-char caption toasts and returns false, which stops onBack from
     * saving.
     */
    private fun checkTextLength(): Boolean {
        val text =
            PhotoAlbumDataHelper.gAlbumData?.textOfPage(binding.viewPager.currentItem)
        val textLength = text?.length ?: 0
        val format = PhotoAlbumDataHelper.gAlbumData?.formatInfoOfPage(binding.viewPager.currentItem)
        val limit = format?.text?.length ?: 0
        if (textLength > limit) {
            val toast = getString(R.string.photo_album_toast_text_length)
            RaldeVio.toast(toast)
            return false
        }
        return true
    }

    /**
     * On done, an overlong caption toasts and returns early, leaving the editor open; otherwise
     * newlines become spaces before storing, since the caption is kept as one line. Cancel and
     * success both hide the overlay and keyboard and leave edit mode.
     */
    private fun editTextEnd(done: Boolean) {
        if (done) {
            if (binding.textEditor.text.length > mTextMaxLength) {
                val toast = getString(R.string.photo_album_toast_text_length)
                RaldeVio.toast(toast)
                return
            }
            val fragment = getFragment(binding.viewPager.currentItem)
            val text = binding.textEditor.text.toString().replace('\n', ' ')
            PhotoAlbumDataHelper.gAlbumData?.setText(binding.viewPager.currentItem, text)
            fragment.refresh()
            markCurrentPageAsEdited()
        }
        binding.editTextLayout.visibility = View.INVISIBLE
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.textEditor.windowToken, 0)
        mIsEditMode = false
    }

    /**
     * Relies on the adapter's instantiateItem to return the fragment for that page; the cast
     * throws if it is not a PMAlbumEditFragment.
     */
    private fun getFragment(page: Int): PMAlbumEditFragment {
        val adapter: PagerAdapter = binding.viewPager.adapter!!
        return adapter.instantiateItem(binding.viewPager, page) as PMAlbumEditFragment
    }

    /**
     * Dims the add button at the 3-photo page limit used by addPhoto; an empty page hides the
     * caption button and drops the add button's margin from 111dp to 30dp.
     */
    private fun refreshButton() {
        val photos = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(binding.viewPager.currentItem)
        val count = photos?.size ?: 0
        if (count == 3) {
            binding.addPhoto.alpha = 0.5f
        } else {
            binding.addPhoto.alpha = 1.0f
        }

        val layoutParams = binding.addPhoto.layoutParams as RelativeLayout.LayoutParams
        if (count == 0) {
            binding.editText.visibility = View.INVISIBLE
            layoutParams.bottomMargin = RaldeVio.dpToPx(this, 30f)
        } else {
            binding.editText.visibility = View.VISIBLE
            layoutParams.bottomMargin = RaldeVio.dpToPx(this, 111f)
        }
        // Needed so the changed bottom margin is applied.
        binding.addPhoto.requestLayout()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshFormatList(isCheck: Boolean) {
        val photos = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(binding.viewPager.currentItem)
        // An empty page shows the 3-photo formats, e.g. 2 photos gives type 2 but 0 photos gives
        // 3.
        val count = (photos?.size ?: 0).takeIf { it > 0 } ?: 3

        val adapter = binding.formatList.adapter as PhotoAlbumFormatListAdapter
        adapter.setFormatType(count)
        adapter.setCurrentItem(
            PhotoAlbumFormatInfo.indexOfFormat(
                PhotoAlbumDataHelper.gAlbumData?.formatOfPage(binding.viewPager.currentItem),
                PhotoAlbumDataHelper.gAlbumData?.type ?: 0
            ))
        adapter.notifyDataSetChanged()

        if (isCheck) {
            checkTextLength()
        }
    }

    /**
     * With no album data or no create info, falls back to the base back behaviour without saving.
     */
    private fun saveAlbum() {
        val createInfo = PhotoAlbumDataHelper.gAlbumData?.generatePhotoAlbumCreateInfo()
        if (createInfo == null) {
            super.onBack()
        } else {
            PMServerFactory.savePhotoAlbum(createInfo, doneCallback)
        }
    }

    /**
     * Reads the seen-guide flag off the main thread, then shows the guide on the UI thread only if
     * the flag is not true; a missing value counts as not seen.
     */
    private fun showGuide() {
        lifecycleScope.launch(Dispatchers.IO) {
            val guested = RaldeVio.getCacheBool("AlbumMakeGuide")?.firstOrNull()
            runOnUiThread {
                if (guested != true) {
                    RaldeVio.saveCacheBool("AlbumMakeGuide", true)
                    binding.editGuide.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shared by save and update; a success with null order info does nothing, otherwise the order
     * is stored, edit state reset, the baby's album cache cleared and the preview opened.
     */
    private val doneCallback: PMNetworkCallback<PMOrderInfo> = object : PMNetworkCallback<PMOrderInfo>() {
        override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
            t?.let { orderInfo ->
                PhotoAlbumDataHelper.gAlbumData?.let {
                    it.setOrderInfo(orderInfo)
                    it.resetEditState()
                }
                RaldeVio.saveCacheStr("ALBUM_CACHE_" + PhotoAlbumDataHelper.gAlbumData?.babyId, null)
                backToPreview()
            }
        }

        override fun dataLoadFail(code: Int, err: PMServerErr?) {
            RaldeVio.toast(err.toString())
        }
    }

    /**
     * Ordered albums are updated by their order customize id; if that id or the create info is
     * missing, the screen just goes back.
     */
    private fun updateAlbum() {
        val orderId = PhotoAlbumDataHelper.gAlbumData?.orderCustomizeId()
        val info = PhotoAlbumDataHelper.gAlbumData?.generatePhotoAlbumCreateInfo()
        if (orderId == null || info == null) {
            super.onBack()
        } else {
            PMServerFactory.updatePhotoAlbum(orderId, info, doneCallback)
        }
    }

    /**
     * Ends a drag begun in dragStart by detaching the delete target's listener and restoring the
     * list. Only a deletion changes the photo count, so the list and button refresh only then, but
     * the page is marked edited either way.
     */
    fun dragEnd(delete: Boolean) {
        binding.delete.setOnDragListener(null)
        binding.dragToDelete.visibility = View.INVISIBLE
        binding.formatList.visibility = View.VISIBLE
        binding.delete.setBackgroundResource(R.mipmap.bg_photo_album_delete_normal)
        if (delete) {
            refreshFormatList(true)
            refreshButton()
        }
        markCurrentPageAsEdited()
    }

    /**
     * The current page fragment becomes the delete target's drag listener, so drop handling
     * happens in that fragment.
     */
    fun dragStart() {
        binding.dragToDelete.visibility = View.VISIBLE
        binding.formatList.visibility = View.INVISIBLE
        val fragment = getFragment(binding.viewPager.currentItem)
        binding.delete.setOnDragListener(fragment)
    }

    /**
     * Preloads the page's caption with the cursor at its end and shows the limit in the hint.
     */
    fun editText() {
        binding.editTextGuide.visibility = View.VISIBLE
        val page = binding.viewPager.currentItem
        val format = PhotoAlbumDataHelper.gAlbumData?.formatInfoOfPage(page)
        binding.textEditorHint.text = getString(R.string.photo_album_editor_hint_1, format?.text?.length)
        mTextMaxLength = format?.text?.length ?: 0
        val text = PhotoAlbumDataHelper.gAlbumData?.textOfPage(page)
        binding.textEditor.setText(text)
        text?.let {
            binding.textEditor.setSelection(it.length)
        }

        resizeStoryListHeight()

        binding.editTextLayout.visibility = View.VISIBLE
        mIsEditMode = true
    }

    override fun initViews() {
        super.initViews()

        binding.guideDone.setOnClickListener {
            binding.editGuide.visibility = View.GONE
        }

        binding.formatList.layoutManager = object : LinearLayoutManager(this@PMAlbumEditActivity) {
            // Only the first child's top margin is changed, which shifts every item down. It is
            // set equal to the bottom margin, then gets half the spare height: items 100px tall
            // with 10px margins, 3 of them, total 360; in a 600px list the top margin becomes 10 +
            // 120 = 130.
            override fun onItemsChanged(recyclerView: RecyclerView) {
                if (childCount > 0) {
                    getChildAt(0)!!.let {
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        val margin = params.bottomMargin
                        params.topMargin = margin
                        val height = params.height + margin + margin
                        val totalHeight = height * recyclerView.adapter!!.itemCount
                        // vertically center the items when they don't fill the list
                        if (totalHeight < getHeight()) {
                            params.topMargin += (getHeight() - totalHeight) / 2
                        }
                    }
                }
            }
        }
        binding.formatList.adapter =
            PhotoAlbumFormatListAdapter(
                this,
                1,
                PhotoAlbumDataHelper.gAlbumData?.type
                    ?: 0
            )
        // Handles taps itself: on a single tap over an item it selects that position, stores
        // formatType and position as the current page's format, refreshes the fragment, and
        // returns true to consume the event.
        binding.formatList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            val mDetector =
                GestureDetector(this@PMAlbumEditActivity, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        return true
                    }
                })

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val childView = rv.findChildViewUnder(e.x, e.y)
                if (childView != null && mDetector.onTouchEvent(e)) {
                    val position = rv.getChildPosition(childView)
                    val adapter = (rv.adapter as PhotoAlbumFormatListAdapter)
                    adapter.setCurrentItem(position)
                    rv.smoothScrollToPosition(position)

                    val formatType = (rv.adapter as PhotoAlbumFormatListAdapter).formatType
                    PhotoAlbumDataHelper.gAlbumData?.setFormat(binding.viewPager.currentItem, formatType, position)
                    val fragment = getFragment(binding.viewPager.currentItem)
                    fragment.refresh()
                    markCurrentPageAsEdited()
                    return true
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        binding.viewPager.adapter = AlbumFragmentAdapter(supportFragmentManager)
        // Each page switch re-syncs the format list (with a caption length check) and the add
        // button to the new page.
        binding.viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                refreshFormatList(true)
                refreshButton()
            }
        })
        // Set after the listener so a non-zero starting page triggers the refresh.
        binding.viewPager.currentItem = intent.getIntExtra("PAGE", 0)

        binding.editTextGuide.setOnClickListener {
            binding.editTextGuide.visibility = View.GONE
        }
        binding.editTextCancel.setOnClickListener {
            editTextEnd(false)
        }
        binding.editTextDone.setOnClickListener {
            editTextEnd(true)
        }
        binding.addPhoto.setOnClickListener {
            addPhoto()
        }
        binding.editText.setOnClickListener {
            editText()
        }
        binding.done.setOnClickListener {
            onBack()
        }

        // Paired with unregister in onDestroy; onEvent receives picker results only while
        // registered.
        EventBus.getDefault().register(this)
    }

    override fun loadDataOnCreate() {
        binding.editTextStoryList.layoutManager = LinearLayoutManager(this)
        showGuide()
    }

    /**
     * Initial refresh skips the length check so opening the screen shows no toast.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshFormatList(false)
        refreshButton()
    }

    /**
     * With no album data the else branch runs, and updateAlbum then falls back to base back
     * behaviour.
     */
    override fun onBack() {
        if (mIsEditMode) {
            editTextEnd(false)
        } else {
            if (checkTextLength()) {
                if (PhotoAlbumDataHelper.gAlbumData != null && !PhotoAlbumDataHelper.gAlbumData!!.ordered()) {
                    saveAlbum()
                } else {
                    // edit photo album in order
                    updateAlbum()
                }
            }
        }
    }

    /**
     * Passes this class name to recycle on the shared album data.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PhotoAlbumDataHelper.gAlbumData?.recycle(PMAlbumEditActivity::class.java.name)
    }

    fun markCurrentPageAsEdited() {
        mEditedPages[binding.viewPager.currentItem] = true
    }

    /**
     * Clears a cache entry keyed by baby id, type and currentItem + 2, then adds the picked images
     * to the current page and refreshes with the length check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMSelectImgsCallback) {
        PMImgUtils.save2H3cCache(
            String.format(
                "album_%s_%s_%s",
                PhotoAlbumDataHelper.gAlbumData?.babyId,
                PhotoAlbumDataHelper.gAlbumData?.type,
                binding.viewPager.currentItem + 2
            ), null
        )
        getFragment(binding.viewPager.currentItem).addPhotos(event.images)
        refreshFormatList(true)
        refreshButton()
        markCurrentPageAsEdited()
    }

    private fun resizeStoryListHeight() {

    }

}
