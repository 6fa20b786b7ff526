/*
 * Receives download progress as a fraction, with 1 signalling completion.
 */
package com.soltefen.ailib.utils

interface IFileDownloadListener{
    fun onFileDownloadCallback(progress : Float)
}
