/*
 * Shows an SVGA animation decoded from an asset file in a top-aligned, full-width, dimmed dialog.
 * Tapping the animation calls the supplied listener and closes the dialog, while tapping the close
 * view only closes it. The asset name and listener come from the two-argument constructor, and a
 * fragment recreated through the no-argument constructor has no name, so onCreateView dismisses it
 * at once. initView starts the decode, its completion callback plays the result once and holds the
 * last frame, and onDestroyView stops playback that is still running.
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
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;

import java.util.Objects;

public class SVGAClickDialog extends DialogFragment {

    /**
     * Called only when the animation itself is tapped, before dismissal; the close view skips it.
     * May be null.
     */
    private SimpleListener onDismissListener;
    /**
     * Held as a field so the decode callback and onDestroyView reach the same view.
     */
    private SVGAImageView svgaImageView;
    private String svgName;


    @SuppressLint("ValidFragment")
    public SVGAClickDialog(String svgName, SimpleListener onDismissListener) {
        this.svgName = svgName;
        this.onDismissListener = onDismissListener;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. svgName is then
     * null, so the dialog closes itself.
     */
    public SVGAClickDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // svgName is null only after recreation through the no-argument constructor, so the dialog
        // closes without a content view instead of decoding a null asset name.
        if (svgName == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga_red_paper_entrance, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        svgaImageView = view.findViewById(R.id.ds_svga_image);
        view.findViewById(R.id.tv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                SVGAClickDialog.this.dismissAllowingStateLoss();
            }
        });

        svgaImageView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The listener is called before dismissal is requested.
                if (onDismissListener != null) {
                    onDismissListener.onListen();
                }
                SVGAClickDialog.this.dismissAllowingStateLoss();
            }
        });
        //加载动画效果
        SVGAParser parser = new SVGAParser(getContext());
        // The parser reports back through this callback. onError and the trailing lambda do
        // nothing, so a failed decode leaves the dialog open until the close view is tapped.
        parser.decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.setVisibility(View.VISIBLE);
                // One loop with FillMode.Forward plays the animation once and leaves its last
                // frame on screen rather than clearing it.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
                svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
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
        // The image view is null if onCreateView returned early and may be idle if decoding never
        // completed, hence both checks.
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
        // Pinned to the top edge at full screen width, with the background behind it dimmed to
        // 0.8.
        params.gravity = Gravity.TOP;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);

    }
}
