/*
 * Shows a bottom-sheet list of a live room's audience, loaded page by page from LiveModel and
 * drawn through a BaseSimpleAdapter. showQuery puts the owner id, live id and member count into
 * fields and into the arguments, then shows the dialog. initView reads those arguments back,
 * builds the adapter and asks for page 1. Each load-more callback moves pageIndex forward and
 * calls getUserInfo again. getUserInfo replaces the list on page 1, appends later pages, steps the
 * index back when a later page fails, and rebuilds the title from the total in each response.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.branotia.live.R
import com.branotia.live.databinding.DialogLayoutUserListBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg

import org.greenrobot.eventbus.EventBus

class UserListDialogFragment : BaseDialogFragment() {

    private val pageSize = 15
    /**
     * Counts from 1. It goes up before a load-more request and down again if that request returns
     * null, so after a failure the same page is asked for next time.
     */
    private var pageIndex = 1
    private var isAnchor = false
    private var mOwnerId = ""
    private var mLiveId = ""
    private var mMemberCount = 0
    private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null
    private lateinit var mLayout: DialogLayoutUserListBinding

    companion object {
        fun instance(isAnchor: Boolean): UserListDialogFragment {
            val dialog = UserListDialogFragment()
            // isAnchor is set here and kept in the arguments, which initView reads back for a
            // dialog the system recreates.
            dialog.isAnchor = isAnchor
            dialog.arguments = bundleOf("isAnchor" to isAnchor)
            return dialog
        }
    }

    override fun getLayoutView(): View {
        mLayout = DialogLayoutUserListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(code = "L020501", page = "UserListDialogFragment", sb = false)
    override fun initView() {
        // Values in the arguments replace the fields set by instance or showQuery. If a key is
        // missing, isAnchor and memberCount fall back to false and 0, and the ids fall back to an
        // empty string.
        arguments?.run {
            isAnchor = getBoolean("isAnchor")
            mOwnerId = getString("ownerId", "")
            mLiveId = getString("liveId", "")
            mMemberCount = getInt("memberCount")
        }
        mLayout.tvTitle.text = getTitle(mMemberCount)
        mAdapter = BaseSimpleAdapter(R.layout.item_live_user) { helper, item ->
            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_level, "${item.level}")
            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
            if (!TextUtils.isEmpty(item.avatarFrame)) {
                helper.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_avatar_frame).loadAvatar(item.avatarFrame)
            } else {
                helper.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.GONE
            }
            helper.getView<ImageView>(R.id.iv_level).loadImg(item.levelIcon)
            val drawable = helper.getView<ViewGroup>(R.id.layout_level)

            val levelLeftGradientDrawable = GradientDrawable()
            levelLeftGradientDrawable.cornerRadius = UIUtils.dp2px(requireContext(), 7f).toFloat()
            // The gradient colours are used only when there are at least two. With fewer, the
            // level background keeps just its 7dp rounded corners. Color.parseColor throws on a
            // string it cannot parse.
            if(item.levelBgColors.size >= 2){
                val mColors = item.levelBgColors.map {
                    Color.parseColor(it)
                }
                levelLeftGradientDrawable.setColors(mColors.toIntArray())
            }
            drawable.background = levelLeftGradientDrawable

            helper.itemView.setOnClickListener {
                EventPointUtil.setEvent(
                    it,
                    "L020502",
                    "liveId" to mLiveId,
                    "authorId" to item.userId
                )
                // The click event is logged in both cases. For the anchor, only a toast is shown
                // and no event_author event is posted.
                if (isAnchor) {
                    ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
                    return@setOnClickListener
                }
                EventBus.getDefault().post(BaseActionEvent("event_author", item.userId))
            }
        }
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageIndex++
            getUserInfo()
        }

        mLayout.recycler.adapter = mAdapter
        mLayout.recycler.layoutManager = LinearLayoutManagerTry(mLayout.recycler.context)
        getUserInfo()
    }

    private fun getUserInfo() {
        launchWhenCreated {
            val liveUserList = LiveModel.getLiveUserList(mOwnerId, pageIndex, pageSize)
            // A null result on page 1 is neither rolled back nor reported as a load-more failure,
            // so the list stays as it was.
            if (liveUserList == null && pageIndex > 1) {
                pageIndex--
                mAdapter?.loadMoreModule?.loadMoreFail()
            }
            liveUserList?.let {
                mLayout.tvTitle.text = getTitle(it.total)
                it.liveUserList?.let {
                    mAdapter?.run {
                        // Clearing on page 1 stops a reload from adding the same users a second
                        // time.
                        if (pageIndex == 1) {
                            data.clear()
                        }
                        addData(it)
                        loadMoreModule.loadMoreComplete()
                        // A short page, such as 9 of 15 users, ends paging. A full page of 15
                        // leaves load-more open, so one more request follows, and it ends paging
                        // only if it comes back short or empty.
                        if (it.isEmpty() || it.size < pageSize) {
                            loadMoreModule.loadMoreEnd()
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        // The dialog is 45% of the screen height and sits at the bottom.
        return (DisplayUtil.getScreenHeight(context) * 0.45).toInt()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }


    fun showQuery(activity: FragmentActivity, ownerId: String, liveId: String, memberCount: Int) {
        this.mOwnerId = ownerId
        this.mLiveId = liveId
        this.mMemberCount = memberCount
        // Kept in the arguments too, for a dialog the system recreates.
        arguments = (arguments ?: Bundle()).apply {
            putString("ownerId", ownerId)
            putString("liveId", liveId)
            putInt("memberCount", memberCount)
        }
        // The arguments are filled before showing, so initView finds the owner id it needs for the
        // first request.
        super.showDialog(activity)
    }

    private fun getTitle(num: Int): SpannableString {
        // This also writes the count back into mMemberCount, so the field always holds the last
        // number shown in the title.
        mMemberCount = num

        val str = "Audience ($num)"
        val ss = SpannableString(str)
        ss.setSpan(
            ForegroundColorSpan(StringUtils.getColor(R.color.colorWhite50)),
            ss.indexOf("$num", 0, false) - 1,
            ss.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(12, true),
            ss.indexOf("$num", 0, false) - 1,
            ss.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return ss
    }
}
