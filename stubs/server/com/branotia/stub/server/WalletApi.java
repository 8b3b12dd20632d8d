/*
 * Registers request handlers on an AppServer for recharge, bills, diamond conversion, cash-out,
 * agency settlement, V-Hot promotions, star and live missions, received gifts, levels and profile
 * items. Most handlers take the user from needUser, then read or change that user's balances and
 * the shared Ledger held by State.wallet. Most balance changes append a Bill, and Ledger.id hands
 * out prefixed ids from one counter shared by bills, orders, gifts and requests. A recharge goes
 * through two calls: submitOrder records an unpaid Order, and googlePayCallback credits its coins
 * once the purchase data names that order and product and either carries a token in playPaidTokens
 * or a signature that checks against playKey.
 */
package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "me" area's money and progress: coin recharge orders (the coins move only when the order is
 * confirmed paid: a Play purchase whose token Play's records hold as paid), transaction bills of
 * coins / diamonds / stars, diamonds to coins, cash-out requests, agency, V-Hot promotion orders
 * paid in coins, star missions, live missions, levels, profile backgrounds and avatar frames.
 */
public class WalletApi {

    /** One recharge order. */
    static class Order {
        final String id, uid, sku, payMode;
        final int skuId, price, coins;
        boolean paid;

        Order(String id, String uid, int skuId, String sku, String payMode, int price, int coins) {
            this.id = id;
            this.uid = uid;
            this.skuId = skuId;
            this.sku = sku;
            this.payMode = payMode;
            this.price = price;
            this.coins = coins;
        }
    }

    /** One line of a user's bills: kind 1 coins, 2 diamonds, 3 stars; in = credit. */
    static class Bill {
        final String id, uid, title;
        final int kind, count, transactionsType;
        final boolean in;
        final long time;

        Bill(String id, String uid, int kind, boolean in, int count, String title, int transactionsType, long time) {
            this.id = id;
            this.uid = uid;
            this.kind = kind;
            this.in = in;
            this.count = count;
            this.title = title;
            this.transactionsType = transactionsType;
            this.time = time;
        }
    }

    /** One cash-out request (the diamonds are taken when it is filed). */
    public static class Withdrawal {
        public final String id, uid;
        public final int diamonds, cash;
        public final Map<String, String> form = new LinkedHashMap<>();

        Withdrawal(String id, String uid, int diamonds, int cash) {
            this.id = id;
            this.uid = uid;
            this.diamonds = diamonds;
            this.cash = cash;
        }
    }

    /** One V-Hot promotion order of a video, paid in coins. */
    static class Promotion {
        final String id, uid, mediaId;
        int coins, targetViews;
        final long createdAt;
        int status; // 0 under review, 1/2 promoting, 3 completed, 4 not passed

        Promotion(String id, String uid, String mediaId, int coins, int targetViews, long createdAt) {
            this.id = id;
            this.uid = uid;
            this.mediaId = mediaId;
            this.coins = coins;
            this.targetViews = targetViews;
            this.createdAt = createdAt;
        }
    }

    /** One gift sent to a user (on a video, or in a live room when videoId is empty). */
    static class Reward {
        final String id, commentId, from, to, videoId, gift, img;
        final int price, count;
        final long time;
        String comment, reply = "";
        boolean removed;

        Reward(String id, String from, String to, String videoId, String gift, String img, int price, int count, String comment, long time) {
            this.id = id;
            this.commentId = "C" + id;
            this.from = from;
            this.to = to;
            this.videoId = videoId;
            this.gift = gift;
            this.img = img;
            this.price = price;
            this.count = count;
            this.comment = comment;
            this.time = time;
        }
    }

    /** The wallet's state, held by {@link State#wallet}. */
    public static class Ledger {
        final Map<String, Order> orders = new LinkedHashMap<>();
        /** Purchase tokens Google Play's records hold as paid (only tests, acting as Play, add one). */
        public final Set<String> playPaidTokens = new HashSet<>();
        /** Or: the Google Play public key a purchase's signature is checked with (null: none held). */
        public PublicKey playKey;
        final List<Bill> bills = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Promotion> promotions = new ArrayList<>();
        /** "uid:missionId" of collected star missions and extra rewards, "uid:TYPE" of live missions. */
        final Set<String> collected = new HashSet<>();
        final Map<String, Integer> exp = new HashMap<>();
        /** The agency that has taken a user in (set by the agency's side), and who confirmed it. */
        public final Map<String, String> agencyOf = new HashMap<>();
        public final Set<String> agencyConfirmed = new HashSet<>();
        final Map<String, Long> settlement = new HashMap<>();
        public final List<Reward> rewards = new ArrayList<>();
        int next = 1;

