/*
 * Answers the app's sign-in, token and profile calls from the shared in-memory State instead of a
 * real backend, unlike which it delivers no SMS and only prints the code to standard error, and it
 * does not ask Google or Facebook to check a sign-in token but only compares it with a fixed
 * prefix plus the account id.
 */
package com.branotia.stub.server;

import static com.branotia.stub.server.AppServer.m;
import static com.branotia.stub.server.AppServer.ok;
import static com.branotia.stub.server.AppServer.okList;

import com.branotia.stub.server.AppServer.ApiError;
import com.branotia.stub.server.AppServer.Req;
import com.branotia.stub.server.State.Sms;
import com.branotia.stub.server.State.Token;
import com.branotia.stub.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sign-in (phone + SMS code; LoginAccountApiService), tokens (/api/newTokenValidator), the user's
 * own info (Me tab), follows, coins, push token, chat settings, live skill and the star-coin
 * motivation state.
 */
class UserApi {

    /** The tokens the Google and Facebook sign-in stand-ins hand out: this prefix + the account id. */
    static final Map<String, String> PROVIDER_TOKENS = Map.of("google", "google-id-token-", "facebook", "facebook-token-");

    static void register(AppServer s) {
        State st = s.state();
        s.route("/api/sysUser/sendSmsCode", r -> sendSmsCode(r, st));
        s.route("/api/sysUser/login", r -> login(r, st));
        s.route("/api/sysUser/logout", r -> logout(r, st));
        s.route("/api/sysUser/bindAccount", r -> bindAccount(r, st));
        s.route("/api/sysUser/getBindAccountList", r -> bindList(r));
        s.route("/api/newTokenValidator", r -> validateToken(r, st));
        s.route("/api/sysUser/getUserInfo", r -> ok(userJson(st, r.needUser(), null)));
        s.route("/api/sysUser/addFollow", r -> follow(r, st, true));
        s.route("/api/sysUser/cancelFollow", r -> follow(r, st, false));
        s.route("/api/sysUser/getUserCoins", r -> {
            User u = r.needUser();
            return ok(m("coins", u.coins, "diamonds", u.diamonds, "diamondToCoinRate", 1));
        });
        s.route("/api_v2/users/userInfo/calculateScore", r -> {
            User u = st.users.get(r.required("userId"));
            if (u == null) throw new ApiError(404, "No such user");
            return ok(m("userId", u.uid, "preScore", String.valueOf(score(st, u))));
        });
        // Push tokens: the signed-in user's, else the device's (userId is empty before sign-in).
        s.route("/api/push/recordUserToken", r -> {
            User u = r.user();
            String token = r.required("token");
            if (u != null) u.pushToken = token;
            else st.devicePushTokens.put(r.viewerKey(), token);
            return ok(null);
        });
        s.route("/api_v2/users/userShortVideoMotivation/getMotivationStatus", r -> {
            User u = r.needUser();
            return ok(m("isPopUp", u.motivation || u.motivationPopUpRejected ? 1 : 0, "isMotivation", u.motivation ? 1 : 0));
        });
        s.route("/api_v2/users/userShortVideoMotivation/actShortVideoMotivation", r -> {
            User u = r.needUser();
            u.motivation = true;
            return ok(1);
        });
        s.route("/api_v2/users/userShortVideoMotivation/rejectPopUp", r -> {
            r.needUser().motivationPopUpRejected = true;
            return ok(1);
        });
        s.route("/api_v2/users/userShortVideoMotivation/getStarCoinsNums", r -> ok(r.needUser().starCoins));
        // New-user onboarding (SelectVideoCategoryActivity, SelectCategoryUserActivity): the
        // categories are the hashtags of the videos, their users the authors posting under them.
        s.route("/api/new_user_recommend/categoryList", r -> {
            r.needUser();
            List<Object> out = new ArrayList<>();
            List<String> tags = new ArrayList<>(FeedApi.tags(st).keySet());
            for (int i = 0; i < tags.size(); i++) {
                out.add(m("id", i + 1, "name", tags.get(i), "icon", st.media("category_" + tags.get(i) + ".png")));
            }
            return okList(out, out.size());
        });
        s.route("/api/new_user_recommend/getUserWithCategory", r -> {
            User me = r.needUser();
            List<String> tags = new ArrayList<>(FeedApi.tags(st).keySet());
            List<Object> out = new ArrayList<>();
            for (String id : r.required("category_ids").split(",")) {
                int i = Integer.parseInt(id.trim()) - 1;
                if (i < 0 || i >= tags.size()) throw new ApiError(404, "No such category: " + id);
                List<Object> users = new ArrayList<>();
                for (User u : st.users.values()) {
                    boolean posts = false;
                    for (State.Video v : st.videos.values()) posts |= v.authorId.equals(u.uid) && v.tags.contains(tags.get(i));
                    if (posts && u != me) users.add(categoryUser(st, u, me));
                }
                out.add(m("category_name", tags.get(i), "users", users));
            }
            return okList(out, out.size());
        });
        s.route("/api/new_user_recommend/getUserNoCategory", r -> {
            User me = r.needUser();
            List<User> all = new ArrayList<>(st.users.values());
            all.sort((a, b) -> st.fans(b.uid) - st.fans(a.uid));
            List<Object> out = new ArrayList<>();
            for (User u : all) if (u != me && out.size() < 10) out.add(categoryUser(st, u, me));
            return okList(out, out.size());
        });
        s.route("/api/new_user_recommend/addRecommandFollow", r -> {
            User me = r.needUser();
            int added = 0;
            for (String id : r.required("followUserIds").split(",")) {
                String uid = id.trim();
                if (!uid.isEmpty() && st.users.containsKey(uid) && !uid.equals(me.uid) && st.follows.add(me.uid + ">" + uid)) added++;
            }
            return ok(added);
        });
        // Red dots of the Me tab: missions with a reward to collect, new goods in the backpack.
        // Neither missions nor goods are kept yet, so there is never anything new.
        s.route("/api/vhot/getRedDotStatus", r -> {
            r.needUser();
            return ok(0);
        });
        s.route("/api_v2/users/userVirtualGoods/redDotOfNew", r -> {
            r.needUser();
            return ok(0);
        });
        s.route("/api_v2/users/starMission/initBrowseVideoMission", r -> {
            User u = r.needUser();
            return ok(m("show", u.motivation ? 1 : 0, "first", 1, "unitCount", 10, "reward", 1, "token", st.code(12)));
        });
    }

