/*
 * Serves the live-room endpoints by registering one handler per path on the AppServer; each
 * handler reads request parameters through Req and reads or changes the shared in-memory State
 * (rooms keyed by their owner's user id, users, gifts, follows, reports). Failures are thrown as
 * ApiError with a numeric code such as 404, 110, 111 or 122. Changes to admins, the mute list and
 * blocks send a system notice through ImPush, but only while the room's status is 1. List
 * endpoints page with pageNo and pageSize, both read as at least 1.
 */
package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Room;
import com.branotia.stub.server.State.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live rooms: the lists on the home Live tab, the live cards mixed into the feed, the topics; an
 * anchor opening a room, viewers entering and leaving, gifts, the user card, admins, the mute and
 * block lists, reports.
 */
class LiveApi {

    static void register(AppServer s) {
        State st = s.state();
        s.route("/api_v2/live/recommended/getRecommendedList", r -> feedCards(r, st));
        s.route("/api_v2/live/recommended/getRecommendList", r -> homeList(r, st, r.integer("liveTopicId", 0)));
        s.route("/api_v2/live/info/qryLiveList", r -> homeList(r, st, 0));
        s.route("/api_v2/live/live/qryLiveList", r -> {
            List<Object> page = page(live(st, 0), r);
            return okList(page, live(st, 0).size());
        });
        s.route("/api_v2/live/liveTopic/getLiveAllTopic", r -> ok(topics(st)));
        s.route("/api_v2/orders/gift/getGiftByPage", r -> gifts(r, st));
        s.route("/api_v2/live/liveTopic/getLiveTopic", r -> ok(topics(st)));
        // ---- anchor: permissions, ban check, create the room, host away/back, network check ----
        s.route("/api_v2/live/livePermissions/checkUserPermissions", r -> {
            User u = r.needUser();
            return ok(m("userId", u.uid, "open", st.openLive, "permissions", "live,voice,audio"));
        });
        s.route("/api_v2/live/live/checkLiveBanned", r -> {
            r.needUser();
            return ok(m("status", st.openLive == 1 ? 0 : 1, "content", st.openLive == 1 ? "" : "Live is closed", "type", 0));
        });
        s.route("/api_v2/live/live/createLive", r -> createLive(r, st));
        s.route("/api_v2/live/live/enableLiveCdn", r -> {
            r.needUser();
            return ok(m("enable", 0, "cdnPushList", null)); // no CDN to push to here
        });
        s.route("/api_v2/live/live/hostEvents", r -> {
            Room room = ownRoom(r, st);
            room.hostStatus = r.integer("status", 1);
            return ok(null);
        });
        s.route("/api_v2/live/live/checkLiveStatus", r -> {
            Room room = st.rooms.get(r.needUser().uid);
            return ok(room != null && room.status == 1 ? 1 : 2); // 2: the live has ended (AnchorLive*Activity)
        });
        // ---- audience: enter (status 1) / leave (status 2) ----
        s.route("/api_v2/live/live/userInLiveStatus", r -> enterOrLeave(r, st));
        s.route("/api_v2/live/share/shareLive", r -> {
            Room room = st.rooms.get(r.required("liveUserId"));
            if (room == null) throw new ApiError(404, "No such room");
            return ok(m("userShareStatus", 0, "extraValue", 0, "shareGift", giftJson(st, gift(st, "Rose")),
                    "zanGift", giftJson(st, gift(st, "Heart")), "freeGift", giftJson(st, gift(st, "Lucky Star"))));
        });
        // free (retention) gift: wait in rooms, claim it (a draw among the RETENTION gifts), send it for free
        s.route("/api_v2/orders/gift/preliminaryRetentionGiftGet", r -> {
            User u = r.user();
            if (u == null) return ok(m("giftToken", "", "waitTime", st.retentionWaitSec, "skuId", 0));
            if (u.retentionToken == null) {
                u.retentionToken = st.code(16);
                u.retentionIssuedAt = System.currentTimeMillis();
            }
            long left = st.retentionWaitSec - (System.currentTimeMillis() - u.retentionIssuedAt) / 1000;
            return ok(m("giftToken", u.retentionToken, "waitTime", Math.max(1, left), "skuId", 0));
        });
        s.route("/api_v2/orders/gift/retentionGiftGet", r -> {
            User u = r.needUser();
            if (u.retentionToken == null || !u.retentionToken.equals(r.required("giftToken"))) throw new ApiError(110, "This gift is no longer available");
            if (System.currentTimeMillis() - u.retentionIssuedAt < st.retentionWaitSec * 1000L) throw new ApiError(110, "Please wait a little longer");
            List<State.Gift> pool = new ArrayList<>();
            for (State.Gift g : st.gifts) if (g.type.equals("RETENTION")) pool.add(g);
            if (pool.isEmpty()) throw new ApiError(110, "No free gifts today");
            State.Gift won = pool.get(st.random.nextInt(pool.size()));
            u.freeGifts.merge(won.id, 1, Integer::sum);
            String token = u.retentionToken;
            u.retentionToken = null;
            return ok(m("giftToken", token, "waitTime", 0, "skuId", won.id));
        });
        // ---- user card, admins, mute, block, report ----
        s.route("/api_v2/live/liveRoom/getLiveUserInfo", r -> {
            User viewer = r.user();
            User u = st.users.get(r.required("userId"));
            if (u == null) throw new ApiError(404, "No such user");
            return ok(liveUser(st, u, viewer, roomOf(st, r.str("roomId"))));
        });
        s.route("/api_v2/live/liveRoom/getLiveRoomAdmin", r -> {
            Room room = roomOf(st, r.str("roomId"));
            if (room == null) room = ownRoom(r, st);
            List<Object> list = new ArrayList<>();
            for (String id : room.admins) list.add(liveUser(st, st.users.get(id), r.user(), room));
            return ok(m("total", list.size(), "limitQuantity", MAX_ADMINS, "liveRoomAdminResults", slice(list, r), "userBlackListInformations", null));
        });
        s.route("/api_v2/live/liveRoom/addLiveRoomAdmin", r -> {
            Room room = ownRoom(r, st);
            User u = target(r, st);
            if (!room.admins.contains(u.uid) && room.admins.size() >= MAX_ADMINS) throw new ApiError(110, "You can set up to " + MAX_ADMINS + " admins");
            if (room.admins.add(u.uid)) systemNotice(room, room.userId, "3", u, u.nickname + " is now an admin");
            return ok(null);
        });
        s.route("/api_v2/live/liveRoom/dismissLiveRoomAdmin", r -> {
            Room room = ownRoom(r, st);
            User u = target(r, st);
            if (room.admins.remove(u.uid)) systemNotice(room, room.userId, "4", u, u.nickname + " is no longer an admin");
            return ok(null);
        });
        s.route("/api_v2/live/banned/getBannedList", r -> {
            Room room = ownRoom(r, st);
            List<Object> list = new ArrayList<>();
            for (String id : room.muted) list.add(liveUser(st, st.users.get(id), r.user(), room));
            return ok(m("total", list.size(), "maxBanned", MAX_MUTED, "liveId", room.liveId, "bannedUserInfoResultList", slice(list, r)));
        });
        s.route("/api_v2/live/banned/addBannedUser", r -> {
            Room room = managedRoom(r, st);
            User u = target(r, st);
            if (u.uid.equals(room.userId)) throw new ApiError(110, "The host can't be muted");
            if (!room.muted.contains(u.uid) && room.muted.size() >= MAX_MUTED) throw new ApiError(110, "The mute list is full");
            if (room.muted.add(u.uid)) systemNotice(room, r.needUser().uid, "1", u, u.nickname + " has been muted");
            return ok(null);
        });
        s.route("/api_v2/live/banned/delBannedUser", r -> {
            Room room = managedRoom(r, st);
            User u = target(r, st);
            if (room.muted.remove(u.uid)) systemNotice(room, r.needUser().uid, "2", u, u.nickname + " can chat again");
            return ok(null);
        });
        s.route("/api_v2/users/black/getAllUserBlacklistResult", r -> {
            User me = r.needUser();
            List<Object> list = new ArrayList<>();
            for (String id : me.blocked) list.add(liveUser(st, st.users.get(id), me, null));
            return ok(m("total", list.size(), "limitQuantity", MAX_BLOCKED, "liveRoomAdminResults", null, "userBlackListInformations", slice(list, r)));
        });
        s.route("/api_v2/users/black/addAndDelUsersBlackList", r -> {
            User me = r.needUser();
            User u = target(r, st);
            if (u.uid.equals(me.uid)) throw new ApiError(110, "You can't block yourself");
            if (r.integer("type", 1) == 1) {
                if (!me.blocked.contains(u.uid) && me.blocked.size() >= MAX_BLOCKED) throw new ApiError(110, "The block list is full");
                me.blocked.add(u.uid);
                st.follows.remove(me.uid + ">" + u.uid);
                Room mine = st.rooms.get(me.uid);
                if (mine != null && mine.viewers.remove(u.uid)) {
                    mine.online = Math.max(0, mine.online - 1);
                    systemNotice(mine, me.uid, "5", u, u.nickname + " has been removed from the room");
                }
                return m("code", 200, "msg", "Blocked", "data", null);
            }
            if (!me.blocked.remove(u.uid)) throw new ApiError(400, "This user is not blocked");
            return m("code", 200, "msg", "Unblocked", "data", null);
        });
        s.route("/api_v2/live/live/report", r -> {
            User me = r.needUser();
            Room room = null;
            for (Room x : st.rooms.values()) if (x.liveId.equals(r.required("liveId"))) room = x;
            if (room == null) throw new ApiError(404, "No such live");
            st.liveReports.add(m("liveId", room.liveId, "liveName", r.str("liveName", room.name), "reporter", me.uid,
                    "audienceId", r.str("audienceId"), "reportContent", r.str("reportContent", "")));
            return ok(null);
        });
    }

