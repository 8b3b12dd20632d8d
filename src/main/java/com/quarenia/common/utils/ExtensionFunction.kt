/*
 * Gathers app-wide Kotlin extension helpers: color parsing and logging, Gson JSON conversion,
 * comma joining of lists, view margins and EditText limits, lifecycle-bound coroutine launches,
 * Glide image loading, drawables with bounds, screen metrics and dp/sp conversion. Most image
 * helpers hand off to GlideUtils, several first passing the URL through
 * AliOSSImageUtils.resizeProportionAndQuality with 50, 50, while the rounded-corner, bitmap and
 * GIF helpers build Glide requests directly. Drawable lookup and the receiverless dp2px read
 * resources from BaseApplication.instance(), so the application instance must exist before they
 * run.
 */
package com.quarenia.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.henley.logger.Logger
import com.quarenia.common.R
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.utils.glide.AliOSSImageUtils
import com.quarenia.common.utils.glide.BitmapTarget
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.glide.RoundedCornersTransform

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Color.parseColor throws IllegalArgumentException for an unrecognized string; "#FF0000" gives
 * opaque red.
 */
fun String?.conversionToColor() = Color.parseColor(this)

/**
 * A null receiver logs the text "null", because Any?.toString() never throws.
 */
fun Any?.println() = Logger.v("bzb", this.toString())

fun Any?.print() = System.out.print(this.toString())

/**
 * The string is sent as the body, encoded in the UTF-8 charset named in the media type.
 */
fun String.toRequestBodyByJson(): RequestBody =
    this.toRequestBody("application/json;charset=UTF-8".toMediaType())

/**
 * Any parse exception is logged and turned into null; Gson also returns null for empty input, so
 * null does not always mean an error.
 */
fun <T> String.jsonToClass(t: Class<T>): T? {
    return try {
        // A fresh default Gson is built on each call, so no custom adapters or naming policies
        // apply.
        val gson = Gson()
        gson.fromJson(this, t)
    } catch (e: Exception) {
        Log.e("json", "json转实体类出错: $e")
        null
    }
}

/**
 * Returns null only if Gson throws while serializing; the error is logged under the "json" tag.
 */
fun Any.toJson(): String? {
    return try {
        val gson = Gson()
        gson.toJson(this)
    } catch (e: Exception) {
        Log.e("json", "实体类转json出错: $e")
        null
    }
}

/**
 * Joins with commas and trims the one trailing separator: [1, 2, 3] gives "1,2,3", and an empty
 * list gives "".
 */
fun List<Int>.getStrWithIntList(): String {
    val sb = StringBuilder()
    forEach { sb.append(it).append(",") }
    if (sb.endsWith(",")) {
        sb.deleteCharAt(sb.length - 1)
    }
    return sb.toString()
}

/**
 * Elements are not escaped, so ["a,b"] and ["a", "b"] both give "a,b".
 */
fun List<String>.getStrWithStringList(): String {
    val sb = StringBuilder()
    forEach { sb.append(it).append(",") }
    if (sb.endsWith(",")) {
        sb.deleteCharAt(sb.length - 1)
    }
    return sb.toString()
}

/**
 * Null when no holder is bound at that adapter position, such as off-screen rows; a holder of
 * another type makes the reified cast throw ClassCastException.
 */
inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.getCurrentViewHolder(position: Int): T? {
    return this.findViewHolderForAdapterPosition(position) as T?
}

fun View.setMargins(
    l: Int = 0,
    t: Int = 0,
    r: Int = 0,
    b: Int = 0,
) {
    // Views whose layout params carry no margins are left unchanged; requestLayout makes the new
    // margins take effect.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            l,
            t,
            r,
            b
        )
        requestLayout()
    }
}

//扩展属性
var EditText.maxLength: Int
    get() = filters.firstNotNullOfOrNull { it as? InputFilter.LengthFilter }?.max ?: 0
    set(value) {
        // The setter replaces every existing filter with a single LengthFilter, and the getter
        // reports 0 when no LengthFilter is present.
        filters = arrayOf(InputFilter.LengthFilter(value))
    }

fun EditText.deleteOnce() {
    // Text that is empty or only whitespace is left untouched.
    if (text.toString().trim().isEmpty()) return
    // A down/up pair of DEL events goes straight to the view's key handling and removes one
    // character before the cursor.
    this.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    this.onKeyUp(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
}


/**
 * The block runs only while the fragment's own lifecycle is at least RESUMED and pauses below it;
 * the scope is cancelled when that lifecycle is destroyed.
 */
fun Fragment.launchWhenResumed(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenResumed(block)
}

fun Fragment.launchWhenCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenCreated(block)
}

fun FragmentActivity.launchWhenCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenCreated(block)
}

fun FragmentActivity.launchWhenResumed(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launchWhenResumed(block)
}

/**
 * placeholder must not be null, because the !! here throws.
 */
fun ImageView.loadPortraitVideoCover(uri: String?, radius: Int = 0, placeholder: Int? = R.drawable.bg_video_default){
    GlideUtils.loadImage(context,uri,this,placeholder!!,placeholder,radius,false)
}

