/*
 * Builds the 20dp QR badge as three layers stacked in a FrameLayout: a background icon, a centred
 * 12.5dp QR image and a 6dp dot, drawn in that order. The caller sets the container's own layout
 * params.
 */
package ui.media

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils

import qrcode.QrCodeEncoder

object QrPlaceholderFactory {

    fun createPlaceholderView(
        context: Context,
        qrCodeContent: String,
        largeLoadingMode: Boolean = false
    ): View {
        val badgeIconSizePx = DensityUtils.dpToPx(20)
        val qrCodeSizePx = DensityUtils.dpToPxDouble(12.5)
        val qrDotSizePx = DensityUtils.dpToPx(6)
        val container = FrameLayout(context)

        container.addView(ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(badgeIconSizePx, badgeIconSizePx)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.icon_qr_code_bg)
        })

        container.addView(ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                qrCodeSizePx,
                qrCodeSizePx,
                Gravity.CENTER
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Blank content leaves the QR layer empty, so only the background and the dot show.
            // With largeLoadingMode the bitmap is encoded off the main thread through
            // QrBitmapLoader; otherwise it is encoded synchronously on the calling thread.
            if (!qrCodeContent.isNullOrBlank()) {
                if (largeLoadingMode) {
                    QrBitmapLoader.loadQrBitmap(this, qrCodeContent, qrCodeSizePx)
                } else {
                    setImageBitmap(QrCodeEncoder.encode(qrCodeContent, qrCodeSizePx))
                }
            }
        })

        container.addView(ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                qrDotSizePx,
                qrDotSizePx,
                Gravity.CENTER
            )
            // The translation is applied at draw time, after Gravity.CENTER has placed the dot, so
            // the dot sits 1dp right of centre.
            translationX = DensityUtils.dpToPx(1).toFloat()
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.icon_center_dot)
        })

        return container
    }

}
