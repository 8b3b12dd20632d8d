/*
 * Lists the chat SDK's conversations for the signed-in user, newest last message first, each with
 * the peer's name and avatar, the last text and an unread badge. refresh rebuilds conversations
 * from the SDK and redraws; it runs on each onResume and whenever messageListener hears of a new
 * message. The listener and the list view follow the fragment's view: they are added in
 * onCreateView and removed or cleared in onDestroyView, so refresh does nothing while there is no
 * view.
 */
package com.branotia.shots.video.module.message.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentTabTimChatBinding
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.glide.GlideUtils
import org.greenrobot.eventbus.EventBus

/**
 * The inbox's chats: the signed-in user's Easemob conversations, the latest first (view
 * fragment_tab_tim_chat). A tap posts event_chat, on which MainActivity opens the chat.
 */
class ConversationListFragment : Fragment() {
    private var list: RecyclerView? = null
    private val conversations = ArrayList<EMConversation>()

    /**
     * Rebuilds on the UI thread. When the fragment has no activity the call is dropped, and the
     * next onResume catches up.
     */
    private val messageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: MutableList<EMMessage>) {
            activity?.runOnUiThread { refresh() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTabTimChatBinding.inflate(inflater, container, false)
        list = binding.conversationLayout.findViewById<RecyclerView>(R.id.rv_conversation_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ConversationAdapter()
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        list = null
        super.onDestroyView()
    }

    /** Reads the conversations again (the inbox tab was selected, or a message came in). */
    fun refresh() {
        // Without a view there is nothing to draw, and conversations is left as it was.
        val view = list ?: return
        conversations.clear()
        // Signed out, the list stays empty.
        if (UserModel.getInstance().isLogin) {
            // Conversations without a last message are dropped before sorting, because the sort
            // reads lastMessage.msgTime and each row reads its body.
            conversations.addAll(EMClient.getInstance().chatManager().allConversations.values
                .filter { it.lastMessage != null }
                .sortedByDescending { it.lastMessage.msgTime })
        }
        view.adapter?.notifyDataSetChanged()
    }

    /** The other party's field of the last message: "_to" on a sent one, "_from" on a received one. */
    private fun peer(conversation: EMConversation, field: String): String? {
        val last = conversation.lastMessage
        val params = (last.body as? EMCustomMessageBody)?.params ?: return null
        // For example, field "avatar" on a message this user sent reads "avatar_to", and on a
        // received one "avatar_from". Bodies that are not custom give null.
        return params[field + if (last.direct() == EMMessage.Direct.SEND) "_to" else "_from"]
    }

    private inner class ConversationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val conversation = conversations[position]
            // An empty or missing nickname falls back to the conversation id, and that same value
            // is passed to the chat as nick_name.
            val name = peer(conversation, "nick_name").takeUnless { it.isNullOrEmpty() } ?: conversation.conversationId()
            val avatar = peer(conversation, "avatar")
            val item = holder.itemView
            item.findViewById<TextView>(R.id.tv_conversation_name).text = name
            item.findViewById<TextView>(R.id.tv_conversation_message).text =
                (conversation.lastMessage.body as? EMCustomMessageBody)?.params?.get("message_content") ?: ""
            val unread = conversation.unreadMsgCount
            item.findViewById<TextView>(R.id.tv_conversation_unread).apply {
                visibility = if (unread > 0) View.VISIBLE else View.GONE
                // The badge is hidden at 0; 7 shows "7" and 150 shows "99+".
                text = if (unread > 99) "99+" else unread.toString()
            }
            GlideUtils.loadAvatar(avatar, item.findViewById<ImageView>(R.id.iv_conversation_avatar))
            item.setOnClickListener {
                EventBus.getDefault().post(BaseActionEvent("event_chat", Bundle().apply {
                    putString("conversationId", conversation.conversationId())
                    putString("nick_name", name)
                    putString("avatar", avatar)
                }))
            }
        }

        override fun getItemCount(): Int = conversations.size
    }
}
