/*
 * Reports Google Play install-referrer data as an install_referrer analytics event, at most once
 * per successful outcome. report opens an InstallReferrerClient connection, and its setup callback
 * builds a JSON payload. That payload holds either the referrer response or an error label, plus
 * local values such as stored inviter ids, the fb_ads value and the APK channel, and is sent
 * through reportEvent. A preferences flag is set after the OK, SERVICE_UNAVAILABLE and
 * FEATURE_NOT_SUPPORTED outcomes and stops later calls. Other response codes leave it unset, so a
 * later call tries again.
 */
package com.branotia.shots.video.util

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.quarenia.common.utils.DeviceUtils
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.Utils
import org.json.JSONObject

object GoogleInstallReferrerHelper {

    /**
     * Set to true once a referrer outcome has been reported; checked first by report.
     */
    private const val SP_FLAG_INSTALL_REFERRER = "flag_install_referrer"
    /**
     * Key of a referrer saved in the user_config preferences; when that value is non-empty it
     * overrides the referrer returned by Play.
     */
    const val SP_INSTALL_REFERRER = "sp_install_referrer"

    fun report(context: Context) {
        // Skips entirely when already reported or when DeviceUtils.isHW() is true; the flag
        // defaults to false, so a fresh install proceeds.
        if (SpUtils.get(SP_FLAG_INSTALL_REFERRER, false) as Boolean || DeviceUtils.isHW()) {
            return
        }

        // Only exceptions thrown while building the client or starting the connection reach the
        // catch below; the listener callbacks run later, outside this try.
        try {
            val client = InstallReferrerClient.newBuilder(context).build()
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {

                            Log.d("InstallReferrerHelper", "success: ")
                            // Connection established.
                            client?.let {
                                // The flag is set only inside this block, so a null
                                // installReferrer leaves it unset and a later report call retries;
                                // endConnection still runs either way.
                                it.installReferrer?.let { response ->
                                    val eventData = JSONObject().apply {
                                        put("install_version", response.installVersion)
                                        // Example: if user_config holds "abc", both
                                        // install_referrer and install_referrer_new are "abc". If
                                        // it is empty and Play returns "xyz", both carry "xyz". If
                                        // both are empty, install_referrer_new is left out.
                                        var referrer =
                                            SpUtils.get(SP_INSTALL_REFERRER, null, "user_config") as String?
                                        if (referrer.isNullOrEmpty()) {
                                            referrer = response.installReferrer
                                            put("install_referrer", response.installReferrer)
                                        } else {
                                            put("install_referrer", referrer)
                                        }
                                        if (!referrer.isNullOrEmpty()) {
                                            put("install_referrer_new", referrer)
                                        }
                                        put(
                                            "google_play_instant",
                                            response.googlePlayInstantParam
                                        )
                                        put(
                                            "referrer_click_timestamp_seconds",
                                            response.referrerClickTimestampSeconds
                                        )
                                        put(
                                            "install_begin_timestamp_seconds",
                                            response.installBeginTimestampSeconds
                                        )
                                        put(
                                            "referrer_click_timestamp_server_seconds",
                                            response.referrerClickTimestampServerSeconds
                                        )
                                        put(
                                            "install_begin_timestamp_server_seconds",
                                            response.installBeginTimestampServerSeconds
                                        )
                                        // An empty stored fb_ads value is replaced by the marker
                                        // text "appLinkData null" so the field is always filled;
                                        // both error branches repeat this rule.
                                        val sp = SpUtils.get("fb_ads", "").toString()
                                        if (sp.isEmpty()) {
                                            put("fb_ads", "appLinkData null")
                                        } else {
                                            put("fb_ads", sp)
                                        }
                                        put("app_id", "2")
                                        put(
                                            "inviter_ctid",
                                            SpUtils.get("inviterCtid", "")
                                        )
                                        put("inviter_uid", SpUtils.get("inviteUserId", ""))
                                        put("apk_channel", Utils.getChannel(context))
                                    }
                                    reportEvent(true, eventData, "SUCCESS")
                                    SpUtils.put(SP_FLAG_INSTALL_REFERRER, true)
                                }

                                // disconnect
                                it.endConnection()
                            }
                        }
                        // The payload has no referrer fields and takes the app version from
                        // ConfigurationModel in place of Play's install version. The flag is still
                        // set, so this failure is reported once and not retried.
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            Log.d("InstallReferrerHelper", "SERVICE_UNAVAILABLE")
                            // service error when trying to get referrer
                            val data = JSONObject().apply {
                                put("install_error", "SERVICE_UNAVAILABLE")
                                put("install_version", ConfigurationModel.getInstance().appVersion)
                                val sp = SpUtils.get("fb_ads", "").toString()
                                if (sp.isEmpty()) {
                                    put("fb_ads", "appLinkData null")
                                } else {
                                    put("fb_ads", sp)
                                }
                                put("app_id", "2")
                                put("inviter_ctid", SpUtils.get("inviterCtid", ""))
                                put("inviter_uid", SpUtils.get("inviteUserId", ""))
                                put("apk_channel", Utils.getChannel(context))
                            }
                            reportEvent(false, data, "SERVICE_UNAVAILABLE")
                            SpUtils.put(SP_FLAG_INSTALL_REFERRER, true)
                        }
                        // Handled like SERVICE_UNAVAILABLE apart from the error label; the flag is
                        // set here too, so a Play Store without this API is not queried again.
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            Log.d("InstallReferrerHelper", "FEATURE_NOT_SUPPORTED")
                            // api not supported by remote play store app
                            val data = JSONObject().apply {
                                put("install_error", "FEATURE_NOT_SUPPORTED")
                                put("install_version", ConfigurationModel.getInstance().appVersion)
                                val sp = SpUtils.get("fb_ads", "").toString()

                                if (sp.isEmpty()) {
                                    put("fb_ads", "appLinkData null")
                                } else {
                                    put("fb_ads", sp)
                                }
                                put("app_id", "2")
                                put("inviter_ctid", SpUtils.get("inviterCtid", ""))
                                put("inviter_uid", SpUtils.get("inviteUserId", ""))
                                put("apk_channel", Utils.getChannel(context))
                            }
                            reportEvent(false, data, "FEATURE_NOT_SUPPORTED")
                            SpUtils.put(SP_FLAG_INSTALL_REFERRER, true)
                        }
                    }
                }

                // Disconnects are ignored and no reconnect is attempted here.
                override fun onInstallReferrerServiceDisconnected() {}
            })
        } catch (e: Exception) {
            Log.e("InstallReferrerHelper", e.toString())
        }
    }

    /**
     * Wraps the payload with CTParamUtils.installReferrer, passing the outcome flag and
     * description, and sends it under the event name install_referrer.
     */
    private fun reportEvent(isSuccess: Boolean, data: JSONObject? = null, desc: String) {
        EReport.reportEvent(
            "install_referrer",
            CTParamUtils.installReferrer(isSuccess, data, desc)
        )
    }
}
