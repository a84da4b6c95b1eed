/*
 * Full-width dialog pinned to the top that shows a tap target, plays an opening animation on tap
 * and hosts an info-flow ad. The caller constructs it with a name and must call setListener before
 * the view is created; without a listener, onCreateView dismisses and returns no view. A tap first
 * notifies the listener, then plays the opening animation from assets, and the dialog dismisses
 * itself when the animation finishes.
 */
package com.pritania.core.red_chat.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.ThreadHelper;

public class RedChatOpenDialog extends DialogFragment {

    private String name;
    /**
     * Package-visible and assigned only through setListener; nothing saves it with the fragment
     * state, which is why recreation leaves it null.
     */
    Listener mListener;


    public RedChatOpenDialog(String name) {
        this.name = name;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The listener is
     * then null, so the dialog closes itself.
     */
    public RedChatOpenDialog() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_red_chat_open, container, false);
        ImageView ivRedPaper = view.findViewById(R.id.iv_red_paper);
        SVGAImageView svRedPaperBG = view.findViewById(R.id.sv_red_paper);
        TextView tvRedPaperName = view.findViewById(R.id.tv_red_paper_name);
        SVGAImageView svRedPaperOpen = view.findViewById(R.id.sv_red_paper_open);
        // A null or empty name leaves the layout's default text in place.
        if(name!=null&&!name.isEmpty()){
            tvRedPaperName.setText(name);
        }
        ivRedPaper.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // onConfirm is called synchronously, before any animation work is scheduled.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                // The background thread only posts a task to the UI thread, where the parser is
                // created and decodeFromAssets is called, so the catch block covers only failures
                // in posting that task.
                new Thread(() -> {
                    try {
                        ThreadHelper.runOnUiThread(() -> {
                            SVGAParser svgaParser = new SVGAParser(getActivity());
                            svgaParser.decodeFromAssets("red_paper_open.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                    // view here is the clicked view passed to onViewClick, not the
                                    // inflated layout.
                                    if (view != null) {
                                        svRedPaperBG.setVideoItem(videoItem);
                                        // A single loop lets the finish callback close the dialog
                                        // after one play.
                                        svRedPaperBG.setLoops(1);
                                        // Hides the tap image and the second SVGA view, then shows
                                        // the name and the animated view before playback starts.
                                        ivRedPaper.setVisibility(View.INVISIBLE);
                                        svRedPaperOpen.setVisibility(View.INVISIBLE);
                                        tvRedPaperName.setVisibility(View.VISIBLE);
                                        svRedPaperBG.setVisibility(View.VISIBLE);
                                        svRedPaperBG.startAnimation();
                                        svRedPaperBG.setCallback(new SimpleSVGACallback() {
                                            @Override
                                            public void onFinished() {
                                                super.onFinished();
                                                dismissAllowingStateLoss();
                                            }
                                        });
                                    }
                                }

                                // Decode failures are ignored: the views stay as they are and the
                                // dialog remains open until it is dismissed another way.
                                @Override
                                public void onError() {

                                }
                            }, (data) -> {

                            });
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });

        FrameLayout frameLayout = view.findViewById(R.id.fl_ad);
        // Requests an info-flow ad into the fl_ad container while the dialog opens.
        InfoFlowAdHelper.initAd(getActivity(), 1, frameLayout);
        return view;
    }

    public interface Listener {
        void onConfirm();
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Pins the dialog to the top at full screen width and dims the content behind it to 80
        // percent.
        p.gravity = Gravity.TOP;
        p.dimAmount = 0.8f;
        p.width = (int) (d.widthPixels * 1);
        dialogWindow.setAttributes(p);
    }
}
