/*
 * Turns a Glide load failure into a numeric code and an optional message. A null exception and any
 * unmatched failure both fall back to 999 with no message.
 */
package com.seltanex.soltefen.helper.ImageLoader

import com.bumptech.glide.load.engine.GlideException

class Tiger2022ImageLoaderError(val path: String?, e: GlideException?) {
    /**
     * Starts null; the request listener fills it with the simple class name of the view's context,
     * after it has passed this error to its own listener.
     */
    var from: String? = null
    val code: Int
    val message: String?
    init {
        // When Glide gives no exception, code is 999 and message stays null.
        if (e == null) {
            code = 999
            message = null
        } else if(e.message?.equals("Received null model") == true) {
            code = 602
            message = e.message
        } else if(e.message?.startsWith("Failed to load resource") == true) {
            code = FILE_NOT_FOUND
            message = e.message
        } else if(e.causes[0] is UnsupportedOperationException) {
            code = 601
            message = e.message
        } else {
            code = 999
            message = null
        }
    }

    /**
     * Text drawn on the error bitmap, for example "Err: 600" for a missing resource.
     */
    fun getErrorImgInfo(): String {
        return "Err: $code"
    }

    companion object {
        const val FILE_NOT_FOUND = 600
    }
}