        /**
         * A gift sent: the sender's coins pay price x count, the receiver gets as many diamonds.
         * Refused when the sender's coins are too few. Returns the reward id.
         */
        public String reward(State st, User from, User to, String videoId, int giftId, int count, String comment) {
            State.Gift g = null;
            for (State.Gift x : st.gifts) if (x.id == giftId) g = x;
            if (g == null) throw new ApiError(404, "No such gift");
            int cost = g.price * count;
            if (count <= 0 || from.coins < cost) throw new ApiError(400, "Not enough coins, please recharge");
            from.coins -= cost;
            to.diamonds += cost;
            Reward r = new Reward(id("R"), from.uid, to.uid, videoId == null ? "" : videoId, g.name,
                    st.media("gift_" + g.id + ".png"), g.price, count, comment == null ? "" : comment, System.currentTimeMillis());
            rewards.add(r);
            bill(this, from, 1, false, cost, "Gift " + g.name + " x" + count, 2);
            bill(this, to, 2, true, cost, "Gift " + g.name + " x" + count, 2);
            return r.id;
        }

        /** The author's reply to a gift message, or null. */
        public String replyOf(String rewardId) {
            for (Reward r : rewards) if (r.id.equals(rewardId)) return r.reply;
            return null;
        }

        String id(String prefix) {
            return prefix + (next++);
        }

        /** Whether a recharge order is paid and credited. */
        public boolean paid(String orderId) {
            Order o = orders.get(orderId);
            return o != null && o.paid;
        }

        /** Recharge orders of the user, oldest first, as "orderId sku payMode paid". */
        public List<String> orders(String uid) {
            List<String> out = new ArrayList<>();
            for (Order o : orders.values()) if (o.uid.equals(uid)) out.add(o.id + " " + o.sku + " " + o.payMode + " " + o.paid);
            return out;
        }

        /** The user's promotion orders as "mediaId coins". */
        public List<String> promotions(String uid) {
            List<String> out = new ArrayList<>();
            for (Promotion p : promotions) if (p.uid.equals(uid)) out.add(p.mediaId + " " + p.coins);
            return out;
        }
    }

