/*
 * Lets the user tick families to share to and returns the ticked ones to the caller. loadData
 * reads the families already picked from the my_family extra and fetches the user's joined
 * families, marking each one as selected when its id was among those picked. If the request fails,
 * the list passed in is shown instead. Row taps toggle the selected flag up to a cap taken from
 * BaseConfig, and the done button returns the selected rows under my_family.
 */
package com.branotia.shots.video.module.family.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.family.adapter.SelectFamilyAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks the families (joined by the user, not muted there) a new video is shared to, up to
 * BaseConfig.maxShareFamilies; extra my_family holds those already picked, and the result
 * carries the choice under the same name.
 */
class SelectFamilyActivity : AppActivity() {
    private val mAdapter = SelectFamilyAdapter()

    override fun getContentLayoutId(): Int = R.layout.activity_select_family

    override fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.family_select_title)
        val list = findViewById<RecyclerView>(R.id.rv_select_family)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Muted families can be neither ticked nor unticked.
            if (item.mute == 1) return@setOnItemClickListener
            val chosen = mAdapter.data.count { it.selected == 1 }
            // The cap only blocks new ticks. With a cap of 3 and 3 rows ticked, tapping a ticked
            // row still unticks it, while tapping an unticked row shows the limit toast.
            if (item.selected != 1 && chosen >= BaseConfig.getInstance().maxShareFamilies) {
                ToastUtils.showSmallToast(getString(R.string.family_select_max, BaseConfig.getInstance().maxShareFamilies))
                return@setOnItemClickListener
            }
            item.selected = if (item.selected == 1) 0 else 1
            mAdapter.notifyItemChanged(position)
        }
        findViewById<View>(R.id.tv_select_done).setOnClickListener {
            // The rows are copied into an ArrayList because putParcelableArrayListExtra takes one.
            val picked = ArrayList(mAdapter.data.filter { it.selected == 1 })
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("my_family", picked))
            finish()
        }
    }

    override fun loadData() {
        // A missing extra counts as nothing picked.
        val initial = intent.getParcelableArrayListExtra<FamilyBean>("my_family").orEmpty()
        val picked = initial.map { it.id }.toSet()
        lifecycleScope.launch {
            val families = withContext(Dispatchers.IO) {
                runCatching {
                    NetWorkManager.create(FamilyApiService::class.java)
                        .getFamilyList(UserModel.getInstance().userUid, 1, 50).blockingFirst().data?.list.orEmpty()
                }
            }.getOrElse {
                ToastUtils.showSmallToast(it.message ?: it.toString())
                // If the request fails, the previously picked families take the place of the list,
                // so the user can still keep or drop them.
                initial
            }
            // Selection is matched by id because the fetched families are new objects built from
            // the server response.
            families.forEach { it.selected = if (it.id in picked) 1 else 0 }
            mAdapter.setList(families)
        }
    }
}
