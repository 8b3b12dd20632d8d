/*
 * Hosts MineVideoPublishFragment in a plain FrameLayout and passes it the isShowEdit extra read
 * from the launching intent.
 */
package com.branotia.shots.video.module.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.fragment.MineVideoPublishFragment

/**
 * Hosts the publish form for the media held in WBVideoBeenModel. "isShowEdit" shows the edit
 * button (set when the video was picked from the gallery).
 */
class MineVideoUploadActivity : AppActivity() {

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        // The container needs this id so that both the transaction and the lookup in initView find
        // it.
        return FrameLayout(this).apply { id = R.id.fragment_container }
    }

    override fun initView() {
        val isShowEdit = intent.getBooleanExtra("isShowEdit", false)
        // When the fragment manager already holds a fragment here, as after the activity is
        // re-created, it returns instead of adding a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MineVideoPublishFragment.createFragment(isShowEdit))
            .commit()
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, isShowEdit: Boolean = false) {
            activity.startActivity(Intent(activity, MineVideoUploadActivity::class.java).apply {
                putExtra("isShowEdit", isShowEdit)
            })
        }
    }
}
