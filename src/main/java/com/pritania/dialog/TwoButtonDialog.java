/*
 * Implements a template that subclasses fill in. The constructor fixes a layout and two button
 * ids, onCreateView inflates the layout and binds each button, and onStart sizes the window.
 * Subclasses supply only the ids and the two hooks, and may set texts in onViewCreated after this
 * view exists. The hooks are package-private, so subclasses must live in com.pritania.dialog.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * The body shared by the dialogs with two buttons that each close the dialog and report the
 * choice (ExitCriticalExchangeDialog, GiveUpSupSignInDialog, GiveUpSupOneLine, GameDialog): the
 * layout and the ids of the two buttons come from the subclass, which forwards the clicks to its
 * own listener. The window is centred, screen-wide and dims what is behind it.
 */
abstract class TwoButtonDialog extends DialogFragment {

    /**
     * All three are fixed at construction; a subclass passes its own layout and the ids of two
     * TextViews inside it.
     */
    private final int layoutId;
    private final int firstButtonId;
    private final int secondButtonId;

    TwoButtonDialog(int layoutId, int firstButtonId, int secondButtonId) {
        this.layoutId = layoutId;
        this.firstButtonId = firstButtonId;
        this.secondButtonId = secondButtonId;
    }

    /**
     * The first button was clicked (the dialog is already dismissed).
     */
    abstract void onFirstClick();

    /**
     * The second button was clicked (the dialog is already dismissed).
     */
    abstract void onSecondClick();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(layoutId, container, false);
        TextView tvFirst = view.findViewById(firstButtonId);
        // Both ids must be found in the inflated layout; otherwise setting the click listener
        // below throws a NullPointerException.
        TextView tvSecond = view.findViewById(secondButtonId);

        tvFirst.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss still closes after the host's state was saved, where
                // plain dismiss would throw; the hook runs only after the dismiss call.
                dismissAllowingStateLoss();
                onFirstClick();
            }
        });
        tvSecond.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                onSecondClick();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // dimAmount 0.8 darkens the screen behind to 80 percent, and width takes the display's
        // full pixel width, e.g. 1080 on a 1080-pixel-wide screen.
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels;
        window.setAttributes(p);
    }
}
