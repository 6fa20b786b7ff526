/*
 * Suspends 80 ms before each of eight callbacks, about 640 ms in total.
 */
package com.seltanex.soltefen.views.mv

import kotlinx.coroutines.delay

/**
 * 进度从 92 逐步推进到 99，每步间隔 80ms。
 */
internal suspend fun runProgressTail(onProgress: (Int) -> Unit) {
    for (i in 92 until 100) {
        delay(80)
        onProgress(i)
    }
}
