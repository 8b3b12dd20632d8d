/*
 * Each call returns a new, empty mutable list of fragments.
 */
package com.quarenia.common.widget.dialog.gift

import com.quarenia.common.base.BaseFragment

internal val GiftFragmentsFactory = {
    mutableListOf<BaseFragment>()
}
