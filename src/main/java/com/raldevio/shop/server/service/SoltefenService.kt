/*
 * Retrofit interface with one endpoint that fetches a single baby by its Long id.
 */
package com.raldevio.shop.server.service

import com.raldevio.shop.beans.PMBaby
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SoltefenService {

    @GET("babies/{id}")
    fun getBaby(
        @Path("id") babyId: Long
    ): Call<PMBaby>

}
