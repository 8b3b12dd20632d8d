/*
 * Shows a do-not-disturb switch with start and end time rows and sends each change to the user
 * config service. initView reads the saved DataNotDisturb from the fragment arguments and fills
 * the switch and both time labels. Toggling the switch and confirming a time in the picker both
 * lead to postTime, which sends JSON. On a successful response, postTime updates the shared
 * mDataNotDisturb in place and posts that same object on EventBus. setStatus keeps the status text
 * and the visibility of the time rows in step with the switch.
 */
package com.branotia.shots.video.module.mine.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentDoNotDisturbBinding
import com.branotia.shots.video.databinding.ItemNoticeBinding
import com.branotia.shots.video.module.mine.model.DataNotDisturb
import com.branotia.shots.video.network.api.UserConfigApiService
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.toRequestBodyByJson
import org.greenrobot.eventbus.EventBus

class DoNotDisturbFragment : BaseFragment() {

    /**
     * Current saved state, filled in initView. postTime changes its fields in place after each
     * successful request and posts this object.
     */
    private lateinit var mDataNotDisturb: DataNotDisturb
    private lateinit var mLayout: FragmentDoNotDisturbBinding

    /**
     * Returns 0; the content view is built by getContentLayoutView instead.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): LinearLayout {
        // mLayout is assigned only here, so every later use of the binding depends on this running
        // before initView.
        mLayout = FragmentDoNotDisturbBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(code = "F090301")
    override fun initView(view: View) {

        StatisticHelper.eventAnnotation(this, "F090301", "BlackAccountFragment", false)

        // Missing arguments give an all-off state: the switch is unchecked and both times show
        // "00:00".
        mDataNotDisturb = arguments?.getParcelable<DataNotDisturb>("do_not_disturb") ?: DataNotDisturb(0, 0L, 0L)

        mLayout.itemNotice.tvNotice.text = getString(R.string.notice_do_not_disturb).also {
            mLayout.itemNotice.tvDesc.visibility = View.VISIBLE
        }
        setStatus(mLayout.itemNotice, mDataNotDisturb.notDisturb == 1)
        // The checked state is set before the listener below is attached, so restoring the saved
        // state does not send a request.
        mLayout.itemNotice.switchView.isChecked = mDataNotDisturb.notDisturb == 1

        mLayout.itemNotice.switchView.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                PointEventHelper.insertEvent("F090302")
            }
            setStatus(mLayout.itemNotice, checked)
            // No time is passed, so the default -1 makes postTime send only the notDisturb flag.
            postTime(isOpen = checked)
        }

        EventPointUtil.setEvent(mLayout.itemStartTime, "F090303")
        mLayout.itemStartTime.titleEndView?.text = convertTime(mDataNotDisturb.notDisturbStartTime)
        mLayout.itemStartTime.setOnClickListener {
            selectTime(true, mLayout.itemStartTime.titleEndView)
            StatisticHelper.viewOnClick(it)
        }

        EventPointUtil.setEvent(mLayout.itemEndTime, "F090304")
        mLayout.itemEndTime.titleEndView?.text = convertTime(mDataNotDisturb.notDisturbEndTime)
        mLayout.itemEndTime.setOnClickListener {
            selectTime(false, mLayout.itemEndTime.titleEndView)
            StatisticHelper.viewOnClick(it)
        }
    }

    override fun initData() {

    }

    /**
     * Time is milliseconds since midnight. For example, 30600000 gives 30600 s, which is hour 8
     * and minute 1800 / 60 = 30, so "08:30". Zero shows "00:00".
     */
    private fun convertTime(time: Long): String {
        val minute = (time / 1000 % 3600) / 60

        return (if (time != 0L) "${(time / 1000 / 3600).toString().padStart(2, '0')}:${(minute % 60).toString().padStart(2, '0')}" else "00:00")
            .also { Log.e("DoNotDisturbFragment", "convertTime: $it") }
    }

    private fun setStatus(itemNotice: ItemNoticeBinding, isOpen: Boolean) {
        itemNotice.tvDesc.text = if (isOpen) getString(R.string.notice_not_disturb_on).also {
            mLayout.itemStartTime.visibility = View.VISIBLE
            mLayout.itemEndTime.visibility = View.VISIBLE
        } else getString(R.string.notice_not_disturb_off).also {
            // INVISIBLE rather than GONE keeps the rows' space in the layout when the switch is
            // off.
            mLayout.itemStartTime.visibility = View.INVISIBLE
            mLayout.itemEndTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Opens an hour-and-minute picker. On confirm it writes the picked time into tv straight away
     * and posts it as milliseconds since midnight for the chosen end.
     */
    private fun selectTime(isStartTime: Boolean, tv: TextView?) {
        val selectTime = TimePickerBuilder(context) { date, _ ->
            val hour = TimeUtil.formatTimeToHm(date).split(":")[0].toInt()
            val minute = TimeUtil.formatTimeToHm(date).split(":")[1].toInt()
            // For example, "21:15" gives (21*3600 + 15*60) * 1000 = 76500000 ms, the same unit
            // that convertTime reads back.
            val time = (hour * 60 * 60 + minute * 60) * 1000L
            Log.e("DoNotDisturbFragment", "selectTime: ${TimeUtil.formatTimeToHm(date)}, time: $time")
            tv?.text = "${TimeUtil.formatTimeToHm(date)}"
            // Picking a time always sends notDisturb as 1 together with the picked field.
            postTime(true, isStartTime, time)
        }
            .setTitleText(getString(R.string.notdisturb_time_select_title))
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .build()

        selectTime.show()
    }

    private fun postTime(isOpen: Boolean, isStartTime: Boolean = true, time: Long = -1){
        // -1 means no time was given, so the body holds only the flag. Otherwise it adds either
        // notDisturbStartTime or notDisturbEndTime, chosen by isStartTime. All values are sent as
        // JSON strings.
        val requestJson = if (time == -1L) {
            """
                {
                   "notDisturb":"${if (isOpen) 1 else 0 }"
                }
            """.trimIndent()
        } else {
            """
                    {
                        "notDisturb":"${if (isOpen) 1 else 0 }",
                        "${if (isStartTime) "notDisturbStartTime" else "notDisturbEndTime" }":"$time"
                    }
            """
        }

        NetWorkManager.create(UserConfigApiService::class.java)
            .setUserNotificationNotDisturb(requestJson.toRequestBodyByJson())
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(response: BaseResponse) {
                    if (response.isSuccess) {
                        // Only the field that was sent is changed, so the other time keeps its
                        // earlier value.
                        EventBus.getDefault().post(mDataNotDisturb.apply {
                            if (time != -1L) {
                                if (isStartTime)notDisturbStartTime = time
                                else notDisturbEndTime = time
                            }
                            notDisturb = if (isOpen) 1 else 0
                        })
                    }

                    // The server message is shown whether or not the response reports success.
                    ToastUtils.showSmallToast(response.msg)
                }

                override fun doOnError(e: Throwable, isError: Boolean) {
                    // On a network error the switch and the time label keep what the user set; the
                    // local model is not changed.
                    ToastUtils.showSmallToast("Post failed")
                }
            })
            .disposable()
    }
}
