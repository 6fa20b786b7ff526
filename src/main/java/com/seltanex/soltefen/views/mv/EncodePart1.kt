/*
 * Encodes frames 0 to totalFrame/4 of the first PAG file under the tag part1 and returns the
 * model's string; with 100 frames that is 0 to 25.
 */
package com.seltanex.soltefen.views.mv

import kotlinx.coroutines.CoroutineScope
import org.libpag.PAGFile

internal suspend fun encodePart1(
    model:MVViewModel,
    coroutineScope:CoroutineScope,
    pagFiles:List<PAGFile>,
    totalFrame:Int,
    onUpdateFrameUpdate: (frames:Int) -> Unit
):String{
    return model.encodePagFrames(
        coroutineScope,
        "part1",
        pagFiles[0],
        0,
        totalFrame/4,
        onUpdateFrameUpdate
    )
}
