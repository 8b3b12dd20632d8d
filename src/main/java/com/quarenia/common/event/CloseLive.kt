/*
 * Immutable event carrying one integer action; data-class equality compares that value.
 */
package com.quarenia.common.event

data class CloseLive(val action: Int)
