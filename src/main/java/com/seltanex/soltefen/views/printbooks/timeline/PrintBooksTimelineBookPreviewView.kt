/*
 * Shows an animated two-page book preview: a cover view fades out while this view grows from half
 * width, and then pages flip one spread at a time toward a target page. Page views come from a
 * TimelineAnchorSource and fill a left-half and a right-half container, while a third container
 * holds the page that is mid-flip. A shared generation counter is moved on by reset,
 * collapseToCover and showOpening, so posted callbacks and animator ends from an older run return
 * early. showOpening opens the book with one turn, and replaceProviderAndAnimate chains turnTo
 * calls one after another; page updates that arrive during a preview wait in pendingPages until
 * the chain ends.
 */
package com.seltanex.soltefen.views.printbooks.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.seltanex.soltefen.R
import kotlin.math.abs

class PrintBooksTimelineBookPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Pages on screen. Null means the book is closed, and updatePages then ignores updates until
     * showOpening or replaceProviderAndAnimate sets it.
     */
    private var currentPages: TimelineAnchorSource? = null
    /**
     * Newest update held back while a preview runs; replaceProviderAndAnimateNext applies it once
     * its step list is used up.
     */
    private var pendingPages: TimelineAnchorSource? = null
    private var turnAnimator: ValueAnimator? = null
    /**
     * Spread position passed to getViewAt for both halves; 0 is the spread shown before the first
     * turn.
     */
    var displayedRightPage = 0
        private set
    var isPreviewInProgress = false
        private set
    /**
     * Run token: each async callback captures it and does nothing if a later reset, collapse or
     * opening has moved it on.
     */
    private var generation = 0
    private var timing: BookStageTimer? = null

    private val leftContainer = FrameLayout(context)
    private val rightContainer = FrameLayout(context)
    private val turningContainer = FrameLayout(context)

    init {
        clipChildren = false
        visibility = GONE
        addView(leftContainer)
        addView(rightContainer)
        addView(turningContainer)
        // A large camera distance keeps the rotationY flip from looking stretched as the page edge
        // swings toward the viewer.
        turningContainer.cameraDistance = resources.displayMetrics.density * 12000
        // INVISIBLE rather than GONE keeps its layout slot; turnTo shows it only while a page is
        // flipping.
        turningContainer.visibility = INVISIBLE
    }

    /**
     * Marks a preview as running, which makes updatePages hold updates back until the step chain
     * ends.
     */
    internal fun beginTiming(key: String): BookStageTimer {
        val timer = BookStageTimer(key)
        setTag(R.id.timeline_image_generation, null)
        timing = timer
        isPreviewInProgress = true
        return timer
    }

    /**
     * Identity check, so a caller can tell whether a later beginTiming replaced its timer or reset
     * cleared it.
     */
    internal fun isTimingCurrent(trace: BookStageTimer) = timing === trace

    internal fun finishTiming(trace: BookStageTimer) {
        // A stale timer is ignored, so a late finish from an earlier preview cannot end the one
        // now running.
        if (timing !== trace) return
        isPreviewInProgress = false
    }

    val isBookExpanded: Boolean
        get() = currentPages != null || isPreviewInProgress

    /**
     * Bumping generation first makes any pending opening step or turn end return early. The cover
     * fades in while this view fades and shrinks toward its pivot, and reset runs only after that
     * shrink ends.
     */
    fun collapseToCover(cover: View, onCollapsed: (() -> Unit)? = null) {
        generation += 1
        turnAnimator?.cancel()
        isPreviewInProgress = false
        cover.visibility = VISIBLE
        cover.alpha = 0f
        cover.animate().alpha(1f).setDuration(140L).start()
        animate()
            .alpha(0f)
            .scaleX(0.5f)
            .setDuration(260L)
            .withEndAction {
                reset()
                cover.alpha = 1f
                onCollapsed?.invoke()
            }
            .start()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Each container takes half the width; the turning one starts over the right half, and
        // turnTo moves it to whichever side is flipping.
        leftContainer.layoutParams = LayoutParams(width / 2, height, Gravity.LEFT)
        rightContainer.layoutParams = LayoutParams(width / 2, height, Gravity.RIGHT)
        turningContainer.layoutParams = LayoutParams(width / 2, height, Gravity.RIGHT)
    }

    internal fun showOpening(pages: TimelineAnchorSource, cover: View, onStarted: (() -> Unit)?, onTitle: () -> Unit) {
        currentPages = pages
        displayedRightPage = 0
        // Local copy captured by the posted start step so that step can detect a later reset.
        val generation = ++this.generation
        // INVISIBLE lets the view be measured without showing half-built pages; showOpeningStart
        // makes it visible.
        setVisibility(INVISIBLE)
        requestLayout()
        post { showOpeningStart(this, generation, pages, onStarted, cover, onTitle) }
    }

    internal fun updatePages(pages: TimelineAnchorSource) {
        // Older versions are dropped. A closed book counts as version 0. For example, with current
        // version 5, an incoming version 4 returns here.
        if (pages.version < (currentPages?.version ?: 0L)) {
            return
        }
        // While a preview is running, keep only the newest pages and apply them once it finishes.
        if (isPreviewInProgress) {
            // Equal versions replace the held set, so the last call with a given version wins.
            if (pages.version >= (pendingPages?.version ?: 0L)) {
                pendingPages = pages
            }
            return
        }
        val current = currentPages ?: return
        // Keeps the reader on the same content: the anchor under the current right page is looked
        // up in the new pages, and its new position is used when it is found.
        val anchor = current.anchorAt(displayedRightPage)
        if (anchor != null) {
            pages.positionOf(anchor)?.let { displayedRightPage = it }
        }
        currentPages = pages
        // Clamps to 0..count, so an old position 12 with a new count of 10 becomes 10.
        displayedRightPage = displayedRightPage.coerceIn(0, pages.count)
        renderSpread(pages)
    }

    internal fun replaceProviderAndAnimate(pages: TimelineAnchorSource, target: Int) {
        currentPages = pages
        // With no steps the spread is redrawn at once, and index 0 of the empty list below ends
        // the preview straight away, applying any pending pages.
        val steps = spreadSteps(displayedRightPage, target)
        if (steps.isEmpty()) {
            renderSpread(pages)
        }
        // Uses the current generation without bumping it, so a reset or collapse during the chain
        // stops it.
        replaceProviderAndAnimateNext(this, generation, steps, 0)
    }

    fun reset() {
        generation += 1
        // Reset bumps generation before it cancels animators, so any turn end that cancelling
        // triggers sees a stale run.
        setTag(R.id.timeline_image_generation, null)
        animate().cancel()
        turnAnimator?.cancel()
        turnAnimator = null
        currentPages = null
        pendingPages = null
        isPreviewInProgress = false
        timing = null
        listOf(leftContainer, rightContainer, turningContainer).forEach {
            for (index in 0 until it.childCount) {
                TimelineViewUtils.resetView(it.getChildAt(index))
            }
            it.removeAllViews()
        }
        turningContainer.rotationY = 0f
        visibility = GONE
    }

    private fun renderSpread(pages: TimelineAnchorSource) {
        // The boolean picks the half, as the containers show: true for the left page, false for
        // the right.
        mount(leftContainer, pages.getViewAt(displayedRightPage, true))
        mount(rightContainer, pages.getViewAt(displayedRightPage, false))
    }

    private fun mount(container: FrameLayout, page: View) {
        for (i in 0 until container.childCount) {
            TimelineViewUtils.resetView(container.getChildAt(i))
        }
        container.removeAllViews()
        // A view can have only one parent, so the page is detached from wherever it was mounted
        // before addView.
        page.parent?.let { (it as? ViewGroup)?.removeView(page) }
        container.addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Flips one page to reach spread page. Going forward, the right half's page lifts off and
     * rotates about its left edge to -180 degrees, while the right container already shows the
     * target's right page underneath; going backward mirrors this on the left. At the halfway
     * point the lifted page is swapped for the target's other half. When the flip ends, that half
     * moves into the static container and displayedRightPage becomes page.
     */
    private fun turnTo(page: Int, duration: Long, onEnd: () -> Unit) {
        val pages = currentPages ?: return
        val generation = this.generation
        val trace = timing?.nowMillis()
        val forward = page > displayedRightPage
        val source = if (forward) rightContainer else leftContainer
        // Falls back to a freshly fetched view if the container was empty.
        val from = source.getChildAt(0) ?: pages.getViewAt(displayedRightPage, !forward)
        source.removeView(from)
        val to = pages.getViewAt(page, forward)
        mount(source, pages.getViewAt(page, !forward))
        mount(turningContainer, from)
        turningContainer.visibility = VISIBLE
        turningContainer.layoutParams = LayoutParams(width / 2, height, if (forward) Gravity.RIGHT else Gravity.LEFT)
        // Pivot at the spine: x = 0 for a right-half page, or the half width for a left-half page.
        turningContainer.pivotX = if (forward) 0f else width / 2f
        turningContainer.pivotY = height / 2f
        var swapped = false
        turnAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                turningContainer.rotationY = (if (forward) -180f else 180f) * fraction
                // Halfway through the flip the back of the page becomes visible, so swap in the mirrored target page.
                if (!swapped && fraction >= 0.5f) {
                    swapped = true
                    turningContainer.removeView(from)
                    TimelineViewUtils.resetView(from)
                    // Past 90 degrees the container shows its content mirrored, and scaleX -1
                    // cancels that so the back page reads correctly.
                    to.scaleX = -1f
                    turningContainer.addView(to, 0, LayoutParams(-1, -1))
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A stale run only frees the target view, because the containers now belong to
                    // the newer run.
                    if (generation != this@PrintBooksTimelineBookPreviewView.generation) {
                        TimelineViewUtils.resetView(to)
                        return
                    }
                    turningContainer.removeView(to)
                    to.scaleX = 1f
                    mount(if (forward) leftContainer else rightContainer, to)
                    turningContainer.visibility = INVISIBLE
                    turningContainer.rotationY = 0f
                    displayedRightPage = page
                    // Logs elapsed time from the turn's start, only when a timer was active as the
                    // turn began.
                    trace?.let { timing?.logStage("view_turn_end", "right=$page planned=$duration", it) }
                    onEnd()
                }
            })
            start()
        }
    }

    companion object {
        // Right-page positions to turn through on the way from one page to another, at most 16 turns.
        fun spreadSteps(from: Int, to: Int): List<Int> {
            val delta = to - from
            if (delta == 0) return emptyList()
            val steps = abs(delta).coerceAtMost(16)
            return (1..steps).map { from + (delta.toLong() * it / steps).toInt() }.distinct()
        }

        private fun showOpeningStart(
            view: PrintBooksTimelineBookPreviewView, generation: Int, pages: TimelineAnchorSource,
            onStarted: (() -> Unit)?, cover: View, onTitle: () -> Unit,
        ) {
            // Stops if a reset, collapse or newer opening has run since this step was posted.
            if (view.generation != generation) return
            // Wait until the view has been measured.
            if (view.width <= 0 || view.height <= 0) {
                // postOnAnimation retries on the next frame until layout has given the view a
                // size.
                view.postOnAnimation { showOpeningStart(view, generation, pages, onStarted, cover, onTitle) }
                return
            }
            view.renderSpread(pages)
            // With the pivot at the right edge, the half-width start makes the book open out
            // leftward.
            view.pivotX = view.width.toFloat()
            view.scaleX = 0.5f
            view.alpha = 0f
            view.visibility = VISIBLE
            onStarted?.invoke()
            cover.animate().alpha(0f).setDuration(140L).start()
            view.animate().alpha(1f).scaleX(1f).setDuration(380L).withEndAction {
                if (view.generation != generation) return@withEndAction
                cover.visibility = GONE
                // The opening ends with one turn to page 1, and onTitle runs after it.
                view.turnTo(1, 360L) { onTitle() }
            }.start()
        }

        private fun replaceProviderAndAnimateNext(
            view: PrintBooksTimelineBookPreviewView, generation: Int, steps: List<Int>, index: Int,
        ) {
            if (view.generation != generation) return
            val target = steps.getOrNull(index)
            if (target == null) {
                // The flag drops before the pending update is replayed, so updatePages applies it
                // directly instead of holding it again.
                view.isPreviewInProgress = false
                view.pendingPages?.let { pending ->
                    view.pendingPages = null
                    view.updatePages(pending)
                }
                view.timing?.logStage("preview_finished", "right=${view.displayedRightPage}")
                return
            }
            // Intermediate turns take 200 ms, and the final turn slows to 400 ms.
            val duration = if (index == steps.lastIndex) 400L else 200L
            view.turnTo(target, duration) {
                // Each turn's end starts the next, so turns never overlap.
                replaceProviderAndAnimateNext(view, generation, steps, index + 1)
            }
        }
    }
}
