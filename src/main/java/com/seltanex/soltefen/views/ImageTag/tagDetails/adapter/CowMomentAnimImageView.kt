/*
 * Cycles through a list of picture URLs, showing each in an animated view with title, subtitle and
 * description overlays. While cycling, nextData preloads the following URL into a hidden image
 * view and pushes it into a PublishSubject on success. The subject is throttled to one value per
 * six seconds, and its subscriber shows the picture and calls nextData again, which keeps the loop
 * running. A non-null timer means the cycle is running; pauseAnim completes and clears it, and a
 * load failure retries after six seconds. As a lifecycle observer the view pauses on ON_PAUSE,
 * restarts on the next ON_RESUME, and releases on ON_DESTROY.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.seltanex.soltefen.R
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.databinding.CowMomentAnimIvBinding
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2
import com.seltanex.soltefen.models.NMoment
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

class CowMomentAnimImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(
    context,
    attrs,
    defStyle
), LifecycleObserver {
    /**
     * Non-null exactly while a cycle is running; isAnimStaring and the retry callback both test
     * it.
     */
    private var timer: PublishSubject<String>? = null
    /**
     * Created lazily on the first load failure and used only for the delayed retry; pauseAnim
     * clears its pending callbacks.
     */
    private var tmpHandler: Handler? = null
    private var flashbackId: Long? = null
    /**
     * The next list position to load. It only grows, and getData wraps it with a modulo. Neither
     * pauseAnim nor reset sets it back, so a resumed cycle continues where it stopped.
     */
    private var mIndex = 0
    private var mData: List<String>? = null
    /**
     * Set by onPause so that the next onResume calls startAnim.
     */
    private var isAutoPause = false
    private var mRes: List<Int>? = null
    /**
     * When false, resumeAnim shows only the first picture and setPicture is told not to animate.
     */
    private var animAble = true
    var changeListener: CowMomentAnimIVChangeListener? = null
    var overrideClickListener: OnClickListener? = null
    var videoClickListener: OnClickListener? = null
    /**
     * Used both to pick each moment's picture URL and as the preload width, so set it before
     * initDataByMoment.
     */
    var loadPicWidth = ImageLoaderHelper2.IMG_WIDTH_BIG
    private var binding: CowMomentAnimIvBinding

    fun hideMask() {
        binding.cowMomentAnimIvTextRoot.visibility = GONE
    }

    /**
     * A null or empty list is ignored, leaving any current data and cycle untouched.
     */
    fun initDataByMoment(data: MutableList<out NMoment>?) {
        if (data != null && data.isNotEmpty()) {
            val list = ArrayList<String>()
            for (nm in data) {
                list.add(nm.getPicture(loadPicWidth))
            }
            initData(list)
        }
    }

    fun initDataByArray(data: Array<String>?) {
        initData(data?.toList())
    }

    /**
     * Data is accepted only once: a non-empty current list makes later calls return, and
     * updateData is the way to replace it. If a cycle is already running with no data, the first
     * picture is shown at once and preloading starts; otherwise updateData starts the cycle.
     */
    fun initData(data: List<String>?) {
        if (mData != null && mData!!.isNotEmpty()) return
        if (timer != null) {
            mData = data
            showPic(getData(0))
            nextData()
        } else updateData(data)
    }

    /**
     * Replaces the list unconditionally; if a cycle is already running, startAnim does nothing and
     * the running loop reads the new list on its next nextData call.
     */
    fun updateData(data: List<String>?) {
        mData = data
        startAnim()
    }

    fun setFlashbackId(id: Long?) {
        this.flashbackId = id
    }

    fun setTitle(txt: String?) {
        binding.cowMomentAnimIvTitleTv.text = txt
    }

    fun disableAnim(disable: Boolean) {
        animAble = !disable
    }

    fun setAnimType(type: Int) {
        binding.cowMomentAnimIvv.animType = type
    }

    fun setAnimDuration(duration: Long) {
        binding.cowMomentAnimIvv.ANIM_DURATION = duration
    }

    fun setSubTitle(txt: String?) {
        if (TextUtils.isEmpty(txt)) binding.cowMomentAnimIvSubTitleTv.visibility = GONE
        else {
            binding.cowMomentAnimIvSubTitleTv.text = txt
            binding.cowMomentAnimIvSubTitleTv.visibility = VISIBLE
        }
    }

    fun setDesc(txt: String?) {
        if (TextUtils.isEmpty(txt)) binding.cowMomentAnimIvDescTv.visibility = GONE
        else {
            binding.cowMomentAnimIvDescTv.text = txt
            binding.cowMomentAnimIvDescTv.visibility = VISIBLE
        }
    }

    fun isAnimStaring(): Boolean {
        return timer != null
    }

    fun startAnim() {
        if (isAnimStaring())
            return
        if(mData != null && mData!!.isNotEmpty())
            resumeAnim()
    }

    /**
     * Completing the subject ends its subscriber, and clearing timer makes later load successes
     * and retries do nothing.
     */
    fun pauseAnim() {
        timer?.onCompleted()
        timer = null
        tmpHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * With no data the disabled branch returns without showing anything. The first nextData call
     * seeds the loop. throttleLast passes only the latest URL at the end of each six-second
     * window.
     */
    fun resumeAnim() {
        if(!animAble) {
            showPic(getData(0) ?: return)
            return
        }

        if(timer == null) {
            timer = PublishSubject.create()
            timer!!.throttleLast(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: BaseRxSubscriber<String>() {
                    override fun onNext(url: String) {
                        showPic(url)
                        nextData()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }
                })
            nextData()
        }
    }

    fun reset() {
        pauseAnim()
        binding.cowMomentAnimIvv.reset()
    }

    fun release() {
        pauseAnim()
        binding.cowMomentAnimIvv.recycle()
    }

    // Preloads the next picture into the hidden view; once loaded it is pushed to the timer
    private fun nextData() {
        // The index is post-incremented before the null check, so it advances even when the list
        // is empty. A single-item list is shown directly and never pushed to the timer, so the
        // loop stops there.
        var url: String? = getData(mIndex++) ?: return
        if(mData != null && mData!!.size == 1) {
            showPic(url)
            return
        }

        // On the very first call the first picture is shown at once and the second is preloaded.
        // For [a, b, c]: a is shown, b is loaded, and mIndex becomes 2.
        if(mIndex == 1) {
            showPic(url)
            url = getData(mIndex++)
        }
        ImageLoaderHelper2.getInstance().tigerShow(
            url,
            loadPicWidth,
            binding.cowMomentAnimFakeIv,
            object : Tiger2022ImageLoaderListener {
                override fun OnImageLoaderSuccess(imgUrl: String?, drawable: Drawable?) {
                    timer?.onNext(imgUrl)
                }

                // A retry calls nextData, which moves to the next index, so the failed URL is
                // skipped until the list wraps round again.
                override fun OnImageLoaderFail(s: String?, error: Tiger2022ImageLoaderError) {
                    if(tmpHandler == null)
                        tmpHandler = Handler()
                    tmpHandler!!.postDelayed({
                        if (timer != null) nextData()
                    }, TimeUnit.SECONDS.toMillis(6))
                }
            })
    }

    /**
     * Wraps the index by the list size, for example index 7 in a list of 3 gives item 1; a null or
     * empty list gives null.
     */
    private fun getData(index: Int): String? {
        return if(mData == null || mData!!.isEmpty())
            null
        else
            mData!![index%mData!!.size]
    }

    private fun showPic(url: String?) {
        if (url == null || TextUtils.isEmpty(url)) {
            return
        }
        this.getGlobalVisibleRect(Rect())

        // The listener is told only after the picture has been handed to the animated view; null
        // or empty URLs reach neither.
        binding.cowMomentAnimIvv.setPicture(url, animAble)

        changeListener?.onCowMomentAnimIVChanged(url)
    }

    fun showPlayButton(isShow: Boolean) {
        binding.btnPlay.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isAutoPause) {
            startAnim()
        }
        isAutoPause = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pauseAnim()
        isAutoPause = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Pauses the cycle and recycles the animated view's contents.
        this.release()
    }

    interface CowMomentAnimIVChangeListener {
        fun onCowMomentAnimIVChanged(url: String)
    }

    init {
        // Inflates the layout attached to this view; the click handlers forward to nullable
        // listeners, so clicks do nothing until those listeners are set.
        binding = CowMomentAnimIvBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cow_moment_anim_iv, this, true)
        )
        binding.cowMomentAnimIvRoot.setOnClickListener { v ->
            overrideClickListener?.onClick(v)
        }
        binding.btnPlay.setOnClickListener {
            videoClickListener?.onClick(it)
        }
    }
}
