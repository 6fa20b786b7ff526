/*
 * Converts between JSON strings and objects, using a new Gson for each call.
 */
package com.seltanex.soltefen.helper.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The reified TypeToken keeps generic arguments such as List<Foo>. Null input or any parse error
 * gives null.
 */
inline fun <reified T> String?.toObj(): T? {
    if (this == null) return null
    try {
        val gson = Gson()
        return gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Throwable) {
        e.printStackTrace()
        return null
    }
}


fun Any?.toJson(): String? {
    if (this == null) return null

    return Gson().toJson(this)
}
