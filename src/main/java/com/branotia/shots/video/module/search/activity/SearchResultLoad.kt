package com.branotia.shots.video.module.search.activity

import com.branotia.shots.video.module.search.bean.EventSearch
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * The load of a search, run once the result pages are attached: they search the keyword when
 * they receive the event.
 */
@Suppress("FunctionName")
internal fun SearchResultLoad(keyword: String): suspend CoroutineScope.() -> Unit = {
    EventBus.getDefault().post(EventSearch(keyword))
}
