/*
 * Builds a callback for when an SVGA animation has loaded. It resizes the holder's SVGA view to
 * the animation's width and height, sets the loaded entity on the view and starts playing it. A
 * null entity does nothing.
 */
package com.branotia.live.ui

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quarenia.common.utils.SVGAUtil

/**
 * 处理 SVGA 动画资源准备完成事件
 */
private fun bindSvgaEntity(holder: BaseViewHolder): (SVGAVideoEntity?) -> Unit = { videoItem ->
    videoItem?.apply {
        holder.getView<SVGAImageView>(R.id.svga)?.let { svgaImage ->
            SVGAUtil.resizeSVGAImageViewByWidth(svgaImage, videoSize.width, videoSize.height, 35f)
            svgaImage.setVideoItem(videoItem)
            svgaImage.startAnimation(null, false)
        }
    }
}
