/*
 * Room access to sentinel_statistics: inserts replace rows with a clashing key, deletes return the
 * removed row count, and reads come oldest date first, either whole or paged.
 */
package com.soltefen.sentinel.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.soltefen.sentinel.database.entity.StatisticsEntity

@Dao
interface StatisticsDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg data: StatisticsEntity)

  @Delete
  fun delete(vararg data: StatisticsEntity): Int

  /**
   * page is bound straight to OFFSET, so it counts rows, not pages: page=40 with pageSize=20
   * returns rows 41 to 60.
   */
  @Query("SELECT * from sentinel_statistics order by date asc LIMIT :pageSize OFFSET :page")
  fun find(page: Int, pageSize: Int): List<StatisticsEntity>

  @Query("SELECT COUNT(*) from sentinel_statistics")
  fun count(): Int

  @Query("SELECT * from sentinel_statistics order by date asc")
  fun findAll(): List<StatisticsEntity>
}
