package com.branotia.shots.video.util

import android.view.View

/**
 * A tap on a list item, with its position and data.
 */
interface OnItemDataClickListener<T> {
    fun onItemDataClick(view: View, position: Int, data: T)
}
