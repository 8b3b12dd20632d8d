/*
 * Declares the Retrofit endpoints shared across the app: sensitive-word checks, OSS info, log
 * upload, CDN and token lookups, call and link-mic data, coin recharge orders and their queries,
 * follow and blacklist changes, promotion and first-recharge offers, comment templates and agency
 * settlement. Requests use form fields, query parameters or caller-built JSON bodies. Replies come
 * in the BaseResponse family of wrappers, except getCDN, which returns its bean directly.
 */
package com.quarenia.common.network.api

import com.quarenia.common.model.BeanCDN
import com.quarenia.common.model.BeanCommentTemplate
import com.quarenia.common.model.BeanOrderPay
import com.quarenia.common.model.BeanPaySwitch
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.BeanUserAgency
import com.quarenia.common.model.BeanUserBlacklist
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.MyLevelBean
import com.quarenia.common.model.OrderRechargeBean
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.model.TokenBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit creates the implementation at runtime. Each call is sent only when its Observable is
 * subscribed, and errors such as a failed connection reach the subscriber's onError instead of
 * being thrown where the method is called.
 */
interface GlobalApiService {
    /**
     * The caller builds the JSON body. Only the outcome comes back, in a BaseResponse with no
     * typed payload.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/sensitive/isContainSensitiveWord")
    fun containSensitiveWord(@Body reqBody: RequestBody): Observable<BaseResponse>

    /**
     * Two overloads share this path: this one sends fileName as a form field, and the one below
     * sends a caller-built JSON body.
     */
    @FormUrlEncoded
    @POST("/api_v2/users/userToOss/getOssInfo")
    fun getOssInfo(@Field("fileName") fileName: String): Observable<BaseResponse>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/userToOss/getOssInfo")
    fun getOssInfo(@Body body: RequestBody): Observable<BaseResponse>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/logs/log/acceptLogHandler")
    fun acceptLogHandler(@Body reqBody: RequestBody): Observable<BaseResponse>

    /**
     * Unlike the other methods here, this one parses the CDN list straight into BeanCDN, with no
     * BaseResponse-style wrapper.
     */
    @GET("/api/wbApp/cdnList")
    fun getCDN(): Observable<BeanCDN>

    /**
     * This is a POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("/api/newTokenValidator")
    fun tokenValidate(): Observable<BaseResponses<TokenBean>>

    @GET("/api_v2/live/private/refused")
    fun refusedVideoCall(@Query("userId") userId: String, @Query("type") type: Int): Observable<BaseResponse>

    @GET("/api_v2/live/token/getTrtcToken")
    fun getTRTCSign(@Query("liveUserId") userId: String): Observable<BaseResponse>

    @GET("/api/coin/getCoinRechargeRange")
    fun getCoinRechargeRange(): Observable<BaseResponsesAsList<BeanRecharge>>

    @GET("/api_v2/users/serviceAccount/getServiceAccount")
    fun getServiceAccount(): Observable<BaseResponsesAsList<ServiceAccountBean>>

    /**
     * When userId is left out, its default is read from UserModel on every call, so it takes
     * whatever userUid holds at that moment. Because userId comes first, callers must name
     * followUserId to use that default.
     */
    @FormUrlEncoded
    @POST("/api/sysUser/addFollow")
    fun addFollow(
        @Field("userId") userId: String = UserModel.getInstance().userUid,
        @Field("followUserId") followUserId: String
    ): Observable<BaseResponse>

    /**
     * This follows the same defaulting rule as addFollow.
     */
    @FormUrlEncoded
    @POST("/api/sysUser/cancelFollow")
    fun cancelFollow(
        @Field("userId") userId: String = UserModel.getInstance().userUid,
        @Field("followUserId") followUserId: String
    ): Observable<BaseResponse>

