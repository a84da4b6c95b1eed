/*
 * Shows a centered dialog with up to two HTML text lines, an optional confirm label, a close
 * button and an ad container. The strings come from the constructor and are kept in fields.
 * onCreateView inflates the layout and fills it through initView, and onStart sets the window
 * placement. Each button dismisses and then calls the matching Listener method, if a listener is
 * set. On destroy, the dialog clears the ad container, destroys the stored ad bean's ad when one
 * exists, and resets the stored main-dialog flag to false.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class SimpleTipDialog extends DialogFragment {

    /**
     * firstContent and secondContent are rendered as HTML. buttonText is plain text and replaces
     * the layout's confirm label only when it is non-empty.
     */
    private String firstContent;
    private String secondContent;
    private String buttonText;

    private FrameLayout adView;
    private InfoFlowAdBean bean;
    private Listener listener;

    public SimpleTipDialog() {

    }

    public SimpleTipDialog(String firstContent, String secondContent,String buttonText) {
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.buttonText = buttonText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btn_quit = view.findViewById(R.id.btn_quit);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        TextView tv_content_0 = view.findViewById(R.id.tv_content_0);
        TextView tv_content_1 = view.findViewById(R.id.tv_content_1);
        adView = view.findViewById(R.id.view_ad);
        // An empty first line is removed entirely (GONE).
        if (!TextUtils.isEmpty(firstContent)){
            tv_content_0.setText(Html.fromHtml(firstContent));
        }else {
            tv_content_0.setVisibility(View.GONE);
        }
        // An empty second line becomes GONE when the first line is longer than 18 chars, and
        // INVISIBLE otherwise, so it still reserves its height. For example, a 20-char first line
        // with no second line closes the gap, while a 10-char one keeps it.
        if (!TextUtils.isEmpty(secondContent)){
            tv_content_1.setText(Html.fromHtml(secondContent));
        }else if (!TextUtils.isEmpty(firstContent)&&firstContent.length()>18){
            tv_content_1.setVisibility(View.GONE);
        }else {
            tv_content_1.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(buttonText)){
            btn_confirm.setText(buttonText);
        }
        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // A dismissal failure is only printed, so onCancel is still delivered.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(null!=listener)
                listener.onCancel();
            }
        });

        btn_confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(null!=listener)
                listener.onConfirm();
            }
        });
        btn_confirm.setAnimation(AnimationUtil.shakeAnimation());
        // Fills adView with an ad; onDestroy clears it again.
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reapplied on every start: centered, full screen width, 0.8 dim.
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
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels * 1;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set in initView, so it is null if the view was never created.
        if (adView != null) adView.removeAllViews();
        // bean is only read here. When it is set, its ad is destroyed along with the container
        // contents.
        if (bean != null) bean.getAd().destroy();
        // Clears the stored main-dialog flag, so SpConfig.getMainDialogShow reads false after this
        // dialog is destroyed.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false);
        }
    }

    public interface Listener{

        void onConfirm();

        void onCancel();
    }
}
