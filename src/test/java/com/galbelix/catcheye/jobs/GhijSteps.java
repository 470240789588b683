package com.galbelix.catcheye.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.galbelix.catcheye.start.StartHarness;

import app.api.ApiClient;
import stubserver.Store;

/** Shared steps of the G-J job tests: a logged-in account, running the looper until a screen shows a result. */
final class GhijSteps {
    private GhijSteps() {
    }

    /** A returning user with a finished profile, the app pointed at the stand-in server. */
    static Store.Account loggedIn(String nickName) throws Exception {
        Store.Account account = StartHarness.saveAccount(nickName, "MALE");
        ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        return account;
    }

    /** Runs the main looper (network answers arrive on io threads) until the condition holds or 10 s pass. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Clicks a view and runs what the click posted: ButterKnife's click listeners ignore clicks
     * until their posted re-enable runs, and that flag is static across tests.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown text {@code text} in the activity's window (its nearest view that takes clicks). */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The server's recorded actions by this account. */
    static List<Map<String, String>> events(Store.Account account, String action) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : new ArrayList<>(StartHarness.server().store().events)) {
            if (action.equals(e.get("action")) && (account == null || account.accountId.equals(e.get("by")))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Texts shown in the activity's window and in the windows over it (dialogs, popups). */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collect(decor, out);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : new ArrayList<>((List<?>) views.get(instance))) {
                if (view != decor && view instanceof View) {
                    collect((View) view, out);
                }
            }
        } catch (ReflectiveOperationException e) {
            // the activity's own window only
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
