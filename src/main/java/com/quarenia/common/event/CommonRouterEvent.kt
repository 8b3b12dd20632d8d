/*
 * Pairs a LinkContent with an integer link type in one immutable value.
 */
package com.quarenia.common.event

import com.quarenia.common.model.LinkContent

data class CommonRouterEvent(val linkContent: LinkContent, val linkType: Int)
