/*
 * Shows one conversation's messages and sends new ones. onCreate reads the extras, loads the
 * conversation's stored messages into messages and registers messageListener, which appends
 * incoming messages of this conversation only; onDestroy unregisters it. Sending goes through
 * ChatMessageHelper: the message is built at once, but it is handed to the chat SDK and appended
 * only in the server's success callback, so a rejected message never shows. The adapter reads
 * messages directly, so every change after setup goes through add, which keeps the list and its
 * notifications in step.
 */
package com.branotia.shots.video.module.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.listener.OnSendChatMessageCallback
import com.branotia.shots.video.util.ChatMessageHelper
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.quarenia.common.base.BasePermissionsActivity
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * One-to-one chat over the Easemob SDK (used while trtcAllowed is 0). Extras: conversationId,
 * nick_name, avatar. A message is checked and recorded by the server first, then delivered.
 */
class ChatActivity : BasePermissionsActivity() {

    private var conversationId: String? = null
    private var nickName: String? = null
    private var avatar: String? = null
    /**
     * Backing list of the adapter, where list positions are adapter positions; it is only appended
     * to, by the initial load or through add.
     */
    private val messages = ArrayList<EMMessage>()
    private lateinit var list: RecyclerView

    private val messageListener = object : EMMessageListener {
        override fun onMessageReceived(received: MutableList<EMMessage>) {
            runOnUiThread {
                // Messages of other conversations are skipped. Marking the conversation read keeps
                // what this open page shows out of the inbox list's unread badge.
                received.filter { it.conversationId() == conversationId }.forEach { add(it) }
                EMClient.getInstance().chatManager().getConversation(conversationId)?.markAllMessagesAsRead()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        conversationId = intent.getStringExtra("conversationId")
        nickName = intent.getStringExtra("nick_name")
        avatar = intent.getStringExtra("avatar")
        findViewById<TextView>(R.id.tv_chat_title).text = nickName
        findViewById<ImageView>(R.id.iv_chat_back).setOnClickListener { finish() }
        // MainActivity opens the chat settings (ChatManagerActivity) on to_chat_manager.
        findViewById<TextView>(R.id.tv_chat_settings).setOnClickListener {
            EventBus.getDefault().post(BaseActionEvent("to_chat_manager", Bundle().apply {
                putString("userId", conversationId)
                putString("avatar", avatar)
                putString("nickName", nickName)
            }))
        }
        list = findViewById(R.id.rv_chat_messages)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = MessageAdapter()
        // getConversation can return null, and then the list starts empty.
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId)
        conversation?.let {
            messages.addAll(it.allMessages)
            it.markAllMessagesAsRead()
        }
        val input = findViewById<EditText>(R.id.et_chat_input)
        findViewById<TextView>(R.id.tv_chat_send).setOnClickListener {
            // Whitespace-only input is not sent, e.g. "  " trims to empty. The field is cleared as
            // soon as a send is attempted, before the server answers.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                send(text)
                input.setText("")
            }
        }
        // Registered only after list is set, because the listener's add uses it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
    }

    private fun send(text: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val ext = ChatMessageHelper.createTxtAttributeJson(message, "txt", conversationId, avatar, nickName, text)
        ChatMessageHelper.sendMessage(ext, conversationId, object : OnSendChatMessageCallback {
            override fun success() {
                // Delivery and display wait for the server's approval. On error the input has
                // already been cleared, so the user sees only the toast.
                EMClient.getInstance().chatManager().sendMessage(message)
                add(message)
            }

            override fun onError(code: Int, msg: String?) {
                // Falls back to a generic text when the server gives no message.
                ToastUtils.showSmallToast(if (msg.isNullOrEmpty()) getString(R.string.chat_send_fail) else msg)
            }
        })
    }

    private fun add(message: EMMessage) {
        messages.add(message)
        // The new message goes at the last index: with 4 messages it lands at position 4 and the
        // list scrolls there.
        list.adapter?.notifyItemInserted(messages.size - 1)
        list.scrollToPosition(messages.size - 1)
    }

    override fun onDestroy() {
        // Unregistered before super, so a late message cannot reach a page that is closing.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        super.onDestroy()
    }

    /**
     * Custom messages carry their text in the message_content parameter; any other body type shows
     * as an empty line.
     */
    private fun textOf(message: EMMessage): String = when (val body = message.body) {
        is EMTextMessageBody -> body.message
        is EMCustomMessageBody -> body.params?.get("message_content") ?: ""
        else -> ""
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.setPadding(24, 12, 24, 12)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            val view = holder.itemView as TextView
            view.text = textOf(message)
            // Own messages align to the end, the peer's to the start.
            view.gravity = if (message.direct() == EMMessage.Direct.SEND) Gravity.END else Gravity.START
        }

        override fun getItemCount(): Int = messages.size
    }

    companion object {
        fun launch(context: Context, bundle: Bundle?) {
            val intent = Intent(context, ChatActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Packs the three values under the extra keys onCreate reads.
         */
        fun launch(context: Context, conversationId: String?, nickName: String?, avatar: String?) {
            val bundle = Bundle()
            bundle.putString("conversationId", conversationId)
            bundle.putString("nick_name", nickName)
            bundle.putString("avatar", avatar)
            launch(context, bundle)
        }
    }
}
