/*
 * One sign-in provider: initialization takes the result callback, NONE by default, and returns the
 * provider so signIn can be chained.
 */
package com.branotia.shots.video.module.login.impl

import android.app.Activity
import android.content.Context

/**
 * One third-party sign-in (Google, Facebook, sk).
 */
interface ILoginImpl {
    fun initialization(activity: Activity, callback: OnLoginCallback = OnLoginCallback.NONE): ILoginImpl

    fun signIn()

    fun signOut()

    fun isLogin(context: Context): Boolean
}
