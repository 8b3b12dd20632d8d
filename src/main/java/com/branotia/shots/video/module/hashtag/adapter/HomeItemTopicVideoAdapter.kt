/*
 * Shows a fixed list of topic videos as cover images, each with an optional featured label. Taps
 * are reported to an optional listener. The item count follows the list exactly as given. Each
 * bind loads the cover and sets a click handler that passes the view, the position and the bound
 * video.
 */
package com.branotia.shots.video.module.hashtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.util.OnItemDataClickListener
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class HomeItemTopicVideoAdapter(
    private val mContext: Context,
    private val mList: List<UserVideoInfo>,
    private val mListener: OnItemDataClickListener<UserVideoInfo>? = null
) : RecyclerView.Adapter<HomeItemTopicVideoAdapter.VH>() {
    /**
     * This is 177dp converted to pixels at construction time. It is public and mutable, but
     * nothing in this adapter reads it.
     */
    var coverHeight: Int = UIUtils.dp2px(mContext, 177f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies layout params.
        return VH(LayoutInflater.from(mContext).inflate(R.layout.item_topic_video, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (mList.isNotEmpty()) {
            val bean = mList[position]

            // StringUtils.getCoverImage chooses the image source from coverImage and url.
            GlideUtils.loadCoverImage(mContext, StringUtils.getCoverImage(bean.coverImage, bean.url), holder.cover)
            holder.itemView.setOnClickListener {
                // The listener runs before the click statistic. When the listener is null, only
                // that call is skipped.
                mListener?.onItemDataClick(it, position, bean)
                StatisticHelper.viewOnClick(it)
            }

            // TextUtils.isEmpty treats both null and "" as empty. Both branches set visibility, so
            // a recycled holder never shows a stale label.
            if (!TextUtils.isEmpty(bean.feature)) {
                holder.featured.visibility = View.VISIBLE
                holder.featured.text = bean.feature
            } else {
                holder.featured.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_item_topic_cover)
        val featured: TextView = itemView.findViewById(R.id.tv_featured)
    }
}
