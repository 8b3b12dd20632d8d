/*
 * Lets the user pick a local video from a media grid, play it in a looping preview, and go on to
 * the upload page with it. Tapping a grid item records the choice in mediaBean and restarts the
 * player with that file. Tapping Next checks the chosen video's length, then passes it to the
 * upload screen through the WBVideoBeenModel singleton. Playback on mobile networks is switched
 * off while the screen is open, and onDestroy restores it from saved preferences. EventBus actions
 * can open the recording page, which needs permissions first, or close this screen.
 */
package com.branotia.shots.video.module.smallvideo.activity

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.finalteam.rxgalleryfinal.Configuration
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.ui.fragment.MediaGridFragment

import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity
import com.branotia.shots.video.player.ui.StandardVideoController
import com.branotia.shots.video.util.StatusBarUtils
import com.branotia.shots.video.util.Util
import com.video.clip.whole.record.beans.WBVideoBeenModel
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.ijkPlayer.controller.BaseVideoController
import com.quarenia.common.ijkPlayer.player.BaseIjkVideoView
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.ijkPlayer.player.PlayerConfig
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class VideoSelectorActivity : AppActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_video_selector
    }

    override fun initView() {
        // This global flag stays false until onDestroy sets it back from the user's stored
        // preference.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = false
        // This registration is paired with the unregister call in onDestroy, and it lets eventBase
        // receive events.
        EventBus.getDefault().register(this)
        StatusBarUtils.setStatusBarState(this, R.id.status_bar_view, true, R.color.transparent)
        frameLayout = findViewById<RelativeLayout>(R.id.left_video_layout)
        ijkVideoView = findViewById<IjkVideoView>(R.id.video_player)
        titleBarBack = findViewById<ImageView>(R.id.title_bar_back)
        titleBarTitle = findViewById<TextView>(R.id.title_bar_title)
        titleNext = findViewById<TextView>(R.id.title_next)
    }

    override fun loadData() {
        mPlayerConfig = PlayerConfig.Builder().savingProgress().setLooping().build()
        // The controller, player and fragment below all use views found in initView, so those
        // lookups must run first.
        controller = StandardVideoController(this)
        controller?.setVideoContent(frameLayout)
        controller?.setFullScreenButtonVisibility(false)
        initIJKPlayer()
        titleNext?.visibility = View.VISIBLE

        // The fragment gets mConfiguration before the fields below are set on that same object.
        mMediaGridFragment = MediaGridFragment.newInstance(mConfiguration)
        mMediaGridFragment?.setSurfaceTextureClickItemLister(object : MediaGridFragment.SurfaceTextureClickItemLister {
            override fun onClickItemLister(mediaBean: MediaBean?) {
                // Null items are ignored. The chosen item is kept for the Next button and starts
                // playing right away.
                if (mediaBean != null) {
                    this@VideoSelectorActivity.mediaBean = mediaBean
                    startIjkPlayer(mediaBean.originalPath)
                }
            }

            override fun checkIsHasVideo(isHas: Boolean) {
            }

        })
        mConfiguration.imageLoaderType = 2
        mConfiguration.isRadio = false
        // With isImage false, the Next button's minimum-duration check applies.
        mConfiguration.isImage = false
        mConfiguration.type = 1
        showMediaGridFragment()

        titleBarBack?.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        titleNext?.setOnClickListener {
            // If no video has been chosen yet, Next only logs the click.
            mediaBean?.let { media ->
                if (!mConfiguration.isImage && media.duration < 3 * 1000) {
                    // The duration is in milliseconds, so a 2500 ms clip is rejected here and a
                    // 3000 ms clip passes.
                    ToastUtils.showSmallToast(this@VideoSelectorActivity, "Video length is less than 3 seconds, please select long video😯～")
                    // The click is logged here because the early return skips the logging call at
                    // the end of the listener.
                    StatisticHelper.viewOnClick(it)
                    return@setOnClickListener
                }
                startPublishPage(media.originalPath)
            }
            StatisticHelper.viewOnClick(it)
        }
    }

    private val mConfiguration = Configuration()
    var mediaBean: MediaBean? = null

    private var frameLayout: RelativeLayout? = null
    private var ijkVideoView: IjkVideoView? = null
    private var mMediaGridFragment: MediaGridFragment? = null
    private var mPlayerConfig: PlayerConfig? = null
    var controller: StandardVideoController? = null
    private var disposable: Disposable? = null
    private fun startPublishPage(path: String) {
        // The upload page reads the media bean from this shared singleton. If Util returns null,
        // the user sees an error toast and stays on this screen.
        WBVideoBeenModel.getInstance().wbMediaBean = Util.getWBMediaBean(path)
        if (WBVideoBeenModel.getInstance().wbMediaBean != null) {
            MineVideoUploadActivity.start(this@VideoSelectorActivity, true)
        } else {
            ToastUtils.showSmallToast(this, "Video processing error")
        }
    }

    private fun initIJKPlayer() {
        ijkVideoView?.let {
            it.setIsHome(true)
            it.setPlayerConfig(mPlayerConfig)
            it.setVideoController(controller as BaseVideoController?)
            // Clearing state listeners means no earlier listener reacts to this screen's playback.
            it.clearOnVideoViewStateChangeListeners()
        }
    }

    fun startIjkPlayer(videoUrl: String) {
        ijkVideoView?.let {
            // Playback stops before the new URL is set, so each selection starts a fresh session
            // instead of continuing the old one.
            it.stopPlayback()
            it.setUrl(videoUrl)
            it.setScreenScale(0)
            it.start()
        }
    }

    private fun showMediaGridFragment() {
        val ft = supportFragmentManager.beginTransaction()
        // The !! needs loadData to have created mMediaGridFragment before this is called.
        ft.replace(R.id.fragment_container, mMediaGridFragment!!).commit()
    }

    private var titleBarBack: ImageView? = null
    private var titleBarTitle: TextView? = null
    private var titleNext: TextView? = null

    override fun onPause() {
        super.onPause()
        ijkVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        ijkVideoView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This reads the SWITCH_NO_WIFI key from the user_config store, and a missing value counts
        // as false.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = SpUtils.get("SWITCH_NO_WIFI", false, "user_config") as Boolean
        ijkVideoView?.let {
            // The view reference is dropped once playback stops, so the pause and resume calls do
            // nothing after destruction.
            it.stopPlayback()
            ijkVideoView = null
        }
        controller?.let {
            controller = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events arrive on the main thread. Any action other than the two strings is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventBase(baseEventBus: BaseEventBus<Any>) {
        when (baseEventBus.action) {
            "event_selector_video" -> startRecordPage()
            "selector_video_page_finish" -> finish()
        }
    }

    override fun setPerms(): Array<String> {
        // These are the camera, microphone and storage permissions this screen declares for
        // recording.
        return arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onPermissionsDenied() {
        ToastUtils.showSmallToast(this, getString(R.string.permission_tip_product))
    }

    override fun startSetting() {
        // In this dialog, Cancel does nothing and the confirm button hands over to the base
        // class's settings handling.
        val commonDialogFragment = CommonDialogFragment
                .instance(
                        "Enable permission",
                        "Please enable the storage and camera and audio permission in the phone settings",
                        "Cancel",
                        "Enable it",
                        false, { },
                        { super.startSetting() })
        commonDialogFragment.show(supportFragmentManager, "")
    }

    override fun getGo2Setting(): Boolean {
        return true
    }

    /**
     * EasyPermissions calls this method again when the permission request with code 9958 is fully
     * granted. So after a grant it retries the check and opens the recording page.
     */
    @AfterPermissionGranted(9958)
    private fun startRecordPage() {
        // If every permission is already held, it goes straight to recording. Otherwise it asks
        // for them and waits.
        if (EasyPermissions.hasPermissions(this, *perms)) {
            Util.startRecordPage(this)
        } else {
            requestPermissions()
        }
    }

    override fun finish() {
        // The subscription is disposed of and cleared before the base finish runs.
        disposable?.dispose()
        disposable = null
        super.finish()
    }
}
