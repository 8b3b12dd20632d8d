package com.quarenia.common.alioss;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

/**
 * Progress and result of an upload to OSS. A success is also told in the short form, with the
 * uploaded object's path in an OSSManagerDto.
 */
public interface OSSUploadCallback {

    default void onProgress(int progress, long totalSize) {
    }

    default void onSuccess(ResumableUploadRequest request, String ossPath) {
        onSuccess(new OSSManagerDto(ossPath));
    }

    default void onSuccess(OSSManagerDto result) {
    }

    default void onFailed(String errorCode, String message) {
    }
}
