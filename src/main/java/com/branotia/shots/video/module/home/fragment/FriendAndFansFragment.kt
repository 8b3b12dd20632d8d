/*
 * Lists the followers or followed users of one account. The endpoint is chosen from the "title"
 * argument and the account from the "id" argument. Pull-to-refresh loads page 1 and replaces the
 * adapter data. The adapter's load-more module asks for the page after pageIndex and appends it.
 * pageIndex moves only when a response arrives, so a failed load-more asks for the same page
 * again. The follow button of each row calls Util to follow or unfollow, passing the row's two
 * text views.
 */
package com.branotia.shots.video.module.home.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentFriendAndFansBinding
import com.branotia.shots.video.module.home.adapter.ItemFriendListAdapter
import com.branotia.shots.video.module.home.model.BeanFriendInfo
import com.branotia.shots.video.module.mine.impl.IUser
import com.branotia.shots.video.network.api.UserAuthorApiService
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer

/**
 * The fans or follow list of a user, opened in SingleActivity: the title (a FriendTitleType's
 * titleType) says which list, the "id" argument whose (the signed-in user when absent).
 */
class FriendAndFansFragment : BaseFragment() {
    private lateinit var mLayout: FragmentFriendAndFansBinding
    private lateinit var mAdapter: ItemFriendListAdapter<BeanFriendInfo>
    private var titleType = FriendTitleType.Empty
    private var userId: String = ""
    private var pageIndex = 1

    override fun getContentLayoutId(): Int = R.layout.fragment_friend_and_fans

    override fun getContentLayoutView(): View {
        mLayout = FragmentFriendAndFansBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(rootView: View?) {
        val title = arguments?.getString("title").orEmpty()
        // A missing or unknown title becomes Empty. isFansList treats Empty as not a fans list, so
        // the follow list is loaded.
        titleType = FriendTitleType.values().firstOrNull { it.titleType == title } ?: FriendTitleType.Empty
        // An empty "id" falls back to the signed-in user, just as a missing one does.
        userId = arguments?.getString("id").takeUnless { it.isNullOrEmpty() } ?: UserModel.getInstance().userUid
        mAdapter = ItemFriendListAdapter(titleType)
        mAdapter.setOnItemChildClick(object : ItemFriendListAdapter.OnItemChildClickListener {
            override fun <T : IUser> onItemFollowClick(position: Int, bean: T, followView: TextView, fansView: TextView) {
                // A followStatus of 0 follows the user; any other value unfollows.
                if (bean.followStatus == 0) {
                    Util.requestFollowAuthor(bean.userId, titleType, followView, fansView)
                } else {
                    Util.cancelFollowAuthor(bean.userId, titleType, followView, fansView)
                }
            }
        })
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadList(true) }
        mLayout.recyclerFriend.layoutManager = LinearLayoutManager(context)
        mLayout.recyclerFriend.adapter = mAdapter
        mLayout.refreshFriend.setEnableLoadMore(false)
        mLayout.refreshFriend.setOnRefreshListener { loadList(false) }
    }

    override fun initData() {
        loadList(false)
    }

    private fun isFansList() = titleType == FriendTitleType.MyFans || titleType == FriendTitleType.TaFans

    private fun loadList(isLoadMore: Boolean) {
        // A refresh always asks for page 1. A load-more after pageIndex 2 asks for page 3.
        val page = if (isLoadMore) pageIndex + 1 else 1
        val api = NetWorkManager.create(UserAuthorApiService::class.java)
        (if (isFansList()) api.getFansList(userId, page, PAGE_SIZE) else api.getFollowList(userId, page, PAGE_SIZE))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanFriendInfo>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanFriendInfo>) {
                    mLayout.refreshFriend.finishRefresh()
                    val list = responses.data.orEmpty()
                    // pageIndex is committed only here, after a response, so it always names the
                    // last page that arrived.
                    pageIndex = page
                    if (isLoadMore) mAdapter.addData(list) else mAdapter.setNewInstance(list.toMutableList())
                    // A full page of 20 items leaves load-more enabled. A page of 12 items marks
                    // the end of the list.
                    if (list.size < PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd(true)
                    else mAdapter.loadMoreModule.loadMoreComplete()
                    // The empty layout appears only when the adapter holds no rows at all after
                    // this page.
                    if (mAdapter.data.isEmpty()) getUIManager().showEmptyLayout() else getUIManager().restoreLayout()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    mLayout.refreshFriend.finishRefresh()
                    mAdapter.loadMoreModule.loadMoreFail()
                    // The error layout replaces the list only when nothing is shown yet. Otherwise
                    // the rows stay and only load-more reports the failure.
                    if (mAdapter.data.isEmpty()) getUIManager().showNetworkErrorLayout()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
