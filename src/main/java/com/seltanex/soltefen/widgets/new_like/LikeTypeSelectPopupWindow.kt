package com.seltanex.soltefen.widgets.new_like

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import like.LikeListener

/**
 * The row of like kinds ("like", "cute", "funny", "stunned") that the like button opens above
 * itself. Tapping a kind likes with it; tapping the kind already chosen takes the like back. The
 * faces follow the current member's gender, as on the button.
 */
class LikeTypeSelectPopupWindow private constructor(
    context: Context,
    private val currentType: String,
    private val listener: LikeListener?,
) : PopupWindow(context) {

    /** Which side of the button the row grows to. */
    enum class SelectWindowLocation { LEFT, RIGHT }

    private val row = LinearLayout(context)

    init {
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val padding = DensityUtils.dpToPx(8)
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtils.dpToPx(24).toFloat()
        }
        val member = FamilyMemberCache.getInstance().getCurrentMember()
        val isMale = member == null || member.userEntity.isMale
        val size = DensityUtils.dpToPx(36)
        val gap = DensityUtils.dpToPx(6)
        TYPES.forEachIndexed { index, type ->
            val face = ImageView(context).apply {
                setImageResource(drawableFor(type, isMale))
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    if (index > 0) leftMargin = gap
                }
                // The chosen kind is shown a bit larger.
                if (type == currentType) {
                    scaleX = 1.2f
                    scaleY = 1.2f
                }
                setOnClickListener { choose(type) }
            }
            row.addView(face)
        }
        contentView = row
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = DensityUtils.dpToPx(4).toFloat()
    }

    private fun choose(type: String) {
        dismiss()
        if (type == currentType) listener?.onUnlike(type) else listener?.onLike(type)
    }

    /**
     * Shows the row above [anchor]: with [SelectWindowLocation.RIGHT] its left edge is at the
     * anchor's left edge, with [SelectWindowLocation.LEFT] its right edge at the anchor's right
     * edge; [yOffset] moves it further down (negative: up).
     */
    private fun showAbove(anchor: View, location: SelectWindowLocation, yOffset: Int) {
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = row.measuredWidth
        val popupHeight = row.measuredHeight
        val xOff = if (location == SelectWindowLocation.LEFT) anchor.width - popupWidth else 0
        val yOff = -(anchor.height + popupHeight) + yOffset
        showAsDropDown(anchor, xOff, yOff)
    }

    /** Sets up and shows the row; the button builds a new one on every tap. */
    class Builder {
        private var yOffset = 0
        private var location = SelectWindowLocation.RIGHT
        private var likeType = ""
        private var listener: LikeListener? = null

        fun setYOffset(yOffset: Int) = apply { this.yOffset = yOffset }

        fun setLocation(location: SelectWindowLocation) = apply { this.location = location }

        /** The kind liked now; empty when not liked. */
        fun setLikeType(likeType: String?) = apply { this.likeType = likeType ?: "" }

        fun setListener(listener: LikeListener?) = apply { this.listener = listener }

        fun show(anchor: View): LikeTypeSelectPopupWindow {
            val popup = LikeTypeSelectPopupWindow(anchor.context, likeType, listener)
            popup.showAbove(anchor, location, yOffset)
            return popup
        }
    }

    companion object {
        private val TYPES = listOf("like", "cute", "funny", "stunned")

        private fun drawableFor(type: String, isMale: Boolean): Int = when (type) {
            "like" -> if (isMale) R.drawable.like_boy else R.drawable.like_girl
            "cute" -> if (isMale) R.drawable.cute_boy else R.drawable.cute_girl
            "funny" -> if (isMale) R.drawable.funny_boy else R.drawable.funny_girl
            else -> if (isMale) R.drawable.stunned_boy else R.drawable.stunned_girl
        }
    }
}
