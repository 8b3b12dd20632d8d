package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Room;
import com.branotia.stub.server.State.User;
import com.hyphenate.chat.EMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The live module's room extras: contribution rankings, paid 1-to-1 ("skill") calls and their
 * ratings, finished-live summaries and monthly session data, first-charge offers, the in-room game
 * center. State is kept in {@link Data} (State.more).
 */
class LiveMoreApi {

    /** A caller's pending request for a paid call with an anchor. */
    public static class CallRequest {
        public final String caller, anchor;
        public final int amount;
        public final long at;

        CallRequest(String caller, String anchor, int amount, long at) {
            this.caller = caller;
            this.anchor = anchor;
            this.amount = amount;
            this.at = at;
        }
    }

    /** A paid call: coins per minute move from caller to anchor once it started. */
    public static class PrivateCall {
        public final String liveId, anchor, caller;
        public final int amount;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public long startedAt, closedAt;
        public long charged;
        public int anchorScore = -1, callerScore = -1;

        PrivateCall(String liveId, String anchor, String caller, int amount) {
            this.liveId = liveId;
            this.anchor = anchor;
            this.caller = caller;
            this.amount = amount;
        }
    }

    /** One finished live of an anchor (the finish-live summary and the monthly data). */
    public static class Session {
        public final String liveId, userId;
        public final long start, end;
        public final long diamonds;
        public final int audience, fans, givers, speakers;

        Session(String liveId, String userId, long start, long end, long diamonds, int audience, int fans, int givers, int speakers) {
            this.liveId = liveId;
            this.userId = userId;
            this.start = start;
            this.end = end;
            this.diamonds = diamonds;
            this.audience = audience;
            this.fans = fans;
            this.givers = givers;
            this.speakers = speakers;
        }
    }

    /** A first-charge tier: pay `price`, get the goods. */
    public static class Offer {
        public final int id, price, coins, level;

        Offer(int id, int level, int price, int coins) {
            this.id = id;
            this.level = level;
            this.price = price;
            this.coins = coins;
        }
    }

    /** Two live anchors linked for a PK (random match or directional invite), and their battle. */
    public static class PkLink {
        public final String linkId, src, dest;
        public String pkId;
        /** 0 linked, 1 PK invited, 2 PK on, 3 PK refused, 4 closed. */
        public int status;
        public long pkStart;
        /** This PK's gifts (since pkStart): anchor uid of the side -> giver uid -> diamonds. */
        public final Map<String, Map<String, Long>> gifts = new LinkedHashMap<>();

        PkLink(String linkId, String src, String dest) {
            this.linkId = linkId;
            this.src = src;
            this.dest = dest;
        }
    }

    /** An anchor's multi-guest seats (link-mic): switches, applications, seated guests by seat. */
    public static class Seats {
        public final String owner;
        public int enabled, needApply = 1, camera = 1;
        /** viewer uid -> seat asked for (-1 any), in order of asking */
        public final Map<String, Integer> applied = new LinkedHashMap<>();
        /** seat index as the room's layout counts it (six seats 0..5; nine-grid, linkType 1: 1..8) -> guest uid */
        public final Map<Integer, String> seated = new java.util.TreeMap<>();
        public final java.util.Set<String> micOff = new java.util.HashSet<>(), cameraOff = new java.util.HashSet<>();
        /** viewers the host invited to a seat */
        public final java.util.Set<String> invited = new java.util.HashSet<>();

        Seats(String owner) {
            this.owner = owner;
        }

        public Integer seatOf(String uid) {
            for (Map.Entry<Integer, String> e : seated.entrySet()) if (e.getValue().equals(uid)) return e.getKey();
            return null;
        }
    }

    /** This part's state. */
    public static class Data {
        /** Link-mic seats by anchor uid. */
        public final Map<String, Seats> seats = new LinkedHashMap<>();
        /** Anchors that take random PK matches / directional invites. */
        public final java.util.Set<String> acceptMatch = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> acceptInvite = new java.util.LinkedHashSet<>();
        public final Map<String, PkLink> links = new LinkedHashMap<>();
        int nextLink = 1;
        /** Coins given in an anchor's rooms (by owner uid), per giver, all lives together. */
        public final Map<String, Map<String, Long>> totalGifts = new LinkedHashMap<>();
        public final List<CallRequest> requests = new ArrayList<>();
        public final Map<String, PrivateCall> calls = new LinkedHashMap<>();
        public final List<Session> sessions = new ArrayList<>();
        public final List<Offer> offers = new ArrayList<>();
        /** Users who finished a first charge (no purchase is made here: billing answers unpaid). */
        public final Map<String, Integer> firstCharged = new LinkedHashMap<>();
        public final Map<String, String> gameTokens = new LinkedHashMap<>();
        /** When each live went on air (by live id), for the finish-live summary. */
        public final Map<String, Long> liveStarts = new LinkedHashMap<>();
        int nextCall = 1;

        /** A gift worth `diamonds` from `fromUid` in the room of `ownerUid` (this live: Room.giftsBySender). */
        public void gift(String ownerUid, String fromUid, long diamonds) {
            totalGifts.computeIfAbsent(ownerUid, k -> new LinkedHashMap<>()).merge(fromUid, diamonds, Long::sum);
        }

        public PrivateCall call(String liveId) {
            return calls.get(liveId);
        }

        /** The open PK link of an anchor, or null. */
        public PkLink linkOf(String uid) {
            for (PkLink l : links.values()) if (l.status != 4 && (l.src.equals(uid) || l.dest.equals(uid))) return l;
            return null;
        }

        public List<CallRequest> requestsTo(String anchor) {
            List<CallRequest> out = new ArrayList<>();
            for (CallRequest q : requests) if (q.anchor.equals(anchor)) out.add(q);
            return out;
        }
    }

