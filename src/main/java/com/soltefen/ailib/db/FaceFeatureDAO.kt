/*
 * Room DAO over the thaifile table. The face reads return only rows with type = 1, newest
 * timestamp first, and can take a row limit and an end-time cursor for paging. Lookup, delete,
 * insert and count act on all rows of any type, and an insert replaces any row whose key
 * conflicts.
 */
package com.soltefen.ailib.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.soltefen.ailib.beans.THAIFile

@Dao
interface FaceFeatureDAO {
    @Query("SELECT * FROM thaifile WHERE type = 1 ORDER BY timestamp DESC")
    fun getAllFace(): List<THAIFile>

    @Query("SELECT * FROM thaifile WHERE type = 1 ORDER BY timestamp DESC limit :featuresCount")
    fun getMoreXFeaturesFace(featuresCount: Int): List<THAIFile>

    @Query("SELECT * FROM thaifile WHERE type = 1 ORDER BY timestamp DESC limit :featuresCount")
    fun getXFeaturesFace(featuresCount: Int): List<THAIFile>

    /**
     * Pass the timestamp of the last row of the previous page as endTime. The comparison is
     * strict, so rows with exactly that timestamp are skipped.
     */
    @Query("SELECT * FROM thaifile WHERE type = 1 and timestamp < :endTime  ORDER BY timestamp DESC limit :featuresCount")
    fun getMoreXFeaturesFaceByEndTime(featuresCount: Int,endTime:Long): List<THAIFile>

    @Query("SELECT * FROM thaifile ORDER BY id DESC")
    fun getAll(): List<THAIFile>

    @Query("SELECT * FROM thaifile where id = :key")
    fun getFeatureStr(key: String): THAIFile?

    @Query("DELETE FROM thaifile where id = :key")
    fun deleteById(key: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg data: THAIFile)

    @Query("DELETE FROM thaifile")
    fun deleteAll()

    /**
     * Inclusive: rows stamped exactly at time are removed as well.
     */
    @Query("DELETE FROM thaifile WHERE timestamp <= :time")
    fun deleteOldData(time: Long)

    /**
     * Counts rows of every type, not only faces.
     */
    @Query("select count(1) from thaifile")
    fun getTotalCount(): Int
}
