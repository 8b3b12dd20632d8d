/*
 * Supplies a fresh share-live dialog fragment each time it is invoked.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.ShareLiveDialogFragment

internal object CreateShareDialog : () -> ShareLiveDialogFragment {
    override fun invoke() = ShareLiveDialogFragment()
}
