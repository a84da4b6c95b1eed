/*
 * Handles taps on child views of a welfare list row. The collect icon asks CollectCenterModel to
 * flip the product's collected state, then updates the stored Product and redraws only that row.
 * The exchange button walks a decision chain. With enough score and activity, it opens an exchange
 * dialog whose target screen may come from a server type lookup. With enough score but low
 * activity, it opens an activity dialog. With low score, it opens a get-score dialog when ads are
 * on, or grants a random coin reward while the SpVest counter lasts. Several paths cast mContext
 * to BaseActivity, so this listener must be built with one.
 */
package com.pritania.listener;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.vest.SpVest;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.entity.ProductTypeBean;
import com.pritania.model.ExchangeModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;

public class WelfareListenerItem implements OnItemChildClickListener {
    /**
     * Used for dialogs, event reports, sounds and starting activities; the casts to BaseActivity
     * below fail unless it is one.
     */
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public WelfareListenerItem(Context context) {
        this.mContext = context;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes this listener is set only on a WelfareAdapter; position indexes its
        // data list directly, with no header offset.
        WelfareAdapter welfareAdapter = (WelfareAdapter) adapter;
        Product product = (Product) welfareAdapter.getData().get(position);
        int pid = product.getPid();
        // Snapshot of the state before the tap; the async callback flips relative to this value,
        // so the toast and reports describe the change just made.
        Boolean collect = product.isCollect();
        // Only iv_collect and tv_exchange are handled; taps on any other child view do nothing.
        int id = view.getId();

        if (id == R.id.iv_collect) {
            //收藏
            CollectCenterModel.getInstance().getCollectState(getmContext(), pid, collect, new Callable() {
                // Runs after CollectCenterModel reports back; the item is fetched again by
                // position instead of reusing the captured product.
                @Override
                public void call(Object object) {
                    ((Product) welfareAdapter.getData().get(position)).setCollect(!collect);
                    // A false snapshot means the product was just collected, so both collect
                    // events are reported; otherwise it was uncollected and only a toast is shown.
                    if (!collect) {
                        TtEventReportHelper.apiReport(mContext, TtEventEnum.CollectProduct);
                        TtEventReportHelper.apiReport(mContext, TtEventEnum.CollectProduct2);
                        ToastUtil.showAtCenter("成功点亮，刷新可置顶皮肤");
                    } else {
                        ToastUtil.showAtCenter("取消成功");
                    }

                    // The header takes adapter slot 0, so data index 3 is adapter row 4;
                    // iv_collect is passed as the payload so a partial bind can touch just that
                    // view.
                    if (welfareAdapter.getHeaderLayout() != null) {
                        //有头部布局时位置需要加一
                        welfareAdapter.notifyItemChanged(position + 1, R.id.iv_collect);
                    } else {
                        welfareAdapter.notifyItemChanged(position, R.id.iv_collect);
                    }
                }
            });

        } else if (id == R.id.tv_exchange) {
            // 点击兑换
            if (ScoreManager.getInstance().getScore() >= product.getAmount()) {
                //金币 充足
                if (SpActive.getActive() >= SpConfig.getNeedActive()) {
                    //活跃度充足
                    showExchangeSkinDialog(product);
                } else {
                    //活跃度不够
                    if (!TextUtils.isEmpty(product.getImgs()) && SpConfig.getSkinPid() != -1) {
                        //皮肤
                        showActiveDialog(String.valueOf(SpConfig.getSkinPid()), product, "活跃度不足哟～<br/>该稀有福利还需要"
                                + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
                    } else {
                        // Activity is low here and either the product has no imgs or the skin pid
                        // is -1, so the product's own pid is the pay id. The tip shows need minus
                        // current: need 100 with 60 gives 40.
                        showActiveDialog(String.valueOf(product.getPid()), product, "活跃度不足哟～<br/>该稀有福利还需要"
                                + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
                    }
                }
            } else {
                //金币 不足  免费领金币
                if (AdConfig.OPEN_AD) {
                    //开了广告显示
                    if (TextUtils.isEmpty(product.getImgs()) || SpConfig.getSkinPid() == -1) {
                        // Score is low and ads are on; the pay id follows the same rule as the
                        // activity dialog, the product's pid unless it has imgs and a skin pid
                        // other than -1.
                        DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                                "金币不足，赶紧看广告赚金币",
                                String.valueOf(product.getPid()), product, true);
                    } else {
                        //皮肤
                        DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                                "金币不足，赶紧看广告赚金币",
                                String.valueOf(SpConfig.getSkinPid()), product, true);
                    }

                } else {
                    //没开广告
                    if (SpVest.getWatchFreeCoin() > 0) {
                        // Without ads the reward is granted directly while the counter is
                        // positive; the counter is lowered only inside getCoin's callback.
                        getCoin();
                    } else {
                        ToastUtil.showAtCenter("今天领取镜币次数已经没了,明天再来哈!");
                    }
                }
            }
        }
    }

    private void showActiveDialog(String payId, Product product, String tip) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, payId, tip, true);
    }

    //显示皮肤兑换框
    private void showExchangeSkinDialog(Product product) {
        // With IS_SKIN the target screen depends on a server type lookup; without it every
        // exchange goes to the entity screen and no request is made.
        if (Constant.IS_SKIN) {
            ExchangeModel.getInstance().getProductTypeByPid(mContext, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean bean) {
                    // Type 2 selects the entity screen; every other type, and a failed lookup
                    // below, falls back to the skin screen.
                    if (bean.getType() == 2) {
                        //实物
                        showEntityExchange(product);
                    } else {
                        //皮肤
                        showSkinExchange(product);
                    }
                }

                @Override
                public void onError() {
                    showSkinExchange(product);
                }
            });
        } else {
            showEntityExchange(product);
        }
    }

    /**
     * The dialog shows the image, the name and the amount followed by the exchange label;
     * confirming opens the skin info screen for this product.
     */
    private void showSkinExchange(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(),
                product.getName(), product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object object) {
                        SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                });
    }

    /**
     * Same dialog as showSkinExchange, but confirming opens the entity info screen.
     */
    private void showEntityExchange(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1, product.getImg(),
                product.getName(), product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object object) {
                        EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                });
    }

    /**
     * The reward amount is produced first, then sent to ScoreModel under ID_ADD_SCORE_4 and
     * TYPE_SCORE_1; the sound, the counter decrement and the result dialog all happen inside that
     * callback.
     */
    private void getCoin() {
        double score = ScoreManager.getInstance().addRandomScore((BaseActivity) mContext);
        ScoreModel.getInstance().addScore((BaseActivity) mContext, ScoreModel.ID_ADD_SCORE_4,
                String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                    if (AdConfig.OPEN_AD && mContext != null) {
                        // 播放声音
                        MediaPlayer voicePlayer = MediaPlayer.create(mContext, R.raw.base_coin_drop);
                        if (voicePlayer != null) {
                            // Each player releases itself on completion, since no reference is
                            // kept after this block.
                            voicePlayer.setOnCompletionListener(MediaPlayer::release);
                            voicePlayer.start();
                        }
                    }

                    SpVest.reduceWatchFreeCoin();
                    DialogUtil.showLoopDialog((BaseActivity) mContext, score, false);
                });
    }
}
