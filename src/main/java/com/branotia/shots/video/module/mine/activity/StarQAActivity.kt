/*
 * A static Q&A screen: its title is set in code, its back arrow finishes it, and loadData fetches
 * nothing.
 */
package com.branotia.shots.video.module.mine.activity

import android.widget.ImageView
import android.widget.TextView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.quarenia.common.utils.StatisticHelper

class StarQAActivity : AppActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_star_q_a
    }

    override fun loadData() {

    }

    override fun initView() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Finishes first, then records the click on the back arrow.
            finish()
            StatisticHelper.viewOnClick(it)
        }

        findViewById<TextView>(R.id.tvTitle).text  = "Stars Q&A"
    }
}
