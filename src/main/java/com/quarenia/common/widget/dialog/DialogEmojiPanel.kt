/*
 * A bottom-sheet dialog for writing a comment, which switches its lower area between the soft
 * keyboard, an emoji panel and a paged list of comment templates. The flags isEmoji and isTemplate
 * track which panel is open; every toggle clears the other flag, so at most one of them is true.
 * mLayout is inflated in onCreate, so show() must run before anything touches the views. Send
 * hands the trimmed text plus the type given to show() either to the OnInputDialogListener or,
 * when none is set, to EventBus.
 */
package com.quarenia.common.widget.dialog

import android.animation.ObjectAnimator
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.bzb.emojiconview.view.EmojiAdapter
import com.quarenia.common.R
import com.quarenia.common.base.expandable.TextWatcherAdapter
import com.quarenia.common.databinding.DialogEmojiPanelBinding
import com.quarenia.common.model.BeanCommentTemplate
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.deleteOnce
import com.quarenia.common.widget.dialog.comment.CommentTemplateAdapter
import com.quarenia.common.widget.dialog.comment.EventSendCommentAction
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * 消息栏被点击后弹出的输入,Emoji等功能弹框代码类
 */
class DialogEmojiPanel(private val mContext: Context, private var mInputListener: OnInputDialogListener?) : Dialog(mContext, R.style.BottomDialog) {

    private var commentPosition = 0
    /**
     * True while the emoji panel (panelRoot) is the active input area; the icon on ivSwitch
     * follows it, showing a keyboard while true and an emoji otherwise.
     */
    private var isEmoji = false
    private var isTemplate = false
    lateinit var mLayout: DialogEmojiPanelBinding
    /**
     * Comment type from show(); it is copied into each EventSendCommentAction.
     */
    private var type = 0
    private var mAnim: ObjectAnimator? = null
    private var isFirst = true
    private var isKeyboard = true
    /**
     * A copy of the current template page, read by the item click handler by adapter position.
     */
    val mTemplateData = arrayListOf<BeanCommentTemplate>()
    var pageNo = 1
    var pageSize = 4
    var mAdapter: CommentTemplateAdapter? = null
    /**
     * Page count reported by the server; 0 means no count has been received yet.
     */
    var totalPageSize = 0

