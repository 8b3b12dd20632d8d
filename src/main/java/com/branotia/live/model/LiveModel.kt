/*
 * Wraps the live-streaming server calls in one stateless object, either as suspend functions that
 * return the parsed result or as fire-and-forget or callback calls. Each method builds a request
 * service through NetWorkManager.create, passes the stream through WeakObservableTransformer and
 * subscribes an observer dedicated to that call. In the suspend variants, suspendCoroutine hands
 * its continuation to the observer, so the caller's result is whatever that observer resumes with.
 * Requests that take a body first collect fields in a HashMap and convert it with
 * RequestParamUtil.toBody. The private-call methods are meant to run in sequence, and leavePrivate
 * chains closeLivePrivate with opening the rating screen.
 */
package com.branotia.live.model

import android.content.Context
import android.os.Bundle
import com.branotia.live.activity.PrivateLiveScoreActivity
import com.branotia.live.activity.PrivateLiveTRTCActivity
import com.branotia.live.base.LiveTRTCBaseActivity
import com.quarenia.common.utils.RouteUtils

import com.branotia.live.api.LiveApiService
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.model.ChargeRewardBean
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
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserOrAnchorInfoBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SpUtils

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton with no fields; every method creates its service again on each call, so calls share no
 * state here and can be made in any order unless the server requires one.
 */
object LiveModel {

    /**
     * check user
     */
    fun checkUser(callback: (isSuccess: Boolean, permissions: LivePermissions?) -> Unit) {
        // Callback style rather than suspend: the method returns at once, and the outcome reaches
        // the caller only when CheckUserObserver invokes the callback with a success flag and the
        // permissions.
        NetWorkManager.create(LiveApiService::class.java)
            .checkUserPermissions()
            .compose(WeakObservableTransformer())
            .subscribeWith(CheckUserObserver(callback))
            .disposable()
    }

