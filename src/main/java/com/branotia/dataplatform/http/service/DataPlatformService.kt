/*
 * Retrofit interface that posts a raw request body to two endpoints, one for feedback and one for
 * statistics reporting, each yielding a Call of ReportResponse.
 */
package com.branotia.dataplatform.http.service

import com.branotia.dataplatform.http.response.ReportResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DataPlatformService {

    @POST("/feedback")
    fun dataPlatform(@Body body: RequestBody?): Call<ReportResponse?>?

    @POST("api_v2/statistics/statistics/buriedPointAdd")
    fun report(@Body body: RequestBody?): Call<ReportResponse?>?
}
