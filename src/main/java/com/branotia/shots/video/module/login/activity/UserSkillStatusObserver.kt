/*
 * Stores the user's live-skill status as JSON under the skill_status key when the response has
 * code 200 and non-null data. Errors and completion are ignored, so the cached value is left as it
 * was in those cases.
 */
package com.branotia.shots.video.module.login.activity

import com.blankj.utilcode.util.GsonUtils
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.SpUtils

class UserSkillStatusObserver : BaseObserver<BaseResponses<UserLiveSkill>>() {

    override fun doOnNext(responses: BaseResponses<UserLiveSkill>) {
        if (responses.code == 200 && responses.data != null && responses.code == 200) {
            val userLiveSkill = responses.data
            SpUtils.put("skill_status", GsonUtils.toJson(userLiveSkill))
        }
    }
    override fun doOnError(t: Throwable, isNull: Boolean) {}
    override fun onComplete() {}
}
