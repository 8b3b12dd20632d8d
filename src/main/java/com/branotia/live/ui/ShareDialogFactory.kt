/*
 * Creates a new share-live dialog fragment each time it is invoked.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.ShareLiveDialogFragment

object ShareDialogFactory : () -> ShareLiveDialogFragment {
    override fun invoke(): ShareLiveDialogFragment = ShareLiveDialogFragment()
}
