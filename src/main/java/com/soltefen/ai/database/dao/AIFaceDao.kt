/*
 * Declares the Room queries for the face table, whose rows are keyed by uriString. Every insert
 * replaces the existing row that has the same uri. Most reads filter on taken as an exclusive
 * lower bound and sort by it; the Flow variants emit again whenever the table changes.
 */
package com.soltefen.ai.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.soltefen.ai.database.entity.AIFaceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AIFaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg aiFaceEntity: AIFaceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(aiFaceEntity: AIFaceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(aiFaceEntity: MutableList<AIFaceEntity>)

    @Transaction
    @Query("select * from thaifile order by taken asc")
    fun findAll(): List<AIFaceEntity>

    /**
     * Returns a list with at most one item, the row with the largest taken, or an empty list when
     * the table is empty.
     */
    @Transaction
    @Query("select * from thaifile order by taken desc limit 1")
    fun findSingleByScanTimeDesc(): List<AIFaceEntity>

    @Transaction
    @Query("select * from thaifile order by taken desc")
    fun findAllDesc(): List<AIFaceEntity>

    @Transaction
    @Query("select * from thaifile order by taken desc")
    fun findAllDescWithFlow(): Flow<List<AIFaceEntity>>

    /**
     * The bound is strict: with taken = 1000, a row whose taken is exactly 1000 is left out.
     */
    @Transaction
    @Query("select * from thaifile where taken > :taken order by taken desc")
    fun findAllByStartTaken(taken: Long): List<AIFaceEntity>

    @Transaction
    @Query("select * from thaifile where taken > :taken order by taken desc")
    fun findAllByStartTakenWithFlow(taken: Long): Flow<List<AIFaceEntity>>

    @Transaction
    @Query("select * from thaifile where taken > :taken order by taken desc")
    fun findAllByStartTakenDesc(taken: Long): List<AIFaceEntity>

    @Transaction
    @Query("select count(*) from thaifile where taken > :taken order by taken desc")
    fun countByTaken(taken: Long): Int

    /**
     * Ages rows by recordTime, the time the entity was created, not by taken.
     */
    @Query("delete from thaifile where thaifile.recordTime < :time")
    fun deleteOldData(time: Long)

    /**
     * Returns null when no row has this uri.
     */
    @Transaction
    @Query("select * from thaifile where uriString = :uri limit 1")
    fun findByUri(uri: String): AIFaceEntity?

    @Transaction
    @Query("select count(*) from thaifile")
    fun count(): Int

    @Query("delete from thaifile where uriString = :uri")
    fun deleteByUriString(uri: String)

    @Query("delete from thaifile")
    fun deleteAll()

    /**
     * Returns the number of rows deleted; it returns 0 when the table is already empty.
     */
    @Query("delete from thaifile")
    fun clear(): Int

    /**
     * isChild is stored as an integer, so true matches 1.
     */
    @Transaction
    @Query("select * from thaifile where taken > :taken and isChild = 1 order by taken desc")
    fun findAllByStartTakenAndChildOnlyDesc(taken: Long): List<AIFaceEntity>

    @Transaction
    @Query("select * from thaifile where taken > :taken order by taken desc limit :limit")
    fun findByStartTakenDescWithLimit(taken: Long, limit: Int): List<AIFaceEntity>

    @Transaction
    @Query("select * from thaifile where taken > :taken order by taken asc")
    fun findAllByStartTakenAsc(taken: Long): List<AIFaceEntity>

}
