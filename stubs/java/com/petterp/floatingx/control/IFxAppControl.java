// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers.
package com.petterp.floatingx.control;

import android.view.View;

/**
 * Works an installed floating view.
 */
public interface IFxAppControl {
    /** Clicks closer together than time milliseconds are dropped. */
    void setClickListener(long time, View.OnClickListener clickListener);
}
