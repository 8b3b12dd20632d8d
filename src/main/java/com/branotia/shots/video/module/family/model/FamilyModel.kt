/*
 * Wraps the family endpoints of FamilyApiService as suspend functions for the family screens.
 * Reads and writes both go through request, which runs the Rx call on the IO dispatcher, waits for
 * its first item and logs any thrown error as a null result. Write calls go through action, which
 * turns that result into a Boolean. Each call that takes a nullable family id returns its empty
 * result at once, with no network call, when the id is null or empty.
 */
package com.branotia.shots.video.module.family.model

import android.content.Context
import com.branotia.shots.video.module.family.fragment.MomentFragment
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The family requests of the family pages, as suspend calls: a failed request gives null (or
 * false, or an empty list), and the server's message is shown for a refused action.
 */
object FamilyModel {
    /**
     * This is a getter, so every use calls NetWorkManager.create again instead of keeping one
     * service in a field.
     */
    private val api: FamilyApiService
        get() = NetWorkManager.create(FamilyApiService::class.java)

    /**
     * Builds and runs the call inside runCatching on the IO dispatcher. blockingFirst waits for
     * the first emitted item, so an error from building the call or from the stream is logged
     * under the given name and turned into null.
     */
    private suspend fun <T> request(name: String, call: () -> Observable<T>): T? = withContext(Dispatchers.IO) {
        runCatching { call().blockingFirst() }
            .onFailure { LogUtils.e("FamilyModel", "$name failed: ${it.message}") }
            .getOrNull()
    }

    private suspend fun action(name: String, call: () -> Observable<BaseResponse>): Boolean {
        // A request that threw or emitted nothing gives false, and no toast is shown.
        val response = request(name, call) ?: return false
        if (!response.isSuccess) {
            // The server's message is shown from the main dispatcher because a toast is UI work.
            withContext(Dispatchers.Main) { ToastUtils.showSmallToast(response.msg) }
        }
        return response.isSuccess
    }

    suspend fun getFamilyDetails(familyId: String?): FamilyBean? {
        if (familyId.isNullOrEmpty()) return null
        // Data is returned only when isSucceed is true, so a response the server marked as failed
        // also gives null.
        return request("getFamilyInfo") { api.getFamilyInfo(familyId) }?.let { if (it.isSucceed) it.data else null }
    }

    /** Joins the family (status 0: not a member yet) or leaves it (status 1): type 1 join, 2 exit. */
    suspend fun joinOrExitToFamily(context: Context?, status: Int, familyId: String?): Boolean {
        if (familyId.isNullOrEmpty()) return false
        return action("joinOrExit") { api.joinOrExit(familyId, if (status == 1) 2 else 1) }
    }

    suspend fun signIn(context: Context?, familyId: String?): Boolean {
        if (familyId.isNullOrEmpty()) return false
        return action("signIn") { api.signIn(familyId) }
    }

    /** The family's top contributors. */
    suspend fun getContributionList(familyId: String?): List<ContributionBean> {
        if (familyId.isNullOrEmpty()) return emptyList()
        // A failed request and a response with null data both give an empty list.
        return request("familyRankingList") { api.familyRankingList(familyId, 1, 1, 3) }?.data.orEmpty()
    }

    suspend fun getFamilyMoments(
        context: Context?, momentType: Int, familyId: String?, pageIndex: Int, pageSize: Int
    ): List<FamilyMomentBean>? {
        if (familyId.isNullOrEmpty()) return null
        return request("getFamilyMoments") {
            // MOMENT_HOT and MOMENT_FEATURE each use their own endpoint. Any other momentType
            // reads the plain moment list with the same paging arguments.
            when (momentType) {
                MomentFragment.MOMENT_HOT -> api.getFamilyMomentHot(familyId, pageIndex, pageSize)
                MomentFragment.MOMENT_FEATURE -> api.getFeatureFamilyMoment(familyId, pageIndex, pageSize)
                else -> api.getFamilyMoment(familyId, pageIndex, pageSize)
            }
        }?.data
    }

    suspend fun delMoment(context: Context?, familyId: String, mid: String): Boolean =
        action("removeFamilyMoment") { api.removeFamilyMoment(familyId, mid) }

    suspend fun joinFeature(context: Context?, familyId: String, mid: String): Boolean =
        action("joinFeature") { api.joinFeature(familyId, mid) }

    suspend fun cancelFeature(context: Context?, familyId: String, mid: String): Boolean =
        action("cancelFeature") { api.cancelFeature(familyId, mid) }
}
