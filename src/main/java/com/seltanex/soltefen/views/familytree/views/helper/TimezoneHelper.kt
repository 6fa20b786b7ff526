/*
 * Remembers, for each baby id, the wall-clock millis of the last operation in the user key-value
 * store, under a key joining LATEST_TIME and the id.
 */
package com.seltanex.soltefen.views.familytree.views.helper

import com.soltefen.thcommon.SoltefenKVProvider

object TimezoneHelper {

    private const val KEY_LATEST_TIME = "LATEST_TIME"

    /**
     * 获取上次操作的时间
     */
    @JvmStatic
    fun latestTime(babyId: String): Long {
        val key = KEY_LATEST_TIME + "_" + babyId
        // Returns -1 when saveLatestTime was never called for this id.
        return SoltefenKVProvider.getInstance().getUserKVLong(key, -1)
    }

    /**
     * 保存上次操作的时间
     */
    @JvmStatic
    fun saveLatestTime(babyId: String) {
        val key = KEY_LATEST_TIME + "_" + babyId
        SoltefenKVProvider.getInstance().putUserKVLong(key, System.currentTimeMillis())
    }
}
