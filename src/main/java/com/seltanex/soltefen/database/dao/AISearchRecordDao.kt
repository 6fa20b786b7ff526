/*
 * Reads and writes AI search records in ObjectBox, always filtered by baby id. Records are added
 * with putRecord and later filled in by updateRecord. They can be listed whole, counted, or read
 * page by page.
 */
package com.seltanex.soltefen.database.dao

import com.seltanex.soltefen.database.entity.AISearchRecord
import com.seltanex.soltefen.database.entity.AISearchRecord_
import com.seltanex.soltefen.models.MapMoment
import io.objectbox.Box

class AISearchRecordDao(
    private val searchRecordBox: Box<AISearchRecord>
) {

    /**
     * 根据宝宝id 获取所有搜索记录
     * @param babyId 宝宝 Id
     * @return 返回按宝宝筛选的搜索记录信息
     */
    fun getAllRecord(babyId: Long): List<AISearchRecord> {
       return searchRecordBox.query(AISearchRecord_.babyId.equal(babyId)).build().find();
    }

    fun getRecordCount(babyId: Long): Long {
        return searchRecordBox.query(AISearchRecord_.babyId.equal(babyId)).build().count()
    }

    /**
     * Sorted by id descending so newer records come first. Offset 30 with the default limit of 30
     * returns the 31st to 60th newest records.
     */
    fun getRecordsPaged(babyId: Long, offset: Long, limit: Long = PAGE_SIZE.toLong()): List<AISearchRecord> {
        val query = searchRecordBox.query(AISearchRecord_.babyId.equal(babyId))
            .orderDesc(AISearchRecord_.id)
            .build()
        return query.find(offset, limit)
    }

    /**
     * 新增搜索记录
     * @param record 搜索记录
     * @return 返回新增记录的 Id
     */
    fun putRecord(record: AISearchRecord) : Long {
        return searchRecordBox.put(record)
    }

    fun updateRecord(id: Long, moments: List<MapMoment>, content: String) {
        // A missing id yields null, and then nothing is written and no error is raised.
        val record = searchRecordBox.get(id)
        record?.apply {
            resultMoments = moments
            resultContent = content
            searchRecordBox.put(this)
        }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
