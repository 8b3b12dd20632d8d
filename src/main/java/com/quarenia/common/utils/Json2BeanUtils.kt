/*
 * Parses JSON array text into typed bean lists with Gson, using a TypeToken to keep the element
 * type. A null or empty string returns null instead of a list.
 */
package com.quarenia.common.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.ServiceAccountBean

/**
 * 描    述：Json转换成List<Beans>
 */
object Json2BeanUtils {
    /**
     * 充值列表
     */
    fun getRechargeList(json: String): List<BeanRecharge>? {
        if (TextUtils.isEmpty(json)) return null
        val type = object : TypeToken<List<BeanRecharge?>?>() {}.type
        // asJsonArray throws when the parsed text is not a JSON array, for example a JSON object,
        // and parseString throws on malformed text.
        val jsonArray = JsonParser.parseString(json).asJsonArray
        return Gson().fromJson<List<BeanRecharge>>(jsonArray, type)
    }

    fun getServiceAccountList(json: String): List<ServiceAccountBean>? {
        if (TextUtils.isEmpty(json)) return null
        val type = object : TypeToken<List<ServiceAccountBean>?>() {}.type
        val jsonArray = JsonParser.parseString(json).asJsonArray
        return Gson().fromJson<List<ServiceAccountBean>>(jsonArray, type)
    }
}
