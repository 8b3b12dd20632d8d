/*
 * Attaches analytics event data to a view as tags under view_event_code, view_event_page and
 * view_event_param, for later code that reads those tags. getEventParam turns key/value pairs into
 * the JSONObject stored as the param tag. Every setEvent overload returns at once for a null view.
 */
package com.quarenia.common.utils

import android.view.View
import com.google.gson.JsonObject
import com.quarenia.common.R
import org.json.JSONObject

object EventPointUtil {


    /**
     * Pairs are put in order, so a repeated key keeps its last value. JSONObject.put with a null
     * value removes that key rather than storing null.
     */
    fun getEventParam(vararg param: Pair<String, Any?>): JSONObject {
        val obj = JSONObject()
        param.forEach {
            obj.put(it.first, it.second)
        }
        return obj
    }

    /**
     * Only the code tag is written; page and param tags left by earlier calls on the same view
     * stay as they were.
     */
    fun setEvent(v: View?, code: String) {
        if (v == null) return
        v.setTag(R.id.view_event_code, code)
    }

    fun setEvent(v: View?, code: String, page: String? = null) {
        if (v == null) return
        v.setTag(R.id.view_event_code, code)
        v.setTag(R.id.view_event_page, page)
    }

    /**
     * The Gson JsonObject is stored as passed, while the vararg overloads store an org.json
     * JSONObject. Whatever reads view_event_param can therefore meet either type.
     */
    fun setEvent(v: View?, code: String, page: String? = null,
                 param: JsonObject
    ) {
        if (v == null) return
        v.setTag(R.id.view_event_code, code)
        v.setTag(R.id.view_event_page, page)
        v.setTag(R.id.view_event_param, param)
    }

    /**
     * The page tag is set to null so a page left by an earlier call on this view is not carried
     * over.
     */
    fun setEvent(v: View?, code: String, vararg param: Pair<String, Any?>) {
        if (v == null) return
        v.setTag(R.id.view_event_code, code)
        v.setTag(R.id.view_event_page, null)
        v.setTag(R.id.view_event_param, getEventParam(*param))
    }

    fun setEvent(
        v: View?,
        code: String,
        page: String? = null,
        vararg param: Pair<String, Any?>


    ) {
        if (v == null) return
        v.setTag(R.id.view_event_code, code)
        v.setTag(R.id.view_event_page, page)
        v.setTag(R.id.view_event_param, getEventParam(*param))
    }
}
