/*
 * Holds server base addresses for a production set and a test set, plus a preference key and an
 * in-memory slot for a custom address. Within each set only APP_VIDEO_DOMAIN is non-final, so it
 * alone can be replaced at run time through its setter.
 */
package com.quarenia.common.network.api;

public interface ApiDomain {
    /**
     * Key under which ApiDomainManager saves the custom address in the config preferences file.
     */
    String BASE_URL_DOMAIN = "base_url_domain";

    class URL_PRODUCT {
        public static String APP_VIDEO_DOMAIN = "https://appapi.appservice.example";
        public static final String APP_H5_DOMAIN = "http://h5-pro.appsite.example";
        public static final String APP_GUANWANG_DOMAIN = "http://pro.appsite.example";

        public static String getAppVideoDomain() {
            return APP_VIDEO_DOMAIN;
        }

        public static void setAppVideoDomain(String appVideoDomain) {
            APP_VIDEO_DOMAIN = appVideoDomain;
        }
    }

    class URL_TEST {
        public static String APP_VIDEO_DOMAIN = "https://test.appservice.example";
        public static final String VIDEO_H5_DOMAIN = "http://test-h5.appsite.example";
        public static final String APP_H5_DOMAIN = "https://test-h5.appservice.example";
        public static final String GAME_H5_DOMAIN = "https://test-h5.appservice.example/tp/pages/teenPatti";
        public static final String APP_GUANWANG_DOMAIN = "http://pro.appsite.example";

        public static String getAppVideoDomain() {
            return APP_VIDEO_DOMAIN;
        }

        public static void setAppVideoDomain(String appVideoDomain) {
            APP_VIDEO_DOMAIN = appVideoDomain;
        }
    }

    class Temp {
        /**
         * Empty means not yet loaded; ApiDomainManager then reloads it from preferences.
         */
        public static String TEMP_URL = "";
    }
}
