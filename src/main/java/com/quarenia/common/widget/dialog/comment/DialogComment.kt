/*
 * A bottom sheet that shows one video's comments page by page and lets the user post, reply, like,
 * pin, copy, delete and report them. Builder holds all the state and creates the DialogComment,
 * its binding and a CommentGroupAdapter that reads the same mList, so every change to mList is
 * followed by a notify call. A send follows this chain: a click sets commentReplyParams,
 * showEmojiDialog opens the input panel, onEventSendComment runs containSensitiveWord, and then
 * commentVideo, commentReplyChild or commentReplyParent inserts the result. show() must run first,
 * because create() inflates mLayout there.
 */
package com.quarenia.common.widget.dialog.comment

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.dataplatform.utils.CTParamUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarenia.common.R
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.databinding.DialogBottomSheetCommentBinding
import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.model.LevelInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.CommentApiService
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.CommentChangType
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.ClipUtils
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.widget.dialog.DialogEmojiPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so only Builder creates this dialog. The dialog is also a
 * CoroutineScope on the main dispatcher, and every network call in Builder is launched in it
 * through mDialog?.launch.
 */
class DialogComment private constructor(context: Context) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog),
    CoroutineScope by CoroutineScope(Dispatchers.Main + Job()) {

    /**
     * 评论弹窗构造器
     */
    class Builder(val context: Context, private val pageType: String) {
        /**
         * This stays null until the first show() calls create(), so a Builder builds at most one
         * dialog.
         */
        var mDialog: DialogComment? = null
        /**
         * This is lateinit and is only set in create(). Any method that touches mLayout before the
         * first show(), such as setCommentNum, throws UninitializedPropertyAccessException.
         */
        private lateinit var mLayout: DialogBottomSheetCommentBinding
        /**
         * The adapter is created in create() around mList.
         */
        lateinit var mAdapter: CommentGroupAdapter

        /**
         * The same list instance is handed to the adapter, so additions and removals here appear
         * in the UI only after a notify call.
         */
        private val mList: ArrayList<CommentBean> by lazy { arrayListOf() }

        /**
         * show() sets this and dismiss() resets it to null.
         */
        private var mCommentId: String? = null

        /**
         * The video whose comments are loaded now. loadCommentData discards a page that returns
         * after this value has changed.
         */
        var mVideoId = ""

        /**
         * show() compares against this to skip reloading when the same video is opened again.
         */
        private var mPreVideoId = ""

        /**
         * The count shown in tvNum. It starts from show() and then moves by one for each post or
         * top-level delete.
         */
        var mCommentNum = 0

        /**
         * Set after each page load and true when the page held fewer than 10 comments.
         */
        var isNotMore = false

        private var familyId: String? = null

        private var hasMore: Boolean = false

        /**
         * The page number, counted from 1. A new video resets it to 1, load-more raises it, and a
         * failed load-more sets it back.
         */
        private var pageIndex: Int = 1

        private var mUserVideoInfo: UserVideoInfo? = null

        // 评论回复参数
        private var commentReplyParams: CommentReplyParams? = null
        /**
         * The top-level comment clicked last. commentReplyParent appends the new reply to this
         * object, not to an index in mList.
         */
        private var commentGroupBean: CommentBean? = null

        /**
         * The panel is created once on first use and reused for every later input.
         */
        private var emojiDialog: DialogEmojiPanel? = null
        /**
         * The top of the row that was clicked. The list scrolls by it when the input opens and by
         * its negative when the input closes, which puts the list back where it was.
         */
        private var offsetY = 0
        /**
         * Holds the code of the last sensitive-word check response.
         */
        var callbackCode = 0

        // 监听变量
        private var onDialogListener: OnDialogListener? = null

        @Suppress("unused")
        fun setOnDialogListener(onDialogListener: OnDialogListener?) = apply {
            this.onDialogListener = onDialogListener
        }


        /**
         * Called from dismiss() before the dialog is closed.
         */
        interface OnDialogListener {
            fun commentDismiss()
        }

        /**
         * Builds the dialog, binding, adapter, list layout and click handlers. The null check
         * makes this run once per Builder.
         */
        private fun create() {
            if (mDialog == null) {
                mDialog = DialogComment(context)
                mLayout = DialogBottomSheetCommentBinding.inflate(LayoutInflater.from(context))

                mAdapter = CommentGroupAdapter(context, mList).apply {
                    setOnItemClickListener(object : CommentGroupAdapter.OnItemClickListener {

                        // The like request is sent for both states, but the analytics event is
                        // reported only when status is 1.
                        override fun onLikeClick(isReply: Int, commentId: String, status: Int) {
                            likeOrUnLike(isReply, commentId, status)
                            if (status == 1) {
                                val commentChangType = CommentChangType.convert(pageType)
                                val commentClickLikedParam =
                                    CTParamUtils.commentStarClick(commentId, mVideoId, commentChangType)
                                EReport.reportEvent(commentChangType, commentClickLikedParam)
                            }
                        }

                        // Type 3 tells onEventSendComment to route the text to commentReplyParent,
                        // which uses commentGroupBean set here.
                        override fun onGroupClick(groupBean: CommentBean, position: Int, v: View) {
                            commentGroupBean = groupBean
                            generateReplyParamsToGroup(position, groupBean)
                            showEmojiDialog(3, groupBean.nickname, v)
                        }

                        // 获取二级列表条目点击事件
                        override fun onChildClick(
                            childBean: CommentChildBean,
                            groupBean: CommentBean,
                            groupPosition: Int,
                            childPosition: Int,
                            v: View
                        ) {
                            // Type 2 routes the text to commentReplyChild, which inserts at the
                            // child and group positions stored in the reply params.
                            commentGroupBean = groupBean
                            generateReplyParamsToChild(childPosition, groupPosition, childBean)
                            showEmojiDialog(2, childBean.nickname, v)
                        }

                        // 长按顶级评论
                        override fun onGroupLongClick(groupBean: CommentBean, position: Int, view: View) {
                            //顶级评论置顶--自己的视频里面的评论可以置顶、复制或删除
                            if (mUserVideoInfo?.authorId == UserModel.getInstance().userUid) {
                                // The video author is checked first, so the author gets pin, copy
                                // and delete even on their own comment. The author of the comment
                                // gets delete, and everyone else gets report.
                                setComment(
                                    groupBean.top == 1,
                                    showTop = true,
                                    showDelete = true,
                                    showReport = false,
                                    groupBean,
                                    null,
                                    groupBean.content,
                                    position,
                                    null
                                )
                            } else if (groupBean.userId == UserModel.getInstance().userUid) {
                                setComment(
                                    groupBean.top == 1,
                                    showTop = false,
                                    showDelete = true,
                                    showReport = false,
                                    groupBean,
                                    null,
                                    groupBean.content,
                                    position,
                                    null
                                )
                            } else {
                                setComment(
                                    groupBean.top == 1,
                                    showTop = false,
                                    showDelete = false,
                                    showReport = true,
                                    groupBean,
                                    null,
                                    groupBean.content,
                                    position,
                                    null
                                )
                            }
                        }

                        // 长按二级评论
                        override fun onChildLongClick(
                            childBean: CommentChildBean,
                            groupBean: CommentBean,
                            groupPosition: Int,
                            childPosition: Int,
                            view: View
                        ) {
                            //子评论支持删除-- 自己发布的评论或自己视频下的评论可以删除
                            if (childBean.userId != UserModel.getInstance().userUid &&
                                mUserVideoInfo?.authorId != UserModel.getInstance().userUid
                            ) {
                                // When the user wrote neither the child comment nor the video,
                                // only report is offered, and the early return skips the delete
                                // menu below.
                                setComment(
                                    isTop = false,
                                    showTop = false,
                                    showDelete = false,
                                    showReport = true,
                                    groupBean,
                                    childBean,
                                    childBean.content,
                                    groupPosition,
                                    childPosition
                                )
                                return
                            }
                            // Child comments are never offered pinning: both isTop and showTop are
                            // false here.
                            setComment(
                                isTop = false,
                                showTop = false,
                                showDelete = true,
                                showReport = false,
                                groupBean,
                                childBean,
                                childBean.content,
                                groupPosition,
                                childPosition
                            )
                        }
                    })
                }


                // The same layout manager is given to the RecyclerView and to
                // CommentScrollListener.
                val mLayoutManager = LinearLayoutManager(context)
                mLayout.recyclerView.let {
                    it.adapter = mAdapter
                    // The height is 3/5 of the screen and the division is done first in integers.
                    // For example, 2400 px gives 2400 / 5 = 480, and 480 × 3 = 1440 px.
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, UIUtils.getScreenHeight(it.context) / 5 * 3
                    ).apply {
                        // The list is pinned below the tvNum header and down to the parent's
                        // bottom.
                        topToBottom = R.id.tvNum
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    it.layoutParams = params

                    it.layoutManager = mLayoutManager

                    // The scroll listener gets the layout manager and this Builder.
                    it.addOnScrollListener(CommentScrollListener(mLayoutManager, this@Builder))
                }


                val view = mLayout.root

                // The content view must be set before view.parent exists. Its container is then
                // given a transparent background, and the cast assumes that container is a
                // ViewGroup.
                mDialog?.let {
                    it.setContentView(view)
                    val parent = view.parent
                    (parent as ViewGroup).setBackgroundResource(R.color.transparent)
                }

                // A non-null reset of the reply params means a plain new comment (type 1) is not
                // turned away by the null check in onEventSendComment.
                mLayout.ivSwitch.setOnClickListener { v ->
                    //重置
                    commentReplyParams = CommentReplyParams(replyNickname = "")
                    showEmojiDialog(1)
                    StatisticHelper.viewOnClick(v)
                }

                // Same reset as the switch icon, so tapping the input bar also starts a top-level
                // comment.
                mLayout.llComment.setOnClickListener { v ->
                    //重置
                    commentReplyParams = CommentReplyParams(replyNickname = "")
                    showEmojiDialog(1)
                    StatisticHelper.viewOnClick(v)

                }


                // Closing goes through Builder.dismiss so that the listener is notified as well.
                mLayout.ivClose.setOnClickListener { v ->
                    dismiss()
                    StatisticHelper.viewOnClick(v)
                }
            }
        }

        /**
         * familyId is passed along to both sendComment and sendReplyComment.
         */
        fun setFamilyId(familyId: String?) {
            this.familyId = familyId
        }

        /**
         * Opens the long-press action sheet, whose four callbacks are pin, copy, delete and report
         * in that order. groupPosition indexes mList, and a null childPosition means the target is
         * a top-level comment.
         */
        fun setComment(
            isTop: Boolean,
            showTop: Boolean,
            showDelete: Boolean,
            showReport: Boolean,
            commentBean: CommentBean?,
            childBean: CommentChildBean?,
            commentTxt: String,
            groupPosition: Int,
            childPosition: Int?
        ) {

            // show() casts context to FragmentActivity, so the Builder must be created with an
            // activity of that type.
            SetCommentDialogFragment.instance(
                isTop,
                showTop,
                showDelete,
                showReport,
                {//动态进行评论置顶
                    // hasTopComment below is true only when pinning, not unpinning, while some
                    // comment in mList already has top == 1.
                    if (TextUtils.isEmpty(commentBean?.id)) {
                        ToastUtils.showSmallToast("This comment cannot be set-top temporarily")
                    } else {
                        // 检查列表中是否已有置顶评论
                        val hasTopComment = !isTop && mList.any { it.top == 1 }

                        // 无论是取消置顶还是设置新置顶，都调用相同的网络请求方法
                        fun callCancelTopApiAndUpdateUI() {
                            // One request covers both cases: it sends 0 to unpin and 1 to pin, and
                            // then updates mList to match.
                            mDialog?.launch {
                                CommentModel.topComment(
                                    context,
                                    mVideoId,
                                    commentBean?.id!!,
                                    if (isTop) 0 else 1
                                )
                                if (isTop) {//置顶--取消置顶
                                    mList[groupPosition].top = 0
                                } else {
                                    mList.forEachIndexed { position, item ->
                                        //取出来的评论值是1，但是不等当前position,说明存在置顶评论----则把top=0取消置顶
                                        if (item.top == 1 && position != groupPosition) {
                                            item.top = 0
                                            mAdapter.notifyItemChanged(position)
                                        }

                                        if (position == groupPosition) {
                                            item.top = 1
                                        }
                                    }
                                }
                                mAdapter.notifyItemChanged(groupPosition)
                            }
                        }
                        // A confirmation appears only when a pin would be replaced. Its second
                        // callback, the confirm action, runs the same request.
                        if (hasTopComment) {
                            // 存在置顶评论，先弹出确认框
                            val rollDescribeDialog = CommonDialogFragment.instance(
                                "",
                                "The same video only supports setting-top one comment. Are you sure to set-top this comment?",
                                "",
                                "",
                                false,
                                {},
                                {
                                    //确认替换
                                    callCancelTopApiAndUpdateUI()
                                })
                            // Uses the same FragmentActivity cast as the action sheet.
                            rollDescribeDialog.show((context as FragmentActivity).supportFragmentManager, "")

                        } else {
                            // 未存在置顶评论，直接设置置顶
                            callCancelTopApiAndUpdateUI()
                        }

                    }


                },
                { //复制
                    // commentTxt is the child's content for a child long press and the group's
                    // content otherwise.
                    ClipUtils.setContentToClip(context, commentTxt)
                    ToastUtils.showSmallToast("Copied")
                },
                {//删除评论
                    // A top-level delete passes childBean?.id as null. A child delete sends both
                    // ids.
                    if (TextUtils.isEmpty(commentBean?.id)) {
                        ToastUtils.showSmallToast("This comment cannot be deleted temporarily")
                    } else {
                        mDialog?.launch {
                            CommentModel.deleteComment(
                                context, mVideoId, commentBean?.id!!, childBean?.id
                            )

                            // A child delete removes only the entry in its group's list. A
                            // top-level delete removes the group and lowers the header count by
                            // one.
                            if (childPosition != null) {
                                mList[groupPosition].list.removeAt(childPosition)
                                mAdapter.notifyDataSetChanged()
                            } else {
                                mList.removeAt(groupPosition)//删除列表评论
                                commentCountSubtractOne()//更新评论数量
                            }

                            mAdapter.notifyDataSetChanged()
                        }
                    }
                },
                {
                    //举报评论--传id和userId
                    EventBus.getDefault().post(
                        BaseActionEvent(
                            "event_comment_report",
                            if (childBean?.id.isNullOrEmpty()) commentBean?.id else childBean?.id,
                            if (childBean?.id.isNullOrEmpty()) commentBean?.userId else childBean?.userId)
                    )
                })
                .show((context as FragmentActivity).supportFragmentManager, "")
        }

        /**
         * Type 1 is a new comment, 2 a reply to a child and 3 a reply to a group.
         * onEventSendComment later switches on the same three values in event.type.
         */
        private fun showEmojiDialog(type: Int, toNickname: String? = null, view: View? = null) {
            if (view != null) {
                // The value is stored again on each click so that the scroll on dismissal undoes
                // the latest scroll. A row at top 600 scrolls the list by 600, and closing scrolls
                // it by -600.
                offsetY = view.top//紧记每次点击刷新当前值
                scrollCommentWithInput(offsetY)//定位坐标滚动
            }

            if (emojiDialog == null) {
                // The listener is bound once, when the panel is first created, and refers back to
                // this Builder.
                emojiDialog = DialogEmojiPanel(context, object : DialogEmojiPanel.OnInputDialogListener {
                    override fun inputDismiss() {
                        scrollCommentWithInput(-offsetY)
                    }

                    override fun inputSend(event: EventSendCommentAction?) {
                        // A null event is ignored.
                        this@Builder.onEventSendComment(event ?: return)
                    }
                })
            }

            emojiDialog?.show(
                toNickname,
                type
            )
        }

        /**
         * This needs create() to have run already, because it writes to mLayout.
         */
        fun setCommentNum(num: Int) {
            this.mCommentNum = num
            mLayout.tvNum.text = CommentUtil.formatComment(mCommentNum)
        }

        /**
         * A null videoId returns without any effect. Otherwise the call either reopens the cached
         * list or resets and loads page 1, and in both cases it returns the Builder.
         */
        fun show(videoId: String?, commentNum: Int, commentId: String? = null, videoInfo: UserVideoInfo?): Builder {
            if (videoId == null) return this

            LogUtils.e("9527", "传过来的commentNum${commentNum}")

            this.mCommentId = commentId
            this.mCommentNum = commentNum
            this.mUserVideoInfo = videoInfo

            // Reopening the same video with comments already loaded only shows the dialog again
            // and keeps the list and paging state. If the list is empty, it reloads.
            if (mPreVideoId == videoId && mList.isNotEmpty()) {//避免重复加载
                showDialog()
            } else {
                // create() must run before mAdapter is used. mVideoId must be set before
                // loadCommentData, whose stale-result check compares against it.
                this.pageIndex = 1
                create()
                this.mVideoId = videoId
                this.mPreVideoId = videoId
                mList.clear()
                mAdapter.notifyDataSetChanged()

                loadCommentData(videoId)
                // 显示
                showDialog()
                mLayout.tvNum.text = CommentUtil.formatComment(mCommentNum)
            }
            return this
        }

        /**
         * Shows the header and the dialog.
         */
        private fun showDialog() {
            mLayout.tvNum.visibility = View.VISIBLE // 标题显示
            mDialog?.show()
            Log.e("showDialog", "展示")
        }


        /**
         * The page number is worked out inside the coroutine, and the results are appended, never
         * swapped in. Page 1 therefore relies on show() having cleared mList first.
         */
        fun loadCommentData(videoId: String?, isLoadMore: Boolean = false) {
            if (videoId == null) return

            mDialog?.launch {
                pageIndex = if (isLoadMore) pageIndex + 1 else 1

                val commentList = CommentModel.getCommentList(context, videoId, pageIndex)
                // A response for a video that is no longer current is dropped, so a slow page
                // cannot mix into another video's list.
                if (videoId != mVideoId) return@launch
                if (commentList != null) {
                    // A page of 7 sets isNotMore to true. A full page of 10 leaves it false, even
                    // if no more comments exist.
                    isNotMore = commentList.size < 10
                    mList.addAll(commentList)
                    mAdapter.notifyDataSetChanged()

                    refreshUi()
                } else {
                    // On failure, load-more sets pageIndex back so that the next attempt asks for
                    // the same page again.
                    if (isLoadMore) pageIndex--
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_query_fail))
                }
            }
        }

        /**
         * The empty-state text is shown only while mList holds no comments.
         */
        private fun refreshUi() {
            mLayout.tvNum.visibility = View.VISIBLE
            mLayout.tvNotData.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        }

        /**
         * Notifies the listener before closing. It does nothing until create() has built a dialog.
         */
        fun dismiss() {
            mDialog?.let { dialog ->
                mCommentId = null
                onDialogListener?.commentDismiss()// 隐藏
                dialog.dismiss()
                dialog.cancel()
            }
        }

        /**
         * Removes the listener and closes both the comment dialog and the input panel. Builder
         * fields such as mList and mVideoId are kept.
         */
        fun releaseDialog() {
            mDialog?.let { dialog ->
                onDialogListener = null // 移出监听，避免内存泄漏
                dialog.dismiss()
            }
            emojiDialog?.let { inputEmojiDialog ->
                inputEmojiDialog.removeInputDialogListener()
                inputEmojiDialog.dismiss()
            }
        }


        /**
         * commentReplyParams is null until a click handler sets it, and in that case a failure
         * toast is shown. Types 1, 2 and 3 all go through the same sensitive-word check, and any
         * other type gets a toast.
         */
        fun onEventSendComment(event: EventSendCommentAction) {
            mDialog?.launch {
                when (commentReplyParams) {
                    null -> {
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_fail))
                    }

                    else -> {
                        when (event.type) {
                            1 -> {
                                // 视频评论
                                containSensitiveWord(
                                    commentReplyParams, 1, event.commentContent
                                )
                            }

                            2 -> {
                                // 回复二级评论--根据实体类判断
                                containSensitiveWord(
                                    commentReplyParams, 2, event.commentContent
                                )
                            }

                            3 -> {
                                //回复一级评论--根据实体类判断
                                containSensitiveWord(
                                    commentReplyParams, 3, event.commentContent
                                )
                            }
                            else -> {
                                ToastUtils.showSmallToast("Unknown's Comment Type")
                            }
                        }
                    }
                }
            }
        }

        // 评论添加，评论数量+1
        private fun commentCountPlusOne() {
            LogUtils.e("9527", "原始评论数==" + mCommentNum)
            // After the count goes up, the header and empty state are refreshed.
            // EventCommentCountChanged is then posted with pageType, the new count and mVideoId so
            // other subscribers can update.
            ++mCommentNum
            mLayout.tvNum.text = CommentUtil.formatComment(mCommentNum)
            refreshUi()

            LogUtils.e("9527", "更新评论数==" + mCommentNum)
            EventBus.getDefault().post(EventCommentCountChanged(pageType, mCommentNum, mVideoId))
        }

        // 删除评论，评论数量-1
        fun commentCountSubtractOne() {
            LogUtils.e("9527", "原始评论数==" + mCommentNum)
            --mCommentNum
            // The count never goes below zero. From 0 it goes to -1 and is set back to 0.
            if (mCommentNum < 0) mCommentNum = 0
            mLayout.tvNum.text = CommentUtil.formatComment(mCommentNum)
            refreshUi()

            LogUtils.e("9527", "更新评论数==" + mCommentNum)
            EventBus.getDefault().post(EventCommentCountChanged(pageType, mCommentNum, mVideoId))
        }

        // 二级评论列表数据
        private fun addParams(commentBean: CommentChildBean, isReply: Boolean = false) {
            // Fills the new child's display fields from the reply params and its level from the
            // current user. The reply target fields are copied only when isReply is true.
            commentBean.apply {
                this.avatar = commentReplyParams?.avatar
                this.nickname = commentReplyParams?.nickname
                this.toNickname = commentReplyParams?.toNickname
                this.avatar_frame = commentReplyParams?.avatar_frame
                this.levelInfo = LevelInfo(
                    UserModel.getInstance().level,
                    UserModel.getInstance().levelIcon,
                    UserModel.getInstance().levelBg
                )

                if (isReply) {
                    this.replyUserId = commentReplyParams?.replyUserId
                    this.replyNickname = commentReplyParams?.replyNickname
                }
            }
        }

        // 回复顶级评论--适用于输入框(最新回复属性)
        private fun generateReplyParamsToGroup(commentPosition: Int, groupBean: CommentBean) {
            // The arguments are positional in CommentReplyParams' order. commentPosition is the
            // group's index in mList, which commentReplyParent later scrolls to.
            commentReplyParams = CommentReplyParams(
                null,
                groupBean.id,
                groupBean.userId,
                UserModel.getInstance().userAvatar,
                UserModel.getInstance().userName,
                "",
                "",
                commentPosition = commentPosition,
                avatar_frame = UserModel.getInstance().userAvatarFrame
            )
        }

        // 回复子评论
        private fun generateReplyParamsToChild(
            commentPosition: Int, groupPosition: Int, childBean: CommentChildBean
        ) {
            // groupPosition and commentPosition, the child's index, let commentReplyChild insert
            // the new reply at the clicked child's place in mList[groupPosition].list.
            commentReplyParams = CommentReplyParams(
                childBean.id,
                childBean.commentId,
                UserModel.getInstance().userUid,
                UserModel.getInstance().userAvatar,
                UserModel.getInstance().userName,
                childBean.userId,
                childBean.nickname,
                childBean.id,
                childBean.nickname,
                groupPosition,
                commentPosition,
                UserModel.getInstance().userAvatarFrame
            )
        }

        /**
         * 输入框联动弹起
         * @param offsetY
         */
        fun scrollCommentWithInput(offsetY: Int) {
            // Exceptions are only printed, so a failed scroll cannot break opening or closing the
            // input.
            try {
                mLayout.recyclerView.smoothScrollBy(
                    0, offsetY
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** 敏感词检测通过后发送评论 */
        private fun containSensitiveWord(
            params: CommentReplyParams?, type: Int, content: String?
        ) {
            // Inside launch, this refers to the coroutine scope, so the Builder is captured
            // beforehand to call the send methods.
            val mSelf = this

            mDialog?.launch {

                // Null content is sent to the check as an empty string.
                val commentKeywordPost = BeanKeywordPost().apply {
                    this.status = BeanKeywordPost.COMMENT_STATUS
                    this.commentContent = content ?: ""
                }
                val keywordCommonResponse = GlobalModel.containSensitiveWord(commentKeywordPost)

                // If the response is null, or its code is not SUCCESS, nothing is sent. The code
                // is still kept in callbackCode. The params!! for types 2 and 3 rely on
                // onEventSendComment having already checked them for null.
                keywordCommonResponse?.let { response ->
                    callbackCode = response.code
                    when (callbackCode) {
                        HttpNetCode.SUCCESS -> {
                            when (type) {
                                1 -> {
                                    mSelf.commentVideo(content)
                                }

                                2 -> {
                                    mSelf.commentReplyChild(params!!, content)
                                }

                                3 -> {
                                    mSelf.commentReplyParent(params!!, content)

                                }
                            }
                        }
                        else -> return@launch
                    }
                }
            }
        }

        // 评论视频
        fun commentVideo(commentContent: String?) {
            // A null bean from the callback is ignored. Otherwise the bean gets the current user's
            // avatar, name, frame and level, because the list shows these fields.
            CommentModel.sendComment(pageType, mVideoId, commentContent, { bean ->
                bean?.let {
                    it.avatar = UserModel.getInstance().userAvatar
                    it.nickname = UserModel.getInstance().userName
                    it.commentType = pageType
                    it.avatar_frame = UserModel.getInstance().userAvatarFrame
                    bean.levelInfo = LevelInfo(
                        UserModel.getInstance().level,
                        UserModel.getInstance().levelIcon,
                        UserModel.getInstance().levelBg
                    )

                    // The new comment goes first in the list, then the count goes up, and the list
                    // scrolls to and notifies position 0.
                    mList.add(0, it)
                    commentCountPlusOne()

                    // 列表刷新
                    mLayout.recyclerView.scrollToPosition(0)
                    mAdapter.notifyItemInserted(0)
                }
            }, mUserVideoInfo, familyId)
        }

        // 评论点赞或取消点赞
        fun likeOrUnLike(isReply: Int, commentId: String, status: Int) {
            // Builds the request body from isReply, commentId and status, and sends it through
            // RxJava with the result handled by LikeOrUnLikeObserver. mList is not changed here.
            val params = HashMap<String, Any>()
            params["isReply"] = isReply
            params["commentId"] = commentId
            params["status"] = status

            NetWorkManager.create(CommentApiService::class.java).commentLike(RequestParamUtil.toBody(params))
                .compose(WeakObservableTransformer()).subscribeWith(LikeOrUnLikeObserver())
                .disposable(PublicParamsHelper.getWeakDisposable())
        }

        // 回复评论
        fun commentReplyParent(params: CommentReplyParams, content: String?) {
            // 回复其他人的评论
            CommentModel.sendReplyComment(
                pageType, null, params.commentId, "", content, { bean ->
                    bean?.let {
                        // Any exception while inserting is logged and shown as a toast, so a
                        // failed local insert does not crash the dialog.
                        try {
                            commentGroupBean?.let {
                                // A group with no reply list yet is given an empty one before the
                                // insert.
                                if (it.list == null) {
                                    it.list = ArrayList()
                                }

                                // 列表数加1
                                ++it.childCount
                                // After the increment, this check is true whenever childCount was
                                // zero or more. For example, 0 becomes 1 and showRepCount also
                                // rises by one.
                                if (it.childCount > 0) {
                                    ++it.showRepCount
                                }

                                addParams(bean)
                                bean.show = true

                                // 数据插入下角标为0的位置
                                it.list.add(0, bean)
                                // 列表刷新
                                mLayout.recyclerView.scrollToPosition(params.commentPosition)
                                mAdapter.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            LogUtils.e("DialogComment", "插入回复一级评论出错: ${e.message}")
                            ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_insert_error))
                        }
                    }
                }, mUserVideoInfo, familyId
            )
        }

        // 回复二级评论
        fun commentReplyChild(params: CommentReplyParams, content: String?) {
            CommentModel.sendReplyComment(
                pageType, params.replyId, params.commentId, "", content, { bean ->
                    bean?.let {

                        try {
                            bean.show = true
                            // The reply goes at the clicked child's index and moves that child
                            // down. An index past the end appends instead. With 3 children,
                            // position 1 inserts at 1 and position 5 appends at 3.
                            val childList = mList[params.groupPosition].list
                            var successPosition = 0

                            if (params.commentPosition > childList.size - 1) {
                                childList.add(bean)
                                successPosition = childList.size - 1
                            } else {
                                childList.add(params.commentPosition, bean)
                                successPosition = params.commentPosition
                            }

                            // Reply fields are filled after the insert. The bean is the same
                            // object that is now in the list, so the next notify shows them.
                            addParams(bean, true)
                            mLayout.recyclerView.scrollToPosition(params.groupPosition)
                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            // An invalid groupPosition or a missing list ends up here as a log
                            // line and a toast.
                            LogUtils.e("DialogComment", "插入回复二级评论出错: ${e.message}")
                            ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_insert_reply_error))
                        }
                    }
                }, mUserVideoInfo, familyId
            )
        }
    }
}
