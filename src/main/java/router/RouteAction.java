package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * One route to open: the screen that declares the url's scheme gets the extras createBundle
 * makes from the url.
 */
public abstract class RouteAction {

    protected final Context context;
    protected final String url;

    public RouteAction(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * The extras for the screen. path is what follows "scheme://" up to any '?', query what follows
     * the '?' (or the same text when there is none, as the app's routes put their pairs right after
     * the scheme).
     */
    public abstract Bundle createBundle(String path, String query);

    /** Opens the screen that handles the url's scheme in this app, with the bundle as extras. */
    public void navigate() {
        if (context == null || url == null) {
            return;
        }
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int q = rest.indexOf('?');
        String path = q >= 0 ? rest.substring(0, q) : rest;
        String query = q >= 0 ? rest.substring(q + 1) : rest;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        Bundle extras = createBundle(path, query);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