    static final int MAX_ADMINS = 5, MAX_MUTED = 50, MAX_BLOCKED = 100;

    /** A system notice to a live room's chat (LiveImPresenter.withSystemMessage): 1 muted, 2 unmuted, 3 admin, 4 no longer admin, 5 blocked. */
    static void systemNotice(Room room, String from, String type, User u, String content) {
        if (room.status == 1) ImPush.notice(from, room.imId, "system", type, 0, m("userId", u.uid, "nickname", u.nickname), content);
    }

    /** The signed-in user's own room. */
    static Room ownRoom(Req r, State st) {
        Room room = st.rooms.get(r.needUser().uid);
        if (room == null) throw new ApiError(110, "You have no live room");
        return room;
    }

    /** The room named by roomId (owner id or live id), which the signed-in user owns or is an admin of. */
    static Room managedRoom(Req r, State st) {
        User me = r.needUser();
        Room room = roomOf(st, r.str("roomId"));
        if (room == null) room = st.rooms.get(me.uid);
        if (room == null) throw new ApiError(404, "No such room");
        if (!room.userId.equals(me.uid) && !room.admins.contains(me.uid)) throw new ApiError(110, "Only the host or an admin can do this");
        return room;
    }

    static Room roomOf(State st, String id) {
        if (id == null || id.isEmpty()) return null;
        Room room = st.rooms.get(id);
        if (room != null) return room;
        for (Room x : st.rooms.values()) if (x.liveId.equals(id)) return x;
        return null;
    }