    // Recharge tiers: sku (the Play product), price in paise (as the recharge list shows it), coins, bonus coins.
    static final Object[][] TIERS = {
            {"trendo01", 1000, 100, 0}, {"trendo02", 5000, 500, 20}, {"trendo03", 10000, 1000, 60},
            {"trendo04", 20000, 2000, 150}, {"trendo05", 50000, 5000, 500}, {"trendo06", 100000, 10000, 1200}};
    static final String PAY_MODES = "GOOGLE_PLAY_BILLING,PAY_TM,IN_PAY,D_LOCAL,O_RECHARGE,A_RECHARGE";
    static final int[] CONVERT_DIAMONDS = {100, 500, 1000, 5000};
    static final int[][] WITHDRAW = {{1000, 100}, {5000, 500}, {10000, 1000}}; // diamonds, rupees
    static final int VIEWS_PER_COIN = 10;
    static final int[] LEVEL_EXP = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500};
    // Profile backgrounds and avatar frames: id, name, level needed.
    static final Object[][] BACKGROUNDS = {{"bg1", "Sunset", 1}, {"bg2", "Ocean", 1}, {"bg3", "Galaxy", 3}, {"bg4", "Gold", 5}};
    static final Object[][] FRAMES = {{"fr1", "Silver", 1}, {"fr2", "Flowers", 2}, {"fr3", "Crown", 5}};

    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static void register(AppServer s) {
        State st = s.state();
        Ledger l = st.wallet;
        // ---- wallet and recharge ----
        s.route("/api/coin/getCoinRechargeRange", r -> {
            r.needUser();
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < TIERS.length; i++) {
                Object[] t = TIERS[i];
                out.add(m("skuId", i + 1, "price", t[1], "num", t[2], "giveNum", t[3], "isHot", i == 2 ? 1 : 0, "payMode", PAY_MODES));
            }
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/getPayEnabled", r -> {
            int on = st.openPay == 1 ? 1 : 0;
            return ok(m("PAY_TM", on, "GOOGLE_PLAY_BILLING", on, "IN_PAY", on, "INNER", 0, "D_LOCAL", on, "O_RECHARGE", on, "A_RECHARGE", on));
        });
        s.route("/api_v2/orders/coins/submitOrder", r -> submitOrder(r, st, l));
        s.route("/api_v2/orders/coins/googlePayCallback", r -> googlePayCallback(r, st, l));
        s.route("/api_v2/orders/coins/orderQuery", r -> {
            User u = r.needUser();
            Order o = l.orders.get(r.required("orderCode"));
            if (o == null || !o.uid.equals(u.uid)) throw new ApiError(404, "No such order");
            return ok(m("id", Integer.parseInt(o.id.substring(2)), "userId", Integer.parseInt(o.uid), "orderCode", o.id, "status", o.paid ? 1 : 0,
                    "orderParent", "", "orderBusiness", "coins", "orderStatus", o.paid ? "COMPLETE" : "STAY_PAY", "payChannel", 0, "coins", o.coins));
        });
        // No promotion campaigns are kept: there is never a valid one.
        s.route("/api_v2/users/serviceAccount/getServiceAccount", r -> okList(List.of(
                m("id", 1, "account", "910000000001", "name", "Recharge desk", "type", "RECHARGE", "status", 1, "remark", "", "platform", "WHATSAPP", "sort", 1),
                m("id", 2, "account", "910000000002", "name", "Support", "type", "SERVICE", "status", 1, "remark", "", "platform", "WHATSAPP", "sort", 2)), 2));
        // ---- bills ----
        s.route("/api_v2/orders/transactions/getTransactionsByType", r -> bills(r, l));
        // ---- income: diamonds to coins, cash out ----
        s.route("/api_v2/orders/diamonds/getConvertTemplate", r -> {
            r.needUser();
            List<Object> out = new ArrayList<>();
            for (int d : CONVERT_DIAMONDS) out.add(m("diamonds", d, "coins", d, "diamondToCoinRate", 1, "cash", 0));
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/diamonds/toCoins", r -> {
            User u = r.needUser();
            int d = r.integer("diamonds", 0);
            boolean known = false;
            for (int t : CONVERT_DIAMONDS) known |= t == d;
            if (!known) throw new ApiError(400, "No such conversion");
            if (u.diamonds < d) throw new ApiError(400, "There is not enough diamonds");
            u.diamonds -= d;
            u.coins += d;
            bill(l, u, 2, false, d, "Converted to coins", 5);
            bill(l, u, 1, true, d, "Converted from diamonds", 5);
            return ok(null);
        });
        s.route("/api_v2/orders/withdraw/getWithdrawalTemplate", r -> {
            r.needUser();
            List<Object> out = new ArrayList<>();
            for (int[] w : WITHDRAW) out.add(m("diamonds", w[0], "cash", w[1], "coins", 0, "diamondToCoinRate", 1));
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/withdraw/getLastApplyWithDraw", r -> {
            User u = r.needUser();
            Withdrawal last = null;
            for (Withdrawal w : l.withdrawals) if (w.uid.equals(u.uid)) last = w;
            if (last == null) return ok(null);
            Map<String, Object> out = m("id", last.id);
            out.putAll(last.form);
            return ok(out);
        });
        s.route("/api_v2/orders/withdraw/applyWithDraw", r -> applyWithDraw(r, st, l));
        // ---- agency: a user an agency has taken in confirms membership, then settles diamonds ----
        s.route("/api_v2/users/userAgency/getUserAgency", r -> {
            User u = r.needUser();
            String agency = l.agencyOf.get(u.uid);
            return ok(m("show", 1, "hasAgency", agency == null ? 0 : 1, "applyLink", st.host + "/agency/apply",
                    "agencyId", agency == null ? 0 : Math.abs(agency.hashCode() % 1000), "confirm", l.agencyConfirmed.contains(u.uid) ? 1 : 0,
                    "agencyName", agency == null ? "" : agency, "des", "Agency members settle their diamonds through the agency"));
        });
        s.route("/api_v2/users/userAgency/confirmAgency", r -> {
            User u = r.needUser();
            if (!l.agencyOf.containsKey(u.uid)) throw new ApiError(403, "You are not in an agency");
            l.agencyConfirmed.add(u.uid);
            return ok(null);
        });
        s.route("/api_v2/users/userAgency/userCurrentSettlement", r -> ok(l.settlement.getOrDefault(r.needUser().uid, 0L)));
        s.route("/api_v2/users/userAgency/agencyDiamondsSettlementRange", r -> {
            r.needUser();
            return okList(List.of(1000L, 5000L, 10000L), 3);
        });
        s.route("/api_v2/users/userAgency/confirmSettlement", r -> {
            User u = r.needUser();
            if (!l.agencyConfirmed.contains(u.uid)) throw new ApiError(403, "You are not in an agency");
            long d = r.integer("amount", 0);
            if (d <= 0 || u.diamonds < d) throw new ApiError(400, "There is not enough diamonds.");
            u.diamonds -= d;
            l.settlement.merge(u.uid, d, Long::sum);
            bill(l, u, 2, false, (int) d, "Agency settlement", 7);
            return ok(null);
        });
        // ---- V-Hot: promote own videos with coins ----
        s.route("/api/vhot/getCoinsCount", r -> ok(r.needUser().coins));
        s.route("/api/hot/getRate", r -> {
            r.needUser();
            return ok(m("rate", VIEWS_PER_COIN, "coinsList", List.of(100, 200, 500, 1000)));
        });
        s.route("/api/hot/getVideo", r -> {
            User u = r.needUser();
            List<Object> all = new ArrayList<>();
            List<State.Video> mine = new ArrayList<>();
            for (State.Video v : st.videos.values()) if (v.authorId.equals(u.uid)) mine.add(0, v);
            for (State.Video v : mine) all.add(videoOrder(v, l));
            return page(all, r);
        });
        s.route("/api/hot/getOrderList", r -> {
            User u = r.needUser();
            List<Object> all = new ArrayList<>();
            for (int i = l.promotions.size() - 1; i >= 0; i--) {
                Promotion p = l.promotions.get(i);
                if (p.uid.equals(u.uid)) all.add(promotionJson(p, st));
            }
            return page(all, r);
        });
        s.route("/api/hot/videoHotting", r -> {
            User u = r.needUser();
            State.Video v = st.videos.get(r.required("mediaId"));
            if (v == null || !v.authorId.equals(u.uid)) throw new ApiError(404, "Only your own videos can be promoted");
            return ok(activePromotion(l, v.id) == null ? 0 : 1);
        });
        s.route("/api/hot/submitOrder", r -> {
            User u = r.needUser();
            State.Video v = st.videos.get(r.required("mediaId"));
            if (v == null || !v.authorId.equals(u.uid)) throw new ApiError(404, "Only your own videos can be promoted");
            Promotion active = activePromotion(l, v.id);
            String again = r.str("id", "");
            if (active != null && !active.id.equals(again)) throw new ApiError(400, "This video is already being promoted");
            int coins = r.integer("coins", 0);
            if (coins <= 0) throw new ApiError(400, "Choose a package");
            if (u.coins < coins) throw new ApiError(400, "Not enough coins, please recharge");
            u.coins -= coins;
            if (active != null) {
                active.coins += coins;
                active.targetViews += coins * VIEWS_PER_COIN;
            } else {
                l.promotions.add(new Promotion(l.id("H"), u.uid, v.id, coins, coins * VIEWS_PER_COIN, System.currentTimeMillis()));
            }
            bill(l, u, 1, false, coins, "V-Hot: " + v.title, 3);
            return ok(null);
        });
        s.route("/api/hot/getOrderInfo", r -> ok(promotionJson(promotion(r, l), st)));
        s.route("/api/hot/orderPlacementReport", r -> ok(promotionJson(promotion(r, l), st)));
        // ---- star missions ----
        s.route("/api_v2/users/starMission/userStarMission", r -> {
            User u = r.needUser();
            List<Object> out = new ArrayList<>();
            for (Object[] ms : starMissions(st, u)) out.add(starMission(l, u, ms));
            return okList(out, out.size());
        });
        s.route("/api_v2/users/starMission/receiveStarMission", r -> {
            User u = r.needUser();
            Object[] ms = starMission(st, u, r.integer("id", 0));
            if ((int) ms[4] < (int) ms[3]) throw new ApiError(400, "Mission not finished yet");
            if (!l.collected.add(u.uid + ":" + ms[0])) throw new ApiError(400, "Already collected");
            u.starCoins += (int) ms[5];
            bill(l, u, 3, true, (int) ms[5], "Mission: " + ms[2], 9);
            return ok(u.starCoins);
        });
        s.route("/api_v2/users/starMission/receiveStarMissionExtraReward", r -> {
            User u = r.needUser();
            Object[] ms = starMission(st, u, r.integer("id", 0));
            int[][] tiers = (int[][]) ms[6];
            for (int t = 0; t < tiers.length; t++) {
                String key = u.uid + ":" + ms[0] + "x" + t;
                if (!l.collected.contains(key) && (int) ms[4] >= tiers[t][0]) {
                    l.collected.add(key);
                    u.starCoins += tiers[t][1];
                    bill(l, u, 3, true, tiers[t][1], "Extra reward: " + ms[2], 9);
                    return ok(u.starCoins);
                }
            }
            throw new ApiError(400, "No extra reward to collect");
        });
        // ---- live missions ----
        s.route("/api_v2/live/liveMission/getLiveMission", r -> {
            User u = r.needUser();
            List<Object> out = new ArrayList<>();
            for (Object[] lm : liveMissions(st, u)) {
                boolean done = (int) lm[4] >= (int) lm[5];
                int status = l.collected.contains(u.uid + ":" + lm[0]) ? 2 : done ? 1 : 0;
                out.add(m("id", lm[0], "missionType", lm[0], "missionTitle", lm[1], "missionIcon", st.media("mission_" + lm[0] + ".png"),
                        "missionDes", lm[2], "missionContent", lm[4] + "/" + lm[5], "missionRewards", lm[3] + " Coins",
                        "progress", Math.min(100, (int) lm[4] * 100 / (int) lm[5]), "status", status, "extra", lm[6]));
            }
            return okList(out, out.size());
        });
        s.route("/api_v2/live/liveMission/receiveAward", r -> {
            User u = r.needUser();
            String type = r.required("missionType");
            for (Object[] lm : liveMissions(st, u)) {
                if (!lm[0].equals(type)) continue;
                if ((int) lm[4] < (int) lm[5]) throw new ApiError(400, "Mission not finished yet");
                if (!l.collected.add(u.uid + ":" + type)) throw new ApiError(400, "Already collected");
                u.coins += (int) lm[3];
                bill(l, u, 1, true, (int) lm[3], "Live mission: " + lm[1], 10);
                return ok(null);
            }
            throw new ApiError(404, "No such mission");
        });
        // ---- gifts received: fans ranking, a video's gifts and gift messages ----
        s.route("/api_v2/orders/gift/getFansRewardRanking", r -> {
            User me = r.needUser();
            String to = r.str("userId", me.uid);
            Map<String, Integer> byFan = new LinkedHashMap<>();
            for (Reward w : l.rewards) if (w.to.equals(to)) byFan.merge(w.from, w.price * w.count, Integer::sum);
            List<Map.Entry<String, Integer>> fans = new ArrayList<>(byFan.entrySet());
            fans.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> all = new ArrayList<>();
            for (Map.Entry<String, Integer> f : fans) {
                User u = st.users.get(f.getKey());
                all.add(m("userId", u.uid, "nickname", u.nickname, "avatar", u.avatar, "coins", f.getValue()));
            }
            return pageList(all, r, "pageNo");
        });
        s.route("/api_v2/orders/reward/getRewardWbSpuResultListByPage", r -> {
            r.needUser();
            String video = r.required("mediaMid");
            Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
            for (Reward w : l.rewards) {
                if (!w.videoId.equals(video)) continue;
                Map<String, Object> g = byGift.computeIfAbsent(w.gift, k -> m("price", w.price, "totalNum", 0, "skuImg", w.img, "spuName", w.gift, "skuType", 1));
                g.put("totalNum", (int) g.get("totalNum") + w.count);
            }
            return pageList(new ArrayList<>(byGift.values()), r, "pageNo");
        });
        s.route("/api_v2/orders/reward/authorReplyRewardComment", r -> {
            User me = r.needUser();
            Reward w = rewardByComment(l, r.required("commentId"));
            State.Video v = st.videos.get(w.videoId);
            if (v == null || !v.authorId.equals(me.uid)) throw new ApiError(403, "Only the author can reply");
            if (!w.reply.isEmpty()) throw new ApiError(400, "Already replied");
            w.reply = r.required("context");
            return ok(null);
        });
        s.route("/api_v2/orders/reward/removeRewardComment", r -> {
            User me = r.needUser();
            Reward w = rewardByComment(l, r.required("rewardCommentId"));
            State.Video v = st.videos.get(w.videoId);
            if (v == null || !v.authorId.equals(me.uid)) throw new ApiError(403, "Only the author can remove it");
            w.removed = true;
            return ok(null);
        });
        // ---- level and privileges ----
        s.route("/api/sysUser/userLevelExp", r -> ok(levelInfo(st, l, r.needUser())));
        s.route("/api_v2/users/personal/getBackgroundList", r -> ok(personalList(st, r.needUser(), BACKGROUNDS, "bg")));
        s.route("/api_v2/users/personal/getAvatarFrameList", r -> ok(personalList(st, r.needUser(), FRAMES, "frame")));
        s.route("/api_v2/users/personal/useBackground", r -> {
            User u = r.needUser();
            u.backgroundPic = personal(st, u, BACKGROUNDS, "bg", r.required("id"));
            return ok(m("url", u.backgroundPic));
        });
        s.route("/api_v2/users/personal/useAvatarFrame", r -> {
            User u = r.needUser();
            u.avatarFrame = personal(st, u, FRAMES, "frame", r.required("id"));
            return ok(m("url", u.avatarFrame));
        });
    }

    // ---- recharge ----

    static Object submitOrder(Req r, State st, Ledger l) {
        User u = r.needUser();
        if (st.openPay != 1) throw new ApiError(400, "Recharge is closed");
        int skuId = r.integer("skuId", 0);
        if (skuId < 1 || skuId > TIERS.length) throw new ApiError(400, "Select recharge amount");
        String payMode = r.required("payMode");
        if (!PAY_MODES.contains(payMode) || payMode.equals("O_RECHARGE") || payMode.equals("A_RECHARGE")) {
            throw new ApiError(400, "This pay way takes no order: " + payMode);
        }
        Object[] t = TIERS[skuId - 1];
        Order o = new Order(l.id("CO"), u.uid, skuId, (String) t[0], payMode, (int) t[1], (int) t[2] + (int) t[3]);
        l.orders.put(o.id, o);
        String callback = st.host + "/api_v2/orders/coins/googlePayCallback";
        return ok(m("orderId", o.id, "mid", "MERCHANT01", "txnToken", st.code(16), "amount", String.format("%d.%02d", o.price / 100, o.price % 100),
                "callbackUrl", callback, "sku", o.sku, "redirectUrl", st.host + "/pay/" + payMode.toLowerCase() + "?orderId=" + o.id));
    }

    /**
     * Play's purchase JSON (signedData) must name this order (obfuscatedAccountId), its product,
     * the purchased state, and a token Play's records hold as paid or a signature made with the
     * Play key the server holds; then the coins are credited, once.
     */
    static Object googlePayCallback(Req r, State st, Ledger l) {
        User u = r.needUser();
        Order o = l.orders.get(r.required("orderId"));
        if (o == null || !o.uid.equals(u.uid)) throw new ApiError(404, "No such order");
        if (o.paid) return ok(null);
        JsonObject p;
        try {
            p = JsonParser.parseString(r.required("signedData")).getAsJsonObject();
        } catch (RuntimeException bad) {
            throw new ApiError(400, "Purchase data unreadable");
        }
        String token = p.has("purchaseToken") ? p.get("purchaseToken").getAsString() : "";
        boolean matches = o.id.equals(str(p, "obfuscatedAccountId")) && o.sku.equals(str(p, "productId"))
                && p.has("purchaseState") && p.get("purchaseState").getAsInt() == 0;
        boolean signed = l.playKey != null && verify(l.playKey, r.required("signedData"), r.str("signature", ""));
        if (!matches || !(l.playPaidTokens.contains(token) || signed)) throw new ApiError(402, "Payment not verified");
        l.playPaidTokens.remove(token);
        o.paid = true;
        u.coins += o.coins;
        bill(l, u, 1, true, o.coins, "Recharge " + o.sku, 1);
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

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    // ---- bills ----

    static void bill(Ledger l, User u, int kind, boolean in, int count, String title, int transactionsType) {
        l.bills.add(new Bill(l.id("B"), u.uid, kind, in, count, title, transactionsType, System.currentTimeMillis()));
    }

    static Object bills(Req r, Ledger l) {
        User u = r.needUser();
        int kind = r.integer("type", 1);
        String month = r.str("date", "");
        List<Object> all = new ArrayList<>();
        for (int i = l.bills.size() - 1; i >= 0; i--) {
            Bill b = l.bills.get(i);
            String time;
            synchronized (TIME) {
                time = TIME.format(new Date(b.time));
            }
            if (!b.uid.equals(u.uid) || b.kind != kind || (!month.isEmpty() && !time.startsWith(month))) continue;
            all.add(m("id", b.id, "title", b.title, "time", time, "type", b.in ? 1 : 2, "count", b.count, "cover", "",
                    "status", 1, "transactionsType", b.transactionsType, "itemType", 0));
        }
        int pageIndex = Math.max(1, r.integer("pageIndex", 1)), size = Math.max(1, r.integer("pageSize", 20));
        int from = Math.min(all.size(), (pageIndex - 1) * size);
        Map<String, Object> out = ok(all.subList(from, Math.min(all.size(), from + size)));
        out.put("total", all.size());
        out.put("pages", (all.size() + size - 1) / size);
        return out;
    }

    // ---- cash out ----

    static Object applyWithDraw(Req r, State st, Ledger l) {
        User u = r.needUser();
        int diamonds = r.integer("diamonds", 0);
        int cash = -1;
        for (int[] w : WITHDRAW) if (w[0] == diamonds) cash = w[1];
        if (cash < 0) throw new ApiError(400, "No such cash-out amount");
        if (u.diamonds < diamonds) throw new ApiError(400, "Your diamonds are not enough for this cash-out");
        String phone = r.required("phone"), account = r.required("account"), idNo = r.required("idNo");
        if (!phone.matches("[0-9]{10}")) throw new ApiError(400, "Please enter the correct phone number");
        if (idNo.length() != 10 && idNo.length() != 12) throw new ApiError(400, "Please enter the correct ID Card");
        Withdrawal w = new Withdrawal(l.id("W"), u.uid, diamonds, cash);
        w.form.put("account", account);
        w.form.put("phone", phone);
        w.form.put("realName", r.required("realName"));
        w.form.put("idNo", idNo);
        w.form.put("idFrontImg", url(st, r.required("idFrontImg")));
        w.form.put("idBackImg", url(st, r.required("idBackImg")));
        u.diamonds -= diamonds;
        l.withdrawals.add(w);
        bill(l, u, 2, false, diamonds, "Cash out ₹" + cash, 6);
        return ok(null);
    }

    /** An uploaded object's path (the app sends it without the CDN) as a full URL again. */
    private static String url(State st, String path) {
        if (path.startsWith("http")) return path;
        return st.host + (path.startsWith("/") ? "" : "/") + path;
    }

    // ---- V-Hot ----

    static Promotion activePromotion(Ledger l, String mediaId) {
        for (Promotion p : l.promotions) if (p.mediaId.equals(mediaId) && p.status < 3) return p;
        return null;
    }

    static Promotion promotion(Req r, Ledger l) {
        User u = r.needUser();
        String id = r.required("id");
        for (Promotion p : l.promotions) if (p.id.equals(id) && p.uid.equals(u.uid)) return p;
        throw new ApiError(404, "No such order");
    }

    static Map<String, Object> videoOrder(State.Video v, Ledger l) {
        Promotion p = activePromotion(l, v.id);
        return m("id", p == null ? "" : p.id, "mid", v.id, "title", v.title, "coverImage", v.cover, "url", v.url,
                "releaseTime", time(v.createdAt), "watchedNum", v.views, "isHot", p == null ? 0 : 1, "coins", p == null ? 0 : p.coins,
                "createTime", p == null ? "" : time(p.createdAt), "actionStatus", p == null ? 0 : p.status, "empty", false);
    }

    static Map<String, Object> promotionJson(Promotion p, State st) {
        State.Video v = st.videos.get(p.mediaId);
        return m("id", p.id, "mid", p.mediaId, "title", v == null ? "" : v.title, "coverImage", v == null ? "" : v.cover,
                "url", v == null ? "" : v.url, "coins", p.coins, "actionStatus", p.status, "createTime", time(p.createdAt),
                "deliveryTime", "", "playVolume", 0, "targetVolume", p.targetViews, "likes", v == null ? 0 : v.likes.size(),
                "comments", v == null ? 0 : v.commentNum, "shares", v == null ? 0 : v.shareNum, "followers", 0,
                "watchedNum", v == null ? 0 : v.views, "isHot", 1, "releaseTime", v == null ? "" : time(v.createdAt));
    }

    static String time(long t) {
        synchronized (TIME) {
            return TIME.format(new Date(t));
        }
    }

    static Reward rewardByComment(Ledger l, String commentId) {
        for (Reward w : l.rewards) if (w.commentId.equals(commentId)) return w;
        throw new ApiError(404, "No such gift message");
    }

    /** A BaseResponsesList page: {data, total, pages}, numbered by the given parameter. */
    static Object pageList(List<Object> all, Req r, String pageParam) {
        int pageIndex = Math.max(1, r.integer(pageParam, 1)), size = Math.max(1, r.integer("pageSize", 20));
        int from = Math.min(all.size(), (pageIndex - 1) * size);
        Map<String, Object> out = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        out.put("total", all.size());
        out.put("pages", (all.size() + size - 1) / size);
        return out;
    }

    static Object page(List<Object> all, Req r) {
        int pageIndex = Math.max(1, r.integer("pageIndex", 1)), size = Math.max(1, r.integer("pageSize", 20));
        int from = Math.min(all.size(), (pageIndex - 1) * size);
        return okList(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    // ---- star missions: id, type, name, unitCount, user's count, reward, extra tiers {count, reward} ----

    static List<Object[]> starMissions(State st, User u) {
        int posts = 0, likes = 0;
        for (State.Video v : st.videos.values()) {
            if (v.authorId.equals(u.uid)) posts++;
            if (v.likes.contains(u.uid)) likes++;
        }
        List<Object[]> out = new ArrayList<>();
        out.add(new Object[]{1, "BROWSE_VIDEO", "Watch videos", 10, 0, 1, new int[][]{{10, 1}, {30, 2}, {60, 3}}});
        out.add(new Object[]{2, "COMMENT_LIKE", "Like videos", 5, likes, 1, new int[][]{{5, 1}, {20, 2}, {50, 3}}});
        out.add(new Object[]{3, "PUBLISH_VIDEO", "Post a video", 1, posts, 5, new int[0][]});
        out.add(new Object[]{4, "FOLLOW", "Follow 3 creators", 3, st.following(u.uid), 2, new int[0][]});
        return out;
    }

    static Object[] starMission(State st, User u, int id) {
        for (Object[] ms : starMissions(st, u)) if ((int) ms[0] == id) return ms;
        throw new ApiError(404, "No such mission");
    }

    static Map<String, Object> starMission(Ledger l, User u, Object[] ms) {
        List<Object> extra = new ArrayList<>();
        int[][] tiers = (int[][]) ms[6];
        for (int t = 0; t < tiers.length; t++) {
            extra.add(m("missionId", ms[0], "reward", tiers[t][1], "unitCount", tiers[t][0],
                    "status", l.collected.contains(u.uid + ":" + ms[0] + "x" + t) ? 1 : 0));
        }
        return m("id", ms[0], "missionType", ms[1], "missionName", ms[2], "missionIcon", "", "unitCount", ms[3],
                "reward", ms[5], "userUnitCount", ms[4], "status", l.collected.contains(u.uid + ":" + ms[0]) ? 1 : 0, "extraRewards", extra);
    }

    // ---- live missions: type, title, description, reward coins, progress, goal, extra ----

    static List<Object[]> liveMissions(State st, User u) {
        int posts = 0;
        for (State.Video v : st.videos.values()) if (v.authorId.equals(u.uid)) posts++;
        List<Object[]> out = new ArrayList<>();
        out.add(new Object[]{"VERIFICATION", "Verify as an anchor", "Apply to go live", 100, 0, 1, st.host + "/anchor/apply"});
        out.add(new Object[]{"FIRST_VIDEO", "Post your first video", "Show your talent", 20, posts, 1, ""});
        out.add(new Object[]{"FANS", "Reach 10 fans", "Grow your audience", 50, st.fans(u.uid), 10, ""});
        return out;
    }

    // ---- levels ----

    /** Experience earned (coins sent as gifts): added to the user's and the level follows. */
    static void addExp(State st, User u, int exp) {
        st.wallet.exp.put(u.uid, st.wallet.exp.getOrDefault(u.uid, LEVEL_EXP[Math.min(u.level, LEVEL_EXP.length) - 1]) + exp);
        levelInfo(st, st.wallet, u);
    }

    static Map<String, Object> levelInfo(State st, Ledger l, User u) {
        int exp = l.exp.getOrDefault(u.uid, LEVEL_EXP[Math.min(u.level, LEVEL_EXP.length) - 1]);
        int level = 1;
        while (level < LEVEL_EXP.length && exp >= LEVEL_EXP[level]) level++;
        u.level = level;
        int next = Math.min(level + 1, LEVEL_EXP.length);
        List<Object> privilege = new ArrayList<>();
        for (int i = 1; i <= LEVEL_EXP.length; i++) privilege.add(m("level", i, "num", i * 2));
        return m("levelId", level, "level", level, "levelIcon", st.media("level_" + level + ".png"), "iconColorRange", "#FF6FA0,#FFB36F",
                "userLevelExp", exp, "levelExp", LEVEL_EXP[level - 1], "nextLevel", m("level", next, "levelExp", LEVEL_EXP[next - 1]),
                "privilege", privilege, "rules", m("receive_flowers_exp", 2, "send_flowers_exp", 1));
    }

    static List<Object> personalList(State st, User u, Object[][] items, String kind) {
        List<Object> out = new ArrayList<>();
        for (Object[] it : items) {
            out.add(m("id", it[0], "name", it[1], "level", it[2], "lock", u.level < (int) it[2] ? 1 : 0,
                    "pic", st.media(kind + "_" + it[0] + ".png")));
        }
        return out;
    }

    /** The picture of an item the user's level unlocks; a locked one is refused. */
    static String personal(State st, User u, Object[][] items, String kind, String id) {
        for (Object[] it : items) {
            if (!it[0].equals(id)) continue;
            if (u.level < (int) it[2]) throw new ApiError(403, "Grade not up to standard");
            return st.media(kind + "_" + it[0] + ".png");
        }
        throw new ApiError(404, "No such item");
    }
}
