/*
 * Shows a single gift event in a frame. setData fills the avatar, name, gift name, gift icon and
 * count from a GiftBean. It also sets up two click targets: the avatar opens the bean user's
 * author page, and the name row opens the gift rank page for that video and user. Each click is
 * also reported to StatisticHelper.
 */
package com.branotia.shots.video.module.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.branotia.shots.video.util.Util
import com.quarenia.common.databinding.ViewPreGiftBinding
import com.quarenia.common.gift.utils.TextRender
import com.quarenia.common.model.GiftBean
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.GlideUtils

class GiftPreView(context: Context) : FrameLayout(context, null, 0) {
    /**
     * The binding is inflated and attached to this frame during construction, so setData can be
     * called as soon as the view exists.
     */
    private val mLayout = ViewPreGiftBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(giftBean: GiftBean) {
        GlideUtils.loadAvatar(giftBean.avatar, mLayout.ivAvatar)
        mLayout.tvName.text = giftBean.nickName
        mLayout.tvGiftName.text = giftBean.giftName
        GlideUtils.loadGiftImage(context, giftBean.giftIcon, mLayout.ivGift)
        mLayout.tvGiftCount.text = TextRender.renderGiftCount(giftBean.giftCount)
        mLayout.ivAvatar.setOnClickListener {
            Util.startAuthorPage(context, giftBean.userId)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.layoutName.setOnClickListener {
            Util.startGiftRankPage(context, giftBean.videoId, giftBean.userId)
            StatisticHelper.viewOnClick(it)
        }
    }
}
