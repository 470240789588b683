package com.galbelix.catcheye.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import util.PrefsManager;

/**
 * Areas D-F: a returning user started through the launcher (StartHarness), then a link of the app's
 * own route table (SchemeRouter.interceptUrl, as banners, pushes and buttons open them) or a tap,
 * the main looper run until nothing new shows, and what the user sees or the server recorded.
 */
final class DefDriver {
    final Store.Account account;
    final Store store;
    Activity top;
    final List<String> started = new ArrayList<>();

    private DefDriver(Store.Account account, Activity top) throws Exception {
        this.account = account;
        this.store = StartHarness.server().store();
        this.top = top;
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
        return new DefDriver(account, screen.activity);
    }

    /** Opens a link from the top screen as the app's router does, then lets the screen settle. */
    DefDriver route(String url) throws Exception {
        if (!SchemeRouter.interceptUrl(top, url, false)) {
            throw new AssertionError("the router took no action for " + url);
        }
        return settle();
    }

    DefDriver click(int id) throws Exception {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no view " + top.getResources().getResourceEntryName(id) + " shown:\n" + texts());
        }
        view.performClick();
        return settle();
    }

    /** Taps row {@code position} of the list with this id (laying the list out first), or a view in it. */
    DefDriver clickItem(int listId, int position, int childId) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(listId);
        if (list == null) {
            throw new AssertionError("no list shown:\n" + describe());
        }
        layOut(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in the list:\n" + describe());
        }
        View target = childId == 0 ? row.itemView : row.itemView.findViewById(childId);
        target.performClick();
        return settle();
    }


    /** The view with this id in the topmost window that has it (popups over the activity first). */
    View find(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Runs the main looper (and the clock) until nothing is started and nothing runs for a while. */
    DefDriver settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Looper looper = Looper.getMainLooper();
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= open(app, next);
            }
            if (changed || !shadowOf(looper).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 800) {
                break;
            }
            Thread.sleep(25);
        }
        return this;
    }

    private boolean open(Application app, Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return false;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        started.add(type.getSimpleName());
        top = Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup().get();
        return true;
    }

    /** The texts shown in the top activity's window and in every window over it (dialogs, popups). */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    boolean shows(String text) {
        for (String t : texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The actions the server recorded for this account, oldest first. */
    List<String> events() {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, String> e : store.events) {
                if (account.accountId.equals(e.get("by"))) {
                    out.add(e.get("action"));
                }
            }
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

    String describe() {
        return started + " " + top.getClass().getSimpleName() + " " + texts()
                + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        View decor = top.getWindow().getDecorView();
        roots.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : new ArrayList<>((List<?>) views.get(instance))) {
                if (view != decor && view instanceof View && ((View) view).isShown()) {
                    roots.add((View) view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /**
     * The generated layouts give some lists little room (a list below wrap_content siblings gets
     * height 0), so a list that shows fewer rows than it has is laid out at screen size.
     */
    private static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        if (list.getAdapter() != null && list.getChildCount() < list.getAdapter().getItemCount() && list.getHeight() < 1280) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            layOut((androidx.recyclerview.widget.RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
