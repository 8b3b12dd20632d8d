/*
 * Provides an abstract activity base that forwards its lifecycle, permission results and activity
 * results to registered LifeCycleListener objects, and runs permission requests through
 * EasyPermissions. onCreate registers the activity with BaseApplication, and onDestroy removes it
 * and then clears the listener list. requestPermissions asks for the perms array or for a given
 * array. EasyPermissions turns the system answer into onPermissionsGranted or onPermissionsDenied,
 * which notify listeners, open settings on a permanent denial when getGo2Setting is true, and log
 * storage permission events. On API 26 and above, translucent or floating activities get their
 * orientation fixed, and later orientation requests are ignored.
 */
package com.quarenia.common.base

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.quarenia.common.interfaces.LifeCycleListener
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.AndroidOUtil
import com.quarenia.common.utils.PermissionUtilSetting
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * description:  Base Permission Activity
 */
abstract class BasePermissionsActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {


    open var rationale: String? = null
    /**
     * Filled once at construction from setPerms(). onPermissionsGranted and onActivityResult check
     * against this array even when the overload with its own array made the request.
     */
    open var perms: Array<String> = setPerms()

    open fun setPerms(): Array<String> = arrayOf()

    /**
     * When true, a permanent denial opens the settings screen; plain denials never do in this
     * class.
     */
    open fun getGo2Setting(): Boolean = false

    /**
     * 权限申请请求码, 0x26E6
     */
    open var permissionRequestCode = 0x26E6

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }


    /*-------------------------------------*/


    protected val mLifeCycleListeners: ArrayList<LifeCycleListener> by lazy {
        // Listeners are notified after the matching super call in every lifecycle method, so a
        // listener added after onCreate has run never receives onCreate.
        ArrayList<LifeCycleListener>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 26 && AndroidOUtil.isTranslucentOrFloating(this)) {
            AndroidOUtil.fixOrientation(this)
        }
        super.onCreate(savedInstanceState)
        BaseApplication.instance().addActivity(this)
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onCreate()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT >= 26 && AndroidOUtil.isTranslucentOrFloating(this)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.instance().removeActivity(this)
        // Listeners get onDestroy first, and then the list is cleared so the activity holds none
        // of them afterwards.
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onDestroy()
        }
        if (mLifeCycleListeners.isNotEmpty()) {
            mLifeCycleListeners.clear()
        }
    }

    override fun onStart() {
        super.onStart()
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onStart()
        }
    }

    override fun onPause() {
        super.onPause()
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onStop()
        }
    }

    override fun onResume() {
        super.onResume()
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onResume()
        }
    }

    override fun onRestart() {
        super.onRestart()
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onReStart()
        }
    }

    fun addLifeCycleListener(listener: LifeCycleListener) {
        mLifeCycleListeners?.let {
            // Removing before adding keeps one entry per listener, so calling this twice does not
            // double its callbacks.
            removeLifeCycleListener(listener)
            it.add(listener)
        }
    }

    fun addAllLifeCycleListener(listeners: List<LifeCycleListener>) {
        // Unlike addLifeCycleListener, this removes no duplicates, so a listener already in the
        // list would be called twice for each event.
        mLifeCycleListeners?.let {
            it.addAll(listeners)
        }
    }

    /**
     * 移除LifeCycleListener
     */
    fun removeLifeCycleListener(listener: LifeCycleListener) {
        mLifeCycleListeners?.let {
            it.remove(listener)
        }
    }


    /*-------------------------------------*/


    /**
     * 检测权限
     */
    open fun requestPermissions() {
        // An empty perms array is logged and nothing is requested, so no result callback follows.
        if (perms.isEmpty()) {
            Log.e("9527", "权限列表不能为空！")
            return
        }


        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE)) {
            PointEventHelper.insertEvent("GA0001", this::class.simpleName, true)
        }

        // With a rationale, EasyPermissions decides whether to show it before asking; without one,
        // the system prompt is requested directly.
        rationale?.let {
            EasyPermissions.requestPermissions(
                this, it, permissionRequestCode, *perms
            )
        } ?: let {
            PermissionRequest.Builder(this, permissionRequestCode, *perms).build().helper
                .directRequestPermissions(
                    permissionRequestCode, *perms
                )
        }

    }

    /**
     * Runs the same flow with a caller-chosen code, array and rationale, and leaves the class
     * properties unchanged.
     */
    open fun requestPermissions(requestCode: Int, perms: Array<String>, rationale: String? = null) {
        if (perms.isEmpty()) {
            Log.e("9527", "权限列表不能为空！")
            return
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE)) {
            PointEventHelper.insertEvent("GA0001", this::class.simpleName, true)
        }

        rationale?.let {
            EasyPermissions.requestPermissions(
                this, it, requestCode, *perms
            )
        } ?: let {
            PermissionRequest.Builder(this, requestCode, *perms).build().helper.directRequestPermissions(
                requestCode, *perms
            )
        }
    }


    open fun onPermissionsSuccess() {
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onPermissionsSuccess()
        }
    }

    open fun onResultPermissionsSuccess(isSuccess: Boolean) {

    }

    open fun onPermissionsPermanentlyDenied() {

    }

    open fun onPermissionsDenied() {
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onPermissionsDenied()
        }
    }

    /**
     * 前往设置页
     */
    open fun startSetting() {
        PermissionUtilSetting.GoToSetting(this@BasePermissionsActivity)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // onPermissionsSuccess runs only when the granted list holds every permission in perms.
        // For example, with perms = [CAMERA, READ_CONTACTS] and only CAMERA granted, it does not
        // run.
        if (perms.containsAll(this.perms.toList())) {
            onPermissionsSuccess()
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE) && this.perms.contains(WRITE_EXTERNAL_STORAGE)) {
            // Logged with result 1 only when storage is both configured in perms and present in
            // this granted list; the denied callback logs result 0.
            PointEventHelper.insertEvent(
                "GA0002", this::class.simpleName, true,
                "data" to GsonUtils.toJson(mapOf("result" to 1))
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanent denial calls onPermissionsPermanentlyDenied, which does nothing by
            // default, and then opens settings when getGo2Setting is true. Listeners are told only
            // about denials that are not permanent.
            onPermissionsPermanentlyDenied()
            if (getGo2Setting()) {
                startSetting()
            }
        } else {
            onPermissionsDenied()
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE) && this.perms.contains(WRITE_EXTERNAL_STORAGE)) {
            PointEventHelper.insertEvent(
                "GA0002", this::class.simpleName, true,
                "data" to GsonUtils.toJson(mapOf("result" to 0))
            )
        }
    }

    /**
     * 分发页面结果，并处理权限申请的回调
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Listeners see every activity result before the permission check below.
        for (cycleListener in mLifeCycleListeners) {
            cycleListener.onActivityResult(requestCode, resultCode, data)
        }
        // The literal 0x26E6 is compared here, not permissionRequestCode. On a match,
        // hasPermissions over all of perms decides whether onResultPermissionsSuccess gets true or
        // false.
        if (requestCode == 0x26E6) {
            if (EasyPermissions.hasPermissions(this, *perms)) {
                onResultPermissionsSuccess(true)
            } else {
                onResultPermissionsSuccess(false)
            }
        }
    }


}
