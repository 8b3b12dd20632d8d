/*
 * Declares the HTTP endpoints used for gifts: retention gifts and private-chat coupon counts, the
 * user's virtual goods, paged gift catalogues, sending gifts from live and video pages, gift
 * rankings, gift messages with their replies and removal, coin balance and gift configuration.
 * Retrofit builds the implementation. Every method returns an RxJava Observable, and the request
 * is made only when that Observable is subscribed to. The parsed reply is wrapped in BaseResponses
 * for one object, BaseResponsesList for paged results, BaseResponsesAsList for plain lists, or
 * BaseResponse when no payload is read. Write calls take a ready RequestBody and declare a JSON
 * content type, so callers must serialize the payload themselves. Reads pass pageNo and pageSize
 * as query parameters. Only the comment like toggle posts form fields, and it returns EventUnlike
 * directly.
 */
package com.quarenia.common.interfaces

import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.EventUnlike
import com.quarenia.common.model.PrivateInfo
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.widget.dialog.gift.data.BeanBackpackGift
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment
import com.quarenia.common.widget.dialog.gift.data.BeanMyVideoGift
import com.quarenia.common.widget.dialog.gift.data.BeanReceivedGift
import com.quarenia.common.widget.dialog.gift.data.RetentionGiftInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Kotlin fills in omitted default arguments at the call site.
 * A call to giftsListConfig without level therefore still sends level=0, and the two reward
 * comment queries send type=0 when type is left out. When giftType is null, Retrofit leaves it out
 * of the query string entirely.
 */
interface GiftApiService {
    /**
     * 获取挽留礼物列表
     */
    @GET("/api_v2/orders/gift/preliminaryRetentionGiftGet")
    fun getRetentionInfo(): Observable<BaseResponses<RetentionGiftInfo>>

    /**
     * 领取礼物
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/gift/retentionGiftGet")
    fun retentionGiftGet(@Body body: RequestBody): Observable<BaseResponses<RetentionGiftInfo>>

    /**
     * 获取挽留私聊券、私照券个数
     */
    @GET("/api_v2/live/private/getPrivateInfo")
    fun getPrivateInfo(): Observable<BaseResponses<PrivateInfo>>

    /**
     * 获取我的虚拟商品列表
     */
    @GET("/api_v2/users/userVirtualGoods/getVirtualGoodsByPage")
    fun getVirtualProductList(
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: String
    ): Observable<BaseResponses<BeanBackpackGift>>


    /**
     * 获取普通礼物和特效礼物列表分页展示
     */
    @GET("/api_v2/orders/gift/getGiftByPage")
    fun giftsListConfig(
        @Query("giftType") giftType: String?,
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("level") level: Int = 0
    ): Observable<BaseResponsesList<BeanDataGift>>


    /**
     * 赠送礼物直播页调接口
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/reward/rewardNew")
    fun giveAwayGiftLive(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 赠送礼物视频页跳接口
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/reward/rewardMedia")
    fun giveAwayGift(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 赞评论，取消赞评论
     */
    @FormUrlEncoded
    @POST("/api/comment/addLike")
    fun unLikeOrUnComment(
        @Field("isReply") isReply: Int,
        @Field("commentId") commentId: String,
        @Field("status") status: Int
    ): Observable<EventUnlike>


    /**
     * 查看礼物排行榜
     */
    @GET("/api_v2/orders/gift/getFansRewardRanking")
    fun getFansRewardRanking(
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String,
        @Query("type") type: String
    ): Observable<BaseResponsesList<BeanReceivedGift>>


    /**
     * 查看我的视频礼物列表
     */
    @GET("/api_v2/orders/reward/getRewardWbSpuResultListByPage")
    fun getGiftsByVideo(
        @Query("mediaMid") videoId: String,
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponsesList<BeanMyVideoGift>>


    /**
     * 查看礼物评论
     */
    @GET("/api_v2/orders/reward/getRewardCommentListByPage")
    fun getRewardCommentsListByPage(
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("mediaMid") videoId: String,
        @Query("type") type: Int = 0
    ): Observable<BaseResponsesList<BeanGiftComment>>


    /**
     * 查询视频作者收到的留言信息
     */
    @GET("/api_v2/orders/reward/getThreeRewardCommentList")
    fun getThreeRewardCommentList(
        @Query("mediaMid") videoId: String,
        @Query("type") type: Int = 0
    ): Observable<BaseResponsesAsList<BeanGiftComment>>

    /**
     * 打赏留言接口
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/reward/addRewardComment")
    fun giveGiftByLeaveMsg(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 删除接口
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/reward/removeRewardComment")
    fun removeRewardComment(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 回复接口
     */
    @JvmSuppressWildcards
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/reward/authorReplyRewardComment")
    fun replyGiftLeaveMsg(@Body body: RequestBody): Observable<BaseResponse>

    /**
     * 请求用户币
     */
    @GET("/api/sysUser/getUserCoins")
    fun getUserCoins(): Observable<BaseResponses<BeanCoins>>

    /**
     * Fetches the gift configuration as one BaseConfig inside BaseResponses. It sends no query or
     * body, so nothing passed by the caller can change the result.
     */
    @GET("/api_v2/orders/gift/getConfiguration")
    fun getConfiguration(): Observable<BaseResponses<BaseConfig>>

    /**
     * Fetches the reward message templates as plain strings for the given type, which is sent as
     * the type query parameter. Unlike the comment queries, it has no default value, so callers
     * must always pass a type.
     */
    @GET("/api_v2/orders/gift/getGiftRewardTemplate")
    fun getGiftRewardTemplate(@Query("type") type: Int): Observable<BaseResponsesAsList<String>>
}
