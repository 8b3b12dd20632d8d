package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Videos and feeds: the recommended queue (a per-viewer cursor over the videos, newest first,
 * wrapping), the cached first video, related videos, the following feed, video detail, hashtags
 * (their list with cover strips, the tag list, the banner activity config).
 */
class FeedApi {

    static void register(AppServer s) {
        State st = s.state();
        s.route("/api/media/recommendfindQueue", r -> listV2(recommend(r, st, r.integer("pageSize", 10)), r, st));
        s.route("/api/media/v2/recommendfind", r -> listV2(recommend(r, st, r.integer("pageSize", 10)), r, st));
        s.route("/api/media/getCacheMedia", r -> listV2(recommendPeek(r, st), r, st));
        s.route("/api/media/recommendRelevant", r -> {
            Video src = video(st, r.required("sourceMediaId"));
            List<Object> out = new ArrayList<>();
            for (Video v : byNewest(st)) {
                if (v != src && !java.util.Collections.disjoint(v.tags, src.tags)) out.add(videoJson(st, v, r.user()));
            }
            return okList(out, out.size());
        });
        s.route("/api/sysUser/v2/followMediaList", r -> followFeed(r, st));
        s.route("/api/sysUser/followMediaList", r -> followFeed(r, st));
        s.route("/api/media/v2/microMediaDetail", r -> {
            Video v = video(st, r.required("sourceMediaId"));
            v.views++;
            return ok(videoJson(st, v, r.user()));
        });
        s.route("/api/topic/v2/hashtagList", r -> hashtagList(r, st));
        s.route("/api/media/tagsList", r -> {
            List<Object> out = new ArrayList<>();
            int id = 1;
            for (Map.Entry<String, int[]> t : tags(st).entrySet()) {
                out.add(m("id", id++, "name", "#" + t.getKey(), "topic", t.getKey(), "views", t.getValue()[1], "videoNum", t.getValue()[0]));
            }
            return okList(out, out.size());
        });
        s.route("/api/topic/activityConfig", r -> banners(r, st));
    }

    static Video video(State st, String id) {
        Video v = st.videos.get(id);
        if (v == null) throw new ApiError(404, "No such video: " + id);
        return v;
    }

    static List<Video> byNewest(State st) {
        List<Video> all = new ArrayList<>(st.videos.values());
        all.sort(Comparator.comparingLong((Video v) -> v.createdAt).reversed());
        return all;
    }

    /** The next page of the viewer's queue; the cursor moves on and wraps round at the end. */
    static List<Video> recommend(Req r, State st, int size) {
        List<Video> all = byNewest(st);
        if (all.isEmpty()) return all;
        String key = r.viewerKey();
        int at = st.feedCursor.getOrDefault(key, 0);
        List<Video> page = new ArrayList<>();
        for (int i = 0; i < Math.min(size, all.size()); i++) page.add(all.get((at + i) % all.size()));
        st.feedCursor.put(key, (at + page.size()) % all.size());
        return page;
    }

    /** getCacheMedia: the video the viewer's queue starts with next, without moving the cursor. */
    static List<Video> recommendPeek(Req r, State st) {
        List<Video> all = byNewest(st);
        List<Video> one = new ArrayList<>();
        if (!all.isEmpty()) one.add(all.get(st.feedCursor.getOrDefault(r.viewerKey(), 0) % all.size()));
        return one;
    }

    /** BeanSVListData_v2: {code, msg, list: BeanSVListData{code, message, data: [UserVideoInfo]}}. */
    static Object listV2(List<Video> videos, Req r, State st) {
        List<Object> data = new ArrayList<>();
        for (Video v : videos) data.add(videoJson(st, v, r.user()));
        Map<String, Object> resp = ok(null);
        resp.remove("data");
        resp.put("list", m("code", 200, "msg", "success", "message", "success", "data", data));
        return resp;
    }

