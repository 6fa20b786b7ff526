/*
 * Encodes the third PAG file's frames from totalFrame*2/4 to totalFrame*3/4 as part3; multiplying
 * before dividing gives 51 to 76 for 102 frames.
 */
package com.seltanex.soltefen.views.mv

import kotlinx.coroutines.CoroutineScope
import org.libpag.PAGFile

internal suspend fun encodePart3(
    model:MVViewModel,
    coroutineScope:CoroutineScope,
    pagFiles:List<PAGFile>,
    totalFrame:Int,
    onUpdateFrameUpdate: (frames:Int)->Unit
):String{
    return model.encodePagFrames(
        coroutineScope,
        "part3",
        pagFiles[2],
        totalFrame*2/4,
        totalFrame *3/4,
        onUpdateFrameUpdate
    )
}
