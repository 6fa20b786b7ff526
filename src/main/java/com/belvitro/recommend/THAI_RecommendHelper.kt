/*
 * Builds a list of recommended scanned photos for a person through three stages. First it matches
 * the person's stored face features against photo features selected by date. If that matching adds
 * nothing, it queries by age or gender. If no key, age or gender was supplied, it appends a plain
 * date query. Feature scoring goes through photoSimilarity, and callers share the single object
 * held in Holder through instance.
 */
package com.belvitro.recommend

import android.text.TextUtils
import com.belvitro.THAI
import com.belvitro.db.THAI_DBHelper
import com.belvitro.db.entities.THAI_CollectionEntity
import com.belvitro.db.entities.THAI_ScanFile
import com.belvitro.scan.THAI_ScanType
import com.belvitro.utils.THAIUtils

class THAI_RecommendHelper {
    private object Holder {
        val holder: THAI_RecommendHelper = THAI_RecommendHelper()
    }

    fun photoSimilarity(feature1: ByteArray?, feature2: ByteArray?): Float {
        return THAI.getArcsoftScanner().compare(feature1, feature2)
    }

    /**
     * 人脸推荐，基于原图的特征搜索,推荐的相似度阈值暂定为0.5
     * @param singlePerson 是否需要单人照片,true 仅单人照片; false 不限人数
     */
    fun getSBPhotos(
        sbKey: String?,
        age: Int?,
        gender: String?,
        singlePerson: Boolean,
        endDate: Long,
        scanType: THAI_ScanType
    ): MutableList<THAI_ScanFile> {
        val list: MutableList<THAI_ScanFile> = ArrayList<THAI_ScanFile>()
        // 记录已推荐照片路径,避免重复推荐同一张照片
        val recommendFilePaths: MutableSet<String> = HashSet<String>()

        // 基于人脸特征识别推荐，按日期过滤
        val personAllFeature: List<THAI_CollectionEntity>? =
            THAI_DBHelper.instance.getPersonAllFeature(sbKey)
        if (!personAllFeature.isNullOrEmpty()) {
            // A photo counts as this person only when at least one stored feature scores strictly
            // above this value.
            val threshold = 0.5

            // singlePerson passes 1 where the other case passes Int.MAX_VALUE, and this query asks
            // with 300 where the later queries pass 100, leaving room for rejected photos before
            // the 100-photo cap below.
            val allPhotoFeatures = THAI_DBHelper.instance.getPhotoInfosByDate(
                if (singlePerson) 1 else Int.Companion.MAX_VALUE,
                endDate,
                (3 * 100).toLong(),
                scanType
            )
            if (!allPhotoFeatures.isNullOrEmpty()) {
                var found: Boolean
                // Each photo is compared with the person's features until the first match, so the
                // worst case costs photos times features comparisons.
                for (scanFile in allPhotoFeatures) {
                    found = false
                    for (collectionEntity in personAllFeature) {
                        val similar = photoSimilarity(
                            scanFile.face_feature,
                            collectionEntity.face_feature
                        )
                        if (similar > threshold) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        continue
                    }
                    val filePath: String? = scanFile.path
                    // Several face rows can share one path, so the set keeps a photo with several
                    // faces from being added once per matching face. Rows without a path are
                    // skipped.
                    if (!filePath.isNullOrEmpty() && !recommendFilePaths.contains(filePath)) {
                        list.add(scanFile)
                        recommendFilePaths.add(filePath)
                        // Returns as soon as 100 distinct photos are collected, so neither
                        // fallback stage runs.
                        if (list.size == 100) {
                            return list
                        }
                    }
                }
            }
        }

        // 人脸推荐没有结果,推送年龄、性别相似照片
        if (list.isEmpty() && (age != null || gender != null)) {
            // Runs only when face matching added nothing and at least one of age or gender is
            // non-null. Its results are appended without path de-duplication.
            val ageSexPhotoFeatures = THAI_DBHelper.instance.getPhotoInfosByGenderOrAge(
                age,
                gender,
                if (singlePerson) 1 else Int.Companion.MAX_VALUE,
                endDate,
                100L,
                scanType
            )
            if (!ageSexPhotoFeatures.isNullOrEmpty()) {
                list.addAll(ageSexPhotoFeatures)
            }
        }
        // This check does not depend on the earlier stages. With an empty key, a null age and a
        // null or empty gender, it appends a date query that has no scan-type filter to whatever
        // the list already holds.
        if (TextUtils.isEmpty(sbKey) && age == null && TextUtils.isEmpty(
                gender
            )
        ) {
            // 什么信息都没有,按日期推送照片
            val allPhotoFeatures = THAI_DBHelper.instance.getPhotoInfosByDate(
                if (singlePerson) 1 else Int.Companion.MAX_VALUE,
                endDate,
                100L,
                null
            )
            if (!allPhotoFeatures.isNullOrEmpty()) {
                list.addAll(allPhotoFeatures)
            }
        }
        THAIUtils.Companion.e("THAI_Recommend", "人脸推荐:" + sbKey + ", " + list.size)
        return list
    }

    companion object {
        const val TAG: String = "THAI_Recommend"

        val instance: THAI_RecommendHelper =
            Holder.holder
    }
}
