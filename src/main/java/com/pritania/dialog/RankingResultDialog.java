/*
 * Shows the final ranking text, an optional gold reward row, an optional rush-card row and an
 * info-flow ad in a full-width dialog. All content comes from the three-argument constructor, and
 * the confirm button only dismisses the dialog, so no result is passed back to the caller.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RankingResultDialog extends DialogFragment {
    private String ranking;
    /**
     * Gold reward amount; it sets the gold text and decides whether that row is shown.
     */
    private double goldCount;
    private boolean getRushCard;
    private FrameLayout mFlAd;

    public RankingResultDialog() {
    }

    public RankingResultDialog(String ranking, double goldCount,boolean getRushCard) {
        this.ranking = ranking;
        this.goldCount = goldCount;
        this.getRushCard = getRushCard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvRanking = view.findViewById(R.id.tv_ranking_result_ranking);
        TextView tvGoldCount = view.findViewById(R.id.tv_ranking_result_gold_count);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_result_confirm);
        LinearLayout llRushCard=view.findViewById(R.id.ll_rush_card);
        LinearLayout llGoldCount=view.findViewById(R.id.ll_ranking_result_gold_count);
        // TextView treats a null ranking as empty text.
        tvRanking.setText(ranking);
        // Compared with ==, so only an exact 0 hides the row; 12.9 is truncated to "金币*12", and
        // 0.5 keeps the row visible with "金币*0".
        if (goldCount == 0) {
            llGoldCount.setVisibility(View.GONE);
        } else {
            tvGoldCount.setText("金币*" + (int) goldCount);
        }
        mFlAd = view.findViewById(R.id.fl_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // getRushCard alone decides the rush-card row: false hides it and true shows it.
        if(!getRushCard){
            llRushCard.setVisibility(View.GONE);
        }else{
            llRushCard.setVisibility(View.VISIBLE);
        }
        // The ad loads into mFlAd after all the other views are filled.
        InfoFlowAdHelper.initAd(getActivity(), 74, mFlAd);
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

}
