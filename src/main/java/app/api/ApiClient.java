/*
 * Builds and hands out one Retrofit service for the backend, and makes the JSON bodies its calls
 * take. getService builds that service lazily under the class lock, from the base address that
 * getBaseUrl resolves and caches. setBaseUrl replaces the address and drops the service, so the
 * next getService rebuilds it. Every call passes through an OkHttp interceptor that copies the
 * listener's common parameters into the query string. toRequestBody and commonParams turn maps
 * into JSON with the shared Gson instance. Service declares the endpoints as RxJava Observables,
 * so no request is sent until a caller subscribes.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.LibraryListenerProvider;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AccostChatBean;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.AddOrderBean;
import com.galbelix.catcheye.model.AppUpdateBean;
import com.galbelix.catcheye.model.BagPopBean;
import com.galbelix.catcheye.model.BoostInfoBean;
import com.galbelix.catcheye.model.BuyBoomBean;
import com.galbelix.catcheye.model.BuySuperRecBean;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.CheckMsgResBean;
import com.galbelix.catcheye.model.CoinInfoBean;
import com.galbelix.catcheye.model.ContactBean;
import com.galbelix.catcheye.model.CouponBean;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.FilterBean;
import com.galbelix.catcheye.model.ForceLockBean;
import com.galbelix.catcheye.model.GiftOnePopBean;
import com.galbelix.catcheye.model.GiftPopBean;
import com.galbelix.catcheye.model.GiftReceivedBean;
import com.galbelix.catcheye.model.GiftSomePopBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.InviteFriendsBean;
import com.galbelix.catcheye.model.LoatheUserBean;
import com.galbelix.catcheye.model.MedalBean;
import com.galbelix.catcheye.model.MessageBombPopBean;
import com.galbelix.catcheye.model.MessageExtraBean;
import com.galbelix.catcheye.model.MessageStateBean;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.model.MovingBannerBean;
import com.galbelix.catcheye.model.MsgStatisticsBean;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.model.MyCardBean;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.model.NearbyBannerBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.OtherViewDtoBean;
import com.galbelix.catcheye.model.PrivatePhotoListBean;
import com.galbelix.catcheye.model.ProductCoinBean;
import com.galbelix.catcheye.model.PropsBean;
import com.galbelix.catcheye.model.QuickGiftBean;
import com.galbelix.catcheye.model.QuickMatchBean;
import com.galbelix.catcheye.model.QuickRecBean;
import com.galbelix.catcheye.model.RankDateBean;
import com.galbelix.catcheye.model.RecReasonBean;
import com.galbelix.catcheye.model.RecentContactBean;
import com.galbelix.catcheye.model.RoamProductBean;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.SeeMeChatsBean;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.SeeMeSurplusBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.SendCardBean;
import com.galbelix.catcheye.model.ShareConfigBean;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.model.TipsyUnlockBean;
import com.galbelix.catcheye.model.TipsyViewBean;
import com.galbelix.catcheye.model.TopicDtoBean;
import com.galbelix.catcheye.model.TopicWallBean;
import com.galbelix.catcheye.model.UnLockChatBean;
import com.galbelix.catcheye.model.UnLockContactBean;
import com.galbelix.catcheye.model.UseCheckWechatBean;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.model.UserLockBean;
import com.galbelix.catcheye.model.UserPocketBean;
import com.galbelix.catcheye.model.UserTagsBean;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.model.VideoMatchInfoVo;
import com.galbelix.catcheye.model.VipDiscountBean;
import com.galbelix.catcheye.model.VipPageInfoBean;
import com.galbelix.catcheye.model.VipPopDtoBean;
import com.galbelix.catcheye.model.VipRetainBean;
import com.galbelix.catcheye.model.VisitPopBean;
import com.galbelix.catcheye.model.VisitiedRetainBean;
import com.galbelix.catcheye.model.VisitorBean;
import com.galbelix.catcheye.model.VxProductPopInfoBean;
import com.galbelix.catcheye.model.WithdrawCheckBean;
import com.galbelix.catcheye.widget.popup.QuickRepalyBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import util.PrefsManager;

/**
 * The client of the app's HTTP backend: one Retrofit service (RxJava 2 call adapter, Gson
 * converter, OkHttp) built on first use, and the builder of JSON request bodies.
 *
 * The base address is a setting: the system property {@value #BASE_URL_PROPERTY} if set, else
 * the string resource api_base_url. The common parameters the app registers with
 * LibraryListenerProvider (platform, channel, deviceId, version) go with every request as query
 * parameters; accountId and sessionId go in the bodies, as the callers put them there.
 */
public final class ApiClient {
    /**
     * getBaseUrl reads this property only while no base address is cached. Changing it after the
     * first resolution has no effect until setBaseUrl(null) clears the cache.
     */
    public static final String BASE_URL_PROPERTY = "catcheye.api.base";

