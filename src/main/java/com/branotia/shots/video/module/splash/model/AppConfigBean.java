package com.branotia.shots.video.module.splash.model;

/**
 * One entry of the app configuration answer (AppConfigReponse.data): a named setting and its value.
 */
public class AppConfigBean {
    public String name;
    public String value;
}
