package com.branotia.videocache.cache;

import android.content.Context;
import android.util.Pair;

import com.branotia.shots.video.module.upgrade.DownloadUtils;
import com.branotia.videocache.HttpProxyCacheServer;
import com.branotia.videocache.Logger;
import com.quarenia.common.utils.GetCDN;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Owns the process's video cache proxy and the single-video preloads: a preload reads a video
 * through the proxy, which leaves its bytes in the cache for the player.
 */
public class PreloadManager {

    /**
     * Bytes read ahead of a video that is only about to be shown.
     */
    private static final long PRELOAD_LENGTH = 512 * 1024L;

    private static volatile PreloadManager sInstance;
    private final HttpProxyCacheServer mCacheServer;
    private final Map<String, Call> mTasks = new HashMap<>();

    private PreloadManager(Context context) {
        mCacheServer = new HttpProxyCacheServer(context.getApplicationContext());
    }

    public static PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager(context);
                }
            }
        }
        return sInstance;
    }

    public HttpProxyCacheServer getCacheServer() {
        return mCacheServer;
    }

    /**
     * Starts reading a video ahead through the proxy, once per url at a time.
     *
     * @param position its place in the caller's list (-1 when it has none), for the log
     * @param whole    true to cache the whole video, false for its first part only
     */
    public synchronized void addPreloadTask(String url, int position, boolean whole) {
        if (url == null || mTasks.containsKey(url) || mCacheServer.isCached(url)) {
            return;
        }
        String proxyUrl = mCacheServer.getProxyUrl(GetCDN.INSTANCE.getCdnUrl(url));
        Call call = DownloadUtils.download(proxyUrl, null, whole ? -1 : PRELOAD_LENGTH, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, int speedAverage, int speedLow, int speedHeight) {
                Logger.debug("preloaded " + position + ": " + url);
                removeTask(url);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Logger.warn("preload failed " + position + ": " + url + " " + e);
                removeTask(url);
            }
        });
        if (call != null) {
            mTasks.put(url, call);
        }
    }

    private synchronized void removeTask(String url) {
        mTasks.remove(url);
    }

    /**
     * The address to play a video from and the CDN address it stands for.
     *
     * @return first: proxy url (or cached file), second: the CDN url
     */
    public Pair<String, String> getPlayUrl(String url) {
        String cdnUrl = GetCDN.INSTANCE.getCdnUrl(url);
        return new Pair<>(mCacheServer.getProxyUrl(cdnUrl), cdnUrl);
    }

    public synchronized void cancelAllPreloadTask() {
        for (Call call : mTasks.values()) {
            call.cancel();
        }
        mTasks.clear();
    }
}
