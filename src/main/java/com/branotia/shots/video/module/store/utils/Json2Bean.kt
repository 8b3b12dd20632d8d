/*
 * Parses a JSON array string into a list of store category beans with Gson, and returns null when
 * the input is null or empty.
 */
package com.branotia.shots.video.module.store.utils

import android.text.TextUtils
import com.branotia.shots.video.module.store.model.StoreCategoryBean
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object Json2Bean {

    fun getStoreCategoryList(json: String): List<StoreCategoryBean>? {
        if (TextUtils.isEmpty(json)) {
            return null
        }

        val type = object : TypeToken<List<StoreCategoryBean>>() {}.type
        // Reading the input as an array first makes any JSON that is not an array throw here
        // instead of being parsed.
        val jsonArray = JsonParser.parseString(json).asJsonArray
        return Gson().fromJson<List<StoreCategoryBean>>(jsonArray, type)
    }
}
