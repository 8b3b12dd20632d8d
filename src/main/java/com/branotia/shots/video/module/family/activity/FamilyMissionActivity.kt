/*
 * Shows the missions of one family together with the signed-in user's name, avatar and experience
 * in that family. The family comes from the familyBean extra. loadData fetches the first 50
 * missions and then the user's experience, each on the IO dispatcher, and fills the list and the
 * total on the main thread.
 */
package com.branotia.shots.video.module.family.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityFamilyMissionBinding
import com.branotia.shots.video.module.family.adapter.FamilyMissionAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.utils.glide.GlideUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The family missions (extra familyBean) with the member's progress in each and their points.
 */
class FamilyMissionActivity : AppActivity() {
    private lateinit var mLayout: ActivityFamilyMissionBinding
    private val mAdapter = FamilyMissionAdapter()
    private var mFamilyBean: FamilyBean? = null

    override fun getContentLayoutId(): Int = R.layout.activity_family_mission

    override fun getContentLayoutView(): View {
        mLayout = ActivityFamilyMissionBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mFamilyBean = intent.getSerializableExtra("familyBean") as? FamilyBean
        mLayout.toolbar.tvTitle.text = getString(R.string.family_mission_title)
        mLayout.toolbar.ivBack.setOnClickListener { finish() }
        mLayout.tvName.text = UserModel.getInstance().userName
        GlideUtils.loadAvatar(UserModel.getInstance().userAvatar, mLayout.ivAvatar)
        mLayout.mRecyclerView.layoutManager = LinearLayoutManager(this)
        mLayout.mRecyclerView.adapter = mAdapter
    }

    override fun loadData() {
        // With no family in the extra nothing loads, and the loading view stays visible.
        val familyId = mFamilyBean?.id ?: return
        lifecycleScope.launch {
            val api = NetWorkManager.create(FamilyApiService::class.java)
            val missions = withContext(Dispatchers.IO) {
                // A failed request gives null, which becomes an empty list below, so an error
                // shows as no missions rather than as a message. Only a single page of 50 missions
                // is ever fetched.
                runCatching { api.getFamilyMissionList(familyId, 1, 50).blockingFirst().data }.getOrNull()
            }
            val exp = withContext(Dispatchers.IO) {
                // This request starts only after the mission request has finished. If it fails,
                // the total keeps the text it had in the layout.
                runCatching { api.getSelfEpx(familyId).blockingFirst().data }.getOrNull()
            }
            mLayout.mLoadingView.visibility = View.GONE
            mAdapter.setNewInstance(missions.orEmpty().toMutableList())
            exp?.let { mLayout.tvTotalWeek.text = it.exp.toString() }
        }
    }
}
