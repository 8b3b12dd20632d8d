/*
 * Rewrites image URLs so that images on the app's own domain are fetched through the CDN, with an
 * OSS image-processing query that scales them on the server. Every method follows the same steps.
 * An empty or null url gives "". A url that GetCDN.isSelfDomain accepts becomes
 * GetCDN.getCdnUrl(url) plus "?x-oss-process=image/" and the method's parameters. Any other url is
 * returned unchanged. The quality variants fall back to plain resizing for files that do not end
 * in .jpg or .webp.
 */
package com.quarenia.common.utils.glide

import android.text.TextUtils
import com.quarenia.common.utils.GetCDN

/**
 * 阿里云 图片加载优化
 */
object AliOSSImageUtils {


    /**
     * 低质量图片
     */
    fun getSmallImage(url: String?): String {
        // For example, a self-domain url becomes its CDN url plus
        // "?x-oss-process=image/resize,p_30".
        return resizeProportion(url, 30)
    }

    /**
     * 中等质量图片
     */
    fun getMiddleImage(url: String?): String {
        return resizeProportion(url, 50)
    }

    /**
     * 压缩图片  指定长边大小
     */
    fun getCompressImage(url: String?, maxL: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // isEmpty has already ruled out null, so this assertion cannot fail; the same holds in
        // every method below.
        if (GetCDN.isSelfDomain(url!!)) {
            // getCompressImage(url, 800) appends "?x-oss-process=image/resize,l_800".
            return GetCDN.getCdnUrl(url) + "?x-oss-process=image/resize,l_" + maxL
        }
        return url
    }


    /**
     * 指定高度 不裁剪，所有图片都支持此操作，可指定高度，等比缩放计算宽度
     */
    fun resizeHeight(url: String?, height: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            // Height 200 gives "?x-oss-process=image/resize,h_200,m_lfit". resizeWidth builds the
            // same string with w_ in place of h_.
            return (GetCDN.getCdnUrl(url) + "?x-oss-process=image/resize"
                    + ",h_"
                    + height
                    + ",m_lfit")
        }
        return url
    }


    /**
     * 指定宽度 不裁剪，所有图片都支持此操作，可指定宽度，等比缩放计算高度
     */
    fun resizeWidth(url: String?, width: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            return (GetCDN.getCdnUrl(url) + "?x-oss-process=image/resize"
                    + ",w_"
                    + width
                    + ",m_lfit")
        }
        return url
    }

    /**
     * 指定宽度和高度  不裁剪，所有图片都支持此操作，可指定宽度和高度，等比缩放填充缩放
     */
    fun resizeWHFixed(url: String?, width: Int, height: Int): String {

        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            // The parameters come in the order mode, h_, w_. Width 300 and height 200 give
            // ",m_fixed,h_200,w_300", and resizeWHFill differs only in m_fill.
            return (GetCDN.getCdnUrl(url)
                    + "?x-oss-process=image/resize"
                    + ",m_fixed"
                    + ",h_" + height
                    + ",w_" + width)
        }
        return url
    }


    /**
     * 指定宽度和高度， 裁剪缩放，等比缩放填充, 全支持
     */
    fun resizeWHFill(url: String?, width: Int, height: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            return (GetCDN.getCdnUrl(url)
                    + "?x-oss-process=image/resize"
                    + ",m_fill"
                    + ",h_" + height
                    + ",w_" + width)
        }
        return url
    }


    /**
     * 按照比例缩放
     */
    fun resizeProportion(url: String?, proportion: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            return (GetCDN.getCdnUrl(url) + "?x-oss-process=image/resize"
                    + ",p_" + proportion)
        }
        return url
    }

    /**
     * 指定宽度和质量
     */
    fun resizeAndQuality(url: String?, width: Int, quality: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            // The extension check is case-sensitive and runs on the url as passed in. ".JPG" or
            // ".png" take resizeWidth instead, which adds m_lfit but no quality step. For "x.jpg",
            // width 400 and quality 80 give "?x-oss-process=image/resize,w_400/quality,q_80".
            return if (url.endsWith(".jpg") || url.endsWith(".webp")) {
                (GetCDN.getCdnUrl(url)
                        + "?x-oss-process=image/resize"
                        + ",w_" + width
                        + "/quality"
                        + ",q_" + quality)
            } else resizeWidth(url, width)
        }
        return url
    }

    /**
     * 按比例缩放 和制定质量
     */
    fun resizeProportionAndQuality(url: String?, proportion: Int, quality: Int): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (GetCDN.isSelfDomain(url!!)) {
            // Uses the same extension rule; other files fall back to resizeProportion and lose the
            // quality step.
            return if (url.endsWith(".jpg") || url.endsWith(".webp")) {
                (GetCDN.getCdnUrl(url) + "?x-oss-process=image/resize"
                        + ",p_" + proportion
                        + "/quality"
                        + ",q_" + quality)
            } else resizeProportion(url, proportion)
        }
        return url
    }

}
