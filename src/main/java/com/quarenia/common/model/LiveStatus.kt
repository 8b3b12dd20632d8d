/*
 * Holds a request status; isOk treats only status 0 as success.
 */
package com.quarenia.common.model

/**
 * 请求状态
 */
data class LiveStatus(val status: Int, val content: String,val type : Int) {

    fun isOk(): Boolean {
        return status == 0
    }



}
