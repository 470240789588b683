package com.galbelix.catcheye.nimkit.actions;

import com.galbelix.catcheye.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.listener.LocationProvider;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * "Location": lets the user pick a place (through the app's LocationProvider) and sends it.
 */
public class NimLocationAction extends BaseAction {

    private String sessionId;

    public NimLocationAction() {
        super(R.mipmap.icon_action_location, R.string.nim_action_location);
    }

    /** The conversation to send to; without it the panel's conversation is used. */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onClick() {
        LocationProvider provider = NimUIKit.getLocationProvider();
        if (provider == null || getActivity() == null) {
            return;
        }
        provider.requestLocation(getActivity(), (longitude, latitude, address) -> {
            String to = sessionId != null ? sessionId : getAccount();
            sendMessage(MessageBuilder.createLocationMessage(to, getSessionType(), latitude, longitude, address));
        });
    }
}
