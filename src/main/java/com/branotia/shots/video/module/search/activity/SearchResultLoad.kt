package com.branotia.shots.video.module.search.activity

import com.branotia.shots.video.module.search.bean.EventSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import org.greenrobot.eventbus.EventBus

/**
 * The load of a search, run once the result pages are attached: they search the keyword when
 * they receive the event. The result board takes a keyword only after its pager has selected its
 * first page, which happens when the board is first laid out, so the event waits for the frame
 * after the one that lays it out.
 */
@Suppress("FunctionName")
internal fun SearchResultLoad(keyword: String): suspend CoroutineScope.() -> Unit = {
    awaitFrame()
    awaitFrame()
    EventBus.getDefault().post(EventSearch(keyword))
}
