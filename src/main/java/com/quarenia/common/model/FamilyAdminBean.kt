package com.quarenia.common.model

/**
 * A page of a family's admins.
 */
data class FamilyAdminBean(val count: Int = 0, val list: List<BeanMyFollowOrMyFansList> = emptyList())
