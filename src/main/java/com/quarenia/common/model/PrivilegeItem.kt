/*
 * Pairs a privilege level with a count, both plain integers.
 */
package com.quarenia.common.model

data class PrivilegeItem(val level: Int, val num: Int)
