/*
 * Records analytics events as JSON rows and uploads them in batches. Every public insertEvent
 * overload ends in the four-argument one, which builds a JSON object with a rolling ID, the code,
 * a timestamp and an optional page. It then launches a coroutine that stores the row through
 * PointEventRepository and calls the private insertEvent to decide whether to upload. An upload
 * runs when MAX_COUNT or more rows are counted, when a report is forced, or when over five minutes
 * have passed since the last report time kept in SpUtils.
 */
package com.quarenia.common.room

import android.util.Log
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.room.entity.PointEventInfo
import com.quarenia.common.room.repository.PointEventRepository
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object PointEventHelper {
    //埋点数据每多少条自动上报
    const val MAX_COUNT = 10

    //自增ID 超过100后从0重新开始 并保存到SP
    private var incrementId = 0L
        set(value) {
            var current = value
            if (current > 100)
                current = 0
            field = current
            SpUtils.put("increment_id", current)
        }

    init {
        // Restores the persisted counter so IDs continue across restarts; the assignment goes
        // through the setter, which writes it back.
        var increment_id = SpUtils.getLong("increment_id")
        incrementId = increment_id
    }

    private fun convertToJsonObj(vararg params: Pair<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        for (param in params) {
            param?.let { jsonObject.put(it.first, it.second) }
        }
        return jsonObject
    }

    fun insertEvent(code: Any?) {
        insertEvent(code, false, null, null)
    }

    fun insertEvent(
        code: Any?,
        isReportNow: Boolean = false,
        page: Any? = null,
        paramsTag: Any? = null
    ) {

        // A null code drops the event without logging or storing anything.
        if (code == null) {
            return
        }
        LogUtils.event(
            """
            --------------------埋点数据开始--------------------
            code:            $code            
            isReportNow:     $isReportNow            
            page:            $page            
            paramsTag:       $paramsTag
            --------------------埋点数据结束--------------------
        """.trimIndent()
        )

        GlobalScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
            Log.e("==>coroutineException", "${exception.message}")
        }) {
            try {
                // paramsTag must be a JSONObject or null; any other type throws here and the outer
                // catch swallows it, so no row is stored. A passed object is filled in place.
                val json = paramsTag as JSONObject? ?: JSONObject()
                try {
                    // Locking on the object gives each concurrent coroutine a distinct ID from the
                    // shared counter.
                    val id = synchronized(this@PointEventHelper) {
                        incrementId++
                        incrementId
                    }
                    LogUtils.event("ID===$id")
                    json?.let {
                        it.put("incrementId", id)
                        it.put("code", code)
                        it.put("time", System.currentTimeMillis())
                        page?.let { p -> it.put("page", p) }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                insertEvent(PointEventInfo(json.toString(), false), isReportNow)
            } catch (e: Exception) {
                Log.e("==>coroutineError", "${e.message}")
            }
        }
    }

    fun nowReport() {
        GlobalScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
            Log.e("==>coroutineException", "${exception.message}")
        }) {
            // A null info stores nothing, and isReportNow forces an upload whenever any rows are
            // counted.
            insertEvent(null, true)
        }
    }

    @Synchronized
    private suspend fun insertEvent(info: PointEventInfo?, isReportNow: Boolean) {
        withContext(Dispatchers.Default) {
            info?.let { PointEventRepository.insert(it) }
            val disableDataSize = PointEventRepository.getDisableDataSize();
            var validateTime = false //达到最大间隔
            // For example, 3 counted rows and a last report 6 minutes ago give 360000 > 300000, so
            // an upload runs; with 12 rows it runs regardless of time.
            if (disableDataSize < MAX_COUNT && !isReportNow) {
                //当未上报的数据低于最大值 按距上次上报的时间判断
                val preTime = SpUtils.getLong("pre_event_report_time")
                validateTime = System.currentTimeMillis() - preTime > 300000
            } else {
                //当达到最大数值就允许上报
                //当立刻上报 也允许
                validateTime = true
            }
            // With nothing counted no upload happens, so the stored report time is left unchanged.
            if (validateTime && disableDataSize > 0) {
                reportEvent(PointEventRepository.getEnableDataByLimit())
            }
        }
    }

    /**
     * 上报
     */
    suspend fun reportEvent(eventList: List<PointEventInfo>?) {
        if (eventList.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.Default) {
            //记录上报时间
            SpUtils.put("pre_event_report_time", System.currentTimeMillis())
            if (GlobalModel.sendLogs(eventList.map { it.params.orEmpty() })) {
                PointEventRepository.delete(eventList)
            } else {
                PointEventRepository.rollbackFreezesData(eventList)
            }
        }
    }


    fun insertEvent(code: Any?, vararg param: Pair<String, Any?>) {
        insertEvent(code, null, false, *param)
    }

    fun insertEvent(code: Any?, page: Any?, vararg param: Pair<String, Any?>) {
        insertEvent(code, page, false, *param)
    }

    /**
     * With org.json, putting a null value removes the key, so pairs whose value is null are left
     * out of the event.
     */
    fun insertEvent(
        code: Any?,
        page: Any? = null,
        isReportNow: Boolean = false,
        vararg param: Pair<String, Any?>
    ) {
        insertEvent(code, isReportNow, page, convertToJsonObj(*param))
    }

    fun insertEvent(code: Any?, isReportNow: Boolean) {
        insertEvent(code, isReportNow, null, null)
    }

    fun insertEvent(code: Any?, isReportNow: Boolean, page: Any?) {
        insertEvent(code, isReportNow, page, null)
    }
}
