// Stand-in for the NetEase IM SDK (NIM): the in-process "server". It keeps the login, the messages of each
// account, the conversations and the user info in memory, and tells the registered observers on the main
// thread. There is no peer: a test or the backend stand-in hands messages in with receive(...).
package com.netease.nimlib.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalNim {

    /** Intent extra with the ArrayList<IMMessage> a tapped status-bar notification carries. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private static final String CHANNEL_ID = "nim_message_channel";

    private static final Comparator<IMMessageImpl> ORDER = (a, b) -> {
        int c = Long.compare(a.getTime(), b.getTime());
        return c != 0 ? c : Long.compare(a.seq, b.seq);
    };

    private static Handler mainHandler;
    private static Context context;
    private static SDKOptions options;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static boolean notificationOn;
    private static StatusBarNotificationConfig notificationConfig;
    private static MsgAttachmentParser parser;
    private static String chattingKey;
    private static long nextSeq;
    private static int nextNotificationId = 1;

    /** Messages and conversations of each account that has logged in ("" before any login). */
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<String, NimUserInfoImpl> users = new HashMap<>();

    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<NimUserInfo>>> userObservers = new CopyOnWriteArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserve());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserve());
        services.put(UserService.class, (UserService) LocalNim::getUser);
        services.put(UserServiceObserve.class, (UserServiceObserve) (observer, register) -> register(userObservers, observer, register));
        services.put(MixPushService.class, new MixPush());
    }

    private LocalNim() {
    }

    private static final class Store {
        final List<IMMessageImpl> messages = new ArrayList<>();
        final Map<String, Session> sessions = new HashMap<>();
    }

    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        int unread;
        long tag;
        /** Left out of the recent list until the next message. */
        boolean deleted;
        long receiptTime;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }
    }

    // ---- entry points used by NIMClient ----

    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        if (notificationConfig == null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            // The SDK logs in by itself with the login info it was started with.
            login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    // ---- entry points for tests and the backend stand-in ----

    /**
     * Hands a message in as received from its session's peer: it becomes incoming, is stored,
     * raises the unread count unless that conversation is open, shows in the status bar when
     * notifications are on, and the receive and recent-contact observers hear of it. A message
     * made with MessageBuilder for session "peer" arrives as sent by "peer".
     */
    public static IMMessage receive(IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        m.setDirect(MsgDirectionEnum.In);
        if (m.getSessionType() == SessionTypeEnum.P2P || TextUtils.isEmpty(m.getFromAccount())
                || TextUtils.equals(m.getFromAccount(), account)) {
            m.setFromAccount(m.getSessionId());
        }
        m.setStatus(MsgStatusEnum.success);
        if (m.getAttachment() instanceof FileAttachment) {
            m.setAttachStatus(AttachStatusEnum.transferred);
        }
        if (m.getTime() <= 0) {
            m.setTime(System.currentTimeMillis());
        }
        IMMessageImpl stored = store(m);
        Session session = session(m.getSessionId(), m.getSessionType());
        if (!key(m.getSessionId(), m.getSessionType()).equals(chattingKey)
                && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            session.unread++;
        }
        IMMessage out = stored.copy();
        List<IMMessage> batch = new ArrayList<>();
        batch.add(out);
        runOnMain(() -> {
            dispatch(receiveObservers, batch);
            notifyRecent(stored);
            showNotification(out);
        });
        return out;
    }

    /** Hands in a custom message from fromAccount whose attachment JSON goes through the app's parser. */
    public static IMMessage receiveCustom(String fromAccount, String attachJson) {
        IMMessageImpl m = IMMessageImpl.outgoing(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.setAttachment(parseCustom(attachJson));
        return receive(m);
    }

    /**
     * Hands in a custom message the backend sent from fromAccount to toAccount, as the IM server
     * passes it on: the logged-in account gets it as received when it is toAccount, and as its own
     * sent message (synced) in the chat with toAccount when it is fromAccount; else nobody here sees it.
     */
    public static IMMessage deliverCustom(String fromAccount, String toAccount, String attachJson) {
        if (TextUtils.equals(toAccount, account)) {
            return receiveCustom(fromAccount, attachJson);
        }
        if (account == null || !TextUtils.equals(fromAccount, account)) {
            return null;
        }
        IMMessageImpl m = IMMessageImpl.outgoing(toAccount, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.setAttachment(parseCustom(attachJson));
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        IMMessageImpl stored = store(m);
        List<IMMessage> batch = new ArrayList<>();
        batch.add(stored.copy());
        runOnMain(() -> {
            dispatch(receiveObservers, batch);
            notifyRecent(stored);
        });
        return batch.get(0);
    }

    /** Hands in a custom notification from fromAccount with the given content (usually JSON). */
    public static void receiveCustomNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(content);
        notification.setConfig(new com.netease.nimlib.sdk.msg.model.CustomNotificationConfig());
        runOnMain(() -> dispatch(notificationObservers, notification));
    }

    /** Stores what is known of a user; the user-info observers hear of it. */
    public static void putUser(String userAccount, String name, String avatar, Map<String, Object> extension) {
        NimUserInfoImpl user = new NimUserInfoImpl(userAccount, name, avatar, extension);
        synchronized (users) {
            users.put(userAccount, user);
        }
        List<NimUserInfo> changed = new ArrayList<>();
        changed.add(user);
        runOnMain(() -> dispatch(userObservers, changed));
    }

    /** Clears all accounts, messages, users and observers (between tests). */
    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingKey = null;
        parser = null;
        notificationOn = false;
        stores.clear();
        synchronized (users) {
            users.clear();
        }
        statusObservers.clear();
        receiveObservers.clear();
        recentObservers.clear();
        recentDeletedObservers.clear();
        msgStatusObservers.clear();
        notificationObservers.clear();
        receiptObservers.clear();
        userObservers.clear();
    }

    // ---- helpers for the other stand-in classes ----

    public static String getAccount() {
        return account;
    }

    public static NimUserInfo getUser(String userAccount) {
        if (userAccount == null) {
            return null;
        }
        synchronized (users) {
            return users.get(userAccount);
        }
    }

    /** A folder under the SDK storage root (options.sdkStorageRootPath, else the app's cache). */
    public static String storageDir(String sub) {
        String root = options != null ? options.sdkStorageRootPath : null;
        if (TextUtils.isEmpty(root)) {
            root = context != null ? new File(context.getCacheDir(), "nim").getPath()
                    : new File(System.getProperty("java.io.tmpdir"), "nim").getPath();
        }
        File dir = new File(root, sub);
        dir.mkdirs();
        return dir.getPath();
    }

    /** Hex MD5 of a file's bytes, or null when it cannot be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A custom attachment from its JSON through the registered parser; null without a parser. */
    static MsgAttachment parseCustom(String json) {
        MsgAttachmentParser p = parser;
        if (p == null || json == null) {
            return null;
        }
        try {
            return p.parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            synchronized (LocalNim.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(r);
        }
    }

    static synchronized void setTag(String id, SessionTypeEnum type, long tag) {
        session(id, type).tag = tag;
    }

    // ---- login ----

    private static synchronized Future<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return Future.failed(ResponseCode.RES_EPASSWORD);
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return Future.success(info);
    }

    private static synchronized void logout() {
        account = null;
        chattingKey = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** Observers hear only changes, so a refused login repeated from an observer does not loop. */
    private static void setStatus(StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        runOnMain(() -> dispatch(statusObservers, code));
    }

    // ---- store ----

    private static String key(String id, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + id;
    }

    private static Store store() {
        String owner = account == null ? "" : account;
        Store s = stores.get(owner);
        if (s == null) {
            s = new Store();
            stores.put(owner, s);
        }
        return s;
    }

    private static Session session(String id, SessionTypeEnum type) {
        Store s = store();
        String k = key(id, type);
        Session session = s.sessions.get(k);
        if (session == null) {
            session = new Session(id, type == null ? SessionTypeEnum.P2P : type);
            s.sessions.put(k, session);
        }
        return session;
    }

    private static IMMessageImpl find(String uuid) {
        for (IMMessageImpl m : store().messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Keeps a copy of the message (replacing one with the same uuid) and returns it. */
    private static synchronized IMMessageImpl store(IMMessageImpl m) {
        Store s = store();
        IMMessageImpl old = find(m.getUuid());
        if (old != null) {
            s.messages.remove(old);
        }
        IMMessageImpl copy = m.copy();
        copy.seq = old != null ? old.seq : ++nextSeq;
        m.seq = copy.seq;
        s.messages.add(copy);
        Collections.sort(s.messages, ORDER);
        session(m.getSessionId(), m.getSessionType()).deleted = false;
        return copy;
    }

    private static List<IMMessageImpl> sessionMessages(String id, SessionTypeEnum type) {
        List<IMMessageImpl> list = new ArrayList<>();
        for (IMMessageImpl m : store().messages) {
            if (TextUtils.equals(m.getSessionId(), id) && key(id, type).equals(key(id, m.getSessionType()))) {
                list.add(m);
            }
        }
        return list;
    }

    private static IMMessageImpl latest(String id, SessionTypeEnum type) {
        List<IMMessageImpl> list = sessionMessages(id, type);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static synchronized RecentContactImpl recent(Session session) {
        IMMessageImpl latest = latest(session.id, session.type);
        return new RecentContactImpl(session.id, session.type, latest == null ? null : latest.copy(),
                session.unread, session.tag);
    }

    private static void notifyRecent(IMMessageImpl m) {
        Session session = session(m.getSessionId(), m.getSessionType());
        List<RecentContact> changed = new ArrayList<>();
        changed.add(recent(session));
        dispatch(recentObservers, changed);
    }

    private static synchronized List<IMMessage> query(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        List<IMMessageImpl> list = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        IMMessageImpl stored = find(anchor.getUuid());
        long anchorTime = anchor.getTime();
        long anchorSeq = stored != null ? stored.seq : (direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : Long.MIN_VALUE);
        List<IMMessageImpl> picked = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = list.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = list.get(i);
                boolean older = m.getTime() < anchorTime || (m.getTime() == anchorTime && m.seq < anchorSeq);
                if (older && (toTime <= 0 || m.getTime() >= toTime)) {
                    picked.add(0, m);
                }
            }
        } else {
            for (int i = 0; i < list.size() && picked.size() < limit; i++) {
                IMMessageImpl m = list.get(i);
                boolean newer = m.getTime() > anchorTime || (m.getTime() == anchorTime && m.seq > anchorSeq);
                if (newer && (toTime <= 0 || m.getTime() <= toTime)) {
                    picked.add(m);
                }
            }
        }
        List<IMMessage> result = new ArrayList<>();
        for (IMMessageImpl m : picked) {
            result.add(m.copy());
        }
        return result;
    }

    // ---- status bar ----

    private static void showNotification(IMMessage message) {
        StatusBarNotificationConfig config = notificationConfig;
        if (!notificationOn || config == null || context == null
                || (message.getConfig() != null && !message.getConfig().enablePush)
                || key(message.getSessionId(), message.getSessionType()).equals(chattingKey)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent();
        if (config.notificationEntrance != null) {
            intent.setClass(context, config.notificationEntrance);
        } else {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                intent = launch;
            }
        }
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = nextNotificationId++;
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = !TextUtils.isEmpty(message.getPushContent()) ? message.getPushContent() : describe(message);
        int icon = config.notificationSmallIconId != 0 ? config.notificationSmallIconId : context.getApplicationInfo().icon;
        builder.setContentTitle(message.getFromNick())
                .setContentText(text)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setWhen(message.getTime());
        int defaults = 0;
        if (config.ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (config.vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        manager.notify(id, builder.build());
    }

    private static String describe(IMMessage message) {
        switch (message.getMsgType()) {
            case image:
                return "[Picture]";
            case video:
                return "[Video]";
            case audio:
                return "[Voice]";
            case location:
                return "[Location]";
            case text:
                return message.getContent();
            default:
                return TextUtils.isEmpty(message.getContent()) ? "[Message]" : message.getContent();
        }
    }

    // ---- observers ----

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static <T> void dispatch(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            observer.onEvent(event);
        }
    }

    // ---- services ----

    private static final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return LocalNim.login(info);
        }

        @Override
        public void logout() {
            LocalNim.logout();
        }
    }

    private static final class AuthObserve implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(statusObservers, observer, register);
        }
    }

    private static final class MsgObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(recentObservers, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            register(recentDeletedObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            register(msgStatusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }

        @Override
        public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
            register(receiptObservers, observer, register);
        }
    }

    private static final class Msg implements MsgService {

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            IMMessageImpl m = (IMMessageImpl) message;
            // Nothing goes over a network: a logged-in sender always succeeds and the message
            // lands in no other account's store, while a sender that is not logged in gets the
            // failed status and RES_ETIMEOUT at once, without the SDK's attempt at the server.
            boolean online = status == StatusCode.LOGINED && account != null;
            IMMessageImpl stored;
            synchronized (LocalNim.class) {
                m.setDirect(MsgDirectionEnum.Out);
                if (account != null) {
                    m.setFromAccount(account);
                }
                if (!resend) {
                    m.setTime(System.currentTimeMillis());
                }
                MsgAttachment attachment = m.getAttachment();
                if (online && attachment instanceof FileAttachment) {
                    // The file is "uploaded" where this process can read it again.
                    FileAttachment file = (FileAttachment) attachment;
                    if (TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getPath())) {
                        file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                    }
                    m.setAttachStatus(AttachStatusEnum.transferred);
                }
                m.setStatus(online ? MsgStatusEnum.success : MsgStatusEnum.fail);
                stored = store(m);
            }
            IMMessage out = stored.copy();
            runOnMain(() -> {
                dispatch(msgStatusObservers, out);
                notifyRecent(stored);
            });
            return online ? Future.success(null) : Future.failed(ResponseCode.RES_ETIMEOUT);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
            IMMessageImpl m = (IMMessageImpl) message;
            IMMessageImpl stored;
            synchronized (LocalNim.class) {
                m.setTime(time);
                stored = store(m);
                if (m.getDirect() == MsgDirectionEnum.In
                        && !key(m.getSessionId(), m.getSessionType()).equals(chattingKey)
                        && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
                    session(m.getSessionId(), m.getSessionType()).unread++;
                }
            }
            IMMessage out = stored.copy();
            runOnMain(() -> {
                if (notify) {
                    List<IMMessage> batch = new ArrayList<>();
                    batch.add(out);
                    dispatch(receiveObservers, batch);
                }
                notifyRecent(stored);
            });
            return Future.success(null);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<RecentContact> list = new ArrayList<>();
            synchronized (LocalNim.class) {
                for (Session session : store().sessions.values()) {
                    if (!session.deleted && latest(session.id, session.type) != null) {
                        list.add(recent(session));
                    }
                }
            }
            Collections.sort(list, (a, b) -> {
                int c = Long.compare(b.getTime(), a.getTime());
                return c != 0 ? c : Long.compare(((RecentContactImpl) b).latestSeq(), ((RecentContactImpl) a).latestSeq());
            });
            return Future.success(list);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                                        QueryDirectionEnum direction, int limit) {
            return Future.success(query(anchor, toTime, direction, limit));
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                    int limit, boolean asc) {
            List<IMMessage> list = query(anchor, 0, direction, limit);
            if (!asc) {
                Collections.reverse(list);
            }
            return Future.success(list);
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (recent == null) {
                return;
            }
            synchronized (LocalNim.class) {
                Session session = session(recent.getContactId(), recent.getSessionType());
                session.deleted = true;
                session.unread = 0;
            }
            runOnMain(() -> dispatch(recentDeletedObservers, recent));
        }

        @Override
        public void clearChattingHistory(String id, SessionTypeEnum sessionType) {
            synchronized (LocalNim.class) {
                Iterator<IMMessageImpl> it = store().messages.iterator();
                while (it.hasNext()) {
                    IMMessageImpl m = it.next();
                    if (TextUtils.equals(m.getSessionId(), id) && key(id, sessionType).equals(key(id, m.getSessionType()))) {
                        it.remove();
                    }
                }
                session(id, sessionType).unread = 0;
            }
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            synchronized (LocalNim.class) {
                IMMessageImpl stored = find(message.getUuid());
                if (stored != null) {
                    stored.updateFrom(message);
                }
            }
        }

        @Override
        public void updateIMMessageStatus(IMMessage message) {
            IMMessageImpl stored;
            boolean isLatest;
            synchronized (LocalNim.class) {
                stored = find(message.getUuid());
                if (stored == null) {
                    return;
                }
                stored.setStatus(message.getStatus());
                isLatest = stored == latest(stored.getSessionId(), stored.getSessionType());
            }
            IMMessage out = stored.copy();
            runOnMain(() -> {
                dispatch(msgStatusObservers, out);
                if (isLatest) {
                    notifyRecent(stored);
                }
            });
        }

        @Override
        public void setChattingAccount(String id, SessionTypeEnum sessionType) {
            Session cleared = null;
            synchronized (LocalNim.class) {
                if (id == null || MSG_CHATTING_ACCOUNT_NONE.equals(id) || sessionType == null
                        || sessionType == SessionTypeEnum.None) {
                    chattingKey = null;
                    return;
                }
                chattingKey = key(id, sessionType);
                Session session = session(id, sessionType);
                if (session.unread > 0) {
                    session.unread = 0;
                    cleared = session;
                }
            }
            if (cleared != null && !cleared.deleted && latest(cleared.id, cleared.type) != null) {
                List<RecentContact> changed = new ArrayList<>();
                changed.add(recent(cleared));
                runOnMain(() -> dispatch(recentObservers, changed));
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
            parser = customParser;
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            // The notification is only stamped and reported as sent; no other account and no
            // custom-notification observer ever receives it, unlike the SDK, which delivers it to
            // the peer.
            if (status != StatusCode.LOGINED) {
                return Future.failed(ResponseCode.RES_ETIMEOUT);
            }
            notification.setFromAccount(account);
            notification.setTime(System.currentTimeMillis());
            return Future.success(null);
        }

        @Override
        public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
            // Only the receipt time is recorded; no peer is told, and no receipt observer is ever
            // called by this stub, whereas in the SDK the peer's observeMessageReceipt hears of
            // it.
            synchronized (LocalNim.class) {
                Session session = session(sessionId, SessionTypeEnum.P2P);
                session.receiptTime = Math.max(session.receiptTime, message.getTime());
            }
            return Future.success(null);
        }

        /**
         * The thumb argument is ignored and the whole file is copied; the SDK downloads over HTTP
         * and, with thumb true, fetches only the thumbnail.
         */
        @Override
        public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
            MsgAttachment attachment = message.getAttachment();
            if (!(attachment instanceof FileAttachment)) {
                return Future.failed(ResponseCode.RES_ENONEXIST);
            }
            FileAttachment file = (FileAttachment) attachment;
            if (!TextUtils.isEmpty(file.getPath()) && new File(file.getPath()).exists()) {
                return Future.success(null);
            }
            String url = file.getUrl();
            File source = null;
            // Only a file: URI or an absolute path can be read, so an http url, which the SDK
            // would download, ends in the failed status and RES_ENONEXIST.
            if (url != null && url.startsWith("file:")) {
                source = new File(Uri.parse(url).getPath());
            } else if (url != null && url.startsWith("/")) {
                source = new File(url);
            }
            if (source == null || !source.exists()) {
                // Nothing in this process holds the file.
                message.setAttachStatus(AttachStatusEnum.fail);
                updateIMMessage(message);
                return Future.failed(ResponseCode.RES_ENONEXIST);
            }
            String ext = file.getExtension() != null ? "." + file.getExtension() : "";
            File target = new File(storageDir("file"), message.getUuid() + ext);
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                message.setAttachStatus(AttachStatusEnum.fail);
                updateIMMessage(message);
                return Future.exception(e);
            }
            file.setPath(target.getPath());
            message.setAttachment(file);
            message.setAttachStatus(AttachStatusEnum.transferred);
            updateIMMessage(message);
            IMMessage out = message;
            runOnMain(() -> dispatch(msgStatusObservers, out));
            return Future.success(null);
        }
    }

    private static final class MixPush implements MixPushService {
        @Override
        public boolean isFCMIntent(Intent intent) {
            return intent != null && intent.getExtras() != null && intent.getExtras().containsKey("google.message_id");
        }

        @Override
        public String parseFCMPayload(Intent intent) {
            if (!isFCMIntent(intent)) {
                return null;
            }
            Bundle extras = intent.getExtras();
            JSONObject json = new JSONObject();
            for (String k : extras.keySet()) {
                Object value = extras.get(k);
                if (value instanceof String) {
                    try {
                        json.put(k, value);
                    } catch (JSONException ignored) {
                    }
                }
            }
            return json.toString();
        }
    }
}
