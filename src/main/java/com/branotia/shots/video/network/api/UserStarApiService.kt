/*
 * Declares the Retrofit endpoints behind the star coin and motivation features: reading the
 * motivation animation status, reporting button exposure or a rejected pop-up, reading the coin
 * count, and listing and claiming star missions and the browse-video mission. Each method returns
 * an RxJava Observable of a BaseResponses or BaseResponsesAsList wrapper, and the request is
 * issued when that Observable is subscribed.
 */
package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanStarMission
import com.branotia.shots.video.module.mine.model.BrowseVideoMission
import com.branotia.shots.video.module.mine.model.MotivationStatus
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every read is a GET with no parameters. The three claim calls POST a RequestBody that the caller
 * builds, under a fixed JSON content-type header, so callers serialize the claim payload
 * themselves. activation, rejectPopUp, getStarCoinsNums and both star-mission claims yield an Int.
 * receiveBrowseVideoMission returns a BrowseVideoMission, the same type that
 * initBrowseVideoMission reads.
 */
interface UserStarApiService {

    /**
     *
     * 获取激励任务动画配置
     */
    @GET("/api_v2/users/userShortVideoMotivation/getMotivationStatus")
    fun getMotivationStatus(): Observable<BaseResponses<MotivationStatus>>

    /**
     * 激励任务按钮曝光
     */
    @GET("/api_v2/users/userShortVideoMotivation/actShortVideoMotivation")
    fun activation(): Observable<BaseResponses<Int>>

    /**
     *
     * 激励任务拒绝
     */
    @GET("/api_v2/users/userShortVideoMotivation/rejectPopUp")
    fun rejectPopUp(): Observable<BaseResponses<Int>>

    /**
     *
     *获取用户星币数量
     */
    @GET("/api_v2/users/userShortVideoMotivation/getStarCoinsNums")
    fun getStarCoinsNums(): Observable<BaseResponses<Int>>

    /**
     * 星币任务获取
     */
    @GET("/api_v2/users/starMission/userStarMission")
    fun userStarMission(): Observable<BaseResponsesAsList<BeanStarMission>>

    /**
     * 领取星币任务奖励
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/starMission/receiveStarMission")
    fun receiveStarMission(@Body requestBody: RequestBody): Observable<BaseResponses<Int>>

    /**
     * 领取星币任务额外奖励
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/starMission/receiveStarMissionExtraReward")
    fun receiveStarMissionExtraReward(@Body requestBody: RequestBody): Observable<BaseResponses<Int>>

    /**
     * 浏览视频任务状态
     */
    @GET("/api_v2/users/starMission/initBrowseVideoMission")
    fun initBrowseVideoMission(): Observable<BaseResponses<BrowseVideoMission>>

    /**
     * 浏览视频领取奖励
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/starMission/receiveBrowseVideoMission")
    fun receiveBrowseVideoMission(@Body requestBody: RequestBody): Observable<BaseResponses<BrowseVideoMission>>


}
