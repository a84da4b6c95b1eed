// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers.
package com.petterp.floatingx.assist;

import android.view.Gravity;

/**
 * Where the floating view sits in the activity.
 */
public enum FxGravity {
    RIGHT_OR_TOP(Gravity.TOP | Gravity.END),
    CENTER(Gravity.CENTER);

    public final int value;

    FxGravity(int value) {
        this.value = value;
    }
}
