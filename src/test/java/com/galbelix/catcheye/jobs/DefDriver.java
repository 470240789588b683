package com.galbelix.catcheye.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import util.PrefsManager;

/**
 * Areas D-F: a returning user started through the launcher (StartHarness), then a link of the app's
 * own route table (SchemeRouter.interceptUrl, as banners, pushes and buttons open them) or a tap,
 * the main looper run until nothing new shows, and what the user sees or the server recorded.
 */
final class DefDriver extends StartHarness.Screens<DefDriver> {
    final Store.Account account;
    final Store store;

    private DefDriver(Store.Account account) throws Exception {
        this.account = account;
        this.store = StartHarness.server().store();
    }

    /** A returning user on the tabs; {@code topic} turns the Topic tab on (pref key_is_show_topic). */
    static DefDriver start(boolean topic) throws Exception {
        Store.Account account = StartHarness.saveAccount("Alex", "MALE");
        PrefsManager.getInstance().putBoolean("key_is_show_topic", topic);
        if (topic) {
            // the Topic wall loads only with location on (MedalFragment2.refreshLocationState)
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            android.location.LocationManager location = app.getSystemService(android.location.LocationManager.class);
            shadowOf(location).setLocationEnabled(true);
            shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        }
        StartHarness.Screen screen = StartHarness.start(1000, 30000);
        if (!screen.name().endsWith(".MainActivity")) {
            throw new AssertionError("the start did not end on the tabs:\n" + screen.describe());
        }
        return new DefDriver(account).adopt(screen);
    }

    /** Opens a link from the top screen as the app's router does, then lets the screen settle. */
    DefDriver route(String url) throws Exception {
        if (!SchemeRouter.interceptUrl(top, url, false)) {
            throw new AssertionError("the router took no action for " + url);
        }
        return settle();
    }

    /** The actions the server recorded for this account, oldest first. */
    List<String> events() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : GhijSteps.events(store, account, null)) {
            out.add(e.get("action"));
        }
        return out;
    }

    List<Store.Order> orders() {
        List<Store.Order> out = new ArrayList<>();
        synchronized (store) {
            for (Store.Order o : store.orders) {
                if (account.accountId.equals(o.accountId)) {
                    out.add(o);
                }
            }
        }
        return out;
    }
}
