/*
 * Logs growth milestones to both Facebook AppEventsLogger and Firebase Analytics. SpUtils flags
 * and counters make most "first_*" events fire only once. firstViewVideo first calls viewMaxVideo,
 * which bumps the shared view_video_count. Then, only in the session recorded as the first one, it
 * posts FirstViewVideoEvent on EventBus and logs a threshold event when the count hits one of a
 * fixed set of values. active measures hours since the stored first_time and logs each day-window
 * event once.
 */
package com.quarenia.common.utils

import android.os.Bundle
import com.branotia.dataplatform.model.ConfigurationModel
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.event.FirstViewVideoEvent
import org.greenrobot.eventbus.EventBus

object FaceBookEventUtil {
    /**
     * Created on first access to the object, so BaseApplication.instance() must already be set by
     * then.
     */
    val mAppEventsLogger: AppEventsLogger =
        AppEventsLogger.newLogger(BaseApplication.instance())

    /**
     * The flag is written only after both loggers are called. topUP calls this on every top-up, so
     * only the first one logs first_topUp.
     */
    fun firstTopUp() {
        if (SpUtils.getBoolean("first_top_up")) {
            return
        }
        mAppEventsLogger.logEvent("first_topUp")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent("first_topUp", null)
        SpUtils.put("first_top_up", true)
    }

    /**
     * Coins go to Facebook as the numeric value to sum and to Firebase as a string "Coins"
     * parameter.
     */
    fun topUP(coins: Int) {
        LogUtils.me("充值埋点coins=$coins")
        mAppEventsLogger.logEvent("topUp", coins.toDouble())

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        val bundle = Bundle()
        bundle.putString("Coins", "$coins")
        firebaseAnalytics.logEvent("topUp", bundle)
        firstTopUp()
    }

    /**
     * There is no stored flag, so every call logs first_signUp again and the caller must limit it
     * to one call.
     */
    fun firstSignUp() {
        mAppEventsLogger.logEvent("first_signUp")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent("first_signUp", null)
    }

    /**
     * first_session keeps the session id seen on the first call. In any later session the method
     * returns early, but viewMaxVideo has already counted the view.
     */
    fun firstViewVideo() {
        viewMaxVideo()
        var first_session = SpUtils.getString("first_session")
        if (first_session.isEmpty()) {
            first_session = ConfigurationModel.getInstance().sessionId
            SpUtils.put("first_session", first_session)
        }
        var sessionId = ConfigurationModel.getInstance().sessionId
        if (sessionId != first_session) {
            return
        }

        // count already includes the current view because viewMaxVideo stored it above. The third
        // view in the first session gives 3, which logs view_LT3_1stSEN.
        val count = SpUtils.getInt("view_video_count")
        EventBus.getDefault().post(FirstViewVideoEvent(count))
        val type = when (count) {
            3 -> {
                "view_LT3_1stSEN"
            }
            5 -> {
                "view_LT5_1stSEN"
            }
            10 -> {
                "view_LT10_1stSEN"
            }
            12 -> {
                "view_LT12_1stSEN"
            }
            20 -> {
                "view_LT20_1stSEN"
            }
            24 -> {
                "view_LT24_1stSEN"
            }
            30 -> {
                "view_LT30_1stSEN"
            }
            50 -> {
                "view_LT50_1stSEN"
            }
            else -> {
                ""
            }
        }
        // Counts with no threshold still got the EventBus post above, but no analytics event is
        // logged.
        if (type.isEmpty()) {
            return
        }

        mAppEventsLogger.logEvent(type)
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent(type, null)

        // Writes back the value just read, so the stored counter is left unchanged.
        SpUtils.put("view_video_count", count)
    }