    /**
     * Window attributes are reapplied on every start, which pins the dialog full-width at the
     * bottom.
     */
    override fun onStart() {
        super.onStart()
        this.setCanceledOnTouchOutside(true) //点击外部是否可以关闭Dialog
        val dialogWindow = this.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度为全屏
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM //显示在底部
            dialogWindow.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * 初始化函数
     */
    private fun initView() {
        mLayout = DialogEmojiPanelBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mLayout.root)
        mLayout.recyclerView.setClickListener(object : EmojiAdapter.OnItemClickListener {
            override fun onItemClick(emoji: String) {
                mLayout.editText.append(emoji)
            }

            override fun onDeleteClick() {
                mLayout.editText.deleteOnce()
            }
        })

        mAdapter = CommentTemplateAdapter()
        // Clicked templates are appended at the end of the text rather than replacing it; the size
        // check skips clicks while no page has loaded.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if(mTemplateData.size > 0) {
                mLayout.editText.append(mTemplateData[position].content)
            }

        }
        mLayout.templateRecyclerView.let {
            // Vertical scrolling is turned off, so other templates are reached only through the
            // refresh button's paging.
            it.layoutManager = object :
                LinearLayoutManager(it.context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            it.adapter = mAdapter
        }

        //保持对话框在键盘的上面
        initListener()
    }


    /**
     * 初始化点击监听
     */
    private fun initListener() {
        // The library links the panel, the switch button and the edit text; the callback moves
        // focus off the edit text while the panel is shown and back when switching to the
        // keyboard.
        KPSwitchConflictUtil.attach(mLayout.panelRoot, mLayout.ivSwitch, mLayout.editText
        ) { _, switchToPanel ->
            if (switchToPanel) {
                mLayout.editText.clearFocus()
            } else {
                mLayout.editText.requestFocus()
            }
        }
        // Tapping the text field always returns to keyboard mode and hides both panels.
        mLayout.editText.setOnClickListener { v ->
            isKeyboard = true
            isEmoji = false
            isTemplate = false
            mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
            mLayout.panelRoot.visibility = View.GONE
            mLayout.layoutTemplate.visibility = View.GONE
            KeyboardUtil.showKeyboard(mLayout.editText)
            //statistic
            StatisticHelper.viewOnClick(v)
        }
        var oldTextString = ""
        mLayout.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Send is enabled only when the trimmed text is non-empty, so whitespace alone
                // keeps it disabled.
                mLayout.tvSend.isEnabled = s.toString().trim() != ""
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                oldTextString = s.toString()
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })
        mLayout.tvSend.setOnClickListener { v ->
            val text = mLayout.editText.getText()
            if (text != null) {
                val content = text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.tip_not_message_content_empty))
                } else {
                    // The field is cleared and the dialog dismissed before the comment is
                    // delivered, so a listener gets inputDismiss first and inputSend second.
                    mLayout.editText.setText("")
                    mLayout.editText.hint = StringUtils.getString(R.string.comment_content_hint)
                    dismiss()
                    if (mInputListener == null) {
                        EventBus.getDefault().post(EventSendCommentAction(content, type))
                    } else {
                        mInputListener!!.inputSend(EventSendCommentAction(content, type))
                    }
                }
            }
            StatisticHelper.viewOnClick(v)
        }

        // Toggles between the emoji panel and the keyboard, closing the template list first if it
        // is open.
        mLayout.ivSwitch.setOnClickListener { v ->
            if (isEmoji) {
                isEmoji = false
                mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
                KeyboardUtil.showKeyboard(mLayout.editText)
                mLayout.panelRoot.visibility = View.GONE
            } else {
                if(isTemplate) {
                    mLayout.layoutTemplate.visibility = View.GONE
                   isTemplate = false
                }
                isEmoji = true
                mLayout.ivSwitch.setImageResource(R.mipmap.ic_keyboard_white)
                KeyboardUtil.hideKeyboard(mLayout.editText)
                // The panel becomes visible 200 ms after the keyboard is asked to hide, rather
                // than at the same moment.
                mLayout.root.postDelayed({ mLayout.panelRoot.visibility = View.VISIBLE },
                    200)
            }
            //statistic
            StatisticHelper.viewOnClick(v)
        }

        // Same toggle pattern as the emoji button, for the template list; opening it closes the
        // emoji panel and resets the switch icon.
        mLayout.ivTemplate.setOnClickListener { v ->
            if(isTemplate) {
                isTemplate = false
                KeyboardUtil.showKeyboard(mLayout.editText)
                mLayout.layoutTemplate.visibility = View.GONE
            } else {
                if(isEmoji) {
                    isEmoji = false
                    mLayout.panelRoot.visibility = View.GONE
                    mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)

                }
                isTemplate = true
                KeyboardUtil.hideKeyboard(mLayout.editText)
                mLayout.layoutTemplate.visibility = View.VISIBLE
            }
            //statistic
            StatisticHelper.viewOnClick(v)
        }

        mLayout.layoutRefresh.setOnClickListener { v ->
            if(totalPageSize == 0 || pageNo != totalPageSize) {
                pageNo += 1
            } else {
                pageNo = 1
            }
            refreshCommentTemplate()
            //statistic
            StatisticHelper.viewOnClick(v)
        }
        // Loads the first template page once, when the dialog is first created.
        refreshCommentTemplate()
    }

    /**
     * Spins the refresh icon and fetches page pageNo of size pageSize. Each call makes a new
     * animator, and dismiss cancels only the latest one.
     */
    private fun refreshCommentTemplate() {
        // 创建旋转动画
        mAnim = ObjectAnimator.ofFloat(mLayout.ivChange, "rotation", 0f, 360f)
        mAnim?.let {
            it.setAutoCancel(false)
            it.duration = 500
            it.start()
        }
        NetWorkManager.create(GlobalApiService::class.java)
            .getCommentTemplate(pageNo, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object :
                BaseObserver<BaseResponsesList<BeanCommentTemplate>>(context,
                    true) {
                override fun doOnNext(responses: BaseResponsesList<BeanCommentTemplate>) {
                    if (responses.isSuccess && responses.data != null) {
                        // On success the page replaces both mTemplateData and the adapter list,
                        // keeping click positions in step with what is shown.
                        mTemplateData.clear()
                        mTemplateData.addAll(responses.data!!)
                        mAdapter?.setList(responses.data)
                        // A page count of 0 or less keeps the previous count, so wrapping still
                        // works from the last known value.
                        if (responses.pages > 0) {
                            totalPageSize = responses.pages
                        }
                    } else {
                        ToastUtils.show(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.show("get list failed")
                }
            }).disposable()
    }

    /**
     * 清除监听
     */
    fun removeInputDialogListener() {
        mInputListener = null
    }

    /**
     * 显示方法
     *
     * @param toNickname 评论回复的用户昵称
     * @param type       评论类型
     */
    fun show(toNickname: String?, type: Int, commentPosition: Int = 0) {
        this.type = type
        this.commentPosition = commentPosition
        show()
        // The keyboard is opened 100 ms after showing rather than straight away.
        mLayout.root.postDelayed({ KeyboardUtil.showKeyboard(mLayout.editText) },
            100)
        // With a nickname the hint becomes the reply-at text; with null it goes back to the plain
        // comment hint.
        mLayout.editText.hint = if (toNickname != null) {
            String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.dialog_comment_reply_at),
                toNickname
            )
        } else {
            StringUtils.getString(R.string.comment_content_hint)
        }
    }

    /**
     * Resets the dialog to keyboard mode with both panels hidden, so the next show starts from the
     * keyboard, and then tells the listener, if any.
     */
    override fun dismiss() {
        isKeyboard = true
        isEmoji = false
        isTemplate = false
        mAnim?.let {
            it.cancel()
        }
        //每次dialog弹出的时候都从键盘开始弹出
        mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
        mLayout.panelRoot.visibility = View.GONE
        mLayout.layoutTemplate.visibility = View.GONE
        super.dismiss()
        if (null != mInputListener) mInputListener!!.inputDismiss()
    }

    //点击回退回不来底部Dialog
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up of Back is handled. The keyboard is always hidden; if the emoji panel is
        // open, it is closed and the event consumed so the dialog stays. Otherwise Back reaches
        // the base Dialog.
        if (event.action == KeyEvent.ACTION_UP
            && event.keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtil.hideKeyboard(mLayout.editText)
            if (mLayout.panelRoot.visibility == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mLayout.panelRoot)
                isEmoji = false
                mLayout.ivSwitch.setImageResource(R.mipmap.ic_emoji_white)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Callbacks for a host that wants the comment directly rather than through EventBus.
     */
    interface OnInputDialogListener {
        /**
         * Called with a non-null action whose content is the trimmed, non-empty text.
         */
        fun inputSend(obj: EventSendCommentAction?)
        /**
         * Called after each dismiss, including the one that precedes inputSend.
         */
        fun inputDismiss()
    }

}
