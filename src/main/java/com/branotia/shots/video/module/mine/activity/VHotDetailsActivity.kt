package com.branotia.shots.video.module.mine.activity

import android.content.Context
import android.content.Intent
import com.branotia.shots.video.module.mine.model.BeanOrderDetails

/**
 * A delivered V-Hot order (link "order" with orderStatus 3): the order details with the
 * placement report always shown.
 */
class VHotDetailsActivity : OrderDetailsActivity() {

    override fun showReport(order: BeanOrderDetails) = true

    companion object {
        fun startActivity(context: Context, id: String) {
            context.startActivity(Intent(context, VHotDetailsActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }
}
