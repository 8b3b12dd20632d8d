package com.quarenia.common.network

import com.quarenia.common.network.api.ApiDomainManager
import okhttp3.Cache
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Cache and application interceptors of the app's OkHttp client.
 */
class NetWorkConfig(val cache: Cache? = null, val interceptors: List<Interceptor> = emptyList())

/**
 * Builds the app's Retrofit over the client of [OkHttpClientFactory]. The base URL is the one
 * [ApiDomainManager] gives for the chosen server environment; when that setting changes, the next
 * create() builds a Retrofit for the new URL.
 */
object NetWorkManager {

    var config: NetWorkConfig = NetWorkConfig()
        private set

    private var retrofit: Retrofit? = null
    private var retrofitBaseUrl: String? = null

    @Synchronized
    fun init(cache: Cache?, vararg interceptors: Interceptor) {
        config = NetWorkConfig(cache, interceptors.toList())
        retrofit = null
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = ApiDomainManager.getBaseUrlDomain()
        var current = retrofit
        if (current == null || baseUrl != retrofitBaseUrl) {
            current = Retrofit.Builder()
                .baseUrl(if (baseUrl == null || baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(OkHttpClientFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            retrofit = current
            retrofitBaseUrl = baseUrl
        }
        return current!!
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
