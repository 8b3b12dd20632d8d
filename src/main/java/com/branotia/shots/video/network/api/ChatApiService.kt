/*
 * Declares the chat endpoints that Retrofit turns into HTTP calls: sending messages, reading the
 * conversation management list, and updating mute, pin and privacy settings. Every method returns
 * an RxJava Observable that wraps a BaseResponse or BaseResponses body, so callers subscribe to
 * run the request and read its result.
 */
package com.branotia.shots.video.network.api

import com.quarenia.common.model.BeanChatManageList
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All calls here are POSTs, and all except getManageSetList send form fields. A null
 * conversationId leaves the target field out of the form. setContactsMuteOrTop always sends both
 * the disturb and the top integers in each call.
 */
interface ChatApiService {
    /**
     * 发送消息给指定用户
     */
    @POST("/api/chat/sendMessage")
    @FormUrlEncoded
    fun sendMessage(
        @Field("target_type") target_type: String,
        @Field("ext") ext: String,
        @Field("target") conversationId: String?
    ): Observable<BaseResponse>

    /**
     * 发送私信
     */
    @POST("api_v2/live/sendPrivateMsg")
    @FormUrlEncoded
    fun sendPrivateMessage(
        @Field("target_type") target_type: String,
        @Field("ext") ext: String,
        @Field("target") conversationId: String?
    ): Observable<BaseResponse>

    /**
     * 获取会话管理设置列表
     */
    @POST("/api/chat/getManageSetList")
    fun getManageSetList(): Observable<BaseResponses<BeanChatManageList>>

    /**
     * 设置消息的免打扰或置顶
     */
    @POST("/api/chat/privateChatManageSet")
    @FormUrlEncoded
    fun setContactsMuteOrTop(
        @Field("disturb") disturb: Int,
        @Field("top") top: Int,
        @Field("target") id: String
    ): Observable<BaseResponse>

    /**
     * 隐私设置
     */
    @POST("/api/chat/privacySet")
    @FormUrlEncoded
    fun setContactsPrivacy(@Field("type") type: Int): Observable<BaseResponse>
}
