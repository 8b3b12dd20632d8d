package com.branotia.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server replacement's in-memory state: users and their tokens, SMS codes, follows, videos and
 * likes, hashtags, live rooms and topics, feed cursors and the configuration the app fetches.
 * Seeded at start with a few creators, videos and live rooms so the feeds have content. All access
 * happens under the AppServer's lock on this object.
 */
public class State {

    public static class User {
        public final String uid;
        public String hashId;
        public String nickname;
        public String avatar;
        public String des = "";
        public int gender;
        public String birthday = "";
        public String phone;
        public String backgroundPic = "";
        public String avatarFrame = "";
        public int level = 1;
        public long coins;
        public long diamonds;
        public int starCoins;
        public boolean newUser = true;
        public boolean motivation;
        public boolean motivationPopUpRejected;
        public String pushToken;
        /** Flowers received, and flowers this user can still send (VideoApi). */
        public int flowers, flowersLeft = 10;
        public final Set<String> boundAccounts = new HashSet<>();
        /** Third-party accounts signed in with: type (google, facebook) -> the provider's account id. */
        public final Map<String, String> accounts = new HashMap<>();
        /** The free (retention) gift waiting to be claimed, when it was issued, and free gifts won: gift id -> count. */
        public String retentionToken;
        public long retentionIssuedAt;
        public final Map<Integer, Integer> freeGifts = new HashMap<>();
        /** Users this user has blocked (their rooms refuse them). */
        public final Set<String> blocked = new LinkedHashSet<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    public static class Token {
        final String uid;
        long expiresAt;

        Token(String uid, long expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    public static class Sms {
        final String code;
        final long expiresAt;
        int tries;

        Sms(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static class Video {
        public final String id;
        public final String authorId;
        public String title;
        public int durationSec;
        public int width = 720, height = 1280;
        public long size;
        public String url;
        public String cover;
        public final List<String> tags = new ArrayList<>();
        public final Set<String> likes = new HashSet<>();
        public int commentNum, shareNum, views, rewardCoins;
        /** The id of the video whose sound this one uses (shoot same music); null = its own. */
        public String soundOf;
        /** The users mentioned (@) when it was published, "id,id". */
        public String friendIds = "";
        public final long createdAt;

        Video(String id, String authorId, long createdAt) {
            this.id = id;
            this.authorId = authorId;
            this.createdAt = createdAt;
        }
    }

    public static class Gift {
        public final int id;
        public final String type, name;
        public final int price, levelLimit;

        Gift(int id, String type, String name, int price, int levelLimit) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.price = price;
            this.levelLimit = levelLimit;
        }
    }

    public static class Room {
        public final String userId;
        public final String liveId;
        public String name;
        public String cover;
        public int online;
        public int status = 1;
        public int topicId;
        /** Live: chat room id, RTC token, room type, host away (4) / back (1), who is in, staff. */
        public String imId, token, liveType = "live";
        public int linkType, hostStatus = 1, diamonds;
        public final Set<String> viewers = new LinkedHashSet<>();
        public final Set<String> everEntered = new HashSet<>();
        public final Set<String> admins = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        /** Coins sent in gifts, by sender. */
        public final Map<String, Long> giftsBySender = new HashMap<>();
        /** Diamonds received in gifts, by receiver (the host or a seated guest). */
        public final Map<String, Long> giftsByReceiver = new HashMap<>();

        Room(String userId, String liveId) {
            this.userId = userId;
            this.liveId = liveId;
        }
    }

    static final long TOKEN_LIFE_MS = 30L * 24 * 3600 * 1000;
    static final long SMS_LIFE_MS = 10 * 60 * 1000;

    final String baseUrl;
    /** baseUrl without the trailing slash: the CDN the configuration names. */
    final String host;
    /** The OSS upload endpoint the configuration names (this server). */
    String ossHost;
    final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Set<String> follows = new HashSet<>();          // "follower>followed"
    public final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();  // by owner user id
    final Map<Integer, String> liveTopics = new LinkedHashMap<>();
    final Map<String, Integer> feedCursor = new HashMap<>(); // viewer -> next index in the feed
    final Map<String, String> devicePushTokens = new HashMap<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    /** Data-platform events (buriedPointAdd), as the app sent them. */
    public final List<String> events = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    /** Families, store goods, chat and skill settings (SocialApi). */
    public final SocialApi.Data social = new SocialApi.Data();
    /** Words the sensitive-word check refuses (lower case). */
    public final Set<String> sensitiveWords = new HashSet<>(java.util.Arrays.asList("badword", "scam", "idiot", "fraud"));
    /** Settings, black list, reports, feedback and music of the "me" area (ProfileApi). */
    public final ProfileApi.Data profile = new ProfileApi.Data();
    /** Comments on videos (GiftApi). */
    public final GiftApi.Store shop = new GiftApi.Store();
    /** The live module's room extras (rankings, paid calls, sessions, offers): LiveMoreApi. */
    public final LiveMoreApi.Data more = new LiveMoreApi.Data();
    /** The Inbox's notices: when follows and likes were made, and which notices each user has read (NoticeApi). */
    public final NoticeApi.Data notices = new NoticeApi.Data();
    /** OSS: STS security token -> expiry, stored objects by "bucket/key", multipart uploads by id. */
    final Map<String, Long> stsTokens = new HashMap<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, OssStore.Upload> uploads = new HashMap<>();
    /** Recharge orders, bills, cash-outs, V-Hot orders, missions, levels (WalletApi). */
    public final WalletApi.Ledger wallet = new WalletApi.Ledger();
    /** Live-room reports: {liveId, liveName, reporter, audienceId, reportContent}. */
    public final List<Map<String, Object>> liveReports = new ArrayList<>();
    /** Seconds a viewer waits in rooms before the free (retention) gift can be claimed; tests may change it. */
    public int retentionWaitSec = 180;
    int nextUid = 10001;
    int nextVideo = 1;
    int nextLive = 1;

    /** Config switches the app reads (BaseConfig); tests may change them. */
    public int enablePhoneLogin = 1;
    public int openLive = 1;
    public int openPay = 1;
    public int trtcAllowed = 0;
    public int latestVersionCode = 1;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        this.host = baseUrl.substring(0, baseUrl.length() - 1);
        this.ossHost = host;
        seed();
    }

    /** A video the user has posted (for tests that need one). */
    public Video postVideo(User author, String title) {
        return addVideo(author, System.currentTimeMillis(), title, 15);
    }

    /** The room of that owner (the live one or the last one closed), or null. */
    public synchronized Room room(String ownerId) {
        return rooms.get(ownerId);
    }

    /** Puts n of a gift into a user's backpack (owned GIFT goods, kept 7 days), as the packs and rewards that hand out gifts do. */
    public synchronized void giveBackpackGift(String uid, int giftId, int n) {
        for (int i = 0; i < n; i++) {
            SocialApi.Owned o = new SocialApi.Owned(social.nextOwned++, uid, "GIFT", giftId, giftId);
            o.expiresAt = System.currentTimeMillis() + 7 * SocialApi.DAY;
            social.owned.add(o);
        }
    }

    /** The user of that id, or null. */
    public synchronized User user(String uid) {
        return users.get(uid);
    }

    String media(String name) {
        return baseUrl + "media/" + name;
    }

    User newUser(String nickname) {
        User u = new User(String.valueOf(nextUid++));
        u.hashId = String.valueOf(100000 + Integer.parseInt(u.uid) * 7 % 900000);
        u.nickname = nickname;
        u.avatar = media("avatar_" + u.uid + ".png");
        users.put(u.uid, u);
        return u;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new Token(u.uid, System.currentTimeMillis() + TOKEN_LIFE_MS));
        return t;
    }

    /** The log entries the app reported (acceptLogHandler): {user, body}. */
    public List<Map<String, Object>> logs() {
        return logs;
    }

    /** An uploaded OSS object by its key (in any bucket), or null (tests read uploads through it). */
    public byte[] object(String key) {
        for (Map.Entry<String, byte[]> e : objects.entrySet()) if (e.getKey().endsWith("/" + key)) return e.getValue();
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Token t = tokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) return null;
        return users.get(t.uid);
    }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    public boolean follows(String follower, String followed) {
        return follower != null && follows.contains(follower + ">" + followed);
    }

