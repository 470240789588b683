package router;

import android.content.Context;

import com.soulmayon.route_utils.RouteKey;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The routes the app registered: url prefix to the provider method that makes its RouteAction.
 */
public final class RouteRegistry {

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    private RouteRegistry() {
    }

    /**
     * Registers the provider's {@code @RouteKey} methods. With a scheme given, only the methods
     * whose key starts with it; with null, all of them.
     */
    public static synchronized void register(String scheme, RouteProvider provider) {
        for (Method method : provider.getClass().getMethods()) {
            RouteKey key = method.getAnnotation(RouteKey.class);
            if (key == null || (scheme != null && !key.key().startsWith(scheme))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 2 && types[0] == Context.class && types[1] == String.class
                    && RouteAction.class.isAssignableFrom(method.getReturnType())) {
                ROUTES.put(key.key(), new Route(provider, method));
            }
        }
    }

    /** The action for the url (the longest registered prefix it starts with), or null. */
    static synchronized RouteAction find(Context context, String url) {
        if (url == null) {
            return null;
        }
        Route best = null;
        String bestKey = null;
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            if (url.startsWith(e.getKey()) && (bestKey == null || e.getKey().length() > bestKey.length())) {
                best = e.getValue();
                bestKey = e.getKey();
            }
        }
        if (best == null) {
            return null;
        }
        try {
            return (RouteAction) best.method.invoke(best.provider, context, url);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route " + bestKey, e);
        }
    }

    private static final class Route {
        final RouteProvider provider;
        final Method method;

        Route(RouteProvider provider, Method method) {
            this.provider = provider;
            this.method = method;
        }
    }
}
