/*
 * Turns incoming NIM custom notifications into on-screen popups, and keeps a local store of system
 * notifications for the logged-in account. Most popup methods parse the notification's JSON
 * content into a bean and check that ActivityStack has a top activity. Some first load avatar
 * images, then pick a popup class from the activity skin and show it on whatever activity is on
 * top when loading ends. On the storage side, toNotificationBean converts a CustomNotification and
 * saveNotification inserts it through NotificationDao on the io scheduler. The remaining methods
 * load, cap, filter, count and mark rows read, and deliver results to a ResultObserver on the main
 * thread. Every type check reads the SystemNotifyTypeEnum string array resource at indexes 0, 1, 2
 * and 30.
 */
package com.galbelix.catcheye.mixpush;

import com.bumptech.glide.request.target.CustomTarget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.db.NotificationDB;
import com.galbelix.catcheye.generator.NotificationBean;
import com.galbelix.catcheye.model.GuideChatObjBean;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.model.NotifyFreeCoinBean;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.model.VisitedMsgBean;
import com.galbelix.catcheye.model.VisitedObjBean;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ImagePreloader;
import com.galbelix.catcheye.widget.popup.ChatGuideDPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideEPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideFPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideGPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideJPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideKPopup;
import com.galbelix.catcheye.widget.popup.ChatGuideLPopup;
import com.galbelix.catcheye.widget.popup.FreeCoinGetPopup;
import com.galbelix.catcheye.widget.popup.GreetPopup;
import com.galbelix.catcheye.widget.popup.VisitedAPopup;
import com.galbelix.catcheye.widget.popup.VisitedEPopup;
import com.galbelix.catcheye.widget.popup.VisitedFPopup;
import com.galbelix.catcheye.widget.popup.VisitedPopup;
import com.galbelix.catcheye.widget.popup.skin.skin_b.ChatGuideB3Popup;
import com.galbelix.catcheye.widget.popup.skin.skin_d.ChatGuideD1Popup;
import com.galbelix.catcheye.widget.popup.skin.skin_d.ChatGuideD2Popup;
import com.galbelix.catcheye.widget.popup.skin.skin_f.ChatGuideF3Pop;
import com.galbelix.catcheye.widget.popup.skin.skin_j.ChatGuideJ1Pop;
import com.galbelix.catcheye.widget.popup.skin.skin_j.ChatGuideJ2Pop;
import com.galbelix.catcheye.widget.popup.skin.skin_j.ChatGuideJ3Pop;
import com.galbelix.catcheye.widget.popup.skin.skin_k.ChatGuideK3Pop;
import com.galbelix.catcheye.widget.popup.skin.skin_l.ChatGuideL3Pop;

import app.download.DownLoader;
import app.download.ImageLoadCallback;
import app.notification.NotificationDao;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import imageloader.ImageLoader;

import observer.ResultObserver;

import razerdp.basepopup.BasePopupWindow;

import route.club.ClubNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import common.ActivityStack;
import app.dialog.PopupDialogs;
import common.JsonHelper;

/**
 * 推送通知弹窗展示与本地通知存储
 */
public class NotificationHelper {

    /**
     * Cap on rows kept by the list loaders. When getByAccount returns more than 500 rows, the loop
     * limit becomes 499, so indexes 0 to 499 (500 rows) are processed and every later row is
     * queued for deletion. For example, 620 rows delete the 120 rows at indexes 500 to 619. The
     * kept rows are the first 500 in whatever order the DAO returns them.
     */
    private static final int MAX_BATCH_SIZE = 500;

    /**
     * 聊天引导 D 弹窗，预加载用户头像后展示
     */
    public static void showChatGuideD(Context context, CustomNotification notification) {
        // The notification content is the JSON payload. If JsonHelper cannot give a
        // GuideChatObjBean, the call ends before any loading or UI work.
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        // This early check only avoids starting a preload when no screen is in front. The callback
        // reads the top activity again, because it can change while images load.
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }

        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        // A missing message or an empty user list ends the call, so preloadAll is never handed an
        // empty URL list.
        if (guideMsg == null || guideMsg.getUsers() == null || guideMsg.getUsers().size() == 0) {
            return;
        }
        // Collects one AvatarGif URL per user, in user order. Values are added as they are,
        // including null or empty ones.
        ArrayList<String> users = new ArrayList<>();
        for (int i = 0; i < guideMsg.getUsers().size(); i++) {
            users.add(guideMsg.getUsers().get(i).getAvatarGif());
        }

