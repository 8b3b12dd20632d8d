package com.branotia.shots.video.module.mine.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.debugtool.activity.DebugConfigListActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.constants.AppConstants
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.VersionUtils

/**
 * About us: the app name and installed version (with a note when MainActivity found a newer
 * one, Sp "update_available"), the user agreement and privacy policy (opened in MineWebActivity), and
 * the two remote-config lines of BaseConfig; debug builds add the
 * server setting (DebugConfigListActivity, API environment).
 */
class MineAboutUsActivity : AppActivity() {

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dp2px(80f), 0, dp2px(40f))
            addView(line(getString(R.string.app_name), 20f))
            addView(line("Version ${VersionUtils.getVersionName(this@MineAboutUsActivity)}", 14f))
            if (SpUtils.getBoolean("update_available")) {
                addView(line(getString(R.string.has_update), 13f))
            }
            addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
            addView(webLine(getString(R.string.user_agreement), H5Constants.getUserAgreement()))
            addView(webLine(getString(R.string.privacy_policy), H5Constants.getPrivacyPolicy()))
            addView(line(BaseConfig.getInstance().aboutUsHint1, 12f))
            addView(line(BaseConfig.getInstance().aboutUsHint2, 12f))
            // Debug builds reach the server setting (the API environment) from here.
            if (BaseApplication.DEBUG) {
                addView(line("Server settings", 14f).apply {
                    setOnClickListener {
                        DebugConfigListActivity.show(this@MineAboutUsActivity, filesDir.absolutePath + "/debug/debug_config.xml", 2)
                    }
                })
            }
        }
    }

    private fun line(text: String, size: Float) = TextView(this).apply {
        this.text = text
        textSize = size
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, dp2px(6f), 0, dp2px(6f))
    }

    /**
     * A line that opens the page at [url] in MineWebActivity.
     */
    private fun webLine(title: String, url: String?) = line(title, 14f).apply {
        setOnClickListener {
            startActivity(Intent(this@MineAboutUsActivity, MineWebActivity::class.java).apply {
                putExtra(AppConstants.WEBVIEW_TITLE, title)
                putExtra(AppConstants.WEBVIEW_TITLE_URL, url)
            })
        }
    }

    override fun initView() {
    }

    override fun loadData() {
    }
}
