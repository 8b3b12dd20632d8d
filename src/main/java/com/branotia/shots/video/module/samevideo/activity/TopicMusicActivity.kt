/*
 * Shows the sound behind one video, from the ShootSameVideo in the intent, and a three-column grid
 * of the videos that use it. loadData starts both the sound's info request and the first page of
 * videos. Each request runs on the IO dispatcher, waits on blockingFirst, and turns any failure
 * into null. initVideoMusic downloads the sound into the cache dir, and the play and record taps
 * go on only once mMusicPath is set. The preview player is paused in onPause, stopped before
 * recording and released in onDestroy.
 */
package com.branotia.shots.video.module.samevideo.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityTopicMusicBinding
import com.branotia.shots.video.module.hashtag.adapter.HomeItemTopicVideoAdapter
import com.branotia.shots.video.module.samevideo.MusicTopicInfoBean
import com.branotia.shots.video.module.samevideo.ShootSameVideo
import com.branotia.shots.video.module.samevideo.TopicMusicMediaManager
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.network.api.HashtagApiService
import com.branotia.shots.video.util.OnItemDataClickListener
import com.branotia.shots.video.util.Util
import com.google.gson.Gson
import com.quarenia.common.constants.AppConstants
import com.quarenia.common.ijkPlayer.listener.OnPlayOperationListener
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.video.clip.whole.record.ShootSameInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * "Shoot the same music": the sound of a video (extra shoot_same_video_params), which can be
 * played, the videos that use it, and the button that records a new video to it.
 */
class TopicMusicActivity : AppActivity() {
    private lateinit var mLayout: ActivityTopicMusicBinding
    /**
     * Read in initView. When the extra is missing, loadData, loadTopicVideo and initVideoMusic all
     * return without doing anything.
     */
    private var mParams: ShootSameVideo? = null
    /**
     * Set only by a successful info response. When that request failed, the nickname and url
     * handed to ShootSameInfo stay null.
     */
    private var mInfo: MusicTopicInfoBean? = null
    /**
     * Created on first use. Because onDestroy touches it, release always runs on an instance, even
     * if nothing was ever played.
     */
    private val mMediaManager by lazy { TopicMusicMediaManager() }
    private lateinit var mAdapter: HomeItemTopicVideoAdapter

    /** Local copy of the sound, empty until it was fetched. */
    var mMusicPath: String = ""
    /**
     * The same list object backs the adapter and is handed to the player on a click, so it is
     * changed in place rather than replaced.
     */
    val mVideoList: ArrayList<UserVideoInfo> = VideoListFactory()
    /**
     * Sent as it stands by loadTopicVideo. Page 1 clears the grid before the new items are added.
     */
    var pageIndex = 1
    /**
     * Set after every page: true when the page came back shorter than PAGE_SIZE.
     */
    var notMore = false

    override fun getContentLayoutId(): Int = R.layout.activity_topic_music

    /**
     * mLayout is lateinit and every other method reads it, so this inflation must run before
     * initView.
     */
    override fun getContentLayoutView(): View {
        mLayout = ActivityTopicMusicBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mParams = intent.getParcelableExtra(AppConstants.SHOOT_SAME_VIDEO_PARAMS)
        mLayout.ivTopicBack.setOnClickListener { finish() }
        // A tap opens the player with the whole loaded list and the tapped position, as a
        // LIST_TOPIC list.
        mAdapter = HomeItemTopicVideoAdapter(this, mVideoList, object : OnItemDataClickListener<UserVideoInfo> {
            override fun onItemDataClick(view: View, position: Int, data: UserVideoInfo) {
                SmallVideoPlayerActivity.go2This(this@TopicMusicActivity, mVideoList, position, data.id, UserPageType.LIST_TOPIC)
            }
        })
        val layoutManager = GridLayoutManager(this, 3)
        mLayout.recyclerTopicMusicList.layoutManager = layoutManager
        mLayout.recyclerTopicMusicList.adapter = mAdapter
        // The listener gets the grid's layout manager and this activity.
        mLayout.recyclerTopicMusicList.addOnScrollListener(LoadMoreScrollListener(layoutManager, this))
        mLayout.ivTopicPlayStatus.setOnClickListener {
            // Launched in lifecycleScope, so a download still running is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch { togglePlay() }
            StatisticHelper.viewOnClick(it)
        }
        mLayout.ivTopicJoin.setOnClickListener {
            lifecycleScope.launch { recordWithMusic() }
            StatisticHelper.viewOnClick(it)
        }
    }

