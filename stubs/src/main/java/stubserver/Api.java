/*
 * Stands in for the app's backend (which can't be had): the table of calls the stand-in server
 * answers, one entry per method of app.api.ApiClient.Service, each computing its data from the
 * request and the Store. Codes are those the app's screens handle: 100 success, 101 no valid
 * session, 103 VIP needed, 104 unknown product, 107 no free visitor unlock left, 111 no location,
 * 112 not enough coins, 211 no new chats left, 213 no swipes left, 216 no profile views left,
 * 219 blocked by the other user, 223 contact view needs VIP, 227 chat locked, 241 no boosts,
 * 242 no message bombs, -1 a plain refusal shown as a toast.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.local.LocalNim;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

final class Api {
    private final Store store;
    private final String base;
    private final Map<String, Function<Call, Object>> table = new TreeMap<>();
    /** Calls that answer without a session. */
    private final Set<String> open = new HashSet<>();

    Api(Store store, String base) {
        this.store = store;
        this.base = base;
        registerAccountCalls();
        registerProfileCalls();
        registerDiscoveryCalls();
        registerChatCalls();
        registerTopicCalls();
        registerShopCalls();
        registerMiscCalls();
    }

    Set<String> calls() {
        return Collections.unmodifiableSet(table.keySet());
    }

    Map<String, Object> answer(Call c) {
        Function<Call, Object> handler = table.get(c.method);
        if (handler == null) {
            return envelope(404, "No such call: " + c.method, null);
        }
        synchronized (store) {
            try {
                JsonObject cfg = store.seed.getAsJsonObject("config");
                c.openSealed(cfg.get("initId").getAsString(), cfg.get("initKey").getAsString());
                c.account = identify(c, !open.contains(c.method));
                return envelope(100, "success", handler.apply(c));
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), f.data);
            }
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** A refusal with one of the codes the screens handle. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * The account a request speaks for: the one whose sessionId it carries (a wrong session is
     * 101), else the account last seen on its deviceId (for the calls that pass plain strings).
     */
    private Store.Account identify(Call c, boolean required) {
        String sessionId = c.get("sessionId");
        String accountId = c.get("accountId");
        Store.Account a = null;
        if (sessionId != null && !sessionId.isEmpty()) {
            for (Store.Account x : store.accounts.values()) {
                if (sessionId.equals(x.sessionId) && (accountId == null || accountId.equals(x.accountId))) {
                    a = x;
                }
            }
            if (a == null) {
                throw new Fail(101, "Your login has expired, please log in again");
            }
        } else if (accountId == null && c.get("deviceId") != null) {
            a = store.account(store.deviceAccounts.get(c.get("deviceId")));
        }
        if (a == null && required) {
            throw new Fail(101, "Please log in");
        }
        if (a != null) {
            a.lastActive = System.currentTimeMillis();
            if (c.get("deviceId") != null) {
                store.deviceAccounts.put(c.get("deviceId"), a.accountId);
            }
        }
        return a;
    }

    private void on(String names, Function<Call, Object> handler) {
        for (String name : names.split(",")) {
            table.put(name.trim(), handler);
        }
    }

    private void open(String names, Function<Call, Object> handler) {
        on(names, handler);
        for (String name : names.split(",")) {
            open.add(name.trim());
        }
    }

    // ---------------------------------------------------------------- shared helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String url(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return base + path;
    }

    private Store.Account other(Call c, String... keys) {
        Store.Account o = store.account(c.first(keys));
        if (o == null) {
            throw new Fail(-1, "This user does not exist");
        }
        return o;
    }

    private static void needVip(Store.Account a) {
        if (!a.isVip()) {
            throw new Fail(103, "This is a VIP privilege, become VIP to use it");
        }
    }

    private static void pay(Store.Account a, int coins) {
        if (coins < 0 || a.coins < coins) {
            throw new Fail(112, "Not enough coins, please top up");
        }
        a.coins -= coins;
    }

    private JsonObject product(Call c) {
        JsonObject p = store.product(c.first("productId", "giftId", "id"));
        if (p == null) {
            throw new Fail(104, "Unknown product");
        }
        return p;
    }

    private static int coinsOf(JsonObject product, Call c) {
        return product.has("coinAmount") ? product.get("coinAmount").getAsInt() : c.getInt("coinAmount", 0);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int age(Store.Account a) {
        try {
            return Period.between(LocalDate.parse(a.get("birthday", "")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distance in miles between two accounts, "" when either has no location. */
    private static String distance(Store.Account from, Store.Account to) {
        if (from == null || Double.isNaN(from.lat) || Double.isNaN(to.lat)) {
            return "";
        }
        double dLat = Math.toRadians(to.lat - from.lat);
        double dLng = Math.toRadians(to.lng - from.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.lat))
                * Math.cos(Math.toRadians(to.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double miles = 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return String.format(java.util.Locale.US, "%.1f mi", miles);
    }

    private static String activeTime(Store.Account a) {
        long minutes = (System.currentTimeMillis() - a.lastActive) / 60_000L;
        return minutes < 10 ? "Online" : minutes < 60 ? minutes + " min ago" : minutes / 60 + " h ago";
    }

    private List<Map<String, Object>> avatars(Store.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String p : a.photos) {
            out.add(map("imageUrl", url(p), "selected", false));
        }
        return out;
    }

    private String head(Store.Account a) {
        return a.photos.isEmpty() ? url(a.get("userPhoto", "")) : url(a.photos.get(0));
    }

    /** The fields every user listing reads (cards, profiles, nearby, visitors, posts). */
    private Map<String, Object> person(Store.Account viewer, Store.Account a) {
        Map<String, Object> m = map(
                "accountId", a.accountId,
                "nickName", a.get("nickName", ""),
                "sex", a.get("sex", ""),
                "age", age(a),
                "birthday", a.get("birthday", ""),
                "avatarGif", head(a),
                "headImg", head(a),
                "imgUrl", head(a),
                "avatars", avatars(a),
                "city", a.get("homeCity", ""),
                "cityName", a.get("homeCity", ""),
                "homeCity", a.get("homeCity", ""),
                "homeCityName", a.get("homeCity", ""),
                "homeProvince", a.get("homeProvince", ""),
                "distance", distance(viewer, a),
                "distanceMile", distance(viewer, a),
                "activeTime", activeTime(a),
                "activeType", System.currentTimeMillis() - a.lastActive < 600_000L ? 1 : 0,
                "height", a.get("height", ""),
                "weight", num(a.get("weight")),
                "income", a.get("income", ""),
                "profession", a.get("profession", ""),
                "personalSignature", a.get("personalSignature", ""),
                "introduction", a.get("personalSignature", ""),
                "desc", a.get("personalSignature", ""),
                "personalLabel", new ArrayList<>(a.labels),
                "vipStatus", a.isVip(),
                "realPersonAuth", a.videoVerify,
                "realPersonStatus", a.videoVerify,
                "likeNum", a.likesReceived(store),
                "checkLike", viewer != null && viewer.liked.contains(a.accountId),
                "goddessFlag", false);
        return m;
    }

    private List<Map<String, Object>> tags(Store.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String l : a.labels) {
            out.add(map("tagName", l));
        }
        return out;
    }

    /** Other accounts the viewer may be shown: not itself, not loathed either way, opposite sex first. */
    private List<Store.Account> others(Store.Account viewer) {
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (viewer != null && (a == viewer || viewer.loathed.contains(a.accountId) || a.loathed.contains(viewer.accountId))) {
                continue;
            }
            if (a.get("nickName") == null) {
                continue; // not registered yet
            }
            out.add(a);
        }
        if (viewer != null && viewer.get("sex") != null) {
            out.sort((x, y) -> Boolean.compare(viewer.get("sex").equals(x.get("sex")), viewer.get("sex").equals(y.get("sex"))));
        }
        return out;
    }

    /** Applies the viewer's filter (ages, distance) to a listing. */
    private List<Store.Account> filtered(Store.Account viewer) {
        int minAge = num(viewer.filter.getOrDefault("minAge", "18"));
        int maxAge = num(viewer.filter.getOrDefault("maxAge", "99"));
        int maxDistance = num(viewer.filter.getOrDefault("maxDistance", "0"));
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : others(viewer)) {
            int age = age(a);
            if (age != 0 && (age < minAge || age > maxAge)) {
                continue;
            }
            String d = distance(viewer, a);
            if (maxDistance > 0 && !d.isEmpty() && Double.parseDouble(d.split(" ")[0]) > maxDistance) {
                continue;
            }
            out.add(a);
        }
        return out;
    }

    /** One page of a list after the item whose key is lastId. */
    private static <T> List<T> page(List<T> all, Function<T, String> key, String lastId, int size) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(key.apply(all.get(i)))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private List<Object> catalog(String name) {
        return new ArrayList<>(store.catalog(name));
    }

    /** A product list as the VIP, visit and accost popups read it. */
    private List<Map<String, Object>> products(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean first = true;
        for (JsonObject p : store.catalog(name)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
            m.put("id", p.get("productId").getAsString());
            m.put("checked", first);
            first = false;
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> gift(JsonObject g) {
        return map("id", g.get("productId").getAsString(), "productId", g.get("productId").getAsString(),
                "name", g.get("name").getAsString(), "giftType", g.get("name").getAsString(), "coinAmount", g.get("coinAmount").getAsInt(),
                "normalUrl", url(g.get("imageUrl").getAsString()), "imageUrl", url(g.get("imageUrl").getAsString()),
                "checked", "false");
    }

    private List<Map<String, Object>> gifts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : store.catalog("gifts")) {
            out.add(gift(g));
        }
        return out;
    }

    private void giveGift(Store.Account from, Store.Account to, String giftId, int coins) {
        to.giftsReceived.add(new LinkedHashMap<>(Map.of("from", from.accountId, "giftId", giftId, "coins", String.valueOf(coins))));
        from.unlockedChats.add(to.accountId);
        store.record(from, "gift", Map.of("to", to.accountId, "giftId", giftId));
    }

    private static String seconds(long untilMillis) {
        return String.valueOf(Math.max(0, (untilMillis - System.currentTimeMillis()) / 1000));
    }

    // ---------------------------------------------------------------- sign-up, login, start

    private Map<String, Object> user(Store.Account a) {
        return map("accountId", a.accountId, "sessionId", a.sessionId,
                "nickName", a.get("nickName", ""), "sex", a.get("sex", ""),
                "avatarGif", head(a), "finished", a.get("nickName") != null && a.get("sex") != null,
                "pageType", num(a.get("pageType", "0")), "showTopic", true, "showNearBy", "1",
                "checkVip", String.valueOf(a.isVip()), "checkVisited", String.valueOf(a.isVip()),
                "likedNewNum", String.valueOf(a.visitors.size() - a.visitorsViewed.size()),
                "videoAuthStatus", a.videoVerify,
                "showMineRedBrage", false, "showMsgRedBrage", !a.visitors.isEmpty(),
                "checkFirst", false, "checkVipPop", false, "checkClubPop", false, "checkClubMember", a.get("clubMember", "false"),
                "notifyGotoUrl", map("likeVisitedGotoUrl", "sjapp://likes.list.html", "likedGotoUrl", "sjapp://likes.list.html",
                        "visitedGotoUrl", "sjapp://visitor.list.html"));
    }

    private Map<String, Object> login(Call c, Store.Account a) {
        // the app keeps the session it has at auto-login (SplashPresenter.login saves no new one)
        if (a.sessionId == null) {
            a.sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        if (c.get("deviceId") != null) {
            store.deviceAccounts.put(c.get("deviceId"), a.accountId);
        }
        store.record(a, "login", Map.of("by", c.method));
        return user(a);
    }

    private void registerAccountCalls() {
        open("getSplash,splash,getSplashInfo", c -> {
            store.record(c.account, "start", c.params);
            List<Map<String, Object>> types = new ArrayList<>();
            for (String t : new String[]{"google", "facebook", "mobile"}) {
                types.add(map("loginType", t, "buttonName", "Continue with " + Character.toUpperCase(t.charAt(0)) + t.substring(1), "lastUsed", false));
            }
            JsonObject cfg = store.seed.getAsJsonObject("config");
            // pageType, regType, the actions to report and the free gift (a seed gift, until it is sent on) are the
            // signed-in account's (none before a sign-in)
            Store.Account a = c.get("sessionId", "").isEmpty() ? null : c.account;
            JsonObject gift = a == null || a.freeGiftSent ? null : store.product(a.giveGift);
            return map("id", cfg.get("initId").getAsString(), "key", cfg.get("initKey").getAsString(),
                    "giveGift", gift == null ? null : map("giftType", gift.get("name").getAsString(), "title", "A gift for you",
                            "subTitle", "Send a free " + gift.get("name").getAsString() + " to someone you like",
                            "giftText", gift.get("name").getAsString(), "buttonName", "Receive"),
                    "yunxinAppKey", cfg.get("imAppKey").getAsString(), "pageType", a == null ? "0" : a.get("pageType", "0"), "checkVpn", 0,
                    "showPrivacy", 1, "loginTypes", Arrays.asList("google", "facebook", "mobile"), "loginTypesNew", types,
                    "registerConfig", map("regType", a == null ? "1" : a.get("regType", "1"), "showRelation", false, "countryCodes", catalog("countryCodes")),
                    "reportActions", a == null ? new ArrayList<>() : a.reportActions, "checkFirst", c.account == null, "afPercent", "0");
        });
        // login(login=true|false): the stored session logs in again (kept either way).
        on("login,checkLoginStatus", c -> "checkLoginStatus".equals(c.method) ? (Object) Boolean.TRUE : login(c, c.account));
        // a closed account is gone: its session answers 101 and a later sign-in makes a new one
        on("closeAccount", c -> {
            store.accounts.remove(c.account.accountId);
            return true;
        });
        open("sendSmsCode", c -> {
            String mobile = c.first("mobile", "phone");
            if (mobile == null) {
                throw new Fail(-1, "Please enter your phone number");
            }
            // as many digits as the app's code boxes (VerificationCodeInputView) take
            String code = String.format("%06d", Math.abs((mobile + System.nanoTime()).hashCode()) % 1000000);
            store.smsCodes.put(mobile, code);
            System.out.println("stub backend: SMS code for " + mobile + " is " + code);
            return true;
        });
        open("checkSmsCode", c -> c.get("smsCode", "").equals(store.smsCodes.get(c.first("mobile", "phone"))));
        open("loginBySms", c -> {
            String mobile = c.first("mobile", "phone");
            if (mobile == null || !c.get("smsCode", "").equals(store.smsCodes.get(mobile))) {
                throw new Fail(-1, "The verification code is wrong");
            }
            store.smsCodes.remove(mobile);
            Store.Account a = store.findOrCreate("mobile", mobile);
            a.profile.put("countryNum", c.get("countryNum", ""));
            return login(c, a);
        });
        open("loginByPassword", c -> {
            String name = c.get("name", "");
            Store.Account a = store.findOrCreate("loginName", name);
            String password = a.profile.putIfAbsent("password", c.get("password", ""));
            if (password != null && !password.equals(c.get("password", ""))) {
                throw new Fail(-1, "Wrong account or password");
            }
            return login(c, a);
        });
        open("loginWithGoogle", c -> login(c, store.findOrCreate("googleId", c.get("userId", c.get("token", "")))));
        open("loginWithFacebook", c -> login(c, store.findOrCreate("facebookId", c.get("userId", c.get("token", "")))));
        on("verifyMobile", c -> {
            String mobile = c.first("mobile", "phone", "value");
            if (mobile != null) {
                c.account.profile.put("mobile", mobile);
            }
            return mobile != null;
        });
        on("getBindStatus", c -> c.account.get("mobile") != null);
        on("getUserToken", c -> c.account.sessionId);
        on("reportUniqueId,reportTimeZone", c -> {
            c.account.profile.putAll(without(c.params, "accountId", "sessionId"));
            return "reportTimeZone".equals(c.method) ? (Object) Boolean.TRUE : map("accountId", c.account.accountId);
        });
    }

    private static Map<String, String> without(Map<String, String> params, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && !Arrays.asList(keys).contains(e.getKey())
                    && !Arrays.asList("platform", "channel", "deviceId", "version").contains(e.getKey())) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- own profile

    private static final List<String> PROFILE_KEYS = Arrays.asList("nickName", "sex", "birthday", "height", "weight",
            "income", "profession", "personalSignature", "homeProvince", "homeCity", "interest", "relationship",
            "smartPhotos", "personalSound");

    private void saveProfile(Store.Account a, Call c) {
        for (String k : PROFILE_KEYS) {
            if (c.get(k) != null) {
                a.profile.put(k, c.get(k));
            }
        }
        if (c.get("userPhoto") != null) {
            // The app sends the whole photo list each time, so it replaces the stored one.
            a.photos.clear();
            for (String photo : c.get("userPhoto").split(",")) {
                if (!photo.trim().isEmpty()) {
                    a.photos.add(photo.trim());
                }
            }
        }
        if (c.get("personalLabel") != null) {
            a.labels.clear();
            for (String l : c.get("personalLabel").replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!l.trim().isEmpty()) {
                    a.labels.add(l.trim());
                }
            }
        }
    }

    private int integrity(Store.Account a) {
        int filled = a.photos.isEmpty() ? 0 : 1;
        for (String k : PROFILE_KEYS.subList(0, 10)) {
            filled += a.get(k) == null ? 0 : 1;
        }
        filled += a.labels.isEmpty() ? 0 : 1;
        return filled * 100 / 12;
    }

    private Map<String, Object> editDetail(Store.Account viewer, Store.Account a) {
        Map<String, Object> m = person(viewer, a);
        m.put("smartPhoto", a.get("smartPhotos", "0"));
        m.put("incomeName", a.get("income", ""));
        m.put("integrity", integrity(a));
        m.put("other", viewer != a);
        m.put("type", 0);
        m.put("buttonName", viewer == a ? "Edit" : "Chat");
        m.put("birthdayMillis", "");
        return m;
    }

    private Map<String, Object> userInfo(Store.Account viewer, Store.Account a) {
        Map<String, Object> m = person(viewer, a);
        m.put("coins", a.coins);
        return m;
    }

    private void registerProfileCalls() {
        on("fetchUserData,getLoginInfo,updateUserInfo,savePersonalSound", c -> {
            saveProfile(c.account, c);
            return "fetchUserData".equals(c.method) ? (Object) c.account.accountId : map("integrity", integrity(c.account));
        });
        on("getUserInfo,getUserInfoById", c -> {
            String id = c.first("viewAccountId", "otherAccountId");
            return userInfo(c.account, id == null ? c.account : other(c, "viewAccountId", "otherAccountId"));
        });
        on("getEditDetail", c -> editDetail(c.account, c.account));
        on("fetchQuickRec", c -> {
            List<Store.Account> list = filtered(c.account);
            if (list.isEmpty()) {
                throw new Fail(-1, "No one to recommend right now");
            }
            return editDetail(c.account, list.get(0));
        });
        on("getUserTags", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject group : store.catalog("tags")) {
                out.add(map("tagType", group.get("tagType").getAsString(), "tags", Store.strings(group.getAsJsonArray("tags"))));
            }
            return out;
        });
        on("getFilter", c -> {
            Store.Account a = c.account;
            return map("minAge", num(a.filter.getOrDefault("minAge", "18")), "maxAge", num(a.filter.getOrDefault("maxAge", "99")),
                    "maxDistance", num(a.filter.getOrDefault("maxDistance", "0")),
                    "onlineFirst", num(a.filter.get("onlineFirst")), "profilesFirst", num(a.filter.get("profilesFirst")),
                    "postsFirst", num(a.filter.get("postsFirst")), "photosFirst", num(a.filter.get("photosFirst")),
                    "checkVip", a.isVip());
        });
        on("updateFilter", c -> {
            for (String k : new String[]{"onlineFirst", "profilesFirst", "postsFirst", "photosFirst"}) {
                if (num(c.get(k)) == 1) {
                    needVip(c.account); // the sort preferences are VIP options
                }
            }
            for (String k : new String[]{"minAge", "maxAge", "maxDistance", "onlineFirst", "profilesFirst", "postsFirst", "photosFirst"}) {
                if (c.get(k) != null) {
                    c.account.filter.put(k, c.get(k));
                }
            }
            return true;
        });
        on("getFlagState", c -> {
            String key = c.first("key", "type", "flag");
            return key != null && "true".equals(c.account.flags.get(key));
        });
        on("getMineBrief", c -> {
            Store.Account a = c.account;
            List<Object> privileges = new ArrayList<>();
            privileges.add(map("type", 1, "title", "Boost", "content", "Be seen first", "boostNum", a.boosts, "boostGotoUrl", "sjapp://boost.status.pop.html", "gotoUrl", "sjapp://boost.pop.html"));
            privileges.add(map("type", 2, "title", "Message bomb", "content", "Greet many at once", "bombNum", a.bombs, "bombGotoUrl", "sjapp://bombmsg.status.html", "gotoUrl", "sjapp://bombmsg.pop.html"));
            privileges.add(map("type", 3, "title", "Chats", "content", "New chats left", "chatNum", chatsLeft(a), "chatGotoUrl", "sjapp://accostchat.pop.html", "gotoUrl", "sjapp://accostchat.pop.html"));
            return map("nickName", a.get("nickName", ""), "avatarGif", head(a), "integrity", integrity(a),
                    "realPersonStatus", a.videoVerify, "privileges", privileges,
                    "mineShortCutList", Arrays.asList("wallet", "vip", "props"),
                    "myPostsTag", String.valueOf(countPosts(a)), "contactInfoTag", String.valueOf(a.contacts.size()),
                    "perferencesTag", String.valueOf(a.labels.size()));
        });
        on("submitVideoVerify,queryVerifyState", c -> {
            Store.Account a = c.account;
            String media = c.first("imgUrls", "videoUrl", "imageUrl");
            if (media != null) {
                a.videoVerify = "VERIFYING"; // submitted; nobody reviews it here
                a.profile.put("verifyMedia", media);
            }
            return "queryVerifyState".equals(c.method) ? (Object) a.videoVerify
                    : map("realStatus", a.videoVerify, "actionType", "NOT_VERIFIED".equals(a.videoVerify) ? 1 : 2, "sex", a.get("sex", ""));
        });
        on("submitImage,submitReview,submitTopicPhotoAudit", c -> {
            store.record(c.account, c.method, without(c.params, "sessionId"));
            return "submitTopicPhotoAudit".equals(c.method) ? (Object) Boolean.TRUE : map("status", "AUDITING");
        });
    }

    private long countPosts(Store.Account a) {
        return store.posts.stream().filter(p -> p.accountId.equals(a.accountId)).count();
    }

    // ---------------------------------------------------------------- discovery, profiles, visitors

    private Map<String, Object> card(Store.Account viewer, Store.Account a) {
        Map<String, Object> m = person(viewer, a);
        m.put("tags", tags(a));
        m.put("avatarLock", 0);
        m.put("recReasons", new ArrayList<>(a.labels));
        List<Object> medals = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (p.accountId.equals(a.accountId) && medals.size() < 3) {
                medals.add(map("tag", medalName(p.medalId), "imageUrl", p.imgList.isEmpty() ? "" : url(p.imgList.get(0))));
            }
        }
        m.put("medals", medals);
        return m;
    }

    private void setLocation(Call c) {
        double lat = c.getDouble("latitude");
        double lng = c.getDouble("longitude");
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            c.account.lat = lat;
            c.account.lng = lng;
        }
    }

    /** A swipe or profile view: recorded as a visit; non-VIP accounts have a daily allowance. */
    private Map<String, Object> view(Call c, boolean swipe) {
        Store.Account a = c.account;
        int left = swipe ? Store.FREE_SWIPES - a.swipes : Store.FREE_PROFILE_VIEWS - a.profileViews;
        String ids = c.first("viewAccountIds", "viewAccountId");
        List<String> targets = ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
        if (!a.isVip() && left < targets.size()) {
            throw new Fail(swipe ? 213 : 216, swipe ? "You have used up today's swipes" : "You have used up today's profile views",
                    map("leftNum", Math.max(left, 0), "type", "VIP", "from", c.get("from", "")));
        }
        for (String id : targets) {
            Store.Account o = store.account(id.trim());
            if (o != null) {
                o.visitors.put(a.accountId, System.currentTimeMillis());
                if (swipe) {
                    a.swipes++;
                    a.swiped.add(o.accountId);
                } else {
                    a.profileViews++;
                }
            }
        }
        left = swipe ? Store.FREE_SWIPES - a.swipes : Store.FREE_PROFILE_VIEWS - a.profileViews;
        return map("leftNum", a.isVip() ? -1 : Math.max(left, 0), "type", a.isVip() ? "VIP" : "FREE", "from", c.get("from", ""));
    }

    private Map<String, Object> otherUser(Store.Account viewer, Store.Account o) {
        Map<String, Object> m = card(viewer, o);
        List<Object> topics = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (p.accountId.equals(o.accountId)) {
                topics.add(map("topicId", p.topicId, "content", p.content, "imgList", urls(p.imgList)));
            }
        }
        m.put("userTopics", topics);
        return m;
    }

    private List<String> urls(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) {
            out.add(url(p));
        }
        return out;
    }

    /** The account's visitors, newest first, locked unless VIP or unlocked one by one. */
    private List<Map<String, Object>> visitors(Store.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map.Entry<String, Long>> entries = new ArrayList<>(a.visitors.entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        for (Map.Entry<String, Long> e : entries) {
            Store.Account v = store.account(e.getKey());
            boolean open = a.isVip() || a.unlockedVisitors.contains(v.accountId);
            Map<String, Object> m = person(a, v);
            m.put("msgId", e.getValue());
            m.put("checkVisited", open);
            m.put("checked", false);
            m.put("visitedText", open ? v.get("nickName", "") + " visited you" : "Someone visited you");
            m.put("gotoUrl", open ? "sjapp://other.html?accountId=" + v.accountId : "sjapp://visit.pop.html?from=VISITORS");
            m.put("checkStrong", !a.visitorsViewed.contains(v.accountId));
            m.put("superExposure", v.superRecUntil > System.currentTimeMillis());
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> unlockVisitor(Call c) {
        Store.Account a = c.account;
        String id = c.first("otherAccountId", "toAccountId");
        if (id != null && !a.isVip() && !a.unlockedVisitors.contains(id)) {
            if (a.visitorUnlocks >= Store.FREE_VISITOR_UNLOCKS) {
                throw new Fail(107, "No free views left", map("leftTimes", 0, "actionType", 2, "msg", "Become VIP to see all visitors"));
            }
            a.visitorUnlocks++;
            a.unlockedVisitors.add(id);
        }
        int left = Math.max(0, Store.FREE_VISITOR_UNLOCKS - a.visitorUnlocks);
        return map("leftTimes", left, "actionType", left > 0 ? 1 : 2, "msg", left + " free views left");
    }

    /** The views-left popup: only while someone visited whom the account hasn't seen (else no data, no popup). */
    private Map<String, Object> seeMePop(Store.Account a) {
        int hidden = 0;
        for (String v : a.visitors.keySet()) {
            hidden += a.isVip() || a.unlockedVisitors.contains(v) || a.visitorsViewed.contains(v) ? 0 : 1;
        }
        if (hidden == 0) {
            return null;
        }
        return map("times", Math.max(0, Store.FREE_VISITOR_UNLOCKS - a.visitorUnlocks), "title", hidden + " people visited you",
                "subTitle", "See who they are", "buttonName", "See now", "imgUrl", "");
    }

    private void registerDiscoveryCalls() {
        on("reportLocation,uploadLocation", c -> {
            setLocation(c);
            return "ok";
        });
        on("getHomeData,getHomeList", c -> {
            setLocation(c);
            // an account in audit mode (pageType 1) loads its cards without a location (AuditHomeFragment sends
            // none): its cards come with the distances left out
            boolean audit = "1".equals(c.account.get("pageType", "0"));
            if (Double.isNaN(c.account.lat) && !audit) {
                throw new Fail(111, "Turn on location to see people near you");
            }
            List<Object> cards = new ArrayList<>();
            for (Store.Account o : filtered(c.account)) {
                if (!c.account.swiped.contains(o.accountId)) {
                    cards.add(card(c.account, o));
                }
            }
            return map("homeDtoList", cards);
        });
        on("viewCard,viewAccounts", c -> view(c, true));
        on("getOtherViewDto", c -> view(c, false));
        on("getOtherUser,getOtherUserInfo", c -> {
            Store.Account o = other(c, "viewAccountId", "otherAccountId", "toAccountId");
            o.visitors.put(c.account.accountId, System.currentTimeMillis());
            return otherUser(c.account, o);
        });
        on("getNearbyDates", c -> {
            setLocation(c);
            List<Store.Account> all = filtered(c.account);
            all.removeIf(o -> distance(c.account, o).isEmpty());
            all.sort((x, y) -> Double.compare(miles(c.account, x), miles(c.account, y)));
            List<Object> list = new ArrayList<>();
            for (Store.Account o : page(all, o -> o.accountId, c.get("lastId"), 20)) {
                Map<String, Object> m = person(c.account, o);
                m.put("type", "USER");
                m.put("hasVx", !o.contacts.isEmpty());
                m.put("activeTimeType", m.get("activeType"));
                m.put("deviceType", o.get("deviceType", ""));
                m.put("recReasons", new ArrayList<>(o.labels));
                List<Object> topics = new ArrayList<>();
                for (Store.Post p : store.posts) {
                    if (p.accountId.equals(o.accountId)) {
                        topics.add(map("topicId", p.topicId, "content", p.content, "imgList", urls(p.imgList)));
                    }
                }
                m.put("topics", topics);
                list.add(m);
            }
            return map("nearbyList", list);
        });
        on("getNearbyBanner,getMovingBanner", c -> map("banners", new ArrayList<>(),
                "dto", map("msg", "Post a moment to be seen", "btnName", "Post", "gotoUrl", "sjapp://topic.publish.html")));
        on("likeAccount", c -> {
            Store.Account o = other(c, "likedAccountId", "toAccountId");
            c.account.liked.add(o.accountId);
            o.visitors.putIfAbsent(c.account.accountId, System.currentTimeMillis());
            return map("likeNum", o.likesReceived(store));
        });
        on("loatheUser,loatheAccount", c -> {
            c.account.loathed.add(other(c, "loatheAccountId", "toAccountId").accountId);
            return "ok";
        });
        on("unloatheUser", c -> {
            c.account.loathed.remove(c.first("unloatheAccountId", "loatheAccountId"));
            return "ok";
        });
        on("getLoatheUsers", c -> {
            List<Object> out = new ArrayList<>();
            for (String id : c.account.loathed) {
                out.add(person(c.account, store.account(id)));
            }
            return out;
        });
        on("getChats", c -> {
            Store.Account a = c.account;
            List<Map<String, Object>> all = visitors(a);
            return map("details", page(all, m -> str(m.get("msgId")), c.get("msgId"), 20), "allNum", all.size(),
                    "actionType", a.isVip() ? 0 : 1, "bottomActionType", a.isVip() ? 0 : 1,
                    "bottomBtnName", a.isVip() ? "" : "See all visitors",
                    "visitedTrialLeftTimes", Math.max(0, Store.FREE_VISITOR_UNLOCKS - a.visitorUnlocks), "checkClearNum", false);
        });
        on("getVisitors", c -> {
            Store.Account a = c.account;
            List<Map<String, Object>> all = visitors(a);
            return map("details", page(all, m -> str(m.get("accountId")), c.get("lastId"), 20),
                    "visitorMsg", map("title", "Say hi to your visitors", "btnName", "Send", "checkVisited", a.isVip(),
                            // who can't see the visitors is offered VIP instead of greeting them
                            "gotoUrl", a.isVip() ? "" : "sjapp://visit.pop.html?from=VISITORS", "msgUsers", all.subList(0, Math.min(3, all.size()))));
        });
        on("getSeeMeSurplus,getSurplusCount,unlockVisitor", this::unlockVisitor);
        on("markVisitorViewed", c -> {
            c.account.visitorsViewed.add(c.get("toAccountId", ""));
            return map("accountId", c.get("toAccountId", ""));
        });
        on("getSeeMePopWon,getSeeMePopup,getSeeMePopwon", c -> seeMePop(c.account));
        on("getVisitiedRetain", c -> map("title", "Don't miss your visitors", "text", c.account.visitors.size() + " people visited you",
                "btnName", "See them", "coupons", new ArrayList<>()));
        on("getSem", c -> {
            Store.Account a = c.account;
            List<Object> recs = new ArrayList<>();
            for (Store.Account o : others(a)) {
                if (o.superRecUntil > System.currentTimeMillis()) {
                    Map<String, Object> m = person(a, o);
                    m.put("reason", o.get("nickName", "") + " is super recommended near you");
                    m.put("reasons", new ArrayList<>(o.labels));
                    m.put("tags", new ArrayList<>(o.labels));
                    recs.add(m);
                }
            }
            // the home ("1") gets the banner item the account holds; other pages their own kind
            String kind = c.get("type", "1");
            return map("type", "1".equals(kind) ? a.homeBanner : num(kind), "text", a.visitors.size() + " people visited you",
                    "allNum", String.valueOf(a.visitors.size()), "checkStrong", a.visitors.size() > a.visitorsViewed.size(),
                    "balanceAmount", String.valueOf(a.coins), "images", new ArrayList<>(), "superRecMsgs", recs,
                    "boostFilter", map("boostStatus", a.boostUntil > System.currentTimeMillis() ? 1 : 0,
                            "totalSeconds", 1800, "boostPercentNum", "0", "boostGotoUrl", "sjapp://boost.status.pop.html", "showFilter", 1));
        });
        on("getUserLock", c -> {
            String id = c.first("cardAccountId", "toAccountId");
            return map("unLocked", c.account.isVip() || c.account.unlockedChats.contains(id), "userUnLocked", c.account.isVip());
        });
    }

    private static double miles(Store.Account from, Store.Account to) {
        String d = distance(from, to);
        return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d.split(" ")[0]);
    }

    // ---------------------------------------------------------------- chat, contacts, gifts

    /** Coins that open one more chat once the free chats are used up (212, getUnlockChatInfo). */
    private static final int CHAT_UNLOCK_COINS = 20;

    private int chatsLeft(Store.Account a) {
        return a.isVip() ? -1 : Math.max(0, Store.FREE_CHATS + a.extraChats - a.chatsOpened);
    }

    private Map<String, Object> contacts(Store.Account viewer, Store.Account o) {
        boolean open = viewer == o || viewer.unlockedContacts.contains(o.accountId);
        List<Object> infos = new ArrayList<>();
        for (Map.Entry<String, String> e : o.contacts.entrySet()) {
            infos.add(map("contactType", e.getKey(), "number", open ? e.getValue() : "******", "lock", !open));
        }
        return map("contactInfos", infos, "toAccountId", o.accountId, "fromAccountId", viewer.accountId,
                "img", head(o), "photoNum", o.photos.size(), "showStatus", infos.isEmpty() ? 0 : 1, "type", open ? "OPEN" : "LOCK");
    }

    private void registerChatCalls() {
        on("checkMessage", c -> {
            Store.Account a = c.account;
            Store.Account o = other(c, "toAccountId");
            Map<String, Object> res = map("type", "TEXT", "text", "", "from", c.get("from", ""));
            if (o.loathed.contains(a.accountId)) {
                throw new Fail(219, "You can't chat with this user", res);
            }
            if (a.avatarRejected) {
                throw new Fail(105, head(a), res); // the app shows the rejected picture named by msg
            }
            if (o.chatLock && !a.unlockedChats.contains(o.accountId)) {
                res.put("msgLockPop", map("title", "Send a gift to start chatting", "content", o.get("nickName", "") + " only chats after a gift",
                        "subContent", "", "imgUrl", head(o), "buttons", Arrays.asList(
                                map("name", "Send a gift", "text", "Send a gift", "gotoUrl", "sjapp://gift.lock.pop.html?other=" + o.accountId),
                                map("name", "Unlock with VIP", "text", "Unlock with VIP", "gotoUrl", "sjapp://privilege.unlock.html?other=" + o.accountId))));
                throw new Fail(227, "This chat is locked", res);
            }
            if ("true".equals(o.get("chatVipOnly")) && !a.isVip()) {
                throw new Fail(214, o.get("nickName", "") + " only chats with VIP members", res);
            }
            if (!a.chattedWith.contains(o.accountId)) {
                if (!a.isVip() && chatsLeft(a) == 0 && !a.unlockedChats.contains(o.accountId)) {
                    // with the coins for it this chat can be unlocked (212), else more chats are bought (211)
                    throw new Fail(a.coins >= CHAT_UNLOCK_COINS ? 212 : 211, "You have no new chats left today", res);
                }
                a.chattedWith.add(o.accountId);
                a.chatsOpened++;
            }
            int price = num(o.get("msgCoins")); // coins each message to this user costs
            if (a.coins < price) {
                throw new Fail(114, "Not enough coins", res);
            }
            a.coins -= price;
            return res;
        });
        on("getAccostChat", c -> map("products", products("chatProducts"), "vipBtnName", "Become VIP", "vipBtnSubName", "Unlimited chats",
                "bannerTitle", "Start more chats", "bannerText", chatsLeft(c.account) + " new chats left today", "bannerUrl", "",
                "btnName", "Buy", "otherAvatarGif", ""));
        on("buyChatTimes", c -> {
            JsonObject p = product(c);
            pay(c.account, coinsOf(p, c));
            c.account.extraChats += p.has("times") ? p.get("times").getAsInt() : 1;
            return true;
        });
        on("getMsgUserTop", c -> {
            Store.Account o = other(c, "toAccountId");
            Map<String, Object> info = person(c.account, o);
            info.put("topHeaderText", activeTime(o) + "・" + o.get("homeCity", ""));
            info.put("baseInfoText", age(o) + " · " + o.get("height", "") + " · " + o.get("profession", ""));
            info.put("images", urls(o.photos));
            info.put("realPersonAuthStatus", o.videoVerify);
            info.put("checkVip", o.isVip());
            List<String> quick = new ArrayList<>();
            // openers for a chat not started yet; once it is, the quick-gift strip takes their place
            for (JsonObject q : c.account.chattedWith.contains(o.accountId) ? Collections.<JsonObject>emptyList() : store.catalog("quickReplies")) {
                quick.add(q.get("name").getAsString());
            }
            Map<String, Object> m = map("otherInfo", info, "checkVip", c.account.isVip(), "msgWarnText", "",
                    "quickMessages", quick, "quickActions", c.account.quickActions.getOrDefault(o.accountId, Store.strings(store.seed.getAsJsonArray("quickActions"))));
            if (!o.get("tipsy.tipsyTime", "").isEmpty()) {
                m.put("tipsyInfo", map("tipsyTime", o.get("tipsy.tipsyTime", ""), "tipsySpot", o.get("tipsy.tipsyLocation", ""),
                        "contact", o.get("tipsy.contact", ""), "contactVague", true, "unlock", false, "btnName", "Unlock", "beforeTitle", "Tipsy moment"));
            }
            m.put("checkGetGiftQuickInfo", !store.catalog("gifts").isEmpty());
            if (!c.account.freeGiftSent) {
                JsonObject g = store.catalog("gifts").get(0);
                m.put("popGift", map("id", g.get("productId").getAsString(), "giftType", g.get("name").getAsString(), "buttonName", "Send for free",
                        "normalUrl", url(g.get("imageUrl").getAsString())));
            }
            return m;
        });
        on("sendFlashChat,sendMessage,greet,sendGuideRequest", c -> {
            String ids = c.first("toAccountId", "toAccountIds", "accountIds");
            List<String> sent = new ArrayList<>();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                Store.Account o = store.account(id.trim());
                if (o != null) {
                    c.account.chattedWith.add(o.accountId);
                    sent.add(o.accountId);
                }
            }
            store.record(c.account, c.method, without(c.params, "sessionId"));
            return map("sent", sent.size());
        });
        on("getContactInfo,getPrivatePhotoList", c -> contacts(c.account, other(c, "otherId", "toAccountId")));
        on("addContact,request,verifyAccount", c -> {
            String type = c.get("type", "OTHER");
            String value = c.get("value", "").trim();
            boolean valid = !value.isEmpty() && (!"PHONE".equals(type) || value.replaceAll("[^0-9]", "").length() >= 6);
            if (valid && !"verifyAccount".equals(c.method)) {
                c.account.contacts.put(type, value);
            }
            return valid;
        });
        on("getMyCard,sendMyCard,sendCard,sendContactCard,sendContactCardRequest", c -> {
            if ("sendContactCardRequest".equals(c.method)) {
                needVip(c.account);
            }
            Store.Account o = other(c, "toAccountId");
            if (!c.method.startsWith("get")) {
                store.record(c.account, c.method, Map.of("to", o.accountId, "contactType", c.get("contactType", "")));
            }
            if ("sendMyCard".equals(c.method)) {
                // the card goes into the chat as this account's custom message (type 8, the app's MyCardAttachment)
                String type = c.get("contactType", "");
                Map<String, Object> card = map("img", head(c.account), "photoNum", c.account.photos.size(), "fromAccountId",
                        c.account.accountId, "showStates", 0, "contactInfos", Arrays.asList(map("contactType", type,
                                "number", c.account.contacts.getOrDefault(type, ""))));
                LocalNim.deliverCustom(c.account.accountId, o.accountId, new Gson().toJson(map("type", 8, "data", card)));
            }
            Map<String, Object> m = contacts(c.account, c.account);
            m.put("toAccountId", o.accountId);
            m.put("from", c.get("from", ""));
            return m;
        });
        on("unlockContact", c -> {
            needVip(c.account);
            Store.Account o = other(c, "toAccountId");
            c.account.unlockedContacts.add(o.accountId);
            String type = c.get("contactType", o.contacts.isEmpty() ? "" : o.contacts.keySet().iterator().next());
            return map("contactType", type, "number", o.contacts.getOrDefault(type, ""), "type", "OPEN", "from", c.get("from", ""));
        });
        on("checkWeChatUsage,unlockPrivilege", c -> {
            Store.Account o = other(c, "toAccountId");
            if (!c.account.isVip()) {
                if ("checkWeChatUsage".equals(c.method)) {
                    throw new Fail(223, "Become VIP to view contact details");
                }
                needVip(c.account);
            }
            c.account.unlockedContacts.add(o.accountId);
            c.account.unlockedChats.add(o.accountId);
            if ("unlockPrivilege".equals(c.method)) {
                return true;
            }
            return map("type", 1, "wxNumber", o.contacts.getOrDefault("WECHAT", o.contacts.isEmpty() ? "" : o.contacts.values().iterator().next()),
                    "fromAvatarGif", head(c.account), "toAvatarGif", head(o), "remark", "");
        });
        on("getVxProductPopInfo", c -> map("products", products("vipProducts"), "title", "View contact details"));
        on("getGiftPop,getLeftCoins,getQuickGift", c -> map("gifts", gifts(), "leftCoins", String.valueOf(c.account.coins),
                "chargeBtnName", "Top up", "showBagLabel", !c.account.bag.isEmpty(), "productCoins", coinProducts(),
                "agreementUrl", ""));
        on("getBagGifts", c -> {
            List<Object> bag = new ArrayList<>();
            for (Map.Entry<String, Integer> e : c.account.bag.entrySet()) {
                Map<String, Object> g = gift(store.product(e.getKey()));
                g.put("num", e.getValue());
                g.put("checkBag", true);
                bag.add(g);
            }
            return map("gifts", bag);
        });
        on("sendGift,consumeCoin,sendPost", c -> {
            Store.Account o = other(c, "targetAccountId", "toAccountId");
            JsonObject p = store.product(c.first("productId", "giftId"));
            int coins = p == null ? c.getInt("coinAmount", -1) : coinsOf(p, c);
            pay(c.account, coins);
            giveGift(c.account, o, p == null ? "coins" : p.get("productId").getAsString(), coins);
            return true;
        });
        on("sendBagGift", c -> {
            Store.Account o = other(c, "toAccountId", "targetAccountId");
            String giftId = c.first("giftId", "productId");
            int have = c.account.bag.getOrDefault(giftId, 0);
            if (have <= 0) {
                throw new Fail(-1, "This gift is not in your bag");
            }
            c.account.bag.put(giftId, have - 1);
            c.account.bag.remove(giftId, 0);
            giveGift(c.account, o, giftId, 0);
            return map("giftId", giftId, "left", have - 1);
        });
        on("sendFreeGift", c -> {
            if (c.account.freeGiftSent) {
                throw new Fail(-1, "You have already sent your free gift");
            }
            c.account.freeGiftSent = true;
            giveGift(c.account, other(c, "toAccountId"), c.get("giftId", "free"), 0);
            return map("giftId", c.get("giftId", "free"));
        });
        on("getUnlockChatInfo", c -> {
            Store.Account o = other(c, "toAccountId");
            int given = 0;
            for (Map<String, String> g : o.giftsReceived) {
                given += g.get("from").equals(c.account.accountId) ? num(g.get("coins")) : 0;
            }
            return map("avatarGif", head(o), "nickName", o.get("nickName", ""), "chatNeedCoins", CHAT_UNLOCK_COINS, "hasGivenCoins", given,
                    "leftCoins", c.account.coins, "products", gifts());
        });
        on("getGiftOne,getGiftSome", c -> {
            JsonObject g = store.catalog("gifts").get(0);
            // GiftOnePop shows its title as lines, GiftSomePop as one text.
            Object title = "getGiftOne".equals(c.method) ? Arrays.asList("Send a gift", "to start chatting") : "Send a gift";
            return map("title", title, "content", "Gifts start conversations", "buttonName", "Send",
                    "avatarGif", head(other(c, "toAccountId")), "gift", gift(g), "gifts", gifts(), "leftSeconds", 0,
                    "secondButtonName", "Top up", "secondButtonGotoUrl", "sjapp://mine.pocket.html?tab=gold");
        });
        on("getGiftReceived", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, String> g : c.account.giftsReceived) {
                counts.merge(g.get("giftId"), 1, Integer::sum);
            }
            List<Object> out = new ArrayList<>();
            for (JsonObject g : store.catalog("gifts")) {
                String id = g.get("productId").getAsString();
                out.add(map("name", g.get("name").getAsString(), "normalUrl", url(g.get("imageUrl").getAsString()),
                        "blackUrl", url(g.get("imageUrl").getAsString()), "receivedCount", counts.getOrDefault(id, 0)));
            }
            return out;
        });
        on("getMessageExtras", c -> {
            List<Object> extras = new ArrayList<>();
            for (String id : c.get("otherIds", "").split(",")) {
                Store.Account o = store.account(id.trim());
                if (o != null) {
                    extras.add(map("accountId", o.accountId, "bombMsgFlag", o.bombUntil > System.currentTimeMillis(),
                            "superExposure", o.superRecUntil > System.currentTimeMillis()));
                }
            }
            Store.Account a = c.account;
            long limit = System.currentTimeMillis() - Store.MSG_KEEP_DAYS * 86_400_000L;
            return map("extras", extras, "msgLimitTime", limit, "msgLimitTimeForMajia", limit, "visitedEntrance", map("title", "Visitors", "content", a.visitors.size() + " people visited you",
                            "redFlag", a.visitors.size() > a.visitorsViewed.size(), "actionType", a.isVip() ? 1 : 2, "imgUrl", "", "labelUrl", ""),
                    "vipBuy", a.isVip() ? null : map("title", "Become VIP", "desc", "Chat without limits", "btnName", "Go", "gotoUrl", "sjapp://vip.pop.html"));
        });
        on("getChatPage", c -> {
            Store.Account a = c.account;
            List<Object> interests = new ArrayList<>();
            for (Store.Account o : others(a)) {
                if (o.liked.contains(a.accountId)) {
                    Map<String, Object> m = person(a, o);
                    m.put("gotoUrl", "sjapp://other.html?accountId=" + o.accountId);
                    m.put("checkVisited", a.isVip());
                    m.put("redFlag", true);
                    interests.add(m);
                }
            }
            return map("topTitle", "Messages", "interests", interests, "bombStatus", a.bombUntil > System.currentTimeMillis() ? 1 : 0,
                    "bombGotoUrl", "sjapp://bombmsg.pop.html",
                    "like", map("num", String.valueOf(a.likesReceived(store)), "text", "Likes", "gotoUrl", "sjapp://likes.list.html", "checkVisited", a.isVip(), "imgUrl", ""),
                    "activitySkin", a.get("activitySkin", ""));
        });
        on("getStatistics", c -> map("likeNum", c.account.likesReceived(store), "visitorNum", c.account.visitors.size(),
                "chatNum", c.account.chattedWith.size()));
        on("getRecentContacts", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : c.account.chattedWith) {
                list.add(person(c.account, store.account(id)));
            }
            return map("list", list);
        });
        on("getQuickReplyList", c -> catalog("quickReplies"));
        on("getChatHGuide", c -> {
            needVip(c.account);
            List<Store.Account> list = filtered(c.account);
            Store.Account o = list.isEmpty() ? null : list.get(0);
            return map("type", c.get("type", ""), "otherAccountId", o == null ? "" : o.accountId, "myAvatarGif", head(c.account),
                    "otherAvatarGif", o == null ? "" : head(o), "matchedText", o == null ? "No match right now" : "You matched with " + o.get("nickName", ""),
                    "btnName", "Chat now", "btnFrom", "CHAT_GUIDE_H", "subBtnName", "Later", "subBtnSubName", "", "subBtnGotoUrl", "", "backType", 0, "helpType", 0);
        });
        on("getTipsyMoment,getTipsyView", c -> tipsy(c.account));
        on("submitTipsy", c -> {
            for (String k : new String[]{"customQuestion", "tipsyTime", "tipsyQuestion", "contactType", "contact", "tipsyLocation"}) {
                if (c.get(k) != null) {
                    c.account.profile.put("tipsy." + k, c.get(k));
                }
            }
            store.record(c.account, "submitTipsy", without(c.params, "sessionId"));
            return map("saved", true);
        });
        on("unlockTipsy", c -> {
            Store.Account o = other(c, "targetAccountId", "toAccountId");
            needVip(c.account);
            return map("tipsyQuestion", o.get("tipsy.tipsyQuestion", ""), "tipsySpot", o.get("tipsy.tipsyLocation", ""),
                    "contact", o.get("tipsy.contact", ""), "tipsyTime", o.get("tipsy.tipsyTime", ""),
                    "tipsyAfterPop", map("title", "Unlocked", "content", "Say hi to " + o.get("nickName", ""), "btnName", "Chat",
                            "gotoUrl", "sjapp://chat.p2p.html?accountId=" + o.accountId, "toAccountId", o.accountId));
        });
    }

    private Map<String, Object> tipsy(Store.Account a) {
        // the option groups of the seed (time, question, contact, place), the account's own
        // contact of each contact type filled in (empty: the app asks for it), its last picks checked
        List<Object> groups = new ArrayList<>();
        for (JsonObject g : store.catalog("tipsyOptions")) {
            List<Object> options = null;
            if (g.has("optionList")) {
                options = new ArrayList<>();
                for (JsonElement e : g.getAsJsonArray("optionList")) {
                    JsonObject o = e.getAsJsonObject();
                    String type = o.has("contactType") ? o.get("contactType").getAsString() : "";
                    String option = type.isEmpty() ? o.get("option").getAsString() : a.contacts.getOrDefault(type, "");
                    options.add(map("option", option, "contactType", type, "question", "",
                            "checked", !option.isEmpty() && a.profile.containsValue(option)));
                }
            }
            groups.add(map("title", g.get("title").getAsString(), "subTitle", g.get("subTitle").getAsString(), "optionList", options));
        }
        return map("tipsyQuestion", a.get("tipsy.tipsyQuestion", ""), "tipsySpot", a.get("tipsy.tipsyLocation", ""),
                "contact", a.get("tipsy.contact", ""), "contactType", a.get("tipsy.contactType", ""),
                "tipsyTime", a.get("tipsy.tipsyTime", ""), "customQuestion", a.get("tipsy.customQuestion") != null,
                "swipedRemove", false, "tipsyOptionList", groups,
                "tipsyPopDto", map("title", "Tipsy moment", "subTitle", "Share a plan", "text", "", "btnName", "Submit"));
    }

    private List<Object> coinProducts() {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : store.catalog("coinProducts")) {
            out.add(map("id", p.get("productId").getAsString(), "coinAmount", p.get("coins").getAsInt(), "realAmount", p.get("amount").getAsString()));
        }
        return out;
    }

    // ---------------------------------------------------------------- topics and posts

    private Map<String, Object> post(Store.Account viewer, Store.Post p) {
        Store.Account a = store.account(p.accountId);
        Map<String, Object> m = map("topicId", p.topicId, "accountId", p.accountId, "nickName", a.get("nickName", ""),
                "avatarGif", head(a), "age", age(a), "sex", a.get("sex", ""), "content", p.content, "imgList", urls(p.imgList),
                "likeNum", p.likedBy.size(), "userLiked", viewer != null && p.likedBy.contains(viewer.accountId),
                "createTimeMillis", p.createTimeMillis, "createTime", String.valueOf(p.createTimeMillis),
                "position", p.position, "medalId", p.medalId, "medalName", medalName(p.medalId),
                "tags", Collections.singletonList(medalName(p.medalId)), "vipStatus", a.isVip(), "realPersonAuthStatus", a.videoVerify,
                "activeType", "", "state", 1, "type", "0"); // "0": a post (other types are text/guide rows)
        return m;
    }

    private String medalName(String medalId) {
        for (JsonObject m : store.catalog("medals")) {
            if (m.get("medalId").getAsString().equals(medalId)) {
                return m.get("medalName").getAsString();
            }
        }
        return "";
    }

    private List<Object> posts(Store.Account viewer, java.util.function.Predicate<Store.Post> which, String lastId, int size) {
        List<Store.Post> all = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (which.test(p) && (viewer == null || !viewer.blockedTopics.contains(String.valueOf(p.topicId)))
                    && (viewer == null || !viewer.loathed.contains(p.accountId))) {
                all.add(p);
            }
        }
        all.sort((x, y) -> Long.compare(y.createTimeMillis, x.createTimeMillis));
        List<Object> out = new ArrayList<>();
        for (Store.Post p : page(all, p -> String.valueOf(p.topicId), lastId, size)) {
            out.add(post(viewer, p));
        }
        return out;
    }

    private void registerTopicCalls() {
        on("getTopicWall", c -> {
            setLocation(c);
            String tag = c.get("tag", "");
            return map("topics", posts(c.account, p -> tag.isEmpty() || tag.equals(p.medalId) || tag.equals(medalName(p.medalId)), c.get("lastId"), 10),
                    "text", "", "gotoUrl", "", "guideIndex", -1);
        });
        on("getDynamics,getDynamicList", c -> {
            String owner = c.first("viewAccountId", "accountIdOther");
            String medal = c.get("medalId", "");
            // getDynamicList with a medal and no user is that medal's wall (MedalAcitvity); a tag
            // tapped on a post sends the medal's name there, matched as getTopicWall matches it
            String who = owner == null ? ("getDynamicList".equals(c.method) && !medal.isEmpty() ? null : c.account.accountId) : owner;
            return posts(c.account, p -> (who == null || p.accountId.equals(who))
                    && (medal.isEmpty() || medal.equals(p.medalId) || medal.equals(medalName(p.medalId))), c.get("lastId"), 20);
        });
        on("getTopics", c -> posts(c.account, p -> c.account.followedTopics.contains(String.valueOf(p.topicId)), c.get("lastId"), 50));
        on("likeTopic", c -> {
            Store.Post p = store.post(c.get("topicId"));
            if (p == null) {
                throw new Fail(-1, "This post was removed");
            }
            if (!p.likedBy.add(c.account.accountId)) {
                p.likedBy.remove(c.account.accountId);
            }
            return p.likedBy.contains(c.account.accountId);
        });
        on("deleteTopic", c -> {
            Store.Post p = store.post(c.get("topicId"));
            if (p == null || !p.accountId.equals(c.account.accountId)) {
                throw new Fail(-1, "This post was removed");
            }
            store.posts.remove(p);
            return "ok";
        });
        on("joinTopic,followTopic,subscribeTopic", c -> {
            c.account.followedTopics.add(c.get("topicId", ""));
            return "joinTopic".equals(c.method) ? (Object) Boolean.TRUE : "ok";
        });
        on("unsubscribeTopic", c -> c.account.followedTopics.remove(c.get("topicId", "")));
        on("blockTopic", c -> {
            c.account.blockedTopics.add(c.get("topicId", ""));
            return "ok";
        });
        // The topics (medals) a post can carry, as one group of names.
        on("getMedals,getMedalList", c -> {
            List<String> names = new ArrayList<>();
            for (JsonObject m : store.catalog("medals")) {
                names.add(m.get("medalName").getAsString());
            }
            return Collections.singletonList(map("tagType", "Topics", "tags", names));
        });
        // Publishing a post: tags are the chosen topic (medal) names, images the uploaded URLs.
        on("updateMedalInfo", c -> {
            String images = c.get("images", "");
            String tag = c.get("tags", "").split(",")[0];
            String medalId = c.get("medalId", "");
            for (JsonObject m : store.catalog("medals")) {
                if (m.get("medalName").getAsString().equals(tag)) {
                    medalId = m.get("medalId").getAsString();
                }
            }
            List<String> list = new ArrayList<>();
            for (String i : images.split(",")) {
                if (!i.trim().isEmpty()) {
                    list.add(i.trim());
                }
            }
            Store.Post p = store.newPost(c.account.accountId, c.get("content", ""), medalId, list);
            p.position = c.get("position", "");
            return true;
        });
        on("getSecretKey,getSecretToken", c -> {
            store.record(c.account, "report", without(c.params, "sessionId"));
            return "true";
        });
    }

    // ---------------------------------------------------------------- VIP, coins, orders, props

    private Map<String, Object> vipPop(Call c, String catalog) {
        return map("products", products(catalog), "from", c.get("from", ""), "sex", c.account.get("sex", ""),
                "avatarGif", head(c.account), "close", true, "activityContent", "", "activitySkin", "",
                "banners", new ArrayList<>(), "banner", map("name", "VIP", "text", "Unlock all privileges"));
    }

    private void registerShopCalls() {
        on("getVipPop", c -> vipPop(c, "vipProducts"));
        on("getVisitPop", c -> vipPop(c, "visitedProducts"));
        on("getVipRetain", c -> map("title", "Wait!", "content", "VIP lets you see everyone who likes you", "buttonName", "Become VIP",
                "leftSeconds", 600, "giftImageUrl", "", "marketingImageUrl", "", "marketingGotoUrl", "sjapp://vip.pop.html"));
        // The discount is the longest VIP plan, priced against the first plan's monthly price; it runs to the end of the day.
        on("getVipDiscount", c -> {
            List<JsonObject> vip = store.catalog("vipProducts");
            JsonObject p = vip.get(vip.size() - 1);
            String cur = p.get("currencyLabel").getAsString();
            String sale = p.get("amount").getAsString();
            String original = String.format(java.util.Locale.US, "%.2f",
                    vip.get(0).get("singlePrice").getAsDouble() * p.get("validNums").getAsInt());
            String term = p.get("validNums").getAsString() + " " + p.get("validUnit").getAsString() + " of VIP";
            return map("productId", p.get("productId").getAsString(), "salePrice", sale, "originalPrice", original,
                    "salePriceText", cur + sale, "originalPriceText", cur + original,
                    "leftSeconds", 86400 - System.currentTimeMillis() / 1000 % 86400, "banners", Arrays.asList(term),
                    "afterVipPop", map("title", "Welcome to VIP", "authorities", Arrays.asList(term), "btnName", "OK"));
        });
        on("getMyVip,getVipPageInfo", c -> {
            Store.Account a = c.account;
            List<Object> authorities = new ArrayList<>();
            for (String t : Arrays.asList("See who likes you", "Unlimited chats", "Unlimited swipes", "View contact details")) {
                authorities.add(map("title", t, "gotoUrl", "sjapp://vip.pop.html"));
            }
            Map<String, Object> vip = map("vipStatusNew", a.isVip() ? 1 : 0, "text", a.isVip() ? "You are VIP" : "You are not VIP",
                    "deadlineText", a.isVip() ? "Active" : "", "authorities", authorities, "btnName", a.isVip() ? "Renew" : "Become VIP",
                    "avatarGif", head(a), "sex", a.get("sex", ""), "nickLevelName", a.get("nickName", ""), "goddessFlag", false,
                    "tmpTitle", "", "tmpAuthorities", new ArrayList<>());
            return "getMyVip".equals(c.method) ? map("vipTab", vip, "visitedTab", map("productsNew", products("visitedProducts"))) : vip;
        });
        on("getCoinProducts", c -> map("productCoins", coinProducts(), "leftCoins", String.valueOf(c.account.coins), "agreementUrl", ""));
        on("getCoinInfo,queryUserPocket", c -> map("leftCoin", c.account.coins, "coins", c.account.coins, "waitCoin", 0,
                "withdrawCoin", 0, "showWithdraw", false, "sex", c.account.get("sex", ""), "coinLogs", new ArrayList<>(),
                "tipDto", map("msg", "Coins buy gifts and chats", "btnName", "Top up", "gotoUrl", "sjapp://mine.pocket.html?tab=gold")));
        // nothing can be withdrawn here (getCoinInfo's withdrawCoin is 0): result 2 gives the reason in a popup
        on("checkWithdraw", c -> map("result", 2, "title", "Withdraw", "content", "Your balance can't be withdrawn",
                "btnName1", "OK", "btnName2", "Cancel", "gotoUrl1", "", "gotoUrl2", "", "image", ""));
        on("consumeCoins", c -> {
            JsonObject p = product(c);
            pay(c.account, coinsOf(p, c));
            String catalog = p.get("catalog").getAsString();
            int times = p.has("times") ? p.get("times").getAsInt() : 1;
            if ("boostProducts".equals(catalog)) {
                c.account.boosts += times;
            } else if ("bombProducts".equals(catalog)) {
                c.account.bombs += times;
            }
            return true;
        });
        on("getBuySuperRecInfo,getBuyBoomInfo", c -> map("title", "Get seen first", "content", "Buy with coins",
                "products", products("getBuyBoomInfo".equals(c.method) ? "bombProducts" : "boostProducts"),
                "buyButtonName", "Buy", "secondButtonName", "Become VIP", "secondButtonSubName", "", "secondButtonGotoUrl", "sjapp://vip.pop.html"));
        on("getBoostReason", c -> {
            if (c.account.boosts <= 0) {
                throw new Fail(241, "You have no boosts left");
            }
            // type 2: one boost to use now (BoostInfoToUsePop); 1 would offer a choice (BoostSelectPopup)
            return map("type", 2, "subTitle", c.account.boosts + " boosts left", "buttonName", "Boost now", "buttonSubName", "",
                    "cancelButtonName", "Later", "canClose", true);
        });
        on("useBoost", c -> {
            if (c.account.boosts <= 0) {
                throw new Fail(241, "You have no boosts left");
            }
            c.account.boosts--;
            c.account.boostUntil = System.currentTimeMillis() + 1_800_000L;
            c.account.superRecUntil = c.account.boostUntil;
            return map("leftSeconds", seconds(c.account.boostUntil));
        });
        on("getBoostInfo,getQuickRec,getQuickRecs", c -> {
            Store.Account a = c.account;
            if ("getBoostInfo".equals(c.method) && !a.isVip() && a.boostUntil < System.currentTimeMillis()) {
                needVip(a);
            }
            return map("leftSeconds", num(seconds(a.boostUntil)), "totalSeconds", 1800, "boostPercentNum", "0",
                    "title", a.boostUntil > System.currentTimeMillis() ? "Boost running" : "Boost finished",
                    "content", a.visitors.size() + " people saw you", "buttonName", "OK", "buttonGotoUrl", "", "cancelButtonName", "",
                    "recResult", a.visitors.size());
        });
        on("getBombMessagePop", c -> {
            if (c.account.bombs <= 0) {
                throw new Fail(242, "You have no message bombs left");
            }
            return map("bombNum", c.account.bombs, "from", c.get("from", ""));
        });
        on("getMessageState", c -> {
            needVip(c.account);
            return map("bombStatus", c.account.bombUntil > System.currentTimeMillis() ? 1 : 0, "leftSeconds", num(seconds(c.account.bombUntil)),
                    "bombNum", c.account.bombs);
        });
        on("getCommonUrl", c -> {
            if ("AUTO_BOMB".equals(c.get("type"))) {
                if (c.account.bombs <= 0) {
                    throw new Fail(242, "You have no message bombs left");
                }
                c.account.bombs--;
                c.account.bombUntil = System.currentTimeMillis() + 600_000L;
            }
            return map("gotoUrl", "");
        });
        on("getCoupons", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject k : store.catalog("coupons")) {
                if (!c.account.couponsUsed.contains(k.get("couponId").getAsString())) {
                    out.add(map("couponId", k.get("couponId").getAsString(), "type", k.get("type").getAsInt(),
                            "title", k.get("title").getAsString(), "discount", k.get("discount").getAsString()));
                }
            }
            return map("coupons", out, "text", out.size() + " coupons");
        });
        on("getProps", c -> {
            // PropsActivity shows two categories: SPEED_DATE (boosts, top list) and FIND_FRIENDS (the rest)
            List<Object> top = new ArrayList<>();
            List<Object> list = new ArrayList<>();
            for (JsonObject p : store.catalog("props")) {
                boolean boost = "boost".equals(p.get("kind").getAsString());
                int num = boost ? c.account.boosts : c.account.bombs;
                (boost ? top : list).add(map("name", p.get("name").getAsString(), "gotoUrl", p.get("gotoUrl").getAsString(),
                        "num", num, "desc", num + " left", "iconUrl", ""));
            }
            return map("propsCategoryList", Arrays.asList(
                    map("category", "SPEED_DATE", "name", "Get seen first", "tips", "", "propsList", top),
                    map("category", "FIND_FRIENDS", "name", "Find friends", "tips", "", "propsList", list)));
        });
        open("getRoamProduct", c -> {
            JsonObject p = store.catalog("roamProducts").get(0);
            return map("id", p.get("productId").getAsString(), "salePrice", p.get("amount").getAsString());
        });
        on("addOrder", c -> {
            JsonObject p = product(c);
            Store.Order o = store.newOrder(c.account, p, without(c.params, "sessionId"));
            if (c.get("couponId") != null) {
                c.account.couponsUsed.add(c.get("couponId"));
            }
            return map("payOrderId", o.payOrderId, "extend", o.payOrderId, "originalProductId", o.productId);
        });
        // No store confirms a purchase here, so every order stays unpaid and nothing is granted.
        open("checkOrder,queryOrder", c -> {
            Store.Order o = store.order(c.first("payOrderId", "orderId"));
            if (o != null) {
                o.checks++;
            }
            store.record(c.account, c.method, without(c.params, "sessionId"));
            throw new Fail(-1, "Payment not confirmed", false);
        });
        on("getActivatePop", c -> {
            JsonObject p = store.catalog("clubProducts").get(0);
            return map("close", true, "backgroundImgUrl", url(p.get("imageUrl").getAsString()),
                    "productId", p.get("productId").getAsString(), "salePrice", p.get("amount").getAsString());
        });
        on("submitActivityInput,submitActivityInvite,exchange,submitCheckIn", c -> {
            store.record(c.account, c.method, without(c.params, "sessionId"));
            return "submitCheckIn".equals(c.method) ? (Object) Boolean.TRUE : "exchange".equals(c.method) ? "true" : map("saved", true);
        });
        on("getInviteFriends", c -> map("list", new ArrayList<>(), "tab", c.get("tab", "")));
    }

    // ---------------------------------------------------------------- uploads and the rest

    private void registerMiscCalls() {
        open("uploadFiles,uploadParts,uploadPhotos,uploadVerifyVideo", c -> {
            if (c.files.isEmpty()) {
                throw new Fail(-1, "No file received");
            }
            List<String> links = new ArrayList<>();
            for (Call.Part p : c.files) {
                links.add(url("files/" + store.newUpload(p.filename, p.contentType, p.bytes).id));
            }
            return String.join(",", links);
        });
        open("checkVersion", c -> {
            JsonObject v = store.seed.getAsJsonObject("version");
            String current = c.get("version", "");
            boolean update = !current.isEmpty() && current.compareTo(v.get("versionName").getAsString()) < 0;
            return map("versionName", v.get("versionName").getAsString(), "desc", v.get("desc").getAsString(),
                    "fullUrl", update ? url(v.get("fullUrl").getAsString()) : "", "update", update, "force", false);
        });
        open("getNotices", c -> catalog("notices"));
        open("getForceLocks", c -> new ArrayList<>());
        open("getVideoMatchInfo", c -> map("open", false));
        open("getSaveData,getSaveFiles", c -> map("images", new ArrayList<>(), "pags", new ArrayList<>(), "banks", new ArrayList<>(),
                "vipNotices", new ArrayList<>(), "clubNotices", new ArrayList<>(), "giftNotices", new ArrayList<>(),
                "redPacketNotices", new ArrayList<>(), "shareNotices", new ArrayList<>(), "share3Notices", new ArrayList<>()));
        on("getSaveStatus", c -> "0");
        open("reportAction", c -> {
            store.record(c.account, c.get("action", "event"), without(c.params, "sessionId"));
            return map("recorded", true);
        });
        open("getShareConfig", c -> {
            JsonObject cfg = store.seed.getAsJsonObject("config");
            return map("title", cfg.get("sharetitle").getAsString(), "shareUrl", cfg.get("shareurl").getAsString(),
                    "imageUrl", url(cfg.get("shareicon").getAsString()), "btnName", "Share", "popType", 0);
        });
        on("getShareInfo,getShareKeys", c -> {
            JsonObject cfg = store.seed.getAsJsonObject("config");
            Map<String, String> out = new LinkedHashMap<>();
            for (String k : c.get("keys", "").split(",")) {
                if (cfg.has(k.trim())) {
                    out.put(k.trim(), cfg.get(k.trim()).getAsString());
                }
            }
            return out;
        });
        open("getRankTypeStatus", c -> true);
        open("getRankList", c -> {
            List<Store.Account> all = new ArrayList<>(others(null));
            all.sort((x, y) -> Integer.compare(y.likesReceived(store), x.likesReceived(store)));
            List<Object> list = new ArrayList<>();
            for (Store.Account a : all.subList(0, Math.min(20, all.size()))) {
                Map<String, Object> m = person(null, a);
                m.put("score", a.likesReceived(store));
                list.add(m);
            }
            return map("list", list, "period", c.get("period", ""), "type", c.get("type", ""));
        });
    }
}
