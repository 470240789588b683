package router;

import java.util.HashMap;

/**
 * Reads the key=value pairs of a route url ("scheme://a=1&b=2" or "scheme://path?a=1&b=2").
 */
public final class RouteUtils {

    private RouteUtils() {
    }

    /** The pairs in order of the url; a key without '=' maps to "". Null for a null url. */
    public static HashMap<String, String> parseParams(String url) {
        if (url == null) {
            return null;
        }
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int q = rest.indexOf('?');
        if (q >= 0) {
            rest = rest.substring(q + 1);
        }
        HashMap<String, String> params = new HashMap<>();
        for (String pair : rest.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
