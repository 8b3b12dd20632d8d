package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The "me" area's settings and profile: notification switches and do-not-disturb, the black list,
 * reports, feedback, profile edit (sensitive words, avatar check and set), the own and liked video
 * grids, invites (popular users and videos, my follows), publishing an uploaded video, background
 * music.
 */
public class ProfileApi {

    /** What this part keeps per server (State.profile). */
    public static class Data {
        /** uid -> notification switch key -> "YES"/"NO". */
        final Map<String, Map<String, String>> notices = new HashMap<>();
        /** uid -> {notDisturb, start ms, end ms}. */
        public final Map<String, long[]> notDisturb = new HashMap<>();
        public final List<Map<String, String>> reports = new ArrayList<>();
        public final List<Map<String, String>> feedback = new ArrayList<>();
        /** Music: category id -> name, and the tracks of each category. */
        final Map<String, String> musicCategories = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> music = new LinkedHashMap<>();

        Data() {
            musicCategories.put("1", "Popular");
            musicCategories.put("2", "Dance");
            String[][] tracks = {{"1", "Summer Breeze", "Asha", "95"}, {"1", "City Lights", "Ravi", "120"},
                    {"2", "Bhangra Beat", "Kabir", "80"}, {"2", "Night Groove", "Meera", "140"}};
            for (String[] t : tracks) {
                music.computeIfAbsent(t[0], k -> new ArrayList<>()).add(m("id", t[1].toLowerCase(Locale.ROOT).replace(' ', '_'),
                        "title", t[1], "singer", t[2], "duration", Long.parseLong(t[3]) * 1000));
            }
        }
    }

    /** The notification switches every user has, in the order the screen lists them. */
    static final String[][] NOTICES = {{"Interactions", ""}, {"New followers", "newFans"}, {"Likes", "likes"},
            {"Comments", "comments"}, {"Mentions", "mentions"}, {"Live", ""}, {"Followed creators go live", "liveStart"}};

    /** Report reasons: type 1 (a user or video) and type 2 (a comment); level 1 titles a group. */
    static final Object[][] REPORT_REASONS = {
            {1, 100, "Content", 1}, {1, 101, "Nudity or sexual content", 2}, {1, 102, "Violence", 2}, {1, 103, "Hate speech", 2},
            {1, 110, "Account", 1}, {1, 111, "Fake account", 2}, {1, 112, "Spam", 2},
            {2, 200, "Comment", 1}, {2, 201, "Harassment or bullying", 2}, {2, 202, "Spam", 2}, {2, 203, "Hate speech", 2}};

    /** Words a nickname, ID, bio or caption may not hold. */

