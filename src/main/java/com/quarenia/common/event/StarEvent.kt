/*
 * Stores isStar as an Int rather than a Boolean, so any integer is accepted.
 */
package com.quarenia.common.event

data class StarEvent(val isStar: Int)
