/*
 * Supplies a listener that does nothing wherever a close-match callback is required.
 */
package com.branotia.live.ui

object CloseMatchListener : () -> Unit {
    override fun invoke() { /* intentionally empty */ }
}
