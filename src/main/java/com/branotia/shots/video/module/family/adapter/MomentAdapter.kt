/*
 * Binds each FamilyMomentBean into an item_moment row of a family feed: author frame, name and
 * avatar, a title with @/# spans, a featured badge, like state, gift/comment/share counts, an
 * inline looping video and a strip saying who shared the moment. Tapping the name or avatar opens
 * an author page; tapping the video opens SmallVideoPlayerActivity over the videos of every item
 * in `data`. The lazy fields are shared by all rows: one player config, two heights taken from the
 * screen, and a topic map that handleTitle fills and its click callbacks read. The payload
 * overload only refreshes the gift count when the first payload is a UserVideoInfo, so the video
 * is not set up again.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bzb.emojiconview.span.CommentSpan
import com.bzb.emojiconview.view.EmojiconTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.model.FamilyMomentBean
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.player.controller.DynamicTikTokController
import com.branotia.shots.video.util.StringHelper
import com.branotia.shots.video.util.Util
import com.like.LikeButton
import com.like.OnLikeListener
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.ijkPlayer.player.PlayerConfig
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.GetCDN
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * 时刻适配器
 */
class MomentAdapter(familyId: String?) : BaseQuickAdapter<FamilyMomentBean, BaseViewHolder>(R.layout.item_moment), LoadMoreModule {

    /**
     * Read by the click lambdas when the click happens, not at bind time, so a new value applies
     * to later taps on rows that are already bound.
     */
    var familyId: String? = familyId

    /**
     * When true, the more button is shown on every row. It is read only in convert, so a change
     * shows only after rows are bound again.
     */
    var currentUserIsCreator: Boolean = false

    /**
     * One map for all rows. splitAtAndSave adds to it and title clicks look keys up in it. Nothing
     * in this adapter clears it, so keys from earlier rows stay.
     */
    private val mTopicWithAuthorIdMap by lazy {
        HashMap<String, String>()
    }

    /**
     * A single looping config that adds the player to the player manager. Every row's IjkVideoView
     * is given this same instance.
     */
    private val config by lazy {
        PlayerConfig.Builder().setLooping().addToPlayerManager().build()
    }

    /**
     * Container height for non-horizontal videos, using integer division: a 1920 px screen gives
     * 1920/4 = 480, then ×2 = 960; 2001 gives 500 ×2 = 1000.
     */
    private val containerHeight by lazy {
        DisplayUtil.getScreenHeight(context) / 4 * 2
    }

    /**
     * Container height for horizontal videos; a 1920 px screen gives 640.
     */
    private val horizontalHeight by lazy {
        DisplayUtil.getScreenHeight(context) / 3
    }

