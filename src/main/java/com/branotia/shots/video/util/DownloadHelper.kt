/*
 * Downloads videos and audio from OSS into local files, can split a downloaded video's audio track
 * into an MP3, and reports progress through a progress dialog or loading view. The object is a
 * singleton, so the listener, the last video and music paths, and the dialog are shared by every
 * call. Each entry point that takes a context or activity creates its own dialog or view, and a
 * later call replaces the one that was there before. The callback-based OSS and FFmpeg APIs are
 * wrapped in suspendCoroutine, and each callback path resumes once, with a path or null.
 * downloadVideoAndSeparate chains downloadVideoWithOss and musicSeparate, and the second step
 * reuses the first step's dialog.
 */
package com.branotia.shots.video.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.R
import com.quarenia.common.alioss.OSSFileCallback
import com.quarenia.common.alioss.OssServiceManager
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.FileHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.loading.ProgressLoadingDialog
import com.quarenia.common.widget.LoadingView
import io.microshow.rxffmpeg.Jni.VideoUitls
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.VideoHandle.EpDraw
import io.microshow.rxffmpeg.VideoHandle.EpEditor
import io.microshow.rxffmpeg.VideoHandle.EpVideo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadHelper {
    const val TAG = "DownloadHelper"

    /**
     * Read by downloadWithOss callbacks; set by downloadVideoFile just before the download starts,
     * so a later call's listener receives progress for any download still running.
     */
    private var listener: DownloadListener? = null
    /**
     * Overwritten by each downloadVideoFile or downloadVideoAndSeparate call; null after a failed
     * download.
     */
    private var finalVideoPath: String? = null
    /**
     * Holds the result of the last musicSeparate run made by downloadVideoAndSeparate, or null if
     * it failed.
     */
    private var finalMusicPath: String? = null
    /**
     * Shared by every method here; progress callbacks update whichever dialog was created most
     * recently.
     */
    private var dialog: ProgressLoadingDialog? = null

    /**
     * 下载视频文件
     */
    fun downloadVideoFile(context: Context, videoUrl: String, videoId: String, listener: DownloadListener?) {
        dialog = ProgressLoadingDialog(context)
        dialog?.updateProgress(0)
        // The cancel handler captures the listener parameter rather than the field, then stops the
        // OSS task and records an event with the listener's type.
        dialog?.setShowCancel(true) { view ->
            OssServiceManager.getInstance().cancelDownloadTask()
            listener?.let {
                val map = HashMap<String, Any>()
                map["downType"] = it.type
                PointEventHelper.insertEvent("V030802", null, true, Pair("videoId", videoId), Pair("data", GsonUtils.toJson(map)))
            }
            dialog!!.dismiss()
            StatisticHelper.viewOnClick(view)
        }
        dialog!!.show()
        DownloadHelper.listener = listener
        listener?.let {
            val map = HashMap<String, Any>()
            map["downType"] = it.type
            PointEventHelper.insertEvent("V0308", null, true, Pair("videoId", videoId), Pair("data", GsonUtils.toJson(map)))
        }
        // The download runs on IO, and the UI updates afterwards switch to Main because the dialog
        // and toasts are view calls.
        GlobalScope.launch(Dispatchers.IO) {
            //直接从oss下载
            finalVideoPath = downloadWithOss(videoUrl, videoId)
            // Reads the shared field rather than a local, so the check sees whatever value the
            // field holds when this block runs.
            withContext(Dispatchers.Main) {
                if (finalVideoPath != null) {
                    EReport.reportVideoEvent("download", videoId)

                    // Asks the system media scanner to index the saved file so it shows up in
                    // galleries.
                    finalVideoPath?.let {
                        FileUtils.notifySystemToScan(finalVideoPath)
                    } ?: LogUtils.e(TAG, "视频添加水印失败")

                    dialog?.dismiss()
                    ToastUtils.showSuccessWithImg(StringUtils.getString(R.string.download_success))
                }
                // Failure path: downloadWithOss resumed with null from onFailed.
                if (finalVideoPath == null) {
                    dialog?.dismiss()
                    ToastUtils.showToastWithImg(StringUtils.getString(R.string.save_fail), R.mipmap.ic_delete)
                }
            }
        }
    }

    /**
     * Uses the OSS overload without a local path, so the callback supplies the saved location;
     * also forwards progress and results to the shared listener.
     */
    private suspend fun downloadWithOss(url: String, videoId: String): String? = suspendCoroutine { continuation ->
        OssServiceManager.getInstance().asyncDownloadNetFile(url, object : OSSFileCallback {
            override fun onProgress(currentSize: Int, totalSize: Long) {
                Log.d(TAG, "下载: currentSize: $currentSize totalSize: $totalSize")
                // currentSize goes to the dialog unchanged, so the callback's value is treated as
                // the dialog's progress figure.
                dialog?.updateProgress(currentSize)
                listener?.onProgress(currentSize)
            }

            override fun onSuccess(localPath: String, oSSPath: String) {
                Log.d(TAG, "下载成功>>>>> localPath>>>>$localPath")
                // Resumes the caller before the listener's success callback and event, so the
                // caller's Main block may run alongside them.
                continuation.resume(localPath)
                listener?.let {
                    val map = HashMap<String, Any>()
                    map["downType"] = it.type
                    PointEventHelper.insertEvent("V030801", null, true, Pair("videoId", videoId), Pair("data", GsonUtils.toJson(map)))
                }
                listener?.onSuccess(localPath)
            }

            override fun onFailed(errorCode: String, message: String) {
                LogUtils.e(TAG, "下载视频出错: $errorCode $message")
                listener?.let {
                    val map = HashMap<String, Any>()
                    map["errorCode"] = errorCode
                    map["errorMsg"] = message
                    map["downType"] = it.type
                    PointEventHelper.insertEvent("V030803", null, true, Pair("videoId", videoId), Pair("data", GsonUtils.toJson(map)))
                }
                // Resumes with null so downloadVideoFile takes its failure branch and shows the
                // save-failed toast.
                continuation.resume(null)
                listener?.onFailed(message)
            }

        }, videoId)
    }

    /**
     * 给视频添加水印
     */
    private suspend fun addWatermark(waterMarkPath: String, videoPath: String, outPath: String): String? = suspendCoroutine {
        val videoHandle = EpVideo(videoPath)
        val outputOption = EpEditor.OutputOption(outPath)
        // The returned duration is converted with toInt and passed as the draw's end value.
        val videoDuration = VideoUitls.getDuration(videoPath)
        // Overlays the image at offset 10,10 with size 237 by 83, between 0 and the video's
        // duration.
        videoHandle.addDraw(
            EpDraw(
                waterMarkPath, 10, 10, 237f, 83f, true, 0, videoDuration.toInt()
            )
        )
        // Resumes with outPath on finish and with null on cancel or error; the output file is not
        // checked here.
        EpEditor.exec(videoHandle, outputOption, object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {
                it.resume(outPath)
                Log.e("EpEditor", "水印合成++++++")
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                Log.e("EpEditor", "水印合成进度条---$progress")
                // Only the exact value 89 reaches the dialog, so other progress values are logged
                // but not shown.
                if (progress == 89) {
                    dialog?.updateProgress(progress)
                }
            }

            override fun onCancel() {
                it.resume(null)
                Log.e("EpEditor", "水印取消++++++")
            }

            override fun onError(message: String?) {
                it.resume(null)
                Log.e("EpEditor", "水印失败++++++")
            }
        })
    }


    /**
     * 下载视频并分离出音频
     */
    suspend fun downloadVideoAndSeparate(context: Context, videoUrl: String, videoId: String): String? {
        // Dialog creation must run on Main; its cancel button is hidden (false) but still has a
        // handler that cancels the OSS task.
        withContext(Dispatchers.Main) {
            dialog = ProgressLoadingDialog(context)
            dialog?.updateProgress(0)

            dialog?.setShowCancel(false) {
                //取消下载
                OssServiceManager.getInstance().cancelDownloadTask()
                dialog?.dismiss()
            }
            dialog?.show()
        }
        // Resumes with the music path after both the download and the separation have succeeded,
        // or with null if either fails.
        return suspendCoroutine {
            // Runs the two steps on Dispatchers.Default; the outer suspendCoroutine resumes
            // exactly once on each branch.
            launch({
                //直接从oss下载
                val videoPath = downloadVideoWithOss(videoId, videoUrl)
                // Stored even when null, so a failed download clears the previous path.
                DownloadHelper.finalVideoPath = videoPath
                if (videoPath != null) {
                    // The MP3 output file is created from the videoId, so repeating the call for
                    // the same id reuses the same name.
                    val outPath = FileHelper.createSameMp3File(context, videoId)
                    Log.e("DownloadHelper", "视频路径英大于0，分离音频 $outPath")
                    // No context is passed, so musicSeparate keeps this dialog, shows only
                    // progress 89, and leaves the dismiss on success to this method.
                    val tempMusicPath = musicSeparate(videoPath, outPath)
                    finalMusicPath = tempMusicPath
                    if (tempMusicPath != null) {
                        finalMusicPath?.let { path ->
                            EReport.reportVideoEvent("download", videoId)
                            // Resumes before dismissing the dialog, so the caller can continue
                            // while the success toast is still being shown.
                            it.resume(path)
                            withContext(Dispatchers.Main) {
                                dialog?.dismiss()
                                ToastUtils.showSuccessWithImg(StringUtils.getString(R.string.download_success))
                            }
                        }
                    } else {
                        // No dismiss is needed here, because musicSeparate's onCancel and onError
                        // already dismiss the shared dialog.
                        it.resume(null)
                    }
                } else {
                    // Download failure: dismisses on Main first, then resumes with null.
                    withContext(Dispatchers.Main) {
                        dialog?.dismiss()
                    }
                    it.resume(null)
                }
            }, context = Dispatchers.Default)
        }
    }


    /**
     * 分离音频
     */
    suspend fun musicSeparate(videoPath: String, outMusicPath: String, context: Context? = null): String? {
        Log.e(TAG, "分离音频: 输入视频path:$videoPath  输出mp3path:$outMusicPath")

        // Only a non-null context creates a new dialog; with null, progress goes to whatever
        // dialog is already shared.
        withContext(Dispatchers.Main) {
            if (null != context) {
                dialog = ProgressLoadingDialog(context)
                dialog?.updateProgress(0)
                dialog?.setShowCancel(false) {
                    //取消分离音频
                    dialog?.dismiss()
                }
                dialog?.show()
            }
        }
        return suspendCoroutine {
            // Demuxes the audio as MP3 into outMusicPath and resumes with that path on finish, or
            // with null on cancel or error.
            EpEditor.demuxer(videoPath, outMusicPath, EpEditor.Format.MP3, object : RxFFmpegInvoke.IFFmpegListener {
                override fun onFinish() {
                    Log.e(TAG, "分离音频成功")
                    if (context != null) {
                        dialog?.dismiss()
                    }
                    it.resume(outMusicPath)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    // The value is multiplied only in the log text, for example a progress of 5 is
                    // logged as 500; the dialog gets the raw value.
                    Log.e(TAG, "分离音频进度--- ${progress * 100}")
                    // With a context, every value updates this method's own dialog; without one,
                    // only 89 is forwarded, as in the download step.
                    if (context != null) {
                        dialog?.updateProgress(progress)
                    } else {
                        if (progress == 89) {
                            dialog?.updateProgress(progress)
                        }
                    }
                }

                // Dismisses the shared dialog even when it was created by the caller.
                override fun onCancel() {
                    Log.e(TAG, "分离音频取消")
                    dialog?.dismiss()
                    it.resume(null)
                }

                override fun onError(message: String?) {
                    Log.e(TAG, "分离音频失败")
                    dialog?.dismiss()
                    it.resume(null)
                }
            })
        }
    }

    /**
     * 通过oss下载视频文件
     */
    suspend fun downloadVideoWithOss(videoId: String, videoUrl: String): String? = suspendCoroutine {
        // The target file is created from the videoId before the download, and the OSS callback
        // reports the final path.
        LogUtils.e(TAG, "开始下载视频,地址: $videoUrl")
        val localPath = FileHelper.createDownloadVideoFile(videoId)
        OssServiceManager.getInstance().asyncDownloadNetFile(videoUrl, localPath, object : OSSFileCallback {
            override fun onProgress(currentSize: Int, totalSize: Long) {
                Log.d(TAG, "下载: currentSize: $currentSize totalSize: $totalSize")
                // Values above 89 are not shown, for example 95 is ignored, so the dialog stays at
                // 89 or below during the download step.
                if (currentSize <= 89) {
                    dialog?.updateProgress(currentSize)
                }
            }

            override fun onSuccess(localPath: String, oSSPath: String) {
                Log.d(TAG, "下载成功>>>>> localPath>>>>$localPath")
                it.resume(localPath)
            }

            override fun onFailed(errorCode: String, message: String) {
                LogUtils.e(TAG, "下载视频出错: $errorCode $message")
                // Records the error code and message with the videoId before resuming with null.
                PointEventHelper.insertEvent("V0403", null, true, Pair("videoId", videoId), Pair("data", GsonUtils.toJson(HashMap<String, Any>().apply {
                    put("errorCode", errorCode)
                    put("errorMsg", message)
                })))
                it.resume(null)
            }

        })
    }

    /**
     * 通过oss下载音频文件
     */
    suspend fun downloadAudioWithOss(activity: Activity, musicUrl: String): String? {
        // The loading view is added on the calling thread, so callers should invoke this from the
        // main thread.
        LoadingView.addView(activity, "")
        return suspendCoroutine {
            LogUtils.e(TAG, "开始下载音频,地址: $musicUrl")
            // The file is named after the current time in milliseconds because there is no id to
            // use.
            val localPath = FileHelper.createSameMp3File(activity, System.currentTimeMillis().toString())
            OssServiceManager.getInstance().asyncDownloadNetFile(musicUrl, localPath, object : OSSFileCallback {
                override fun onProgress(currentSize: Int, totalSize: Long) {
                    Log.d(TAG, "下载: currentSize: $currentSize totalSize: $totalSize")
                    // currentSize is shown as a percentage, for example 42 is shown as "42%".
                    LoadingView.updateText("$currentSize%")
                }

                override fun onSuccess(localPath: String, oSSPath: String) {
                    Log.d(TAG, "下载成功>>>>> localPath>>>>$localPath")
                    // The removal is posted to Main while the resume happens right away on the
                    // callback thread.
                    launch({
                        LoadingView.removeView()
                    }, context = Dispatchers.Main)
                    it.resume(localPath)
                }

                override fun onFailed(errorCode: String, message: String) {
                    LogUtils.e(TAG, "下载音频出错: $errorCode $message")
                    // Unlike the video failure event, no videoId is attached here, only the error
                    // code and message.
                    PointEventHelper.insertEvent("V0404", true, null, Pair("data", GsonUtils.toJson(HashMap<String, Any>().apply {
                        put("errorCode", errorCode)
                        put("errorMsg", message)
                    })))
                    // Removed directly on the callback thread, unlike the success path, which
                    // posts the removal to Main.
                    LoadingView.removeView()
                    it.resume(null)
                }
            })
        }
    }
}
