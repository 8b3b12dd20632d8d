/*
 * Shows a rating screen after a private live session ends and sends the chosen star score.
 * initView reads everything it needs from intent extras once, fills the host card, and wires one
 * shared click listener plus the rating bar. The rating bar keeps mRating current, and the submit
 * button passes it with the session length and role to LiveModel.rateScore before closing. Report
 * only posts an event bus message, so whichever subscriber handles it does the actual reporting.
 */
package com.branotia.live.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.branotia.live.databinding.ActivityPrivateLiveScoreBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.glide.GlideUtils
import kotlin.Pair
import org.greenrobot.eventbus.EventBus

class PrivateLiveScoreActivity : BaseActivity() {

    lateinit var mLayout: ActivityPrivateLiveScoreBinding
    /**
     * One listener serves the close, report and submit views by branching on the clicked id; each
     * click, matched or not, is then passed to StatisticHelper.viewOnClick.
     */
    val click = View.OnClickListener {
        if (it.id == R.id.iv_close) {
            PointEventHelper.insertEvent("L02180201")
            finish()
        } else if (it.id == R.id.tv_report) {
            PointEventHelper.insertEvent("L02180202")
            // Nothing is posted when no session bean arrived in the intent, since the report needs
            // that bean's userId.
            mPrivateLiveBean?.apply {
                EventBus.getDefault()
                    .post(BaseActionEvent("event_to_report", this.userId))
            }
        } else if (it.id == R.id.tv_submit) {
            // The current rating is logged as a small JSON object before submitting, so the logged
            // score matches what rateScore receives.
            val map = HashMap<String, String>()
            map["score"] = mRating.toString()
            PointEventHelper.insertEvent("L02180203", null, true,
                Pair("data", GsonUtils.toJson(map).toString()))
            submit()
        }
        StatisticHelper.viewOnClick(it)
    }
    /**
     * Starts at 5 and only changes when the user moves the rating bar, so submitting without
     * touching it sends 5.
     */
    var mRating = 5.0f
    var mPrivateLiveBean: PrivateLiveBean? = null
    var mLiveTime: Long = 0L
    var isAnchor: Boolean = false
    var finishLiveBean: FinishLiveBean? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_private_live_score
    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ActivityPrivateLiveScoreBinding.inflate(LayoutInflater.from(this))
        return mLayout.root
    }

    override fun initView() {
        // Every value comes from intent extras read here, so the screen depends entirely on its
        // caller supplying these keys.
        this.mPrivateLiveBean = intent.getParcelableExtra("live_create")
        mLiveTime = intent.getLongExtra("live_private_time", 0L)
        isAnchor = intent.getBooleanExtra("is_room_owner", false)
        finishLiveBean = intent.getParcelableExtra("extra_live_result")
        finishLiveBean?.let {
            // A zero diamond count hides both the score block and its divider; without a result
            // extra, neither is touched and they keep their layout defaults.
            if (it.diamonds == 0) {
                mLayout.layoutScore.visibility = View.GONE
                mLayout.lineGap.visibility = View.GONE
            } else {
                mLayout.layoutScore.visibility = View.VISIBLE
                mLayout.lineGap.visibility = View.VISIBLE
                mLayout.tvScore.text = changeScore(it.diamonds.toString())
            }
        }
        // A missing or zero time extra leaves the layout's default text in place.
        if (mLiveTime > 0) mLayout.tvLiveTime.text = TimeUtil.secToTime(mLiveTime).toString()
        this.mPrivateLiveBean?.apply {
            mLayout.tvNickname.text = this.nickname
            GlideUtils.loadAvatar(this.avatar, mLayout.ivAvatar)
            FrameUtil.setFrame(this.avatarFrame,
                mLayout.ivAvatarFrame,
                mLayout.svga,
                90.0f)
        }
        mLayout.ivClose.setOnClickListener(click)
        mLayout.tvReport.setOnClickListener(click)
        mLayout.tvSubmit.setOnClickListener(click)
        mLayout.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            mRating = rating
        }
    }

    /**
     * Builds the score label, for example "120" becomes "120Diamonds": characters 0 to 3 get the
     * 22dp white spans and the appended word gets the 14dp translucent spans. The suffix spans
     * must be set after append because their end is the new length.
     */
    fun changeScore(beforeString: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(beforeString)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            beforeString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The inclusive-start, exclusive-end flag keeps this size span from growing over text
        // appended at its end.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(22, true),
            0,
            beforeString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append("Diamonds")
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#99ffffff")),
            beforeString.length,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            beforeString.length,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    fun submit() {
        // Without a session bean there is no liveId, so nothing is sent and the screen stays open.
        mPrivateLiveBean?.let { bean ->
            lifecycleScope.launchWhenCreated {
                // The last argument is 0 for the room owner and 1 for everyone else; finish runs
                // only after rateScore returns.
                LiveModel.rateScore(context, bean.liveId, mRating, mLiveTime, if (isAnchor) 0 else 1)
                finish()
            }
        }
    }

    /**
     * Left empty because initView has already taken all its data from the intent.
     */
    override fun loadData() {
    }
}
