/*
 * Shows a full-width help prompt with an avatar loaded from a URL, an optional prompt line built
 * around the alert text, an optional confirm button and an info-flow ad. Tapping confirm dismisses
 * the dialog and starts a reward video ad. The ad's reward or error result goes to the
 * NormalCallBack set through setNormalCallBack, or is dropped if none was set.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingHelpDialog extends DialogFragment {
    private FrameLayout fl_ad;
    int id;
    private String imgUrl;
    private String alert;
    private String confirm;

    public RankingHelpDialog() {
    }

    /**
     * Null or empty alert and confirm strings make initView hide their views.
     */
    public RankingHelpDialog(int id,String imgUrl, String alert, String confirm) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.alert = alert;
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
        View view = inflater.inflate(R.layout.ranking_help_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        CircleImageView civIcon = view.findViewById(R.id.civ_ranking_help_icon);
        TextView tvAlert = view.findViewById(R.id.tv_ranking_help_alert);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        ImageUtils.loadImgByUrl(civIcon,imgUrl);
        // TextUtils.isEmpty treats null and "" alike, so either hides the prompt line; otherwise
        // alert is wrapped in a fixed Chinese sentence.
        if (TextUtils.isEmpty(alert)){
            tvAlert.setVisibility(View.GONE);
        }else {
            tvAlert.setText("为"+alert+"助力一下吧");
            tvAlert.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }else {
            tvConfirm.setText(confirm);
            tvConfirm.setVisibility(View.VISIBLE);
            // The click casts getContext() to Activity, so the dialog must be hosted in an
            // Activity context or the cast throws.
            tvConfirm.setOnClickListener(v->{
                dismissAllowingStateLoss();
                // The numbers 73 here and 72 for the feed ad below are passed to the ad helpers as
                // given; the reward outcome comes back through these two overrides.
                MediaPlayerUtil.showRewardVideoAd((Activity) getContext(), 73, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // mNormalCallBack is read when the ad reports back, not at click time, so
                        // a callback set after the click still receives the result.
                        if(mNormalCallBack!=null){
                            mNormalCallBack.onCall();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(mNormalCallBack!=null){
                            mNormalCallBack.onError(msg);
                        }
                    }

                });
            });
        }
        // Runs whether or not a confirm button is shown, loading the ad into fl_ad each time the
        // view is created.
        InfoFlowAdHelper.initAd(getActivity(), 72, fl_ad);
    }


    /**
     * Receiver for reward and error results; while it is null, both are ignored.
     */
    NormalCallBack mNormalCallBack;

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

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        mNormalCallBack = normalCallBack;
    }


    public interface Listener {
        void onConfirm(String country);

    }

}
