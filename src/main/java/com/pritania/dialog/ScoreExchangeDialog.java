/*
 * Shows a dialog where the user redeems a code, either typed in or taken from a three-column grid
 * of free codes fetched from the server. onCreateView builds the views and starts queryCardList,
 * which posts to app/getCardList. That request copies the locally stored show flags onto the
 * response by position, saves the result through SpExchangeCode, and appends it to the adapter.
 * Tapping a hidden card calls showAd, which marks that position shown in the store and refreshes
 * the row. Tapping a shown card copies its number into the input. The confirm button sends the
 * code to ScoreModel.exchangeScore and opens a reward dialog chosen by the result type. Grid taps
 * read SpExchangeCode rather than the adapter, so they act on whatever list queryCardList last
 * saved.
 */
package com.pritania.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.adapter.ExchangeCodeGetAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.exchange_code.SpExchangeCode;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.entity.FreeCodeBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class ScoreExchangeDialog extends DialogFragment {
    /**
     * Placeholder shown in place of the grid. queryCardList sets the two views to opposite
     * visibilities on every outcome it handles.
     */
    private LinearLayout llExchangeDefault;
    private RecyclerView rvExchangeFreeCodeGet;
    private ExchangeCodeGetAdapter exchangeCodeGetAdapter;
    /**
     * Captured once in onCreateView and then used for the model calls and for every dialog that
     * this one opens.
     */
    private Context mContext;
    private FrameLayout mFlAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window transparent so only the inflated layout's own background shows. onStart
        // sets this again on the window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);

        mContext = getContext();

        EditText etExchangeScoreCode = view.findViewById(R.id.et_exchange_score_code);
        TextView tvExchangeConfirm = view.findViewById(R.id.tv_exchange_confirm);

        rvExchangeFreeCodeGet = view.findViewById(R.id.rv_exchange_free_code_get);
        llExchangeDefault = view.findViewById(R.id.ll_exchange_default);

        exchangeCodeGetAdapter = new ExchangeCodeGetAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvExchangeFreeCodeGet.setLayoutManager(gridLayoutManager);
        rvExchangeFreeCodeGet.setAdapter(exchangeCodeGetAdapter);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        mFlAd = view.findViewById(R.id.fl_ad);

        SpannableString ss = new SpannableString("请输入兑换码");//设置hint
        //设置字体大小 true表示单位是dp
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etExchangeScoreCode.setHint(new SpannedString(ss));


        tvExchangeConfirm.setOnClickListener(v -> {
            // FastClickUtil is keyed by this view's id, so a repeat tap that counts as fast is
            // dropped before any request is sent.
            if (FastClickUtil.isFastClick(tvExchangeConfirm.getId())) return;
            String inputStr = etExchangeScoreCode.getText().toString().trim();
            // The input is trimmed first, so a code made only of spaces is treated as empty and
            // only the toast is shown.
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.show("请输入兑换码~");
                return;
            }
            if (getActivity() == null) return;
            // Branches on the result type: 1 gives coins, 2 gives activity points, 3 gives a
            // product list. Any other type shows nothing, but the keyboard is still hidden and the
            // dialog still dismissed below.
            ScoreModel.getInstance().exchangeScore(mContext, inputStr, data -> {
                switch (data.getType()) {
                    case 1:
                        // With ads on, the coin reward uses the looping dialog. Otherwise it uses
                        // a plain dialog whose button does nothing.
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLoopDialog(mContext, data.getRewardScore(), false);
                        } else {
                            DialogUtil.showFreeDialog(mContext, "获得金币" + data.getRewardScore(), "知道了", o -> {});
                        }
                        // Refreshes the app-wide score after a coin reward. The activity and
                        // product branches do not refresh it.
                        MyApplication.updateScore();
                        break;
                    case 2:
                        // The activity amount is getAllScore cast to int. The reward dialog only
                        // opens in the callback of addActiveCheckLogin, after the activity has
                        // been recorded.
                        ActiveModel.getInstance().addActiveCheckLogin(mContext,
                                ActiveModel.TYPE_ACTIVE_EXCHANGE_CODE,
                                (int)data.getAllScore(), true,
                                data1 -> {
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showActiveLoopDialog(mContext, (int)data.getAllScore());
                            } else {
                                DialogUtil.showFreeDialog(mContext, "获得活跃度" + (int)data.getAllScore(), "知道了", o -> {});
                            }
                        });
                        break;
                    case 3:
                        // The product dialog opens only for a non-empty list. Any exception, such
                        // as one from a null list, is swallowed so that the keyboard hiding and
                        // dismissal below still run.
                        try {
                            if (data.getList().size() >= 1) {
                                DialogUtil.showExchangeCodeToProductDialog(mContext, data.getList());
                            }
                        } catch (Exception e) {

                        }
                        break;
                }
                // Runs for every result type once the callback fires, so each answer closes this
                // dialog.
                Util.hintKeyBoards(tvExchangeConfirm);
                dismissAllowingStateLoss();
            });
        });

        // Asynchronous call. The grid stays empty until the response arrives, and taps before then
        // return early because the stored list is empty.
        queryCardList();

        exchangeCodeGetAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Uses the persisted list, not the adapter, and ignores taps while no list has been
            // stored.
            if (SpExchangeCode.getExchangeCardList() == null || SpExchangeCode.getExchangeCardList().getList() == null ||
                    SpExchangeCode.getExchangeCardList().getList().size() == 0)return;
            // There are four cases. Hidden and not redeemed opens the ad flow. Hidden and redeemed
            // does nothing. Shown and not redeemed fills the input. Shown and redeemed shows an
            // "already redeemed" toast.
            if (!SpExchangeCode.getExchangeCardList().getList().get(position).getShow()) {
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                    showAd(position);
                }
            } else {
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                    // Fills the code into the input without submitting it; the user still has to
                    // press confirm.
                    etExchangeScoreCode.setText(SpExchangeCode.getExchangeCardList().getList().get(position).getCardNum());
                    ToastUtil.show("点击兑换即可获得福利~");
                } else {
                    ToastUtil.show("已经兑换");
                }
            }

        });

        ivExit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                Util.hintKeyBoards(ivExit);
                dismissAllowingStateLoss();
            }
        });

        // Loads the info-flow ad into mFlAd while the view is created.
        InfoFlowAdHelper.initAd(getActivity(), 87, mFlAd);
        return view;
    }

    /**
     * Reveals the card at position. With ads on, a prompt dialog leads to a rewarded video, and
     * the card is revealed only in onReward. With ads off, the card is revealed at once.
     */
    private void showAd(int position) {
        if (AdConfig.OPEN_AD) {
            DialogUtil.showFreeDialog(getActivity(), "看广告可免费获得福利兑换码", "立即获取", new CallBack() {
                @Override
                public void call(Object data) {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), 88, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // Checked again when the reward arrives, since the stored list may
                            // have changed while the video played.
                            if (SpExchangeCode.getExchangeCardList() == null ||
                                    SpExchangeCode.getExchangeCardList().getList() == null ||
                                    SpExchangeCode.getExchangeCardList().getList().size() <= 0) {
                                return;
                            }
                            // The store is written first, so the bean read back on the next line
                            // already carries show=true before the adapter row is replaced.
                            SpExchangeCode.setExchangeCardListShow(position, true);
                            FreeCodeBean freeCodeBean = SpExchangeCode.getExchangeCardList().getList().get(position);
                            exchangeCodeGetAdapter.setData(position, freeCodeBean);
                        }
                    });
                }
            });
        } else {
            if (SpExchangeCode.getExchangeCardList().getList().size() <= 0) return;
            SpExchangeCode.setExchangeCardListShow(position, true);
            FreeCodeBean freeCodeBean = SpExchangeCode.getExchangeCardList().getList().get(position);
            exchangeCodeGetAdapter.setData(position, freeCodeBean);
        }

    }

    private void queryCardList() {
        // Sends no parameters; postWithToken supplies the authentication.
        HashMap<String, String> params = new HashMap<>();
        try {
            MyHttpUtil.postWithToken("app/getCardList", params).execute(new ClassCallBack<Result<ExchangeCardListBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request shows the placeholder in place of the grid.
                    rvExchangeFreeCodeGet.setVisibility(View.GONE);
                    llExchangeDefault.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(Result<ExchangeCardListBean> response, int id) {
                    boolean noCardList = false;
                    // Any of these gives the placeholder: no adapter, no response, a result code
                    // other than 1, or a missing or empty list.
                    if (exchangeCodeGetAdapter == null || response == null || response.getResultCode() != 1 ||
                            response.getResultBody() == null || response.getResultBody().getList() == null
                            || response.getResultBody().getList().size() <= 0) {
                        noCardList = true;
                    }
                    if (noCardList) {
                        rvExchangeFreeCodeGet.setVisibility(View.GONE);
                        llExchangeDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    rvExchangeFreeCodeGet.setVisibility(View.VISIBLE);
                    llExchangeDefault.setVisibility(View.GONE);
                    // 保留本地已解锁卡片的显示状态
                    if (SpExchangeCode.getExchangeCardList().getList() != null && SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                        for (int i = 0; i < SpExchangeCode.getExchangeCardList().getList().size()
                                && i < response.getResultBody().getList().size(); i++) {
                            response.getResultBody().getList().get(i).setShow(SpExchangeCode.getExchangeCardList().getList().get(i).getShow());
                        }
                    }
                    // Saved before addData, so tap handling and the adapter see the same list and
                    // positions.
                    SpExchangeCode.saveExchangeCodes(response.getResultBody());
                    // addData appends rather than replaces, so this runs once per dialog view.
                    exchangeCodeGetAdapter.addData(response.getResultBody().getList());

                }
            });

        } catch (Exception e) {
            // Errors thrown while building the request are only printed, and the grid and
            // placeholder keep their layout visibility.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window exists by then. The dialog is centered, the
        // background is dimmed at 0.8, the width is the full screen width and the height wraps the
        // content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.8f;
        wlp.width = dm.widthPixels * 1;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }
}
