/*
 * report() wraps the event type and the video id in a request body, posts it through
 * EReportApiService and returns the Observable to the caller without subscribing to it.
 */
package com.quarenia.common.network.model

import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.utils.RequestParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports an event about one video (download, not interested, ...) to the statistics endpoint.
 */
object EReportModel {

    interface EReportApiService {
        @POST("/api_v2/statistics/statistics/buriedPointAdd")
        fun report(@Body body: RequestBody): Observable<BaseResponse>
    }

    /**
     * The request runs on the io scheduler and its BaseResponse is delivered on the main thread,
     * so a caller's observer may update views.
     */
    fun report(eventType: String, videoId: String): Observable<BaseResponse> =
        NetWorkManager.create(EReportApiService::class.java)
            .report(RequestParamUtil.toBody(mapOf("eventType" to eventType, "videoId" to videoId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
