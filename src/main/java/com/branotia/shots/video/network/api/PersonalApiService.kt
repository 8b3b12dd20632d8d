/*
 * Declares Retrofit calls that list the user's avatar frames and profile backgrounds, both as
 * BeanPersonalBg lists. Two form POSTs put one item into use by its id.
 */
package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The avatar frames and profile backgrounds the user owns, and which one is in use.
 */
interface PersonalApiService {
    @GET("/api_v2/users/personal/getAvatarFrameList")
    fun getPersonalAvatarList(): Observable<BaseResponsesAsList<BeanPersonalBg>>

    @GET("/api_v2/users/personal/getBackgroundList")
    fun getPersonalBgList(): Observable<BaseResponsesAsList<BeanPersonalBg>>

    /**
     * Form-encoded, so the id travels as a form field. The answer carries only the result status.
     */
    @FormUrlEncoded
    @POST("/api_v2/users/personal/useAvatarFrame")
    fun useAvatarFrame(@Field("id") id: String): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("/api_v2/users/personal/useBackground")
    fun usePersonalBackground(@Field("id") id: String): Observable<BaseResponse>
}
