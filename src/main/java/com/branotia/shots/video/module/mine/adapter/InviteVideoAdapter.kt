/*
 * Sizes each invite video card from the screen width so that two fit side by side. It then loads
 * the cover chosen by StringUtils through GlideUtils, passing 4dp as an extra size.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class InviteVideoAdapter : BaseQuickAdapter<UserVideoInfo, BaseViewHolder>(R.layout.item_invite_video), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserVideoInfo) {
        // Half of the screen width minus 30dp. At density 3 on a 1080px screen this is (1080 - 90)
        // / 2 = 495px.
        val itemWidth = (UIUtils.getScreenWidth(context) - UIUtils.dp2px(context, 30F)) / 2
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        // The height keeps a 165:204 width-to-height ratio using integer division, so 495 wide
        // gives 100980 / 165 = 612 high.
        val layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemWidth * 204 / 165)
        // Constraining all four sides to the parent centres the cover. New params are built on
        // every bind and replace those from the layout.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomMargin = UIUtils.dp2px(context, 14F)
        ivCover.layoutParams = layoutParams
        GlideUtils.loadCoverImage(context,StringUtils.getCoverImage(item.coverImage, item.url),UIUtils.dp2px(context,4F),ivCover)
    }

}
