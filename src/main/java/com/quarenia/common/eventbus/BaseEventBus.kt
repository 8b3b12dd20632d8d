package com.quarenia.common.eventbus

/**
 * An EventBus message: what happened ([action], e.g. "update_coin") and its value.
 */
class BaseEventBus<T> @JvmOverloads constructor(
    @JvmField var action: String = "",
    @JvmField var data: T? = null
)
