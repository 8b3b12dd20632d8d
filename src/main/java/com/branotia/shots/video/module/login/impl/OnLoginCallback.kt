package com.branotia.shots.video.module.login.impl

import com.quarenia.common.model.LoginError
import com.quarenia.common.model.LoginSuccess

/**
 * Result of a third-party sign-in.
 */
interface OnLoginCallback {
    fun onSuccess(success: LoginSuccess)

    fun onFail(error: LoginError)

    fun onCancel(type: String)

    companion object {
        /** For sign-ins whose result is delivered elsewhere (e.g. Facebook's registerCallback). */
        val NONE = object : OnLoginCallback {
            override fun onSuccess(success: LoginSuccess) {}
            override fun onFail(error: LoginError) {}
            override fun onCancel(type: String) {}
        }
    }
}
