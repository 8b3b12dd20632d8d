package com.quarenia.common.alioss;

/**
 * Temporary OSS credentials from the app's server.
 */
public class AuthData {
    private String accessKeyId;
    private String accessKeySecret;
    private String token;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }
}
