/*
 * Shows a top-aligned dialog with a randomly generated "beat X% of users" message, and dismisses
 * itself when its SVGA animation reports that it has finished. onCreateView inflates the layout,
 * installs a key filter and calls initView. onStart sets the window placement each time the dialog
 * starts. initView only attaches the callback, so closing the dialog depends on onFinished being
 * delivered.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

import java.text.DecimalFormat;
import java.util.Random;

public class SvgaSpeedResultDialog extends DialogFragment {

    public SvgaSpeedResultDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga_speed_result, container, false);
        // Returns false only for the back key, so back keeps the dialog's default handling. Every
        // other key event returns true and is consumed.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode != KeyEvent.KEYCODE_BACK);
        initView(view);
        return view;
    }

    private void initView(View view) {
        SVGAImageView svgaDrawResult = view.findViewById(R.id.svga_draw_result);
        TextView tvTip = view.findViewById(R.id.tv_show_tip);
        Random random = new Random();
        // nextInt(9) yields 0–8 and Math.random adds [0, 1), so the result lies in [87, 96). For
        // example, 4 + 87 + 0.37 gives 91.37.
        double result = random.nextInt(9) + 87 + Math.random();
        // "#.00" always prints two decimals, for example 91.4 becomes "91.40".
        tvTip.setText(Html.fromHtml("今日已超越了<font color = \"#FFF71D\">" + new DecimalFormat("#.00").format(result) + "%</font>的用户"));
        svgaDrawResult.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The only path in this class that closes the dialog apart from the back key.
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Unlike the other dialogs, this one is pinned to the top of the screen at full width with 0.8
     * dim.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.TOP;
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels * 1;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
