/*
 * Handles taps on the main welfare list. A tap is guarded against fast clicks and requires login.
 * It then reports a click event and sends products that have extra images straight to a detail
 * page. Every other product goes through a full-price coin check and then an activity check before
 * the exchange dialog appears. When coins are short and ads are off, the user is offered free
 * coins instead, limited by a daily counter in SpVest. Claiming free coins records them on the
 * server, lowers that counter, and shows the loop dialog.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.vest.SpVest;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

public class WelfareListener implements OnItemClickListener {

    /**
     * Must be a BaseActivity, because dialogs, the login call and getCoin all cast it.
     */
    private Context mContext;
    /**
     * The pager page this list sits on, forwarded to the detail page together with the item
     * position.
     */
    private int pagerPosition;

    public WelfareListener(Context context,int pagerPosition) {
        this.mContext = context;
        this.pagerPosition = pagerPosition;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick repeated taps on the same view id are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if(!SpUser.checkLogin()){
            showLoginDialog();
            return;
        }

        // Works only when the adapter is a WelfareAdapter. The position indexes directly into its
        // data list.
        List<Product> data = ((WelfareAdapter) adapter).getData();
        if (data == null || data.size() == 0) {
            return;
        }

        // The click is reported only for logged-in users with a non-empty list, before the product
        // is routed anywhere.
        TtEventReportHelper.apiReport(mContext, TtEventEnum.ClickProduct);
        Product product = data.get(position);
        double currentScore = ScoreManager.getInstance().getScore();
        // A non-empty image list sends the product to the detail page and ends the tap, so the
        // coin and activity checks are skipped for it.
        if (!TextUtils.isEmpty(product.getImgs())){
            mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, pagerPosition)
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, position));
            return;
        }

        //金币不足
        if (currentScore < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                // This overload also receives the product, unlike the calls in the other two
                // listeners.
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), product, true);
            } else {
                //提示拿免费金币
                if (SpVest.getWatchFreeCoin() > 0) {
                    getCoin();
                } else {
                    ToastUtil.showAtCenter("今天领取镜币次数已经没了,明天再来哈!");
                }
            }
        } else {//活跃度不足
            if (SpActive.getActive() < SpConfig.getNeedActive()) {
                //提示增加活跃度
                showActiveDialog(String.valueOf(product.getPid()), product, "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            } else {
                showExchangeSkinDialog(product);
            }
        }
    }

    private void showActiveDialog(String pid, Product product, String tipText) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, pid, tipText, true);
    }

    private void showExchangeSkinDialog(Product product) {
        if (Constant.IS_SKIN) {
            // The lookup is asynchronous. Type 2 opens the physical-goods dialog, any other type
            // opens the skin dialog, and a failed lookup also falls back to the skin dialog.
            ExchangeModel.getInstance().getProductTypeByPid(mContext, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean bean) {
                    if (bean.getType() == 2) {//1 皮肤  2 实体
                        showEntityExchange(product);

                    } else {
                        showSkinExchange(product);
                    }
                }

                @Override
                public void onError() {

                    //兑换皮肤
                    showSkinExchange(product);
                }
            });
        } else {
            // Builds that are not skin builds go straight to the physical-goods path.
            showEntityExchange(product);
        }
    }

    private void showSkinExchange(Product product) {
        // Both exchange dialogs show the full amount and pass false as the discount flag.
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
            }
        });
    }

    private void showEntityExchange(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
            }
        });
    }

    //登录弹框
    private void showLoginDialog() {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity, () -> {
            // A successful login broadcasts a login-status event so other screens can refresh.
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    //免费领取金币
    private void getCoin() {
        // The value returned here is the amount that is both sent to the server and shown in the
        // dialog.
        double coin = ScoreManager.getInstance().addRandomScore((BaseActivity) mContext);
        // The counter decrement, sound and dialog all run only inside this success callback, so a
        // claim that never reaches it does not use up a daily claim.
        ScoreModel.getInstance().addScore((BaseActivity) mContext, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, bean -> {
            if (AdConfig.OPEN_AD) {
                if (mContext != null) {
                    // MediaPlayer.create can return null, hence the check that follows. The player
                    // releases itself when playback completes.
                    MediaPlayer mediaPlayer = MediaPlayer.create(mContext, R.raw.base_coin_drop);
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }
                }
            }
            SpVest.reduceWatchFreeCoin();
            // Shows the same coin value that was sent to the server.
            DialogUtil.showLoopDialog((BaseActivity) mContext, coin, false);
        });
    }
}
