/*
 * Downloads a URL into a local file on an OkHttp worker thread, reporting progress, download speed
 * and the final result through OnDownloadListener, and turns those callbacks into Handler messages
 * for app upgrades. A download runs in this order: createCall builds the call on the shared
 * client, startHttpRequest enqueues it, and the callback streams the body into the file that
 * isExistDir has created. The same class also builds the intent that installs a downloaded APK and
 * creates timestamped local file paths for merged video and music.
 */
package com.branotia.shots.video.module.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.branotia.videocache.Logger;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {

    /**
     * Every call from download goes through this one client, so they all share its timeouts and
     * connection pool.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                                                    .connectTimeout(10, TimeUnit.SECONDS)
                                                                    .writeTimeout(30, TimeUnit.SECONDS)
                                                                    .readTimeout(20, TimeUnit.SECONDS)
                                                                    .build();
    // 发消息
    public static final int DOWNLOADING = 1000;
    /**
     * Used as Message.what by downloadApp: DOWNLOADING carries the percent in arg1,
     * DOWNLOAD_SUCCESS carries the file path as obj, and DOWNLOAD_FAILED carries the exception
     * message as obj.
     */
    public static final int DOWNLOAD_SUCCESS = 1001;
    public static final int DOWNLOAD_FAILED = 1002;

    private static final String TAG = DownloadUtils.class.getSimpleName();

    /**
     * Returns null without calling the listener when the URL is empty or does not start with
     * "http". Otherwise it returns the enqueued call so the caller can cancel it. All listener
     * methods run on OkHttp's worker thread. A maxCacheLength of -1 means no limit.
     */
    public static Call download(final String url , final String filePath
            , final long maxCacheLength,  final OnDownloadListener listener) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = createCall(request);
        startHttpRequest(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Connection errors, timeouts and cancellation end up here, and no progress has
                // been reported for them.
                listener.onDownloadFailed(e);
                Logger.error("下载失败：" + url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buf = new byte[1024 * 2];
                int len;
                // 从 -1 开始计数，响应体为空时保持 -1 作为失败标记
                long downloadLen = -1;
                long lastDownloadLen = 0;
                int precent;
                int count = 0;
                long currentTime = System.currentTimeMillis();
                long elapseTime;
                int downSpeedAverage = 0;
                int downSpeedHigh = 0;
                int downSpeedLow = 0;
                try {
                    // The stream is opened before the status check so that the finally block also
                    // closes it for non-2xx responses.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // OkHttp gives -1 when the length is unknown, and the percent then stays 0 for
                    // the whole download.
                    long contentLength = response.body().contentLength();
                    // Creates missing parent directories and an empty file. With an empty filePath
                    // it returns null, so bytes are read and counted but never written, and
                    // success is still reported.
                    String path = isExistDir(filePath);
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        fileOutputStream = new FileOutputStream(file);
                    }

                    while ((len = inputStream.read(buf)) != -1) {
                        if (null != fileOutputStream) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        downloadLen += len;
                        // For example, 2,560,000 bytes read out of 10,240,000 gives 25.
                        precent = contentLength > 0 ? (int) (downloadLen * 1.0f / contentLength * 100f) : 0;
                        elapseTime = (int) (System.currentTimeMillis() - currentTime);
                        // Progress and speed are sampled at most once every 500 ms, and the timer
                        // restarts only when a sample is taken.
                        if (elapseTime >= 500) {
                            count++;
                            precent = new BigDecimal(precent).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                            // KB/s over the last interval, with whole KB truncated first: 512,000
                            // bytes in 500 ms is 500 KB, which gives 500 / 500 * 1000 = 1000.
                            int speed = (int) ((downloadLen - lastDownloadLen) / 1024L * 1f / elapseTime * 1000);
                            currentTime = System.currentTimeMillis();
                            listener.onDownloading(precent);
                            // A value of 0 counts as "not yet set", so a 0 KB/s sample is replaced
                            // by whichever sample comes next.
                            if (downSpeedLow == 0) {
                                downSpeedLow = speed;
                            }
                            if (downSpeedLow > speed) {
                                downSpeedLow = speed;
                            }
                            if (downSpeedHigh == 0) {
                                downSpeedHigh = speed;
                            }
                            if (downSpeedHigh < speed) {
                                downSpeedHigh = speed;
                            }
                            // The running sum is divided by the number of samples after the loop.
                            // With no samples (a download under 500 ms) the average is 0.
                            downSpeedAverage = downSpeedAverage + speed;

                            lastDownloadLen = downloadLen;
                        }
                        // Stopping at the limit still leads to onDownloadSuccess, with a file that
                        // holds only the first maxCacheLength or more bytes.
                        if (maxCacheLength != -1 && downloadLen >= maxCacheLength) {
                            break;
                        }
                    }

                    if (null != fileOutputStream) {
                        fileOutputStream.flush();
                    }
                    if (count != 0) {
                        downSpeedAverage = downSpeedAverage / count;
                    } else {
                        downSpeedAverage = 0;
                    }
                    if (downloadLen == -1) {
                        listener.onDownloadFailed(new Exception("-1"));
                    } else {
                        // Reports the requested filePath, not the path returned by isExistDir.
                        listener.onDownloadSuccess(filePath, downSpeedAverage, downSpeedLow, downSpeedHigh);
                    }
                } catch (Exception e) {
                    // File creation and write errors land here too, so a failure can follow
                    // earlier onDownloading calls.
                    listener.onDownloadFailed(e);
                } finally {
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != fileOutputStream) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return  call;
    }

    /**
     * Forwards the listener callbacks to the handler, so the caller handles results on the
     * handler's looper instead of the OkHttp thread.
     */
    public static void downloadApp(final Handler handler, final String url , final String path) {
        LogUtils.d(TAG, "----download url:" + url + " path:" + path);
        download(url, path, -1, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, int downAverage, int downLowSppeed, int downHeightSppeed) {
                LogUtils.d(TAG, "------download success file path:" + path);
                handler.sendMessage(handler.obtainMessage(DOWNLOAD_SUCCESS, path));
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.d(TAG, "------download progress:" + progress);
                // A new progress message is queued only when none is pending, which stops fast
                // downloads from flooding the queue.
                if (!handler.hasMessages(DOWNLOADING) || progress == DOWNLOADING) {
                    handler.sendMessage(handler.obtainMessage(DOWNLOADING, progress, 0));
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtils.e(TAG, "------download failed:" + e.getMessage());
                handler.sendMessage(handler.obtainMessage(DOWNLOAD_FAILED, e.getMessage()));
            }
        });
    }

    /**
     * 文件下载监听
     */
    public interface OnDownloadListener  {
        void onDownloadSuccess(String path, int downAverage, int downLowSppeed
                , int downHeightSppeed);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Makes sure the parent directories and an empty file exist, and returns the same path.
     * Returns null for an empty path.
     */
    private static String isExistDir(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // 下载位置
        File downloadFile = new File(path);
        File parentFile = downloadFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        return path;
    }

    public static boolean hasExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none. For example,
     * "a/b/c.apk" gives "c.apk".
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * The context must be able to start activities, and the intent already has
     * FLAG_ACTIVITY_NEW_TASK for contexts that are not activities.
     */
    public static void install(Context context, String path) {
        context.startActivity(createInstallIntent(context, path));
    }

    /**
     * On Android N and later, getUriForFile needs a FileProvider declared with the authority
     * "<package>.fileprovider" whose paths cover the file. Otherwise it throws
     * IllegalArgumentException.
     */
    public static Intent createInstallIntent(Context context, String path) {
        LogUtils.i(TAG, "开始执行安装: " + path);
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);;
        // 版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.d(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            // Without these grants the installer could not open the content URI that this app
            // owns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            LogUtils.d(TAG, "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 开始网络请求
     * @param call
     * @param callback
     */
    private static void startHttpRequest(Call call, Callback callback) {
        if (null == call || null == callback) {
            LogUtils.e("harris", "call or callback is null");
            return;
        }

        // OkHttp throws IllegalStateException when a call is enqueued twice, so a call that has
        // already run is skipped silently.
        if (!call.isExecuted()) {
            // Enqueues through the Firebase Performance wrapper so that the request is traced. The
            // callback still runs on OkHttp's thread.
            FirebasePerfOkHttpClient.enqueue(call, callback);
        }
    }

    /**
     * A null result makes startHttpRequest log and return, and download then returns null as well.
     */
    private static Call createCall(Request request) {
        if (null == request) {
            return null;
        }
        return okHttpClient.newCall(request);
    }

    /**
     * Creates the file right away and returns its path, or null when creation fails. A null name
     * becomes empty, which gives "merge__<millis>.mp4".
     */
    public static String generateMusicMergeVideoToLocalPath(Context context, String name) {
        if (name == null) {
            name = "";
        }
        if (name.contains(" ")) {
            // Spaces become hyphens, so "my song" gives "merge_my-song_<millis>.mp4". The
            // millisecond timestamp keeps repeated calls with the same name apart.
            name = name.replace(" ", "-");
        }
        String path = StaticFinalValues.getTempVideoPath(context) + "merge_" + name + "_" + System.currentTimeMillis() + ".mp4";
        try {
            return isExistDir(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateTempMusicToLocalPath(Context context, String name) {
        if (name == null) {
            name = "";
        }
        if (name.contains(" ")) {
            name = name.replace(" ", "-");
        }
        // Uses the temp mp3 directory with a "temp_" prefix. Names are cleaned and the file is
        // created in the same way as for merge paths.
        String path = StaticFinalValues.getTempMp3Path(context) + "temp_" + name + "_" + System.currentTimeMillis() + ".mp4";
        try {
            return isExistDir(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateDownloadMusicToLocalPath(Context context, String name) {
        if (name == null) {
            name = "";
        }
        if (name.contains(" ")) {
            name = name.replace(" ", "-");
        }
        // Uses the download mp3 directory with a "download_" prefix and the .mp3 extension.
        String path = StaticFinalValues.getDownloadMp3Path(context) + "download_" + name + "_" + System.currentTimeMillis() + ".mp3";
        try {
            return isExistDir(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateEditMusicToLocalPath(Context context, String name) {
        if (name == null) {
            name = "";
        }
        if (name.contains(" ")) {
            name = name.replace(" ", "-");
        }
        // Shares the temp mp3 directory with the temp music paths and is told apart by the "cut_"
        // prefix.
        String path = StaticFinalValues.getTempMp3Path(context) + "cut_" + name + "_" + System.currentTimeMillis() + ".mp3";
        try {
            return isExistDir(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
