package com.soltefen.th_base.utils

import android.content.res.Resources
import com.soltefen.th_base.app.THBaseApplication

/**
 * Screen measures of the device, read from the application's resources (the system's before the
 * application is created).
 */
object OSUtils {

    private fun resources(): Resources = THBaseApplication.getInstance()?.resources ?: Resources.getSystem()

    /** Screen width in pixels, in the current orientation. */
    @JvmStatic
    fun screenWidth(): Int = resources().displayMetrics.widthPixels

    /** Screen height in pixels, in the current orientation. */
    @JvmStatic
    fun screenHeight(): Int = resources().displayMetrics.heightPixels

    /** Converts density-independent pixels to pixels. */
    @JvmStatic
    fun dp2Px(dp: Float): Float = dp * resources().displayMetrics.density
}
