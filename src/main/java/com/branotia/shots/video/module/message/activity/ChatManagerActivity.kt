/*
 * Settings screen for one chat, opened with the conversationId, avatar and nickName intent extras.
 * initView fills the header and sets the pin and mute switches from values stored for this
 * conversation. setClick then wires the toolbar, profile row, block row and both switches.
 * loadData asks UserModel whether the partner is blocked, and isBlock keeps that answer until
 * blockConfirmAction flips it after a successful call. Both switches use the same server call,
 * setContactsMuteOrTop, which takes the mute and pin values together, so each switch handler reads
 * the other's stored value before sending.
 */
package com.branotia.shots.video.module.message.activity

import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityChatManagerBinding
import com.branotia.shots.video.module.mine.model.UserModel
import com.branotia.shots.video.network.api.ChatApiService
import com.branotia.shots.video.util.Util
import com.hyphenate.chat.EMClient
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.textParam
import org.greenrobot.eventbus.EventBus

class ChatManagerActivity : AppActivity() {

    private lateinit var mLayout: ActivityChatManagerBinding
    /**
     * True when the partner is blocked. It chooses the dialog text, the row title, and whether
     * confirming removes or adds the block. It stays false until loadData gets an answer.
     */
    private var isBlock = false

    override fun getContentLayoutView(): View? {
        mLayout = ActivityChatManagerBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * The view comes from the binding in getContentLayoutView, so no layout id is given here.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    private fun getConversationId(): String? {
        return intent.getStringExtra("conversationId")
    }

    override fun initView() {
        // The report row is hidden on this screen.
        mLayout.chatSettingReport.visibility = View.GONE
        val avatar = intent.getStringExtra("avatar")
        GlideUtils.loadAvatar(avatar, mLayout.ivUserhead)
        mLayout.tvName.text = intent.getStringExtra("nickName")
        mLayout.toolbar.tvTitle.text = StringUtils.getString(R.string.message_details)
        // Values are stored as 1 for on and 0 for off, under the key prefix plus the conversation
        // id. A missing key reads as 0, so a chat that was never set shows as unpinned. With a
        // null id, the key ends in the text null.
        mLayout.chatSettingPinToTop.setCheck((SpUtils["SWITCH_CHAT_PIN_TO_TOP" + getConversationId(),
            0] as Int) == 1)
        mLayout.chatSettingNotifications.setCheck((SpUtils[("SWITCH_CHAT_MUTE_NOTIFICATIONS"
                + getConversationId()), 0] as Int) == 1)
        setClick()

    }

    private fun setClick() {
        mLayout.toolbar.ivBack.setOnClickListener(View.OnClickListener { v ->
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            StatisticHelper.viewOnClick(v)
        })

        mLayout.constrainUserInfo.setOnClickListener(View.OnClickListener { view ->
            Util.startAuthorPage(context, getConversationId())
            StatisticHelper.viewOnClick(view)
        })
        mLayout.chatSettingBlock.setOnClickListener(View.OnClickListener { view ->
            if (getConversationId() == null) {
                StatisticHelper.viewOnClick(view)
                return@OnClickListener
            }
            val title =
                getString(if (isBlock) R.string.tip_add_un_blacklist else R.string.tip_add_blacklist)
            CommonDialogFragment.instance(
                content = title,
                confirmClick = blockConfirmAction(this)
            ).showDialog(this@ChatManagerActivity)
            StatisticHelper.viewOnClick(view)
        })
        // The call needs both flags, so the pin handler sends the stored mute value unchanged. For
        // example, a muted chat being pinned sends mute 1 and top 1.
        mLayout.chatSettingPinToTop.setSwitchChangedListener { v, isChecked ->
            val mute =
                SpUtils["SWITCH_CHAT_MUTE_NOTIFICATIONS" + getConversationId(), 0] as Int
            setTop(mute, if (isChecked) 1 else 0, isChecked)
        }

        // The same pairing in reverse: the stored pin value is sent with the new mute value.
        mLayout.chatSettingNotifications.setSwitchChangedListener { _, isChecked ->
            val top = SpUtils["SWITCH_CHAT_PIN_TO_TOP" + getConversationId(), 0] as Int
            setNotDisturb(if (isChecked) 1 else 0, top, isChecked)
        }


    }


    /**
     * What the block dialog's confirm does: blocks the chat partner, or unblocks one already
     * blocked, then shows the new state.
     */
    private fun blockConfirmAction(activity: ChatManagerActivity): () -> Unit = {
        val id = activity.getConversationId()
        if (id != null) {
            activity.launchWhenCreated {
                // A null result skips the let block, so isBlock, the row title and the toast all
                // stay as they were.
                val result = if (activity.isBlock) UserModel.removeBlack(textParam(id), textParam("0"))
                else UserModel.addBlack(textParam(id), textParam("0"))
                result?.let {
                    activity.isBlock = !activity.isBlock
                    activity.mLayout.chatSettingBlock.title = if (activity.isBlock) "Unblock" else "Block"
                    ToastUtils.showSmallToast(
                        activity.getString(if (activity.isBlock) R.string.tip_add_blacklist_succeed else R.string.tip_remove_blacklist_succeed)
                    )
                }
            }
        }
    }

    override fun loadData() {
        if (getConversationId() != null) {
            launchWhenCreated {
                // A null answer hides the block row because the current state is unknown.
                // Otherwise the title names the action a tap would take, such as Unblock for a
                // blocked partner.
                UserModel.isBlock(getConversationId()!!)?.let {
                    isBlock = it
                    mLayout.chatSettingBlock.title =
                        if (isBlock) "Unblock" else "Block"
                    mLayout.chatSettingBlock.visibility = View.VISIBLE
                }?: kotlin.run {
                    mLayout.chatSettingBlock.visibility = View.GONE
                }
            }
        } else {
            mLayout.chatSettingBlock.visibility = View.GONE
        }
    }

    /**
     * 设置免打扰
     * @param isMute 1 开启，0 关闭
     */
    private fun setNotDisturb(isMute: Int, isTop: Int, isChecked: Boolean) {
        val apiService = NetWorkManager.create(
            ChatApiService::class.java
        )
        apiService
            .setContactsMuteOrTop(isMute, isTop, getConversationId()!!)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    // The mute value is saved locally only after the server accepts it. Turning
                    // mute on also marks every message in the local conversation as read.
                    if (responses.isSuccess) {
                        SpUtils.put(("SWITCH_CHAT_MUTE_NOTIFICATIONS"
                                + getConversationId()), isMute)
                        if (isChecked) {
                            EMClient.getInstance().chatManager()
                                .getConversation(getConversationId())?.markAllMessagesAsRead()
                        }
                    } else {
                        ToastUtils.showSmallToast(
                            getString(R.string.report_fail)
                        )
                    }
                }

                // When the request fails, the switch is set back, so it again matches the
                // unchanged stored value.
                override fun doOnError(t: Throwable, isNetError: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.set_mute_fail))
                    mLayout.chatSettingNotifications.setCheck(!isChecked)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun setTop(isMute: Int, isTop: Int, isChecked: Boolean) {
        val apiService = NetWorkManager.create(
            ChatApiService::class.java
        )
        apiService
            .setContactsMuteOrTop(isMute, isTop, getConversationId()!!)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.isSuccess) {
                        SpUtils.put(("SWITCH_CHAT_PIN_TO_TOP" + getConversationId()),
                            isTop)
                        // Pinning stores the current time in milliseconds as the conversation's
                        // extension field, and unpinning clears it with null. The
                        // refresh_chat_list event is posted after either change.
                        val ext: String? = if (isChecked) {
                            System.currentTimeMillis().toString()
                        } else {
                            null
                        }
                        EMClient.getInstance().chatManager()
                            .getConversation(getConversationId())?.setExtField(ext)
                        EventBus.getDefault().post("refresh_chat_list")
                    } else {
                        ToastUtils.showSmallToast(
                            getString(R.string.report_fail)
                        )
                    }
                }

                // As with mute, a failure turns the pin switch back to its old state.
                override fun doOnError(t: Throwable, isNetError: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.set_mute_fail))
                    mLayout.chatSettingPinToTop.setCheck(!isChecked)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }
}
