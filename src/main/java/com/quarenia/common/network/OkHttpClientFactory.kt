/*
 * Builds a new OkHttpClient on each invoke from the shared NetWorkManager config: an optional
 * cache, the config interceptors in list order, then RetrofitUrlManager wiring with 20-second read
 * and connect timeouts.
 */
package com.quarenia.common.network

import java.util.concurrent.TimeUnit

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal object OkHttpClientFactory : (() -> OkHttpClient) {
    override fun invoke(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Without a configured cache, no HTTP response cache is set.
        if (NetWorkManager.config.cache != null) {
            okHttpClientBuilder.cache(NetWorkManager.config.cache)
        }

        if (NetWorkManager.config.interceptors.isNotEmpty()) {
            for (item: Interceptor in NetWorkManager.config.interceptors) {
                okHttpClientBuilder.addInterceptor(item)
            }
        }
        return RetrofitUrlManager.getInstance()
            .with(okHttpClientBuilder)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
