package com.quarenia.common.widget.dialog.comment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the comment dialog for the next page when the list is scrolled to its last item.
 */
class CommentScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val builder: DialogComment.Builder
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE || builder.isNotMore) return
        val itemCount = layoutManager.itemCount
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            builder.loadCommentData(builder.mVideoId, true)
        }
    }
}
