/*
 * Shows a paged, pull-to-refresh ranking of gift comments for one video, and lets the video's
 * author reply to an entry or block its message. The video and author ids come from intent extras
 * in initView, and refresh passes the base class's paging values to GiftModel, handing the result
 * to setData. A tap on a row's avatar, reply area or content first stores the row in
 * mClickPosition and mClickBean, and the reply and block dialog callbacks read those fields later.
 * After a non-null server result, reply and removeReply change that bean and redraw only its row.
 */
package com.branotia.shots.video.module.mine.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.widget.emojipanel.DialogReplyGiftEdit
import com.branotia.shots.video.util.Util
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.quarenia.common.base.BasePullRefreshActivity
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.widget.dialog.comment.EventSendCommentAction
import com.quarenia.common.widget.dialog.gift.adapter.ItemGiftRankAdapter
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnGiftLeaderBordDataCallback
import com.quarenia.common.widget.dialog.gift.data.RecordBean

class GiftRankActivity : BasePullRefreshActivity<BeanGiftComment>() {
    /**
     * Both lateinit ids are assigned in initView, so any read before then throws; a missing extra
     * leaves an empty string.
     */
    lateinit var mVideoId: String
    lateinit var mAuthorUserId:String

    var mDialogEmojiPanel:DialogReplyGiftEdit? = null
    /**
     * The reply dialog is built once and its listener reads these two fields when the user sends,
     * so a reply goes to the row tapped most recently.
     */
    var mClickPosition = 0
    var mClickBean:BeanGiftComment?=null
    var mTemplateList:List<String>?=null
    override fun setAdapter(): ItemGiftRankAdapter =
        ItemGiftRankAdapter(mAuthorUserId)

    /**
     * isFirst is cleared on the first callback, and a null page is turned into an empty list so
     * setData still runs.
     */
    override fun refresh() {
        GiftModel.getVideoLeaderInfo(
            this, pageIndex, pageSize, mVideoId,0,isFirst,object :
            OnGiftLeaderBordDataCallback{
                override fun callback(data: List<BeanGiftComment>?) {
                    isFirst=false
                    setData(data ?: emptyList())
                }
            })
    }

