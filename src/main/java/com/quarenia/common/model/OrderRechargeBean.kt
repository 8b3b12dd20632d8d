/*
 * Holds a recharge order's identifiers, status values and payment channel number.
 */
package com.quarenia.common.model

data class OrderRechargeBean(
        val id: Int,
        val userId: Int,
        val status: Int,
        val orderCode: String,
        val orderParent: String,
        val orderBusiness: String,
        val orderStatus: String,
        val payChannel: Int
)
