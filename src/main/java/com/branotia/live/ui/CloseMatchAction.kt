package com.branotia.live.ui

/**
 * Holds no state, so one shared instance serves every caller.
 */
internal object CloseMatchAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
