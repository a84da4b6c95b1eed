/*
 * Plays an SVGA animation from the assets once in a top-aligned, full-width dialog and closes the
 * dialog by itself when playback ends, calling the supplied listener first. The asset name and
 * listener come from the two-argument constructor. A fragment recreated through the no-argument
 * constructor has no name, so onCreateView dismisses it at once. initView starts the decode, its
 * completion callback starts playback and attaches the finish handler, and onDestroyView stops
 * playback that is still running.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;

import java.util.Objects;

public class SVGADialog extends DialogFragment {

    /**
     * Called once playback finishes, just before the dialog closes; may be null.
     */
    private SimpleListener onDismissListener;
    /**
     * Held as a field so the decode callback and onDestroyView reach the same view.
     */
    private SVGAImageView svgaImageView;
    private String svgName;


    @SuppressLint("ValidFragment")
    public SVGADialog(String svgName, SimpleListener onDismissListener) {
        this.svgName = svgName;
        this.onDismissListener = onDismissListener;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. svgName is then
     * null, so the dialog closes itself.
     */
    public SVGADialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null after recreation through the no-argument constructor, and closing right away avoids
        // decoding a null asset name.
        if (svgName == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        svgaImageView = view.findViewById(R.id.ds_svga_image);
        //加载动画效果
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.setVisibility(View.VISIBLE);
                // One loop means onFinished fires after a single pass instead of the animation
                // repeating.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
                // This finish handler is what closes the dialog, so anything that keeps onFinished
                // from firing leaves the dialog open.
                svgaImageView.setCallback(new SimpleSVGACallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (onDismissListener != null) {
                            onDismissListener.onListen();
                        }
                        SVGADialog.this.dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError() {

            }
        }, it -> {
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // svgaImageView is null if onCreateView returned early, and idle if decoding never
        // finished.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount is not set here, so the dim level stays whatever the window attributes already
        // hold.
        params.gravity = Gravity.TOP;
        params.width = dm.widthPixels;
        window.setAttributes(params);

    }
}
