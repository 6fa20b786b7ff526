/*
 * Holds image-picking options: count limits, minimum size, and landscape and video flags. Every
 * setter is private and nothing here assigns one, so callers only read them.
 */
package com.raldevio.shop.beans

import java.util.ArrayList

class ImgPick {
    var max: Int? = null // 最多能选多少张
        private set

    var min: Int? = null // 最少能选多少张
        private set

    var identifiers: ArrayList<String>? = null // 图片ID的回传参数
        private set

    var userInfo: PMUser? = null // 用户的信息
        private set

    var minWidth: Int? = null // 最小宽度
        private set

    var minHeight: Int? = null  // 最小高度
        private set

    var landscape = false
        private set

    var video = false // 是否允许选择视频
        private set

    var date: String? = null
        private set
}
