/*
 * Binds a RecyclerView of notification rows for one message tab. The fixed currentTitle string
 * ("Followers", "Likes", "Mentions", "Gift", "Comments", "Systems" or anything else) picks the row
 * layout, the model class every item must have and the tab-specific binding. An empty list is
 * shown as a single placeholder row whose texts also depend on the title. onBindViewHolder first
 * fills the fields common to all rows through the VHType interface (unread dot, avatar, frame,
 * name, message, avatar size), then hands off to one handleX method per tab that sets the time,
 * cover and click actions. Clicks either navigate directly through Util helpers or report back
 * through the OnTipListClickListener given to setOnTipListClick.
 */
package com.branotia.shots.video.module.message.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.event.FirstChargeEvent
import com.quarenia.common.model.BeanAtUserList
import com.quarenia.common.model.BeanFansList
import com.quarenia.common.model.BeanGiftList
import com.quarenia.common.model.BeanLikeList
import com.quarenia.common.model.BeanMessagePush
import com.quarenia.common.model.TypeMessage
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import org.greenrobot.eventbus.EventBus

/**
 * The adapter only reads mDataList. currentTitle is fixed for the adapter's life, so every real
 * row in one adapter uses the same holder class and the same handler.
 */
class ItemMessageTipListAdapter(private val mContext: Context, private val currentTitle: String = "",
                                private val mDataList: List<TypeMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_ITEM = 1

        /**
         * Passed as clickType to onItemChildClick by the follow button in handleFans.
         */
        const val CLICK_TYPE_FOLLOW = "follow"
        const val CLICK_TYPE_REMOVE = "remove"
    }

    /**
     * Null until setOnTipListClick is called. Every use goes through ?., so taps made before then
     * still run their navigation and statistics but notify nobody.
     */
    private var mListener: OnTipListClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // -1 marks the placeholder shown for an empty list
        return if (viewType == -1) {
            VhToEmpty(LayoutInflater.from(parent.context).inflate(R.layout.layout_empty_tip, parent, false))
        } else {
            // Apart from -1, viewType is not consulted here: the layout depends only on
            // currentTitle. "Comments", "Systems" and any unlisted title all get the comment
            // layout.
            when (currentTitle) {
                "Followers" -> {
                    VhToFans(LayoutInflater.from(parent.context).inflate(R.layout.item_message_tip_list_fans, parent, false))
                }
                "Likes" -> {
                    VhToLike(LayoutInflater.from(parent.context).inflate(R.layout.item_message_tip_list_like, parent, false))
                }
                "Mentions" -> {
                    VhToAt(LayoutInflater.from(parent.context).inflate(R.layout.item_message_tip_list_at, parent, false))
                }
                "Gift" -> {
                    VhToGift(LayoutInflater.from(parent.context).inflate(R.layout.item_message_tip_list_gift, parent, false))
                }
                else -> {
                    VhToComment(LayoutInflater.from(parent.context).inflate(R.layout.item_message_tip_list_comment, parent, false))
                }
            }
        }
    }

    /**
     * Reports one row for an empty list so the placeholder from getItemViewType's -1 can be shown;
     * e.g. 0 items give 1 row, 3 items give 3 rows.
     */
    override fun getItemCount(): Int {
        return if (mDataList.isEmpty()) 1 else mDataList.size
    }

    /**
     * For real items the position itself is returned, so every row gets its own view type number,
     * and onCreateViewHolder only tells -1 apart from the rest.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDataList.isEmpty()) {
            -1
        } else
            position
    }

    /**
     * Real rows and the placeholder are handled by two separate checks on mDataList, and only one
     * of them can apply on a given call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside mDataList binds nothing instead of throwing.
        if (mDataList.isNotEmpty() && position < mDataList.size) {
            mDataList[position].let { data ->
                if (holder is VHType) {
                    // The unread dot follows toIsRead on each bind, while setRead checks isRead
                    // and hides the dot directly only on the tapped row.
                    holder.forPoint.visibility =
                        if (data.toIsRead == 0) View.VISIBLE else View.GONE
                    holder.forAvatar?.let {
                        // Avatar taps report toUserId to the listener only when it is non-empty,
                        // but the click is logged to StatisticHelper either way.
                        it.setOnClickListener { v ->
                            if (data.toUserId.isNotEmpty()) {
                                mListener?.onItemAvatarClick(data.toUserId)
                            }
                            StatisticHelper.viewOnClick(v)
                        }
                        // An empty avatar URL falls back to the bundled default head. Otherwise
                        // the URL is loaded unless all four conditions hold together: a
                        // BeanMessagePush, of type 4, in a VhToComment, on the Comments or Systems
                        // tab.
                        if (TextUtils.isEmpty(data.toAvatar)) {
                            it.setImageResource(R.drawable.default_head)
                        } else if (!(data is BeanMessagePush && data.type == 4 && holder is VhToComment
                                    && (currentTitle == "Comments" || currentTitle == "Systems"))) {
                            GlideUtils.loadAvatar(data.toAvatar, it)
                        }
                    }
                    holder.forName.text = data.toName
                    holder.forMessage.text = data.toMessage

                    /**
                     * 系统消息使用较小的头像和边框尺寸
                     * */
                    if (currentTitle == "Systems") {
                        // Both branches write explicit sizes on every bind: a 45dp avatar in a
                        // 52dp frame here, 50dp in 58dp otherwise, so the frame is 7dp or 8dp
                        // wider than the avatar. When a view has no layout params the resize for
                        // it is skipped.
                        val params = holder.forAvatar?.layoutParams
                        if (params != null) {
                            params.width = UIUtils.dp2px(mContext, 45F)
                            params.height = UIUtils.dp2px(mContext, 45F)
                            holder.forAvatar?.layoutParams = params
                        }
                        holder.forAvatarFrame.layoutParams?.let {
                            it.width = UIUtils.dp2px(mContext, 52F)
                            it.height = UIUtils.dp2px(mContext, 52F)
                            holder.forAvatarFrame.layoutParams = it
                        }
                    } else {
                        val params = holder.forAvatar?.layoutParams
                        if (params != null) {
                            params.width = UIUtils.dp2px(mContext, 50F)
                            params.height = UIUtils.dp2px(mContext, 50F)
                            holder.forAvatar?.layoutParams = params
                        }
                        holder.forAvatarFrame.layoutParams?.let {
                            it.width = UIUtils.dp2px(mContext, 58F)
                            it.height = UIUtils.dp2px(mContext, 58F)
                            holder.forAvatarFrame.layoutParams = it
                        }
                    }

                    // The frame goes back to GONE when there is no frame URL, so a reused holder
                    // does not keep showing an earlier item's frame.
                    if (!TextUtils.isEmpty(data.toAvatarFrame)) {
                        holder.forAvatarFrame.visibility = View.VISIBLE
                        GlideUtils.loadImageNotDefault(mContext, data.toAvatarFrame, holder.forAvatarFrame)
                    } else {
                        holder.forAvatarFrame.visibility = View.GONE
                    }

                    // Each cast below requires every item on that tab to be the matching model
                    // class. A mismatch throws ClassCastException before the holder check is
                    // reached. Unlisted titles bind only the shared fields above.
                    when (currentTitle) {
                        "Mentions" -> {
                            val list = data as BeanAtUserList
                            if (holder is VhToAt) {
                                handleAtUser(position, holder, list)
                            }
                        }
                        "Likes" -> {
                            val list = data as BeanLikeList
                            if (holder is VhToLike) {
                                handleLike(position, holder, list)
                            }
                        }
                        "Followers" -> {
                            val list = data as BeanFansList
                            if (holder is VhToFans) {
                                handleFans(position, holder, list)
                            }
                        }
                        "Gift" -> {
                            val list = data as BeanGiftList
                            if (holder is VhToGift) {
                                handleGift(position, holder, list)
                            }
                        }
                        "Comments", "Systems" -> {
                            // Comments and Systems share one model class and one handler; the
                            // push's type field picks the row's behaviour inside handleComment.
                            val push = data as BeanMessagePush
                            if (holder is VhToComment) {
                                handleComment(position, holder, push)
                            }
                        }

                    }
                }
            }
        }
        // Placeholder texts come from string resources per title, except Systems, whose two texts
        // are written inline. Any other title leaves both blank.
        if (mDataList.isEmpty()) {
            if (holder is VhToEmpty) {
                holder.title.text =
                    when (currentTitle) {
                        "Followers" -> mContext.resources.getString(R.string.tab_message_empty_follow)
                        "Likes" -> mContext.resources.getString(R.string.tab_message_empty_not_like)
                        "Mentions" -> mContext.resources.getString(R.string.tab_message_empty_not_at)
                        "Gift" -> mContext.resources.getString(R.string.tab_message_empty_gift)
                        "Comments" -> mContext.resources.getString(R.string.tab_message_empty_not_comment)
                        "Systems" -> "No messages yet"
                        else -> ""
                    }
                holder.content.text =
                    when (currentTitle) {
                        "Followers" -> mContext.resources.getString(R.string.followers_empty)
                        "Likes" -> mContext.resources.getString(R.string.likes_empty)
                        "Mentions" -> mContext.resources.getString(R.string.mentions_empty)
                        "Gift" -> mContext.resources.getString(R.string.gift_empty)
                        "Comments" -> mContext.resources.getString(R.string.tip_not_message_content)
                        "Systems" -> "Watch a video and take a break"
                        else -> ""
                    }
            }
        }
    }

    /**
     * Notifies the listener with the position and message id, marks the model read and hides the
     * dot at once, so the row updates without a rebind. Once the model no longer reports isRead ==
     * 0, a later tap calls nothing here.
     */
    private fun setRead(position: Int, holder: VhToComment, data: BeanMessagePush) {
        if (data.isRead == 0) {
            mListener?.onItemReadClick(position, data._id)
            data.setRead(1)
            holder.forPoint.visibility = View.GONE
        }
    }

    /**
     * Sets up a Comments or Systems row from its push type: the optional button, the tracking tag,
     * the time line, the click action and the cover.
     */
    private fun handleComment(position: Int, holder: VhToComment, data: BeanMessagePush) {
        // The button and its right-side container are shown only for a non-empty buttonText and
        // hidden otherwise, so recycled rows do not keep an old label.
        if (!TextUtils.isEmpty(data.buttonText)) {
            holder.details.text = data.buttonText
            holder.details.visibility = View.VISIBLE
            holder.layoutRight.visibility = View.VISIBLE
        } else {
            holder.details.visibility = View.GONE
            holder.layoutRight.visibility = View.GONE
        }
        // Tags the row view with event point A0310 and the message id, using an empty string when
        // _id is null.
        EventPointUtil.setEvent(holder.itemView, "A0310", null,
            "messageId" to (data._id ?: ""))
        // Made visible on every bind because type 4 hides it; otherwise a holder last bound to a
        // type-4 push would keep its time hidden.
        holder.time.visibility = View.VISIBLE

        when (data.type) {
            // Types 0 and 3, and any unlisted type, route through commonRouter with the push's
            // link type and content, then mark the push read.
            0 -> {
                holder.time.text = String.format("%s", data.formatTime)
                holder.itemView.setOnClickListener {
                    Util.commonRouter(mContext, data.linkType, data.linkContent)
                    setRead(position, holder, data)
                    StatisticHelper.viewOnClick(it)
                }
                holder.cover.visibility = View.GONE
            }
            1 -> {
                // The time line prefixes the comment description with two spaces between, e.g. des
                // "abc" and formatTime "2h" give "abc  2h".
                holder.time.text = String.format("%s  %s", data.commentMsg.des, data.formatTime)
                // Opens the commented video at that comment. Unlike the other routing types, this
                // branch does not call setRead.
                holder.itemView.setOnClickListener {
                    startToSingleVideoCatPage(data.commentMsg.mediaId, UserPageType.MSG_TIP_COMMENT, data.commentMsg.commentId)
                    StatisticHelper.viewOnClick(it)
                }
                GlideUtils.loadCoverImage(mContext, StringUtils.getCoverImage(null, data.commentMsg.mediaUrl),
                    UIUtils.dp2px(mContext, 2f), holder.cover)
                holder.cover.visibility = View.VISIBLE
                // remove == 1 swaps the message text for the delete tip. Both views are set in
                // each case, so a reused row shows the right one.
                if (data.remove == 1) {
                    holder.tvDeleteTip.visibility = View.VISIBLE
                    holder.forMessage.visibility = View.GONE
                } else {
                    holder.forMessage.visibility = View.VISIBLE
                    holder.tvDeleteTip.visibility = View.GONE
                }
            }
            2 -> {
                holder.time.text = String.format("%s", data.formatTime)
                // Type 2 opens the author page of toUserId, then marks the push read.
                holder.itemView.setOnClickListener {
                    Util.startAuthorPage(mContext, data.toUserId)
                    setRead(position, holder, data)
                    StatisticHelper.viewOnClick(it)
                }
                holder.cover.visibility = View.GONE
            }
            3 -> {
                holder.time.text = String.format("%s", data.formatTime)
                holder.itemView.setOnClickListener {
                    Util.commonRouter(mContext, data.linkType, data.linkContent)
                    setRead(position, holder, data)
                    StatisticHelper.viewOnClick(it)
                }
                holder.cover.visibility = View.GONE
            }
            // This row shows no time and always uses the bundled game icon as avatar; the shared
            // bind does not load toAvatar for it.
            4 -> {
                holder.time.visibility = View.GONE
                // Tags event A0309 and opens the game web page from H5Constants.getGameUrl(1).
                // This branch does not call setRead.
                holder.itemView.setOnClickListener {
                    EventPointUtil.setEvent(it, "A0309")
                    Util.goToWebActivity(mContext, "", H5Constants.getGameUrl(1), false, true, true)
                    StatisticHelper.viewOnClick(it)
                }
                holder.forAvatar?.setImageResource(R.mipmap.icon_game_horse)
            }
            5 -> {
                holder.time.text = String.format("%s", data.formatTime)
                // Posts a FirstChargeEvent only when linkContent exists and carries a non-empty
                // orderId. The push is marked read either way.
                holder.itemView.setOnClickListener {
                    val content = data.linkContent
                    if(content != null) {
                        if (content.orderId.isNotEmpty()) {
                            EventBus.getDefault().post(FirstChargeEvent(content.orderId, 1))
                        }
                    }
                    setRead(position, holder, data)
                    StatisticHelper.viewOnClick(it)
                }
                holder.cover.visibility = View.GONE
            }
            else -> {
                holder.time.text = String.format("%s", data.formatTime)
                holder.itemView.setOnClickListener {
                    Util.commonRouter(mContext, data.linkType, data.linkContent)
                    setRead(position, holder, data)
                    StatisticHelper.viewOnClick(it)
                }
            }
        }
    }

    /**
     * Thin wrapper over Util.startVideoPlayerPageToSingle; only comment rows pass a commentId, and
     * the other callers leave it null.
     */
    private fun startToSingleVideoCatPage(videoId: String, type: UserPageType, commentId: String? = null) {
        Util.startVideoPlayerPageToSingle(videoId, type, commentId)
    }

    /**
     * The click opens the video only when both mediaId and mediaUrl are non-empty. The cover,
     * though, is always shown and loaded from the URL.
     */
    private fun handleLike(position: Int, holder: VhToLike, data: BeanLikeList) {
        holder.itemView.setOnClickListener {
            if (data.mediaId.isNotEmptyOrNull() && data.mediaUrl.isNotEmptyOrNull()) {
                startToSingleVideoCatPage(data.mediaId, UserPageType.MSG_TIP_LIKE)
            }
            StatisticHelper.viewOnClick(it)
        }
        holder.cover.visibility = View.VISIBLE
        GlideUtils.loadRoundedCornersImage(mContext, StringUtils.getCoverImage(null, data.mediaUrl),
            UIUtils.dp2px(mContext, 2f), holder.cover)
        holder.time.text = data.formatTime
    }

    /**
     * Unlike likes, the click opens the video without checking mediaId. The time line is the
     * message_tip_click_look string, two spaces, then formatTime.
     */
    private fun handleAtUser(position: Int, holder: VhToAt, data: BeanAtUserList) {
        holder.itemView.setOnClickListener {
            startToSingleVideoCatPage(data.mediaId, UserPageType.MSG_TIP_AT)
            StatisticHelper.viewOnClick(it)
        }
        GlideUtils.loadRoundedCornersImage(mContext, StringUtils.getCoverImage(null, data.mediaUrl),
            UIUtils.dp2px(mContext, 2f),holder.cover)
        holder.time.text = String.format("%s  %s", StringUtils.getString(R.string.message_tip_click_look), data.formatTime)
    }

    /**
     * The follow button is hidden on a row whose toUserId equals the signed-in user's id from
     * UserModel. Otherwise it is shown with the current status.
     */
    private fun handleFans(position: Int, holder: VhToFans, data: BeanFansList) {
        holder.time.text = String.format("%s", data.formatTime)
        if (data.toUserId == UserModel.getInstance().userUid) {
            holder.follow.visibility = View.GONE
        } else {
            holder.follow.visibility = View.VISIBLE
            setFollowStatus(holder.follow, data.followStatus)
            // The listener receives the followStatus captured at this bind. Nothing here updates
            // it, so the button changes only after the data changes and the row is rebound.
            holder.follow.setOnClickListener {
                mListener?.onItemChildClick(position, data.toUserId, data.followStatus, CLICK_TYPE_FOLLOW)
                StatisticHelper.viewOnClick(it)
            }
        }
    }

    /**
     * Gift rows show contentTotal as given and the gift count with an "x" prefix, e.g. contentNum
     * 3 shows as "x3".
     */
    private fun handleGift(position: Int, holder: VhToGift, data: BeanGiftList) {
        holder.time.text = String.format("%s", data.formatTime)
        holder.count.text = data.contentTotal
        holder.giftCount.text = "x"+ data.contentNum
        GlideUtils.loadCoverImage(mContext, StringUtils.getCoverImage(null, data.mediaUrl),
                UIUtils.dp2px(mContext, 2f), holder.cover)
        GlideUtils.loadGiftImage(mContext, data.contentPic, holder.giftIcon)
        holder.itemView.setOnClickListener {
            // Gift clicks open the video with UserPageType.Empty rather than a message-tip page
            // type.
            startToSingleVideoCatPage(data.mediaId, UserPageType.Empty)
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Status 0 shows un_follow on the gradient background; 1, 2 and 3 share message_follow_too on
     * gray. Any other value leaves the view's previous text and background.
     */
    private fun setFollowStatus(followView: TextView, status: Int) {
        when (status) {
            0 -> {
                followView.text = StringUtils.getString(R.string.un_follow)
                followView.setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
            }
            1, 2, 3 -> {
                followView.text = StringUtils.getString(R.string.message_follow_too)
                followView.setBackgroundResource(R.drawable.rectangle_gray)
            }
        }
    }

    /**
     * Lets the shared part of onBindViewHolder fill any of the five row holders without knowing
     * which one it has. forAvatar is declared nullable, and every holder here returns a non-null
     * view.
     */
    interface VHType {
        val forPoint: View
        val forAvatar: ImageView?
        val forAvatarFrame: ImageView
        val forName: TextView
        val forMessage: TextView
    }

    /**
     * Each row holder looks up its views once at creation. The private views are reached only
     * through VHType; the public ones are used by the matching handleX method.
     */
    inner class VhToFans(itemView: View) : RecyclerView.ViewHolder(itemView), VHType {

        private val avatar: ImageView = itemView.findViewById(R.id.iv_item_list_avatar)
        private val point: View = itemView.findViewById(R.id.view_item_fans_list_point)
        private val name: TextView = itemView.findViewById(R.id.tv_item_fans_list_name)
        private val message: TextView = itemView.findViewById(R.id.tv_item_fans_list_message)
        val time: TextView = itemView.findViewById(R.id.tv_item_fans_list_time)
        val follow: TextView = itemView.findViewById(R.id.tv_item_fans_list_follow)
        /**
         * The frame view ID comes from another module's R class, and every row layout here uses
         * that same ID.
         */
        val ivAvatarFrame: ImageView = itemView.findViewById(com.faceunity.R.id.ivAvatarFrame)

        override val forPoint: View
            get() = point

        override val forAvatar: ImageView
            get() = avatar

        override val forAvatarFrame: ImageView
            get() = ivAvatarFrame

        override val forName: TextView
            get() = name

        override val forMessage: TextView
            get() = message
    }

    /**
     * Holder for Likes rows; the cover is always made visible and loaded by handleLike.
     */
    inner class VhToLike(itemView: View) : RecyclerView.ViewHolder(itemView), VHType {
        private val avatar: ImageView = itemView.findViewById(R.id.iv_item_list_avatar)
        private val point: View = itemView.findViewById(R.id.view_item_like_list_point)
        private val name: TextView = itemView.findViewById(R.id.tv_item_like_list_name)
        private val message: TextView = itemView.findViewById(R.id.tv_item_like_list_message)
        val time: TextView = itemView.findViewById(R.id.tv_item_like_list_time)
        val cover: ImageView = itemView.findViewById(R.id.iv_item_like_list_cover)

        val ivAvatarFrame: ImageView = itemView.findViewById(com.faceunity.R.id.ivAvatarFrame)

        override val forPoint: View
            get() = point

        override val forAvatar: ImageView
            get() = avatar

        override val forName: TextView
            get() = name

        override val forAvatarFrame: ImageView
            get() = ivAvatarFrame

        override val forMessage: TextView
            get() = message
    }

    /**
     * Holder for Gift rows; message holds the gift name, while giftCount, count and giftIcon are
     * filled by handleGift.
     */
    inner class VhToGift(itemView: View) : RecyclerView.ViewHolder(itemView), VHType {
        private val avatar: ImageView = itemView.findViewById(R.id.iv_item_list_avatar)
        private val point: View = itemView.findViewById(R.id.view_item_comment_gift_point)
        private val name: TextView = itemView.findViewById(R.id.tv_item_gift_list_name)
        private val message: TextView = itemView.findViewById(R.id.tv_item_gift_list_gift_name)
        val time: TextView = itemView.findViewById(R.id.tv_item_gift_list_time)

        val ivAvatarFrame: ImageView = itemView.findViewById(com.faceunity.R.id.ivAvatarFrame)

        val cover: ImageView = itemView.findViewById(R.id.iv_item_comment_list_cover)

        val giftCount: TextView = itemView.findViewById(R.id.tv_item_gift_list_gift_count)

        val count: TextView = itemView.findViewById(R.id.tv_item_gift_list_count)

        val giftIcon: ImageView = itemView.findViewById(R.id.iv_item_gift)
        override val forAvatar: ImageView
            get() = avatar

        override val forPoint: View
            get() = point

        override val forAvatarFrame: ImageView
            get() = ivAvatarFrame

        override val forName: TextView
            get() = name

        override val forMessage: TextView
            get() = message
    }

    /**
     * Also used for unlisted titles. details and layoutRight show the push's button text, and
     * tvDeleteTip replaces the message for removed comments.
     */
    inner class VhToComment(itemView: View) : RecyclerView.ViewHolder(itemView), VHType {
        private val avatar: ImageView = itemView.findViewById(R.id.iv_item_list_avatar)
        private val point: View = itemView.findViewById(R.id.view_item_comment_list_point)
        private val name: TextView = itemView.findViewById(R.id.tv_item_comment_list_name)
        private val message: TextView = itemView.findViewById(R.id.tv_item_comment_list_message)
        val time: TextView = itemView.findViewById(R.id.tv_item_comment_list_time)
        val cover: ImageView = itemView.findViewById(R.id.iv_item_comment_list_cover)
        val details: TextView = itemView.findViewById(R.id.tv_item_system_details)
        val layoutRight: View = itemView.findViewById(R.id.layoutRight)

        val ivAvatarFrame: ImageView = itemView.findViewById(com.faceunity.R.id.ivAvatarFrame)
        val tvDeleteTip: TextView = itemView.findViewById(R.id.tvDeleteTip)

        override val forPoint: View
            get() = point

        override val forAvatar: ImageView
            get() = avatar

        override val forAvatarFrame: ImageView
            get() = ivAvatarFrame

        override val forName: TextView
            get() = name

        override val forMessage: TextView
            get() = message
    }

    /**
     * Holder for Mentions rows; handleAtUser fills the cover and the time line.
     */
    inner class VhToAt(itemView: View) : RecyclerView.ViewHolder(itemView), VHType {
        private val avatar: ImageView = itemView.findViewById(R.id.iv_item_list_avatar)
        private val point: View = itemView.findViewById(R.id.view_item_at_list_point)
        private val name: TextView = itemView.findViewById(R.id.tv_item_at_list_name)
        private val message: TextView = itemView.findViewById(R.id.tv_item_at_list_message)
        val time: TextView = itemView.findViewById(R.id.tv_item_at_list_time)
        val cover: ImageView = itemView.findViewById(R.id.iv_item_at_list_cover)
        val ivAvatarFrame: ImageView = itemView.findViewById(com.faceunity.R.id.ivAvatarFrame)

        override val forPoint: View
            get() = point

        override val forAvatar: ImageView
            get() = avatar

        override val forAvatarFrame: ImageView
            get() = ivAvatarFrame

        override val forName: TextView
            get() = name

        override val forMessage: TextView
            get() = message
    }

    /*** 空 */
    inner class VhToEmpty(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both texts are chosen from currentTitle when the list is empty.
         */
        val title: TextView = itemView.findViewById(R.id.tv_tip_title)
        val content: TextView = itemView.findViewById(R.id.tv_tip_content)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnTipListClick(listener: OnTipListClickListener) {
        mListener = listener
    }

    interface OnTipListClickListener {

        /**
         * Called from an avatar tap, only with a non-empty toUserId.
         */
        fun onItemAvatarClick(authorId: String)

        /**
         * Called from the follow button with the row's position, user id, bind-time follow status
         * and CLICK_TYPE_FOLLOW.
         */
        fun onItemChildClick(position: Int, authorId: String, followStatus: Int, clickType: String)

        /**
         * Called by setRead for an unread push just before the adapter marks it read itself.
         */
        fun onItemReadClick(position: Int, _id: String)

    }

}