    static User target(Req r, State st) {
        User u = st.users.get(r.required("userId"));
        if (u == null) throw new ApiError(404, "No such user");
        return u;
    }

    static List<Object> slice(List<Object> all, Req r) {
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** createLive {liveName, liveCoverPhoto, linkType, liveType, liveTag: [topicId]}: CreateLiveBean. */
    static Object createLive(Req r, State st) {
        User u = r.needUser();
        if (st.openLive != 1) throw new ApiError(110, "Live is closed");
        int topic = 1;
        if (r.json != null && r.json.has("liveTag") && r.json.get("liveTag").isJsonArray() && r.json.getAsJsonArray("liveTag").size() > 0) {
            try {
                topic = r.json.getAsJsonArray("liveTag").get(0).getAsInt();
            } catch (RuntimeException ignored) {
                // a tag that is not a topic id keeps the default topic
            }
        }
        Room old = st.rooms.get(u.uid);
        Room room = old != null && old.status == 1 ? old : st.openRoom(u, r.str("liveName", u.nickname + "'s live"), topic, 0);
        room.name = r.str("liveName", room.name);
        String cover = r.str("liveCoverPhoto");
        if (cover != null && !cover.isEmpty()) room.cover = cover;
        room.topicId = topic;
        room.linkType = r.integer("linkType", 0);
        room.liveType = r.str("liveType", "live");
        room.status = 1;
        st.more.liveStarts.putIfAbsent(room.liveId, System.currentTimeMillis());
        return ok(m("imId", room.imId, "token", room.token, "liveId", room.liveId, "liveName", room.name,
                "acceptMatch", 0, "directionalInvite", 0, "userLiveSkill", LiveMoreApi.skillJson(st, u.uid)));
    }

    /** userInLiveStatus {liveUserId, status: 1 enter, 2 leave}: the RoomBean as that viewer sees it. */
    static Object enterOrLeave(Req r, State st) {
        User viewer = r.user();
        Room room = st.rooms.get(r.required("liveUserId"));
        if (room == null) throw new ApiError(404, "No such room");
        User owner = st.users.get(room.userId);
        boolean enter = !"2".equals(r.str("status", "1"));
        if (viewer != null && !viewer.uid.equals(owner.uid)) {
            if (enter) {
                if (owner.blocked.contains(viewer.uid)) throw new ApiError(111, "You have been blocked by the host");
                if (room.viewers.add(viewer.uid)) room.online++;
                room.everEntered.add(viewer.uid);
            } else if (room.viewers.remove(viewer.uid)) {
                room.online = Math.max(0, room.online - 1);
            }
        }
        String vid = viewer == null ? null : viewer.uid;
        String[] fx = SocialApi.entryEffect(st, vid);
        LiveMoreApi.PkLink pk = st.more.linkOf(owner.uid);
        Map<String, Object> joinPk = null; // JoinPKInfo: while a PK runs, the other side as this host sees it, the ms left of its 300 000 (PKCountdown)
        if (pk != null && pk.status == 2) {
            joinPk = LiveMoreApi.pkJson(st, pk, owner.uid);
            joinPk.put("srcUid", owner.uid);
            joinPk.put("countdown", Math.max(0, 300_000L - (System.currentTimeMillis() - pk.pkStart)));
        }
        Map<String, Object> bean = m("imId", room.imId, "liveId", room.liveId, "liveName", room.name, "userId", owner.uid,
                "hashId", owner.hashId, "token", room.token, "avatar", owner.avatar, "avatarFrame", owner.avatarFrame,
                "nickname", owner.nickname, "level", owner.level, "levelIcon", "", "iconColorRange", "#FFB800,#FF7A00", "des", owner.des,
                "fansNumber", st.fans(owner.uid), "followStatus", st.follows(vid, owner.uid) ? 1 : 0,
                "liveStatus", room.status == 1 ? room.hostStatus : room.status, "audienceId", vid == null ? 0 : Integer.parseInt(vid), "acceptMatch", 0,
                "directionalInvite", 0, "bannedStatus", vid != null && room.muted.contains(vid) ? "1" : "0",
                "userJoinEffect", fx[0], "userJonEffectCover", fx[1], "userJoinEffectName", fx[2],
                "enabledLinkMic", LiveMoreApi.seats(st, owner.uid).enabled, "needApplyLinkMic", LiveMoreApi.seats(st, owner.uid).needApply,
                "enabledCamera", LiveMoreApi.seats(st, owner.uid).camera, "linkType", joinPk != null ? 2 : room.linkType,
                "diamondsTotal", room.diamonds, "videoDefinition", LiveMoreApi.definitions(st, room), "joinDestUidLiveResult", joinPk,
                "userStatus", vid != null && room.admins.contains(vid) ? 3 : 0, "cdnPullUrl", "", "cdnPullUrlOther", null,
                "liveType", room.liveType, "userLiveSkill", LiveMoreApi.skillJson(st, owner.uid),
                "debugInfo", null);
        return ok(bean);
    }

    /** LiveUserInfo of u as viewer sees it, in room (admin, muted) when given. */
    static Map<String, Object> liveUser(State st, User u, User viewer, Room room) {
        return m("userId", u.uid, "avatar", u.avatar, "avatarFrame", u.avatarFrame, "nickname", u.nickname, "level", u.level,
                "levelIcon", "", "iconColorRange", "#FFB800,#FF7A00", "createAt", "", "des", u.des,
                "followStatus", viewer != null && st.follows(viewer.uid, u.uid) ? 1 : 0, "hashId", u.hashId,
                "fansNumber", String.valueOf(st.fans(u.uid)), "gender", u.gender, "birthday", u.birthday,
                "backgroundPic", u.backgroundPic, "userStatus", room != null && room.admins.contains(u.uid) ? 3 : 0,
                "updateTime", "", "userLiveSkill", LiveMoreApi.skillJson(st, u.uid),
                "isMute", room != null && room.muted.contains(u.uid));
    }

    static State.Gift gift(State st, String name) {
        for (State.Gift g : st.gifts) if (g.name.equals(name)) return g;
        return null;
    }

    static Map<String, Object> giftJson(State st, State.Gift g) {
        if (g == null) return null;
        return m("id", g.id, "price", g.price, "currency", 1, "levelLimit", g.levelLimit, "combination", Arrays.asList(1, 10, 99),
                "skuImg", st.media("gift_" + g.id + ".png"), "skuCover", null, "skuName", g.name, "skuCode", "G" + g.id,
                "effect", null, "showType", 0, "commentTemplate", null, "number", 1, "totalCount", 1, "selected", false);
    }

    /**
     * rewardNew {skuId, skuNum, relaType 2 = live, mediaMid = liveId, isAutoConvert, isFree, toUserId}: the
     * sender pays price x number in coins (diamonds make up a shortfall when isAutoConvert > 0), the
     * receiver (the host unless toUserId names a guest) gets the diamonds. isFree "free" spends a
     * free gift the sender won instead of coins, rewardType 2 a gift from the sender's backpack.
     */
    static Object reward(Req r, State st) {
        User me = r.needUser();
        State.Gift g = null;
        int skuId = r.integer("skuId", 0);
        for (State.Gift x : st.gifts) if (x.id == skuId) g = x;
        if (g == null) throw new ApiError(404, "No such gift");
        int num = Math.max(1, r.integer("skuNum", 1));
        Room room = roomOf(st, r.required("mediaMid"));
        if (room == null || room.status != 1) throw new ApiError(110, "The live has ended");
        String to = r.str("toUserId", room.userId);
        User receiver = st.users.get(to);
        if (receiver == null) throw new ApiError(404, "No such user");
        if (me.level < g.levelLimit) throw new ApiError(122, "Your level is too low for this gift");
        boolean free = "free".equals(r.str("isFree"));
        if (free) {
            Integer have = me.freeGifts.get(g.id);
            if (have == null || have <= 0) throw new ApiError(110, "You have no such free gift");
            if (have == 1) me.freeGifts.remove(g.id); else me.freeGifts.put(g.id, have - 1);
        }
        boolean bag = r.integer("rewardType", 1) == 2; // a gift from the backpack: no coins
        if (bag) GiftApi.takeFromBackpack(st, me, g.id, num);
        long cost = free || bag ? 0 : (long) g.price * num;
        if (me.coins < cost && r.integer("isAutoConvert", 0) > 0 && me.coins + me.diamonds >= cost) {
            long need = cost - me.coins;
            me.diamonds -= need;
            me.coins += need;
            WalletApi.bill(st.wallet, me, 2, false, (int) need, "Converted to coins", 5);
            WalletApi.bill(st.wallet, me, 1, true, (int) need, "Converted from diamonds", 5);
        }
        if (me.coins < cost) throw new ApiError(122, "Not enough coins");
        me.coins -= cost;
        if (cost > 0) WalletApi.bill(st.wallet, me, 1, false, (int) cost, "Gift " + g.name + " x" + num, 2);
        long worth = (long) g.price * num;
        receiver.diamonds += worth;
        if (worth > 0) WalletApi.bill(st.wallet, receiver, 2, true, (int) worth, "Gift " + g.name + " x" + num, 2);
        if (receiver.uid.equals(room.userId)) room.diamonds += worth;
        room.giftsByReceiver.merge(receiver.uid, worth, Long::sum);
        room.giftsBySender.merge(me.uid, worth, Long::sum);
        st.more.gift(room.userId, me.uid, worth);
        LiveMoreApi.PkLink pk = st.more.linkOf(room.userId);
        if (pk != null && pk.status == 2) { // a running PK: this side's score counts it, both rooms get it
            pk.gifts.computeIfAbsent(room.userId, k -> new java.util.HashMap<>()).merge(me.uid, worth, Long::sum);
            LiveMoreApi.pkNotice(st, pk, pk.src, room.userId, 6);
            LiveMoreApi.pkNotice(st, pk, pk.dest, room.userId, 6);
        }
        return ok(m("coins", me.coins, "diamonds", me.diamonds));
    }

    static List<Object> topics(State st) {
        List<Object> out = new ArrayList<>();
        st.liveTopics.forEach((id, name) -> out.add(m("id", id, "name", name, "liveTopicId", id, "topicName", name)));
        return out;
    }

    /** Rooms on air (in topic, when topic > 0), most watched first. */
    static List<Room> live(State st, int topic) {
        List<Room> out = new ArrayList<>();
        for (Room room : st.rooms.values()) if (room.status == 1 && (topic <= 0 || topic == 1 || room.topicId == topic)) out.add(room);
        out.sort((a, b) -> b.online - a.online);
        return out;
    }

    static List<Object> page(List<Room> rooms, Req r) {
        int page = Math.max(1, r.integer("pageNo", 1));
        int size = Math.max(1, r.integer("pageSize", 20));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rooms.size(), page * size); i++) out.add(roomJson(r.state, rooms.get(i), i));
        return out;
    }

    /** HomeLiveList{pageTag, sizeTag, livePropertyResultList}. Topic 1 ("Popular") lists every room. */
    static Object homeList(Req r, State st, int topic) {
        List<Room> rooms = live(st, topic);
        return ok(m("pageTag", r.integer("pageNo", 1), "sizeTag", rooms.size(), "livePropertyResultList", page(rooms, r)));
    }

    /**
     * Live cards for the recommended feed: rooms not yet shown (ids = the live ids the app already
     * holds, comma separated), each with its position in the batch in "signa".
     */
    static Object feedCards(Req r, State st) {
        Set<String> shown = new HashSet<>();
        String ids = r.str("ids");
        if (ids != null) shown.addAll(Arrays.asList(ids.split(",")));
        List<Object> out = new ArrayList<>();
        int size = Math.max(1, r.integer("pageSize", 12));
        for (Room room : live(st, 0)) {
            if (shown.contains(room.liveId) || out.size() >= Math.min(size, 2)) continue;
            out.add(roomJson(st, room, 3 + out.size() * 4));
        }
        return okList(out, out.size());
    }

    /** BeanDataGift pages of one gift type (POPULAR, RETENTION, ...): {data: [gift], total}. */
    static Object gifts(Req r, State st) {
        String type = r.required("giftType");
        List<State.Gift> all = new ArrayList<>();
        for (State.Gift g : st.gifts) if (g.type.equalsIgnoreCase(type)) all.add(g);
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            State.Gift g = all.get(i);
            out.add(m("id", g.id, "price", g.price, "currency", 1, "levelLimit", g.levelLimit, "combination", Arrays.asList(1, 10, 99),
                    "skuImg", st.media("gift_" + g.id + ".png"), "skuCover", null, "skuName", g.name, "skuCode", "G" + g.id,
                    "effect", null, "showType", 0, "commentTemplate", null, "number", 1, "totalCount", 1, "selected", false));
        }
        return okList(out, all.size());
    }

    /** LiveBean. */
    static Map<String, Object> roomJson(State st, Room room, int position) {
        User u = st.users.get(room.userId);
        return m("userId", u.uid, "imId", u.uid, "liveId", room.liveId, "liveName", room.name, "liveCoverPhoto", room.cover,
                "nickname", u.nickname, "avatar", u.avatar, "onlineTotal", String.valueOf(room.online),
                "liveStatus", room.status, "linkType", 0, "signa", String.valueOf(position), "debugInfoResult", null,
                "topicValueResults", Arrays.asList(m("liveTopicId", room.topicId, "topicName", st.liveTopics.get(room.topicId))));
    }
}
