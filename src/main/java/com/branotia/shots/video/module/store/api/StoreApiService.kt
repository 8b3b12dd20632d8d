/*
 * Declares the store's Retrofit endpoints as RxJava Observables: goods categories and paged
 * products, SKU detail and purchase, and the user's owned virtual goods with calls to enable,
 * activate, set current and list them. Responses come wrapped in the shared BaseResponse types. A
 * request is sent only when its Observable is subscribed.
 */
package com.branotia.shots.video.module.store.api

import com.branotia.shots.video.module.store.model.StoreBean
import com.branotia.shots.video.module.store.model.StoreCategoryBean
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.branotia.shots.video.module.store.model.VirtualBean
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreApiService {
	
	/**
	 * These paths begin with a slash, so Retrofit resolves them from the host root of the base
	 * URL, not beneath any path the base URL contains.
	 */
	@GET("/api_v2/orders/shop/getGoodsCategoryList")
	fun getStoreCategoryList(): Observable<BaseResponsesAsList<StoreCategoryBean>>

	@GET("/api_v2/orders/shop/getGoodListByCategory")
	fun getStoreProductList(@Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int,
							@Query("categoryId") categoryId: Long, ): Observable<BaseResponses<StoreBean>>

	@GET("/api_v2/orders/shop/getGoodsById")
	fun getSkuBySpuId(@Query("id") spuId: Int, @Query("type") type: String?): Observable<BaseResponses<StoreRecordBean>>

	/**
	 * The JSON calls take a prebuilt RequestBody; the header only labels the request, so the
	 * caller must encode the body as JSON itself.
	 */
	@Headers("Content-Type:application/json;charset=utf-8")
	@POST("/api_v2/orders/shop/purchaseGoods")
	fun purchaseProduct(@Body params: RequestBody): Observable<BaseResponse>

	@Headers("Content-Type:application/json;charset=utf-8")
	@POST("/api_v2/users/userVirtualGoods/setVirtualEnabled")
	fun setVirtualEnabled(@Body params: RequestBody): Observable<BaseResponse>

	/**
	 * Sends the id as a form field, unlike the JSON bodies of the neighbouring calls.
	 */
	@FormUrlEncoded
	@POST("/api_v2/users/userVirtualGoods/actGoods")
	fun activateGoods(@Field("id") id: Int): Observable<BaseResponse>

	@Headers("Content-Type:application/json;charset=utf-8")
	@POST("/api_v2/users/userVirtualGoods/setVirtualCurrent")
	fun setVirtualCurrent(@Body params: RequestBody): Observable<BaseResponse>

	/**
	 * Returns a bare BaseResponse with no typed payload, so any data must be read from that
	 * wrapper.
	 */
	@GET("/api_v2/users/userVirtualGoods/getVirtualEnabled")
	fun getVirtualEnabled(@Query("type") type: String): Observable<BaseResponse>

	@GET("/api_v2/users/userVirtualGoods/getVirtualGoodsByPage")
	fun getVirtualProductList(@Query("pageNo") pageIndex: Int, @Query("pageSize") pageSize: Int,
							  @Query("type") type: String): Observable<BaseResponses<VirtualBean>>


	@GET("/api_v2/users/userVirtualGoods/getVirtualGoodsByType")
	fun getVirtualStoreByType(@Query("type") type: String): Observable<BaseResponses<VirtualStoreBean>>


	@GET("/api_v2/users/userVirtualGoods/redDotOfNew")
	fun redDotOfNew(): Observable<BaseResponses<Int>>

}
