package com.branotia.shots.video.module.hashtag.model

import com.quarenia.common.model.LinkContent

/**
 * A banner of the hashtag and live tabs and the wallet: its picture and where a tap leads
 * (Util.commonRouter with linkType and linkContent).
 */
data class BeanBannerHashtag(
    val image: String? = null,
    val title: String? = null,
    val linkType: Int = 0,
    val linkContent: LinkContent? = null
)
