package params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import chat.listener.CommentParamsProvider;
import util.PrefsManager;
import util.StringUtils;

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

    /** A fresh, mutable map holding only the login's accountId and sessionId (each only when set). */
    public static HashMap<String, String> session() {
        return putSession(new HashMap<String, String>());
    }

    /** Adds the login's accountId and sessionId (each only when set) to params; returns params. */
    public static <M extends Map<String, String>> M putSession(M params) {
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) params.put("sessionId", sessionId);
        return params;
    }
}