        // The caller's context is cast to Activity for the preload, so a non-Activity context
        // throws ClassCastException here. The popup itself is built later on the activity that is
        // on top when loading succeeds.
        ImagePreloader.getInstance().preloadAll((Activity) context, users, new ImagePreloader.SuccessCallback() {
            @Override
            public void onSuccess() {
                // Loading is asynchronous, so the screen that was in front at call time may be
                // gone. A null or destroyed top activity drops the popup silently rather than
                // attaching it to a dead window.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                BasePopupWindow popup = null;
                // Skin choice: "skin1" gives ChatGuideD1Popup, "skin2" gives ChatGuideD2Popup, and
                // anything else gives ChatGuideDPopup, including null, empty or "skin3". The
                // isEmpty test keeps equals from being called on a null skin.
                if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin1")) {
                    popup = new ChatGuideD1Popup(activity, guideMsg);
                } else if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin2")) {
                    popup = new ChatGuideD2Popup(activity, guideMsg);
                } else {
                    popup = new ChatGuideDPopup(activity, guideMsg);
                }
                popup.showPopupWindow();
            }
        });
    }

    /**
     * 聊天引导 E 弹窗
     */
    public static void showChatGuideE(Context context, CustomNotification notification) {
        // Variant E loads no images first. It shows its popup at once, as long as an activity is
        // on top.
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            // The popup is built from the caller's context, not from the top activity. The top
            // activity only decides whether to show it.
            new ChatGuideEPopup(context, guideMsg).showPopupWindow();
        }
    }

    /**
     * 聊天引导 F 弹窗，下载头像后展示
     */
    public static void showChatGuideF(Context context, CustomNotification notification) {
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        // Variant F needs a non-empty avatar URL. That single URL is downloaded before the popup
        // is built, and the list handed to onLoaded is not read.
        if (guideMsg == null || TextUtils.isEmpty(guideMsg.getAvatarGif())) {
            return;
        }

        DownLoader.downloadUrlDefault(guideMsg.getAvatarGif(), new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null || activity.isDestroyed()) return;
                BasePopupWindow popup = null;
                // Only "skin3" selects ChatGuideF3Pop. Every other value, including "skin1" and
                // "skin2", falls back to ChatGuideFPopup.
                if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin3")) {
                    popup = new ChatGuideF3Pop(activity, guideMsg);
                } else {
                    popup = new ChatGuideFPopup(activity, guideMsg);
                }
                popup.showPopupWindow();
            }
        });
    }

    /**
     * 聊天引导 G 弹窗，对方头像加载完成后展示
     */
    public static void showChatGuideG(Context context, CustomNotification notification) {
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        // The top activity is kept in a local variable because the image request below is started
        // with it, while the popup uses the caller's context.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            // The popup is built before the image request, but it is shown only from
            // onResourceReady. If the other user's avatar never arrives, no popup appears.
            ChatGuideGPopup popup = new ChatGuideGPopup(context, guideMsg);
            ImageLoader.with(activity)
                    .load(guideMsg.getOtherAvatarGif())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The isShowing test keeps a repeated onResourceReady call on this
                            // target from showing the same popup a second time.
                            if (!popup.isShowing()) {
                                popup.showPopupWindow();
                            }
                        }

                        // The loaded drawable is never stored anywhere, so clearing the target has
                        // nothing to release.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 聊天引导 H，通过 scheme 打开页面
     */
    public static void openChatGuideHPage(Context context, CustomNotification notification) {
        // The parsed bean only gates the call. Nothing from it is passed to the route.
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // The scheme string is fixed. SchemeRouter receives it with the current top activity and
        // false as its third argument.
        String deepLink = "sjapp://chat.guide.h.pop.html";
        SchemeRouter.interceptUrl(activity, deepLink, false);
    }

    /**
     * 聊天引导 J 弹窗，下载头像后展示
     */
    public static void showChatGuideJ(Context context, CustomNotification notification) {
        // Variant J checks only for a null message, not for an empty avatar URL. The URL is
        // wrapped in a one-element list for downloadUrlsDefault, where F, K and L pass the string
        // itself to downloadUrlDefault.
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        if (guideMsg == null) {
            return;
        }

        ArrayList<String> users = new ArrayList<>();
        users.add(guideMsg.getAvatarGif());
        DownLoader.downloadUrlsDefault(users, new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                BasePopupWindow popup = null;
                // "skin1", "skin2" and "skin3" map to ChatGuideJ1Pop, ChatGuideJ2Pop and
                // ChatGuideJ3Pop. Any other value, including null, uses ChatGuideJPopup.
                if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin1")) {
                    popup = new ChatGuideJ1Pop(activity, guideMsg);
                } else if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin2")) {
                    popup = new ChatGuideJ2Pop(activity, guideMsg);
                } else if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin3")) {
                    popup = new ChatGuideJ3Pop(activity, guideMsg);
                } else {
                    popup = new ChatGuideJPopup(activity, guideMsg);
                }
                popup.showPopupWindow();
            }
        });
    }

    /**
     * 聊天引导 K 弹窗，下载头像后展示
     */
    public static void showChatGuideK(Context context, CustomNotification notification) {
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        // Variant K has no top-activity check before the download starts. The check inside
        // onLoaded is the only one.
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        if (guideMsg == null || TextUtils.isEmpty(guideMsg.getAvatarGif())) {
            return;
        }

        DownLoader.downloadUrlDefault(guideMsg.getAvatarGif(), new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null || activity.isDestroyed()) return;
                BasePopupWindow popup = null;
                // As in F, only "skin3" picks the K3 popup and everything else uses
                // ChatGuideKPopup.
                if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin3")) {
                    popup = new ChatGuideK3Pop(activity, guideMsg);
                } else {
                    popup = new ChatGuideKPopup(activity, guideMsg);
                }
                popup.showPopupWindow();
            }
        });
    }

    /**
     * 聊天引导 L 弹窗，下载头像后展示
     */
    public static void showChatGuideL(Context context, CustomNotification notification) {
        GuideChatObjBean guideChatObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), GuideChatObjBean.class);
        if (guideChatObjBean == null) {
            return;
        }
        // Variant L follows the same order as F: parse, check the top activity, require an avatar
        // URL, download, check again, then choose the popup by skin.
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final GuideMsgBean guideMsg = guideChatObjBean.getGuideMsg();
        if (guideMsg == null || TextUtils.isEmpty(guideMsg.getAvatarGif())) {
            return;
        }

        DownLoader.downloadUrlDefault(guideMsg.getAvatarGif(), new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null || activity.isDestroyed()) return;
                BasePopupWindow popup = null;
                // "skin3" gives ChatGuideL3Pop. Any other value gives ChatGuideLPopup.
                if (!TextUtils.isEmpty(guideMsg.getActivitySkin()) && guideMsg.getActivitySkin().equals("skin3")) {
                    popup = new ChatGuideL3Pop(activity, guideMsg);
                } else {
                    popup = new ChatGuideLPopup(activity, guideMsg);
                }
                popup.showPopupWindow();
            }
        });
    }

    /**
     * 访问弹窗
     */
    public static void showVisitedPopup(Context context, CustomNotification notification, String sourceTag) {
        // Content is parsed as a VisitedObjBean. sourceTag is passed unchanged to VisitedPopup,
        // which is attached to the top activity rather than to the context argument.
        VisitedObjBean visitedObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), VisitedObjBean.class);
        if (visitedObjBean == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final VisitedMsgBean visitedMsgBean = visitedObjBean.getVisitedMsgBean();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            new VisitedPopup(ActivityStack.getInstance().getTopActivity(), visitedMsgBean, sourceTag).showPopupWindow();
        }
    }

    /**
     * 访问 A 弹窗
     */
    public static void showVisitedAPopup(Context context, CustomNotification notification) {
        // Same flow as showVisitedPopup without a source tag. The popup goes on the top activity
        // as soon as the checks pass.
        VisitedObjBean visitedObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), VisitedObjBean.class);
        if (visitedObjBean == null) {
            return;
        }
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        final VisitedMsgBean visitedMsgBean = visitedObjBean.getVisitedMsgBean();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            new VisitedAPopup(ActivityStack.getInstance().getTopActivity(), visitedMsgBean).showPopupWindow();
        }
    }

    /**
     * 访问 E 弹窗
     */
    public static void showVisitedEPopup(Context context, CustomNotification notification) {
        // There is no early top-activity return here. The single check on the next line is the
        // only gate before the popup is built.
        VisitedObjBean visitedObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), VisitedObjBean.class);
        if (visitedObjBean == null) {
            return;
        }
        final VisitedMsgBean visitedMsgBean = visitedObjBean.getVisitedMsgBean();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            BasePopupWindow popup = new VisitedEPopup(ActivityStack.getInstance().getTopActivity(), visitedMsgBean);
            if (!popup.isShowing()) {
                popup.showPopupWindow();
            }
        }
    }

    /**
     * 访问 F 弹窗，对方头像加载完成后展示
     */
    public static void showVisitedFPopup(Context context, CustomNotification notification) {
        VisitedObjBean visitedObjBean = JsonHelper.getInstance().fromJson(notification.getContent(), VisitedObjBean.class);
        if (visitedObjBean == null) {
            return;
        }
        // Mirrors showChatGuideG. The image request is started with the top activity, and the
        // popup is built from the caller's context.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        final VisitedMsgBean visitedMsgBean = visitedObjBean.getVisitedMsgBean();
        if (ActivityStack.getInstance().getTopActivity() != null) {
            // The popup exists before the avatar loads but is shown only from onResourceReady.
            // DiskCacheStrategy.ALL keeps the fetched image in the disk cache.
            VisitedFPopup popup = new VisitedFPopup(context, visitedMsgBean);
            ImageLoader.with(activity)
                    .load(visitedMsgBean.getOtherAvatarGif())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The isShowing test stops a repeated ready callback from showing the
                            // popup twice.
                            if (!popup.isShowing()) {
                                popup.showPopupWindow();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Emits one value after three seconds, timed on the computation scheduler and delivered on the
     * main thread to the observer below.
     */
    public static void scheduleDelayedTask() {
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Copies the fields of an NIM CustomNotification into a NotificationBean for the local store.
     * A null input gives null, so saveNotification's own null check covers this case.
     */
    public static NotificationBean toNotificationBean(CustomNotification customNotification) {
        if (customNotification == null) {
            return null;
        }
        NotificationBean bean = new NotificationBean();
        bean.setApnsText(customNotification.getApnsText());
        bean.setContent(customNotification.getContent());
        bean.setFromAccount(customNotification.getFromAccount());
        bean.setSendToOnlineUserOnly(customNotification.isSendToOnlineUserOnly());
        bean.setSessionId(customNotification.getSessionId());
        // The session type is stored as its numeric value from getValue. getSessionType() is
        // dereferenced, so it must not be null.
        bean.setSessionTypeValue(customNotification.getSessionType().getValue());
        bean.setTime(customNotification.getTime());

        // The anti-spam option and the config are optional on the notification. When either is
        // null, the bean keeps its defaults for those fields.
        NIMAntiSpamOption nimAntiSpamOption = customNotification.getNIMAntiSpamOption();
        if (nimAntiSpamOption != null) {
            bean.setAntiSpamEnable(nimAntiSpamOption.enable);
            bean.setAntiSpamConfigId(nimAntiSpamOption.antiSpamConfigId);
            bean.setAntiSpamContent(nimAntiSpamOption.content);
        }

        CustomNotificationConfig customNotificationConfig = customNotification.getConfig();
        if (customNotificationConfig != null) {
            bean.setEnablePushNick(customNotificationConfig.enablePush);
            bean.setEnablePushNick(customNotificationConfig.enablePushNick);
            bean.setEnableUnreadCount(customNotificationConfig.enableUnreadCount);
        }

        // The login account is stamped only when non-empty. Later loaders and counters compare
        // each row's account with TextUtils.equals, so a row saved without an account fails that
        // test while someone is logged in.
        String mAccount = MyApplication.getLoginAccountId();
        if (!TextUtils.isEmpty(mAccount)) {
            bean.setUserAccount(mAccount);
        }
        return bean;
    }

    /**
     * Parses the bean's content as a PushContentBean and schedules an insert for the types that
     * are kept. True means the insert was scheduled on the io scheduler, not that it has finished,
     * since the method returns before the insert runs.
     */
    public static boolean saveNotification(final NotificationBean notificationBean) {
        if (notificationBean == null) {
            return false;
        }

        PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(notificationBean.getContent(), PushContentBean.class);
        if (pushContentBean != null) {
            boolean isSaveFlag = pushContentBean.isSaveFlag();
            // Utils.getApp() is cast to MyApplication, so the running Application must be that
            // class. Only its resources are used, to read the type array.
            final MyApplication application = (MyApplication) Utils.getApp();
            // 定义通知类型常量数组，用于标识不同类型的通知
            final String[] mSystemNotifyTypeEnum = application.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            // Entries 2, 1 and 30 of SystemNotifyTypeEnum are always stored. Entry 0 is stored
            // only when saveFlag is set, and any other type returns false. Because index 30 is
            // read, the array must hold at least 31 entries. Example: a type equal to entry 0 with
            // saveFlag false returns false and stores nothing.
            if (pushContentBean.getType().equals(mSystemNotifyTypeEnum[2])
                    || pushContentBean.getType().equals(mSystemNotifyTypeEnum[1])
                    || pushContentBean.getType().equals(mSystemNotifyTypeEnum[30])) {
                // Without a DAO nothing is inserted and the caller gets false.
                final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
                if (dao == null) {
                    return false;
                }
                Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                // The insert runs on an io thread. Nothing is emitted, so
                                // observeOn(mainThread) only affects termination events.
                                dao.insert(notificationBean);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            } else if (pushContentBean.getType().equals(mSystemNotifyTypeEnum[0])) {
                // 根据saveFlag决定是否保存
                if (isSaveFlag) {
                    final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
                    if (dao == null) {
                        return false;
                    }
                    Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    dao.insert(notificationBean);
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                } else {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    // ==================== 通知管理相关方法 ====================

    /**
    * 执行标记通知为已读的操作
    * 
    * @Description flag 为 0 时标记类型 1、2、30 以外的通知，否则只标记这三种类型的通知，并持久化到数据库
    * @param flag 读取范围标识
    * @param dao 通知数据访问对象
    * @return 始终返回 true，表示处理完成
    * @throws Exception 操作过程中可能抛出的异常
    */
    private static Boolean markNotificationsRead(int flag, NotificationDao dao) throws Exception {
        // Reads unread rows for the login account, passing 0 as the first argument. A null or
        // empty result ends the scan with true.
        List<NotificationBean> data = dao.getUnreadByAccount(0, MyApplication.getLoginAccountId());
        if (data == null || data.isEmpty()) {
            return true;
        }
        for (final NotificationBean bean : data) {
            // Each row's account is checked again even though the query was given the account, and
            // only matching rows are changed.
            boolean accountFlag = TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId());

            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);

            MyApplication application = (MyApplication) Utils.getApp();
            final String[] mSystemNotifyTypeEnum = application.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            // flag splits rows by type. With 0, rows of entries 1, 2 and 30 are skipped and all
            // other types are marked. With any other value, only those three types are marked.
            // Example: an unread, own-account row of entry 2 is marked when flag is 1 and skipped
            // when flag is 0.
            if (flag == 0) {
                if (TextUtils.equals(mSystemNotifyTypeEnum[1], pushContentBean.getType())
                        || TextUtils.equals(mSystemNotifyTypeEnum[2], pushContentBean.getType())
                        || TextUtils.equals(mSystemNotifyTypeEnum[30], pushContentBean.getType())) {
                    // 这三种类型不标记为已读，直接跳过
                    continue;
                } else {
                    // 其他类型判断已读状态和账户
                    if (bean.isMarkRead()) {
                        // 如果已经标记为已读，直接跳过
                        continue;
                    } else {
                        if (accountFlag) {
                            // markRead is set on the in-memory bean before the update is
                            // scheduled, so the write carries the new state.
                            bean.setIsMarkRead(true);
                            // Each update is its own io task. The loop and the method finish
                            // without waiting for any of them.
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                            dao.update(bean);
                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }
                    }
                }
            } else {
                if (TextUtils.equals(mSystemNotifyTypeEnum[1], pushContentBean.getType())
                        || TextUtils.equals(mSystemNotifyTypeEnum[2], pushContentBean.getType())
                        || TextUtils.equals(mSystemNotifyTypeEnum[30], pushContentBean.getType())) {
                    // 这三种类型需要标记为已读
                    if (bean.isMarkRead()) {
                        // 如果已经标记为已读，直接跳过
                        continue;
                    } else {
                        // Same marking step as the flag-0 branch, applied here to the three
                        // grouped types only.
                        if (accountFlag) {
                            bean.setIsMarkRead(true);
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                            dao.update(bean);
                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }
                    }
                } else {
                    // 其他类型跳过
                    continue;
                }
            }
        }
        return true;
    }

    /**
    * 将当前账号的未读通知标记为已读
    */
    public static void markAsRead(int flag) {
        // The whole scan runs inside map on the io scheduler. subscribe() is called without an
        // observer, so the Boolean result and any error are not reported to the caller, and a null
        // DAO does nothing.
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .map(tempDao -> markNotificationsRead(flag, tempDao))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
    * 加载并处理通知数据，用于显示
    * 
    * @Description 从数据库加载通知数据，超出500条的删除，更新当前账号的通知，排除访问和点赞通知后将其内容标记为已读
    * @param dao 通知数据访问对象
    * @return 处理后的通知列表
    * @throws Exception 加载过程中可能抛出的异常
    */
    private static List<NotificationBean> loadNotificationsForDisplay(NotificationDao dao) throws Exception {
        // Loads the login account's rows, applies the 500-row cap, and attaches each kept row's
        // parsed payload. It returns own-account rows except VISITED and LIKED, and flags each
        // returned row's payload as read. An empty or null query result returns an empty list and
        // schedules no writes.
        List<NotificationBean> data = dao.getByAccount(MyApplication.getLoginAccountId());
        List<NotificationBean> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        // Cap limit. More than 500 rows sets the limit to 499, so indexes 0 to 499 are kept.
        // Otherwise it is the row count itself, which no index can exceed. Example: 300 rows give
        // 300, so nothing is deleted.
        int mExceedMaxSize = 0;
        int result = data.size();
        if (result > MAX_BATCH_SIZE) {
            mExceedMaxSize = MAX_BATCH_SIZE - 1;
        } else {
            mExceedMaxSize = result;
        }

        final List<NotificationBean> delList = new ArrayList<>();
        for (int i = 0; i < result; i++) {
            final NotificationBean bean = data.get(i);
            // Rows past the cap are queued for deletion before any parsing, so they are neither
            // parsed, updated nor returned.
            if (i > mExceedMaxSize) {
                delList.add(bean);
                continue;
            }

            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);
            // The parsed payload is attached to the bean so list consumers can read its type and
            // fields without parsing the JSON again.
            bean.setPushContentBean(pushContentBean);
            // Rows stamped with another account are skipped. They are not returned and not
            // updated, and they are deleted only if they lie past the cap.
            if (TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId())) {
                // An update is scheduled for every own-account row within the cap, whether or not
                // the row ends up in the returned list.
                Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                dao.update(bean);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();

                // VISITED and LIKED rows get the update above but are left out of the display
                // list.
                if (!pushContentBean.getType().equals("VISITED") && !pushContentBean.getType().equals("LIKED")) {
                    list.add(bean);
                }
            }
        }

        // 将列表中通知的内容标记为已读
        for (int i = 0; i < list.size(); i++) {
            // Second pass: the stored JSON is parsed again, its read flag is set inside the
            // payload, and the content is written back. This flag lives in the content JSON,
            // separate from the markRead column that the unread counters test.
            final NotificationBean bean = list.get(i);
            String mContent = bean.getContent();
            PushContentBean lastContentBean = JsonHelper.getInstance().fromJson(mContent, PushContentBean.class);
            lastContentBean.setRead(true);
            bean.setContent(JsonHelper.getInstance().toJson(lastContentBean));
            Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            dao.update(bean);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        // Deleting the over-cap rows is scheduled as one more io task, after the row updates have
        // been scheduled.
        if (!delList.isEmpty()) {
            // 删除超出500条的数据
            Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            dao.deleteAll(delList);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        // The list goes back to the caller while the scheduled updates and deletes may still be
        // running.
        return list;
    }

    /**
    * 加载通知列表，并将指定位置通知的内容标记为已读
    * 
    * @param indexPosition 需要标记的通知在列表中的位置
    */
    private static List<NotificationBean> markNotificationAtRead(int indexPosition, NotificationDao dao) throws Exception {
        // Same loading, cap, account filter and VISITED/LIKED exclusion as
        // loadNotificationsForDisplay. The difference is that only one returned row has its
        // payload flagged read.
        List<NotificationBean> data = dao.getByAccount(MyApplication.getLoginAccountId());
        List<NotificationBean> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        int mExceedMaxSize = 0;
        int result = data.size();
        if (result > MAX_BATCH_SIZE) {
            mExceedMaxSize = MAX_BATCH_SIZE - 1;
        } else {
            mExceedMaxSize = result;
        }

        final List<NotificationBean> delList = new ArrayList<>();
        for (int i = 0; i < result; i++) {
            final NotificationBean bean = data.get(i);
            if (i > mExceedMaxSize) {
                delList.add(bean);
                continue;
            }

            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);
            bean.setPushContentBean(pushContentBean);
            if (TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId())) {

                Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                dao.update(bean);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();

                if (!pushContentBean.getType().equals("VISITED") && !pushContentBean.getType().equals("LIKED")) {
                    list.add(bean);
                }
            }
        }

        // 只将指定位置通知的内容标记为已读
        for (int i = 0; i < list.size(); i++) {
            // indexPosition counts positions in the filtered list, not in the raw query result.
            // Example: own rows [INTERACTION, VISITED, ACTIVITY] filter to [INTERACTION,
            // ACTIVITY], so index 1 marks the ACTIVITY row. A negative or out-of-range index marks
            // nothing, and the list is still returned.
            if (i == indexPosition) {
                final NotificationBean bean = list.get(i);
                String mContent = bean.getContent();
                PushContentBean lastContentBean = JsonHelper.getInstance().fromJson(mContent, PushContentBean.class);
                lastContentBean.setRead(true);
                bean.setContent(JsonHelper.getInstance().toJson(lastContentBean));
                Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                dao.update(bean);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        }

        // Over-cap rows are deleted here just as in the full-list loader.
        if (!delList.isEmpty()) {
            // 删除超出500条的数据
            Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            dao.deleteAll(delList);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        return list;
    }

    /**
     * Runs loadNotificationsForDisplay on the io scheduler and delivers its list on the main
     * thread. The list holds read and unread rows alike. When the DAO is null the subscriber is
     * never called.
     */
    public static void loadUnreadNotifications(ResultObserver<List<NotificationBean>> subscriber) {
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .map(tempDao -> loadNotificationsForDisplay(tempDao))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Runs markNotificationAtRead off the main thread and delivers the filtered list to the
     * subscriber on the main thread. A null DAO means no callback at all.
     */
    public static void loadNotificationAt(ResultObserver<List<NotificationBean>> subscriber, int indexPosition) {
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .map(Dao -> markNotificationAtRead(indexPosition, Dao))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
    * 按已读状态查询通知
    */
    private static ObservableSource<List> queryNotificationsFlow(NotificationDao dao) throws Exception {
        // getByReadState is called with 0. fromArray given one List argument emits that list as a
        // single item, so flatMap passes exactly one List on to countUnread.
        return Observable.fromArray(dao.getByReadState(0));
    }

    /**
    * 统计类型 1、2、30 以外的当前账号未读通知数量
    */
    private static Integer countUnread(List result) throws Exception {
        // Null or empty input counts as zero.
        if (result == null || result.isEmpty()) {
            return 0;
        }

        int mCount = 0;
        MyApplication application = (MyApplication) Utils.getApp();
        // 定义通知类型常量数组，用于标识不同类型的通知
        final String[] mSystemNotifyTypeEnum = application.getResources().getStringArray(R.array.SystemNotifyTypeEnum);

        for (int j = 0; j < result.size(); j++) {
            // The list is raw, so each element is cast to NotificationBean, and any other element
            // type would throw ClassCastException.
            final NotificationBean bean = (NotificationBean) result.get(j);

            boolean accountFlag = TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId());
            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);

            // Counts rows whose type is none of entries 1, 2 and 30, whose markRead is false, and
            // whose account matches the login. Example: an own unread row of another type counts,
            // an own unread row of entry 1 does not, and another account's unread row does not.
            if (!TextUtils.equals(mSystemNotifyTypeEnum[1], pushContentBean.getType())
                    && !TextUtils.equals(mSystemNotifyTypeEnum[2], pushContentBean.getType())
                    && !TextUtils.equals(mSystemNotifyTypeEnum[30], pushContentBean.getType())) {
                if (!bean.isMarkRead() && accountFlag) {
                    mCount++;
                }
            }
        }
        return mCount;
    }

    /**
    * 查询未读通知数量
    */
    public static void observeUnreadCount(ResultObserver<Integer> subscriber) {
        // Query, then count, all on the io scheduler, with the Integer delivered to the subscriber
        // on the main thread. A null DAO means the subscriber is never called.
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .flatMap(tempDao -> queryNotificationsFlow(tempDao))
                    .map(result -> countUnread(result))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
    * 加载通知列表
    */
    private static List<NotificationBean> queryNotificationsByType(boolean showLargeReadList, String type, NotificationDao dao) throws Exception {
        // Loads the account's rows and keeps those matching type, setting markRead on each unread
        // row it returns. Unlike the display loaders, it changes the markRead column that the
        // counters read, and leaves the payload's read flag alone.
        List<NotificationBean> data = dao.getByAccount(MyApplication.getLoginAccountId());
        List<NotificationBean> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        int mExceedMaxSize = 0;
        int result = data.size();
        // The cap applies only when showLargeReadList is true. With false the limit equals the row
        // count, so no row is deleted however many there are.
        if (result > MAX_BATCH_SIZE && showLargeReadList) {
            mExceedMaxSize = MAX_BATCH_SIZE - 1;
        } else {
            mExceedMaxSize = result;
        }

        final List<NotificationBean> delList = new ArrayList<>();
        for (int i = 0; i < result; i++) {
            final NotificationBean bean = data.get(i);
            if (i > mExceedMaxSize) {
                delList.add(bean);
                continue;
            }

            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);
            bean.setPushContentBean(pushContentBean);

            if (TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId())) {
                // Switching on a String throws NullPointerException when type is null, so callers
                // must pass a value.
                switch (type) {
                    case "INTERACTION":
                        if (pushContentBean.getType().equals("INTERACTION")) {
                            list.add(bean);
                        }
                        break;
                    case "ACTIVITY":
                        if (pushContentBean.getType().equals("ACTIVITY")) {
                            list.add(bean);
                        }
                        break;
                    case "PRODUCT":
                        if (pushContentBean.getType().equals("PRODUCT")) {
                            list.add(bean);
                        }
                        break;
                    // "ALL" drops VISITED, LIKED and TOPIC_LIKED. The display loaders drop only
                    // the first two.
                    case "ALL":
                        if (!pushContentBean.getType().equals("VISITED") && !pushContentBean.getType().equals("LIKED") && !pushContentBean.getType().equals("TOPIC_LIKED")) {
                            list.add(bean);
                        }
                        break;
                    // "LIKED" and "VISITED" share one case, so either request returns rows of both
                    // kinds.
                    case "LIKED":
                    case "VISITED":
                        if (pushContentBean.getType().equals("VISITED") || pushContentBean.getType().equals("LIKED")) {
                            list.add(bean);
                        }
                        break;
                    // Any other type string returns every own-account row within the limit, with
                    // no type filter.
                    default:
                        list.add(bean);
                        break;
                }

                // Loading a typed list marks the unread rows it returns as read; the other kinds
                // keep their own unread counts.
                if (!bean.isMarkRead() && list.contains(bean)) {
                    // markRead is set before the update is scheduled, so the write stores it. A
                    // row already marked read, or not added to the list, is not written here.
                    bean.setIsMarkRead(true);
                    Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    dao.update(bean);
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }
            }
        }
        // Deletion only happens when the cap was applied, since delList stays empty when
        // showLargeReadList is false.
        if (!delList.isEmpty()) {
            // 删除超出500条的数据
            Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            dao.deleteAll(delList);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        return list;
    }

    /**
    * 根据类型加载相关通知列表，并标记为已读
    * 
    * @param subscriber
    * @param showLargeReadList
    * @param type
    */
    public static void loadNotificationsByType(ResultObserver<List<NotificationBean>> subscriber, boolean showLargeReadList, String type) {
        // Runs queryNotificationsByType on the io scheduler and delivers the list on the main
        // thread. A null DAO means no callback.
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .map(Dao -> queryNotificationsByType(showLargeReadList, type, Dao))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
    * 查询当前账号的未读通知
    */
    private static ObservableSource<List> queryUnreadFlow(NotificationDao dao) throws Exception {
        // Uses the same unread query as markNotificationsRead. fromArray with one List argument
        // emits that list as a single item.
        return Observable.fromArray(dao.getUnreadByAccount(0, MyApplication.getLoginAccountId()));
    }

    /**
     * Counterpart of countUnread for the other side of the type split. It counts own-account rows
     * of entries 1, 2 or 30 with markRead false, starting from the unread-by-account query rather
     * than the read-state query.
     */
    private static Integer countUnreadByType(List result) throws Exception {
        if (result == null || result.isEmpty()) {
            return 0;
        }

        int mCount = 0;
        MyApplication application = (MyApplication) Utils.getApp();
        // 定义通知类型常量数组，用于标识不同类型的通知
        final String[] mSystemNotifyTypeEnum = application.getResources().getStringArray(R.array.SystemNotifyTypeEnum);

        for (int j = 0; j < result.size(); j++) {
            final NotificationBean bean = (NotificationBean) result.get(j);

            boolean accountFlag = TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId());
            String content = bean.getContent();
            PushContentBean pushContentBean = JsonHelper.getInstance().fromJson(content, PushContentBean.class);

            if (TextUtils.equals(mSystemNotifyTypeEnum[1], pushContentBean.getType())
                    || TextUtils.equals(mSystemNotifyTypeEnum[2], pushContentBean.getType())
                    || TextUtils.equals(mSystemNotifyTypeEnum[30], pushContentBean.getType())) {
                if (!bean.isMarkRead() && accountFlag) {
                    mCount++;
                }
            }
        }
        return mCount;
    }

    /**
    * 查询类型 1、2、30 的未读通知数量
    * 
    * @param subscriber
    */
    public static void observeUnreadCountByType(ResultObserver<Integer> subscriber) {
        // Query, then count by type, on the io scheduler, with the result on the main thread. A
        // null DAO means the subscriber is never called.
        Application application = Utils.getApp();
        final NotificationDao dao = NotificationDB.getInstance(application).getNotificationDao();
        if (dao != null) {
            Observable.just(dao)
                    .flatMap(Dao -> queryUnreadFlow(Dao))
                    .map(result -> countUnreadByType(result))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * 当前页面不是 ClubActivity 时打开俱乐部
     */
    public static void showFloatingPopup() {
        // instanceof is false for null, so with no top activity ClubNavigator.openClubPage is
        // still called, with null.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!(activity instanceof ClubActivity)) {
            ClubNavigator.openClubPage(activity);
        }
    }


    /**
     * A pushed pop message: its text shows as a notice on the screen in front (not on the splash
     * or chat screens).
     */
    public static void showPopMsg(String popMsg) {
        // A null or empty message returns at once. Otherwise the top activity is passed as it is,
        // together with the message text.
        if (TextUtils.isEmpty(popMsg)) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        PopupDialogs.getInstance().showNoticeToast(activity, "", popMsg);
    }

    /**
     * 免费金币弹框
     */
    public static void showFreeCoinPopup(NotifyFreeCoinBean data) {
        // A null bean or no top activity ends the call. Otherwise FreeCoinGetPopup is shown on the
        // top activity with no image preloading.
        if (data == null) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        new FreeCoinGetPopup(activity, data).showPopupWindow();
    }

    /**
     * Takes an already parsed GuideChatObjBean, not a CustomNotification, and branches on its
     * numeric guide type. A null bean or no top activity ends the call.
     */
    public static void showGuidePopup(Context context, GuideChatObjBean guideChatObjBean) {
        if (guideChatObjBean == null) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // Type 1 shows GreetPopup when an avatar URL exists. Type 2 does the same unless the skin
        // is "skin3", which downloads the avatar first. Type 3 shows GreetPopup with no avatar
        // check, and any other value shows nothing. Example: type 2 with "skin1" shows GreetPopup
        // at once.
        int type = guideChatObjBean.getGuideTypeInt();
        if (type == 1) {
            GuideMsgBean guideMsgBean = guideChatObjBean.getGuideMsg();
            if (guideMsgBean == null || TextUtils.isEmpty(guideMsgBean.getAvatarGif())) {
                return;
            }
            // GreetPopup is built from the caller's context here. Type 3 builds it from the top
            // activity instead.
            new GreetPopup(context, guideChatObjBean).showPopupWindow();
        } else if (type == 2) {
            GuideMsgBean guideMsgBean = guideChatObjBean.getGuideMsg();
            if (guideMsgBean == null || TextUtils.isEmpty(guideMsgBean.getAvatarGif())) {
                return;
            }
            if (!TextUtils.isEmpty(guideMsgBean.getActivitySkin()) && guideMsgBean.getActivitySkin().equals("skin3")) {
                // Only type 2 with "skin3" waits for the avatar download. ChatGuideB3Popup then
                // gets the whole bean and the activity on top when the download ends.
                DownLoader.downloadUrlDefault(guideMsgBean.getAvatarGif(), new ImageLoadCallback<String>() {
                    @Override
                    public void onLoaded(List<String> list) {
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                        new ChatGuideB3Popup(activity, guideChatObjBean).showPopupWindow();
                    }
                });
            } else {
                new GreetPopup(context, guideChatObjBean).showPopupWindow();
            }
        } else if (type == 3) {
            // Type 3 skips the message and avatar checks made for types 1 and 2.
            new GreetPopup(activity, guideChatObjBean).showPopupWindow();
        } else {
            return;
        }
    }
}
