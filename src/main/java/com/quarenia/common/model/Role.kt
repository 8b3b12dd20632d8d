/*
 * Wraps a single Policy value, exposed under the credentials name.
 */
package com.quarenia.common.model

data class Role (
    val credentials: Policy
)
