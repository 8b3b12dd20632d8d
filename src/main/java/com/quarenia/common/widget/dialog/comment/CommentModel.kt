/*
 * Wraps the comment endpoints of CommentApiService for one video: posting a comment, replying,
 * paging comments and replies, pinning, and deleting. Each call builds a request body or query
 * arguments and sends it through NetWorkManager with WeakObservableTransformer. A BaseObserver
 * then handles the outcome. The two send methods return nothing; they show toasts, record
 * analytics on success, and pass the returned bean, or null on a network error, to a callback. The
 * other four are suspend functions that turn the Rx result into a coroutine with suspendCoroutine,
 * resuming once with data, a Boolean, or null.
 */
package com.quarenia.common.widget.dialog.comment

import android.content.Context
import android.text.TextUtils
import com.branotia.dataplatform.utils.CTParamUtils
import com.quarenia.common.R
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.CommentApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.network.model.CommentChangType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CommentModel {
    /**
     * Log tag shared by every LogUtils call in this object.
     */
    const val TAG="CommentModel"

    /**
     * 发送评论
     */
    fun sendComment(pageType:String, videoId: String?, content: String?, onCommentCallback: (CommentBean?) -> Unit, userVideoInfo: UserVideoInfo?, familyId: String? = null) {
        // A blank videoId or content stops the method before any request, and the callback is not
        // invoked on this path, so a caller that resets its UI only from the callback gets no
        // signal.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(content)) {
            LogUtils.e(TAG,"comment params is 不可用")
            ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_fail))
            return
        }

        // This map is serialized by RequestParamUtil.toBody, and the non-null assertions below
        // cannot throw because the check above already rejected null values.
        val params: MutableMap<String, Any> = hashMapOf()
        params["mediaId"] = videoId!!
        params["content"] = content!!
        // familyId is added only when it is non-empty, so both null and an empty string produce a
        // body without that key.
        if (!familyId.isNullOrEmpty()) {
            params["familyId"] = familyId
        }

        NetWorkManager.create(CommentApiService::class.java)
            .sendCommentVideo(RequestParamUtil.toBody(params))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<CommentBean>>() {
                // doOnNext runs for every parsed response, including a server-side failure, and
                // isSucceed chooses between the success toast plus analytics and a toast of the
                // server's msg.
                override fun doOnNext(responses: BaseResponses<CommentBean>) {
                    if (responses.isSucceed) {
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_success))
                        FaceBookEventUtil.firstComment()

                        // 作者评论自己的视频时，仅在视频状态为 1 时上报
                        if (userVideoInfo?.authorId==UserModel.getInstance().userUid){
                            // When the current user wrote the video, an example: with status 0 the
                            // user still gets the success toast and firstComment, but no
                            // video_comment event is sent.
                            if (userVideoInfo?.authorId==UserModel.getInstance().userUid && userVideoInfo?.status==1){
                                // The analytics map takes the page type through
                                // CommentChangType.convert; the author, recall source and rec
                                // version are all null when userVideoInfo is null.
                                val map = CTParamUtils.commentVideo(
                                    videoId,
                                    userVideoInfo?.authorId,
                                    CommentChangType.convert(pageType),
                                    userVideoInfo?.source_recall,
                                    userVideoInfo?.rec_version
                                )
                                EReport.reportEvent("video_comment",map)
                            }
                        }else{
                            // Any commenter who is not the author reports the event whatever the
                            // video status is.
                            val map = CTParamUtils.commentVideo(
                                videoId,
                                userVideoInfo?.authorId,
                                CommentChangType.convert(pageType),
                                userVideoInfo?.source_recall,
                                userVideoInfo?.rec_version
                            )
                            EReport.reportEvent("video_comment",map)
                        }
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }

                    // This runs after both branches, so a server failure still reaches the
                    // callback with whatever data the response holds, possibly null.
                    onCommentCallback.invoke(responses.data)
                }

                // Network and parse errors show the generic failure toast and pass null, which is
                // the only sign the caller gets of the failure.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_fail))
                    onCommentCallback.invoke(null)
                }
            })
            .disposable()
    }

    /**
     * 回复评论
     */
    fun sendReplyComment(
        pageType:String,
        replyId: String?,
        commentId: String?,
        toUserId: String?,
        content: String?,
        onCommentCallback: (CommentChildBean?) -> Unit,
        userVideoInfo: UserVideoInfo?,
        familyId: String?
    ) {
        // Empty content and an empty commentId each stop with a toast and no callback; the
        // empty-commentId case shows a fixed English text instead of a string resource.
        if (TextUtils.isEmpty(content)) {
            LogUtils.e(TAG,"reply comment params is 不可用")
            ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_fail))
            return
        }else if (TextUtils.isEmpty(commentId)){
            // 不能回复自己的评论
            ToastUtils.showSmallToast("unable to reply yourself")
            return
        }
        // Logs every argument, including the full reply text, at info level before the request.
        LogUtils.i(TAG,"回复评论参数: pageType: $pageType, replyId: $replyId, commentId: $commentId, toUserId: $toUserId, content: $content")

        val params: MutableMap<String, Any> = hashMapOf()
        // replyId and toUserId are always present in the body, as empty strings when they are
        // absent, while familyId below is left out when empty.
        params["replyId"] = if (replyId.isNullOrEmpty()) "" else replyId
        params["toUserId"] = toUserId ?: ""
        params["commentId"] = commentId!!
        params["content"] = content!!
        if (!familyId.isNullOrEmpty()) {
            params["familyId"] = familyId
        }
        NetWorkManager.create(CommentApiService::class.java)
            .sendReplyComment(RequestParamUtil.toBody(params))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<CommentChildBean>>() {
                override fun doOnNext(responses: BaseResponses<CommentChildBean>) {
                    if (responses.isSucceed) {
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_success))

                        FaceBookEventUtil.firstComment()

                        // 作者评论自己的视频时，仅在视频状态为 1 时上报
                        if (userVideoInfo?.authorId==UserModel.getInstance().userUid){
                            if (userVideoInfo?.authorId==UserModel.getInstance().userUid && userVideoInfo?.status==1){
                                // This follows the same author and status rule as sendComment, but
                                // the first argument to commentVideo here is commentId.
                                val map = CTParamUtils.commentVideo(
                                    commentId,
                                    userVideoInfo?.authorId,
                                    CommentChangType.convert(pageType),
                                    userVideoInfo?.source_recall,
                                    userVideoInfo?.rec_version
                                )
                                EReport.reportEvent("video_comment",map)
                            }
                        }else{
                            val map = CTParamUtils.commentVideo(
                                commentId,
                                userVideoInfo?.authorId,
                                CommentChangType.convert(pageType),
                                userVideoInfo?.source_recall,
                                userVideoInfo?.rec_version
                            )
                            EReport.reportEvent("video_comment",map)
                        }
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }

                    // As in sendComment, the callback runs for both server success and server
                    // failure.
                    onCommentCallback.invoke(responses.data)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.comment_send_fail))
                    onCommentCallback.invoke(null)
                }
            })
            .disposable()
    }
    /**
     * 获取评论列表
     */
    suspend fun getCommentList(context: Context, videoId: String, pageIndex: Int): List<CommentBean>? = suspendCoroutine { continuation ->
        val observer = NetWorkManager.create(CommentApiService::class.java)
            .getCommentListNew(videoId,10, pageIndex)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesList<CommentBean>>(context, true) {
                // Asks for page pageIndex with a fixed page size of 10; a failed response toasts
                // its msg but still returns response.data, so a caller may get null or a list
                // either way.
                override fun doOnNext(response: BaseResponsesList<CommentBean>) {
                    LogUtils.d(TAG, "评论加载成功: videoId=$videoId, pageIndex=$pageIndex")
                    if (!response.isSuccess) {
                        ToastUtils.showSmallToast(response.msg)
                    }
                    // A suspendCoroutine continuation may be resumed only once, and a second
                    // resume throws IllegalStateException, so each callback here resumes exactly
                    // once.
                    continuation.resume(response.data)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.d(TAG, "评论加载失败: videoId=$videoId , msg=${t.message}")
                    // Errors resume with null, the same value a response without data gives, so
                    // the caller cannot tell a failed load from an empty body.
                    continuation.resume(null)
                }
            })
        // The coroutine stays suspended after this line until one of the two callbacks above
        // resumes it.
        observer.disposable()
    }

    /**
     * 置顶评论
     */
    suspend fun topComment(context: Context, videoId: String, commentId: String,type:Int): Boolean = suspendCoroutine { continuation ->
        val params: MutableMap<String, Any> = HashMap()
        // mediaId and commentId identify the comment, and top carries the caller's type as given,
        // with no check on its range.
        params["mediaId"] = videoId
        params["commentId"] = commentId
        params["top"] = type

        val observer = NetWorkManager.create(CommentApiService::class.java)
            .topComment(RequestParamUtil.toBody(params))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(response: BaseResponse) {
                    // Only an exact HttpNetCode.SUCCESS code counts as pinned; any other code and
                    // any error give false, and this method shows no toast.
                    if (response.code == HttpNetCode.SUCCESS) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            })
        observer.disposable()
    }

    /**
     * 删除评论
     */
    suspend fun deleteComment(context: Context, videoId: String, commentId: String, childId: String?): Boolean = suspendCoroutine { continuation ->
        val params: MutableMap<String, Any> = HashMap()
        params["mediaId"] = videoId
        params["commentId"] = commentId
        // When childId is null or empty, replyId is sent as an empty string; otherwise the child
        // id goes in the body with mediaId and commentId.
        params["replyId"] = if (TextUtils.isEmpty(childId)) "" else childId!!

        val observer = NetWorkManager.create(CommentApiService::class.java)
            .deleteComment(RequestParamUtil.toBody(params))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(response: BaseResponse) {
                    // As in topComment, true is returned only for HttpNetCode.SUCCESS, and every
                    // other outcome returns false.
                    if (response.code == HttpNetCode.SUCCESS) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    continuation.resume(false)
                }
            })
        observer.disposable()
    }

    /**
     * 获取回复评论列表
     */
    suspend fun getReplyCommentList(context: Context, videoId: String, pageIndex: Int): BeanComment? = suspendCoroutine { continuation ->
        val observer =NetWorkManager.create(CommentApiService::class.java)
            .getReplyCommentList(videoId,10, pageIndex)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BeanComment>(context, true) {
                // Unlike getCommentList, the whole BeanComment is returned instead of its data, so
                // the caller can read isSucceed and msg itself; the page size is again fixed at 10
                // and the request is keyed by videoId.
                override fun doOnNext(response: BeanComment) {
                    LogUtils.d(TAG, "评论加载成功: videoId=$videoId, pageIndex=$pageIndex")
                    if (!response.isSucceed) {
                        ToastUtils.showSmallToast(response.msg)
                    }
                    continuation.resume(response)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.d(TAG, "评论加载失败: videoId=$videoId , msg=${t.message}")
                    // A network or parse error resumes with null, which a caller can tell apart
                    // from a failed server response because that one is still returned as a bean.
                    continuation.resume(null)
                }
            })
        observer.disposable()
    }

}
