/*
 * Shows a centered, full-width dialog with a product image, a progress bar for the stored score
 * against the product's amount, a tip estimating how many more videos are needed, and an ad in a
 * container. Constructor arguments live only in fields. onCreate sets the style, onCreateView
 * inflates the layout and fills it through initView, and onStart resizes the window on every
 * start. Both buttons dismiss the dialog first and then report to the Listener given to
 * setListener, if one is set. onDestroy empties the ad container that initView stored.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.AppStoreHelper;

public class SimpleProductDialog extends DialogFragment {

    private String content;
    private Product product;
    /**
     * Stays 0 when the score already reaches the amount, so the tip text then says 0, but in that
     * case it is hidden.
     */
    private int watchNum = 0;
    private FrameLayout adView;
    private ProgressBar progressBar;
    private Listener listener;

    public SimpleProductDialog() {
    }

    /**
     * Values are held only in fields. An instance made with the empty constructor has null content
     * and product, which initView treats as no text, no image and a 9000 target.
     */
    public SimpleProductDialog(String content, Product product) {
        this.content = content;
        this.product = product;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_product, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btnQuit = view.findViewById(R.id.btn_quit);
        TextView tvConfirm = view.findViewById(R.id.btn_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content_0);
        TextView tvTip = view.findViewById(R.id.tv_content_tip);
        ImageView iv_icon = view.findViewById(R.id.iv_product);
        TextView tv_progress = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_view);
        adView = view.findViewById(R.id.view_ad);

        if (product != null && !TextUtils.isEmpty(product.getImg())) {
            ImageUtils.loadCornersImage(iv_icon, product.getImg(), 8);
        }
        Double score = SpScore.getScore();
        double amount = product != null ? product.getAmount() : 9000;
        // At or above the target the bar is full and the tip is made INVISIBLE, so it still keeps
        // its space in the layout.
        if (score >= amount) {
            progressBar.setProgress(100);
            tv_progress.setText("100%");
            tvTip.setVisibility(View.INVISIBLE);
        } else {
            // Example: amount 9000 and score 3800 give 42.2, shown as 42%, and watchNum rounds
            // 5200 / 260 = 20 videos. The percent is truncated by the cast, while the video count
            // is rounded.
            double percent = score * 100 / amount;
            progressBar.setProgress((int) percent);
            tv_progress.setText((int) percent + "%");
            watchNum = (int) Math.round((amount - score) / 260d);
        }
        // The count is wrapped in a font tag so that Html.fromHtml colours it. App-store builds
        // get the alternate wording.
        String tip = "预计再看<font color=\"#FFF71C\">" + watchNum + "</font>个视频可获得";
        if (AppStoreHelper.isAppStore(getContext())) {
            tip = "预计再看<font color=\"#FFF71C\">" + watchNum + "</font>个视频可凑齐金币";
        }
        tvTip.setText(Html.fromHtml(tip));
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        }

        // Dismissal is tried before the callback, and any exception is only printed, so the
        // listener still runs.
        btnQuit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != listener)
                    listener.onCancel();
            }
        });

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != listener)
                    listener.onConfirm();
            }
        });
        // Sets the shake animation on the confirm button.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        // Loads an ad into the container. onDestroy later removes its child views.
        InfoFlowAdHelper.initAd(getActivity(), 99, adView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every start, so the placement is reapplied each time the dialog becomes visible
     * again: centered, full screen width, 0.9 dim.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.9f;
        p.width = dm.widthPixels * 1;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {

        void onConfirm();

        void onCancel();
    }
}
