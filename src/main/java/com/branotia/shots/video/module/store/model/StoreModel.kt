/*
 * Wraps each store and virtual-goods request from StoreApiService as a suspend function by
 * starting a one-shot RxJava call inside suspendCoroutine and resuming the caller from the
 * observer callbacks. Every function follows the same path: build the service through
 * NetWorkManager, optionally serialize a HashMap body with RequestParamUtil, apply
 * WeakObservableTransformer, subscribe a BaseObserver, then resume with the payload on success or
 * a fallback on failure. Both a rejected response and a transport error map to the same null or
 * false result, so callers cannot tell them apart. The object keeps no state; only the category
 * list writes to SpUtils.
 */
package com.branotia.shots.video.module.store.model

import android.content.Context
import com.branotia.shots.video.module.store.api.StoreApiService
import com.google.gson.Gson
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object StoreModel {

    // 按分类分页获取商城商品
    suspend fun getStoreListByCategoryId(
        context: Context,
        isFirst: Boolean, pageIndex: Int, pageSize: Int, categoryId: Long
    ): StoreBean? =
        suspendCoroutine {
            // The continuation must be resumed exactly once: a second resume throws
            // IllegalStateException, and if neither doOnNext nor doOnError runs, the caller stays
            // suspended.
            NetWorkManager.create(StoreApiService::class.java)
                .getStoreProductList(pageIndex, pageSize, categoryId)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<StoreBean>>(context, isFirst) {
                    override fun doOnNext(responses: BaseResponses<StoreBean>) {
                        // Both conditions are required, so a response with isSucceed true but null
                        // data resumes with null, just like a failed response.
                        if (responses.isSucceed && responses.data != null) {
                            it.resume(responses.data)
                        } else {
                            it.resume(null)
                        }
                    }

                    // Transport errors are swallowed here and reported only as a null result.
                    override fun doOnError(t: Throwable, isNull: Boolean) = it.resume(null)

                }).disposable()
        }

    // 获取虚拟商品商城
    suspend fun getVirtualStoreByType(type: String): VirtualStoreBean? =
        suspendCoroutine {
            // Unlike the paged calls, this observer is built without a context or isFirst flag.
            NetWorkManager.create(StoreApiService::class.java)
                .getVirtualStoreByType(type)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<VirtualStoreBean>>() {
                    override fun doOnNext(responses: BaseResponses<VirtualStoreBean>) {
                        if (responses.isSucceed && responses.data != null) {
                            it.resume(responses.data)
                        } else {
                            it.resume(null)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) = it.resume(null)

                })
                .disposable()
        }

    // 购买虚拟商品
    suspend fun purchaseProduct(context: Context, skuId: Int, type: String): BaseResponse? {
        // The request body is a JSON map; for skuId 7 and type "a" it becomes
        // {"outId":7,"type":"a"}, with the sku sent under the key outId.
        val map: HashMap<String, Any> = HashMap()
        map["outId"] = skuId
        map["type"] = type
        return suspendCoroutine {
            NetWorkManager.create(StoreApiService::class.java)
                .purchaseProduct(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // Success here is judged by code == 200 rather than isSucceed, and the
                        // whole response is returned so the caller can read its other fields; any
                        // other code gives null.
                        if (responses.code == 200) {
                            it.resume(responses)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        // The error message is logged under this function's tag before the null
                        // result is returned.
                        LogUtils.e("purchaseProduct", "${t.message}")
                        it.resume(null)
                    }
                }).disposable()
        }
    }

    // 分页获取虚拟商品
    suspend fun getVirtualProductListByPage(
        context: Context,
        isFirst: Boolean, pageIndex: Int, pageSize: Int, type: String
    ): VirtualBean? =
        suspendCoroutine {
            // Same flow as getStoreListByCategoryId, but the list is filtered by a type string
            // instead of a category id.
            NetWorkManager.create(StoreApiService::class.java)
                .getVirtualProductList(pageIndex, pageSize, type)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<VirtualBean>>(context, isFirst) {
                    override fun doOnNext(responses: BaseResponses<VirtualBean>) {
                        if (responses.isSucceed && responses.data != null) {
                            it.resume(responses.data)
                        } else {
                            it.resume(null)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) = it.resume(null)

                }).disposable()
        }

    /**
     * type defaults to null and is passed to the service unchanged.
     */
    suspend fun getSkuBySpuId(context: Context, spuId: Int, type: String? = null): StoreRecordBean? =
        suspendCoroutine {
            NetWorkManager.create(StoreApiService::class.java)
                .getSkuBySpuId(spuId, type)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<StoreRecordBean>>(context, true) {
                    override fun doOnNext(responses: BaseResponses<StoreRecordBean>) {
                        if (responses.isSucceed && responses.data != null) {
                            it.resume(responses.data)
                        } else {
                            it.resume(null)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) = it.resume(null)

                }).disposable()
        }

    // 设置当前使用的虚拟商品
    suspend fun setVirtualCurrent(
        context: Context,
        skuId: Int,
        type: String,
        isCurrent: Int
    ): BaseResponse? {
        // The sku goes under the key id here, not outId as in purchaseProduct, and isCurrent is
        // sent as an Int.
        val map: HashMap<String, Any> = HashMap()
        map["id"] = skuId
        map["type"] = type
        map["isCurrent"] = isCurrent
        return suspendCoroutine {
            NetWorkManager.create(StoreApiService::class.java)
                .setVirtualCurrent(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // Only code 200 counts as success; any other code gives null even when the
                        // server replied.
                        if (responses.code == 200) {
                            it.resume(responses)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("setVirtualCurrent", "${t.message}")
                        it.resume(null)
                    }
                }).disposable()
        }
    }

    /**
     * Returns a plain Boolean taken from the response's isSuccess, not the response itself.
     */
    suspend fun activateGoods(context: Context, skuId: Int): Boolean {
        return suspendCoroutine {
            NetWorkManager.create(StoreApiService::class.java)
                .activateGoods(skuId)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // Every emitted response resumes the caller, so a rejected activation
                        // resolves to false rather than null.
                        it.resume(responses.isSuccess)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("setVirtualCurrent", "${t.message}")
                        // Besides logging, this error path shows the error message in a small
                        // toast before resolving to false.
                        ToastUtils.showSmallToast(t.message)
                        it.resume(false)
                    }
                }).disposable()
        }
    }

    // 获取虚拟商品启用状态
    suspend fun getVirtualEnabled(context: Context, type: String): BaseResponse? =
        suspendCoroutine {
            // Queries the enabled state for one type; the caller reads it from the returned
            // response, or gets null on a non-200 code or an error.
            NetWorkManager.create(StoreApiService::class.java)
                .getVirtualEnabled(type)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        if (responses.code == 200) {
                            it.resume(responses)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("getVirtualEnabled", "${t.message}")
                        it.resume(null)
                    }
                }).disposable()
        }

    suspend fun setVirtualEnabled(context: Context, type: String, enabled: Int): BaseResponse? {
        LogUtils.e("xxx", "setVirtualEnabled========enabled===$enabled")
        // The body carries the type and the enabled flag as an Int, e.g. {"type":"a","enabled":1}.
        val map: HashMap<String, Any> = HashMap()
        map["type"] = type
        map["enabled"] = enabled
        return suspendCoroutine {
            NetWorkManager.create(StoreApiService::class.java)
                .setVirtualEnabled(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // As in the other write calls, only code 200 returns the response.
                        if (responses.code == 200) {
                            it.resume(responses)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("setVirtualEnabled", "${t.message}")
                        it.resume(null)
                    }
                }).disposable()
        }
    }

    /**
     * Returns the whole list wrapper rather than just its data, and uses an observer built without
     * a context.
     */
    suspend fun getStoreCategoryList(): BaseResponsesAsList<StoreCategoryBean>? = suspendCoroutine {
        NetWorkManager.create(StoreApiService::class.java)
            .getStoreCategoryList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<StoreCategoryBean>>() {
                override fun doOnNext(responses: BaseResponsesAsList<StoreCategoryBean>) {
                    // On success the list is cached as JSON under store_category_list, and that
                    // write is made before the caller is resumed.
                    if (responses.isSucceed) {
                        // A null list is not written, so the stored value stays in place.
                        if (responses.data != null) {
                            SpUtils.put("store_category_list", Gson().toJson(responses.data))
                        }
                        // The response is returned even when its data is null, so the caller has
                        // to check data itself.
                        it.resume(responses)
                    } else it.resume(null)
                }

                // On error nothing is written, so whatever list was cached earlier stays in
                // SpUtils and the caller gets null.
                override fun doOnError(t: Throwable, isNull: Boolean) = it.resume(null)

            }).disposable()
    }
}
