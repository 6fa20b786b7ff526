/*
 * Stores per-moment embedding vectors in ObjectBox, keyed by baby, with a reported flag marking
 * vectors not yet sent. It also runs nearest-neighbour search over them. searchNearestMoments
 * turns vector hits into MapMoment objects through MapMomentDao and keeps only the active ones.
 */
package com.seltanex.soltefen.database.dao

import com.seltanex.soltefen.database.entity.MomentVector
import com.seltanex.soltefen.database.entity.MomentVector_
import com.seltanex.soltefen.models.MapMoment
import app.db2.MapMomentDao
import io.objectbox.Box

class MomentVectorDao(
    private val momentVectorBox: Box<MomentVector>
) {
    fun haveData(babyId: Long): Boolean {
        // Loads at most 50 matches only to test whether any exist.
        return momentVectorBox.query(MomentVector_.babyId.equal(babyId)).build().find(0, 50).isNotEmpty()
    }

    fun getNotReportVector(babyId: Long): List<MomentVector> {
        return momentVectorBox.query().equal(MomentVector_.babyId, babyId)
            .equal(MomentVector_.reported, false)
            .build()
            .find(0, 30)
    }

    /**
     * Unlike getNotReportVector, this looks across all babies.
     */
    fun hasNotReportedData() : Boolean {
        return momentVectorBox.query(MomentVector_.reported.equal(false)).build().findFirst() != null
    }

    fun getAll(babyId: Long) : List<MomentVector> {
        return momentVectorBox.query(MomentVector_.babyId.equal(babyId)).build().find()
    }

    fun contains(momentId: Long) : Boolean {
        // Box.contains checks the object id, not a query on the momentId property.
        return momentVectorBox.contains(momentId)
    }

    fun putMomentVector(babyId: Long, momentId: Long, vector: FloatArray) {
        // New or refreshed vectors are always stored as unreported.
        val momentVector = MomentVector(momentId = momentId, babyId = babyId, reported = false, vector_int8 = vector)
        putMomentVector(momentVector)
    }

    /**
     * 新增或更新一条记录
     * @param momentVector 向量信息
     */
    fun putMomentVector(momentVector: MomentVector) {
        momentVectorBox.put(momentVector)
    }

    /**
     * 新增或更新一组记录
     * @param momentVectors 新增的一组向量信息
     */
    fun putMomentsVector(momentVectors: List<MomentVector>) {
        momentVectorBox.put(momentVectors)
    }

    /**
     * 从指定宝宝中搜索最邻近的 Top K 条记录
     * @param babyId 宝宝Id
     * @param queryVector 需要查询的向量
     * @param topK 需要返回的 TopK 数量，默认 30 条
     * @param similarityThreshold 相似度阈值，默认0.245f
     * @return 匹配到的 MapMoment 集合
     */
    fun searchNearestMoments(babyId: Long, queryVector: FloatArray, topK: Int = 30, similarityThreshold: Float = 0.245f) : List<MapMoment> {
        val results = momentVectorBox.query(MomentVector_.babyId.equal(babyId))
            .nearestNeighbors(MomentVector_.vector_int8, queryVector, topK)
            .build()
            .findWithScores()
        // Keeps a hit only when 1 minus its score exceeds the threshold, so lower scores count as
        // closer. With 0.245, a score of 0.7 passes (0.3) and a score of 0.8 does not (0.2).
        val filter = results.filter { 1 - it.score > similarityThreshold }
        val momentList = mutableListOf<MapMoment>()
        filter.forEach {
            val moment = MapMomentDao.getInstance().getMapMomentById(it.get().momentId.toString())
            if (moment != null && moment.active) {
                // The raw score, not 1 minus it, is stored on the moment.
                moment.score = it.score
                momentList.add(moment)
            }

        }
        return momentList
    }

}
