/*
 * Chains a chat-server login onto a finished EMCallBack operation. When the login succeeds, it
 * loads groups and conversations on the main dispatcher and requests the chat settings, whose
 * observer stores per-conversation flags and resumes the LoginActivity via doCall. A failed login
 * still requests the settings through ChatSettingsRetryObserver, and an exception thrown by login
 * calls doCall directly. A failure of the outer operation only logs out.
 */
package com.branotia.shots.video.module.login.activity

import android.util.Log
import com.branotia.shots.video.network.api.ChatApiService
import com.branotia.shots.video.util.launch
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import kotlinx.coroutines.Dispatchers

class LoginCallback(
    private val userId: String,
    private val activity: LoginActivity
) : EMCallBack {

    override fun onSuccess() {
        Log.e("环信", "登录---------uid:$userId")

        try {
            EMClient.getInstance().login(userId, "CHAT_PASSWORD_PLACEHOLDER", object : EMCallBack {
                override fun onSuccess() {
                    launch({
                        EMClient.getInstance().groupManager().loadAllGroups()
                        EMClient.getInstance().chatManager().loadAllConversations()
                        LogUtils.e("环信", "--------登录环信成功, loadAllGroups")
                    }, context = Dispatchers.Main)

                    // 获取聊天设置
                    NetWorkManager.create(ChatApiService::class.java)
                        .getManageSetList()
                        .compose(WeakObservableTransformer())
                        .subscribeWith(ChatSettingsObserver(activity))
                        .disposable()
                }

                override fun onError(code: Int, message: String?) {
                    Log.d("环信", "---------登录环信聊天服务器失败----code：$code-----message:$message")

                    // 即使失败也尝试获取设置
                    NetWorkManager.create(ChatApiService::class.java)
                        .getManageSetList()
                        .compose(WeakObservableTransformer())
                        .subscribeWith(ChatSettingsRetryObserver(activity))
                        .disposable()
                }

                override fun onProgress(progress: Int, status: String?) {
                    // 可在此处处理进度回调
                }
            })
        } catch (e: Exception) {
            Log.d("环信", "---------登录环信聊天服务器失败----e：${e.message}")
            activity.doCall()
        }

        // Runs as soon as login returns rather than after its callbacks, and also after the catch
        // branch.
        LogUtils.e("环信", "--------登录退出成功")
    }

    override fun onError(code: Int, message: String?) {
        // Unlike the other failure paths, doCall is not called here.
        EMClient.getInstance().logout(false)
    }

    override fun onProgress(progress: Int, status: String?) {
        // 可在此处处理进度回调
    }
}
