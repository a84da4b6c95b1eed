// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), written from the app's callers: a one-wheel
// options picker laid over the bottom of the activity's content, with the wheel an android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.pritania.R;

import java.util.List;

/**
 * show() lays the custom layout over the bottom of the activity (a dim layer covers the rest and takes its
 * touches; a tap there dismisses only when the picker is cancelable outside), dismiss() takes it away, and
 * returnData() hands the wheel's current position to the select listener.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final FrameLayout rootView;
    private final View contentView;
    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        rootView = new FrameLayout(builder.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        if (builder.outSideCancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, rootView, false);
        contentView.setClickable(true);
        if (builder.bgColor != 0) {
            contentView.setBackgroundColor(builder.bgColor);
        }
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheel = contentView.findViewById(R.id.options1);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has no setTextColor before Android 10, so on older versions the centre
        // colour is not applied. The library's own wheel draws in that colour on every version.
        if (builder.textColorCenter != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(builder.textColorCenter);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    /** Keeps the items; the wheel shows what the list holds (by toString()) when it is shown, first item selected. */
    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public void show() {
        if (rootView.getParent() == null) {
            String[] labels = new String[items == null ? 0 : items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(labels.length - 1, 0));
            wheel.setDisplayedValues(labels.length > 0 ? labels : null);
            wheel.setValue(0);
            wheel.setWrapSelectorWheel(false);
            ViewGroup decor = ((Activity) options.context).findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Calls the select listener with the wheel's current position. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, contentView);
        }
    }
}
