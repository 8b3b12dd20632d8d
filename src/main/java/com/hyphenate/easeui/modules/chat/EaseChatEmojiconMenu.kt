/*
 * Provides a chat emoji menu that inflates a layout holding an emoji panel and relays the panel's
 * emoji and delete taps to a menu listener. The listener can be set or replaced at any time.
 */
package com.hyphenate.easeui.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.bzb.emojiconview.view.EmojiAdapter
import com.bzb.emojiconview.view.EmojiPanelView
import com.hyphenate.easeui.R
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity
import com.hyphenate.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.hyphenate.easeui.modules.chat.interfaces.IChatEmojiconMenu

class EaseChatEmojiconMenu : LinearLayout, IChatEmojiconMenu {
    /**
     * Null until setEmojiconMenuListener is called, so taps arriving before then are ignored.
     */
    private var mListener: EaseEmojiconMenuListener? = null

    constructor(context: Context) : this(context, null)
    /**
     * Every constructor funnels into the three-argument one, so inflation and panel wiring run
     * once per instance.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ease_layout_emjicon, this)

        // The lookup relies on the inflate above having attached the layout to this view.
        val emojiPanel = findViewById<EmojiPanelView>(R.id.emoji_view)
        emojiPanel.setClickListener(object : EmojiAdapter.OnItemClickListener {
            override fun onItemClick(emoji: String?) {
                // The emoji string, possibly null, becomes a NORMAL emojicon with id -1.
                mListener?.onExpressionClicked(EaseEmojicon(-1, emoji, EaseEmojicon.Type.NORMAL))
            }

            override fun onDeleteClick() {
                mListener?.onDeleteImageClicked()
            }
        })
    }

    override fun setEmojiconMenuListener(listener: EaseEmojiconMenuListener?) {
        mListener = listener
    }

    override fun addEmojiconGroup(groupEntity: EaseEmojiconGroupEntity?) {}

    override fun addEmojiconGroup(groupEntitieList: MutableList<EaseEmojiconGroupEntity>?) {}

    override fun removeEmojiconGroup(position: Int) {}

    override fun setTabBarVisibility(isVisible: Boolean) {}
}
