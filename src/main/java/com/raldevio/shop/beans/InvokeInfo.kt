/*
 * Describes an invocation by name, id, callback name and untyped parameter array.
 */
package com.raldevio.shop.beans

class InvokeInfo {
    var name: String? = null
    var id: String? = null
    var callback: String? = null
    var params: Array<Any?>? = null

    constructor()
    /**
     * Wraps the given url as the only parameter; name, id and callback stay null.
     */
    constructor(url: String) {
        this.params = arrayOf(url)
    }

    // 自定义 toString() 方法
    override fun toString(): String {
        // contentToString prints the array's elements instead of its reference; null params print
        // as null.
        return "InvokeInfo(" +
                "name=${name}, " +
                "id=${id}, " +
                "callback=${callback}, " +
                "params=${params?.contentToString()}" +
                ")"
    }
}
