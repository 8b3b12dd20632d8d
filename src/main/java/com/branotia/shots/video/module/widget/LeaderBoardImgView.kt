/*
 * Shows a video author's avatar and up to three gift leaders in four image slots, rotating one
 * highlighted slot every 3 seconds while the title line shows that entry's text. setAuthorInfo
 * must run first because it sets mUserVideoInfo, which the click handlers, updateImgs,
 * clearAnimator and addImg all read. updateImgs (and updateImg, addImg and setData, which feed it)
 * rebuilds dataList with the author at index 0 and the leaders after, then starts the rotation.
 * The Handler drives the rotation: each message's what is the slot to highlight, and it schedules
 * the next one itself. pasue, clearAnimator and release cancel pending messages by those slot
 * indexes.
 */
package com.branotia.shots.video.module.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.util.Util
import com.video.clip.whole.record.ui.emojiview.CommentSpan
import com.video.clip.whole.record.ui.emojiview.EmojiconTextView
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.CommentChangType
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment
import com.quarenia.common.widget.dialog.gift.data.RecordBean

class LeaderBoardImgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Slot 0 is the author's head and slots 1 to 3 are the board; entry i of dataList is shown in
     * slot i.
     */
    private lateinit var imageViewArray: Array<ImageViewCheckable>
    private var mOnEmptyClickListener: OnEmptyClick? = null
    /**
     * Each message's what is a slot index, so removeMessages(index) cancels only the step queued
     * for that slot.
     */
    private var mHandler: Handler? = null
    private var mCurrentIndex = 0
    /**
     * Once set by a tap, the handler stops scheduling further steps until clearAnimator or release
     * resets it.
     */
    private var isClick = false
    /**
     * Not set until setAuthorInfo runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserVideoInfo: UserVideoInfo


    /**
     * key: @之后紧跟的文字信息 value: 对应的author_id
     */
    private val mTopicWithAuthorIdMap = HashMap<String, String>()

    /**
     * After updateImgs or clearAnimator, entry 0 is the author and entries 1 to 3 are leaders;
     * release leaves it empty.
     */
    private val dataList = ArrayList<LeaderBean>()
    /**
     * -1 means no step is queued; removeMessages(-1) then matches nothing.
     */
    private var mNextIndex = -1
    /**
     * Page name sent with click events; setAuthorInfo replaces it from the type it is given.
     */
    private var mWhichPage = "unknown"

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_leader_board_image, this)

        imageViewArray = arrayOf(
            findViewById(R.id.ivHead),
            findViewById(R.id.ivBoard1),
            findViewById(R.id.ivBoard2),
            findViewById(R.id.ivBoard3)
        )

        imageViewArray.forEachIndexed { index, imageViewCheckable ->
            imageViewCheckable.setOnClickListener { v ->
                EventPointUtil.setEvent(
                    v, "V0107", mWhichPage,
                    "videoId" to mUserVideoInfo.id,
                    mUserVideoInfo::authorId.name to mUserVideoInfo.authorId
                )
                // A slot with no entry behind it is an empty throne: the tap asks for a gift
                // through the listener instead of moving the highlight.
                if (index >= dataList.size) {
                    if (mUserVideoInfo.authorId != UserModel.getInstance().userUid) {
                        // The prompt is skipped when the viewer is the video's own author.
                        ToastUtils.showSmallToast("Send gifts to get the throne")
                    }
                    EventPointUtil.setEvent(v, "V0111")
                    mOnEmptyClickListener?.onEmptyClick()
                } else {
                    EventPointUtil.setEvent(v, if (index == 0) "V0107" else "V0110")
                    // Tapping another slot cancels both queued steps and jumps there at once;
                    // isClick then stops the automatic rotation.
                    if (index != mCurrentIndex) {
                        isClick = true
                        mHandler?.removeMessages(mCurrentIndex)
                        mHandler?.removeMessages(mNextIndex)
                        mHandler?.sendEmptyMessage(index)
                    } else {
                        // Tapping the slot that is already highlighted opens a page: the live page
                        // for a live author's head, otherwise the profile of that entry's user.
                        if (index == 0 && mUserVideoInfo.isLiving()) {
                            Util.startLivePage(context, mUserVideoInfo.authorId, "avatar_on_video")
                            StatisticHelper.viewOnClick(v)
                            return@setOnClickListener
                        }
                        Util.startAuthorPage(context, dataList[index].userId)
                    }
                }
                StatisticHelper.viewOnClick(v)
            }
        }
        // A Handler made with no Looper argument binds to the constructing thread's looper, so
        // view work here runs on the thread that built the view.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (imageViewArray.isEmpty()) return
                // A message naming the current slot only schedules the next step; the swap
                // animations run only when the target changes.
                if (msg.what != mCurrentIndex) {
                    // If dataList shrank below the current slot, the shrink animation is aimed at
                    // the head instead.
                    if (mCurrentIndex > dataList.size - 1) {
                        mCurrentIndex = 0
                    }
                    animatorScaleSmall(imageViewArray[mCurrentIndex], mCurrentIndex)
                    animatorScaleBig(imageViewArray[msg.what], msg.what)
                    animatorTextHide(imageViewArray[mCurrentIndex], imageViewArray[msg.what], msg.what)
                    mCurrentIndex = msg.what
                }

                // The next slot wraps after the last entry: with 3 entries (author and two
                // leaders) the order is 0→1→2→0.
                mNextIndex = if (mCurrentIndex == dataList.size - 1) {
                    0
                } else {
                    mCurrentIndex + 1
                }
                // Keeps the next index inside the four slots even if dataList is longer than the
                // slot array.
                if (mNextIndex == imageViewArray.size) mNextIndex = 0

                if (!isClick) {
                    mHandler?.sendEmptyMessageDelayed(mNextIndex, 3000)
                }
            }
        }
    }

    fun startAnimator() {
        if (dataList.size > 1) {
            // The first message names the current slot, so it only queues the next step: the first
            // visible swap comes about 6 seconds after this call.
            mHandler?.sendEmptyMessageDelayed(mCurrentIndex, 3000)
        }
    }

    fun start() {
        if (dataList.size > 1) {
            // Unlike startAnimator, the first message is sent at once, so the first swap comes
            // after about 3 seconds.
            mHandler?.sendEmptyMessage(mCurrentIndex)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Cancels queued steps and view animations and empties dataList; updateImgs must run again
     * before the rotation can restart.
     */
    fun release() {
        mHandler?.removeMessages(mCurrentIndex)
        mHandler?.removeMessages(mNextIndex)
        imageViewArray.forEach {
            it.animation?.cancel()
        }
        dataList.clear()
        mCurrentIndex = 0
        mNextIndex = -1
        isClick = false
    }

    /**
     * Indexes are kept, so a later startAnimator resumes from the slot that was highlighted.
     */
    fun pasue() {
        mHandler?.removeMessages(mCurrentIndex)
        mHandler?.removeMessages(mNextIndex)
    }

    fun clearAnimator() {
        // With only the author (or nothing) in dataList there is no rotation to undo, so sizes and
        // slots stay as they are.
        if (dataList.size <= 1) return
        mHandler?.removeMessages(mCurrentIndex)
        mHandler?.removeMessages(mNextIndex)
        mCurrentIndex = 0
        mNextIndex = -1
        isClick = false
        // Puts every slot back to its resting look: the head at 36dp, board slots at 25dp, hidden,
        // and showing the throne icon.
        imageViewArray.forEachIndexed { index, imageViewCheckable ->
            imageViewCheckable.animation?.cancel()
            if (index != 0) {
                imageViewCheckable.alpha = 0f
            }
            if (index == 0) {
                val layoutParams = imageViewCheckable.layoutParams
                layoutParams.width = UIUtils.dp2px(context, 36f)
                layoutParams.height = UIUtils.dp2px(context, 36f)
                imageViewCheckable.layoutParams = layoutParams
            } else {
                val layoutParams = imageViewCheckable.layoutParams
                layoutParams.width = UIUtils.dp2px(context, 25f)
                layoutParams.height = UIUtils.dp2px(context, 25f)
                imageViewCheckable.layoutParams = layoutParams
                imageViewCheckable.setAvatarBg(0)
                imageViewCheckable.setImageResource(R.mipmap.ic_throne)
            }
        }
        val ivAvatarFrame = findViewById<ImageView>(R.id.ivAvatarFrame)
        // The avatar frame returns to 40dp, the size the scale animations treat as full.
        if (ivAvatarFrame?.visibility == VISIBLE) {
            val layoutParams = ivAvatarFrame.layoutParams
            layoutParams.width = UIUtils.dp2px(context, 40f)
            layoutParams.height = UIUtils.dp2px(context, 40f)
            ivAvatarFrame.layoutParams = layoutParams
        }

        dataList.clear()
        // Leaves dataList with only the author, so the title line shows the video title again.
        dataList.add(LeaderBean(mUserVideoInfo.authorId, mUserVideoInfo.nickname, mUserVideoInfo.title, mUserVideoInfo.avatar))
        setContent(mUserVideoInfo.title, mUserVideoInfo.id)
    }

    fun setAuthorInfo(videoInfo: UserVideoInfo, type: String) {
        mUserVideoInfo = videoInfo
        mWhichPage = CommentChangType.convert(type)
        if (videoInfo.isLiving()) {
            findViewById<LinearLayout>(R.id.layoutLiving).visibility = VISIBLE
            // The cast requires the liveLoading image to hold an AnimationDrawable; otherwise a
            // ClassCastException is thrown.
            val drawable = findViewById<ImageView>(R.id.liveLoading).drawable as AnimationDrawable
            drawable.start()
        } else {
            findViewById<LinearLayout>(R.id.layoutLiving).visibility = GONE
        }
        findViewById<ImageViewCheckable>(R.id.ivHead).setAvatar(videoInfo.avatar)
        if (!TextUtils.isEmpty(videoInfo.avatar_frame)) {
            GlideUtils.loadImageNotDefault(context, videoInfo.avatar_frame, findViewById<ImageView>(R.id.ivAvatarFrame))
            findViewById<ImageView>(R.id.ivAvatarFrame).findViewById<ImageView>(R.id.ivAvatarFrame).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivAvatarFrame).findViewById<ImageView>(R.id.ivAvatarFrame).visibility = GONE
        }
        // Names over 15 characters keep their first 14 and gain "...": a 20-character name shows
        // as 14 characters plus "...".
        findViewById<TextView>(R.id.videoUserName).text = if (videoInfo.nickname.length > 15) {
            "${videoInfo.nickname.substring(0, 14)}..."
        } else {
            videoInfo.nickname
        }



        findViewById<TextView>(R.id.videoUserName).setOnClickListener { v ->
            EventPointUtil.setEvent(
                v, "V0108", mWhichPage,
                "videoId" to mUserVideoInfo.id,
                mUserVideoInfo::authorId.name to mUserVideoInfo.authorId
            )
            // Opens the author of the videoInfo passed to this call.
            Util.startAuthorPage(context, videoInfo.authorId)
            StatisticHelper.viewOnClick(v)
        }

        // The follow button is hidden once the author is followed.
        findViewById<ImageView>(R.id.ivAttention).visibility = if (videoInfo.isFollowed()) INVISIBLE else VISIBLE
        findViewById<ImageView>(R.id.ivAttention).setImageResource(if (videoInfo.isFollowed()) R.mipmap.ic_followed else R.mipmap.ic_follow)
        findViewById<ImageView>(R.id.ivAttention).setBackgroundResource(if (videoInfo.isFollowed()) R.drawable.shape_white_rectangle else R.drawable.shape_accent_rectangle)
        if (Build.VERSION.SDK_INT >= 23) {
            findViewById<EmojiconTextView>(R.id.tvTitle).setTextAppearance(R.style.TextShadowStyle)
        }
        // friendIds is a comma-separated list of ids, one per @name in the title; null becomes
        // empty, which stores no pairs.
        splitAtAndSave(videoInfo.title, videoInfo.friendIds ?: "", mTopicWithAuthorIdMap)
        setContent(videoInfo.title, videoInfo.id)
        if (TextUtils.isEmpty(videoInfo.title)) {
            findViewById<EmojiconTextView>(R.id.tvTitle).visibility = GONE
        } else {
            findViewById<EmojiconTextView>(R.id.tvTitle).visibility = VISIBLE
        }
    }

    private fun setContent(content: String, videoId: String? = null) {
        val sp = CommentSpan()
        contentClick(sp,videoId)
        // LinkMovementMethod is what lets taps reach the clickable spans that CommentSpan puts on
        // topics and @names.
        findViewById<EmojiconTextView>(R.id.tvTitle).movementMethod = LinkMovementMethod.getInstance()
        if (TextUtils.isEmpty(content)) {
            findViewById<EmojiconTextView>(R.id.tvTitle).text = ""
        } else {
            findViewById<EmojiconTextView>(R.id.tvTitle).text = sp.setSpan(content, -1)
        }
    }

    private fun splitAtAndSave(title: String, authorIds: String, mTopicWithAuthorIdMap: HashMap<String, String>) {
        // With no ids, no title or no '@' in the title there is nothing to pair.
        if (TextUtils.isEmpty(authorIds) || TextUtils.isEmpty(title) || !title.contains("@")) {
            return
        }
        try {
            val sb = StringBuilder()
            var start = false

            // Keeps only @name runs: "hi @ann @bo!" becomes "@ann@bo!", since a space stops
            // collecting and each '@' starts again.
            for (c in title.toCharArray()) {
                // a space or backspace ends the current @name
                if (c == ' ' || c == '\b') {
                    start = false
                    continue
                }
                if (c == '@') {
                    start = true
                }
                if (start) {
                    sb.append(c)
                }
            }
            // Splitting "@a@b" gives ["", "a", "b"]. Empty items take no id, so each name pairs
            // with the next id in order. For example, ids "11,22" map a→11 and b→22.
            val strs = sb.toString().split("@").toTypedArray()
            val authorIdList = authorIds.split(",").toTypedArray()
            var j = 0
            for (i in strs.indices) {
                if (strs[i] != "") {
                    LogUtils.i("tik", "新增一组[${strs[i]}:${authorIdList[j]}]")
                    // When there are fewer ids than names, authorIdList[j] throws here; the catch
                    // below ends the loop, and the pairs already stored stay. A repeated name
                    // takes the later id.
                    mTopicWithAuthorIdMap[strs[i]] = authorIdList[j]
                    j++
                }
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun getAttentionView(): ImageView {
        return findViewById(R.id.ivAttention)
    }

    fun updateImg(leaderInfoList: List<BeanGiftComment>?, listener: OnEmptyClick? = null) {
        // Maps each gift comment to a board entry: sender id, nickname, comment text and avatar.
        val leaderList = leaderInfoList?.map { LeaderBean(it.userId, it.userNickName, it.commentContent, it.userAvatar) }
        updateImgs(leaderList, listener)
    }

    fun addImg(listener: OnEmptyClick? = null) {
        // Runs only when the author plus one to three leaders are shown, so a free slot remains
        // for the current user.
        if (dataList.size in 1..3) {
            // A user already on the board is not added twice.
            if (dataList.any { it.userId == UserModel.getInstance().userUid }) {
                return
            }
             // Drops the author entry because updateImgs adds it back at index 0.
             dataList.removeAt(0)
            // A copy is needed because updateImgs clears dataList before reading the list it gets.
            // Example: [author, L1] becomes [author, L1, me].
            val arrayList = ArrayList<LeaderBean>()
            arrayList.addAll(dataList)
            arrayList.add(LeaderBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, "", UserModel.getInstance().userAvatar))
            updateImgs(arrayList, listener)
        }
    }

    fun updateImgs(leaderInfoList: List<LeaderBean>?, listener: OnEmptyClick? = null) {
        // Resets slots, sizes and the rotation before the new entries are drawn.
        clearAnimator()
        mOnEmptyClickListener = listener
        dataList.clear()
        dataList.add(LeaderBean(mUserVideoInfo.authorId, mUserVideoInfo.nickname, mUserVideoInfo.title, mUserVideoInfo.avatar))
        leaderInfoList?.let {
            for (i in leaderInfoList.indices) {
                dataList.add(leaderInfoList[i])
                if (!TextUtils.isEmpty(leaderInfoList[i].content)) {
                    findViewById<EmojiconTextView>(R.id.tvTitle).visibility = VISIBLE
                }
                // Leader i goes into slot i + 1, because slot 0 belongs to the author.
                imageViewArray[i + 1].setAvatar(leaderInfoList[i].avatar)
            }
            imageViewArray.forEachIndexed { index, imageViewCheckable ->
                if (leaderInfoList.isNotEmpty() && index > 0) {
                    // Board slots fade in one after another: each fade lasts 750ms, and slot k
                    // starts after k × 250ms, so slot 3 starts at 750ms.
                    imageViewCheckable.animate()
                        .alpha(1f)
                        .setDuration(mDuration * 3)
                        .setStartDelay(mDuration * index)
                        .start()
                }
            }
        } ?: run {
            // With no list, only the head and the first board slot are shown, the latter as an
            // empty throne; slots 2 and 3 fade out.
            imageViewArray.forEachIndexed { index, imageViewCheckable ->
                if (index <= 1) {
                    imageViewCheckable.animate()
                        .alpha(1f)
                        .setDuration(mDuration * 3)
                        .setStartDelay(mDuration * index)
                        .start()
                } else {
                    imageViewCheckable.animate()
                        .alpha(0f)
                        .setDuration(mDuration * 3)
                        .setStartDelay(mDuration * index)
                        .start()
                }
            }
        }
        // With only the author there is nothing to rotate.
        if (dataList.size > 1) {
            startAnimator()
        }
    }

    /**
     * 缩小当前头像动画
     */
    private fun animatorScaleSmall(view: ImageViewCheckable, index: Int) {
        view.setAvatarBg(0)
        // Shrinks the slot from full size to 70%.
        val scaleAnimator = ValueAnimator.ofObject(ObjectEvaluator(view), 1f, 0.7f)
        scaleAnimator.duration = mDuration
        scaleAnimator.addUpdateListener {
            if (index == 0) {
                if (findViewById<ImageView>(R.id.ivAvatarFrame).visibility == VISIBLE) {
                    // The head's avatar frame follows the same scale from 40dp: at 0.7 it is 70%
                    // of 40dp.
                    val value = (it.animatedValue as Float) * UIUtils.dp2px(view.context, 40f)
                    val layoutParams = findViewById<ImageView>(R.id.ivAvatarFrame).layoutParams
                    layoutParams.width = value.toInt()
                    layoutParams.height = layoutParams.width
                    findViewById<ImageView>(R.id.ivAvatarFrame).layoutParams = layoutParams
                }
            }
        }
        scaleAnimator.start()
    }

    /**
     * 放大头像动画
     */
    private fun animatorScaleBig(view: ImageViewCheckable, index: Int) {
        // The highlighted slot gets a ring: one background for the author's head, another for
        // leader slots.
        val bgRes = if (index == 0) {
            R.drawable.shape_avatar
        } else {
            R.drawable.shape_leader
        }
        view.setAvatarBg(bgRes)
        // Grows the slot from 70% back to full size. For the head, the frame grows back to 40dp in
        // step.
        val scaleAnimator = ValueAnimator.ofObject(ObjectEvaluator(view), 0.7f, 1f)
        scaleAnimator?.duration = mDuration
        scaleAnimator?.addUpdateListener {
            if (index == 0) {
                if (findViewById<ImageView>(R.id.ivAvatarFrame).visibility == VISIBLE) {
                    val value = (it.animatedValue as Float) * UIUtils.dp2px(view.context, 40f)
                    val layoutParams = findViewById<ImageView>(R.id.ivAvatarFrame).layoutParams
                    layoutParams.width = value.toInt()
                    layoutParams.height = layoutParams.width
                    findViewById<ImageView>(R.id.ivAvatarFrame).layoutParams = layoutParams
                }
            }
        }
        scaleAnimator?.start()
    }

    /**
     * 消失文案
     */
    private fun animatorTextHide(hideView: View, showView: View, index: Int) {
        val location = IntArray(2)
        hideView.getLocationInWindow(location)
        // The title shrinks toward the horizontal centre of the slot losing the highlight,
        // measured in window coordinates.
        findViewById<EmojiconTextView>(R.id.tvTitle).pivotX = location[0].toFloat() + hideView.width / 2
        val scaleXAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "scaleX", 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "scaleY", 1f, 0f)
        val alphaAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "Alpha", 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        animatorSet.duration = mDuration
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The new text is set and shown only after the old text has fully shrunk, so the swap
            // is never seen. A cancelled hide does not show new text.
            override fun onAnimationEnd(animation: Animator?) {
                animatorTextShow(showView, index)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animatorSet.start()
    }

    /**
     * 显示文案
     */
    private fun animatorTextShow(view: View, index: Int) {
        // The entry may be gone if dataList was cleared while the hide animation ran.
        if (index > dataList.size - 1) return
        if (index == 0) {
            findViewById<EmojiconTextView>(R.id.tvTitle).setBackgroundResource(0)
            // The author entry shows the video title with its clickable topics and @names, and no
            // bubble background.
            setContent(dataList[index].content, mUserVideoInfo.id)
        } else {
            findViewById<EmojiconTextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_tik_title_bg)
            // A leader with no text gets a fixed line, so the bubble is never empty.
            val text = if (TextUtils.isEmpty(dataList[index].content)) {
                "This video is really good."
            } else {
                dataList[index].content
            }
            // Name and text are HTML-encoded, so markup in them shows as literal characters; only
            // the coloured name prefix is parsed.
            val spanned = Html.fromHtml(
                "<font color='#F64E89'>${TextUtils.htmlEncode(dataList[index].nickName)}：</font>${TextUtils.htmlEncode(text)}"
            )
            findViewById<EmojiconTextView>(R.id.tvTitle).text = spanned
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The new text grows out of the horizontal centre of the newly highlighted slot.
        findViewById<EmojiconTextView>(R.id.tvTitle).pivotX = location[0].toFloat() + view.width / 2
        val scaleXAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "scaleX",  0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "scaleY",  0f, 1f)
        val alphaAnimator = ObjectAnimator.ofFloat(findViewById<EmojiconTextView>(R.id.tvTitle), "Alpha",  0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        animatorSet.duration = mDuration
        animatorSet.start()
    }

    /**
     * 排行榜动画间隔时间
     */
    private val mDuration = 250L

    private fun contentClick(sp: CommentSpan, videoId: String?) {
        sp.setOnSpanClick(object : CommentSpan.OnSpanClick {
            override fun topicClick(topic: String) {
                // A topic tap opens the topic page and reports the tag with the video id and page
                // name.
                Util.startToTopicPage(topic, context)
                val extra = CTParamUtils.catHashtag(topic,videoId,mWhichPage)
                EReport.reportEvent(mWhichPage, extra)
            }

            override fun urlClick(url: String) {
            }

            override fun atClick(at: String) {
                val sb = StringBuilder()
                var start = false

                for (c in at.toCharArray()) {
                    // a space or backspace ends the current @name
                    if (c == ' ' || c == '\b') {
                        start = false
                        continue
                    }
                    if (c == '@') {
                        start = true
                    }
                    if (start) {
                        sb.append(c)
                    }
                }

                // Takes the first @name in the tapped text: "@ann" builds "@ann", which splits
                // into ["", "ann"], so index 1 is "ann".
                val name = sb.toString().split("@").toTypedArray()[1]
                LogUtils.e("tik", "好友点击 name: $name")
                // Names with no id paired by splitAtAndSave show a toast instead of opening a
                // profile.
                mTopicWithAuthorIdMap[name]?.let {
                    Util.startAuthorPage(context, it)
                } ?: ToastUtils.showSmallToast(context.getString(R.string.tik_cat_user))
            }

        })
    }

    /** The leaders from gift records: who sent them, the gift and its text. */
    fun setData(list: List<RecordBean>?, listener: OnEmptyClick? = null) {
        // Each gift record becomes an entry: title as nickname, outContent as text and cover as
        // avatar.
        updateImgs(list?.map { LeaderBean(it.userId, it.title, it.outContent, it.cover) }, listener)
    }

    fun resetStatus() {
        // Clears leader avatars, makes every slot fully visible and removes the slot click
        // listeners; initView is the only place here that sets them.
        imageViewArray.forEach { imageViewCheckable ->
            imageViewCheckable.setLeaderAvatar(null)
            imageViewCheckable.alpha = 1f
            imageViewCheckable.setOnClickListener(null)
        }
    }
}
