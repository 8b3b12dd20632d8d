/*
 * onEffect receives a count with a non-null view; onPackage receives batterNum alone.
 */
package com.quarenia.common.widget.dialog.gift.data

import android.view.View

interface OnGiftNumEffectAndPackage {
    fun onEffect(num: Int, view: View)
    fun onPackage(batterNum:Int)
}
