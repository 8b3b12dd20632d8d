package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.family.model.ContributionBean
import com.branotia.shots.video.module.family.model.FamilyEpxBean
import com.branotia.shots.video.module.family.model.FamilyMissionBean
import com.branotia.shots.video.module.family.model.FamilyMomentBean
import com.quarenia.common.model.BeanMyFollowOrMyFansList
import com.quarenia.common.model.FamilyAdminBean
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.MyFamilyBean
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 家族模块的接口
 */

interface FamilyApiService {
    /**
     * 获取当前用户的家族信息列表
     */
    @GET("/api/family/joinLists")
    fun getFamilyList(
        @Query("userId") userId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageCount") pageCount: Int
    ): Observable<BaseResponses<MyFamilyBean>>

    /**
     * 获取当前用户创建的家族
     */
    @GET("/api/family/createList")
    fun getCreateList(
        @Query("userId") userId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageCount") pageCount: Int
    ): Observable<BaseResponsesAsList<FamilyBean>>

    /**
     * 获取家族排行榜
     */
    @POST("/api/family/getRankList")
    @FormUrlEncoded
    fun getRankList(
        @Field("pageIndex") pageIndex: Int,
        @Field("pageCount") pageCount: Int
    ): Observable<BaseResponsesAsList<FamilyBean>>

    /**
     * 获取当前家族信息
     */
    @GET("/api/family/getFamilyInfo")
    fun getFamilyInfo(@Query("familyId") familyId: String): Observable<BaseResponses<FamilyBean>>

    /**
     * 加入或退出家族
     */
    @POST("/api/family/join")
    @FormUrlEncoded
    fun joinOrExit(
        @Field("familyId") familyId: String,
        @Field("type") type: Int
    ): Observable<BaseResponse>

    /*家族成员列表数据*/
    @GET("/api/family/memberLists")
    fun getMemberList(
        @Query("familyId") familyId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageCount") pageCount: Int
    ): Observable<BaseResponsesAsList<BeanMyFollowOrMyFansList>>

    /**
     * 获取创建家族的费用
     */
    @GET("/api/family/getGenCost")
    fun getGenCost(): Observable<BaseResponses<Int>>

    /**
     * 创建家族
     */
    @POST("/api/family/generatorFamily")
    @FormUrlEncoded
    fun createFamily(@FieldMap params: HashMap<String, Any>): Observable<BaseResponse>

    /**
     * 更新家族
     */
    @POST("/api/family/updateFamily")
    @FormUrlEncoded
    fun updateFamily(@FieldMap params: HashMap<String, Any>): Observable<BaseResponse>


    /**
     * 获取家族动态列表
     */
    @POST("/api/family/getFamilyMoment")
    @FormUrlEncoded
    fun getFamilyMoment(
        @Field("familyId") familyId: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<FamilyMomentBean>>

    /**
     * 获取家族动态热门列表
     */
    @POST("/api/family/getFamilyMomentHot")
    @FormUrlEncoded
    fun getFamilyMomentHot(
        @Field("familyId") familyId: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<FamilyMomentBean>>

    /**
     * 获取家族精选列表
     */
    @POST("/api/family/getFeatureFamilyMoment")
    @FormUrlEncoded
    fun getFeatureFamilyMoment(
        @Field("familyId") familyId: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<FamilyMomentBean>>

    /**
     * 签到
     */
    @POST("/api/family/signIn")
    @FormUrlEncoded
    fun signIn(@Field("familyId") familyIds: String): Observable<BaseResponse>

    /**
     * 获取任务列表
     */
    @POST("/api/family/getFamilyMissionList")
    @FormUrlEncoded
    fun getFamilyMissionList(
        @Field("familyId") familyIds: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<FamilyMissionBean>>

    /**
     * 获取自己在家族贡献值排行榜中的排名
     */
    @POST("/api/family/getSelfRank")
    @FormUrlEncoded
    fun getSelfRank(
        @Field("type") type: Int,
        @Field("familyId") familyIds: String
    ): Observable<BaseResponses<ContributionBean>>

    /**
     * 获取贡献值列表
     */
    @POST("/api/family/expRankList")
    @FormUrlEncoded
    fun familyRankingList(
        @Field("familyId") familyIds: String,
        @Field("type") type: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<ContributionBean>>

    /**
     * 获取贡献点数
     */
    @POST("/api/family/selfEpx")
    @FormUrlEncoded
    fun getSelfEpx(@Field("familyId") familyIds: String): Observable<BaseResponses<FamilyEpxBean>>

    /**
     * 获取家族管理员列表
     */
    @POST("/api/family/adminList")
    @FormUrlEncoded
    fun getAdminList(
        @Field("familyId") familyIds: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponses<FamilyAdminBean>>

    /**
     *  转让管理员
     */
    @POST("/api/family/transferAdmin")
    @FormUrlEncoded
    fun transferAdmin(
        @Field("familyId") familyIds: String,
        @Field("userId") userId: String
    ): Observable<BaseResponse>

    /**
     * 添加管理员
     */
    @POST("/api/family/addAdmin")
    @FormUrlEncoded
    fun addAdmin(
        @Field("familyId") familyIds: String,
        @Field("userId") userId: String
    ): Observable<BaseResponse>

    /*移除管理员*/
    @POST("/api/family/delAdmin")
    @FormUrlEncoded
    fun delAdmin(
        @Field("familyId") familyIds: String,
        @Field("userId") userId: String
    ): Observable<BaseResponse>

    /*家族搜索成员*/
    @POST("/api/family/searchMemberList")
    @FormUrlEncoded
    fun searchMemberList(
        @Field("familyId") familyIds: String,
        @Field("keyword") keyword: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseResponsesAsList<BeanMyFollowOrMyFansList>>

    /*精选视频*/
    @POST("/api_v2/family/moments/joinFeature")
    @FormUrlEncoded
    fun joinFeature(
        @Field("familyId") familyIds: String,
        @Field("mid") userId: String
    ): Observable<BaseResponse>

    /*取消精选视频*/
    @POST("/api_v2/family/moments/cancelFeature")
    @FormUrlEncoded
    fun cancelFeature(
        @Field("familyId") familyIds: String,
        @Field("mid") userId: String
    ): Observable<BaseResponse>

    /*分享到家族动态中*/
    @POST("/api/family/shareToFamilyMoment")
    @FormUrlEncoded
    fun shareToFamilyMoment(
        @Field("familyIds") familyIds: String,
        @Field("mid") mid: String
    ): Observable<BaseResponse>

    /**
     * 移除家族动态
     */
    @POST("/api/family/removeFamilyMoment")
    @FormUrlEncoded
    fun removeFamilyMoment(
        @Field("familyId") familyIds: String,
        @Field("mid") mid: String
    ): Observable<BaseResponse>

    /*获取新的家族数据列表*/
    @GET("/api_v2/family/getNewFamilyListByPage")
    fun getNewList(
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageCount: Int
    ): Observable<BaseResponsesList<FamilyBean>>

    /*获取精选家族数据列表*/
    @GET("/api_v2/family/getFeaturedFamilyListByPage")
    fun getFeaturedList(
        @Query("pageNo") pageIndex: Int,
        @Query("pageSize") pageCount: Int
    ): Observable<BaseResponsesList<FamilyBean>>
}
