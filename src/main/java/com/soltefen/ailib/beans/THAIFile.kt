/*
 * Record for one media Uri and the face feature vectors found in it, held both as FloatArrays and
 * as text in featuresStr. The two-argument setFeatures fills the list, count and text together,
 * and getFeatures rebuilds the list from the text when only the text is set.
 */
package com.soltefen.ailib.beans

import android.net.Uri
import android.text.TextUtils

class THAIFile {
    lateinit var key: String // Uri.toString()
    var taken: Long? = null
    var recordTime: Long? = System.currentTimeMillis() //此条记录的存储时间
    var featuresCount: Int = 0 // 此图解析出来的人脸个数
    var feature_model_name: String? = null
    var duration: Int? = 0 // 视频的毫秒长

    private var uri: Uri? = null

    private var features: ArrayList<FloatArray>? = null //解析后的特征放这

    //特征数据
    var featuresStr: String = "" // feature的toString，多个用|隔开

    constructor()

    constructor(uri: Uri, date: Long?) {
        this.key = uri.toString()
        this.uri = uri
        this.taken = date
        recordTime = System.currentTimeMillis()
    }

    /**
     * Parses key lazily, so after the empty constructor key must be set first or lateinit throws.
     */
    fun getUri(): Uri {
        if (uri == null) {
            uri = Uri.parse(key)
        }
        return uri!!
    }

    fun isVideo() : Boolean {
        return key.contains("video", true)
    }

    fun setFeatures(features: ArrayList<FloatArray>?) {
        this.features = features
    }

    fun setFeatures(modelName: String?, thaiFeatures: ArrayList<FloatArray>) {
        feature_model_name = modelName
        features = thaiFeatures
        // The count covers every vector, but the text holds at most eight, because the loop breaks
        // after appending the eighth, when i is 7. An empty list leaves the count at 0 and
        // featuresStr unchanged.
        featuresCount = features!!.size
        if (thaiFeatures.size == 1) {
            featuresStr = thaiFeatures[0].contentToString()
        } else if( thaiFeatures.size > 1) {
            var i = 0
            featuresStr = ""
            for(ite in thaiFeatures) {
                featuresStr += "|" + ite.contentToString()
                if(i>6) break
                i++
            }
            // Drops the leading separator, so two vectors give "[1.0, 2.0]|[3.0]".
            featuresStr = featuresStr.substring(1)
        }
    }

    fun getFeatures(): ArrayList<FloatArray>? {
        if (features == null) {
            if (!TextUtils.isEmpty(featuresStr)) {
                features = ArrayList();
                val arr : List<String> = featuresStr.split("|")
                for (fs in arr) {
                    try {
                        // Strips the brackets added by contentToString. An entry that fails to
                        // parse, such as "[]", which leaves an empty number, is skipped by the
                        // catch.
                        val format = fs.substring(1, fs.length - 1)
                        val fsf = format.split(",")
                        val vector = FloatArray(fsf.size)
                        var i = 0
                        for (f in fsf) {
                            vector[i++] = f.toFloat()
                        }
                        features!!.add(vector)
                    } catch (e: Exception) {}

                }
            }
        }

        return features
    }
}
