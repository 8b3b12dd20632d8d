/*
 * Declares the Retrofit endpoints for short-video data: CDN config, the published, history and
 * collection lists, deletions, play history, recommendation feeds, details, upload, sensitive-word
 * checks, reports, topics, shares and publishing. Each method returns a cold RxJava Observable, so
 * the request runs only when it is subscribed. Most calls take a caller-built map or fields. The
 * three delete calls and the sensitive-word check take a ready-made RequestBody, so the caller
 * chooses the encoding.
 */
package com.branotia.shots.video.network.api;

import com.branotia.shots.video.module.mine.model.BeanPublishSuccess;
import com.branotia.shots.video.module.mine.model.BeanReport;
import com.branotia.shots.video.module.mine.model.TopicBean;
import com.branotia.shots.video.module.smallvideo.model.BeanSVListData;
import com.branotia.shots.video.module.smallvideo.model.BeanSVListData_v2;
import com.quarenia.common.model.BeanCDN;
import com.quarenia.common.model.BeanUserVideoList;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.base.BaseResponsesAsList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Most paths start with "/" and resolve from the host root. followMediaList's path has no leading
 * slash, so Retrofit resolves it relative to the base URL's path instead.
 */
public interface UserVideoApiService {

    // 获取CDN配置
    @GET("/api/wbApp/cdnList")
    Observable<BeanCDN> getCDN();

    // 获取视频发布列表
    @FormUrlEncoded
    @POST("/api/media/v2/originalList")
    Observable<BeanUserVideoList> getVideoPublishList(@FieldMap Map<String, Object> params);

    /**
     * Related videos for one source video, sent as a single form field. Like the search calls, the
     * result is a list of UserVideoInfo.
     */
    @FormUrlEncoded
    @POST("/api/media/recommendRelevant")
    Observable<BaseResponsesAsList<UserVideoInfo>> recommendRelevant(@Field("sourceMediaId") String sourceMediaId);

    // 获取视频历史列表
    @FormUrlEncoded
    @POST("/api/media/v2/watchHistory")
    Observable<BeanUserVideoList> getVideoHistoryList(@FieldMap Map<String, Object> params);

    // 获取视频收藏列表
    @FormUrlEncoded
    @POST("/api/media/v2/myCollections")
    Observable<BeanUserVideoList> getVideoCollectionList(@FieldMap Map<String, Object> params);

    // 删除视频发布列表
    @POST("/api/media/delOriginal")
    Observable<BaseResponses> deleteVideoPublishList(@Body RequestBody body);

    // 删除视频收藏列表
    @POST("/api/media/delMyCollections")
    Observable<BaseResponses> deleteCollection(@Body RequestBody body);

    // 删除视频播放历史
    @POST("/api/media/deleteHistoryUser")
    Observable<BaseResponses> deleteWatchHistory(@Body RequestBody body);

    // 播放历史
    @GET("/api/media/addHistory")
    Observable<BaseResponse> addPlayHistory(@QueryMap Map<String, String> params);

    // 推荐视频
    @FormUrlEncoded
    @POST("/api/media/v2/recommendfind")
    Observable<BeanSVListData_v2> getSmallVideoRecommend(@FieldMap HashMap<String, Object> params);

    // 视频详情
    @GET("/api/media/v2/microMediaDetail")
    Observable<BaseResponses<UserVideoInfo>> getSmallDetail(@Query(value = "sourceMediaId") String sourceMediaId);


    // 上传视频
    @Multipart
    @POST("/api_v2/media/uploadVideo")
    Observable<BaseResponse> uploadFile(@Part MultipartBody.Part part);

    // 检测是否包含敏感词
    @Headers({"Content-Type:application/json;charset=utf-8"})
    @POST("/api_v2/users/sensitive/isContainSensitiveWord")
    Observable<BaseResponse> containSensitiveWord(@Body RequestBody requestBody);


    // 获取举报列表
    @FormUrlEncoded
    @POST("/api/report/categoryList")
    Observable<BaseResponsesAsList<BeanReport>> getReportList(@Field("type") int type);

    // 举报
    @FormUrlEncoded
    @POST("/api/report/publish")
    Observable<BaseResponse> report(@Field("resourceId") String resourceId,@Field("resourceUserId") String resourceUserId,
                                      @Field("categoryId") String categoryId,@Field("content") String content);


    // 获取推荐列表
    @FormUrlEncoded
    @POST("/api/media/recommendfindQueue")
    Observable<BeanSVListData_v2> getRecommendFindQueue(@FieldMap HashMap<String, Object> map);


    // 获取缓存数据
    @POST("/api/media/getCacheMedia")
    Observable<BeanSVListData_v2> getCacheMedia();

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("api/sysUser/v2/followMediaList")
    Observable<BeanSVListData> followMediaList(@FieldMap HashMap<String, Object> map);

    /**
     * 话题列表
     */
    @FormUrlEncoded
    @POST("/api/media/tagsList")
    Observable<BaseResponsesAsList<TopicBean>> getTopicList(@FieldMap HashMap<String, Object> map);

    /**
     * The share record is sent as form fields from the caller's map. The reply uses the raw
     * BaseResponses type with no payload type, so no data field is decoded into a typed model.
     */
    @FormUrlEncoded
    @POST("/api/media/addShare")
    Observable<BaseResponses> addShare(@FieldMap HashMap<String, Object> map);

    /**
     * 发布短视频
     */
    @FormUrlEncoded
    @POST("/api_v2/media/publishing")
    Observable<BaseResponses<BeanPublishSuccess>> videoPublish(@FieldMap HashMap<String, String> map);
}
