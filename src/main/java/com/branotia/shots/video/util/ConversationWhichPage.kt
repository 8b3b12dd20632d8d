/*
 * Maps a main-page fragment instance to its data-platform page constant by its runtime type. Null
 * or any other object gives PAGE_UNKNOWN.
 */
package com.branotia.shots.video.util

import com.branotia.dataplatform.utils.WhichPage
import com.branotia.shots.video.module.bottom_tab.TabHashtagFragment
import com.branotia.shots.video.module.bottom_tab.TabMeFragment
import com.branotia.shots.video.module.bottom_tab.TabMessagesFragment
import com.branotia.shots.video.module.home.fragment.HomeFollowFragment
import com.branotia.shots.video.module.home.fragment.HomeLiveFragment
import com.branotia.shots.video.module.home.fragment.HomeRecommendFragment

/**
 * The data-platform page name of a main page, for page enter/exit reports.
 */
object ConversationWhichPage {
    /**
     * JvmStatic lets Java callers call convert without INSTANCE. Because `is` also matches
     * subclasses, a subclass of a listed fragment gets its parent's name, and the first matching
     * branch wins.
     */
    @JvmStatic
    fun convert(page: Any?): String = when (page) {
        is HomeRecommendFragment -> WhichPage.PAGE_HOME_RECOMMEND
        is HomeFollowFragment -> WhichPage.PAGE_HOME_FOLLOW
        is HomeLiveFragment -> WhichPage.PAGE_LIVE
        is TabHashtagFragment -> WhichPage.PAGE_TAB_HASHTAG
        is TabMessagesFragment -> WhichPage.PAGE_TAB_INBOX
        is TabMeFragment -> WhichPage.PAGE_TAB_ME
        else -> WhichPage.PAGE_UNKNOWN
    }
}
