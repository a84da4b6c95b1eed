// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers.
package com.petterp.floatingx;

import com.petterp.floatingx.assist.helper.AppHelper;
import com.petterp.floatingx.control.FxAppControl;
import com.petterp.floatingx.control.IFxAppControl;
import com.petterp.floatingx.control.IFxConfigControl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Installs app-wide floating views by tag: install() replaces any view of the same tag (and shows the new one
 * when the helper has enableFx()), control()/configControl() work the view of a tag, uninstallAll() removes
 * them all.
 */
public class FloatingX {

    private static final Map<String, FxAppControl> fxs = new LinkedHashMap<>();

    public static IFxAppControl install(AppHelper helper) {
        FxAppControl old = fxs.remove(helper.tag);
        if (old != null) {
            old.cancel();
        }
        FxAppControl control = new FxAppControl(helper);
        fxs.put(helper.tag, control);
        if (helper.enableFx) {
            control.show();
        }
        return control;
    }

    public static IFxAppControl control(String tag) {
        // A tag that was never installed gives null in this stub, whereas FloatingX's control
        // throws.
        return fxs.get(tag);
    }

    public static IFxConfigControl configControl(String tag) {
        return fxs.get(tag);
    }

    public static void uninstallAll() {
        for (FxAppControl control : fxs.values()) {
            control.cancel();
        }
        fxs.clear();
    }
}
