package com.branotia.shots.video.module.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.quarenia.common.utils.glide.GlideUtils

/**
 * A round avatar of the gift leaderboard that can be marked as the current one by a background.
 */
class ImageViewCheckable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setAvatar(url: String?) {
        GlideUtils.loadAvatar(url, this)
    }

    /** A leaderboard seat: the person's avatar, or the empty seat for null. */
    fun setLeaderAvatar(url: String?) {
        if (url == null) setImageDrawable(null) else setAvatar(url)
    }

    /** The ring behind the avatar; 0 removes it. */
    fun setAvatarBg(resId: Int) {
        if (resId == 0) background = null else setBackgroundResource(resId)
    }
}
