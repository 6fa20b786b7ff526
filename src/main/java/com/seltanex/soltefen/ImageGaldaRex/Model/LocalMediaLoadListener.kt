/*
 * Receives the outcome of loading media: the folders found, or an error message.
 */
package com.seltanex.soltefen.ImageGaldaRex.Model

interface LocalMediaLoadListener {
    fun loadComplete(folders: List<MediaFolder>)

    fun loadError(msg: String)
}
