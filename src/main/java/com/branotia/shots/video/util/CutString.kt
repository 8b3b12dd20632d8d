package com.branotia.shots.video.util

object CutString {
    /**
     * The path (with query) of a CDN address without its scheme and host, as the server stores
     * uploaded files; text that is not an http(s) address is returned as it is.
     */
    @JvmStatic
    fun cutCdnUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val schemeEnd = url.indexOf("://")
        if (schemeEnd < 0 || !url.startsWith("http")) return url
        val pathStart = url.indexOf('/', schemeEnd + 3)
        return if (pathStart < 0) "/" else url.substring(pathStart)
    }
}
