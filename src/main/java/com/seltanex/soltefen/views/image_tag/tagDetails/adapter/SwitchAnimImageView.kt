/*
 * Cross-fades between two stacked ImageViews to show a sequence of pictures. Each setPicture(path)
 * call loads the picture with Glide into the view chosen by currentIndex modulo 2. It then fades
 * the top view in or out over ANIM_DURATION so that the newly loaded view shows, and can start a
 * slow zoom from 1.0 to 1.2. The view array is built on the first setPicture and dropped by reset,
 * which recycle calls after cancelling animations. setText shows or hides the title, subtitle and
 * overlay together.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.seltanex.soltefen.R
import app.ui.binding.BLViewBinding

class SwitchAnimImageView : ConstraintLayout{

    private var binding: BLViewBinding
    /**
     * Index 0 is the bottom view; index 1 is the top one, and its alpha decides which picture is
     * seen.
     */
    private var imageViews: Array<ImageView>? = null
    /**
     * Counts setPicture(path) calls; only the very first call takes the currentIndex == 0 branch.
     */
    private var currentIndex = 0
    /**
     * Any value other than 1 adds the zoom when scan animation is requested.
     */
    var animType = 0
    /**
     * Crossfade length in ms; the zoom always runs 10000 ms.
     */
    var ANIM_DURATION = 3000L

    constructor(context: Context): this(context, null)

    constructor(context: Context, set: AttributeSet?): this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        binding = BLViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.bl_view, this, true))
    }

    fun pause(){
        // Stops fade and zoom where they are, without restoring alpha or scale.
        imageViews?.let{
            it.forEach{v->
                v.animate()?.cancel()
            }
        }
    }

    fun recycle(){
        pause()

        reset()
    }

    fun reset(){
        // Clears the bitmaps and forgets the array, so the next setPicture rebuilds it;
        // currentIndex keeps its value.
        imageViews?.let {
            it.forEach{ v->
                v.setImageBitmap(null)
                v.animate().cancel()
            }
        }
        imageViews = null
    }

    fun setPicture(@DrawableRes res: Int){
        // Puts the drawable in the bottom view and hides the top one without advancing
        // currentIndex.
        if(imageViews == null) {
            imageViews =
                arrayOf(binding.iconLeft, binding.iconRight)
        }

        imageViews?.let{
            it[0].setImageResource(res)
            it[1].setAlpha(0f)
        }
    }

    fun setText(txt: String?){
        binding.titleText.text = txt
        // All three views are hidden for null or empty text.
        binding.titleText.visibility = if(TextUtils.isEmpty(txt)) View.GONE else View.VISIBLE
        binding.subtitleText.visibility = if(TextUtils.isEmpty(txt)) View.GONE else View.VISIBLE
        binding.overlayView.visibility = if(TextUtils.isEmpty(txt)) View.GONE else View.VISIBLE
    }

    fun setPicture(path: String){
        setPicture(path, false)
    }

    fun setPicture(path: String, showScanAnim: Boolean){
        // Glide cannot start a load for a destroyed Activity, so such calls return without
        // advancing currentIndex.
        if(context is Activity){
            val activity = context as Activity
            if(activity.isDestroyed) return
        }

        if(imageViews == null) {
            imageViews =
                arrayOf(binding.iconLeft, binding.iconRight)
        }

        // Even counts load into view 0, odd counts into view 1.
        val img = imageViews!![currentIndex % imageViews!!.size]
        Glide.with(this).load(path).centerCrop().into(img)

        // The two image views take turns: the second one fades in and out over the first
        if(showScanAnim){
            // Trace: call 0 loads view 0 and hides view 1; call 1 loads view 1 and fades it in;
            // call 2 loads view 0 and fades view 1 out to reveal it; call 3 fades view 1 in again,
            // and so on.
            if(currentIndex == 0){
                imageViews!![1].alpha = 0f
                imageViews!![0].animate().cancel()
                // Each zoom restarts from scale 1 on the view being revealed.
                if(animType != 1){
                    imageViews!![0].scaleX = 1f
                    imageViews!![0].scaleY = 1f
                    imageViews!![0].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            }
            else if(currentIndex % imageViews!!.size == 1){
                imageViews!![0].animate().cancel()
                imageViews!![1].animate().cancel()
                imageViews!![1].animate().alpha(1f).setDuration(ANIM_DURATION).start()
                if(animType != 1){
                    imageViews!![1].scaleX = 1f
                    imageViews!![1].scaleY = 1f
                    imageViews!![1].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            }
            else {
                imageViews!![0].animate().cancel()
                imageViews!![1].animate().cancel()
                imageViews!![1].animate().alpha(0f).setDuration(ANIM_DURATION).start()
                if(animType != 1){
                    imageViews!![0].scaleX = 1f
                    imageViews!![0].scaleY = 1f
                    imageViews!![0].animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000).start()
                }
            }
        } else{
            // Same crossfade as above, but scale and the bottom view's animation are left alone.
            if(currentIndex == 0) {
                imageViews!![1].alpha = 0f
            }
            else if(currentIndex % imageViews!!.size == 1){
                imageViews!![1].animate().cancel()
                imageViews!![1].animate().alpha(1f).setDuration(ANIM_DURATION).start()
            }
            else {
                imageViews!![1].animate().cancel()
                imageViews!![1].animate().alpha(0f).setDuration(ANIM_DURATION).start()
            }
        }

        currentIndex++
    }

    companion object
}
