/*
 * Shows one notification list, chosen by the title argument, in a RecyclerView built in code.
 * initView wires the adapter's clicks: the avatar opens the author page, the follow control
 * follows or unfollows, and a read tap reports the row read, lowering the local unread count on
 * success. initData fetches the list for the title, appends it to mDataList and refreshes the
 * unread counts through MessageDataHelper. mList is created in getContentLayoutView, so that must
 * run before initView and initData use it.
 */
package com.branotia.shots.video.module.message.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.module.message.adapter.ItemMessageTipListAdapter
import com.branotia.shots.video.module.message.helper.MessageDataHelper
import com.branotia.shots.video.network.api.MessageApiService
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.TypeMessage
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.network.model.FriendTitleType
import io.reactivex.Observable

/**
 * One notification list of the Inbox (the SingleActivity title names it: Mentions, Comments,
 * Followers, Gift, Likes), loaded by that title; the server marks the rows it hands out read, so
 * the unread counts are fetched again once the list is in.
 */
class MessageTipListFragment : BaseFragment() {
    private val mDataList = ArrayList<TypeMessage>()
    private lateinit var mList: RecyclerView

    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView(): View {
        mList = RecyclerView(requireContext())
        return mList
    }

    override fun initView(rootView: View?) {
        val title = arguments?.getString("title").orEmpty()
        val adapter = ItemMessageTipListAdapter(requireContext(), title, mDataList)
        adapter.setOnTipListClick(object : ItemMessageTipListAdapter.OnTipListClickListener {
            override fun onItemAvatarClick(authorId: String) {
                Util.startAuthorPage(requireContext(), authorId)
            }

            override fun onItemChildClick(position: Int, authorId: String, followStatus: Int, clickType: String) {
                // Only the follow click type acts. followStatus 0 sends a follow request, and any
                // other value a cancel.
                if (clickType == ItemMessageTipListAdapter.CLICK_TYPE_FOLLOW) {
                    if (followStatus == 0) Util.requestFollowAuthor(authorId, FriendTitleType.Empty)
                    else Util.cancelFollowAuthor(authorId, FriendTitleType.Empty)
                }
            }

            override fun onItemReadClick(position: Int, _id: String) {
                NetWorkManager.create(MessageApiService::class.java).readMessage(_id).compose(WeakObservableTransformer())
                    .subscribeWith(object : BaseObserver<BaseResponse>() {
                        // The local count drops only when the server confirms the read; errors
                        // leave it unchanged.
                        override fun doOnNext(t: BaseResponse) = if (t.isSuccess) UserModel.getInstance().readMsg() else Unit
                        override fun doOnError(t: Throwable, isNetWorkError: Boolean) {}
                    }).disposable()
            }
        })
        mList.layoutManager = LinearLayoutManager(context)
        mList.adapter = adapter
    }

    override fun initData() {
        val api = NetWorkManager.create(MessageApiService::class.java)
        // A missing or unknown title, "Likes" included, loads the like list. Null data becomes an
        // empty list, so the observer always receives a list.
        val rows: Observable<List<TypeMessage>> = when (arguments?.getString("title")) {
            "Mentions" -> api.getAtMessageList().map { it.data.orEmpty() }
            "Comments" -> api.getCommentMessage().map { it.data.orEmpty() }
            "Followers" -> api.getFansMessageList().map { it.data.orEmpty() }
            "Gift" -> api.getGiftMessageList().map { it.data.orEmpty() }
            else -> api.getLikeMessageList().map { it.data.orEmpty() }
        }
        rows.compose(WeakObservableTransformer()).subscribeWith(object : BaseObserver<List<TypeMessage>>() {
            override fun doOnNext(t: List<TypeMessage>) {
                mDataList.addAll(t)
                mList.adapter?.notifyDataSetChanged()
                // Runs only after a successful load; on error the counts are not fetched again.
                MessageDataHelper.getUnreadMessageCount()
            }

            // Failures show nothing and leave the list as it was.
            override fun doOnError(t: Throwable, isNetWorkError: Boolean) {}
        }).disposable()
    }
}
