/*
 * Wraps a nullable, mutable list of LiveUserInfo requirement entries.
 */
package com.quarenia.common.model

data class LiveRequirementBean(
    val requirementList: MutableList<LiveUserInfo>?
)
