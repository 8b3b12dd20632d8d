/*
 * Holds a user's agency record as immutable integer and text fields.
 */
package com.quarenia.common.model

data class BeanUserAgency(
    val show: Int,
    val hasAgency: Int,
    val applyLink: String,
    val agencyId: Int,
    val confirm: Int,
    val agencyName: String,
    val des: String
)
