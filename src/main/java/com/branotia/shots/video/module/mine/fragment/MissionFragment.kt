/*
 * Shows the user's star missions: two header cards, one for watch time and one for likes, each
 * with a row of reward tiers, plus a list of the other missions with a banner footer. lazyInit
 * calls refresh, which fetches the missions. The BROWSE_VIDEO and COMMENT_LIKE entries go into the
 * two fields that setHeadUI reads, and all others go to the adapter. Claiming a list mission or a
 * header tier calls the model, reloads everything and posts an update_star_coin event. setHeadUI
 * reads every widget through requireView, so it must run only while the fragment's view exists.
 */
package com.branotia.shots.video.module.mine.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.branotia.shots.video.R
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.module.mine.activity.InviteActivity
import com.branotia.shots.video.module.mine.adapter.MissionStarAdapter
import com.branotia.shots.video.module.mine.model.BeanStarMission
import com.branotia.shots.video.module.mine.model.ExtraRewards
import com.branotia.shots.video.module.mine.model.UserStarModel
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.launchWhenResumed

import org.greenrobot.eventbus.EventBus

/**
 * Pull-refresh list fragment over BeanStarMission items. Pull-to-refresh is turned off, so data
 * reaches the screen only through refresh, which lazyInit calls and each successful claim
 * triggers.
 */
