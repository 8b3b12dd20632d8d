/*
 * Binds top-level comments into RecyclerView rows. Each row shows the comment text with its time
 * appended in a smaller grey span, plus the author's avatar, frame and level badge, a pin marker,
 * a like counter and, when there are replies, a nested non-scrolling list driven by
 * CommentChildAdapter. Clicks, long clicks and like toggles go to one OnItemClickListener, which
 * is also handed to every child adapter so reply events reach the same receiver. Like state and
 * the number of visible replies are written back into the CommentBean, so a later rebind of that
 * bean shows the user's last choice. Avatar taps instead post an event_author BaseActionEvent with
 * the author's userId on the default EventBus.
 */
package com.quarenia.common.widget.dialog.comment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bzb.emojiconview.view.EmojiconTextView
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.R
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.CircleImageView

import org.greenrobot.eventbus.EventBus

/**
 * Rows are rebuilt in full on every bind, and callers replace the list through setData, which
 * refreshes every row.
 */
class CommentGroupAdapter(
    private val mContext: Context,
    mDataList: List<CommentBean?>
) : RecyclerView.Adapter<CommentGroupAdapter.VH>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Held as nullable but only ever assigned non-null lists here, which the !! in
     * onBindViewHolder relies on; getItemCount still treats null as zero rows.
     */
    private var mDataList: List<CommentBean?>? = mDataList

    /**
     * One size span and one colour span are created per adapter and reused on every bind for the
     * time suffix; the size is 14dp because the second argument is true.
     */
    private val sizeSpan = AbsoluteSizeSpan(14, true)
    private val colorSpan = ForegroundColorSpan(Color.parseColor("#8C8C8C"))

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Swaps the whole list and redraws all rows with no item-level diffing, so the positions
     * captured by row listeners are refreshed by the rebind.
     */
    fun setData(mDataList: List<CommentBean?>) {
        this.mDataList = mDataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_comment_group, parent, false)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // A null entry stops binding here, leaving the recycled row with whatever it showed last.
        val bean = mDataList!![position] ?: return
        val content = bean.content
        val time = bean.createdAtStr
        // Two spaces separate content and time, so for content "Hi" and time "3m" the text is "Hi
        // 3m" (length 6), and the spans below cover indices 4 to 6, exactly the time.
        val showText = String.format("%s  %s", content, time)
        val spunnableString = SpannableString(showText)
        spunnableString.setSpan(
            colorSpan,
            spunnableString.length - time.length,
            spunnableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spunnableString.setSpan(
            sizeSpan,
            spunnableString.length - time.length,
            spunnableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.tvContent.text = spunnableString
        holder.tvName.text = bean.nickname
        // The avatar tap bypasses the listener and broadcasts the author id over EventBus to any
        // subscriber.
        holder.ivHead.setOnClickListener {
            EventBus.getDefault().post(BaseActionEvent("event_author", bean.userId))
            StatisticHelper.viewOnClick(it)
        }
        GlideUtils.loadAvatar(bean.avatar, holder.ivHead)
        FrameUtil.setFrame(
            bean.avatar_frame,
            holder.ivAvatarFrame,
            holder.svgaAvatarFrame,
            40f
        )

        // position is the bind-time index captured in the closure and passed unchanged to the
        // listener.
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onGroupClick(bean, position, v)
            StatisticHelper.viewOnClick(v)
        }
        holder.itemView.setOnLongClickListener { v ->
            onItemClickListener?.onGroupLongClick(bean, position, v)
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
        // Both tvMore and childList are set visible or gone in each branch because a recycled
        // holder may carry the other state.
        if (bean.childCount > 0) {
            holder.tvMore.visibility = View.VISIBLE
            holder.childList.visibility = View.VISIBLE
            // The nested reply list is laid out inside the outer list and does not scroll itself
            val layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean = false
            }
            // A new child adapter is built on every bind and given this bean and the group
            // position, so reply callbacks can report which group they belong to.
            val commentChildAdapter =
                CommentChildAdapter(mContext, bean.list, bean)
            commentChildAdapter.setListener(onItemClickListener)
            commentChildAdapter.mGroupPosition = position
            holder.childList.layoutManager = layoutManager
            holder.childList.adapter = commentChildAdapter

            // The arrow and label come from the stored showRepCount: while fewer than all replies
            // are shown it is the down arrow with the "more" text, otherwise the up arrow with the
            // "fold" text.
            if (bean.showRepCount < bean.childCount) {
                val topDrawable = StringUtils.getDrawable(R.mipmap.gray_triangle)
                holder.tvMore.setCompoundDrawables(null, null, topDrawable, null)
                holder.tvMore.text = mContext.getString(R.string.dialog_comment_item_more)
            } else {
                val topDrawable = StringUtils.getDrawable(R.mipmap.gray_triangle_up)
                holder.tvMore.setCompoundDrawables(null, null, topDrawable, null)
                holder.tvMore.text = mContext.getString(R.string.dialog_comment_fold)
            }

            // Each tap either expands by one step through setShowCount or, once everything is
            // shown, collapses to zero visible replies; the label is then recomputed from the new
            // count.
            holder.tvMore.setOnClickListener {
                if (bean.showRepCount < bean.childCount) {
                    bean.showRepCount = setShowCount(bean.showRepCount, bean.childCount)
                    // Rebinds the nested list, whose adapter was built with this same bean, after
                    // the count changed.
                    commentChildAdapter.notifyDataSetChanged()

                    // setShowCount caps at childCount, so equality is reached on the last
                    // expansion step and flips the control to its fold state.
                    if (bean.showRepCount == bean.childCount) {
                        val topDrawable = StringUtils.getDrawable(R.mipmap.gray_triangle_up)
                        holder.tvMore.setCompoundDrawables(null, null, topDrawable, null)
                        holder.tvMore.text = mContext.getString(R.string.dialog_comment_fold)
                    } else {
                        val topDrawable = StringUtils.getDrawable(R.mipmap.gray_triangle)
                        holder.tvMore.setCompoundDrawables(null, null, topDrawable, null)
                        holder.tvMore.text = mContext.getString(R.string.dialog_comment_item_more)
                    }
                } else {
                    bean.showRepCount = 0
                    commentChildAdapter.notifyDataSetChanged()

                    val topDrawable = StringUtils.getDrawable(R.mipmap.gray_triangle)
                    holder.tvMore.setCompoundDrawables(null, null, topDrawable, null)
                    holder.tvMore.text = mContext.getString(R.string.dialog_comment_item_more)
                }
                StatisticHelper.viewOnClick(it)
            }

        } else {
            holder.tvMore.visibility = View.GONE
            holder.childList.visibility = View.GONE
        }

        val levelBean = bean.levelInfo
        if (levelBean != null) {
            val levelColor = levelBean.levelBgColor
            // The badge needs a non-negative level, a colour list and a non-empty icon; levelColor
            // is read at indices 0 and 1, so it must hold at least two entries.
            if (levelBean.level >= 0 && levelColor != null && !TextUtils.isEmpty(levelBean.levelIcon)) {
                holder.tvLevel.text = "Lv.${levelBean.level}"
                holder.layoutLevel.visibility = View.VISIBLE
                val navColor =
                    intArrayOf(Color.parseColor(levelColor[0]), Color.parseColor(levelColor[1]))
                // With RIGHT_LEFT the first colour sits at the right edge and blends into the
                // second on the left; corners are rounded by 7dp converted to pixels.
                val profileGradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, navColor)
                profileGradientDrawable.cornerRadius = UIUtils.dp2px(mContext, 7f).toFloat()
                holder.layoutLevel.background = profileGradientDrawable
                GlideUtils.loadLevelImage(mContext, levelBean.levelIcon, holder.ivLevel)
            } else {
                holder.layoutLevel.visibility = View.GONE
            }
        } else {
            holder.layoutLevel.visibility = View.GONE
        }

        // Only top == 1 shows the pinned marker; any other value hides it.
        if (bean.top == 1) {
            holder.tvTop.visibility = View.VISIBLE
        } else {
            holder.tvTop.visibility = View.GONE
        }

        // Zero likes hide the counter and clear its text rather than showing 0.
        if (bean.likedNum > 0) {
            holder.tvZan.visibility = View.VISIBLE
            holder.tvZan.text = "${bean.likedNum}"
        } else {
            holder.tvZan.visibility = View.GONE
            holder.tvZan.text = ""
        }
        if (bean.isLiked) {
            holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_F64E89))
            holder.ivZan.setImageResource(R.mipmap.ic_like_comment)
        } else {
            holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_8c8c8c))
            holder.ivZan.setImageResource(R.mipmap.ic_unlike_comment)
        }
        holder.clickZan.setOnClickListener {
            // Liking one's own comment is refused with a toast, and nothing is sent to the
            // listener.
            if (bean.userId != UserModel.getInstance().userUid) {
                val isLike: Boolean
                if (bean.isLiked) {
                    isLike = false
                    bean.isLiked = false
                    // Unliking decrements but never below zero; for example, likedNum 1 becomes 0
                    // and the counter is hidden.
                    val likeNum = if (bean.likedNum > 1) bean.likedNum - 1 else 0L
                    if (likeNum > 0) {
                        holder.tvZan.visibility = View.VISIBLE
                        holder.tvZan.text = "$likeNum"
                    } else {
                        holder.tvZan.visibility = View.GONE
                        holder.tvZan.text = ""
                    }
                    bean.likedNum = likeNum
                    holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_8c8c8c))
                    holder.ivZan.setImageResource(R.mipmap.ic_unlike_comment)
                } else {
                    isLike = true
                    bean.isLiked = true
                    bean.likedNum += 1
                    holder.tvZan.visibility = View.VISIBLE
                    holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_F64E89))
                    holder.tvZan.text = "${bean.likedNum}"
                    holder.ivZan.setImageResource(R.mipmap.ic_like_comment)
                }

                // isReply 0 marks a top-level comment and status is 1 for liked, 0 for unliked;
                // the bean and views have already been changed before this call.
                onItemClickListener?.onLikeClick(0, bean.id, if (isLike) 1 else 0)
            } else {
                ToastUtils.showSmallToast("Unable to like comments made by yourself.")
            }
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Steps the number of visible replies. From 0, 1 or 2 it jumps to 3, or straight to childCount
     * if there are fewer than 3; from 3 or more it adds 10, capped at childCount. For childCount
     * 25 the taps give 0, 3, 13, 23, 25; for childCount 2 they give 0, 2.
     */
    private fun setShowCount(showCount: Int, childCount: Int): Int {
        when (showCount) {
            0, 1, 2 -> if (childCount < 3) return childCount
        }
        when (showCount) {
            0, 1, 2 -> return 3
            3 -> if (showCount + 10 > childCount) return childCount
            else -> if (showCount + 10 > childCount) return childCount
        }
        return when (showCount) {
            3 -> showCount + 10
            else -> showCount + 10
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds only reuse these
     * references.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: CircleImageView = itemView.findViewById(R.id.ivHead)
        val ivAvatarFrame: ImageView = itemView.findViewById(R.id.ivAvatarFrame)
        val svgaAvatarFrame: SVGAImageView = itemView.findViewById(R.id.svgaAvatarFrame)
        val tvName: EmojiconTextView = itemView.findViewById(R.id.tvName)
        val tvMore: TextView = itemView.findViewById(R.id.tvMore)
        val tvContent: EmojiconTextView = itemView.findViewById(R.id.tvReplyContent)
        val layoutLevel: ConstraintLayout = itemView.findViewById(R.id.layout_level)
        val ivLevel: ImageView = itemView.findViewById(R.id.iv_level)
        val tvLevel: TextView = itemView.findViewById(R.id.tv_level)
        val ivZan: ImageView = itemView.findViewById(R.id.ivZan)
        val tvZan: TextView = itemView.findViewById(R.id.tvZan)
        val clickZan: View = itemView.findViewById(R.id.clickZan)
        val childList: RecyclerView = itemView.findViewById(R.id.childList)
        val tvTop: TextView = itemView.findViewById(R.id.tvTop)
    }

    /**
     * Single receiver for group and reply interactions. onChildClick and onChildLongClick are
     * never called in this class; the listener is passed on to CommentChildAdapter through
     * setListener.
     */
    interface OnItemClickListener {
        fun onGroupClick(groupBean: CommentBean, position: Int, view: View)
        fun onChildClick(
            childBean: CommentChildBean,
            groupBean: CommentBean,
            groupPosition: Int,
            childPosition: Int,
            view: View
        )

        fun onGroupLongClick(groupBean: CommentBean, position: Int, view: View)
        fun onChildLongClick(
            childBean: CommentChildBean,
            groupBean: CommentBean,
            groupPosition: Int,
            childPosition: Int,
            view: View
        )

        fun onLikeClick(isReply: Int, commentId: String, status: Int)
    }
}
