package com.branotia.shots.video.module.mine.model

import java.util.Locale

/**
 * 消息通知实体
 */
data class BeanNotice(
    val name: String,
    val key: String,
    var value: String?,
    var eventCode: String = ""
) {

    /**
     * A row with an empty key and a null or empty value is a title.
     */
    fun isTitle() = key.isEmpty() && value.isNullOrEmpty()

    fun updateValue() {
        // Anything getStatus does not report as on, including null, becomes "YES".
        value = if (getStatus()) {
            "NO"
        } else {
            "YES"
        }
    }

    fun setOff() {
        value = "NO"
    }

    fun getStatus(): Boolean {
        val s = value?.uppercase(Locale.getDefault())
        return s == "YES"
    }
}
