/*
 * A like button built as a horizontal LinearLayout holding an icon, a spacer and a text label,
 * styled from the NewLikeButton XML attributes. A click builds a LikeTypeSelectPopupWindow
 * anchored on the icon and passes it the configured offset, side, current like type and listener.
 * setLiked stores the chosen type and swaps the icon for a type-specific drawable, chosen by the
 * current family member's isMale flag, enlarging the icon for any non-empty type. setText fills
 * the label.
 */
package com.seltanex.soltefen.widgets.new_like

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.widgets.new_like.LikeTypeSelectPopupWindow.Builder
import com.seltanex.soltefen.widgets.new_like.LikeTypeSelectPopupWindow.SelectWindowLocation
import like.LikeListener

class NewLikeButton : LinearLayout {

    private var popupYOffset: Int = 0
    private var popupLocation = SelectWindowLocation.RIGHT
    /**
     * An empty string means not liked. This value is passed to the popup on each click.
     */
    private var likeType: String = ""
    private var onLikeListener: LikeListener? = null

    private var likeIcon: ImageView? = null
    private var labelSpacer: Space? = null
    private var likeLabel: TextView? = null

    /**
     * Shown when not liked and for any unknown like type; init replaces it with lb_iconRes when
     * that attribute is set.
     */
    private var defaultIconRes: Int = R.drawable.default_like
    private var iconSize: Int = DensityUtils.dpToPx(20)
    private var labelTextSize: Float = 0f
    private var labelColor: Int = -1
    private var iconLabelGap: Int = 0

    /**
     * Placeholder sizes; init rebuilds both from iconSize.
     */
    private var iconParams = LinearLayout.LayoutParams(
        DensityUtils.dpToPx(20),
        DensityUtils.dpToPx(20),
    )
    private var enlargedIconParams = LinearLayout.LayoutParams(
        DensityUtils.dpToPx(24),
        DensityUtils.dpToPx(24),
    )

    private fun getLikeDrawable(likeType: String): Int {
        val member = FamilyMemberCache.getInstance().getCurrentMember()
        // When there is no current member, isMale is treated as true.
        val isMale = member == null || member.userEntity.isMale

        // An empty or unrecognized type falls through to defaultIconRes.
        return when (likeType) {
            "like" -> if (isMale) R.drawable.like_boy else R.drawable.like_girl
            "cute" -> if (isMale) R.drawable.cute_boy else R.drawable.cute_girl
            "funny" -> if (isMale) R.drawable.funny_boy else R.drawable.funny_girl
            "stunned" -> if (isMale) R.drawable.stunned_boy else R.drawable.stunned_girl
            else -> defaultIconRes
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Gives the view wrap_content params only when none are set yet.
        if (layoutParams == null) {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        }

        // With null attrs, every read below returns its default value.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NewLikeButton, defStyleAttr, 0)
        val location = ta.getString(R.styleable.NewLikeButton_lb_popuLocation)
        // Only the attribute value "left" gives LEFT; any other value, or none, gives RIGHT.
        popupLocation = if (location == "left") {
            SelectWindowLocation.LEFT
        } else {
            SelectWindowLocation.RIGHT
        }
        popupYOffset = ta.getDimensionPixelSize(R.styleable.NewLikeButton_lb_popYOffset, 0)
        defaultIconRes = ta.getResourceId(R.styleable.NewLikeButton_lb_iconRes, R.drawable.default_like)
        iconSize = ta.getDimensionPixelSize(R.styleable.NewLikeButton_lb_iconSize, DensityUtils.dpToPx(20))
        // Kept in pixels, so it is applied with COMPLEX_UNIT_PX and not scaled a second time.
        labelTextSize = ta.getDimension(
            R.styleable.NewLikeButton_lb_textSize,
            ta.resources.getDimension(R.dimen.font_title_infield),
        )
        labelColor = ta.getColor(
            R.styleable.NewLikeButton_lb_textColor,
            context.getColor(R.color.white),
        )
        iconLabelGap = ta.getDimensionPixelSize(
            R.styleable.NewLikeButton_lb_iconTextGap,
            DensityUtils.dpToPx(4),
        )
        // The TypedArray has to be recycled after use, so every value is copied into a field
        // before this point.
        ta.recycle()

        iconParams = LayoutParams(iconSize, iconSize)
        // Scales by 1.2 and truncates: an iconSize of 20 gives 24, and 21 gives 25.
        enlargedIconParams = LayoutParams((iconSize * 1.2).toInt(), (iconSize * 1.2).toInt())

        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val icon = ImageView(context).apply {
            setImageResource(defaultIconRes)
            layoutParams = iconParams
        }
        likeIcon = icon
        addView(icon)

        val spacer = Space(context).apply {
            // A fixed-width gap between the icon and the label.
            layoutParams = LayoutParams(iconLabelGap, LayoutParams.WRAP_CONTENT)
        }
        labelSpacer = spacer
        addView(spacer)

        val label = TextView(context).apply {
            setTextColor(labelColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        }
        likeLabel = label
        addView(label)

        // A new popup is built on every click, so it uses the current likeType and listener.
        // onLikeListener is still null if setOnLikeListener was never called.
        setOnClickListener {
            likeIcon?.let {
                Builder()
                    .setYOffset(popupYOffset)
                    .setLocation(popupLocation)
                    .setLikeType(likeType)
                    .setListener(onLikeListener)
                    .show(it)
            }
        }
    }

    fun setLiked(isLiked: Boolean, likeType: String?) {
        // Not liked, or a null type, both reset to the empty type. Example: setLiked(true, "cute")
        // enlarges the icon and shows cute_boy or cute_girl, while setLiked(false, "cute")
        // restores iconParams and defaultIconRes. An unknown type such as "wow" is enlarged but
        // keeps the default drawable.
        this.likeType = if (isLiked && likeType != null) likeType else ""
        likeIcon?.layoutParams = if (TextUtils.isEmpty(this.likeType)) iconParams else enlargedIconParams
        likeIcon?.setImageResource(getLikeDrawable(this.likeType))
    }

    fun setOnLikeListener(listener: LikeListener) {
        onLikeListener = listener
    }

    fun setText(text: String?) {
        likeLabel?.text = text
        // Re-applies the pixel text size from init together with the new text.
        likeLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
    }
}