fun ImageView.loadCornersImg(url: String?, errorId: Int = -1, placeholder: Int = -1, radius: Int = 0) {
    GlideUtils.loadImage(context, url, this, errorId, placeholder, radius, false, false)
}

/**
 * The flag only picks which GlideUtils avatar loader runs.
 */
fun ImageView.loadAvatar(url: String?, isChatAvatar: Boolean = false) {
    if (isChatAvatar) {
        GlideUtils.loadAvatarChat(url, this)
    } else {
        GlideUtils.loadAvatar(url, this)
    }
}

/**
 * Both branches match except the first drawable: chat avatars use default_head, others
 * user_avatar_default; the fragment is passed instead of a context.
 */
fun ImageView.loadAvatar(fragment: Fragment, url: String?, isChatAvatar: Boolean = false) {
    if (isChatAvatar) {
        GlideUtils.loadImage(
            fragment,
            AliOSSImageUtils.resizeProportionAndQuality(url, 50, 50),
            this,
            R.drawable.default_head,
            R.drawable.default_head,
            0,
            true,
            false,
            0,
            false
        )
    } else {
        GlideUtils.loadImage(
            fragment,
            AliOSSImageUtils.resizeProportionAndQuality(url, 50, 50),
            this,
            R.drawable.user_avatar_default,
            R.drawable.default_head,
            0,
            true,
            false,
            0,
            false
        )
    }
}

/**
 * A null or empty URL hides the view; otherwise it is made visible before the load starts.
 */
fun ImageView.loadAvatarFrame(url: String?) {
    if (TextUtils.isEmpty(url)) {
        this.isVisible = false
    } else {
        this.isVisible = true
        GlideUtils.loadImageNotDefault(context, url, this)
    }
}

fun ImageView.loadImg(id: Int) {
    GlideUtils.loadImage(context, id, this)
}

fun ImageView.loadImg(url: String?) {
    GlideUtils.loadImage(context, url, this)
}

fun ImageView.loadImg(fragment: Fragment, url: String?) {
    GlideUtils.loadImage(
        fragment,
        AliOSSImageUtils.resizeProportionAndQuality(url, 50, 50),
        this,
        R.drawable.bg_video_default,
        R.drawable.bg_video_default,
        0,
        false,
        false,
        0,
        false
    )
}

/**
 * JvmName is needed because the extension loadImg(url, i) compiles to the same static signature
 * loadImg(ImageView, String, int).
 */
@JvmName("loadImgInto")
fun loadImg(view: ImageView, url: String?, placeholder: Int) = view.loadImg(url, placeholder)

/**
 * The one resource id i is passed for both drawable arguments.
 */
fun ImageView.loadImg(url: String?, i: Int) {
    GlideUtils.loadImage(
        context,
        AliOSSImageUtils.resizeProportionAndQuality(url, 50, 50),
        this,
        i,
        i,
        0,
        false,
        false,
        0,
        false
    )
}

fun ImageView.loadLevelImg(url: String?) {
    GlideUtils.loadLevelImage(context, url, this)
}

/**
 * 设置圆角
 */
fun ImageView.loadRoundedCornersImage(
    url: String?,
    radius: Int = 0,
    leftTop: Boolean = true,
    rightTop: Boolean = true,
    leftBottom: Boolean = true,
    rightBottom: Boolean = true
) {
    // Without a URL the method returns before any request, so the view keeps its previous image
    // and shows no placeholder.
    if (TextUtils.isEmpty(url)) {
        return
    }
    // The calls in the scope block configure this same builder; CenterCrop runs before the corner
    // transform, so corners are rounded on the cropped frame.
    Glide.with(context).load(url).apply {
        val transform = RoundedCornersTransform(context, radius.toFloat())
        // The four flags pick which corners get the radius; all default to true.
        transform.setNeedCorner(leftTop, rightTop, leftBottom, rightBottom)
        placeholder(R.drawable.bg_video_default)
        error(R.drawable.bg_video_default)
        apply(RequestOptions().transform(CenterCrop(), transform))
    }.into(this)
}

/**
 * 设置圆角
 */
fun ImageView.loadRoundedCornersImage(
    url: Int,
    radius: Int = 0,
    leftTop: Boolean = true,
    rightTop: Boolean = true,
    leftBottom: Boolean = true,
    rightBottom: Boolean = true
) {
    // A resource id is loaded with no empty check, unlike the String overload.
    Glide.with(context).load(url).apply {
        val transform = RoundedCornersTransform(context, radius.toFloat())
        transform.setNeedCorner(leftTop, rightTop, leftBottom, rightBottom)
        placeholder(R.drawable.bg_video_default)
        error(R.drawable.bg_video_default)
        apply(RequestOptions().transform(CenterCrop(), transform))
    }.into(this)
}

/**
 *获取图片bitmap
 */
