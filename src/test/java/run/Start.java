/*
 * Drives the app's first start in a loop. Each turn lets the screen settle, prints the screen and
 * its dialogs when they have changed, then answers what blocks the way: it allows a permission
 * prompt or taps 同意 in a dialog. The loop stops once MainActivity shows the server's coins for the
 * stored token. When there is nothing to answer, it waits up to 15 s for one of those cases. The
 * whole run is bounded at 60 s, and try-with-resources closes the AppRun however the test ends.
 */
package run;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program: the replacement server (stubs/server), then the app from the manifest's launcher as a user
 * opens it, agreeing to the disclaimer on a first run and allowing the permissions asked, until the main screen
 * shows the user's coins from the server. Prints each screen it reaches with its visible texts.
 * <p>
 * Run with {@code mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false} (its name keeps it out of
 * the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * A text longer than this is printed as its first 40 characters plus "…".
     */
    private static final int MAX_TEXT = 40;

    @Test
    public void start() {
        System.out.println("server: " + TestServer.get().baseUrl() + " (the replacement server, stubs/server)");
        try (AppRun app = new AppRun()) {
            app.launch();
            Activity printed = null;
            int dialogsPrinted = 0;
            long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
            while (System.nanoTime() < deadline) {
                settle(app);
                Activity screen = app.current();
                // The printout is refreshed only when the activity object or the dialog count
                // changes, so a dialog replaced by another on the same screen prints nothing new.
                if (screen != printed || app.dialogs().size() != dialogsPrinted) {
                    print(app);
                    printed = screen;
                    dialogsPrinted = app.dialogs().size();
                }
                // The order decides what is answered first when both are up: a permission prompt
                // always comes before a 同意 dialog.
                if (app.askedPermissions() != null) {
                    System.out.println("  -> allow");
                    app.answerPermissions(true);
                } else if (dialogWith(app, "同意")) {
                    System.out.println("  -> tap \"同意\"");
                    app.tap("同意");
                } else if (screen instanceof MainActivity && coinsFromServer(app)) {
                    System.out.println("  tabs: " + String.join(" | ", MainScreen.tabs(screen)));
                    System.out.println("  coins: " + MainScreen.coins(app) + " (the server holds "
                            + TestServer.coins(SpToken.getToken()) + " for this user)");
                    return;
                } else {
                    // The wait ends on any of the four cases the loop acts on, so a slow screen
                    // does not spend turns idling. After at most 15 s the loop settles and checks
                    // again.
                    app.runUntil(() -> app.current() != screen || app.askedPermissions() != null
                            || dialogWith(app, "同意") || (screen instanceof MainActivity && coinsFromServer(app)),
                            Duration.ofSeconds(15));
                }
            }
            // assertTrue with false always fails, reporting the activity left on top after 60 s.
            assertTrue("the main screen with the user's coins was not reached; on top: " + app.current(), false);
        }
    }

    private static boolean coinsFromServer(AppRun app) {
        String coins = MainScreen.coins(app);
        // The token check comes before the parse, so TestServer.coins is only asked with a token.
        // The counter must hold a number, or parseDouble throws.
        return coins != null && !SpToken.getToken().isEmpty()
                && Double.parseDouble(coins) == TestServer.coins(SpToken.getToken());
    }

    private static boolean dialogWith(AppRun app, String text) {
        for (Dialog dialog : app.dialogs()) {
            // The dialog's texts are read from its window's decor view, so its title, message and
            // buttons all count.
            if (AppRun.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Idles until what is shown stops changing for a second (at most 5 s). */
    private static void settle(AppRun app) {
        // last starts empty, so a screen without text counts as stable from the first check.
        List<String> last = new ArrayList<>();
        long stableSince = System.nanoTime();
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        while (System.nanoTime() < end && System.nanoTime() - stableSince < Duration.ofSeconds(1).toNanos()) {
            app.runUntil(() -> false, Duration.ofMillis(100));
            List<String> now = app.visibleTexts();
            if (!now.equals(last)) {
                last = now;
                stableSince = System.nanoTime();
            }
        }
    }

    private static void print(AppRun app) {
        Activity screen = app.current();
        String[] permissions = app.askedPermissions();
        if (permissions != null) {
            List<String> names = new ArrayList<>();
            for (String permission : permissions) {
                // This keeps the part after the last dot: android.permission.CAMERA prints as
                // CAMERA. A name without a dot stays whole, because lastIndexOf gives -1.
                names.add(permission.substring(permission.lastIndexOf('.') + 1));
            }
            System.out.println("permission prompt (" + screen.getClass().getName() + "): " + String.join(", ", names));
            // While a prompt is up, the screen's texts and dialogs are not printed.
            return;
        }
        System.out.println(screen.getClass().getSimpleName() + " (" + screen.getClass().getName() + ")");
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        System.out.println("  shows: " + (texts.isEmpty() ? "(no text)" : join(texts)));
        for (Dialog dialog : app.dialogs()) {
            System.out.println("  dialog: " + join(AppRun.texts(dialog.getWindow().getDecorView())));
        }
    }

    private static String join(List<String> texts) {
        List<String> shortened = new ArrayList<>();
        for (String text : texts) {
            // A 50-character text becomes its first 40 characters followed by "…". Texts of 40
            // characters or fewer print unchanged.
            shortened.add(text.length() > MAX_TEXT ? text.substring(0, MAX_TEXT) + "…" : text);
        }
        return String.join(" | ", shortened);
    }
}
