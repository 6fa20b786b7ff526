/*
 * Asks the shared view model to extract the PAG file's audio, writing to the extension-less path,
 * and reports the resulting path or toasts the error message.
 */
package com.seltanex.soltefen.views.mv

import dialog.ToastHelper
import app.mv.MvDownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.libpag.PAGFile

internal fun CoroutineScope.getPagVoice(pagFile:PAGFile,callBack:(path:String)->Unit){
    val model=MvDownloadManager.requireViewModel()
    val path=pagFile.path()
    // Output path for the audio: the PAG path without its extension
    val out=path.substringBeforeLast(".")
    model.extractAudio(pagFile,out,{
        // The 200 ms delay runs in the receiver scope, so cancelling that scope drops the
        // callback.
        launch{
            delay(200)
            callBack(it)
        }
    },{
        ToastHelper.showToastText(it)
    })
}
