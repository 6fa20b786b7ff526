/*
 * Labels an image file with Firebase's on-device image labeler and turns the top labels into an
 * auto tag name, which can then be resolved to a TagEntity for a baby id. asyncQuery labels the
 * image, maps the labels to a name on a new thread and hands that name to the callback.
 * asyncQuery4Debug shows the derived name and every label's confidence in a debug toast instead.
 * getTagEntityWithString checks tagCache by name and id before calling
 * ImageTagServiceFactory.createTagSync. Both queries share one companion labeler.
 */
package com.seltanex.soltefen.views.ImageTag.upload

import android.text.TextUtils
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.widgets.THToast
import velvenor.freedom.os.io.FileUtils
import java.io.IOException

class AutoImgTagHelper {

    companion object {

        /**
         * Built once, when the companion is first used, and reused by every query.
         */
        private val labeler: FirebaseVisionImageLabeler = FirebaseVision.getInstance().onDeviceImageLabeler

        fun asyncQuery4Debug(path: String) {
            try {
                val image: FirebaseVisionImage
                // fromFilePath can throw IOException for an unreadable path; it is caught below,
                // so nothing is shown.
                image = FirebaseVisionImage.fromFilePath(SolteFenApplication.getInstance(), FileUtils.getFileUri(path))
                labeler.processImage(image)
                        .addOnSuccessListener { labels ->
                            // Show the derived tag and every label with its confidence
                            if (labels != null && labels.isNotEmpty()) {
                                val sb = StringBuffer()

                                sb.append("${convertStr2TagName(labels)}\n")

                                for (label in labels) {
                                    val text = label.text
                                    val confidence = label.confidence
                                    sb.append("$text=$confidence\n")
                                }
                                THToast.debugShow(sb.toString())
                            }
                        }
                        .addOnFailureListener { e ->
                            // Task failed with an exception
                        }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        /**
         * The callback fires only when labeling succeeds with a non-empty list. It then gets null
         * if no label matches. On failure or an empty result it is never called.
         */
        fun asyncQuery(path: String, callback: DataCallback<String?>) {
            try {
                val image: FirebaseVisionImage
                image = FirebaseVisionImage.fromFilePath(SolteFenApplication.getInstance(), FileUtils.getFileUri(path))
                labeler.processImage(image)
                        .addOnSuccessListener { labels ->
                            // Map the labels to a tag name off the main thread
                            Thread {
                                if (labels != null && labels.isNotEmpty() && callback != null) {
                                    // dataLoadSuccess runs on this new background thread, not on
                                    // the thread that called asyncQuery.
                                    callback.dataLoadSuccess(convertStr2TagName(labels))
                                }
                            }.start()
                        }
                        .addOnFailureListener { e ->
                            // Task failed with an exception
                        }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // Only the first three labels are checked
        private fun convertStr2TagName(labels : List<FirebaseVisionImageLabel>?) : String? {
            // The first of the top three labels that passes its threshold decides. For example,
            // [Paper 0.65, Watercolor paint 0.6] returns the draw tag through the second label,
            // since 0.65 is not above 0.7. A match in fourth place returns null, because i reaches
            // 4 first.
            if (!labels.isNullOrEmpty()) {
                var i = 0
                for (label in labels) {
                    i ++
                    if (i > 3)
                        return null

                    // The text must match exactly, including case. Other labels are skipped but
                    // still count toward the three.
                    when(label.text) {
                        "Poster", "Paper", "Pattern"->{
                            if (label.confidence > 0.7)
                                return Global.getString(R.string.auto_tag_draw)
                        }
                        "Watercolor paint"->{
                            if (label.confidence > 0.5)
                                return Global.getString(R.string.auto_tag_draw)
                        }
                    }
                }
            }
            return null
        }

        private val tagCache = HashMap<String, TagEntity>()
        /**
         * The key joins name and id, so tagName "A" with babyId 42 gives "A_42". A null or empty
         * name returns null without any lookup.
         */
        fun getTagEntityWithString(babyId : Long, tagName : String?) : TagEntity? {
            if (!TextUtils.isEmpty(tagName)) {
                val key = "${tagName}_$babyId"
                return if (tagCache[key] != null)
                    tagCache[key]
                else
                    ImageTagServiceFactory.createTagSync(babyId, tagName).tag
            }

            return null
        }
    }
}
