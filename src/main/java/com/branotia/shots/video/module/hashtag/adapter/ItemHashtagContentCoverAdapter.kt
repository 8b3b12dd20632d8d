/*
 * Shows a hashtag's videos as rounded covers followed by one trailing placeholder tile. The count
 * and binding both read mData directly rather than the list held by ListAdapter. Tapping a video
 * logs an event, posts the shared event as sticky, opens the player with the whole list and its
 * index, then hands the list to that event. Tapping the placeholder goes to the callback set
 * through setOnItemClickCallback.
 */
package com.branotia.shots.video.module.hashtag.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.model.EventVideoListLoadComplete
import com.branotia.shots.video.module.listener.OnItemClickCallback
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.glide.GlideUtils
import org.greenrobot.eventbus.EventBus

class ItemHashtagContentCoverAdapter(
    private val mData: ArrayList<UserVideoInfo>?, private val hashtag: String
) : ListAdapter<String, ItemHashtagContentCoverAdapter.HashtagContentCoverHolder>(DiffCallback()) {

    /**
     * This stays null until setOnItemClickCallback is called, so until then placeholder taps only
     * record the click statistic.
     */
    private var mItemClickCallback: OnItemClickCallback? = null

    // One extra trailing placeholder item after the videos
    override fun getItemCount(): Int = if (mData == null) 0 else mData.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashtagContentCoverHolder {
        // With a null root, the layout_ attributes on the XML root are not applied, and
        // RecyclerView supplies default layout params.
        val view = View.inflate(parent.context, R.layout.item_hashtag_content_cover, null)
        return HashtagContentCoverHolder(view)
    }

    override fun onBindViewHolder(holder: HashtagContentCoverHolder, position: Int) {

        // The item count is the video count plus one. With four videos, positions 0 to 3 are
        // covers and position 4 is the placeholder. An empty list shows only the placeholder, and
        // a null list shows nothing.
        if (position >= (mData?.size ?: 0)) {
            // Setting the resource replaces any cover a recycled holder loaded earlier.
            holder.cover.setImageResource(R.mipmap.img_topic_video_placeholder)
            holder.itemView.setOnClickListener {
                mItemClickCallback?.onItemClick()

                StatisticHelper.viewOnClick(it)
            }
            return
        }

        // Inside run, the UserVideoInfo is the receiver, so coverImage, url and id are the video's
        // fields, while mData and position belong to the adapter.
        mData?.get(position)?.run {

            GlideUtils.loadCoverImage(
                holder.itemView.context, StringUtils.getCoverImage(coverImage, url), DisplayUtil.dipToPx(5), holder.cover
            )

            holder.itemView.setOnClickListener {

                EventPointUtil.setEvent(
                    it, "A0206", null, param = *arrayOf(
                        Pair("videoId", id)
                    )
                )

                // Because the event is sticky, a subscriber that registers later on the newly
                // opened screen still receives it.
                EventBus.getDefault().postSticky(eventVideoListLoadComplete)
                SmallVideoPlayerActivity.go2This(
                    it.context,
                    mData,
                    position,
                    id,
                    UserPageType.LIST_HASH_TAG,
                    hashtag
                )
                // The same lazily created event instance is used on every click in this adapter.
                eventVideoListLoadComplete.onDataChangListener(mData)

                StatisticHelper.viewOnClick(it)
            }
        }
    }


    fun setOnItemClickCallback(callback: OnItemClickCallback) {
        mItemClickCallback = callback
    }

    inner class HashtagContentCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cover: ImageView = itemView.findViewById(R.id.iv_hash_tag_merge_content_cover)

    }

    /**
     * Strings are compared by identity for item sameness and by equality for contents.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is created on first access, with one instance per adapter, and shared by all cover
     * clicks.
     */
    private val eventVideoListLoadComplete: EventVideoListLoadComplete by lazy { EventVideoListLoadComplete() }
}
