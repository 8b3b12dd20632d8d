package com.branotia.shots.video.module.login.impl

import android.app.Activity
import android.content.Context
import com.quarenia.common.model.LoginSuccess

/**
 * Sign-in front over the third-party sign-ins, chosen by type ("google", "facebook", "sk").
 */
interface ILogin {
    fun initialization(activity: Activity, callback: OnLoginCallback?): ILogin

    fun signIn(type: String)

    fun signOut(context: Context?)

    fun isLogin(context: Context): Boolean

    suspend fun getUserInfoSync(): LoginSuccess?
}
