/*
 * Plays a reveal transition between two images of one photo. show() first puts the view into a
 * loading state and loads originUrl into the right icon. When that load succeeds, the container is
 * sized to the bitmap's aspect ratio at screen width, and its width then animates from zero to
 * screen width or back, depending on showOrigin. When the width animation ends, the caller's
 * callback runs and the overlay or shadow strip slides off sideways. The left icon is loaded from
 * beautyUrl, and any failure along the way reports null to the callback and hides the view.
 * viewAnim is shared state: each new run cancels the previous animator, and hide() drops it.
 */
package com.seltanex.soltefen.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import callback.ResultCallback2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.raldevio.shop.R
import app.ui.binding.MainProgressBinding
import app.imageload.ImageLoadCallback
import app.imageloader.ImageLoader2
import ui.listener.SimpleAnimatorListener
import kotlin.math.abs

class ShowOriginPhotoAnimView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private lateinit var binding: MainProgressBinding
    /**
     * Width animation time in milliseconds; showFinalAnim scales its slide time from this value.
     */
    val animDuration = 300L
    var viewAnim: ValueAnimator? = null

    init {
        init()
    }

    /**
     * Any running width animator is stripped and cancelled first, so two animators never write the
     * container width at once.
     */
    private fun doAnim(showOrigin: Boolean, animListener: ResultCallback2<Any?>?) {
        viewAnim?.removeAllUpdateListeners()
        viewAnim?.cancel()

        if (showOrigin) {
            binding.overlayView.visibility = View.VISIBLE
            binding.shadowView.visibility = View.GONE
            // With showOrigin the width grows from 0 to screen width; otherwise it shrinks from
            // screen width to 0.
            viewAnim = ValueAnimator.ofInt(0, DensityUtils.screenWidth)
        } else {
            binding.overlayView.visibility = View.GONE
            binding.shadowView.visibility = View.VISIBLE
            viewAnim = ValueAnimator.ofInt(DensityUtils.screenWidth, 0)
        }
        // Animates the container width between zero and the screen width
        viewAnim?.addUpdateListener { anim ->
            val w = anim.animatedValue as Int
            ViewUtils.wrapMargins(binding.containerLayout).width(w).commit()
        }
        viewAnim?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationFinished(animation: Animator) {
                super.onAnimationFinished(animation)

                // The callback fires when the width animation ends, before the final slide starts.
                animListener?.onResult(null)
                showFinalAnim(showOrigin)
            }
        })

        // This undoes the zero alpha set by showLoading and stops any slide left from a previous
        // run. It also puts both strips back at x=0, so each run starts from the same place.
        binding.containerLayout.alpha = 1f
        binding.headerView.alpha = 1f
        binding.overlayView.animate().setListener(null)
        binding.shadowView.animate().setListener(null)
        binding.overlayView.animate().cancel()
        binding.shadowView.animate().cancel()
        binding.overlayView.translationX = 0f
        binding.shadowView.translationX = 0f

        viewAnim?.setDuration(animDuration)?.start()
    }

    private fun init() {
        binding = MainProgressBinding.bind(LayoutInflater.from(context).inflate(R.layout.main_progress, this, true))
    }

    internal fun preDoAnim(bmp: Bitmap?, showOrigin: Boolean, animListener: ResultCallback2<Any?>?) {
        // A missing or recycled bitmap cannot be measured, so the caller is still notified and the
        // view is hidden.
        if (bmp == null || bmp!!.isRecycled) {
            animListener?.onResult(null)
            visibility = View.GONE
            return
        }

        binding.progressBar.visibility = View.GONE

        val oneRealWidth = DensityUtils.screenWidth
        val bmpRealWidth: Int = bmp!!.width
        val bmpRealHeight: Int = bmp!!.height

        // This keeps the bitmap's aspect ratio at screen width. For example, a 2000x1500 bitmap on
        // a 1080px screen gives 1080*1500/2000 = 810. Integer division truncates the result.
        val h: Int = oneRealWidth * bmpRealHeight / bmpRealWidth
        ViewUtils.wrapMargins(binding.containerLayout).height(h).commit()
        // The right icon's width is fixed at full screen width, apart from the animated container
        // width.
        ViewUtils.wrapMargins(binding.rightIcon).width(oneRealWidth).commit()

        doAnim(showOrigin, animListener)
    }

    /**
     * Loads beautyUrl into the left icon and paints this view with bgColor only on success. A
     * failed load leaves the transparent background set by showLoading.
     */
    internal fun showBeautyPhoto(showOrigin: Boolean, originUrl: String?, beautyUrl: String, bgColor: Int, animListener: ResultCallback2<Any?>?) {
        val imageLoader = ImageLoader2.getInstance()
        imageLoader.displayWithListener(beautyUrl, binding.leftIcon, 0, object : ImageLoadCallback {
            override fun OnImageLoaderSuccess(url: String?, bitmap: Bitmap?) {
                setBackgroundColor(bgColor)
            }

            override fun OnImageLoaderFail(url: String?, errorType: Int) {
            }
        })
    }

    internal fun showFinalAnim(showOrigin: Boolean) {
        // With showOrigin the overlay slides right; otherwise the shadow slides left. Both move by
        // the overlay's width.
        val view = if (showOrigin) binding.overlayView else binding.shadowView
        val offset = if (showOrigin) 1 else -1
        val x = offset * binding.overlayView.width.toFloat()
        // The slide time is proportional to the distance: a full screen width takes 0.9*300 =
        // 270ms, and a 540px overlay on a 1080px screen takes 135ms.
        val duration = (abs(x) * 0.9 * animDuration / DensityUtils.screenWidth).toLong()
        view.animate()
                .translationX(x)
                .setInterpolator(LinearInterpolator())
                .setDuration(duration)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationFinished(animation: Animator) {
                        super.onAnimationFinished(animation)
                        // Once the slide ends, the width animator is released.
                        hide()
                    }
                })
                .start()
    }

    /**
     * This only stops and drops the width animator; visibility and image contents stay as they
     * are.
     */
    fun hide() {
        viewAnim?.removeAllUpdateListeners()
        viewAnim?.cancel()
        viewAnim = null
    }

    fun show(showOrigin: Boolean, service: String?, originUrl: String, beautyUrl: String, bgColor: Int, animListener: ResultCallback2<Any?>?) {
        showLoading()

        binding.headerView.setBackgroundColor(bgColor)

        // With showOrigin the left image starts loading alongside the right one; otherwise it
        // waits until the right image has loaded.
        if (showOrigin)
            showBeautyPhoto(showOrigin, originUrl, beautyUrl, bgColor, animListener)

        val loader = ImageLoader2.getInstance()
        loader.displayRotatedScaled(service, null,
                originUrl, binding.rightIcon,
                (DensityUtils.screenHeight * 1.05).toInt(), 0, object : ImageLoadCallback {
            override fun OnImageLoaderSuccess(url: String?, bitmap: Bitmap?) {
                if (!showOrigin)
                    showBeautyPhoto(showOrigin, originUrl, beautyUrl, bgColor, animListener)

                preDoAnim(bitmap, showOrigin, animListener)
            }

            // A failed main load reports null to the callback and hides the whole view, so no
            // animation runs.
            override fun OnImageLoaderFail(url: String?, errorType: Int) {
                animListener?.onResult(null)
                visibility = View.GONE
            }
        })
    }

    /**
     * Clears both images and hides the content and header (alpha 0) until doAnim restores them. It
     * also shows the spinner and cancels any animation running on this view itself.
     */
    fun showLoading() {
        setBackgroundColor(Color.TRANSPARENT)
        binding.leftIcon.setImageBitmap(null)
        binding.rightIcon.setImageBitmap(null)
        binding.containerLayout.alpha = 0f
        binding.headerView.alpha = 0f
        binding.progressBar.visibility = View.VISIBLE
        visibility = View.VISIBLE
        animate().setListener(null)
        animate().cancel()
    }
}
