package com.branotia.shots.video.module.message.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.module.message.adapter.ItemMessageTipListAdapter
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.TypeMessage
import com.quarenia.common.network.model.FriendTitleType

/**
 * One notification list of the Inbox (the SingleActivity title names it: Mentions, Comments,
 * Followers, Gift, Likes). The first commit has no request for these lists, so the list starts
 * empty and shows the empty tip.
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
                if (clickType == ItemMessageTipListAdapter.CLICK_TYPE_FOLLOW) {
                    if (followStatus == 0) Util.requestFollowAuthor(authorId, FriendTitleType.Empty)
                    else Util.cancelFollowAuthor(authorId, FriendTitleType.Empty)
                }
            }

            override fun onItemReadClick(position: Int, _id: String) {
            }
        })
        mList.layoutManager = LinearLayoutManager(context)
        mList.adapter = adapter
    }

    override fun initData() {
    }
}