    /**
     * The increment comes before the cap check. A stored 299 becomes 300, is logged and saved; a
     * stored 300 becomes 301 and returns unsaved. So view_X_Video is logged for at most 300 views,
     * and the stored count stops at 300.
     */
    fun viewMaxVideo(){
        var count = SpUtils.getInt("view_video_count")
        count += 1
        if(count > 300){
            return
        }
        // Each call logs a value of 1, so summing the events gives the number of views.
        mAppEventsLogger.logEvent("view_X_Video", 1.0)

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        val bundle = Bundle()
        bundle.putInt("VideoNum", 1)
        firebaseAnalytics.logEvent("view_X_Video", bundle)

        SpUtils.put("view_video_count", count)
    }

    fun firstLike() {
        if (SpUtils.getBoolean("first_like")) {
            return
        }
        mAppEventsLogger.logEvent("first_like")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent("first_like", null)
        SpUtils.put("first_like", true)
    }

    fun firstComment() {
        if (SpUtils.getBoolean("first_comment")) {
            return
        }
        mAppEventsLogger.logEvent("first_comment")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent("first_comment", null)

        SpUtils.put("first_comment", true)
    }

    /**
     * The platform is recorded only for the first share. The same Bundle is passed to both
     * loggers.
     */
    fun firstShare(platform: String) {
        if (SpUtils.getBoolean("first_share")) {
            return
        }
        val bundle = Bundle()
        bundle.putString("platform", platform)
        mAppEventsLogger.logEvent("first_share_SM", bundle)

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)

        firebaseAnalytics.logEvent("first_share_SM", bundle)
        SpUtils.put("first_share", true)
    }

    /**
     * The preference key first_post_video differs from the event name first_post.
     */
    fun firstPostVideo() {
        if (SpUtils.getBoolean("first_post_video")) {
            return
        }
        mAppEventsLogger.logEvent("first_post")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)

        firebaseAnalytics.logEvent("first_post", null)
        SpUtils.put("first_post_video", true)
    }

    fun firstGift() {
        if (SpUtils.getBoolean("first_gift")) {
            return
        }
        mAppEventsLogger.logEvent("first_gift")

        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent("first_gift", null)
        SpUtils.put("first_gift", true)
    }

    /**
     * A first_time of 0 means nothing was stored, and no event is logged. The windows have gaps:
     * 73 to 95 hours logs nothing. Each window's flag is set before the event is logged.
     */
    fun active() {
        val first_time = SpUtils.getLong("first_time")
        if (first_time == 0L) {
            return
        }
        // Elapsed milliseconds are divided by 3,600,000 with Long truncation. For example, 47h59m
        // counts as 47 and falls in the 2-day window.
        val hour = ((System.currentTimeMillis() - first_time) / (1000 * 60 * 60))
        val type: String
        when (hour) {
            in 24..48 -> {
                if (!SpUtils.getBoolean("act_at_2D", false)) {
                    type = "act_at_2D"
                } else {
                    return
                }
                SpUtils.put("act_at_2D", true)
            }
            in 49..72 -> {
                if (!SpUtils.getBoolean("act_at_3D", false)) {
                    type = "act_at_3D"
                } else {
                    return
                }
                SpUtils.put("act_at_3D", true)
            }
            in 96..120 -> {
                if (!SpUtils.getBoolean("act_at_5D", false)) {
                    type = "act_at_5D"
                } else {
                    return
                }
                SpUtils.put("act_at_5D", true)
            }
            in 144..168 -> {
                if (!SpUtils.getBoolean("act_at_7D", false)) {
                    type = "act_at_7D"
                } else {
                    return
                }
                SpUtils.put("act_at_7D", true)
            }
            in 312..336 -> {
                if (!SpUtils.getBoolean("act_at_14D", false)) {
                    type = "act_at_14D"
                } else {
                    return
                }
                SpUtils.put("act_at_14D", true)
            }
            in 702..744 -> {
                if (!SpUtils.getBoolean("act_at_30D", false)) {
                    type = "act_at_30D"
                } else {
                    return
                }

                SpUtils.put("act_at_30D", true)
            }
            else -> {
                // Hours outside every window end here. This includes negative values if the clock
                // is set back before first_time.
                return
            }
        }
        mAppEventsLogger.logEvent(type)
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(BaseApplication.instance().applicationContext)
        firebaseAnalytics.logEvent(type, null)
    }
}
