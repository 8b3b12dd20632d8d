/*
 * Each call builds a new list of the three gift tab titles.
 */
package com.quarenia.common.widget.dialog.gift

internal val GiftTabTitleFactory =
    { arrayListOf("Gift", "Star", "Bag") }
