/*
 * Shows one hashtag, whose name comes from the "topic" intent extra. The page has a header of
 * counts and a three-column grid of its videos, loaded a page at a time. initView wires the
 * toolbar, the join button and the grid. loadData fetches the header on the IO dispatcher and
 * starts the first page of videos. The scroll listener and loadVideos share pageIndex, notMore and
 * loading: reaching the bottom advances the page, and a failed later page steps pageIndex back so
 * the next scroll asks for it again.
 */
package com.branotia.shots.video.module.hashtag.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivitySmallVideoTopicBinding
import com.branotia.shots.video.module.hashtag.adapter.HomeItemTopicVideoAdapter
import com.branotia.shots.video.module.home.model.TopicInfoBean
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.network.api.HashtagApiService
import com.branotia.shots.video.util.OnItemDataClickListener
import com.branotia.shots.video.util.Util
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A hashtag's page (extra topic): its counts and description, its videos a page at a time, and
 * the button that makes a new video.
 */
class TopicVideoActivity : AppActivity() {
    private lateinit var mLayout: ActivitySmallVideoTopicBinding
    private var mTopic: String = ""
    /**
     * The adapter and the player screen both read this list, so it is cleared and refilled in
     * place instead of being replaced.
     */
    private val mVideoList = ArrayList<UserVideoInfo>()
    private lateinit var mAdapter: HomeItemTopicVideoAdapter
    private var pageIndex = 1
    private var notMore = false
    private var loading = false

    override fun getContentLayoutId(): Int = R.layout.activity_small_video_topic

    override fun getContentLayoutView(): View {
        mLayout = ActivitySmallVideoTopicBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        // A missing extra gives an empty topic, and loadData then returns without making any
        // request.
        mTopic = intent.getStringExtra("topic").orEmpty()
        mLayout.tvTopicToolbarTitle.text = mTopic
        mLayout.constrainTopicHeadGone.tvTopicTitle.text = mTopic
        mLayout.ivTopicToolbarBack.setOnClickListener { finish() }
        mLayout.ivTopicJoinGo.setOnClickListener { Util.startVideoSelectorPage(this, true) }
        mAdapter = HomeItemTopicVideoAdapter(this, mVideoList, object : OnItemDataClickListener<UserVideoInfo> {
            override fun onItemDataClick(view: View, position: Int, data: UserVideoInfo) {
                // The player gets the whole loaded list and the tapped position, together with the
                // list type and the topic.
                SmallVideoPlayerActivity.go2This(this@TopicVideoActivity, mVideoList, position, data.id, UserPageType.LIST_TOPIC, mTopic)
            }
        })
        val layoutManager = GridLayoutManager(this, 3)
        mLayout.recyclerTopicVideoList.layoutManager = layoutManager
        mLayout.recyclerTopicVideoList.adapter = mAdapter
        mLayout.recyclerTopicVideoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads the next page only when scrolling has stopped at the bottom of the grid
                // (direction 1 is down), more pages are expected, and no load is in flight. The
                // loading flag keeps repeated idle events from sending duplicate requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !notMore && !loading) {
                    // pageIndex is advanced before loadVideos runs, because loadVideos reads it
                    // for the request and for its failure handling.
                    pageIndex += 1
                    loadVideos()
                }
            }
        })
    }

    override fun loadData() {
        if (mTopic.isEmpty()) return
        lifecycleScope.launch {
            // A thrown error or a missing item becomes null. The header then keeps its layout
            // defaults.
            val info = withContext(Dispatchers.IO) {
                runCatching { NetWorkManager.create(HashtagApiService::class.java).getVideoTopicInfo(mTopic).blockingFirst() }.getOrNull()
            }
            info?.data?.let { showInfo(it) }
        }
        // The video list loads alongside the header request rather than waiting for it.
        loadVideos()
    }

    private fun showInfo(info: TopicInfoBean.TopicInfo) {
        val head = mLayout.constrainTopicHeadGone
        head.tvTopicPlayCount.text = getString(R.string.topic_views, Utils.getFormatExp(info.views.toInt()))
        head.tvTopicJoin.text = getString(R.string.topic_music_join_count, info.videoNum)
        head.tvTopicLikeCount.text = Utils.getFormatExp(info.likeNum.toInt())
        head.tvTopicCommentCount.text = Utils.getFormatExp(info.commentNum.toInt())
        mLayout.tvTopicDescribe.text = info.describe.orEmpty()
        GlideUtils.loadImage(this, info.coverImage, head.ivTopicThumbnail)
    }

    private fun loadVideos() {
        // The flag is set before the coroutine starts, so a scroll event arriving meanwhile
        // already sees a load in progress.
        loading = true
        lifecycleScope.launch {
            val page = withContext(Dispatchers.IO) {
                runCatching {
                    NetWorkManager.create(HashtagApiService::class.java)
                        .getVideoTopicList(hashMapOf("topic" to mTopic, "pageIndex" to pageIndex, "pageSize" to PAGE_SIZE))
                        .blockingFirst()
                }.getOrNull()
            }
            // The flag is cleared whether the request succeeded or failed.
            loading = false
            // For example, if page 3 fails, pageIndex goes back to 2 and the next bottom scroll
            // asks for page 3 again. A failed first page goes on as an empty result.
            if (page == null && pageIndex > 1) {
                pageIndex -= 1
                return@launch
            }
            val list = page?.data.orEmpty()
            // Page 1 replaces the list, which covers both the first load and a failed first page.
            if (pageIndex == 1) mVideoList.clear()
            mVideoList.addAll(list)
            // A page shorter than PAGE_SIZE ends the paging. With 18 items more pages are
            // expected; with 7 items, or none, there are no more.
            notMore = list.size < PAGE_SIZE
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * This value is sent as pageSize and is also the threshold for a short, last page.
         */
        private const val PAGE_SIZE = 18
    }
}
