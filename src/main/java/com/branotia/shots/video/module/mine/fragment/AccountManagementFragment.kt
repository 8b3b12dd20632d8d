/*
 * Lists the user's bound login accounts as rows under the root layout. initData fetches the list,
 * and a successful, non-empty reply goes to handleData. handleData makes sure a "mobile" entry
 * exists, adds one ArrowSwitchItemView per account and stores the mobile account under
 * "user_phone". The phone row opens AccountBindFragment with that account as its argument.
 * onResume later refreshes the row's end text from "user_phone", so a phone bound on that screen
 * shows on return.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentAccountManagementBinding
import com.branotia.shots.video.module.mine.model.BeanAccount
import com.branotia.shots.video.network.api.LoginAccountApiService
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.ArrowSwitchItemView

/**
 * 账户管理
 */
class AccountManagementFragment : BaseFragment() {

    private lateinit var mLayout: FragmentAccountManagementBinding

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): LinearLayout {
        mLayout = FragmentAccountManagementBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initData() {
        NetWorkManager
            .create(LoginAccountApiService::class.java)
            .getBindAccountList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanAccount>>(mContext, true) {
                override fun doOnNext(responses: BaseResponsesAsList<BeanAccount>) {
                    val account = responses.data
                    // A successful but empty list also takes the toast branch, so no rows are
                    // added, not even the placeholder phone row.
                    if (responses.isSucceed && account.isNotEmpty()) {
                        // The copy is mutable because handleData may append a placeholder entry.
                        account.toMutableList().handleData()
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                // Every network error shows the same fixed text rather than a server message.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast("error")
                }
            })
            .disposable()
    }

    @EventAnnotation(code = "F1001")
    override fun initView(view: View) {
        StatisticHelper.eventAnnotation(this, "F1001", "BlackAccountFragment", false)
    }

    override fun onResume() {
        super.onResume()
        // Sets the end text of the row titled "phone" (handleData's title for the mobile account)
        // to the stored phone.
        // An empty stored phone leaves the row unchanged.
        with(mLayout.root) {
            // The guard matters because the do-while body runs before its first test, and without
            // it an empty layout would still have getChildAt(0) called on it.
            val rowCount = childCount
            if (rowCount > 0) {
                var index = 0
                do {
                    val child = getChildAt(index++)
                    if (child is ArrowSwitchItemView && child.titleView?.text == "phone") {
                        with(SpUtils.get("user_phone", "") as String) {
                            if (isNotEmptyOrNull()) {
                                child.titleEndView?.text = this
                            }
                        }
                    }
                } while (index < rowCount)
            }
        }
    }

    /**
     * Adds rows in list order, so the placeholder phone row, when needed, comes last. Each call
     * appends to the rows already in the layout.
     */
    private fun MutableList<BeanAccount>.handleData() {
        // 设置数据
        var isAdd = false
        // The whole list is scanned, and any entry of type "mobile" suppresses the placeholder.
        this.forEach { account ->
            if (account.type == "mobile") {
                isAdd = true
            }
        }
        if (!isAdd) {
            // The placeholder has an empty account, so the phone row still appears. Its click then
            // passes an empty account, which makes AccountBindFragment show its bind row.
            this.add(BeanAccount("mobile", "", ""))
        }
        this.forEach { account ->
            mLayout.root.addView(ArrowSwitchItemView(context).apply {
                if (account.type == "mobile") {
                    // "user_phone" is overwritten on every load. For the placeholder it is stored
                    // as empty, and onResume then leaves the row's text unchanged.
                    SpUtils.put("user_phone", account.account)
                    setTitle("phone")
                    setEndTitle(account.account)
                    EventPointUtil.setEvent(this, "F1002")
                    setOnClickListener {
                        Util.startFragment(
                            context,
                            AccountBindFragment::class.java,
                            true,
                            true,
                            title = getString(R.string.account_phone),
                            bundle = bundleOf("account" to account.account)
                        )
                    }
                } else {
                    // Accounts that are not mobile show their raw type string as the title and
                    // their nickname as the end text, with no arrow.
                    setTitle(account.type)
                    setEndTitle(account.nickname)
                    hideRightArrow()
                }
                // Types other than these three get no left icon.
                when (account.type) {
                    "google" -> setLeftIcon(R.mipmap.ic_google_account)
                    "facebook" -> setLeftIcon(R.mipmap.ic_facebook_account)
                    "mobile" -> setLeftIcon(R.mipmap.ic_phone_account)
                }
            })
        }
    }
}
