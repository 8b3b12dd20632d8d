package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Video actions (like, share, delete, the top gift messages of a video), author pages (profile,
 * flowers, the author's videos), search (users, videos, hashtags, composite, hot hashtags, the
 * sensitive-word check) and hashtag / same-sound pages.
 */
class VideoApi {

    static void register(AppServer s) {
        State st = s.state();
        // ---- video actions ----
        s.route("/api/media/addCollect", r -> {
            User me = r.needUser();
            Video v = FeedApi.video(st, r.required("videoId"));
            if (r.integer("type", 1) != 1) v.likes.remove(me.uid);
            else if (v.likes.add(me.uid)) st.notices.since.put(v.id + "<" + me.uid, System.currentTimeMillis());
            return ok(null);
        });
        s.route("/api/media/addShare", r -> {
            Video v = FeedApi.video(st, r.required("sourceMediaId"));
            v.shareNum++;
            return ok(v.shareNum);
        });
        s.route("/api/media/delOriginal", r -> {
            User me = r.needUser();
            List<String> ids = new ArrayList<>();
            if (r.json != null && r.json.has("videoList")) {
                for (JsonElement e : r.json.getAsJsonArray("videoList")) ids.add(e.getAsString());
            }
            if (ids.isEmpty()) throw new ApiError(400, "Missing parameter: videoList");
            for (String id : ids) {
                if (!FeedApi.video(st, id).authorId.equals(me.uid)) throw new ApiError(403, "Only your own videos can be deleted");
            }
            for (String id : ids) st.videos.remove(id);
            return ok(null);
        });
        // ---- author pages ----
        s.route("/api/sysUser/getAuthorInfo", r -> ok(authorJson(st, user(st, r.required("followUserId")), r.user())));
        s.route("/api/sysUser/flowerLeft", r -> ok(r.needUser().flowersLeft));
        s.route("/api/sysUser/sendFlowers", r -> {
            User me = r.needUser();
            User to = user(st, r.required("userId"));
            int num = r.integer("num", 0);
            if (num <= 0) throw new ApiError(400, "Choose how many flowers to send");
            if (num > me.flowersLeft) throw new ApiError(110, "Not enough flowers left");
            me.flowersLeft -= num;
            to.flowers += num;
            return ok(m("levelUp", false, "exp", num, "coins", 0));
        });
        // ---- search ----
        s.route("/api_v2/users/search/findAllUsersContent", r -> pageByIndex(users(st, r), r));
        s.route("/api_v2/users/search/findAllMediaContent", r -> pageByIndex(videos(st, r), r));
        s.route("/api_v2/users/search/findAllTagsContent", r -> pageByIndex(hashtags(st, r.str("searchContent", "")), r));
        s.route("/api_v2/users/search/findAllSearchContent", r -> {
            List<Object> users = users(st, r);
            List<Object> videos = videos(st, r);
            List<Object> tags = hashtags(st, r.str("searchContent", ""));
            return ok(m("usersEsList", users.subList(0, Math.min(3, users.size())),
                    "esTags", tags.isEmpty() ? null : tags.get(0), "esFamily", null,
                    "esMediaList", videos.subList(0, Math.min(6, videos.size()))));
        });
        s.route("/api_v2/users/search/getHotTagsListByPage", r -> {
            int page = Math.max(1, r.integer("pageNo", 1));
            int size = Math.max(1, r.integer("pageSize", 10));
            List<Object> all = new ArrayList<>();
            int id = 1;
            for (Map.Entry<String, int[]> t : FeedApi.tags(st).entrySet()) {
                all.add(m("id", id, "name", "#" + t.getKey(), "viewsNumHistory", t.getValue()[1], "viewsNumNow", t.getValue()[1],
                        "viewsNumAdd", 0, "tagsId", id));
                id++;
            }
            int pages = (all.size() + size - 1) / size;
            return ok(m("current", page, "hitCount", false, "optimizeCountSql", true, "orders", new ArrayList<>(),
                    "pages", pages, "records", slice(all, page, size), "searchCount", true, "size", size, "total", all.size()));
        });
        s.route("/api_v2/users/sensitive/isContainSensitiveWord", r -> {
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (p.getKey().equals("status") || p.getValue() == null) continue;
                String text = p.getValue().toLowerCase(Locale.ROOT);
                for (String w : st.sensitiveWords) {
                    if (text.contains(w)) throw new ApiError(110, "Your message contains a sensitive word");
                }
            }
            return ok(null);
        });

