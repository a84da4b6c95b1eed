package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as a user runs it, on Robolectric: opened from the manifest's launcher, its main looper idled while its
 * real requests (OkHttp threads) come back, each screen it starts opened in turn, dialogs tapped by their texts.
 * The fake clock follows the real one while it waits, as a device's would.
 */
public final class AppRun implements AutoCloseable {

    private static final long STEP_MS = 10;
    private static final Duration SETTLE = Duration.ofSeconds(30);

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private ActivityController<? extends Activity> current;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private boolean allowPermissions = true;

    /** Opens the screen of the manifest's launcher intent. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        return open(launcher);
    }

    /** The screen on top turned, as a device does: it is made again from the state it saved. */
    public void rotate() {
        current.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen on top. */
    public Activity current() {
        return current == null ? null : current.get();
    }

    /**
     * Idles the main looper (the fake clock keeping up with the real one) and opens what the app starts, until the
     * condition holds or the time (real) is over; true if it holds.
     */
    public boolean runUntil(BooleanSupplier condition, Duration timeout) {
        long start = System.nanoTime();
        long deadline = start + timeout.toNanos();
        long idled = start;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            followStarted();
            if (condition.getAsBoolean()) {
                return true;
            }
            long now = System.nanoTime();
            if (now > deadline) {
                return false;
            }
            sleep();
            now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - idled));
            idled = now;
        }
    }

    /**
     * Runs the app until none of its requests is on its way (the calls of its OkHttp clients: okhttputils' for
     * MyHttpUtil, the Retrofit services', the risk library's) and each answer that came back has been delivered on the
     * main looper, or fails when the time is over.
     */
    public void settle(Duration timeout) {
        if (!runUntil(() -> onTheirWay().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(), timeout)) {
            throw new AssertionError("requests still on their way: " + onTheirWay());
        }
    }

    private static List<String> onTheirWay() {
        List<String> urls = new ArrayList<>();
        for (okhttp3.OkHttpClient client : Arrays.asList(com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient(),
                (okhttp3.OkHttpClient) ((retrofit2.Retrofit) staticField(com.pritania.http.RetrofitUtils.class, "retrofit")).callFactory(),
                (okhttp3.OkHttpClient) staticField(com.sw.risk.api.util.OkHttpUtil.class, "CLIENT"))) {
            // a call counts until its callback has returned, after it posted the answer to the main looper
            for (okhttp3.Call call : client.dispatcher().queuedCalls()) {
                urls.add(call.request().url().toString());
            }
            for (okhttp3.Call call : client.dispatcher().runningCalls()) {
                urls.add(call.request().url().toString());
            }
        }
        return urls;
    }

    private static Object staticField(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether runAsUser allows the permissions the app asks for (the default) or denies them. */
    public AppRun allowingPermissions(boolean allow) {
        allowPermissions = allow;
        return this;
    }

    /**
     * Runs as a user who goes along with the app: answers the permissions it asks for (allowingPermissions) and taps
     * "同意" (agree) in a dialog that has it, until the condition holds or the time is over; true if it holds. What
     * the user did is added to actions().
     */
    public boolean runAsUser(BooleanSupplier condition, Duration timeout) {
        return runUntil(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            if (askedPermissions() != null) {
                actions.add((allowPermissions ? "allow " : "deny ") + String.join(", ", askedPermissions()));
                answerPermissions(allowPermissions);
            } else if (inDialog("同意") != null) {
                actions.add("tap 同意");
                tap("同意");
            }
            return condition.getAsBoolean();
        }, timeout);
    }

    /** What the user did in runAsUser, in order. */
    public List<String> actions() {
        return actions;
    }

    /** The shown view with that text in a shown dialog; null if none. */
    public View inDialog(String text) {
        for (Dialog dialog : dialogs()) {
            View view = find(dialog.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The shown dialogs, the latest first. */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    /** The shown view (in a dialog first, then on the screen) whose text is that; null if none. */
    public View find(String text) {
        View view = inDialog(text);
        if (view == null && current() != null) {
            view = find(current().getWindow().getDecorView(), text);
        }
        return view;
    }

    /** The view of that id on the screen on top that is on screen; null if none. */
    public View onScreen(int id) {
        return current() == null ? null : onScreen(current().getWindow().getDecorView(), id);
    }

    private static View onScreen(View view, int id) {
        if (!onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = onScreen(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text, as a user would. */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing shown reads \"" + text + "\"");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /** Taps the view of that id on the screen on top (or in the latest dialog that has it), as a user would. */
    public void tap(int id) {
        View view = shown(id);
        if (view == null) {
            throw new AssertionError("nothing shown has the id " + id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /** The view of that id in the latest shown dialog that has it on screen, else on the screen on top; null if none. */
    private View shown(int id) {
        for (Dialog dialog : dialogs()) {
            View view = onScreen(dialog.getWindow().getDecorView(), id);
            if (view != null) {
                return view;
            }
        }
        return onScreen(id);
    }

    /** Whether a shown view (screen or dialog) reads that text. */
    public boolean shows(String text) {
        return find(text) != null;
    }

    /** The texts the screen on top shows, then those of its shown dialogs. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current() != null) {
            texts(current().getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : dialogs()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts a view shows (its shown TextViews, in layout order). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        return texts;
    }

    /**
     * The user closes the app: the answers on their way are taken first, while its screens are open; then the screens
     * are destroyed and the answers of the requests sent on closing are taken, so that none comes after.
     */
    @Override
    public void close() {
        settle(SETTLE);
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        current = null;
        settle(SETTLE);
    }

    private Activity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts an unknown screen " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> previous = current;
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        current = Robolectric.buildActivity(screen, intent).setup();
        opened.add(current);
        if (previous != null) {
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            } else {
                previous.stop();
            }
        }
        return current.get();
    }

    /**
     * Opens the screens the app has started, one after the other, and goes back to the screen below when the one on
     * top has finished.
     */
    private void followStarted() {
        boolean moved = true;
        while (moved) {
            moved = false;
            for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                    moved = true;
                }
            }
            for (ActivityController<? extends Activity> controller : opened) {
                // a screen below that finishes is destroyed, as the system does, and takes no more events
                if (controller != current && controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.destroy();
                }
            }
            if (current != null && current.get().isFinishing()) {
                ActivityController<? extends Activity> finished = current;
                finished.pause();
                current = null;
                for (int i = opened.size() - 1; i >= 0 && current == null; i--) {
                    if (!opened.get(i).get().isFinishing()) {
                        current = opened.get(i);
                    }
                }
                if (current != null) {
                    // restart() starts it too (performRestart(true)): a start() after it would start it twice
                    current.restart().resume();
                }
                finished.stop().destroy();
                moved = true;
            }
        }
    }

    /** Answers the permission prompt of the screen on top as a user would (allow or deny); false if none is open. */
    public boolean answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) {
            return false;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        current.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
        return true;
    }

    /** The permissions the screen on top asks for, or null. */
    public String[] askedPermissions() {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        return request == null ? null : request.requestedPermissions;
    }

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = current == null ? null : shadowOf(current.get()).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /** Shown and (in part) within its window: not on a pager's page off the screen, nor scrolled away. */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static View find(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replaceAll("\\s+", " "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast shown (a plain one or a styled one's TextView), or null if none. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the screen on top, as a user swipes, until its shown view with that text is within the window. */
    public void scrollTo(String text) {
        View view = current() == null ? null : shownWithText(current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing on the screen reads \"" + text + "\"");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shownWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item (the RecyclerView's row) that shows that text, as a user taps a row. */
    public void tapItem(String text) {
        View view = find(text);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /** Types the text into the field of that id (in the latest dialog that has it, else on the screen on top). */
    public void type(int id, String text) {
        View view = shown(id);
        if (!(view instanceof android.widget.EditText)) {
            throw new AssertionError("no field shown has the id " + id);
        }
        ((android.widget.EditText) view).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the shown text where a finger lands on it: the view that takes the touch is the nearest one from the text up
     * that is clickable (a list row, a tab, a button's layout).
     */
    public void press(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing shown reads \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /** Scrolls the screen on top as a user would until the view of that id (laid out on it) is on screen. */
    public void scrollTo(int id) {
        View view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("the screen has no view of the id " + id);
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app (home key): the screen on top pauses and stops, the others are stopped already. */
    public void toBackground() {
        current.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to the app: the screen on top restarts. */
    public void toFront() {
        current.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /**
     * Taps a shown view of the screen on top by its id, as {@link #tap(int)} does but also where it lies below the
     * emulated screen's edge (the screen is small), and idles the app after.
     */
    public void press(int id) {
        View view = current().findViewById(id);
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + current().getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStarted();
    }

    /** The text of a shown view of the screen on top; "" if not shown. */
    public String text(int id) {
        TextView view = current().findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : "";
    }
}
