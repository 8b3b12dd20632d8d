/*
 * Shows a bottom sheet that fills 65% of the screen height, with no dim and dismissible by an
 * outside tap, holding two tabs, Apply and Invite, each backed by a child fragment in a ViewPager
 * linked to a TabLayout. Callers build it through instance(), which stores the close and setting
 * callbacks. They set linkType and index before it is shown, because initView reads both once. The
 * close button opens a confirmation dialog. Confirming sends the link-mic close request, runs the
 * close callback and dismisses.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLinkMicBinding
import com.branotia.live.model.LinkMicModel
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.StatisticHelper

class LinkMicDialogFragment : BaseDialogFragment() {
    lateinit var mLayout: DialogFragmentLinkMicBinding
    /**
     * Created in initView only when null or empty, so a repeated initView reuses the same two
     * child fragments.
     */
    private var mFragment: ArrayList<Fragment>? = null

    override fun getLayoutId(): Int = R.layout.dialog_fragment_link_mic  // 布局的ID

    override fun getLayoutView(): ConstraintLayout {  // 布局
        mLayout = DialogFragmentLinkMicBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * For example, a 2000 px screen gives a 1300 px dialog.
     */
    override fun getHeight(): Int = (DisplayUtil.getScreenHeight(context) * 0.65).toInt()  // 高度

    // 1: hide the close button
    var linkType = 0
    /**
     * The tab selected first. 0 is Apply and 1 is Invite, matching the order of mTitle and
     * mFragment.
     */
    var index = 0
    private var mTitle = arrayListOf("Apply","Invite")
    /**
     * These default to no-ops, and only instance() replaces them.
     */
    private var closeClick = {}
    private var settingClick = {}

    companion object {
        /**
         * @param closeClick 关闭
         * @param settingClick   设置
         */
        fun instance(closeClick: () -> Unit, settingClick: () -> Unit): LinkMicDialogFragment {
            val fragment = LinkMicDialogFragment()
            fragment.closeClick = closeClick
            fragment.settingClick = settingClick
            return fragment
        }
    }

    fun closeLinkMic() {
        // Launched in this dialog's lifecycleScope, so the request is cancelled if the dialog is
        // destroyed first.
        lifecycleScope.launchWhenCreated {
            LinkMicModel.enabledLinkMic(0)
        }
    }

    // 初始化控件
    override fun initView() {
        if (mFragment.isNullOrEmpty()) {
            mFragment = arrayListOf(LinkMicApplyFragment(), LinkMicInviteFragment())
        }

        // Both branches set visibility explicitly, so a changed linkType takes effect on the next
        // initView.
        if (linkType == 1) {
            mLayout.tvClose.visibility = View.GONE
            mLayout.viewLine.visibility = View.GONE
        } else {
            mLayout.tvClose.visibility = View.VISIBLE
            mLayout.viewLine.visibility = View.VISIBLE
        }

        // Titles and fragments are paired by position, so the two lists must stay in the same
        // order.
        mLayout.vp.adapter = FragmentPagerAdapter(childFragmentManager, mFragment!!, mTitle.toList(), 1)
        mLayout.tabLayout.setupWithViewPager(mLayout.vp)
        mLayout.vp.currentItem = index

        mLayout.tvClose.setOnClickListener(click)
        mLayout.tvSetting.setOnClickListener(click)
    }

    /**
     * Property initializers run at construction, so this listener exists before initView assigns
     * it, even though it is declared later.
     */
    private val click = View.OnClickListener { v ->
        when (v?.id) {
            R.id.tv_setting -> {
                settingClick()
                dismiss()
            }

            // Closing is not immediate. The confirm callback sends the close request, then
            // notifies the caller, then dismisses this dialog.
            R.id.tv_close -> {
                CommonDialogFragment.instance("Are you sure to close the connection?",
                    2, "Viewers in the connection will be disconnected.",
                    confirmClick = {
                        closeLinkMic()
                        closeClick()
                        dismiss()
                    }).show(childFragmentManager, "")
            }
        }
        // Recorded for every click, including ids that match neither branch.
        StatisticHelper.viewOnClick(v)
    }

    /**
     * Returning true lets a tap outside the dialog dismiss it.
     */
    override// 这个是dialog的布局中 view 外部是否可以点击 用来控制dialog 的显示隐藏
    fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * No dimming, so the content behind the sheet stays fully visible.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
