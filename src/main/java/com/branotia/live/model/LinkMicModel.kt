/*
 * Turns link-mic requests to LinkMicApiService into suspend calls by connecting an RxJava observer
 * to a coroutine continuation. Every method follows the same path: create the service through
 * NetWorkManager, call the endpoint, compose WeakObservableTransformer, subscribe a BaseObserver
 * and call disposable() on the result, then suspend until doOnNext or doOnError resumes the
 * caller. Failures never reach the caller as exceptions. Flag-style calls resume false and data
 * calls resume null, so a server rejection and a transport error look the same. The object keeps
 * no state between calls, and agreeLinkMic is the only method here that shows a toast itself.
 */
package com.branotia.live.model

import android.content.Context
import android.text.TextUtils
import com.branotia.live.api.LinkMicApiService
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no fields, so each method builds its own request chain and the calls share no state.
 */
object LinkMicModel {
    //连麦申请列表
    suspend fun getApplyList(liveUserId:String,pageIndex:Int,pageSize:Int):List<LiveLinkInfo>? = suspendCoroutine {continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .getApplyList(liveUserId,pageIndex,pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponsesAsList<LiveLinkInfo>>(){
                // The list request resumes with the decoded page only on success; the page size
                // and index are passed through unchanged.
                override fun doOnNext(responses: BaseResponsesAsList<LiveLinkInfo>) {
                    // Both conditions are required: a response with isSucceed true but data null
                    // still resumes null. A null result can therefore mean a failed request, a
                    // rejected request or an empty body, and callers cannot tell them apart.
                    if(responses.isSucceed && responses.data!=null){
                        continuation.resume(responses.data)
                    }else{
                        continuation.resume(null)
                    }
                }
                // A transport or parsing error also resumes null rather than throwing. Resuming a
                // suspendCoroutine continuation a second time throws IllegalStateException, so the
                // observer must call only one of doOnNext or doOnError per request.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(null)
                }
            }).disposable()
    }

    //是否允许连麦接口
    suspend fun enabledLinkMic(enabledLinkMic:Int):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .enabledLinkMic(enabledLinkMic)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // The Int flag goes to the endpoint unchanged. The Boolean result reports whether
                // the server accepted the request, not the new enabled state.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                // If neither callback ever runs, the caller stays suspended, because
                // suspendCoroutine offers no cancellation hook.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //打开摄像头接口
    suspend fun openCamera(userId:String?=null,anchorId:String?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .openCamera(userId,anchorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // userId and anchorId default to null and are passed to openCamera exactly as
                // given. Success is read from isSuccess on a plain BaseResponse, which carries no
                // payload.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                // Errors map to false, the same value as a server refusal.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //关闭摄像头接口
    suspend fun disableCamera(userId:String?=null,anchorId:String?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .disableCamera(userId,anchorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // Same mapping as openCamera, but against the disableCamera endpoint.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //离开麦位接口
    suspend fun leaveLinkMic(userId:String?=null,anchorId:String?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .leaveLinkMic(userId,anchorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // Leaving the mic seat reports true only when the response's isSuccess is set.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }

    //打开麦克风接口
    suspend fun openMic(userId:String?=null,anchorId:String?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .openMic(userId,anchorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // openMic and closeMic send the same optional user and anchor pair as the camera
                // calls.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //关闭麦克接口
    suspend fun closeMic(userId:String?=null,anchorId:String?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .closeMic(userId,anchorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // A closeMic refusal and a network failure both come back as false.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }

    //申请连麦
    suspend fun applyLinkMic(context: Context?=null,userId:String?=null,liveUserId:String?=null,index:Int?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .applyLinkMic(userId,liveUserId,index)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(context,context!=null){
                // The observer is built with the caller's context and the flag context != null.
                // Calling without a context passes null and false, while passing an Activity
                // passes that Activity and true.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                // applyLinkMic shows no message on failure; any user-facing feedback is left to
                // the caller.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //拒绝连麦申请
    suspend fun refusedLinkMic(liveUserId:String):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .refusedLinkMic(liveUserId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // Refusing an application takes only the live user's id, with no seat index.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //同意连麦接口
    suspend fun agreeLinkMic(context: Context?=null,userId:String?=null,liveUserId:String?=null,index:Int?=null):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .agreeLinkMic(userId,liveUserId,index)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(context,context!=null){
                // agreeLinkMic uses the same context-derived observer arguments as applyLinkMic,
                // and the optional index is forwarded as is.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                        // After resuming with false, the server's msg is shown as a small toast.
                        // TextUtils.isEmpty skips it when msg is null or "", so a rejected agree
                        // with msg "" shows nothing.
                        if(!TextUtils.isEmpty(responses.msg)) {
                            ToastUtils.showSmallToast(responses.msg)
                        }
                    }
                }
                // Transport errors resume false without a toast from this method, unlike server
                // rejections above.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }

    //取消用户连麦申请
    suspend fun cancelLinkMic(liveUserId:String):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .cancelLinkMic(liveUserId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // Cancelling an application takes only liveUserId and returns whether the server
                // accepted it.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //设置是否需要连麦申请
    suspend fun updateNeedApply(status:Int):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .updateNeedApply(status)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // The status Int is forwarded unchanged; this method applies no range check to it.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //设置是否允许打开摄像头接口
    suspend fun enabledOpenCamera(status:Int):Boolean = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .enabledOpenCamera(status)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponse>(){
                // The status Int is forwarded unchanged, and the Boolean reflects only the
                // request's outcome.
                override fun doOnNext(responses: BaseResponse) {
                    if(responses.isSuccess){
                        continuation.resume(true)
                    }else{
                        continuation.resume(false)
                    }
                }
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
    //连麦用户信息
    suspend fun  getLinkMicUser(userid:String,liveUserId:String):LiveLinkInfo? = suspendCoroutine { continuation ->
        NetWorkManager.create(LinkMicApiService::class.java)
            .getLinkMicUser(userid,liveUserId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object:BaseObserver<BaseResponses<LiveLinkInfo>>(){
                // This single-user call reads isSucceed on BaseResponses, the same check as the
                // list call, not the isSuccess used by the flag methods. A successful response
                // with a null body still resumes null.
                override fun doOnNext(responses: BaseResponses<LiveLinkInfo>) {
                    if(responses.isSucceed && responses.data!=null){
                        continuation.resume(responses.data)
                    }else{
                        continuation.resume(null)
                    }
                }
                // An error resumes null, so a missing user and a failed lookup give the same
                // result.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(null)
                }
            }).disposable()
    }
}
