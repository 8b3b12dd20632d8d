/*
 * Holds the OSS settings used for uploads: the STS paths appended to the API domain, the bucket
 * and the endpoint. It also builds object keys from a location tag and a local file. The bucket
 * and endpoint switch on the server environment, but each switch has only a default branch, so
 * every environment gets the same value.
 */
package com.quarenia.common.alioss;

import android.text.TextUtils;

import com.quarenia.common.model.UserModel;
import com.quarenia.common.utils.AppEnvironment;
import com.quarenia.common.utils.MD5Utils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OSSConfig {
    /**
     * Source-only annotation used to mark String parameters; its nested constants are implicitly
     * static final, and they are the location values getOSSFileName switches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OssFileLocation {
        String FILE_LOCATION_FEEDBACK_IMAGE = "feedback";
        String FILE_LOCATION_AVATAR = "family_avatar";
        String FILE_LOCATION_RECORD_AUDIO = "record_audio";
        String FILE_VIDEO_COVER_IMAGE = "video_cover";
        String FILE_LOCATION_CHAT_AUDIO = "chat_audio";
        String FILE_LOCATION_CHAT_IMAGE = "chat_image";
        String FILE_AGORA_LOG = "log";
        String FILE_LOCATION_ORIGINAL_VIDEO = "original_video";
        String FILE_LOCATION_SAME_AUDIO = "same_audio";
    }

    /**
     * STS获取接口
     */
    public final static String STS_SERVER_URL = "/api_v2/users/userToOss/getOssInfo";

    //获取OSS的STS临时token,用户下载文件
    public final static String STS_DOWNLOAD_SERVER_URL = "/api/oss/token";

    public static String getOssBucket() {
        String bucketName = "";
        // 各环境使用同一个 bucket
        switch (AppEnvironment.getServerApiEnvironment()) {
            default:
                bucketName = "quarenia";
                break;
        }

        return bucketName;
    }

    public static String getOssEndpoint() {
        String endpoint = "";
        // 各环境使用同一个 endpoint
        switch (AppEnvironment.getServerApiEnvironment()) {
            default:
                endpoint = "https://oss-ap-south-1.aliyuncs.com";
                break;
        }

        return endpoint;
    }

    public static String getOSSFileName(@OssFileLocation String fileLocation, String localPath) {
        // The dot test applies to the whole path, so "/sdcard/a.b/file" passes even though the
        // file name has no suffix; the key then ends without an extension.
        if (TextUtils.isEmpty(fileLocation) || localPath == null || !localPath.contains(".")) {
            return "";
        }
        File file = new File(localPath);
        StringBuilder ossFileName = new StringBuilder();
        // Record audio, video cover, same audio and any unknown string have no case of their own
        // and fall to the "original_video/" prefix.
        switch (fileLocation) {
            case OssFileLocation.FILE_LOCATION_FEEDBACK_IMAGE:
                ossFileName.append("feedback/");
                break;
            case OssFileLocation.FILE_LOCATION_AVATAR:
                ossFileName.append("avatar/");
                break;
            case OssFileLocation.FILE_LOCATION_CHAT_IMAGE:
            case OssFileLocation.FILE_LOCATION_CHAT_AUDIO:
                // Chat files nest under their own tag, for example "chat/chat_image/".
                ossFileName.append("chat/" + fileLocation + "/");
                break;
            case OssFileLocation.FILE_AGORA_LOG:
                ossFileName.append("log/");
                break;
            case OssFileLocation.FILE_LOCATION_ORIGINAL_VIDEO:
            default:
                ossFileName.append("original_video/");
                break;
        }
        // Key is prefix + uid + "_" + MD5 of the file + suffix from the last '.' of the file name. Example:
        // "avatar/42_<md5>.jpg". The same file from the same user always maps to the same key.
        String name = file.getName();
        ossFileName.append(UserModel.getInstance().getUserUid()).append("_").append(MD5Utils.getMD5(file)).append(name.contains(".") ? name.substring(name.lastIndexOf(".")) : "");
        return ossFileName.toString();
    }


}
