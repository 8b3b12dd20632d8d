/*
 * Holds one upgrade record and decides how the app reacts to it. showDialog combines a Wi-Fi
 * requirement with a silence period, measured from the time stored in SpUtils under
 * "show_update_date". getForcedUpdate(Context) compares the installed version code against
 * minViableVersion and the invalidVersion list instead of reading the stored forcedUpdate flag.
 * useGoogleUpdate decides from the form of downloadUrl whether it can be downloaded directly.
 */
package com.branotia.shots.video.module.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.branotia.shots.video.VideoShotsApp;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.VersionUtils;

import org.joda.time.DateTime;

import java.util.Arrays;

public class InfoAppVersion {
    private int versionCode;
    private String versionNumber;
    private String downloadUrl;
    private int appType;

    private String changeDesc;
    private int state;
    private int forcedUpdate;
    private int popup;
    private int minViableVersion;
    private String invalidVersion;
    private String beginTime;
    private String endTime;
    private int upgradeChannel;
    private long silenceCycle;  //在静默周期内，不再弹出
    private int usingWifi; // 0 为已经在 wifi 模式，可以直接跳转，1 为移动网络，需要判断是否连接了 wifi 在执行对应的跳转与 apk 更新


    /**
     * True only when the Wi-Fi condition holds and the silence period is over.
     */
    public boolean showDialog() {
        return isHasWifi() && !isSilenceCycle();
    }

    public boolean isHasWifi() {
        // Only usingWifi == 1 checks the current network. Any other value passes without a check.
        return usingWifi != 1 || NetworkUtils.isWifiConnected(VideoShotsApp.getAppContext());
    }

    /**
     * 获取是否在静默周期内
     * @return
     */
    public boolean isSilenceCycle() {
        // silenceCycle is in seconds. With 86400 and a last showing 10 hours ago, 36,000,000 ms is
        // not more than 86,400,000, so this returns true. A period of 0 or no stored time always
        // returns false.
        if (silenceCycle == 0) {
            return false;
        }
        long lastShowDate = (Long) SpUtils.get("show_update_date", 0L);
        if (lastShowDate == 0) {
            return false;
        }
        DateTime lastDate = new DateTime(lastShowDate);
        DateTime currentDate = DateTime.now();
        // The comparison is strict, so a difference exactly equal to the period still counts as
        // silent.
        if (currentDate.getMillis() - lastDate.getMillis() > (silenceCycle * 1000)) {
            return false;
        }
        return true;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public int getUpgradeChannel() {
        return upgradeChannel;
    }

    public void setUpgradeChannel(int upgradeChannel) {
        this.upgradeChannel = upgradeChannel;
    }

    public int getUsingWifi() {
        return usingWifi;
    }

    public void setUsingWifi(int usingWifi) {
        this.usingWifi = usingWifi;
    }

    public long getSilenceCycle() {
        return silenceCycle;
    }

    public void setSilenceCycle(long silenceCycle) {
        this.silenceCycle = silenceCycle;
    }

    /**
     * 版本号是否在 invalid 集合内
     * @param versionCode 版本号
     * @return true 在非法集合内，false 不在集合内
     */
    private boolean isInvalidVersion(String versionCode){
        if(TextUtils.isEmpty(invalidVersion)) {
            return false;
        }
        // Splits on any run of non-digits, so "120, 121;125" gives 120, 121 and 125. Only whole
        // numbers match, so "12" does not match 120.
        return Arrays.asList(invalidVersion.split("\\D+")).contains(versionCode);
    }

    public int getMinViableVersion() {
        return minViableVersion;
    }

    public void setMinViableVersion(int minViableVersion) {
        this.minViableVersion = minViableVersion;
    }

    public String getInvalidVersion() {
        return invalidVersion;
    }

    public void setInvalidVersion(String invalidVersion) {
        this.invalidVersion = invalidVersion;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * 获取强制更新状态，1 表示强制更新，0 为不强制更新
     * @return
     */
    public int getForcedUpdate(Context context) {
        // Ignores the forcedUpdate field. With an installed version of 120 and a minViableVersion
        // of 120 the result is 1. A minViableVersion left at 0 forces an update only through the
        // invalid list.
        int version = VersionUtils.getVersionCode(context.getApplicationContext());
        if(isInvalidVersion(version+"") || version <= minViableVersion) {
            // 当版本号为非法版本或者小于等于强制更新版本，则强制更新
            return 1;
        }
        return 0;
    }

    /**
     * Returns the stored flag unchanged, unlike the overload that takes a Context.
     */
    public int getForcedUpdate(){
        return forcedUpdate;
    }

    /**
     * An empty URL gives true. A URL starting with "http" or ending with ".apk" gives false, so
     * "a.apk" gives false. Anything else gives true.
     */
    public boolean useGoogleUpdate() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return true;
        }
        if (downloadUrl.startsWith("http")) {
            return false;
        }
        if (downloadUrl.endsWith(".apk")) {
            return false;
        }
        return true;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPopup() {
        return popup;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
