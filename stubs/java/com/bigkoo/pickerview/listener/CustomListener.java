// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called once with the inflated custom layout, so that the caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
