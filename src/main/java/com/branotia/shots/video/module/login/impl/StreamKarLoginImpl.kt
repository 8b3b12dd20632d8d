package com.branotia.shots.video.module.login.impl

import android.app.Activity
import android.content.Context
import com.branotia.shots.video.module.login.helper.LoginHelper
import com.quarenia.common.model.LoginSuccess
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.DeviceUtils

/**
 * The "sk" sign-in: the account is this device (its id, which needs READ_PHONE_STATE), so it
 * completes at once without another app.
 */
object StreamKarLoginImpl : ILoginImpl {
    private const val TYPE = "sk"
    private var mCallback: OnLoginCallback = OnLoginCallback.NONE

    override fun initialization(activity: Activity, callback: OnLoginCallback): StreamKarLoginImpl {
        mCallback = callback
        return this
    }

    /** LoginHelper hands on its own callback, which may be absent. */
    @JvmName("initializationOrNone")
    fun initialization(activity: Activity, callback: OnLoginCallback?): StreamKarLoginImpl =
        initialization(activity, callback ?: OnLoginCallback.NONE)

    override fun signIn() {
        val deviceId = DeviceUtils.getUDID()
        mCallback.onSuccess(LoginSuccess(TYPE, "", deviceId, deviceId, ""))
    }

    override fun signOut() {
        mCallback = OnLoginCallback.NONE
    }

    override fun isLogin(context: Context): Boolean =
        LoginHelper.getLoginType() == TYPE && UserModel.getInstance().isLogin
}
