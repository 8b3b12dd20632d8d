/*
 * Provides an abstract full-screen dialog base that styles and sizes its own window and runs a
 * permission request through EasyPermissions. Subclasses supply a layout through getLayoutView or
 * getLayoutId and set it up in initView, which runs from onViewCreated. The gravity, size, dim and
 * touch hooks are read in onCreateView and onStart. requestPermissions asks for the perms array,
 * and onRequestPermissionsResult passes the system answer to EasyPermissions. EasyPermissions then
 * calls onPermissionsGranted or onPermissionsDenied, which pick the success, denied or settings
 * hooks and log storage permission events.
 */
package com.quarenia.common.base

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.GsonUtils
import com.quarenia.common.R
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.PermissionUtilSetting
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * description:  Base Dialog Fragment
 */
abstract class BaseDialogFragment : DialogFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * When set, requestPermissions goes through EasyPermissions.requestPermissions with this text;
     * when null it asks directly with no rationale step.
     */
    open var rationale: String? = null

    val lifecycleActivity: FragmentActivity?
        get() = activity
    /**
     * Filled once during construction from setPerms(). It is both the list that is requested and
     * the set that onPermissionsGranted must see in full before it calls onPermissionsSuccess.
     */
    open var perms: Array<String> = setPerms()
    /**
     * Read by both denial hooks: when true, any denial, permanent or not, opens the settings
     * screen.
     */
    open var go2Setting = setGo2Setting()

    open fun setPerms(): Array<String> = arrayOf()

    open fun setGo2Setting(): Boolean = false

    open var permissionRequestCode = 0x26E6

    open fun onPermissionsSuccess() {}

    open fun onResultPermissionsSuccess(isSuccess: Boolean) {}

    /**
     * The value -1 keeps the theme's dim amount; onStart writes any other value to the window.
     */
    open fun getDimAmount(): Float = -1f

    /**
     * When true, onStart lets touches outside the dialog reach the windows behind it and keeps the
     * dialog window from taking focus.
     */
    open fun addNoTouchFlag(): Boolean = false

    /**
     * 点击其他地方是否可以点掉
     *
     * @return
     */
    open fun getCanceledOnTouchOutside(): Boolean = false

    /**
     * Gravity, width and height are applied in onStart. Width and height default to MATCH_PARENT,
     * so the dialog fills the screen unless a subclass overrides them.
     */
    open fun getGravity(): Int = Gravity.CENTER

    open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT


    /**
     * 重写 onStart 方法
     *
     * 设置窗体大小
     */
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so these values are applied after the dialog is shown. The !!
        // requires the dialog to have a window here.
        val window = dialog?.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        val metrics = DisplayMetrics()
        lifecycleActivity?.let { it.windowManager?.defaultDisplay?.getMetrics(metrics) }
        val attrs = window.attributes
        attrs.gravity = getGravity()
        attrs.width = getWidth()
        attrs.height = getHeight()
        if (getDimAmount() != -1f) {
            attrs.dimAmount = getDimAmount()
        }
        if (addNoTouchFlag()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        // Reassigning the attributes is what pushes the edited values to the window.
        window.attributes = attrs
    }

    @EventAnnotation(code = "Z0103", page = "BaseDialogFragment", sb = true)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullSreenDialogThemeTransStatus)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Both cancel on back and cancel on outside touch follow getCanceledOnTouchOutside.
            // With the default false, the user can close the dialog by neither.
            setCancelable(getCanceledOnTouchOutside())
            setCanceledOnTouchOutside(getCanceledOnTouchOutside())
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        }
        val layoutId = getLayoutId()
        val layoutView = getLayoutView()
        // A view from getLayoutView takes precedence, and getLayoutId is inflated only when that
        // returns null. getLayoutId is still called in both cases.
        return if (layoutView == null) {
            inflater.inflate(layoutId, container)
        } else {
            layoutView
        }
    }

    open fun getLayoutView(): View? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @EventAnnotation(code = "Z0104", page = "BaseDialogFragment", sb = true)
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()


    /**
     * 为了简化显示对话框的调用,进行了重载，不用每次都传递一个标签
     * @param fragment
     */
    fun showDialog(fragment: Fragment) {
        showDialog(fragment, "")
    }

    /**
     * 为了简化显示对话框的调用,进行了重载，不用每次都传递一个标签
     * @param activity
     */
    fun showDialog(activity: FragmentActivity) {
        showDialog(activity, "")
    }

    /**
     * 为了简化显示对话框的调用,进行了重载
     *
     * @param fragment
     * @param tag
     */
    open fun showDialog(fragment: Fragment, tag: String = "") {
        val fragmentManager = fragment.requireFragmentManager()
        show(fragmentManager, tag)
    }

    /**
     * 为了简化显示对话框的调用,进行了重载
     *
     * @param activity
     * @param tag
     */
    open fun showDialog(activity: FragmentActivity, tag: String = "") {
        val fragmentManager = activity.supportFragmentManager
        show(fragmentManager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 在 show 之前先 remove 一次，出现异常时只打印
        try {
            // If super.show throws, for example after the host has saved its state, the dialog is
            // not shown and the caller gets no signal.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /*--------------------------------权限相关--------------------------------*/

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied below; without it neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    open fun requestPermissions() {
        if (perms.isEmpty()) {
            Log.e("9527", "权限列表不能为空！")
            return
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE)) {
            // Logs a tracking event before the request whenever storage is among the requested
            // permissions.
            PointEventHelper.insertEvent("GA0001", this::class.simpleName, true)
        }

        // With a rationale, EasyPermissions decides whether to show it before asking; without one,
        // the system prompt is requested directly.
        rationale?.let {
            EasyPermissions.requestPermissions(this, it, permissionRequestCode, *perms)
        } ?: let {
            PermissionRequest.Builder(this, permissionRequestCode, *perms).build().helper
                .directRequestPermissions(permissionRequestCode, *perms)
        }
    }

    open fun onPermissionsDenied() {
        if (go2Setting) {
            startSetting()
        }
    }

    open fun startSetting() {
        PermissionUtilSetting.GoToSetting(lifecycleActivity)
    }

    open fun onPermissionsPermanentlyDenied() {
        if (go2Setting) {
            startSetting()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Success needs every configured permission in the granted list. For example, with perms =
        // [CAMERA, WRITE_EXTERNAL_STORAGE] and only CAMERA granted, onPermissionsSuccess is
        // skipped.
        if (perms.containsAll(this.perms.toList())) {
            onPermissionsSuccess()
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE) && this.perms.contains(WRITE_EXTERNAL_STORAGE)) {
            // Result 1 here and 0 in onPermissionsDenied tell the two outcomes apart under the
            // same event code. The event is logged only when storage was both configured and in
            // this callback's list.
            PointEventHelper.insertEvent(
                "GA0002",
                this::class.simpleName,
                true,
                "data" to GsonUtils.toJson(mapOf("result" to 1))
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanent denial means the system prompt will not appear again, so the settings
            // screen is the only route left.
            onPermissionsPermanentlyDenied()
        } else {
            onPermissionsDenied()
        }

        // 存储
        if (perms.contains(WRITE_EXTERNAL_STORAGE) && this.perms.contains(WRITE_EXTERNAL_STORAGE)) {
            PointEventHelper.insertEvent(
                "GA0002",
                this::class.simpleName,
                true,
                "data" to GsonUtils.toJson(mapOf("result" to 0))
            )
        }
    }


}
