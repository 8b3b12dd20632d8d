package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Gift;
import com.branotia.stub.server.State.User;
import com.branotia.stub.server.State.Video;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gifts and coins: sending a gift (coins, stars or a backpack item), the backpack, the sender's
 * level, coin packages and recharge orders (a Google Play order is paid only when the purchase it
 * is sent with carries a signature made with the Play key the server holds), order queries, the
 * service account; comments on videos (list, publish, reply, like, pin, delete), the sensitive-word
 * check and the comment and thank-you templates.
 */
public class GiftApi {

    /** A coin package (BeanRecharge). */
    static class Pack {
        final int skuId, price, num, giveNum, isHot;
        final String sku, payMode;

        Pack(int skuId, String sku, int price, int num, int giveNum, int isHot, String payMode) {
            this.skuId = skuId;
            this.sku = sku;
            this.price = price;
            this.num = num;
            this.giveNum = giveNum;
            this.isHot = isHot;
            this.payMode = payMode;
        }
    }

    /** A recharge order: STAY_PAY until its payment is confirmed, then COMPLETE (coins added). */
    public static class Order {
        public final String code, uid, payMode;
        public final Pack pack;
        public String status = "STAY_PAY";

        Order(String code, String uid, Pack pack, String payMode) {
            this.code = code;
            this.uid = uid;
            this.pack = pack;
            this.payMode = payMode;
        }
    }

    /** One gift sent: the record a thank-you message answers. */
    public static class Reward {
        public final int id, skuId, num, coins;
        public final String fromUid, toUid, resourceId;
        public final int relaType;
        public String comment;

