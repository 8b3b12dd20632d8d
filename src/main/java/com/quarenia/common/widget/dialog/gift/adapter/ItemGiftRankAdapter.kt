/*
 * Binds the gift ranking list, where each row shows one gift comment: a rank badge, the sender,
 * the gift and coin counts, the comment text and the author's reply. The rank badge comes from the
 * row's layout position, so the rank follows list order. Comment text depends on status, and the
 * reply area depends on whether a reply exists and whether the logged-in user is authorUserId. A
 * full bind sets everything. Any non-empty payload redraws only the reply and comment parts and
 * leaves the images and counts alone.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.R
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment

/**
 * authorUserId is compared with the logged-in user's uid, so only the author sees the not-replied
 * tip on rows without a reply.
 */
class ItemGiftRankAdapter(val authorUserId: String) :
    BaseQuickAdapter<BeanGiftComment, BaseViewHolder>(R.layout.item_gift_rank), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: BeanGiftComment) {
        // Positions 0 to 2 get an image badge and their own background, and every later row gets a
        // text number and one shared background.
        when (helper.layoutPosition) {
            0 -> {
                helper.setVisible(R.id.ivRank, true)
                helper.setGone(R.id.tvRank, true)
                helper.setImageResource(R.id.ivRank, R.mipmap.ic_gift_rank_1)
                helper.setImageResource(R.id.ivContentBg, R.mipmap.bg_gift_rank_1)
            }
            1 -> {
                helper.setVisible(R.id.ivRank, true)
                helper.setGone(R.id.tvRank, true)
                helper.setImageResource(R.id.ivRank, R.mipmap.ic_gift_rank_2)
                helper.setImageResource(R.id.ivContentBg, R.mipmap.bg_gift_rank_2)
            }
            2 -> {
                helper.setVisible(R.id.ivRank, true)
                helper.setGone(R.id.tvRank, true)
                helper.setImageResource(R.id.ivRank, R.mipmap.ic_gift_rank_3)
                helper.setImageResource(R.id.ivContentBg, R.mipmap.bg_gift_rank_3)
            }
            else -> {
                helper.setGone(R.id.ivRank, true)
                helper.setVisible(R.id.tvRank, true)
                helper.setImageResource(R.id.ivContentBg, R.mipmap.bg_gift_rank_4)
            }
        }
        // Set on every row, even when the text badge is hidden, e.g. position 4 shows "5".
        helper.setText(
            R.id.tvRank, (helper.layoutPosition + 1).toString()
        )
        helper.setText(
            R.id.tvName,
            item.userNickName
        )
        helper.setText(
            R.id.tvTime,
            item.createdAt
        )
        helper.setText(
            R.id.tvCoinsCount,
            item.totalValue.toString()
        )
        // Count is prefixed with "X", e.g. skuNum 3 shows "X3".
        helper.setText(
            R.id.tvGiftCount,
            "X" + item.skuNum
        )
        // Status 1 shows the comment in white and hides the block when the comment is empty; any
        // other status always shows a fixed blocked message in the grey color, whatever the
        // comment holds.
        if (item.status == 1) {
            helper.setTextColor(
                R.id.tvContent,
                ContextCompat.getColor(context, R.color.white)
            )
            if (!TextUtils.isEmpty(item.commentContent)) {
                helper.setVisible(R.id.layoutContent, true)
                helper.setText(R.id.tvContent, item.commentContent)
            } else {
                helper.setGone(R.id.layoutContent, true)
                helper.setText(R.id.tvContent, "")
            }
        } else {
            helper.setVisible(R.id.layoutContent, true)
            helper.setTextColor(
                R.id.tvContent,
                ContextCompat.getColor(context, R.color.color_ccc)
            )
            helper.setText(
                R.id.tvContent,
                "this message has been blocked by the author"
            )
        }
        // Three cases: with a reply, it is shown after a bold prefix parsed as HTML; with no reply
        // and the viewer as author, the tip is shown; otherwise the whole reply area is gone.
        if (!TextUtils.isEmpty(item.reply)) {
            helper.setVisible(R.id.layoutReply, true)
            helper.setGone(R.id.tvNotReplyTips, true)
            helper.setVisible(R.id.tvReply, true)
            helper.setText(
                R.id.tvReply,
                Html.fromHtml("<strong>Author's reply:</strong>   " + item.reply)
            )
        } else if (authorUserId == UserModel.getInstance().userUid) {
            helper.setVisible(R.id.tvNotReplyTips, true)
            helper.setGone(R.id.tvReply, true)
            helper.setVisible(R.id.layoutReply, true)
        } else {
            helper.setGone(R.id.layoutReply, true)
            helper.setGone(R.id.tvNotReplyTips, true)
            helper.setGone(R.id.tvReply, true)
        }
        // Images load last, after all text and visibility are set.
        GlideUtils.loadGiftImage(context, item.skuImg, helper.getView<ImageView>(R.id.ivGift))
        GlideUtils.loadAvatar(item.userAvatar, helper.getView<ImageView>(R.id.ivAvatar))
        // avatarFramePic is handed to FrameUtil together with both a plain image view and an SVGA
        // view, so either one can display the frame.
        FrameUtil.setFrame(
            item.avatarFramePic,
            helper.getView<ImageView>(R.id.ivAvatarFrame),
            helper.getView<SVGAImageView>(R.id.svgaAvatarFrame),
            50f
        )
    }

    /**
     * Any non-empty payload, whatever it contains, takes the partial path, which skips rank,
     * counts and image reloads.
     */
    override fun convert(helper: BaseViewHolder, item: BeanGiftComment, payloads: List<Any>) {
        if (payloads.size == 0) {
            super.convert(helper, item, payloads) // 如果没有payload 就重新设置item
        } else {
            LogUtils.d("giftrank", "第" + helper.layoutPosition + "item更新回复内容")
            // The same three reply cases as the full bind.
            if (!TextUtils.isEmpty(item.reply)) {
                helper.setVisible(R.id.layoutReply, true)
                helper.setGone(R.id.tvNotReplyTips, true)
                helper.setVisible(R.id.tvReply, true)
                helper.setText(
                    R.id.tvReply,
                    Html.fromHtml("<strong>Author's reply:</strong>   " + item.reply)
                )
            } else if (authorUserId == UserModel.getInstance().userUid) {
                helper.setVisible(R.id.tvNotReplyTips, true)
                helper.setGone(R.id.tvReply, true)
                helper.setVisible(R.id.layoutReply, true)
            } else {
                helper.setGone(R.id.layoutReply, true)
                helper.setGone(R.id.tvNotReplyTips, true)
                helper.setGone(R.id.tvReply, true)
            }
            // The same status rule as the full bind; reply and content are independent, so their
            // order differs here without effect.
            if (item.status == 1) {
                helper.setTextColor(
                    R.id.tvContent,
                    ContextCompat.getColor(context, R.color.white)
                )
                if (!TextUtils.isEmpty(item.commentContent)) {
                    helper.setVisible(R.id.layoutContent, true)
                    helper.setText(R.id.tvContent, item.commentContent)
                } else {
                    helper.setGone(R.id.layoutContent, true)
                    helper.setText(R.id.tvContent, "")
                }
            } else {
                helper.setVisible(R.id.layoutContent, true)
                helper.setTextColor(
                    R.id.tvContent,
                    ContextCompat.getColor(context, R.color.color_ccc)
                )
                helper.setText(
                    R.id.tvContent,
                    "this message has been blocked by the author"
                )
            }
        }
    }
}
