/*
 * Binds profile background options for a level rewards list, showing level, name, lock state and a
 * rounded preview image. Each bind rebuilds the preview's layout params so that two previews plus
 * 80dp of spacing fill the screen width at a fixed 140:61 ratio.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class MyLevelPersonBgAdapter(private val level: Int) : BaseQuickAdapter<BeanPersonalBg, BaseViewHolder>(R.layout.item_level_person_bg) {

    override fun convert(holder: BaseViewHolder, item: BeanPersonalBg) {
        //获取背景样式
        holder.setText(R.id.tvLevel, "Lv." + item.level)
        holder.setText(R.id.tvName, item.name.toString())
        //1是锁定
        if (item.lock == 1) {
            holder.setVisible(R.id.ivLocked, true)
        } else {
            holder.setGone(R.id.ivLocked, true)
        }

        //140*61
        var ivBg = holder.getView<ImageView>(R.id.ivBg)
        // Integer math: on a 1080px screen where 80dp is 240px, w is 420 and the height is
        // 420*61/140 = 183.
        val w = (UIUtils.getScreenWidth(context) - UIUtils.dp2px(context, 80f)) / 2
        // The new params replace those from the XML, so the constraints and top margin are set
        // again here, centring the image horizontally at the top of its parent.
        val layoutParams = ConstraintLayout.LayoutParams(w, w * 61 / 140)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topMargin = UIUtils.dp2px(context, 10f)
        ivBg.layoutParams = layoutParams

        GlideUtils.loadRoundedCornersImageNotDefault(context, item.pic, UIUtils.dp2px(context, 4f), ivBg)

    }
}
