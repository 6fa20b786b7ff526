/*
 * Inflates a card layout, tilts the card about its bottom-right corner and fills it from a list of
 * moments. setMoments hands the whole list to the play view. Only the first moment supplies the
 * two date labels and the photo loaded into the rounded image view, and the labels are shown or
 * hidden together by one flag.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.NMoment
import com.raldevio.shop.R
import app.media.url.ImageLoader2

class PhotoCarouselView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val photoView: RoundImageView
    private val cardView: CardView
    private val momentPlayView: MomentPlayView
    private val primaryDateText: TextView
    private val secondaryDateText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.holder_timeline_pig_2019_page, this, true)

        cardView = findViewById(R.id.cardView)!!
        momentPlayView = findViewById(R.id.momentPlay)!!
        photoView = findViewById(R.id.photo)!!
        primaryDateText = findViewById(R.id.primaryDate)!!
        secondaryDateText = findViewById(R.id.secondaryDate)!!

        // The card is shifted 22dp right and 8dp up, and then rotated 10 degrees by the steps
        // below.
        cardView.translationX = DensityUtils.dpToPx(22).toFloat()
        cardView.translationY = -DensityUtils.dpToPx(8).toFloat()
        // The pivot is reset on every layout because the card's size is zero before its first
        // layout. Pinning it to the bottom-right corner keeps the 10-degree tilt anchored there
        // whenever the size changes.
        cardView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v.pivotX = v.width.toFloat()
            v.pivotY = v.height.toFloat()
        }
        cardView.rotation = 10f
    }

    fun setMoments(photos: List<NMoment>, showDate: Boolean) {
        // An empty list changes nothing, so any dates and photo from an earlier call stay on
        // screen.
        if (photos.isEmpty()) return
        momentPlayView.setMoments(photos)
        primaryDateText.visibility = if (showDate) View.VISIBLE else View.GONE
        secondaryDateText.visibility = if (showDate) View.VISIBLE else View.GONE

        // Only the first moment drives the dates and the still photo, even when the list holds
        // several.
        val moment = photos[0]
        primaryDateText.text = DateUtils2.formatMonthAbbr(moment.taken_at_gmt)
        secondaryDateText.text = DateUtils2.formatDate(moment.taken_at_gmt)
        ImageLoader2.getInstance().displayWithRadius(moment.service, moment.picture, photoView, R.color.photo_bg, null)
    }
}
