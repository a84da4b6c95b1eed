/*
 * Bottom dialog that lets the user pick a card to share, with one tab page per card type.
 * onCreateView inflates the layout, binds the views and starts the type request in initView, then
 * initTab wires a pager adapter to the two lists mTypeList and mCardChoiceList. When the server
 * answers, queryType refills both lists in step and refreshes the adapter. Confirm posts the card
 * chosen on the current page as a RedChatChoiceCardEvent on the event bus and closes the dialog.
 */
package com.pritania.core.red_chat.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.bean.CardComposeTypeListBean;
import com.pritania.core.red_chat.adapter.RedChatCardChoicePagerAdapter;
import com.pritania.core.red_chat.event.RedChatChoiceCardEvent;
import com.pritania.core.red_chat.fragment.RedChatCardChoiceFragment;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class RedChatChoiceCardDialog extends DialogFragment {

    private TabLayout tabLayout;
    private ViewPager vpChoiceSkin;
    private TextView tvGiveUp;
    private RedChatCardChoicePagerAdapter skinChoicePagerAdapter;
    /**
     * Tab types and their page fragments stay the same size and line up by index, because each
     * kept type adds exactly one fragment; queryType refills these lists in place and then calls
     * notifyDataSetChanged.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    private List<RedChatCardChoiceFragment> mCardChoiceList = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background means only the layout's own shapes are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_red_chat_choice_card, container, false);
        initView(view);
        initTab();
        return view;
    }

    private void initTab() {
        skinChoicePagerAdapter = new RedChatCardChoicePagerAdapter(getChildFragmentManager(), mTypeList, mCardChoiceList);
        vpChoiceSkin.setAdapter(skinChoicePagerAdapter);
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // Keeps up to 13 pages on each side of the current one alive, so type fragments are not
        // destroyed and rebuilt while swiping between tabs.
        vpChoiceSkin.setOffscreenPageLimit(13);
        // The callbacks are empty; syncing tabs with pages comes from setupWithViewPager.
        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        tvGiveUp = view.findViewById(R.id.tv_give_up);

        // The request starts before initTab creates skinChoicePagerAdapter. The response handler
        // calls notifyDataSetChanged on that adapter, so it relies on initTab having run before
        // the response is delivered.
        queryType();


        view.findViewById(R.id.tv_choice_card_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The isEmpty guard avoids asking the adapter for a page before any type has
                // loaded; otherwise the visible page's getProd value is the selection, and null
                // means nothing was chosen on that page.
                CardComposeBean prod = mCardChoiceList.isEmpty() ? null : skinChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();
                if (prod != null) {
                    EventBusHelper.post(new RedChatChoiceCardEvent(prod));
                    // Dismisses with state loss allowed, so the close does not throw if the host
                    // has already saved its state.
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show("请选择要分享的卡片");
                }
            }
        });
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Docks the dialog to the bottom edge at full screen width; the factor 1 leaves
        // widthPixels unchanged.
        p.gravity = Gravity.BOTTOM;
        p.width = (int) (d.widthPixels * 1);
        dialogWindow.setAttributes(p);
    }

    private void queryType() {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());

        MyHttpUtil.post("app/getTJTypeNew", map).execute(new ClassCallBack<Result<CardComposeTypeListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<CardComposeTypeListBean> response, int id) {
                loadingDialog.cancel();
                // A result code of 1 counts as success; any other code shows the server's message
                // and leaves the current pages as they were.
                if (response.getResultCode() == 1) {
                    mTypeList.clear();
                    mCardChoiceList.clear();
                    int index = -1;
                    // With OPEN_AD set, every type is shown. Otherwise types whose name contains
                    // one of four keywords are dropped, and on two specific channels four more
                    // keywords are dropped as well.
                    if (AdConfig.OPEN_AD) {
                        mTypeList.addAll(response.getResultBody().getList());
                        for (CardComposeType type : response.getResultBody().getList()) {
                            index++;
                            mCardChoiceList.add(RedChatCardChoiceFragment.newInstance(String.valueOf(type.getCardTypeId()),index));
                        }
                    } else {
                        for (CardComposeType type : response.getResultBody().getList()) {
                            if (type.getCardType().contains("点券")
                                    || type.getCardType().contains("手机")
                                    || type.getCardType().contains("3C")
                                    || type.getCardType().contains("外卖")) {
                                continue;
                            }
                            if ((TextUtils.equals(ChannelPlug.getChannel(getContext()), "qq")
                                    || TextUtils.equals(ChannelPlug.getChannel(getContext()), "xiaomi"))
                                    && (type.getCardType().contains("王者")
                                    || type.getCardType().contains("和平精英")
                                    || type.getCardType().contains("原神")
                                    || type.getCardType().contains("英雄"))) {
                                continue;
                            }
                            mTypeList.add(type);
                            // index counts only kept types, so each fragment's index equals its
                            // position in mTypeList: for types A, B, C with B filtered out, A gets
                            // 0 and C gets 1.
                            index++;
                            mCardChoiceList.add(RedChatCardChoiceFragment.newInstance(String.valueOf(type.getCardTypeId()),index));
                        }
                    }
                    // Refreshes the tabs from the refilled lists and then resets to the first tab.
                    skinChoicePagerAdapter.notifyDataSetChanged();
                    if (vpChoiceSkin != null) {
                        vpChoiceSkin.setCurrentItem(0);
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
