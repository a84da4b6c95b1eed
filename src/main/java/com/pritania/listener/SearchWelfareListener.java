/*
 * Handles taps on welfare items in search results, charging the full product amount. Each tap
 * passes through a fast-click guard, a login check, a coin check and an activity check, in that
 * order. If all pass, skin builds first ask the server whether the product is a skin or a physical
 * item, and only then choose which exchange dialog to show. Other builds always use the
 * physical-goods dialog. Each dialog opens the matching exchange page when confirmed, with the
 * discount flag set to false.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

public class SearchWelfareListener implements OnItemClickListener {

    /**
     * Must be a BaseActivity, because the dialogs and the login call cast it.
     */
    private Context mContext;

    public SearchWelfareListener(Context context) {
        this.mContext = context;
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

        // Works only when the adapter is a WelfareAdapter. The clicked position indexes directly
        // into its data list.
        List<Product> data = ((WelfareAdapter) adapter).getData();
        if(data == null || data.size() == 0){
            return;
        }
        Product product = data.get(position);

        double currentScore = ScoreManager.getInstance().getScore();
        // There is no discount here: with an amount of 100, a score of 99 is not enough and 100
        // is.
        if(currentScore < product.getAmount()){//金币不足
            if(AdConfig.OPEN_AD){//提示看广告
                // Passes false, where the new-user listener passes true.
                DialogUtil.showGetScoreDialog((BaseActivity) mContext,"金币不足，赶紧看广告赚金币吧", String.valueOf(product.getPid()), false);
            }else{//提示拿免费金币
                DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币吧", "知道了", new CallBack() {
                    @Override
                    public void call(Object data) {
                    }
                });
            }
        }else{//活跃度不足
            if(SpActive.getActive() < SpConfig.getNeedActive()){
                //提示增加活跃度
                showActiveDialog(String.valueOf(product.getPid()),product,"活跃度不足哟～<br/>该稀有福利还需要"+ (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            }else{
                showExchangeSkinDialog(product);
            }
        }
    }

    private void showActiveDialog(String pid,Product product,String tipText){
        DialogUtil.showGetActiveDialog((BaseActivity) mContext,product,pid,tipText,false);
    }

    private void showExchangeSkinDialog(Product product) {
        if (Constant.IS_SKIN) {
            // This lookup is asynchronous, so the dialog appears only after the callback runs, and
            // nothing else happens on this tap in the meantime.
            ExchangeModel.getInstance().getProductTypeByPid(mContext, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean bean) {
                    // Type 2 means a physical item. Type 1, and any other value, is treated as a
                    // skin.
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
            // Builds that are not skin builds skip the lookup and always take the physical-goods
            // path.
            showEntityExchange(product);
        }
    }

    private void showSkinExchange(Product product){
        // The label shows the full amount. This dialog differs from the physical one only in which
        // page it opens.
        DialogUtil.showExchangeTipDialog(mContext, -1,product.getImg(),product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                SkinExchangeInfoActivity.start(mContext, 1, product, false,"");
            }
        });
    }
    private void showEntityExchange(Product product){
        // Uses the same dialog as the skin path, but confirming opens the physical-goods exchange
        // page.
        DialogUtil.showExchangeTipDialog(mContext, -1,product.getImg(),product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                EntityExchangeInfoActivity.start(mContext, 1, product, false,"");
            }
        });
    }

    //登录弹框
    private void showLoginDialog(){
        BaseActivity activity = (BaseActivity) mContext;
        // A null context becomes a null cast result, so this guard covers a listener built without
        // a context.
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity, () -> {
            // A successful login broadcasts a login-status event so other screens can refresh.
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

}