    /**
     * The charset is part of the media type, so OkHttp encodes the JSON string as UTF-8 and sends
     * this exact Content-Type header.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson instance is shared by the body builders and the Retrofit converter, so request and
     * response JSON follow the same default rules. One of those rules is that null map values are
     * not written.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null means the service must be built on the next getService call. The field is volatile so
     * that a service built on one thread is seen fully constructed by every other thread, which
     * the lock-free first check in getService depends on.
     */
    private static volatile Service service;
    /**
     * When non-null, this always ends in "/", because both writers pass it through withSlash. Null
     * sends getBaseUrl back to the property and the resource.
     */
    private static volatile String baseUrl;

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private ApiClient() {
    }

    /** The one service instance; every request of the app goes through it. */
    public static Service getService() {
        // The volatile field is read once into a local. Later checks and the return then use the
        // same value even if setBaseUrl clears the field in between.
        Service s = service;
        if (s == null) {
            // Lock on the class, the same monitor the static synchronized setBaseUrl takes. A base
            // change therefore cannot interleave with a build in progress.
            synchronized (ApiClient.class) {
                // Check again under the lock: another thread may have built the service while this
                // one was waiting, and building twice would create two OkHttp clients.
                s = service;
                if (s == null) {
                    // The base address is resolved inside the lock, so the service is always built
                    // with the address current at build time.
                    s = createService(getBaseUrl());
                    // Publish the service only after it is fully built, so that lock-free readers
                    // never see a partial object.
                    service = s;
                }
            }
        }
        // Callers that already hold a Service keep its old base address after setBaseUrl. Only
        // later getService calls see the new one.
        return s;
    }

    /** Points the client at another base address; the service is rebuilt on next use. */
    public static synchronized void setBaseUrl(String url) {
        // Null clears the override, and the next getBaseUrl goes back to the property or resource.
        // Unlike getBaseUrl, this path does not trim: a value ending in "api" is stored as "api/".
        baseUrl = url == null ? null : withSlash(url);
        // Clearing the field is enough to force a rebuild. The next getService sees null and
        // builds a new service against the new address.
        service = null;
    }

    /**
     * Resolution order is the cached value, then the system property, then the api_base_url string
     * resource. The first non-blank one is trimmed, given a trailing slash and cached.
     */
    public static String getBaseUrl() {
        String url = baseUrl;
        // This runs without the lock. Two threads resolving at the same moment compute the same
        // value from the same sources, so the second write stores an equal string.
        if (url == null) {
            url = System.getProperty(BASE_URL_PROPERTY);
            // A property that is set but only whitespace counts as unset, so the resource is used
            // instead.
            if (url == null || url.trim().isEmpty()) {
                // Utils.getApp() returns the application context held by the utility library, so
                // the resource is read without a caller-supplied Context.
                url = Utils.getApp().getString(R.string.api_base_url);
            }
            // Trimming applies to the property and the resource alike. Without the slash,
            // Retrofit's baseUrl rejects a base whose path does not end in "/".
            url = withSlash(url.trim());
            // Later calls return this cached value. So do getService rebuilds, until setBaseUrl
            // changes or clears it.
            baseUrl = url;
        }
        return url;
    }

