/*
 * Keeps the signed-in third-party account in local storage and runs the server calls and
 * chat-service logins around it. initialization must run first, because it fills the three
 * provider fields that signIn picks from using the type strings "google", "facebook" and "sk".
 * After a provider succeeds, callers can save the LoginSuccess as JSON under one key and its type
 * under another. They can then send it to the server with requestSignIn and log into the Hyphenate
 * and Tencent IM services. isLogin, signOut and getLoginType read those same two keys, and signOut
 * tears everything down in a fixed order before posting SignOutEvent.
 */
package com.branotia.shots.video.module.login.helper

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.StringUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.module.login.impl.FacebookLoginImpl
import com.branotia.shots.video.module.login.impl.GoogleLoginImpl
import com.branotia.shots.video.module.login.impl.ILogin
import com.branotia.shots.video.module.login.impl.ILoginImpl
import com.branotia.shots.video.module.login.impl.OnLoginCallback
import com.branotia.shots.video.module.login.impl.StreamKarLoginImpl
import com.branotia.shots.video.network.api.ChatApiService
import com.branotia.shots.video.network.api.LoginAccountApiService
import com.branotia.shots.video.util.OnLineTimeUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.quarenia.common.constants.AppConstants
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.quarenia.common.model.BeanChatManageList
import com.quarenia.common.model.BeanLogin
import com.quarenia.common.model.LoginSuccess
import com.quarenia.common.model.SignOutEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.DeviceUtils
import com.quarenia.common.utils.JsonUtils
import com.quarenia.common.utils.LogUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.NetworkUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

object LoginHelper : ILogin {
    /**
     * Holds the JSON that encode produced from a LoginSuccess; decode and getUserInfo treat a
     * value without ':' as nothing stored.
     */
    private const val LOGIN_SAVE_KEY = "login"
    /**
     * Holds the provider type string of the saved account; isLogin and signOut use it to choose
     * which provider's static helpers to call.
     */
    const val LOGIN_TYPE_SAVE_KEY = "login_type"

    /** 腾讯IM SDKAppID */
    const val TIM_SDK_APP_ID = 0

    /**
     * These three are set only in initialization, so signIn called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facebookLoginImpl: ILoginImpl
    private lateinit var googleLoginImpl: ILoginImpl
    private lateinit var streamKarLoginImpl: ILoginImpl

    /**
     * Only the "sk" provider receives the callback; the other two are built from the activity
     * alone. Returns this so the call can be chained.
     */
    override fun initialization(activity: Activity, callback: OnLoginCallback?): LoginHelper {
        facebookLoginImpl = FacebookLoginImpl.initialization(activity)
        googleLoginImpl = GoogleLoginImpl.initialization(activity)
        streamKarLoginImpl = StreamKarLoginImpl.initialization(activity, callback)
        return this
    }

    override fun signIn(type: String) {
        // An unknown type starts no sign-in and is only logged through onError.
        when (type) {
            "google" -> googleLoginImpl.signIn()
            "facebook" -> facebookLoginImpl.signIn()
            "sk" -> streamKarLoginImpl.signIn()
            else -> onError("signIn")
        }
    }

    /**
     * The isLogin result and stored type are only logged; the answer depends solely on whether the
     * stored JSON decodes to a non-null LoginSuccess.
     */
    private fun hasLoginInfoWithLocal(context: Context): Boolean {
        val isLogin = isLogin(context)
        val type = SpUtils[LOGIN_TYPE_SAVE_KEY, ""] as String
        LogUtils.i("login", "本地存储第三方: type=$type  isLogin=$isLogin")
        val userInfo = getUserInfo()
        return if (userInfo != null) {
            LogUtils.i("login", "本地存储: $userInfo")
            true
        } else {
            LogUtils.e("login", "本地存储: 获取失败")
            false
        }
    }