    override fun loadData() {
        val params = mParams ?: return
        // The info request runs in this coroutine while loadTopicVideo starts its own, so the
        // header and the grid fill independently.
        lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) {
                runCatching {
                    NetWorkManager.create(HashtagApiService::class.java).getMusicTopicInfo(params.videoId).blockingFirst()
                }.getOrNull()
            }
            // A null result (network error) or a response that is not isSucceed leaves the header
            // empty.
            if (info != null && info.isSucceed) {
                mInfo = info.data
                showInfo(info.data)
            }
        }
        loadTopicVideo()
    }

    private fun showInfo(info: MusicTopicInfoBean?) {
        info ?: return
        mLayout.tvTopicName.text = info.nickname.orEmpty()
        mLayout.tvTopicTitle.text = info.title.orEmpty()
        mLayout.tvTopicJoinCount.text = getString(R.string.topic_music_join_count, info.joinNum)
        GlideUtils.loadImage(this, info.coverImage, mLayout.ivTopicThumbnail)
    }

    /** The next page of videos using this sound (pageIndex). */
    fun loadTopicVideo() {
        val params = mParams ?: return
        lifecycleScope.launch {
            val page = withContext(Dispatchers.IO) {
                runCatching {
                    NetWorkManager.create(HashtagApiService::class.java).getMusicTopicVideoList(
                        hashMapOf("sourceMediaId" to params.videoId, "pageIndex" to pageIndex, "pageSize" to PAGE_SIZE)
                    ).blockingFirst()
                }.getOrNull()
            }
            // A failed request or a missing data field counts as an empty page. On page 1 that
            // empties the grid.
            val list = page?.data.orEmpty()
            if (pageIndex == 1) mVideoList.clear()
            mVideoList.addAll(list)
            // With 18 per page, a page of 12 sets notMore to true, while a full page of 18 leaves
            // room for another.
            notMore = list.size < PAGE_SIZE
            mAdapter.notifyDataSetChanged()
        }
    }

    /** Fetches the sound (the source video's file) to local storage. */
    suspend fun initVideoMusic() {
        val params = mParams ?: return
        mLayout.ivTopicPlayLoading.visibility = View.VISIBLE
        // The file name is keyed by the video id, so a later call finds the file and skips the
        // download.
        val file = File(cacheDir, "same_music_${params.videoId}.mp4")
        val ok = withContext(Dispatchers.IO) {
            runCatching {
                if (!file.exists()) {
                    // The proxy playUrl is preferred; videoUrl is used only when it is null.
                    URL(params.playUrl ?: params.videoUrl).openStream().use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                }
                true
            }.onFailure { file.delete() }.getOrDefault(false)
        }
        mLayout.ivTopicPlayLoading.visibility = View.GONE
        // mMusicPath changes only on success. After a failure it stays empty and a toast is shown.
        if (ok) mMusicPath = file.absolutePath else ToastUtils.showSmallToast(getString(R.string.topic_music_load_fail))
    }

    private suspend fun togglePlay() {
        initMusicIfNeededForClick()
        // Empty means the sound could not be fetched, so the tap does nothing.
        if (mMusicPath.isEmpty()) return
        when {
            // The first branch pauses a playing sound, the second resumes a started one, and the
            // last starts it from the local file.
            mMediaManager.isPlaying -> mMediaManager.pauseMediaPlayer()
            mMediaManager.isStart -> mMediaManager.resumeMediaPlayer()
            else -> mMediaManager.startMediaPlayer(mMusicPath, object : OnPlayOperationListener {
                override fun onCompletion() {
                    // At the end of the sound the player is stopped rather than left at its last
                    // position.
                    mMediaManager.stopMediaPlayer()
                }
            })
        }
    }

    /** Records a new video to this sound; the sound is kept for the publish step. */
    private suspend fun recordWithMusic() {
        initMusicIfNeededForRecord()
        if (mMusicPath.isEmpty()) return
        // The preview is stopped before recording so it does not keep playing under the record
        // page.
        mMediaManager.stopMediaPlayer()
        val info = ShootSameInfo().apply {
            sameMediaId = mParams?.videoId
            sameAuthorName = mInfo?.nickname
            sameMusicUrl = mInfo?.url
            sameMusicPath = mMusicPath
        }
        // The same info is stored as JSON under sp_same_music, besides being passed in the record
        // page's bundle.
        SpUtils.put("sp_same_music", Gson().toJson(info))
        // The record page opens through Util.loginInterceptor, with the info under the key
        // sameMusic.
        Util.loginInterceptor(this) {
            Util.startRecordPage(this, Bundle().apply { putParcelable("sameMusic", info) })
        }
    }

    override fun onPause() {
        super.onPause()
        mMediaManager.pauseMediaPlayer()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy.
        mMediaManager.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Page size of the videos grid, used both in the request and in the notMore check.
         */
        private const val PAGE_SIZE = 18
    }
}
