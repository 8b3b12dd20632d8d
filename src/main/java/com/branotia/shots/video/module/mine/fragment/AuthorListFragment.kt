/*
 * Shows a paged list of one author's videos on top of VideoListFragment, using a page type that
 * selects the author's product list or collected list. refresh loads the page at pageIndex for
 * authorId inside lifecycleScope and passes the data to setData. An item click logs an event, then
 * opens SmallVideoPlayerActivity at that position with the loaded list. The no-argument
 * constructor leaves authorId empty, so refresh does nothing until authorId is set.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.module.mine.impl.VideoModelFactory
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.ClearAuthorDataEvent
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.NetworkUtils
import com.quarenia.common.widget.LoadingView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorListFragment(
    private val currentPageType: UserPageType = UserPageType.LIST_PRODUCT_AUTHOR,
    var authorId: String
) : VideoListFragment(currentPageType) {

    constructor() : this(UserPageType.LIST_PRODUCT_AUTHOR, "")

    override fun onItemClickListener(data: UserVideoInfo, position: Int, view: View) {
        // Page types other than the two author lists log with an empty event code.
        EventPointUtil.setEvent( view, when (currentPageType) {
            UserPageType.LIST_PRODUCT_AUTHOR -> "F1113"
            UserPageType.LIST_COLLECT_AUTHOR -> "F1114"
            else -> ""
        }, currentPageType.name, Pair("videoId", data.id))
        SmallVideoPlayerActivity.go2This(
            mContext,
            mDate,
            position,
            data.id,
            currentPageType,
            isDeep = true
        )
    }

    override fun lazyInit() {
        refresh()
    }

    override fun refresh() {
        if (authorId.isEmpty()) {
            return
        }
        // Without a network it only removes the loading view and skips the fetch.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LoadingView.removeView()
            return
        }
        // The loading view is shown only while isLoaded() is false.
        if (!isLoaded()) {
            showLoading()
        }
        lifecycleScope.launch {
            val authorVideoData = VideoModelFactory.getAuthorVideoData(
                authorId,
                this@AuthorListFragment.pageIndex,
                currentPageType
            )
            hideLoading()
            // A null result or null data leaves the list unchanged, after the loading view is
            // hidden.
            authorVideoData?.data?.let { setData(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearPageDataEvent(event: ClearAuthorDataEvent) {
        // Clears this list only when the event names a different author. An empty or null authorId
        // never clears it.
        if (authorId.isNotEmptyOrNull() && event.authorId != authorId) {
            clear()
        }
    }
}
