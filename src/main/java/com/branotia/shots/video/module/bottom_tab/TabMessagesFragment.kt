/*
 * Builds the inbox tab: five notification labels that each open their own list page, an unread
 * badge for each label, and a child fragment that holds the chat conversations. initData registers
 * with EventBus and asks MessageDataHelper for the counts, which then arrive as a
 * BeanMessageUnRead event on the main thread. onPageEnd repeats that fetch and also refreshes the
 * conversation list. Resume and pause report page enter and exit events, and onDestroy unregisters
 * from the bus.
 */
package com.branotia.shots.video.module.bottom_tab

import android.view.View
import android.widget.TextView
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentTabMessageBinding
import com.branotia.shots.video.module.message.fragment.ConversationListFragment
import com.branotia.shots.video.module.message.helper.MessageDataHelper
import com.branotia.shots.video.module.smallvideo.MainPage
import com.branotia.shots.video.util.ConversationWhichPage
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.BeanMessageUnRead
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.StatisticHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inbox tab: the notification lists (@, comments, fans, gifts, likes) with their unread counts,
 * above the chat conversations.
 */
class TabMessagesFragment : BaseFragment(), MainPage {
    private lateinit var mLayout: FragmentTabMessageBinding

    override fun getContentLayoutId(): Int = R.layout.fragment_tab_message

    override fun getContentLayoutView(): View {
        mLayout = FragmentTabMessageBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(rootView: View?) {
        // The titles name the lists (ItemMessageTipListAdapter picks the rows by them).
        listOf(
            mLayout.tvMessageAtUser to R.string.message_title_mentions,
            mLayout.tvMessageComment to R.string.message_title_comments,
            mLayout.tvMessageFans to R.string.message_title_followers,
            mLayout.tvMessageGift to R.string.message_title_gift,
            mLayout.tvMessageLike to R.string.message_title_likes
        ).forEach { (label, title) ->
            label.setText(title)
            label.setOnClickListener {
                // The title string itself is passed as the page key, so the label text and the
                // list it opens stay tied to the same resource.
                Util.startMessageTipPage(context, getString(title))
                StatisticHelper.viewOnClick(it)
            }
        }
        // The conversation fragment is added only when the container is empty. After the system
        // re-creates this fragment, the child manager has already restored one, and replacing it
        // would throw that restored instance away.
        if (childFragmentManager.findFragmentById(R.id.fl_message_conversation_list) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_message_conversation_list, ConversationListFragment()).commit()
        }
    }

    override fun initData() {
        // EventBus rejects a second registration of the same subscriber with an exception, so
        // registering is skipped if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        MessageDataHelper.getUnreadMessageCount()
    }

    override fun onResume() {
        super.onResume()
        onPageEnter()
    }

    override fun onPause() {
        super.onPause()
        onPageExit()
    }

    override fun onDestroy() {
        // Unregistering here means no later unread event is delivered to this fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadMessage(event: BeanMessageUnRead?) {
        showUnread(event)
    }

    private fun showUnread(unread: BeanMessageUnRead?) {
        // Events that arrive before the binding is inflated, or that carry no payload, are
        // ignored.
        if (!::mLayout.isInitialized || unread == null) return
        setCount(mLayout.tvUnreadCountAtUser, unread.atCount)
        setCount(mLayout.tvUnreadCountComment, unread.commentCount)
        setCount(mLayout.tvUnreadCountFans, unread.fansCount)
        setCount(mLayout.tvUnreadCountGift, unread.giftCount)
        setCount(mLayout.tvUnreadCountLike, unread.presentCount)
    }

    private fun setCount(view: TextView, count: Int) {
        // A zero or negative count hides the badge. A larger count shows the number, capped at two
        // digits: 5 shows "5" and 100 shows "99+".
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        view.text = if (count > 99) "99+" else count.toString()
    }

    /** Shows the chat conversations (opened from a chat notification). */
    fun toChatPage() {
        if (!::mLayout.isInitialized) return
        // The container takes focus, and its parent is told it is the focused child, so a
        // scrolling parent can bring the conversation list into view.
        mLayout.flMessageConversationList.requestFocus()
        mLayout.flMessageConversationList.parent.requestChildFocus(
            mLayout.flMessageConversationList, mLayout.flMessageConversationList
        )
    }

    /** The tab was selected: the unread counts are fetched again. */
    fun onPageEnd() {
        // The as? cast gives null when the container holds nothing or holds a different fragment;
        // in that case only the counts are fetched.
        MessageDataHelper.getUnreadMessageCount()
        (childFragmentManager.findFragmentById(R.id.fl_message_conversation_list) as? ConversationListFragment)?.refresh()
    }

    override fun onPageEnter() {
        super.onPageEnter()
        EReport.reportEvent("new_page_enter", CTParamUtils.startPage(javaClass.simpleName, ConversationWhichPage.convert(this)))
    }

    override fun onPageExit() {
        super.onPageExit()
        EReport.reportEvent("new_page_exit", CTParamUtils.exitPage(javaClass.simpleName, ConversationWhichPage.convert(this)))
    }
}
