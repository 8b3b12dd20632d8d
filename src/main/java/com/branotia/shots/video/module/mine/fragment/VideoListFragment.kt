/*
 * Shows one of the signed-in user's video lists in a three-column grid, fetching pages from
 * VideoModelFactory for the type held in currentPageType. refresh passes each page to setData. For
 * the first page of LIST_PRODUCT it also saves that page to SpUtils under the user's hash id plus
 * "_video_list", and shows the saved copy when the request returns null. EventBus events keep the
 * items in step with changes made elsewhere: a publish reloads, a delete removes the item from
 * both the list and the saved copy, and comment, follow and like events patch fields in place.
 */
package com.branotia.shots.video.module.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.event.EventDeleteVideo
import com.branotia.shots.video.module.mine.adapter.UserVideoAdapter
import com.branotia.shots.video.module.mine.impl.VideoModelFactory
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.google.gson.reflect.TypeToken
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.EventUnlike
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.NetworkUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.widget.LoadingView
import com.quarenia.common.widget.dialog.comment.EventCommentCountChanged
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class VideoListFragment : BasePullRefreshFragment<UserVideoInfo> {

    /**
     * Defaults to LIST_PRODUCT, is replaced by the constructor or the saved argument in onCreate,
     * and is changed later by setPageType or refresh(type).
     */
    private var currentPageType: UserPageType = UserPageType.LIST_PRODUCT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates comes back through the no-argument constructor; its
        // list type is kept in the arguments.
        (arguments?.getSerializable("page_type") as? UserPageType)?.let { currentPageType = it }
        // Stays registered until onDestroy, so the subscribers below can run while no view exists.
        EventBus.getDefault().register(this)
    }

    constructor(currentPageType: UserPageType) : super() {
        this.currentPageType = currentPageType
        arguments = Bundle().apply { putSerializable("page_type", currentPageType) }
    }

    /**
     * No-argument constructor for fragment recreation; the type comes back from the arguments
     * (LIST_PRODUCT when there are none).
     */
    constructor()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun setAdapter(): UserVideoAdapter {
        return UserVideoAdapter(currentPageType)
    }

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(3, UIUtils.dp2px(mContext, 3f), false)
        )
    }


    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_top
    }

    /**
     * Restores the last saved first page of LIST_PRODUCT, and a missing or empty entry returns
     * early. It uses the same key that refresh and onDeleteVideoEvent write.
     */
    private fun getCache() {
        val cache = SpUtils.get(UserModel.getInstance().userhashid + "_video_list", "")
        if(cache.toString().isEmpty()) return
        val cacheList = GsonUtils.fromJson<MutableList<UserVideoInfo>>(cache.toString(), object : TypeToken<MutableList<UserVideoInfo>>() {}.type)
        setData(cacheList)
    }

    override fun lazyInit() {
        // the lists are the signed-in user's: signed out, the login gate has the tap (no second sign-in screen)
        if (UserModel.getInstance().isLogin()) refresh()
    }


    override fun setPageSize(): Int {
        return 12
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun onItemClickListener(data: UserVideoInfo, position: Int, view: View) {
        // Gives A0420 for LIST_PRODUCT, A0421 for LIST_COLLECT and an empty id for any other type.
        val eventVideoId = when (currentPageType) {
            UserPageType.LIST_PRODUCT -> {
                "A0420"
            }
            UserPageType.LIST_COLLECT -> {
                "A0421"
            }
            else -> ""
        }

        EventPointUtil.setEvent(view,
            eventVideoId,
            currentPageType.name,
            *arrayOf(Pair("videoId", data.id)))





        // Opens the player on the whole loaded list mDate at the tapped position, and the boolean
        // is true only for LIST_PRODUCT.
        SmallVideoPlayerActivity.go2This(
            mContext,
            mDate,
            position,
            data.id,
            UserPageType.LIST_PRODUCT,
            null,
            currentPageType == UserPageType.LIST_PRODUCT,
            null
        )
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    /**
     * Reloads from page 1 only on a real change: LIST_PRODUCT to LIST_COLLECT reloads, but
     * LIST_COLLECT to LIST_COLLECT does nothing.
     */
    fun setPageType(type: UserPageType) {
        if (currentPageType != type) {
            currentPageType = type
            pageIndex = 1
            refresh()
        }
    }

    /**
     * Unlike setPageType, this always reloads from page 1 even when the type is unchanged, and
     * with no argument it switches back to LIST_PRODUCT.
     */
    fun refresh(type: UserPageType = UserPageType.LIST_PRODUCT) {
        if (currentPageType != type) {
            currentPageType = type
        }
        pageIndex = 1
        refresh()
    }

    /**
     * Clearing isLoaded makes the next refresh show the loading view again.
     */
    fun clear() {
        pageIndex = 1
        isLoaded = false
        mDate.clear()
        mAdapter.setList(emptyList())
    }

    /**
     * Without a network, only the loading view is removed, so neither the list nor the cache
     * changes.
     */
    override fun refresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isLoaded) {
                showLoading()
            }
            lifecycleScope.launch {
                val videoList =
                    VideoModelFactory.getVideoData(pageIndex != 1, currentPageType)
                hideLoading()
                // A response whose data is null changes nothing, and only a null response falls
                // back to the cache.
                if (videoList != null) {
                    videoList.data?.run {
                        setData(this)
                        // Only a non-empty first page is cached, so an empty result never
                        // overwrites the last saved list.
                        if (currentPageType == UserPageType.LIST_PRODUCT && pageIndex == 1 &&
                            this.isNotEmpty()
                        ) {
                            SpUtils.put(
                                UserModel.getInstance().userhashid + "_video_list",
                                GsonUtils.toJson(this)
                            )
                        }
                    }
                } else {
                    // For example, a failed first page of LIST_PRODUCT shows the cached list,
                    // while other types or later pages show nothing new.
                    if (currentPageType == UserPageType.LIST_PRODUCT && pageIndex == 1) {
                        getCache()
                    }
                }

            }


        } else {
            LoadingView.removeView()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finish(baseEventBus: BaseEventBus<Any>) {
        // Only this action while LIST_PRODUCT is shown reloads the list. The no-argument refresh
        // keeps the current pageIndex instead of going back to 1.
        if (baseEventBus.action == "refresh_my_video_publish" && currentPageType == UserPageType.LIST_PRODUCT) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDeleteVideoEvent(event: EventDeleteVideo) {
        // The same index is removed from mDate and the adapter, so both lists must stay in the
        // same order.
        if (currentPageType == UserPageType.LIST_PRODUCT) {
            for ((index, item) in mAdapter.data.orEmpty().withIndex()) {
                if (event.videoId == item.id) {
                    mDate.removeAt(index)
                    mAdapter.removeAt(index)
                    if (currentPageType == UserPageType.LIST_PRODUCT) {
                        val cache =
                            SpUtils.get(UserModel.getInstance().userhashid + "_video_list", "")
                        // With no saved cache, this returns from the whole handler after the item
                        // has already left the list.
                        if (cache.toString().isEmpty()) return
                        val cacheList = GsonUtils.fromJson<MutableList<UserVideoInfo>>(
                            cache.toString(),
                            object : TypeToken<MutableList<UserVideoInfo>>() {

                            }.type
                        )
                        for (videoInfo in cacheList) {
                            if (videoInfo.id == event.videoId) {
                                cacheList.remove(videoInfo)
                                // An emptied cache is removed rather than saved, just as refresh
                                // never saves an empty page.
                                if (cacheList.size > 0) {
                                    SpUtils.put(
                                        UserModel.getInstance().userhashid + "_video_list",
                                        GsonUtils.toJson(cacheList)
                                    )
                                } else {
                                    SpUtils.remove(UserModel.getInstance().userhashid + "_video_list")
                                }
                                // the list was modified, so iteration must stop here
                                break
                            }
                        }
                    }
                    // Stops at the first match, because removeAt has shifted the indexes this loop
                    // walks.
                    break
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventCommentCountChanged) {
        for (model in mAdapter.data.orEmpty()) {
            if (model.id == event.videoId) {
                // Negative counts are stored as 0, so -1 becomes 0, and every item with that id is
                // updated.
                model.commentNum = if (event.commentCount < 0) 0 else event.commentCount
            }
        }
    }


    /**
     * POSTING runs this on the posting thread, unlike the MAIN handlers, and every item by that
     * author gets 1 when followed, else 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onFollowStatusChang(event: FollowStateNoticeEvent) {
        for (item in mAdapter.data.orEmpty()) {
            if (item.authorId == event.id) {
                item.followStatus = if (event.isFollow) 1 else 0
            }
        }
    }

    /**
     * Also runs on the posting thread: isLike true sets 1 and false sets 0 for every item with the
     * video id.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(unlikeEvent: EventUnlike) {
        for (item in mAdapter.data.orEmpty()) {
            if (item.id == unlikeEvent.videoId) {
                item.likeStatus = if (unlikeEvent.isLike) 1 else 0
            }
        }
    }
}
