package com.quarenia.common.utils.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.utils.LogUtils
import java.net.URL

/**
 * Loads images and SVGA effects ahead of use: images into Glide's disk cache, SVGA effects into
 * an in-memory cache keyed by URL.
 */
object CacheImgUtils {

    private val svgaCache = HashMap<String, SVGAVideoEntity>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The SVGA effects to load ahead; each is decoded once.
     */
    fun setSvgaList(list: List<String?>?) {
        list?.forEach { cacheGiftEffect(it) }
    }

    fun cacheImg(list: List<String?>?) {
        list?.forEach { cacheImg(it) }
    }

    @JvmOverloads
    fun cacheImg(url: String?, callback: ((Bitmap?) -> Unit)? = null) {
        if (TextUtils.isEmpty(url)) {
            callback?.invoke(null)
            return
        }
        LogUtils.cacheImg("cache image: $url")
        mainHandler.post {
            Glide.with(BaseApplication.instance()).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback?.invoke(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback?.invoke(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * The level icons are drawn from resources, so there is nothing to fetch for them.
     */
    fun cacheLevelIcon() {
        LogUtils.cacheImg("level icons come from resources")
    }

    /**
     * Decodes the SVGA effect at [url] (once; later calls answer from memory). [callback] gets
     * the entity, or null when there is no URL or it can't be decoded.
     */
    @JvmOverloads
    fun cacheGiftEffect(url: String?, callback: ((SVGAVideoEntity?) -> Unit)? = null) {
        if (url.isNullOrEmpty()) {
            callback?.invoke(null)
            return
        }
        val cached = svgaCache[url]
        if (cached != null) {
            callback?.invoke(cached)
            return
        }
        try {
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaCache[url] = videoItem
                    callback?.invoke(videoItem)
                }

                override fun onError() {
                    callback?.invoke(null)
                }
            })
        } catch (e: Exception) {
            LogUtils.e("CacheImgUtils", "svga $url: ${e.message}")
            callback?.invoke(null)
        }
    }
}
