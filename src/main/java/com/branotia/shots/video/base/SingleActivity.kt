/*
 * Hosts a single fragment whose class comes as a serialized Class extra and is created by
 * reflection. onCreate reads the status-bar flags from the intent before calling super. initView
 * builds the fragment, passes it the intent extras plus the title as arguments, and may show a
 * toolbar with a title and a back arrow. The back key and the arrow both finish the activity.
 */
package com.branotia.shots.video.base

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.branotia.shots.video.R
import com.branotia.shots.video.util.StatusBarUtils
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.utils.StatisticHelper

class SingleActivity : AppActivity() {
    // 这里是传递过来的界面
    private var mFragment: Fragment? = null
    private var titleString: String = ""
    private var isShowActionbar = false
    private var isImmersionBarEnabled: Boolean = false
    private var isTransStatusBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // When there are no extras, immersion defaults to enabled and the transparent status bar
        // to off.
        isImmersionBarEnabled = if (intent != null && intent.extras != null) {
            intent.extras?.getBoolean("isImmersionBarEnabled", true) ?: true
        } else {
            true
        }

        isTransStatusBar = if (intent != null && intent.extras != null) {
            intent.extras?.getBoolean("isTransStatusBar", false) ?: false
        } else {
            false
        }

        // Called after both flags are assigned, so they already hold the intent values during the
        // base setup.
        super.onCreate(savedInstanceState)
    }

    override fun getContentLayoutId() = R.layout.activity_single

    override fun loadData() {}

    override fun isImmersionBarEnabled() = isImmersionBarEnabled


    /**
     * The status bar font is light whatever darkFont says. The status bar turns transparent only
     * when isTransStatusBar is set, and otherwise uses the theme color, as the navigation bar
     * always does.
     */
    override fun initImmersionBar(darkFont: Boolean) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
            .statusBarDarkFont(false, 0.3f)
            .statusBarColor(if (isTransStatusBar) R.color.transparent else R.color.app_theme_color)
            .navigationBarColor(R.color.app_theme_color)
            .init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fade animation is set right after finish so that it applies to this exit. The
            // key is consumed by returning true.
            finish()
            // 这里调用了退出动画
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initView() {
        // Falls back to an empty Bundle, which is why the bundle!! below cannot fail.
        val bundle = if (intent.extras != null) intent.extras else Bundle()
        titleString = intent.getStringExtra("title") ?: ""
        try {
            // A missing extra, a class that cannot be instantiated, or one that is not a
            // BaseFragment throws here. The catch below only prints it, which leaves the container
            // empty and the toolbar hidden.
            val cls = intent.getSerializableExtra("className") as Class<*>
            val fragment = cls.newInstance() as BaseFragment
            mFragment = fragment
            // The fragment's arguments hold every intent extra, and the title is stored again
            // under "title" as a non-null string.
            bundle!!.putString("title", titleString)
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().replace(R.id.fl_single_show_layout, fragment)
                .commit()
            // Without the toolbar, the root stops fitting system windows, so the content is laid
            // out without status-bar insets.
            isShowActionbar = intent.getBooleanExtra("isShowActionbar", false)
            if (isShowActionbar) {
                initActionbar()
            } else {
                val mLlSingleRoot = findViewById<LinearLayout>(R.id.ll_single_root)
                mLlSingleRoot.fitsSystemWindows = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 添加顶部Actionbar
    private fun initActionbar(): View {
        val mToolbarSingle = findViewById<RelativeLayout>(R.id.relative_single_toolbar)
        mToolbarSingle.visibility = View.VISIBLE
        // 分割线
        val vToolbarSplitLine = findViewById<View>(R.id.include_single_toolbar_split_line)
        vToolbarSplitLine.visibility = View.VISIBLE
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this))
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        if (titleString.isNotEmpty()) {
            // 标题
            val mTvSingleTitle = findViewById<TextView>(R.id.tv_single_title)
            // Two known title types map to fixed labels, and any other title is shown as is. An
            // empty title leaves the layout's own text.
            if(titleString == FriendTitleType.TaFollow.titleType){
                mTvSingleTitle.text = "Followed"
            }else if(titleString == FriendTitleType.TaFans.titleType){
                mTvSingleTitle.text = "Followers"
            }else {
                mTvSingleTitle.text = titleString
            }
        }
        // 返回箭头
        val isArrow = intent.getBooleanExtra("isArrow", false);
        // The arrow gets a click handler only when isArrow is set; the click finishes the activity
        // and then records the click.
        if (isArrow) {
            val ivArrow = findViewById<ImageView>(R.id.iv_single_back)
            ivArrow.setOnClickListener {
                finish()
                StatisticHelper.viewOnClick(it)
            }

        }
        return mToolbarSingle
    }

    // 顶部栏的布局参数
    private fun getViewGroupParams(): ViewGroup.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this))
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        relative!!.setPadding(dp2px(10), 0, dp2px(10), 0)
        relative!!.setBackgroundResource(R.color.app_theme_color)//使用主题色
        relative!!.gravity = Gravity.CENTER_VERTICAL;
        relative!!.layoutParams = layoutParams
        // 这里拿到了params
        return relative!!.layoutParams
    }

    private var relative: RelativeLayout? = null

    // dp和像素转换
    private fun dp2px(dipValue: Int): Int {
        // With density 3.0, 10 dp becomes 10 × 3.0 + 0.5 = 30.5, which truncates to 30. The added
        // 0.5 turns truncation into rounding.
        val scale = resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    // sp转换为像素
    private fun sp2px(spValue: Int): Float {
        // Returns a Float with the 0.5 still added, because it is not truncated to an Int.
        val scale: Float = resources.displayMetrics.scaledDensity
        return spValue * scale + 0.5f
    }

    // 像素px转换为dp
    private fun px2dp(pxValue: Int): Int {
        val scale = resources.displayMetrics.density
        // With density 3.0, 31 px gives 31 / 3.0 + 0.5 ≈ 10.83, which truncates to 10.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Returns null until initView has created the fragment, and stays null if that failed.
     */
    fun getFragment(): Fragment? {
        return mFragment
    }
}
