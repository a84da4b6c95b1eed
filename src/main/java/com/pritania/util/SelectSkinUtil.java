/*
 * Decides what happens when the user taps a reward product: login first, then a detail page, a
 * not-enough-gold prompt, a not-enough-activity prompt that leads to a reward video, or an
 * exchange confirmation. getCoin is the only public entry besides getInstance, and it stores its
 * context in mContext. The private dialog and ad callbacks read mContext later, so they act on
 * whichever context the most recent getCoin call supplied. Gold comes from ScoreManager and
 * activity points from SpActive, compared with SpConfig.getNeedActive(). The final exchange opens
 * one of two info screens chosen by Constant.IS_SKIN.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.Product;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

public class SelectSkinUtil {
    /**
     * Last context given to getCoin; it is set before the null-product check, so even an ignored
     * call replaces it.
     */
    private Context mContext;

    private SelectSkinUtil() {
    }

    /**
     * The JVM creates the instance when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        private static SelectSkinUtil instance = new SelectSkinUtil();
    }

    public static SelectSkinUtil getInstance() {
        return SelectSkinUtil.Holder.instance;
    }

    /**
     * The first failing check picks the outcome, in this order: product present, user logged in,
     * product has images, enough gold, enough activity. On the short-of-gold path the casts throw
     * ClassCastException for any non-null context that is not a BaseActivity.
     */
    public void getCoin(Context context, Product product) {
        mContext = context;
        if (product == null) {
            return;
        }

        // The lambda handed to LoginActivity.start posts LoginStatusEvent(true); this call does
        // not resume the product flow afterwards.
        if (!SpUser.checkLogin()) {
            if (context == null) {
                return;
            }
            LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
            return;
        }

        double myGold = ScoreManager.getInstance().getScore();
        // A non-empty getImgs() string opens the detail page at pager and item position 0,
        // whatever the gold or activity.
        if (!TextUtils.isEmpty(product.getImgs())) {
            context.startActivity(new Intent(context, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, 0)
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, 0));
        } else {
            // Example: a score of 80 against an amount of 100 takes this branch. AdConfig.OPEN_AD
            // then picks the video-ad prompt, which gets the product id as text, or a notice whose
            // callback does nothing.
            if (myGold < product.getAmount()) {
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showGetScoreDialog((BaseActivity) context, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), false);
                } else {
                    DialogUtil.showFreeDialog((BaseActivity) context, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                        @Override
                        public void call(Object data) {

                        }
                    });
                }
            } else {
                // Gold suffices here. Example: 3 activity points against a need of 5 shows the
                // shortfall dialog, whose message embeds the needed number.
                int need = SpActive.getActive();
                if (need < SpConfig.getNeedActive()) {
                    //提示活跃度不足并，并跳到看广告。
                    showActiveDialog("活跃度不足哟～<br/>该稀有福利还需要" + SpConfig.getNeedActive() + "活跃度");
                } else {
                    //显示兑换皮肤dialog
                    showExchangeSkinDialog(product);
                }
            }
        }
    }

    private void showActiveDialog(String msg) {
        DialogUtil.showFreeDialog(mContext, msg, "看广告获取活跃度", new CallBack() {
            @Override
            public void call(Object data) {
                getActive();
            }
        });
    }


    /**
     * mContext is cast to Activity here, so it must be one. On reward, ActiveModel records the
     * welfare-video activity, and its callback opens the loop dialog.
     */
    private void getActive() {
        MediaPlayerUtil.showRewardVideoAd((Activity) mContext, 27, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(mContext, ActiveModel.TYPE_SCORE_WELFARE_VIDEO,1, true, bean -> {
                    DialogUtil.showActiveLoopDialog(mContext, 1);
                });
            }
        });
    }


    /**
     * The button text is the amount followed by the exchange label. Confirming opens
     * SkinExchangeInfoActivity when Constant.IS_SKIN is set, otherwise EntityExchangeInfoActivity,
     * with the same arguments.
     */
    private void showExchangeSkinDialog(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                } else {
                    EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
                }
            }
        });
    }


}