    /**
     * getHomeLiveList
     */
    suspend fun getHomeLiveList(context: Context, isFirst: Boolean, pageIndex: Int, pageSize: Int): List<LiveBean>? {
        // suspendCoroutine suspends the caller until HomeLiveListObserver resumes the
        // continuation. If it never does, this call never returns. Resuming twice throws
        // IllegalStateException. Cancelling the calling coroutine does not end this wait, because
        // suspendCoroutine is not cancellable. The same holds for every suspendCoroutine call
        // below.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getHomeLiveList(pageIndex, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(HomeLiveListObserver(continuation, context, isFirst))
                .disposable()
        }
    }

    /**
     * getHomeLiveListNew
     */
    suspend fun getHomeLiveListNew(
        context: Context?,
        isFirst: Boolean,
        pageIndex: Int,
        pageSize: Int,
        pageTag: Int = 0,
        sizeTag: Int = 0
    ): HomeLiveList? {
        // Unlike getHomeLiveList, context may be null here and the result is the wider
        // HomeLiveList. pageTag and sizeTag default to 0 and are always sent, so callers that omit
        // them still send explicit zeros.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getHomeLiveListNew(pageIndex, pageSize, pageTag, sizeTag)
                .compose(WeakObservableTransformer())
                .subscribeWith(HomeLiveListNewObserver(continuation, context, isFirst))
                .disposable()
        }
    }

    /**
     * getLiveRecommendList
     */
    suspend fun getLiveRecommendList(
        context: Context?,
        isFirst: Boolean,
        pageIndex: Int,
        pageSize: Int,
        liveTopicId: Int
    ): HomeLiveList? {
        // liveTopicId is passed through unchanged; isFirst goes only to the observer, not to the
        // server.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveRecommendList(pageIndex, pageSize, liveTopicId)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveRecommendListObserver(continuation, context, isFirst))
                .disposable()
        }
    }

    /**
     * getLiveAllTopic
     */
    suspend fun getLiveAllTopic(): List<TopicBean>? {
        // Takes no paging or filter arguments; the whole topic list comes back from one request.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveAllTopic()
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveAllTopicObserver(continuation))
                .disposable()

        }
    }

    /**
     * getLiveTopic
     */
    suspend fun getLiveTopic(tag: String? = null): List<TopicBean>? {
        // tag defaults to null and is passed as is, so a call with no argument requests topics
        // with a null tag.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveTopic(tag)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveTopicObserver(continuation))
                .disposable()
        }
    }

    /**
     * createRoom
     * @param roomName 直播间名称
     * @param roomCover 直播间封面
     * @param linkType 直播类型
     * @param liveType 直播方式
     * @param liveTag 所属类目ID
     */
    suspend fun createRoom(
        context: Context,
        roomName: String,
        roomCover: String,
        linkType: Int = 0,
        liveType: String,
        liveTag: Int
    ): CreateLiveBean? {
        // The body is fully built before suspending, so the observer only ever deals with the
        // response.
        val map = hashMapOf<String, Any>()
        map["liveName"] = roomName
        map["liveCoverPhoto"] = roomCover
        // linkType is always sent, as 0 when the caller leaves the default.
        map["linkType"] = linkType
        map["liveType"] = liveType
        // A liveTag of 0 leaves the key out entirely rather than sending it. Any other value is
        // wrapped in a one-element list: liveTag 5 gives "liveTag": [5], while 0 gives no liveTag
        // field.
        if (liveTag != 0) {
            map["liveTag"] = arrayListOf(liveTag)
        }
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .createRoom(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(CreateRoomObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * getLiveRoomInfo
     * @param userId 直播人的id
     */
    suspend fun getLiveRoomInfo(userId: String): RoomBean? {
        // The room lookup sends status "1" as a string. leaveLiveRoom sends the same request with
        // "2", and the callback overload below must send the same body as this one.
        val map = hashMapOf<String, Any>()
        map["liveUserId"] = userId
        map["status"] = "1"
        // The result is the RoomBean that LiveRoomInfoObserver resumes with, or null if it resumes
        // with null.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveRoomInfo(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveRoomInfoObserver(continuation))
                .disposable()
        }
    }

    /**
     * getPrivateLiveRoomInfo
     * @param userId 直播人的id
     */
    suspend fun getPrivateLiveRoomInfo(userId: String): RoomBean? {
        // Unlike getLiveRoomInfo, the body carries only liveUserId with no status field, and it
        // goes to a separate private-room endpoint.
        val map = hashMapOf<String, Any>()
        map["liveUserId"] = userId
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getPrivateLiveRoomInfo(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(PrivateLiveRoomObserver(continuation))
                .disposable()
        }
    }

    /**
     * getLiveRoomInfo
     * @param userId 直播人的id
     */
    fun getLiveRoomInfo(
        userId: String,
        callback: (result: RoomBean?) -> Unit
    ) {
        // Callback twin of the suspend getLiveRoomInfo above. It builds the same two fields, so a
        // change to one body should be made to both.
        val map = hashMapOf<String, Any>()
        map["liveUserId"] = userId
        map["status"] = "1"
        // Returns immediately; callback receives the RoomBean, possibly null, once
        // LiveRoomInfoCallbackObserver handles the response.
        NetWorkManager.create(LiveApiService::class.java)
            .getLiveRoomInfo(RequestParamUtil.toBody(map))
            .compose(WeakObservableTransformer())
            .subscribeWith(LiveRoomInfoCallbackObserver(callback))
            .disposable()
    }

    /**
     * leaveLiveRoom
     * @param liveUserId 直播人的id
     */
    suspend fun leaveLiveRoom(liveUserId: String): RoomBean? {
        // Leaving uses the same getLiveRoomInfo request as the room lookup; only the status value
        // changes, "2" here against "1" there.
        val map = hashMapOf<String, Any>()
        map["liveUserId"] = liveUserId
        map["status"] = "2"
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveRoomInfo(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(LeaveLiveRoomObserver(continuation))
                .disposable()
        }

    }

    /**
     * closeLive
     * @param liveId 当前即将关闭直播间id
     * @param linkId 当前即将关闭连麦页面id
     * @param pkId 当前即将关闭pk页面id
     */
    suspend fun closeLive(context: Context, liveId: String, linkId: String, pkId: String): FinishLiveBean? {
        // liveId, linkId and pkId are passed as separate request arguments, not as a JSON body, so
        // all three must be supplied even when a link or PK session is not in use.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .closeLive(liveId, linkId, pkId)
                .compose(WeakObservableTransformer())
                .subscribeWith(CloseLiveObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * 开启/关闭 直播
     * @param status 直播状态
     */
    fun updateLiveStatus(status: Int) {
        // Fire-and-forget: nothing is returned and no callback is taken, so the caller cannot tell
        // whether the status change was accepted.
        NetWorkManager.create(LiveApiService::class.java)
            .updateLiveStatus(status)
            .compose(WeakObservableTransformer())
            .subscribeWith(UpdateLiveStatusObserver())
            .disposable()
    }

    /**
     * getFinishLiveData
     * @param liveId 直播间的id
     */
    suspend fun getFinishLiveData(liveId: String): FinishLiveBean? {
        // The finish data comes from the getLiveSessionInfo request keyed by liveId, not from
        // closeLive's response.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveSessionInfo(liveId)
                .compose(WeakObservableTransformer())
                .subscribeWith(FinishLiveDataObserver(continuation))
                .disposable()
        }
    }

    /**
     * reportLive
     * @param reportContent 举报内容
     * @param liveId 直播间的id
     * @param liveName 直播间的名称
     * @param userId 直播用户的id
     */
    suspend fun reportLive(context: Context, reportContent: String, liveId: String, liveName: String, userId: String?): Boolean {
        // liveName, reportContent and liveId are always sent. audienceId is added only when userId
        // is non-null, so a null userId sends a report with no audienceId key.
        val map = hashMapOf<String, Any>()
        map["liveName"] = liveName
        map["reportContent"] = reportContent
        map["liveId"] = liveId
        if (userId != null) {
            map["audienceId"] = userId
        }
        // Returns a Boolean; what counts as success is decided by ReportLiveObserver, which also
        // receives context.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .report(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(ReportLiveObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * getLiveSessionList
     * @param page 第几页
     * @param pageSize 条数
     * @param searchContent 搜索内容
     */
    suspend fun getLiveSessionList(
        context: Context,
        isFirst: Boolean,
        page: Int,
        pageSize: Int,
        searchContent: String
    ): LiveSessionBean? {
        // The service takes the arguments as searchContent first, then page and pageSize, which is
        // a different order from this method's parameters. Keep this in mind when adding
        // arguments.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveSession(searchContent, page, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveSessionListObserver(continuation, context, isFirst))
                .disposable()
        }
    }

    /**
     * getLiveUserList
     * @param roomId 直播间的Id
     * @param pageIndex 第几页
     * @param pageSize 条数
     */
    suspend fun getLiveUserList(roomId: String, pageIndex: Int, pageSize: Int): LiveUserBean? {
        // Paging values go straight to the server; nothing here checks that pageIndex or pageSize
        // are positive.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveUserList(roomId, pageIndex, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveUserListObserver(continuation))
                .disposable()
        }
    }

    /**
     * getLiveLeaderboardList
     * @param roomId 直播间id
     * @param pageIndex 第几页
     * @param pageSize 条数
     * @param isTotal 是否是总榜，false：日榜
     */
    suspend fun getLiveLeaderboardList(roomId: String, pageIndex: Int, pageSize: Int, isTotal: Boolean): LiveLeaderboardBean? {
        // isTotal is mapped to the number the server expects: true sends 1 (overall board) and
        // false sends 2 (daily board). No value selects anything else.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveLeaderboardList(roomId, pageIndex, pageSize, if (isTotal) 1 else 2)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveLeaderboardListObserver(continuation))
                .disposable()
        }
    }

    /**
     * 获取用户资料或者主播资料
     */
    suspend fun requestAnchorOrUserInfo(authorId: String): UserOrAnchorInfoBean? {
        // Fetches by a single authorId. Whether the result describes a user or an anchor is
        // carried in UserOrAnchorInfoBean.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getAuthorInfo(authorId)
                .compose(WeakObservableTransformer())
                .subscribeWith(RequestAnchorOrUserInfoObserver(continuation))
                .disposable()

        }
    }

    /**
     * requestLiveUserInfo
     * @param userId 当登录者id
     * @param liveUserId 直播人的id
     */
    suspend fun requestLiveUserInfo(userId: String, liveUserId: String): LiveUserInfo? {
        // Both the viewer's id and the streamer's id are sent, so the result describes the viewer
        // as seen in that streamer's room.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveUserInfo(userId, liveUserId)
                .compose(WeakObservableTransformer())
                .subscribeWith(RequestLiveUserInfoObserver(continuation))
                .disposable()
        }
    }

    /**
     * getMuteList
     * @param pageIndex 第几页
     * @param pageSize 条数
     */
    suspend fun getMuteList(pageIndex: Int, pageSize: Int): LiveMuteUserBean? = withContext(Dispatchers.Default) {
        // Unlike the other calls, this one does not suspend on an observer. It moves to
        // Dispatchers.Default with withContext and returns whatever fetchMuteList yields, resuming
        // the caller on its original dispatcher afterwards.
        fetchMuteList(pageIndex, pageSize)
    }

    /**
     * addMuteUser
     * @param userId 用户的id
     * @param roomId 直播间的id
     */
    suspend fun addMuteUser(userId: String, roomId: String): Boolean {
        // The body is built inside the suspendCoroutine block, which runs at once before
        // suspending, so this ordering behaves the same as building it outside.
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            map["userId"] = userId
            map["roomId"] = roomId
            NetWorkManager.create(LiveApiService::class.java)
                .addMuteUser(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(AddMuteUserObserver(continuation))
                .disposable()
        }
    }

    /**
     * addOrRemoveBlock 踢出直播间
     * @param roomId 房间号
     * @param userId 用户id
     * @param isAdd 是否是添加
     */
    suspend fun addOrRemoveBlock(roomId: String, userId: String, isAdd: Boolean): Boolean {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            map["userId"] = userId
            map["roomId"] = roomId
            // isAdd is mapped to type 1 for adding to the block list and 0 for removing. This
            // request goes through GlobalApiService rather than LiveApiService.
            map["type"] = if (isAdd) 1 else 0
            NetWorkManager.create(GlobalApiService::class.java)
                .addOrRemoveBlock(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(AddOrRemoveBlockObserver(continuation))
                .disposable()
        }
    }

    /**
     * checkLiveStatus
     */
    suspend fun checkLiveStatus(): String {
        // Declared as a non-null String, so CheckLiveStatusObserver must resume with a String
        // value. A null here would violate the declared type.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .checkLiveStatus()
                .compose(WeakObservableTransformer())
                .subscribeWith(CheckLiveStatusObserver(continuation))
                .disposable()
        }
    }
    /**
     * 取消禁言
     * @param userId 用户id
     * @param roomId 房间号
     */

    suspend fun removeMuteUser(userId: String, roomId: String): Boolean {
        // Removal sends userId and roomId as plain request arguments, while addMuteUser sends the
        // same two fields in a JSON body. The two endpoints differ in form.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .removeMuteUser(userId, roomId)
                .compose(WeakObservableTransformer())
                .subscribeWith(RemoveMuteUserObserver(continuation))
                .disposable()
        }
    }
    /**
     * 获取礼物列表
     * @param userId 用户id
     */

    suspend fun getLiveGift(userId: String?): LiveGiftBean? {
        // userId may be null and is forwarded unchanged to the gift request.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveGift(userId)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveGiftObserver(continuation))
                .disposable()
        }
    }
    /**
     * get First Recharge list
     * @param type
     */

    suspend fun getFirstChargeList(context: Context?, type: String): List<ChargeRewardBean>? {
        // Uses GlobalApiService and sends, along with type, the stored "install_time" preference
        // converted to a string. The empty-string default applies when nothing has been stored.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java)
                .getFirstRechargeList(
                    type,
                    SpUtils.get("install_time", "").toString()
                )
                .compose(WeakObservableTransformer())
                .subscribeWith(FirstChargeListObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * getPromotionActivityById
     * @param promotionActivityId 活动id
     */

    suspend fun getPromotionActivityById(promotionActivityId: String): ChargeRewardBean? {
        // Looks up a single activity by its id; no install time is sent, unlike the two promotion
        // queries below.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java)
                .getPromotionActivityById(
                    promotionActivityId
                )
                .compose(WeakObservableTransformer())
                .subscribeWith(PromotionActivityByIdObserver(continuation))
                .disposable()
        }
    }

    /**
     * getValidPromotionActivityByUser
     */
    suspend fun getValidPromotionActivityByUser(): ChargeRewardBean? {
        // Sends the same stored install_time string as getFirstChargeList, so both depend on that
        // preference being written elsewhere before they are called.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java)
                .getValidPromotionActivityByUser(SpUtils.get("install_time", "").toString())
                .compose(WeakObservableTransformer())
                .subscribeWith(ValidPromotionByUserObserver(continuation))
                .disposable()
        }
    }

    /**
     * getValidPromotionActivityByPrice
     * @param price 价格
     */
    suspend fun getValidPromotionActivityByPrice(price: Int): ChargeRewardBean? {
        // Sends install_time together with price as an Int, so the caller must pass the price in
        // whatever integer unit the server expects.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java)
                .getValidPromotionActivityByPrice(SpUtils.get("install_time", "").toString(), price)
                .compose(WeakObservableTransformer())
                .subscribeWith(ValidPromotionByPriceObserver(continuation))
                .disposable()
        }
    }


    /**
     * getSystemRewardGiftBag 获取用户即将获得礼包
     * @param orderId 订单id
     */
    suspend fun getSystemRewardGiftBag(orderId: String): List<ChargeGoods>? {
        // orderId is the only input. The list of goods comes back through
        // SystemRewardGiftBagObserver, possibly null.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java)
                .getSystemRewardGiftBag(orderId)
                .compose(WeakObservableTransformer())
                .subscribeWith(SystemRewardGiftBagObserver(continuation))
                .disposable()
        }
    }


    /**
     * 查询直播间状态
     */
    suspend fun checkLiveBanned(): LiveStatus? {
        // Takes no arguments; the server identifies the caller from the request itself, and the
        // ban state returns as LiveStatus.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .checkLiveBanned()
                .compose(WeakObservableTransformer())
                .subscribeWith(CheckLiveBannedObserver(continuation))
                .disposable()
        }
    }


    /**
     * enableLiveCdn
     */
    suspend fun enableLiveCdn(): LivePublishCDN? {
        // Takes no arguments and returns the CDN publishing details that EnableLiveCdnObserver
        // resumes with.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .enableLiveCdn()
                .compose(WeakObservableTransformer())
                .subscribeWith(EnableLiveCdnObserver(continuation))
                .disposable()
        }
    }

    /**
     * 添加管理员
     */
    suspend fun addAdmin(
        context: Context?,
        userId: String,
        liveUserId: String,
        nickname: String
    ): Boolean {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            // liveUserId is sent under the key "roomId", so the room is identified by the
            // streamer's user id. nickname travels with the request.
            map["userId"] = userId
            map["roomId"] = liveUserId
            map["nickname"] = nickname
            NetWorkManager.create(LiveApiService::class.java)
                .addAdmin(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(AddAdminObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * 取消管理员
     */
    suspend fun cancelAdmin(
        context: Context?,
        userId: String,
        liveUserId: String,
        nickname: String
    ): Boolean {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            // Mirrors addAdmin field for field, so the same three keys must stay aligned between
            // the two bodies.
            map["userId"] = userId
            map["roomId"] = liveUserId
            map["nickname"] = nickname
            NetWorkManager.create(LiveApiService::class.java)
                .cancelAdmin(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(CancelAdminObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * 直播间内的管理员列表
     */
    suspend fun getLiveRoomAdminList(
        context: Context?,
        liveUserId: String,
        pageNo: Int,
        pageSize: Int
    ): LiveAdminUserBean? {
        // liveUserId, pageNo and pageSize are sent as request arguments. context goes to the
        // observer only.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getLiveRoomAdmin(liveUserId, pageNo, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(LiveRoomAdminListObserver(continuation, context))
                .disposable()
        }
    }


    /**
     * 获取黑名单列表
     */
    suspend fun getBlackList(context: Context?, pageNo: Int, pageSize: Int): LiveAdminUserBean? {
        // The first-page flag is derived rather than passed in: pageNo 1 gives true, and pageNo 2
        // or higher gives false, so page numbering must start at 1 for the flag to fire.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getBlackList(pageNo, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(BlackListObserver(continuation, context, pageNo == 1))
                .disposable()
        }
    }


    /**
     * inviteCallList 获取可邀请用户列表
     * @param pageNo 第几页
     * @param pageSize 条数
     */
    suspend fun getInviteCallList(context: Context?, pageNo: Int, pageSize: Int): LiveRequirementBean? {
        // Uses the same pageNo == 1 rule as getBlackList to tell InviteCallListObserver it is
        // handling the first page.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .inviteVideoList(pageNo, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(InviteCallListObserver(continuation, context, pageNo == 1))
                .disposable()
        }
    }
    /**
     * 检查用户余额
     */
    suspend fun checkSkillAmount(context: Context?, userId:String): UserAmountCheck? {
        // The balance is checked for the given userId; the result, possibly null, decides whether
        // a paid call may start.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .checkAmount(userId)
                .compose(WeakObservableTransformer())
                .subscribeWith(CheckSkillAmountObserver(continuation, context))
                .disposable()
        }
    }
    /**
     * createLivePrivate 创建私密直播连接
     * @param userId 私密直播对象id
     * @param amount 金额
     */
    suspend fun createLivePrivate(
        context: Context?,
        userId: String,
        amount: String
    ): PrivateLiveBean? {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            // amount is sent as a String in the body under "amount", and the target user goes
            // under "privateUserId".
            map["privateUserId"] = userId
            map["amount"] = amount
            NetWorkManager.create(LiveApiService::class.java)
                .createLivePrivate(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(CreateLivePrivateObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * joinLivePrivate 加入私密直播连接
     * @param userId 私密直播id
     */
    suspend fun joinLivePrivate(
        context: Context?,
        userId: String
    ): PrivateLiveBean? {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            // Joining uses the key "privateLiveUserId", a different key from the one
            // createLivePrivate uses for its user.
            map["privateLiveUserId"] = userId
            NetWorkManager.create(LiveApiService::class.java)
                .joinLivePrivate(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(JoinLivePrivateObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * 关闭私密直播
     */
    suspend fun closeLivePrivate(
        liveId: String,
        type: Int
    ): BaseResponses<FinishLiveBean>? {
        // Returns the whole BaseResponses instead of only the data, so callers such as
        // leavePrivate can check isSucceed and then read data from the same object.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .closeLivePrivate(liveId, type)
                .compose(WeakObservableTransformer())
                .subscribeWith(CloseLivePrivateObserver(continuation))
                .disposable()
        }
    }

    /**
     * Leaves the TRTC private call as PrivateLiveActivity.leaveLiveRoom does: closes it on the server
     * and, when that succeeds, opens the rating with the call's result, room, time and side.
     */
    suspend fun leavePrivate(context: Context?, liveId: String) {
        // isOwner is read before the close request, so the same value drives both the close type
        // and the is_room_owner extra.
        val owner = LiveTRTCBaseActivity.isOwner
        // The owner closes with type 1 and any other participant with type 0. For example, a host
        // gets type 1, and the rating later opens with is_room_owner true.
        val result = closeLivePrivate(liveId, if (owner) 1 else 0)
        // The server close has already run by this point. If context is null or not a
        // PrivateLiveTRTCActivity, the method returns without opening the rating.
        val call = context as? PrivateLiveTRTCActivity ?: return
        // A null result or a failed response skips the rating screen, so the call still ends
        // server-side but the user gets no rating page.
        if (result?.isSucceed == true) {
            // The Bundle carries the finish result, the activity's mPrivateLiveBean, its mTime as
            // a Long and the owner flag, read under these exact keys.
            RouteUtils.goToActivity(call, PrivateLiveScoreActivity::class.java, Bundle().apply {
                putParcelable("extra_live_result", result.data)
                putParcelable("live_create", call.mPrivateLiveBean)
                putLong("live_private_time", call.mTime)
                putBoolean("is_room_owner", owner)
            })
        }
    }

    /**
     * 开始私密直播
     */
    suspend fun startPrivate(context: Context?, liveId: String): Boolean {
        // Starting is keyed only by liveId, so the id returned by createLivePrivate or
        // joinLivePrivate must be passed back here.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .startPrivate(liveId)
                .compose(WeakObservableTransformer())
                .subscribeWith(StartPrivateObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * rateScore 对目标对象进行评价
     * @param liveId 直播Id
     * @param score 分数
     * @param callDuration 通话时长
     * @param rateType 评价类型
     */
    suspend fun rateScore(
        context: Context?,
        liveId: String,
        score: Float,
        callDuration: Long,
        rateType: Int
    ): Boolean {
        return suspendCoroutine { continuation ->
            val map = hashMapOf<String, Any>()
            map["liveId"] = liveId
            // The score is multiplied by 10 and truncated toward zero to an Int. For example, 4.5
            // becomes 45 and 4.25 becomes 42, because 42.5 is cut and not rounded.
            map["score"] = (score * 10).toInt()
            // callDuration is sent as the raw Long the caller provides, with no unit conversion
            // here.
            map["callDuration"] = callDuration
            map["rateType"] = rateType
            NetWorkManager.create(LiveApiService::class.java)
                .rateScore(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(RateScoreObserver(continuation, context))
                .disposable()
        }
    }


    /**
     * gameLogin
     */
    suspend fun gameLogin(context: Context?): String {
        // Declared as a non-null String, so GameLoginObserver must resume with a String.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .gameLogin()
                .compose(WeakObservableTransformer())
                .subscribeWith(GameLoginObserver(continuation, context))
                .disposable()
        }
    }

    /**
     * 获取游戏列表
     */
    suspend fun getGameList(context: Context?): List<GameCenterInfo> {
        // The list is declared non-null, unlike most lists here, so GameListObserver must resume
        // with a list, empty rather than null when there are no games.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .gameList()
                .compose(WeakObservableTransformer())
                .subscribeWith(GameListObserver(continuation, context))
                .disposable()
        }
    }
    /**
     * 获取签名api
     */
    suspend fun getTRTCSign(): String {
        // The user id is read from UserModel at the moment of the call, so a sign requested before
        // login or after a user switch uses whatever userUid is current then.
        return suspendCoroutine { continuation ->
            NetWorkManager.create(LiveApiService::class.java)
                .getTRTCSign(UserModel.getInstance().userUid)
                .compose(WeakObservableTransformer())
                .subscribeWith(TrtcSignObserver(continuation))
                .disposable()
        }
    }
}