    /** Videos of the authors the user follows, newest first, paged (BeanSVListData). */
    static Object followFeed(Req r, State st) {
        User me = r.needUser();
        int page = Math.max(1, r.integer("pageIndex", r.integer("pageNo", 1)));
        int size = r.integer("pageSize", 10);
        List<Object> all = new ArrayList<>();
        for (Video v : byNewest(st)) if (st.follows(me.uid, v.authorId)) all.add(videoJson(st, v, me));
        List<Object> out = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return okList(new ArrayList<>(out), all.size());
    }

    /** tag -> {videos, views} over all videos, most viewed first. */
    static Map<String, int[]> tags(State st) {
        Map<String, int[]> t = new LinkedHashMap<>();
        for (Video v : st.videos.values()) {
            for (String tag : v.tags) {
                int[] c = t.computeIfAbsent(tag, k -> new int[2]);
                c[0]++;
                c[1] += v.views;
            }
        }
        List<Map.Entry<String, int[]>> es = new ArrayList<>(t.entrySet());
        es.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
        Map<String, int[]> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, int[]> e : es) sorted.put(e.getKey(), e.getValue());
        return sorted;
    }

    /** BeanHashtagList: one hashtag with its view count and a strip of its newest videos. */
    static Object hashtagList(Req r, State st) {
        int page = Math.max(1, r.integer("pageIndex", 1));
        int size = r.integer("pageSize", 10);
        List<Map.Entry<String, int[]>> all = new ArrayList<>(tags(st).entrySet());
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            String tag = all.get(i).getKey();
            List<Object> strip = new ArrayList<>();
            for (Video v : byNewest(st)) if (v.tags.contains(tag) && strip.size() < 6) strip.add(videoJson(st, v, r.user()));
            out.add(m("id", i + 1, "name", "#" + tag, "topic", tag, "views", all.get(i).getValue()[1],
                    "videoNum", all.get(i).getValue()[0], "videoList", strip));
        }
        return okList(out, all.size());
    }

    /** BeanBannerHashtag: banners for the most viewed hashtags (activeType 2: the live rooms). */
    static Object banners(Req r, State st) {
        List<Object> out = new ArrayList<>();
        if (r.integer("activeType", 1) == 2) {
            for (State.Room room : st.rooms.values()) {
                if (room.status == 1) out.add(m("image", room.cover, "linkType", 1, "title", room.name,
                        "linkContent", m("link", "live", "liveUserId", room.userId, "title", room.name)));
            }
        } else {
            for (String tag : tags(st).keySet()) {
                if (out.size() == 3) break;
                out.add(m("image", st.media("banner_" + tag + ".png"), "linkType", 1, "title", "#" + tag,
                        "linkContent", m("link", "hashTagDetail", "topic", tag, "title", "#" + tag)));
            }
        }
        return okList(out, out.size());
    }

    /** UserVideoInfo, with the viewer's follow and like state. */
    static Map<String, Object> videoJson(State st, Video v, User viewer) {
        User a = st.users.get(v.authorId);
        State.Room room = st.rooms.get(v.authorId);
        int likes = v.likes.size();
        return m("id", v.id, "url", v.url, "size", String.valueOf(v.size), "title", v.title, "avatar", a.avatar,
                "nickname", a.nickname, "authorId", a.uid, "duration", (v.durationSec / 60) + ":" + String.format("%02d", v.durationSec % 60),
                "friendIds", "", "coverImage", v.cover, "watchMode", v.height >= v.width ? 1 : 0,
                "shareNum", v.shareNum, "commentNum", v.commentNum, "watchedTime", v.views, "collectedNum", likes,
                "followStatus", viewer != null && st.follows(viewer.uid, a.uid) ? 1 : 0,
                "likeStatus", viewer != null && v.likes.contains(viewer.uid) ? 1 : 0, "status", 0,
                "downloadUrl", v.url, "source_recall", new ArrayList<>(), "avatar_frame", a.avatarFrame, "hotStatus", 0,
                "rec_version", "local", "width", v.width, "height", v.height,
                "releaseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(v.createdAt)),
                "feature", null, "allowReward", 1, "allowComment", 1, "rewardCoins", v.rewardCoins,
                "live_online", room != null && room.status == 1 ? 1 : 0, "badge", new ArrayList<>(), "topics", v.tags);
    }
}
