package com.quarenia.common.interfaces

import android.content.Intent

/**
 * 项目中activity组件的声明及相关回调事件
 */
interface LifeCycleListener {

    /**
     * onCreate
     */
    fun onCreate()
    /**
     * onStart
     */
    fun onStart()
    /**
     * onPause
     */
    fun onPause()
    /**
     * onStop
     */
    fun onStop()

    /**
     * onResume
     */
    fun onResume()

    /**
     * onDestroy
     */
    fun onDestroy()

    /**
     * onPermissionsSuccess
     */
    fun onPermissionsSuccess()
    /**
     * onPermissionsDenied
     */
    fun onPermissionsDenied()

    /**
     * onReStart
     */
    fun onReStart()

    /**
     * onActivityResult
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
