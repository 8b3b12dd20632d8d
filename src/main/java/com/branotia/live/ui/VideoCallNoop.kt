/*
 * A do-nothing action for wherever a () -> Unit callback is required.
 */
package com.branotia.live.ui

internal object VideoCallNoop : () -> Unit {

    override fun invoke() {
        // nothing
    }
}
