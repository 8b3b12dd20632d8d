/*
 * Application base that keeps itself in a write-once static slot, records screen size in portrait
 * order, sets up MMKV and imports SharedPreferences through SpUtils, and prints RxJava errors that
 * reach the global handler. Activities register and unregister through addActivity and
 * removeActivity, and the one added last is reported as topActivity. The write-once delegate makes
 * instance() throw before onCreate has run, and it also throws on a second assignment.
 */
package com.quarenia.common.base

import android.app.ActivityManager
import android.app.Application
import android.content.res.Resources
import android.os.Process
import android.util.DisplayMetrics
import com.tencent.mmkv.MMKV
import com.quarenia.common.utils.SpUtils
import io.reactivex.plugins.RxJavaPlugins
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BaseApplication : Application() {


    //权限数据
    var mLivePermissions = "voice"
    var mOpenLivePermissions = "voice"
    var mDisplayMetrics: DisplayMetrics? = null

    val allActivity: ArrayList<BasePermissionsActivity>
        get() = activityList

    val topActivity: BasePermissionsActivity?
        get() = if (activityList.size == 0) null else activityList[activityList.size - 1]


    private var activityList: ArrayList<BasePermissionsActivity> = arrayListOf()
    
    override fun onCreate() {
        super.onCreate()

        instance = this

        val metrics: DisplayMetrics = this.applicationContext.resources.displayMetrics
        // The shorter side becomes the width and the longer the height, so a 2340x1080 landscape
        // screen still gives width 1080 and height 2340.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels)
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels)
        mDisplayMetrics = metrics

        //文件存储
        MMKV.initialize(this)
        SpUtils.importSharedPreferences(this)

        handlerRxjavaError()

    }
    
    open fun initCTPlatform(){
    }

    private fun handlerRxjavaError() {
        // Without a global handler, RxJava 2 rethrows undeliverable errors and can crash the app;
        // here they are only printed.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
    }


    fun addActivity(basePermissionsActivity: BasePermissionsActivity) {
        activityList.add(basePermissionsActivity)
    }

    fun removeActivity(basePermissionsActivity: BasePermissionsActivity) {
        activityList.remove(basePermissionsActivity)
    }

    open fun getAppResources(): Resources {
        return this.resources
    }

    // 获取当前进程名
    open fun getCurProcessName(): String {
        // The delegate throws before onCreate sets instance, and runCatching turns that into the
        // "unknown" result.
        val app = runCatching { instance }.getOrNull()
        if (app == null) {
            return "unknown"
        }
        val pid = Process.myPid()
        val activityManager =
            app.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val appProcesses = activityManager?.runningAppProcesses ?: return "unknown"
        for (appProcess in appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return "unknown"
    }




    fun getUserAgent(): String {
        var ua = ""
        try {
            // Reads the JVM's http.agent property; an absent value or any exception leaves ua
            // blank.
            System.getProperty("http.agent")?.let { ua = it }
        } catch (ex: Exception) {

        }
        return ua
    }

   open fun getApplicationId() : String {
        return "com.ct.shots.video"
    }

    companion object {

        @JvmField
        var screenWidth = 0
        @JvmField
        var screenHeight = 0

        // 开个开关仅用用测试
        @JvmField
        var DEBUG = true

        private var instance: BaseApplication by NotNullSingleValueVar<BaseApplication>()


        fun instance(): BaseApplication {
            return instance
        }

    }

    /**
     * 非空值只修改一次
     *
     * @param <T> 泛型
     */
    private class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value ?: throw IllegalStateException("application not initialized")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = if (this.value == null) value else throw IllegalStateException("application already initialized")
        }
    }
}
