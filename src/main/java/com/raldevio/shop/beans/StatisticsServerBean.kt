/*
 * Wraps one statistics event for sending: the constructor puts the given StatisticsData into a new
 * StatisticsBean and adds it as the first entry of data, and debug defaults to false.
 */
package com.raldevio.shop.beans

class StatisticsServerBean(bean: StatisticsData) {
    var debug: Boolean = false
    var data = ArrayList<StatisticsBean>()

    init {
        data.add(StatisticsBean(bean))
    }

    class StatisticsBean(val datasource: StatisticsData) {
        var name: String? = null
    }

    class StatisticsData(
        val eventName: String,
        val eventValue: String? = null,
        val eventSubValue: String? = null,
    ) {
        val source: String = "android"
        /**
         * Whole seconds fixed when the object is built, so 12345 ms becomes 12.
         */
        val timestamp: Long = System.currentTimeMillis() / 1000
    }
}
