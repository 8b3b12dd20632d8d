package com.quarenia.common.model

/**
 * Declaration order sets ordinal values and compareTo results.
 */
enum class OrderStatus {


    STAY_PAY,   //待付款
    PAYED,    //已付款
    DELIVERED,  //已寄出
    COMPLETE,   //已完成
    CANCEL,   //已取消

}
