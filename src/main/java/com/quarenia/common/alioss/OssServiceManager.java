/*
 * Keeps one upload and one download OSS client behind a lazily built singleton. The upload client
 * is built in the constructor with OSSAuthProvider, whose success callback stores the credentials
 * in authData. checkTokenExpiration reads them to rebuild the client once they expire. The
 * download client is built on the first download with OSSDownloadAuthProvider. Uploads are
 * resumable and block the caller until they end. Downloads turn a URL into an object key, check
 * CRC64 and stream the object to a file. One first-byte timing event is recorded per download.
 * uploadTask and downloadTask keep only the latest task for the cancel methods.
 */
package com.quarenia.common.alioss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.DeleteBucketRequest;
import com.alibaba.sdk.android.oss.model.DeleteBucketResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.blankj.utilcode.util.GsonUtils;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.model.OssBean;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.FileHelper;
import com.quarenia.common.utils.GetCDN;
import com.quarenia.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

/**
 * OSS服务管理类
 */
public class OssServiceManager {

    private final String TAG = OssServiceManager.class.getSimpleName();

    /**
     * 单例
     */
    private static volatile OssServiceManager instance = null;
    /**
     * Replaced by initAliOss whenever the stored credentials have expired.
     */
    private OSS mOss;//oss上传实例
    /**
     * Null until the first download, which builds it.
     */
    private OSS mDownloadOss;//oss下载实例
    private OSSAsyncTask uploadTask;//上传任务线程
    private OSSAsyncTask downloadTask;//下载任务线程
    /**
     * Written from the auth provider's callback; while it is null, checkTokenExpiration reports
     * the token as valid.
     */
    private OssBean authData;
    private OssServiceManager() {
        initAliOss();
    }

    /**
     * Double-checked locking on the volatile field; the first caller also builds the upload client
     * via the constructor.
     */
    public static OssServiceManager getInstance() {
        if (null == instance) {
            synchronized (OssServiceManager.class) {
                if (null == instance) {
                    instance = new OssServiceManager();
                }
            }
        }
        return instance;
    }

    private void initAliOss() {
        OSSAuthProvider ossAuthProvider = new OSSAuthProvider();
        // Keeps the latest credentials so uploads can tell when the client has to be rebuilt.
        ossAuthProvider.setOnAuthCallback(authData -> {
            LogUtils.i("OssServiceManager", "oss auth success");
            OssServiceManager.this.authData = authData;
        });
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // The upload endpoint comes from GetCDN's upload domain, and the client is created before
        // any credentials are fetched.
        mOss = new OSSClient(BaseApplication.Companion.instance(), GetCDN.INSTANCE.getUploadDomain(), ossAuthProvider, conf);
    }

    /**
     * Only this client's provider has no callback, so downloads never update authData.
     */
    private void initDownloadOss() {
        OSSDownloadAuthProvider ossDownloadAuthProvider = new OSSDownloadAuthProvider();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // Downloads use GetCDN's usable URL as endpoint, a different domain than uploads.
        mDownloadOss = new OSSClient(BaseApplication.Companion.instance(), GetCDN.INSTANCE.getUsableUrl(),
                ossDownloadAuthProvider, conf);
    }

    /**
     * Returns false only when credentials are stored and the current time is not before their
     * expiration, parsed by Joda DateTime; with no credentials yet it returns true and nothing is
     * rebuilt.
     */
    private boolean checkTokenExpiration() {
        boolean isTokenValid = true;
        if (null != authData && null != authData.getAssumeRoleResponse()
                && null != authData.getAssumeRoleResponse().getCredentials()) {
            isTokenValid = System.currentTimeMillis() < new DateTime(authData.getExpiration()).getMillis();
            LogUtils.d(TAG,
                    "isTokenValid:" + isTokenValid + " Expiration:" + authData.getExpiration()+ " current:" + System.currentTimeMillis());
        }
        return isTokenValid;
    }

