/*
 * Sends analytics events in two ways. Raw JSON payloads go straight to
 * CTDataPlatformApi.loadEvents with the application instance. Video-related events go through
 * EReportModel.report as a request whose outcome is only logged. The private report method
 * subscribes a BaseObserver and attaches the subscription to the disposable from
 * PublicParamsHelper.getWeakDisposable(). A reply that arrives but reports failure is sent to the
 * same logging path as a transport error. The string constants name the event types.
 */
package com.quarenia.common.utils

import android.annotation.SuppressLint
import com.branotia.dataplatform.CTDataPlatformApi
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseObserver
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.model.EReportModel
import org.json.JSONArray
import org.json.JSONObject

object EReport {
    const val TAG = "EReport"
    const val EVENT_COMMON = "common"
    const val EVENT_FAMILY = "family"
    const val EVENT_REGISTER = "user_register"
    const val EVENT_GIFT_GIVE = "gift_give"
    const val EVENT_GIFT_TYPE_SYSTEM = "gift_type_system"  // 礼物分类 系统赠送
    const val EVENT_GIFT_TYPE_PAY = "gift_type_pay"  // 礼物分类 付费礼物
    const val EVENT_JOIN_BEAT = "join_beat"
    const val EVENT_GAME = "game"
    const val EVENT_VIDEO_LIKE = "like_video"
    const val EVENT_UN_LIKE = "un_like"
    const val EVENT_VIDEO_AUTHOR = "video_author"
    const val EVENT_VIDEO_SHARE = "video_share"
    const val EVENT_VIDEO_COMMENT = "video_comment"
    const val EVENT_VIDEO_CACHE = "cache_video"
    const val EVENT_DOWNLOAD = "download"   // 视频下载

    //点击banner
    const val EVENT_CLICK_BANNER = "click_banner"

    //视频事件上报
    const val EVENT_VIDEO_START = "video_start"
    const val EVENT_VIDEO_END = "video_end"
    const val EVENT_VIDEO_BUFFERING = "video_buffering"  // 卡顿
    const val EVENT_VIDEO_ERROR = "video_error"

    //上传OSS失败
    const val EVENT_UPLOAD_FAIL_VIDEO_OSS = "upload_video_oss_fail"     //视频上传OSS失败
    const val EVENT_UPLOAD_FAIL_SAME_MUSIC = "upload_same_music_fail"   //相同背景音乐的视频上传oss时失败
    const val EVENT_UPLOAD_FAIL_AGORA_LOG_OSS = "upload_agora_log_fail" //声网日志文件上传OSS失败

    //session事件
    const val EVENT_APP_INSTALL = "install"   //app安装
    const val EVENT_APP_LIFE_START = "life_start"   //app启动
    const val EVENT_APP_LIFE_STOP = "life_stop"     //app 停止
    const val EVENT_APP_LIFE_NEW_PAGE_ENTER = "new_page_enter"  //新页面进入
    const val EVENT_APP_LIFE_NEW_PAGE_EXIT = "new_page_exit"    //老页面退出
    const val EVENT_FOLLOW_UP = "follow_up"
    const val EVENT_WALLET_INVITE="wallet_invite"
    const val EVENT_SEARCH="search" // 搜索

    /**
     * Both reportEvent overloads pass the payload to the data platform SDK as given; nothing is
     * logged or checked on this side.
     */
    fun reportEvent(eventType: String, jsonArray: JSONArray) {
        CTDataPlatformApi.loadEvents(BaseApplication.instance(), eventType, jsonArray)
    }

    fun reportEvent(eventType: String, jsonObject: JSONObject) {
        CTDataPlatformApi.loadEvents(BaseApplication.instance(), eventType, jsonObject)
    }

    /**
     * The caller chooses the event type, for example EVENT_VIDEO_START. The download and un-like
     * helpers below fix it instead.
     */
    fun reportVideoEvent(eventType: String, videoId: String) {
        report(eventType, videoId)
    }

    //视频下载
    fun reportDownloadEvent(videoId: String) {
        report(EVENT_DOWNLOAD, videoId)
    }

    //内容不感兴趣
    fun reportUnLikeEvent(videoId: String) {
        report(EVENT_UN_LIKE, videoId)
    }

    /**
     * The value returned by the disposable(...) chain is discarded, which is why the CheckResult
     * lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun report(eventType: String, videoId: String) {
        EReportModel.report(eventType, videoId)
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun onSuccess(response: BaseResponse) {
                    handleSuccess(eventType, response)
                }

                override fun onFailure(t: Throwable?) {
                    handleError(eventType, t)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * A reply can reach onSuccess yet have isSuccess false. That case is wrapped in a Throwable
     * holding response.code, so code 500 for video_start logs "video_start 事件上报失败, success error,
     * code: 500".
     */
    private fun handleSuccess(eventType: String, response: BaseResponse) {
        if (response.isSuccess) {
            LogUtils.i(TAG, "$eventType 事件上报成功")
        } else {
            handleError(eventType, Throwable("success error, code: ${response.code}"))
        }
    }

    /**
     * Failures are only logged at info level; nothing retries and the caller is not told. A null t
     * prints its message as "null".
     */
    private fun handleError(eventType: String, t: Throwable?) {
        LogUtils.i(TAG, "$eventType 事件上报失败, ${t?.message}")
    }
}