        // ---- hashtag and same-sound pages ----
        s.route("/api/topic/details", r -> {
            String topic = topic(r.required("topic"));
            int videos = 0;
            long views = 0, likes = 0, comments = 0;
            String cover = null;
            for (Video v : FeedApi.byNewest(st)) {
                if (!v.tags.contains(topic)) continue;
                if (cover == null) cover = v.cover;
                videos++;
                views += v.views;
                likes += v.likes.size();
                comments += v.commentNum;
            }
            if (videos == 0) throw new ApiError(404, "No such hashtag: #" + topic);
            Map<String, Object> out = ok(m("id", topic, "name", "#" + topic, "topic", topic, "describe", "Videos tagged #" + topic,
                    "coverImage", cover, "views", views, "videoNum", videos, "likeNum", likes, "commentNum", comments));
            return out;
        });
        s.route("/api/topic/v2/videoList", r -> {
            String topic = topic(r.required("topic"));
            List<Object> all = new ArrayList<>();
            for (Video v : FeedApi.byNewest(st)) if (v.tags.contains(topic)) all.add(FeedApi.videoJson(st, v, r.user()));
            return page(all, r);
        });
        s.route("/api/media/sameMediaDetail", r -> {
            Video src = FeedApi.video(st, r.required("sourceMediaId"));
            Video sound = st.videos.getOrDefault(src.soundOf == null ? src.id : src.soundOf, src);
            return ok(m("sourceMediaId", sound.id, "coverImage", sound.cover, "nickname", st.users.get(sound.authorId).nickname,
                    "title", sound.title, "url", sound.url, "joinNum", sameSound(st, sound).size()));
        });
        s.route("/api/media/sameMediaList", r -> {
            Video src = FeedApi.video(st, r.required("sourceMediaId"));
            Video sound = st.videos.getOrDefault(src.soundOf == null ? src.id : src.soundOf, src);
            List<Object> all = new ArrayList<>();
            for (Video v : sameSound(st, sound)) all.add(FeedApi.videoJson(st, v, r.user()));
            return page(all, r);
        });
    }

    static User user(State st, String uid) {
        User u = st.users.get(uid);
        if (u == null) throw new ApiError(404, "No such user: " + uid);
        return u;
    }

    static String topic(String t) {
        return t.startsWith("#") ? t.substring(1) : t;
    }

    /** The video with this sound first, then the videos that used it, newest first. */
    static List<Video> sameSound(State st, Video sound) {
        List<Video> out = new ArrayList<>();
        out.add(sound);
        for (Video v : FeedApi.byNewest(st)) if (sound.id.equals(v.soundOf)) out.add(v);
        return out;
    }

    static List<Object> slice(List<Object> all, int page, int size) {
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** A page by pageIndex/pageSize (1-based). */
    static Object page(List<Object> all, Req r) {
        int page = Math.max(1, r.integer("pageIndex", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        return okList(slice(all, page, size), all.size());
    }

    /** A page by index/pageSize (1-based), the search form. */
    static Object pageByIndex(List<Object> all, Req r) {
        int page = Math.max(1, r.integer("index", 1));
        int size = Math.max(1, r.integer("pageSize", 20));
        return okList(slice(all, page, size), all.size());
    }

    static boolean matches(String text, String q) {
        return text != null && !q.isEmpty() && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** BeanSearchUsers: users whose nickname or id contains the query, most followed first. */
    static List<Object> users(State st, Req r) {
        String q = r.str("searchContent", "").trim();
        User viewer = r.user();
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) if (matches(u.nickname, q) || q.equals(u.hashId)) found.add(u);
        found.sort((a, b) -> st.fans(b.uid) - st.fans(a.uid));
        List<Object> out = new ArrayList<>();
        for (User u : found) {
            State.Room room = st.rooms.get(u.uid);
            out.add(m("hashId", u.hashId, "avatar", u.avatar, "userId", u.uid, "nickname", u.nickname, "avatarFrame", u.avatarFrame,
                    "status", viewer != null && st.follows(viewer.uid, u.uid) ? 1 : 0, "fansNumber", st.fans(u.uid),
                    "liveOnline", room != null && room.status == 1 ? 1 : 0));
        }
        return out;
    }

    /** UserVideoInfo: videos whose title or hashtags contain the query, newest first. */
    static List<Object> videos(State st, Req r) {
        String q = topic(r.str("searchContent", "").trim());
        List<Object> out = new ArrayList<>();
        for (Video v : FeedApi.byNewest(st)) {
            boolean tag = false;
            for (String t : v.tags) tag |= matches(t, q);
            if (tag || matches(v.title, q)) out.add(FeedApi.videoJson(st, v, r.user()));
        }
        return out;
    }

    /** BeanSearchHashtag: hashtags containing the query, most viewed first. */
    static List<Object> hashtags(State st, String query) {
        String q = topic(query.trim());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, int[]> t : FeedApi.tags(st).entrySet()) {
            if (!matches(t.getKey(), q)) continue;
            String cover = null;
            int likes = 0;
            java.util.Set<String> authors = new java.util.HashSet<>();
            for (Video v : FeedApi.byNewest(st)) {
                if (!v.tags.contains(t.getKey())) continue;
                if (cover == null) cover = v.cover;
                likes += v.likes.size();
                authors.add(v.authorId);
            }
            out.add(m("id", t.getKey(), "name", "#" + t.getKey(), "coverImage", cover, "likeNum", likes, "memberNum", authors.size()));
        }
        return out;
    }

    /** BeanAuthorInfo: the author's profile and counts, with the viewer's follow state. */
    static Map<String, Object> authorJson(State st, User u, User viewer) {
        int posts = 0, zan = 0, liked = 0;
        for (Video v : st.videos.values()) {
            if (v.authorId.equals(u.uid)) {
                posts++;
                zan += v.likes.size();
            }
            if (v.likes.contains(u.uid)) liked++;
        }
        boolean follows = viewer != null && st.follows(viewer.uid, u.uid);
        State.Room room = st.rooms.get(u.uid);
        return m("des", u.des, "hashId", u.hashId, "avatar", u.avatar, "nickname", u.nickname,
                "followStatus", follows ? (st.follows(u.uid, viewer.uid) ? 2 : 1) : 0, "authorID", u.uid,
                "zan_number", String.valueOf(zan), "fans_number", String.valueOf(st.fans(u.uid)),
                "follow_number", String.valueOf(st.following(u.uid)), "collect_number", String.valueOf(liked),
                "collect_small_video_number", liked, "original_small_video_number", posts, "level", u.level,
                "level_icon", st.media("level_" + u.level + ".png"), "icon_color_range", "#FF8A00,#FFC400",
                "flowers", u.flowers, "rules", m(), "gender", u.gender, "birthday", u.birthday,
                "avatar_frame", u.avatarFrame, "background_pic", u.backgroundPic, "showRank", 1,
                "live_online", room != null && room.status == 1 ? 1 : 0, "badge", new ArrayList<>(),
                "score", String.valueOf(UserApi.score(st, u)));
    }
}
