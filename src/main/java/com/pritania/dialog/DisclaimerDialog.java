/*
 * Shows a consent notice that names the app and embeds two tappable bracketed titles, each opening
 * a web page in NoX5H5Activity, plus agree and disagree buttons. onCreate picks the style,
 * onCreateView builds the styled text and wires the buttons, and onStart sizes the window once it
 * exists. Agreeing stores a flag through SpFirst, calls the listener given to setOnAgreeListener
 * and closes. Disagreeing closes and hands that same listener to the exit-tip dialog from
 * DialogUtil. The listener lives only in a field, so a dialog recreated by the system has none,
 * and agreeing then only saves the flag.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.DialogUtil;

/**
 * 免责声明条款
 */
public class DisclaimerDialog extends DialogFragment {

    /**
     * Null until setOnAgreeListener runs; the agree handler skips the call when null, while the
     * disagree handler passes it on as it is.
     */
    private OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so it has to be set here,
        // before onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_disclaimer, container, false);

        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        String message = "尊敬的" + MetaDataPlug.getAppName(getContext()) + "用户:"
                + "我们尊重并保护您的个人隐私，为保障您的权益，请充分阅读并理解《用户协议》和《隐私政策》" +
                "以帮助您了解维护自己隐私权的方式，一旦您开始使用本软件服务，我们将按照上述内容中约定的权利和义务来处理您的个人信息。" +
                "点击\"同意\"即表示您已阅读并接受上述内容之约定条款，然后我们将继续为您提供服务。";

        // Span ranges come from indexOf on the literal text. The first runs from its opening
        // bracket to just before the following connector, so it covers exactly the first bracketed
        // title; the second ends where the next clause begins. If the wording changes and a marker
        // goes missing, indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
        SpannableString spannable = new SpannableString(message);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super drops both the underline and the default link color, so the
                // visible color comes only from the ForegroundColorSpans below.
                ds.setUnderlineText(false);
            }
        }, message.indexOf("《用户协议》"), message.indexOf("和《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Unlike the first link, this address is read from ConfigManager at tap time.
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, message.indexOf("《隐私政策》"), message.indexOf("以帮助您了解维护自己"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gray covers the whole message; the two blue spans reuse the clickable ranges so the
        // tappable titles stand out over it.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#636163")), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), message.indexOf("《用户协议》"), message.indexOf("和《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), message.indexOf("《隐私政策》"), message.indexOf("以帮助您了解维护自己"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannable);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvDisagree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                DialogUtil.showExitAppTipDialog(getFragmentManager(), mOnAgreeListener);
            }
        });

        tvAgree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The flag is stored before the listener runs and before the dialog closes.
                SpFirst.saveIKnow(true);
                if (mOnAgreeListener != null) {
                    mOnAgreeListener.agree();
                }
                // Any exception from dismissing is only printed, so the click handler does not
                // throw.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        });

        return view;
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.mOnAgreeListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // 80% of the display width, truncated to int: a 1080 px wide screen gives 864 px, and the
        // height follows the content.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * This dialog itself calls agree() only from the agree button.
     */
    public interface OnAgreeListener {
        void agree();
    }
}
