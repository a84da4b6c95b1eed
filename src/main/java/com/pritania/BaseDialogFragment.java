/*
 * Template for dialogs. onCreate sets the dialog theme. onCreateView inflates and binds the
 * subclass layout, then runs its setup hooks. onStart runs once the window exists and sizes and
 * places it from the subclass's gravity and width fraction. Bindings are released in
 * onDestroyView.
 */
package com.pritania;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the ButterKnife dialogs: the view comes from getLayout(), then initLayout(view) and
 * initListener() run. The window sits at setGravity(), setWidth() of the screen width wide.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background and corners show
        // instead of the theme's.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayout(), container, false);
        // Binds against the inflated view, since a fragment has no content view of its own.
        unbinder = ButterKnife.bind(this, view);
        initLayout(view);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the activity's default display, so the width follows the whole screen rather
        // than the dialog's parent.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = setGravity();
        // setWidth() is a fraction of the screen width, e.g. 0.85f of 1080 px gives 918 px.
        p.width = (int) (dm.widthPixels * setWidth());
        // Height always follows the content.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    protected abstract int getLayout();

    /**
     * Gravity of the window, e.g. Gravity.CENTER.
     */
    protected abstract int setGravity();

    /**
     * Width of the window as a fraction of the screen width.
     */
    protected abstract float setWidth();

    protected abstract void initLayout(View view);

    protected abstract void initListener();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
