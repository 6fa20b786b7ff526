/*
 * Stacks visible children vertically, one per row. The exception is a TextView and the visible
 * child right after it, which may share a row. The follower goes after the text's last line when
 * it fits there, or beside the whole TextView otherwise. onMeasure measures the children, then
 * performSmartFlowLayout computes every rectangle into childLayouts, and the height comes from the
 * lowest bottom. onLayout only replays those stored rectangles, so it depends on a preceding
 * measure pass.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltanex.soltefen.helper.DensityUtils

open class FlexibleViewGroup : ViewGroup {
    /**
     * Pixel gap between a TextView and the view that shares its row.
     */
    var horizontalSpacing = DensityUtils.dpToPx(10)
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Pixel gap added below each row.
     */
    var verticalSpacing = DensityUtils.dpToPx(6)
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * A child's final rectangle in this view's coordinates, computed during measure.
     */
    private data class ChildLayout(val child: View, val left: Int, val top: Int, val right: Int, val bottom: Int)

    /**
     * Filled by performSmartFlowLayout inside onMeasure and read by onLayout.
     */
    private val childLayouts = mutableListOf<ChildLayout>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 尝试在文本右侧布局后续视图
     * @param textView 包含TextView（可能有drawable）
     * @param followingView 要跟随在TextView后面的视图
     * @param startX X起始位置
     * @param startY Y起始位置
     * @param availableWidth 可用宽度
     * @return 如果成功布局，返回两个视图的布局信息；否则返回null
     */
    private fun layoutTextViewWithFollowingView(
        textView: TextView,
        followingView: View,
        startX: Int,
        startY: Int,
        availableWidth: Int
    ): Pair<ChildLayout, ChildLayout>? {
        // 获取文本布局信息
        val layout = textView.layout ?: return null
        val lineCount = layout.lineCount
        /**
         * An empty layout makes the caller place the TextView on its own row.
         */
        if (lineCount <= 0) return null

        // 可用内容宽度 = 总宽度 - 内边距
        val drawables = textView.compoundDrawables
        /**
         * compoundDrawables is ordered left, top, right, bottom, so 0 and 2 are the horizontal
         * drawables.
         */
        val leftDrawable = drawables[0]
        val rightDrawable = drawables[2]
        /**
         * Start and end of the text area inside the TextView, excluding padding and any side
         * drawable with its padding.
         */
        val textContentStartX =
            textView.paddingLeft + (leftDrawable?.let { it.intrinsicWidth + textView.compoundDrawablePadding }
                ?: 0)
        val textContentEndX =
            textView.measuredWidth - textView.paddingRight - (rightDrawable?.let { it.intrinsicWidth + textView.compoundDrawablePadding }
                ?: 0)

        // 获取最后一行的信息
        val lastLineIndex = lineCount - 1
        /**
         * Line left and width are relative to the text area. Adding textContentStartX converts
         * them to TextView coordinates.
         */
        val lastLineWidth = layout.getLineWidth(lastLineIndex)
        val lastLineStart = layout.getLineLeft(lastLineIndex)
        val lastLineTop = layout.getLineTop(lastLineIndex)
        val lastLineBottom = layout.getLineBottom(lastLineIndex)

        // 计算后续视图的位置
        val followingViewWidth = followingView.measuredWidth
        val followingViewHeight = followingView.measuredHeight
        val availableRight = startX + availableWidth
        /**
         * Example: startX 16, textContentStartX 8, lastLineStart 0, lastLineWidth 100, spacing 10
         * gives 134. toInt truncates the float.
         */
        val followingViewStart =
            startX + textContentStartX + lastLineStart + lastLineWidth + horizontalSpacing
        val followingViewLeft = followingViewStart.toInt()
        val followingViewRight = followingViewLeft + followingViewWidth

        /**
         * The follower must fit both the row and the TextView's own text area. It therefore sits
         * inside the TextView's box, in the empty space after a short last line.
         */
        if (followingViewStart + followingViewWidth <= availableRight && followingViewStart + followingViewWidth <= startX + textContentEndX) {// 后续视图可以放在同一行，并在限制后显示完全
            // 垂直居中（基于最后一行高度）
            val lineTop = startY + lastLineTop + textView.paddingTop
            val lineBottom = startY + lastLineBottom + textView.paddingTop
            // Centers the follower on the last line. For example, a line spanning 40..80 with a
            // 20px follower gives a top of startY + paddingTop + 50.
            val centerY = lineTop + (lineBottom - lineTop - followingViewHeight) / 2
            val finalFollowingViewTop = centerY

            return Pair(
                ChildLayout(
                    textView,
                    startX,
                    startY,
                    startX + textView.measuredWidth,
                    startY + textView.measuredHeight
                ),
                ChildLayout(
                    followingView,
                    followingViewLeft,
                    finalFollowingViewTop,
                    followingViewRight,
                    finalFollowingViewTop + followingViewHeight
                )
            )
        } else {// 后续视图不可以放在同一行
            // 判断所有view宽度加间距是否撑满横向空间
            if (startX + textView.measuredWidth + horizontalSpacing + followingViewWidth > availableRight) {
                return null
            }else{
                // 后续视图起始位置 = 文本视图右边+间距
                val followingViewStartX = startX + textView.measuredWidth + horizontalSpacing

                val followingViewTop = startY + (textView.measuredHeight - followingViewHeight) / 2
                return Pair(
                    ChildLayout(
                        textView,
                        startX,
                        startY,
                        startX + textView.measuredWidth,
                        startY + textView.measuredHeight
                    ),
                    ChildLayout(
                            followingView,
                            followingViewStartX,
                            followingViewTop,
                            followingViewStartX + followingViewWidth,
                            followingViewTop + followingViewHeight
                    )
                )
            }
        }
    }

    /**
     * Walks children in order, appending rectangles to childLayouts and advancing currentTop by
     * each row's height plus verticalSpacing. The trailing spacing after the last row is ignored,
     * because onMeasure uses the maximum bottom.
     */
    private fun performSmartFlowLayout(availableWidth: Int) {
        var currentTop = paddingTop
        var visibleChildrenIndex = 0

        while (visibleChildrenIndex < childCount) {
            val child = getChildAt(visibleChildrenIndex)
            if (child.visibility == GONE) {
                visibleChildrenIndex++
                continue
            }
            // 特殊处理：TextView与后续视图的横向灵活布局
            if (child is TextView && visibleChildrenIndex + 1 < childCount) {
                var followingViewIndex = visibleChildrenIndex + 1
                val followingView = getChildAt(followingViewIndex)
                // 紧随其后的view可见时才尝试
                if (followingView.visibility != GONE) {
                    val followingResult = layoutTextViewWithFollowingView(
                        child, followingView, paddingLeft, currentTop, availableWidth
                    )
                    // 成功摆放两个视图
                    if (followingResult != null) {
                        childLayouts.add(followingResult.first)
                        childLayouts.add(followingResult.second)
                        // Row height is set by whichever view reaches lower.
                        currentTop =
                            maxOf(followingResult.first.bottom, followingResult.second.bottom) + verticalSpacing
                        // Both views are consumed, so the follower never gets a row of its own.
                        visibleChildrenIndex += 2
                        continue
                    }
                }
            }

            // 正常情况：单个视图换行
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            childLayouts.add(
                ChildLayout(
                    child,
                    paddingLeft,
                    currentTop,
                    paddingLeft + childWidth,
                    currentTop + childHeight
                )
            )
            // 调整下一个视图的垂直偏移
            currentTop += childHeight + verticalSpacing
            visibleChildrenIndex++
        }
    }

    /**
     * Drops children and stored rectangles together, so onLayout cannot place removed views before
     * the next measure.
     */
    fun clearAllViews() {
        removeAllViews()
        childLayouts.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val availableWidth = widthSize - paddingLeft - paddingRight

        // Rebuilt on every measure, because repeated measure passes would otherwise append
        // duplicate rectangles.
        childLayouts.clear()

        // 测量子视图
        if (childCount == 0) {
            setMeasuredDimension(
                widthSize,
                View.resolveSize(paddingTop + paddingBottom, heightMeasureSpec)
            )
            return
        }

        for (i in 0..<childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // AT_MOST width lets each child wrap to its content up to the row width. UNSPECIFIED
            // height lets text grow to all of its lines.
            child.measure(
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }

        performSmartFlowLayout(availableWidth)

        // 计算总高度
        val totalHeight = if (childLayouts.isEmpty()) {
            paddingTop + paddingBottom
        } else {
            // Bottoms already include paddingTop, because currentTop starts there.
            val maxBottom = childLayouts.maxOf { it.bottom }
            maxBottom + paddingBottom
        }
        // Width always takes the spec size. resolveSize clamps the height to an EXACTLY or AT_MOST
        // constraint.
        setMeasuredDimension(widthSize, View.resolveSize(totalHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The l, t, r and b arguments are unused, because the stored rectangles are already
        // relative to this view.
        for ((child, left, top, right, bottom) in childLayouts) {
            child.layout(left, top, right, bottom)
        }
    }
}
