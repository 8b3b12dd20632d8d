package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Gift;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gifts: sending a gift (coins, stars or a backpack item; the record is kept in WalletApi's
 * ledger), the gift messages of a video and the thank-you templates; comments on videos (list,
 * publish, reply, like, pin, delete) and the comment templates.
 */
public class GiftApi {

    public static class Comment {
        public final String id, videoId, uid, content;
        /** The top-level comment a reply belongs to (null for a top-level comment). */
        public final String parentId;
        public final String toUid;
        public final long createdAt;
        public int top;
        public final Set<String> likes = new HashSet<>();

        Comment(String id, String videoId, String uid, String content, String parentId, String toUid, long createdAt) {
            this.id = id;
            this.videoId = videoId;
            this.uid = uid;
            this.content = content;
            this.parentId = parentId;
            this.toUid = toUid;
            this.createdAt = createdAt;
        }
    }

    /** This file's part of the server state (State.shop). */
    public static class Store {
        public final Map<String, Comment> comments = new LinkedHashMap<>();
        final List<String> commentTemplates = new ArrayList<>();
        int nextComment = 1;

        /** A comment by a user on a video, as if that user had posted it (tests arrange with it). */
        public Comment addComment(State st, String videoId, String uid, String content) {
            Comment c = new Comment("C" + nextComment++, videoId, uid, content, null, null, System.currentTimeMillis());
            comments.put(c.id, c);
            st.videos.get(videoId).commentNum++;
            return c;
        }

        Store() {
            commentTemplates.add("So nice!");
            commentTemplates.add("Love it");
            commentTemplates.add("Haha");
        }
    }

