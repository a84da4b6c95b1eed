package run;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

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
            tabs.add(custom == null ? String.valueOf(tabLayout.getTabAt(i).getText())
                    : ((TextView) custom.findViewById(R.id.tab_text)).getText().toString());
        }
        return tabs;
    }

    /** The coin counter on screen (Home's), or null if none is shown. */
    public static String coins(AppRun app) {
        View view = app.onScreen(R.id.tv_main_coin_num);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
