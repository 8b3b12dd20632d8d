/*
 * Shows the report reasons fetched from the server and forwards the chosen one to the edit screen.
 * initView reads the target ids and report type from the arguments and binds the adapter to
 * reportList. initData shows a loading layout and then fetches the reasons in a coroutine on this
 * fragment's own scope, using getReportList to turn the Rx request into a suspend call. A failure
 * switches to the network-error layout, and the retry action calls initData again. Picking an item
 * opens MineReportEditFragment with the ids and category and then finishes the current activity;
 * onDestroy cancels the scope's job.
 */
package com.branotia.shots.video.module.mine.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.adapter.MineItemReportListAdapter
import com.branotia.shots.video.module.mine.model.BeanReport
import com.branotia.shots.video.network.model.NetworkModel
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.android.synthetic.main.fragment_mine_report_list.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 举报列表页面，展示固定的举报原因，用户可以选择并编写具体的原因提交给服务器
 */
class MineReportListFragment : BaseFragment(), CoroutineScope, MineItemReportListAdapter.OnItemClickListener {


    /**
     * 视频ID
     */
    private var videoId: String? = null
    /**
     * Passed through unchanged to the edit screen, where a non-null value makes it send a
     * comment-keyed report.
     */
    private var commentId: String? = null

    /**
     * 举报原因类型
     */
    private var reportType = 2

    /**
     * 举报所要用到的 adapter
     */
    private lateinit var mAdapter: MineItemReportListAdapter


    /**
     * 用于显示对应的原因
     */
    private val reportList = ArrayList<BeanReport>()

    /**
     * 作者 ID
     */
    private var userId: String? = ""

    /**
     * 协程域
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())

    override fun initView(contentView: View) {
        // The default of 2 applies when the argument is absent; the value decides which set of
        // reasons getReportList requests.
        reportType = requireArguments().getInt("report_type", 2)
        videoId = requireArguments().getString("videoId")
        userId = requireArguments().getString("authorId")
        commentId = requireArguments().getString("commentId")
        val recyclerReport = recycler_report
        recyclerReport.layoutManager = LinearLayoutManager(recyclerReport.context)
        // The adapter holds this same reportList instance, so new data is shown by mutating the
        // list in place and notifying the adapter, not by replacing the list.
        mAdapter = MineItemReportListAdapter(reportList, requireContext())
        mAdapter.mOnItemClickListener = this
        recyclerReport.adapter = mAdapter
    }

    override fun initData() {
        uiManager.showLoadingLayout()
        // 获取举报的原因
        launch {
            // launch runs on Dispatchers.Default from coroutineContext, so each view update below
            // is wrapped in withContext(Dispatchers.Main).
            val reportList = try {
                getReportList()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope ends the coroutine instead of
                // showing the network-error layout.
                throw e
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) {
                    uiManager.showNetworkErrorLayout()
                }
                // Returning here leaves the error layout in place; onRetryAction restarts the
                // whole fetch from initData.
                return@launch
            }
            withContext(Dispatchers.Main) {
                handleReportResponse(this@MineReportListFragment, reportList)
            }
        }
    }

    /**
     * The Bundle keys match the ones MineReportEditFragment.initView reads: the reason's id
     * becomes categoryId and its name becomes the edit screen's title.
     */
    override fun OnItemClick(data: BeanReport) {
        Util.startFragment(
            context,
            MineReportEditFragment::class.java,
            true,
            true,
            getString(R.string.title_report),
            false,
            Bundle().apply {
                putInt("categoryId", data.id)
                putString("categoryName", data.name)
                putString("authorId", userId)
                putString("videoId", videoId)
                putString("commentId", commentId)
            }
        )
        // Precondition: mContext must be an Activity, or this cast throws; finishing it closes the
        // activity hosting this list once the edit screen has been requested.
        val activity = mContext as Activity
        activity.finish()
    }

    override fun onRetryAction(view: View?) {
        initData()
    }

    /**
     * 获取举报列表的数据
     */
    private suspend fun getReportList(): BaseResponsesAsList<BeanReport> = suspendCoroutine { cont ->
        NetworkModel.getReportList(reportType).subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanReport>>(null, false) {
            override fun doOnNext(responses: BaseResponsesAsList<BeanReport>) {
                // Resuming with the response returns it from the suspended call; an error is
                // rethrown inside initData's try block and lands in its Throwable branch.
                cont.resume(responses)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                cont.resumeWithException(t)
            }
        }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    internal fun handleReportListData(beanReportList: List<BeanReport>) {
        // An empty result shows the empty layout and leaves any reasons already in reportList
        // untouched.
        if (beanReportList.isEmpty()) {
            uiManager.showEmptyLayout()
        } else {
            reportList.clear()
            reportList.addAll(beanReportList)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_mine_report_list

    /**
     * Every launch in this fragment goes to the private Default plus Job scope, so cancel() in
     * onDestroy cancels only that job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        this.cancel()
    }
}
