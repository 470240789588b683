package events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's registry of live screens and popups. register/unregister put an object in (or take it
 * out of) the list of LoatheListeners and/or the list of Dismissables, by the interfaces it
 * implements. The lists are returned live: callers walk and prune them. logPaySuccess writes a
 * purchase to the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private static final List<LoatheListener> LOATHE_LISTENERS = new ArrayList<>();
    private static final List<Dismissable> POPUPS = new ArrayList<>();

    private Analytics() {
    }

    public static void register(Object target) {
        if (target instanceof LoatheListener && !LOATHE_LISTENERS.contains(target)) {
            LOATHE_LISTENERS.add((LoatheListener) target);
        }
        if (target instanceof Dismissable && !POPUPS.contains(target)) {
            POPUPS.add((Dismissable) target);
        }
    }

    public static void unregister(Object target) {
        LOATHE_LISTENERS.remove(target);
        POPUPS.remove(target);
    }

    public static void add(Object target) {
        register(target);
    }

    public static void remove(Object target) {
        unregister(target);
    }

    public static void detach(Object target) {
        unregister(target);
    }

    /** The registered LoatheListeners (the live list). */
    public static List<LoatheListener> getLoatheListeners() {
        return LOATHE_LISTENERS;
    }

    /** The registered Dismissables (the live list). */
    public static List<Dismissable> getListeners() {
        return POPUPS;
    }

    public static List<Dismissable> getPopups() {
        return POPUPS;
    }

    public static List<Dismissable> getAll() {
        return POPUPS;
    }

    public static List<Dismissable> getInstances() {
        return POPUPS;
    }

    public static List<Dismissable> getShowingList() {
        return POPUPS;
    }

    public static void logPaySuccess(String productType) {
        Log.i(TAG, "pay success: " + productType);
    }
}
