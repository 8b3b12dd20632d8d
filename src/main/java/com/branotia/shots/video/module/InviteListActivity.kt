/*
 * Hosts LiveSkillListDialogFragment: onCreate sets up the status bar and immediately shows the
 * dialog, storing it in a companion field. When an EventBus BaseActionEvent with action
 * "event_list_refresh" arrives on the main thread, it refreshes the dialog if it is visible.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.branotia.shots.video.module

import android.os.Bundle

import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.base.BasePermissionsActivity
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.loading.IDialogProvider
import com.quarenia.common.utils.loading.LoadingDialogProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//技能列表页面
class InviteListActivity : BasePermissionsActivity() {

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and each onCreate overwrites
         * it.
         */
        var listDialogFragment: LiveSkillListDialogFragment? = null
    }

    private var mDialogProvider: IDialogProvider<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if (isImmersionBarEnabled()) {
            initImmersionBar(false)
        }
        initView()
    }

    fun initImmersionBar(isDarkFont: Boolean) {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.3F).init()
    }

    //显示技能列表弹窗
    fun initView() {
        mDialogProvider = LoadingDialogProvider(this)
        listDialogFragment = LiveSkillListDialogFragment.instance(this)
        listDialogFragment?.let {
            it.show(supportFragmentManager, "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSkillList(event: BaseActionEvent) {
        // Any other action string is ignored.
        if (event.action == "event_list_refresh") {
            if (listDialogFragment != null) {
                // A hidden or dismissed dialog is skipped rather than refreshed.
                if (listDialogFragment!!.isVisible) listDialogFragment!!.refreshUi()
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    fun isImmersionBarEnabled(): Boolean {
        // Always true, so onCreate always calls initImmersionBar(false) and the status-bar font is
        // not dark.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
