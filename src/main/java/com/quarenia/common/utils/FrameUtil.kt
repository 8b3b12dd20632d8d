/*
 * Shows an avatar frame as an SVGA animation or a static image. A frame containing ".svga", with
 * an SVGA view given, is fetched through CacheImgUtils.cacheGiftEffect and played. Any other frame
 * is loaded by Glide into the ImageView. A null frame hides both views.
 */
package com.quarenia.common.utils

import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.utils.glide.GlideUtils

object FrameUtil {

    fun setFrame(
        frame: String?, ivAvatarFrame: ImageView?,
        svgaView: SVGAImageView?,
        viewWidth: Float
    ) {
        if (frame != null) {
            // If svgaView is null, an .svga frame falls through to the Glide branch.
            if (frame.contains(".svga") && svgaView != null) {
                svgaView.clear()
                svgaView.visibility = View.VISIBLE
                ivAvatarFrame?.visibility = View.INVISIBLE
                CacheImgUtils.cacheGiftEffect(frame) { entity: SVGAVideoEntity? ->
                    if (entity == null) return@cacheGiftEffect
                    val size = entity.videoSize
                    // The animation's own size is passed along with viewWidth, so the view is
                    // sized from the animation's dimensions before playback starts.
                    SVGAUtil.resizeSVGAImageViewByWidth(
                        svgaView,
                        size.width,
                        size.height,
                        viewWidth
                    )
                    svgaView.setVideoItem(entity)
                    svgaView.startAnimation(null, false)
                }


            } else {
                svgaView?.visibility = View.INVISIBLE
                ivAvatarFrame?.visibility = View.VISIBLE
                GlideUtils.loadAvatar(frame, ivAvatarFrame)
            }
        } else {
            ivAvatarFrame?.visibility = View.GONE
            svgaView?.visibility = View.GONE

        }
    }
}
