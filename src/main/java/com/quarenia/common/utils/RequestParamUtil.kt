/*
 * Wraps a map or a JSON string as a JSON request body; a null map or a null string both become {}.
 */
package com.quarenia.common.utils

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * JSON request bodies.
 */
object RequestParamUtil {

    private val JSON = "application/json;charset=utf-8".toMediaTypeOrNull()

    fun toBody(params: Map<String, *>?): RequestBody = toBody(Gson().toJson(params ?: emptyMap<String, Any>()))

    fun toBody(json: String?): RequestBody = (json ?: "{}").toRequestBody(JSON)
}
