// Stand-in for the NetEase IM SDK (NIM): registration of the mixed-push handler.
package com.netease.nimlib.sdk.mixpush;

public final class NIMPushClient {

    private static MixPushMessageHandler handler;

    private NIMPushClient() {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }

    /** The registered handler, or null. */
    public static MixPushMessageHandler getMixPushMessageHandler() {
        return handler;
    }
}
