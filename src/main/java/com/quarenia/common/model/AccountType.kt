package com.quarenia.common.model

/**
 * 功能：账户类型
 */
enum class AccountType {
    /**
     * 服务账户
     */
    SERVICE,
    /**
     * 充值账户
     */
    RECHARGE,
}
