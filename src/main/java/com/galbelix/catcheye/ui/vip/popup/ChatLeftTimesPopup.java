/*
 * Builds the popup hidden and fetches the unlock price for the peer account first. Only a
 * successful answer stores the info and shows the window. The unlock button is inert until then.
 * Paying goes through CoinSpending; on success the popup closes and then the held message is added
 * to the list panel and sent through NIM. The VIP button closes this popup after opening the VIP
 * offer.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.UnLockChatBean;
import com.galbelix.catcheye.nimkit.extension.MessageExtensionPanel;
import com.galbelix.catcheye.nimkit.message.CustomMessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResultObserver;
import params.CommonParams;
import razerdp.basepopup.BasePopupWindow;

/**
 * The chat check answered 212: the free chats are used up, so the message was not sent. The popup
 * loads what unlocking this chat costs (getUnlockChatInfo) and shows itself with the peer's avatar
 * and name; "unlock" spends the coins (CHAT) and then sends the held message into the chat list;
 * too few coins opens the coin shop, "VIP" opens the VIP offer. A failed load closes it.
 */
public class ChatLeftTimesPopup extends BasePopupWindow {
    private final Activity activity;
    /**
     * Optional: when null, the held message is sent without being added to a list on screen.
     */
    private final CustomMessageListPanelEx messageListPanel;
    /**
     * The message that was held back; null means paying sends nothing.
     */
    private final IMMessage message;
    private final String account;
    /**
     * Extra text appended under the price text; null from the shorter constructor.
     */
    private final String topicContent;
    /**
     * Set only by show() once the price is loaded; a null value makes the unlock button ignore
     * taps.
     */
    private UnLockChatBean unlockInfo;

    public ChatLeftTimesPopup(Activity activity, CustomMessageListPanelEx messageListPanel, IMMessage message,
                              MessageExtensionPanel actionPanel, String account) {
        // The shorter form passes no topic bean and no topic content, so no extra text is shown.
        this(activity, messageListPanel, message, actionPanel, null, null, account);
    }

    public ChatLeftTimesPopup(Activity activity, CustomMessageListPanelEx messageListPanel, IMMessage message,
                              MessageExtensionPanel actionPanel, DynamicBean topicBean, String topicContent, String account) {
        super(activity);
        this.activity = activity;
        this.messageListPanel = messageListPanel;
        this.message = message;
        this.account = account;
        this.topicContent = topicContent;
        setBackgroundColor(Color.parseColor("#b3000000"));
        // A tap outside does not close the popup; only the close button, paying or the VIP button
        // do.
        setOutSideDismiss(false);
        findViewById(R.id.iv_pop_chat_left_times_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_chat_left_times_btn).setOnClickListener(this::onUnlockClick);
        findViewById(R.id.tv_pop_chat_left_times_vip).setOnClickListener(this::onVipClick);
        // The constructor does not show the window; show() does, after the price arrives.
        loadUnlockInfo();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_left_times);
    }

    private void loadUnlockInfo() {
        HashMap<String, String> params = CommonParams.session();
        params.put("toAccountId", account);
        ApiClient.getService().getUnlockChatInfo(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<UnLockChatBean>>() {
                    @Override
                    public void onNext(ResultResponse<UnLockChatBean> response) {
                        // On a failed or empty answer the window is never shown, so nothing on
                        // screen needs closing.
                        if (response.code == 100 && response.data != null) {
                            show(response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void show(UnLockChatBean info) {
        // The activity may have finished while the request ran; views are then left untouched and
        // the window is not shown.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Stored before showing, so the unlock button has a price to send as soon as the user can
        // see it.
        unlockInfo = info;
        ImageView ivHead = findViewById(R.id.iv_pop_chat_left_times_head);
        Glide.with(activity).load(info.getAvatarGif()).into(ivHead);
        ((TextView) findViewById(R.id.tv_pop_chat_left_times_title)).setText(
                activity.getString(R.string.screen_chat_left_times_title, String.valueOf(info.getNickName())));
        String content = activity.getString(R.string.screen_chat_left_times_content, info.getChatNeedCoins());
        // Example: a price line "Unlock for 20 coins" with topic "Hi" becomes "Unlock for 20
        // coins\n\nHi"; an empty topic leaves the price line alone.
        if (!TextUtils.isEmpty(topicContent)) content = content + "\n\n" + topicContent;
        ((TextView) findViewById(R.id.tv_pop_chat_left_times_content)).setText(content);
        ((TextView) findViewById(R.id.tv_pop_chat_left_times_coins)).setText(
                activity.getString(R.string.screen_coins_left, info.getLeftCoins()));
        ((TextView) findViewById(R.id.tv_pop_chat_left_times_btn)).setText(
                activity.getString(R.string.screen_unlock_for_coins, info.getChatNeedCoins()));
        // Shown only after every text and the avatar request are set up.
        showPopupWindow();
    }

    private void onUnlockClick(View view) {
        if (unlockInfo == null) return;
        HashMap<String, String> params = CommonParams.session();
        // The second CoinUseType entry is sent as consumeType.
        params.put("consumeType", Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[1]);
        // The price is sent as the decimal string of the loaded amount, for example 20 becomes
        // "20".
        params.put("coinAmount", String.valueOf(unlockInfo.getChatNeedCoins()));
        params.put("targetAccountId", account);
        // Runs only when the server accepts the payment: the popup closes first, then the message
        // goes out.
        CoinSpending.consumeCoin(activity, params, () -> {
            dismiss();
            sendHeldMessage();
        });
    }

    /** The message the check held back goes out now that the chat is paid for. */
    private void sendHeldMessage() {
        if (message == null) return;
        // Put into the visible list before the SDK send, so the user sees it straight away.
        if (messageListPanel != null) messageListPanel.onMsgSend(message);
        // The second argument false sends it as a new message, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private void onVipClick(View view) {
        // The sixth VipForm entry tells the VIP offer where it was opened from, together with the
        // "CHAT" source.
        String[] forms = activity.getResources().getStringArray(R.array.VipForm);
        new BuyVipPopupWindow(activity, "CHAT", forms[5]);
        // Closes after the VIP popup is created, so this popup does not stay open underneath it.
        dismiss();
    }
}
