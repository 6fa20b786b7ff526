/*
 * Gives Room access to moment_face rows tracked per baby by two flags. findUnDetected returns up
 * to 50 newest rows not yet detected, findUnReported returns up to 30 newest detected rows still
 * unreported, and updateReported sets reported for the given moment ids. None of these methods
 * suspend, and the builder does not allow main-thread queries, so calls must run on a background
 * thread.
 */
package com.seltanex.soltefen.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.seltanex.soltefen.database.entity.MomentFace

@Dao
interface MomentFaceDao {

    /**
     * Rows whose key already exists are skipped here, while insertOrUpdate replaces them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(momentFace: List<MomentFace>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(data: MomentFace)

    @Query("UPDATE moment_face SET reported = 1 WHERE momentId IN (:momentIds)")
    fun updateReported(momentIds: List<String>)

    @Query("SELECT count(*) FROM moment_face where babyId = :babyId")
    fun allCount(babyId: Long): Int

    @Query("SELECT count(*) FROM moment_face where reported == 1 and babyId = :babyId")
    fun reportedCount(babyId: Long): Int

    @Query("SELECT * FROM moment_face")
    fun findAll(): List<MomentFace>

    @Query("SELECT * FROM moment_face WHERE babyId = :babyId and detected == 0 order by updatedAt desc limit 50")
    fun findUnDetected(babyId: Long): List<MomentFace>

    @Query("SELECT * FROM moment_face WHERE babyId = :babyId and detected == 1 and reported == 0 order by updatedAt desc limit 30")
    fun findUnReported(babyId: Long): List<MomentFace>

    @Query("SELECT updatedAt FROM moment_face WHERE babyId = :babyId ORDER BY updatedAt DESC LIMIT 1")
    fun getLastUpdateAt(babyId: Long): Long

    @Query("DELETE FROM moment_face")
    fun clearAll()
}
