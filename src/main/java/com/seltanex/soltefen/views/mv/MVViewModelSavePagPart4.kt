package com.seltanex.soltefen.views.mv

import kotlinx.coroutines.CoroutineScope
import org.libpag.PAGFile

/**
 * 编码 pagFile[3]：帧区间从 totalFrames * 3 / 4 到 totalFrames。
 */
internal suspend fun MVViewModel.savePagPart4(
    scope: CoroutineScope,
    pagFile: List<PAGFile>,
    totalFrames: Int,
    onProgress: (Int) -> Unit,
): String = encodePagFrames(
    scope,
    tagName = "part4",
    pagFile = pagFile[3],
    startFrame = totalFrames * 3 / 4,
    endFrame = totalFrames,
    updateProgress = onProgress,
)
