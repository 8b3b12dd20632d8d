/*
 * Holds one integer view count, with value-based equals, hashCode and toString.
 */
package com.quarenia.common.event

data class FirstViewVideoEvent(val viewCount: Int)
