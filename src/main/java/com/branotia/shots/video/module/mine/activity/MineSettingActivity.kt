/*
 * Settings screen: on creation it sets the visibility of each row from login state and remote
 * config, restores the mobile-network playback switch, auto-clears the cache when it is large,
 * shows the cache size and marks the about row when an update flag is stored. Every row click goes
 * through the single `click` listener, which dispatches on view id and then reports the click to
 * StatisticHelper. Logout is split in two: the click hides the button and shows a loading view,
 * and the outcome returns as a SignOutEvent through EventBus to onSignOutEvent, which closes the
 * screen or restores the button.
 */
package com.branotia.shots.video.module.mine.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import com.branotia.shots.video.R
import com.branotia.shots.video.base.BaseBackActivity
import com.branotia.shots.video.module.login.helper.LoginHelper
import com.branotia.shots.video.module.message.activity.ChatPrivacyActivity
import com.branotia.shots.video.module.mine.fragment.AccountManagementFragment
import com.branotia.shots.video.util.DataCleanUtils
import com.branotia.shots.video.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarenia.common.ijkPlayer.player.BaseIjkVideoView
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.SignOutEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.LoadingView

import kotlinx.android.synthetic.main.activity_mine_setting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: Application Settings
 *
 */
class MineSettingActivity : BaseBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting)
        // Registration here pairs with the unregister in onDestroy, so SignOutEvent reaches
        // onSignOutEvent only while this activity exists.
        EventBus.getDefault().register(this)
        initView()
        setClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @EventAnnotation(page = "MineSettingActivity", code = "A0701", sb = false)
    private fun initView() {
        // Logs the same code and page as the annotation above initView.
        StatisticHelper.eventAnnotation(this, "A0701", "MineSettingActivity", false)
        tvTitle.text = StringUtils.getString(R.string.setting_text)
        // The logout button shows only for a logged-in user, because signing out is meaningless
        // otherwise.
        if (UserModel.getInstance().isLogin()) {
            tvLogout.visibility = View.VISIBLE
        } else {
            tvLogout.visibility = View.GONE
        }

        // Only the value 1 shows the account row; any other value, including 0, hides it.
        if (BaseConfig.getInstance().enablePhoneLogin == 1) {
            setting_arrow_item_account.visibility = View.VISIBLE
        } else {
            setting_arrow_item_account.visibility = View.GONE
        }

        // An unset preference reads as false, so the switch starts off; the switch listener in
        // setClick writes the same key.
        setting_arrow_item_wifi.setCheck(SpUtils.get("SWITCH_NO_WIFI", false) as Boolean)


        try {
            // The size is compared in MiB, bytes divided by 1,048,576: 157,286,400 bytes gives 150
            // and triggers the clear below, while 150,000,000 bytes gives about 143 and does not.
            var totalCacheSizeL = DataCleanUtils.getTotalCacheSizeL(this)
            Log.e("totalCacheSizeL", "" + totalCacheSizeL / (1024 * 1024))
            // Clear the cache automatically once it reaches 150 MB
            if (totalCacheSizeL / (1024 * 1024) >= 150) DataCleanUtils.clearAllCache(this)
            // The label is read after any automatic clear, so it shows the size that remains; if
            // sizing or clearing throws, the catch leaves the label as it was.
            setting_arrow_item_clear_cache.getTitleEndView()?.text =
                DataCleanUtils.getTotalCacheSize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The stored flag defaults to false, so the about row keeps its plain look unless the flag
        // has been set to true.
        if (SpUtils.get("update_available", false) as Boolean) {
            setting_arrow_item_about_us.getTitleEndView()?.apply {
                text = StringUtils.getString(R.string.has_update)
                setBackgroundResource(R.drawable.setting_new_version_remark_bg)
            }
        }
    }

    private fun setClick() {
        // Each toggle writes the preference and the static
        // BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK field in the same step, then records event
        // A0702.
        setting_arrow_item_wifi.setSwitchChangedListener { button: CompoundButton, isCheck: Boolean ->
            SpUtils.put(
                "SWITCH_NO_WIFI", isCheck
            )
            BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = isCheck
            PointEventHelper.insertEvent("A0702")
        }
        // All of these views share one listener, so a new row needs both a setOnClickListener here
        // and a branch in `click`.
        ivBack.setOnClickListener(click)
        tvLogout.setOnClickListener(click)
        setting_arrow_item_notify.setOnClickListener(click)
        setting_arrow_item_privacy.setOnClickListener(click)
        setting_arrow_item_feedback.setOnClickListener(click)
        setting_arrow_item_account.setOnClickListener(click)
        setting_arrow_item_clear_cache.setOnClickListener(click)
        setting_arrow_item_about_us.setOnClickListener(click)
        // Only the rows get event codes; ivBack and tvLogout get none.
        EventPointUtil.setEvent(setting_arrow_item_privacy, "A0703")
        EventPointUtil.setEvent(setting_arrow_item_notify, "A0704")
        EventPointUtil.setEvent(setting_arrow_item_account, "A0705")
        EventPointUtil.setEvent(setting_arrow_item_feedback, "A0706")
        EventPointUtil.setEvent(setting_arrow_item_clear_cache, "A0707")
        EventPointUtil.setEvent(setting_arrow_item_about_us, "A0708")
    }

    /**
     * Ids with no branch fall through the when, yet they still reach StatisticHelper.viewOnClick
     * at the end.
     */
    private val click = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack -> finish()
            R.id.setting_arrow_item_notify -> {
                RouteUtils.goToActivity(this, MineNotificationActivity::class.java)
            }
            R.id.setting_arrow_item_privacy -> {
                RouteUtils.goToActivity(this, ChatPrivacyActivity::class.java)
            }
            R.id.setting_arrow_item_feedback -> {
                RouteUtils.goToActivity(this, MineFeedBackActivity::class.java)
            }
            R.id.setting_arrow_item_account -> {
                val title = getString(R.string.setting_title_account)
                Util.startFragment(
                    this, AccountManagementFragment::class.java, true, true, title
                )
            }
            R.id.setting_arrow_item_clear_cache -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("clear_cache", null)
                // The size is read again after clearing so the label shows what is left; the
                // success toast appears only if that read does not throw.
                DataCleanUtils.clearAllCache(this)
                try {
                    setting_arrow_item_clear_cache.getTitleEndView()?.text =
                        DataCleanUtils.getTotalCacheSize(this)
                    ToastUtils.showSmallToast(getString(R.string.clear_success))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.tvLogout -> {
                // Hiding the button blocks a second tap while sign-out runs; onSignOutEvent shows
                // it again on failure.
                tvLogout.visibility = View.GONE
                LoadingView.addView(this, "")
                // For a stored login type of "google", LoginHelper.initialization runs with null
                // before signOut; other types go straight to signOut.
                if (SpUtils.get("login_type", "") == "google") {
                    LoginHelper.initialization(this, null)
                }
                LoginHelper.signOut(this)
            }
            R.id.setting_arrow_item_about_us -> {
                RouteUtils.goToActivity(this, MineAboutUsActivity::class.java)
            }
        }
        StatisticHelper.viewOnClick(view)
    }

    /**
     * Runs on the main thread, so it can change views and show toasts; both branches remove the
     * loading view added at logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: SignOutEvent) {
        if (event.isSuccessFul) {
            LoadingView.removeView()
            ToastUtils.showSmallToast(getString(R.string.logout_success_tip))
            finish()
        } else {
            LoadingView.removeView()
            ToastUtils.showSmallToast(getString(R.string.logout_fail_tip))
            tvLogout.visibility = View.VISIBLE
        }
    }
}