    static void register(AppServer s) {
        State st = s.state();
        seed(st);
        // contribution leaderboard (type 1 all time, 2 this live)
        s.route("/api_v2/live/ranking/getRankingListByType", r -> ranking(r, st));
        // link-mic (multi-guest seats), all GET under /api_v2/live/barley/
        s.route("/api_v2/live/barley/enabledLinkMicField", r -> {
            User me = r.needUser();
            liveRoom(st, me.uid);
            Seats x = seats(st, me.uid);
            x.enabled = r.integer("enabledLinkMic", 0) == 1 ? 1 : 0;
            if (x.enabled == 0) {
                x.applied.clear();
                x.seated.clear();
                x.invited.clear();
                x.micOff.clear();
                x.cameraOff.clear();
            }
            linkNotice(st, me.uid, me.uid, x.enabled, linkJson(st, me.uid, x, 0));
            return ok(null);
        });
        s.route("/api_v2/live/barley/needApplyLinkMicField", r -> {
            User me = r.needUser();
            Seats x = seats(st, me.uid);
            x.needApply = r.integer("status", 1);
            Map<String, Object> info = linkJson(st, me.uid, x, 0);
            info.put("enable", x.needApply);
            linkNotice(st, me.uid, me.uid, 10, info);
            return ok(null);
        });
        s.route("/api_v2/live/barley/enabledCameraField", r -> {
            User me = r.needUser();
            Seats x = seats(st, me.uid);
            x.camera = r.integer("status", 1);
            Map<String, Object> info = linkJson(st, me.uid, x, 0);
            info.put("enable", x.camera);
            linkNotice(st, me.uid, me.uid, 11, info);
            return ok(null);
        });
        s.route("/api_v2/live/barley/requestBarley", r -> {
            User me = r.needUser();
            // a viewer applies to the host liveUserId; the host (no liveUserId) invites the viewer userId
            String owner = r.str("liveUserId", me.uid), guest = owner.equals(me.uid) ? r.required("userId") : me.uid;
            Room room = liveRoom(st, owner);
            Seats x = seats(st, owner);
            // a party room (linkType 1) takes guests from its creation; others once the host opens calls
            if (x.enabled != 1 && room.linkType != 1) throw new ApiError(110, "The host has not opened the call connection");
            if (x.seatOf(guest) != null) throw new ApiError(110, "You are already connected");
            if (!st.users.containsKey(guest) || guest.equals(owner)) throw new ApiError(404, "No such user");
            int index = r.integer("index", -1);
            if (owner.equals(me.uid)) {
                x.invited.add(guest);
                linkNotice(st, owner, me.uid, 2, linkJson(st, guest, x, index));
            } else if (x.needApply == 0) {
                linkNotice(st, owner, me.uid, 3, linkJson(st, guest, x, seat(room, x, guest, index)));
            } else {
                x.applied.put(guest, index);
                linkNotice(st, owner, me.uid, 2, linkJson(st, guest, x, index));
            }
            return ok(null);
        });
        s.route("/api_v2/live/barley/cancelRequest", r -> {
            User me = r.needUser();
            String owner = r.required("liveUserId");
            Seats x = seats(st, owner);
            if (x.applied.remove(me.uid) != null) linkNotice(st, owner, me.uid, 12, linkJson(st, me.uid, x, -1));
            return ok(null);
        });
        s.route("/api_v2/live/barley/requestRefused", r -> {
            User me = r.needUser();
            // the host refuses (liveUserId = the viewer) or a viewer refuses an invitation (= the host)
            String who = r.required("liveUserId");
            seats(st, me.uid).applied.remove(who);
            Seats host = st.more.seats.get(who);
            if (host != null && host.invited.remove(me.uid)) linkNotice(st, who, me.uid, 4, linkJson(st, me.uid, host, -1));
            return ok(null);
        });
        s.route("/api_v2/live/barley/agreeBarley", r -> {
            User me = r.needUser();
            // the host seats an applicant (userId), or a viewer takes a seat in the room of liveUserId
            String owner = r.str("liveUserId", me.uid);
            String guest = r.str("userId", me.uid);
            Seats x = seats(st, owner);
            if (!owner.equals(me.uid) && !guest.equals(me.uid)) throw new ApiError(403, "Not your room");
            if (owner.equals(me.uid) && !x.applied.containsKey(guest)) throw new ApiError(110, "The application has ended");
            Integer asked = x.applied.remove(guest);
            x.invited.remove(guest);
            int index = seat(liveRoom(st, owner), x, guest, r.integer("index", asked == null ? -1 : asked));
            linkNotice(st, owner, me.uid, 3, linkJson(st, guest, x, index));
            return ok(null);
        });
        s.route("/api_v2/live/barley/barleyApplyList", r -> {
            Seats x = seats(st, r.required("liveUserId"));
            List<Object> out = new ArrayList<>();
            x.applied.forEach((uid, index) -> out.add(linkJson(st, uid, x, index)));
            return okList(out, out.size());
        });
        s.route("/api_v2/live/barley/barleyList", r -> {
            Seats x = seats(st, r.required("liveUserId"));
            List<Object> out = new ArrayList<>();
            x.seated.forEach((index, uid) -> out.add(linkJson(st, uid, x, index)));
            return okList(out, out.size());
        });
        s.route("/api_v2/live/barley/barleyUser", r -> {
            Seats x = seats(st, r.required("liveUserId"));
            String uid = r.required("userId");
            Integer index = x.seatOf(uid);
            if (index == null) throw new ApiError(110, "Not connected");
            return ok(linkJson(st, uid, x, index));
        });
        s.route("/api_v2/live/barley/disableBarley", r -> {
            User me = r.needUser();
            String owner = r.str("liveUserId", me.uid), guest = r.str("userId", me.uid);
            Seats x = seats(st, owner);
            Integer index = x.seatOf(guest);
            if (index != null && (me.uid.equals(owner) || me.uid.equals(guest))) {
                x.seated.remove(index);
                x.micOff.remove(guest);
                x.cameraOff.remove(guest);
                linkNotice(st, owner, me.uid, 7, linkJson(st, guest, x, index));
            }
            return ok(null);
        });
        s.route("/api_v2/live/barley/obstructBarley", r -> seatSwitch(r, st, true, true));
        s.route("/api_v2/live/barley/enabledBarley", r -> seatSwitch(r, st, true, false));
        s.route("/api_v2/live/barley/disableCamera", r -> seatSwitch(r, st, false, true));
        s.route("/api_v2/live/barley/enabledCamera", r -> seatSwitch(r, st, false, false));
        // PK between two live anchors
        s.route("/api_v2/live/pk/enableAcceptMatch", r -> {
            User me = r.needUser();
            if (r.integer("acceptMatch", 0) == 1) st.more.acceptMatch.add(me.uid);
            else st.more.acceptMatch.remove(me.uid);
            return ok(null);
        });
        s.route("/api_v2/live/pk/directionalInvite", r -> {
            User me = r.needUser();
            if (r.integer("inviteMatch", 0) == 1) st.more.acceptInvite.add(me.uid);
            else st.more.acceptInvite.remove(me.uid);
            return ok(null);
        });
        s.route("/api_v2/live/pk/directionalInviteList", r -> {
            User me = r.needUser();
            List<Object> out = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u == me || !st.follows(me.uid, u.uid)) continue;
                Room room = st.rooms.get(u.uid);
                out.add(m("userId", u.uid, "avatar", u.avatar, "nickname", u.nickname, "level", String.valueOf(u.level),
                        "levelIcon", st.media("level_" + u.level + ".png"), "iconColorRange", "#FFB800,#FF7A00",
                        "liveStatus", room != null && room.status == 1 ? 1 : 0, "avatarFrame", u.avatarFrame));
            }
            return okList(out, out.size());
        });
        s.route("/api_v2/live/pk/matchTheHost", r -> matchHost(r, st));
        s.route("/api_v2/live/pk/checkMatchStatus", r -> {
            PkLink l = st.more.links.get(r.required("linkId"));
            if (l == null || l.status == 4) throw new ApiError(110, "The match has ended");
            return ok(null);
        });
        s.route("/api_v2/live/pk/closeLinkMic", r -> {
            User me = r.needUser();
            PkLink l = st.more.links.get(r.str("linkId", ""));
            if (l == null) l = st.more.linkOf(me.uid);
            if (l != null && l.status != 4 && (l.src.equals(me.uid) || l.dest.equals(me.uid))) {
                l.status = 4;
                pkNotice(st, l, l.src, me.uid, 2);
                pkNotice(st, l, l.dest, me.uid, 2);
            }
            return ok(null);
        });
        s.route("/api_v2/live/pk/startPk", r -> {
            User me = r.needUser();
            PkLink l = st.more.links.get(r.required("linkId"));
            if (l == null || l.status == 4 || !(l.src.equals(me.uid) || l.dest.equals(me.uid))) throw new ApiError(110, "The match has ended");
            l.pkId = "K" + l.linkId;
            l.status = 1;
            pkNotice(st, l, l.src.equals(me.uid) ? l.dest : l.src, me.uid, 3);
            return ok(l.pkId);
        });
        s.route("/api_v2/live/pk/acceptPk", r -> pkAnswer(r, st, 2));
        s.route("/api_v2/live/pk/refusedPk", r -> pkAnswer(r, st, 3));
        s.route("/api_v2/live/pk/closePk", r -> pkAnswer(r, st, 0));
        s.route("/api_v2/live/pk/checkPkStatus", r -> {
            PkLink l = pkOf(st, r.required("pkId"));
            if (l.status != 1 && l.status != 2) throw new ApiError(110, "The PK has ended");
            return ok(null);
        });
        s.route("/api_v2/live/pk/qryFollowStatus", r -> ok(st.follows(r.needUser().uid, r.required("destUid")) ? 1 : 0));
        s.route("/api_v2/live/pk/userGetPkResultNew", r -> {
            User me = r.needUser();
            PkLink l = st.more.linkOf(r.str("userId", me.uid));
            if (l == null) return ok(null);
            return ok(pkJson(st, l, l.src.equals(me.uid) ? l.src : l.dest));
        });
        s.route("/api_v2/live/pk/getPkRankingList", r -> pkRanking(r, st));
        // paid 1-to-1 calls
        s.route("/api_v2/live/private/requirement", r -> requestCall(r, st));
        s.route("/api_v2/live/private/refused", r -> refuseCall(r, st));
        s.route("/api_v2/live/private/getRequirmentList", r -> requestList(r, st));
        s.route("/api_v2/live/private/checkAmount", r -> checkAmount(r, st));
        s.route("/api_v2/live/private/createLivePrivate", r -> createCall(r, st));
        s.route("/api_v2/live/private/joinLivePrivate", r -> joinCall(r, st));
        s.route("/api_v2/live/private/startPrivate", r -> startCall(r, st));
        s.route("/api_v2/live/private/closeLivePrivate", r -> closeCall(r, st));
        s.route("/api_v2/live/private/rateScore", r -> rate(r, st));
        // finish-live summary and monthly data
        s.route("/api_v2/live/live/closeLive", r -> closeLive(r, st));
        s.route("/api_v2/live/info/getLiveSessionInfo", r -> {
            String liveId = r.required("liveId");
            for (Session x : st.more.sessions) if (x.liveId.equals(liveId)) return ok(finishJson(x));
            throw new ApiError(404, "No such live");
        });
        s.route("/api_v2/live/info/qryLiveSession", r -> sessions(r, st));
        // first-charge offers
        s.route("/api_v2/orders/promotionActivity/getPromotionActivityByCategory", r -> {
            r.needUser();
            String cat = r.required("activityCategory");
            List<Object> out = new ArrayList<>();
            if (cat.equals("FIRST_RECHARGE_GIFT_PACK")) for (Offer o : st.more.offers) out.add(offerJson(st, o, cat));
            if (cat.equals("REGISTER_GIFT_PACK")) out.add(welcomePack(st, cat));
            return okList(out, out.size());
        });
        s.route("/api_v2/orders/promotionActivity/getValidPromotionActivityByPrice", r -> {
            User me = r.needUser();
            int price = r.integer("price", -1);
            for (Offer o : st.more.offers)
                if (o.price == price && !st.more.firstCharged.containsKey(me.uid)) return ok(offerJson(st, o, "FIRST_RECHARGE_GIFT_PACK"));
            return ok(null);
        });
        s.route("/api_v2/orders/promotionActivity/getValidPromotionActivityByUser", r -> {
            User me = r.needUser();
            if (st.more.firstCharged.containsKey(me.uid) || st.more.offers.isEmpty()) return ok(null);
            return ok(offerJson(st, st.more.offers.get(0), "FIRST_RECHARGE_GIFT_PACK"));
        });
        s.route("/api_v2/orders/promotionActivity/getPromotionActivityById", r -> {
            int id = r.integer("promotionActivityId", -1);
            for (Offer o : st.more.offers) if (o.id == id) return ok(offerJson(st, o, "FIRST_RECHARGE_GIFT_PACK"));
            throw new ApiError(404, "No such activity");
        });
        s.route("/api_v2/orders/promotionActivity/userFirstRecharge", r -> {
            User me = r.needUser();
            Integer got = st.more.firstCharged.get(me.uid);
            return ok(m("show", got == null ? 1 : 0, "acquired", got == null ? new int[0] : new int[]{got}, "next", got == null ? 1 : 0,
                    "remainingTime", 24 * 3600, "remainingNum", got == null ? st.more.offers.size() : 0));
        });
        // game center
        s.route("/api_v2/game/game/getGameList", r -> {
            List<Object> out = new ArrayList<>();
            out.add(m("id", 1, "name", "Lucky Wheel", "icon", st.media("game_1.png"), "version", "1", "link", st.baseUrl + "game/wheel/index?gameId=1", "linkType", "1", "tag", "hot"));
            out.add(m("id", 2, "name", "Fruit Party", "icon", st.media("game_2.png"), "version", "1", "link", st.baseUrl + "game/fruit/index?gameId=2", "linkType", "1", "tag", ""));
            return okList(out, out.size());
        });
        s.route("/api_v2/game/tp/login", r -> {
            User me = r.needUser();
            String token = UUID.randomUUID().toString().replace("-", "");
            st.more.gameTokens.put(token, me.uid);
            return ok(token);
        });
    }

    static void seed(State st) {
        List<User> u = new ArrayList<>(st.users.values());
        Room room = u.isEmpty() ? null : st.rooms.get(u.get(0).uid);
        if (room != null && u.size() >= 4) {
            // gifts already given in the first seeded room (this live), so its rankings have content
            long[] given = {520, 1314, 99};
            for (int i = 0; i < 3; i++) {
                room.giftsBySender.merge(u.get(i + 1).uid, given[i], Long::sum);
                st.more.gift(room.userId, u.get(i + 1).uid, given[i]);
            }
            st.more.gift(room.userId, u.get(1).uid, 2000); // and in its earlier lives
        }
        st.more.offers.add(new Offer(1, 1, 99, 600));
        st.more.offers.add(new Offer(2, 2, 499, 3300));
        st.more.offers.add(new Offer(3, 3, 999, 7000));
    }

    // ---- definitions ----

    /**
     * The definitions a viewer may pick in an anchor's room: the host's own stream (HD) and a
     * transcoded one (SD) that joins the channel under its own RTC uid; each with its CDN pull URL.
     */
    static List<Object> definitions(State st, Room room) {
        List<Object> out = new ArrayList<>();
        int uid = Integer.parseInt(room.userId);
        out.add(m("tip", "HD", "wh", "720P", "speed", "Smooth when the network is good", "uid", uid,
                "cdnPullUrl", st.media("pull_" + room.liveId + "_hd.flv"), "selected", false));
        out.add(m("tip", "SD", "wh", "480P", "speed", "Saves data", "uid", uid + SD_UID_OFFSET,
                "cdnPullUrl", st.media("pull_" + room.liveId + "_sd.flv"), "selected", false));
        return out;
    }

    static final int SD_UID_OFFSET = 1_000_000;

    // ---- contribution leaderboard ----

    static Object ranking(Req r, State st) {
        String owner = r.required("liveUserId");
        boolean total = r.integer("type", 2) == 1;
        Room room = st.rooms.get(owner);
        Map<String, Long> given = total ? st.more.totalGifts.getOrDefault(owner, new LinkedHashMap<>())
                : room == null || room.status != 1 ? new LinkedHashMap<>() : room.giftsBySender;
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(given.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
            out.add(rankJson(st, st.users.get(sorted.get(i).getKey()), sorted.get(i).getValue(), i + 1));
        }
        User me = r.user();
        Object mine = null;
        if (me != null) {
            int rank = 0;
            for (int i = 0; i < sorted.size(); i++) if (sorted.get(i).getKey().equals(me.uid)) rank = i + 1;
            mine = rankJson(st, me, given.getOrDefault(me.uid, 0L), rank);
        }
        return ok(m("audienceTotal", room == null || room.status != 1 ? 0 : room.online, "nowUserInfo", mine,
                "liveRankingInfoResultList", out));
    }

    static Map<String, Object> rankJson(State st, User u, long diamonds, int rank) {
        return m("userId", u.uid, "avatar", u.avatar, "nickname", u.nickname, "level", String.valueOf(u.level),
                "levelIcon", st.media("level_" + u.level + ".png"), "iconColorRange", "#FFB800,#FF7A00",
                "diamondsTotal", String.valueOf(diamonds), "nowUserRank", rank, "avatarFrame", u.avatarFrame);
    }

    // ---- link-mic ----

    static Seats seats(State st, String owner) {
        return st.more.seats.computeIfAbsent(owner, k -> new Seats(k));
    }

    static Room liveRoom(State st, String owner) {
        Room room = st.rooms.get(owner);
        if (room == null || room.status != 1) throw new ApiError(110, "The live has ended");
        return room;
    }

    /**
     * Seats a guest at index as the room's layout counts seats (six 0..5; nine-grid, linkType 1: frame 0
     * is the host's, guests 1..8), or the first free seat when index is out of range or taken; all taken answers 110.
     */
    static int seat(Room room, Seats x, String uid, int index) {
        int first = room.linkType == 1 ? 1 : 0, last = room.linkType == 1 ? 8 : 5;
        if (index < first || index > last || x.seated.containsKey(index)) {
            index = -1;
            for (int i = first; i <= last && index < 0; i++) if (!x.seated.containsKey(i)) index = i;
        }
        if (index < 0) throw new ApiError(110, "All seats are taken");
        x.seated.put(index, uid);
        return index;
    }

    /** Mic (mic=true) or camera of a seated guest on/off, by the guest or the host. */
    static Object seatSwitch(Req r, State st, boolean mic, boolean off) {
        User me = r.needUser();
        String owner = r.str("liveUserId", me.uid), guest = r.str("userId", me.uid);
        Seats x = seats(st, owner);
        if (x.seatOf(guest) == null) throw new ApiError(110, "Not connected");
        if (!me.uid.equals(owner) && !me.uid.equals(guest)) throw new ApiError(403, "Not your seat");
        java.util.Set<String> set = mic ? x.micOff : x.cameraOff;
        if (off) set.add(guest);
        else set.remove(guest);
        linkNotice(st, owner, me.uid, mic ? (off ? 6 : 5) : (off ? 9 : 8), linkJson(st, guest, x, x.seatOf(guest)));
        return ok(null);
    }

    /**
     * A link-mic notice (LiveImPresenter.withLinkMessage: 0 closed, 1 opened, 2 invite/apply, 3 seated,
     * 4 refused, 5/6 mic on/off, 7 left, 8/9 camera on/off, 10 need apply, 11 camera allowed, 12 apply
     * withdrawn) to the room of `owner`; `info` is the user concerned, isAnchor = the host acted.
     */
    static void linkNotice(State st, String owner, String from, int type, Map<String, Object> info) {
        Room room = st.rooms.get(owner);
        if (room == null || room.status != 1) return;
        info.put("isAnchor", owner.equals(from));
        ImPush.notice(from, room.imId, "link", type, owner.equals(from) ? 1 : 0, info, "");
    }

    static Map<String, Object> linkJson(State st, String uid, Seats x, int index) {
        User u = st.users.get(uid);
        Room room = st.rooms.get(x.owner);
        return m("userId", uid, "avatar", u.avatar, "nickname", u.nickname,
                "diamondsTotal", room == null ? 0 : room.giftsByReceiver.getOrDefault(uid, 0L), "avatarFrame", u.avatarFrame,
                "level", u.level, "levelIcon", st.media("level_" + u.level + ".png"), "iconColorRange", "#FFB800,#FF7A00",
                "muteAudio", x.micOff.contains(uid) ? 1 : 0, "muteVideo", x.cameraOff.contains(uid) || x.camera == 0 ? 1 : 0,
                "isAnchor", false, "linkPosition", index, "enable", 1, "skillStatus", 0, "cdnPullUrl", "");
    }

    // ---- PK ----

    /**
     * matchTheHost {destUserId}: a live anchor asks for a PK partner: the named one (who takes
     * invites) or any other live anchor who takes random matches and is free. No partner: 200 with
     * no data ("no suitable host").
     */
    static Object matchHost(Req r, State st) {
        User me = r.needUser();
        Room mine = st.rooms.get(me.uid);
        if (mine == null || mine.status != 1) throw new ApiError(110, "You are not live");
        String dest = r.str("destUserId", "");
        PkLink old = st.more.linkOf(me.uid);
        if (old != null) return ok(pkJson(st, old, me.uid));
        String partner = null;
        for (Room room : st.rooms.values()) {
            if (room.status != 1 || room.userId.equals(me.uid) || st.more.linkOf(room.userId) != null) continue;
            if (dest.isEmpty() ? st.more.acceptMatch.contains(room.userId)
                    : room.userId.equals(dest) && st.more.acceptInvite.contains(dest)) {
                partner = room.userId;
                break;
            }
        }
        if (partner == null) return ok(null);
        PkLink l = new PkLink("M" + (st.more.nextLink++), me.uid, partner);
        st.more.links.put(l.linkId, l);
        pkNotice(st, l, partner, partner, 1);
        pkNotice(st, l, me.uid, me.uid, 1);
        return ok(pkJson(st, l, me.uid));
    }

    static PkLink pkOf(State st, String pkId) {
        for (PkLink l : st.more.links.values()) if (pkId.equals(l.pkId)) return l;
        throw new ApiError(110, "The PK has ended");
    }

    /** The givers of one side of a PK (userId: that side's anchor), most first: the gifts its score counts (pkJson). */
    static Object pkRanking(Req r, State st) {
        PkLink l = pkOf(st, r.required("pkId"));
        String side = r.required("userId");
        if (!(l.src.equals(side) || l.dest.equals(side))) throw new ApiError(404, "Not in this PK");
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(l.gifts.getOrDefault(side, new LinkedHashMap<>()).entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
            out.add(rankJson(st, st.users.get(sorted.get(i).getKey()), sorted.get(i).getValue(), i + 1));
        }
        return okList(out, sorted.size());
    }

    /** acceptPk (2), refusedPk (3) by the invited anchor; closePk (0) by either: back to linked. */
    static Object pkAnswer(Req r, State st, int status) {
        User me = r.needUser();
        PkLink l = pkOf(st, r.required("pkId"));
        if (!(l.src.equals(me.uid) || l.dest.equals(me.uid))) throw new ApiError(403, "Not your PK");
        if (status != 0 && l.status != 1) throw new ApiError(110, "The invitation has ended");
        int was = l.status;
        l.status = status;
        if (status == 2) l.pkStart = System.currentTimeMillis();
        if (status == 2) l.gifts.clear();
        String other = l.src.equals(me.uid) ? l.dest : l.src;
        if (status == 2) {
            pkNotice(st, l, me.uid, me.uid, 4);
            pkNotice(st, l, other, me.uid, 4);
        } else if (status == 3) {
            pkNotice(st, l, other, me.uid, 5);
        } else if (was == 2) {
            pkNotice(st, l, me.uid, me.uid, 7);
            pkNotice(st, l, other, other, 7);
        }
        return ok(null);
    }

    /**
     * A PK notice (LiveImPresenter.withPKMessage: 1 matched, 2 match closed, 3 PK invite, 4 accepted,
     * 5 refused, 6 score, 7 result) to the room of `owner`, the link as the anchor `side` sees it (its userId,
     * nickname, and for a result its victory).
     */
    static void pkNotice(State st, PkLink l, String owner, String side, int type) {
        Room room = st.rooms.get(owner);
        if (room == null || room.status != 1) return;
        Map<String, Object> info = pkJson(st, l, side);
        if (type == 7) {
            long mine = (Long) info.get("srcDiamondsTotal"), theirs = (Long) info.get("destDiamondsTotal");
            info.put("victory", Long.compare(mine, theirs));
        }
        ImPush.notice(side, room.imId, "pk", type, 1, info, "");
    }

    /** LivePKInfo as the anchor `self` sees the link. */
    static Map<String, Object> pkJson(State st, PkLink l, String self) {
        String other = l.src.equals(self) ? l.dest : l.src;
        User me = st.users.get(self), o = st.users.get(other);
        Room mine = st.rooms.get(self), theirs = st.rooms.get(other);
        long a = 0, b = 0;
        for (long d : l.gifts.getOrDefault(self, new LinkedHashMap<>()).values()) a += d;
        for (long d : l.gifts.getOrDefault(other, new LinkedHashMap<>()).values()) b += d;
        return m("userId", self, "userAvatar", me.avatar, "userAvatarFrame", me.avatarFrame, "nickname", me.nickname,
                "destAvatar", o.avatar, "destAvatarFrame", o.avatarFrame, "destNickname", o.nickname, "userRating", "",
                "imId", theirs.imId, "destLiveId", theirs.liveId, "srcToken", mine.token, "destToken", theirs.token,
                "pkId", l.pkId == null ? "" : l.pkId, "destUid", other, "countdown", 300, "rankUser", new ArrayList<>(),
                "diamondsTotal", a, "victory", 0, "linkId", l.linkId, "isAnchor", true, "destRankUser", new ArrayList<>(),
                "srcRankUser", new ArrayList<>(), "srcDiamondsTotal", a, "destDiamondsTotal", b, "srcUid", l.src,
                "pkStatus", l.status == 2 ? 1 : 0, "cdnPullUrl", null);
    }

    // ---- paid 1-to-1 calls ----

    static int price(State st, String anchor, int asked) {
        int[] skill = st.social.skills.get(anchor);
        return skill != null && skill[1] == 1 ? skill[0] : asked;
    }

    /** A caller asks an anchor for a call; too few coins for the first minute answers 110. */
    static Object requestCall(Req r, State st) {
        User me = r.needUser();
        String anchor = r.required("privateLiveUserId");
        if (!st.users.containsKey(anchor) || anchor.equals(me.uid)) throw new ApiError(404, "No such host");
        int amount = price(st, anchor, r.integer("amount", 0));
        if (me.coins < amount) throw new ApiError(110, "Insufficient balance");
        st.more.requests.removeIf(q -> q.caller.equals(me.uid) && q.anchor.equals(anchor));
        st.more.requests.add(new CallRequest(me.uid, anchor, amount, System.currentTimeMillis()));
        ImPush.cmd(me.uid, anchor, "1"); // the host's app: a new request (red point, list refresh)
        return ok(null);
    }

    static Object refuseCall(Req r, State st) {
        User me = r.needUser();
        String caller = r.required("userId");
        // type 0: the anchor refuses the caller; else the caller withdraws its request
        boolean anchorSide = r.integer("type", 0) == 0;
        boolean removed = st.more.requests.removeIf(q -> anchorSide ? q.anchor.equals(me.uid) && q.caller.equals(caller)
                : q.caller.equals(me.uid) && q.anchor.equals(caller));
        if (!removed) throw new ApiError(110, "The call request has ended");
        ImPush.cmd(me.uid, caller, "3"); // the other side: the request ended (the caller hangs up, the host's list refreshes)
        return ok(null);
    }

    static Object requestList(Req r, State st) {
        User me = r.needUser();
        List<CallRequest> mine = st.more.requestsTo(me.uid);
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 15));
        List<Object> out = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            CallRequest q = mine.get(i);
            out.add(liveUserJson(st, st.users.get(q.caller), me, f.format(new Date(q.at))));
        }
        return ok(m("requirementList", out));
    }

    /** UserLiveSkill of an anchor: its paid-call price per minute and whether calls are on. */
    static Map<String, Object> skillJson(State st, String uid) {
        int[] skill = st.social.skills.getOrDefault(uid, new int[]{0, 0});
        return m("userId", uid, "skillStatus", skill[1], "amount", skill[0], "status", skill[1]);
    }

    static Map<String, Object> liveUserJson(State st, User u, User viewer, String createAt) {
        return m("userId", u.uid, "avatar", u.avatar, "avatarFrame", u.avatarFrame, "nickname", u.nickname, "level", u.level,
                "levelIcon", st.media("level_" + u.level + ".png"), "iconColorRange", "#FFB800,#FF7A00", "createAt", createAt,
                "des", u.des, "followStatus", st.follows(viewer == null ? null : viewer.uid, u.uid) ? 1 : 0, "hashId", u.hashId,
                "fansNumber", String.valueOf(st.fans(u.uid)), "gender", u.gender, "birthday", u.birthday, "backgroundPic", u.backgroundPic,
                "userStatus", 0, "updateTime", createAt,
                "userLiveSkill", skillJson(st, u.uid),
                "isMute", false);
    }

    static CallRequest pending(State st, String anchor, String caller) {
        for (CallRequest q : st.more.requests) if (q.anchor.equals(anchor) && q.caller.equals(caller)) return q;
        throw new ApiError(110, "The call request has ended");
    }

    /** The anchor checks a request before accepting: status 1 = paid (amount per minute), 0 = free. */
    static Object checkAmount(Req r, State st) {
        User me = r.needUser();
        CallRequest q = pending(st, me.uid, r.required("userId"));
        return ok(m("status", q.amount > 0 ? 1 : 0, "amount", q.amount));
    }

    static Object createCall(Req r, State st) {
        User me = r.needUser();
        CallRequest q = pending(st, me.uid, r.required("privateUserId"));
        User caller = st.users.get(q.caller);
        if (caller.coins < q.amount) {
            st.more.requests.remove(q);
            ImPush.cmd(me.uid, caller.uid, "3");
            throw new ApiError(110, "The user's balance is insufficient");
        }
        st.more.requests.remove(q);
        PrivateCall c = new PrivateCall("P" + (st.more.nextCall++), me.uid, caller.uid, q.amount);
        st.more.calls.put(c.liveId, c);
        ImPush.cmd(me.uid, caller.uid, "2"); // the caller's app opens the call with this host
        return ok(privateJson(st, c, me, caller));
    }

    /**
     * PrivateLiveBean: the call and the other side (its id, name and avatar). With the TRTC switch
     * on, both sides' call screens take userId as the call's room and the one who publishes
     * (PrivateLiveTRTCActivity: ownerId), so both get the host.
     */
    static Map<String, Object> privateJson(State st, PrivateCall c, User viewer, User other) {
        if (st.trtcAllowed == 1) other = st.users.get(c.anchor);
        return m("userId", other.uid, "token", c.token, "liveId", c.liveId, "hashId", other.hashId, "imId", c.liveId,
                "liveName", c.liveId, "nickname", other.nickname, "avatar", other.avatar, "avatarFrame", other.avatarFrame,
                "followStatus", st.follows(viewer.uid, other.uid) ? 1 : 0);
    }

    static PrivateCall openCall(State st, String liveId) {
        PrivateCall c = st.more.calls.get(liveId);
        if (c == null || c.closedAt > 0) throw new ApiError(110, "The call has ended");
        return c;
    }

    static Object joinCall(Req r, State st) {
        User me = r.needUser();
        String anchor = r.required("privateLiveUserId");
        for (PrivateCall c : st.more.calls.values()) {
            if (c.anchor.equals(anchor) && c.caller.equals(me.uid) && c.closedAt == 0) {
                return ok(privateJson(st, c, me, st.users.get(anchor)));
            }
        }
        throw new ApiError(110, "The call has ended");
    }

    /** The caller reports the call started: the first minute is charged now. */
    static Object startCall(Req r, State st) {
        User me = r.needUser();
        PrivateCall c = openCall(st, r.required("liveId"));
        if (!c.caller.equals(me.uid)) throw new ApiError(403, "Not your call");
        if (c.startedAt == 0) {
            if (me.coins < c.amount) throw new ApiError(110, "Insufficient balance");
            c.startedAt = System.currentTimeMillis();
            charge(st, c, c.amount);
            ImPush.toOthersInRoom(me.uid, c.liveId, "private", privateNotice(3, String.valueOf(c.charged)));
        }
        return ok(null);
    }

    static void charge(State st, PrivateCall c, long coins) {
        User caller = st.users.get(c.caller), anchor = st.users.get(c.anchor);
        long n = Math.min(coins, caller.coins);
        caller.coins -= n;
        anchor.diamonds += n;
        c.charged += n;
        if (n > 0) {
            WalletApi.bill(st.wallet, caller, 1, false, (int) n, "Private call", 12);
            WalletApi.bill(st.wallet, anchor, 2, true, (int) n, "Private call", 12);
        }
    }

    /** Either side hangs up: the minutes begun are charged (up to the caller's coins). */
    static Object closeCall(Req r, State st) {
        User me = r.needUser();
        PrivateCall c = st.more.calls.get(r.required("liveId"));
        if (c == null || !(c.anchor.equals(me.uid) || c.caller.equals(me.uid))) throw new ApiError(404, "No such call");
        if (c.closedAt == 0) {
            c.closedAt = System.currentTimeMillis();
            if (c.startedAt > 0) {
                long minutes = Math.max(1, (c.closedAt - c.startedAt + 59_999) / 60_000);
                charge(st, c, minutes * c.amount - c.charged);
            }
            ImPush.toOthersInRoom(me.uid, c.liveId, "private", privateNotice(2, "The call has ended"));
        }
        long secs = c.startedAt == 0 ? 0 : (c.closedAt - c.startedAt) / 1000;
        return ok(m("liveTime", clock(secs), "diamonds", c.charged, "fansNumber", 0, "audienceTotal", c.startedAt > 0 ? 1 : 0,
                "toSpeakTotal", 0, "sendGiftTotal", 0));
    }

    /** RoomMessageForPrivate in the call's chat: 2 = the other side closed, 3 = the host's diamonds from the call. */
    static Map<String, Object> privateNotice(int type, String content) {
        return m("type", type, "params", "", "event", "private", "content", content, "userStatus", 0);
    }

    static Object rate(Req r, State st) {
        User me = r.needUser();
        PrivateCall c = st.more.calls.get(r.required("liveId"));
        if (c == null || !(c.anchor.equals(me.uid) || c.caller.equals(me.uid))) throw new ApiError(404, "No such call");
        int score = r.integer("score", -1);
        if (score < 0 || score > 50) throw new ApiError(400, "Bad score");
        if (c.anchor.equals(me.uid)) c.anchorScore = score;
        else c.callerScore = score;
        return ok(null);
    }

    static String clock(long secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    // ---- finish-live summary ----

    /** The anchor ends its live: the room goes off air and the session is kept. */
    static Object closeLive(Req r, State st) {
        User me = r.needUser();
        Room room = st.rooms.get(me.uid);
        String liveId = r.str("liveId", room == null ? "" : room.liveId);
        if (room == null || !room.liveId.equals(liveId) || room.status != 1) {
            for (Session x : st.more.sessions) if (x.liveId.equals(liveId) && x.userId.equals(me.uid)) return ok(finishJson(x));
            throw new ApiError(110, "The live has ended");
        }
        room.status = 0;
        // the host's phone leaves the room's chat as it closes (LiveImPresenter.leaveRoom): the chat cloud tells its members
        EMClient.getInstance().chatroomManager().deliverMemberExited(room.imId, me.uid);
        long now = System.currentTimeMillis();
        Session x = new Session(room.liveId, me.uid, st.more.liveStarts.getOrDefault(room.liveId, now), now, room.diamonds,
                room.everEntered.size(), 0, room.giftsBySender.size(), 0);
        st.more.sessions.add(x);
        return ok(finishJson(x));
    }

    static Map<String, Object> finishJson(Session x) {
        return m("liveTime", clock((x.end - x.start) / 1000), "diamonds", x.diamonds, "fansNumber", x.fans,
                "audienceTotal", x.audience, "toSpeakTotal", x.speakers, "sendGiftTotal", x.givers);
    }

    /** LiveSessionBean of the signed-in anchor for one month ("yyyy-MM"): days, newest first. */
    static Object sessions(Req r, State st) {
        User me = r.needUser();
        String month = r.str("searchContent", new SimpleDateFormat("yyyy-MM").format(new Date()));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm");
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        long liveSecs = 0, diamonds = 0;
        int lives = 0;
        for (int i = st.more.sessions.size() - 1; i >= 0; i--) {
            Session x = st.more.sessions.get(i);
            if (!x.userId.equals(me.uid) || !day.format(new Date(x.start)).startsWith(month)) continue;
            byDay.computeIfAbsent(day.format(new Date(x.start)), k -> new ArrayList<>())
                    .add(m("liveTime", time.format(new Date(x.start)) + " - " + time.format(new Date(x.end)) + "  " + clock((x.end - x.start) / 1000),
                            "liveId", x.liveId, "itemType", 0));
            liveSecs += (x.end - x.start) / 1000;
            diamonds += x.diamonds;
            lives++;
        }
        List<Object> days = new ArrayList<>();
        byDay.forEach((d, list) -> days.add(m("sessionDate", d, "sessionInfoList", list)));
        return ok(m("liveSessionResults", days, "liveMonthSessionInfo", m("monthTotalLiveTime", clock(liveSecs),
                "monthTotalLiveTimeNoParty", clock(liveSecs), "monthTotalDimonds", String.valueOf(diamonds),
                "monthTotalLive", String.valueOf(lives), "monthValidDay", String.valueOf(byDay.size()), "monthWithdraw", "0")));
    }

    // ---- first-charge offers ----

    /** The welcome pack's items: {name, type, quantity, days}. */
    static final String[][] WELCOME_ITEMS = {{"Rose", "GIFT", "3", "0"}, {"Golden frame", "AVATAR_FRAME", "1", "3"},
            {"Sports car", "GARAGE", "1", "3"}, {"Coins", "COINS", "50", "0"}};

    /** The new users' welcome pack (RegisterGift dialogs): a gift, a frame, an entry effect, coins. */
    static Map<String, Object> welcomePack(State st, String cat) {
        List<Object> goods = new ArrayList<>();
        String[][] items = WELCOME_ITEMS;
        for (int i = 0; i < items.length; i++) {
            goods.add(m("id", i + 1, "promotionActivityId", 1, "type", items[i][1], "outId", i + 1, "outContent", items[i][0],
                    "skuId", 0, "price", 0, "quantity", Integer.parseInt(items[i][2]), "settleValue", 0,
                    "isPermanent", 0, "expiration", Integer.parseInt(items[i][3]), "extraValue", "", "name", items[i][0],
                    "cover", st.media("pack_" + (i + 1) + ".png"), "effect", null, "virtualGoodsType", items[i][1]));
        }
        return m("id", 1, "promotionCategory", cat, "promotionType", "REGISTER", "promotionLevel", 1,
                "promotionName", "Welcome pack", "promotionDescribe", "Gifts for new users", "promotionContent", "",
                "promotionCover", st.media("register_pack.png"), "price", 0, "status", 1, "startTime", "", "endTime", "",
                "remainingTime", 0, "infoList", goods);
    }

    /**
     * Hands the welcome pack to a user on the first sign-in: its gifts into the backpack, the frame
     * and the car into the storage (their days wait unused until activated, as bought goods do),
     * the coins into the wallet.
     */
    static void grantWelcomePack(State st, User u) {
        for (String[] it : WELCOME_ITEMS) {
            int n = Integer.parseInt(it[2]);
            if (it[1].equals("COINS")) {
                u.coins += n;
                WalletApi.bill(st.wallet, u, 1, true, n, "Welcome pack", 11);
            } else if (it[1].equals("GIFT")) {
                for (State.Gift g : st.gifts) if (g.name.equals(it[0])) st.giveBackpackGift(u.uid, g.id, n);
            } else {
                for (SocialApi.Goods g : st.social.goods.values()) {
                    if (!g.name.equals(it[0])) continue;
                    SocialApi.Owned o = new SocialApi.Owned(st.social.nextOwned++, u.uid, it[1], g.id, g.skus.get(0)[0]);
                    o.unusedDays = Integer.parseInt(it[3]);
                    st.social.owned.add(o);
                }
            }
        }
    }

    static Map<String, Object> offerJson(State st, Offer o, String category) {
        List<Object> goods = new ArrayList<>();
        goods.add(m("id", o.id * 10 + 1, "promotionActivityId", o.id, "type", "COINS", "outId", 0, "outContent", String.valueOf(o.coins),
                "skuId", 0, "price", o.price, "quantity", o.coins, "settleValue", o.coins, "isPermanent", 1, "expiration", 0,
                "extraValue", "", "name", o.coins + " coins", "cover", st.media("coins.png"), "effect", null, "virtualGoodsType", "COINS"));
        State.Gift g = st.gifts.get(Math.min(o.level, st.gifts.size() - 1));
        goods.add(m("id", o.id * 10 + 2, "promotionActivityId", o.id, "type", "GIFT", "outId", g.id, "outContent", g.name,
                "skuId", g.id, "price", g.price, "quantity", o.level, "settleValue", g.price, "isPermanent", 0, "expiration", 7,
                "extraValue", "", "name", g.name, "cover", st.media("gift_" + g.id + ".png"), "effect", null, "virtualGoodsType", "GIFT"));
        return m("id", o.id, "promotionCategory", category, "promotionType", "FIRST_RECHARGE", "promotionLevel", o.level,
                "promotionName", "First charge " + o.level, "promotionDescribe", "Get " + o.coins + " coins and a " + g.name,
                "promotionContent", "", "promotionCover", st.media("first_charge_" + o.id + ".png"), "price", o.price, "status", 1,
                "startTime", "", "endTime", "", "remainingTime", 24 * 3600, "infoList", goods);
    }
}
