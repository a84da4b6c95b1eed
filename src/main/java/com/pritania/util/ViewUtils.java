/*
 * Sets a drawable resource as a TextView's left drawable at its intrinsic size and clears the
 * other three sides; view must be non-null.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    public static void setDrawLeft(Context context, int drawableId, TextView view) {

        Drawable drawablePlus = ContextCompat.getDrawable(context, drawableId);
        view.setCompoundDrawablesWithIntrinsicBounds(drawablePlus, null, null, null);
    }

}