    override fun signOut(context: Context?) {
        // This must come before clearUser, because the request reads the token from UserModel
        // while it is built, and clearUser signs UserModel out.
        requestSignOut()
        // The Hyphenate logout callbacks are empty, so its outcome never affects the rest of
        // sign-out.
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {}

            override fun onError(code: Int, error: String?) {}

            override fun onProgress(progress: Int, status: String?) {}
        })
        // The type is read before clearUser(true) removes it; read afterwards it would be empty
        // and fall to onError.
        val type = SpUtils[LOGIN_TYPE_SAVE_KEY, ""] as String
        when (type) {
            "google" -> GoogleLoginImpl.signOut()
            "facebook" -> FacebookLoginImpl.signOut()
            "sk" -> StreamKarLoginImpl.signOut()
            else -> onError("signOut")
        }
        // The analytics event is skipped when context is null, but sign-out still goes on.
        context?.let {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.METHOD, type)
            FirebaseAnalytics.getInstance(context).logEvent("sign_out", bundle)
        }
        // Passing true also removes the stored login type, unlike the default call to clearUser.
        clearUser(true)

        // Posted last, so subscribers see local user data and the login type already cleared.
        EventBus.getDefault().post(SignOutEvent(true))
    }

    /**
     * True only when stored login JSON exists and the provider named by the stored type also
     * reports a login. For example, JSON present with type "google" returns
     * GoogleLoginImpl.isLogin(context).
     */
    override fun isLogin(context: Context): Boolean {
        val userInfo = SpUtils[LOGIN_SAVE_KEY, ""] as String
        if (TextUtils.isEmpty(userInfo)) {
            return false
        }
        // This value is not cast, but the when compares it with strings, and a missing type gives
        // "" which reaches else.
        val type = SpUtils[LOGIN_TYPE_SAVE_KEY, ""]
        when (type) {
            "facebook" -> return FacebookLoginImpl.isLogin(context)
            "google" -> return GoogleLoginImpl.isLogin(context)
            "sk" -> return StreamKarLoginImpl.isLogin(context)
            else -> onError("isLogin")
        }
        // Reached only through the else branch, so an unrecognised or missing type counts as
        // logged out.
        return false
    }


    /** 异步获取用户信息 */
    override suspend fun getUserInfoSync(): LoginSuccess? {
        // Just returns decode's result; this method does nothing more.
        return decode()
    }

    /** 同步获取用户信息 */
    private fun getUserInfo(): LoginSuccess? {
        // When the key is absent the default string contains no ':', so the check below returns
        // null without trying to decode.
        val info = SpUtils[LOGIN_SAVE_KEY, "false"] as String
        return if (!info.contains(':')) {
            LogUtils.e("login", "本地无三方信息存储")
            null
        } else JsonUtils.decode(info, LoginSuccess::class.java)
    }

    /** 保存用户登录信息 */
    suspend fun saveUser(success: LoginSuccess): Boolean {
        // A null from encode means nothing is written, so earlier stored data stays as it was.
        val json = encode(success)
        if (json == null) {
            LogUtils.e("login", "三方登录信息加密存储失败")
            return false
        }
        // The JSON is written before the type; isLogin needs both keys, since the type alone never
        // counts as logged in.
        SpUtils.put(LOGIN_SAVE_KEY, json)
        SpUtils.put(LOGIN_TYPE_SAVE_KEY, success.type)
        LogUtils.d("login", "三方登录信息加密存储成功: $json")

        return true
    }

    /** 将登录信息序列化为Json */
    fun encode(success: LoginSuccess): String? {
        return JsonUtils.encode(success)
    }

    /** 读取本地存储的登录信息 */
    suspend fun decode(): LoginSuccess? {
        // Same check as getUserInfo but with an empty default. Any stored string with a ':' goes
        // to JsonUtils.decode, which yields its LoginSuccess or null.
        val info = SpUtils[LOGIN_SAVE_KEY, ""] as String
        return if (!info.contains(':')) {
            LogUtils.e("login", "本地无三方信息存储")
            null
        } else {
            JsonUtils.decode(info, LoginSuccess::class.java)
        }

    }

    /** 登出时清空Spu中的用户信息 */
    fun clearUser(isClearLoginType: Boolean = false) {
        // Runs even when nothing is stored, so clearing is done the same way on every call.
        OnLineTimeUtil.onPause()
        // The default false keeps the provider type, so getLoginType still returns it after a
        // plain clearUser().
        if (isClearLoginType) {
            SpUtils.remove(LoginHelper.LOGIN_TYPE_SAVE_KEY)
        }
        SpUtils.remove("user_phone")
        SpUtils.remove(LOGIN_SAVE_KEY)
        // The in-memory user model is signed out after the stored entries are gone, so both copies
        // end up empty.
        UserModel.getInstance().signOut()
        LogUtils.i("login", "退出登录,移除用户三方登录信息")
    }

    /** 清除登录类型 */
    fun clearLoginType() {
        SpUtils.remove(LoginHelper.LOGIN_TYPE_SAVE_KEY)
    }

    /** 获取登录类型 */
    fun getLoginType(): String {
        // Returns "" when no type is stored.
        return SpUtils[LOGIN_TYPE_SAVE_KEY, ""] as String
    }


    /**
     * 初始化之前调用方式异常
     * @param type 报错方法名
     * */
    private fun onError(type: String) {
        // The only effect is a log line; callers continue or return their own fallback.
        LogUtils.e("login", "LoginImpl初始化传参异常! >>> $type")
    }

    /**
     * 登录接口的请求参数
     *
     * did 当前设备唯一标识
     * platform 平台(1安卓)
     * type 三方类型：facebook，google，sk
     * accountId 三方账号id
     * accessToken 三方登录token
     * pushToken 推送token
     * invite_user_id 邀请用户id
     * 其余字段为设备与网络信息
     **/
    fun requestParams(success: LoginSuccess): Map<String, Any?> {
        // With no value stored these come back as "", which is still sent; only null values are
        // dropped later by requestSignIn.
        val token = SpUtils["push_token", ""]
        val userId = SpUtils["inviteUserId", ""]
        LogUtils.e("sss", "pushToken==${token}")
        // Builds a fresh map on each call, so device and network values reflect the moment of the
        // request. is_emulator is sent as 1 or 0 instead of a boolean.
        return mapOf(
            "did" to DeviceUtils.getUDID(),
            "platform" to "1",
            "type" to success.type,
            "accountId" to success.userId,
            "accessToken" to success.token,
            "pushToken" to token,
            "invite_user_id" to userId,
            "build_id" to DeviceUtils.getDeviceId(),
            "build_tags" to DeviceUtils.getDeviceTags(),
            "build_type" to DeviceUtils.getDeviceType(),
            "build_user" to DeviceUtils.getDeviceUser(),
            "build_host" to DeviceUtils.getDeviceHost(),
            "device_ip" to DeviceUtils.getLocalIpAddress(),
            "build_model" to DeviceUtils.getDevicemModel(),
            "build_board" to DeviceUtils.getDeviceBoand(),
            "build_brand" to DeviceUtils.getDeviceBrand(),
            "build_cpu_abi" to DeviceUtils.getDeviceCpuAbi(),
            "build_device" to Build.DEVICE,
            "network_type" to NetworkUtils.getNetworkType(),
            "build_display" to DeviceUtils.getDeviceDisplay(),
            //Android系统版本号
            "system_version" to DeviceUtils.getSystemVersion(),
            "system_language" to DeviceUtils.getSystemLanguage(),
            "build_product" to DeviceUtils.getDeviceProduct(),
            "is_emulator" to if (DeviceUtils.isEmulator()) 1 else 0,
            "build_manufacturer" to DeviceUtils.getDeviceManufacturer()
        )
    }

    /** 请求登出 */
    private fun requestSignOut() {
        // Fire-and-forget: signOut does not wait for this request, and its observer only logs the
        // result.
        NetWorkManager.create(LoginAccountApiService::class.java)
            .signOut(UserModel.getInstance().token)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                // signOut has signed out here and posted its one SignOutEvent: the server's answer is only logged
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.isSuccess) {
                        LogUtils.i("login", "signOut: the server dropped the token")
                    } else {
                        LogUtils.e("login", "signOut: ${responses.msg}")
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("login", "signOut: ${t.message}")
                }
            })
            .disposable()
    }

    /** 请求登录接口: the server's answer for this third-party sign-in, or the failure thrown */
    suspend fun requestSignIn(success: LoginSuccess): BeanLogin? = suspendCancellableCoroutine { cont ->
        @Suppress("UNCHECKED_CAST")
        login(requestParams(success).filterValues { it != null } as Map<String, Any>) { bean, t ->
            if (t != null) cont.resumeWithException(t) else cont.resume(bean)
        }
    }

    /** 请求登录接口 */
    fun login(map: Map<String, Any>, block: (BeanLogin?, Throwable?) -> Unit) {
        // block receives (bean, null) from doOnNext and (null, throwable) from doOnError, so
        // callers tell the outcome by which argument is set.
        NetWorkManager.create(LoginAccountApiService::class.java)
            .signIn(map)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BeanLogin?>() {
                override fun doOnNext(responses: BeanLogin?) {
                    block.invoke(responses, null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    block.invoke(null, t)
                }
            })
            .disposable()
    }

    /** 校验并登录环信（已登录则先登出） */
    fun loginEaseChatAndCheck(userId: String, block: (Boolean) -> Unit) {
        // When an earlier Hyphenate session exists, a new login starts only from that logout's
        // callbacks, so the two never overlap.
        if (EMClient.getInstance().isLoggedInBefore) {
            EMClient.getInstance().logout(true, object : EMCallBack {
                override fun onSuccess() {
                    // Logout succeeded: the new login is started from inside this callback.
                    Log.e("环信", "登录---------uid:$userId")
                    try {
                        EMClient.getInstance().login(userId, "123456", object : EMCallBack {
                            override fun onSuccess() {
                                block.invoke(true)
                            }

                            override fun onError(code: Int, error: String?) {
                                block.invoke(false)
                            }

                            override fun onProgress(progress: Int, status: String?) {}
                        })
                    } catch (e: Exception) {
                        Log.d("环信", "---------登录环信聊天服务器失败----e：${e.message}")
                        block.invoke(false)
                    }
                    // This log runs right after the login call is issued, before its own success
                    // or error callback.
                    LogUtils.e("环信", "--------登录退出成功")
                }

                // If the logout reports an error, a logout(false) is forced and login goes ahead
                // through loginEaseChat anyway.
                override fun onError(code: Int, error: String?) {
                    EMClient.getInstance().logout(false)
                    loginEaseChat(userId, block)
                }

                override fun onProgress(progress: Int, status: String?) {}
            })
        } else {
            // No earlier session: this branch logs in directly, the same steps as loginEaseChat.
            Log.e("环信", "登录---------uid:$userId")
            try {
                EMClient.getInstance().login(userId, "123456", object : EMCallBack {
                    override fun onSuccess() {
                        block.invoke(true)
                    }

                    override fun onError(code: Int, error: String?) {
                        block.invoke(false)
                    }

                    override fun onProgress(progress: Int, status: String?) {}
                })
            } catch (e: Exception) {
                Log.d("环信", "---------登录环信聊天服务器失败----e：${e.message}")
                block.invoke(false)
            }
        }
    }

    /** 登录环信通信服务器并校验结果 */
    fun loginEaseChat(userId: String, block: (Boolean) -> Unit) {
        Log.e("环信", "登录---------uid:$userId")
        try {
            EMClient.getInstance().login(userId, "123456", object : EMCallBack {
                override fun onSuccess() {
                    block.invoke(true)
                }

                override fun onError(code: Int, error: String?) {
                    block.invoke(false)
                }

                override fun onProgress(progress: Int, status: String?) {}
            })
        } catch (e: Exception) {
            Log.d("环信", "---------登录环信聊天服务器失败----e：${e.message}")
            block.invoke(false)
        }
    }

    /** 登录TIM通信服务器并校验结果（已登录则先登出） */
    fun loginTIMChatAndCheck(userId: String, block: (Boolean) -> Unit) {
        // An active TIM session is logged out first. If that logout fails, block gets false and no
        // new login is tried.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            V2TIMManager.getInstance().logout(object : V2TIMCallback {
                override fun onSuccess() {
                    loginTIMChat(userId, block)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    LogUtils.e("TIM", "logout error===errorCode==$errorCode==errorMsg==$errorMsg")
                    block.invoke(false)
                }
            })
        } else {
            loginTIMChat(userId, block)
        }
    }

    /** 登录TIM通信服务器并校验结果 */
    fun loginTIMChat(userId: String, block: (Boolean) -> Unit) {

        LogUtils.e("TIM", "login=====userId==$userId")
        // The try only covers starting the signature request; failures that come later reach block
        // from getTIMSign's observers.
        try {
            getTIMSign(userId, block)
        } catch (e: Exception) {
            LogUtils.e("TIM", "login fail")
            block.invoke(false)
        }
    }

    /** 获取TIM签名 */
    private fun getTIMSign(userId: String, block: (Boolean) -> Unit) {
        // Each call requests a new signature from the server before logging into TUILogin with it;
        // the signature is also stored under "trtc_sign".
        NetWorkManager.create(GlobalApiService::class.java)
            .getTRTCSign(userId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    if (t.isSuccess) {
                        SpUtils.put("trtc_sign", "${t.data}")
                        // The server's data field is passed as the signature through its string
                        // form, the same text that was just stored.
                        TUILogin.login(
                            VideoShotsApp.getAppContext(),
                            TIM_SDK_APP_ID,
                            userId,
                            "${t.data}",
                            object : TUICallback() {
                                override fun onSuccess() {
                                    LogUtils.d("TIM", "====success====")
                                    // info 自己的信息，即：（现在登陆的用户）信息
                                    val info = V2TIMUserFullInfo()
                                    info.setFaceUrl(UserModel.getInstance().userAvatar)
                                    info.setNickname(UserModel.getInstance().userName)

                                    V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
                                        override fun onSuccess() {

                                        }

                                        override fun onError(code: Int, desc: String) {

                                        }
                                    })
                                    // After a TIM login succeeds, block's final value comes from
                                    // the chat-settings request: a network error there yields
                                    // false even though TIM is logged in.
                                    getChatManagerList(block)
                                }

                                override fun onError(errorCode: Int, errorMessage: String?) {

                                    // For these two codes a new signature is fetched and the whole
                                    // login repeated; every other code ends with block(false).
                                    if (errorCode == 6206 || errorCode == 70001) {
                                        getTIMSign(userId, block)
                                    } else {
                                        LogUtils.e("TIM", "----TIM login get error---$errorMessage")
                                        block.invoke(false)
                                    }
                                }
                            })
                    } else {
                        LogUtils.e("TIM", "----TIM sign get error---${t.msg}")
                        block.invoke(false)
                    }

                }

                override fun doOnError(throwable: Throwable, nullLogic: Boolean) {
                    LogUtils.e("TIM", "----TIM sign get error---${throwable.message}")
                    block.invoke(false)
                }
            })
            .disposable()
    }

    /** 获取聊天设置列表（免打扰、置顶） */
    fun getChatManagerList(block: (Boolean) -> Unit) {
        // Stores each chat's mute and pin flags locally under the constant prefix plus the chat
        // target. For target "42", the keys are SWITCH_CHAT_MUTE + "42" and SWITCH_CHAT_PIN_TO_TOP
        // + "42".
        NetWorkManager.create(ChatApiService::class.java)
            .getManageSetList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanChatManageList>>() {
                override fun doOnNext(responses: BaseResponses<BeanChatManageList>) {
                    // An unsuccessful response saves nothing, but block still gets true; only a
                    // request error gives false.
                    if (responses.isSucceed) {
                        LogUtil.e("环信----聊天设置获取-------: 成功")
                        responses.data?.chatSetList?.forEach {
                            SpUtils.put(AppConstants.SWITCH_CHAT_MUTE + it.target, it.disturb)
                            SpUtils.put(AppConstants.SWITCH_CHAT_PIN_TO_TOP + it.target, it.top)
                        }
                    }
                    block.invoke(true)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtil.e("环信----聊天设置获取---t: " + t.message)
                    block.invoke(false)
                }
            })
            .disposable()
    }

    /** 请求发送验证码 */
    fun requestSendSmsCode(context: Context, mobile: String, isBind: Boolean, block: (Boolean) -> Unit) {
        // Converts the flag to the number the API takes: true gives 1 and false gives 0.
        val isBindMore = if (isBind) 1 else 0

        NetWorkManager.create(LoginAccountApiService::class.java)
            .sendSmsCode(mobile, isBindMore)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // block runs before the toast on both branches; on failure the server's
                    // message is shown.
                    if (responses.isSuccess) {
                        block.invoke(true)
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.tip_send_sms))
                    } else {
                        block.invoke(false)
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    block.invoke(false)
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.tip_send_sms_error))
                }
            })
            .disposable()
    }

    /** 绑定手机号 */
    fun requestBindPhone(context: Context, phoneNum: String, smsCode: String, block: (Boolean) -> Unit) {

        // Binds the number as the "mobile" account type using the code the user received by SMS.
        NetWorkManager.create(LoginAccountApiService::class.java)
            .bindAccount("mobile", phoneNum, smsCode)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // The server message is shown whatever the result, and block receives the
                    // response's isSuccess.
                    ToastUtils.showSmallToast(responses.msg)
                    block.invoke(responses.isSuccess)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // A request error gives false with a fixed English toast instead of a server
                    // message.
                    block.invoke(false)
                    ToastUtils.showSmallToast("Bind failed")
                }
            })
            .disposable()
    }
}
