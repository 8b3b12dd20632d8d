/*
 * Preloads the opening bytes of each video in a list through a caching proxy, one download at a
 * time. setVideo fills the list, and setPositionAndStart picks where to begin. resetParameter
 * sizes the next request from the partial cache file, and start issues it. Success, a full cache
 * and a final failure each null or skip the slot and call nextStart, which moves to the next
 * non-null entry after mPosition and wraps to the front. The chain stops when every entry is null
 * or isCanceled is set.
 */
package com.branotia.videocache.cache

import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.module.upgrade.DownloadUtils
import com.branotia.videocache.HttpProxyCacheServer
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.GetCDN
import com.quarenia.common.utils.LogUtils
import io.reactivex.disposables.Disposable
import okhttp3.Call
import org.json.JSONArray

class VideoPreloadTask(mCacheServer: HttpProxyCacheServer) {
    /**
     * A null entry means the video is finished or skipped, and nextStart never selects it.
     */
    private val mVideos: MutableList<UserVideoInfo?> = ArrayList()
    var mPosition = 0
    var dispose: Disposable? = null
    private var mRetryCount = 0
    /**
     * The byte cap sent with each download, which resetParameter recomputes before every start.
     */
    private var maxPreloadLength = 2 * 1024 * 1024L
    private var mCall: Call? = null
    var mCacheServer: HttpProxyCacheServer
    var mRawUrl: String? = null
    var mCdnUrl: String? = null
    var isCanceled = false
    var isExecuted = false
    /**
     * A position outside the list makes resetParameter do nothing, so no download begins.
     */
    fun setPositionAndStart(position: Int) {
        mPosition = position
        if (mVideos.size > 0) {
            resetParameter()
        }
    }

    /**
     * Clears the cancel flag but does not start; a later setPositionAndStart or resume is needed.
     */
    fun setVideo(video: List<UserVideoInfo?>) {
        mVideos.clear()
        mVideos.addAll(video)
        isCanceled = false
        LogUtils.preload("设置视频Data：setVideo")
    }

    val videoSize: Int
        get() = mVideos.size

    /**
     * Requests the next whole block after what is cached, using whole-number division. Example:
     * blockSize 500000 and a 700000-byte file give (1+1)*500000 = 1000000, capped at
     * maxPreLoadSize.
     */
    private fun resetParameter() {
        LogUtils.preload("重置下载参数：position: $mPosition  isCanceled=$isCanceled")
        if (mPosition < mVideos.size && !isCanceled) {
            val video = mVideos[mPosition]
            if (video != null) {
                mRawUrl = video.url
                mCdnUrl = GetCDN.getCdnUrl(mRawUrl!!)
                mRetryCount = 0

                val tempFile = mCacheServer.getTempCacheFile(mCdnUrl)
                // Positions beyond the configured bufferProportion entries are never preloaded, so
                // they are nulled and skipped.
                if (mPosition >= BaseConfig.instance.bufferProportion.size) {
                    mVideos[mPosition] = null
                    nextStart()
                    return
                }
                val blockSize = video.averageSize * BaseConfig.instance.getBlockDuration(mPosition)
                if (tempFile.exists()) {
                    val length = tempFile.length()
                    // A cache already at the cap counts as done.
                    if (length >= video.maxPreLoadSize) {
                        LogUtils.preload("删除Video：position: " + mPosition + "  Size: " + tempFile.length())
                        if (mPosition < mVideos.size) {
                            mVideos[mPosition] = null
                        }
                        nextStart()
                    } else {
                        // 获取当前数据的下一分片
                        maxPreloadLength = (length / blockSize + 1) * blockSize
                        // 超出最大预加载值,下载最大预加载值
                        if (maxPreloadLength > video.maxPreLoadSize) {
                            maxPreloadLength = video.maxPreLoadSize
                        }
                        start()
                    }
                } else {
                    // 本地文件不存在,下载第一分片
                    maxPreloadLength = blockSize
                    // 当第一分片大于最大预加载时,下载最大预加载
                    if (maxPreloadLength > video.maxPreLoadSize) {
                        maxPreloadLength = video.maxPreLoadSize
                    }
                    start()
                }
            } else {
                nextStart()
            }
        }
    }

    /**
     * True as soon as any entry is non-null.
     */
    private fun hasData(): Boolean {
        for (video in mVideos) {
            if (video != null) {
                return true
            }
        }
        return false
    }

    private val dataSize: Int
        get() {
            if (isCanceled) {
                return 0
            }
            var size = 0
            for (video in mVideos) {
                if (video != null) {
                    size++
                }
            }
            return size
        }

