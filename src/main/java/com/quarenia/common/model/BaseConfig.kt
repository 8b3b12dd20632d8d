/*
 * Holds the app-wide configuration defaults and shares one instance through the companion object.
 * The defaults cover integer feature flags, upload and CDN host lists, playback buffering and
 * stall thresholds, streaming encode settings and gift timings. getInstance creates a default
 * BaseConfig on first use, and setInstance replaces it with a whole new object. The Long setters
 * and the str2 parsers write into the instance returned by getInstance, not into the object they
 * are called on. getHomePage, registerGiftShutdown and getBlockDuration compute their results from
 * the current fields.
 */
package com.quarenia.common.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * As a data class it gets equals, hashCode and copy over all these properties, but the Array field
 * bufferProportion is compared by reference, not by its contents.
 */
data class BaseConfig(
    var openPay: Int = 1,
    var openLive: Int = 0,
    var maxShareFamilies: Int = 3,
    var faceUnityBeautySDK: Int = 1,
    var faceUnityARStickerSDK: Int = 1,
    var inviteBgVersion: Int = 1,
    var cashOut: Int = 0,
    var enablePhoneLogin: Int = 0,
    var uploadDomain: List<String> = listOf("https://oss-accelerate.aliyuncs.com", "https://oss-ap-south-1.aliyuncs.com"),
    var cdnList: List<BeanCDN.DataBean> = listOf(
        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-7.app.example"
            isInternal = 0
        },

        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-2.app.example"
            isInternal = 0
        },
        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-2.live.example"
            isInternal = 0
        },
        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-7.app.example"
            isInternal = 1
        },

        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-2.app.example"
            isInternal = 1
        },
        BeanCDN.DataBean().apply {
            url = "https://cdn-indian-2.live.example"
            isInternal = 1
        },
        BeanCDN.DataBean().apply {
            url = "https://video.live.example"
            isInternal = 1
        }

    ),
    var aboutUsHint2: String = "All Rights Reserved",
    var aboutUsHint1: String = "Example Media Co.",
    var liveChatRoomNotice: String = "The platform prohibits pornography and violence. The platform will inspect live content 24 hours.",
    var announcement: BeanAnnouncement = BeanAnnouncement(0, "Notice", "We are under maintaining. Please come back after 10min.", "OK", 1),
    var minWatchingBuffer: Long = 5000,//播放前缓冲
    var maxPreBuffer: Long = 5000,//预加载数量, ms
    var bufferProportion: Array<Int> = arrayOf(3, 2, 1),//预加载比例，三个位置
    var checkInterval: Long = 500,//设置检测间隔
    var blockDuration: Long = 500,//设置卡顿持续时长
    var blockTimeout: Long = 1000,//设置连续卡顿超时时长
    var registerGiftCountdown: Int = 5,//分钟
    var registerGiftShowCount: Int = 3,
    var resolution: String = "640*480",
    var frameRate: Int = 15,
    var singleBitrate: String = "560;900",
    var matchBitrate: String = "400;800",
    var multiBitrate: String = "100;150",
    var PKCountdown: Long = 300000L,//单位毫秒
    var ABTestGroup: String = "",
    var trtc_allowed: Int = 0,
    var retentionGiftAppearTotalTime: Long = 3000,
    var retentionGiftAppearSingleTime: Long = 200,
) {

    companion object {
        /**
         * Null until the first getInstance or setInstance call.
         */
        private var mInstance: BaseConfig? = null

        fun getInstance(): BaseConfig {
            if (mInstance == null) {
                mInstance = BaseConfig()
            }
            return mInstance!!
        }
        /**
         * The same shared config, for callers that read it as a property.
         */
        val instance: BaseConfig
            /**
             * JvmName renames the getter seen from Java, because the default name would clash with
             * getInstance().
             */
            @JvmName("instanceValue") get() = getInstance()

        /**
         * Later getInstance calls return this object, but callers that kept the previous instance
         * still hold the old one.
         */
        fun setInstance(config: BaseConfig) {
            mInstance = config
        }
    }

    fun getHomePage(): String {
        if(TextUtils.isEmpty(ABTestGroup)) return "Video"
        // A non-empty ABTestGroup that is not a JSON object makes this throw JSONException.
        val obj = JSONObject(ABTestGroup)
        if(obj.has("homePage")){
            val home = obj.get("homePage").toString()
            // Only these two values pass. For example, {"homePage":"Live"} gives "Live", while
            // {"homePage":"Feed"} falls back to "Video".
            if(home == "Video" || home == "Live")return home
            else return "Video"
        }
        return "Video"
    }


    val registerGiftShutdown: Long
        get() {
        // Converts minutes to seconds in Long arithmetic, so the default of 5 gives 300.
        return registerGiftCountdown*60L
    }
    fun getBlockDuration(position:Int):Long{
        // Scales the stall duration by the weight for a preload slot. With the defaults, position
        // 0 gives 3*500=1500 and position 2 gives 500. Any position outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return bufferProportion[position]*blockDuration
    }

    // toInt keeps only the low 32 bits of the Long. The same holds for each setter below.
    fun setEnablePhoneLogin(value: Long) {
        getInstance().enablePhoneLogin = value.toInt()
    }

    fun setOpenPay(value: Long) {
        getInstance().openPay = value.toInt()
    }

    fun setOpenLive(value: Long) {
        getInstance().openLive = value.toInt()
    }

    fun setMaxShareFamilies(value: Long) {
        getInstance().maxShareFamilies = value.toInt()
    }

    fun setFaceUnityARStickerSDK(value: Long) {
        getInstance().faceUnityARStickerSDK = value.toInt()
    }

    fun setFaceUnityBeautySDK(value: Long) {
        getInstance().faceUnityBeautySDK = value.toInt()
    }

    fun setInviteBgVersion(value: Long) {
        getInstance().inviteBgVersion = value.toInt()
    }

    fun setCashOut(value: Long) {
        getInstance().cashOut = value.toInt()
    }


    fun str2UploadDomain(json: String) {
        val type: Type = object : TypeToken<List<String>>() {}.type

        // parseString throws on malformed JSON, and asJsonArray throws IllegalStateException if
        // the top-level value is not an array.
        val jsonArray: JsonArray =  JsonParser.parseString(json).asJsonArray

        // Replaces the whole list on the shared instance rather than merging it with the defaults.
        getInstance().uploadDomain = Gson().fromJson<List<String>>(jsonArray, type)
    }

    fun str2CDNList(json: String) {
        val type: Type = object : TypeToken<List<BeanCDN.DataBean>>() {}.type
        val jsonArray: JsonArray =  JsonParser.parseString(json).asJsonArray
        // Gson maps each array element onto a DataBean by field name.
        getInstance().cdnList = Gson().fromJson<List<BeanCDN.DataBean>>(jsonArray, type)
    }

}
