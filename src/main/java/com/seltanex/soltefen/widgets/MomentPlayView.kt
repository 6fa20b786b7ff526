/*
 * Cycles through a list of moments as a crossfading pair of image cards with an age caption. Two
 * frames swap roles by currentIndex parity: an even index shows the right frame and an odd one the
 * left, while the hidden frame preloads the next moment. A main-thread runnable runs
 * performTransition every scrollDelayMs while the view is attached. Each transition fades both
 * cards and the caption, and its listeners apply the new index and text only if transitionToken is
 * unchanged.
 */
package com.seltanex.soltefen.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.url.ImageLoader2
import app.ui.binding.CornerImageBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.NMoment

class MomentPlayView : ConstraintLayout {
    /**
     * Index into moments of the visible card. Its parity decides which frame and image are in
     * front.
     */
    var currentIndex = 0
    var moments = emptyList<NMoment>()
        private set
    val binding = CornerImageBinding.inflate(LayoutInflater.from(context), this, true)
    private var animatorSet: AnimatorSet? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each transition, so the cycle continues until stopAutoScroll removes
     * it.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            performTransition()
            mainHandler.postDelayed(this, scrollDelayMs)
        }
    }

    /**
     * Milliseconds between transitions, and also the first delay after starting.
     */
    private var scrollDelayMs = 4000L

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Without XML attributes, the corner radius and caption visibility keep their defaults.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MomentPlayView,
                0,
                0
            )
            val radius = typedArray.getDimension(R.styleable.MomentPlayView_cornerRadius, 0f)
            setCornerRadius(radius)
            val visible = typedArray.getBoolean(R.styleable.MomentPlayView_showAge, true)
            setShowAge(visible)
            typedArray.recycle()
        }
    }
    /**
     * Generation counter. Listeners capture it when a transition starts and ignore their end
     * callback once it has changed.
     */
    var transitionToken :Long = 0

    private fun updateFrontCard(moment: NMoment){
        // An even index puts rightImage in front, matching the frame that performTransition fades
        // out.
        ImageLoader2.getInstance().displayWithRadius(moment.service, moment.picture, if (currentIndex % 2 == 0) binding.rightImage else binding.leftImage, R.drawable.bg_circle_minor, null)
    }
    fun loadBackImage(moment: NMoment) {
        // Targets the opposite image to updateFrontCard, i.e. the hidden card.
        ImageLoader2.getInstance().displayWithRadius(moment.service, moment.picture, if (currentIndex % 2 == 0) binding.leftImage else binding.rightImage, R.drawable.bg_circle_minor, null)
    }
    private fun loadInitialState() {
        if (moments.isEmpty()) return
        val moment = moments[currentIndex]
        binding.title.setText(moment.getBirthdayAgeStr())
        // 显示当前项，预加载下一项
        updateFrontCard(moment)

        // A single moment has nothing to preload.
        if (moments.size > 1) {
            loadBackImage(moments[(currentIndex + 1) % moments.size])
        }
    }
    private fun performTransition() {
        if (moments.size < 2) return
        // Example: at currentIndex 0, rightFrame fades out and leftFrame fades in.
        // CardSwapListener then sets index 1, which makes leftFrame the front.
        val frontCard = if (currentIndex % 2 == 0) binding.rightFrame else binding.leftFrame
        val backCard = if (currentIndex % 2 == 0) binding.leftFrame else binding.rightFrame
        val fadeOutFront = ObjectAnimator.ofFloat(frontCard, "alpha", 1f, 0f).apply {
            duration = 1000
        }
        val fadeInBack = ObjectAnimator.ofFloat(backCard, "alpha", 0f, 1f).apply {
            duration = 1000
        }
        // 年龄淡入淡出动画
        val fadeOutAgeText = ObjectAnimator.ofFloat(binding.title, "alpha", 1f, 0f).apply {
            duration = 500
        }
        val fadeInAgeText = ObjectAnimator.ofFloat(binding.title, "alpha", 0f, 1f).apply {
            duration = 500
        }

        // Captured so the listeners can detect a later stopAutoScroll.
        val currentToken = this.transitionToken
        val nextIndex = (this.currentIndex + 1) % this.moments.size

        // 注册年龄文本监听器
        fadeOutAgeText.addListener(
            AgeTextListener(
                currentToken,
                this@MomentPlayView,
                nextIndex
            )
        )

        // 组合年龄动画
        val ageAnimatorSet = AnimatorSet().apply {
            playSequentially(fadeOutAgeText, fadeInAgeText)
        }

        // 创建主动画集合
        val transitionSet = AnimatorSet()
        transitionSet.playTogether(fadeOutFront, fadeInBack, ageAnimatorSet)

        // 注册动画监听器
        transitionSet.addListener(
            CardSwapListener(
                currentToken,
                this@MomentPlayView,
                nextIndex
            )
        )
        // Kept so stopAutoScroll can cancel a transition in flight.
        this.animatorSet = transitionSet

        transitionSet.start()
    }

    private fun stopAutoScroll() {
        // Bumped before cancel, because cancelling still fires onAnimationEnd. The new token makes
        // the listeners skip the index and caption updates.
        transitionToken++
        animatorSet?.cancel()
        animatorSet = null
        mainHandler.removeCallbacks(autoScrollRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any earlier cycle, so attaching again never double-posts the runnable.
        stopAutoScroll()
        loadInitialState()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    fun setCornerRadius(radius :Float){
        binding.leftImage.setCornerRadius(radius)
        binding.rightImage.setCornerRadius(radius)
        binding.leftFrame.setCornerRadius(radius)
        binding.rightFrame.setCornerRadius(radius)
    }
    fun setMoments(src :List<NMoment>){
        stopAutoScroll()
        // Copied, so later changes to the caller's list do not affect indexing.
        moments = src.toList()
        currentIndex = 0
        // Restores the state for index 0: right frame shown, left hidden, caption opaque.
        binding.rightFrame.alpha = 1f
        binding.leftFrame.alpha = 0f
        binding.title.alpha = 1f
        if (moments.isEmpty()) {
            binding.title.text = null
            // Cancels pending loads, so late results cannot replace the placeholders.
            ImageLoader2.getInstance().cancelRequest(binding.rightImage)
            ImageLoader2.getInstance().cancelRequest(binding.leftImage)
            binding.rightImage.setImageResource(R.drawable.bg_circle_minor)
            binding.leftImage.setImageResource(R.drawable.bg_circle_minor)
        }else{
            loadInitialState()
            startAutoScroll()
        }
    }
    fun setShowAge(show :Boolean){
        binding.title.visibility = if (show) View.VISIBLE else View.GONE
    }
    private fun startAutoScroll() {
        // Detached views and lists of zero or one moment do not cycle. onAttachedToWindow or
        // setMoments starts the cycle again later.
        if (!isAttachedToWindow || moments.size <= 1) return
        mainHandler.postDelayed(autoScrollRunnable, scrollDelayMs)
    }
}