        Reward(int id, String fromUid, String toUid, String resourceId, int relaType, int skuId, int num, int coins) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.resourceId = resourceId;
            this.relaType = relaType;
            this.skuId = skuId;
            this.num = num;
            this.coins = coins;
        }
    }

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
        final List<Pack> packs = new ArrayList<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final List<Reward> rewards = new ArrayList<>();
        public final Map<String, Comment> comments = new LinkedHashMap<>();
        /** Backpack items per user: uid -> (gift id -> quantity). */
        public final Map<String, Map<Integer, Integer>> backpack = new LinkedHashMap<>();
        /** Coins each user has spent on gifts: their level experience. */
        final Map<String, Long> exp = new LinkedHashMap<>();
        final List<String> sensitiveWords = new ArrayList<>();
        final List<String> commentTemplates = new ArrayList<>();
        final List<String> thanksTemplates = new ArrayList<>();
        /**
         * The Google Play public key purchases are checked with (null: this server has none, so no
         * Play purchase is ever accepted).
         */
        public PublicKey playKey;
        int nextOrder = 1, nextReward = 1, nextComment = 1;

        /** A comment by a user on a video, as if that user had posted it (tests arrange with it). */
        public Comment addComment(State st, String videoId, String uid, String content) {
            Comment c = new Comment("C" + nextComment++, videoId, uid, content, null, null, System.currentTimeMillis());
            comments.put(c.id, c);
            st.videos.get(videoId).commentNum++;
            return c;
        }

        Store() {
            String modes = "GOOGLE_PLAY_BILLING,PAY_TM,IN_PAY,O_RECHARGE,A_RECHARGE";
            // prices in paise
            int[][] p = {{1, 7900, 80, 0}, {2, 15900, 160, 10}, {3, 39900, 400, 40}, {4, 79900, 800, 100}, {5, 159900, 1600, 250}, {6, 399900, 4000, 800}};
            for (int[] x : p) packs.add(new Pack(x[0], "trendo0" + x[0], x[1], x[2], x[3], x[0] == 3 ? 1 : 0, modes));
            sensitiveWords.add("scam");
            sensitiveWords.add("fraud");
            commentTemplates.add("So nice!");
            commentTemplates.add("Love it");
            commentTemplates.add("Haha");
            thanksTemplates.add("Thank you for the gift!");
            thanksTemplates.add("You made my day");
        }
    }

    static void register(AppServer s) {
        State st = s.state();
        Store sh = st.shop;
        st.gifts.add(new Gift(st.gifts.size() + 1, "STAR", "Star Kiss", 10, 0));
        st.gifts.add(new Gift(st.gifts.size() + 1, "STAR", "Star Bear", 50, 0));
        // gifts and the sender's account
        s.route("/api_v2/orders/reward/rewardNew", r -> reward(r, st));
        s.route("/api_v2/users/userVirtualGoods/getVirtualGoodsByPage", r -> backpackPage(r, st));
        s.route("/api/sysUser/userLevelExp", r -> ok(level(st, r.needUser())));
        s.route("/api_v2/orders/promotionActivity/getValidPromotionActivityByUser", r -> {
            r.needUser();
            return ok(null);
        });
        s.route("/api_v2/orders/promotionActivity/getValidPromotionActivityByPrice", r -> {
            r.needUser();
            return ok(null);
        });
        s.route("/api_v2/orders/gift/getGiftRewardTemplate", r -> ok(new ArrayList<>(sh.thanksTemplates)));
        s.route("/api_v2/orders/reward/addRewardComment", r -> {
            User u = r.needUser();
            int id = r.integer("rewardRecordId", r.integer("id", 0));
            for (Reward w : sh.rewards) {
                if (w.id == id) {
                    if (!w.toUid.equals(u.uid)) throw new ApiError(403, "Only the receiver can answer this gift");
                    w.comment = r.required("content");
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
            List<Object> all = rewardComments(st, r.required("mediaMid"));
            int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
            return okList(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))), all.size());
        });
        // what a video received: per gift, the count and price (BeanMyVideoGift), largest total first
        s.route("/api_v2/orders/reward/getRewardWbSpuResultListByPage", r -> {
            String vid = r.required("mediaMid");
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Reward w : sh.rewards) if (w.relaType == 1 && w.resourceId.equals(vid)) counts.merge(w.skuId, w.num, Integer::sum);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                Gift g = null;
                for (Gift x : st.gifts) if (x.id == e.getKey()) g = x;
                if (g == null) continue;
                all.add(m("price", g.price, "totalNum", e.getValue(), "skuImg", st.media("gift_" + g.id + ".png"), "spuName", g.name,
                        "skuType", g.type.equals("STAR") ? 2 : 1));
            }
            all.sort((a, b) -> (int) b.get("price") * (int) b.get("totalNum") - (int) a.get("price") * (int) a.get("totalNum"));
            int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
            return okList(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))), all.size());
        });
        // who sent a user the most (BeanReceivedGift), largest first
        s.route("/api_v2/orders/gift/getFansRewardRanking", r -> {
            String to = r.str("userId", "");
            if (to.isEmpty()) to = r.needUser().uid;
            Map<String, Integer> by = new LinkedHashMap<>();
            for (Reward w : sh.rewards) if (w.toUid.equals(to)) by.merge(w.fromUid, w.coins, Integer::sum);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<String, Integer> e : by.entrySet()) {
                User u = st.users.get(e.getKey());
                all.add(m("userId", u.uid, "nickname", u.nickname, "avatar", u.avatar, "coins", e.getValue()));
            }
            all.sort((a, b) -> (int) b.get("coins") - (int) a.get("coins"));
            int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
            return okList(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))), all.size());
        });
        // coin packages and recharge orders
        s.route("/api/coin/getCoinRechargeRange", r -> {
            List<Object> out = new ArrayList<>();
            for (Pack p : sh.packs) out.add(m("skuId", p.skuId, "price", p.price, "num", p.num, "giveNum", p.giveNum, "isHot", p.isHot, "payMode", p.payMode));
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/getPayEnabled", r -> {
            int on = st.openPay == 1 ? 1 : 0;
            return ok(m("PAY_TM", on, "GOOGLE_PLAY_BILLING", on, "IN_PAY", on, "INNER", 0, "D_LOCAL", 0, "O_RECHARGE", on, "A_RECHARGE", on));
        });
        s.route("/api_v2/orders/coins/submitOrder", r -> submitOrder(r, st));
        s.route("/api_v2/orders/coins/googlePayCallback", r -> googlePayCallback(r, st));
        s.route("/api_v2/orders/coins/orderQuery", r -> {
            User u = r.needUser();
            Order o = sh.orders.get(r.required("orderCode"));
            if (o == null || !o.uid.equals(u.uid)) throw new ApiError(404, "No such order");
            return ok(m("id", Integer.parseInt(o.code.substring(1)), "userId", Integer.parseInt(o.uid), "status", o.status.equals("COMPLETE") ? 1 : 0,
                    "orderCode", o.code, "orderParent", "", "orderBusiness", "coins", "orderStatus", o.status, "payChannel", 0));
        });
        s.route("/api_v2/users/serviceAccount/getServiceAccount", r -> okList(List.of(
                m("id", 1, "account", "919000000001", "name", "Customer service", "type", "SERVICE", "status", 1, "remark", "", "platform", "whatsapp", "sort", 1),
                m("id", 2, "account", "919000000002", "name", "Recharge agent", "type", "RECHARGE", "status", 1, "remark", "", "platform", "whatsapp", "sort", 2)), 2));
        // a video shared (after the share dialog reports success)
        s.route("/api/media/addShare", r -> {
            Video v = st.videos.get(r.required("sourceMediaId"));
            if (v == null) throw new ApiError(404, "No such video");
            v.shareNum++;
            return ok(v.shareNum);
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
        s.route("/api_v2/users/sensitive/isContainSensitiveWord", r -> {
            StringBuilder text = new StringBuilder();
            for (String k : new String[]{"searchContent", "commentContent", "nickname", "introductionContent", "hashTagContent", "mediaTitleContent"}) {
                text.append(' ').append(r.str(k, ""));
            }
            String lower = text.toString().toLowerCase();
            for (String w : sh.sensitiveWords) {
                if (lower.contains(w)) throw new ApiError(110, "Your text contains a word that is not allowed: " + w);
            }
            return ok(null);
        });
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
            Map<Integer, Integer> bag = st.shop.backpack.get(u.uid);
            int have = bag == null ? 0 : bag.getOrDefault(skuId, 0);
            if (have < num) throw new ApiError(122, "Not enough gifts in your backpack");
            bag.put(skuId, have - num);
        } else if (g.type.equals("STAR")) {
            if (u.starCoins < value) throw new ApiError(122, "Insufficient stars");
            u.starCoins -= value;
        } else {
            if (g.levelLimit > u.level) throw new ApiError(122, "This gift unlocks at level " + g.levelLimit);
            if (u.coins < value) {
                long missing = value - u.coins;
                if (r.integer("isAutoConvert", 0) != 1 || u.diamonds < missing) {
                    throw new ApiError(122, "Insufficient balance, please recharge");
                }
                u.diamonds -= missing;
                u.coins += missing;
            }
            u.coins -= value;
            st.shop.exp.merge(u.uid, (long) value, Long::sum);
            u.level = levelOf(st.shop.exp.get(u.uid));
        }
        receiver.diamonds += value;
        if (v != null) v.rewardCoins += value;
        Reward w = new Reward(st.shop.nextReward++, u.uid, receiver.uid, resource, relaType, skuId, num, value);
        st.shop.rewards.add(w);
        return ok(w.id);
    }

    /** The gifts sent on a video, largest first (BeanGiftComment). */
    static List<Object> rewardComments(State st, String videoId) {
        List<Reward> list = new ArrayList<>();
        for (Reward w : st.shop.rewards) if (w.relaType == 1 && w.resourceId.equals(videoId)) list.add(w);
        list.sort((a, b) -> b.coins - a.coins);
        List<Object> out = new ArrayList<>();
        for (Reward w : list) {
            User u = st.users.get(w.fromUid);
            Gift g = null;
            for (Gift x : st.gifts) if (x.id == w.skuId) g = x;
            out.add(m("recordId", String.valueOf(w.id), "commentId", String.valueOf(w.id), "userId", u.uid, "userNickName", u.nickname,
                    "userAvatar", u.avatar, "commentContent", w.comment == null ? "" : w.comment, "spuName", g == null ? "" : g.name,
                    "skuPrice", String.valueOf(g == null ? 0 : g.price), "skuImg", st.media("gift_" + w.skuId + ".png"),
                    "skuNum", String.valueOf(w.num), "reply", "", "createdAt", "", "status", 1, "totalValue", w.coins,
                    "avatarFramePic", u.avatarFrame));
        }
        return out;
    }

    static int levelOf(long exp) {
        int level = 1;
        while (exp >= levelExp(level + 1)) level++;
        return level;
    }

    /** Experience needed to reach a level: 0, 100, 400, 900, ... */
    static long levelExp(int level) {
        return 100L * (level - 1) * (level - 1);
    }

    /** MyLevelBean. */
    static Map<String, Object> level(State st, User u) {
        long exp = st.shop.exp.getOrDefault(u.uid, 0L);
        int level = Math.max(u.level, levelOf(exp));
        Map<String, Object> next = m("level", level + 1, "levelExp", levelExp(level + 1));
        return m("levelId", level, "level", level, "levelIcon", st.media("level_" + level + ".png"), "iconColorRange", "#FFB400,#FF6A00",
                "userLevelExp", exp, "levelExp", levelExp(level), "nextLevel", next, "privilege", new ArrayList<>(),
                "rules", m("title", "Level rules", "content", "Every coin sent gives 1 EXP"));
    }

    /** BeanBackpackGift {current, pages, records: [RecordBean], size, total} of the user's gifts. */
    static Object backpackPage(Req r, State st) {
        User u = r.needUser();
        // the backpack holds gifts only (type GIFT); other goods types have none here
        Map<Integer, Integer> bag = "GIFT".equalsIgnoreCase(r.str("type", "GIFT"))
                ? st.shop.backpack.getOrDefault(u.uid, new LinkedHashMap<>()) : new LinkedHashMap<>();
        List<Object> all = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : bag.entrySet()) {
            if (e.getValue() <= 0) continue;
            Gift g = null;
            for (Gift x : st.gifts) if (x.id == e.getKey()) g = x;
            if (g == null) continue;
            all.add(m("number", 1, "totalCount", 0, "selected", false, "effect", "", "cover", st.media("gift_" + g.id + ".png"),
                    "expirationTime", "", "id", g.id, "isCurrent", 0, "isShow", 1, "outContent", "", "skuId", g.id, "title", g.name,
                    "type", "GIFT", "userId", u.uid, "outId", g.id, "isPermanent", 1, "quantity", e.getValue(), "commentTemplate", null));
        }
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        List<Object> out = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return ok(m("current", String.valueOf(page), "pages", String.valueOf((all.size() + size - 1) / size), "records", out,
                "size", String.valueOf(size), "total", String.valueOf(all.size())));
    }

    // ---- recharge ----

    /** submitOrder (skuId, payMode, installTime): a STAY_PAY order; BeanOrderPay. */
    static Object submitOrder(Req r, State st) {
        User u = r.needUser();
        if (st.openPay != 1) throw new ApiError(400, "Recharge is closed");
        int skuId = r.integer("skuId", 0);
        String mode = r.required("payMode");
        Pack pack = null;
        for (Pack p : st.shop.packs) if (p.skuId == skuId) pack = p;
        if (pack == null) throw new ApiError(404, "No such package");
        if (!("," + pack.payMode + ",").contains("," + mode + ",")) throw new ApiError(400, "This package can't be paid with " + mode);
        Order o = new Order("R" + (100000 + st.shop.nextOrder++), u.uid, pack, mode);
        st.shop.orders.put(o.code, o);
        return ok(m("orderId", o.code, "mid", "MERCHANT", "txnToken", st.code(16), "amount", String.format("%d.%02d", pack.price / 100, pack.price % 100),
                "callbackUrl", st.host + "/api_v2/orders/coins/googlePayCallback", "sku", pack.sku,
                "redirectUrl", st.host + "/pay/" + o.code));
    }

    /**
     * googlePayCallback {orderId, payAmount, payTime, signedData, signature}: the order is paid
     * only when signedData is a PURCHASED Play purchase of the order's sku, made for this order
     * (obfuscatedAccountId), signed with the Play key this server holds. Then the coins are added.
     */
    static Object googlePayCallback(Req r, State st) {
        User u = r.needUser();
        Order o = st.shop.orders.get(r.required("orderId"));
        if (o == null || !o.uid.equals(u.uid)) throw new ApiError(404, "No such order");
        if (o.status.equals("COMPLETE")) return ok(null);
        String data = r.required("signedData");
        String sig = r.str("signature", "");
        if (st.shop.playKey == null || !verify(st.shop.playKey, data, sig)) throw new ApiError(400, "The purchase can't be verified");
        JsonObject p = JsonParser.parseString(data).getAsJsonObject();
        String product = p.has("productId") ? p.get("productId").getAsString() : "";
        String account = p.has("obfuscatedAccountId") ? p.get("obfuscatedAccountId").getAsString() : "";
        int state = p.has("purchaseState") ? p.get("purchaseState").getAsInt() : -1;
        if (!product.equals(o.pack.sku) || !account.equals(o.code) || state != 0) {
            throw new ApiError(400, "The purchase does not match the order");
        }
        o.status = "COMPLETE";
        u.coins += o.pack.num + o.pack.giveNum;
        return ok(null);
    }

    static boolean verify(PublicKey key, String data, String signature) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key);
            s.update(data.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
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
