package com.soltefen.sentinel.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 功能: 保存统计数据
 */
@Entity(tableName = "statistic")
data class StatisticsEntity(
    val name: String,
    val datasource: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
)
