/*
 * Shows a centered reward tip dialog with a title, an HTML content line, a confirm button and an
 * ad container. The view is built and filled directly in onCreateView, and onStart sizes the
 * window. Title and content come from the constructor and live only in fields, so an instance made
 * with the empty constructor shows the default title and the layout's own content text. Confirm
 * only dismisses; there is no listener.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class TipDialog extends DialogFragment {

    private FrameLayout mFlAd;
    private String title, content;

    public TipDialog() {

    }

    public TipDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_gold, container, false);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        mFlAd = view.findViewById(R.id.express_container);

        // An empty or null title falls back to the fixed reward heading.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("金币奖励");
        } else {
            tv_title.setText(title);
        }
        // Content is only set when non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(Html.fromHtml(content));
        }
        tv_confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Loads an ad into the express container.
        InfoFlowAdHelper.initAd(getActivity(), 32, mFlAd);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = dm.widthPixels * 1;
        // Unlike the sibling dialogs, this one also sets the height to WRAP_CONTENT so the window
        // fits its content.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.8f;
        window.setAttributes(p);
    }

}
