/*
 * Shows a live room's chat messages as a vertical list of rows styled with spannable text. init
 * sets up a BaseSimpleAdapter whose bind callback is setContent. setContent picks a row background
 * from the message event and hands the TextView to one builder per message subtype. The user and
 * gift builders add their spans inside imageNetwork callbacks and assign the text again there. New
 * messages arrive only through addMessage, which replaces a trailing join message with a newer one
 * and otherwise appends and scrolls toward the end. dispatchTouchEvent keeps the parent from
 * intercepting drags, except for horizontal drags and vertical drags past an edge the list was
 * already at when the touch began.
 */
package com.hyphenate.easeui.modules.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyphenate.easeui.R
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.model.RoomMessageForChat
import com.hyphenate.easeui.model.RoomMessageForFollow
import com.hyphenate.easeui.model.RoomMessageForGame
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.hyphenate.easeui.model.RoomMessageForGift
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.hyphenate.easeui.model.RoomMessageForSystem
import com.hyphenate.easeui.model.RoomMessageUserInfo
import com.hyphenate.easeui.widget.CenteredImageSpan
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.model.UserModel
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.BitmapUtils
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.LevelSpan
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.imageNetwork

import kotlin.math.abs

class LiveRoomChatRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,defStyleAttr:Int = 0
) : RecyclerView(context,attrs,defStyleAttr){
    /**
     * Created once in init and also set as the view's adapter; every other method reaches the rows
     * through it and does nothing, or returns null or false, when it is null.
     */
    var mAdapter: BaseSimpleAdapter<RoomMessage>? = null
    /**
     * Drawable resource id of the admin badge, decoded and scaled to 14 × 14 dp each time an admin
     * row is bound.
     */
    val adminIcon = R.drawable.ic_live_admin
    /**
     * Receives the message and the row view on every row tap; rows are still bound when it is
     * unset.
     */
    var mOnChatRoomListener: OnChatRoomClick? = null

    /**
     * Touch-down coordinates; move events measure their drag distance from here.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Whether the first or last row was completely visible at touch-down; cleared during a move
     * once that edge is no longer fully shown, and reset on ACTION_UP.
     */
    var mFirstShow = false
    var mLastShow = false

    init {
       setBackgroundColor(Color.TRANSPARENT)
        init()
    }

    /**
     * Runs from the init block, so the adapter, its slide-in-from-right item animation and the
     * layout manager exist before any message is added; calling it again would swap in a new,
     * empty adapter.
     */
    fun init(){
        mAdapter = BaseSimpleAdapter(R.layout.item_live_room_chat){ holder, item ->
            setContent(holder, item)
        }
        mAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
        layoutManager = LinearLayoutManagerTry(context)
        adapter = mAdapter
    }

    /**
     * Decides on each event whether the parent may intercept the gesture. The edge flags are
     * recomputed on every event: first means position 0 is completely visible, and last means the
     * last completely visible position equals the adapter's last index.
     */
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val firstPosition: Boolean
        val lastPosition: Boolean
        if (mAdapter==null){
            firstPosition = false
            lastPosition = false
        }else{
            firstPosition =
                (layoutManager as LinearLayoutManagerTry).findFirstCompletelyVisibleItemPosition() == 0
            lastPosition =
                (layoutManager as LinearLayoutManagerTry).findLastCompletelyVisibleItemPosition() == mAdapter!!.data.lastIndex
            LogUtils.me("managerLast:${(layoutManager as LinearLayoutManagerTry).findLastCompletelyVisibleItemPosition()}")
            LogUtils.me("adapterLast:${mAdapter!!.data.lastIndex}")
        }

        LogUtils.me("isFirstShow:${firstPosition}")
        LogUtils.me("isLastShow:${lastPosition}")
        // Always false; it is the value returned when a vertical move is handed back to the
        // parent.
        val isIntercept = false
        when (e.action) {
            MotionEvent.ACTION_UP -> {
                mFirstShow = false
                mLastShow = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Every move first reclaims the gesture, so the parent only gets it back through
                // the branches below within the same event.
                parent.requestDisallowInterceptTouchEvent(true)
                // An edge flag can only be cleared while moving, never set, so it stays true only
                // if the list has stayed at that edge since touch-down.
                if (!firstPosition) {
                    mFirstShow = false
                }

                if (!lastPosition) {
                    mLastShow = false
                }
                val disY = e.y - downY
                val disX = e.x - downX
                // Three times the platform touch slop; with a slop of 8 px, a move must travel
                // more than 24 px on either axis before any hand-off is considered.
                val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop * 3
                if (abs(disY) > scaledTouchSlop || abs(disX) > scaledTouchSlop) {
                    // Mostly vertical drag: hand off only when pulling down with the top fully
                    // shown or pushing up with the bottom fully shown, e.g. disY = +40 at the top.
                    // The early return skips super, so the list itself does not get that move.
                    if (abs(disX) < abs(disY)) {
                        if (disY > 0 && mFirstShow || disY < 0 && mLastShow) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            return isIntercept
                        }
                    }else{
                        // Mostly horizontal drag: the parent may intercept, but the event still
                        // reaches the list through super.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

            }
            MotionEvent.ACTION_DOWN -> {
                // Records the edges reached and the start point, and claims the gesture from the
                // parent.
                mFirstShow = firstPosition
                mLastShow = lastPosition
                parent.requestDisallowInterceptTouchEvent(true)
                downY = e.y
                downX = e.x
            }
        }

        LogUtils.me("isIntercept:${isIntercept}")
       return  super.dispatchTouchEvent(e)
    }


    /**
     * Row tap callback, registered through mOnChatRoomListener.
     */
    interface OnChatRoomClick{
        fun itemClick(msg: RoomMessage,view: View)
    }
    /**
     * Replaces the data with an empty list; a null adapter is ignored.
     */
    fun clear(){
        mAdapter?.setList(emptyList())
    }

    /**
     * Bind callback for every row. Rows are recycled, so the click listener, background and game
     * icon visibility are reset on each bind rather than kept from an earlier message.
     */
    private fun setContent(holder: BaseViewHolder, item: RoomMessage){
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val ivGame = holder.getView<ImageView>(R.id.iv_game)

        holder.itemView.setOnClickListener {
            mOnChatRoomListener?.itemClick(item,it)
            StatisticHelper.viewOnClick(it)
        }

        val bg=holder.itemView.background
        // The event-based styling runs only when the row's current background is a
        // GradientDrawable; the game icon is hidden first and handled again only for "tp".
        if(bg is GradientDrawable){
            ivGame.visibility=GONE

            when(item.event){
                "gift"->{
                    holder.itemView.setBackgroundResource(R.drawable.bg_live_room_chat)
                    // Gift rows get a 2 px outline in the gift text colour; all other events
                    // except "tp" get width 0.
                    bg.setStroke(2,StringUtils.getColor(R.color.live_room_chat_gift_text))
                }
                "tp"->{
                    holder.itemView.setBackgroundResource(R.drawable.bg_game_msg_in_list)
                    ivGame.visibility=visibility
                }
                else->{
                    holder.itemView.setBackgroundResource(R.drawable.bg_live_room_chat)
                    bg.setStroke(0,0)
                }
            }

        }

        // Chat, join and follow messages share the user layout through RoomMessageUserInfo;
        // unknown subtypes show their raw content with no spans.
        when (item) {
            is RoomMessageForChat -> {
                setContentForUser(tvContent,item)
            }
            is RoomMessageForJoin -> {
                setContentForUser(tvContent,item)
            }
            is RoomMessageForFollow -> {
                setContentForUser(tvContent,item)
            }
            is RoomMessageForGift -> {
                setContentForGift(tvContent,item)
            }
            is RoomMessageForSystem -> {
                setContentForSystem(tvContent,item)
            }
            is RoomMessageForGame -> {
                setContentForGame(tvContent,item)
            }
            else -> {
                tvContent.text = SpannableStringBuilder(item.content)
            }
        }
    }

    /**
     * Builds "level admin name: content " as one string and colours it by offset. For level "5",
     * admin, name "Ann" and content "hi", the text is "5   Ann: hi ". The accent span covers 3..7
     * (" Ann"), the white span starts at 9 ("hi "), the admin badge replaces index 2 and the level
     * badge index 0. Without admin, the admin placeholder is empty and each offset moves left by
     * one.
     */
    private fun setContentForUser(tv: TextView, item: RoomMessageUserInfo) {
        val level = "${item.level}"
        val name = item.nickname
        val content = item.content
        var isAdmin =""
        // A single space is the placeholder that the admin image span later covers, so its length
        // is 1 only for admins; a null isAdmin counts as not admin.
        if (item.isAdmin == true){
            isAdmin = " "
        }
        LogUtils.e("xxx","${name}==msg==content==${content}")
        val onSpace = context.getString(R.string.one_space_en)
        var builder=SpannableStringBuilder("${level} ${isAdmin} ${name}: ${content} ")
        LogUtils.e("xxx","builder====${builder}")
        // The plain text shows at once; the spans added below reach the view only when the image
        // callback assigns the builder again.
        tv.text = builder
        changeTextViewWidth(tv,builder.toString(),item.isAdmin)
        val accentColor = StringUtils.getColor(R.color.live_room_chat_accent_text)
        val textColor = StringUtils.getColor(R.color.white)
        builder.setSpan(ForegroundColorSpan(accentColor),  level.length+isAdmin.length+1,  level.length+isAdmin.length+name.length+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(textColor),  level.length+isAdmin.length+name.length+4, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        LogUtils.e("xxx","builder==in==${builder}")
        if (item.isAdmin == true){
            builder.setSpan(  CenteredImageSpan(
                context,
                BitmapUtils.imageScale(
                    BitmapFactory.decodeResource(context.resources, adminIcon),
                    UIUtils.dp2px(context, 14f),
                    UIUtils.dp2px(context, 14f)
                )
            ), level.length+1   , level.length+1+isAdmin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        val levelIcon =  item.levelIcon
        // Loads the level icon at 12 dp; the callback gets null when it can't. Either branch puts
        // a badge over the level digits at 0..level.length before the final assignment.
        imageNetwork(
            context, levelIcon, R.drawable.ic_level_default,
            UIUtils.dp2px(tv.context, 12f)
        ) { it ->
            if (it != null) {
                // Badge width is 27 dp for a one-character level and 32 dp otherwise, e.g. "7"
                // versus "12".
                val levelSpan  = LevelSpan(
                    it,item.levelBgColor,30,
                    UIUtils.dp2px(if(level.length==1) 27f else 32f),
                    DisplayUtil.sp2px(context, 10f),
                    false
                )

                builder.setSpan(
                    levelSpan,0,  level.length
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // Fallback: the default level drawable, bounded to 12 × 12 dp; if it can't be
                // loaded, the digits stay as plain text.
                val mLevelDrawable =
                    tv.context.let { ContextCompat.getDrawable(it, R.drawable.ic_level_default) }
                if (mLevelDrawable != null) {
                    mLevelDrawable.setBounds(
                        0,
                        0,
                        UIUtils.dp2px(tv.context, 12f),
                        UIUtils.dp2px(tv.context, 12f)
                    )
                    val imageSpan = ImageSpan(mLevelDrawable, ImageSpan.ALIGN_CENTER)
                    builder.setSpan(
                        imageSpan,0,  level.length
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            tv.text = builder


        }

    }

    /**
     * Gift rows read "level admin name content giftName xN to target " and end with a space that
     * the gift image later covers. The name span starts one character later than in the user
     * layout: for level "5", no admin and name "Ann", it covers 3..7, which is "Ann" plus its
     * trailing space.
     */
    private fun setContentForGift(tv: TextView, item: RoomMessageForGift) {
        val name = item.nickname
        // E.g. a gift named "Rose" sent three times gives "Rose x3".
        val giftName = "${item.giftName} x${item.giftNumber}"
        val level = "${item.level}"
        val toWhoNickName = item.toNickname

        var isAdmin =""
        if (item.isAdmin == true){
            isAdmin = " "
        }
        // When toNickname is null or empty, the "to" part collapses to an empty string and its
        // surrounding separators remain.
        val builder=SpannableStringBuilder("${level} ${isAdmin} ${name} ${item.content} ${giftName} ${if(toWhoNickName.isNullOrEmpty()) "" else "to ${toWhoNickName}"} ")
        tv.text = builder
        changeTextViewWidth(tv,builder.toString(),item.isAdmin)

        val levelIcon =  item.levelIcon
        val giftIcon =  item.giftIcon
        // Spans are added only after the gift icon load reports back, and the text is assigned
        // only after the nested level icon load, so a row shows unstyled text until both callbacks
        // have run.
        imageNetwork(
            context, giftIcon, R.drawable.meigui,
            UIUtils.dp2px(tv.context, 13f)
        ) { it ->
            val imageSpan: ImageSpan
            // A null bitmap falls back to the bundled default drawable, so an image span is always
            // built, scaled to 14 × 14 dp.
            if (it != null) {
                imageSpan = CenteredImageSpan(
                    context,
                    BitmapUtils.imageScale(
                        it,
                        UIUtils.dp2px(context, 14f),
                        UIUtils.dp2px(context, 14f)
                    )
                )

            } else {
                imageSpan = CenteredImageSpan(
                    context,
                    BitmapUtils.imageScale(
                        BitmapFactory.decodeResource(context.resources, R.drawable.meigui),
                        UIUtils.dp2px(context, 14f),
                        UIUtils.dp2px(context, 14f)
                    )
                )
            }
            val accentColor = StringUtils.getColor(R.color.live_room_chat_accent_text)
            val textColor = StringUtils.getColor(R.color.live_room_chat_gift_text)
            builder.setSpan(ForegroundColorSpan(accentColor),  level.length+isAdmin.length+2,  level.length+isAdmin.length+name.length+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The gift text is found by search rather than by offset, since the content before it
            // has variable length; lastIndexOf does the same for the target name near the end.
            val giftNameIndex = builder.indexOf(giftName)
            builder.setSpan(ForegroundColorSpan(textColor),  giftNameIndex, giftNameIndex+ giftName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if(!toWhoNickName.isNullOrEmpty()){
                val toWhoIndex = builder.lastIndexOf(toWhoNickName)
                builder.setSpan(ForegroundColorSpan(accentColor),  toWhoIndex, toWhoIndex+ toWhoNickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (item.isAdmin == true){
                builder.setSpan(  CenteredImageSpan(
                    context,
                    BitmapUtils.imageScale(
                        BitmapFactory.decodeResource(context.resources, adminIcon),
                        UIUtils.dp2px(context, 14f),
                        UIUtils.dp2px(context, 14f)
                    )
                ), level.length+1   , level.length+1+isAdmin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Covers the final space of the string with the gift image.
            builder.setSpan(  imageSpan, builder.length-1   , builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            imageNetwork(
                context, levelIcon, R.drawable.ic_level_default,
                UIUtils.dp2px(tv.context, 12f)
            ) { it ->
                if (it != null) {
                    val levelSpan  = LevelSpan(
                        it,item.levelBgColor,30,
                        UIUtils.dp2px(if(level.length==1) 27f else 32f),
                        DisplayUtil.sp2px(context, 10f),
                        false
                    )

                    builder.setSpan(
                        levelSpan,0,  level.length
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    val mLevelDrawable =
                        tv.context.let { ContextCompat.getDrawable(it, R.drawable.ic_level_default) }
                    if (mLevelDrawable != null) {
                        mLevelDrawable.setBounds(
                            0,
                            0,
                            UIUtils.dp2px(tv.context, 12f),
                            UIUtils.dp2px(tv.context, 12f)
                        )
                        val imageSpan = ImageSpan(mLevelDrawable, ImageSpan.ALIGN_CENTER)
                        builder.setSpan(
                            imageSpan,0,  level.length
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                tv.text = builder


            }
        }

    }

    /**
     * System messages are coloured entirely with the accent colour and sized without the extra
     * badge allowance.
     */
    private fun setContentForSystem(tv: TextView, item: RoomMessageForSystem) {
        val builder=SpannableStringBuilder(item.content)
        val accentColor = StringUtils.getColor(R.color.live_room_chat_accent_text)
        builder.setSpan(ForegroundColorSpan(accentColor),  0,  item.content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text=builder

        changeSystemTextViewWidth(tv,builder.toString())
    }

    /**
     * Game win messages carry their details as JSON in params; with no params the method returns
     * and the TextView is left as it was. The sentence is built piece by piece, and each piece is
     * given white or #FFFB00 as it is appended. For example, when liveUserId equals the current
     * user's uid, the result is "Congrats!In your live room,user Ann just won 100 reward in Dice
     * game!".
     */
    private fun setContentForGame(tv: TextView, item: RoomMessageForGame) {
        val params = item.params ?: return
        val item2 = GsonUtils.fromJson(params,RoomMessageForGameInList::class.java)
        val nickname = item2.nickname + " "
        val esc = item2.esc.toString()
        val gameName = item2.gameName + " game"
        val ssb = SpannableStringBuilder("Congrats!")


        // Covers "Congrats!", whose nine characters make index 9 the start of whatever follows.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // start of the white "user" part; stays 0 unless the own live room text was added
        var userStart = 0
        val liveUserId = item2.liveUserId
        // An empty liveUserId and a different user's id both give " User "; only a match with the
        // current user's uid adds the yellow "In your live room" prefix.
        if (TextUtils.isEmpty(liveUserId)) {
            ssb.append(" User ")
        } else {
            if (item2.liveUserId == UserModel.getInstance().userUid) {
                ssb.append("In your live room")
                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFB00")), 9, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                userStart = ssb.length
                ssb.append(",user ")
            } else {
                ssb.append(" User ")
            }
        }

        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), userStart, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // Each start index is taken before its append, so the following span covers exactly the
        // piece just added.
        val start = ssb.length
        ssb.append(nickname)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFB00")), start, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val start2 = ssb.length
        ssb.append("just won ")
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), start2, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val start3 = ssb.length
        ssb.append(esc)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFB00")), start3, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val start4 = ssb.length
        ssb.append(" reward in ")
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), start4, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val start5 = ssb.length
        ssb.append(gameName)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFB00")), start5, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val start6 = ssb.length
        ssb.append("!")
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), start6, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        tv.text = ssb
        changeSystemTextViewWidth(tv,ssb.toString())

    }

    /**
     * 纯显示的消息
     */
    fun addMessage(msg: RoomMessage?){
        // Null messages are dropped.
        if (msg==null) return
        val lastMsg  = getLastMsg()
        // A join message at the end is overwritten only by the next join message, so only the
        // newest join stays visible; other message types are appended after it.
        if(lastMsg is RoomMessageForJoin) {//当前加入直播间的同时一个用户加入直播间了
            if (msg is RoomMessageForJoin){
                updateLastItem(msg)
            }else{
                addLastItem(msg)
            }
        }else{
            addLastItem(msg)
        }
    }


    /**
     * Appends to the adapter and, when the new row isn't completely visible, scrolls toward it 100
     * ms later. smoothScrollToPosition receives data.size, one past the last index, and the last
     * row is then redrawn through notifyItemChanged.
     */
    private fun addLastItem(msg: RoomMessage) {
        when {
            mAdapter != null -> {
                mAdapter!!.addData(msg)
                when {
                    layoutManager is LinearLayoutManager -> {
                        val lastVisibleItemPosition =
                        (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()


                        /**
                         * 如果最后一条适配器索引 在列表可完全滑动到底部的时候  是能够滚动刷新到底部的
                         */
                        if (lastVisibleItemPosition < mAdapter!!.data.lastIndex) {
                            // The adapter is captured so the delayed task uses the one present at
                            // append time.
                            val currentAdapter = mAdapter!!
                            postDelayed(Runnable {
                                smoothScrollToPosition(currentAdapter.data.size)
                                currentAdapter.notifyItemChanged(currentAdapter.data.lastIndex)
                            }, 100L)
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the last row in place; addMessage calls this only when the last item is a join
     * message, so the list is never empty here.
     */
    private fun updateLastItem(msg: RoomMessage) {
        when {
            mAdapter != null -> {
                mAdapter!!.setData(mAdapter!!.data.lastIndex ,msg)
            }
        }
    }


    /**
     * True only when the last row is of type T; false with no adapter or no rows.
     */
    private inline fun <reified T : RoomMessage> lastMsgIsCurrentType(): Boolean {
        return  if(mAdapter==null||mAdapter?.data?.isEmpty() == true){
            false
        }else{
            mAdapter?.data?.get(mAdapter!!.data.lastIndex) is T
        }
    }

    /**
     * Returns null for a missing adapter or an empty list, which addMessage treats like any
     * non-join last message.
     */
    private fun getLastMsg():RoomMessage?{
        return  if(mAdapter==null||mAdapter?.data?.isEmpty() == true){
            null
        }else{
            mAdapter?.data?.get(mAdapter!!.data.lastIndex)
        }
    }

    /**
     * Width is the measured text width, capped at the screen width minus 120 dp; new
     * RelativeLayout params replace any the view had.
     */
    private fun changeSystemTextViewWidth(tv: TextView,
                                    content:String){
        val width = tv.paint.measureText(content)
        val marginRight = UIUtils.dp2px(120f)
        val maxTextViewWidth = UIUtils.getScreenWidth(context) - marginRight
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (width < maxTextViewWidth) {
            lp.width = width.toInt()
        } else {
            lp.width = maxTextViewWidth
        }
        tv.layoutParams =lp
    }

    /**
     * Like the system variant, but adds 100 px for admin rows or 80 px otherwise to make room for
     * the image spans. On a 1080 px screen at density 3 the cap is 1080 − 360 = 720, so 500 px of
     * text without admin becomes 580.
     */
    private fun changeTextViewWidth(tv: TextView,
                                    content:String,hasAdmin:Boolean){
        val width = tv.paint.measureText(content)+(if (hasAdmin) 100 else 80 )
        val marginRight = UIUtils.dp2px(120f)
        val maxTextViewWidth = UIUtils.getScreenWidth(context) - marginRight
            LogUtils.e("xxx","measuredWidth====${width}=====maxTextViewWidth====${maxTextViewWidth}")
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (width < maxTextViewWidth) {
            lp.width =width.toInt()
        } else {
            lp.width = maxTextViewWidth
        }
        tv.layoutParams =lp
    }

}
