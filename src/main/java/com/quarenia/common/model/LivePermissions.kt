/*
 * Carries a userId with an open value and a nullable permissions string.
 */
package com.quarenia.common.model

data class LivePermissions(
    val userId: String,
    val open: Int,
    val permissions:String?) {


}
