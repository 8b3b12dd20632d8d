/*
 * Runs the launch screen. It first seeds Firebase Remote Config defaults from BaseConfig. It then
 * either shows a consent dialog or, if consent was stored earlier, fetches a TRTC flag and moves
 * on. The path to MainActivity goes through startMainActivity, which requests the permissions from
 * setPerms when any are missing and otherwise calls startMainPage. isFirst stops a second
 * MainActivity launch after setLauncher has already redirected, and openSetting makes onResume
 * re-check storage permission after the settings dialog. finish is overridden, so each exit from
 * the splash fades out.
 */
package com.branotia.shots.video.module.splash

import android.Manifest
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : AppActivity() {
    /**
     * Set only by startSetting. While true, each onResume opens the main page if
     * WRITE_EXTERNAL_STORAGE is held, or shows the settings dialog again.
     */
    private var openSetting: Boolean = false
    /**
     * Cleared when setLauncher hands a launcher intent to MainActivity, so the coroutine in
     * getTRTCAllowed does not open it a second time.
     */
    private var isFirst: Boolean = true

    override fun setLauncher(): Boolean {
        LogUtils.e("app_open", "openTime2:" + System.currentTimeMillis())
        // When the splash is not the task root but was started as a launcher (MAIN action with
        // LAUNCHER category), the same intent is retargeted to MainActivity and the splash
        // finishes. True is returned only in that case.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                intent.setClassName(this, MainActivity::class.java.name)
                startActivity(intent)
                finish()
                isFirst = false
                return true
            }
        }
        return false
    }

    override fun initView() {
        PointEventHelper.insertEvent("Z0102", null, false)
        FaceBookEventUtil.active()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_splash

    /**
     * All three are checked together in startMainActivity, while onResume checks only
     * WRITE_EXTERNAL_STORAGE.
     */
    override fun setPerms(): Array<String> =
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

    override fun onResultPermissionsSuccess(granted: Boolean) {

    }

    private fun getLastApplyWithDraw() {
        // Only forwards to getTRTCAllowed.
        getTRTCAllowed()
    }

    private fun getTRTCAllowed() {
        // The block runs while the activity is at least CREATED and is cancelled along with
        // lifecycleScope.
        lifecycleScope.launchWhenCreated {
            val trtcAllowed = GiftModel.getTRTCAllowed()
            // A result of -1 leaves ConfigurationModel's current value untouched. Any other
            // number, such as 0 or 1, is stored.
            if (trtcAllowed != -1) {
                ConfigurationModel.instance.trtcAllowed = trtcAllowed
            }
            if (isFirst) {
                startMainActivity()
            }
        }
    }

    override fun loadData() {
        initFireBaseRemoteConfig()
        // The stored flag defaults to false, so the consent dialog shows on first launch. Its
        // accept button stores true, so later launches go straight to the TRTC fetch and then the
        // permission check.
        if (SpUtils.get("click_privacy_policy_and_protocol", false) as Boolean) getLastApplyWithDraw() else userProtocolDialog()
    }

    private fun initFireBaseRemoteConfig() {
        // Fetched values count as fresh for 300 seconds, and a fetch gives up after 2 seconds.
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(300)
                .setFetchTimeoutInSeconds(2).build()
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // These defaults mirror the local BaseConfig values, so reads made before any fetch return
        // them. The two faceUnity keys default to 0L.
        val fireBaseMaps: HashMap<String, Any> = HashMap()
        fireBaseMaps["aboutUsHint2"] = BaseConfig.getInstance().aboutUsHint2
        fireBaseMaps["aboutUsHint1"] = BaseConfig.getInstance().aboutUsHint1
        fireBaseMaps["liveChatRoomNotice"] = BaseConfig.getInstance().liveChatRoomNotice
        fireBaseMaps["faceUnityBeautySDK"] = 0L
        fireBaseMaps["faceUnityARStickerSDK"] = 0L
        fireBaseMaps["openPay"] = BaseConfig.getInstance().openPay
        fireBaseMaps["enablePhoneLogin"] = BaseConfig.getInstance().enablePhoneLogin
        fireBaseMaps["maxShareFamilies"] = BaseConfig.getInstance().maxShareFamilies
        fireBaseMaps["inviteBgVersion"] = BaseConfig.getInstance().inviteBgVersion
        // Remote Config values are strings, numbers or booleans, so list and object fields are
        // stored as Gson JSON strings.
        val uploadDomainJson: String = Gson().toJson(BaseConfig.getInstance().uploadDomain)
        fireBaseMaps["uploadDomain"] = uploadDomainJson
        val announcementJson: String = Gson().toJson(BaseConfig.getInstance().announcement)
        fireBaseMaps["announcement"] = announcementJson
        val cdnListJson: String = Gson().toJson(BaseConfig.getInstance().cdnList)
        fireBaseMaps["cdnList"] = cdnListJson
        val cashOutJson: String = Gson().toJson(BaseConfig.getInstance().cashOut)
        fireBaseMaps["cashOut"] = cashOutJson
        val openLiveJson: String = Gson().toJson(BaseConfig.getInstance().openLive)
        fireBaseMaps["openLive"] = openLiveJson
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(fireBaseMaps)
    }

    override fun onResume() {
        super.onResume()
        if (openSetting) {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                startMainPage()
            } else {
                startSetting()
            }
        }
    }

    override fun onPermissionsSuccess() {
        FirebaseAnalytics.getInstance(this).logEvent("permissions_success", null)
    }

    /**
     * Denial does not block startup: the main page opens without the permissions.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        FirebaseAnalytics.getInstance(this).logEvent("permissions_denied", null)
        startMainPage()
    }

    /**
     * EasyPermissions calls this method again once every permission in request 9958 is granted.
     * Missing permissions are asked for first (requestPermissions() uses code 9958); a denial
     * opens the main page from onPermissionsDenied.
     */
    @AfterPermissionGranted(9958)
    private fun startMainActivity() {
        if (!EasyPermissions.hasPermissions(this, *perms)) return requestPermissions()
        startMainPage()
    }

    override fun startSetting() {
        // Set before the dialog, so returning from the system settings page is handled by
        // onResume. Cancel finishes the splash, and the confirm button calls the base
        // startSetting.
        openSetting = true
        val commonDialogFragment = CommonDialogFragment.instance(
            "Enable permission",
            "Please enable the storage permission in the phone settings",
            "Cancel",
            "Enable it",
            false,
            { finish() },
            { super.startSetting() })
        commonDialogFragment.show(supportFragmentManager, "")
    }

    private fun startMainPage() {
        val intent = intent
        val action = intent.action
        // A launcher intent carrying a "type" extra is forwarded as is to MainActivity, keeping
        // its extras. Any other start gets a fresh intent with no extras.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action && intent.hasExtra(
                "type"
            )
        ) {
            intent.setClassName(this, MainActivity::class.java.name)
            startActivity(intent)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * The fade is applied after every finish, including those from setLauncher, startMainPage and
     * the permission dialog's cancel button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun userProtocolDialog() {
        val userProtocolDialog = UserProtocolDialog(this, R.style.MyDialogTheme)
        // Accepting stores consent and goes straight to the permission check, so the first launch
        // skips the TRTC fetch in getTRTCAllowed.
        userProtocolDialog.setYesOnclickListener {
            SpUtils.put("click_privacy_policy_and_protocol", true)
            startMainActivity()
            userProtocolDialog.dismiss()
        }
        // The agreement and privacy links open web pages with localized titles, and the dialog is
        // not dismissed.
        userProtocolDialog.setUserProtocolOnclickListener {
            Util.goToWebActivity(
                this,
                getString(R.string.user_agreement),
                H5Constants.getUserAgreement(),
                true,
                false
            )
        }
        userProtocolDialog.setPrivacyPolicOnclickListener {
            Util.goToWebActivity(
                this, getString(R.string.privacy_policy),
                H5Constants.getPrivacyPolicy(),
                true,
                false
            )
        }
        userProtocolDialog.show()
    }


}