    /** Whether follower follows followed (read by tests). */
    public synchronized boolean isFollowing(String follower, String followed) {
        return follows(follower, followed);
    }

    int fans(String uid) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + uid)) n++;
        return n;
    }

    int following(String uid) {
        int n = 0;
        for (String f : follows) if (f.startsWith(uid + ">")) n++;
        return n;
    }

    Video addVideo(User author, long createdAt, String title, int durationSec, String... tags) {
        Video v = new Video(String.valueOf(nextVideo++), author.uid, createdAt);
        v.title = title;
        v.durationSec = durationSec;
        v.url = media("video_" + v.id + ".mp4");
        v.cover = media("cover_" + v.id + ".png");
        v.size = 120_000L * durationSec;
        for (String t : tags) v.tags.add(t);
        videos.put(v.id, v);
        return v;
    }

    Room openRoom(User owner, String name, int topicId, int online) {
        Room r = new Room(owner.uid, "L" + (nextLive++));
        r.name = name;
        r.cover = media("live_" + r.liveId + ".png");
        r.topicId = topicId;
        r.online = online;
        r.imId = "im" + r.liveId;
        r.token = code(16);
        rooms.put(owner.uid, r);
        return r;
    }

    /** Read access for tests: the live rooms, and the user signed up with a phone (or null). */
    public List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private void seed() {
        String[][] giftNames = {{"POPULAR", "Rose", "1"}, {"POPULAR", "Heart", "5"}, {"POPULAR", "Crown", "99"},
                {"POPULAR", "Rocket", "499"}, {"RETENTION", "Lucky Star", "0"}};
        for (String[] g : giftNames) gifts.add(new Gift(gifts.size() + 1, g[0], g[1], Integer.parseInt(g[2]), g[2].equals("499") ? 5 : 0));
        liveTopics.put(1, "Popular");
        liveTopics.put(2, "Music");
        liveTopics.put(3, "Chat");
        String[][] creators = {{"Asha Dance", "dance"}, {"Ravi Eats", "food"}, {"Meera Travels", "travel"}, {"Kabir Jokes", "funny"}};
        String[] titles = {"Morning moves", "Street food tour", "Mountain sunrise", "Office prank", "Evening routine",
                "Spicy noodles", "Beach walk", "Cat vs cucumber"};
        List<User> seeded = new ArrayList<>();
        for (String[] c : creators) {
            User u = newUser(c[0]);
            u.des = "I post " + c[1] + " videos";
            u.newUser = false;
            seeded.add(u);
        }
        for (int i = 0; i < 12; i++) {
            User a = seeded.get(i % seeded.size());
            Video v = addVideo(a, System.currentTimeMillis() - 3600_000L * (12 - i), titles[i % titles.length] + " #" + creators[i % creators.length][1],
                    10 + i * 3, creators[i % creators.length][1], i % 3 == 0 ? "trending" : "daily");
            v.views = 100 * (12 - i);
        }
        follows.add(seeded.get(1).uid + ">" + seeded.get(0).uid);
        openRoom(seeded.get(0), "Dance party", 1, 120);
        openRoom(seeded.get(2), "Songs by the lake", 2, 45);
        openRoom(seeded.get(3), "Late night chat", 3, 12);
    }
}
