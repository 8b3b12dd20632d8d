/*
 * Collects storage locations, message and request codes, and value keys for the app's media
 * features, and opens output streams for saving videos to the shared gallery. Path getters join a
 * relative constant either to a public shared directory such as DCIM, Pictures, Movies or
 * Downloads, or to the app's own external files directory taken from the Context.
 * saveToVideoGallery writes directly to a content Uri when one is passed as the name. Otherwise it
 * inserts a MediaStore video row, using RELATIVE_PATH through getSaveToGalleryVideoUri on Android
 * 10 and later, and an absolute DATA path from getSaveToGalleryVideoPath before that.
 */
package com.quarenia.common.constants;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class StaticFinalValues {

    /**
     * This field is public and not final, so any code can change the value for every reader in the
     * process.
     */
    public static float VIDEO_WIDTH_HEIGHT = 0.85f;
    //录像时的最短时间
    public static final int RECORD_MIN_TIME = 5000;
    //固定的uuid存放地方
    public static final String UUID_PATH = "/.vs_uuid";
    //默认的图片素材地址
    public static final String ASSET_IMG_PATH = "/QuareNia/IMG/";
    //录制的视频地址
    public static final String PRODUCT_VIDEO_PATH = "/QuareNia/VIDEO/Product/";
    //下载的视频列表地址
    public static final String DOWNLOAD_VIDEO_PATH = "/QuareNia/VIDEO/Download/";
    //登录界面背景视频地址
    public static final String LOGIN_PAGE_BG_VIDEO = "/QuareNia/VIDEO/LOCAL/";
    //存放log的地址
    public static final String TEMP_LOG_PATH = "/QuareNia/temp_log/";
    //存放缓存图片的地址
    public static final String TEMP_IMG_PATH = "/QuareNia/temp_img/";
    //存放缓存Mp3的地址
    public static final String TEMP_MP3_PATH = "/QuareNia/temp_mp3/";
    //存放录像缓存的地址
    public static final String TEMP_VIDEO_RECORD_PATH = "/QuareNia/record_video/";
    //存放编辑缓存视频的Cache地址
    public static final String TEMP_VIDEO_EDIT_PATH = "/QuareNia/edit_video/";
    //存放下载的视频地址
    public static final String TEMP_VIDEO_PATH = "/QuareNia/temp_video/";
    //存放下载的app地址
    public static final String DOWNLOAD_APK_PATH = "/QuareNia/Download/apk/";
    //存放下载的mp3地址
    public static final String DOWNLOAD_MP3_PATH = "/QuareNia/Download/download_mp3/";
    //存放下载的特效地址
    public static final String DOWNLOAD_EFFECT_DIR = "/QuareNia/Download/effect/";
    /**
     * Both paths sit under DOWNLOAD_EFFECT_DIR and split downloaded effects into ar and normal
     * subdirectories.
     */
    public static final String DOWNLOAD_EFFECT_AR_PATH = "/QuareNia/Download/effect/ar/";
    public static final String DOWNLOAD_EFFECT_NORMAL_PATH = "/QuareNia/Download/effect/normal/";


    // 监听函数的消息标志
    public static final int CHANGE_IMAGE = 0x000a;
    /**
     * These message codes are kept distinct from CHANGE_IMAGE (0x000a), so a handler can tell the
     * messages apart by value.
     */
    public static final int MERGE_MUSIC_TO_VIDEO = 0x000c;
    public static final int MERGE_MUSIC_TO_VIDEO_FINISH = 0x000d;

    /**
     * 0x200 and 0x201 are 512 and 513. They must stay distinct so that a returned result can be
     * matched to its request.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 0x200;//选取视频
    public static final int REQUEST_CODE_TAKE_VIDEO = 0x201;//录制视频
    /**
     * This key's value is one of the COMR_FROM_ codes below, which mark the page the flow came
     * from.
     */
    public static final String FROME_TYPE = "frome_type";
    public static final int COMR_FROM_SEL_COVER_TIME_ACTIVITY = 1;//从选取封面时间的页面过来的
    public static final int COMR_FROM_VIDEO_EDIT_TIME_ACTIVITY = 2;//从编辑视频过来的
    /**
     * Each key is shared by the code that stores a value and the code that reads it. Both sides
     * must use the same constant, because a mismatched key reads as absent.
     */
    public static final String RESULT_PICK_VIDEO = "ResultPickVideo";//选择视频的地址
    public static final String VIDEO_COVER_BITMAP = "VideoCoverBitmap";//视频封面图的bitmap
    public static final String VIDEO_PATH = "video_path";//视频的地址
    public static final String VIDEO_VIDEO_DURATION = "video_duration";//视频总时长毫秒
    public static final String VIDEO_THUMB_SEL_TIME = "thumb_sel_time";//缩略图选择时间
    public static final String VIDEO_COVER_TIME = "VideoCoverTime";//视频封面时间
    public static final String VIDEO_COVER = "VideoCover";//视频封面
    public static final String VIDEO_CUT_START_TIME = "cut_start_time";//视频截取开始时间
    public static final String CUT_TIME = "cut_time";//截取视频时长


    public static final int DELAY_DETAL = 1;//延迟执行任务毫秒

    public static final String MAX_NUMBER = "MaxNumber";

    public static final String BUNDLE ="bundle" ;

    public static final String MISNOTCOMELOCAL ="mIsNotComeLocal" ;

    public static final String VIDEOFILEPATH ="VideoFilePath" ;

    /**
     * get /storage/emulated/0/Android/data/pack/files
     */
    public static File getDefaultExternalFilesDir(Context context){
        // Returns the app-specific directory, which needs no storage permission. Android returns
        // null when shared storage is unavailable.
        return context.getExternalFilesDir(null);
    }
    /**
     get /storage/emulated/0/Android/data/pack/cache
     */
    public static File getDefaultExternalCacheDir(Context context){
        return context.getExternalCacheDir();
    }

    /**
     * get /data/user/0/pack/cache
     */
    public static File getDefaultCacheDir(Context context){
        return context.getCacheDir();
    }
    /***********************************************
     * 获取公共DCIM目录路径
     **********************************************/
    public static String getDefaultExternalStorageDirectory() {
        // getPath gives the directory as text even when the directory does not exist yet; nothing
        // here creates it.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    /***********************************************
     * 获取指定类型的公共目录
     **********************************************/
    public static File getExternalStoragePublicDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /***********************************************
     * 获取sdCard状态
     **********************************************/
    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    /***********************************************
     * 判断sdCard是否存在
     **********************************************/
    public static Boolean isMounted() {
        // Only the exact MEDIA_MOUNTED state counts. A read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and yields false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 判断指定文件所在的存储是否已挂载
     */
    public static Boolean isMounted(File file) {
        // Checks the volume that holds the given file, which can differ from the primary storage
        // checked by the overload above.
        return Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
    }


    /***********************************************
     * 存储uuid的地址
     **********************************************/
    public static String getUuidPath() {
        // Concatenating a File with a String uses the file's path text, and the constant's leading
        // "/" supplies the separator. For example, ".../DCIM" plus "/.vs_uuid" gives
        // ".../DCIM/.vs_uuid".
        return getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + UUID_PATH;
    }

    /***********************************************
     * 默认素材地址
     **********************************************/
    public static String getAssetImgPath() {
        return getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + ASSET_IMG_PATH;
    }


    /***********************************************
     * 产品视频地址
     **********************************************/
    public static String getProductVideoPath() {
        return getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + PRODUCT_VIDEO_PATH;
    }


    /***********************************************
     * 下载的视频地址
     **********************************************/
    public static String getDownloadVideoPath() {
        return getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + DOWNLOAD_VIDEO_PATH;
    }



    /*******************************************************************************************
     *存储卡对应包名的路径
     ******************************************************************************************/
    /***********************************************
     * 存放log的地址
     **********************************************/
    public static String getTempLogPath(Context context) {
        // Only this getter tolerates a null Context. The other per-app getters below call the
        // Context unguarded and throw NullPointerException on null.
        if (context == null) {
            return null;
        }
        return context.getExternalFilesDir(null) + TEMP_LOG_PATH;
    }

    /***********************************************
     * 下载到app的存储卡上面的图片地址
     **********************************************/
    public static String getTempImgPath(Context context) {
        // Each per-app getter returns a path ending in "/", so a file name can be appended
        // directly. The directory is not created here.
        return context.getExternalFilesDir(null) + TEMP_IMG_PATH;
    }


    /***********************************************
     * 下载到app的存储卡上面的mp3地址
     **********************************************/
    public static String getTempMp3Path(Context context) {
        return context.getExternalFilesDir(null) + TEMP_MP3_PATH;
    }

    /***********************************************
     * 录制视频的地址
     **********************************************/
    public static String getTempVideoRecordPath(Context context) {
        return context.getExternalFilesDir(null) + TEMP_VIDEO_RECORD_PATH;
    }

    /***********************************************
     * 编辑的视频地址(用于录像等进行编辑)
     **********************************************/
    public static String getTempVideoEditPath(Context context) {
        return context.getExternalFilesDir(null) + TEMP_VIDEO_EDIT_PATH;
    }

    /***********************************************
     * 编辑的视频地址(在线下载)
     **********************************************/
    public static String getTempVideoPath(Context context) {
        return context.getExternalFilesDir(null) + TEMP_VIDEO_PATH;
    }

    /***********************************************
     * 下载新版本APP的地址
     **********************************************/
    public static String getDownloadApkPath(Context context) {
        return context.getExternalFilesDir(null) + DOWNLOAD_APK_PATH;
    }


    /***********************************************
     * 在线下载mp3地址
     **********************************************/
    public static String getDownloadMp3Path(Context context) {
        return context.getExternalFilesDir(null) + DOWNLOAD_MP3_PATH;
    }


    /***********************************************
     * 在线下载特效目录
     **********************************************/
    public static String getDownloadEffectDirPath(Context context) {
        // DOWNLOAD_EFFECT_DIR is the parent of the AR and normal paths returned by the next two
        // getters.
        return context.getExternalFilesDir(null) + DOWNLOAD_EFFECT_DIR;
    }
    /***********************************************
     * 在线下载AR特效地址
     **********************************************/
    public static String getDownloadEffectArPath(Context context) {
        return context.getExternalFilesDir(null) + DOWNLOAD_EFFECT_AR_PATH;
    }
    /***********************************************
     * 在线下载普通特效地址
     **********************************************/
    public static String getDownloadEffectNormalPath(Context context) {
        return context.getExternalFilesDir(null) + DOWNLOAD_EFFECT_NORMAL_PATH;
    }


    /***********************************************
     * 登录页面背景视频地址
     **********************************************/
    public static String getLoginPageBgVideoPath(Context context) {
        return context.getExternalFilesDir(null) + LOGIN_PAGE_BG_VIDEO;
    }


    /*******************************************************************************************
     * 保存视频到公共文件夹之下
     * Android 10及以上通过RELATIVE_PATH插入MediaStore，否则自己拼接路径写入DATA
     *******************************************************************************************/

    public static FileOutputStream saveToVideoGallery(Context context, String displayName, String mimeType, String relativePath) throws FileNotFoundException {
        // A displayName that has a scheme, such as a content Uri string, is treated as the target
        // itself. A plain name like "clip.mp4" parses to a Uri without a scheme and goes on to the
        // MediaStore branches.
        Uri saveUri = TextUtils.isEmpty(displayName) ? null : Uri.parse(displayName);


        if(null != saveUri && null != saveUri.getScheme()){
            // Mode "w" opens the target for writing. AutoCloseOutputStream closes the descriptor
            // when the stream is closed, so the caller owns the returned stream and must close it.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(saveUri, "w");
            FileOutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            return fileOutputStream;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//10.0（API 29）
            // On this branch the name and MIME type go to MediaStore as given, with no default
            // name or extension added. The folder comes from relativePath under Movies.
            Uri uri = getSaveToGalleryVideoUri(context,displayName,mimeType,relativePath);
            if (uri == null) {
                return null;
            }
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            FileOutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            return fileOutputStream;
        }else {
            // Falls back to the current time in milliseconds as the name.
            if (TextUtils.isEmpty(displayName)) {
                displayName = String.valueOf(System.currentTimeMillis());
            }
            //根据MimeType获取文件后缀
            if (!TextUtils.isEmpty(mimeType)) {
                // Replaces any extension with the one mapped from the MIME type, cutting at the
                // first dot. With "video/mp4", "clip.final.mov" becomes "clip.mp4" and "clip" also
                // becomes "clip.mp4".
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (displayName.contains(".")) {
                    String nonExFileName = displayName.substring(0, displayName.indexOf("."));
                    displayName = nonExFileName + "." + extensionFromMimeType;
                } else {
                    displayName = displayName + "." + extensionFromMimeType;
                }
            }
            // The Movies directory and the relativePath folder under it are created if missing
            // before the file path is built.
            String saveVideoPath = getSaveToGalleryVideoPath(relativePath);
            String saveFileStr = "";
            // Adds a separator only when the directory lacks one. For example,
            // ".../Movies/QuareNia" plus "clip.mp4" gives ".../Movies/QuareNia/clip.mp4".
            if(saveVideoPath.endsWith(File.separator)){
                saveFileStr = saveVideoPath + displayName;
            }else{
                saveFileStr = saveVideoPath + File.separator  + displayName;

            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
            // On these older versions DATA names the absolute file location. DATE_MODIFIED is
            // stored in seconds, hence the division by 1000.
            contentValues.put(MediaStore.Video.VideoColumns.DATA, saveFileStr);
            contentValues.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis()/1000);
            // insert returns null when the row cannot be created, and this method then returns
            // null rather than throwing. Callers must therefore check for null as well as catch
            // FileNotFoundException.
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return null;
            }
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            FileOutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            return fileOutputStream;
        }
    }




    /**
     * Inserts a video row with name, MIME type and modification time in seconds, and returns its
     * Uri, or null when the insert fails. Below Android 10 no RELATIVE_PATH is set, so the row
     * carries no folder of its own.
     */
    public static Uri getSaveToGalleryVideoUri(Context context, String displayName, String mimeType, String relativePath) {
        Uri uri = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis()/1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // relativePath is appended directly to "Movies", so it needs a leading separator.
            // Example: "/QuareNia" gives "Movies/QuareNia".
            contentValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + relativePath);
        }

        uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    public static String getSaveToGalleryVideoPath(String relativePath) {
        File videoPath = getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // mkdirs also creates any missing parent directories before the subfolder is made under
        // Movies.
        if(!videoPath.exists()){
            videoPath.mkdirs();
        }
        // relativePath is appended as given, so it needs a leading separator. For example,
        // "/QuareNia" gives ".../Movies/QuareNia".
        String saveDirectory  = videoPath.getAbsolutePath() + relativePath;
        File saveFileDirectory = new File(saveDirectory);
        if(!saveFileDirectory.exists()){
            saveFileDirectory.mkdirs();
        }
        return saveDirectory;
    }
}
