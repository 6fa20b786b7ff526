/*
 * Runs SolteFenAI face detection on a bitmap and returns up to three faces as a JSON array of
 * five-string arrays: child flag, probability, and centre x, centre y and radius normalized to the
 * image size. Child faces come first, in descending probability; non-child faces fill any
 * remaining slots. The debug-only drawFaces reads the same layout back to paint circles. Per-event
 * update timestamps are kept in PreferenceStore.
 */
package aiface

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.gson.Gson
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.BitmapHelper
import com.seltanex.soltefen.views.ai.data.AIFaceData
import com.soltefen.ai.SolteFenAI
import com.soltefen.ai.data.ImageInfo
import config.BuildFlags
import prefs.PreferenceStore
import java.util.Locale
import kotlin.math.min
import kotlin.math.sqrt

object FaceDetector {
    @JvmStatic
    fun getEventsUpdatedAt(eventId: Long): Long {
        // Returns 0 when nothing is stored for this event id; the key format must match
        // setEventsUpdatedAt.
        return PreferenceStore.getInstance().getLong("events_updated_at_$eventId", 0L)
    }

    @JvmStatic
    fun detectFacesAtPath(imagePath: String): String {
        val bm = BitmapHelper.loadBitmap(imagePath)
        return detectFaces(bm)
    }

    @JvmStatic
    fun detectFaces(bm: Bitmap?): String {
        // Detection only runs while isCoreBusy is true; otherwise the result is an empty JSON
        // array.
        if (!SolteFenAI.get().isCoreBusy){
            return Gson().toJson(mutableListOf<List<String>>())
        }

        if (!SolteFenAI.get().isModelLoaded) {
            SolteFenAI.get().loadModel(SolteFenApplication.getInstance())
        }
        val results = mutableListOf<AIFaceData>()
        // A null, recycled or zero-sized bitmap skips detection and yields an empty array.
        if (bm != null && !bm.isRecycled && bm.width > 0 && bm.height > 0) {
            val facesInfosList = SolteFenAI.get().detectFaces(bm)

            val findFaces = mutableListOf<ImageInfo>()
            if (facesInfosList.isNotEmpty()) {
                // Each face's src bitmap is recycled at once; only bestObj and child are read
                // afterwards.
                facesInfosList.forEach { faceInfo -> faceInfo.src?.recycle() }
                val filteredFaces = facesInfosList.sortedWith(Comparator { o1, o2 ->
                    // Descending order by probability: o2 is compared against o1
                    compareValues(o2.bestObj.prob, o1.bestObj.prob)
                }).filter { it.child }
                // 保存前三个元素,超过三个则丢弃
                if (filteredFaces.isNotEmpty()){
                    val sublist = filteredFaces.subList(0, min(3, filteredFaces.size))
                    findFaces.addAll(sublist)
                }
            }
            // 如果child的数量小于3个, 判断不是child的数量和总数量是否小于三个,如果小于则填充
            if (findFaces.size < 3) {
                // Non-child faces keep detection order, not probability order. Example: one child
                // face and four non-child faces give the child face plus the first two non-child
                // faces.
                val nonChildFaces = facesInfosList.filterNot { it.child }
                // 向findFaces中填充facesItem
                if (nonChildFaces.isNotEmpty()) {
                    val sublist = nonChildFaces.subList(0, min(3 - findFaces.size, nonChildFaces.size))
                    findFaces.addAll(sublist)
                }
                val list = toFaceData(bm, findFaces)
                results.addAll(list)
            } else {
                val list = toFaceData(bm, findFaces)
                results.addAll(list)
            }
        }
        // From here on the caller's bitmap is recycled, so callers must not draw or reuse it
        // afterwards.
        bm?.recycle()
        return Gson().toJson(toFaceStrings(results))
    }

    @JvmStatic
    fun drawFaces(imageView: ImageView, faceData: List<AIFaceData>) {
        if (!BuildFlags.DEBUG) {
            return
        }
        val pen = Paint()
        pen.strokeWidth = 3f
        pen.style = Paint.Style.STROKE
        pen.isAntiAlias = true

        faceData.forEach {
            // Parses the strings made by toFaceData; child "0" draws red, any other value green.
            val (childText, probText, xText, yText, rText) = it
            val child = childText.toInt()
            probText.toDouble()
            val x = xText.toDouble()
            val y = yText.toDouble()
            val r = rText.toDouble()

            if (child == 0) {
                pen.color = Color.RED
            } else {
                pen.color = Color.GREEN
            }

            // The drawable must be a BitmapDrawable with a mutable bitmap, because circles are
            // drawn straight into it.
            val drawable = imageView.drawable as BitmapDrawable
            val bitmap1 = drawable.bitmap
            val canvas = Canvas(bitmap1)
            // Normalized values are scaled back to pixels; the radius uses the width because
            // toFaceData divided it by the width.
            canvas.drawCircle(
                (x * bitmap1.width).toFloat(),
                y.toFloat() * bitmap1.height,
                r.toFloat() * bitmap1.width,
                pen
            )

            imageView.setImageBitmap(bitmap1)
        }
    }

    @JvmStatic
    fun setEventsUpdatedAt(eventId: Long, updatedAt: Long) {
        PreferenceStore.getInstance().putLong("events_updated_at_$eventId", updatedAt)
    }

    private fun toFaceData(bm: Bitmap, faceObjects: List<ImageInfo>): MutableList<AIFaceData> {
        val list = mutableListOf<AIFaceData>()
        for (o in faceObjects) {
            val item = o

            val box = o.bestObj.rect
            // The radius is half the box diagonal: a 60 by 80 box gives sqrt((3600+6400)/4) = 50.
            var r = sqrt((box.width() * box.width() + box.height() * box.height()) / 4.0f.toDouble())

            val raw_x = box.left + box.width() / 2.0f
            val raw_y = box.top + box.height() / 2.0f

            val prob = String.format(Locale.US, "%.3f", o.bestObj.prob)
            val x = String.format(Locale.US, "%.3f", raw_x / bm.width)
            val y = String.format(Locale.US, "%.3f", raw_y / bm.height)
            val w = String.format(Locale.US, "%.3f", r / bm.width)

            list.add(AIFaceData(if (item.child) "1" else "0", prob, x, y, w))
        }
        return list
    }

    private fun toFaceStrings(faces: List<AIFaceData>): MutableList<List<String>> {
        val stringsList = mutableListOf<List<String>>()
        faces.forEach {
            // The inner list order follows AIFaceData's component order, which drawFaces
            // destructures the same way.
            val (isChild, prob, x, y, r) = it
            val innerList = mutableListOf<String>()
            innerList.add(isChild)
            innerList.add(prob)
            innerList.add(x)
            innerList.add(y)
            innerList.add(r)
            stringsList.add(innerList)
        }
        return stringsList
    }
}
