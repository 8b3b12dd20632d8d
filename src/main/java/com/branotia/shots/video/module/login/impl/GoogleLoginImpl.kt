/*
 * Wraps Google Sign-In. initialization builds options asking for id, profile, email and an ID
 * token for the server id kept in resources, then creates the client that signIn, signOut and
 * revokeAccess use. signIn starts the sign-in intent with request code GOOGLE_SIGN_IN, so the
 * result returns to the Activity's onActivityResult under that code. isLogin reads the account
 * last cached by the library. initialization must run first, because the other methods read its
 * lateinit fields.
 */
package com.branotia.shots.video.module.login.impl

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.quarenia.common.utils.LogUtils

import java.util.Objects

object GoogleLoginImpl : ILoginImpl {

    /**
     * Request code that the hosting Activity matches to recognise the sign-in result.
     */
    const val GOOGLE_SIGN_IN = 6666

    private lateinit var gso: GoogleSignInOptions
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mActivity: Activity

    override fun initialization(activity: Activity, callback: OnLoginCallback): GoogleLoginImpl {
        // Throws a NullPointerException with the given message if activity is null.
        checkInit(activity)
        mActivity = activity
        // Must follow the mActivity assignment, because initOption reads mActivity.
        initOption()
        return this
    }

    private fun checkInit(activity: Activity) {
        Objects.requireNonNull(activity, "Google登录未初始化,请先使用Init!")
    }

    private fun initOption() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestProfile()
            .requestEmail()
            .requestIdToken(mActivity.getString(R.string.google_server_id))
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso)
    }

    fun getGoogleSignInClient() = mGoogleSignInClient

    override fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
    }

    override fun signOut() {

        val appContext = VideoShotsApp.getAppContext()
        // Signs out only when a cached, unexpired account exists; the completion listener only
        // logs.
        if (isLogin(appContext)) {
            // Google sign out
            mGoogleSignInClient.signOut()
                .addOnCompleteListener {
                    LogUtils.i("login", "Google退出登录")
                }
        }
    }

    override fun isLogin(context: Context): Boolean {

        val account = GoogleSignIn.getLastSignedInAccount(context)
        return account != null && !account.isExpired
    }

    fun revokeAccess() {
        // The empty listener is tied to mActivity, so the library drops it when that Activity
        // stops.
        mGoogleSignInClient.revokeAccess()
            .addOnCompleteListener(mActivity) {
            }
    }

    fun getGoogleUserInfo() {
        // Reads the cached account's fields; when no account is cached nothing happens.
        val account = GoogleSignIn.getLastSignedInAccount(mActivity)
        if (account != null) {
            val personId = account.id
            val personEmail = account.email
            val personPhoto = account.photoUrl
            val personName = account.displayName
            val personGivenName = account.givenName
            val personFamilyName = account.familyName
        }
    }
}