    static void register(AppServer s) {
        State st = s.state();
        Store sh = st.shop;
        st.gifts.add(new Gift(st.gifts.size() + 1, "STAR", "Star Kiss", 10, 0));
        st.gifts.add(new Gift(st.gifts.size() + 1, "STAR", "Star Bear", 50, 0));
        // gifts and the sender's account
        // relaType 2: a gift in a live room (LiveApi's rules); otherwise on a video
        s.route("/api_v2/orders/reward/rewardNew", r -> r.integer("relaType", 1) == 2 ? LiveApi.reward(r, st) : reward(r, st));
        s.route("/api_v2/orders/gift/getGiftRewardTemplate", r -> {
            r.needUser();
            List<String> t = r.integer("type", 1) == 2
                    ? List.of("Thank you so much!", "Love your support!", "You made my day!")
                    : List.of("Great video!", "Keep it up!", "Love this!");
            return okList(t, t.size());
        });
        s.route("/api_v2/orders/reward/addRewardComment", r -> {
            User u = r.needUser();
            String id = String.valueOf(r.integer("rewardRecordId", r.integer("id", 0)));
            for (WalletApi.Reward w : st.wallet.rewards) {
                if (w.id.equals(id)) {
                    if (!w.from.equals(u.uid)) throw new ApiError(403, "Only the sender can leave a message on this gift");
                    String content = r.required("content").trim();
                    if (content.isEmpty()) throw new ApiError(400, "The message is empty");
                    w.comment = content;
                    return ok(null);
                }
            }
            throw new ApiError(404, "No such gift record");
        });
        s.route("/api_v2/orders/reward/getThreeRewardCommentList", r -> {
            List<Object> out = rewardComments(st, r.required("mediaMid"));
            return okList(out.subList(0, Math.min(3, out.size())), out.size());
        });
        s.route("/api_v2/orders/reward/getRewardCommentListByPage", r -> {
            r.needUser();
            return WalletApi.pageList(rewardComments(st, r.required("mediaMid")), r, "pageNo");
        });
        // comments
        s.route("/api_v2/media/getMediaCommentPageList", r -> commentPage(r, st));
        s.route("/api/comment/replyCommentByPage", r -> replyPage(r, st));
        s.route("/api_v2/media/publishComment", r -> publish(r, st));
        s.route("/api_v2/media/publishReply", r -> publishReply(r, st));
        s.route("/api_v2/media/commentLike", r -> {
            User u = r.needUser();
            Comment c = comment(sh, r.required("commentId"));
            boolean like = r.integer("status", 1) == 1;
            if (like) c.likes.add(u.uid);
            else c.likes.remove(u.uid);
            Map<String, Object> out = ok(null);
            out.put("like", like);
            out.put("connectType", 0);
            out.put("videoId", c.videoId);
            return out;
        });
        s.route("/api_v2/media/topComment", r -> {
            User u = r.needUser();
            Comment c = comment(sh, r.required("commentId"));
            Video v = st.videos.get(c.videoId);
            if (v == null || !v.authorId.equals(u.uid)) throw new ApiError(403, "Only the video's author can pin a comment");
            boolean top = r.integer("top", 1) == 1;
            for (Comment o : sh.comments.values()) if (o.videoId.equals(c.videoId)) o.top = 0;
            c.top = top ? 1 : 0;
            return ok(null);
        });
        s.route("/api_v2/media/removeComment", r -> remove(r, st));
        s.route("/api_v2/media/getCommentTemplate", r -> {
            int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 10));
            int total = sh.commentTemplates.size();
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) out.add(m("id", i + 1, "content", sh.commentTemplates.get(i), "sort", i, "isShow", 1));
            Map<String, Object> reply = okList(out, total);
            reply.put("pages", (total + size - 1) / size);
            return reply;
        });
    }

    // ---- gifts ----

    /**
     * rewardNew {skuId, skuNum, relaType 1 video / 2 live, rewardType 1 coins-or-stars / 2
     * backpack, mediaMid, isAutoConvert, toUserId}: charges the sender, credits the receiver in
     * diamonds (and the video's reward coins); data = the reward record id. Code 122 = can't pay.
     */
    static Object reward(Req r, State st) {
        User u = r.needUser();
        int skuId = r.integer("skuId", 0);
        int num = Math.max(1, r.integer("skuNum", 1));
        int relaType = r.integer("relaType", 1);
        String resource = r.str("mediaMid", "");
        String to = r.str("toUserId");
        Video v = relaType == 1 ? st.videos.get(resource) : null;
        if (relaType == 1 && v == null) throw new ApiError(404, "No such video");
        if (to == null) to = v != null ? v.authorId : null;
        User receiver = to == null ? null : st.users.get(to);
        if (receiver == null) throw new ApiError(404, "No such user");
        if (receiver == u) throw new ApiError(400, "Sorry, you can't give yourself a gift");
        Gift g = null;
        for (Gift x : st.gifts) if (x.id == skuId) g = x;
        if (g == null) throw new ApiError(404, "No such gift");
        int value = g.price * num;
        if (r.integer("rewardType", 1) == 2) {
            takeFromBackpack(st, u, skuId, num);
        } else if (g.type.equals("STAR")) {
            if (u.starCoins < value) throw new ApiError(122, "Insufficient stars");
            u.starCoins -= value;
            WalletApi.bill(st.wallet, u, 3, false, value, "Gift " + g.name + " x" + num, 2);
        } else {
            if (g.levelLimit > u.level) throw new ApiError(122, "This gift unlocks at level " + g.levelLimit);
            if (u.coins < value) {
                long missing = value - u.coins;
                if (r.integer("isAutoConvert", 0) != 1 || u.diamonds < missing) {
                    throw new ApiError(122, "Insufficient balance, please recharge");
                }
                u.diamonds -= missing;
                u.coins += missing;
                WalletApi.bill(st.wallet, u, 2, false, (int) missing, "Converted to coins", 5);
                WalletApi.bill(st.wallet, u, 1, true, (int) missing, "Converted from diamonds", 5);
            }
            u.coins -= value;
            WalletApi.bill(st.wallet, u, 1, false, value, "Gift " + g.name + " x" + num, 2);
            WalletApi.addExp(st, u, value);
        }
        receiver.diamonds += value;
        WalletApi.bill(st.wallet, receiver, 2, true, value, "Gift " + g.name + " x" + num, 2);
        if (v != null) v.rewardCoins += value;
        WalletApi.Reward w = new WalletApi.Reward(st.wallet.id(""), u.uid, receiver.uid, v != null ? v.id : "", g.name,
                st.media("gift_" + g.id + ".png"), g.price, num, "", System.currentTimeMillis());
        st.wallet.rewards.add(w);
        return ok(Integer.parseInt(w.id));
    }

    /** Takes num of the gift skuId out of the user's backpack (their GIFT goods, SocialApi); code 122 when too few. */
    static void takeFromBackpack(State st, User u, int skuId, int num) {
        List<SocialApi.Owned> bag = new ArrayList<>();
        for (SocialApi.Owned o : st.social.owned) if (o.userId.equals(u.uid) && o.type.equals("GIFT") && o.skuId == skuId) bag.add(o);
        if (bag.size() < num) throw new ApiError(122, "Not enough gifts in your backpack");
        st.social.owned.removeAll(bag.subList(0, num));
    }

    /** The gifts sent on a video, largest first (BeanGiftComment). */
    static List<Object> rewardComments(State st, String videoId) {
        List<WalletApi.Reward> list = new ArrayList<>();
        for (WalletApi.Reward w : st.wallet.rewards) if (w.videoId.equals(videoId)) list.add(w);
        list.sort((a, b) -> b.price * b.count - a.price * a.count);
        List<Object> out = new ArrayList<>();
        for (WalletApi.Reward w : list) {
            User u = st.users.get(w.from);
            out.add(m("recordId", w.id, "commentId", w.commentId, "userId", u.uid, "userNickName", u.nickname, "userAvatar", u.avatar,
                    "commentContent", w.comment, "spuName", w.gift, "skuPrice", String.valueOf(w.price), "skuImg", w.img,
                    "skuNum", String.valueOf(w.count), "reply", w.reply, "createdAt", WalletApi.time(w.time), "status", w.removed ? 0 : 1,
                    "totalValue", w.price * w.count, "avatarFramePic", u.avatarFrame));
        }
        return out;
    }

    // ---- comments ----

    static Comment comment(Store sh, String id) {
        Comment c = sh.comments.get(id);
        if (c == null) throw new ApiError(404, "No such comment");
        return c;
    }

    /** How long ago, as the comment list shows it: "just now", "5m", "2h", "3d". */
    static String ago(long at) {
        long s = Math.max(0, (System.currentTimeMillis() - at) / 1000);
        if (s < 60) return "just now";
        if (s < 3600) return s / 60 + "m";
        if (s < 86400) return s / 3600 + "h";
        return s / 86400 + "d";
    }

    static Map<String, Object> levelInfo(State st, User u) {
        return m("level", u.level, "levelIcon", st.media("level_" + u.level + ".png"), "iconColorRange", "#FFB400,#FF6A00");
    }

    /** CommentChildBean. */
    static Map<String, Object> replyJson(State st, Comment c, User viewer) {
        User a = st.users.get(c.uid);
        User to = c.toUid == null ? null : st.users.get(c.toUid);
        return m("id", c.id, "commentId", c.parentId, "userId", a.uid, "nickname", a.nickname, "toNickname", to == null ? "" : to.nickname,
                "avatar", a.avatar, "avatar_frame", a.avatarFrame, "content", c.content, "createdAt", ago(c.createdAt),
                "replyUserId", to == null ? "" : to.uid, "replyNickname", to == null ? "" : to.nickname, "likedNum", c.likes.size(),
                "isLiked", viewer != null && c.likes.contains(viewer.uid), "show", false, "levelInfo", levelInfo(st, a));
    }

    static List<Comment> replies(State st, Comment parent) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.shop.comments.values()) if (parent.id.equals(c.parentId)) out.add(c);
        out.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return out;
    }

    /** CommentBean, with its newest reply shown. */
    static Map<String, Object> commentJson(State st, Comment c, User viewer) {
        User a = st.users.get(c.uid);
        List<Comment> reps = replies(st, c);
        List<Object> shown = new ArrayList<>();
        if (!reps.isEmpty()) shown.add(replyJson(st, reps.get(0), viewer));
        return m("id", c.id, "userId", a.uid, "nickname", a.nickname, "avatar", a.avatar, "avatar_frame", a.avatarFrame,
                "content", c.content, "createdAtStr", ago(c.createdAt), "commentType", "", "top", c.top,
                "likedNum", c.likes.size(), "isLiked", viewer != null && c.likes.contains(viewer.uid), "childCount", reps.size(),
                "showRepCount", shown.size(), "levelInfo", levelInfo(st, a), "list", shown);
    }

    /** A video's top-level comments: the pinned one first, then the newest. */
    static Object commentPage(Req r, State st) {
        String vid = r.required("mediaMid");
        List<Comment> all = new ArrayList<>();
        for (Comment c : st.shop.comments.values()) if (c.videoId.equals(vid) && c.parentId == null) all.add(c);
        all.sort((a, b) -> a.top != b.top ? b.top - a.top : Long.compare(b.createdAt, a.createdAt));
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 10));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(commentJson(st, all.get(i), r.user()));
        return okList(out, all.size());
    }

    /** The replies of one comment, newest first (BeanComment). */
    static Object replyPage(Req r, State st) {
        Comment parent = comment(st.shop, r.required("commentId"));
        List<Comment> all = replies(st, parent);
        int page = Math.max(1, r.integer("pageIndex", 1)), size = Math.max(1, r.integer("pageCount", 10));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(replyJson(st, all.get(i), r.user()));
        return okList(out, all.size());
    }

    static Object publish(Req r, State st) {
        User u = r.needUser();
        Video v = st.videos.get(r.required("mediaId"));
        if (v == null) throw new ApiError(404, "No such video");
        String content = r.required("content").trim();
        if (content.isEmpty()) throw new ApiError(400, "The comment is empty");
        return ok(commentJson(st, st.shop.addComment(st, v.id, u.uid, content), u));
    }

    static Object publishReply(Req r, State st) {
        User u = r.needUser();
        Comment parent = comment(st.shop, r.required("commentId"));
        if (parent.parentId != null) throw new ApiError(400, "Replies belong to a top-level comment");
        String replyId = r.str("replyId", "");
        String toUid = null;
        if (!replyId.isEmpty()) toUid = comment(st.shop, replyId).uid;
        String content = r.required("content").trim();
        Comment c = new Comment("C" + st.shop.nextComment++, parent.videoId, u.uid, content, parent.id, toUid, System.currentTimeMillis());
        st.shop.comments.put(c.id, c);
        return ok(replyJson(st, c, u));
    }

    /** removeComment {mediaId, commentId, replyId}: by its author or the video's author only. */
    static Object remove(Req r, State st) {
        User u = r.needUser();
        String replyId = r.str("replyId", "");
        Comment c = comment(st.shop, replyId.isEmpty() ? r.required("commentId") : replyId);
        Video v = st.videos.get(c.videoId);
        if (!c.uid.equals(u.uid) && (v == null || !v.authorId.equals(u.uid))) {
            throw new ApiError(403, "You can only delete your own comments");
        }
        st.shop.comments.remove(c.id);
        if (c.parentId == null) {
            st.shop.comments.values().removeIf(x -> c.id.equals(x.parentId));
            if (v != null) v.commentNum = Math.max(0, v.commentNum - 1);
        }
        return ok(null);
    }
}
