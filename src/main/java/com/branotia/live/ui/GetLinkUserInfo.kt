/*
 * Looks up the linked user by id together with the room's userId and adds that user to the holder;
 * when the lookup returns null, nothing is added.
 */
package com.branotia.live.ui

import com.branotia.live.model.LinkMicModel
import com.quarenia.common.utils.LogUtils

internal suspend fun getLinkUserInfo(holder: TRTCLinkMicViewHolder, linkUserId: String){
    val user = LinkMicModel.getLinkMicUser(linkUserId, holder.mRoomBean.userId)
    if(user != null){
        LogUtils.e("add","getLinkUserInfo==========")
        holder.addLinkMic(user)
    }

}
