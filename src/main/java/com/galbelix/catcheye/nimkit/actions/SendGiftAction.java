/*
 * On tap, hands off to the chat fragment, setting up its gift popup and then showing it, but only
 * while the fragment is attached and a peer account was given.
 */
package com.galbelix.catcheye.nimkit.actions;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;
import com.netease.nim.uikit.session.actions.BaseAction;

/**
 * "Gift": opens the chat's gift panel for the peer.
 */
public class SendGiftAction extends BaseAction {

    private final String account;
    /**
     * transient: a deserialized copy holds null here, which onClick treats as nothing to do.
     */
    private final transient NimMessageFragment fragment;

    public SendGiftAction(String account, NimMessageFragment fragment) {
        super(R.mipmap.icon_action_gift_small, R.string.nim_action_gift);
        this.account = account;
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        if (fragment == null || !fragment.isAdded() || account == null) {
            return;
        }
        fragment.initGiftPopup();
        fragment.showGiftPopup();
    }
}