fun imageNetwork(context: Context, url: String?, i: Int, size: Int = 0, block: (Bitmap?) -> Unit) {
    // Glide.with rejects a destroyed Activity, so the call returns early and block is never
    // invoked.
    if (context is Activity && context.isDestroyed) {
        return
    }
    // A missing URL calls block(null) at once, without starting a request.
    if (TextUtils.isEmpty(url)) {
        block(null)
        return
    }
    Glide.with(context).asBitmap().apply {
        // A size of 0 keeps Glide's own sizing; 200 requests a 200×200 bitmap.
        if (size != 0) {
            override(size, size)
        }
    }.load(url)
        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
        .apply(RequestOptions.errorOf(i).placeholder(i))
        .into(
            BitmapTarget {
                // Whatever bitmap BitmapTarget delivers is forwarded unchanged to the caller's
                // block.
                block(it)
            }
        )
}

fun ImageView.loadOnceGif(gifId: Int) {
    Glide.with(this).asGif().listener(object : RequestListener<GifDrawable> {
        override fun onResourceReady(
            resource: GifDrawable, model: Any, target: Target<GifDrawable>,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // The loop count of 1 is set while the drawable is stopped; returning false lets Glide
            // hand it to the ImageView target, which starts it, so it plays once.
            resource.start()
            resource.setLoopCount(1)
            resource.stop()
            return false
        }

        // Returning false leaves failure handling to Glide's normal error path.
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean
        ): Boolean {
            //你可以尝试在这里重新加载，以实现再次播放的功能
            return false
        }
    }).load(gifId).into(this)
}

/**
 * 获取drawable，并设置边界
 */
fun Context?.getDrawable(resId: Int?): Drawable? {
    if (resId == null) return null
    // The receiver is ignored and the application context is used, so a null Context still works.
    val drawable = ContextCompat.getDrawable(
        BaseApplication.instance(),
        resId
    )
    // setCompoundDrawables draws with the drawable's current bounds, so intrinsic bounds are set
    // here or the icon would have zero size.
    drawable?.let {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }
    return drawable
}

/**
 * 获取基于UI图的宽度
 */
fun Context.getWidthByScreen(pxTo: Float, margin: Float, marginCount: Int = 1): Int {
    // Width 1080 px, pxTo 2, margin 16 dp at density 3 (rounded to 48 px) and marginCount 2 give
    // 540 − 96 = 444.
    return (getScreenWidth() / pxTo - dp2px(margin) * marginCount).toInt()
}

/**
 *  获取屏幕宽，高
 */
fun Context.getScreenInfo(): IntArray {
    // Index 0 is width and index 1 is height, both in pixels for the current configuration.
    val dm = resources.displayMetrics
    return intArrayOf(dm.widthPixels, dm.heightPixels)
}

/**
 * 获取屏幕的宽度，单位：px
 *
 * @return 屏幕的宽度，单位：px
 */
fun Context.getScreenWidth(): Int {
    val dm = resources.displayMetrics
    return dm.widthPixels
}

/**
 * 获取屏幕的高度，单位：px
 *
 * @return 屏幕的高度，单位：px
 */
fun Context.getScreenHeight(): Int {
    val dm = resources.displayMetrics
    return dm.heightPixels
}

fun Context.dp2px(dp: Float): Int {
    val dm = resources.displayMetrics
    // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 + 0.5,
    // so 28.
    return (dp * dm.density + 0.5f).toInt()
}

fun Context.sp2px(spValue: Float): Int {
    // scaledDensity includes the user's font scale: 14 sp at 3.45 gives 48.3 + 0.5, so 48.
    val fontScale = resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
}


/**
 * dp转px
 *
 */
fun Int.dp2px(): Int {
    // Uses the application's display metrics, so it works without a Context but needs
    // BaseApplication initialized.
    val dm = BaseApplication.instance().resources.displayMetrics
    return (this * dm.density + 0.5f).toInt()
}

fun Float.dp2px(): Int {
    val dm = BaseApplication.instance().resources.displayMetrics
    return (this * dm.density + 0.5f).toInt()
}

/**
 * JvmName avoids a clash with Int.dp2px(), which compiles to static dp2px(int).
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int = dp.dp2px()

/**
 * JvmName avoids a clash with Context.getScreenWidth(), which compiles to static
 * getScreenWidth(Context).
 */
@JvmName("getScreenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()

/**
 * 模拟硬件按键操作
 */
fun FragmentActivity.preformKeyDown(keyCode: Int) {
    // Calls the activity's own key handlers directly with a down/up pair, without dispatching the
    // events through the view hierarchy.
    this.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    this.onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))
}

/**
 * 设置左，上，右，下图标
 */
fun TextView.setDrawable(
    startD: Int? = null,
    topD: Int? = null,
    rightD: Int? = null,
    bottomD: Int? = null,
) {
    // The arguments are Int?, so these calls resolve to the Context?.getDrawable extension that
    // sets bounds, not the platform getDrawable(int); a null id leaves that side empty.
    setCompoundDrawables(
        context.getDrawable(startD),
        context.getDrawable(topD),
        context.getDrawable(rightD),
        context.getDrawable(bottomD)
    )
}
