/*
 * Shows the user's level screen: a header with a level badge, an experience progress bar and
 * texts, above a three-tab pager of flower, avatar frame and background pages. initView first
 * draws from level JSON cached in SpUtils, or from UserModel when nothing is cached. loadData then
 * fetches a fresh MyLevelBean from GlobalApiService. setUI redraws the header, rewrites the cache,
 * updates UserModel and passes the privileges to the flower page, so each successful fetch becomes
 * what the next launch shows first.
 */
package com.branotia.shots.video.module.mine.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.fragment.MyLevelAvatarFrameFragment
import com.branotia.shots.video.module.mine.fragment.MyLevelFlowerFragment
import com.branotia.shots.video.module.mine.fragment.MyLevelPersonBgFragment
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.model.MyLevelBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import kotlinx.android.synthetic.main.activity_my_level.*

class MyLevelActivity : AppActivity() {

    // The "\n" splits the two longer titles over two lines in their tabs. The order must match the
    // fragments added in initView.
    private val titles = arrayListOf("Flower", "Avatar\nFrame", "Personalize\nBackground")
    private val fragments = arrayListOf<Fragment>()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_level
    }

    override fun initView() {
        ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        tvUpgrade.setOnClickListener {
            RouteUtils.goToActivity(this, MissionActivity::class.java)
            StatisticHelper.viewOnClick(it)
        }
        tvTitle.text = "My level"
        for (title in titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
        tabLayout.setupWithViewPager(viewPager)
        fragments.add(MyLevelFlowerFragment())
        fragments.add(MyLevelAvatarFrameFragment())
        fragments.add(MyLevelPersonBgFragment())
        viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown.
        viewPager.offscreenPageLimit = 2
        // Show the cached level info first, falling back to the user model
        val myLevelBean = GsonUtils.fromJson("${SpUtils.get("myLevelbean", "")}",MyLevelBean::class.java)
        if (myLevelBean!=null) {
            setUI(myLevelBean)
        } else {
            val level = UserModel.getInstance().level
            val levelIcon = UserModel.getInstance().levelIcon
            val levelBg = UserModel.getInstance().levelBg
            // Both values are needed. levelBg is split on commas and its first two entries are
            // parsed as colors, so "#FFAA00,#FF5500" gives a two-stop gradient drawn right to
            // left.
            if (!TextUtils.isEmpty(levelBg) && !TextUtils.isEmpty(levelIcon)) {
                tvLevel.text = "Lv.$level"
                layoutLevel.visibility = View.VISIBLE
                val colorArray = levelBg.split(",")
                val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.RIGHT_LEFT,
                        intArrayOf(Color.parseColor(colorArray[0]), Color.parseColor(colorArray[1]))
                )
                // The 7dp corner radius is converted to pixels for this screen.
                gradientDrawable.cornerRadius = UIUtils.dp2px(this, 7F).toFloat()
                layoutLevel.background = gradientDrawable
                GlideUtils.loadLevelImage(this, levelIcon, ivLevel)
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the views around it do
                // not shift.
                layoutLevel.visibility = View.INVISIBLE
            }

        }
        GlideUtils.loadAvatar(UserModel.getInstance().userAvatar, avatar)
        // The frame is loaded only when UserModel has a non-empty frame URL; otherwise
        // ivAvatarFrame is left as it is.
        if (!TextUtils.isEmpty(UserModel.getInstance().userAvatarFrame)) GlideUtils.loadImageNotDefault(this, UserModel.getInstance().userAvatarFrame, ivAvatarFrame)
    }

    override fun loadData() {
        getMyLevelInfo()
    }

    // On success setUI redraws everything from the response. Errors are only logged, so the cached
    // or UserModel view drawn in initView stays on screen. The subscription is registered with
    // PublicParamsHelper.getWeakDisposable().
    private fun getMyLevelInfo() {
        NetWorkManager.create(GlobalApiService::class.java)
                .getMyLevelInfo()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<MyLevelBean>>() {
                    override fun doOnNext(responses: BaseResponses<MyLevelBean>) {
                        setUI(responses.data)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("myLevelInfo", t.message.toString())
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable())
    }

    // Caches the bean as JSON before drawing, so the next initView can show it immediately.
    private fun setUI(myLevelBean: MyLevelBean) {
        SpUtils.put("myLevelbean", GsonUtils.toJson(myLevelBean))
        val levelBgColor = myLevelBean.getLevelBgColor()
        // UserModel is updated only when the bean has both a background color pair and an icon;
        // otherwise the badge is hidden and UserModel is left unchanged.
        if (levelBgColor!=null && !TextUtils.isEmpty(myLevelBean.levelIcon)) {
            UserModel.getInstance().updateUserInfo(myLevelBean.level, myLevelBean.levelIcon, myLevelBean.iconColorRange)
            tvLevel.text = "Lv.${myLevelBean.level}"
            layoutLevel.visibility = View.VISIBLE
            val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT,
                    intArrayOf(Color.parseColor(levelBgColor[0]), Color.parseColor(levelBgColor[1]))
            )
            gradientDrawable.cornerRadius = UIUtils.dp2px(this, 7F).toFloat()
            layoutLevel.background = gradientDrawable
            GlideUtils.loadLevelImage(this, myLevelBean.levelIcon, ivLevel)
        } else {
            layoutLevel.visibility = View.INVISIBLE
        }
        // The track width is the screen width minus 24dp. For example, a 1080px screen at 3x
        // density loses 72px, leaving 1008px, and a percentage of 0.5 gives a bar 504px wide and
        // 6dp tall.
        val i = UIUtils.getScreenWidth(this) - UIUtils.dp2px(this, 24F)
        val layoutParams = ConstraintLayout.LayoutParams((i * myLevelBean.getPercentage()).toInt(), UIUtils.dp2px(this, 6F))
        // Anchors the bar to process_bg's start and top, so it grows from that track's left edge.
        layoutParams.startToStart = R.id.process_bg
        layoutParams.topToTop = R.id.process_bg
        vProgress.layoutParams = layoutParams
        // At exactly 0 the bar is removed from layout instead of being drawn with zero width.
        if (myLevelBean.getPercentage() == 0F) {
            vProgress.visibility = View.GONE
        } else {
            vProgress.visibility = View.VISIBLE
        }
        // Shows the difference userLevelExp minus levelExp; for example, 1500 and 1200 display
        // "300".
        tvProgress.text = "${myLevelBean.userLevelExp - myLevelBean.levelExp}"
        tvExp.text = myLevelBean.getPercentageText()
        tvSend.text = "You can get ${myLevelBean.rules.send_flowers_exp} exp for every flower you send."
        // Reads nextLevel.level, so the bean must carry a nextLevel object. After this, the flower
        // page at index 0 of fragments receives the privilege list.
        tvNextLevel.text = "Next：Lv.${myLevelBean.nextLevel.level}"
        (fragments[0] as MyLevelFlowerFragment).addData(myLevelBean.privilege)
    }
}
