package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Inbox's notification lists and unread counts of the signed-in user, computed from the state:
 * mentions (the user among a video's friendIds, or "@nickname" in a caption or a comment), comments
 * on the user's videos and replies to the user's comments, new followers, gifts sent on the user's
 * videos and likes of them. A list handed out marks its rows read; /notification/read marks one.
 */
public class NoticeApi {

    /** This file's part of the server state (State.notices). */
    public static class Data {
        /** When a follow ("follower>followed") or a like ("videoId<uid") was made. */
        final Map<String, Long> since = new HashMap<>();
        /** The notices each user has read, by key ("at:...", "comment:...", "fans:...", "gift:...", "like:..."). */
        final Map<String, Set<String>> read = new HashMap<>();
    }

    static final List<String> KINDS = Arrays.asList("at", "comment", "fans", "gift", "like");

    static void register(AppServer s) {
        State st = s.state();
        s.route("/api/sysUser/atMessageList", r -> list(st, r.needUser(), "at"));
        s.route("/api/sysUser/getCommentMessage", r -> list(st, r.needUser(), "comment"));
        s.route("/api/sysUser/fansMessageList", r -> list(st, r.needUser(), "fans"));
        s.route("/api/sysUser/giftMessageList", r -> list(st, r.needUser(), "gift"));
        s.route("/api/sysUser/likeMessageList", r -> list(st, r.needUser(), "like"));
        // unread counts by kind (BeanMessageUnRead; likes are presentCount)
        s.route("/api/notification/userNotification", r -> {
            User me = r.needUser();
            int[] n = new int[KINDS.size()];
            for (int k = 0; k < n.length; k++) for (Map<String, Object> x : notices(st, me, KINDS.get(k))) if (unread(st, me, x)) n[k]++;
            return ok(m("atCount", n[0], "commentCount", n[1], "fansCount", n[2], "giftCount", n[3], "presentCount", n[4]));
        });
        s.route("/api/notification/read", r -> {
            User me = r.needUser();
            String id = r.required("_id");
            String kind = id.substring(0, Math.max(0, id.indexOf(':')));
            if (!KINDS.contains(kind)) throw new ApiError(404, "No such notification");
            for (Map<String, Object> x : notices(st, me, kind)) {
                if (x.get("_id").equals(id)) {
                    read(st, me).add(id);
                    return ok(null);
                }
            }
            throw new ApiError(404, "No such notification");
        });
    }

    static Set<String> read(State st, User me) {
        return st.notices.read.computeIfAbsent(me.uid, k -> new HashSet<>());
    }

    static boolean unread(State st, User me, Map<String, Object> x) {
        return !read(st, me).contains((String) x.get("_id"));
    }

    /** The notices of one kind, newest first, with their read state; those handed out become read. */
    static Object list(State st, User me, String kind) {
        List<Map<String, Object>> all = notices(st, me, kind);
        for (Map<String, Object> x : all) {
            int read = read(st, me).add((String) x.get("_id")) ? 0 : 1;
            x.put("toIsRead", read);
            if (kind.equals("comment")) x.put("isRead", read);
            x.remove("time");
        }
        return okList(all, all.size());
    }

    /** One row (TypeMessage) about a user's action: who, what, when. */
    static Map<String, Object> row(String id, User from, String message, long time) {
        return m("_id", id, "toUserId", from.uid, "toName", from.nickname, "toAvatar", from.avatar, "toAvatarFrame", from.avatarFrame,
                "toMessage", message, "formatTime", GiftApi.ago(time), "time", time);
    }

    static Map<String, Object> onVideo(Map<String, Object> row, Video v) {
        row.put("mediaId", v.id);
        row.put("mediaUrl", v.url);
        return row;
    }

    static List<Map<String, Object>> notices(State st, User me, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        String at = "@" + me.nickname;
        if (kind.equals("at")) {
            for (Video v : st.videos.values()) {
                boolean named = Arrays.asList(v.friendIds.split(",")).contains(me.uid) || (v.title != null && v.title.contains(at));
                if (named && !v.authorId.equals(me.uid)) out.add(onVideo(row("at:" + v.id, st.users.get(v.authorId), v.title, v.createdAt), v));
            }
        }
        for (GiftApi.Comment c : st.shop.comments.values()) {
            Video v = st.videos.get(c.videoId);
            if (c.uid.equals(me.uid) || v == null) continue;
            User from = st.users.get(c.uid);
            if (kind.equals("at") && c.content.contains(at)) out.add(onVideo(row("at:" + c.id, from, c.content, c.createdAt), v));
            GiftApi.Comment parent = c.parentId == null ? null : st.shop.comments.get(c.parentId);
            boolean onMine = c.parentId == null && v.authorId.equals(me.uid);
            boolean toMe = me.uid.equals(c.toUid) || (c.toUid == null && parent != null && parent.uid.equals(me.uid));
            if (kind.equals("comment") && (onMine || toMe)) {
                Map<String, Object> x = row("comment:" + c.id, from, c.content, c.createdAt);
                x.put("type", 1);
                x.put("commentMsg", m("des", onMine ? "commented on your video" : "replied to your comment", "mediaId", v.id,
                        "commentId", c.parentId == null ? c.id : c.parentId, "mediaUrl", v.url));
                out.add(x);
            }
        }
        if (kind.equals("fans")) {
            for (String f : st.follows) {
                if (!f.endsWith(">" + me.uid)) continue;
                User from = st.users.get(f.substring(0, f.indexOf('>')));
                Map<String, Object> x = row("fans:" + from.uid, from, "started following you", st.notices.since.getOrDefault(f, 0L));
                x.put("followStatus", st.follows(me.uid, from.uid) ? 1 : 0);
                out.add(x);
            }
        }
        if (kind.equals("gift")) {
            for (WalletApi.Reward w : st.wallet.rewards) {
                Video v = st.videos.get(w.videoId);
                if (!w.to.equals(me.uid) || v == null) continue;
                Map<String, Object> x = onVideo(row("gift:" + w.id, st.users.get(w.from), w.gift, w.time), v);
                x.put("contentPic", w.img);
                x.put("contentNum", w.count);
                x.put("contentTotal", String.valueOf(w.price * w.count));
                out.add(x);
            }
        }
        if (kind.equals("like")) {
            for (Video v : st.videos.values()) {
                if (!v.authorId.equals(me.uid)) continue;
                for (String uid : v.likes) {
                    if (uid.equals(me.uid)) continue;
                    long time = st.notices.since.getOrDefault(v.id + "<" + uid, v.createdAt);
                    out.add(onVideo(row("like:" + v.id + "<" + uid, st.users.get(uid), "liked your video", time), v));
                }
            }
        }
        out.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return out;
    }
}
