package com.quarenia.common.model

/**
 * The CDN hosts media URLs may be served from. Each host is usable until a load through it
 * fails; it is tried again ten minutes after the failure ([DataBean.time]).
 */
class BeanCDN {
    var code: Int = 0
    var msg: String? = null
    var data: List<DataBean> = emptyList()

    class DataBean {
        var url: String = ""
        /** 1 for a host reached only from inside the service's network. */
        var isInternal: Int = 0
        var usable: Int = 1
        /** When a load through this host last failed, 0 if none. */
        var time: Long = 0
    }
}
