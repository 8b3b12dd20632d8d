/*
 * Runs runtime permission requests for a fragment through EasyPermissions and turns the results
 * into hooks that subclasses can override. Subclasses supply the permission list through setPerms
 * and the denial behaviour through setGo2Setting, and both are read when the instance is
 * constructed. requestPermissions either shows a rationale dialog before asking or asks directly.
 * The system result is passed to EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied. When WRITE_EXTERNAL_STORAGE is in the requested list, an event is recorded
 * before the request, and another is recorded after it with result 1 or 0.
 */
package com.quarenia.common.base

import android.Manifest
import android.app.Activity
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.PermissionUtilSetting
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 权限处理
 */
abstract class BasePermissionsFragment : LazyFragment(), EasyPermissions.PermissionCallbacks {
    //权限列表
    open var perms = setPerms()

    //权限请求码
    open var permissionRequestCode = 9958
    /**
     * When this is null, requestPermissions skips the explanation dialog and asks the system
     * directly.
     */
    open var rationale: String? = null //自定义拒绝后弹窗提示文案
    /**
     * Both denial hooks read this, so a true value sends the user to app settings after either
     * kind of refusal.
     */
    open var go2Setting = setGo2Setting()//拒绝后是否直接进app设置界面

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result on is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied below; without this line neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 申请权限
     */
    open fun requestPermissions() {
        // An empty list returns before any request is made, so no result callback follows.
        if (perms.isEmpty()) {
            Log.e("9527", "权限列表不能为空！")
            return
        }

        // Records event GA0001 under the concrete subclass name before the storage request is
        // shown.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PointEventHelper.insertEvent(
                "GA0001", this::class.simpleName, true
            )
        }

        //有提示文案时先弹窗说明原因再申请
        if (rationale != null) {
            EasyPermissions.requestPermissions(
                this,
                rationale.toString(),
                permissionRequestCode,
                *perms
            )
        } else {
            //没有提示就直接申请吧
            val permissionRequest = PermissionRequest.Builder(this, permissionRequestCode, *perms)   // 直接申请权限，不进行申请提示弹窗
                .build()
            // Asks the system straight away and shows no rationale dialog.
            permissionRequest.helper.directRequestPermissions(permissionRequestCode, *perms)
        }

    }

    open fun setPerms(): Array<String> {
        return arrayOf()
    }

    open fun setGo2Setting(): Boolean {
        return false
    }

    open fun onPermissionsSuccess() {

    }

    open fun onResultPermissionsSuccess(granted: Boolean) {

    }

    open fun onPermissionsDenied() {
        if (go2Setting) {
            startSetting()
        }
    }

    open fun startSetting() {
        // 跳到设置界面让用户自己开启权限

        PermissionUtilSetting.GoToSetting(activity as Activity)
    }

    open fun onPermissionsPermanentlyDenied() {
        if (go2Setting) {
            startSetting()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The success hook runs only when the granted list covers every requested permission; if
        // only one of two is granted, it is not called.
        if (perms.containsAll(this.perms.asList())) {
            onPermissionsSuccess()

        }

        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && this.perms.contains(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PointEventHelper.insertEvent(
                "GA0002",
                this::class.simpleName,
                true,
                Pair("data", GsonUtils.toJson(hashMapOf("result" to 1)))
            )
        }
    }



    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

        // True if any denied permission is marked as never to be asked again; in that case only
        // the permanent hook runs, otherwise only the ordinary one.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //永久拒绝
            onPermissionsPermanentlyDenied()
        } else {
            //默认一次拒绝
            onPermissionsDenied()
        }

        // Records result 0 only when storage was both requested by this fragment and among the
        // denied permissions.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && this.perms.contains(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PointEventHelper.insertEvent(
                "GA0002",
                this::class.simpleName,
                true,
                Pair("data", GsonUtils.toJson(hashMapOf("result" to 0)))
            )
        }

    }
}
