/*
 * Converts dp to pixels using the system display density, and computes an indicator slider's
 * offset for a position.
 */
package indicator

import android.content.res.Resources
import vm.IndicatorOptions

object IndicatorHelper {

    @JvmStatic
    fun dpToPx(dip: Float): Int {
        val r: Resources = Resources.getSystem()
        return (dip * r.displayMetrics.density + 0.5f).toInt()
    }

    fun indicatorOffset(indicatorOptions: IndicatorOptions, topOffset: Float, position: Int): Float {
        // Half the top offset, plus one gap and checked-slider width for each position step.
        return topOffset / 2  +  (indicatorOptions.getSliderGap() + indicatorOptions.getCheckedSliderWidth() )*position
    }

    fun half(value: Float): Float{
        return value/2
    }
}
