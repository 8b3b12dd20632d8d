/*
 * Lists the user's notification settings, built from one server call: each returned entry becomes
 * a row, title entries become header rows, and one do-not-disturb row is appended last. Tapping a
 * switch row flips its value locally, redraws that row and sends only that key to the server. A
 * refused or failed request flips the row back and redraws it. Tapping the last row opens
 * DoNotDisturbFragment with the current schedule. The saved schedule comes back through the
 * event-bus handler, which replaces notDisturb and redraws the last row, where the adapter reads
 * notDisturb when it binds.
 */
package com.branotia.shots.video.module.mine.activity

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityMineNoticeBinding
import com.branotia.shots.video.module.mine.fragment.DoNotDisturbFragment
import com.branotia.shots.video.module.mine.model.BeanNotice
import com.branotia.shots.video.module.mine.model.BeanNotification
import com.branotia.shots.video.module.mine.model.DataNotDisturb
import com.branotia.shots.video.network.api.UserConfigApiService
import com.branotia.shots.video.util.Util
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.toRequestBodyByJson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Notification settings: one switch per kind of push (saved at once; reverted if the server
 * refuses), and the do-not-disturb row, which opens DoNotDisturbFragment with the schedule.
 */
class MineNotificationActivity : AppActivity() {

    private lateinit var mLayout: ActivityMineNoticeBinding
    /**
     * Holds the schedule shown in the last row and handed to DoNotDisturbFragment. It stays a
     * default DataNotDisturb until loadData or onNotDisturbChanged replaces it.
     */
    private var notDisturb = DataNotDisturb()
    private val adapter = NoticeAdapter()

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityMineNoticeBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.recycler.layoutManager = LinearLayoutManager(this)
        mLayout.recycler.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            val row = adapter.data[position]
            // A null notice marks the appended do-not-disturb row. Title rows have a notice but do
            // nothing on tap, though the click is still logged below.
            if (row.notice == null) {
                Util.startFragment(
                    this,
                    DoNotDisturbFragment::class.java,
                    true,
                    true,
                    title = getString(R.string.notice_do_not_disturb),
                    bundle = bundleOf("do_not_disturb" to notDisturb)
                )
            } else if (!row.notice.isTitle()) {
                setNotice(row.notice, position)
            }
            StatisticHelper.viewOnClick(view)
        }
    }

    override fun loadData() {
        NetWorkManager.create(UserConfigApiService::class.java)
            .getUserNotificationConfig()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanNotification>>() {
                override fun doOnNext(responses: BaseResponses<BeanNotification>) {
                    val data = responses.data
                    // Only a 200 code with data rebuilds the list; any other answer leaves the
                    // current rows as they are and shows the server message.
                    if (responses.code == 200 && data != null) {
                        notDisturb = DataNotDisturb(data.notDisturb, data.notDisturbStartTime, data.notDisturbEndTime)
                        // A null list gives no switch rows, but the do-not-disturb row is still
                        // added, so a successful load never leaves the list empty.
                        val rows = data.list.orEmpty().map { Row(it) }.toMutableList<Row>()
                        // This row must stay last, because onNotDisturbChanged redraws index size
                        // - 1 as the do-not-disturb row.
                        rows.add(Row(null))
                        adapter.setList(rows)
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Flips one switch and sends it as {"key":"YES"|"NO"}; a refusal flips it back.
     */
    private fun setNotice(notice: BeanNotice, position: Int) {
        // updateValue runs before the request, so the JSON built below carries the value after the
        // flip and the switch changes at once.
        notice.updateValue()
        adapter.notifyItemChanged(position)
        NetWorkManager.create(UserConfigApiService::class.java)
            .setUserNotificationConfig("{\"${notice.key}\":\"${notice.value}\"}".toRequestBodyByJson())
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(response: BaseResponse) {
                    if (!response.isSuccess) {
                        // The request went out with the flipped value, so a refusal calls
                        // updateValue again to undo that flip and redraws the row.
                        notice.updateValue()
                        adapter.notifyItemChanged(position)
                        ToastUtils.showSmallToast(response.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // A transport error is handled like a refusal: the value is flipped back and
                    // the row redrawn.
                    notice.updateValue()
                    adapter.notifyItemChanged(position)
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * DoNotDisturbFragment posts the saved schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotDisturbChanged(data: DataNotDisturb) {
        notDisturb = data
        // The do-not-disturb row is the last item, so only that index is rebound to pick up the
        // new schedule text.
        adapter.notifyItemChanged(adapter.data.size - 1)
    }

    /**
     * A switch row, or (notice == null) the do-not-disturb row.
     */
    private class Row(val notice: BeanNotice?) : MultiItemEntity {
        /**
         * Gives 2 for the do-not-disturb row, 1 for a title entry and 0 for a switch; these
         * numbers must match the addItemType calls in NoticeAdapter.
         */
        override val itemType: Int
            get() = when {
                notice == null -> 2
                notice.isTitle() -> 1
                else -> 0
            }
    }

    private inner class NoticeAdapter : BaseMultiItemQuickAdapter<Row, BaseViewHolder>() {
        init {
            addItemType(0, R.layout.item_mine_notice)
            addItemType(1, R.layout.item_select_user_title)
            // Type 2 reuses the switch layout; convert hides the switch and shows the description
            // instead.
            addItemType(2, R.layout.item_mine_notice)
        }

        override fun convert(holder: BaseViewHolder, item: Row) {
            val notice = item.notice
            when (item.itemType) {
                1 -> holder.setText(R.id.tvTitle, notice?.name)
                0 -> {
                    holder.setText(R.id.tvNotice, notice?.name)
                    // The switch layout is shared with type 2, so a recycled view must get its
                    // description hidden and its switch shown again here.
                    holder.setGone(R.id.tvDesc, true)
                    holder.getView<SwitchCompat>(R.id.switchView).apply {
                        visibility = View.VISIBLE
                        // A null notice or a status other than true shows the switch as off.
                        isChecked = notice?.getStatus() == true
                    }
                }
                else -> {
                    holder.setText(R.id.tvNotice, getString(R.string.notice_do_not_disturb))
                    holder.setGone(R.id.tvDesc, false)
                    // Shows the on text only when notDisturb equals 1; any other value shows the
                    // off text.
                    holder.setText(
                        R.id.tvDesc,
                        getString(if (notDisturb.notDisturb == 1) R.string.notice_not_disturb_on else R.string.notice_not_disturb_off)
                    )
                    holder.getView<SwitchCompat>(R.id.switchView).visibility = View.GONE
                }
            }
        }
    }
}