    static void register(AppServer s) {
        State st = s.state();
        Data d = st.profile;
        // ---- notifications and do-not-disturb (MineNotificationActivity, DoNotDisturbFragment)
        s.route("/api_v2/notification/notificationConfig/getUserNotificationConfig", r -> {
            User u = r.needUser();
            Map<String, String> mine = notices(d, u);
            List<Object> list = new ArrayList<>();
            for (String[] n : NOTICES) list.add(m("name", n[0], "key", n[1], "value", n[1].isEmpty() ? null : mine.get(n[1])));
            long[] dnd = d.notDisturb.getOrDefault(u.uid, new long[3]);
            return ok(m("list", list, "notDisturb", dnd[0], "notDisturbStartTime", dnd[1], "notDisturbEndTime", dnd[2]));
        });
        s.route("/api_v2/notification/notificationConfig/setNotificationConfig", r -> {
            Map<String, String> mine = notices(d, r.needUser());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!mine.containsKey(e.getKey())) throw new ApiError(400, "No such notification: " + e.getKey());
                if (!e.getValue().equals("YES") && !e.getValue().equals("NO")) throw new ApiError(400, "Value must be YES or NO");
                mine.put(e.getKey(), e.getValue());
            }
            return ok(null);
        });
        s.route("/api_v2/notification/notificationConfig/setNotDisturbConfig", r -> {
            User u = r.needUser();
            long[] dnd = d.notDisturb.computeIfAbsent(u.uid, k -> new long[3]);
            dnd[0] = r.integer("notDisturb", (int) dnd[0]);
            for (int i = 1; i <= 2; i++) {
                String v = r.str(i == 1 ? "notDisturbStartTime" : "notDisturbEndTime");
                if (v == null) continue;
                long t = Long.parseLong(v);
                if (t < 0 || t >= 24L * 3600 * 1000) throw new ApiError(400, "The time must be within one day");
                dnd[i] = t;
            }
            return m("code", 200, "msg", dnd[0] == 1 ? "Do not disturb is on" : "Do not disturb is off", "data", null);
        });

        // ---- black list (BlackAccountFragment, UserModel)
        s.route("/api_v2/users/black/getAllUserBlacklists", r -> {
            User me = r.needUser();
            List<Object> all = new ArrayList<>();
            for (String b : me.blocked) {
                User u = st.users.get(b);
                all.add(m("userId", u.uid, "avatar", u.avatar, "nickname", u.nickname, "des", u.des, "likes", st.fans(u.uid)));
            }
            return page(all, r.integer("index", 1), r.integer("pageSize", 15));
        });
        s.route("/api_v2/users/black/getUserStatus", r -> {
            User me = r.needUser();
            return ok(me.blocked.contains(r.required("userId")) ? 1 : 0);
        });

        // ---- reports (MineReportListFragment, MineReportEditFragment)
        s.route("/api/report/categoryList", r -> {
            int type = r.integer("type", 2);
            List<Object> out = new ArrayList<>();
            for (Object[] c : REPORT_REASONS) if ((int) c[0] == type) out.add(m("id", c[1], "name", c[2], "level", c[3]));
            return okList(out, out.size());
        });
        s.route("/api/report/publish", r -> {
            User me = r.needUser();
            String resource = r.required("resourceId");
            String owner = r.str("resourceUserId", "");
            // a video's report may leave its author out (the share sheet hands on only the video)
            if (owner.isEmpty() && st.videos.containsKey(resource)) owner = st.videos.get(resource).authorId;
            if (owner.isEmpty()) throw new ApiError(400, "Missing parameter: resourceUserId");
            int category = r.integer("categoryId", 0);
            String content = r.required("content");
            boolean known = false;
            for (Object[] c : REPORT_REASONS) known |= (int) c[1] == category && (int) c[3] == 2;
            if (!known) throw new ApiError(400, "No such report reason");
            if (!st.users.containsKey(owner)) throw new ApiError(404, "No such user");
            Map<String, String> rep = new LinkedHashMap<>();
            rep.put("reporter", me.uid);
            rep.put("resourceId", resource);
            rep.put("resourceUserId", owner);
            rep.put("categoryId", String.valueOf(category));
            rep.put("content", content);
            d.reports.add(rep);
            return ok(null);
        });

        // ---- feedback (MineFeedBackActivity)
        s.route("/api/sysUser/feedback", r -> {
            User me = r.needUser();
            Map<String, String> f = new LinkedHashMap<>();
            f.put("userId", me.uid);
            f.put("content", r.required("content"));
            f.put("contact", r.str("contact", ""));
            f.put("images", r.str("images", ""));
            d.feedback.add(f);
            return m("code", 200, "msg", "Thanks for your feedback", "data", null);
        });

        // ---- profile edit (MineInfoEditActivity)
        s.route("/api/sysUser/updateUserInfo", r -> {
            User me = r.needUser();
            String nick = r.str("nickname");
            String hash = r.str("hashId");
            if (nick != null && nick.trim().isEmpty()) throw new ApiError(400, "Nickname can't be blank");
            if (hash != null) {
                if (!hash.matches("[A-Za-z0-9_.]{4,20}")) throw new ApiError(400, "The ID takes 4 to 20 letters, digits, _ or .");
                for (User x : st.users.values()) {
                    if (x != me && hash.equalsIgnoreCase(x.hashId)) throw new ApiError(400, "This ID is taken");
                }
                me.hashId = hash;
            }
            if (nick != null) me.nickname = nick.trim();
            if (r.str("des") != null) me.des = r.str("des");
            if (r.str("birthday") != null) me.birthday = r.str("birthday");
            if (r.str("gender") != null) {
                int g = r.integer("gender", 0);
                if (g < 0 || g > 2) throw new ApiError(400, "No such gender");
                me.gender = g;
            }
            return ok(UserApi.userJson(st, me, null));
        });
        // The avatar check: "0" passes; a picture that was never uploaded can't be checked.
        s.route("/api_v2/users/Pornography/checkAvatar", r -> {
            r.needUser();
            String path = ossKey(st, r.required("fileUrl"));
            if (path == null) throw new ApiError(404, "The picture was not uploaded");
            return ok("0");
        });
        s.route("/api/sysUser/setupUserImgsV2", r -> {
            User me = r.needUser();
            String path = ossKey(st, r.required("pathName"));
            if (path == null) throw new ApiError(404, "The picture was not uploaded");
            me.avatar = st.host + "/" + path;
            return m("code", 200, "msg", "success", "data", UserApi.userJson(st, me, null));
        });

        // ---- video grids (VideoModelFactory: Me tab and author pages)
        s.route("/api/media/v2/originalList", r -> {
            User viewer = r.user();
            String uid = r.str("userId");
            if (uid == null || uid.isEmpty()) uid = r.needUser().uid;
            List<Object> all = new ArrayList<>();
            for (Video v : FeedApi.byNewest(st)) if (v.authorId.equals(uid)) all.add(FeedApi.videoJson(st, v, viewer));
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 12));
        });
        s.route("/api/media/v2/myCollections", r -> {
            User viewer = r.user();
            String uid = r.str("userId");
            if (uid == null || uid.isEmpty()) uid = r.needUser().uid;
            List<Object> all = new ArrayList<>();
            for (Video v : FeedApi.byNewest(st)) if (v.likes.contains(uid)) all.add(FeedApi.videoJson(st, v, viewer));
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 12));
        });

        // ---- invites (InviteVideoFragment, InvitePersonFragment) and the follow list
        s.route("/api/invite/popularVideoList", r -> {
            User viewer = r.user();
            List<Video> vs = new ArrayList<>(st.videos.values());
            vs.sort((a, b) -> b.views + b.likes.size() * 10 - a.views - a.likes.size() * 10);
            List<Object> all = new ArrayList<>();
            for (Video v : vs) all.add(FeedApi.videoJson(st, v, viewer));
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        s.route("/api/invite/popularUserList", r -> {
            User viewer = r.user();
            List<User> us = new ArrayList<>(st.users.values());
            us.sort((a, b) -> st.fans(b.uid) - st.fans(a.uid));
            List<Object> all = new ArrayList<>();
            for (User u : us) if (u != viewer) all.add(friend(st, u, viewer));
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 10));
        });
        s.route("/api/sysUser/myFollowList", r -> {
            User me = r.needUser();
            List<Object> all = new ArrayList<>();
            for (User u : st.users.values()) if (st.follows(me.uid, u.uid)) all.add(friend(st, u, me));
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 20));
        });

        // ---- publishing an uploaded video (TabHomeFragment after MineVideoPublishFragment)
        s.route("/api_v2/media/publishing", r -> {
            User me = r.needUser();
            String path = ossKey(st, r.required("url"));
            if (path == null) throw new ApiError(404, "The video was not uploaded");
            String title = r.str("title", "");
            for (String w : st.sensitiveWords) {
                if (title.toLowerCase(Locale.ROOT).contains(w)) throw new ApiError(400, "Contains a sensitive word: " + w);
            }
            Video v = st.addVideo(me, System.currentTimeMillis(), title, Math.max(1, r.integer("duration", 0) / 1000));
            v.url = st.host + "/" + path;
            v.size = st.objects.get(path).length;
            v.width = r.integer("width", v.width);
            v.height = r.integer("height", v.height);
            for (String word : title.split("\\s+")) if (word.startsWith("#") && word.length() > 1) v.tags.add(word.substring(1));
            String friends = r.str("friendIds", "");
            if (!friends.isEmpty()) {
                for (String f : friends.split(",")) if (!st.users.containsKey(f.trim())) throw new ApiError(404, "No such user: " + f);
                v.friendIds = friends;
            }
            // shared into the user's families as a moment (familyIds)
            for (String id : r.str("familyIds", "").split(",")) {
                SocialApi.Family f = st.social.families.get(id.trim());
                if (f != null && f.members.contains(me.uid)) f.moments.add(0, new SocialApi.Moment(v.id, me.uid));
            }
            return ok(m("id", v.id, "url", "/" + path));
        });

        // ---- background music (MineChooseMusicActivity, MineChooseMusicFragment)
        s.route("/api/audio/category", r -> {
            List<Object> out = new ArrayList<>();
            d.musicCategories.forEach((id, name) -> out.add(m("id", id, "name", name)));
            return m("code", 200, "msg", "success", "data", out);
        });
        s.route("/api/audio/queryCategory", r -> {
            List<Map<String, Object>> tracks = d.music.get(r.required("categoryNumber"));
            if (tracks == null) throw new ApiError(404, "No such music category");
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> t : tracks) {
                Map<String, Object> j = new LinkedHashMap<>(t);
                j.put("audioAddress", st.media("music_" + t.get("id") + ".mp3"));
                all.add(j);
            }
            return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 20));
        });
    }

    /** A user by id, to check what a request changed; null when there is none. */
    public static User user(State st, String uid) {
        synchronized (st) {
            return st.users.get(uid);
        }
    }

    /** Whether one user follows another. */
    public static boolean follows(State st, String follower, String followed) {
        synchronized (st) {
            return st.follows(follower, followed);
        }
    }

    /** Seeds a follow made earlier (for checks that start from a user who follows someone). */
    public static void follow(State st, String follower, String followed) {
        synchronized (st) {
            st.follows.add(follower + ">" + followed);
        }
    }

    static Map<String, String> notices(Data d, User u) {
        return d.notices.computeIfAbsent(u.uid, k -> {
            Map<String, String> n = new LinkedHashMap<>();
            for (String[] x : NOTICES) if (!x[1].isEmpty()) n.put(x[1], "YES");
            return n;
        });
    }

    /** One page (1-based) of a list, with the full count. */
    static Object page(List<Object> all, int index, int size) {
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        return okList(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    /** BeanFriendInfo. */
    static Map<String, Object> friend(State st, User u, User viewer) {
        State.Room room = st.rooms.get(u.uid);
        return m("hashId", u.hashId, "userId", u.uid, "avatar", u.avatar, "nickname", u.nickname,
                "avatar_frame", u.avatarFrame, "fans_number", st.fans(u.uid),
                "followStatus", viewer != null && st.follows(viewer.uid, u.uid) ? 1 : 0, "des", u.des,
                "live_online", room != null && room.status == 1 ? 1 : 0);
    }

    /**
     * The stored OSS object an uploaded path or URL names ("bucket/key", with or without this
     * server's address in front), or null when nothing was uploaded there.
     */
    static String ossKey(State st, String pathOrUrl) {
        String p = pathOrUrl;
        if (p.startsWith(st.host)) p = p.substring(st.host.length());
        while (p.startsWith("/")) p = p.substring(1);
        if (st.objects.containsKey(p)) return p;
        for (String k : st.objects.keySet()) if (k.endsWith("/" + p)) return k;
        return null;
    }
}
