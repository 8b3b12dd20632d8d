package com.quarenia.common.alioss;

/**
 * The path of an object uploaded to OSS.
 */
public class OSSManagerDto {
    private final String ossUrl;

    public OSSManagerDto(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }
}
