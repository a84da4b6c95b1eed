/*
 * Shows the result of a ranking rush, the rank and layer counts passed to the constructor, above
 * an ad. setListener must be called before the dialog is shown; without a listener, onCreateView
 * dismisses the dialog and returns no view. Both the confirm button and the close button report
 * onConfirm and then dismiss, so the caller gets the same callback either way. onDestroyView
 * empties the ad container when the view goes away.
 */
package com.pritania.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

import java.util.Objects;

public class NewRankingRushResultDialog extends DialogFragment {

    private Listener listener;
    private int layers;
    private int ranks;
    private FrameLayout fl_ad;

    public NewRankingRushResultDialog(int layers, int ranks) {
        this.layers = layers;
        this.ranks = ranks;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The listener is
     * then null, so the dialog closes itself.
     */
    public NewRankingRushResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning no view right after dismissing also keeps initView from binding buttons that
        // would call a null listener.
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.new_ranking_rush_result_dialog, container, false);
        initView(view);
        return view;
    }


    /**
     * 初始化UI
     */
    private void initView(@NonNull View view) {
        TextView rank = view.findViewById(R.id.rrrd_rank_count);
        TextView layer = view.findViewById(R.id.rrrd_layer_count);
        fl_ad = view.findViewById(R.id.fl_ad);

        // Concatenating with an empty string turns each int into its decimal text, so a rank of 5
        // shows as "5".
        rank.setText("" + ranks);
        layer.setText("" + layers);
        view.findViewById(R.id.rrrd_sure_btn).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Notifies before dismissing, so the listener runs while the dialog is still
                // attached.
                listener.onConfirm();
                dismissAllowingStateLoss();
            }
        });
        // 关闭
        view.findViewById(R.id.rrrd_close_btn).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                listener.onConfirm();
                dismissAllowingStateLoss();
            }
        });
        // The ad goes into fl_ad, which is kept as a field so onDestroyView can clear it.
        InfoFlowAdHelper.initAd(requireActivity(), 71, fl_ad);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Truncated to 88% of the screen width: a 1080-pixel display gives 950.4, so the dialog is
        // 950 pixels wide.
        layoutParams.width = (int) (dm.widthPixels * 0.88);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除广告视图
        if (fl_ad != null) fl_ad.removeAllViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
