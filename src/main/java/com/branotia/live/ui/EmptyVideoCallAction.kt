/*
 * A no-op callback that does nothing when invoked.
 */
package com.branotia.live.ui

object EmptyVideoCallAction : () -> Unit {
    override fun invoke() = Unit
}
