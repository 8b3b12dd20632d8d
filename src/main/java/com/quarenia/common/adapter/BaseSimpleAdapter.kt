/*
 * Generic list adapter with load-more support that hands all item binding to an optional lambda.
 */
package com.quarenia.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseSimpleAdapter<T>(layoutResId: Int, list: MutableList<T>? = null, private val listener:  ((BaseViewHolder, T) -> Unit)? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, list), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: T) {
        listener?.invoke(holder, item)
    }

    /**
     * Payload updates get no partial handling: the lambda rebinds the whole item, and nothing is
     * bound when no lambda was given.
     */
    override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) {
        listener?.invoke(holder, item)

    }
}
