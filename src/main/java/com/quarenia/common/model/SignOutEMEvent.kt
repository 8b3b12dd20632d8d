/*
 * Event object reporting only whether a sign-out succeeded, via isSuccessFul.
 */
package com.quarenia.common.model

data class SignOutEMEvent(
        val isSuccessFul: Boolean
)
