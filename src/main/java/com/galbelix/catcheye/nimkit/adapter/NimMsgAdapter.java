package com.galbelix.catcheye.nimkit.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.model.MsgUserTopBean;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat's message list adapter. Besides the messages it holds what the rows need to know of
 * this conversation: the peer's top info, whether the user is VIP, and whether contacts and cards
 * sent in this conversation are unlocked.
 */
public class NimMsgAdapter extends MsgAdapter {

    private MsgUserTopBean userTopBean;
    private boolean userVip;
    private boolean contactUnlocked;

    public NimMsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data, container);
    }

    public MsgUserTopBean getMsgUserTopBean() {
        return userTopBean;
    }

    public MsgUserTopBean getUserTopBean() {
        return userTopBean;
    }

    public void setUserTopBean(MsgUserTopBean userTopBean) {
        this.userTopBean = userTopBean;
    }

    public boolean isUserVip() {
        return userVip;
    }

    public void setUserVip(boolean userVip) {
        this.userVip = userVip;
    }

    /** Videos play for VIP users; others are sent to the top info's video offer. */
    public boolean isVideoOpen() {
        return userVip;
    }

    /** Contacts received in this conversation show uncovered (the server's contactMsgStatus is 1). */
    public boolean isContactUnlocked() {
        return contactUnlocked;
    }

    /** Cards received in this conversation show unlocked; they follow the same status as contacts. */
    public boolean isCardsUnlocked() {
        return contactUnlocked;
    }

    public void setContactUnlocked(boolean contactUnlocked) {
        this.contactUnlocked = contactUnlocked;
    }
}
