/*
 * Builds the agency page shown inside MyIncomeActivity, choosing one of three layouts from
 * pageType and the agency bean's confirm flag. The instance factory sets the page type, agency
 * data and two callbacks, and initView reads them later. In the confirmed-agency layout it loads
 * the diamonds already requested for settlement and the selectable amounts into a grid. Tapping an
 * amount the host activity's balance covers opens a confirmation dialog that posts the settlement,
 * then refreshes the total and broadcasts a coin update. Service accounts are fetched in the
 * background, cached in preferences and sorted into service and recharge entries, and the contact
 * button opens a WhatsApp chat with the service one.
 */
package com.branotia.shots.video.module.mine.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentUserAgencyBinding
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity
import com.branotia.shots.video.module.mine.adapter.AgencyRangeAdapter
import com.branotia.shots.video.module.mine.model.UserModel
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.AccountType
import com.quarenia.common.model.BeanUserAgency
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus

class UserAgencyFragment : BaseFragment() {

    /**
     * "More" selects the apply layout; any other non-null value falls through to the confirm-flag
     * layouts.
     */
    private var pageType: String? = null
    /**
     * Set only through instance; initView checks isInitialized and does nothing if it was never
     * set.
     */
    lateinit var beanUserAgency: BeanUserAgency
    private lateinit var mLayout: FragmentUserAgencyBinding
    /**
     * Filled only in the "More" layout and handed to applyClick after the user confirms the
     * dialog.
     */
    var applyUrl = ""
    private var serviceBean: ServiceAccountBean? = null //service账户
    private var rechargeBean: ServiceAccountBean? = null  //充值账户
    /**
     * Last fetched account list with nulls removed; getServiceAccountByType reads it to pick
     * serviceBean and rechargeBean.
     */
    private var serviceAccountBeans: List<ServiceAccountBean>? = null
    var confirmClick: (Boolean) -> Unit = {}
    var applyClick: (String) -> Unit = {}
    val adapter by lazy { AgencyRangeAdapter() }
    /**
     * Kept equal to the adapter's data so a clicked position indexes the same amount; while empty,
     * the bounds check in the click listener ignores every tap.
     */
    var rangeList = listOf<Long>()

    companion object {
        // Defaults make both callbacks no-ops, so callers pass only the ones their page type uses.
        fun instance(
            pageType: String,
            beanUserAgency: BeanUserAgency,
            applyClick: (String) -> Unit = {},
            confirmClick: (Boolean) -> Unit = {}
        ): UserAgencyFragment {
            val fragment = UserAgencyFragment()
            fragment.pageType = pageType
            fragment.beanUserAgency = beanUserAgency
            fragment.applyClick = applyClick
            fragment.confirmClick = confirmClick
            return fragment
        }
    }

