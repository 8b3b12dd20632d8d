/*
 * A PK status listener that ignores every status it receives.
 */
package com.branotia.live.ui

internal object NoOpPkStatusListener : (Int) -> Unit {
    override fun invoke(status: Int) {}
}
