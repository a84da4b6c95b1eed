// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers.
package com.petterp.floatingx.control;

/**
 * Changes the settings of an installed floating view.
 */
public interface IFxConfigControl {
    void setEnableClick(boolean enable);
}
