/*
 * Fetches the CDN list from the server and saves it, and rewrites URLs that point at internal
 * hosts so they use an external CDN entry. Everything except getCdn reads the list from
 * BaseConfig's cdnList. Entries with isInternal == 1 mark the URL prefixes that get rewritten.
 * Entries with isInternal == 0 are the candidates to swap in. setNotUsableUrl and setUsableUrl
 * change the usable flag and time fields of those shared entries in place, and getUsableUrl and
 * hasUsableUrl read them back.
 */
package com.quarenia.common.utils

import com.google.gson.Gson
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCDN
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer

object GetCDN {

    /**
     * 动态获取CDN
     */
    @JvmStatic
    fun getCdn() {
        // The request runs asynchronously with nothing returned, and its subscription is
        // registered with the weak disposable from PublicParamsHelper.
        NetWorkManager.create(GlobalApiService::class.java).getCDN()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BeanCDN>() {
                override fun doOnNext(responses: BeanCDN) {
                    if (responses.code == HttpNetCode.SUCCESS) {
                        val dataBeans = responses.data
                        // Only a success code with at least one entry overwrites the saved
                        // "cdnlist_default" JSON, so a failed or empty reply leaves the previously
                        // saved list in place.
                        if (dataBeans.size > 0) SpUtils.put(
                            "cdnlist_default", Gson().toJson(
                                dataBeans
                            )
                        )
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("cdn", "动态获取CDN失败: " + t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }


    fun isSelfDomain(url: String): Boolean {
        if (getCdnList().isEmpty()) return false
        for (dataBean in getCdnList()) {
            if (dataBean.isInternal == 1 && url.startsWith(dataBean.url)) return true
        }
        return false
    }

    /**
     * URLs that are not self-domain come back unchanged. Self-domain URLs get the prefix from
     * getUsableUrl followed by the text that CutString.CutCdnUrl returns for them.
     */
    @Synchronized
    fun getCdnUrl(url: String): String {
        var url = url
        if (getCdnList().isEmpty()) return url
        LogUtils.e("getCDN", "Start-Url=$url")
        if (isSelfDomain(url)) {
            url = getUsableUrl() + CutString.CutCdnUrl(url)
            LogUtils.e("getCDN", "End-Url=$url")
        }
        return url
    }

    fun getCdnList(): List<BeanCDN.DataBean> {
        return BaseConfig.getInstance().cdnList
    }

    /**
     * Entries are scanned in list order. The first external entry that is either marked usable or
     * was marked unusable more than 600000 ms ago is returned, and an expired one is reset first.
     * If an entry was marked at time t, a call at t + 600001 resets and returns it, even when a
     * later entry is usable. If no external entry qualifies, the first list entry is returned
     * whatever its flags.
     */
    fun getUsableUrl(): String {
        if (getCdnList().isEmpty()) return "https://cdn-indian-2.example"
        for (`val` in getCdnList()) {
            if (`val`.isInternal == 0) {
                if (`val`.usable == 1) return `val`.url
                if (System.currentTimeMillis() - `val`.time > 10 * 60 * 1000) {
                    `val`.time = 0
                    `val`.usable = 1
                    return `val`.url
                }
            }
        }
        return getCdnList()[0].url
    }


    /**
     * Every entry whose url is a prefix of the given URL gets the current time and usable = 0,
     * which starts the cooldown checked in getUsableUrl.
     */
    fun setNotUsableUrl(url: String) {
        for (cdn in getCdnList()) {
            if (url.startsWith(cdn.url)) {
                cdn.time = System.currentTimeMillis()
                cdn.usable = 0
            }
        }
    }

    fun setUsableUrl(url: String) {
        for (cdn in getCdnList()) {
            if (url.startsWith(cdn.url)) {
                cdn.time = 0
                cdn.usable = 1
            }
        }
    }

    /**
     * Counts only external entries, so a list with 2 internal and 3 external entries gives 3. Each
     * read also logs the count.
     */
    val maxRetryCount: Int
        /**
         * cdn最大重试次数，根据cdn列表个数
         */
        get() {
            val dataBeans = getCdnList()
            val dataBeans1: MutableList<BeanCDN.DataBean> = ArrayList()
            for (`val` in dataBeans) {
                if (`val`.isInternal == 0) {
                    dataBeans1.add(`val`)
                }
            }
            val count = dataBeans1.size
            LogUtils.me("cdn-max-retry-count:$count")
            return count
        }

    /**
     * This does not apply the 10-minute expiry, so an entry whose cooldown has passed still counts
     * as unusable until getUsableUrl resets it.
     */
    fun hasUsableUrl(): Boolean {
        for (cdn in getCdnList()) {
            if (cdn.usable == 1 && cdn.isInternal == 0) {
                return true
            }
        }
        return false
    }

    val uploadDomain: String
        /**
         * 获取OSS上传域名
         *
         * @return 返回选择的上传域名
         */
        get() {
            // The first configured upload domain wins, and the hard-coded host is used only when
            // BaseConfig has none.
            var uploadDomain = "https://oss-ap-south-1.aliyuncs.com"
            if (BaseConfig.getInstance().uploadDomain.isNotEmpty()) {
                uploadDomain = BaseConfig.getInstance().uploadDomain[0]
            }
            LogUtils.e("oss", "getUploadDomain: 上传节点 " + uploadDomain)
            return uploadDomain
        }
}
