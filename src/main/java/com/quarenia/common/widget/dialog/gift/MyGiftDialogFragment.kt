/*
 * Shows, in a bottom dialog, a four-column grid of gifts fetched per video through GiftModel. It
 * loads page 1 when the view is built and further pages from the adapter's load-more callback.
 * pageIndex, mVideoId and mAdapter persist across showings of the same fragment, and setParam
 * decides whether they are kept or reset. The rank row posts an EventBus event carrying the
 * current video and author ids.
 */
package com.quarenia.common.widget.dialog.gift

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarenia.common.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.widget.dialog.gift.adapter.ItemMyGiftAdapter
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import org.greenrobot.eventbus.EventBus

/**
 * The gifts a video of the signed-in author has received, four to a row, a page at a time.
 */
class MyGiftDialogFragment : BaseDialogFragment() {

    private var mAuthorId: String = ""
    private var mVideoId: String = ""
    private var pageIndex = 1
    private val pageSize = 20
    private val mAdapter = ItemMyGiftAdapter()

    companion object {
        fun instance(authorId: String, videoId: String): MyGiftDialogFragment =
            MyGiftDialogFragment().apply {
                mAuthorId = authorId
                mVideoId = videoId
            }
    }

    /**
     * Points the dialog at another video before it is shown again.
     */
    fun setParam(videoId: String, authorId: String) {
        // Only a different video clears the loaded gifts and rewinds to page 1; the same video
        // keeps them. The author id is replaced in both cases.
        if (videoId != mVideoId) {
            mVideoId = videoId
            pageIndex = 1
            mAdapter.setList(null)
        }
        mAuthorId = authorId
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_my_gift

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page counter moves forward before the request, so load() fetches the next page.
            pageIndex++
            load()
        }
        // The rank opens the video's gift messages, where the author replies (as GiftDialogFragment's trophy).
        requireView().findViewById<View>(R.id.layoutRank).setOnClickListener {
            EventBus.getDefault().post(BaseActionEvent("event_rank", mVideoId, mAuthorId))
        }
        // Building the view starts again from page 1, and for page 1 load() replaces the adapter's
        // list rather than appending to it.
        pageIndex = 1
        load()
    }

    private fun load() {
        // launchWhenCreated holds the block until the fragment's lifecycle is at least CREATED,
        // and the block is cancelled with that lifecycle.
        lifecycleScope.launchWhenCreated {
            val response = GiftModel.getGiftsByVideo(mVideoId, pageIndex, pageSize)
            // A null response or null data is treated as an empty page.
            val list = response?.data.orEmpty()
            if (pageIndex == 1) mAdapter.setList(list) else mAdapter.addData(list)
            // A page shorter than pageSize ends paging and hides the load-more footer. With 20 per
            // page, 20 results allow another request and 7 stop it; a last page of exactly 20
            // costs one more request that returns nothing.
            if (list.size < pageSize) mAdapter.loadMoreModule.loadMoreEnd(true)
            else mAdapter.loadMoreModule.loadMoreComplete()
            // The view may be gone by the time the response arrives, hence the safe calls. The
            // empty label reflects all loaded pages, not just this one.
            view?.findViewById<TextView>(R.id.tvEmpty)?.visibility =
                if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
