/*
 * Declares the Retrofit endpoints for video comments: paged comment and reply lists, posting
 * comments and replies, comment likes, deletion, pinning, and a like or collect toggle on videos.
 * Every method returns an RxJava Observable, so the request goes out only when it is subscribed,
 * and the reply is parsed into the type named in that method's signature.
 */
package com.quarenia.common.network.api

import com.quarenia.common.model.BeanSVComment
import com.quarenia.common.model.EventUnlike
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.widget.dialog.comment.BeanComment
import com.quarenia.common.widget.dialog.comment.CommentBean
import com.quarenia.common.widget.dialog.comment.CommentChildBean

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
 * Paths begin with a slash, so Retrofit resolves them against the root of the base URL's host and
 * drops any path the base URL carries. getCommentList and getSVComment post the same form fields
 * to the same path but parse the reply into different types. getCommentListNew sends the same
 * three values as the mediaMid, pageSize and pageNo query parameters. Form-encoded Int fields go
 * out as their decimal text. Methods taking a RequestBody expect the caller to have built the JSON
 * body, and the Content-Type header is fixed on the annotation.
 */
interface CommentApiService {

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("/api/comment/v2/findCommentByPrePage")
    fun getCommentList(
        @Field("videoId") videoId: String,
        @Field("pageCount") pageCount: Int,
        @Field("pageIndex") pageIndex: Int,
    ): Observable<BeanComment>

    /**
     * 获取评论列表
     */
    @GET("/api_v2/media/getMediaCommentPageList")
    fun getCommentListNew(
        @Query("mediaMid") videoId: String,
        @Query("pageSize") pageCount: Int,
        @Query("pageNo") pageIndex: Int,
    ): Observable<BaseResponsesList<CommentBean>>

    /**
     * 获取回复列表
     */
    @FormUrlEncoded
    @POST("/api/comment/replyCommentByPage")
    fun getReplyCommentList(
        @Field("commentId") commentId: String,
        @Field("pageCount") pageCount: Int,
        @Field("pageIndex") pageIndex: Int
    ): Observable<BeanComment>

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("/api/comment/v2/findCommentByPrePage")
    fun getSVComment(
        @Field("videoId") videoId: String,
        @Field("pageCount") pageCount: Int,
        @Field("pageIndex") pageIndex: Int
    ): Observable<BeanSVComment>

    /**
     * 发表评论
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/media/publishComment")
    fun sendCommentVideo(@Body reqBody: RequestBody): Observable<BaseResponses<CommentBean>>

    /**
     * 回复发表评论
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/media/publishReply")
    fun sendReplyComment(@Body reqBody: RequestBody): Observable<BaseResponses<CommentChildBean>>

    /**
     * 点赞,收藏/取消点赞,取消收藏
     */
    @FormUrlEncoded
    @POST("/api/media/addCollect")
    fun unLikeOrUnCollections(
        @Field("videoId") videoId: String,
        @Field("type") type: Int,
        @Field("familyId") familyId: String
    ): Observable<EventUnlike>


    /**
     * 评论的点赞、取消点赞
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/media/commentLike")
    fun commentLike(@Body reqBody: RequestBody): Observable<EventUnlike>

    /**
     * 评论、回复 删除
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/media/removeComment")
    fun deleteComment(@Body reqBody: RequestBody): Observable<BaseResponse>

    /**
     * 评论 置顶、取消置顶
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/media/topComment")
    fun topComment(@Body reqBody: RequestBody): Observable<BaseResponse>
}
