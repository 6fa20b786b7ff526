/*
 * Clips a FrameLayout and its children to a rounded outline, with either one shared radius or four
 * separate corner radii. The setters store values in radii and invalidate the outline. The
 * provider installed in init rebuilds the outline from radii each time it is recomputed, and
 * clipToOutline applies it.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.graphics.Outline
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.Px

class CornerFrameLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, set, defStyleAttr
) {
    /**
     * Pixel radii in the order top-left, top-right, bottom-left, bottom-right.
     */
    val radii = FloatArray(4)
    fun setCornerRadii(@Px topLeft :Float, @Px topRight :Float, @Px bottomLeft :Float, @Px bottomRight :Float) {
        radii[0] = topLeft
        radii[1] = topRight
        radii[2] = bottomLeft
        radii[3] = bottomRight
        invalidateOutline()
    }
    fun setCornerRadius(@Px radius :Float) {
        if (radius < 0) return
        radii.fill(radius)
        invalidateOutline()
    }
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A zero-sized view gets no outline shape at all.
                if(view.width==0||view.height==0)return
                // Equal radii use a simple round rect. All-zero radii fall through to a plain
                // rectangle.
                if(radii.all { it == radii[0] }){
                    if(radii[0]>0){
                        outline.setRoundRect(0, 0, view.width, view.height, radii[0])
                        return
                    }
                }else{
                    if(radii.any { it > 0 }){
                        val path = Path()
                        // The Path corner array goes clockwise from top-left as x,y pairs, so
                        // bottom-right (radii[3]) comes before bottom-left (radii[2]).
                        path.addRoundRect(0f, 0f,
                            view.width.toFloat(), view.height.toFloat(),
                            floatArrayOf(radii[0], radii[0],
                                radii[1], radii[1], radii[3], radii[3],
                                radii[2], radii[2]), Path.Direction.CW)
                        outline.setConvexPath(path)
                        return
                    }
                }
                outline.setRect(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

}
