/*
 * Shows an author's videos as tiles with a cover, a title and a collected count, and marks the
 * count with a like icon when the video is collected. Taps go to the single OnAuthorVideoItemClick
 * listener registered through setOnAuthorVideoItemClick. Each tile gets the fixed height
 * coverHeight, which is worked out once from the context when the adapter is built.
 */
package com.branotia.shots.video.module.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branotia.shots.video.R
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils

class HomeItemAuthorSmallVideoAdapter(
    private val mContext: Context,
    private val mList: ArrayList<UserVideoInfo>,
    private val itemHeight: Int
) : RecyclerView.Adapter<HomeItemAuthorSmallVideoAdapter.SmallVh>() {

    private var mOnAuthorVideoItemClick: OnAuthorVideoItemClick? = null

    var coverWidth = 0
    var coverHeight = 0

    init {
        // Screen width minus 14 px, split in three: a 1080 px screen gives (1080 - 14) / 3 = 355.
        coverWidth = (UIUtils.getScreenWidth(mContext) - 14) / 3
        coverHeight = UIUtils.dp2px(mContext, 180f)
    }

    class SmallVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bg: ImageView = itemView.findViewById(R.id.iv_item_author_center_video_bg)
        val desc: TextView = itemView.findViewById(R.id.tv_item_author_center_video_desc)
        val playNum: TextView = itemView.findViewById(R.id.tv_item_author_center_video_play_num)
        /**
         * Holds the drawables from the inflated layout, so that an uncollected tile can restore
         * them after a recycled collected tile swapped in icon_like_s.
         */
        val defaultPlayNumDrawables = playNum.compoundDrawables
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallVh {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_author_small_video,parent,false)
        return SmallVh(view)
    }


    override fun onBindViewHolder(holder: SmallVh, position: Int) {
        try {
            if (!mList.isEmpty()){
                val info = mList[position]
                // Sets the height on the existing layout params object, which the inflate call
                // with parent supplies.
                holder.itemView.layoutParams.height = coverHeight
                holder.desc.text = info.title
                holder.playNum.text = Utils.getFormatExp(info.collectedNum)
                if (info.isCollected()) holder.playNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_s,0,0,0)
                else holder.defaultPlayNumDrawables.let { holder.playNum.setCompoundDrawables(it[0], it[1], it[2], it[3]) }
                GlideUtils.loadCoverImage(mContext, StringUtils.getCoverImage(info.coverImage, info.url), holder.bg)
                holder.itemView.setOnClickListener {
                    // Passes the position captured at bind time together with the video's watch
                    // mode, id and collected state.
                    mOnAuthorVideoItemClick?.onItemClick(position, info.watchMode, info.id, info.isCollected())
                    StatisticHelper.viewOnClick(it)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index is logged rather than crashing, and the tile keeps whatever it
            // showed before.
            LogUtils.e("SmallVideo", "$javaClass 数组越界")
        }
    }
    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * Only one listener is kept, so a later call replaces the earlier one; until one is set, taps
     * only reach StatisticHelper.
     */
    fun setOnAuthorVideoItemClick(onAuthorVideoItemClick: OnAuthorVideoItemClick) {
        mOnAuthorVideoItemClick = onAuthorVideoItemClick
    }

    interface OnAuthorVideoItemClick {
        fun onItemClick(position: Int, watchMode: Int, videoId: String, isCollect: Boolean)
    }
}
