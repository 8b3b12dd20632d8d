package com.branotia.live.api

import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.model.GameCenterInfo
import com.quarenia.common.model.HomeLiveList
import com.quarenia.common.model.LiveAdminUserBean
import com.quarenia.common.model.LiveBean
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LiveLeaderboardBean
import com.quarenia.common.model.LiveMuteUserBean
import com.quarenia.common.model.LivePermissions
import com.quarenia.common.model.LivePublishCDN
import com.quarenia.common.model.LiveRequirementBean
import com.quarenia.common.model.LiveSessionBean
import com.quarenia.common.model.LiveStatus
import com.quarenia.common.model.LiveUserBean
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.TopicBean
import com.quarenia.common.model.UserAmountCheck
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.model.UserOrAnchorInfoBean
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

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
 * Description: 直播间接口
 */
interface LiveApiService {

    /**
     * 获取直播间信息,同进入直播间
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/live/userInLiveStatus")
    fun getLiveRoomInfo(@Body requestBody: RequestBody?): Observable<BaseResponses<RoomBean>>

    /**
     * 一对一获取直播间信息
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/live/userInLiveStatus")
    fun getPrivateLiveRoomInfo(@Body requestBody: RequestBody?): Observable<BaseResponses<RoomBean>>

    /**
     * 获取直播间信息首页
     */
    @GET("/api_v2/live/live/qryLiveList")
    fun getHomeLiveList(@Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponsesAsList<LiveBean>>

    /**
     * 获取直播间信息首页新接口
     */
    @GET("/api_v2/live/info/qryLiveList")
    fun getHomeLiveListNew(@Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("pageTag") pageTag: Int,
                           @Query("sizeTag") sizeTag: Int): Observable<BaseResponses<HomeLiveList>>

    /**
     * 新版直播tab首页--推荐
     */
    @GET("/api_v2/live/recommended/getRecommendList")
    fun getLiveRecommendList(@Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("liveTopicId") pageTag: Int): Observable<BaseResponses<HomeLiveList>>

    /**
     * 创建直播房间
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/live/createLive")
    fun createRoom(@Body requestBody: RequestBody?): Observable<BaseResponses<CreateLiveBean>>


    /**
     * 创建一对一直播房间
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/private/createLivePrivate")
    fun createLivePrivate(@Body requestBody: RequestBody?): Observable<BaseResponses<PrivateLiveBean>>

    /**
     * 加入一对一直播房间
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/private/joinLivePrivate")
    fun joinLivePrivate(@Body requestBody: RequestBody?): Observable<BaseResponses<PrivateLiveBean>>

    //获取连麦CDN
    @GET("/api_v2/live/live/enableLiveCdn")
    fun enableLiveCdn(): Observable<BaseResponses<LivePublishCDN>>

    /**
     * 直播间轮询
     */
    @GET("/api_v2/live/live/checkLiveStatus")
    fun checkLiveStatus(): Observable<BaseResponse>

    /**
     * 直播间检查用户是否在黑名单
     */
    @GET("/api_v2/live/live/checkUser")
    fun checkUser(): Observable<BaseResponse>


    /**
     * 主播状态及时通知
     */
    @GET("/api_v2/live/live/hostEvents")
    fun updateLiveStatus(@Query("status") status: Int): Observable<BaseResponse>

    /**
     * 检查直播间是否可见
     */
    @GET("/api_v2/live/live/checkLiveBanned")
    fun checkLiveBanned(): Observable<BaseResponses<LiveStatus>>

    /**
     * 结束直播
     */
    @GET("/api_v2/live/live/closeLive")
    fun closeLive(@Query("liveId") liveId: String, @Query("linkId") linkId: String, @Query("pkId") pkId: String): Observable<BaseResponses<FinishLiveBean>>

    /**
     * 结束一对一直播
     */
    @GET("/api_v2/live/private/closeLivePrivate")
    fun closeLivePrivate(@Query("liveId") liveId: String, @Query("type") type: Int): Observable<BaseResponses<FinishLiveBean>>


    /**
     * 获取直播间用户信息
     */
    @GET("/api_v2/live/liveRoom/getLiveUserInfo")
    fun getLiveUserInfo(@Query("userId") userId: String, @Query("roomId") liveUserId: String): Observable<BaseResponses<LiveUserInfo>>

    /**
     * 获取直播间用户列表
     */
    @GET("/api_v2/live/live/qryLiveUserList")
    fun getLiveUserList(@Query("liveUserId") liveUserId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveUserBean>>


    /**
     * 获取管理员列表
     */
    @GET("/api_v2/live/liveRoom/getLiveRoomAdmin")
    fun getLiveRoomAdmin(@Query("roomId") roomId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveAdminUserBean>>

    /**
     * 添加管理员
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/liveRoom/addLiveRoomAdmin")
    fun addAdmin(@Body requestBody: RequestBody?): Observable<BaseResponse>


    /**
     * 取消管理员
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/liveRoom/dismissLiveRoomAdmin")
    fun cancelAdmin(@Body requestBody: RequestBody?): Observable<BaseResponse>

    /**
     * 直播场次的结算数据
     */
    @GET("/api_v2/live/info/getLiveSessionInfo")
    fun getLiveSessionInfo(@Query("liveId") liveId: String): Observable<BaseResponses<FinishLiveBean>>

    /**
     * 根据用户信息查询禁言列表
     */
    @GET("/api_v2/live/banned/getBannedList")
    fun getMuteList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveMuteUserBean>>

    /**
     * 添加禁言用户
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/banned/addBannedUser")
    fun addMuteUser(@Body requestBody: RequestBody?): Observable<BaseResponse>


    /**
     * 移除禁言用户
     */
    @GET("/api_v2/live/banned/delBannedUser")
    fun removeMuteUser(@Query("userId") userId: String, @Query("roomId") roomId: String): Observable<BaseResponse>


    /**
     * 用户权限
     */
    @GET("/api_v2/live/livePermissions/checkUserPermissions")
    fun checkUserPermissions(): Observable<BaseResponses<LivePermissions>>


    /**
     * 获取话题
     */
    @GET("/api_v2/live/liveTopic/getLiveTopic")
    fun getLiveTopic(@Query("livePermission") livePermission: String?): Observable<BaseResponsesAsList<TopicBean>>


    /**
     * 根据时间获取所有的话题
     */
    @GET("/api_v2/live/liveTopic/getLiveAllTopic")
    fun getLiveAllTopic(): Observable<BaseResponsesAsList<TopicBean>>

    /**
     * 根据用户信息查询历史直播
     */
    @GET("/api_v2/live/info/qryLiveSession")
    fun getLiveSession(@Query("searchContent") liveUserId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveSessionBean>>

    //获取直播场次列表
    @GET("/api_v2/live/live/qryLiveSessionList")
    fun getLiveSessionList(): Observable<BaseResponsesAsList<LiveSessionBean>>


    /**
     * 获取贡献榜,送礼榜,的各种直播榜数据,type 1:本场贡献榜,2:财富榜,3:魅力榜,4:本周榜
     */
    @GET("/api_v2/live/ranking/getRankingListByType")
    fun getLiveLeaderboardList(@Query("liveUserId") liveUserId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("type") type: Int): Observable<BaseResponses<LiveLeaderboardBean>>

    /**
     * 获取视频通话邀请列表
     */
    @GET("/api_v2/live/private/getRequirmentList")
    fun inviteVideoList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveRequirementBean>>

    /**
     * 邀请视频通话
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/private/requirement")
    fun inviteVideoCall(@Body requestBody: RequestBody?): Observable<BaseResponse>

    /**
     * 拒绝视频通话
     */
    @GET("/api_v2/live/private/refused")
    fun refusedVideoCall(@Query("userId") userId: String, @Query("type") type: Int): Observable<BaseResponse>


    /**
     * 获取直播间礼物 开关列表
     */
    @GET("/api_v2/live/share/shareLive")
    fun getLiveGift(@Query("liveUserId") liveUserId: String?): Observable<BaseResponses<LiveGiftBean>>


    /**
     * @FormUrlEncoded
     * sysUser/authorInfo
     */
    @FormUrlEncoded
    @POST("/api/sysUser/authorInfo")
    fun getAuthorInfo(@Field("followUserId") followUserId: String?): Observable<BaseResponses<UserOrAnchorInfoBean>>

    /**
     * TRTC签名获取
     */
    @GET("/api_v2/live/token/getTrtcToken")
    fun getTRTCSign(@Query("liveUserId") userId: String): Observable<BaseResponse>


    /**
     * sysUser/getUserInfo
     */
    @POST("/api/sysUser/getUserInfo")
    fun getMyUserInfo(): Observable<BaseResponses<UserOrAnchorInfoBean>>

    //一对一直播开播
    @GET("/api_v2/live/private/startPrivate")
    fun startPrivate(@Query("liveId") liveId: String): Observable<BaseResponse>

    //一对一直播检查金额
    @GET("/api_v2/live/private/checkAmount")
    fun checkAmount(@Query("userId") userId: String): Observable<BaseResponses<UserAmountCheck>>

    //一对一直播评分
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/private/rateScore")
    fun rateScore(@Body requestBody: RequestBody?): Observable<BaseResponse>

    //获取黑名单
    @GET("/api_v2/users/black/getAllUserBlacklistResult")
    fun getBlackList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResponses<LiveAdminUserBean>>

    //获取直播间信息首页--推荐
    @GET("/api_v2/live/recommended/getRecommendedList")
    fun getRecommendedList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("ids") ids: String): Observable<BaseResponsesAsList<LiveBean>>

    /**
     * Posts a JSON body built by the caller to the live report path. It returns the plain
     * BaseResponse, so the result carries no typed model.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/live/report")
    fun report(@Body requestBody: RequestBody?): Observable<BaseResponse>

    //设置主播的直播技能标签
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/api_v2/live/liveSkill/setUserLiveSkill")
    fun setUserLiveSkill(@Body requestBody: RequestBody?): Observable<BaseResponse>

    //主播直播技能标签接口
    @GET("/api_v2/live/liveSkill/getUserLiveSkill")
    fun getUserLiveSkill(@Query("userId") userId: String): Observable<BaseResponses<UserLiveSkill>>

    //用户获取游戏列表
    @GET("/api_v2/game/game/getGameList")
    fun gameList(): Observable<BaseResponsesAsList<GameCenterInfo>>

    //游戏登录
    @POST("/api_v2/game/tp/login")
    fun gameLogin(): Observable<BaseResponse>

}