    override fun getContentLayoutView(): NestedScrollView {
        // Every later access to mLayout assumes this inflation has already run.
        mLayout = FragmentUserAgencyBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    @EventAnnotation(code = "F090301")
    override fun initView(view: View?) {
        //统计曝光
        StatisticHelper.eventAnnotation(this, "F090301", "MyIncomeActivity",false)
        // Returning here also skips the service-account fetch and both click listeners, leaving
        // the page inert.
        if (pageType == null || !this@UserAgencyFragment::beanUserAgency.isInitialized) return
        if (pageType == "More") {
            mLayout.ivPagePic.visibility = View.VISIBLE
            mLayout.ivPagePic.setImageResource(R.mipmap.icon_agency_more)
            applyUrl = beanUserAgency.applyLink
            mLayout.tvPageBtn.text = "Apply"
            mLayout.tvPageTitle.visibility = View.VISIBLE
            mLayout.tvPageTitle.text = "GET SALARY"
            mLayout.tvAgencySubtitle.visibility = View.GONE
            mLayout.tvTitleTips.visibility = View.GONE
            mLayout.tvBtnDes.visibility = View.VISIBLE
            mLayout.tvApplyForSettlementTitle.visibility = View.GONE
            mLayout.tvSettlement.visibility = View.GONE
            mLayout.recycler.visibility = View.GONE
        } else {
            // Any confirm value other than 0 or 1 keeps the layout's defaults and only gets the
            // shared description, service fetch and listeners below.
            mLayout.tvBtnDes.visibility = View.INVISIBLE
            when (beanUserAgency.confirm) {
                0 -> {
                    mLayout.ivPagePic.visibility = View.VISIBLE
                    mLayout.ivPagePic.setImageResource(R.mipmap.icon_agency_tips)
                    // With this text the button's listener takes the non-Apply path and calls
                    // confirmClick(true).
                    mLayout.tvPageBtn.text = "Confirm"
                    mLayout.tvPageTitle.visibility = View.VISIBLE
                    mLayout.tvPageTitle.text = "Please Confirm"
                    mLayout.tvTitleTips.visibility = View.GONE
                    mLayout.tvAgencySubtitle.visibility = View.VISIBLE
                    mLayout.tvAgencySubtitle.text =
                        changeSubtitle(beanUserAgency.agencyName + " Agency")
                    mLayout.tvApplyForSettlementTitle.visibility = View.GONE
                    mLayout.tvSettlement.visibility = View.GONE
                    mLayout.recycler.visibility = View.GONE
                }
                1 -> {
                    // The button is hidden in this state, so settlement goes only through tapping
                    // an amount in the grid.
                    mLayout.tvPageBtn.visibility = View.INVISIBLE
                    mLayout.tvPageTitle.visibility = View.GONE
                    mLayout.ivPagePic.visibility = View.GONE
                    mLayout.tvAgencyName.visibility = View.VISIBLE
                    mLayout.tvAgencyName.text = beanUserAgency.agencyName
                    mLayout.tvAgencySubtitle.visibility = View.GONE
                    mLayout.tvTitleTips.visibility = View.VISIBLE
                    mLayout.tvApplyForSettlementTitle.visibility = View.VISIBLE
                    mLayout.tvSettlement.visibility = View.VISIBLE
                    mLayout.recycler.visibility = View.VISIBLE
                    mLayout.tvPageDes.gravity = Gravity.START
                    // Vertical scrolling is disabled so the enclosing NestedScrollView scrolls the
                    // page and the three-column grid shows all amounts.
                    mLayout.recycler.layoutManager = object : GridLayoutManager(mContext, 3) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    mLayout.recycler.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            UIUtils.dp2px(mContext, 10f),
                            false
                        )
                    )
                    mLayout.recycler.adapter = adapter
                    adapter.setOnItemClickListener { adapter, view, position ->
                        if (position < rangeList.size) {
                            // Assumes the host is MyIncomeActivity. With amounts [1000, 5000] and
                            // a balance of 3000, tapping 1000 opens the dialog, while tapping 5000
                            // shows the toast.
                            if (rangeList[position] <= (mContext as MyIncomeActivity).getDiamond()) {
                                CommonDialogFragment.instance(
                                    "Confirmation",
                                    "The diamonds you applied for settlement will be deducted from your wallet. You can apply this anytime but this action cannot be withdrew once you confirm.",
                                    Gravity.START,
                                    "Cancel",
                                    "Confirm",
                                    false,
                                    cancelClick = {},
                                    confirmClick = { confirmSettlement(rangeList[position]) }
                                ).showDialog(this, "")
                            } else ToastUtils.showSmallToast("There is not enough diamonds.")
                        }
                    }
                    // Both requests run in separate coroutines, so the total and the grid may fill
                    // in either order.
                    getCurrentSettlement()
                    getSettlementRange()
                }
            }
        }
        // Runs for every layout so the contact button usually has an account by the time it is
        // tapped.
        getServiceAccount()
        mLayout.tvPageDes.text = beanUserAgency.des
        mLayout.tvPageBtn.setOnClickListener {
            // The label decides the action: only the "More" layout sets "Apply", which opens the
            // browser-warning dialog; any other label goes straight to confirmClick.
            if (mLayout.tvPageBtn.text == "Apply") {
                CommonDialogFragment.instance(
                    "Tips",
                    "Clicking apply will jump to an external browser, and a Google account can only be submitted once, no need to submit repeatedly!",
                    "Cancel",
                    "Confirm",
                    false,
                    cancelClick = {},
                    confirmClick = { applyClick(applyUrl) }).showDialog(this, "")
            } else confirmClick(true)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.tvContactUs.setOnClickListener {
            //联系客服
            toWhatsapp(serviceBean)
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * The 56 used below equals the length of the fixed prefix, so the first two spans cover the
     * prefix and the last two cover the appended text. For agencyName "Star", "Star Agency" adds
     * 11 characters, giving a length of 67, and the second color and size span over 56 to 67.
     */
    fun changeSubtitle(beforeString: String): SpannableStringBuilder {
        val textString = "According to your registered information, you belong to "
        val spanString = SpannableStringBuilder(textString)
        spanString.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            56,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spanString.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            56,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanString.append(beforeString)
        spanString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFD200")),
            56,
            spanString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spanString.setSpan(
            AbsoluteSizeSpan(16, true),
            56,
            spanString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    /**
     * A null or empty list returns without change. Otherwise the last entry of each type wins, and
     * entries of other types are ignored, so earlier values stay if a type is absent.
     */
    private fun getServiceAccountByType() {
        serviceAccountBeans?.let {
            if (it.isEmpty()) return
            for (i in it) {
                if (i.type == AccountType.SERVICE.name) {//客服账号
                    serviceBean = i
                } else if (i.type == AccountType.RECHARGE.name) {//充值账号
                    rechargeBean = i
                }
            }
        }

    }

    private fun toWhatsapp(serviceBean: ServiceAccountBean?) {
        // With no account yet this only starts a fetch and returns, so the user has to tap again
        // after it arrives.
        if (serviceBean?.account.isNullOrEmpty()) {
            getServiceAccount()
            return
        }
        val uri = Uri.parse(splicingData(serviceBean!!))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // When WhatsApp is not installed, a toast is shown and the already-built intent is
        // discarded.
        if (!Utils.checkAppInstalled(context, "com.whatsapp")) {
            ToastUtils.showLongToast("Requires Whatsapp to be installed!")
            return
        }
        startActivity(intent)
    }

    /**
     * 获取service账号
     */
    private fun getServiceAccount() {
        // launchWhenCreated waits until the lifecycle is at least CREATED. A null response leaves
        // both the cached JSON and the current beans untouched.
        lifecycleScope.launchWhenCreated {
            val data = GlobalModel.getServiceAccount()
            data?.let {
                SpUtils.put("service_account", GsonUtils.toJson(data))
                serviceAccountBeans = data.filterNotNull()
                getServiceAccountByType()
            }
        }
    }

    /**
     * 获取代理已申请的结算钻石
     */
    private fun getCurrentSettlement() {
        lifecycleScope.launchWhenCreated {
            // A null result leaves the previous total text in place.
            val userCurrentSettlement = UserModel.userCurrentSettlement(mContext)
            userCurrentSettlement?.apply {
                // The grouping pattern inserts thousands separators, for example 1234567 becomes
                // "1,234,567".
                val dec = DecimalFormat("#,###")
                mLayout.tvSettlement.text =
                    Html.fromHtml(
                        "Diamonds you have applied: <font color='#F3618D'>${
                            dec.format(
                                this
                            )
                        } Diamonds</font>"
                    )
            }
        }
    }

    /**
     * 获取结算钻石选择范围
     */
    private fun getSettlementRange() {
        lifecycleScope.launchWhenCreated {
            // On a null range, rangeList and the adapter both keep their old contents, so
            // positions still match.
            val range = UserModel.agencyDiamondsSettlementRange(mContext)
            range?.let {
                rangeList = it
                adapter.setList(it)
            }
        }
    }

    /**
     * 选择钻石后的确认
     */
    private fun confirmSettlement(count: Long) {
        lifecycleScope.launchWhenCreated {
            // Only a true result refreshes the total and broadcasts. False or null ends silently,
            // with no message to the user.
            val result = UserModel.confirmSettlement(mContext, count)
            result?.let {
                if (it) {
                    getCurrentSettlement()
                    // Subscribers listening for the "update_coin" action are expected to reload
                    // balances after the deduction.
                    EventBus.getDefault().post(BaseEventBus<Any>().apply {
                        action = "update_coin"
                    })
                }
            }
        }
    }

    /**
     * 拼接客服聊天数据
     */
    private fun splicingData(beans: ServiceAccountBean): String {
        // The account becomes the phone parameter, and the message text carries the current user's
        // userhashid so support can identify the sender.
        return "whatsapp://send/?phone=${beans.account}" +
                "&text=Hello, Please solve my problem, my Trendo id: ${com.quarenia.common.model.UserModel.getInstance().userhashid}"
    }

}
