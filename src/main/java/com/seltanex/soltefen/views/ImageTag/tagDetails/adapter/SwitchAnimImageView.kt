/*
 * Shows a series of images by alternating two stacked image views, cross-fading the second one in
 * and out over the first and, when asked, slowly zooming the view being revealed. Each
 * setPicture(path) call loads into the view picked by a running counter, then uses that same
 * counter to choose which fade and zoom to run, and only then increments it. After recycle the
 * view pair is gone, and every picture call returns without effect.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.SwitchAnimImageViewBinding
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2

class SwitchAnimImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * ANIM_FADE skips the zoom, while any other value, including the default ANIM_SCAN, zooms the
     * revealed view from 1x to 1.2x over 10000 ms.
     */
    companion object {
        const val ANIM_SCAN = 0
        const val ANIM_FADE = 1
    }

    private val binding = SwitchAnimImageViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.switch_anim_image_view, this, true))

    var animType = ANIM_SCAN

    private var mIvs: Array<ImageView>? = arrayOf(binding.switchAnimIv1, binding.switchAnimIv2)
    /**
     * Counts setPicture(path) calls; setPicture(res) and reset leave it unchanged.
     */
    private var index = 0
    /**
     * Fade time in milliseconds; it does not affect the 10000 ms zoom.
     */
    var ANIM_DURATION: Long = 3000
    fun setPicture(res: Int) {
        mIvs?.getOrNull(0)?.setImageResource(res)
        mIvs?.getOrNull(1)?.alpha = 0f
    }

    fun setPicture(path: String) {
        setPicture(path, false)
    }

    /**
     * Trace: call 0 loads view 0 and hides view 1. Call 1 loads view 1 and fades it to opaque.
     * Call 2 loads view 0 and fades view 1 out to uncover it. Call 3 repeats call 1, and later
     * calls go on by parity.
     */
    fun setPicture(path: String, showScanAnim: Boolean) {
        val mIvs: Array<ImageView> = mIvs ?: return
        // The two views take turns; the second one is faded in or out over the first
        val view: ImageView = mIvs[index % mIvs.size]

        ImageLoaderHelper2.getInstance().tigerShow(
            path, ImageLoaderHelper2.IMG_WIDTH_BIG, view, null
        )

        if (showScanAnim) {
            if (index == 0) {
                mIvs[1].alpha = 0f
                mIvs[0].animate().cancel()
                if (animType != ANIM_FADE) {
                    mIvs[0].scaleX = 1f
                    mIvs[0].scaleY = 1f
                    mIvs[0].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            } else if (index % mIvs.size == 1) {
                mIvs[0].animate().cancel()
                mIvs[1].animate().cancel()
                mIvs[1].animate().alpha(1f).setDuration(ANIM_DURATION).start()
                if (animType != ANIM_FADE) {
                    mIvs[1].scaleX = 1f
                    mIvs[1].scaleY = 1f
                    mIvs[1].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            } else {
                mIvs[0].animate().cancel()
                mIvs[1].animate().cancel()
                mIvs[1].animate().alpha(0f).setDuration(ANIM_DURATION).start()
                if (animType != ANIM_FADE) {
                    mIvs[0].scaleX = 1f
                    mIvs[0].scaleY = 1f
                    mIvs[0].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            }
        } else {
            if (index == 0) {
                mIvs[1].alpha = 0f
            } else if (index % mIvs.size == 1) {
                mIvs[1].animate().cancel()
                mIvs[1].animate().alpha(1f).setDuration(ANIM_DURATION).start()
            } else {
                mIvs[1].animate().cancel()
                mIvs[1].animate().alpha(0f).setDuration(ANIM_DURATION).start()
            }
        }
        // Incremented last so the target view and the branch above both use the same count.
        index++
    }

    fun setText(txt:String?){
        binding.switchAnimTv.text = txt
        // Null or empty text hides the label, the second text view and the background together.
        binding.switchAnimTv.visibility = if(TextUtils.isEmpty(txt)) GONE else VISIBLE
        binding.switchAnimTv1.visibility = if(TextUtils.isEmpty(txt)) GONE else VISIBLE
        binding.viewAnimTvBg.visibility = if(TextUtils.isEmpty(txt)) GONE else VISIBLE
    }

    fun reset() {
        val mIvs: Array<ImageView> = mIvs ?: return
        mIvs!!.forEach {
            it.setImageBitmap(null)
            it.animate().cancel()
        }
    }

    /**
     * Only cancels the animations and leaves the images set, unlike reset.
     */
    fun recycle() {
        mIvs?.forEach {
            it.animate().cancel()
        }
        mIvs = null
    }
}
