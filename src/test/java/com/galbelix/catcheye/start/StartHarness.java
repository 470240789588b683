package com.galbelix.catcheye.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiClient;
import stubserver.Store;
import stubserver.StubServer;
import util.PrefsManager;

/**
 * The program's start under Robolectric, shared by {@link StartProgram} (the README's start command)
 * and {@link StartTest}: the backend stand-in on a free localhost port, the Application the manifest
 * names (Robolectric creates it), the manifest's launcher activity started from its launcher intent,
 * the main looper run until the screen settles (following every activity the screens start), then
 * the activity that shows, its visible texts and a PNG of it.
 */
public final class StartHarness {

    private static StubServer server;

    private StartHarness() {
    }

    /** The backend stand-in, started once on a free localhost port; the app's base address points at it. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(StubServer.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Whether the Application the manifest names is in the build (the start path compiles). */

    /**
     * Makes an account with a finished profile on the server and saves it as a returning user's
     * start finds it (PrefsManager key_login_accountId / key_login_sessionId; not a first start).
     */
    public static Store.Account saveAccount(String nickName, String sex) throws IOException {
        // the phone's location, as the host gives it: Allow tapped, and a fix in Austin that
        // ShadowLocationServices (robolectric.properties) hands the fused client
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2672);
        fix.setLongitude(-97.7431);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        Store.Account account = server().store().newAccount();
        account.profile.put("nickName", nickName);
        account.profile.put("sex", sex);
        PrefsManager.getInstance().putString("key_login_accountId", account.accountId);
        PrefsManager.getInstance().putString("key_login_sessionId", account.sessionId);
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", false);
        return account;
    }

    /** What shows once the start has settled. */
    public static final class Screen {
        public final Activity activity;
        public final List<String> started = new ArrayList<>();
        public final List<String> texts = new ArrayList<>();
        public File png;

        Screen(Activity activity) {
            this.activity = activity;
        }

        public String name() {
            return activity.getClass().getName();
        }

        /** The view with this id in the activity's window, when it is shown on the screen. */
        public boolean shows(int id) {
            View view = activity.findViewById(id);
            return view != null && onScreen(view);
        }

        public String describe() {
            StringBuilder sb = new StringBuilder();
            sb.append("started: ").append(String.join(" -> ", started)).append('\n');
            sb.append("showing: ").append(name()).append('\n');
            sb.append("visible texts:\n");
            for (String text : texts) {
                sb.append("  ").append(text).append('\n');
            }
            if (png != null) {
                sb.append("screen: ").append(png.getAbsolutePath()).append('\n');
            }
            return sb.toString();
        }
    }

    /**
     * Starts the manifest's launcher activity from its launcher intent and runs the main looper
     * until no activity is started and nothing is left to run for {@code quietMillis} of real time
     * (network answers come on background threads), or {@code timeoutMillis} passed.
     */
    public static Screen start(long quietMillis, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient.setBaseUrl(server().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        List<String> started = new ArrayList<>();
        open(stack, started, launcher);
        Looper looper = Looper.getMainLooper();
        long deadline = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= open(stack, started, next);
            }
            changed |= dropFinished(stack);
            if (changed || !shadowOf(looper).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMillis) {
                break;
            }
            Thread.sleep(25);
        }
        if (stack.isEmpty()) {
            throw new IllegalStateException("every started activity finished: " + started);
        }
        Screen screen = new Screen(stack.get(stack.size() - 1).get());
        screen.started.addAll(started);
        for (View root : windowRoots(screen.activity)) {
            collectTexts(root, screen.texts);
        }
        return screen;
    }

    /** Starts the activity an intent names in this app (resolving implicit ones); others are noted only. */
    private static boolean open(List<ActivityController<? extends Activity>> stack, List<String> started, Intent intent)
            throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            started.add("(outside the app: " + intent + ")");
            return false;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        started.add(type.getSimpleName());
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && state(top).isAtLeast(Lifecycle.State.RESUMED)) {
            top.pause();
        }
        Intent copy = new Intent(intent).setComponent(component);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, copy).setup();
        if (top != null && state(top).isAtLeast(Lifecycle.State.STARTED)) {
            top.stop();
        }
        stack.add(controller);
        return true;
    }

    /** Where the activity is in its lifecycle (activities that aren't LifecycleOwners count as resumed). */
    private static Lifecycle.State state(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) {
            return Lifecycle.State.DESTROYED;
        }
        return activity instanceof LifecycleOwner
                ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
    }

    /** Destroys activities that finished themselves; a finished top gives way to the one below. */
    private static boolean dropFinished(List<ActivityController<? extends Activity>> stack) {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (state(controller).isAtLeast(Lifecycle.State.RESUMED)) {
                    controller.pause();
                }
                if (state(controller).isAtLeast(Lifecycle.State.STARTED)) {
                    controller.stop();
                }
                if (!controller.get().isDestroyed()) {
                    controller.destroy();
                }
                stack.remove(i);
                changed = true;
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    if (!state(below).isAtLeast(Lifecycle.State.STARTED)) {
                        below.restart().start();
                    }
                    if (!state(below).isAtLeast(Lifecycle.State.RESUMED)) {
                        below.resume();
                    }
                }
            }
        }
        return changed;
    }

    /** The activity's window first, then the other windows shown over it (dialogs, popups). */
    private static List<View> windowRoots(Activity activity) {
        List<View> roots = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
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
            // only the activity's own window then
        }
        return roots;
    }

    /** Shown, and some of it inside the window (not zero-sized, not pushed off the screen). */
    static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && onScreen(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window and those over it (Robolectric's native graphics) into a PNG at {@code file}. */
    public static File writePng(Screen screen, File file) throws IOException {
        View decor = screen.activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        // a frame may still be due: lay the window out at its size before drawing it
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // then the windows shown over it (dialogs, popups), each where it sits on the screen
        for (View root : windowRoots(screen.activity)) {
            if (root != decor && root.getWidth() > 0 && root.getHeight() > 0) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.png = file;
        return file;
    }
}
