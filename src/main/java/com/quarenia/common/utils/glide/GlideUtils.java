/*
 * Loads images into ImageViews with Glide through static helpers. Most String overloads lead to
 * the ten-argument loadImage. That method drops the request for a missing view or URL, a destroyed
 * host, or a URL that fails the CutString length test. Otherwise it rewrites the URL through
 * GetCDN, attaches a logging GlideListener and picks circle, rounded or blurred transforms; the
 * Fragment, resource-id and Bitmap variants follow the same pattern with fewer steps. Wherever
 * defaultImg and errorImg are taken, -1 means that drawable is not set. Separate helpers load
 * GIFs, run a callback after one pass of a GIF, and look up a URL's file in Glide's disk cache.
 */
package com.quarenia.common.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.quarenia.common.R;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.utils.BlurTransformation;
import com.quarenia.common.utils.CutString;
import com.quarenia.common.utils.GetCDN;
import com.quarenia.common.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GlideUtils {
    /**
     * Uses shape_video_default as the error drawable and sets no placeholder, since -1 goes in the
     * errorImg slot.
     */
    public static void loadRoundedCornersGif(Context mContext, String url, int radius, ImageView imageView) {
        loadRoundedCornersGif(mContext, url, R.drawable.shape_video_default, -1, radius, imageView);
    }

    /**
     * Builds a GIF-only request: a radius above 0 adds a center crop and then rounded corners,
     * defaultImg becomes the error drawable and errorImg the placeholder. Unlike loadImage there
     * are no null, lifecycle or URL checks and no CDN rewrite, so the context and URL go to Glide
     * as given.
     */
    public static void loadRoundedCornersGif(Context mContext, String url, int defaultImg, int errorImg, int radius, ImageView imageView) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext).asGif();
        requestBuilder.load(url);
        if (radius > 0) {
            requestBuilder.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        if (defaultImg != -1) {
            requestBuilder.error(defaultImg);
        }
        if (errorImg != -1) {
            requestBuilder.placeholder(errorImg);
        }
        requestBuilder.into(imageView);
    }

    /**
     * Radius 0 fails the radius > 0 test, so the GIF loads uncropped with the same drawables as
     * the four-argument overload.
     */
    public static void loadRoundedCornersGif(Context mContext, String url, ImageView imageView) {
        loadRoundedCornersGif(mContext, url, 0, imageView);
    }

    /**
     * Chains to the eight-argument overload with diskCache false, which then fixes isBlur to
     * false.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int defaultImg, int errorImg, int radius, boolean isHead) {
        loadImage(mContext, url, imageView, defaultImg, errorImg, radius, isHead, false);
    }

    /**
     * The literal false here is isBlur; diskCache is forwarded unchanged.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int defaultImg, int errorImg, int radius, boolean isHead, boolean diskCache) {
        loadImage(mContext, url, imageView, defaultImg, errorImg, radius, isHead, false, diskCache);
    }

    /**
     * 图片处理工具类
     *
     * @param url        原图地址
     * @param imageView  需要填充的控件
     * @param defaultImg 加载失败时显示的图片
     * @param errorImg   占位图
     * @param radius     image 圆角
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int defaultImg, int errorImg, int radius, boolean isHead, boolean isBlur, boolean diskCache) {
        // Passes 0 as blurSampling, so a blurred load through this overload builds
        // BlurTransformation(25, 0).
        loadImage(mContext, url, imageView, defaultImg, errorImg, radius, isHead, isBlur, 0, diskCache);
    }

    /**
     * 图片处理工具类
     *
     * @param url          原图地址
     * @param imageView    需要填充的控件
     * @param defaultImg   加载失败时显示的图片
     * @param errorImg     占位图
     * @param radius       image 圆角
     * @param isHead       是否是头像
     * @param isBlur       是否需要模糊
     * @param blurSampling 模糊采样率
     * @param diskCache    是否需要做硬盘缓存
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int defaultImg,
                                 int errorImg, int radius, boolean isHead, boolean isBlur, int blurSampling, boolean diskCache) {
        // Starts as the caller's context and is replaced only when unwrapped below; Glide.with and
        // the listener both use this value.
        Context finalContext = mContext;
        // A null or empty url or a null view ends the call with nothing loaded, not even a
        // placeholder.
        if (url == null || TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // A destroyed Activity is rejected here, but a finishing one is rejected only when reached
        // through the wrapper branch below.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            return;
        }

        // mContext有可能是一个ContextThemeWrapper 需要做一次判断
        if (mContext instanceof ContextThemeWrapper) {
            // Only one level of wrapping is removed, and only for the appcompat
            // ContextThemeWrapper; the base context is then checked for both destroyed and
            // finishing.
            finalContext = ((ContextThemeWrapper) mContext).getBaseContext();
            if (finalContext instanceof Activity) {
                Activity activity = (Activity) finalContext;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
        }
        // Any URL for which CutString.CutCdnUrl returns zero or one character is skipped before
        // the CDN rewrite, so it never reaches Glide.
        if (CutString.CutCdnUrl(url).length() <= 1) {
            return;
        }
        // From here on the rewritten URL is used, so the log, the listener and the disk-cache key
        // all refer to this form. getCacheFile builds its key from the string it receives, so it
        // must be given this rewritten URL.
        url = GetCDN.INSTANCE.getCdnUrl(url);
        LogUtils.e("glide",url);
        // Any RuntimeException thrown while building or starting the request is caught and
        // dropped, so the call just returns and the view is left as it was.
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(finalContext).load(url);

            // Each load gets its own listener, so its callbacks report the URL of that load.
            GlideListener glideListener = new GlideListener(finalContext, url, imageView, defaultImg, errorImg, radius, isHead);
            // defaultImg feeds error() and errorImg feeds placeholder(), matching the parameter
            // docs above; -1 leaves that state unset.
            if (defaultImg != -1) {
                requestBuilder.error(defaultImg);
            }
            if (errorImg != -1) {
                requestBuilder.placeholder(errorImg);
            }
            requestBuilder.addListener(glideListener);
            // DiskCacheStrategy.DATA makes Glide write the fetched source data to its disk cache;
            // without the flag the request keeps its default strategy.
            if (diskCache) {
                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA));
            }
            // Circle cropping takes precedence, so radius is ignored when isHead is true.
            // Blur uses 25 and blurSampling and is combined with any crop or rounding. The short
            // overloads pass 0 for blurSampling.
            if (isHead && isBlur) {
                // Blur runs before CircleCrop, so the blurred bitmap is what gets cut to a circle.
                requestBuilder.transform(new BlurTransformation(25, blurSampling), new CircleCrop());
            } else if (isHead) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            } else if (radius > 0 && isBlur) {
                // The image is first cropped to the view's shape, then blurred, then rounded, so
                // the rounded edge is made after the blur.
                requestBuilder.transform(new CenterCrop(), new BlurTransformation(25, blurSampling), new RoundedCorners(radius));
            } else if (radius > 0) {
                requestBuilder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
            } else if (isBlur) {
                // optionalTransform applies the blur only to resource types Glide knows how to
                // transform, instead of failing for other types.
                requestBuilder.optionalTransform(new BlurTransformation(25, blurSampling));
            }
            // into() starts the request and binds it to this view, so a later load into the same
            // view replaces this one.
            requestBuilder.into(imageView);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Fragment 处理图片时候需要用到
     *
     */
    public static void loadImage(Fragment fragment, String url, ImageView imageView, int defaultImg,
                                 int errorImg, int radius, boolean isHead, boolean isBlur, int blurSampling, boolean diskCache) {
        // Returns silently for an empty url, a null view, a null fragment, a fragment with no
        // Activity or one not added, so Glide.with only ever gets an attached fragment.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        // Same CutString length test and GetCDN rewrite as the Context overload.
        if (CutString.CutCdnUrl(url).length() <= 1) {
            return;
        }
        url = GetCDN.INSTANCE.getCdnUrl(url);
        LogUtils.e("glide",url);
        try {
            // Glide.with(fragment) ties the request to the fragment's lifecycle rather than the
            // Activity's.
            RequestBuilder<Drawable> requestBuilder = Glide.with(fragment).load(url);

            GlideListener glideListener = new GlideListener(fragment.getContext(), url, imageView, defaultImg, errorImg, radius, isHead);
            if (defaultImg != -1) {
                requestBuilder.error(defaultImg);
            }
            if (errorImg != -1) {
                requestBuilder.placeholder(errorImg);
            }
            requestBuilder.addListener(glideListener);
            if (diskCache) {
                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA));
            }
            // Head takes precedence over radius as in the Context overload, but blur is not part
            // of this choice: it is added below by its own optionalTransform call after whichever
            // crop was chosen.
            if (isHead) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            } else if (radius > 0) {
                requestBuilder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
            }
            if (isBlur) {
                requestBuilder.optionalTransform(new BlurTransformation(25, blurSampling));
            }
            requestBuilder.into(imageView);
        } catch (RuntimeException re) {
        }
    }

    /**
     * 加载本地图片资源时候使用
     *
     * @param url        本地资源 id
     * @param imageView  需要填充的控件
     * @param defaultImg 加载失败时显示的图片
     * @param errorImg   占位图
     * @param radius     image 圆角
     * @param isHead     是否是头像
     */
    public static void loadImage(Context mContext, int url, ImageView imageView, int defaultImg,
                                 int errorImg, int radius, boolean isHead) {
        // Resource id 0 counts as no image; resource loads get no CutString test, CDN rewrite or
        // listener.
        if (url == 0 || imageView == null) {
            return;
        }
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            return;
        }

        // mContext有可能是一个ContextThemeWrapper 需要做一次判断
        if (mContext instanceof ContextThemeWrapper) {
            // The parameter itself is reassigned to the unwrapped base context, which Glide.with
            // then uses.
            mContext = ((ContextThemeWrapper) mContext).getBaseContext();
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
        }


        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url);
            // Transforms are set before error and placeholder here; each call sets a different
            // option, so this order changes nothing.
            if (isHead) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            } else if (radius > 0) {
                requestBuilder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
            }
            if (defaultImg != -1) {
                requestBuilder.error(defaultImg);
            }
            if (errorImg != -1) {
                requestBuilder.placeholder(errorImg);
            }
            requestBuilder.into(imageView);
        } catch (RuntimeException re) {
        }
    }

    /**
     * 直接加载Bitmap时候使用
     */
    public static void loadImage(Context mContext, Bitmap url, ImageView imageView, int defaultImg,
                                 int errorImg, int radius, boolean isHead) {
        // A null bitmap or view skips the load; this overload does not unwrap ContextThemeWrapper
        // or check finishing, so a wrapped context goes to Glide.with as is.
        if (url == null || imageView == null) {
            return;
        }
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url);
            if (isHead) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            } else if (radius > 0) {
                requestBuilder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
            }
            if (defaultImg != -1) {
                requestBuilder.error(defaultImg);
            }
            if (errorImg != -1) {
                requestBuilder.placeholder(errorImg);
            }
            requestBuilder.into(imageView);
        } catch (RuntimeException re) {
        }
    }

    /**
     * bg_video_default fills both the error and placeholder slots, with no rounding, no circle and
     * no disk-cache flag.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_video_default,
                R.drawable.bg_video_default, 0, false, false);
    }

    /**
     * Same defaults as the three-argument form, but diskCache is forwarded.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, boolean diskCache) {
        loadImage(mContext, url, imageView, R.drawable.bg_video_default,
                R.drawable.bg_video_default, 0, false, diskCache);
    }

    /**
     * Passes -1 for both drawables, so nothing is shown while the bitmap is pending or if it
     * fails.
     */
    public static void loadImage(Context mContext, Bitmap url, ImageView imageView) {
        loadImage(mContext, url, imageView, -1,
                -1, 0, false);
    }

    public static void loadImage(Context mContext, int url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_video_default,
                R.drawable.bg_video_default, 0, false);
    }


    /**
     * Blurred load with sampling 10 and no rounding, error drawable or placeholder.
     */
    public static void loadImageBlur(Context mContext, String url, ImageView imageView) {
        loadImageBlur(mContext, url, imageView, 10);
    }

    /**
     * Here radius is corner rounding, not blur strength: with a radius above 0 the image is
     * center-cropped, blurred at sampling 10 and then rounded.
     */
    public static void loadImageBlur(Context mContext, String url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, -1,
                -1, radius, false, true, 10, false);
    }

    /**
     * blurSampling is forwarded, while radius is 0 and disk caching is off.
     */
    public static void loadImageBlur(Context mContext, String url, ImageView imageView, int blurSampling) {
        loadImage(mContext, url, imageView, -1,
                -1, 0, false, true, blurSampling, false);
    }

    /**
     * Same as loadImage(context, url, view), but -1 for both drawables means nothing shows while
     * pending or on failure.
     */
    public static void loadImageNotDefault(Context mContext, String url, ImageView imageView) {
        loadImage(mContext, url, imageView, -1,
                -1, 0, false);
    }


    public static void loadRoundedCornersImage(Context mContext, String url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.shape_video_default,
                R.drawable.shape_video_default, radius, false);
    }

    /**
     * defaultImg serves as both the error drawable and the placeholder.
     */
    public static void loadRoundedCornersImage(Context mContext, String url, int defaultImg, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, defaultImg, defaultImg, radius, false);
    }

    /**
     * bg_family_default fills both drawable slots.
     */
    public static void loadRoundedCornersFamilyCover(Context mContext, String url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_family_default,
                R.drawable.bg_family_default, radius, false);
    }

    public static void loadRoundedCornersImage(Context mContext, Bitmap url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.shape_video_default,
                R.drawable.shape_video_default, radius, false);
    }

    public static void loadRoundedCornersImageNotDefault(Context mContext, String url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, -1,
                -1, radius, false);
    }

    /**
     * Resource-id version: it goes to the int overload, so no CDN rewrite or URL test applies.
     */
    public static void loadRoundedCornersImage(Context mContext, int url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.shape_video_default,
                R.drawable.shape_video_default, radius, false);
    }

    public static void loadRoundedCornersImageNotDefault(Context mContext, int url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, -1,
                -1, radius, false);
    }


    /**
     * Radius 0 through the four-argument form gives an uncropped cover with bg_video_default in
     * both slots.
     */
    public static void loadCoverImage(Context mContext, String url, ImageView imageView) {
        loadCoverImage(mContext, url, 0, imageView);
    }

    public static void loadCoverImage(Context mContext, int url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_video_default,
                R.drawable.bg_video_default, 0, false);
    }

    public static void loadCoverImage(Context mContext, String url, int radius, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_video_default,
                R.drawable.bg_video_default, radius, false);
    }


    /**
     * The trailing true is diskCache, so level icons are stored on disk as source data.
     */
    public static void loadLevelImage(Context mContext, String url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.ic_level_default,
                R.drawable.ic_level_default, 0, false, true);
    }

    /**
     * Gift images also turn on disk caching through the trailing true.
     */
    public static void loadGiftImage(Context mContext, String url, ImageView imageView) {
        loadImage(mContext, url, imageView, R.drawable.bg_gift_default,
                R.drawable.bg_gift_default, 0, false, true);
    }


    /**
     * The context is read from the view, so imageView must not be null here even though loadImage
     * checks it later.
     */
    public static void loadAvatarChat(String url, ImageView imageView) {
        loadImage(imageView.getContext(), url, imageView, R.drawable.default_head, R.drawable.default_head, 0, true);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        AliOSSImageUtils aliOSSImageUtils = AliOSSImageUtils.INSTANCE;
        // The URL is passed through AliOSSImageUtils with 50 and 50 before loadImage's CDN
        // rewrite; user_avatar_default is the error drawable and default_head the placeholder.
        url = aliOSSImageUtils.resizeProportionAndQuality(url,50,50);
        loadImage(imageView.getContext(), url, imageView, R.drawable.user_avatar_default, R.drawable.default_head, 0, true);
    }

    public static void loadAvatarSmall(String url, ImageView imageView) {
        // Same drawables and circle crop as loadAvatar, with the URL first passed through
        // getSmallImage.
        loadImage(imageView.getContext(), AliOSSImageUtils.INSTANCE.getSmallImage(url), imageView, R.drawable.user_avatar_default, R.drawable.default_head, 0, true);
    }

    public static void loadAvatarMiddle(String url, ImageView imageView) {
        // As loadAvatarSmall, but the URL goes through getMiddleImage.
        loadImage(imageView.getContext(), AliOSSImageUtils.INSTANCE.getMiddleImage(url), imageView, R.drawable.user_avatar_default, R.drawable.default_head, 0, true);
    }

    /**
     * Loads the URL with no AliOSSImageUtils change, keeping the avatar drawables and circle crop.
     */
    public static void loadAvatarOrigin(String url, ImageView imageView) {
        loadImage(imageView.getContext(), url, imageView, R.drawable.user_avatar_default, R.drawable.default_head, 0, true);
    }

    /**
     * Circle crop with -1 for both drawables, so nothing shows while pending or on failure.
     */
    public static void loadCircleImage(String url, ImageView imageView) {
        loadImage(imageView.getContext(), url, imageView, -1, -1, 0, true);
    }

    /**
     * 加载gif，设置循环次数为1，播放完一轮后回调 gifListener
     */
    public static void loadGiftOnces(Context glide, int loadUrl, final ImageView ivGif, final GifListener gifListener, int size) {
        // The parameter named glide is the Context for Glide.with; loadUrl is a resource id, and
        // override(size) asks for a size-by-size decode.
        Glide.with(glide)
                .asGif()
                .load(loadUrl)
                .override(size)
                .listener(new RequestListener<GifDrawable>() {
                    // Returning false lets Glide show its own failure handling. The gifListener is
                    // notified at once when loading fails.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        notifyGifComplete(gifListener);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide exposes no per-frame delays, so this walks its private fields by
                        // name (state, then frameLoader, then gifDecoder) and calls getDelay
                        // through reflection. If any of those names are absent, the exception is
                        // printed and gifPlayComplete is called at once.
                        try {
                            // If any reflective step fails, control jumps to a catch before
                            // setLoopCount(1) runs, so the GIF keeps its own loop count while the
                            // listener is told at once.
                            Field state = GifDrawable.class.getDeclaredField("state");
                            state.setAccessible(true);
                            Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoader.setAccessible(true);

                            Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                    .getDeclaredField("gifDecoder");
                            gifDecoder.setAccessible(true);
                            Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder1 = gifDecoder.get(frameLoader.get(state.get(resource)));
                            Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);

                            //设置播放次数
                            resource.setLoopCount(1);
                            int duration = 0;
                            // Example: three frames with delays 100, 100 and 200 sum to duration
                            // 400, so gifPlayComplete is posted 400 ms later.
                            int frameCount = resource.getFrameCount();

                            //算出一次播放完的时间
                            for (int i = 0; i < frameCount; i++) {
                                // invoke returns the delay as a boxed object; the cast unboxes it
                                // to int before adding.
                                duration += (int) getDelay.invoke(gifDecoder1, i);
                            }

                            if (gifListener != null) {
                                // The delay counts from this callback, not from when drawing
                                // starts, and View.postDelayed runs the callback on the main
                                // thread; with a null gifListener nothing is scheduled.
                                ivGif.postDelayed(() -> gifListener.gifPlayComplete(), duration);
                            }

                        } catch (NoSuchFieldException e1) {
                            e1.printStackTrace();
                            notifyGifComplete(gifListener);
                        } catch (ClassNotFoundException e1) {
                            e1.printStackTrace();
                            notifyGifComplete(gifListener);
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                            notifyGifComplete(gifListener);
                        } catch (NoSuchMethodException e1) {
                            e1.printStackTrace();
                            notifyGifComplete(gifListener);
                        } catch (InvocationTargetException e1) {
                            e1.printStackTrace();
                            notifyGifComplete(gifListener);
                        }
                        // Returning false lets Glide set the GIF on ivGif, where it then plays
                        // with the loop count set above.
                        return false;
                    }
                })
                .into(ivGif);

    }

    /**
     * Fires gifPlayComplete only for a non-null listener; the failure paths use it.
     */
    private static void notifyGifComplete(GifListener gifListener) {
        if (gifListener != null) {
            gifListener.gifPlayComplete();
        }
    }

    /**
     * Callback for loadGiftOnces, fired after the summed frame delays, or at once when loading or
     * timing fails.
     */
    public interface GifListener {
        //当前gif播放完回调
        void gifPlayComplete();
    }

    /**
     * Listener attached by the String loadImage overloads. Both callbacks log the URL through
     * LogUtils.me and return false, so Glide still shows the error drawable or sets the loaded
     * image itself.
     */
    static class GlideListener implements RequestListener<Drawable> {

        private Context mContext;
        private String url;
        private ImageView imageView;
        private int defaultImg;
        private int errorImg;
        private int radius;
        private boolean isHead;

        public GlideListener(Context mContext, String url, ImageView imageView, int defaultImg, int errorImg, int radius, boolean isHead) {
            this.mContext = mContext;
            this.url = url;
            this.imageView = imageView;
            this.defaultImg = defaultImg;
            this.errorImg = errorImg;
            this.radius = radius;
            this.isHead = isHead;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            LogUtils.me("图片加载失败，Url=" + url);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            LogUtils.me("图片加载成功，Url=" + url);
            return false;
        }
    }

    /**
     * 获取缓存 File
     */
    public static File getCacheFile(String url) {
        File cacheFile = null;
        // The key pairs the given URL with Glide's empty signature, so it only matches entries
        // stored under that same URL string with no custom signature.
        DataCacheKey key = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
        // SafeKeyGenerator turns the key into the file-name-safe string that DiskLruCache indexes
        // entries by.
        String safeKey = new SafeKeyGenerator().getSafeKey(key);
        try {
            // The cache is opened with app version 1, one value per entry and Glide's default size
            // limit, so closing it trims none of Glide's entries. The lookup only finds Glide's
            // entries when it points at the same photo cache directory with matching parameters.
            DiskLruCache cache = DiskLruCache.open(Glide.getPhotoCacheDir(BaseApplication.Companion.instance()), 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            // get returns null when there is no entry for the key.
            DiskLruCache.Value result = cache.get(safeKey);
            if (result != null) {
                // Index 0 is the only value, since the cache was opened with one value per entry.
                cacheFile = result.getFile(0);
            }
            // The cache is closed right after the lookup; the returned File still points into the
            // cache directory.
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means either no cached entry or an IOException while opening or reading the cache.
        return cacheFile;
    }
}
