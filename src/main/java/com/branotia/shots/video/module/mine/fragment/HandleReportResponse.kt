package com.branotia.shots.video.module.mine.fragment

import com.branotia.shots.video.module.mine.model.BeanReport
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.utils.ToastUtils

/**
 * Shows the report reasons the server answered: the list on code 200 (empty data shows the
 * empty layout), otherwise the server message over the network-error layout, whose retry
 * reloads.
 */
internal fun handleReportResponse(
    fragment: MineReportListFragment,
    responses: BaseResponsesAsList<BeanReport>
) {
    if (responses.code == 200) {
        fragment.uiManager.showContentLayout()
        fragment.handleReportListData(responses.data.orEmpty())
    } else {
        ToastUtils.showSmallToast(responses.msg)
        fragment.uiManager.showNetworkErrorLayout()
    }
}
