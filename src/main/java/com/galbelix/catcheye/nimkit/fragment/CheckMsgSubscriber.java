/*
 * Receives the server's answer to a message check and turns its code into either sending messages
 * or showing a popup. Each response first dismisses the loading dialog and builds three messages
 * for the current account and session: an alert card, a card copying the current topic, and a text
 * message with the topic content. Code 100 sends all three at once. Other codes show a toast, an
 * audit, purchase, restraint or lock popup, or pass the code to the shared service error handler.
 * The lock and purchase listeners keep this subscriber so they can reach the fragment f later.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CheckMsgResBean;
import com.galbelix.catcheye.model.MsgLockPopBean;
import com.galbelix.catcheye.nimkit.extension.MessageMomentAttachment;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.galbelix.catcheye.ui.vip.popup.BuyChatTimesPopup;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.ChatLeftTimesPopup;
import com.galbelix.catcheye.ui.vip.popup.ConsumeCoinByPGPopup;
import com.galbelix.catcheye.ui.vip.popup.RestrainChatPopup;
import com.galbelix.catcheye.widget.popup.ChatLockPopup;
import com.galbelix.catcheye.widget.popup.ImageAuditFailPop;

import java.util.ArrayList;

import observer.ResultObserver;

import razerdp.basepopup.BasePopupWindow;

import toast.ToastUtils2;

import loading.LoadingDialog;

public class CheckMsgSubscriber  extends ResultObserver<ResultResponse<CheckMsgResBean>> {
    /**
     * Fragment whose session, input, message list and topic are read here; the lock, gift and
     * purchase listeners reach it through this field.
     */
    final NimMessageFragment f;
    CheckMsgSubscriber(NimMessageFragment fragment) {
        this.f = fragment;
    }
    @Override
    public void onNext(ResultResponse<CheckMsgResBean> resultResponse) {
        // Dismissed first, so the loading dialog goes away whatever code comes back.
        LoadingDialog.dismiss();
        int code = resultResponse.code;
        String msg = resultResponse.msg;
        BasePopupWindow popupWindow;
        //send dynamic alert
        WxAlertAttachment attachment = new WxAlertAttachment();
        // Male users get the "her" wording and other users the "his" wording; the same string
        // fills both the text and the title.
        attachment.setFromText(MyApplication.isMaleUser() ? f.getString(R.string.start_chat_with_her_dynamic) : f.getString(R.string.start_chat_with_his_dynamic));
        attachment.setFromTitle(MyApplication.isMaleUser() ? f.getString(R.string.start_chat_with_her_dynamic) : f.getString(R.string.start_chat_with_his_dynamic));
        // The your_dynamic string is wrapped in <# and #> between the other two strings; the
        // recipient side also links to the user's own topic list.
        attachment.setToText(f.getString(R.string.he_passed) + "<#" + f.getString(R.string.your_dynamic) + "#>" + f.getString(R.string.start_chat));
        attachment.setToTitle(f.getString(R.string.he_passed) + "<#" + f.getString(R.string.your_dynamic) + "#>" + f.getString(R.string.start_chat));
        attachment.setToGotoUrl("sjapp://topic.list.mine.html");
        attachment.setShowBackGround(true);

        // All three messages are built before the code is checked, so the lock listener can still
        // send them later when the code is not 100.
        IMMessage customMessage01 = MessageBuilder.createCustomMessage(f.account, f.sessionType, attachment);
        //send wx-alert message
        CustomMessageConfig config = new CustomMessageConfig();
        // Unread counting is turned off for the alert card; the same config object is reused for
        // the topic card below.
        config.enableUnreadCount = false;
        customMessage01.setConfig(config);

        MessageMomentAttachment dynamicAttachment = new MessageMomentAttachment();
        // With no topicBean the topic attachment stays unfilled, but a message is still created
        // from it.
        if (f.topicBean != null) {
            ArrayList<String> imgList = new ArrayList<>();
            // Only the first image of the dynamic, if there is one, is forwarded.
            if (!f.topicBean.getImgList().isEmpty()) {
                imgList.add(f.topicBean.getImgList().get(0));
            }
            dynamicAttachment.setContent(f.topicBean.getContent());
            dynamicAttachment.setMedalName(f.topicBean.getTags());
            dynamicAttachment.setCreateTime(f.topicBean.getCreateTimeMillis());
            dynamicAttachment.setFromAccountId(MyApplication.getLoginAccountId());
            dynamicAttachment.setToName(f.topicBean.getNickName());
            dynamicAttachment.setToAccountId(f.account);
            dynamicAttachment.setImgList(imgList);
            dynamicAttachment.setTopicId(f.topicBean.getTopicId() + "");
        }
        IMMessage customMessage02 = MessageBuilder.createCustomMessage(f.account, f.sessionType, dynamicAttachment);
        //send dynamic msg
        config.enableUnreadCount = false;
        customMessage02.setConfig(config);

        // Plain text message carrying the fragment's topicContent; it is always sent last.
        IMMessage message03 = MessageBuilder.createTextMessage(f.account, f.sessionType, f.topicContent);

        switch (code) {
            // Success path. Each message is added to the list panel first, then the input is
            // cleared and the pending count raised before the SDK send. The order is fixed: alert
            // card, topic card, text.
            case 100:
                f.messageListPanel.onMsgSend(customMessage01);
                f.clearInput(customMessage01);
                f.increasePendingCheck();
                NIMClient.getService(MsgService.class).sendMessage(customMessage01, false);
                f.messageListPanel.onMsgSend(customMessage02);
                f.clearInput(customMessage02);
                f.increasePendingCheck();
                NIMClient.getService(MsgService.class).sendMessage(customMessage02, false);
                f.messageListPanel.onMsgSend(message03);
                f.clearInput(message03);
                f.increasePendingCheck();
                NIMClient.getService(MsgService.class).sendMessage(message03, false);
                return;
            default:
                // Negative codes only show the server message and stop here.
                if (code < 0) {
                    ToastUtils2.show(msg);
                    return;
                }
                if (code == 105) {//tktp 审核
                    popupWindow = new ImageAuditFailPop(f.getActivity(), true);
                    ((ImageAuditFailPop) popupWindow).showAuditFail(msg, true);
                    popupWindow.showPopupWindow();
                } else if (code == 114 || code == 115) {
                    //余额不足
                    String[] coinUseType = f.getResources().getStringArray(R.array.CoinUseType);
                    // Code 114 uses entry 1 of CoinUseType and 115 uses entry 2; for example, 115
                    // gives coinUseType[2].
                    String type = code == 114 ? coinUseType[1] : coinUseType[2];
                    popupWindow = new ConsumeCoinByPGPopup(f.getActivity(), type);
                    popupWindow.showPopupWindow();
                } else if (code == 214 || code == 215) {

                    String[] coinUseType = f
                            .getResources()
                            .getStringArray(R.array.CoinUseType);
                    // Same mapping as above: 214 takes entry 1 and 215 takes entry 2 of
                    // CoinUseType as the pay type.
                    String payType = code == 214 ? coinUseType[1] : coinUseType[2];

                    String[] vipFromMap = f.getResources()
                            .getStringArray(R.array.VipForm);

                    BuyVipPopupWindow mBuyVipPopupWindow = new BuyVipPopupWindow(f.getActivity(), payType, vipFromMap[18]);
                    // The VIP popup is handed to the fragment rather than shown here.
                    f.setBuyVipPopup(mBuyVipPopupWindow);

                } else if (code == 211) {
                    // Once chat times are bought, the attached listener redraws the top user info.
                    new BuyChatTimesPopup(f.getActivity()).setListener(new ChatTimesBoughtListener(this));
                    return;
                } else if (code == 212) {
                    // Receives only the alert card, plus the topic, panels and account; the branch
                    // returns without hiding the keyboard.
                    new ChatLeftTimesPopup(f.getActivity(), f.messageListPanel, customMessage01, f.actionPanel, f.topicBean, f.topicContent, f.account);
                    return;
                } else if (code == 219) {//拦截
                    // The fragment itself listens to the restraint popup, and the keyboard is
                    // hidden after the popup appears.
                    popupWindow = new RestrainChatPopup(f.getActivity(), f.account);
                    ((RestrainChatPopup) popupWindow).setListener(f);
                    popupWindow.showPopupWindow();
                    f.hideKeyboard();
                    return;
                } else if (code == 227){
                    // Without lock popup data, nothing is shown and no message is sent.
                    MsgLockPopBean msgLockPopBean = resultResponse.data.getMsgLockPop();
                    if (msgLockPopBean == null){
                        return;
                    }
                    // The listener set below keeps all three built messages, so an unlock or a
                    // gift can send them later.
                    ChatLockPopup chatLockPopup = new ChatLockPopup(f.getActivity(), msgLockPopBean);
                    chatLockPopup.showPopupWindow();
                    //重发
                    chatLockPopup.setListener(new ChatLockListener(this, customMessage01, customMessage02, message03));

                    return;
                } else {
                    // Codes 101, 401, 102 and 103 hide the keyboard and toast the message, and 103
                    // shows the toast a second time. Every code reaching this branch, listed or
                    // not, then goes to serviceException.
                    if (code == 101 || code == 401 || code == 102 || code == 103){
                        f.hideKeyboard();
                        ToastUtils2.show(msg);
                        if (code == 103){
                            ToastUtils2.show(msg);
                        }
                    }
                    ExceptionUtils.serviceException(code, msg);
                    return;
                }
        }
        // Reached only after the 105, 114/115 and 214/215 branches, since every other branch
        // returns first.
        f.hideKeyboard();
    }

    @Override
    public void onError(Throwable t) {
        // The error goes to the shared handler with true, and only then is the loading dialog
        // dismissed.
        ExceptionUtils.handleException(t, true);
        LoadingDialog.dismiss();
    }

    /**
     * Nothing is done on completion; onNext and onError already dismiss the loading dialog.
     */
    @Override
    public void onComplete() {

    }
}
