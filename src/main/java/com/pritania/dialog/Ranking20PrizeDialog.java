/*
 * Shows the prize tied to a session, lets the user watch a reward video to draw a different prize,
 * and hands the chosen product to a Listener on confirm. onCreateView shows the product cached in
 * SpRanking under sessionNum if there is one; otherwise initMainView fetches one. Each fetched
 * product is saved under sessionNum, shown, and bound to the confirm button. The fetch draws
 * either a random clock-in product or a high-price product by pid, depending on type and pid. A
 * banner ad is shown below, and onStart sizes the window.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpRanking;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * 奖品弹窗，看激励视频可更换奖品
 */

public class Ranking20PrizeDialog extends DialogFragment {

    private Listener listener;
    private ImageView ivClose;

    private TextView tvConfirm;
    private ImageView ivProduct;
    private TextView tvOldPrice;
    private TextView tvName;
    /**
     * Key under which the shown product is cached, so reopening the dialog for the same session
     * shows the same prize.
     */
    private String sessionNum;
    /**
     * Selects the fetch in initMainView when type is neither 8 nor 9. A value of 1 or at least
     * 50000 draws a random product; any other value is sent as the id of a high-price product.
     */
    private int pid;
    /**
     * Defaults to 1 for the two-argument constructor. With 8 or 9, a random product is drawn
     * whatever pid is.
     */
    private int type = 1;

    /**
     * Used by the framework on recreation, so a recreated dialog has sessionNum null, pid 0 and
     * type 1.
     */
    public Ranking20PrizeDialog() {
    }

    @SuppressLint("ValidFragment")
    public Ranking20PrizeDialog(String sessionNum, int pid) {
        this.sessionNum = sessionNum;
        this.pid = pid;
    }

    @SuppressLint("ValidFragment")
    public Ranking20PrizeDialog(String sessionNum, int pid, int type) {
        this.sessionNum = sessionNum;
        this.pid = pid;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);
        tvConfirm = inflate.findViewById(R.id.tv_confirm);
        ivProduct = inflate.findViewById(R.id.iv_product);
        tvOldPrice = inflate.findViewById(R.id.tv_old_price);
        tvName = inflate.findViewById(R.id.tv_name);
        ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvChange = inflate.findViewById(R.id.tv_change);
        FrameLayout flAd = inflate.findViewById(R.id.fl_ad);


        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        tvChange.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // A new draw happens only in onReward, so without a reward callback the prize
                // stays. A successful draw overwrites the cached product for this session.
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 76, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                initMainView();
                            }
                        });
            }
        });


        if (SpRanking.getRankingPrizeProduct(sessionNum) != null) {
            Product product = SpRanking.getRankingPrizeProduct(sessionNum);
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
            tvName.setText(product.getName());
            // The price gets a strike-through by OR-ing the flag, so the existing paint flags stay
            // in place.
            tvOldPrice.setText("RMB:" + product.getPrice());
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        listener.onConfirm(product);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // Without a cached product, the confirm button has no click action from this class
            // until a fetch succeeds.
            initMainView();
        }

        AdManage.getInstance().showBannerAd(getActivity(), flAd, AdManage.BANNER_SMALL_HEIGHT, null);

        return inflate;
    }

    private void initMainView() {


        // Example: type 9 with pid 120 draws a random product, type 1 with pid 1 or 60000 also
        // draws randomly, and type 1 with pid 120 asks for the high-price product with id "120".
        if (type == 8 || type == 9) {
            RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean bean) {
                    // A null result leaves the views and the confirm action unchanged.
                    if (bean != null) {
                        // Saved before the views update, so the next dialog for this session
                        // reuses this product.
                        SpRanking.saveRankingPrizeProduct(sessionNum, bean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, bean.getProduct().getImg(), 8);
                        tvName.setText(bean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + bean.getProduct().getPrice());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Setting a new click listener replaces the previous one, so after a
                        // redraw confirm reports the newly drawn product.
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onConfirm(bean.getProduct());
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                // A failed fetch leaves the dialog as it was, keeping any cached or earlier
                // product.
                @Override
                public void onError() {

                }
            });
        } else {
            if (pid == 1 || pid >= 50000) {
                RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                    @Override
                    public void onCallBack(HighPriceBean bean) {
                        if (bean != null) {
                            SpRanking.saveRankingPrizeProduct(sessionNum, bean.getProduct());
                            ImageUtils.loadCornersImage(ivProduct, bean.getProduct().getImg(), 8);
                            tvName.setText(bean.getProduct().getName());
                            tvOldPrice.setText("RMB:" + bean.getProduct().getPrice());
                            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    if (listener != null) {
                                        listener.onConfirm(bean.getProduct());
                                    }
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });


            } else {

                RankingModel.getInstance().getHighPriceProduct(String.valueOf(pid), new CommonCallBack<HighPriceBean>() {
                    @Override
                    public void onCallBack(HighPriceBean bean) {
                        if (bean != null) {
                            SpRanking.saveRankingPrizeProduct(sessionNum, bean.getProduct());
                            ImageUtils.loadCornersImage(ivProduct, bean.getProduct().getImg(), 8);
                            tvName.setText(bean.getProduct().getName());
                            tvOldPrice.setText("RMB:" + bean.getProduct().getPrice());
                            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    if (listener != null) {
                                        listener.onConfirm(bean.getProduct());
                                    }
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the product when confirm is clicked. Closing with the close button calls nothing.
     */
    public interface Listener {
        /**
         * 确认
         */
        void onConfirm(Product product);
    }
}