    override fun convert(holder: BaseViewHolder, item: FamilyMomentBean) {

        // Lets code that only has the item view get back to its holder.
        holder.itemView.tag = holder

        val videoInfo = item.videoInfo

        // When releaseTime is empty the time view's text is not changed.
        if (!TextUtils.isEmpty(videoInfo.releaseTime)) {
            holder.setText(R.id.tv_moment_time, videoInfo.releaseTime)
        }

        // The share-to layout is always hidden in this row.
        holder.setGone(R.id.layout_share_to, true)

        // The frame is shown only when avatar_frame is non-empty; otherwise it is set to GONE and
        // takes no space.
        if (!TextUtils.isEmpty(videoInfo.avatar_frame)) {
            holder.setVisible(com.faceunity.R.id.ivAvatarFrame, true)
            GlideUtils.loadImageNotDefault(context, videoInfo.avatar_frame, holder.getView<ImageView>(com.faceunity.R.id.ivAvatarFrame))
        } else {
            holder.setGone(com.faceunity.R.id.ivAvatarFrame, true)
        }

        // 作者昵称
        holder.getView<TextView>(R.id.tv_moment_name).apply {
            text = videoInfo.nickname
            // The name click opens the page for item.userId, while the avatar click below uses
            // videoInfo.authorId.
            setOnClickListener {
                EventPointUtil.setEvent(
                    it, "F0315", "familyId" to familyId, "authorId" to item.userId
                )
                Util.startAuthorPage(context, item.userId)
                StatisticHelper.viewOnClick(it)
            }
        }

        // 作者头像
        holder.getView<ImageView>(R.id.circle_avatar).apply {
            GlideUtils.loadAvatar(item.videoInfo.avatar, this)
            setOnClickListener {
                EventPointUtil.setEvent(
                    it, "F0314", "familyId" to familyId, "authorId" to item.userId
                )
                Util.startAuthorPage(context, videoInfo.authorId)
                StatisticHelper.viewOnClick(it)
            }
        }

        // 作者标题
        holder.getView<EmojiconTextView>(R.id.tv_moment_title).apply {
            handleTitle(this, item)
        }

        holder.getView<View>(R.id.tv_moment_more).apply {
            // The owner of the item, or anyone when currentUserIsCreator is set, sees the button.
            // Other users see it only if their uid is in shareIds; a null shareContent or null
            // shareIds counts as an empty list.
            visibility = if (currentUserIsCreator || UserModel.getInstance().isMy(item.userId)) {
                View.VISIBLE
            } else {
                if ((item.shareContent?.shareIds
                        ?: arrayListOf<String>()).contains(UserModel.getInstance().userUid)
                ) View.VISIBLE else View.GONE
            }
        }

        // Only the value 1 shows the badge; any other value hides it.
        if (item.isFeature() == 1) {
            holder.setVisible(R.id.tvFeature, true)
        } else {
            holder.setGone(R.id.tvFeature, true)
        }

        val likeNum = holder.getView(R.id.lb_moment_thumb) as LikeButton
        val likeCount = holder.getView(R.id.tv_moment_thumb) as TextView
        // The first state comes from the server fields. The two callbacks below also pass the
        // unchanged likeNumStr, so only the button state changes after a tap.
        setLikeStatus(likeNum, likeCount, videoInfo.isCollected(), videoInfo.likeNumStr)
        likeNum.setOnLikeListener(object : OnLikeListener {
            override fun liked(likebutton: LikeButton) {

                EventPointUtil.setEvent(
                    likeNum,
                    "F0321",
                    "familyId" to familyId,
                    "videoId" to videoInfo.id,
                    "videoStatus" to 1
                )

                // The state update runs inside loginInterceptor's block. The analytics event above
                // is sent before that check.
                Util.loginInterceptor(likeCount.context) {
                    setLikeStatus(likebutton, likeCount, true, videoInfo.likeNumStr)
                }
            }

            override fun unLiked(likebutton: LikeButton) {

                EventPointUtil.setEvent(
                    likeNum,
                    "F0321",
                    "familyId" to familyId,
                    "videoId" to videoInfo.id,
                    "videoStatus" to 0
                )

                Util.loginInterceptor(likeCount.context) {
                    setLikeStatus(likebutton, likeCount, false, videoInfo.likeNumStr)
                }
            }
        })

        likeCount.setOnClickListener {
            // A tap on the count goes through the like button, so both targets use the same
            // listener path.
            likeNum.performClick()
            StatisticHelper.viewOnClick(it)

        }


        holder.getView<TextView>(R.id.tv_moment_gift).text = videoInfo.rewardCoinsStr
        holder.getView<TextView>(R.id.tv_moment_comment).text = videoInfo.commentNumStr
        holder.getView<TextView>(R.id.tv_moment_share).text = videoInfo.shareNumStr

        showVideoView(holder, videoInfo)

        val shareContent = item.shareContent

        shareContent?.let {

            holder.setVisible(R.id.layout_share_info, true)
            holder.setVisible(R.id.line_share, true)

            // A count of exactly 1 hides the extra avatars. If that sharer list contains the
            // author, the whole strip and its divider are hidden; otherwise the one sharer is
            // shown. Any other count takes the else branch.
            if (it.count == 1) {
                holder.setGone(R.id.ivShareAvatar1, true)
                holder.setGone(R.id.ivShareAvatar2, true)
                if (it.shareIds.contains(item.videoInfo.authorId)) {
                    holder.setGone(R.id.layout_share_info, true)
                    holder.setGone(R.id.line_share, true)
                } else {
                    holder.setVisible(R.id.ivShareAvatar, true)
                    holder.setVisible(R.id.tvShareName, true)
                    GlideUtils.loadAvatar(
                        it.shareUser?.avatar,
                        holder.getView<ImageView>(R.id.ivShareAvatar)
                    )
                    holder.setText(R.id.tvShareName, it.shareUser?.nickname)
                    holder.setText(R.id.tvShareDes, "shared to the family")
                }
            } else {
                // When the current user is among the sharers, shareUser is shown along with the
                // rest. For example, count 3 gives "and 2 members shared to the family". Otherwise
                // the avatar and name are hidden and the text reads "3 members shared to the
                // family".
                if (it.shareIds.contains(UserModel.getInstance().userUid)) {
                    holder.setVisible(R.id.ivShareAvatar, true)
                    holder.setVisible(R.id.tvShareName, true)
                    GlideUtils.loadAvatar(
                        it.shareUser?.avatar,
                        holder.getView<ImageView>(R.id.ivShareAvatar)
                    )
                    holder.setText(R.id.tvShareName, it.shareUser?.nickname)
                    holder.setText(
                        R.id.tvShareDes,
                        "and ${it.count - 1} members shared to the family"
                    )
                } else {
                        holder.setGone(R.id.ivShareAvatar, true)
                        holder.setGone(R.id.tvShareName, true)
                        holder.setText(R.id.tvShareDes, "${it.count} members shared to the family")
                    }
            }
        } ?: run {
            // With no shareContent, the strip and divider are hidden so a recycled row does not
            // keep old share info.
            holder.setGone(R.id.layout_share_info, true)
            holder.setGone(R.id.line_share, true)
        }
    }

