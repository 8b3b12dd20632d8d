/*
 * Holds one process-wide set of app, user, device, session and live-streaming settings that other
 * code fills through setters and reads later, for example when the request interceptor builds its
 * headers. getInstance creates the single object lazily under a class lock. After that, most
 * getters and setters are plain unsynchronized field access, while the session id getter and
 * setter are synchronized on the instance. String fields start as empty text, and the app key
 * starts with a placeholder that only a non-empty setAppKey replaces.
 */
package com.branotia.dataplatform.model;

import android.text.TextUtils;

import java.util.UUID;

public class ConfigurationModel {
    /**
     * Public and non-final, so code can read or reassign it without going through getInstance.
     */
    public static ConfigurationModel instance = null;

    private String appKey = "YOUR_APP_KEY";
    private String appVersion = "";
    private String appChannel = "";
    private String userId = "";
    private String oaid = "";
    private String uuid = "";
    private String ctid = "";
    /**
     * Empty until first read; getSessionId then fills it with a random UUID.
     */
    private String sessionId = "";//同一次终端采集周期 生成一个随机的UUID
    private String screenWidth = "";//屏幕的宽
    private String screenHeight = "";//屏幕的高
    private String density = "";//屏幕的像素密度
    private String abTestGroup = "";//ab测试数据

    //直播相关
    private String resolution = "";// 分辨率
    private int frameRate = 0;// 帧率
    private long PKCountdown = 0;// 倒计时
    private String singleBitrate = "";// 单路转推码率
    private String matchBitrate = "";// 匹配推流码率
    private String multiBitrate = "";// 多主播PK转推码率

    private int trtcAllowed = 0;// Trtc是否可用(默认为0)


    /**
     * The static synchronized method locks the class, so two first callers on different threads
     * cannot both create an instance.
     */
    public static synchronized ConfigurationModel getInstance() {
        if (instance == null) {
            instance = new ConfigurationModel();
        }
        return instance;
    }

    private ConfigurationModel() {
    }

    public int getTrtcAllowed() {
        return trtcAllowed;
    }

    public void setTrtcAllowed(int trtcAllowed) {
        this.trtcAllowed = trtcAllowed;
    }

    public String getSingleBitrate() {
        return singleBitrate;
    }

    public void setSingleBitrate(String singleBitrate) {
        this.singleBitrate = singleBitrate;
    }

    public String getMatchBitrate() {
        return matchBitrate;
    }

    public void setMatchBitrate(String matchBitrate) {
        this.matchBitrate = matchBitrate;
    }

    public String getMultiBitrate() {
        return multiBitrate;
    }

    public void setMultiBitrate(String multiBitrate) {
        this.multiBitrate = multiBitrate;
    }

    public long getPKCountdown() {
        return PKCountdown;
    }

    public void setPKCountdown(long PKCountdown) {
        this.PKCountdown = PKCountdown;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        // Null or empty input is ignored, so the previous key is kept, at first the placeholder.
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getUserId() {
        // Maps a null id to empty text, so callers get a non-null string even after
        // setUserId(null).
        if(TextUtils.isEmpty(userId)){
            return "";
        }else{
            return userId;
        }
    }

    public String getAbTestGroup() {
        return abTestGroup;
    }

    public void setAbTestGroup(String abTestGroup) {
        this.abTestGroup = abTestGroup;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCtid() {
        return ctid;
    }

    /**
     * The first read, or any read after the id was set empty, stores a new UUID string; later
     * reads return that value until it is set again or updateSessionId runs. Locking means two
     * threads reading an empty id at once get the same generated value.
     */
    public synchronized String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            setSessionId(UUID.randomUUID().toString());
        }
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        // Stores the number as text, e.g. 1080 becomes "1080".
        this.screenWidth = screenWidth+"";
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight+"";
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(Float density) {
        // A null Float is stored as the text "null" rather than failing.
        this.density = density + "";
    }

    /**
     * Replaces the id unconditionally, so the next getSessionId returns the new value.
     */
    public void updateSessionId() {
        setSessionId(UUID.randomUUID().toString());
    }
}
