/*
 * Shows the draw records held by a DrawRecordBean in a full-width dialog, with an ad container and
 * an exit icon. The bean arrives through the constructor and is read in onCreateView, which fills
 * a DrawRecordAdapter and starts an ad load into the FrameLayout. onStart then sizes the window.
 * Without a bean the dialog dismisses itself and supplies no view.
 */
package com.pritania.dialog;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.DrawRecordAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.DrawRecordBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.widget.recycleview.decoration.ltemDecoration;

public class DrawRecordDialog extends DialogFragment {

    /**
     * Set only by the constructor; null means there is nothing to show.
     */
    private DrawRecordBean bean;
    private FrameLayout adView;
    private DrawRecordAdapter drawRecordAdapter;

    /**
     * Leaves bean null; a dialog recreated this way closes itself in onCreateView.
     */
    public DrawRecordDialog() {
    }

    public DrawRecordDialog(DrawRecordBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bean == null) {
            dismissAllowingStateLoss();
            // Returning null leaves the dialog without a content view while the dismissal
            // completes.
            return null;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_draw_record, container, false);
        ImageView ivExit = (ImageView) view.findViewById(R.id.iv_exit);
        RecyclerView rvItem = (RecyclerView) view.findViewById(R.id.rv_draw_record_item);
        adView = (FrameLayout) view.findViewById(R.id.view_ad);
        drawRecordAdapter = new DrawRecordAdapter();
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItem.setAdapter(drawRecordAdapter);
        // The empty view is set before the data, so an empty record list shows that layout instead
        // of a blank list.
        drawRecordAdapter.setEmptyView(R.layout.empty_draw_record);
        drawRecordAdapter.setNewData(bean.getList());
        rvItem.addItemDecoration(new ltemDecoration(0, 0, 0, 2));
        ivExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The ad is requested into the view_ad container each time the view is created.
        InfoFlowAdHelper.initAd(getActivity(), 86, adView);
        return view;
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
        // Takes the full display width; the height attribute is left unchanged.
        lp.width = 1 * dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

}