    /**
     * An empty payload list means a full bind through super. Otherwise only payloads[0] is
     * checked, and only the gift text is updated; any other payload type leaves the row unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: FamilyMomentBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else { // 这里的载荷pls是你传递过来的数据
            if (payloads[0] is UserVideoInfo)
                holder.setText(R.id.tv_moment_gift, (payloads[0] as UserVideoInfo).rewardCoinsStr)
        }
    }

    private fun showVideoView(helper: BaseViewHolder, info: UserVideoInfo) {
        // The cover image is loaded from the video url through getCoverImage, with null as its
        // first argument.
        val cover = getCoverView(helper)
        GlideUtils.loadImage(
            helper.itemView.context, StringUtils.getCoverImage(null, info.url), cover
        )

        // 设置视频控制器
        getPlayContainer(helper)?.let {
            val layoutParams = it.layoutParams

            // The height is picked per bind because rows are recycled between horizontal and
            // vertical videos. On a 1920 px screen that is 640 versus 960.
            if(info.isHorizontal()) {
                // 横屏
                layoutParams.height = horizontalHeight
            } else {
                layoutParams.height = containerHeight
            }
            it.layoutParams = layoutParams

            getIjkVideoView(helper)?.let {

                it.visibility = View.VISIBLE
                it.setPlayerConfig(config)
                // A new controller is made on every bind. Its click is what opens the full player.
                val controller = DynamicTikTokController(it.context)
                controller.setOnClickListener { view ->
                    EventPointUtil.setEvent(view, "F0318", "videoId" to info.id)
                    // Maps every item in `data`, in order, to its videoInfo, then uses the row's
                    // layoutPosition both as the start index and to read the start video id from
                    // that list.
                    val videoInfos = arrayListOf<UserVideoInfo>().apply {
                        addAll(data.map {
                            it.videoInfo
                        })
                    }
                    SmallVideoPlayerActivity.go2This(
                        controller.context,
                        videoInfos,
                        helper.layoutPosition,
                        videoInfos[helper.layoutPosition].id,
                        UserPageType.Empty,
                        null,
                        false,
                        familyId
                    )
                    StatisticHelper.viewOnClick(view)
                }
                it.setVideoController(controller)
                it.setBackgroundColor(Color.TRANSPARENT)
                // Falls back to the raw url when the CDN lookup returns an empty string.
                val videoUrl = GetCDN.getCdnUrl(info.url)
                it.setUrl(if (videoUrl.isEmpty()) info.url else videoUrl)
                it.setVideoId(info.id)
            }
        }
    }

    private fun getPlayContainer(holder: BaseViewHolder) = holder.getView<FrameLayout>(R.id.fl_moment_content)

    private fun getIjkVideoView(holder: BaseViewHolder) = holder.getView<IjkVideoView>(R.id.ijk_video_view)

    private fun getCoverView(holder: BaseViewHolder) = holder.getView<ImageView>(R.id.iv_moment_cover)

    private fun handleTitle(emojiconTextView: EmojiconTextView, item: FamilyMomentBean) {

        // A featured title gets a run of leading spaces, and that padded string is what is split,
        // coloured and made clickable.
        val content = if (item.isFeature() == 1) "                  ${item.videoInfo.title}" else item.videoInfo.title

        // The `!!` throws when title is null. A blank title clears the text, and the view is
        // hidden only when isFeature() is 0; featured rows stay visible with no text.
        if (TextUtils.isEmpty(item.videoInfo.title!!.trim())) {
            emojiconTextView.text = ""
            emojiconTextView.visibility = if (item.isFeature() == 0) View.GONE else View.VISIBLE
            return
        }
        emojiconTextView.visibility = View.VISIBLE
        // Runs before the span is built so that the map already holds this title's keys, matched
        // against friendIds, when a click callback looks them up.
        StringHelper.splitAtAndSave(
            content, item.videoInfo.friendIds, mTopicWithAuthorIdMap
        )
        val commentSpan = CommentSpan()
        val span = commentSpan.setSpan(
            content, Color.parseColor("#92ACFF")
        )

        emojiconTextView.text = span
        // Needed so the clickable spans in the text get touch events.
        emojiconTextView.movementMethod = LinkMovementMethod.getInstance()
        // Click handling is added only when the padded text contains @ or #. The callback returns
        // the map's value for the tapped key, which is null for a key that was never saved.
        if (content.contains("@") || content.contains("#")) {
            // 添加话题点击
            StringHelper.contentSpanClick(
                emojiconTextView, emojiconTextView.context, commentSpan
            ) { key -> mTopicWithAuthorIdMap[key] }
        }
    }

    // 设置点赞状态
    internal fun setLikeStatus(
        likeButton: LikeButton?, likeNum: TextView, isLike: Boolean, likeCountStr: String?
    ) {
        // A null button is skipped, but the count text is always set.
        likeButton?.isLiked = isLike
        likeNum.text = likeCountStr
    }
}
