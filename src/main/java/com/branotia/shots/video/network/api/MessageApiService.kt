/*
 * Declares the Retrofit calls for the inbox. Five GETs without parameters each return one kind of
 * notification list, and one GET returns the unread counts. A form POST marks one notification
 * read by its _id. Each call returns an RxJava Observable that sends its request only when
 * subscribed.
 */
package com.branotia.shots.video.network.api

import com.quarenia.common.model.BeanAtUserList
import com.quarenia.common.model.BeanFansList
import com.quarenia.common.model.BeanGiftList
import com.quarenia.common.model.BeanLikeList
import com.quarenia.common.model.BeanMessagePush
import com.quarenia.common.model.BeanMessageUnRead
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The Inbox's notification lists (MessageTipListFragment), their unread counts
 * (MessageDataHelper) and the read mark of one notification.
 */
interface MessageApiService {

    /**
     * Returns the notifications that mention the user. No paging fields are sent, so the server
     * decides how many items arrive.
     */
    @GET("/api/sysUser/atMessageList")
    fun getAtMessageList(): Observable<BaseResponsesAsList<BeanAtUserList>>

    @GET("/api/sysUser/getCommentMessage")
    fun getCommentMessage(): Observable<BaseResponsesAsList<BeanMessagePush>>

    @GET("/api/sysUser/fansMessageList")
    fun getFansMessageList(): Observable<BaseResponsesAsList<BeanFansList>>

    @GET("/api/sysUser/giftMessageList")
    fun getGiftMessageList(): Observable<BaseResponsesAsList<BeanGiftList>>

    /**
     * Returns the like notifications. Each kind of notification has its own item type, so each
     * kind needs its own call.
     */
    @GET("/api/sysUser/likeMessageList")
    fun getLikeMessageList(): Observable<BaseResponsesAsList<BeanLikeList>>

    // 未读消息数
    @GET("/api/notification/userNotification")
    fun getUnreadMessageCount(): Observable<BaseResponses<BeanMessageUnRead>>

    // 消息已读
    @FormUrlEncoded
    @POST("/api/notification/read")
    fun readMessage(@Field("_id") id: String): Observable<BaseResponse>
}
