/*
 * Shows a list of hashtags in which each hashtag takes two adjacent rows: an even position with
 * its title, view count and icon, and the next odd position with a horizontal strip of video
 * covers or an empty placeholder. The row count is twice the data size, and position / 2 maps each
 * row back to its hashtag, so both rows of a pair bind the same item. Tapping the title row, the
 * placeholder or a cover opens that hashtag's topic page.
 */
package com.branotia.shots.video.module.hashtag.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branotia.shots.video.R
import com.branotia.shots.video.module.hashtag.model.BeanHashtagList
import com.branotia.shots.video.util.CollectionUtils
import com.branotia.shots.video.util.Util
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils

class ItemHashtagListAdapter(private var mData: MutableList<BeanHashtagList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_TITLE = 1
        const val ITEM_TYPE_CONTENT = 2
    }

    override fun getItemCount(): Int {
        // Two rows per hashtag, so 3 hashtags give 6 rows; an empty list gives 0 rows.
        return mData.size * 2
    }

    override fun getItemViewType(position: Int): Int {
        // Parity picks the row kind: positions 0, 2 and 4 are titles, and 1, 3 and 5 are their
        // content rows.
        return if (position % 2 == 0) ITEM_TYPE_TITLE else ITEM_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_TITLE) {
            val view = View.inflate(parent.context, R.layout.item_merge_hashtag_title, null)
            HashtagTitleViewHolder(view)
        } else {
            val view = View.inflate(parent.context, R.layout.item_merge_hashtag_content, null)
            HashtagContentViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Integer division pairs the rows: positions 4 and 5 both read mData[2], which keeps each
        // title next to its own covers.
        val item = mData[position/2]
        when (getItemViewType(position)) {
            ITEM_TYPE_TITLE -> {
                holder as HashtagTitleViewHolder
                // Drops everything up to and including the first '#', so "#dance" shows as
                // "dance"; with no '#' indexOf gives -1, the substring starts at 0 and the whole
                // name is kept.
                holder.title.text = item.name.substring(item.name.indexOf('#') + 1)
                holder.playCount.text = String.format(
                    StringUtils.getString(R.string.topic_view_count),
                    item.convertViewsNum
                )
                // The icon alternates with the hashtag index, not with each title bind, so the
                // first hashtag shows ic_has_3.
                if ((position / 2 + 1) % 2 == 0) {
                    holder.icon.setImageResource(R.mipmap.ic_has_1)
                } else {
                    holder.icon.setImageResource(R.mipmap.ic_has_3)
                }
                holder.itemView.setOnClickListener {
                    EventPointUtil.setEvent(it, "A0205", null, "videoTopic" to item.name)
                    Util.startToTopicPage(item.name)
                    StatisticHelper.viewOnClick(it)
                }
            }
            ITEM_TYPE_CONTENT -> {
                holder as HashtagContentViewHolder
                val dataList = item.videoList
                // Both visibilities are set on every bind because holders are recycled, so a
                // holder that showed covers before must hide the strip when it is reused for an
                // empty hashtag, and the reverse.
                if (CollectionUtils.isEmpty(dataList)) {
                    holder.recyclerView.visibility = View.GONE
                    holder.emptyView.visibility = View.VISIBLE
                    holder.emptyView.setOnClickListener {
                        EventPointUtil.setEvent(it, "A0205", null, "videoTopic" to item.name)
                        Util.startToTopicPage(item.name)
                        StatisticHelper.viewOnClick(it)
                    }
                } else {
                    holder.emptyView.visibility = View.GONE
                    holder.recyclerView.visibility = View.VISIBLE
                    // A new cover adapter and layout manager are built on each bind, so a recycled
                    // strip never keeps the previous hashtag's videos.
                    val adapter = ItemHashtagContentCoverAdapter(dataList, item.name)
                    adapter.setOnItemClickCallback {
                        Util.startToTopicPage(item.name)
                    }
                    holder.recyclerView.adapter = adapter
                    holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                }
            }
        }
    }

    inner class HashtagContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_merge_hashtag_video_cover)
        val emptyView: ImageView = itemView.findViewById(R.id.iv_merge_hashtag_video_empty)
    }

    inner class HashtagTitleViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_hash_tag_merge_title_icon)
        val title: TextView = itemView.findViewById(R.id.tv_hash_tag_merge_title_title)
        val playCount: TextView = itemView.findViewById(R.id.tv_hash_tag_merge_title_play_count)
    }
}
