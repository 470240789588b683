// Stand-in for the NetEase IM UI kit (NIM UIKit): what the chat panels ask of the screen that hosts them.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    /** Sends a message built by an action or the input box; true when it went out at once. */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