class MissionFragment : BasePullRefreshFragment<BeanStarMission>() {
    /**
     * Mission whose type is BROWSE_VIDEO, drawn in the watch-time header card. It is reassigned
     * only when a response contains that type, so a later response without it leaves the old value
     * in place.
     */
    var mVideoStarMission: BeanStarMission? = null
    /**
     * Mission whose type is COMMENT_LIKE, drawn in the likes header card. Like the video field, it
     * keeps its old value when a response lacks that type.
     */
    var mLikeStarMission: BeanStarMission? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mission
    }

    override fun initData() {}
    /**
     * Returns false to the base class, so the user cannot trigger refresh by pulling.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    /**
     * Returns false to the base class hook, so nothing loads from here. The first fetch comes from
     * lazyInit instead.
     */
    override fun firstLoad(): Boolean {
        return false
    }


    /**
     * Every reload, whether first load or after a claim, goes through getStarMission.
     */
    override fun refresh() {
        getStarMission()
    }


    val click = View.OnClickListener {
        when (it.id) {
        }
        StatisticHelper.viewOnClick(it)
    }

    /**
     * Adds a tappable banner below the mission list. It is a footer, not a list item, so setData
     * does not replace it.
     */
    override fun initView(view: View?) {
        super.initView(view)

        // The banner spans the screen minus 30dp. For example, on a 1080px-wide screen at density
        // 3, 30dp is 90px, so the width is 990px.
        val width =
            UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(
                mContext,
                30f
            )
        // The height keeps an 86:345 ratio using integer division. With a width of 990, 990*86/345
        // = 85140/345, which truncates to 246px.
        val params = LinearLayout.LayoutParams(
            width, width * 86 / 345
        )
        params.gravity = Gravity.CENTER
        params.topMargin = UIUtils.dp2px(mContext, 20f)
        val imageView = ImageView(mContext)
        imageView.layoutParams = params

        // The query string carries inviteBgVersion, so a new version number produces a different
        // URL and the image cache loads the image again.
        GlideUtils.loadImage(
            mContext,
            "https://cdn.media.example/banners/bg_mission_banner_pro_new.webp?${BaseConfig.getInstance().inviteBgVersion}",
            imageView
        )
        // Tapping the banner opens InviteActivity and records the click through StatisticHelper.
        imageView.setOnClickListener {
            RouteUtils.goToActivity(mContext, InviteActivity::class.java)
            StatisticHelper.viewOnClick(it);
        }
        // The footer is added once, when the view is created, not on each data load.
        mAdapter.addFooterView(imageView);
    }

    /**
     * Draws both header cards from mVideoStarMission and mLikeStarMission. Each card shows up to
     * three tier slots (0, 1, 2) chosen around the user's current progress, plus one action
     * button. The button first becomes "To Do", which opens MainActivity on tab 0. It becomes
     * "Get" when a reached tier with status 0 falls in the window. The two progress-line blocks
     * are posted to run after layout, so they run after the synchronous setup and can overwrite
     * the button state it set. A null mission skips its card entirely.
     */
    @SuppressLint("SetTextI18n")
    fun setHeadUI() {

        mVideoStarMission?.let { mVideoStarMission ->
            requireView().findViewById<TextView>(R.id.tvVideoTip).text =
                Html.fromHtml("Extra Reward One:<font color='#FFE27F'>${mVideoStarMission.reward} Stars</font>")

            // status == 0 marks a tier that has not been claimed yet. If no tier has status 0,
            // including when extraRewards is empty, the card switches to its completed layout.
            val extraRewards = mVideoStarMission.extraRewards
            val findLast = extraRewards.find { it.status == 0 }


            if ((findLast) == null) {
                requireView().findViewById<ConstraintLayout>(R.id.layoutVideoTaskComplete)
                    .visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layoutVideoTask).visibility =
                    View.GONE

            } else {
                // At least one tier is still unclaimed, so the task layout is shown and the
                // completed layout is hidden.
                requireView().findViewById<ConstraintLayout>(R.id.layoutVideoTaskComplete)
                    .visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutVideoTask).visibility =
                    View.VISIBLE

                // This holds the window of tiers for slots 0, 1 and 2. Slot 1 is read as level[1]
                // and slot 2 as level[2] below, so the window needs at least three entries.
                val level = arrayListOf<ExtraRewards>()
                // The default button state. The checks and posted blocks below change it to "Get"
                // when a claimable tier is in the window.
                requireView().findViewById<TextView>(R.id.tvVideoBtn).text = "To Do"
                requireView().findViewById<TextView>(R.id.tvVideoBtn).setBackgroundResource(R.drawable.bg_pink_gradient_radius13)
                // The "To Do" action opens MainActivity with tabIndex 0 so the user can go earn
                // more watch time.
                requireView().findViewById<TextView>(R.id.tvVideoBtn).setOnClickListener {
                    val intent =
                        Intent(
                            context,
                            MainActivity::class.java
                        )
                    intent.putExtra("tabIndex", 0)
                    startActivity(intent)
                    StatisticHelper.viewOnClick(it);
                }

                // This finds the last tier whose unitCount the user has reached, or -1 if none has
                // been reached.
                val indexOfLast =
                    extraRewards.indexOfLast { it -> mVideoStarMission.userUnitCount >= it.unitCount }
                // If no tier is reached (-1) or only the first tier is (0), the window is the
                // first three tiers.
                if (indexOfLast < 1) {
                    level.clear()
                    level.addAll(extraRewards.take(3))
                } else if (indexOfLast == extraRewards.size - 1) {
                    level.clear()
                    level.addAll(extraRewards.takeLast(3))
                } else {
                    // Otherwise the window is the previous, current and next tier. For example,
                    // with tiers 600, 1800, 3600 and 7200 and a user at 2000, indexOfLast is 1, so
                    // the window is 600, 1800 and 3600.
                    level.clear()
                    level.add(extraRewards[indexOfLast - 1])
                    level.add(extraRewards[indexOfLast])
                    if (indexOfLast + 1 < extraRewards.size) {
                        level.add(extraRewards[indexOfLast + 1])
                    }
                }

                //当前档 用户没有达成
                if (mVideoStarMission.userUnitCount < level[0].unitCount) {
                    // A zero-valued placeholder is put in slot 0 when the user has not reached the
                    // window's first tier. For example, a user at 100 with tiers 600, 1800 and
                    // 3600 gets the window 0, 600, 1800, 3600. Slot 1 then shows the first real
                    // tier.
                    level.add(0, ExtraRewards(
                        0, 0, 0, 0
                    ))
                }


                // Slot 0 is always drawn in the reached color and labeled with its unitCount
                // formatted by TimeUtil.secToTimeHM.
                requireView().findViewById<TextView>(R.id.tvVideoTip0)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))
                requireView().findViewById<TextView>(R.id.tvVideoTip0).text =
                    TimeUtil.secToTimeHM(level[0].unitCount)
                //当前档
                if (level[0].unitCount != 0 && mVideoStarMission.userUnitCount >= level[0].unitCount && level[0].status == 0) {
                    // Slot 0 can be claimed only when it is a real tier (unitCount != 0), the user
                    // has reached it, and it is unclaimed. When all three hold, the button becomes
                    // "Get" and calls receiveStarMissionExtraReward.
                    requireView().findViewById<TextView>(R.id.tvVideoBtn).text = "Get"
                    requireView().findViewById<TextView>(R.id.tvVideoBtn)
                        .setBackgroundResource(R.drawable.bg_receive)
                    requireView().findViewById<TextView>(R.id.tvVideoBtn).setOnClickListener {
                        receiveStarMissionExtraReward(mVideoStarMission.id)
                        StatisticHelper.viewOnClick(it);
                    }
                }

                //第一档进度线
                requireView().findViewById<View>(R.id.viewVideoLeftProgressBg).post {
                    // This runs in a post so that the background bar has been measured. Before
                    // layout its width would be 0, which would make the half-width line below 0
                    // too.
                    val parentWidth =
                        requireView().findViewById<View>(R.id.viewVideoLeftProgressBg).width

                    //右边已达成
                    if (mVideoStarMission.userUnitCount >= level[1].unitCount) {
                        // Slot 1 is reached. Width 0 is ConstraintLayout's match-constraint size,
                        // and endToEnd = 0 (PARENT_ID) stretches the line to the parent's end, so
                        // the left line shows as fully filled.
                        requireView().findViewById<View>(R.id.viewVideoLeftProgress).layoutParams.width =
                            0
                        val layoutParams =
                            requireView().findViewById<View>(R.id.viewVideoLeftProgress).layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = 0

                        requireView().findViewById<View>(R.id.viewVideoLeftProgress).visibility =
                            View.VISIBLE

                        // A reached slot uses the yellow ring, the filled star and the yellow text
                        // color.
                        requireView().findViewById<ConstraintLayout>(R.id.layoutVideo1)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_yellow)
                        requireView().findViewById<ImageView>(R.id.ivVideoStar1)
                            .setImageResource(R.drawable.ic_star)

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum1).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_FFE27F)
                        )
                        requireView().findViewById<TextView>(R.id.tvVideoStarNum1).text =
                            "x" + level[1].reward




                        requireView().findViewById<TextView>(R.id.tvVideoTip1)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))


                        requireView().findViewById<TextView>(R.id.tvVideoTip1).text =
                            TimeUtil.secToTimeHM(level[1].unitCount)
                        // If slot 1 is reached but unclaimed, the button switches to "Get". In the
                        // 2000-unit example, with the 1800 tier unclaimed, this fires even when
                        // slot 0 was already claimed.
                        if (level[1].status == 0) {
                            requireView().findViewById<TextView>(R.id.tvVideoBtn).text =
                                "Get"
                            requireView().findViewById<TextView>(R.id.tvVideoBtn)
                                .setBackgroundResource(R.drawable.bg_receive)
                            requireView().findViewById<TextView>(R.id.tvVideoBtn)
                                .setOnClickListener {
                                    receiveStarMissionExtraReward(
                                        mVideoStarMission.id
                                    )
                                }
                        }

                    } else {
                        // Slot 1 is not reached yet, so the left line fills half of the measured
                        // background width. For example, a 400px background gives a 200px line.
                        requireView().findViewById<View>(R.id.viewVideoLeftProgress).layoutParams.width =
                            (parentWidth * 0.5).toInt()
                        requireView().findViewById<View>(R.id.viewVideoLeftProgress).visibility =
                            View.VISIBLE


                        // An unreached slot uses the gray ring, the empty star and gray text, but
                        // still shows its reward and threshold.
                        requireView().findViewById<ConstraintLayout>(R.id.layoutVideo1)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_gray)

                        requireView().findViewById<ImageView>(R.id.ivVideoStar1)
                            .setImageResource(R.drawable.ic_star_un)

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum1).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_646464)
                        )

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum1).text =
                            "x" + level[1].reward



                        requireView().findViewById<TextView>(R.id.tvVideoTip1)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_989898))
                        requireView().findViewById<TextView>(R.id.tvVideoTip1).text =
                            TimeUtil.secToTimeHM(level[1].unitCount)
                    }
                }

                //第二档进度线
                requireView().findViewById<View>(R.id.viewVideoRightProgressBg).post {
                    // The right line is also posted for the same measured-width reason. Because it
                    // is posted after the left block, it runs later, and its "Get" setting wins
                    // over the left block's.
                    val parentWidth =
                        requireView().findViewById<View>(R.id.viewVideoRightProgressBg).width

                    //当前档已达成
                    if (mVideoStarMission.userUnitCount >= level[2].unitCount) {
                        // Slot 2 is reached, so the right line is stretched to the parent end in
                        // the same way as the left line.
                        requireView().findViewById<View>(R.id.viewVideoRightProgress).layoutParams.width =
                            0
                        val layoutParams =
                            requireView().findViewById<View>(R.id.viewVideoRightProgress).layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = 0

                        requireView().findViewById<View>(R.id.viewVideoRightProgress).visibility =
                            View.VISIBLE

                        requireView().findViewById<ConstraintLayout>(R.id.layoutVideo2)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_yellow)
                        requireView().findViewById<ImageView>(R.id.ivVideoStar2)
                            .setImageResource(R.drawable.ic_star)

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum2).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_FFE27F)
                        )
                        requireView().findViewById<TextView>(R.id.tvVideoStarNum2).text =
                            "x" + level[2].reward




                        requireView().findViewById<TextView>(R.id.tvVideoTip2)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))


                        requireView().findViewById<TextView>(R.id.tvVideoTip2).text =
                            TimeUtil.secToTimeHM(level[2].unitCount)
                        // Slot 2 is reached and unclaimed, so the button becomes "Get" for the
                        // same mission id.
                        if (level[2].status == 0) {
                            requireView().findViewById<TextView>(R.id.tvVideoBtn).text =
                                "Get"
                            requireView().findViewById<TextView>(R.id.tvVideoBtn)
                                .setBackgroundResource(R.drawable.bg_receive)
                            requireView().findViewById<TextView>(R.id.tvVideoBtn)
                                .setOnClickListener {
                                    receiveStarMissionExtraReward(
                                        mVideoStarMission.id
                                    )
                                }
                        }
                    } else {
                        //右边未达成 --> 判定左边进度 0/50%
                        if (mVideoStarMission.userUnitCount >= level[1].unitCount) {
                            // Slot 2 is not reached but slot 1 is, so the right line is half
                            // filled. If neither slot is reached, the line is hidden.
                            requireView().findViewById<View>(R.id.viewVideoRightProgress).layoutParams.width =
                                (parentWidth * 0.5).toInt()

                            requireView().findViewById<View>(R.id.viewVideoRightProgress).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.viewVideoRightProgress).visibility =
                                View.GONE
                        }


                        // Slot 2 is drawn unreached whenever userUnitCount is below its unitCount.
                        requireView().findViewById<ConstraintLayout>(R.id.layoutVideo2)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_gray)

                        requireView().findViewById<ImageView>(R.id.ivVideoStar2)
                            .setImageResource(R.drawable.ic_star_un)

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum2).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_646464)
                        )

                        requireView().findViewById<TextView>(R.id.tvVideoStarNum2).text =
                            "x" + level[2].reward



                        requireView().findViewById<TextView>(R.id.tvVideoTip2)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_989898))
                        requireView().findViewById<TextView>(R.id.tvVideoTip2).text =
                            TimeUtil.secToTimeHM(level[2].unitCount)
                    }
                }

            }

        }

        // The likes card follows the same steps as the video card. The differences are that
        // thresholds are shown as a plain count followed by "Likes" instead of a formatted time,
        // and the widgets have separate ids.
        mLikeStarMission?.let { mLikeStarMission ->
            requireView().findViewById<TextView>(R.id.tvLikeTip).text =
                Html.fromHtml("Extra Reward Two:<font color='#FFE27F'>${mLikeStarMission.reward} Stars</font>")

            val extraRewards = mLikeStarMission.extraRewards
            // When no tier has status 0, including when the list is empty, the completed layout is
            // shown instead of the tier row.
            val findLast = extraRewards.find { it.status == 0 }


            if ((findLast) == null) {
                requireView().findViewById<ConstraintLayout>(R.id.layoutLikeTaskComplete)
                    .visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layoutLikeTask).visibility =
                    View.GONE

            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutLikeTaskComplete)
                    .visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutLikeTask).visibility =
                    View.VISIBLE

                val level = arrayListOf<ExtraRewards>()
                // The button starts as "To Do", which opens MainActivity on tab 0. The checks
                // below can change it to "Get".
                requireView().findViewById<TextView>(R.id.tvLikeBtn).text = "To Do"
                requireView().findViewById<TextView>(R.id.tvLikeBtn).setBackgroundResource(R.drawable.bg_pink_gradient_radius13)
                requireView().findViewById<TextView>(R.id.tvLikeBtn).setOnClickListener {
                    val intent =
                        Intent(
                            context,
                            MainActivity::class.java
                        )
                    intent.putExtra("tabIndex", 0)
                    startActivity(intent)
                    StatisticHelper.viewOnClick(it);
                }

                // This is the same tier-window selection as the video card: take the first three
                // tiers, the last three, or the neighbours around the last reached tier.
                val indexOfLast =
                    extraRewards.indexOfLast { it -> mLikeStarMission.userUnitCount >= it.unitCount }
                if (indexOfLast < 1) {
                    level.clear()
                    level.addAll(extraRewards.take(3))
                } else if (indexOfLast == extraRewards.size - 1) {
                    level.clear()
                    level.addAll(extraRewards.takeLast(3))
                } else {
                    level.clear()
                    level.add(extraRewards[indexOfLast - 1])
                    level.add(extraRewards[indexOfLast])
                    if (indexOfLast + 1 < extraRewards.size) {
                        level.add(extraRewards[indexOfLast + 1])
                    }
                }

                //当前档 用户没有达成
                if (mLikeStarMission.userUnitCount < level[0].unitCount) {
                    // A zero placeholder fills slot 0 when the user is below every tier in the
                    // window. Slot 0 then reads "0Likes".
                    level.add(0, ExtraRewards(
                        0, 0, 0, 0
                    ))
                }


                requireView().findViewById<TextView>(R.id.tvLikeTip0)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))
                // The label is the raw count with "Likes" appended directly, with no space. For
                // example, 50 becomes "50Likes".
                requireView().findViewById<TextView>(R.id.tvLikeTip0).text =
                    level[0].unitCount.toString() + "Likes"
                //当前档
                if (level[0].unitCount != 0 && mLikeStarMission.userUnitCount >= level[0].unitCount && level[0].status == 0) {
                    requireView().findViewById<TextView>(R.id.tvLikeBtn).text = "Get"
                    requireView().findViewById<TextView>(R.id.tvLikeBtn)
                        .setBackgroundResource(R.drawable.bg_receive)
                    requireView().findViewById<TextView>(R.id.tvLikeBtn).setOnClickListener {
                        receiveStarMissionExtraReward(mLikeStarMission.id)
                        StatisticHelper.viewOnClick(it);
                    }
                }

                //第一档进度线
                requireView().findViewById<View>(R.id.viewLeftProgressBg).post {
                    // Measured after layout. A reached slot 1 gives a full left line; an unreached
                    // one gives a half line.
                    val parentWidth =
                        requireView().findViewById<View>(R.id.viewLeftProgressBg).width

                    //右边已达成
                    if (mLikeStarMission.userUnitCount >= level[1].unitCount) {
                        requireView().findViewById<View>(R.id.viewLeftProgress).layoutParams.width =
                            0
                        val layoutParams =
                            requireView().findViewById<View>(R.id.viewLeftProgress).layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = 0

                        requireView().findViewById<View>(R.id.viewLeftProgress).visibility =
                            View.VISIBLE

                        requireView().findViewById<ConstraintLayout>(R.id.layoutLike1)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_yellow)
                        requireView().findViewById<ImageView>(R.id.ivLikeStar1)
                            .setImageResource(R.drawable.ic_star)

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum1).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_FFE27F)
                        )
                        requireView().findViewById<TextView>(R.id.tvLikeStarNum1).text =
                            "x" + level[1].reward




                        requireView().findViewById<TextView>(R.id.tvLikeTip1)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))


                        requireView().findViewById<TextView>(R.id.tvLikeTip1).text =
                            level[1].unitCount.toString() + "Likes"
                        // Slot 1 is reached but unclaimed, so the button switches to "Get".
                        if (level[1].status == 0) {
                            requireView().findViewById<TextView>(R.id.tvLikeBtn).text =
                                "Get"
                            requireView().findViewById<TextView>(R.id.tvLikeBtn)
                                .setBackgroundResource(R.drawable.bg_receive)
                            requireView().findViewById<TextView>(R.id.tvLikeBtn)
                                .setOnClickListener {
                                    receiveStarMissionExtraReward(
                                        mLikeStarMission.id
                                    )
                                }
                        }

                    } else {
                        requireView().findViewById<View>(R.id.viewLeftProgress).layoutParams.width =
                            (parentWidth * 0.5).toInt()
                        requireView().findViewById<View>(R.id.viewLeftProgress).visibility =
                            View.VISIBLE


                        requireView().findViewById<ConstraintLayout>(R.id.layoutLike1)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_gray)

                        requireView().findViewById<ImageView>(R.id.ivLikeStar1)
                            .setImageResource(R.drawable.ic_star_un)

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum1).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_646464)
                        )

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum1).text =
                            "x" + level[1].reward



                        requireView().findViewById<TextView>(R.id.tvLikeTip1)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_989898))
                        requireView().findViewById<TextView>(R.id.tvLikeTip1).text =
                            level[1].unitCount.toString() + "Likes"
                    }
                }

                //第二档进度线
                requireView().findViewById<View>(R.id.viewRightProgressBg).post {
                    // This is posted after the left-line block, so its button changes are applied
                    // last.
                    val parentWidth =
                        requireView().findViewById<View>(R.id.viewRightProgressBg).width

                    //当前档已达成
                    if (mLikeStarMission.userUnitCount >= level[2].unitCount) {
                        requireView().findViewById<View>(R.id.viewRightProgress).layoutParams.width =
                            0
                        val layoutParams =
                            requireView().findViewById<View>(R.id.viewRightProgress).layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = 0

                        requireView().findViewById<View>(R.id.viewRightProgress).visibility =
                            View.VISIBLE

                        requireView().findViewById<ConstraintLayout>(R.id.layoutLike2)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_yellow)
                        requireView().findViewById<ImageView>(R.id.ivLikeStar2)
                            .setImageResource(R.drawable.ic_star)

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum2).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_FFE27F)
                        )
                        requireView().findViewById<TextView>(R.id.tvLikeStarNum2).text =
                            "x" + level[2].reward




                        requireView().findViewById<TextView>(R.id.tvLikeTip2)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE27F))


                        requireView().findViewById<TextView>(R.id.tvLikeTip2).text =
                            level[2].unitCount.toString() + "Likes"
                        // Slot 2 is reached but unclaimed, so the button switches to "Get".
                        if (level[2].status == 0) {
                            requireView().findViewById<TextView>(R.id.tvLikeBtn).text =
                                "Get"
                            requireView().findViewById<TextView>(R.id.tvLikeBtn)
                                .setBackgroundResource(R.drawable.bg_receive)
                            requireView().findViewById<TextView>(R.id.tvLikeBtn)
                                .setOnClickListener {
                                    receiveStarMissionExtraReward(
                                        mLikeStarMission.id
                                    )
                                }
                        }
                    } else {
                        //右边未达成 --> 判定左边进度 0/50%
                        if (mLikeStarMission.userUnitCount >= level[1].unitCount) {
                            // The right line is half filled only when slot 1 is reached and slot 2
                            // is not. Otherwise it is hidden.
                            requireView().findViewById<View>(R.id.viewRightProgress).layoutParams.width =
                                (parentWidth * 0.5).toInt()

                            requireView().findViewById<View>(R.id.viewRightProgress).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.viewRightProgress).visibility =
                                View.GONE
                        }


                        requireView().findViewById<ConstraintLayout>(R.id.layoutLike2)
                            .setBackgroundResource(R.drawable.bg_oval_stroke1_gray)

                        requireView().findViewById<ImageView>(R.id.ivLikeStar2)
                            .setImageResource(R.drawable.ic_star_un)

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum2).setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_646464)
                        )

                        requireView().findViewById<TextView>(R.id.tvLikeStarNum2).text =
                            "x" + level[2].reward



                        requireView().findViewById<TextView>(R.id.tvLikeTip2)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.color_989898))
                        requireView().findViewById<TextView>(R.id.tvLikeTip2).text =
                            level[2].unitCount.toString() + "Likes"
                    }
                }

            }

        }

    }


    /**
     * Loads the user's missions through UserStarModel.userStarMission inside launchWhenResumed. A
     * null result changes nothing on screen.
     */
    private fun getStarMission() {
        launchWhenResumed {
            val userStarMission = UserStarModel.userStarMission()
            if (userStarMission != null) {
                // This collects the missions that are not header missions, which become the list
                // content.
                val arrayList = arrayListOf<BeanStarMission>()
                for (mission in userStarMission) {
                    // The missionType string decides where each mission goes: BROWSE_VIDEO and
                    // COMMENT_LIKE feed the headers, and any other type goes into the list. If two
                    // missions share a header type, the later one wins.
                    when (mission.missionType) {
                        "BROWSE_VIDEO" -> {
                            mVideoStarMission = mission
                        }

                        "COMMENT_LIKE" -> {
                            mLikeStarMission = mission
                        }

                        else -> {
                            arrayList.add(mission);
                        }

                    }
                }
                // The headers are redrawn when either header field is set, including a value kept
                // from an earlier load.
                if (mVideoStarMission != null || mLikeStarMission != null) {
                    setHeadUI();
                }
                // setData is skipped when the list is empty, so a response with only header
                // missions leaves the earlier list rows unchanged.
                if (arrayList.size > 0) {
                    setData(arrayList);
                }
            }
        }
    }


    /**
     * Claims the reward of one list mission. It is called from onItemChildClickListener only when
     * the mission is reached and unclaimed.
     */
    private fun receiveStarMission(missionId: Int) {
        launchWhenResumed {
            val receiveStarMission = UserStarModel.receiveStarMission(missionId)
            // A non-null result is treated as success. The missions are then reloaded so statuses
            // and buttons reflect the claim.
            if (receiveStarMission != null) {
                getStarMission();
                //星星更新
                EventBus.getDefault().post(BaseEventBus<Any>().apply {
                    action = "update_star_coin"
                })
            }
        }
    }

    /**
     * Claims a header-card tier by mission id. Only the mission id is sent, not a tier. The model
     * call also receives mContext.
     */
    private fun receiveStarMissionExtraReward(missionId: Int) {
        launchWhenResumed {
            val receiveStarMission =
                UserStarModel.receiveStarMissionExtraReward(mContext, missionId)
            // On a non-null result this reloads the missions and posts the same update_star_coin
            // event. A null result leaves the screen as it is.
            if (receiveStarMission != null) {
                getStarMission()
                EventBus.getDefault().post(BaseEventBus<Any>().apply {
                    action = "update_star_coin"
                })
            }
        }
    }


    /**
     * Each list row is bound by MissionStarAdapter.
     */
    override fun setAdapter(): MissionStarAdapter {
        return MissionStarAdapter()
    }

    /**
     * This registers tvButton so that taps on that view inside a row reach
     * onItemChildClickListener.
     */
    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(R.id.tvButton);
    }

    /**
     * Handles a tap on a row's button: it either claims the mission or sends the user to earn
     * more.
     */
    override fun onItemChildClickListener(
        v: View?,
        data: BeanStarMission,
        position: Int
    ) {
        // Records event A0504 with the mission id before acting, so both outcomes are logged.
        EventPointUtil.setEvent(
            v, "A0504", null, Pair("missionId", data.id)
        )
        // A mission can be claimed when userUnitCount has reached unitCount and status is 0. For
        // example, 5 of 5 with status 0 claims, while 3 of 5 or an already-claimed mission (status
        // not 0) falls through to navigation.
        if (data.userUnitCount >= data.unitCount && data.status == 0) {
            receiveStarMission(data.id)
        } else {
            // Otherwise this opens MainActivity with tabIndex 0 and tabChildIndex 2 so the user
            // can work on the mission.
            val intent =
                Intent(
                    context,
                    MainActivity::class.java
                )
            intent.putExtra("tabIndex", 0)
            intent.putExtra(
                "tabChildIndex",
                2
            )
            startActivity(intent)
        }
    }

    /**
     * The first load happens here, through refresh and then getStarMission, instead of through the
     * firstLoad hook.
     */
    override fun lazyInit() {
        refresh()
    }


}