    /**
     * 异步上传文件至OSS
     * @param localFile 本地文件路径
     * @param ossUploadFileCallback 回调
     */
    public void asyncUploadLocalFile(String type, String localFile, OSSUploadCallback ossUploadFileCallback) {
        // Empty paths and missing files end with failure code "002" and no request.
        File file = new File(localFile);
        if(TextUtils.isEmpty(localFile) || !file.exists()) {
            LogUtils.e(TAG,"FileNotExist >>>" + localFile);
            if (null != ossUploadFileCallback) {
                ossUploadFileCallback.onFailed("002", "FileNotExist");
            }
            return;
        }
        // 过期后重新新建连接
        if(!checkTokenExpiration()){
            // Builds a new client and provider; authData keeps the old expiration until the new
            // provider reports success.
            initAliOss();//oss重连
        }
        // An empty object key ends with failure code "001" and no request.
        String ossFileName = OSSConfig.getOSSFileName(type, localFile);
        LogUtils.e("oss","ossFileName===="+ossFileName);
        if (TextUtils.isEmpty(ossFileName) || mOss==null) {
            Log.w(TAG, "ossFileName or mOss is null");
            if (null != ossUploadFileCallback) {
                ossUploadFileCallback.onFailed("001", "ossFileName or mOss is null");
            }
            return;
        }
        // The resumable request stores its checkpoint records under this app directory, so an
        // interrupted upload of the same file can resume.
        String recordDirectory = StaticFinalValues.getDefaultExternalFilesDir(BaseApplication.Companion.instance()).getPath();
        // 创建断点上传请求，参数中给出断点记录文件的保存路径
        File record = new File(recordDirectory,"oss_record");
        // An "oss_record" subdirectory is created under it if missing.
        if (!record.exists()) {
            record.mkdirs();
        }
        ResumableUploadRequest request =
                new ResumableUploadRequest(OSSConfig.getOssBucket(), ossFileName, localFile, recordDirectory);

        OSSProgressCallback<ResumableUploadRequest> progressCallback = (request1, currentSize, totalSize) -> {
            // Multiplies before dividing so integer division keeps precision: 2,500 of 10,000
            // bytes gives 25.
            int percent = (int) (currentSize * 100 / totalSize);

            if (null != ossUploadFileCallback) {
                ossUploadFileCallback.onProgress(percent, totalSize);
            }
        };
        request.setProgressCallback(progressCallback);

        OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback =
                new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest uploadRequest, ResumableUploadResult result) {
                LogUtils.d(TAG, "result =" + result + ",  result:" + result);
                if (null != uploadRequest) {
                    if (null != ossUploadFileCallback) {
                        // Success reports the object key the file was stored under, as computed
                        // from OSSConfig.
                        ossUploadFileCallback.onSuccess(uploadRequest, uploadRequest.getObjectKey());
                    }
                } else {
                    if (null != ossUploadFileCallback) {
                        ossUploadFileCallback.onFailed("100000","put request is null");
                    }
                }
            }

            @Override
            public void onFailure(ResumableUploadRequest uploadRequest, ClientException clientException, ServiceException serviceException) {
                // Both checks are independent, so when the SDK passes both exceptions the caller
                // gets two onFailed calls.
                if (clientException != null) {
                    clientException.printStackTrace();
                    if (null != ossUploadFileCallback) {
                        ossUploadFileCallback.onFailed("000", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    if (null != ossUploadFileCallback) {
                        ossUploadFileCallback.onFailed(serviceException.getErrorCode(), serviceException.getRawMessage());
                    }
                }

            }
        };
        // Overwrites the previous task, so cancelUploadTask cancels only the most recent upload.
        uploadTask = mOss.asyncResumableUpload(request, completedCallback);
        // 可以等待直到任务完成
        uploadTask.waitUntilFinished();
    }

    /**
     * 取消阿里云上传任务
     */
    public void cancelUploadTask(){
        if (null != uploadTask){
            uploadTask.cancel();
        }
    }

    /**
     * 取消阿里云下载任务
     */
    public void cancelDownloadTask(){
        if (null != downloadTask){
            downloadTask.cancel();
        }
    }




    /**
     * Start time, then elapsed time to first bytes; shared by both download overloads and reset by
     * every new download.
     */
    long firstTime = 0;
    /**
     * Ensures the first-byte event is recorded at most once per download.
     */
    boolean isFirst = true;
    /**
     * Downloads an object into a file named by FileHelper from videoId and reports progress, one
     * timing event and the outcome through the callback.
     */
    public void asyncDownloadNetFile(String url, OSSFileCallback ossDownloadFileCallback,String videoId) {
        // An empty URL returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "ObjectNull");
            return;
        }
        isFirst = true;
        firstTime = 0;
        if (url.contains("http") || url.contains("https")) {
        url = url.substring(url.indexOf("//") + 2);
        url = url.substring(url.indexOf("/") + 1);
        }
        GetObjectRequest get = new GetObjectRequest(OSSConfig.getOssBucket(), url);
        String os_url = url;