    @EventAnnotation(code = "V0201", page = "GiftRankActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this,"V0201","GiftRankActivity",false)
        // The extras are assigned before super.initView(), so the adapter's author id and
        // refresh's video id are set if the base class uses them there.
        mVideoId = intent.getStringExtra("videoId") ?: ""
        mAuthorUserId=intent.getStringExtra("authorId")?:""
        setEventPoint()
        super.initView()
        findViewById<View>(R.id.lineHeadBottom).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnMultiListener(object :
            SmartRefreshMultiListenerAdapter() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
                findViewById<ImageView>(R.id.ivBg).apply {
                    // The scale grows with both pull fraction and offset; for example, percent 0.5
                    // and offset 100 give 1 + 0.0025 × 100 = 1.25, and offset 0 leaves the image
                    // at 1.
                    val rate =1+percent/200*offset
                    scaleX=rate
                    this@GiftRankActivity.findViewById<ImageView>(R.id.ivBg).scaleY=rate
                }

            }
        })

        val screenWidth = UIUtils.getScreenWidth(this)
        // Integer math keeps a 1080:733 ratio; for example, a width of 720 gives 527760 / 1080 =
        // 488 after truncation.
        val bgH = screenWidth * 733 / 1080

        val layoutParams = ConstraintLayout.LayoutParams(screenWidth, bgH)
        findViewById<ImageView>(R.id.ivBg).layoutParams=layoutParams

        findViewById<View>(R.id.viewEmpty).apply {
            val layoutParams=this.layoutParams
            // The spacer takes 83% of the background height; for example, 488 × 0.83 = 405.04,
            // which truncates to 405.
            layoutParams.height=(bgH*0.83).toInt()
            this.layoutParams=layoutParams
        }

        getTemplate()
    }

    private fun setEventPoint() {
        // Tags the back button with an event code under the view_event_code tag key.
        findViewById<ImageView>(R.id.ivBack).setTag(R.id.view_event_code,"V0202")
    }

    private fun getTemplate() {
        // Templates are loaded only when the viewer is the author, so inside this branch the type
        // argument is always 2; a null result leaves mTemplateList null for the dialog.
        if (mAuthorUserId == UserModel.getInstance().getUserUid()) {
            lifecycleScope.launchWhenCreated {
                GiftModel.getGiftRewardTemplate(this@GiftRankActivity,if(mAuthorUserId== UserModel.getInstance().getUserUid()) 2 else 1)?.let{
                    mTemplateList=it
                }
            }
        }
    }

    override fun addChildClickViewIds() {
        // The avatar id comes from another package's R class, and it must match the id used in the
        // when branch below.
        mAdapter.addChildClickViewIds(com.faceunity.R.id.ivAvatar)
        mAdapter.addChildClickViewIds(R.id.layoutReply)
        mAdapter.addChildClickViewIds(R.id.layoutContent)
    }

    override fun onItemChildClickListener(
        view: View?,
        data: BeanGiftComment,
        position: Int
    ) {
        mClickPosition=position
        mClickBean=data
        when (view?.id) {
            R.id.layoutReply->{
                LogUtils.d("giftrank","第${mClickPosition}item被点击了。。。。")
                // A reply can be written only when the row has no reply yet and the viewer is the
                // video's author.
                if(TextUtils.isEmpty(data.reply) && mAuthorUserId==UserModel.getInstance().getUserUid()){
                    if(null!= view) EventPointUtil.setEvent(view,"V0205","", Pair("videoId",mVideoId), Pair("authorId",mAuthorUserId))
                    if(null==mDialogEmojiPanel){
                        mDialogEmojiPanel= DialogReplyGiftEdit(this,object :
                            DialogReplyGiftEdit.OnInputDialogListener {
                            override fun inputSend(event: EventSendCommentAction?) {
                                LogUtils.d("giftrank","第${mClickPosition}item准备更新回复内容")
                                mClickBean?.let {reply(it,mClickPosition,event?.commentContent.orEmpty()) }


                            }

                            override fun inputDismiss() {
                            }
                        })
                    }

                    mDialogEmojiPanel?.show(mTemplateList,"",0,0,true,false)
                }
            }
            com.faceunity.R.id.ivAvatar->{
                if(null!= view) EventPointUtil.setEvent(view,"V0203","", Pair("videoId",mVideoId), Pair("authorId",mAuthorUserId))
                Util.startAuthorPage(this,data.userId)
            }
            R.id.layoutContent->{
                if(null!= view) EventPointUtil.setEvent(view,"V0204","", Pair("videoId",mVideoId), Pair("authorId",mAuthorUserId))
                // Blocking is offered only for non-empty content with status 1, and only to the
                // author; removeReply sets status to 0, so it is not offered again for that row.
                if (!TextUtils.isEmpty(data.commentContent) && mAuthorUserId == UserModel.getInstance()
                        .getUserUid() && data.status==1) {
                    val dialog = CommonBottomDialogFragment.instance(
                        listOf("block this message"),
                        { v ->
                            EventPointUtil.setEvent(v,"V020303","", Pair("videoId",mVideoId), Pair("authorId",mAuthorUserId))
                        },
                        { _, _, v ->
                            EventPointUtil.setEvent(v,"V020301","", Pair("videoId",mVideoId), Pair("authorId",mAuthorUserId))
                            mClickBean?.let { removeReply(it,mClickPosition) }
                        }
                    )
                    dialog.show(supportFragmentManager,"")
                }
            }
        }

    }

    /**
     * The bean and row change only when the request returns non-null, so a failed call leaves the
     * row as it was. Passing 1 as the payload to notifyItemChanged lets the adapter rebind just
     * part of the row.
     */
    private fun reply(data:BeanGiftComment,position: Int,content:String){
        lifecycleScope.launchWhenCreated {
            GiftModel.replyGiftLeaveMsg(this@GiftRankActivity,data.commentId,mVideoId,content)?.let {
                data.reply=content
                LogUtils.d("giftrank","第${position}item更新请求成功")
                mAdapter.notifyItemChanged(position,1)
            }
        }
    }

    /**
     * The bean is changed only after the server confirms the removal, and the same partial-redraw
     * payload is used.
     */
    private fun removeReply(data:BeanGiftComment,position: Int){
        lifecycleScope.launchWhenCreated {
            GiftModel.removeRewardComment(this@GiftRankActivity,data.commentId)?.let {
                data.status=0
                LogUtils.d("giftrank","第${position}item更新请求成功")
                mAdapter.notifyItemChanged(position,1)
            }
        }
    }

    override fun getHeadTitle(): String = "Gifter Ranking"

    override fun getContentLayoutId(): Int = R.layout.activity_gift_rank

    override fun getEmptyView(): Int = R.layout.layout_gift_rank_empty

    /**
     * The isDarkFont argument is ignored: the status bar always uses light font and stays
     * transparent, and the navigation bar is hidden.
     */
    override fun initImmersionBar(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun isImmersionBarEnabled(): Boolean = true
}
