package com.branotia.shots.video.network.api;

import com.branotia.shots.video.module.home.model.BeanAuthorInfo;
import com.branotia.shots.video.module.home.model.BeanFriendInfo;
import com.quarenia.common.model.LevelBean;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.base.BaseResponsesAsList;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Authors: follow, the author page, flowers and the follow and fans lists.
 */
public interface UserAuthorApiService {

    // 关注
    @FormUrlEncoded
    @POST("/api/sysUser/addFollow")
    Observable<BaseResponse> addFollow(@Field("userId") String userId, @Field("followUserId") String followUserId);

    // 取消关注
    @FormUrlEncoded
    @POST("/api/sysUser/cancelFollow")
    Observable<BaseResponse> cancelFollow(@Field("userId") String userId, @Field("followUserId") String followUserId);

    // 作者主页信息 (followUserId)
    @FormUrlEncoded
    @POST("/api/sysUser/getAuthorInfo")
    Observable<BaseResponses<BeanAuthorInfo>> getAuthorInfo(@FieldMap Map<String, String> params);

    // 当前用户剩余鲜花数
    @GET("/api/sysUser/flowerLeft")
    Observable<BaseResponses<Integer>> getFlowerLeft();

    // 送鲜花 (userId, num)
    @FormUrlEncoded
    @POST("/api/sysUser/sendFlowers")
    Observable<BaseResponses<LevelBean>> sendFlowers(@FieldMap Map<String, String> params);

    // 我的关注列表 (pageIndex, pageSize)
    @FormUrlEncoded
    @POST("/api/sysUser/myFollowList")
    Observable<BaseResponsesAsList<BeanFriendInfo>> getMyFollowList(@FieldMap Map<String, Object> params);

    // 某用户的关注列表
    @FormUrlEncoded
    @POST("/api/sysUser/followList")
    Observable<BaseResponsesAsList<BeanFriendInfo>> getFollowList(@Field("userId") String userId,
                                                                  @Field("pageIndex") int pageIndex,
                                                                  @Field("pageSize") int pageSize);

    // 某用户的粉丝列表
    @FormUrlEncoded
    @POST("/api/sysUser/fansList")
    Observable<BaseResponsesAsList<BeanFriendInfo>> getFansList(@Field("userId") String userId,
                                                                @Field("pageIndex") int pageIndex,
                                                                @Field("pageSize") int pageSize);
}
