package com.branotia.shots.video.network.model

import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.branotia.shots.video.module.mine.model.BeanReport
import com.branotia.shots.video.network.api.HashtagApiService
import com.branotia.shots.video.network.api.UserVideoApiService
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import io.reactivex.Observable

/**
 * Requests shared by several pages, ready to subscribe on the main thread.
 */
object NetworkModel {
    /** Banners of an activity type (none: the hashtag tab's; 2: the live tab's). */
    fun getHashtagActiveConfig(activeType: Int? = null): Observable<BaseResponsesAsList<BeanBannerHashtag>> =
        NetWorkManager.create(HashtagApiService::class.java)
            .getHashtagActiveConfig(activeType)
            .compose(WeakObservableTransformer())

    /** Reports a video or comment (resourceId) of a user for a reason (categoryId). */
    fun report(resourceId: String?, resourceUserId: String?, categoryId: String, content: String?): Observable<BaseResponse> =
        NetWorkManager.create(UserVideoApiService::class.java)
            .report(resourceId, resourceUserId, categoryId, content)
            .compose(WeakObservableTransformer())

    /** The report reasons of a report type. */
    fun getReportList(type: Int): Observable<BaseResponsesAsList<BeanReport>> =
        NetWorkManager.create(UserVideoApiService::class.java)
            .getReportList(type)
            .compose(WeakObservableTransformer())
}
