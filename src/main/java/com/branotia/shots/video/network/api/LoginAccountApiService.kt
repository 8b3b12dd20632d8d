package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanAccount
import com.quarenia.common.model.BeanLogin
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Sign-in and account binding.
 */
interface LoginAccountApiService {
    /** Exchanges a third-party (or phone + SMS code) sign-in for the user and token. */
    @FormUrlEncoded
    @POST("/api/sysUser/login")
    fun signIn(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BeanLogin>

    /** The token is passed in: sign-out clears the signed-in user while this request is on its way. */
    @POST("/api/sysUser/logout")
    fun signOut(@Header("authorization") token: String): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("/api/sysUser/sendSmsCode")
    fun sendSmsCode(@Field("mobile") mobile: String, @Field("isBindMore") isBindMore: Int): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("/api/sysUser/bindAccount")
    fun bindAccount(@Field("type") type: String, @Field("account") account: String, @Field("code") code: String): Observable<BaseResponse>

    /** The accounts bound to the signed-in user. */
    @GET("/api/sysUser/getBindAccountList")
    fun getBindAccountList(): Observable<BaseResponsesAsList<BeanAccount>>
}
