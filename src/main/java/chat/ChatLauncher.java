package chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;

/**
 * Opens the P2P chat screen (NimP2PMessageActivity, as its launchP2P does) with the peer account
 * and the extras its message fragment reads: "from" (the entry that opened the chat), a topic gift
 * ("topic_gift", "topic_bean", "topic_gift_FREE"), "topic_content", "gift_pop_immediately",
 * "quick_message" (sent as soon as the chat opens) and "urgent_pop_data" (an urgent-popup bean as
 * JSON).
 */
public class ChatLauncher {

    private final Context context;
    private final String account;
    private final Intent intent = new Intent();

    public ChatLauncher(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    public ChatLauncher setFrom(String from) {
        intent.putExtra("from", from);
        return this;
    }

    public ChatLauncher withFrom(String from) {
        return setFrom(from);
    }

    public ChatLauncher setSource(String source) {
        return setFrom(source);
    }

    /** A gift sent from a topic: the gift, the topic, and whether the gift was a free one. */
    public ChatLauncher setGift(GiftVoBean gift, DynamicBean topic, boolean free) {
        intent.putExtra("topic_gift", gift);
        intent.putExtra("topic_bean", topic);
        intent.putExtra("topic_gift_FREE", free);
        return this;
    }

    /** A topic and the text written about it. */
    public ChatLauncher setTopicMessage(String content, DynamicBean topic) {
        intent.putExtra("topic_content", content);
        intent.putExtra("topic_bean", topic);
        return this;
    }

    /** Whether the gift panel opens as soon as the chat shows. */
    public ChatLauncher setOpenGift(boolean open) {
        intent.putExtra("gift_pop_immediately", open);
        return this;
    }

    /** The urgent-popup data (JSON) the chat shows its popup from. */
    public ChatLauncher setExtra(String urgentPopData) {
        intent.putExtra("urgent_pop_data", urgentPopData);
        return this;
    }

    /** A text the chat sends to the peer as soon as it opens. */
    public ChatLauncher withMessage(String message) {
        intent.putExtra("quick_message", message);
        return this;
    }

    /** Opens the chat; false when there is no context or no account to open. */
    public boolean launch() {
        if (context == null || TextUtils.isEmpty(account)) {
            return false;
        }
        intent.putExtra("account", account);
        intent.setClass(context, NimP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean start() {
        return launch();
    }

    /** Opens the chat, which sends the message given to withMessage. */
    public boolean send() {
        return launch();
    }
}
