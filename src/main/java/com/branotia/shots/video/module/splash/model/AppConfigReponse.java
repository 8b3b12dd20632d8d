/*
 * Response wrapper: a status code, a message and a list of config entries.
 */
package com.branotia.shots.video.module.splash.model;

import java.util.List;

public class AppConfigReponse {

    public int code;
    public String msg;
    public List<AppConfigBean> data;


}
