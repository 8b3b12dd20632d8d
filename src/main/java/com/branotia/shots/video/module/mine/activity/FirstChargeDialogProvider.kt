/*
 * Builds a new FirstChargeBottomDialogFragment on each call, for code that expects a no-argument
 * factory.
 */
package com.branotia.shots.video.module.mine.activity

import com.branotia.live.fragment.FirstChargeBottomDialogFragment

internal object FirstChargeDialogProvider : Function0<FirstChargeBottomDialogFragment> {
    override fun invoke(): FirstChargeBottomDialogFragment {
        return FirstChargeBottomDialogFragment()
    }
}
