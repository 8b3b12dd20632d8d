/*
 * Renders the replies under one parent comment as RecyclerView rows and reports row taps, long
 * presses and like toggles to a listener shared with CommentGroupAdapter. Each bind builds the
 * reply text with makeReplyCommentSpan, then fills in the avatar and frame, the level badge and
 * the like state. The row count comes from the parent bean's showRepCount rather than from the
 * list size, so the list only has to cover the replies currently shown. The owner must set
 * mGroupPosition and the listener before the user taps, because both are passed back with every
 * callback.
 */
package com.quarenia.common.widget.dialog.comment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bzb.emojiconview.view.EmojiconTextView
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.R
import com.quarenia.common.base.expandable.TextClickSpans
import com.quarenia.common.base.expandable.TextMovementMethods
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.CircleImageView

import org.greenrobot.eventbus.EventBus

class CommentChildAdapter(
    private val mContext: Context,
    private var mDataList: List<CommentChildBean>,
    private val groupBean: CommentBean
) :
    RecyclerView.Adapter<CommentChildAdapter.VH>() {
    /**
     * Shared listener type from the group adapter; while it is null, taps only record statistics
     * and likes only change local state.
     */
    private var onItemClickListener: CommentGroupAdapter.OnItemClickListener? = null
    private val sizeSpan: AbsoluteSizeSpan
    private val colorSpan: ForegroundColorSpan
    /**
     * Index of the parent comment in the group adapter, set by the owner and passed back unchanged
     * in child and like callbacks so the owner can find the group.
     */
    var mGroupPosition = 0
    /**
     * Replacing the list triggers a full rebind, but the row count still follows
     * groupBean.showRepCount, so the new list needs at least that many entries.
     */
    fun setData(list: List<CommentChildBean>) {
        mDataList = list
        notifyDataSetChanged()
    }

    fun setListener(listener: CommentGroupAdapter.OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_child, parent, false)
        return VH(view)
    }

    /**
     * Binding reads mDataList[position] directly, so showRepCount must not exceed the list size;
     * raising it reveals more of the already loaded replies.
     */
    override fun getItemCount(): Int {
        return groupBean!!.showRepCount
    }


    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = mDataList[position] ?: return
        LogUtils.e("9527", "child_position=$position")
        val replies: String = bean.content
        val createTime: String = bean.createdAt
        // Replies get a movement method so the clickable nickname span can receive touches; a
        // TextView with a movement method no longer passes plain taps to its parent.
        if (bean.isShowReplyTxt()) {
            holder.tvContent.movementMethod = TextMovementMethods.getInstances()
            holder.tvContent.text = makeReplyCommentSpan(
                true,
                bean.replyUserId,
                bean.replyNickname!!,
                replies,
                createTime
            )
            // If the tap landed on the nickname span, the span has already handled it; otherwise
            // the tap is forwarded to the row so that tapping plain text acts like tapping the
            // row.
            holder.tvContent.setOnClickListener { v: View ->
                if (TextMovementMethods.getInstances().isSpanClick) {
                    StatisticHelper.viewOnClick(v)
                    return@setOnClickListener
                }
                holder.itemView.performClick()
                StatisticHelper.viewOnClick(v)
            }
        } else {
            // Holders are recycled, so a holder last bound to a reply would otherwise keep the
            // span-aware movement method.
            holder.tvContent.movementMethod = null
            holder.tvContent.text = makeReplyCommentSpan(false, "", "", replies, createTime)
        }
        holder.tvName.text = bean.nickname
        GlideUtils.loadAvatar(bean.avatar, holder.ivHead)
        FrameUtil.setFrame(
            bean.avatar_frame,
            holder.ivAvatarFrame,
            holder.svgaAvatarFrame,
            30f
        )
        // Avatar taps are broadcast on EventBus as an "event_author" action carrying the
        // commenter's id, so the adapter does not need to know who opens the profile.
        holder.ivHead.setOnClickListener { v: View? ->
            EventBus.getDefault().post(
                BaseActionEvent(
                    "event_author",
                    bean.userId
                )
            )
            StatisticHelper.viewOnClick(v)
        }
        holder.itemView.setOnClickListener { v: View ->
            if (onItemClickListener != null) {
                onItemClickListener!!.onChildClick(bean, groupBean, mGroupPosition, position, v)
            }
            StatisticHelper.viewOnClick(v)
        }
        // Returning true consumes the long press, so the row's click listener does not also fire
        // when the finger lifts.
        holder.itemView.setOnLongClickListener { v: View ->
            if (onItemClickListener != null) {
                onItemClickListener!!.onChildLongClick(bean, groupBean, mGroupPosition, position, v)
            }
            true
        }

        if (bean.levelInfo != null) {
            val linsExpLevelBean = bean.levelInfo
            if (linsExpLevelBean != null) {
                val levelColor = linsExpLevelBean.levelBgColor
                // The badge is shown only when the level is zero or more, a colour pair is present
                // and an icon URL is non-empty. Every other case hides it, so a recycled row
                // cannot show a stale badge.
                if (linsExpLevelBean.getLevel() >= 0 && levelColor != null && !TextUtils.isEmpty(
                        linsExpLevelBean.levelIcon
                    )
                ) {
                    holder.tvLevel.text = "Lv." + linsExpLevelBean.getLevel()
                    holder.layoutLevel.visibility = View.VISIBLE
                    // levelColor needs at least two entries in a format Color.parseColor accepts;
                    // with RIGHT_LEFT orientation the first colour sits at the right edge.
                    val colors = intArrayOf(
                        Color.parseColor(levelColor[0]),
                        Color.parseColor(levelColor[1])
                    )
                    val gradientDrawable =
                        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors)
                    gradientDrawable.cornerRadius = UIUtils.dp2px(mContext, 7f).toFloat()
                    holder.layoutLevel.background = gradientDrawable
                    GlideUtils.loadLevelImage(mContext, linsExpLevelBean.levelIcon, holder.ivLevel)
                } else {
                    holder.layoutLevel.visibility = View.GONE
                }
            }
        } else {
            holder.layoutLevel.visibility = View.GONE
        }

        // A count of zero hides the number and shows the icon alone, and the text is cleared so a
        // recycled view does not keep an old count.
        if (bean.likedNum > 0) {
            holder.tvZan.visibility = View.VISIBLE
            holder.tvZan.text = bean.likedNum.toString()
        } else {
            holder.tvZan.visibility = View.GONE
            holder.tvZan.text = ""
        }
        if (bean.isLiked()) {
            holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_F64E89))
            holder.ivZan.setImageResource(R.mipmap.ic_like_comment)
        } else {
            holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_8c8c8c))
            holder.ivZan.setImageResource(R.mipmap.ic_unlike_comment)
        }
        // The like toggle updates the bean and the views at once, before the listener is told, so
        // a later rebind shows the same state.
        holder.clickZan.setOnClickListener { v: View? ->
            if (bean.userId == UserModel.getInstance().getUserUid()) {
                ToastUtils.showSmallToast("Unable to like comments made by yourself.")
                StatisticHelper.viewOnClick(v)
                return@setOnClickListener
            }
            var isLike = 0
            if (bean.isLiked()) {
                bean.setLiked(false)
                // The count never drops below zero: unliking with likedNum 1 gives 0 and hides the
                // number, and a stale 0 stays 0.
                val tempNum = if (bean.likedNum > 1) bean.likedNum - 1 else 0L
                bean.likedNum = tempNum
                if (tempNum > 0) {
                    holder.tvZan.visibility = View.VISIBLE
                    holder.tvZan.text = tempNum.toString()
                } else {
                    holder.tvZan.visibility = View.GONE
                    holder.tvZan.text = ""
                }
                holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_8c8c8c))
                holder.ivZan.setImageResource(R.mipmap.ic_unlike_comment)
            } else {
                bean.setLiked(true)
                bean.likedNum = bean.likedNum + 1
                holder.tvZan.visibility = View.VISIBLE
                holder.tvZan.setTextColor(mContext.resources.getColor(R.color.color_F64E89))
                holder.tvZan.text = "" + bean.likedNum
                holder.ivZan.setImageResource(R.mipmap.ic_like_comment)
                isLike = 1
            }
            if (onItemClickListener != null) {
                // The listener receives type 1, the reply id and isLike, which is 1 after liking
                // and 0 after unliking.
                val type = 1
                val replyId: String = bean.getId()
                onItemClickListener!!.onLikeClick(type, replyId, isLike)
            }
            StatisticHelper.viewOnClick(v)
        }
    }

    /**
     * Holds the row's views, looked up once per inflated item_comment_child layout, so binding
     * does not repeat findViewById.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: CircleImageView
        val ivAvatarFrame: ImageView
        val svgaAvatarFrame: SVGAImageView
        val tvName: EmojiconTextView
        val tvContent: EmojiconTextView
        val layoutLevel: ConstraintLayout
        val ivLevel: ImageView
        val tvLevel: TextView
        val ivZan: ImageView
        val tvZan: TextView
        val clickZan: View

        init {
            ivHead = itemView.findViewById(R.id.ivHead)
            ivAvatarFrame = itemView.findViewById(R.id.ivAvatarFrame)
            svgaAvatarFrame = itemView.findViewById(R.id.svgaAvatarFrame)
            tvName = itemView.findViewById(R.id.tvName)
            tvContent = itemView.findViewById(R.id.tvReplyContent)
            layoutLevel = itemView.findViewById(R.id.layout_level)
            ivLevel = itemView.findViewById(R.id.iv_level)
            tvLevel = itemView.findViewById(R.id.tv_level)
            ivZan = itemView.findViewById(R.id.ivZan)
            tvZan = itemView.findViewById(R.id.tvZan)
            clickZan = itemView.findViewById(R.id.clickZan)
        }
    }

    /**
     * Builds the styled reply text. The format result must end with timeStr, because the grey
     * colour and 14dp size are applied to its last timeStr.length characters; for a time string
     * "3h", the final 2 characters are styled.
     */
    fun makeReplyCommentSpan(
        isReply: Boolean,
        userId: String?,
        atSomeone: String,
        commentContent: String?,
        timeStr: String
    ): SpannableString {
        // The reply format takes the nickname, content and time; the plain format takes only
        // content and time.
        val finalComments: String = if (isReply) {
            String.format(
                StringUtils.getString(R.string.dialog_comment_reply),
                atSomeone,
                commentContent,
                timeStr
            )
        } else {
            String.format(StringUtils.getString(R.string.dialog_comment_content), commentContent, timeStr)
        }
        val spannableString = SpannableString(finalComments)
        spannableString.setSpan(
            ForegroundColorSpan(mContext.resources.getColor(R.color.color_8c8c8c)),
            spannableString.length - timeStr.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(14, true),
            spannableString.length - timeStr.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (!isReply) {
            return spannableString
        }


        //为某人添加点击事件
        if (!TextUtils.isEmpty(atSomeone)) {
            val startAt: Int = finalComments.indexOf(atSomeone)

            spannableString.setSpan(
                object : TextClickSpans() {
                    override fun onClick(widget: View) {
                        // With a null userId, tapping the nickname only records statistics and
                        // posts no profile event.
                        if (userId != null) {
                            EventBus.getDefault().post(
                                BaseActionEvent(
                                    "event_author",
                                    userId
                                )
                            )
                        }
                        StatisticHelper.viewOnClick(widget)
                    }
                },
                startAt,
                startAt + atSomeone.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * The size span uses 14 in dip units (the true flag), matching the time styling applied in
     * makeReplyCommentSpan.
     */
    init {
        sizeSpan = AbsoluteSizeSpan(14, true) //设置字体大小dp
        colorSpan = ForegroundColorSpan(Color.parseColor("#8C8C8C")) //设置字体前景色
    }
}
