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
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Families (create, join/leave, sign-in, moments, rankings, contribution), the virtual-goods store
 * and the user's goods (entry effects, avatar frames), chat messages and chat settings, the live
 * skill (video-call price and switch), the user's live permission (shoot button), register gift
 * packs and the coin balance the family screen reads.
 */
public class SocialApi {

    /** A family; experience per member comes from sign-ins. */
    public static class Family {
        public final String id;
        public String name, introduce, photo;
        public final String leaderId;
        public final Set<String> members = new LinkedHashSet<>();
        public final Set<String> admins = new LinkedHashSet<>();
        public final Map<String, Long> exp = new LinkedHashMap<>();
        /** member -> day (yyyy-MM-dd) of the last sign-in. */
        public final Map<String, String> signIns = new LinkedHashMap<>();
        public final List<Moment> moments = new ArrayList<>();
        public boolean featured;
        public final long createdAt = System.currentTimeMillis();

        Family(String id, String leaderId) {
            this.id = id;
            this.leaderId = leaderId;
            members.add(leaderId);
        }

        public long totalExp() {
            long t = 0;
            for (long e : exp.values()) t += e;
            return t;
        }
    }

    /** A video shared into a family's moments. */
    public static class Moment {
        public final String videoId, sharerId;
        public final long at = System.currentTimeMillis();
        public boolean feature;

        Moment(String videoId, String sharerId) {
            this.videoId = videoId;
            this.sharerId = sharerId;
        }
    }

    /** A store item (spu) with its price options (sku). */
    static class Goods {
        final int id, categoryId;
        final String name;
        final List<int[]> skus = new ArrayList<>(); // {skuId, days, price}

