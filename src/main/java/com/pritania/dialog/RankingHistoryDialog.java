/*
 * Shows a notice naming the app, the amount of gold to be returned and a confirm button, plus an
 * info-flow ad. The confirm button calls OnKnowCallBack and then dismisses the dialog.
 * setOnnKnowListener has to be called before the dialog is shown, because onCreateView closes the
 * dialog without building a view whenever the callback is still null.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.meta.MetaDataPlug;

public class RankingHistoryDialog extends DialogFragment {
    private FrameLayout mFlAd;
    private OnKnowCallBack mOnKnowCallBack;
    /**
     * Displayed as "金币*" followed by the double's default string form, so 12 appears as "金币*12.0".
     */
    private double mReturnGold;

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The listener is
     * then null, so the dialog closes itself.
     */
    public RankingHistoryDialog() {
    }

    /**
     * Sets only the amount; the callback must be supplied separately.
     */
    public RankingHistoryDialog(double returnGold) {
        mReturnGold = returnGold;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mOnKnowCallBack == null) {
            dismissAllowingStateLoss();
            // Returning null gives the dialog no content view, and the pending dismissal then
            // closes it.
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_history_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvReturnMessage=view.findViewById(R.id.tv_ranking_result_gold_count);
        TextView rankingHistory = view.findViewById(R.id.tv_ranking_result_confirm);
        TextView tvRanking = view.findViewById(R.id.tv_ranking_result);
        // The app name from MetaDataPlug is inserted twice into the fixed notice text.
        tvRanking.setText("亲爱的"+ MetaDataPlug.getAppName(getContext())+"用户: \n\n    "+ MetaDataPlug.getAppName(getContext())+"新版本已正式上线！" +
                "我们对排队模式进行了调整完善，对于更新版本给大家造成的体验困扰我们深感歉意。\n\n    我们将退还您在旧版中兑换商品所消耗的金币（不影响您重新兑换商品）请点击领取查收。");
        tvReturnMessage.setText("金币*"+mReturnGold);
        mFlAd = view.findViewById(R.id.fl_ad);
        rankingHistory.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The callback runs first, then the dismissal, so the caller handles the click
                // before the dialog goes away.
                mOnKnowCallBack.onClick();
                dismissAllowingStateLoss();
            }
        });
        // The ad loads only when a view is built, so it never loads in the early-exit case in
        // onCreateView.
        InfoFlowAdHelper.initAd(getActivity(), 83, mFlAd);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Centered, dimmed to 0.8 and as wide as the display, applied in onStart once the window
        // exists.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        p.width = (int) (d.widthPixels * 1);
        dialogWindow.setAttributes(p);

    }

    public void setOnnKnowListener(OnKnowCallBack listener){
        mOnKnowCallBack = listener;
    }

    public interface OnKnowCallBack {
        void onClick();
    }
}
