/*
 * Shows a looping slideshow of moment pictures in a SwitchAnimImageView, with caption, date, count
 * and optional buttons from the inflated tag-details layout. Moments arrive through
 * initDataByMoments or updateData, which lead to startAnim and resumeAnim. resumeAnim creates a
 * main-looper Handler, shows the picture at index and posts nextData, which then reposts itself
 * every 6000 ms. A non-null handler marks a running show. release, also run on detach, clears the
 * handler, recycles the image view and resets index, so a later startAnim begins again from the
 * first moment.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.NMoment
import app.ui.binding.TagDetailsBinding
import app.media.url.ImageLoader2

class CowMomentAnimImageView : FrameLayout {

    /**
     * Inflated on first access and attached as this view's only child; init touches it, so
     * inflation happens during construction.
     */
    private val binding by lazy {
        TagDetailsBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
        }
    }

    /**
     * Null until data arrives; initDataByMoments only fills it while it is null or empty, while
     * updateData replaces it every time.
     */
    private var moments: List<NMoment>? = null
    /**
     * Running position that only grows until release resets it; getData(Int) wraps it with modulo,
     * so with 3 moments index 4 shows moment 1.
     */
    private var index = 0
    private var flashbackId: Long? = null
    var overrideClickListener: View.OnClickListener? = null
    var videoClickListener: View.OnClickListener? = null
    var toMVClickListener: View.OnClickListener? = null
    /**
     * Runnables compare their captured handler with this field, so anything posted before release
     * or before a new handler was created does nothing.
     */
    private var handler: Handler? = null
    /**
     * When false, resumeAnim shows only the first picture and starts no timer; the flag is also
     * passed to setPicture as its scan-animation switch.
     */
    private var animEnabled = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        binding.divider.setOnClickListener {
            overrideClickListener?.onClick(it)
        }
        binding.badgeImage.setOnClickListener {
            videoClickListener?.onClick(it)
        }
        binding.iconView.setOnClickListener {
            toMVClickListener?.onClick(it)
        }
    }

    private fun getData(i: Int): NMoment?{
        // A null or empty list gives null instead of a modulo by zero.
        return if(!moments.isNullOrEmpty()) moments!![i % moments!!.size] else null
    }

    fun getData(): List<NMoment>? = moments

    private fun nextData(){
        // Reads the current slot and advances index; the chain stops when there are no moments.
        var data: NMoment? = getData(index++) ?: return

        // On the first step the current picture is shown right away and the next one is scheduled
        if(index == 1){
            showPic(data!!.getPicture(ImageLoader2.thumbSize))
            data = getData(index++)
        }

        // Only the following picture is scheduled: pending callbacks are dropped, and after 6000
        // ms it is shown and nextData runs again. After resumeAnim shows moment 0 and leaves index
        // at 1, its delayed call lands here with moment 1, so that picture appears 12 s after the
        // first. A moment without a picture ends the chain.
        data?.getPicture(ImageLoader2.thumbSize)?.let {
            handler?.let{ oHand->
                oHand.removeCallbacksAndMessages(null)
                oHand.postDelayed({
                    if(oHand == handler && isAttachedToWindow) {
                        showPic(it)
                        nextData()
                    }
                }, 6000)
            }
        }
    }

    private fun pause(){
        binding.animImage.pause()
    }

    private fun showPic(url: String?){
        // Null or empty URLs are ignored, leaving the previous picture on screen.
        if(TextUtils.isEmpty(url)) {
            return
        }
        binding.animImage.setPicture(url!!, animEnabled)
    }

    fun animView(): SwitchAnimImageView = binding.animImage

    fun disableAnim(disable: Boolean){
        this.animEnabled = !disable
    }

    fun getDataSize() = moments?.size ?: 0

    @JvmOverloads
    fun initDataByMoments(data: Collection<NMoment>?, withShow: Boolean = true){
        data ?: return

        // The filtered list only decides whether to go on; what gets stored is the full
        // collection, including moments without a picture.
        val list = arrayListOf<NMoment>()
        data.forEach {
            if(!it.picture.isNullOrEmpty()) list.add(it)
        }
        if(list.isEmpty()) return

        // Only fills an empty view; a view that already holds moments keeps them, and updateData
        // must be used to replace them.
        if(moments.isNullOrEmpty()){
            // With a running handler the list is stored and the first picture shown at once before
            // nextData steps from the current index; without one, updateData starts the show
            // through startAnim.
            if(handler != null){
                moments = data.toList()

                if(withShow){
                    if(moments!!.isNotEmpty()) showPic(moments!![0].getPicture(ImageLoader2.thumbSize))
                    nextData()
                }
            } else updateData(data.toList(), withShow)
        }
    }

    fun isAnimStaring() = handler != null

    fun isInitialized() = !moments.isNullOrEmpty()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun pauseAnim() {
        pause()
    }

    /**
     * Also runs on detach; isAnimStaring turns false and index goes back to 0.
     */
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        handler = null

        binding.animImage.recycle()

        index = 0
    }

    fun resumeAnim(){
        // With animation disabled only the first moment is shown and no handler is created, so
        // isAnimStaring stays false.
        if(!animEnabled){
            getData(0)?.let {
                showPic(it.getPicture(ImageLoader2.thumbSize))
            }
            return
        }
        if(handler == null)
            handler = Handler(Looper.getMainLooper())

        // Clears anything pending, schedules nextData for 6000 ms later and shows the picture at
        // index right away.
        handler?.let {
            it.removeCallbacksAndMessages(null)
            it.postDelayed({
                if(it == handler && isAttachedToWindow) {
                    nextData()
                }
            }, 6000)
            getData(index++)?.let {
                showPic(it.getPicture(ImageLoader2.thumbSize))
            }
        }
    }

    fun setDesc(txt: String?){
        if(TextUtils.isEmpty(txt)) {
            binding.captionText.visibility = View.GONE
        }
        else {
            binding.captionText.text = txt
            binding.captionText.visibility = View.VISIBLE
        }
    }

    fun setFlashbackId(id: Long?) {
        flashbackId = id
    }

    fun getOnLoadDataListener(): OnLoadDataListener? = null

    fun setOnLoadDataListener(l: OnLoadDataListener?) {

    }


    fun setSubTitle(txt: String?){
        if(TextUtils.isEmpty(txt)) {
            binding.dateText.visibility = View.GONE
        }
        else {
            binding.dateText.text = txt
            binding.dateText.visibility = View.VISIBLE
        }
    }

    fun setTitle(txt: String?){
        binding.countText.text = txt
    }

    fun showBottomMask(isShow:Boolean){
        if(isShow){
            binding.tagLayout.setBackgroundResource(R.drawable.tag_background)
        }else{
            binding.tagLayout.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showCornerMask(isShow: Boolean){
        binding.tagCountMask.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun showFullMask(isShow: Boolean){
        binding.photoView.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun showMvBtn(isShow: Boolean){
        binding.iconView.visibility = if(isShow) View.VISIBLE else View.GONE
        // Hiding the button also hides the guide group; showing it leaves the group as it was.
        if(!isShow)
            binding.tagsGroup.visibility = View.GONE
    }

    fun showMvGuide(isShow: Boolean){
        if(isShow)
            binding.tagsGroup.visibility = View.VISIBLE
        else
            binding.tagsGroup.visibility = View.GONE
    }

    fun showPlayButton(isShow: Boolean){
        binding.badgeImage.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun startAnim() {
        // Does nothing while a handler exists, so repeated calls do not stack timers.
        if(!isAnimStaring() && !moments.isNullOrEmpty()) {
            resumeAnim()
        }
    }

    fun textLayout(): ConstraintLayout = binding.tagLayout

    fun updateData(data: List<NMoment>?, withShow: Boolean = true) {
        if (data != null) {
            // The list is copied, so later changes to the caller's list are not seen.
            moments = data.toList()
            if(withShow)
                startAnim()
        }
    }

    interface OnLoadDataListener
}
