package com.branotia.shots.video.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** True when the text holds at least one character. */
fun CharSequence?.isNotEmptyOrNull(): Boolean = !isNullOrEmpty()

/** True when the text is null or has no characters. */
fun CharSequence?.isEmptyOrNull(): Boolean = isNullOrEmpty()

@JvmName("isNotEmptyOrNullOf")
fun isNotEmptyOrNull(text: CharSequence?): Boolean = text.isNotEmptyOrNull()

@JvmName("isEmptyOrNullOf")
fun isEmptyOrNull(text: CharSequence?): Boolean = text.isEmptyOrNull()

/**
 * Starts [block] on [context] (the main thread by default); an exception goes to [error] if given.
 */
fun launch(
    block: suspend CoroutineScope.() -> Unit,
    error: ((e: Exception) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
): Job = Util.launch(block, error, context)
