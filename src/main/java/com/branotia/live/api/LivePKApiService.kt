package com.branotia.live.api

import com.quarenia.common.model.LiveInviteInfo
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Description: 直播PK接口
 */
interface LivePKApiService {

    /**
     *  同意pk
     */
    @GET("/api_v2/live/pk/acceptPk")
    fun acceptPK(@Query("pkId") destUid: String): Observable<BaseResponse>

    /**
     * 是否允许发起直播PK
     */
    @GET("/api_v2/live/pk/enableAcceptMatch")
    fun enableAcceptMatch(@Query("acceptMatch") acceptMatch: Int): Observable<BaseResponse>


    /**
     * 查看直播PK状态
     */
    @GET("/api_v2/live/pk/checkPkStatus")
    fun checkPKStatus(@Query("type") type: String, @Query("pkId") pkId: String): Observable<BaseResponse>

    /**
     * 查看连麦状态
     */
    @GET("/api_v2/live/pk/checkMatchStatus")
    fun checkMatchStatus(@Query("linkId") linkId: String): Observable<BaseResponse>

    /**
     * 取消连麦
     */
    @GET("/api_v2/live/pk/closeLinkMic")
    fun closeLinkMic(@Query("destUid") destUid: String, @Query("linkId") linkId: String): Observable<BaseResponse>


    /**
     * 结束pk
     */
    @GET("/api_v2/live/pk/closePk")
    fun closePK(@Query("pkId") pkId: String): Observable<BaseResponse>

    /**
     * 直播间发起对战指定对象
     */
    @GET("/api_v2/live/pk/directionalInvite")
    fun directionalInviteMatch(@Query("inviteMatch") inviteMatch: Int): Observable<BaseResponse>


    /**
     * 直播间发起对象对战查看
     */
    @GET("/api_v2/live/pk/directionalInviteList")
    fun getDirectionalInviteList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponsesAsList<LiveInviteInfo>>


    /**
     * 获取pk直播间排行榜接口
     */
    @GET("/api_v2/live/pk/getPkRankingList")
    fun getPKLiveLeaderboardList(@Query("userId") userId: String, @Query("pkId") pkId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponsesAsList<LiveLeaderboardInfo>>

    /**
     * 匹配到的主播和pkId
     */
    @GET("/api_v2/live/pk/matchTheHost")
    fun matchAnchor(@Query("destUserId") destUid: String): Observable<BaseResponses<LivePKInfo>>


    /**
     * 查询是否互相关注
     */
    @GET("/api_v2/live/pk/qryFollowStatus")
    fun qryFollowStatus(@Query("destUid") destUid: String): Observable<BaseResponse>


    /**
     * 拒绝pk
     */
    @GET("/api_v2/live/pk/refusedPk")
    fun refusedPK(@Query("pkId") destUid: String): Observable<BaseResponse>

    /**
     * 开始pk
     */
    @GET("/api_v2/live/pk/startPk")
    fun startPK(@Query("destUid") destUid: String, @Query("linkId") linkId: String): Observable<BaseResponses<String>>

    /**
     * 用户获取PK结果
     */
    @GET("/api_v2/live/pk/userGetPkResultNew")
    fun userGetPkResult(@Query("userId") userId: String): Observable<BaseResponses<LivePKInfo>>


}
