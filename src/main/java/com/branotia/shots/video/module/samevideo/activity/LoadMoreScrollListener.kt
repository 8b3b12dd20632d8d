/*
 * Requests the next page of topic videos when the grid stops scrolling at its bottom. It reads the
 * activity's mVideoList and notMore, increments pageIndex and then calls loadTopicVideo.
 */
package com.branotia.shots.video.module.samevideo.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    private val gridLayoutManager: GridLayoutManager,
    private val activity: TopicMusicActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // All four must hold. For example, with 20 videos the last visible position must be
            // 19, nothing may be left below, and notMore must be false.
            if (recyclerView.childCount > 0
                && !recyclerView.canScrollVertically(1)
                && gridLayoutManager.findLastVisibleItemPosition() == (activity.mVideoList.size - 1)
                && !activity.notMore
            ) {
                activity.pageIndex += 1
                activity.loadTopicVideo()
            }
        }
    }
}
