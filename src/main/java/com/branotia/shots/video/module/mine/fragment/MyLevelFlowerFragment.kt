package com.branotia.shots.video.module.mine.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.module.mine.adapter.MyLevelFlowerAdapter
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.PrivilegeItem
import com.quarenia.common.model.UserModel
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.UIUtils

/**
 * The flower privileges per level. MyLevelActivity hands the list over through addData once the
 * level info arrives; nothing is requested here.
 */
class MyLevelFlowerFragment : BasePullRefreshFragment<PrivilegeItem>() {

    override fun setAdapter(): MyLevelFlowerAdapter {
        return MyLevelFlowerAdapter(UserModel.getInstance().level)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Data handed over before the view existed is shown now.
        mAdapter.setList(ArrayList(mDate))
    }

    /**
     * Replaces the list; it is shown at once when the view exists, else from initView.
     */
    override fun addData(datas: List<PrivilegeItem>) {
        mDate.clear()
        mDate.addAll(datas)
        if (view != null) {
            mAdapter.setList(ArrayList(mDate))
        }
    }

    override fun getGridItemDecoration(): GridSpacingItemDecoration? {
        return GridSpacingItemDecoration(3, UIUtils.dp2px(mContext, 10f), false)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun refresh() {
    }

    override fun initData() {
    }

    override fun setLoadMore() {
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }
}
