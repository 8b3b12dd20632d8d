/*
 * Supplies a fresh first-charge bottom dialog fragment each time it is invoked.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.FirstChargeBottomDialogFragment

internal object CreateFirstChargeDialog : () -> FirstChargeBottomDialogFragment {
    override fun invoke() = FirstChargeBottomDialogFragment()
}
