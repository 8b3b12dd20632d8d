/*
 * Reports a share outcome and turns itself into JSON via Gson.
 */
package com.quarenia.common.model

import com.google.gson.Gson

data class LiveShareEventBean (
        val shareSuc : Int = 1,
        val errMsg : String = ""
) {

        fun toJson() : String{
                return Gson().toJson(this)
        }
}
