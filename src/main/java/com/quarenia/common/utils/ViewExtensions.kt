package com.quarenia.common.utils

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Limits the text to [maxLength] characters.
 */
fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

/**
 * A plain-text part of a multipart form.
 */
fun textParam(value: String?): RequestBody = (value ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

/**
 * The height of the screen in pixels.
 */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels
