// Stand-in for the NetEase IM UI kit (NIM UIKit): the tip left where a recalled message was.
package com.netease.nim.uikit.wrapper;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageRevokeTip {

    private MessageRevokeTip() {
    }

    /**
     * "You recalled a message" for one's own message; otherwise "<name> recalled a message", the
     * name being nick, else the sender's user name.
     */
    public static String getRevokeTipContent(IMMessage message, String nick) {
        String from = message.getFromAccount();
        if (TextUtils.equals(from, NimUIKit.getAccount())) {
            return "You recalled a message";
        }
        String name = !TextUtils.isEmpty(nick) ? nick : UserInfoHelper.getUserName(from);
        return name + " recalled a message";
    }
}
