/*
 * Runs Facebook login through the SDK's LoginManager and, on success, reads the user's id and name
 * from the current Profile before passing a LoginSuccess with the access token to the stored
 * OnLoginCallback. registerCallback must run before a login result arrives: it sets mLoginCallback
 * and ties facebookCallback to the shared CallbackManager. initialization supplies the Activity
 * that signIn uses. Cancellations and most errors go to the callback's onCancel or onFail, while
 * an authorization error with a leftover token logs the user out. The last id and name read stay
 * in fbId and fbName on this singleton.
 */
package com.branotia.shots.video.module.login.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.quarenia.common.model.LoginError
import com.quarenia.common.model.LoginSuccess
import com.quarenia.common.utils.LogUtils

object FacebookLoginImpl : ILoginImpl {


    private lateinit var mActivity: Activity
    private lateinit var mLoginCallback: OnLoginCallback
    /**
     * Created once on first use, so registerCallback and getCallbackManager hand out the same
     * manager.
     */
    private val mCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    var fbName: String? = null
    var fbId: String? = null

    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            LogUtils.e("login", "facebook登录成功,获取信息...")

            getUserFacebookProfile()
        }

        override fun onCancel() {
            mLoginCallback.onCancel("facebook")
        }

        override fun onError(exception: FacebookException) {
            // For authorization errors a stale token is cleared by logging out, and this branch
            // does not call onFail.
            if (exception is FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            } else {
                mLoginCallback.onFail(LoginError("facebook", 0, exception.message))
            }

            LogUtils.e("login", "facebook登录异常: ${exception.message} ${exception.cause}")
        }

    }

    override fun initialization(activity: Activity, callback: OnLoginCallback): FacebookLoginImpl {
        mActivity = activity
        return this
    }

    override fun signIn() {
        // Asks only for public_profile; the outcome reaches facebookCallback through the
        // CallbackManager once the activity result is passed to it.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, listOf("public_profile"))
    }

    override fun signOut() {
        LoginManager.getInstance().logOut()
    }

    override fun isLogin(context: Context): Boolean {
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        // True only when a token exists and has not expired.
        return accessToken != null && !accessToken.isExpired
    }

    fun getCallbackManager(): CallbackManager = mCallbackManager

    fun registerCallback(loginCallback: OnLoginCallback): CallbackManager {
        mLoginCallback = loginCallback

        // Each call registers facebookCallback again on the same manager.
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookCallback)

        return mCallbackManager
    }

    private fun getUserFacebookProfile() {
        val accessToken = AccessToken.getCurrentAccessToken()
        val currentProfile = Profile.getCurrentProfile()
        // Right after login the Profile may not be loaded yet, so a ProfileTracker waits for the
        // first change instead of failing.
        if (currentProfile == null) {
            object : ProfileTracker() {
                override fun onCurrentProfileChanged(oldProfile: Profile?, newProfile: Profile?) {
                    //新建profile
                    if (newProfile != null) {
                        fbId = newProfile.id
                        fbName = newProfile.name
                        val uri = newProfile.getProfilePictureUri(50, 50)
                        LogUtils.i("login", "新建profile用户信息=====${currentProfile}")

                        mLoginCallback.onSuccess(
                                LoginSuccess(
                                        "facebook",
                                        fbName!!, fbId!!, accessToken!!.token, ""
                                )
                        )
                    } else {
                        mLoginCallback.onFail(
                                LoginError(
                                        "facebook",
                                        0,
                                        "getLoginInfo error"
                                )
                        )
                    }
                    // Stops after the first change, so each tracker reports at most once.
                    this.stopTracking()
                }
            }.apply {
                // Tracking starts as soon as the tracker is built, before any profile change can
                // be missed.
                startTracking()
            }
        } else {
            fbId = currentProfile.id
            fbName = currentProfile.name
            //已有profile
            LogUtils.d("login", "已存在profile用户信息=====${fbName.toString()} ${fbId.toString()} ${accessToken!!.token}")
            // Reports success only when id, name and token are all present; otherwise it sends the
            // same error as the tracker path.
            if (fbId != null && fbName != null && accessToken.token != null) {
                mLoginCallback.onSuccess(
                        LoginSuccess(
                                "facebook",
                                fbName!!, fbId!!, accessToken.token, ""
                        )
                )

            } else {
                mLoginCallback.onFail(
                        LoginError(
                                "facebook",
                                0,
                                "getLoginInfo error"
                        )
                )
            }

        }

    }

    /**
     * 用户信息获取
     */
    suspend fun getFacebookUserInfo() {


        // Builds a Graph "me" request for the current token; the callback only logs when no JSON
        // comes back.
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { jsonObject, _ ->
            if (jsonObject == null) {
                LogUtils.e("login", "facebook用户信息获取失败!!!")
            }
        }
        val parameters = Bundle()
        // The fields parameter limits the response to the listed comma-separated user fields.
        parameters.putString("fields", "id,name,link,gender,email,picture,locale,age_range,last_name")
        request.parameters = parameters
        request.executeAsync()
    }


}
