/*
 * Reads and drives the main screen through its views. tabs() lists the tab bar's labels, and
 * tapTab uses that list to find a tab's position. open() runs the app until MainActivity shows a
 * coin counter equal to the server's figure. closeSignIn finds the close button among the app's
 * open dialogs. Every wait goes through AppRun.runUntil, and a timeout ends in an AssertionError
 * that names what was on screen.
 */
package run;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** What the main screen (core.main.MainActivity) shows: its tab bar and the coin counter of the page on screen. */
public final class MainScreen {

    private MainScreen() {
    }

    /** The texts of the tab bar, in order. */
    public static List<String> tabs(Activity main) {
        TabLayout tabLayout = main.findViewById(R.id.tab_layout);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View custom = tabLayout.getTabAt(i).getCustomView();
            // A tab with a custom view shows its label in tab_text, and the tab's own text is read
            // only when there is no custom view.
            tabs.add(custom == null ? String.valueOf(tabLayout.getTabAt(i).getText())
                    : ((TextView) custom.findViewById(R.id.tab_text)).getText().toString());
        }
        return tabs;
    }

    /**
     * Launches the app from the manifest's launcher and runs as a user (StartTest's first start) until MainActivity is
     * on top showing the coins the server holds for the stored token; the main screen.
     */
    public static MainActivity open(AppRun app) {
        app.launch();
        boolean shown = app.runAsUser(() -> {
            // With no stored token the login has not finished, and TestServer.coins would throw an
            // AssertionError for an unknown user.
            if (!(app.current() instanceof MainActivity) || SpToken.getToken().isEmpty()) {
                return false;
            }
            String coins = coins(app);
            // The counter is parsed as a double, so "12" and "12.0" both match a server value of
            // 12. A text that is not a number throws NumberFormatException.
            return coins != null && Double.parseDouble(coins) == TestServer.coins(SpToken.getToken());
        }, Duration.ofSeconds(30));
        if (!shown) {
            throw new AssertionError("the main screen with the server's coins was not reached; on top: " + app.current());
        }
        return (MainActivity) app.current();
    }

    /** Taps the main screen's tab of that text (首页, 任务, 福利, 我的) as a user does. */
    public static void tapTab(AppRun app, String text) {
        TabLayout tabLayout = app.current().findViewById(R.id.tab_layout);
        List<String> tabs = tabs(app.current());
        if (!tabs.contains(text)) {
            throw new AssertionError("no tab " + text + " in " + tabs);
        }
        // The label's index is the tab's position, because tabs() reads the tabs in order.
        TabLayout.Tab tab = tabLayout.getTabAt(tabs.indexOf(text));
        tab.view.performClick();
        // The condition never holds, so the app simply runs for the whole 300 ms and the tapped
        // page can switch.
        app.runUntil(() -> false, Duration.ofMillis(300));
    }

    /**
     * Closes Main's daily sign-in popup (the first of its popup queue, for a user not signed in today) with its close
     * button, as a user does, so that the popups queued after it can show.
     */
    public static void closeSignIn(AppRun app) {
        // This waits up to 30 s for the button to show in any dialog.
        if (!app.runUntil(() -> signInClose(app) != null, Duration.ofSeconds(30))) {
            throw new AssertionError("Main's sign-in popup did not show: " + app.visibleTexts());
        }
        // The button is looked up again, because the condition does not keep the view it found.
        signInClose(app).performClick();
        app.runUntil(() -> false, Duration.ofMillis(100));
    }

    private static View signInClose(AppRun app) {
        for (android.app.Dialog dialog : app.dialogs()) {
            View close = dialog.findViewById(R.id.iv_sign_in_close);
            // isShown skips a dialog whose close button is hidden or not attached to a visible
            // window.
            if (close != null && close.isShown()) {
                return close;
            }
        }
        return null;
    }

    /** The coin counter on screen (Home's), or null if none is shown. */
    public static String coins(AppRun app) {
        View view = app.onScreen(R.id.tv_main_coin_num);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
