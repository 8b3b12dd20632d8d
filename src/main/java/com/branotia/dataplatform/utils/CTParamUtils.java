/*
 * Builds the one-element JSON arrays that the JSONArray overload of CTDataPlatformApi.loadEvents
 * sends. Every public method is a thin wrapper that passes a fixed action name and alternating
 * key/value pairs to event(). event() adds the action, a millisecond timestamp and each non-null
 * value under its key. Values are typed Object, so whatever the caller passes is stored as given,
 * and nothing here sends anything.
 */
package com.branotia.dataplatform.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payloads of the data platform's events: each is an array holding one object with the event's
 * action and its values under their names; null values are left out.
 */
public class CTParamUtils {

    /**
     * keyValues must alternate a String key and its value. The loop steps by two and stops when no
     * value follows, so an odd trailing key is ignored. For example, event("x", "a", 1, "b", null,
     * "c") yields {"action":"x","timestamp":…,"a":1}. A non-String key throws ClassCastException,
     * which the catch below does not cover.
     */
    private static JSONArray event(String action, Object... keyValues) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            // This is the time the payload is built, not the time it is sent.
            obj.put("timestamp", System.currentTimeMillis());
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is skipped, so the key is absent rather than JSON null; a later
                // pair with the same key overwrites an earlier one.
                if (keyValues[i + 1] != null) obj.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        // The array always holds exactly one object, which is the shape the JSONArray overload of
        // loadEvents takes.
        return new JSONArray().put(obj);
    }

    /**
     * Keys match the parameter names throughout this class. For example, catHashtag("#a", 7, null)
     * gives topic and videoId but no page key.
     */
    public static JSONArray catHashtag(Object topic, Object videoId, Object page) {
        return event("catHashtag", "topic", topic, "videoId", videoId, "page", page);
    }

    public static JSONArray changeCtid(Object oldCtid, Object newCtid) {
        return event("changeCtid", "oldCtid", oldCtid, "newCtid", newCtid);
    }

    public static JSONArray changeHorse(Object gameId) {
        return event("changeHorse", "gameId", gameId);
    }

    public static JSONArray clickBanner(Object linkType, Object linkContent) {
        return event("clickBanner", "linkType", linkType, "linkContent", linkContent);
    }

    public static JSONArray commentCatClick(Object videoId, Object authorId, Object pageType) {
        return event("commentCatClick", "videoId", videoId, "authorId", authorId, "pageType", pageType);
    }

    public static JSONArray commentStarClick(Object commentId, Object videoId, Object pageType) {
        return event("commentStarClick", "commentId", commentId, "videoId", videoId, "pageType", pageType);
    }

    /**
     * commentVideo, likeVideo, followUp, shareVideo and videoEnd all carry sourceRecall and
     * recVersion; passing null for either drops that key from the payload.
     */
    public static JSONArray commentVideo(Object videoId, Object authorId, Object pageType, Object sourceRecall, Object recVersion) {
        return event("commentVideo", "videoId", videoId, "authorId", authorId, "pageType", pageType, "sourceRecall", sourceRecall, "recVersion", recVersion);
    }

    public static JSONArray delayFamilyDetails(Object familyId, Object delay, Object page) {
        return event("delayFamilyDetails", "familyId", familyId, "delay", delay, "page", page);
    }

    public static JSONArray delayedInstallReferrer(Object referrer) {
        return event("delayedInstallReferrer", "referrer", referrer);
    }

    /**
     * Only url and msg are added; a null msg leaves just the url next to action and timestamp.
     */
    public static JSONArray error119(Object url, Object msg) {
        return event("error119", "url", url, "msg", msg);
    }

    public static JSONArray errorCdn(Object rawUrl, Object cdnUrl) {
        return event("errorCdn", "rawUrl", rawUrl, "cdnUrl", cdnUrl);
    }

    public static JSONArray errorPlayVideo(Object videoInfo, Object page) {
        return event("errorPlayVideo", "videoInfo", videoInfo, "page", page);
    }

    public static JSONArray exitPage(Object pageName, Object page) {
        return event("exitPage", "pageName", pageName, "page", page);
    }

    public static JSONArray followUp(Object authorId, Object pageType, Object sourceRecall, Object recVersion) {
        return event("followUp", "authorId", authorId, "pageType", pageType, "sourceRecall", sourceRecall, "recVersion", recVersion);
    }

    public static JSONArray gameNotification(Object gameId) {
        return event("gameNotification", "gameId", gameId);
    }

    public static JSONArray gameRank(Object gameId) {
        return event("gameRank", "gameId", gameId);
    }

    /**
     * This event has seven fields. For example, giftToVideo(v, u, p, "coin", 3, 2, 10) stores
     * giftCount 2 and price 10 exactly as passed; no total is computed here.
     */
    public static JSONArray giftToVideo(Object videoId, Object userId, Object pageType, Object currency, Object giftId, Object giftCount, Object price) {
        return event("giftToVideo", "videoId", videoId, "userId", userId, "pageType", pageType, "currency", currency, "giftId", giftId, "giftCount", giftCount, "price", price);
    }

    public static JSONArray inFamilyDetails(Object familyId) {
        return event("inFamilyDetails", "familyId", familyId);
    }

    /**
     * isSuccess is stored as passed, so a Boolean becomes a JSON boolean while a String stays
     * text.
     */
    public static JSONArray installReferrer(Object isSuccess, Object data, Object desc) {
        return event("installReferrer", "isSuccess", isSuccess, "data", data, "desc", desc);
    }

    public static JSONArray joinChatRoomError(Object imId) {
        return event("joinChatRoomError", "imId", imId);
    }

    public static JSONArray joinGame(Object gameId) {
        return event("joinGame", "gameId", gameId);
    }

    public static JSONArray likeVideo(Object videoId, Object authorId, Object pageType, Object sourceRecall, Object recVersion) {
        return event("likeVideo", "videoId", videoId, "authorId", authorId, "pageType", pageType, "sourceRecall", sourceRecall, "recVersion", recVersion);
    }

    public static JSONArray musicCat(Object videoId, Object authorId, Object pageType) {
        return event("musicCat", "videoId", videoId, "authorId", authorId, "pageType", pageType);
    }

    public static JSONArray payAp(Object gameId) {
        return event("payAp", "gameId", gameId);
    }

    public static JSONArray registerUser(Object uid) {
        return event("registerUser", "uid", uid);
    }

    public static JSONArray remoteConfigResult(Object isSuccess) {
        return event("remoteConfigResult", "isSuccess", isSuccess);
    }

    /**
     * There are no key/value pairs, so the object holds only action and timestamp.
     */
    public static JSONArray sameMusicUploadFail() {
        return event("sameMusicUploadFail");
    }

    public static JSONArray shareAuthor(Object authorId, Object platform, Object location) {
        return event("shareAuthor", "authorId", authorId, "platform", platform, "location", location);
    }

    public static JSONArray shareClick(Object videoId, Object authorId, Object pageType) {
        return event("shareClick", "videoId", videoId, "authorId", authorId, "pageType", pageType);
    }

    public static JSONArray shareFamily(Object familyId, Object platform, Object location) {
        return event("shareFamily", "familyId", familyId, "platform", platform, "location", location);
    }

    public static JSONArray shareGame(Object gameId) {
        return event("shareGame", "gameId", gameId);
    }

    /**
     * There are five fields; any of the inviter, media, family or user ids can be null and are
     * then simply absent.
     */
    public static JSONArray shareInstall(Object inviteUserId, Object sourceMediaId, Object familyId, Object userId, Object location) {
        return event("shareInstall", "inviteUserId", inviteUserId, "sourceMediaId", sourceMediaId, "familyId", familyId, "userId", userId, "location", location);
    }

    /**
     * This is the widest share payload, with seven fields, against three for shareAuthor and
     * shareFamily and one for shareGame.
     */
    public static JSONArray shareVideo(Object videoId, Object authorId, Object pageType, Object platform, Object sourceRecall, Object recVersion, Object location) {
        return event("shareVideo", "videoId", videoId, "authorId", authorId, "pageType", pageType, "platform", platform, "sourceRecall", sourceRecall, "recVersion", recVersion, "location", location);
    }

    public static JSONArray signInFamily(Object familyId, Object location) {
        return event("signInFamily", "familyId", familyId, "location", location);
    }

    public static JSONArray startPage(Object pageName, Object page) {
        return event("startPage", "pageName", pageName, "page", page);
    }

    /**
     * This is the largest payload here, with eight fields. duration and playTime are passed
     * through unchanged, so their units are whatever the caller uses.
     */
    public static JSONArray videoEnd(Object videoId, Object authorId, Object playCount, Object page, Object duration, Object playTime, Object sourceRecall, Object recVersion) {
        return event("videoEnd", "videoId", videoId, "authorId", authorId, "playCount", playCount, "page", page, "duration", duration, "playTime", playTime, "sourceRecall", sourceRecall, "recVersion", recVersion);
    }

    /**
     * The three speed values are stored separately; no average is computed here from the low and
     * high values.
     */
    public static JSONArray videoFirstSpeed(Object cdnUrl, Object speedAverage, Object speedLow, Object speedHigh) {
        return event("videoFirstSpeed", "cdnUrl", cdnUrl, "speedAverage", speedAverage, "speedLow", speedLow, "speedHigh", speedHigh);
    }

    /**
     * isCached is stored as passed, in the same way as the other flag fields.
     */
    public static JSONArray videoPlay(Object videoId, Object authorId, Object videoUrl, Object proxyUrl, Object isCached, Object page) {
        return event("videoPlay", "videoId", videoId, "authorId", authorId, "videoUrl", videoUrl, "proxyUrl", proxyUrl, "isCached", isCached, "page", page);
    }

    public static JSONArray videoUploadOssFail(Object errorCode, Object message) {
        return event("videoUploadOssFail", "errorCode", errorCode, "message", message);
    }

    /**
     * Like sameMusicUploadFail, this carries only action and timestamp; the action string keeps
     * its underscore.
     */
    public static JSONArray wallet_invite() {
        return event("wallet_invite");
    }
}
