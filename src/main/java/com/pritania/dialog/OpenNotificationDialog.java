/*
 * Asks the user to turn on a calendar reminder. Tapping confirm requests the calendar permissions
 * if write access is missing, and otherwise adds the event at once. onResume checks the permission
 * again: when it is granted, openCalendar runs; when it is denied after a confirm tap, the dialog
 * closes. A successful insert saves a flag in SpExchange, shows a toast, posts OpenCalendarEvent
 * and dismisses. The back arrow simply dismisses.
 */
package com.pritania.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.SpExchange;
import com.pritania.event.OpenCalendarEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.CalendarReminderUtils;
import com.pritania.util.DateUtil;
import com.sw.basiclib.event.base.EventBusHelper;

public class OpenNotificationDialog extends DialogFragment {

    private ImageView ivBack;
    private TextView tvConfirm;
    private FrameLayout adView;

    public OpenNotificationDialog() {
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
        View root = inflater.inflate(R.layout.dialog_open_notification, container, false);
        ivBack = root.findViewById(R.id.iv_back);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        adView = root.findViewById(R.id.fl_ad);
        initListener();
        // Loads an ad into fl_ad through InfoFlowAdHelper with the integer 11.
        InfoFlowAdHelper.initAd(getActivity(), 11, adView);
        return root;
    }

    private void initListener() {
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Set before the permission request, so a denial seen in the next onResume closes
                // the dialog.
                isRefuse = true;
                OpenReadCalendar();
            }
        });
    }

    /**
     * Stays false until confirm is tapped, so the first onResume before any tap does not close the
     * dialog for lack of permission.
     */
    private boolean isRefuse;

    private void OpenReadCalendar() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            // The outcome of this request is not read from a callback here; onResume repeats the
            // permission check when the dialog comes back after the system prompt.
            ActivityCompat.requestPermissions(getActivity(), new
                            String[]{Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR},
                    1);
        } else {
            openCalendar();
        }
    }

    private void openCalendar() {
        // Adds an event at 20:00 today, built by appending " 20:00:00" to DateUtil.getNowDate()
        // and converting the result to milliseconds. The title is the app name followed by a fixed
        // suffix.
        boolean result = CalendarReminderUtils.addCalendarEvent(getContext(),
                MetaDataPlug.getAppName(getContext()) + "订单已更新", "进入app查看发货信息",
                DateUtil.stringToTimeMillis(DateUtil.getNowDate() + " 20:00:00"), 3);
        // On failure nothing changes, and the dialog stays open for another try.
        if (result) {
            SpExchange.setOpenCalendar(true);
            ToastUtil.showAtCenter("开启成功");
            EventBusHelper.post(new OpenCalendarEvent());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first display, so with the permission already
        // granted the event is added and the dialog closes without a tap.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            openCalendar();
        } else {
            if (isRefuse) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将原来的背景设为透明色
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;//居中
        wl.dimAmount = 0.8f;//背景透明度
        wl.width = dm.widthPixels * 1;
        window.setAttributes(wl);
    }
}
