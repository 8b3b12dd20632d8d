/*
 * Bundles a UserLiveSkill, PrivateCoinsList entries, and setting title and description text.
 */
package com.quarenia.common.model

data class PrivateInfo(val userLiveSkill: UserLiveSkill, val coinsList: ArrayList<PrivateCoinsList>, val settingTitle: String, val settingDes: String)
