/*
 * Image view that loads a bitmap for a path asynchronously and shows it only while that path is
 * still current. The path is stored in tag before loading, so a callback for an older path is
 * dropped.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.soltefen.th_base.media.photos.ImageLoaderListener

class VirgoImageView : AppCompatImageView {
    private val MIN_IMG_LOAD_LENGTH = DeviceUtils.screenWPixels * 2 / 3

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun show(path: String?) {
        tag = path
        if (TextUtils.isEmpty(path)) {
            setImageBitmap(null)
        } else {
            // Asks for three times the larger of the view size and two thirds of screen width, so
            // on a 1080 px screen a view not yet laid out (width 0) asks for 720 * 3 = 2160.
            ImageLoaderHelper.getInstance().asyncGetBmp(path, (if (width > MIN_IMG_LOAD_LENGTH) width else MIN_IMG_LOAD_LENGTH) * 3, (if (height > MIN_IMG_LOAD_LENGTH) height else MIN_IMG_LOAD_LENGTH) * 3, object : ImageLoaderListener {
                override fun OnImageLoaderSuccess(imgUrl: String?, bmp: Bitmap?) {
                    if (tag == imgUrl) {
                        setImageBitmap(bmp)
                    }
                }

                // Failures are ignored, so whatever bitmap was shown before stays.
                override fun OnImageLoaderFail(imgUrl: String?, errorCode: Int) {}
            })
        }
    }

    private fun hasLoadedBmp(): Boolean {
        return drawable?.intrinsicHeight ?: 0 > 1
    }
}
