/*
 * Collects the free-text reason for a report and submits it to the server. initView reads the
 * category, video, comment and author ids from the fragment arguments, shows the category name as
 * the title and wires the submit button, whose click passes the trimmed edit text to
 * reportNetwork. reportNetwork can send two requests through NetworkModel.report. The first is
 * keyed by the video id, or by the user id when neither a video nor a comment id was given: with
 * videoId null, commentId null and authorId "u1", "u1" is sent as both target and user. The second
 * is keyed by the comment id.
 */
package com.branotia.shots.video.module.mine.fragment

import android.text.TextUtils
import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.network.model.NetworkModel
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_mine_report_edit.*

/**
 * 举报编辑-举报原因
 */
class MineReportEditFragment : BaseFragment() {
    // Sent to the server as a string and never changed after initView.
    private var categoryId: Int = 1 // 所选举报的原因类型
    private var videoId: String? = null
    private var categoryName: String? = null
    private var userId: String? = null
    private var commentId: String? = null

    override fun initView(contentView: View) {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 only applies when no
        // arguments bundle is attached at all.
        categoryId = arguments?.getInt("categoryId")?:1
        categoryName = arguments?.getString("categoryName", "")
        userId = arguments?.getString("authorId", "")
        videoId = arguments?.getString("videoId", null)
        commentId = arguments?.getString("commentId", null)


        tv_report_title.text = categoryName
        tv_submit_report.setOnClickListener { view->
            tie_edit_report.text?.let {
                // The typed text overwrites categoryName, so the submitted content is what the
                // user wrote, trimmed, while the title already set stays unchanged; the category
                // name itself is sent only if the edit text returns null.
                categoryName = it.toString().trim()
                Util.hideKeyBoard(tie_edit_report)
            }
            reportNetwork(categoryName?:"")

            StatisticHelper.viewOnClick(view)
        }
    }

    private fun reportNetwork(content:String) {
        // 必填字段为空，提示用户输入
        if (TextUtils.isEmpty(content)) {
            // A blank or all-whitespace entry trims to empty and stops here with a toast, so no
            // request is made.
            ToastUtils.show("Please fill in the report!")
            return
        }
        // 视频举报 (a user report, with neither a video nor a comment, reports the user itself)
        (videoId ?: userId.takeIf { commentId == null })?.let { videoId ->
            userId?.let{ userId ->
                NetworkModel.report(videoId, userId, categoryId.toString(), content)
                    .subscribeWith(object : BaseObserver<BaseResponse>(mContext, true) {
                        override fun doOnNext(bean: BaseResponse) {
                            // On success the activity hosting this fragment is finished, closing
                            // the report flow; a non-success response keeps the page open so the
                            // user can submit again.
                            if (bean.isSuccess) {
                                ToastUtils.showSuccessWithImg(getString(R.string.report_success))
                                activity?.finish()
                            }else{
                                ToastUtils.showSmallToast(getString(R.string.report_fail))
                            }
                        }

                        // Transport or parsing failures only log and show the failure toast; the
                        // page stays open.
                        override fun doOnError(t: Throwable, isNull: Boolean) {
                            LogUtils.e("http","举报失败: "+t.stackTrace)
                            ToastUtils.showSmallToast(getString(R.string.report_fail))
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }
                    })!!
                    .disposable(PublicParamsHelper.getWeakDisposable())
            }
        }
        // 评论区举报
        commentId?.let { commentId ->
            userId?.let{ userId ->
                NetworkModel.report(commentId, userId, categoryId.toString(), content)
                    .subscribeWith(object : BaseObserver<BaseResponse>(mContext, true) {
                        // The comment branch sends the comment id as the target with the same user
                        // id, category and content, and handles the response the same way as the
                        // first request; it runs whether or not the first block ran.
                        override fun doOnNext(bean: BaseResponse) {
                            if (bean.isSuccess) {
                                ToastUtils.showSuccessWithImg(getString(R.string.report_success))
                                activity?.finish()
                            }else{
                                ToastUtils.showSmallToast(getString(R.string.report_fail))
                            }
                        }

                        override fun doOnError(t: Throwable, isNull: Boolean) {
                            LogUtils.e("http","举报失败: "+t.stackTrace)
                            ToastUtils.showSmallToast(getString(R.string.report_fail))
                        }

                    })
                    .disposable(PublicParamsHelper.getWeakDisposable())
            }
        }
    }

    // All input comes from the arguments in initView, so there is nothing to load here.
    override fun initData() {}
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mine_report_edit
    }
}
