/*
 * Retrofit interface that posts one statistics bean as the body to datasource/app and returns the
 * reply unparsed.
 */
package com.raldevio.shop.server.service

import com.raldevio.shop.beans.StatisticsServerBean
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface StatisticsService {

    @POST("datasource/app")
    fun postStatistics(
        @Body data: StatisticsServerBean
    ): Call<ResponseBody>

}
