/*
 * Shows a centred dialog with the registration gift pack items in a two-column grid. It fetches
 * the pack as soon as the view is set up and closes itself if nothing can be shown. The close
 * button shows a toast and dismisses. The show area fetches the first home live page: it opens a
 * room with the gift bag flagged when the first entry is live, and otherwise posts a gift-dialog
 * event. The dialog is dismissed after either outcome.
 */
package com.branotia.shots.video.module.home.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.activity.AudienceLiveActivity
import com.branotia.live.activity.AudienceLiveTRTCActivity
import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogRegisterGiftListBinding
import com.branotia.shots.video.module.home.adapter.RegisterGiftListAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.event.OpenGiftDialog
import com.quarenia.common.model.LiveBean
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px

import org.greenrobot.eventbus.EventBus

class RegisterGiftListDialogFragment : BaseDialogFragment() {
    /**
     * Set in getLayoutView, which must run before initView reads the binding.
     */
    private lateinit var mLayout: DialogRegisterGiftListBinding
    private var mAdapter: RegisterGiftListAdapter? = null
    override fun getLayoutId(): Int {
        // Returns 0 because the view comes from the binding in getLayoutView instead.
        return 0
    }

    override fun getLayoutView(): View {
        mLayout = DialogRegisterGiftListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        // click is a property initialised at construction, so it already exists when initView
        // attaches it.
        mLayout.ivClose.setOnClickListener(click)
        mLayout.viewShow.setOnClickListener(click)
        mLayout.recycler.layoutManager = GridLayoutManager(context, 2)
        mLayout.recycler.addItemDecoration(GridSpacingItemDecoration(2, 16.dp2px(), false))
        mAdapter = RegisterGiftListAdapter()
        mLayout.recycler.adapter = mAdapter
        getData()
    }

    fun getData() {
        lifecycleScope.launchWhenCreated {
            val list = LiveModel.getFirstChargeList(context, "REGISTER_GIFT_PACK")
            if (list == null) {
                this@RegisterGiftListDialogFragment.dismiss()
            } else {
                if (list.isNotEmpty()) {
                    // Only the first list entry's infoList is shown. The elvis branch dismisses
                    // only when mAdapter is null, since setList itself returns Unit.
                    mAdapter?.setList(list[0].infoList) ?: this@RegisterGiftListDialogFragment.dismiss()
                } else {
                    this@RegisterGiftListDialogFragment.dismiss()
                }
            }
        }
    }

    fun go2Live() {
        lifecycleScope.launchWhenCreated {
            val liveList = LiveModel.getHomeLiveListNew(context, true, 1, 20, 0, 0)
            // On a null result or an empty page nothing is opened, but the dialog is still
            // dismissed below.
            if (liveList != null && liveList.livePropertyResultList.isNotEmpty()) {
                val liveBean = liveList.livePropertyResultList[0]
                // Only the first entry decides the path: if it is offline, the gift event is
                // posted even when later entries are live.
                if (liveBean.isLive) {
                    val list = ArrayList<LiveBean>()
                    list.addAll(liveList.livePropertyResultList.filter { it.isLive })
                    val intent = Intent(
                        context,
                        if (ConfigurationModel.instance.trtcAllowed == 0) AudienceLiveActivity::class.java else AudienceLiveTRTCActivity::class.java
                    )
                    intent.putExtra("room_owner_id", liveBean.userId)
                    intent.putExtra("room_id", liveBean.liveId)
                    intent.putExtra("room_name", liveBean.liveName)
                    intent.putExtra("room_owner_name", liveBean.nickname)
                    // Position 0 is correct because the first entry is live and so comes first in
                    // the filtered list.
                    intent.putExtra("live_position", 0)
                    intent.putExtra("open_gift_bag", true)
                    intent.putParcelableArrayListExtra("live_list", list)
                    startActivity(intent)
                } else {
                    EventBus.getDefault().post(OpenGiftDialog(1, 1))
                }
            }
            // Runs after every outcome of the request, so the dialog always closes once the live
            // fetch returns.
            this@RegisterGiftListDialogFragment.dismiss()
        }
    }

    /**
     * Touches outside the dialog do not close it, so it closes only through its own buttons or the
     * fetch results.
     */
    override fun getCanceledOnTouchOutside() = false


    private val click = View.OnClickListener {
        when (it.id) {
            R.id.iv_close -> {
                ToastUtils.showSmallToast("Gifts has been put in the bag")
                this.dismiss()

            }
            R.id.view_show -> {
                go2Live()
            }

        }
        // Every click is recorded, including clicks on views matching neither id.
        StatisticHelper.viewOnClick(it)
    }

    override fun getGravity() = Gravity.CENTER
    override fun getDimAmount() = 0.44f
    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
}
