/*
 * Picks server addresses for the environment reported by AppEnvironment. Production and test
 * addresses come from ApiDomain. For Custom, setBaseUrlDomain keeps the address both in memory and
 * in the config preferences file, and getBaseUrlDomain reloads it from preferences when the
 * in-memory copy is empty, so it survives a restart.
 */
package com.quarenia.common.network.api;

import android.text.TextUtils;

import com.quarenia.common.utils.AppEnvironment;
import com.quarenia.common.utils.SpUtils;

public class ApiDomainManager {

    public static void setBaseUrlDomain(String videoDomain) {
        ApiDomain.Temp.TEMP_URL = videoDomain;
        SpUtils.put(ApiDomain.BASE_URL_DOMAIN, videoDomain, SpUtils.SP_FILE_NAME_CONFIG);
    }

    public static String getBaseUrlDomain() {
        String domain = null;
        switch (AppEnvironment.getServerApiEnvironment()) {
            // Placed first, but it is still taken only for values other than Test and Custom,
            // Product included.
            default:
                domain = ApiDomain.URL_PRODUCT.getAppVideoDomain();
                break;
            case Test:
                domain = ApiDomain.URL_TEST.getAppVideoDomain();
                break;
            case Custom: {
                if (TextUtils.isEmpty(ApiDomain.Temp.TEMP_URL)) {
                    ApiDomain.Temp.TEMP_URL = (String) SpUtils.get(ApiDomain.BASE_URL_DOMAIN, "", SpUtils.SP_FILE_NAME_CONFIG);
                }
                // If no address was ever saved, Custom yields null, so callers must handle a null
                // base address.
                if (!TextUtils.isEmpty(ApiDomain.Temp.TEMP_URL)) {
                    domain = ApiDomain.Temp.TEMP_URL;
                }
                break;
            }
        }

        return domain;
    }

    public static String getGuanWangDomain() {
        String domain = null;
        switch (AppEnvironment.getServerApiEnvironment()) {
            case Product:
                domain = ApiDomain.URL_PRODUCT.APP_GUANWANG_DOMAIN;
                break;
            case Test:
                domain = ApiDomain.URL_TEST.APP_GUANWANG_DOMAIN;
                break;
            // Custom, and any environment not listed, yields null here and in getH5Domain.
            case Custom:
                break;
        }

        return domain;
    }

    public static String getH5Domain() {
        String domain = null;
        switch (AppEnvironment.getServerApiEnvironment()) {
            case Product:
                domain = ApiDomain.URL_PRODUCT.APP_H5_DOMAIN;
                break;
            case Test:
                domain = ApiDomain.URL_TEST.APP_H5_DOMAIN;
                break;
            case Custom:
                break;
        }

        return domain;
    }

}
