package com.galbelix.catcheye.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import stubserver.Store;
import stubserver.StubServer;
import util.PrefsManager;

/**
 * The program's start under Robolectric, shared by {@link StartProgram} (the README's start command)
 * and {@link StartTest}: the backend stand-in on a free localhost port, the Application the manifest
 * names (Robolectric creates it), the manifest's launcher activity started from its launcher intent,
 * the main looper run until the screen settles (following every activity the screens start), then
 * the activity that shows, its visible texts and a PNG of it. {@link Screens} is the job tests' driver.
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

    /**
     * Makes an account with a finished profile on the server and saves it as a returning user's
     * start finds it (PrefsManager key_login_accountId / key_login_sessionId; not a first start).
     */
    public static Store.Account saveAccount(String nickName, String sex) throws IOException {
        allowLocation();
        Store.Account account = server().store().newAccount();
        account.profile.put("nickName", nickName);
        account.profile.put("sex", sex);
        PrefsManager.getInstance().putString("key_login_accountId", account.accountId);
        PrefsManager.getInstance().putString("key_login_sessionId", account.sessionId);
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", false);
        return account;
    }

    /**
     * The phone's location, as the host gives it: Allow tapped, and a fix in Austin that
     * ShadowLocationServices (robolectric.properties) hands the fused client.
     */
    public static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2672);
        fix.setLongitude(-97.7431);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    /** What shows once the start has settled. */
    public static final class Screen extends Screens<Screen> {
        public Activity activity;
        public final List<String> texts = new ArrayList<>();

        Screen() throws Exception {
        }

        public String name() {
            return activity.getClass().getName();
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

        Screen screen = new Screen();
        screen.follow(launcher);
        screen.settle(quietMillis, timeoutMillis);
        if (screen.stack.isEmpty()) {
            throw new IllegalStateException("every started activity finished: " + screen.started);
        }
        screen.activity = screen.top;
        screen.texts.addAll(screen.texts());
        return screen;
    }

    /**
     * The tests' one driver: the app's activities as a person meets them (each one the screens start is
     * started over the one before, finished ones give way to the one below), the top activity's window
     * and the windows shown over it read and tapped as a person would.
     */
    public static class Screens<T extends Screens<T>> {
        public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        public final List<String> started = new ArrayList<>();
        public Activity top;
        public File png;

        protected Screens() throws Exception {
            // LoadingDialog keeps its dialog in a static: one left by an earlier test belongs to that
            // test's (gone) main looper and can't be dismissed from this one
            Field current = loading.LoadingDialog.class.getDeclaredField("current");
            current.setAccessible(true);
            current.set(null, null);
            // ClickFilter keeps the last tap's time in a static too, and each test's clock starts again
            Field lastClick = click.ClickFilter.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            // and so does AppKeys.vipPopShowing, set by a shown VIP nudge for the process's life: each test is a new process
            app.avatar.AppKeys.vipPopShowing = false;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /** Goes on from where another run (the start's) left the screens. */
        public T adopt(Screens<?> from) {
            stack.addAll(from.stack);
            started.addAll(from.started);
            top = from.top;
            return self();
        }

        public Activity top() {
            return top;
        }

        public String topName() {
            return top.getClass().getSimpleName();
        }

        public T settle() throws Exception {
            return settle(1000, 20000);
        }

        /** Runs the main looper until nothing is started or finished, the backend stand-in answers nothing, and it stayed idle for {@code quietMillis}. */
        public T settle(long quietMillis, long timeoutMillis) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Looper looper = Looper.getMainLooper();
            long deadline = System.currentTimeMillis() + timeoutMillis;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < deadline) {
                shadowOf(looper).idleFor(Duration.ofMillis(100));
                boolean changed = false;
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    changed |= follow(next);
                }
                changed |= dropFinished();
                if (changed || !shadowOf(looper).isIdle() || server().busy()) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince >= quietMillis) {
                    break;
                }
                Thread.sleep(25);
            }
            return self();
        }

        /** Taps the view with this id in the top window that shows it, then settles. */
        public T click(int id) throws Exception {
            StartHarness.click(top, id);
            return settle();
        }

        /** Taps the shown text (its nearest view that takes taps), then settles. */
        public T clickText(String text) throws Exception {
            StartHarness.clickText(top, text);
            return settle();
        }

        /** Taps row {@code position} of the list with this id, or the view {@code childId} in it, as the list shows it. */
        public T clickItem(int listId, int position, int childId) throws Exception {
            RecyclerView list = (RecyclerView) find(listId);
            RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(position);
            if (row == null) {
                throw new AssertionError("row " + position + " of " + name(listId) + " not shown" + (list == null ? ""
                        : " (list " + list.getWidth() + " x " + list.getHeight() + " px)") + "\n" + describe());
            }
            View target = childId == 0 ? row.itemView : row.itemView.findViewById(childId);
            tap(target, name(listId) + "[" + position + "]" + (childId == 0 ? "" : "." + name(childId)), top);
            return settle();
        }

        public View find(int id) {
            return StartHarness.find(top, id);
        }

        public List<String> texts() {
            return StartHarness.texts(top);
        }

        /** The view with this id shows on the screen. */
        public boolean shows(int id) {
            View view = find(id);
            return view != null && onScreen(view);
        }

        /** Some text on the screen holds this one. */
        public boolean shows(String text) {
            for (String shown : texts()) {
                if (shown.contains(text)) {
                    return true;
                }
            }
            return false;
        }

        public String describe() {
            return "started: " + started + "\nshowing: " + (top == null ? "-" : topName() + "\ntexts: " + texts())
                    + "\ntoast: " + ShadowToast.getTextOfLatestToast() + (png == null ? "" : "\nscreen: " + png);
        }

        /** Starts the activity an intent names in this app (resolving implicit ones); others are noted only. */
        public boolean follow(Intent intent) throws ClassNotFoundException {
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
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null && state(below).isAtLeast(Lifecycle.State.RESUMED)) {
                below.pause();
            }
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup();
            if (below != null && state(below).isAtLeast(Lifecycle.State.STARTED)) {
                below.stop();
            }
            stack.add(controller);
            top = controller.get();
            return true;
        }

        /** Destroys activities that finished themselves; a finished top gives way to the one below. */
        private boolean dropFinished() {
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
                        top = below.get();
                    }
                }
            }
            return changed;
        }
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

    /**
     * The activity's window, then the windows shown over it (dialogs, popups; those of destroyed
     * activities aside), bottom to top. A window added before the activity's own stands right above
     * it when its context is this activity (a dialog the activity showed while it started, as on a
     * device an activity's dialog is over that activity's window whatever the order they were added
     * in); the windows added after it follow. Other windows added before it are under it or an
     * earlier test's.
     */
    public static List<View> roots(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> all = new ArrayList<>((List<?>) views.get(global.getMethod("getInstance").invoke(null)));
            int at = all.indexOf(decor);
            for (int i = 0; i < all.size(); i++) {
                Object view = all.get(i);
                if (i == at || !(view instanceof View) || !((View) view).isShown()) {
                    continue;
                }
                Context context = ((View) view).getContext();
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (i < at) {
                    if (context == activity && !activity.isDestroyed()) {
                        roots.add((View) view);
                    }
                } else if (context != null && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                    roots.add((View) view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** The shown view with this id in the topmost window that has one (popups over the activity first). */
    public static View find(Activity top, int id) {
        List<View> roots = roots(top);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Taps the view with this id over {@code top} (see {@link #tap}). */
    public static void click(Activity top, int id) {
        tap(find(top, id), name(id), top);
    }

    /** Taps the text shown over {@code top}, exactly this, on its nearest view that takes taps (see {@link #tap}). */
    public static void clickText(Activity top, String text) {
        List<View> roots = roots(top);
        View view = null;
        for (int i = roots.size() - 1; i >= 0 && view == null; i--) {
            view = findText(roots.get(i), text);
        }
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view, "'" + text + "'" + (view == null ? "" : " (" + name(view.getId()) + ")"), top);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && onScreen(view) && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view as a person's tap would land on it: refused (AssertionError with what shows)
     * when it is not shown or has no size on the screen.
     */
    public static void tap(View view, String what, Activity top) {
        Rect visible = new Rect();
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0
                || !view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            throw new AssertionError((view == null ? "no " + what + " shown" : what + " can't be tapped: "
                    + (view.isShown() ? "" : "not shown, ") + view.getWidth() + " x " + view.getHeight()
                    + " px, on screen " + visible.toShortString() + " in " + view.getRootView().getClass().getSimpleName())
                    + " over " + top.getClass().getSimpleName() + "\nshown: " + texts(top));
        }
        view.performClick();
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : name(view.getId());
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "a view with id " + id;
        }
    }

    /** The texts shown on the screen over {@code top}: its window and the windows over it. */
    public static List<String> texts(Activity top) {
        List<String> out = new ArrayList<>();
        for (View root : roots(top)) {
            collectTexts(root, out);
        }
        return out;
    }

    /**
     * What a person couldn't use on the screen over {@code top}: a shown control (a view with a click
     * listener) or a shown text or picture that is 0 px, lies off the screen, or (a control in the top
     * window) is covered where a touch lands on it. Views in lists, pagers and scrollers are only
     * checked for a size (they scroll into sight); the refresh headers a pull shows are left out.
     */
    public static List<String> unusable(Activity top) {
        List<String> out = new ArrayList<>();
        List<View> roots = roots(top);
        for (View root : roots) {
            unusable(root, root == roots.get(roots.size() - 1) ? roots : null, false, out);
        }
        return out;
    }

    private static void unusable(View view, List<View> roots, boolean scrolled, List<String> out) {
        if (!view.isShown() || view.getClass().getName().contains("Classics")) {
            return;
        }
        boolean control = view.hasOnClickListeners();
        boolean shows = control || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null;
        if (shows) {
            String what = name(view) + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                out.add(what + ": " + view.getWidth() + " x " + view.getHeight() + " px");
            } else if (scrolled) {
                // it scrolls or pages into sight, or lies under the cards above it
            } else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > screen.widthPixels
                    || at[1] + view.getHeight() > screen.heightPixels || !onScreen(view)) {
                out.add(what + ": off the screen at " + at[0] + "," + at[1] + " (" + view.getWidth() + " x " + view.getHeight() + " px)");
            } else if (control && roots != null && view.getWidth() * view.getHeight() < view.getRootView().getWidth() * view.getRootView().getHeight()) {
                // (a control as large as its window, a popup's dismissing backdrop, is reached around what lies on it)
                View hit = null;
                int x = at[0] + view.getWidth() / 2;
                int y = at[1] + view.getHeight() / 2;
                for (int i = roots.size() - 1; i >= 0 && hit == null; i--) {
                    hit = hit(roots.get(i), x, y);
                }
                if (hit != null && !within(hit, view) && !within(view, hit)) {
                    out.add(what + ": covered by " + name(hit));
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unusable(((ViewGroup) view).getChildAt(i), roots, scrolled || scrolls(view), out);
        }
    }

    /** A list, pager or scroller: what lies in it scrolls or pages into sight. */
    private static boolean scrolls(View view) {
        return view instanceof android.widget.AdapterView || view instanceof RecyclerView
                || view instanceof android.widget.ScrollView || view instanceof android.widget.HorizontalScrollView
                || view instanceof androidx.core.widget.NestedScrollView || view instanceof androidx.viewpager.widget.ViewPager
                || view instanceof android.widget.ViewAnimator;
    }

    /** The deepest view that takes touches at x, y of the screen in this window, or null. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View group) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    /** Shown, and some of it inside the window (not zero-sized, not pushed off the screen). */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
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
    public static File writePng(Screens<?> screen, File file) throws IOException {
        View decor = screen.top.getWindow().getDecorView();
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
        for (View root : roots(screen.top)) {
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