    /**
     * Example: with [A, null, C, D], mPosition 2 gives 3, while mPosition 3 finds nothing later
     * and wraps to 0. It returns -1 when canceled or when all entries are null.
     */
    private fun nextIndex(): Int {
        if (isCanceled) {
            return -1
        }
        var index = 0
        for (video in mVideos) {
            if (video != null) {
                if (index <= mPosition) {
                    index++
                    continue
                }
                return index
            }
            index++
        }
        index = 0
        for (video in mVideos) {
            if (video != null) {
                return index
            }
            index++
        }
        return -1
    }

    private fun nextStart() {
        if (!hasData() || isCanceled) {
            return
        }
        val size = dataSize
        if (size == 0) {
            return
        } else if (size == 1) {
            var index = 0
            for (video in mVideos) {
                if (video != null) {
                    mPosition = index
                    resetParameter()
                    break
                }
                index++
            }
            return
        }
        val index = nextIndex()
        if (index == -1) {
            return
        }
        mPosition = index
        resetParameter()
    }

    fun resume() {
        LogUtils.preload("恢复预加载：resume: mCall==null" + (mCall == null))
        // Proceeds only after some start has run and the current call is null or canceled, so a
        // live download is never doubled.
        if (!isExecuted || (mCall != null && !mCall!!.isCanceled())) {
            return
        }
        LogUtils.preload("恢复预加载：position: $mPosition")
        mRetryCount = 0
        isCanceled = false
        resetParameter()
    }

    private fun start() {
        // After the retry limit the video is skipped without being nulled, so it can come up again
        // after a wrap.
        if (mRetryCount >= GetCDN.maxRetryCount) {
            nextStart()
            return
        }
        isExecuted = true
        isCanceled = false
        mRetryCount += 1
        LogUtils.preload("开始预加载：position: $mPosition")
        val listener: DownloadUtils.OnDownloadListener = object : DownloadUtils.OnDownloadListener {
            override fun onDownloadSuccess(path: String?, speedAverage: Int, speedLow: Int,
                                           speedHeight: Int) {
                LogUtils.preload("预加载完成：position: $mPosition")
                GetCDN.setUsableUrl(mCdnUrl!!)
                val array: JSONArray = CTParamUtils.videoFirstSpeed(mCdnUrl, speedAverage, speedLow, speedHeight)
                EReport.reportEvent("cache_video", array)
                nextStart()
            }

            override fun onDownloading(progress: Int) {
                // Cancellation reaches a running call only here, on the next progress callback.
                if (isCanceled && mCall != null) {
                    mCall!!.cancel()
                }
            }

            override fun onDownloadFailed(e: Exception) {
                LogUtils.preload("预加载失败：position: $mPosition")
                if (mCall != null && mCall!!.isExecuted()) {
                    mCall!!.cancel()
                }
                if ("-1" == e.message) {
                    LogUtils.me("预加载失败无数据：" + mPosition + ", 原始地址：" + mRawUrl + ", 加速地址：" + mCdnUrl)
                } else {
                    val error = if ((e.toString() == null)) "" else e.toString()
                    LogUtils.me("预加载异常结束：" + mPosition + ", error: " + error + ", 原始地址：" + mRawUrl + ", 加速地址：" + mCdnUrl)
                }
                // A failure caused by cancel does not mark the CDN address unusable or move on.
                if (isCanceled) {
                    return
                }
                val array: JSONArray = CTParamUtils.errorCdn(mRawUrl, mCdnUrl)
                EReport.reportEvent("cdn_error", array)
                GetCDN.setNotUsableUrl(mCdnUrl!!)
                // If another CDN address is usable, the same position is tried again, and
                // resetParameter resets mRetryCount.
                if (GetCDN.hasUsableUrl()) {
                    mCdnUrl = GetCDN.getCdnUrl(mCdnUrl!!)
                    resetParameter()
                    return
                }
                // With no usable CDN left, this video is dropped and the chain continues.
                if (mPosition < mVideos.size) {
                    mVideos[mPosition] = null
                    nextStart()
                }
            }
        }
        // The proxy URL is built from the same mCdnUrl that names the temp cache file checked in
        // resetParameter.
        mCall = DownloadUtils.download(mCacheServer.getProxyUrl(mCdnUrl), null, maxPreloadLength, listener)
        LogUtils.preload("mCall==null: " + (mCall == null))
        showLog()
    }

    fun cancel() {
        if (mCall != null) {
            mCall!!.cancel()
        }
        // Stays set until setVideo, resume or a new start clears it; dataSize and nextIndex treat it as no
        // data.
        isCanceled = true
        LogUtils.preload("取消预加载：position: $mPosition")
    }

    fun showLog() {
    }

    init {
        this.mCacheServer = mCacheServer
    }
}
