package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Room;
import com.branotia.stub.server.State.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Live rooms: the lists on the home Live tab, the live cards mixed into the feed, the topics. */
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
