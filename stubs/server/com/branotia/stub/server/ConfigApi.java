package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;

import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's configuration (BaseConfig; it names this server as the CDN and the OSS upload
 * endpoint), the TRTC switch and signature, the CDN list, the version check, log upload, and the
 * OSS credentials (getOssInfo for uploads, /api/oss/token for downloads).
 */
class ConfigApi {

    static void register(AppServer s) {
        State st = s.state();
        s.route("/api_v2/orders/gift/getConfiguration", r -> ok(config(st)));
        // BaseResponse.data is read as data.toString().toInt(): sent as a string so it reads "0", not "0.0".
        s.route("/api_v2/live/live/isTrtcAllowed", r -> ok(String.valueOf(st.trtcAllowed)));
        s.route("/api/wbApp/cdnList", r -> ok(cdnList(st)));
        s.route("/api/wbApp/lastVersion", r -> ok(m("versionCode", st.latestVersionCode, "versionNumber", "1.0." + st.latestVersionCode,
                "downloadUrl", st.media("app_" + st.latestVersionCode + ".apk"), "appType", 1, "changeDesc", "Bug fixes",
                "state", 1, "forcedUpdate", 0, "popup", 0, "minViableVersion", 1, "invalidVersion", "", "beginTime", "",
                "endTime", "", "upgradeChannel", 0, "silenceCycle", 86400, "usingWifi", 0, "remark", "")));
        s.route("/api_v2/live/token/getTrtcToken", r -> ok(sign(r.required("liveUserId"))));
        s.route("/api_v2/logs/log/acceptLogHandler", r -> {
            st.logs.add(m("user", r.user() == null ? null : r.user().uid, "body", r.params));
            return ok(null);
        });
        s.route("/api_v2/users/userToOss/getOssInfo", r -> ossInfo(r, st));
        s.route("/api_v2/statistics/statistics/buriedPointAdd", r -> {
            st.events.add(r.json == null ? r.params.toString() : r.json.toString());
            return m("code", 200, "msg", "success");
        });
        s.route("/api/oss/token", r -> {
            Map<String, Object> c = credentials(st, 3600);
            return ok(m("token", c.get("securityToken"), "expiration", c.get("expiration"),
                    "accessKeyId", c.get("accessKeyId"), "accessKeySecret", c.get("accessKeySecret")));
        });
    }

    static Map<String, Object> config(State st) {
        return m("openPay", st.openPay, "openLive", st.openLive, "maxShareFamilies", 3, "faceUnityBeautySDK", 1,
                "faceUnityARStickerSDK", 1, "inviteBgVersion", 1, "cashOut", 1, "enablePhoneLogin", st.enablePhoneLogin,
                "uploadDomain", Arrays.asList(st.ossHost), "cdnList", cdnList(st),
                "aboutUsHint2", "All Rights Reserved", "aboutUsHint1", "Local server",
                "liveChatRoomNotice", "Be kind in the live rooms.",
                "announcement", m("show", 0, "title", "Notice", "content", "", "button", "OK", "intercept", 0),
                "minWatchingBuffer", 5000, "maxPreBuffer", 5000, "bufferProportion", Arrays.asList(3, 2, 1),
                "checkInterval", 500, "blockDuration", 500, "blockTimeout", 1000, "registerGiftCountdown", 5,
                "registerGiftShowCount", 3, "resolution", "640*480", "frameRate", 15, "singleBitrate", "560;900",
                "matchBitrate", "400;800", "multiBitrate", "100;150", "PKCountdown", 300000, "ABTestGroup", "",
                "trtc_allowed", st.trtcAllowed, "retentionGiftAppearTotalTime", 3000, "retentionGiftAppearSingleTime", 200);
    }

    /** BeanCDN.DataBean entries: this server as both the external (rotating) and the internal host. */
    static List<Object> cdnList(State st) {
        return Arrays.asList(m("url", st.host, "isInternal", 0, "usable", 1, "time", 0),
                m("url", st.host, "isInternal", 1, "usable", 1, "time", 0));
    }

    static String sign(String id) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(("trtc:" + id).getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(String.format("%02x", h[i]));
        return b.toString();
    }

    /**
     * OSSAuthProvider reads {code, msg, data: OssBean{sign, msg, assumeRoleResponse.credentials}};
     * credentials are given only to a signed-in user (sign 2), otherwise sign 1 with a message.
     */
    static Object ossInfo(Req r, State st) {
        User u = r.user();
        if (u == null) return ok(m("sign", 1, "msg", "Please sign in to upload", "assumeRoleResponse", null));
        return ok(m("sign", 2, "msg", "", "assumeRoleResponse", m("credentials", credentials(st, 3600))));
    }

    static Map<String, Object> credentials(State st, int seconds) {
        long exp = System.currentTimeMillis() + seconds * 1000L;
        String token = "STS." + st.code(24);
        st.stsTokens.put(token, exp);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return m("securityToken", token, "accessKeySecret", st.code(30), "accessKeyId", "STS.local" + st.code(8),
                "expiration", f.format(new Date(exp)));
    }
}
