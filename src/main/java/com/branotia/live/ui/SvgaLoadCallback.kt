/*
 * Receives a loaded SVGA animation, resizes the row's svga view from the video's width and height,
 * then binds and plays it.
 */
package com.branotia.live.ui

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quarenia.common.utils.SVGAUtil

internal class SvgaLoadCallback(private val holder: BaseViewHolder) : (SVGAVideoEntity?) -> Unit {
    override fun invoke(entity: SVGAVideoEntity?) {
        // A null entity, or a row with no svga view, leaves the view unchanged.
        if (entity != null) {
            holder.getView<SVGAImageView>(R.id.svga)?.let { svga ->
                val videoSize = entity.videoSize
                SVGAUtil.resizeSVGAImageViewByWidth(
                    svga,
                    videoSize.width.toDouble(),
                    videoSize.height.toDouble(), 40f
                )
                svga.setVideoItem(entity)
                // A null range and false reverse play the whole animation forwards.
                svga.startAnimation(null, false)
            }
        }
    }
}
