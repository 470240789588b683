package router;

/**
 * A set of routes: each public method annotated with {@code @RouteKey(key = prefix)} takes
 * (Context, String url) and returns the RouteAction for a url starting with that prefix.
 */
public interface RouteProvider {
}
