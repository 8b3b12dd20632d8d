package com.quarenia.common.alioss;

/**
 * Progress and result of a download from OSS.
 */
public interface OSSFileCallback {

    default void onProgress(int progress, long totalSize) {
    }

    default void onSuccess(String localPath, String ossPath) {
    }

    default void onFailed(String errorCode, String message) {
    }
}
