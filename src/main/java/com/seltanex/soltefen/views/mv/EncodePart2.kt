/*
 * Encodes frames totalFrame/4 to totalFrame*2/4 of the second PAG file as part2 and returns the
 * model's string; with 100 frames that is 25 to 50.
 */
package com.seltanex.soltefen.views.mv

import kotlinx.coroutines.CoroutineScope
import org.libpag.PAGFile

internal suspend fun encodePart2(
    model:MVViewModel,
    coroutineScope:CoroutineScope,
    pagFiles:List<PAGFile>,
    totalFrame:Int,
    onUpdateFrameUpdate: (frames:Int)->Unit
):String{
    return model.encodePagFrames(
        coroutineScope,
        "part2",
        pagFiles[1],
        totalFrame/4,
        totalFrame *2/4,
        onUpdateFrameUpdate
    )
}
