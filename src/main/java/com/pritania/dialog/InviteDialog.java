/*
 * Works in two steps inside the confirm click: a local check of the trimmed input, then an
 * asynchronous InviteModel lookup whose callbacks decide what happens to the dialog. The
 * empty-input tip and any lookup error land in the same tvTips view and leave the dialog open for
 * another try. The close icon dismisses without calling the listener. The listener is read only
 * when a lookup succeeds, so it may be set after the dialog is shown.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.InvitedUserBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;

/**
 * Input of an invite code. The code is looked up (app/getInvitedUser); when the inviter is found
 * the dialog closes and the listener gets the inviter and the code (binding is done by
 * InviteInfoDialog). A failed lookup shows its message in the dialog.
 */
public class InviteDialog extends DialogFragment {

    private Listener listener;
    /**
     * Kept as a field because the lookup callbacks write into it after onCreateView has returned.
     */
    private TextView tvTips;

    public InviteDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite, container, false);
        EditText etCode = view.findViewById(R.id.et_invite_code);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvTips = view.findViewById(R.id.tv_tips);

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Surrounding spaces are removed, so " ab12 " is looked up and reported as "ab12";
                // input made only of spaces counts as empty.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    tvTips.setText("请输入邀请码");
                    return;
                }
                // Each confirm click that passes the check starts its own lookup, and its callback
                // captures this click's code.
                InviteModel.getInstance().getInvitedUser(code, new CommonCallBackErrorMsg<InvitedUserBean>() {
                    @Override
                    public void onCallBack(InvitedUserBean bean) {
                        // Dismisses before the listener runs; the code passed on is the same
                        // trimmed string that was sent to the lookup.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onConfirm(bean, code);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The error text replaces any earlier tip, and the dialog stays open.
                        tvTips.setText(msg);
                    }
                });
            }
        });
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
        // Same window setup as TwoButtonDialog: centred, full display width, with the background
        // dimmed by 0.8.
        p.dimAmount = 0.8f;
        p.width = dm.widthPixels;
        window.setAttributes(p);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(InvitedUserBean user, String inviteCode);
    }
}
