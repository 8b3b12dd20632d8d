package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanBill
import com.branotia.shots.video.module.mine.model.BeanWithDraw
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Cash-out (withdrawal) requests and the coin transactions of the signed-in user.
 */
interface OrderApiService {
    /** Asks to cash out; the body is the JSON of the withdrawal form. */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/withdraw/applyWithDraw")
    fun applyWithDraw(@Body requestBody: RequestBody): Observable<BaseResponse>

    /** The last cash-out request (its form is offered again). */
    @GET("/api_v2/orders/withdraw/getLastApplyWithDraw")
    fun getLastApplyWithDraw(): Observable<BaseResponses<BeanWithDraw>>

    /** The address of the ranking page; the answer's data is the URL. */
    @GET("/api_v2/orders/rank/getRankH5Url")
    fun getRankH5Url(): Observable<BaseResponse>

    /** A page of transactions of a type, optionally of one month (date). */
    @GET("/api_v2/orders/transactions/getTransactionsByType")
    fun getTransactionsByType(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
        @Query("date") date: String?
    ): Observable<BaseResponsesList<BeanBill>>

    /** The amounts that can be cashed out. */
    @GET("/api_v2/orders/withdraw/getWithdrawalTemplate")
    fun getWithdrawalTemplate(): Observable<BaseResponsesAsList<BeanCoins>>

    /** The diamonds-to-coins templates (diamonds, coins). */
    @GET("/api_v2/orders/diamonds/getConvertTemplate")
    fun getConvertTemplate(): Observable<BaseResponsesAsList<BeanCoins>>

    /** Converts diamonds to coins; the body is {"diamonds":n}. */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/orders/diamonds/toCoins")
    fun toCoins(@Body requestBody: RequestBody): Observable<BaseResponse>
}