    /**
     * The fields are form-encoded: skuId goes out as its decimal text, and installTime is passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("/api_v2/orders/coins/submitOrder")
    fun submitOrder(
        @Field("skuId") skuId: Int,
        @Field("payMode") payMode: String,
        @Field("installTime") installTime: String
    ): Observable<BaseResponses<BeanOrderPay>>

    @POST
    @Headers("Content-Type:application/json;charset=utf-8")
    fun googlePayCallback(@Url url: String, @Body reqBody: RequestBody): Observable<BaseResponse>

    @GET("/api_v2/orders/getPayEnabled")
    fun getPayEnabled(): Observable<BaseResponses<BeanPaySwitch>>

    @GET("/api_v2/orders/coins/orderQuery")
    fun queryOrder(@Query("orderCode") orderCode: String): Observable<BaseResponses<OrderRechargeBean>>

    @POST("/api/sysUser/userLevelExp")
    fun getMyLevelInfo(): Observable<BaseResponses<MyLevelBean>>

    /**
     * Retrofit leaves a null liveUserId out of the query string entirely.
     */
    @GET("/api_v2/live/barley/barleyList")
    fun getLinkMicList(@Query("liveUserId") liveUserId: String?): Observable<BaseResponsesAsList<LiveLinkInfo>>

    /**
     * Paging uses the index and pageSize query parameters.
     */
    @GET("/api_v2/users/black/getAllUserBlacklists")
    fun getBlacklist(@Query("index") index: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponsesAsList<BeanUserBlacklist>>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/black/addAndDelUsersBlackList")
    fun addOrRemoveBlock(@Body reqBody: RequestBody): Observable<BaseResponse>

    @GET("/api_v2/live/live/isTrtcAllowed")
    fun getTRTCAllowed(): Observable<BaseResponse>

    @GET("/api_v2/orders/promotionActivity/userFirstRecharge")
    fun userFirstRecharge(): Observable<BaseResponses<FirstRechargeShowBean>>

    @GET("/api_v2/orders/promotionActivity/getPromotionActivityById")
    fun getPromotionActivityById(@Query("promotionActivityId") promotionActivityId: String): Observable<BaseResponses<ChargeRewardBean>>

    /**
     * The argument is sent under the query name orderId.
     */
    @GET("/api_v2/orders/promotionActivity/getSystemRewardGiftBag")
    fun getSystemRewardGiftBag(@Query("orderId") promotionActivityId: String): Observable<BaseResponsesAsList<ChargeGoods>>

    /**
     * Template paging uses pageNo and pageSize, and the result comes back in BaseResponsesList,
     * not the BaseResponsesAsList used by the list calls above.
     */
    @GET("/api_v2/media/getCommentTemplate")
    fun getCommentTemplate(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponsesList<BeanCommentTemplate>>

    @GET("/api_v2/orders/promotionActivity/getPromotionActivityByCategory")
    fun getFirstRechargeList(
        @Query("activityCategory") activityCategory: String,
        @Query("installTime") installTime: String
    ): Observable<BaseResponsesAsList<ChargeRewardBean>>

    /**
     * Looks up a promotion for the given price and installTime, both sent as query parameters.
     */
    @GET("/api_v2/orders/promotionActivity/getValidPromotionActivityByPrice")
    fun getValidPromotionActivityByPrice(
        @Query("installTime") installTime: String,
        @Query("price") price: Int
    ): Observable<BaseResponses<ChargeRewardBean>>

    /**
     * 获取用户可领取的经验个数
     */
    @GET("/api_v2/users/userShortVideoMotivation/getStarCoinsNums")
    fun getStarCoinsNums(): Observable<BaseResponses<Int>>

    //获取用户最新有效的促销活动
    @GET("/api_v2/orders/promotionActivity/getValidPromotionActivityByUser")
    fun getValidPromotionActivityByUser(@Query("installTime") installTime: String): Observable<BaseResponses<ChargeRewardBean>>

    /**
     * 获取用户分成信息
     */
    @GET("/api_v2/users/userAgency/getUserAgency")
    fun getUserAgency(): Observable<BaseResponses<BeanUserAgency>>

    /**
     * 获取用户当前结算
     */
    @GET("/api_v2/users/userAgency/userCurrentSettlement")
    fun userCurrentSettlement(): Observable<BaseResponses<Long>>

    /**
     * 获取钻石结算范围
     */
    @GET("/api_v2/users/userAgency/agencyDiamondsSettlementRange")
    fun agencyDiamondsSettlementRange(): Observable<BaseResponsesAsList<Long>>

    /**
     * 确认结成
     */
    @POST("/api_v2/users/userAgency/confirmAgency")
    fun confirmAgency(): Observable<BaseResponse>

    /**
     * 确认结算
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/users/userAgency/confirmSettlement")
    fun confirmSettlement(@Body reqBody: RequestBody): Observable<BaseResponse>
}
