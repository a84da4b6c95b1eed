/*
 * Builds a fresh styled TextView for each toast, its sizes given in dp and turned into pixels with
 * the screen density.
 */
package com.lanrotro.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * White text on a rounded, nearly opaque black background.
 */
public class BlackToastStyle {

    public TextView createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // With density 3.0 the padding is 72 px left and right and 36 px top and bottom, and the
        // corner radius is 30 px; the int casts drop any fraction.
        int horizontal = (int) (24 * density);
        int vertical = (int) (12 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEC000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }
}
