package router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens a registered route: {@code Router.getInstance().build(context, url).navigate()}.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /** The route for the url; one that does nothing (and logs) when no route is registered for it. */
    public RouteAction build(Context context, String url) {
        RouteAction action = RouteRegistry.find(context, url);
        if (action != null) {
            return action;
        }
        return new RouteAction(context, url) {
            @Override
            public Bundle createBundle(String path, String query) {
                return null;
            }

            @Override
            public void navigate() {
                Log.w("Router", "no route for " + url);
            }
        };
    }
}
