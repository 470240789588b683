/*
 * Stands in for the app's backend (which can't be had): the in-memory state of the stand-in
 * server. Accounts made at sign-up or login, the seed users of stubserver/seed.json, posts,
 * orders, uploads and every recorded action live here; nothing is written to disk.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    /** Swipes and profile views a non-VIP account has before the 213/216 answers. */
    public static final int FREE_SWIPES = 20;
    public static final int FREE_PROFILE_VIEWS = 10;
    /** New conversations a non-VIP account may open before 211. */
    public static final int FREE_CHATS = 3;
    /** Days a conversation is kept: older ones are dropped from the recent list (msgLimitTime). */
    public static final int MSG_KEEP_DAYS = 30;
    /** Visitors a non-VIP account may unlock for free before 107. */
    public static final int FREE_VISITOR_UNLOCKS = 1;
    public static final int START_COINS = 50;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> deviceAccounts = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Every recorded action that has no state of its own: reports, feedback, events. */
    public final List<Map<String, String>> events = new ArrayList<>();
    public final JsonObject seed;

    private final AtomicLong ids = new AtomicLong(100000);
    private final AtomicLong postIds = new AtomicLong(5000);

    public Store() {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("accountId").getAsString());
            a.seed = true;
            for (Map.Entry<String, JsonElement> f : u.entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive()) {
                    a.profile.put(f.getKey(), v.getAsString());
                }
            }
            a.vip = u.has("vip") && u.get("vip").getAsBoolean();
            a.chatLock = u.has("chatLock") && u.get("chatLock").getAsBoolean();
            if (u.has("videoVerify")) {
                a.videoVerify = u.get("videoVerify").getAsString();
            }
            a.lat = u.has("lat") ? u.get("lat").getAsDouble() : Double.NaN;
            a.lng = u.has("lng") ? u.get("lng").getAsDouble() : Double.NaN;
            a.labels.addAll(strings(u.getAsJsonArray("labels")));
            a.photos.addAll(strings(u.getAsJsonArray("photos")));
            a.reportActions.addAll(strings(u.getAsJsonArray("reportActions")));
            if (u.has("contacts")) {
                for (Map.Entry<String, JsonElement> c : u.getAsJsonObject("contacts").entrySet()) {
                    a.contacts.put(c.getKey(), c.getValue().getAsString());
                }
            }
            accounts.put(a.accountId, a);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            Post post = new Post(postIds.incrementAndGet(), p.get("accountId").getAsString(),
                    p.get("content").getAsString(), p.get("medalId").getAsString(),
                    strings(p.getAsJsonArray("imgList")));
            post.createTimeMillis = System.currentTimeMillis() - p.get("ageMinutes").getAsLong() * 60_000L;
            posts.add(post);
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** A seed catalog (gifts, coinProducts, vipProducts, …) as a list of objects. */
    public List<JsonObject> catalog(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The catalog entry with this productId (or giftId) in any catalog, or null. */
    public JsonObject product(String productId) {
        if (productId == null) {
            return null;
        }
        for (String name : new String[]{"gifts", "coinProducts", "vipProducts", "visitedProducts",
                "chatProducts", "boostProducts", "bombProducts", "clubProducts", "roamProducts"}) {
            for (JsonObject p : catalog(name)) {
                if (productId.equals(p.get("productId").getAsString())) {
                    JsonObject copy = p.deepCopy();
                    copy.addProperty("catalog", name);
                    return copy;
                }
            }
        }
        return null;
    }

    public synchronized Account newAccount() {
        Account a = new Account(String.valueOf(ids.incrementAndGet()));
        a.sessionId = UUID.randomUUID().toString().replace("-", "");
        a.coins = START_COINS;
        accounts.put(a.accountId, a);
        return a;
    }

    /** The account whose profile field {@code key} equals {@code value}, made when there is none. */
    public synchronized Account findOrCreate(String key, String value) {
        for (Account a : accounts.values()) {
            if (!a.seed && value.equals(a.profile.get(key))) {
                return a;
            }
        }
        Account a = newAccount();
        a.profile.put(key, value);
        return a;
    }

    public Account account(String accountId) {
        return accountId == null ? null : accounts.get(accountId);
    }

    public synchronized Post newPost(String accountId, String content, String medalId, List<String> images) {
        Post p = new Post(postIds.incrementAndGet(), accountId, content, medalId, images);
        posts.add(0, p);
        return p;
    }

    public Post post(String topicId) {
        for (Post p : posts) {
            if (String.valueOf(p.topicId).equals(topicId)) {
                return p;
            }
        }
        return null;
    }

    public synchronized Order newOrder(Account a, JsonObject product, Map<String, String> params) {
        Order o = new Order("PO" + ids.incrementAndGet(), a.accountId, product.get("productId").getAsString());
        o.params.putAll(params);
        orders.add(o);
        return o;
    }

    public Order order(String payOrderId) {
        for (Order o : orders) {
            if (o.payOrderId.equals(payOrderId)) {
                return o;
            }
        }
        return null;
    }

    public synchronized Upload newUpload(String name, String contentType, byte[] bytes) {
        String id = "u" + ids.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Upload u = new Upload(id, contentType, bytes);
        uploads.put(id, u);
        return u;
    }

    public synchronized void record(Account a, String action, Map<String, String> params) {
        Map<String, String> e = new LinkedHashMap<>(params);
        e.put("action", action);
        e.put("by", a == null ? "" : a.accountId);
        e.put("time", String.valueOf(System.currentTimeMillis()));
        events.add(e);
    }

    /** One user: the seed users and every account made at sign-up or login. */
    public static final class Account {
        public final String accountId;
        public String sessionId;
        public boolean seed;
        /** Profile fields as the app sends them (nickName, sex, birthday, height, …). */
        public final Map<String, String> profile = new LinkedHashMap<>();
        public final List<String> photos = new ArrayList<>();
        public final List<String> labels = new ArrayList<>();
        /** The app actions getSplash asks this account's app to report (reportAction). */
        public final List<String> reportActions = new ArrayList<>();
        public final Map<String, String> contacts = new LinkedHashMap<>();
        public final Map<String, String> filter = new LinkedHashMap<>();
        public final Map<String, String> flags = new LinkedHashMap<>();
        public boolean vip;
        public boolean chatLock;
        public double lat = Double.NaN;
        public double lng = Double.NaN;
        public int coins;
        public int swipes;
        public int profileViews;
        public int chatsOpened;
        public int extraChats;
        public int visitorUnlocks;
        public int boosts;
        public int bombs;
        public long boostUntil;
        public long bombUntil;
        public long superRecUntil;
        public boolean freeGiftSent;
        /** The seed gift (productId) this account was given to send for free; null when none. */
        public String giveGift;
        /**
         * The home's banner item (getSem type "1"), as a SemBean type: 7 the boost and filter bar,
         * 1 or 3 the visitors banner with the super-exposure ticker, 4 none.
         */
        public int homeBanner = 7;
        /** Video verification: NOT_VERIFIED, VERIFYING after a submission (no reviewer here), PASS. */
        public String videoVerify = "NOT_VERIFIED";
        /** The avatar failed the image audit (nobody reviews here): the chat check answers 105. */
        public boolean avatarRejected;
        /** Quick actions of the chat with another account (accountId to keys); the seed's quickActions otherwise. */
        public final Map<String, List<String>> quickActions = new LinkedHashMap<>();
        /** Gifts in the bag: giftId to count. */
        public final Map<String, Integer> bag = new LinkedHashMap<>();
        public final Set<String> liked = new LinkedHashSet<>();
        public final Set<String> swiped = new LinkedHashSet<>();
        public final Set<String> loathed = new LinkedHashSet<>();
        public final Set<String> chattedWith = new LinkedHashSet<>();
        public final Set<String> unlockedChats = new LinkedHashSet<>();
        public final Set<String> unlockedVisitors = new LinkedHashSet<>();
        public final Set<String> unlockedContacts = new LinkedHashSet<>();
        public final Set<String> followedTopics = new LinkedHashSet<>();
        public final Set<String> blockedTopics = new LinkedHashSet<>();
        public final Set<String> couponsUsed = new LinkedHashSet<>();
        /** Who looked at this account, newest last: accountId to time. */
        public final Map<String, Long> visitors = new LinkedHashMap<>();
        public final Set<String> visitorsViewed = new LinkedHashSet<>();
        /** Gifts given to this account. */
        public final List<Map<String, String>> giftsReceived = new ArrayList<>();
        public long lastActive = System.currentTimeMillis();

        Account(String accountId) {
            this.accountId = accountId;
        }

        public String get(String key) {
            return profile.get(key);
        }

        public String get(String key, String fallback) {
            String v = profile.get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public boolean isVip() {
            return vip;
        }

        public int likesReceived(Store store) {
            int n = 0;
            for (Account other : store.accounts.values()) {
                if (other.liked.contains(accountId)) {
                    n++;
                }
            }
            return n + Integer.parseInt(get("seedLikes", "0"));
        }
    }

    /** A post on the topic wall. */
    public static final class Post {
        public final long topicId;
        public final String accountId;
        public final String content;
        public final String medalId;
        public final List<String> imgList;
        public long createTimeMillis = System.currentTimeMillis();
        public final Set<String> likedBy = new LinkedHashSet<>();
        public String position = "";

        Post(long topicId, String accountId, String content, String medalId, List<String> imgList) {
            this.topicId = topicId;
            this.accountId = accountId;
            this.content = content;
            this.medalId = medalId;
            this.imgList = new ArrayList<>(imgList);
        }
    }

    /** An order made by addOrder. No store confirms payment here, so it stays UNPAID. */
    public static final class Order {
        public final String payOrderId;
        public final String accountId;
        public final String productId;
        public String status = "UNPAID";
        public int checks;
        public final Map<String, String> params = new LinkedHashMap<>();

        Order(String payOrderId, String accountId, String productId) {
            this.payOrderId = payOrderId;
            this.accountId = accountId;
            this.productId = productId;
        }
    }

    /** A file received by one of the upload calls, served back under /files/. */
    public static final class Upload {
        public final String id;
        public final String contentType;
        public final byte[] bytes;

        Upload(String id, String contentType, byte[] bytes) {
            this.id = id;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