        // The SDK checks the downloaded data against its CRC64.
        get.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置下载进度回调
        get.setProgressListener((request, currentSize, totalSize) -> {

            // firstTime > 0 skips progress reported before the start time is set; e.g. start at
            // 1,000 ms and first bytes at 1,350 ms store 350 as "time" in event V0501.
            if (isFirst && firstTime > 0 && currentSize > 0){
                isFirst = !isFirst;
                firstTime = (System.currentTimeMillis() - firstTime);
                Map<String,Object> map = new HashMap<String, Object>();
                map.put("url", os_url);
                map.put("time", firstTime);
                PointEventHelper.INSTANCE.insertEvent("V0501",null,true,new Pair("videoId", videoId),new Pair("data", GsonUtils.toJson(map)));
            }

            // Same integer percent as in uploads, e.g. 512 of 2,048 bytes gives 25.
            int percent = (int) (currentSize * 100 / totalSize);
            if (null != ossDownloadFileCallback) {
                ossDownloadFileCallback.onProgress(percent, totalSize);
            }
        });
        // The download client is built only here, on first use.
        if (mDownloadOss==null){
            initDownloadOss();
        }
        // Set right before the request so the first-byte interval covers only the transfer.
        firstTime = System.currentTimeMillis();
        downloadTask = mDownloadOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                if (null != request && null != result && null != ossDownloadFileCallback) {
                    LogUtils.d(TAG, Thread.currentThread() +  "下载文件成功: >>>>>> request: " + request.toString() + "  result:" + result.toString());
                    // A negative length means the size is unknown; any such download is accepted
                    // below.
                    long fileLength = result.getContentLength();
                    // The object is copied to the file in chunks, so it is never held in memory
                    // as a whole.
                    byte[] buffer = new byte[8192];
                    long recvLen = 0;
                    // Read errors and a stream shorter than the declared length end in failure.
                    try (InputStream in = result.getObjectContent()) {
                        // The target path depends on videoId, so repeated downloads of one video
                        // write to the same file.
                        String targetDownLoadFile = FileHelper.INSTANCE.createDownloadVideoFile(videoId);
                        try (FileOutputStream fout = new FileOutputStream(targetDownLoadFile)) {
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                fout.write(buffer, 0, read);
                                recvLen += read;
                            }
                        }

                        // A declared 1,048,576 bytes with 1,000,000 received fails the check: the
                        // partial file is deleted and the failure below is reported.
                        if (fileLength < 0 || recvLen == fileLength) {
                            ossDownloadFileCallback.onSuccess(targetDownLoadFile, os_url);
                            return;
                        }
                        new File(targetDownLoadFile).delete();
                    } catch (Exception e) {
                        // Read, write and file errors are only logged here; control falls to the
                        // shared failure report below.
                        OSSLog.logInfo(e.toString());
                    }
                } else {
                    LogUtils.e(TAG,"下载视频成功,但出错了: request="+request+";result="+result+";ossDownloadFileCallback="+ossDownloadFileCallback);
                }
                // Reached on every path except a complete download, with code "01010".
                if (null != ossDownloadFileCallback) {
                    ossDownloadFileCallback.onFailed("01010", "download success, but get a error");
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // When both exceptions are present, the log keeps only the service exception's
                // text.
                String info = "";
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                    if (null != ossDownloadFileCallback) {
                        // Local errors such as network failures always use code "111".
                        ossDownloadFileCallback.onFailed("111", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    info = serviceException.toString();
                    if (null != ossDownloadFileCallback) {
                        ossDownloadFileCallback.onFailed(serviceException.getErrorCode(),serviceException.getRawMessage() );
                    }
                }
                LogUtils.d(TAG, "下载文件出错: >>>>>>> " + info);
            }
        });

    }

    /**
     * Same as the four-argument form with an empty videoId, so the timing event carries an empty
     * id.
     */
    public void asyncDownloadNetFile(String url, String targetDownLoadFile, OSSFileCallback ossDownloadFileCallback) {
        asyncDownloadNetFile(url,"",targetDownLoadFile,ossDownloadFileCallback);
    }

    /**
     * Same flow as the first overload, except that the caller chooses the target file.
     */
    public void asyncDownloadNetFile(String url,String videoId, String targetDownLoadFile, OSSFileCallback ossDownloadFileCallback) {
        // An empty URL or target path returns without calling the callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetDownLoadFile)) {
            Log.w(TAG, "ObjectNull");
            return;
        }
        isFirst = true;
        firstTime = 0;
        if (url.contains("http") || url.contains("https")) {
            url = url.substring(url.indexOf("//") + 2);
            url = url.substring(url.indexOf("/") + 1);
        }
        GetObjectRequest get = new GetObjectRequest(OSSConfig.getOssBucket(), url);
        String os_url = url;

        get.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置下载进度回调
        get.setProgressListener((request, currentSize, totalSize) -> {

            // The first-byte timing works as in the first overload, but this overload's videoId
            // goes into the event.
            if (isFirst && firstTime > 0 && currentSize > 0){
                isFirst = !isFirst;
                firstTime = (System.currentTimeMillis() - firstTime);
                Map<String,Object> map = new HashMap<String, Object>();
                map.put("url", os_url);
                map.put("time", firstTime);
                PointEventHelper.INSTANCE.insertEvent("V0501",null,true,new Pair("videoId", videoId), new Pair("data", GsonUtils.toJson(map)));
            }

            int percent = (int) (currentSize * 100 / totalSize);
            if (null != ossDownloadFileCallback) {
                ossDownloadFileCallback.onProgress(percent, totalSize);
            }
        });

        if (mDownloadOss==null){
            initDownloadOss();
        }
        firstTime = System.currentTimeMillis();

        downloadTask = mDownloadOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                if (null != request && null != result && null != ossDownloadFileCallback) {
                    LogUtils.d(TAG, Thread.currentThread() + "下载文件成功: >>>>>>  request:" + request.getObjectKey() +"  , videoUrl= "+ os_url);
                    long fileLength = result.getContentLength();
                    byte[] buffer = new byte[8192];
                    long recvLen = 0;
                    try (InputStream in = result.getObjectContent()) {
                        // The target file is overwritten if it exists.
                        try (FileOutputStream fout = new FileOutputStream(targetDownLoadFile)) {
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                fout.write(buffer, 0, read);
                                recvLen += read;
                            }
                        }

                        // Same length rule as the first overload: unknown length passes, a
                        // mismatch deletes the file and reports failure.
                        if (fileLength < 0 || recvLen == fileLength) {
                            ossDownloadFileCallback.onSuccess(targetDownLoadFile, os_url);
                            return;
                        }
                        new File(targetDownLoadFile).delete();
                    } catch (Exception e) {
                        OSSLog.logInfo(e.toString());
                    }
                } else {
                    LogUtils.e(TAG,"下载视频成功,但出错了: request="+request+";result="+result+";ossDownloadFileCallback="+ossDownloadFileCallback);
                }
                if (null != ossDownloadFileCallback) {
                    ossDownloadFileCallback.onFailed("01010", "下载视频成功,但出错了");
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = "";
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                    if (null != ossDownloadFileCallback) {
                        // Unlike the first overload, the local-error message starts with the
                        // object key.
                        ossDownloadFileCallback.onFailed("111", os_url+" ," + clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    info = serviceException.toString();
                    if (null != ossDownloadFileCallback) {
                        ossDownloadFileCallback.onFailed(serviceException.getErrorCode(),serviceException.getRawMessage() );
                    }
                }
                LogUtils.d(TAG, "下载文件出错: >>>>>>> url:" + os_url+" ,info: " + info);
            }
        });
    }



    /**
     * 用逐个删除文件或文件夹的方法，删除一个非空的bucket。
     */
    public void deleteNotEmptyBucket(final String bucket, final String filePath) {
        CreateBucketRequest request0 = new CreateBucketRequest(bucket);
        try {
            // Create and upload failures are only printed, so the later steps run anyway.
            mOss.createBucket(request0);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        PutObjectRequest put = new PutObjectRequest(bucket, "test-file", filePath);
        try {
            mOss.putObject(put);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        DeleteBucketRequest delete = new DeleteBucketRequest(bucket);
        // The first delete is asynchronous; the recovery below runs on the SDK's callback thread.
        mOss.asyncDeleteBucket(delete, new OSSCompletedCallback<DeleteBucketRequest, DeleteBucketResult>() {

            @Override
            public void onSuccess(DeleteBucketRequest request, DeleteBucketResult result) {
                // 请求成功
            }

            @Override
            public void onFailure(DeleteBucketRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                // Status 409 is taken as a non-empty bucket: "test-file" is removed, then the
                // bucket is deleted again with blocking calls.
                if (serviceException != null && serviceException.getStatusCode() == 409) {
                    // 该bucket非空
                    DeleteObjectRequest delete1 = new DeleteObjectRequest(bucket, "test-file");
                    try {
                        // Only the object this method uploaded is deleted, so a bucket holding
                        // other objects stays non-empty and the second delete fails.
                        mOss.deleteObject(delete1);
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }

                    DeleteBucketRequest delete2 = new DeleteBucketRequest(bucket);
                    try {
                        mOss.deleteBucket(delete2);
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