    /** "Sends" a 6-digit code to the phone: stored for 10 minutes, logged, readable by tests. */
    static Object sendSmsCode(Req r, State st) {
        String phone = r.required("mobile");
        if (!phone.matches("\\+?[0-9]{6,15}")) throw new ApiError(400, "Invalid phone number");
        Sms old = st.sms.get(phone);
        if (old != null && old.expiresAt - State.SMS_LIFE_MS + 60_000 > System.currentTimeMillis()) {
            throw new ApiError(400, "Please wait a minute before asking for another code");
        }
        Sms sms = new Sms(st.code(6), System.currentTimeMillis() + State.SMS_LIFE_MS);
        st.sms.put(phone, sms);
        System.err.println("[app-server] SMS to " + phone + ": your code is " + sms.code);
        return ok(null);
    }

    /** Checks an SMS code; each code allows 5 tries and is spent on success. */
    static boolean checkSms(State st, String phone, String code) {
        Sms sms = st.sms.get(phone);
        if (sms == null || sms.expiresAt < System.currentTimeMillis() || ++sms.tries > 5) return false;
        if (!sms.code.equals(code)) return false;
        st.sms.remove(phone);
        return true;
    }

    /**
     * LoginHelper.requestParams: type, accountId, accessToken (+ device fields). For "mobile" the
     * account is the phone number and the access token the SMS code; a wrong code answers 110,
     * which LoginActivity treats as an SMS code error. For google and facebook the account is the
     * provider's account id and the access token the provider's token; standing in for the
     * provider's token check, only the token the sign-in stand-in (stubs/libs) issues for that
     * account is accepted, anything else answers 110. Other types (sk) answer 110.
     */
    static Object login(Req r, State st) {
        String type = r.required("type");
        String account = r.required("accountId");
        String secret = r.str("accessToken", "");
        String prefix = PROVIDER_TOKENS.get(type);
        if (!"mobile".equals(type) && (prefix == null || !secret.equals(prefix + account))) {
            return m("code", 110, "msg", "Sign-in with " + type + " could not be verified", "data", null);
        }
        if ("mobile".equals(type) && !checkSms(st, account, secret)) {
            return m("code", 110, "msg", "Wrong or expired verification code", "data", null);
        }
        User u = null;
        for (User x : st.users.values()) if (account.equals("mobile".equals(type) ? x.phone : x.accounts.get(type))) u = x;
        boolean created = u == null;
        if (created) {
            String tail = account.length() > 4 ? account.substring(account.length() - 4) : account;
            u = st.newUser("User" + tail);
            if ("mobile".equals(type)) u.phone = account;
            else u.accounts.put(type, account);
            u.boundAccounts.add(type);
            LiveMoreApi.grantWelcomePack(st, u);
        }
        String p = r.str("pushToken");
        if (p != null && !p.isEmpty()) u.pushToken = p;
        Map<String, Object> data = userJson(st, u, null);
        data.put("token", st.issueToken(u));
        data.put("new_user", created ? 1 : 0);
        u.newUser = false;
        return m("code", 200, "msg", "success", "data", data);
    }

