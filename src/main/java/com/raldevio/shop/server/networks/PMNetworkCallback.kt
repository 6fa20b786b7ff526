package com.raldevio.shop.server.networks

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of the shop's requests: a successful response goes to [dataLoadSuccess] with
 * its HTTP code and body; an error response goes to [dataLoadFail] with its code and the server's
 * error body, and a transport failure with code 0 and the throwable.
 */
abstract class PMNetworkCallback<T> : Callback<T> {

    abstract fun dataLoadSuccess(code: Int, t: T?)

    abstract fun dataLoadFail(code: Int, err: PMServerErr?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            dataLoadSuccess(response.code(), response.body())
        } else {
            dataLoadFail(response.code(), PMServerErr(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        dataLoadFail(0, PMServerErr(t))
    }
}
