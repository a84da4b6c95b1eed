/*
 * Shows who invited the user into the app, with their avatar and name, and lets the user either
 * acknowledge it or confirm binding to that invite. The constructor supplies all data.
 * onCreateView inflates the layout, finds the views, loads the ad into its container and then
 * calls checkStatus, which fills the views and picks each button's action from status and
 * showBack. Confirming calls binding, which sends inviteId to InviteModel; a true result closes
 * the dialog and an error shows its text in the tips view. onStart centers the window, spans the
 * screen width and sets the dim.
 */
package com.pritania.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.ImageUtils;

public class InviteInfoDialog extends DialogFragment {
    /**
     * When true, the confirm button reads "我知道了" and only closes the dialog; when false it reads
     * "确认绑定" and starts binding.
     */
    private boolean status;
    /**
     * Controls whether the back text is shown and wired to the listener's onBack.
     */
    private boolean showBack;
    private String name;
    private Listener listener;
    private TextView tvConfirm;
    private ShapeableImageView cirPicture;
    private TextView tvName;
    private ImageView ivClose;
    private String img;
    private TextView tvTips;
    private TextView tvBack;
    private String inviteId;
    private FrameLayout adView;

    /**
     * The fragment framework uses this constructor when it recreates the dialog, so every field
     * then keeps its default (null or false), and the dialog closes itself.
     */
    public InviteInfoDialog() {

    }

    public InviteInfoDialog(boolean status, boolean showBack, String inviteId, String name, String img) {
        this.status = status;
        this.showBack = showBack;
        this.name = name;
        this.img = img;
        this.inviteId = inviteId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning no view right after dismissing keeps checkStatus from filling the views from
        // fields the no-argument constructor left unset.
        if (inviteId == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite_info, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivClose = view.findViewById(R.id.iv_close);
        tvTips = view.findViewById(R.id.tv_tips);
        cirPicture = view.findViewById(R.id.civ_picture);
        tvName = view.findViewById(R.id.tv_name);
        tvBack = view.findViewById(R.id.tv_back);
        adView = view.findViewById(R.id.view_ad);
        InfoFlowAdHelper.initAd(getActivity(), 10, adView);
        // Must run after every findViewById above, since it writes into those views and sets their
        // click actions.
        checkStatus();

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    private void checkStatus() {
        ImageUtils.loadImg(cirPicture, img);
        tvName.setText(name + "邀请您进入了APP");
        if (showBack) {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    listener.onBack();
                }
            });
        } else {
            tvBack.setVisibility(View.GONE);
        }
        if (status) {
            tvConfirm.setText("我知道了");
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            tvConfirm.setText("确认绑定");
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    binding();
                }
            });
        }
    }

    /**
     * Asks InviteModel to bind the current user to inviteId. A true result shows a success toast
     * and closes the dialog. A false result changes nothing, so the dialog stays open with the
     * confirm button still bound to this method. onError writes the message into the tips view and
     * also leaves the dialog open.
     */
    private void binding() {
        InviteModel.getInstance().invitedUser(inviteId, new CommonCallBackErrorMsg<Boolean>() {
            @Override
            public void onCallBack(Boolean bean) {
                if (bean) {
                    ToastUtil.show("绑定成功");
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(String msg) {
                tvTips.setText(msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        // Multiplying by 1f keeps the full screen width, so a 1080-pixel display gives a
        // 1080-pixel dialog; dimAmount 0.8 darkens the activity behind to 80%.
        layoutParams.width = (int) (dm.widthPixels * 1f);
        window.setAttributes(layoutParams);
    }

    /**
     * Must be called before the back text is tapped when showBack is true, because its click calls
     * the listener directly.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onBack();
    }

}
