/*
 * Lists link-mic applications fetched for the current user's uid and lets the user accept one
 * through each row's invite button. refresh loads a page from LinkMicModel.getApplyList using the
 * base class's pageIndex and pageSize, and lazyInit triggers it. An invite tap calls agreeLinkMic
 * with the applicant's userId and linkPosition, then redraws that row.
 */
package com.branotia.live.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.adapter.LinkMicApplyAdapter
import com.branotia.live.model.LinkMicModel
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.launchWhenCreated

/**
 * 描述：邀请连麦
 */

class LinkMicApplyFragment : BasePullRefreshFragment<LiveLinkInfo>() {

    override fun setAdapter() = LinkMicApplyAdapter()

    override fun initView(view: View?) {
        super.initView(view)
        // Replaces the base background with a fixed dark color from resources.
        mRootView.setBackgroundColor(StringUtils.getColor(R.color.color_2B2236))
    }

    override fun initData() {

    }

    override fun lazyInit() {
        refresh()
    }

    override fun refresh() {
        launchWhenCreated {
            // A null result leaves the current list unchanged.
            val map = LinkMicModel.getApplyList(UserModel.getInstance().userUid,pageIndex,pageSize)
            if(map!=null) {
                setData(map)
            }
        }
    }

    override fun addChildClickViewIds() {
        // Registering the id is what routes invite taps to onItemChildClickListener.
        mAdapter.addChildClickViewIds(R.id.tv_invite)
    }

    override fun onItemChildClickListener(v: View?, data: LiveLinkInfo, position: Int) {
        super.onItemChildClickListener(v, data, position)
        when(v?.id){
            R.id.tv_invite->{
                invite(data,position)
            }
        }
    }

    private fun invite(data: LiveLinkInfo, position: Int) {
        lifecycleScope.launchWhenCreated {
            // Runs on the fragment's lifecycleScope, so the call stops if the fragment is
            // destroyed.
            val success = LinkMicModel.agreeLinkMic(context,data.userId,index = data.linkPosition)
            // The row is redrawn with payload 1, so a payload-aware bind in the adapter can update
            // just part of it.
            mAdapter.notifyItemChanged(position, 1)
        }
    }

    override fun firstLoad(): Boolean {
        return false
    }

}
