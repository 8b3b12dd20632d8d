/*
 * Bottom-anchored dialog that fetches a game list once, shows it in a four-column grid and reports
 * which game the user picks. The factory fills in the live ids, link type and listener before the
 * dialog is shown. initView builds the adapter and then starts getGameList, which fetches in the
 * lifecycle scope, records a point event containing the whole list, appends the items and toggles
 * the empty layout. Tapping a game records a second point event with its id, version and link
 * type, then passes id, name and link to the listener.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentGameCenterBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.GameCenterInfo
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.GlideUtils

class LiveGameCenterDialogFragment : BaseDialogFragment() {
    private var mLiveId = ""
    private var mLiveUserId = ""
    private var mLinkType: Int = 0
    private var mGameClickListener: GameClickListener? = null
    private var mLiveRoomListener: LiveRoomListener? = null

    private lateinit var mLayout: DialogFragmentGameCenterBinding
    private var mAdapter: BaseSimpleAdapter<GameCenterInfo>? = null

    companion object {
        /**
         * Values are written straight into fields rather than an arguments bundle, so they exist
         * only on this instance; a fragment built any other way keeps empty ids, link type 0 and a
         * null listener.
         */
        fun instance(
            liveId: String,
            liveUserId: String,
            linkType: Int,
            gameClickListener: GameClickListener
        ): LiveGameCenterDialogFragment {
            val fragment = LiveGameCenterDialogFragment()
            fragment.mLiveId = liveId
            fragment.mLiveUserId = liveUserId
            fragment.mLinkType = linkType
            fragment.mGameClickListener = gameClickListener
            return fragment
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getLayoutView(): View {
        // mLayout is lateinit, so this must run before initView and getGameList, which both
        // dereference it.
        mLayout = DialogFragmentGameCenterBinding.inflate(
            layoutInflater
        )
        return mLayout.root
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * Zero leaves the content behind the dialog undimmed.
     */
    override fun getDimAmount(): Float = 0f

    @EventAnnotation(page = "LiveGameCenterDialogFragment", code = "L020801", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "L020801", "LiveGameCenterDialogFragment", false)
        mLayout.ivClose.setOnClickListener(click)
        mLayout.tvTitle.text = "Game"
        mAdapter = BaseSimpleAdapter<GameCenterInfo>(
            R.layout.item_game_list
        ) { helper, item ->
            helper.setText(R.id.tv_name, item.name)
            GlideUtils.loadImage(context, item.icon, helper.getView<ImageView>(R.id.iv_avatar))
            helper.itemView.setOnClickListener {
                // With a null listener a tap records only the click statistic: no point event and
                // no callback.
                val listener = mGameClickListener
                if (listener != null) {
                    // For an item with id 12, version "1.0" and link type 0, the map holds gameId
                    // "12", gameVersion "1.0" and linkType "0", all as strings.
                    val data: MutableMap<String, String?> = HashMap()
                    data["gameId"] = item.id.toString()
                    data["gameVersion"] = item.version
                    data["linkType"] = mLinkType.toString()
                    PointEventHelper.insertEvent(
                        "L040103", null, true,
                        Pair("data", GsonUtils.toJson(data)),
                        Pair("authorId", mLiveUserId),
                        Pair("liveId", mLiveId)
                    )
                    // The point event is inserted before the callback, so it is recorded even if
                    // the listener dismisses or navigates away.
                    listener.onGameClick(item.id, item.name, item.link)
                }
                StatisticHelper.viewOnClick(it);
            }
        }
        // Paging is switched off, because the whole list arrives in one fetch.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener { }
        mAdapter?.loadMoreModule?.isEnableLoadMore = false
        mAdapter?.loadMoreModule?.isAutoLoadMore = false
        mLayout.recycler.adapter = mAdapter
        mLayout.recycler.layoutManager = GridLayoutManager(mLayout.recycler.context, 4)
        getGameList()
    }

    private fun getGameList() {
        // The block runs only while the lifecycle is at least CREATED, and suspends otherwise.
        lifecycleScope.launchWhenCreated {
            val list = LiveModel.getGameList(context);
            val data: MutableMap<String, String?> = HashMap()
            data["gameList"] = GsonUtils.toJson(list)
            PointEventHelper.insertEvent(
                "L040102", null, true,
                Pair("data", GsonUtils.toJson(data)),
                Pair("authorId", mLiveUserId),
                Pair("liveId", mLiveId)
            )
            mAdapter?.let { adapter ->
                mLayout.layoutEmpty.visibility =
                    View.GONE
                // addData appends rather than replaces, so each call of getGameList adds the
                // fetched items again.
                adapter.addData(list)
                adapter.loadMoreModule.loadMoreComplete()
                if (list.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                if (adapter.data.isEmpty()) {
                    mLayout.layoutEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shared handler: only the close button acts, but every click through it is recorded as a
     * statistic.
     */
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.iv_close -> dismiss()
            else -> {}
        }
        StatisticHelper.viewOnClick(v);
    }

    /**
     * Implemented by the caller and passed to instance; it receives the tapped game's id, name and
     * link.
     */
    interface GameClickListener {
        fun onGameClick(id: Int, name: String, link: String)
    }
}