    static Object logout(Req r, State st) {
        r.needUser();
        st.tokens.remove(r.header("authorization"));
        return ok(null);
    }

    static Object bindAccount(Req r, State st) {
        User u = r.needUser();
        String type = r.required("type");
        String account = r.required("account");
        if (!"mobile".equals(type)) throw new ApiError(400, "Only mobile accounts can be bound here");
        if (!checkSms(st, account, r.required("code"))) throw new ApiError(110, "Wrong or expired verification code");
        for (User x : st.users.values()) {
            if (x != u && account.equals(x.phone)) throw new ApiError(400, "This number is bound to another account");
        }
        u.phone = account;
        u.boundAccounts.add("mobile");
        return m("code", 200, "msg", "Bound", "data", null);
    }

    static Object bindList(Req r) {
        User u = r.needUser();
        List<Object> list = new ArrayList<>();
        for (String t : u.boundAccounts) list.add(m("type", t, "account", "mobile".equals(t) ? u.phone : "", "bind", 1));
        return okList(list, list.size());
    }

    /** A valid token is extended and returned; an unknown or expired one answers 120 (expired). */
    static Object validateToken(Req r, State st) {
        String token = r.header("authorization");
        Token t = token == null ? null : st.tokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis() || !st.users.containsKey(t.uid)) {
            return m("code", 120, "msg", "Token expired, please sign in again", "data", null);
        }
        t.expiresAt = System.currentTimeMillis() + State.TOKEN_LIFE_MS;
        return ok(m("token", token));
    }

    static Object follow(Req r, State st, boolean on) {
        User me = r.needUser();
        String who = r.required("followUserId");
        if (!st.users.containsKey(who)) throw new ApiError(404, "No such user");
        if (who.equals(me.uid)) throw new ApiError(400, "You can't follow yourself");
        if (!on) st.follows.remove(me.uid + ">" + who);
        else if (st.follows.add(me.uid + ">" + who)) st.notices.since.put(me.uid + ">" + who, System.currentTimeMillis());
        return ok(null);
    }

    static int score(State st, User u) {
        int likes = 0, posts = 0;
        for (State.Video v : st.videos.values()) {
            if (v.authorId.equals(u.uid)) {
                posts++;
                likes += v.likes.size();
            }
        }
        return posts * 10 + likes * 2 + st.fans(u.uid) * 5;
    }

    /** BeanCategoryUser.User. */
    static Map<String, Object> categoryUser(State st, User u, User viewer) {
        return m("id", Integer.parseInt(u.uid), "nickname", u.nickname, "avatar", u.avatar, "introduce", u.des,
                "fansNum", st.fans(u.uid), "selected", st.follows(viewer.uid, u.uid), "itemType", 0);
    }

    /** A user in the field names of BeanLogin.DataBean / BeanUserInfo.DataBean. */
    static Map<String, Object> userJson(State st, User u, User viewer) {
        int posts = 0, zan = 0, likes = 0;
        for (State.Video v : st.videos.values()) {
            if (v.authorId.equals(u.uid)) {
                posts++;
                zan += v.likes.size();
            }
            if (v.likes.contains(u.uid)) likes++;
        }
        Map<String, Object> j = m("uid", u.uid, "userId", u.uid, "hashId", u.hashId, "nickname", u.nickname,
                "avatar", u.avatar, "des", u.des, "gender", u.gender, "birthday", u.birthday,
                "avatar_frame", u.avatarFrame, "background_pic", u.backgroundPic,
                "follow_number", String.valueOf(st.following(u.uid)), "fans_number", String.valueOf(st.fans(u.uid)),
                "zan_number", String.valueOf(zan), "flowers", "0", "score", String.valueOf(score(st, u)),
                "posts", posts, "likes", likes, "level", u.level, "level_icon", st.media("level_" + u.level + ".png"),
                "icon_color_range", "", "showRank", 1, "isStar", u.motivation ? 1 : 0, "badge", new ArrayList<>(),
                "invite_code", u.hashId, "new_user", u.newUser ? 1 : 0);
        if (viewer != null) j.put("followStatus", st.follows(viewer.uid, u.uid) ? 1 : 0);
        return j;
    }
}
