package com.quarenia.common.utils

import android.view.View
import com.google.gson.JsonObject
import com.quarenia.common.R
import com.quarenia.common.room.PointEventHelper
import org.json.JSONObject

/**
 * Turns clicks, page changes and screen visits into event points (PointEventHelper). A view's
 * event is the one EventPointUtil.setEvent stored in its tags; a view without a code records
 * nothing.
 */
object StatisticHelper {

    @JvmStatic
    fun viewOnClick(view: View?) {
        if (view == null) return
        val code = view.getTag(R.id.view_event_code) ?: return
        val page = view.getTag(R.id.view_event_page)
        val params = when (val tag = view.getTag(R.id.view_event_param)) {
            is JSONObject -> JSONObject(tag.toString())
            is JsonObject -> JSONObject(tag.toString())
            else -> null
        }
        PointEventHelper.insertEvent(code, false, page, params)
    }

    @JvmStatic
    fun viewOnPageSelected(position: Int) {
        LogUtils.event("page selected: $position")
    }

    /**
     * A visit of a screen (activity, fragment or dialog) named by [page]; the screen's class goes
     * with it as a param.
     */
    @JvmStatic
    fun eventAnnotation(target: Any?, code: String?, page: String?, isReportNow: Boolean) {
        if (code.isNullOrEmpty()) return
        val params = JSONObject()
        if (target != null) params.put("className", target.javaClass.simpleName)
        PointEventHelper.insertEvent(code, isReportNow, page, params)
    }
}
