/*
 * Shows a full-width picker of reward categories as swipeable tabs, with one child fragment per
 * category fetched from the server. queryType fills the shared type and fragment lists and
 * refreshes the pager adapter built in initTab. Confirming reads the product chosen on the current
 * page and opens either the skin or the entity exchange screen, depending on a global flag. With
 * exchange status 7, a give-up button with a countdown appears; it hides this dialog behind a
 * second dialog that can restore it or discard it.
 */
package com.pritania.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.SkinChoicePagerAdapter;
import com.pritania.cache.user.UserInfo;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.fragment.SkinChoiceFragment;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选择皮肤
 */
public class ChoiceSkinDialog extends DialogFragment {
    private SkinChoicePagerAdapter skinChoicePagerAdapter;
    /**
     * Both lists are handed to the pager adapter and refilled in place by queryType. They stay
     * index-aligned: entry i of each describes tab i.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private List<SkinChoiceFragment> mSkinChoiceList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager vpChoiceSkin;
    private TextView tvGiveUp;

    /**
     * Defaults to 3 with the no-argument constructor; the value is passed on to the exchange
     * screen, and a value of 7 enables the give-up button.
     */
    private int exchangeStatus = 3;
    /**
     * Holds the countdown subscription for the give-up button; it is null unless the status is 7.
     */
    private Disposable disposable;

    public ChoiceSkinDialog() {
    }

    public ChoiceSkinDialog(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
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
        View view = inflater.inflate(R.layout.dialog_choice_skin, container, false);
        // initView starts the type request before initTab builds the adapter that the request's
        // response notifies.
        initView(view);
        initTab();
        if (exchangeStatus == 7) {
            tvGiveUp.setVisibility(View.VISIBLE);
            disposable = Util.setTextViewCountDown(tvGiveUp, "放弃奖励");
        }
        return view;
    }

    private void initTab() {
        skinChoicePagerAdapter = new SkinChoicePagerAdapter(getChildFragmentManager(), mTypeList, mSkinChoiceList);
        vpChoiceSkin.setAdapter(skinChoicePagerAdapter);
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // Keeps up to 13 pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        vpChoiceSkin.setOffscreenPageLimit(13);
        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        tvGiveUp = view.findViewById(R.id.tv_give_up);
        // When the global skin flag is off, the title is replaced with the generic welfare
        // wording.
        if (!Constant.IS_SKIN) {
            TextView mTvChoiceSkinTitle = view.findViewById(R.id.tv_choice_skin_title);
            mTvChoiceSkinTitle.setText("选择福利");
        }
        queryType();
        TextView tvConfirm = view.findViewById(R.id.tv_choice_skin_confirm);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // An empty list means there are no tabs, so prod is null and the toast asks the
                // user to choose; a null product from the visible page leads to the same toast.
                Product prod = mSkinChoiceList.isEmpty() ? null : skinChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();
                if (prod != null) {
                    if (Constant.IS_SKIN) {
                        SkinExchangeInfoActivity.start(getContext(), exchangeStatus, prod, false, "");
                    } else {
                        EntityExchangeInfoActivity.start(getContext(), exchangeStatus, prod, false, "");
                    }
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show("请选择一种奖品");
                }
            }
        });
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The tap acts only while the button text still contains the give-up wording that
                // was passed to the countdown helper.
                if (tvGiveUp != null && tvGiveUp.getText().toString().contains("放弃奖励")) {
                    // Hiding instead of dismissing keeps this dialog alive, so onSupSign can show
                    // it again.
                    getDialog().hide();
                    DialogUtil.showGiveUpSupOneLine(getParentFragmentManager(), new GiveUpSupOneLine.OnGiveUpListener() {
                        @Override
                        public void onSupSign() {
                            // The dialog may be gone by the time this callback runs, so it is
                            // shown again only if it is still present.
                            if (getDialog() != null) {
                                getDialog().show();
                            }
                        }

                        @Override
                        public void onGiveUp() {
                            // Calls UserInfo.clearOneLone before closing the picker for good.
                            UserInfo.clearOneLone();
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        // The picker spans the full display width; unlike the other popups, it sets no dim amount.
        p.width = dp.widthPixels * 1;
        dialogWindow.setAttributes(p);
    }

    private void queryType() {
        // The loading dialog created here is cancelled in both callbacks below.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.post("app/getSkinIntegralCacheTypeHasRealName", params)
                .execute(new ClassCallBack<Result<WelfareTypeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the exception message as a toast, and the lists
                        // keep their previous contents.
                        loadingDialog.cancel();
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareTypeBean> response, int id) {
                        loadingDialog.cancel();
                        // A result code of 1 counts as success; any other code shows the server's
                        // message and leaves the lists unchanged.
                        if (response.getResultCode() == 1) {
                            mTypeList.clear();
                            mSkinChoiceList.clear();
                            // With ads enabled, every returned type becomes a tab, numbered by its
                            // position in the response, starting from 0.
                            if (AdConfig.OPEN_AD){
                                mTypeList.addAll(response.getResultBody().getList());
                                int w = -1;
                                for (Type bean : response.getResultBody().getList()) {
                                    w += 1;
                                    SkinChoiceFragment skinChoiceFragment = SkinChoiceFragment.newInstance(String.valueOf(bean.getId()),w);
                                    mSkinChoiceList.add(skinChoiceFragment);
                                }
                            } else {
                                int w = -1;
                                for (Type bean : response.getResultBody().getList()) {
                                    // && binds tighter than ||, so the channel test pairs only
                                    // with the game-title keywords. Titles with any of the first
                                    // four keywords are always skipped, and game titles are
                                    // skipped only on the qq or xiaomi channel.
                                    if (bean.getTitle().contains("点券") || bean.getTitle().contains("手机")
                                            || bean.getTitle().contains("3C")|| bean.getTitle().contains("外卖")
                                            || (TextUtils.equals(ChannelPlug.getChannel(getContext()), "qq") || TextUtils.equals(ChannelPlug.getChannel(getContext()), "xiaomi")) && (
                                            bean.getTitle().contains("王者")||bean.getTitle().contains("和平精英")||bean.getTitle().contains("原神")||bean.getTitle().contains("英雄")) ){
                                        continue;
                                    }
                                    mTypeList.add(bean);
                                    // w counts only the types that are kept, so tab indexes have
                                    // no gaps: for types A, then a skipped one, then B, A gets 0
                                    // and B gets 1.
                                    w += 1;
                                    SkinChoiceFragment skinChoiceFragment = SkinChoiceFragment.newInstance(String.valueOf(bean.getId()),w);
                                    mSkinChoiceList.add(skinChoiceFragment);
                                }
                            }
                            // Tells the adapter that the refilled lists changed so tabs and pages
                            // are rebuilt, then returns to the first tab.
                            skinChoicePagerAdapter.notifyDataSetChanged();
                            if (vpChoiceSkin!=null){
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
        // Disposing the countdown stops it from updating a view that is no longer shown.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
