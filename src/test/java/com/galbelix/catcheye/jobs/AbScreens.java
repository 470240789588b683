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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiClient;

/**
 * Areas A and B: a job started on any screen of the app (not only the launcher), then the main looper
 * run as StartHarness runs it (every activity the screens start is started, finished ones give way),
 * with the visible texts of the top window and the popups shown over it.
 */
final class AbScreens {
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<String> started = new ArrayList<>();

    /** Opens the screen an intent names (against the backend stand-in) and lets it settle. */
    static AbScreens open(Intent intent) throws Exception {
        ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        // LoadingDialog keeps its dialog in a static: one left by an earlier test belongs to that
        // test's (gone) main looper and can't be dismissed from this one
        java.lang.reflect.Field current = loading.LoadingDialog.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, null);
        // ClickFilter keeps the last tap's time in a static too, and each test's clock starts again
        java.lang.reflect.Field lastClick = click.ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        AbScreens screens = new AbScreens();
        screens.start(intent);
        return screens.settle();
    }

    /** The program's start: the manifest's launcher activity from its launcher intent. */
    static AbScreens launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        return open(launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
    }

    static AbScreens open(Class<? extends Activity> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    String topName() {
        return top().getClass().getSimpleName();
    }

    /** Runs the looper until nothing is started or finished and it stayed idle for a second (10 s at most). */
    AbScreens settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Looper looper = Looper.getMainLooper();
        long deadline = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= start(next);
            }
            changed |= dropFinished();
            if (changed || !shadowOf(looper).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 1000) {
                break;
            }
            Thread.sleep(25);
        }
        return this;
    }

    /** Clicks the view with this id in the top activity's window or a popup shown over it, then settles. */
    AbScreens click(int id) throws Exception {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                    + " shown\n" + describe());
        }
        view.performClick();
        return settle();
    }

    /** Clicks the shown view with exactly this text (or the nearest clickable view holding it), then settles. */
    AbScreens clickText(String text) throws Exception {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = findText(roots.get(i), text);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
                return settle();
            }
        }
        throw new AssertionError("no text '" + text + "' shown\n" + describe());
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id: popups over the top activity first, then its own window. */
    View find(int id) {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windowRoots()) {
            collectTexts(root, out);
        }
        return out;
    }

    String describe() {
        return "started: " + started + "\nshowing: " + (stack.isEmpty() ? "-" : topName()) + "\ntexts: "
                + (stack.isEmpty() ? "-" : texts());
    }

    private boolean start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            started.add("(outside: " + intent + ")");
            return false;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        started.add(type.getSimpleName());
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup();
        for (ActivityController<? extends Activity> below : stack) {
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                below.stop();
            }
        }
        stack.add(controller);
        return true;
    }

    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                stack.remove(i);
                changed = true;
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
            }
        }
        return changed;
    }

    private List<View> windowRoots() {
        List<View> roots = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        roots.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : new ArrayList<>((List<?>) views.get(instance))) {
                if (view != decor && view instanceof View && ((View) view).isShown() && ours((View) view)) {
                    roots.add((View) view);
                }
            }
        } catch (ReflectiveOperationException e) {
            // the activity's own window only
        }
        return roots;
    }

    /** A window of one of this job's live activities (windows of earlier tests' activities stay registered). */
    private boolean ours(View root) {
        android.content.Context context = root.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == context) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
