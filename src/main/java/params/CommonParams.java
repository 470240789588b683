package params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import chat.listener.CommentParamsProvider;

/**
 * A fresh, mutable map of the parameters every request carries (platform, channel, device id,
 * version, as CommentParamsProvider gives them), for callers to add their own to.
 */
public class CommonParams {

    private CommonParams() {
    }

    public static HashMap<String, String> create(Context context) {
        Map<String, String> common = new CommentParamsProvider().getCommentParams();
        return common != null ? new HashMap<>(common) : new HashMap<String, String>();
    }

    public static HashMap<String, String> build(Context context) {
        return create(context);
    }

    public static HashMap<String, String> getParams(Context context) {
        return create(context);
    }
}
