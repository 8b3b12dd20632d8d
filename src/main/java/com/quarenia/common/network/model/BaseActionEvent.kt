package com.quarenia.common.network.model

/**
 * An EventBus request for the main screen to act ([action], e.g. "event_web_page") with up to two
 * values.
 */
class BaseActionEvent @JvmOverloads constructor(
    val action: String,
    val data: Any? = null,
    val args: Any? = null
)
