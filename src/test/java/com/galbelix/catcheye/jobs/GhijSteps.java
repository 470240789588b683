package com.galbelix.catcheye.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.galbelix.catcheye.start.StartHarness;

import app.api.ApiClient;
import stubserver.Store;

/**
 * Shared steps of the G-J job tests on activities they build themselves: a logged-in account, running
 * the looper until a screen shows a result, and StartHarness's taps and texts on a given activity.
 */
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
     * Taps a view shown over the activity and runs what the tap posted: ButterKnife's click listeners
     * ignore clicks until their posted re-enable runs, and that flag is static across tests.
     */
    static void click(Activity activity, int id) {
        StartHarness.click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text {@code text} over the activity (its nearest view that takes taps). */
    static void clickText(Activity activity, String text) {
        StartHarness.clickText(activity, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The server's recorded actions by this account. */
    static List<Map<String, String>> events(Store.Account account, String action) throws Exception {
        return events(StartHarness.server().store(), account, action);
    }

    /** The store's recorded actions ({@code action}, or any when null) by the account (anyone's when null). */
    static List<Map<String, String>> events(Store store, Store.Account account, String action) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, String> e : store.events) {
                if ((action == null || action.equals(e.get("action")))
                        && (account == null || account.accountId.equals(e.get("by")))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** Texts shown over the activity: its window and the windows over it (dialogs, popups). */
    static List<String> texts(Activity activity) {
        return StartHarness.texts(activity);
    }
}
