/*
 * For each outgoing message, getPushContent picks a label from the message type, falling back to
 * the message's content and then to describe's attachment labels. getPushPayload builds a new map
 * per message from the stored extra fields, the sender account and the avatar. The avatar and
 * extra fields set through handlePush and setPushContent are shared by every later message until
 * they are replaced.
 */
package push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galbelix.catcheye.nimkit.extension.ContactAttachment;
import com.galbelix.catcheye.nimkit.extension.GiftAttachment;
import com.galbelix.catcheye.nimkit.extension.MessageMomentAttachment;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Push text and payload for outgoing chat messages. The text says what was sent ("[Picture]",
 * the message's text, ...); the payload carries the sender's avatar (set after it is uploaded)
 * and any extra fields the app set.
 */
public class PushContentProvider implements CustomPushContentProvider {

    /**
     * Once set, the avatar goes into every later payload; an empty url never clears it.
     */
    private String avatar;
    private JSONObject extra;

    /** Extra payload fields, as a JSON object text; empty leaves them as they are. */
    public void setPushContent(String pushPayload) {
        if (TextUtils.isEmpty(pushPayload)) {
            return;
        }
        // A malformed text makes fastjson throw a runtime exception; the old fields are then
        // dropped rather than kept, while an empty text keeps them.
        try {
            extra = JSON.parseObject(pushPayload);
        } catch (RuntimeException e) {
            extra = null;
        }
    }

    /** The sender's avatar url, sent with every push. */
    public void handlePush(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatar = avatarUrl;
        }
    }

    @Override
    public String getPushContent(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case image:
                return "[Picture]";
            case video:
                return "[Video]";
            case audio:
                return "[Voice]";
            case location:
                return "[Location]";
            default:
                // Other types, custom ones included, use their content when it is set; for example
                // a message with empty content and a GiftAttachment reads "[Gift]".
                return !TextUtils.isEmpty(message.getContent()) ? message.getContent() : describe(message.getAttachment());
        }
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        if (extra != null) {
            // The extra fields go in first, so sessionId and avatarGif written after them win over
            // extra fields of the same name.
            payload.putAll(extra);
        }
        payload.put("sessionId", message.getFromAccount());
        if (avatar != null) {
            payload.put("avatarGif", avatar);
        }
        return payload;
    }

    /**
     * Checks run in order, and a null or unmatched attachment gives "[Message]".
     */
    private static String describe(MsgAttachment attachment) {
        if (attachment instanceof GiftAttachment) {
            return "[Gift]";
        } else if (attachment instanceof ShockAttachment) {
            return "[Shake]";
        } else if (attachment instanceof SnapChatAttachment) {
            return "[Picture]";
        } else if (attachment instanceof SnapChatVideoAttachment) {
            return "[Video]";
        } else if (attachment instanceof ContactAttachment) {
            return "[Contact]";
        } else if (attachment instanceof MyCardAttachment) {
            return "[My card]";
        } else if (attachment instanceof MessageMomentAttachment) {
            return "[Moment]";
        }
        return "[Message]";
    }
}
