/*
 * Two-page pager adapter whose first page is a blank view and whose second page hosts the content
 * view of a supplied view holder.
 */
package com.quarenia.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.quarenia.common.base.BaseViewHolder

class ViewPagerAdapter(val context: Context, val viewHolder: BaseViewHolder) : PagerAdapter() {


    var emptyView: View = View(context)

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return 2
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With a count of 2, position 1 is the only other case, and it attaches the holder's view
        // through addToParent.
        if (position == 0) {
            //添加一个空白的
            container.addView(emptyView)
            return emptyView
        }
        viewHolder.addToParent(container)
        return viewHolder.mContentView
    }

    /**
     * Each key returned by instantiateItem is the page view itself, so the cast holds for both
     * pages.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
