/*
 * Declares two Retrofit form POST calls that return RxJava Observables. Each call sends every
 * entry of the caller's params map as a form field, so the paging keys travel only inside that
 * map.
 */
package com.branotia.shots.video.network.api

import com.branotia.shots.video.module.home.model.BeanFriendInfo
import com.quarenia.common.model.BeanUserVideoList
import com.quarenia.common.network.base.BaseResponsesAsList
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * What the invite screen offers to share: popular users and popular videos (pageIndex, pageSize).
 */
interface InviteApiService {
    @FormUrlEncoded
    @POST("/api/invite/popularUserList")
    fun getPopularUserList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponsesAsList<BeanFriendInfo>>

    @FormUrlEncoded
    @POST("/api/invite/popularVideoList")
    fun getPopularVideoList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BeanUserVideoList>
}
