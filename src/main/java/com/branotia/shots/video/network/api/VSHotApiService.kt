package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanBillMonth
import com.branotia.shots.video.module.mine.model.BeanMission
import com.branotia.shots.video.module.mine.model.BeanMissionLive
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.branotia.shots.video.module.mine.model.BeanOrderDetails
import com.branotia.shots.video.module.mine.model.BeanRate
import com.quarenia.common.model.BeanOrderPay
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.LevelBean
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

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

/*VSHOT引流 接口*/
interface VSHotApiService {
    /**
     * 获取个人任务列表数据
     */
    @POST("/api/vhot/getPersonMissionList")
    @FormUrlEncoded
    fun getPersonMissionList(@Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int):
            Observable<BaseResponsesAsList<BeanMission>>

    /**
     * 获取流水成表数据
     */
    @POST("/api/vhot/getTransactionsList")
    @FormUrlEncoded
    fun getTransactionsList(@Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int):
            Observable<BaseResponsesAsList<BeanBillMonth>>

    /**
     * 获取金币数量
     */
    @POST("/api/vhot/getCoinsCount")
    fun getCoinsCount():
            Observable<BaseResponses<Int>>

    /**
     * 领取奖励接口
     */
    @POST("/api/vhot/receiveReward")
    @FormUrlEncoded
    fun receiveReward(@FieldMap params: java.util.HashMap<String, Any>):
            Observable<BaseResponses<LevelBean>>

    /**
     * 红点
     */
    @POST("/api/vhot/getRedDotStatus")
    @FormUrlEncoded
    fun getRedDotStatus(
        @Field("online_time") online_time: Long,
    ):
            Observable<BaseResponses<Int>>


    /*测试支付调取接口*/
    @POST("http://203.0.113.10:8732/pay/testPay")
    @FormUrlEncoded
    fun testPay(
        @Field("amount") id: Int,
    ): Observable<BaseResponses<BeanOrderPay>>


    /**
     * 获取汇率
     */
    @POST("/api/hot/getRate")
    fun getRate(

    ): Observable<BaseResponses<BeanRate>>


    /**
     * 订单列表
     */
    @POST("/api/hot/getOrderList")
    @FormUrlEncoded
    fun getOrderList(
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int,
    ): Observable<BaseResponsesAsList<BeanOrder>>


    /**
     * 获取可推广视频列表
     */
    @POST("/api/hot/getVideo")
    @FormUrlEncoded
    fun getVideo(
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int,
    ): Observable<BaseResponsesAsList<BeanOrder>>


    /**
     * 获取订单详情
     */
    @POST("/api/hot/getOrderInfo")
    @FormUrlEncoded
    fun getOrderInfo(
        @Field("id") id: String,
    ): Observable<BaseResponses<BeanOrderDetails>>


    /**
     * 获取播出报告
     */
    @POST("/api/hot/orderPlacementReport")
    @FormUrlEncoded
    fun orderPlacementReport(
        @Field("id") id: String,
    ): Observable<BaseResponses<BeanOrderDetails>>


    /**
     * 判断是否可提交订单
     */
    @POST("/api/hot/videoHotting")
    @FormUrlEncoded
    fun videoHotting(
        @Field("mediaId") id: String,
    ): Observable<BaseResponses<Int>>


    /**
     * 提交订单
     */
    @POST("/api/hot/submitOrder")
    @FormUrlEncoded
    fun submitOrder(
        @FieldMap params: java.util.HashMap<String, Any>,
    ): Observable<BaseResponse>

    /**
     * 获取直播任务
     */
    @GET("/api_v2/live/liveMission/getLiveMission")
    fun getLiveMission(): Observable<BaseResponsesAsList<BeanMissionLive>>

    /**
     * 领取直播任务奖励
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/liveMission/receiveAward")
    fun receiveAward(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 获取直播充值配置
     */
    @GET("/api/coin/getCoinRechargeRange")
    fun getCoinRechargeRange(): Observable<BaseResponsesAsList<BeanRecharge>>

}
