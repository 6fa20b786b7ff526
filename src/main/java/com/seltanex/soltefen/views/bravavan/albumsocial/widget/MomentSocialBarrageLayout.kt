/*
 * Plays a list of comments as a rising stack of fading rows inside this frame. setComments stores
 * and sorts the data, then startAnimator starts a chain in which each startNextChildAnimation step
 * adds one row, fades it in, lifts every active row and fades out the oldest once more than
 * maxVisible are active. When each step ends it posts nextChildRunnable after intervalDelay, so
 * the chain runs itself. After the last comment, startDisappearAnimation fades the remaining rows
 * one at a time. Detached rows wait in recycledViews for createBarrage to reuse, and stopAnimation
 * cancels everything and moves the active rows into that queue.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.MoodResources
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.SpanUtils
import com.seltanex.soltefen.models.CommentModel
import java.util.LinkedList
import java.util.Queue

class MomentSocialBarrageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 动画时长（毫秒）
    private val animationDuration = 1000L
    // 子项动画间隔
    private val intervalDelay = 1500L
    // 最大同时存在子项
    private val maxVisible = 2

    // 当前可见队列
    private val activeViews: Queue<View> = LinkedList()
    // 回收队列（全新状态，可复用）
    private val recycledViews: Queue<View> = LinkedList()

    // 评论数据
    private val comments = mutableListOf<CommentModel>()

    // 运行状态
    private var running = false
    // 当前索引
    private var currentIndex = 0

    /**
     * Subtracted from the container height when createBarrage places a new row's y.
     */
    private var startY = 0

    /**
     * One shared instance, so removeCallbacks in stopAnimation can drop any pending step,
     * whichever listener posted it.
     */
    private val nextChildRunnable = Runnable { startNextChildAnimation() }

    /** 设置评论数据 */
    fun setComments(comments: List<CommentModel>, startAnimation: Boolean, startY: Int) {
        // Stored first, so that rows created after this call use the new offset.
        this.startY = startY
        // Cancels pending animators and the posted step before the list is replaced.
        if (running) stopAnimation()
        this.comments.clear()
        this.comments.addAll(comments)
        // 按创建时间排序
        this.comments.sortWith { first, second -> first.created_at.compareTo(second.created_at) }
        // startAnimator is private, so passing true here is the only way to start the chain.
        if (startAnimation)
            startAnimator()
    }

    /** 启动弹幕 */
    private fun startAnimator() {
        // running is cleared only in stopAnimation, so a second start without a stop is ignored,
        // even after the chain has finished.
        if (running) return
        running = true
        currentIndex = 0
        // removeAllViews does not touch activeViews or recycledViews.
        if (childCount != 0)
            removeAllViews()

        startNextChildAnimation()
    }

    /** 开始消失动画 **/
    private var disappearAnimator: ObjectAnimator? = null
    private fun startDisappearAnimation() {
        // Nothing is posted on this path, which ends the chain.
        if (activeViews.isEmpty()) return

        val view = activeViews.poll()
        view?.let {
            // Kept in a field so that stopAnimation can cancel it.
            disappearAnimator = createFloatObjectAnimator(view, "alpha", 1f, 0f) {
                // The view is queued for reuse even if it was already detached. The next step is
                // posted only after this fade ends.
                if (view.parent === this)
                    removeView(view)

                recycledViews.offer(view) // 回收
                postDelayed(nextChildRunnable, intervalDelay)
            }
            disappearAnimator?.start()
        }
    }

    private var animatorSet: AnimatorSet? = null
    /** 开始下一条子项动画 */
    private fun startNextChildAnimation() {
        // Once every comment has been shown, each later step fades one remaining row instead.
        if (currentIndex >= comments.size) {
            startDisappearAnimation()
            return
        }

        // 获取数据
        val animatorSet = mutableListOf<Animator>()
        val comment = comments[currentIndex]

        // 获取可复用 View 或新建 View
        val child = createBarrage(recycledViews.poll(), comment)
        val marginBottom = getViewMarginBottom(child)
        // createBarrage measured the layout, so measuredHeight is valid here. For example, a 40 px
        // row with a 36 px margin lifts every active row by 76 px.
        val offset = child.measuredHeight + marginBottom

        // 入场动画
        animatorSet.add(createFloatObjectAnimator(child, "alpha", 0f, 1f, null))
        // The row is queued before the loop, so the new row also rises from its starting y.
        activeViews.offer(child) // 添加到活跃队列

        // 所有活跃视图（含新加入的）上移
        activeViews.forEach { view ->
            animatorSet.add(createFloatObjectAnimator(view, "translationY", view.translationY, view.translationY - offset, null))
        }

        // 消失动画（如果有超过最大显示数）
        if (activeViews.isNotEmpty() && activeViews.size > maxVisible) {
            activeViews.poll()?.let { view ->
                animatorSet.add(
                    createFloatObjectAnimator(
                        target = view,
                        propertyName = "alpha",
                        from = 1f,
                        to = 0f,
                        animationEndListener = {
                            if (view.parent === this)
                                removeView(view)

                            recycledViews.offer(view) // 移除旧项回收
                        }
                    )
                )
            }
        }

        this.animatorSet = AnimatorSet()
        this.animatorSet?.playTogether(animatorSet)
        this.animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The index advances only after the whole set ends, so each comment takes 1000 ms
                // of animation plus a 1500 ms gap.
                currentIndex++
                postDelayed(nextChildRunnable, intervalDelay)
            }
        })
        this.animatorSet?.start()
    }

    /** 创建 View */
    @SuppressLint("InflateParams")
    private fun createBarrage(barrageView: View?, comment: CommentModel): View {
        // A reused view keeps its earlier params. A new view gets WRAP_CONTENT with the 12 dp
        // bottom margin that getViewMarginBottom reads.
        val itemView = barrageView?: LayoutInflater.from(context).inflate(
            R.layout.item_moment_barrage,
            null,
            false
        ).apply {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = DensityUtils.dpToPx(12)
            }
            layoutParams = lp
        }

        itemView.clearAnimation()
        // Views in the recycle queue were already detached, by an end listener or by
        // removeAllViews in stopAnimation, so adding them again is valid.
        addView(itemView) // 注意要加到父容器

        // Like rows use the mood icon for comment.type at 24 dp. Other rows use a fixed drawable
        // at 20 dp.
        itemView.findViewById<ImageView>(R.id.ivIcon)?.apply {
            setImageResource(
                if (comment.isTypeLike)
                    MoodResources.MoodLookup.getMoodIcon(comment.type)
                else R.drawable.jy
            )
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dpToPx(if (comment.isTypeLike) 24 else 20),
                DensityUtils.dpToPx(if (comment.isTypeLike) 24 else 20)
            )
        }

        itemView.findViewById<TextView>(R.id.tvContent)?.apply {
            val builder: SpannableStringBuilder
            if (comment.isTypeLike) {
                builder = SpanUtils().append(comment.display_name + itemView.context.getString(R.string.social_like_))
                    .setForegroundColor(itemView.context.getColor(R.color.c_333333)).setBold()
                    .append(MoodResources.MoodLookup.getMoodText(comment.type))
                    .setForegroundColor(itemView.context.getColor(2131099800)).create()
            } else {
                val sp = SpanUtils()
                sp.append(comment.display_name).setForegroundColor(itemView.context.getColor(R.color.c_333333)).setBold()
                // The reply segment is added only when reply_name is non-empty. TextUtils.isEmpty
                // also treats null as empty.
                if (!TextUtils.isEmpty(comment.reply_name)) {
                    sp.append(itemView.context.getString(R.string.reply)).setForegroundColor(itemView.context.getColor(R.color.c_5ED6A0)).setBold()
                    sp.append(comment.reply_name).setForegroundColor(itemView.context.getColor(R.color.c_333333)).setBold()
                }
                sp.append(itemView.context.getString(R.string.social_like_)).setForegroundColor(itemView.context.getColor(R.color.c_333333)).setBold()
                sp.append(comment.content).setForegroundColor(itemView.context.getColor(R.color.c_333333))
                builder = sp.create()
            }
            text = builder
        }

        // Starts invisible, because the entry animator fades from 0 to 1.
        itemView.alpha = 0f
        // setY works through translationY, so the rise animators start from this spot. For
        // example, height 600, startY 100 and a 36 px margin give y = 536.
        itemView.y = height - startY + DensityUtils.dpToPx(12).toFloat()
        // Measures the whole layout at the exact screen width and unbounded height, so the new
        // child has a measuredHeight before the caller reads it.
        measure(
            MeasureSpec.makeMeasureSpec(DensityUtils.screenWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return itemView
    }

    /** 动画监听 */
    private class AnimationEndListener(
        private val callback: (() -> Unit)?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Android also calls onAnimationEnd after a cancel, so these callbacks run during
         * stopAnimation too.
         */
        override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /** 生成 ObjectAnimator */
    private fun createFloatObjectAnimator(
        target: View,
        propertyName: String,
        from: Float,
        to: Float,
        animationEndListener: (() -> Unit)?
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(target, propertyName, from, to).apply {
            duration = animationDuration
            addListener(AnimationEndListener(animationEndListener))
        }
    }

    /** 获取子 View marginBottom */
    private fun getViewMarginBottom(view: View): Int {
        // Falls back to 0 when the params carry no margins.
        return (view.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
    }

    /** 停止动画 */
    fun stopAnimation() {
        running = false
        animatorSet?.cancel()
        animatorSet = null
        disappearAnimator?.cancel()
        disappearAnimator = null
        // This must come after the cancels above: cancelling fires the end listeners, which post
        // nextChildRunnable again, and this call drops those posts.
        removeCallbacks(nextChildRunnable)
        clearAnimation()
        activeViews.forEach { it.clearAnimation() }
        recycledViews.forEach { it.clearAnimation() }
        // 保留全新状态的可复用 View
        while (activeViews.isNotEmpty()) {
            // Active rows are moved to the recycle queue before removeAllViews detaches every
            // child.
            recycledViews.offer(activeViews.poll())
        }
        removeAllViews()
    }
}
