/*
 * Shows a full-width, centered dialog with an optional message, an optional confirm button and an
 * ad container. The strings arrive through the four-argument constructor. initView applies them,
 * and onCreateView calls it right after inflating the layout. onStart then sizes the window, and
 * onDestroyView empties the ad container. Building the confirm button also records, through
 * SpNotice, that the notice for the given session number was shown.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pritania.cache.notice.SpNotice;
import com.pritania.listener.OnFastClickListener;

public class RankingRushDialog extends DialogFragment {

    /**
     * Set only by the four-argument constructor. A dialog rebuilt through the no-argument
     * constructor has all four null, so initView hides both text views.
     */
    private String title, content, confirm,sessionNum;

    private FrameLayout mFlAd;

    public RankingRushDialog() {
    }

    public RankingRushDialog(String title, String content, String confirm,String sessionNum) {
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.sessionNum = sessionNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_rush_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_rush_content = view.findViewById(R.id.tv_ranking_rush_content);
        TextView tv_ranking_rush_confirm = view.findViewById(R.id.tv_ranking_rush_confirm);
        mFlAd = view.findViewById(R.id.view_ad);

        // TextUtils.isEmpty treats null and "" alike, so either one removes the view from the
        // layout with GONE.
        if (TextUtils.isEmpty(content)) {
            tv_ranking_rush_content.setVisibility(View.GONE);
        } else {
            tv_ranking_rush_content.setText(content);
            tv_ranking_rush_content.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            tv_ranking_rush_confirm.setVisibility(View.GONE);
        } else {
            tv_ranking_rush_confirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            tv_ranking_rush_confirm.setText(confirm);
            // Runs when the view is built, not when the button is tapped, so the notice is
            // recorded as soon as a non-empty confirm label is shown.
            SpNotice.saveRanking24HourNoticed(true,sessionNum);
            tv_ranking_rush_confirm.setVisibility(View.VISIBLE);
        }

        // Must come after mFlAd is looked up, because the ad helper fills that container inside
        // this dialog's layout.
        InfoFlowAdHelper.initAd(getActivity(), 81, mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        ColorDrawable ent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(ent);

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the host activity's display metrics so that lp.width below takes the whole screen
        // width in pixels, for example 1080 on a screen 1080 pixels wide.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels * 1;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mFlAd != null) {
                mFlAd.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
