/*
 * Declares the link-mic calls as a Retrofit interface, all under the /api_v2/live/barley path.
 * These cover a host inviting, agreeing, refusing and cancelling, muting or unmuting a guest's
 * microphone and camera, paging through applications, and toggling the room's link-mic, camera and
 * need-apply settings. Every call is a GET that carries its arguments as query parameters. Each
 * returns an RxJava Observable with a response wrapper, so nothing is sent until a caller
 * subscribes. Most calls use the plain BaseResponse. getLinkMicUser returns a single LiveLinkInfo
 * and getApplyList returns a page of them.
 */
package com.branotia.live.api

import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface LinkMicApiService {

    /**
     *  同意或拒绝用户连麦
     */
    @GET("/api_v2/live/barley/agreeBarley")
    fun agreeLinkMic(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?, @Query("index") index: Int?): Observable<BaseResponse>

    /**
     * 邀请用户连麦
     */
    @GET("/api_v2/live/barley/requestBarley")
    fun applyLinkMic(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?, @Query("index") index: Int?): Observable<BaseResponse>

    /**
     * 取消邀请或下麦
     */
    @GET("/api_v2/live/barley/cancelRequest")
    fun cancelLinkMic(@Query("liveUserId") liveUserId: String): Observable<BaseResponse>

    /**
     * 关闭连麦用户的麦克风
     */
    @GET("/api_v2/live/barley/obstructBarley")
    fun closeMic(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?): Observable<BaseResponse>

    /**
     * 关闭连麦用户的图像
     */
    @GET("/api_v2/live/barley/disableCamera")
    fun disableCamera(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?): Observable<BaseResponse>

    /**
     * 设置是否允许主播开启连麦邀请
     */
    @GET("/api_v2/live/barley/enabledLinkMicField")
    fun enabledLinkMic(@Query("enabledLinkMic") enabledLinkMic: Int): Observable<BaseResponse>

    /**
     * 是否允许连麦用户连麦后开启图像
     */
    @GET("/api_v2/live/barley/enabledCameraField")
    fun enabledOpenCamera(@Query("status") userId: Int): Observable<BaseResponse>

    /**
     *  查看连麦申请列表
     */
    @GET("/api_v2/live/barley/barleyApplyList")
    fun getApplyList(@Query("liveUserId") liveUserId: String, @Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponsesAsList<LiveLinkInfo>>

    /**
     * 获取连麦用户信息
     */
    @GET("/api_v2/live/barley/barleyUser")
    fun getLinkMicUser(@Query("userId") userId: String, @Query("liveUserId") liveUserId: String): Observable<BaseResponses<LiveLinkInfo>>

    /**
     * 退出麦位
     */
    @GET("/api_v2/live/barley/disableBarley")
    fun leaveLinkMic(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?): Observable<BaseResponse>

    /**
     * 开启连麦用户的视频
     */
    @GET("/api_v2/live/barley/enabledCamera")
    fun openCamera(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?): Observable<BaseResponse>

    /**
     * 开启连麦用户的麦克风
     */
    @GET("/api_v2/live/barley/enabledBarley")
    fun openMic(@Query("userId") userId: String?, @Query("liveUserId") liveUserId: String?): Observable<BaseResponse>

    /**
     * 拒绝连麦
     */
    @GET("/api_v2/live/barley/requestRefused")
    fun refusedLinkMic(@Query("liveUserId") liveUserId: String): Observable<BaseResponse>

    /**
     * 设置直播间是否需要申请
     */
    @GET("/api_v2/live/barley/needApplyLinkMicField")
    fun updateNeedApply(@Query("status") userId: Int): Observable<BaseResponse>

}
