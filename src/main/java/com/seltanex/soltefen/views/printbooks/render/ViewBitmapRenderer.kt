/*
 * Builds views off screen at a fixed page size and turns them into bitmaps. createLaidOutView
 * measures and lays out a view, lets a callback bind it, then lays it out again.
 * renderViewToBitmap captures that view and then recycles every bitmap collected in the temporary
 * list. drawBitmapToView adds its copies to such a list.
 */
package com.seltanex.soltefen.views.printbooks.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import com.seltanex.soltefen.helper.DensityUtils
import app.mv.FaceCropper

object ViewBitmapRenderer {

    fun drawBitmapToView(
        imageView: ImageView,
        sourceBitmap: Bitmap?,
        measuredWidth: Int,
        measuredHeight: Int,
        temporaryBitmaps: MutableList<Bitmap>,
        drawWhiteBackground: Boolean = false,
        faceRectStrings: List<List<String>>? = null
    ) {
        // Returns without changes for a null or recycled source or an unmeasured view, so the
        // image view keeps what it showed.
        if (sourceBitmap == null || sourceBitmap.isRecycled || measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }

        // Copies the source at its own size into a new ARGB bitmap, on white if asked, so the view
        // never gets the source itself; the copy is recorded for later release.
        val scaledBitmap = Bitmap.createBitmap(
            sourceBitmap.width,
            sourceBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(scaledBitmap)
        if (drawWhiteBackground) {
            canvas.drawColor(-1)
        }

        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null as Paint?)
        temporaryBitmaps.add(scaledBitmap)

        // Copies of at most 1024 pixels, such as 32 by 32, are shown as is; larger ones go to
        // FaceCropper with a target rect of the measured size.
        if (scaledBitmap.width * scaledBitmap.height <= 1024) {
            imageView.setImageBitmap(scaledBitmap)
        } else {
            val targetRect = RectF(0.0f, 0.0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            val faceCroppedBitmap = FaceCropper.cropFromRectStrings(
                scaledBitmap,
                targetRect,
                faceRectStrings
            )
            // A null from the cropper falls back to the copy.
            val bitmapForDisplay = faceCroppedBitmap ?: scaledBitmap
            imageView.setImageBitmap(bitmapForDisplay)
            // A separate cropped bitmap is recorded too, so it is released along with the copy.
            if (bitmapForDisplay !== scaledBitmap) {
                temporaryBitmaps.add(bitmapForDisplay)
            }
        }
    }

    /**
     * Width is height times 1.01351352, rounded up; a height of 320 pixels gives 325.
     */
    fun createLaidOutView(
        heightDp: Int = 320,
        createView: () -> View,
        bindAfterLayout: (View, MutableList<Bitmap>) -> Unit = { _, _ -> },
        afterFinalLayout: (View) -> Unit = {},
        temporaryBitmaps: MutableList<Bitmap> = ArrayList()
    ): View {
        val heightPx = DensityUtils.dpToPx(heightDp)
        // The page is slightly wider than it is tall.
        val widthPx = Math.ceil(heightPx * 1.01351352).toInt()
        val view = createView()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, widthPx, heightPx)
        // Binding runs after the first layout so the callback sees measured sizes; the second pass
        // applies whatever the binding changed.
        bindAfterLayout(view, temporaryBitmaps)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, widthPx, heightPx)
        afterFinalLayout(view)
        return view
    }

    fun renderViewToBitmap(
        heightDp: Int = 320,
        createView: () -> View,
        bindAfterLayout: (View, MutableList<Bitmap>) -> Unit = { _, _ -> },
        afterFinalLayout: (View) -> Unit = {}
    ): Bitmap {
        val tempBitmaps = ArrayList<Bitmap>()
        val result = captureViewBitmap(
            createLaidOutView(
                heightDp = heightDp,
                createView = createView,
                bindAfterLayout = bindAfterLayout,
                afterFinalLayout = afterFinalLayout,
                temporaryBitmaps = tempBitmaps
            )
        )
        // Recycling waits until the capture has drawn the view; done earlier, the view would draw
        // recycled bitmaps.
        tempBitmaps.forEach { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        return result
    }

    fun captureViewBitmap(view: View): Bitmap {
        // RGB_565 has no alpha, so the bitmap is filled white first and transparent areas come out
        // white.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        bitmap.eraseColor(-1)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
