/*
 * Declares the Retrofit endpoints for per-user settings: registering a push token, sending
 * feedback, reading and writing notification preferences, and checking the latest app version.
 * Each call returns an RxJava Observable of a BaseResponse or BaseResponses wrapper, and the
 * request runs when that Observable is subscribed.
 */
package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanNotification
import com.branotia.shots.video.module.upgrade.InfoAppVersion
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Two request styles are mixed here. The push-token and feedback calls send form fields. The two
 * notification setters post a RequestBody that the caller builds, under a fixed header that marks
 * it as UTF-8 JSON. checkAppVersion sends each entry of its map as a query parameter.
 */
interface UserConfigApiService {
    /**
     * push 发送token
     */
    @POST("/api/push/recordUserToken")
    @FormUrlEncoded
    fun sendPushToken(
        @Field("userId") userId: String,
        @Field("token") token: String
    ): Observable<BaseResponse>

    //建议 反馈
    @POST("/api/sysUser/feedback")
    @FormUrlEncoded
    fun suggestionFeedback(@FieldMap params: HashMap<String, Any>): Observable<BaseResponse>

    /**
     * 获取推送设置
     */
    @GET("/api_v2/notification/notificationConfig/getUserNotificationConfig")
    fun getUserNotificationConfig(): Observable<BaseResponses<BeanNotification>>

    /**
     * 设置推送设置
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/notification/notificationConfig/setNotificationConfig")
    fun setUserNotificationConfig(@Body requestBody: RequestBody): Observable<BaseResponse>

    /**
     * 设置免打扰推送设置
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/notification/notificationConfig/setNotDisturbConfig")
    fun setUserNotificationNotDisturb(@Body requestBody: RequestBody): Observable<BaseResponse>

    /**
     * checkAppVersion
     */
    @GET("/api/wbApp/lastVersion")
    fun checkAppVersion(@QueryMap params: HashMap<String, Any>): Observable<BaseResponses<InfoAppVersion>>
}
