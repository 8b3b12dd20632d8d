package com.branotia.live.ui

/**
 * Status listener that ignores every status it receives.
 */
object NoOpPkStatusListener : (Int) -> Unit {
    override fun invoke(status: Int) {}
}
