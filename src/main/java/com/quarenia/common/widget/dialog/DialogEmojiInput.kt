/*
 * A bottom-anchored dialog for typing a short message with either the soft keyboard or an emoji
 * panel, which passes the trimmed text to a listener when sent. onCreate inflates the binding and
 * wires up the emoji grid, the panel/keyboard switch, the text watcher and the send button.
 * showInput, dismiss and dispatchKeyEvent all touch the binding, so they rely on onCreate having
 * run first. isKeyboard records which input is active and picks the switch icon, and each path
 * that hides the panel sets it back to true with the emoji icon.
 */
package com.quarenia.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.bzb.emojiconview.view.EmojiAdapter
import com.google.android.material.internal.TextWatcherAdapter
import com.quarenia.common.R
import com.quarenia.common.databinding.DialogEmojiInputBinding
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.deleteOnce

/**
 * The listener is a var so removeInputDialogListener can drop it, after which the send and dismiss
 * callbacks are skipped.
 */
class DialogEmojiInput(private val mContext: Context, private var mInputListener: OnInputDialogListener?) : Dialog(mContext, R.style.BottomDialog) {
    private var isEmoji = false
    private var isFirst = true
    /**
     * True while the keyboard is the chosen input; the switch button flips between its two
     * branches on this value.
     */
    private var isKeyboard = true
    private lateinit var mLayout: DialogEmojiInputBinding
    /**
     * Runs on every show, so the window is reapplied each time as full width, content height and
     * pinned to the bottom.
     */
    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        val window = window
        if (null != window) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM//底部
            window.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mLayout = DialogEmojiInputBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mLayout.root)
        // Emoji taps always append at the end of the text, not at the cursor; the delete key goes
        // through deleteOnce.
        mLayout.recyclerView.setClickListener(object :EmojiAdapter.OnItemClickListener{
            override fun onItemClick(emoji: String) {
                mLayout.editText.append(emoji)
            }

            override fun onDeleteClick() {
                mLayout.editText.deleteOnce()
            }

        })
        initListener()
    }

    private fun initListener() {
        // The callback clears focus when switching to the panel and requests it back when leaving,
        // so focus follows the visible input.
        KPSwitchConflictUtil.attach(mLayout.panelRoot, mLayout.ivSwitch, mLayout.editText
        ) { _, switchToPanel ->
            if (switchToPanel) {
                mLayout.editText.clearFocus()
            } else {
                mLayout.editText.requestFocus()
            }
        }
        // Tapping the field always returns to keyboard mode, hiding the panel and restoring the
        // emoji icon.
        mLayout.editText.setOnClickListener { v ->
            isKeyboard=true
            mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
            mLayout.panelRoot.visibility=View.GONE
            KeyboardUtil.showKeyboard(mLayout.editText)

            StatisticHelper.viewOnClick(v)
        }
        // Holds the text from just before each edit, so afterTextChanged can restore it when an
        // edit goes over the limit.
        var oldTextString: String? = ""
        mLayout.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                oldTextString = charSequence.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Send is enabled only for non-blank text; for example, "  " disables it.
                mLayout.tvSend.isEnabled = s.toString().trim() != ""
            }

            override fun afterTextChanged(editable: Editable) {
                val newText = editable.toString()
                if (oldTextString != newText) {
                    // Counts code points, so an emoji stored as a surrogate pair counts once. For
                    // example, 68 existing plus 5 pasted gives 73, which is over 70, so the text
                    // reverts to the 68 and the caret moves to the end. The setText call re-enters
                    // the watcher, but the restored text is within the limit, so neither branch
                    // fires again.
                    val newCharCount = Character.codePointCount(newText, 0, newText!!.length)
                    val oldCharCount = Character.codePointCount(oldTextString, 0, oldTextString!!.length)
                    val changedCount = newCharCount - oldCharCount
                    val maxLength = 70
                    if (newCharCount > maxLength) {
                        val previous = oldTextString
                        mLayout.editText.setText(previous)
                        mLayout.editText.setSelection(previous!!.length)
                    } else if (changedCount > (maxLength - oldCharCount)) {
                        val previous = oldTextString
                        mLayout.editText.setText(previous)
                        mLayout.editText.setSelection(previous!!.length)
                    }
                }
            }
        })
        // A blank or whitespace-only message shows a toast and keeps the dialog open. Otherwise
        // the field is cleared and the trimmed text is sent.
        mLayout.tvSend.setOnClickListener { v ->
            val text = mLayout.editText.text
            if (text != null) {
                val msg = text.toString()
                val msgStr = msg.trim()
                if (TextUtils.isEmpty(msgStr)) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.say))
                } else {
                    mLayout.editText.setText("")
                    mLayout.editText.hint = StringUtils.getString(R.string.say)
                    // dismiss runs first, so the listener receives inputDismiss before inputSend.
                    dismiss()
                    mInputListener?.inputSend(msgStr)
                }
            }

            StatisticHelper.viewOnClick(v)
        }
        mLayout.ivSwitch.apply {
            setOnClickListener { v ->
                if (isKeyboard){
                    isKeyboard=false
                    setImageResource(R.mipmap.ic_keyboard_white)
                    if (isFirst) {
                        isFirst = false
                    }
                    isEmoji = true
                    KeyboardUtil.hideKeyboard(mLayout.editText)
                    // The panel appears 200 ms after the keyboard is asked to hide, instead of at
                    // the same moment.
                    mLayout.root.postDelayed(Runnable { mLayout.panelRoot.visibility = View.VISIBLE }, 200)
                }else{
                    isKeyboard=true
                    setImageResource(R.mipmap.ic_emoji_white)
                    KeyboardUtil.showKeyboard(mLayout.editText)
                    mLayout.panelRoot.visibility=View.GONE
                }
                StatisticHelper.viewOnClick(v)
            }
        }
    }

    fun removeInputDialogListener(){
        mInputListener=null
    }
    fun showInput(){
        show()
        // The keyboard request is posted 100 ms after show() rather than made immediately.
        mLayout.root.postDelayed(Runnable { KeyboardUtil.showKeyboard(mLayout.editText)},100)
    }
    /**
     * Resets to keyboard mode so the next showing starts with the panel hidden and the emoji icon.
     * This needs the binding, so it must not run before onCreate.
     */
    override fun dismiss() {
        isKeyboard=true
        mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
        mLayout.panelRoot.visibility=View.GONE
        super.dismiss()
        mInputListener?.inputDismiss()
    }

    /**
     * On Back key-up the keyboard is always hidden. If the panel is open, it is closed and the
     * event is consumed, so the dialog stays open; otherwise default handling applies.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                KeyboardUtil.hideKeyboard(mLayout.editText)
                if (mLayout.panelRoot.visibility == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mLayout.panelRoot)
                    isKeyboard = true
                    mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
    /**
     * inputSend receives the trimmed, non-empty message; inputDismiss fires on each dismiss,
     * including the one that comes with a send.
     */
    interface OnInputDialogListener{
        fun inputDismiss()
        fun inputSend(content: String)
    }
}
