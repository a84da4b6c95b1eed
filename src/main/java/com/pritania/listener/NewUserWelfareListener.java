/*
 * Handles taps on new-user welfare items, where the price is discounted to 60% of the product
 * amount. A tap runs a series of checks in order: a fast-click guard, then login, then coins, then
 * activity. Only when every check passes does it show the exchange dialog. Confirming that dialog
 * opens the skin or the physical-goods exchange page, depending on Constant.IS_SKIN. The
 * click-time checks all read cached or shared state and make no network calls.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.Product;
import com.pritania.event.LoginStatusEvent;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

public class NewUserWelfareListener implements OnItemClickListener {

    /**
     * Must be a BaseActivity, because every dialog and the login call cast it to one.
     */
    private Context mContext;

    public NewUserWelfareListener(Context context){
        this.mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps in quick succession on the same view id are dropped before any dialog
        // opens.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if(!SpUser.checkLogin()){
            showLoginDialog();
            return;
        }

        // Works only when the adapter is a NewUserWelfareAdapter. The clicked position indexes
        // directly into its data list.
        List<Product> data = ((NewUserWelfareAdapter) adapter).getData();
        if(data == null || data.size() == 0){
            return;
        }
        Product product = data.get(position);

        // The threshold is 60% of the amount. For example, with an amount of 100 the user needs at
        // least 60 coins, so a score of 59.9 goes to the get-coins dialog.
        double currentScore = ScoreManager.getInstance().getScore();
        //金币不足
        if(currentScore < product.getAmount() * 0.6){
            //提示看广告
            if(AdConfig.OPEN_AD){
                DialogUtil.showGetScoreDialog((BaseActivity) mContext,"金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), true);
            }else{
                //提示拿免费金币
                DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                    @Override
                    public void call(Object data) {
                    }
                });
            }
        }else{
            //活跃度不足
            if(SpActive.getActive() < SpConfig.getNeedActive()){
                //提示增加活跃度
                showActiveDialog(String.valueOf(product.getPid()),product,"活跃度不足哟～<br/>该稀有福利还需要"+ (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            }else{
                //兑换皮肤
                showExchangeSkinDialog(product);
            }
        }
    }

    private void showActiveDialog(String pid,Product product,String tipText){
        // Passes true as the last flag; the search listener passes false for the same call.
        DialogUtil.showGetActiveDialog((BaseActivity) mContext,product,pid,tipText,true);
    }

    private void showExchangeSkinDialog(Product product) {
        // The price label uses Math.floor, which returns a double. An amount of 100 therefore
        // shows as "60.0 兑换".
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(), product.getName(), Math.floor(product.getAmount() * 0.6) + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                // The true flag passed to both exchange pages matches the discounted flow.
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, true,"");
                } else {
                    EntityExchangeInfoActivity.start(mContext, 1, product, true,"");
                }
            }
        });
    }

    //登录弹框
    private void showLoginDialog(){
        BaseActivity activity = (BaseActivity) mContext;
        // A null context casts to null, so this guard covers a listener built with no context.
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity, () -> {
            // Once login succeeds, a login-status event is broadcast so other screens can refresh.
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

}
