/*
 * Holds two integers, a type and a position, compared by value.
 */
package com.quarenia.common.event

data class OpenGiftDialog(val type: Int, val position: Int)
