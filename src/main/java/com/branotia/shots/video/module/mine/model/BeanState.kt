package com.branotia.shots.video.module.mine.model

/**
 * 达人申请: a state the applicant lives in (the form's "State" picker).
 */
data class BeanState(
    val id: Int = 0,
    val name: String = "",
)