    /**
     * Appends "/" only when missing, so "x/api" becomes "x/api/" while "x/api/" is unchanged.
     * Relative paths such as "api/login" then resolve under the base path instead of replacing its
     * last segment.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call. getService makes sure this
     * runs once per base address, not once per request.
     */
    private static Service createService(String base) {
        // Connect is limited to 15 s and read to 30 s. Write gets the longest limit, 60 s, which
        // covers sending large multipart bodies. addInterceptor registers an application
        // interceptor, which runs once per call rather than once per network attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .build();
        // Gson turns ResultResponse bodies into the declared types. The RxJava 2 adapter lets each
        // Service method return an Observable that runs the call on subscribe and emits the parsed
        // body.
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /** Adds the registered common parameters to the query of each request. */
    private static final class CommonParamsInterceptor implements Interceptor {
        /**
         * The listener is looked up on every request, not at build time. Parameters registered or
         * changed after the service exists are still sent.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            LibraryListenerProvider.OnParamsListener listener =
                    LibraryListenerProvider.getInstance().getOnParamsListener();
            // No listener and a null map are treated the same as an empty map.
            Map<String, String> params = listener == null ? null : listener.getCommentParams();
            // With nothing to add, the original request goes on untouched, without rebuilding its
            // URL.
            if (params == null || params.isEmpty()) {
                return chain.proceed(request);
            }
            // A copy of the URL is edited; the original request object is not changed.
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, because setQueryParameter does not
                // take a null name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    // setQueryParameter replaces any existing pair of that name. A query value a
                    // caller put in the path for the same key is overwritten by the registered
                    // value.
                    url.setQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // Only the URL changes. Method, headers and body are carried over by newBuilder, so
            // multipart and form calls get the same query parameters as JSON calls.
            return chain.proceed(request.newBuilder().url(url.build()).build());
        }
    }

    /** A JSON object body of the given parameters; null values are left out. */
    public static RequestBody toRequestBody(Map<String, ?> params) {
        // A null map is sent as "{}", not as an empty body. Gson's default settings drop entries
        // whose value is null, so {"a":"1","b":null} becomes {"a":"1"}.
        return RequestBody.create(JSON, GSON.toJson(params == null ? new HashMap<String, Object>() : params));
    }

    /**
     * The body of the start-up (splash) request: the device description the server keeps with
     * the install, plus the stored accountId and sessionId when there are any.
     */
    public static RequestBody commonParams(Context context) {
        // Each value is a String. A null from a settings lookup stays in the map and is then
        // dropped by Gson in toRequestBody, so the server may get fewer than five device fields.
        HashMap<String, String> map = new HashMap<>();
        // From API 25 (N_MR1) on, the device name comes from Settings.Global.DEVICE_NAME. Older
        // versions read the "bluetooth_name" secure setting instead. Either may be null on a given
        // device.
        map.put("systemName", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME)
                : Settings.Secure.getString(context.getContentResolver(), "bluetooth_name"));
        // The SDK level as a number, for example "29", not the marketing version string.
        map.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width first, joined by "*". A 1080 by 2340 display gives "1080*2340". The values follow
        // the current orientation of the display metrics.
        map.put("resolution", metrics.widthPixels + "*" + metrics.heightPixels);
        // Settings.Secure.ANDROID_ID, the per-device identifier Android gives each app signing
        // key.
        map.put("uniqueID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("deviceType", Build.MODEL);
        // Both values are read from PrefsManager under these keys. They are only added when
        // present, so a first start before any login sends just the device fields.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // TextUtils.isEmpty is true for null and for "", so neither becomes a key in the body.
        if (!TextUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // Goes through toRequestBody, so the body has the same JSON media type and null handling
        // as every other JSON call.
        return toRequestBody(map);
    }

    /**
     * The backend's calls. Each answers a ResultResponse whose data is the named type; bodies are
     * JSON objects made by toRequestBody, uploads are multipart parts (type, imageFile).
     */
    public interface Service {
        /**
         * Every path is relative, with no leading "/", so it is appended to the base path. A
         * leading slash would make OkHttp resolve it from the host root and drop the base path.
         */
        @POST("api/addContact")
        Observable<ResultResponse<Boolean>> addContact(@Body RequestBody body);

        @POST("api/addOrder")
        Observable<ResultResponse<AddOrderBean>> addOrder(@Body RequestBody body);

        @POST("api/blockTopic")
        Observable<ResultResponse<String>> blockTopic(@Body RequestBody body);

        @POST("api/buyChatTimes")
        Observable<ResultResponse<Boolean>> buyChatTimes(@Body RequestBody body);

        @POST("api/checkLoginStatus")
        Observable<ResultResponse<Boolean>> checkLoginStatus(@Body RequestBody body);

        @POST("api/closeAccount")
        Observable<ResultResponse<Boolean>> closeAccount(@Body RequestBody body);

        @POST("api/checkMessage")
        Observable<ResultResponse<CheckMsgResBean>> checkMessage(@Body RequestBody body);

        @POST("api/checkOrder")
        Observable<ResultResponse<Boolean>> checkOrder(@Body RequestBody body);

        @POST("api/checkSmsCode")
        Observable<ResultResponse<Boolean>> checkSmsCode(@Body RequestBody body);

        /**
         * Declared without a body. Retrofit still sends a POST with an empty body, so only the
         * common query parameters reach the server.
         */
        @POST("api/checkVersion")
        Observable<ResultResponse<AppUpdateBean>> checkVersion();

        @POST("api/checkWeChatUsage")
        Observable<ResultResponse<UseCheckWechatBean>> checkWeChatUsage(@Body RequestBody body);

        @POST("api/checkWithdraw")
        Observable<ResultResponse<WithdrawCheckBean>> checkWithdraw(@Body RequestBody body);

        @POST("api/consumeCoin")
        Observable<ResultResponse<Boolean>> consumeCoin(@Body RequestBody body);

        @POST("api/consumeCoins")
        Observable<ResultResponse<Boolean>> consumeCoins(@Body RequestBody body);

        @POST("api/deleteTopic")
        Observable<ResultResponse<String>> deleteTopic(@Body RequestBody body);

        @POST("api/exchange")
        Observable<ResultResponse<String>> exchange(@Body RequestBody body);

        @POST("api/fetchQuickRec")
        Observable<ResultResponse<EditDetailBean>> fetchQuickRec(@Body RequestBody body);

        @POST("api/fetchUserData")
        Observable<ResultResponse<String>> fetchUserData(@Body RequestBody body);

        @POST("api/followTopic")
        Observable<ResultResponse<String>> followTopic(@Body RequestBody body);

        @POST("api/getAccostChat")
        Observable<ResultResponse<AccostChatBean>> getAccostChat(@Body RequestBody body);

        @POST("api/getActivatePop")
        Observable<ResultResponse<ActivatePopBean>> getActivatePop(@Body RequestBody body);

        @POST("api/getBagGifts")
        Observable<ResultResponse<BagPopBean>> getBagGifts(@Body RequestBody body);

        @POST("api/getBindStatus")
        Observable<ResultResponse<Boolean>> getBindStatus(@Body RequestBody body);

        @POST("api/getBombMessagePop")
        Observable<ResultResponse<MessageBombPopBean>> getBombMessagePop(@Body RequestBody body);

        @POST("api/getBoostInfo")
        Observable<ResultResponse<BoostInfoBean>> getBoostInfo(@Body RequestBody body);

        @POST("api/getBoostReason")
        Observable<ResultResponse<RecReasonBean>> getBoostReason(@Body RequestBody body);

        @POST("api/getBuyBoomInfo")
        Observable<ResultResponse<BuyBoomBean>> getBuyBoomInfo(@Body RequestBody body);

        @POST("api/getBuySuperRecInfo")
        Observable<ResultResponse<BuySuperRecBean>> getBuySuperRecInfo(@Body RequestBody body);

        @POST("api/getChatHGuide")
        Observable<ResultResponse<QuickMatchBean>> getChatHGuide(@Body RequestBody body);

        @POST("api/getChatPage")
        Observable<ResultResponse<ChatPageBean>> getChatPage(@Body RequestBody body);

        /**
         * Form-encoded, not JSON: msgId goes in an application/x-www-form-urlencoded body.
         * Retrofit leaves the field out when the value is null.
         */
        @FormUrlEncoded
        @POST("api/getChats")
        Observable<ResultResponse<SeeMeChatsBean>> getChats(@Field("msgId") String msgId);

        @POST("api/getCoinInfo")
        Observable<ResultResponse<CoinInfoBean>> getCoinInfo(@Body RequestBody body);

        @POST("api/getCoinProducts")
        Observable<ResultResponse<ProductCoinBean>> getCoinProducts(@Body RequestBody body);

        /**
         * JsonElement leaves the data unparsed. The caller reads whatever fields it needs from the
         * tree.
         */
        @POST("api/getCommonUrl")
        Observable<ResultResponse<JsonElement>> getCommonUrl(@Body RequestBody body);

        @POST("api/getContactInfo")
        Observable<ResultResponse<ContactBean>> getContactInfo(@Body RequestBody body);

        @POST("api/getCoupons")
        Observable<ResultResponse<CouponBean>> getCoupons(@Body RequestBody body);

        @POST("api/getDynamicList")
        Observable<ResultResponse<List<DynamicBean>>> getDynamicList(@Body RequestBody body);

        @POST("api/getDynamics")
        Observable<ResultResponse<List<DynamicBean>>> getDynamics(@Body RequestBody body);

        @POST("api/getEditDetail")
        Observable<ResultResponse<EditDetailBean>> getEditDetail(@Body RequestBody body);

        @POST("api/getFilter")
        Observable<ResultResponse<FilterBean>> getFilter(@Body RequestBody body);

        /**
         * The map is written by the Gson converter directly rather than through toRequestBody. The
         * result is still a JSON object, and null values are still dropped.
         */
        @POST("api/getFlagState")
        Observable<ResultResponse<Boolean>> getFlagState(@Body Map<String, String> params);

        /**
         * No body, like checkVersion. The list comes back in ResultResponse's data.
         */
        @POST("api/getForceLocks")
        Observable<ResultResponse<List<ForceLockBean>>> getForceLocks();

        @POST("api/getGiftOne")
        Observable<ResultResponse<GiftOnePopBean>> getGiftOne(@Body RequestBody body);

        @POST("api/getGiftPop")
        Observable<ResultResponse<GiftPopBean>> getGiftPop(@Body RequestBody body);

        @POST("api/getGiftReceived")
        Observable<ResultResponse<List<GiftReceivedBean>>> getGiftReceived(@Body RequestBody body);

        @POST("api/getGiftSome")
        Observable<ResultResponse<GiftSomePopBean>> getGiftSome(@Body RequestBody body);

        @POST("api/getHomeData")
        Observable<ResultResponse<HomeDataBean>> getHomeData(@Body RequestBody body);

        @POST("api/getHomeList")
        Observable<ResultResponse<HomeDataBean>> getHomeList(@Body RequestBody body);

        @POST("api/getInviteFriends")
        Observable<ResultResponse<InviteFriendsBean>> getInviteFriends(@Body RequestBody body);

        @POST("api/getLeftCoins")
        Observable<ResultResponse<ProductCoinBean>> getLeftCoins(@Body RequestBody body);

        @POST("api/getLoatheUsers")
        Observable<ResultResponse<List<LoatheUserBean>>> getLoatheUsers(@Body RequestBody body);

        @POST("api/getLoginInfo")
        Observable<ResultResponse<JsonElement>> getLoginInfo(@Body RequestBody body);

        @POST("api/getMedalList")
        Observable<ResultResponse<List<MedalBean>>> getMedalList(@Body RequestBody body);

        @POST("api/getMedals")
        Observable<ResultResponse<List<MedalBean>>> getMedals(@Body RequestBody body);

        @POST("api/getMessageExtras")
        Observable<ResultResponse<MessageExtraBean>> getMessageExtras(@Body RequestBody body);

        @POST("api/getMessageState")
        Observable<ResultResponse<MessageStateBean>> getMessageState(@Body RequestBody body);

        @POST("api/getMineBrief")
        Observable<ResultResponse<MineBriefBean>> getMineBrief(@Body RequestBody body);

        @POST("api/getMovingBanner")
        Observable<ResultResponse<MovingBannerBean>> getMovingBanner(@Body RequestBody body);

        @POST("api/getMsgUserTop")
        Observable<ResultResponse<MsgUserTopBean>> getMsgUserTop(@Body RequestBody body);

        @POST("api/getMyCard")
        Observable<ResultResponse<MyCardBean>> getMyCard(@Body RequestBody body);

        @POST("api/getMyVip")
        Observable<ResultResponse<MyVipBean>> getMyVip(@Body RequestBody body);

        @POST("api/getNearbyBanner")
        Observable<ResultResponse<NearbyBannerBean>> getNearbyBanner(@Body RequestBody body);

        @POST("api/getNearbyDates")
        Observable<ResultResponse<NearByDateBean>> getNearbyDates(@Body RequestBody body);

        /**
         * No body. The only parameters are the common ones added by the interceptor.
         */
        @POST("api/getNotices")
        Observable<ResultResponse<List<NoticeBean>>> getNotices();

        @POST("api/getOtherUser")
        Observable<ResultResponse<OtherUserBean>> getOtherUser(@Body RequestBody body);

        @POST("api/getOtherUserInfo")
        Observable<ResultResponse<OtherUserBean>> getOtherUserInfo(@Body RequestBody body);

        @POST("api/getOtherViewDto")
        Observable<ResultResponse<OtherViewDtoBean>> getOtherViewDto(@Body RequestBody body);

        @POST("api/getPrivatePhotoList")
        Observable<ResultResponse<PrivatePhotoListBean>> getPrivatePhotoList(@Body RequestBody body);

        @POST("api/getProps")
        Observable<ResultResponse<PropsBean>> getProps(@Body RequestBody body);

        @POST("api/getQuickGift")
        Observable<ResultResponse<QuickGiftBean>> getQuickGift(@Body RequestBody body);

        @POST("api/getQuickRec")
        Observable<ResultResponse<QuickRecBean>> getQuickRec(@Body RequestBody body);

        @POST("api/getQuickRecs")
        Observable<ResultResponse<QuickRecBean>> getQuickRecs(@Body RequestBody body);

        @POST("api/getQuickReplyList")
        Observable<ResultResponse<List<QuickRepalyBean>>> getQuickReplyList(@Body RequestBody body);

        @POST("api/getRankList")
        Observable<ResultResponse<RankDateBean>> getRankList(@Body RequestBody body);

        @POST("api/getRankTypeStatus")
        Observable<ResultResponse<Boolean>> getRankTypeStatus(@Body RequestBody body);

        @POST("api/getRecentContacts")
        Observable<ResultResponse<RecentContactBean>> getRecentContacts(@Body RequestBody body);

        /**
         * No body.
         */
        @POST("api/getRoamProduct")
        Observable<ResultResponse<RoamProductBean>> getRoamProduct();

        @POST("api/getSaveData")
        Observable<ResultResponse<SaveBean>> getSaveData(@Body RequestBody body);

        @POST("api/getSaveFiles")
        Observable<ResultResponse<SaveBean>> getSaveFiles(@Body RequestBody body);

        @POST("api/getSaveStatus")
        Observable<ResultResponse<String>> getSaveStatus(@Body RequestBody body);

        @POST("api/getSecretKey")
        Observable<ResultResponse<String>> getSecretKey(@Body RequestBody body);

        @POST("api/getSecretToken")
        Observable<ResultResponse<String>> getSecretToken(@Body RequestBody body);

        /**
         * These three paths differ only in the case of some letters. Each is sent exactly as
         * written, and all three parse into the same SeeMePopwonBean.
         */
        @POST("api/getSeeMePopup")
        Observable<ResultResponse<SeeMePopwonBean>> getSeeMePopup(@Body RequestBody body);

        @POST("api/getSeeMePopWon")
        Observable<ResultResponse<SeeMePopwonBean>> getSeeMePopWon(@Body RequestBody body);

        @POST("api/getSeeMePopwon")
        Observable<ResultResponse<SeeMePopwonBean>> getSeeMePopwon(@Body RequestBody body);

        /**
         * otherAccountId is sent as a form field. It shares the form shape and the
         * SeeMeSurplusBean result with getSurplusCount and unlockVisitor.
         */
        @FormUrlEncoded
        @POST("api/getSeeMeSurplus")
        Observable<ResultResponse<SeeMeSurplusBean>> getSeeMeSurplus(@Field("otherAccountId") String otherAccountId);

        @POST("api/getSem")
        Observable<ResultResponse<SemBean>> getSem(@Body RequestBody body);

        @POST("api/getShareConfig")
        Observable<ResultResponse<ShareConfigBean>> getShareConfig(@Body RequestBody body);

        /**
         * The data is parsed as a flat string-to-string map, so the server's object must hold only
         * string values for Gson to read it.
         */
        @POST("api/getShareInfo")
        Observable<ResultResponse<Map<String, String>>> getShareInfo(@Body RequestBody body);

        @POST("api/getShareKeys")
        Observable<ResultResponse<Map<String, String>>> getShareKeys(@Body RequestBody body);

        @POST("api/getSplash")
        Observable<ResultResponse<SplashResult>> getSplash(@Body RequestBody body);

        @POST("api/getSplashInfo")
        Observable<ResultResponse<SplashResult>> getSplashInfo(@Body RequestBody body);

        @POST("api/getStatistics")
        Observable<ResultResponse<MsgStatisticsBean>> getStatistics(@Body RequestBody body);

        @FormUrlEncoded
        @POST("api/getSurplusCount")
        Observable<ResultResponse<SeeMeSurplusBean>> getSurplusCount(@Field("otherAccountId") String otherAccountId);

        @POST("api/getTipsyMoment")
        Observable<ResultResponse<TipsyViewBean>> getTipsyMoment(@Body RequestBody body);

        @POST("api/getTipsyView")
        Observable<ResultResponse<TipsyViewBean>> getTipsyView(@Body RequestBody body);

        @POST("api/getTopics")
        Observable<ResultResponse<List<TopicDtoBean>>> getTopics(@Body RequestBody body);

        @POST("api/getTopicWall")
        Observable<ResultResponse<TopicWallBean>> getTopicWall(@Body RequestBody body);

        @POST("api/getUnlockChatInfo")
        Observable<ResultResponse<UnLockChatBean>> getUnlockChatInfo(@Body RequestBody body);

        @POST("api/getUserInfo")
        Observable<ResultResponse<UserInfoBean>> getUserInfo(@Body RequestBody body);

        @POST("api/getUserInfoById")
        Observable<ResultResponse<UserInfoBean>> getUserInfoById(@Body RequestBody body);

        @POST("api/getUserLock")
        Observable<ResultResponse<UserLockBean>> getUserLock(@Body RequestBody body);

        @POST("api/getUserTags")
        Observable<ResultResponse<List<UserTagsBean>>> getUserTags(@Body RequestBody body);

        @POST("api/getUserToken")
        Observable<ResultResponse<String>> getUserToken(@Body RequestBody body);

        /**
         * No body; the video-match data comes from the common query parameters alone.
         */
        @POST("api/getVideoMatchInfo")
        Observable<ResultResponse<VideoMatchInfoVo>> getVideoMatchInfo();

        @POST("api/getVipDiscount")
        Observable<ResultResponse<VipDiscountBean>> getVipDiscount(@Body RequestBody body);

        @POST("api/getVipPageInfo")
        Observable<ResultResponse<VipPageInfoBean>> getVipPageInfo(@Body RequestBody body);

        @POST("api/getVipPop")
        Observable<ResultResponse<VipPopDtoBean>> getVipPop(@Body RequestBody body);

        @POST("api/getVipRetain")
        Observable<ResultResponse<VipRetainBean>> getVipRetain(@Body RequestBody body);

        @POST("api/getVisitiedRetain")
        Observable<ResultResponse<VisitiedRetainBean>> getVisitiedRetain(@Body RequestBody body);

        @POST("api/getVisitors")
        Observable<ResultResponse<VisitorBean>> getVisitors(@Body RequestBody body);

        @POST("api/getVisitPop")
        Observable<ResultResponse<VisitPopBean>> getVisitPop(@Body RequestBody body);

        @POST("api/getVxProductPopInfo")
        Observable<ResultResponse<VxProductPopInfoBean>> getVxProductPopInfo(@Body RequestBody body);

        /**
         * The declared type is Object, so Gson builds plain maps, lists, strings, booleans and
         * numbers. JSON numbers become Double under Gson's default Object handling.
         */
        @POST("api/greet")
        Observable<ResultResponse<Object>> greet(@Body RequestBody body);

        @POST("api/joinTopic")
        Observable<ResultResponse<Boolean>> joinTopic(@Body RequestBody body);

        @POST("api/likeAccount")
        Observable<ResultResponse<JsonElement>> likeAccount(@Body RequestBody body);

        @POST("api/likeTopic")
        Observable<ResultResponse<Boolean>> likeTopic(@Body RequestBody body);

        @POST("api/loatheAccount")
        Observable<ResultResponse<String>> loatheAccount(@Body RequestBody body);

        @POST("api/loatheUser")
        Observable<ResultResponse<String>> loatheUser(@Body RequestBody body);

        @POST("api/login")
        Observable<ResultResponse<User>> login(@Body RequestBody body);

        /**
         * name and password travel in a form-encoded body, not in the query string that the
         * interceptor extends.
         */
        @FormUrlEncoded
        @POST("api/loginByPassword")
        Observable<ResultResponse<User>> loginByPassword(@Field("name") String name, @Field("password") String password);

        @POST("api/loginBySms")
        Observable<ResultResponse<User>> loginBySms(@Body RequestBody body);

        @POST("api/loginWithFacebook")
        Observable<ResultResponse<User>> loginWithFacebook(@Body RequestBody body);

        @POST("api/loginWithGoogle")
        Observable<ResultResponse<User>> loginWithGoogle(@Body RequestBody body);

        @POST("api/markVisitorViewed")
        Observable<ResultResponse<JsonElement>> markVisitorViewed(@Body RequestBody body);

        @POST("api/queryOrder")
        Observable<ResultResponse<Boolean>> queryOrder(@Body RequestBody body);

        @POST("api/queryUserPocket")
        Observable<ResultResponse<UserPocketBean>> queryUserPocket(@Body RequestBody body);

        @POST("api/queryVerifyState")
        Observable<ResultResponse<String>> queryVerifyState(@Body RequestBody body);

        @POST("api/reportAction")
        Observable<ResultResponse<JsonElement>> reportAction(@Body RequestBody body);

        @POST("api/reportLocation")
        Observable<ResultResponse<String>> reportLocation(@Body RequestBody body);

        @POST("api/reportTimeZone")
        Observable<ResultResponse<Boolean>> reportTimeZone(@Body RequestBody body);

        @POST("api/reportUniqueId")
        Observable<ResultResponse<JsonElement>> reportUniqueId(@Body RequestBody body);

        /**
         * The path is literally "api/request". Its result is a Boolean, like the other status
         * calls.
         */
        @POST("api/request")
        Observable<ResultResponse<Boolean>> request(@Body RequestBody body);

        @POST("api/savePersonalSound")
        Observable<ResultResponse<JsonElement>> savePersonalSound(@Body RequestBody body);

        @POST("api/sendBagGift")
        Observable<ResultResponse<JsonElement>> sendBagGift(@Body RequestBody body);

        @POST("api/sendCard")
        Observable<ResultResponse<SendCardBean>> sendCard(@Body RequestBody body);

        @POST("api/sendContactCard")
        Observable<ResultResponse<SendCardBean>> sendContactCard(@Body RequestBody body);

        @POST("api/sendContactCardRequest")
        Observable<ResultResponse<SendCardBean>> sendContactCardRequest(@Body RequestBody body);

        @POST("api/sendFlashChat")
        Observable<ResultResponse<JsonElement>> sendFlashChat(@Body RequestBody body);

        @POST("api/sendFreeGift")
        Observable<ResultResponse<JsonElement>> sendFreeGift(@Body RequestBody body);

        @POST("api/sendGift")
        Observable<ResultResponse<Boolean>> sendGift(@Body RequestBody body);

        @POST("api/sendGuideRequest")
        Observable<ResultResponse<JsonElement>> sendGuideRequest(@Body RequestBody body);

        @POST("api/sendMessage")
        Observable<ResultResponse<JsonElement>> sendMessage(@Body RequestBody body);

        @POST("api/sendMyCard")
        Observable<ResultResponse<MyCardBean>> sendMyCard(@Body RequestBody body);

        @POST("api/sendPost")
        Observable<ResultResponse<Boolean>> sendPost(@Body RequestBody body);

        @POST("api/sendSmsCode")
        Observable<ResultResponse<Boolean>> sendSmsCode(@Body RequestBody body);

        /**
         * Takes the body that commonParams builds, the same kind of start-up body that getSplash
         * and getSplashInfo accept.
         */
        @POST("api/splash")
        Observable<ResultResponse<SplashResult>> splash(@Body RequestBody body);

        @POST("api/submitActivityInput")
        Observable<ResultResponse<JsonElement>> submitActivityInput(@Body RequestBody body);

        @POST("api/submitActivityInvite")
        Observable<ResultResponse<JsonElement>> submitActivityInvite(@Body RequestBody body);

        @POST("api/submitCheckIn")
        Observable<ResultResponse<Boolean>> submitCheckIn(@Body RequestBody body);

        @POST("api/submitImage")
        Observable<ResultResponse<JsonElement>> submitImage(@Body RequestBody body);

        @POST("api/submitReview")
        Observable<ResultResponse<JsonElement>> submitReview(@Body RequestBody body);

        @POST("api/submitTipsy")
        Observable<ResultResponse<JsonElement>> submitTipsy(@Body RequestBody body);

        @POST("api/submitTopicPhotoAudit")
        Observable<ResultResponse<Boolean>> submitTopicPhotoAudit(@Body RequestBody body);

        @POST("api/submitVideoVerify")
        Observable<ResultResponse<UserVideoVerifyBean>> submitVideoVerify(@Body RequestBody body);

        @POST("api/subscribeTopic")
        Observable<ResultResponse<String>> subscribeTopic(@Body RequestBody body);

        @POST("api/unloatheUser")
        Observable<ResultResponse<String>> unloatheUser(@Body RequestBody body);

        @POST("api/unlockContact")
        Observable<ResultResponse<UnLockContactBean>> unlockContact(@Body RequestBody body);

        @POST("api/unlockPrivilege")
        Observable<ResultResponse<Boolean>> unlockPrivilege(@Body RequestBody body);

        @POST("api/unlockTipsy")
        Observable<ResultResponse<TipsyUnlockBean>> unlockTipsy(@Body RequestBody body);

        /**
         * Form-encoded like getSeeMeSurplus. A null otherAccountId sends an empty form body.
         */
        @FormUrlEncoded
        @POST("api/unlockVisitor")
        Observable<ResultResponse<SeeMeSurplusBean>> unlockVisitor(@Field("otherAccountId") String otherAccountId);

        @POST("api/unsubscribeTopic")
        Observable<ResultResponse<Boolean>> unsubscribeTopic(@Body RequestBody body);

        @POST("api/updateFilter")
        Observable<ResultResponse<Boolean>> updateFilter(@Body RequestBody body);

        @POST("api/updateMedalInfo")
        Observable<ResultResponse<Boolean>> updateMedalInfo(@Body RequestBody body);

        @POST("api/updateUserInfo")
        Observable<ResultResponse<JsonElement>> updateUserInfo(@Body RequestBody body);

        @Multipart
        @POST("api/uploadFiles")
        Observable<ResultResponse<String>> uploadFiles(@Part List<MultipartBody.Part> parts);

        @POST("api/uploadLocation")
        Observable<ResultResponse<String>> uploadLocation(@Body RequestBody body);

        /**
         * Same multipart shape and String result as uploadFiles. Only the server path differs.
         */
        @Multipart
        @POST("api/uploadParts")
        Observable<ResultResponse<String>> uploadParts(@Part List<MultipartBody.Part> parts);

        /**
         * Same multipart shape; the parts are built by the caller.
         */
        @Multipart
        @POST("api/uploadPhotos")
        Observable<ResultResponse<String>> uploadPhotos(@Part List<MultipartBody.Part> parts);

        /**
         * Multipart like the other uploads. The 60 s write timeout bounds how long sending the
         * video body may take.
         */
        @Multipart
        @POST("api/uploadVerifyVideo")
        Observable<ResultResponse<String>> uploadVerifyVideo(@Part List<MultipartBody.Part> parts);

        @POST("api/useBoost")
        Observable<ResultResponse<JsonElement>> useBoost(@Body RequestBody body);

        @POST("api/verifyAccount")
        Observable<ResultResponse<Boolean>> verifyAccount(@Body RequestBody body);

        @POST("api/verifyMobile")
        Observable<ResultResponse<Boolean>> verifyMobile(@Body RequestBody body);

        @POST("api/viewAccounts")
        Observable<ResultResponse<OtherViewDtoBean>> viewAccounts(@Body RequestBody body);

        /**
         * Same request and result types as viewAccounts and getOtherViewDto, so one parser serves
         * all three.
         */
        @POST("api/viewCard")
        Observable<ResultResponse<OtherViewDtoBean>> viewCard(@Body RequestBody body);
    }
}