        Goods(int id, int categoryId, String name) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
        }
    }

    /** An item a user owns (bought), with its expiry. */
    public static class Owned {
        public final int id;
        public final String userId, type;
        public final int goodsId, skuId;
        public long expiresAt;
        public boolean current, activated;
        /** Days bought and not yet activated: the time runs from activation (actGoods). */
        public int unusedDays;

        Owned(int id, String userId, String type, int goodsId, int skuId) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.goodsId = goodsId;
            this.skuId = skuId;
        }
    }

    /** A chat message the server checked and passed on. */
    public static class ChatMessage {
        public final String from, to, ext;

        ChatMessage(String from, String to, String ext) {
            this.from = from;
            this.to = to;
            this.ext = ext;
        }
    }

    /** This file's part of the server state (State.social). */
    public static class Data {
        public final Map<String, Family> families = new LinkedHashMap<>();
        final Map<Integer, Goods> goods = new LinkedHashMap<>();
        public final List<Owned> owned = new ArrayList<>();
        public final List<ChatMessage> chats = new ArrayList<>();
        /** "user>target" -> {disturb, top}. */
        public final Map<String, int[]> chatSettings = new LinkedHashMap<>();
        public final Map<String, Integer> chatPrivacy = new LinkedHashMap<>();
        /** user -> {amount, status} of the video-call skill. */
        public final Map<String, int[]> skills = new LinkedHashMap<>();
        /** Users the platform lets take paid video calls (skillStatus 1). */
        public final Set<String> skillHosts = new LinkedHashSet<>();
        /** user -> GARAGE / AVATAR_FRAME -> enabled (1) or not (0). */
        final Map<String, Integer> enabled = new LinkedHashMap<>();
        int nextFamily = 1, nextOwned = 1;
        public int familyCost = 500;

        public Family family(String id) {
            return families.get(id);
        }
    }

    static final long DAY = 24L * 3600 * 1000;
    static final String[] CATEGORY = {"3", "000003", "Entry effect", "4", "000004", "Avatar Frame", "5", "000005", "Star zone"};

    static void register(AppServer s) {
        State st = s.state();
        Data d = st.social;
        seed(st, d);
        // ---- families ----
        s.route("/api/family/getGenCost", r -> ok(d.familyCost));
        s.route("/api/family/generatorFamily", r -> createFamily(r, st, d));
        s.route("/api/family/updateFamily", r -> {
            User u = r.needUser();
            Family f = family(d, r.required("familyId"));
            if (adminTag(f, u) == 0) throw new ApiError(403, "Only the leader or an admin can edit the family");
            if (r.str("familyName") != null) f.name = r.str("familyName");
            if (r.str("introduce") != null) f.introduce = r.str("introduce");
            if (r.str("photoProfile") != null) f.photo = r.str("photoProfile");
            return ok(null);
        });
        s.route("/api/family/getFamilyInfo", r -> ok(familyJson(st, family(d, r.required("familyId")), r.user())));
        s.route("/api/family/join", r -> join(r, st, d));
        s.route("/api/family/signIn", r -> signIn(r, st, d));
        s.route("/api/family/getRankList", r -> {
            List<Family> all = new ArrayList<>(d.families.values());
            all.sort((a, b) -> Long.compare(b.totalExp(), a.totalExp()));
            return page(st, all, r, r.integer("pageIndex", 1), r.integer("pageCount", 10));
        });
        s.route("/api_v2/family/getFeaturedFamilyListByPage", r -> {
            List<Family> all = new ArrayList<>();
            for (Family f : d.families.values()) if (f.featured) all.add(f);
            return page(st, all, r, r.integer("pageNo", 1), r.integer("pageSize", 10));
        });
        s.route("/api_v2/family/getNewFamilyListByPage", r -> {
            List<Family> all = new ArrayList<>(d.families.values());
            all.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            return page(st, all, r, r.integer("pageNo", 1), r.integer("pageSize", 10));
        });
        s.route("/api/family/joinLists", r -> {
            String uid = r.str("userId", r.user() == null ? "" : r.user().uid);
            List<Object> list = new ArrayList<>();
            for (Family f : d.families.values()) if (f.members.contains(uid)) list.add(familyJson(st, f, r.user()));
            return ok(m("total", list.size(), "list", slice(list, r.integer("pageIndex", 1), r.integer("pageCount", 10))));
        });
        s.route("/api/family/createList", r -> {
            String uid = r.str("userId", r.user() == null ? "" : r.user().uid);
            List<Family> list = new ArrayList<>();
            for (Family f : d.families.values()) if (f.leaderId.equals(uid)) list.add(f);
            return page(st, list, r, r.integer("pageIndex", 1), r.integer("pageCount", 10));
        });
        s.route("/api/family/expRankList", r -> {
            Family f = family(d, r.required("familyId"));
            List<String> ids = new ArrayList<>(f.members);
            ids.sort((a, b) -> Long.compare(f.exp.getOrDefault(b, 0L), f.exp.getOrDefault(a, 0L)));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) out.add(contribution(st, f, ids.get(i), i + 1));
            return okList(slice(out, r.integer("pageIndex", 1), r.integer("pageSize", 10)), out.size());
        });
        s.route("/api/family/getSelfRank", r -> {
            User u = r.needUser();
            Family f = family(d, r.required("familyId"));
            int rank = 1;
            long mine = f.exp.getOrDefault(u.uid, 0L);
            for (long e : f.exp.values()) if (e > mine) rank++;
            return ok(contribution(st, f, u.uid, f.members.contains(u.uid) ? rank : 0));
        });
        s.route("/api/family/selfEpx", r -> {
            User u = r.needUser();
            Family f = family(d, r.required("familyId"));
            return ok(m("exp", f.exp.getOrDefault(u.uid, 0L), "level", level(f)));
        });
        s.route("/api/family/getFamilyMissionList", r -> {
            User u = r.needUser();
            Family f = family(d, r.required("familyId"));
            boolean signed = today().equals(f.signIns.get(u.uid));
            return okList(Arrays.asList(m("name", "Daily check-in", "icon", st.media("mission_sign.png"), "type", 1, "exp", 10,
                    "top_exp", 10, "had_complete", signed ? 1 : 0, "top_limit", 1)), 1);
        });
        s.route("/api/family/getFamilyMoment", r -> moments(r, st, d, 0));
        s.route("/api/family/getFamilyMomentHot", r -> moments(r, st, d, 1));
        s.route("/api/family/getFeatureFamilyMoment", r -> moments(r, st, d, 2));
        s.route("/api/family/shareToFamilyMoment", r -> {
            User u = r.needUser();
            Video v = FeedApi.video(st, r.required("mid"));
            int n = 0;
            for (String id : r.required("familyIds").split(",")) {
                Family f = d.families.get(id.trim());
                if (f != null && f.members.contains(u.uid)) {
                    f.moments.add(0, new Moment(v.id, u.uid));
                    n++;
                }
            }
            if (n == 0) throw new ApiError(400, "Join a family first");
            return ok(n);
        });
        s.route("/api/family/removeFamilyMoment", r -> {
            User u = r.needUser();
            Family f = family(d, r.required("familyId"));
            Moment mo = moment(f, r.required("mid"));
            if (!mo.sharerId.equals(u.uid) && adminTag(f, u) == 0) throw new ApiError(403, "No permission");
            f.moments.remove(mo);
            return ok(null);
        });
        s.route("/api_v2/family/moments/joinFeature", r -> feature(r, d, true));
        s.route("/api_v2/family/moments/cancelFeature", r -> feature(r, d, false));
        s.route("/api_v2/users/search/findAllFamilyContent", r -> {
            String q = r.str("searchContent", "").toLowerCase();
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Family f : d.families.values()) {
                if (!f.name.toLowerCase().contains(q)) continue;
                out.add(m("id", f.id, "familyName", f.name, "photoProfile", f.photo, "memberNum", f.members.size(),
                        "status", me != null && f.members.contains(me.uid) ? 1 : 0));
            }
            return okList(slice(out, r.integer("index", 1), r.integer("pageSize", 10)), out.size());
        });
        s.route("/api/family/memberLists", r -> {
            Family f = family(d, r.required("familyId"));
            List<Object> out = new ArrayList<>();
            for (String id : f.members) {
                User u = st.users.get(id);
                Map<String, Object> j = UserApi.userJson(st, u, r.user());
                j.put("adminTag", adminTag(f, u));
                out.add(j);
            }
            return okList(slice(out, r.integer("pageIndex", 1), r.integer("pageCount", 10)), out.size());
        });
        // ---- publishing a video (uploaded to OSS first) ----
        // ---- store and the user's goods ----
        s.route("/api_v2/orders/shop/getGoodsCategoryList", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < CATEGORY.length; i += 3) {
                out.add(m("id", CATEGORY[i], "categoryCode", CATEGORY[i + 1], "categoryName", CATEGORY[i + 2], "createdAt", "",
                        "isDeleted", "0", "sort", String.valueOf(i / 3), "status", "1", "updatedAt", ""));
            }
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/shop/getGoodListByCategory", r -> {
            int cat = r.integer("categoryId", 0);
            List<Object> all = new ArrayList<>();
            for (Goods g : d.goods.values()) if (g.categoryId == cat) all.add(goodsJson(st, g));
            int no = r.integer("pageNo", 1), size = r.integer("pageSize", 10);
            return ok(m("current", String.valueOf(no), "pages", String.valueOf((all.size() + size - 1) / size),
                    "records", slice(all, no, size), "size", String.valueOf(size), "total", String.valueOf(all.size())));
        });
        s.route("/api_v2/orders/shop/getGoodsById", r -> {
            Goods g = d.goods.get(r.integer("id", 0));
            if (g == null) throw new ApiError(404, "No such goods");
            return ok(goodsJson(st, g));
        });
        s.route("/api_v2/orders/shop/purchaseGoods", r -> purchase(r, st, d));
        s.route("/api_v2/users/userVirtualGoods/getVirtualGoodsByPage", r -> {
            User u = r.needUser();
            List<Object> all = new ArrayList<>();
            Set<Integer> gifts = new LinkedHashSet<>(); // a backpack gift is listed once, with its quantity
            for (Owned o : d.owned) if (o.userId.equals(u.uid) && o.type.equals(r.required("type")) && (!o.type.equals("GIFT") || gifts.add(o.skuId))) all.add(ownedJson(st, d, o));
            int no = r.integer("pageNo", 1), size = r.integer("pageSize", 10);
            return ok(m("current", String.valueOf(no), "pages", String.valueOf((all.size() + size - 1) / size),
                    "records", slice(all, no, size), "size", String.valueOf(size), "total", String.valueOf(all.size())));
        });
        s.route("/api_v2/users/userVirtualGoods/getVirtualGoodsByType", r -> {
            User u = r.needUser();
            for (Owned o : d.owned) {
                if (o.userId.equals(u.uid) && o.type.equals(r.required("type")) && o.current) return ok(ownedJson(st, d, o));
            }
            return ok(null);
        });
        s.route("/api_v2/users/userVirtualGoods/setVirtualCurrent", r -> {
            User u = r.needUser();
            Owned o = owned(d, u, r.integer("id", 0));
            boolean on = r.integer("isCurrent", 1) == 1;
            if (on && !o.activated) throw new ApiError(400, "Activate it first");
            for (Owned x : d.owned) if (x.userId.equals(u.uid) && x.type.equals(o.type)) x.current = false;
            o.current = on;
            if (o.type.equals("AVATAR_FRAME")) u.avatarFrame = on ? st.media("frame_" + o.goodsId + ".png") : "";
            return ok(null);
        });
        s.route("/api_v2/users/userVirtualGoods/actGoods", r -> {
            Owned o = owned(d, r.needUser(), r.integer("id", 0));
            if (!o.activated) o.expiresAt = System.currentTimeMillis() + o.unusedDays * DAY;
            o.activated = true;
            o.unusedDays = 0;
            return ok(null);
        });
        s.route("/api_v2/users/userVirtualGoods/getVirtualEnabled", r ->
                ok(d.enabled.getOrDefault(r.needUser().uid + ">" + r.required("type"), 1)));
        s.route("/api_v2/users/userVirtualGoods/setVirtualEnabled", r -> {
            d.enabled.put(r.needUser().uid + ">" + r.required("type"), r.integer("enabled", 1));
            return ok(null);
        });
        // ---- chat ----
        s.route("/api/chat/sendMessage", r -> chat(r, st, d));
        s.route("/api_v2/live/sendPrivateMsg", r -> chat(r, st, d));
        s.route("/api/chat/privateChatManageSet", r -> {
            User u = r.needUser();
            String target = r.required("target");
            if (!st.users.containsKey(target)) throw new ApiError(404, "No such user");
            d.chatSettings.put(u.uid + ">" + target, new int[]{r.integer("disturb", 0), r.integer("top", 0)});
            return ok(null);
        });
        s.route("/api/chat/getManageSetList", r -> {
            User u = r.needUser();
            List<Object> out = new ArrayList<>();
            d.chatSettings.forEach((k, v) -> {
                if (k.startsWith(u.uid + ">")) out.add(m("target", k.substring(k.indexOf('>') + 1), "disturb", v[0], "top", v[1]));
            });
            return ok(m("chatSetList", out));
        });
        s.route("/api/chat/privacySet", r -> {
            d.chatPrivacy.put(r.needUser().uid, r.integer("type", 0));
            return ok(null);
        });
        // ---- live skill (video call price and switch), live permission, register gift packs ----
        s.route("/api_v2/live/private/getPrivateInfo", r -> {
            User u = r.needUser();
            List<Object> coins = new ArrayList<>();
            for (int c : new int[]{200, 300, 500, 800, 1000}) coins.add(m("content", c + "coins/min", "coins", c));
            return ok(m("userLiveSkill", skillJson(d, u), "coinsList", coins, "settingTitle", "Video call",
                    "settingDes", "Fans pay the price per minute to call you"));
        });
        s.route("/api_v2/live/liveSkill/getUserLiveSkill", r -> {
            String id = r.str("userId", "");
            User u = id.isEmpty() ? r.needUser() : st.users.get(id);
            if (u == null) throw new ApiError(404, "No such user");
            return ok(skillJson(d, u));
        });
        s.route("/api_v2/live/liveSkill/setUserLiveSkill", r -> {
            User u = r.needUser();
            if (!d.skillHosts.contains(u.uid)) throw new ApiError(403, "Video calls are not open to you yet");
            int amount = r.integer("amount", 200);
            if (amount <= 0) throw new ApiError(400, "Choose a price");
            d.skills.put(u.uid, new int[]{amount, r.integer("status", 0)});
            return ok(null);
        });
    }

    private static void seed(State st, Data d) {
        List<User> seeded = new ArrayList<>(st.users.values());
        for (User u : seeded) d.skillHosts.add(u.uid);
        String[][] fams = {{"Dance Crew", "We dance every day"}, {"Foodies", "Street food lovers"}};
        for (int i = 0; i < fams.length && i < seeded.size(); i++) {
            Family f = new Family(String.valueOf(d.nextFamily++), seeded.get(i).uid);
            f.name = fams[i][0];
            f.introduce = fams[i][1];
            f.photo = st.media("family_" + f.id + ".png");
            f.featured = true;
            f.exp.put(f.leaderId, 100L * (fams.length - i));
            for (Video v : st.videos.values()) if (v.authorId.equals(f.leaderId)) f.moments.add(new Moment(v.id, f.leaderId));
            d.families.put(f.id, f);
        }
        String[][] goods = {{"3", "Sports car"}, {"3", "Dragon"}, {"4", "Golden frame"}, {"4", "Flower frame"}, {"5", "Star frame"}};
        int sku = 1;
        for (int i = 0; i < goods.length; i++) {
            Goods g = new Goods(i + 1, Integer.parseInt(goods[i][0]), goods[i][1]);
            int base = g.categoryId == 5 ? 20 : 100 * (i + 1);
            g.skus.add(new int[]{sku++, 7, base});
            g.skus.add(new int[]{sku++, 30, base * 3});
            d.goods.put(g.id, g);
        }
    }

    // ---- families ----

    static Family family(Data d, String id) {
        Family f = d.families.get(id);
        if (f == null) throw new ApiError(404, "The family does not exist");
        return f;
    }

    static int adminTag(Family f, User u) {
        if (u == null) return 0;
        if (f.leaderId.equals(u.uid)) return 1;
        return f.admins.contains(u.uid) ? 2 : 0;
    }

    static int level(Family f) {
        return 1 + (int) (f.totalExp() / 500);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static Object createFamily(Req r, State st, Data d) {
        User u = r.needUser();
        String name = r.required("familyName").trim();
        for (Family f : d.families.values()) {
            if (f.name.equalsIgnoreCase(name)) throw new ApiError(400, "This family name is taken");
        }
        if (u.coins < d.familyCost) throw new ApiError(400, "Insufficient balance");
        u.coins -= d.familyCost;
        WalletApi.bill(st.wallet, u, 1, false, d.familyCost, "Family created: " + name, 13);
        Family f = new Family(String.valueOf(d.nextFamily++), u.uid);
        f.name = name;
        f.introduce = r.str("introduce", "");
        f.photo = r.required("photoProfile");
        f.exp.put(u.uid, 0L);
        d.families.put(f.id, f);
        return ok(f.id);
    }

    static Object join(Req r, State st, Data d) {
        User u = r.needUser();
        Family f = family(d, r.required("familyId"));
        int type = r.integer("type", 1);
        if (type == 1) {
            if (!f.members.add(u.uid)) throw new ApiError(400, "You are already in this family");
            f.exp.putIfAbsent(u.uid, 0L);
        } else {
            if (f.leaderId.equals(u.uid)) throw new ApiError(400, "The leader can't leave the family");
            if (!f.members.remove(u.uid)) throw new ApiError(400, "You are not in this family");
            f.admins.remove(u.uid);
        }
        return ok(null);
    }

    static Object signIn(Req r, State st, Data d) {
        User u = r.needUser();
        Family f = family(d, r.required("familyId"));
        if (!f.members.contains(u.uid)) throw new ApiError(400, "Join the family first");
        if (today().equals(f.signIns.get(u.uid))) throw new ApiError(400, "You have checked in today");
        f.signIns.put(u.uid, today());
        f.exp.merge(u.uid, 10L, Long::sum);
        return ok(10);
    }

    static Map<String, Object> familyJson(State st, Family f, User viewer) {
        User leader = st.users.get(f.leaderId);
        int lv = level(f);
        List<Object> medias = new ArrayList<>();
        for (Moment mo : f.moments) {
            Video v = st.videos.get(mo.videoId);
            if (v != null && medias.size() < 3) medias.add(FeedApi.videoJson(st, v, viewer));
        }
        boolean member = viewer != null && f.members.contains(viewer.uid);
        return m("id", f.id, "familyName", f.name, "introduce", f.introduce, "photoProfile", f.photo, "coverFrame", "",
                "familyLevelIcon", st.media("family_level_" + lv + ".png"), "memberNums", f.members.size(),
                "familyLevel", lv, "had_exp", f.totalExp(), "all_exp", lv * 500L,
                "join", member ? 1 : 0, "signIn", member && today().equals(f.signIns.get(viewer.uid)) ? 1 : 0,
                "adminTag", adminTag(f, viewer), "editStatus", 0, "mute", 0, "status", 1, "selected", 0,
                "leader", m("userId", leader.uid, "nickname", leader.nickname, "avatar", leader.avatar), "medias", medias);
    }

    static Map<String, Object> contribution(State st, Family f, String uid, int rank) {
        User u = st.users.get(uid);
        return m("name", u.nickname, "rank", rank, "sumExp", f.exp.getOrDefault(uid, 0L), "level", u.level,
                "levelIcon", st.media("level_" + u.level + ".png"), "levelBgColor", Arrays.asList("#FF7A9C", "#FF4F7B"),
                "momentAvatar", u.avatar, "momentAvatarFrame", u.avatarFrame);
    }

    static Object page(State st, List<Family> all, Req r, int pageIndex, int size) {
        List<Object> out = new ArrayList<>();
        for (Family f : all) out.add(familyJson(st, f, r.user()));
        return okList(slice(out, pageIndex, size), out.size());
    }

    static List<Object> slice(List<Object> all, int pageIndex, int size) {
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Moment moment(Family f, String mid) {
        for (Moment mo : f.moments) if (mo.videoId.equals(mid)) return mo;
        throw new ApiError(404, "The moment does not exist");
    }

    /** kind 0: newest; 1: most liked; 2: featured only. */
    static Object moments(Req r, State st, Data d, int kind) {
        Family f = family(d, r.required("familyId"));
        List<Moment> list = new ArrayList<>();
        for (Moment mo : f.moments) if (kind != 2 || mo.feature) list.add(mo);
        if (kind == 1) list.sort((a, b) -> st.videos.get(b.videoId).likes.size() - st.videos.get(a.videoId).likes.size());
        List<Object> out = new ArrayList<>();
        for (Moment mo : list) {
            Video v = st.videos.get(mo.videoId);
            if (v == null) continue;
            User a = st.users.get(v.authorId);
            User sharer = st.users.get(mo.sharerId);
            out.add(m("authorId", a.uid, "nickName", a.nickname, "avatar", a.avatar, "avatarFrame", a.avatarFrame,
                    "createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mo.at)),
                    "videoInfo", FeedApi.videoJson(st, v, r.user()),
                    "shareContent", m("count", 1, "shareIds", Arrays.asList(sharer.uid),
                            "shareUser", m("userId", sharer.uid, "avatar", sharer.avatar, "nickname", sharer.nickname)),
                    "isFeature", mo.feature ? 1 : 0));
        }
        return okList(slice(out, r.integer("pageIndex", 1), r.integer("pageSize", 10)), out.size());
    }

    static Object feature(Req r, Data d, boolean on) {
        User u = r.needUser();
        Family f = family(d, r.required("familyId"));
        if (adminTag(f, u) == 0) throw new ApiError(403, "Only the leader or an admin can feature moments");
        moment(f, r.required("mid")).feature = on;
        return ok(null);
    }

    // ---- store ----

    static Map<String, Object> goodsJson(State st, Goods g) {
        List<Object> skus = new ArrayList<>();
        for (int i = 0; i < g.skus.size(); i++) {
            int[] k = g.skus.get(i);
            skus.add(m("combination", "", "commentTemplate", "", "currency", g.categoryId == 5 ? "STAR" : "COIN",
                    "effect", st.media("effect_" + g.id + ".svga"), "extraValue", String.valueOf(k[1]), "id", k[0],
                    "levelLimit", "0", "originalPrice", k[2], "price", k[2], "settleValue", String.valueOf(k[1]),
                    "showType", "", "skuCode", "SKU" + k[0], "skuImg", st.media("goods_" + g.id + ".png"),
                    "skuName", k[1] + " days", "skuType", "", "sort", String.valueOf(i), "spuId", String.valueOf(g.id),
                    "status", "1", "isDefault", i == 0 ? 1 : 0));
        }
        return m("brandId", "", "categoryId", g.categoryId, "cover", st.media("goods_" + g.id + ".png"), "des", g.name,
                "id", g.id, "sku", skus, "spuCode", "SPU" + g.id, "spuName", g.name,
                "effect", st.media("effect_" + g.id + ".svga"), "status", 1);
    }

    static Object purchase(Req r, State st, Data d) {
        User u = r.needUser();
        int skuId = r.integer("outId", 0);
        String type = r.required("type");
        for (Goods g : d.goods.values()) {
            for (int[] k : g.skus) {
                if (k[0] != skuId) continue;
                if (g.categoryId == 5) {
                    if (u.starCoins < k[2]) throw new ApiError(400, "Insufficient balance");
                    u.starCoins -= k[2];
                } else {
                    if (u.coins < k[2]) throw new ApiError(400, "Insufficient balance");
                    u.coins -= k[2];
                }
                WalletApi.bill(st.wallet, u, g.categoryId == 5 ? 3 : 1, false, k[2], "Store: " + g.name, 15);
                Owned o = null;
                for (Owned x : d.owned) if (x.userId.equals(u.uid) && x.goodsId == g.id) o = x;
                if (o == null) {
                    o = new Owned(d.nextOwned++, u.uid, type, g.id, skuId);
                    d.owned.add(o);
                }
                if (o.activated) o.expiresAt = Math.max(o.expiresAt, System.currentTimeMillis()) + k[1] * DAY;
                else o.unusedDays += k[1];
                return ok(ownedJson(st, d, o));
            }
        }
        throw new ApiError(404, "No such goods");
    }

    static Owned owned(Data d, User u, int id) {
        for (Owned o : d.owned) if (o.id == id && o.userId.equals(u.uid)) return o;
        throw new ApiError(404, "You don't own this item");
    }

    static Map<String, Object> ownedJson(State st, Data d, Owned o) {
        if (o.type.equals("GIFT")) return giftJson(st, d, o);
        Goods g = d.goods.get(o.goodsId);
        long now = System.currentTimeMillis(), left = o.activated ? Math.max(0, o.expiresAt - now) : o.unusedDays * DAY;
        return m("effect", st.media("effect_" + g.id + ".svga"), "cover", st.media("goods_" + g.id + ".png"),
                "expirationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.activated ? o.expiresAt : now + left)),
                "remainingTime", left, "id", o.id, "isCurrent", o.current ? 1 : 0, "isActivate", o.activated ? 1 : 0,
                "isShow", 0, "outContent", g.name, "skuId", String.valueOf(o.skuId), "title", g.name, "type", o.type,
                "userId", o.userId, "outId", g.id, "isPermanent", 0, "quantity", 1, "remark", g.categoryId == 5 ? "Stars" : "",
                "notUsedDayTime", o.activated ? null : o.unusedDays + " days, not activated");
    }

    /** The user's entry effect in use (current, unexpired GARAGE goods, switch on): {effect, cover, name}; else nulls. */
    static String[] entryEffect(State st, String uid) {
        Data d = st.social;
        if (uid == null || d.enabled.getOrDefault(uid + ">GARAGE", 1) == 0) return new String[3];
        for (Owned o : d.owned) {
            if (!o.userId.equals(uid) || !o.type.equals("GARAGE") || !o.current || o.expiresAt < System.currentTimeMillis()) continue;
            Goods g = d.goods.get(o.goodsId);
            return new String[]{st.media("effect_" + g.id + ".svga"), st.media("goods_" + g.id + ".png"), g.name};
        }
        return new String[3];
    }

    /** A backpack gift (RecordBean): the gift of skuId, with how many of it the user owns. */
    static Map<String, Object> giftJson(State st, Data d, Owned o) {
        State.Gift g = null;
        for (State.Gift x : st.gifts) if (x.id == o.skuId) g = x;
        int n = 0;
        for (Owned x : d.owned) if (x.userId.equals(o.userId) && x.type.equals("GIFT") && x.skuId == o.skuId) n++;
        return m("effect", "", "cover", st.media("gift_" + g.id + ".png"), "id", o.id, "isCurrent", 0, "isShow", 0,
                "expirationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.expiresAt)), "outContent", g.name,
                "remainingTime", Math.max(0, o.expiresAt - System.currentTimeMillis()),
                "skuId", g.id, "title", g.name, "type", "GIFT", "userId", o.userId, "outId", g.id, "isPermanent", 0, "quantity", n);
    }

    // ---- chat, skill ----

    static Object chat(Req r, State st, Data d) {
        User u = r.needUser();
        String target = r.required("target");
        if (!st.users.containsKey(target)) throw new ApiError(404, "No such user");
        if (target.equals(u.uid)) throw new ApiError(400, "You can't message yourself");
        d.chats.add(new ChatMessage(u.uid, target, r.required("ext")));
        return ok(null);
    }

    static Map<String, Object> skillJson(Data d, User u) {
        int[] s = d.skills.getOrDefault(u.uid, new int[]{0, 0});
        return m("userId", u.uid, "skillStatus", d.skillHosts.contains(u.uid) ? 1 : 0, "amount", s[0], "status", s[1]);
    }
}
