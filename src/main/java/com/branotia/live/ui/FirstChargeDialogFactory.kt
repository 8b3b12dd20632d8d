/*
 * Builds a new first-charge bottom dialog each time it is invoked.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.FirstChargeBottomDialogFragment

object FirstChargeDialogFactory : () -> FirstChargeBottomDialogFragment {
    override fun invoke(): FirstChargeBottomDialogFragment = FirstChargeBottomDialogFragment()
}
