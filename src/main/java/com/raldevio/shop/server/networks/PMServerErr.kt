/*
 * Carries a server failure as either a caught Throwable or the error, type and code that Gson
 * parses from a Retrofit error body; info and toString format those fields.
 */
package com.raldevio.shop.server.networks

import com.google.gson.Gson
import retrofit2.Response

class PMServerErr() {
    var throwable: Throwable? = null
    var error: String? = null
    var type: String? = null
    var code: Int = 0

    fun info():String{
        return "type:"+type+" code:"+code+" error:"+error
    }

    override fun toString(): String {
        return "${error} (${code})"
    }

    constructor(t: Throwable?) : this() {
        throwable = t
    }

    constructor(response: Response<*>?): this() {
        // Any read or parse failure is swallowed, so a failed parse or missing body leaves null
        // fields and code 0.
        try {
            val str = response?.errorBody()?.string()
            if (str != null) {
                val err = Gson().fromJson(str, PMServerErr::class.java)
                error = err?.error
                type = err?.type
                code = err?.code ?: 0
            }
        } catch (t: Throwable) {
        }
    }
}
