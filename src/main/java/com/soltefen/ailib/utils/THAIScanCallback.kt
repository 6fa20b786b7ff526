package com.soltefen.ailib.utils

import com.soltefen.ailib.beans.THAIFile

/**
 * Receives one call per scanned file, with its position and the total count.
 */
interface THAIScanCallback {

    /**
     * 扫描进度回调
     * @param currentIndex 当前进度
     * @param totalCount 照片总数
     */
    fun onTHAIScanCallback(currentIndex : Int, totalCount : Int, file : THAIFile)
}
