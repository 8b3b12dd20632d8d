package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.branotia.shots.video.module.hashtag.model.BeanHashtagList
import com.branotia.shots.video.module.home.model.TopicInfoBean
import com.branotia.shots.video.module.samevideo.MusicTopicInfoBean
import com.quarenia.common.model.BeanUserVideoList
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 话题相关接口
 */



interface HashtagApiService {
    /**
     * 更多话题列表
     */
    @POST("/api/topic/v2/hashtagList")
    @FormUrlEncoded
    fun getHashtagList(
        @Field("pageIndex") pageIndex: Any?,
        @Field("pageSize") pageSize: Any?

    ): Observable<BaseResponsesAsList<BeanHashtagList>>

    /**
     * 获取标签视频列表数据
     */
    @POST("/api/topic/v2/videoList")
    @FormUrlEncoded
    fun getVideoTopicList(@FieldMap params: HashMap<String, Any>): Observable<BeanUserVideoList>

    /**
     * 获取标签视频详情
     */
    @POST("/api/topic/details")
    @FormUrlEncoded
    fun getVideoTopicInfo(@Field("topic") topic: String): Observable<TopicInfoBean>

    /**
     * 活动的配置接口
     */
    @POST("/api/topic/activityConfig")
    @FormUrlEncoded
    fun getHashtagActiveConfig(@Field("activeType") activeType: Int? = null): Observable<BaseResponsesAsList<BeanBannerHashtag>>

    /**
     * 获取配乐详情
     */
    @POST("/api/media/sameMediaDetail")
    @FormUrlEncoded
    fun getMusicTopicInfo(@Field("sourceMediaId") sourceMediaId: String): Observable<BaseResponses<MusicTopicInfoBean>>

    /**
     * 获取同配乐视频列表数据
     */
    @POST("/api/media/sameMediaList")
    @FormUrlEncoded
    fun getMusicTopicVideoList(@FieldMap params: HashMap<String, Any>): Observable<BeanUserVideoList>
}
