// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the selected positions (options2 and options3 are always 0: the app's pickers have one wheel).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
