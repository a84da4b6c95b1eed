/*
 * Shows a prize pop-up that first plays a one-shot reveal animation with the prize icon inside it.
 * Only after that does it show the prize body, with a title, confirm and close buttons and an
 * info-flow ad. onCreateView loads the icon bitmap on a new thread and hands it to the UI thread,
 * where the animation asset is parsed and started. The animation's finish callback then swaps the
 * animation for the body. Confirm calls the optional Listener and closes, close only closes, and
 * onStart sizes the window to the full screen width.
 */
package com.pritania.core.vest.dialog;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.ThreadHelper;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.concurrent.ExecutionException;

public class LuckyPrizeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * image1 is a drawable resource id, with 0 meaning none. svgaImageShow is the icon resource
     * that onCreateView picks for the animation.
     */
    private int image1, svgaImageShow;
    /**
     * image2 is the image URL used when image1 is 0. confirm replaces the button text only when it
     * is non-empty.
     */
    private String textName, image2, confirm;
    private Listener mListener;

    private FrameLayout adView;

    public LuckyPrizeDialog(int image1, String textName, String image2, String confirm) {
        this.image1 = image1;
        this.image2 = image2;
        this.textName = textName;
        this.confirm = confirm;
    }

    /**
     * The fragment framework needs this constructor to re-create the dialog. The fields then keep
     * their default values, so textName is null and the dialog closes itself.
     */
    public LuckyPrizeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null title marks an instance built without arguments, so the dialog closes at once and
        // returns no view.
        if (textName == null) {
            dismissAllowingStateLoss();
            return null;
        }
        //设置Dialog样式
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_lucky_prize, container, false);
        SVGAImageView svgaImageView = view.findViewById(R.id.svga_get_prize);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ConstraintLayout clBody = view.findViewById(R.id.cl_body);
        adView = view.findViewById(R.id.lucky_view_ad);

        // INVISIBLE keeps the body's layout space while the animation plays, and onFinished makes
        // the body visible.
        clBody.setVisibility(View.INVISIBLE);

        if (confirm != null && !confirm.isEmpty()) {
            tvConfirm.setText(confirm);
        }
        if (image1 == 0) {
            ImageUtils.loadImgByUrl(ivProduct, image2);
        } else {
            ivProduct.setImageResource(image1);
        }
        if (textName != null && !textName.isEmpty()) {
            tvTitle.setText(textName);
        }
        // OPEN_AD decides which marker text the title is searched for. A match picks the coin
        // icon, anything else picks the activity icon.
        if (AdConfig.OPEN_AD) {
            if (textName.contains("金币")) {
                svgaImageShow = R.mipmap.ic_coin_lucky_prize;
            } else {
                svgaImageShow = R.mipmap.ic_active_lucky_prize;
            }
        } else {
            if (textName.contains("镜币")) {
                svgaImageShow = R.mipmap.ic_coin_lucky_prize;
            } else {
                svgaImageShow = R.mipmap.ic_active_lucky_prize;
            }
        }
        // requireContext throws once the fragment is detached, so the context is taken here on the
        // UI thread before the background work starts.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(12));
                // submit().get() blocks until the bitmap is ready, which is why this runs on its
                // own thread. The result is centered inside and rounded with radius 12.
                Bitmap bitmap = Glide.with(appContext)
                        .asBitmap()
                        .load(svgaImageShow)
                        .apply(requestOptions)
                        .centerInside()
                        .submit()
                        .get();
                // SVGA parsing and all view calls happen back on the UI thread.
                ThreadHelper.runOnUiThread(() -> {
                    new SVGAParser(appContext).decodeFromAssets("open_card_prize.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            if (svgaImageView != null) {
                                svgaImageView.setVisibility(View.VISIBLE);
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                // The loaded bitmap fills the animation's image slot keyed item.
                                dynamicEntity.setDynamicImage(bitmap, "item");
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                svgaImageView.setImageDrawable(drawable);
                                // One loop, so onFinished fires after a single play.
                                svgaImageView.setLoops(1);
                                svgaImageView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, mList -> {
                    });
                });
            } catch (ExecutionException e) {
                // On failure the exception is only printed, and the parse and animation steps are
                // skipped.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        // The ad loads only after the animation ends, into the container found above.
        svgaImageView.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                svgaImageView.setVisibility(View.INVISIBLE);
                clBody.setVisibility(View.VISIBLE);
                //信息流
                InfoFlowAdHelper.initAd(getActivity(), 28, adView);
            }
        });
        tvConfirm.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Taps repeated too quickly on the same view id are ignored.
        if (FastClickUtil.isFastClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The listener runs before dismissal and is skipped when none was set.
                    mListener.onConfirm();
                }
                // dismissAllowingStateLoss also works after the host's state is saved, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.8f;
        // The window takes the full display width, and its height stays as already set.
        attributes.width = 1 * dm.widthPixels;
        window.setAttributes(attributes);
    }

    /**
     * Callback for the confirm button, set through setListener.
     */
    public interface Listener {

        void onConfirm();

    }

}
