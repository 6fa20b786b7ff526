/*
 * Carries a picker's result back: optional user details plus an array of picked images, each with
 * identifier, source, size and creation time.
 */
package com.raldevio.shop.beans

class ImgPickCallback {
    class ImgPickCallbackImg(
        val identifier: String?,
        val src: String?,
        val width: Int?,
        val height: Int?,
        val createdAt: Long?
    )

    class ImgPickCallbackUser(
        val baby_id: Long?,
        val name: String?,
        val birthday: Long?
    )

    var userInfo: ImgPickCallbackUser? = null
    var images: Array<ImgPickCallbackImg>? = null
}
