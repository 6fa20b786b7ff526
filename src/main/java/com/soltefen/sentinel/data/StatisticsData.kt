package com.soltefen.sentinel.data

import com.soltefen.sentinel.database.entity.StatisticsEntity

/**
 * 功能: 统计传递类
 */
data class StatisticsData(
    val data: List<StatisticsEntity>,
    val debug: Boolean = false
)
