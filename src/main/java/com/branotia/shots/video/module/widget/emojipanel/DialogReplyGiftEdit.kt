/*
 * Shows a bottom-sheet dialog for typing a short reply, with an emoji grid, an optional row of
 * template phrases and a button that switches between the keyboard and the emoji panel. The first
 * show() runs onCreate, which builds the views and listeners. Each later show(...) call sets the
 * hint, the template row and which input is active. Focus changes on the text field swap the
 * keyboard for the emoji grid and back, and isKeyboard records which of the two is active. Sending
 * hands the trimmed text and type to the listener as an EventSendCommentAction.
 */
package com.branotia.shots.video.module.widget.emojipanel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.bzb.emojiconview.view.EmojiAdapter
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogReplyGiftEditBinding
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.expandable.TextWatcherAdapter
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.comment.EventSendCommentAction
import com.quarenia.common.widget.dialog.gift.adapter.ItemTemplateAdapter
import java.util.Locale

class DialogReplyGiftEdit(
    private val mContext: Context,
    private var mInputListener: OnInputDialogListener?
) :
    Dialog(mContext, R.style.Theme_Design_BottomSheetDialog) {

    /**
     * The window is resized only once, on the first onStart where the window exists; if the window
     * is null, the next onStart tries again.
     */
    private var isFirst = true
    private lateinit var mLayout: DialogReplyGiftEditBinding
    private var commentPosition = 0
    private var templateList: List<String>? = null
    private var isKeyboard = true
    /**
     * Passed unchanged into each EventSendCommentAction this dialog sends.
     */
    private var type = 0

    override fun onStart() {
        if (isFirst) {
            val window = window
            if (window != null) {
                isFirst = false
                val attributes = window.attributes
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                window.attributes = attributes
            }
        }
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // mLayout and adapter are set only here, so they exist only after Dialog runs onCreate,
        // which happens on the first show().
        mLayout = DialogReplyGiftEditBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mLayout.root)

        mLayout.recyclerView.setClickListener(object : EmojiAdapter.OnItemClickListener {
            override fun onItemClick(emoji: String?) {
                // append adds the emoji at the end of the text, not at the cursor.
                mLayout.editText.append(emoji)
            }

            override fun onDeleteClick() {
                Util.deleteOneToEditText(mLayout.editText)
            }
        })

        mLayout.templateList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapter = ItemTemplateAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            val s: String? = adapter.data[position].toString()
            mLayout.editText.setText(s)
        }
        mLayout.templateList.adapter = adapter
        // Rejects input that would push the text past 50 characters
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val destTxt = dest.toString()
            val length = destTxt.length
            when {
                length >= 50 -> {
                    ""
                }
                // The insertion is rejected whole, not trimmed: with 48 characters typed, a
                // 2-character paste is kept (50), but a 3-character paste gives 51 and is dropped.
                length + source.length > 50 -> {
                    ""
                }
                else -> {
                    source
                }
            }
        }
        mLayout.editText.filters = arrayOf(filter)
        initListener()
    }

    private fun initListener() {
        mLayout.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // At 50 or more characters this shows a toast and returns early, so the send
                // button keeps its previous enabled state.
                if (s.length >= 50) {
                    ToastUtils.showSmallToast("已输入最大限制哦")
                    return
                }
                // Whitespace-only text such as "   " trims to empty and disables sending.
                mLayout.tvSend.isEnabled = s.toString().trim() != ""
            }
        })
        mLayout.tvSend.setOnClickListener { v ->
            val editable = mLayout.editText.text
            if (editable != null) {
                val text: String = editable.toString().trim()
                // Blank text shows a toast and leaves the dialog open with its text unchanged.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showSmallToast(
                        StringUtils.getString(R.string.tip_not_message_content_empty)
                    )
                } else {
                    mLayout.editText.setText("")
                    mLayout.editText.setHint(StringUtils.getString(R.string.comment_content_hint))
                    // dismiss() calls inputDismiss first, so the listener gets inputDismiss before
                    // inputSend for the same tap.
                    dismiss()
                    mInputListener?.inputSend(EventSendCommentAction(text, type))
                }
            }
            // The click is recorded whether or not a message was sent.
            StatisticHelper.viewOnClick(v)
        }
        mLayout.ivSwitch.setOnClickListener { v ->
            isKeyboard = !isKeyboard
            if (isKeyboard) {
                // Only focus is handled here; the icon and emoji grid change later in
                // toggleEditFocus, which runs through the focus listener.
                Util.toggleKeyBoard(mLayout.ivSwitch.context)
                mLayout.editText.requestFocus()
            } else {
                Util.hideKeyBoard(mLayout.editText)
                mLayout.editText.clearFocus()
            }
            StatisticHelper.viewOnClick(v)
        }
        mLayout.editText.setOnFocusChangeListener { v, hasFocus ->
            toggleEditFocus(
                hasFocus
            )
        }
    }

    /**
     * Both the ivSwitch taps and show() lead here, so isKeyboard always ends up matching the text
     * field's focus.
     */
    private fun toggleEditFocus(hasFocus: Boolean) {
        if (hasFocus) {
            isKeyboard = true
            mLayout.recyclerView.visibility = View.GONE
            mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
        } else {
            isKeyboard = false
            // The emoji grid appears 150 ms after focus is lost, while hiding the keyboard, which
            // happens at once, is left to the caller.
            mLayout.root.postDelayed({
                mLayout.ivSwitch.setImageResource(R.mipmap.ic_keyboard_white)
                mLayout.recyclerView.visibility = View.VISIBLE
            }, 150)
        }
    }

    fun removeInputDialogListener() {
        mInputListener = null
    }

    fun show(
        templateList: List<String>?,
        toNickname: String?,
        type: Int,
        commentPosition: Int = 0,
        isClear: Boolean,
        isKeyBoard: Boolean = true
    ) {
        this.type = type
        this.commentPosition = commentPosition
        this.templateList = templateList
        // show() must come first, because on the first call it runs onCreate, and mLayout would be
        // uninitialized without it.
        show()
        mLayout.editText.hint =
            if (toNickname != null) String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.dialog_comment_reply_at),
                toNickname
            ) else StringUtils.getString(R.string.comment_content_hint)
        // With isClear false, the draft from the last time the dialog was open is kept.
        if (isClear) {
            mLayout.editText.setText("")
        }
        // A null list and an empty list both hide the template row; only a non-empty list replaces
        // the adapter's data.
        if (templateList != null) {
            if (templateList.isNotEmpty()) {
                adapter.setList(templateList)
                mLayout.templateList.visibility = View.VISIBLE
            } else {
                mLayout.templateList.visibility = View.GONE
            }
        } else {
            mLayout.templateList.visibility = View.GONE
        }
        // Keyboard or emoji mode is chosen 50 ms after show(), not right away.
        mLayout.root.postDelayed({
            if (isKeyBoard) {
                KeyboardUtil.showKeyboard(mLayout.editText)
                mLayout.editText.requestFocus()
            } else {
                toggleEditFocus(false)
            }
        }, 50)
    }

    lateinit var adapter: ItemTemplateAdapter

    /**
     * Every dismissal, including after sending, notifies the listener if one is attached.
     */
    override fun dismiss() {
        super.dismiss()
        mInputListener?.inputDismiss()
    }

    interface OnInputDialogListener {
        fun inputSend(event: EventSendCommentAction?)
        fun inputDismiss()
    }
}
