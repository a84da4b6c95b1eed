/*
 * Shows a full-width result card with an avatar from a URL, optional content text, an optional
 * confirm button and an info-flow ad. The confirm button dismisses the dialog and then opens one
 * of three activities. The choice depends on the stored clock-in state and the user's card count.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingHelpResultDialog extends DialogFragment {
    private FrameLayout fl_ad;
    int id;
    private String imgUrl;
    private String name;
    private String content;
    private String confirm;

    public RankingHelpResultDialog() {
    }

    /**
     * Null or empty content and confirm strings hide their views in initView.
     */
    public RankingHelpResultDialog( int id,String imgUrl, String name, String content, String confirm) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.content = content;
        this.confirm = confirm;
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
        View view = inflater.inflate(R.layout.ranking_help_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        CircleImageView civIcon = view.findViewById(R.id.civ_ranking_help_icon);
        // Bound to the content view, and it receives the content string.
        TextView tvAlert = view.findViewById(R.id.tv_ranking_help_content);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        ImageUtils.loadImgByUrl(civIcon,imgUrl);
        if (TextUtils.isEmpty(content)){
            tvAlert.setVisibility(View.GONE);
        }else {
            tvAlert.setText(content);
            tvAlert.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }else {
            tvConfirm.setText(confirm);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The dialog is dismissed before the activity starts, and the start still goes
                    // through this fragment's getContext().
                    dismissAllowingStateLoss();
                    // Routing order: if the user has not clocked in today, ClockInActivity opens.
                    // Otherwise a card with a count above 24 opens LuckyWheelActivity, and
                    // anything else, including no card, opens CardCollectActivity. For example,
                    // after today's clock-in a count of 25 goes to the wheel and 24 goes to card
                    // collecting.
                    if(!SpClockIn.isClockInToday()){
                        getContext().startActivity(new Intent(getContext(), ClockInActivity.class));
                    }else if(UserInfo.getCard()!=null&&UserInfo.getCard().getCount()>24){
                        getContext().startActivity(new Intent(getContext(), LuckyWheelActivity.class));
                    }else{
                        getContext().startActivity(new Intent(getContext(), CardCollectActivity.class));
                    }
                }
            });
        }
        // The ad loads into fl_ad on every view creation, whether or not the confirm button is
        // shown.
        InfoFlowAdHelper.initAd(getActivity(), 72, fl_ad);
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
