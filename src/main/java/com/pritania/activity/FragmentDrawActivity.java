/*
 * Runs the screen where a user draws puzzle fragments for one product, and where, once the draws
 * are used up, they can open a new session by paying coins or by watching reward videos.
 * initLayout reads the intent extras and sets the buttons, then starts several asynchronous
 * requests (draw count, fragment count, active session, order data). Their callbacks each rewrite
 * the same exchange buttons, so the final layout depends on which response arrives last. A draw is
 * a chain: a tap plays the go-draw animation once, its finish sends the draw request, the result
 * picks a second animation, and that animation's finish refreshes the counts and opens a result
 * dialog. Each successful exchange saves the new score, resets the per-product video counter,
 * opens the ranking screen and posts an ExchangeEvent, which this screen also receives and answers
 * by finishing.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpRanking;
import com.pritania.cache.guide.SpGuide;
import com.pritania.component.GuideDrawFragmentEnd;
import com.pritania.component.GuideDrawFragmentFirst;
import com.pritania.component.GuideDrawFragmentSecond;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.ProductTypeBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.FragmentOutTimeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.FragmentModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.guideview.Guide;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDrawActivity extends BaseActivity {
    /**
     * Intent extra keys written by start; initLayout reads each one back with -1 as the value for
     * a missing extra.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ID = "key_id";

    @BindView(R.id.tv_last_queue_info)
    TextView tvLastQueueInfo;
    @BindView(R.id.tv_fragment_draw_count)
    TextView tvFragmentDrawCount;
    /**
     * Product id used in every request and as the key of the SpRanking video counter; initLayout
     * requires it to be above zero.
     */
    private int pid = 0;
    /**
     * Starts as the KEY_ID extra and is replaced by initSession when a session is active, so later
     * calls such as RankingActivity.start and OrderInfoActivity.start use the newest value.
     */
    private int id = 0;
    /**
     * Exchange type from the intent. In several places 8 maps to product type "2", 9 maps to "3"
     * and every other value maps to "1"; type 2 also routes the video exchange to the cash path.
     */
    private int type = 0;
    /**
     * 是不是游戏商品
     */
    private boolean isSkin = true;
    /**
     * Name of the button asset that initDrawCount picked last; showGuideDrawFirstSecond compares
     * it with go_draw.svga to decide whether dismissing the guide should start a draw.
     */
    private String svgaName = "";
    /**
     * Set only by getSkinOrderData. While it is null, coin and video exchanges for in-game items
     * return without doing anything.
     */
    private SkinOrderBean skinOrderBean;

    /**
     * Set by getEntityOrderData even when the response is null, and it gates the exchanges for
     * non-game items in the same way.
     */
    private RealOrderBean mRealOrderBean;
    /**
     * Loaded only for type 2 and read only by startOtherMoneyRanking.
     */
    private FragmentOrderBean fragmentOrderBean;
    private boolean isReportDrawFragmentOnce;
    private String productName;
    @BindView(R.id.svga_view_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.svga_draw_action)
    SVGAImageView svgaDrawAction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_watch_time)
    TextView tvWatchTime;
    @BindView(R.id.rl_watch_video)
    RelativeLayout rlWatchVideo;
    @BindView(R.id.rl_pay_coin)
    RelativeLayout rlPayCoin;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.cl_confirm)
    ConstraintLayout mClConfirm;
    /**
     * Hidden while a result animation plays and shown again when that animation finishes.
     */
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.tv_fragment_count)
    TextView tvFragmentCount;
    /**
     * Shown only when at least one fragment is owned; initFragmentCount switches it together with
     * fragmentEntranceTimeTv.
     */
    @BindView(R.id.siv_puzzle_entrance)
    View puzzleEntrance;
    @BindView(R.id.tv_fragment_entrance_time)
    TextView fragmentEntranceTimeTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_draw;
    }

    /**
     * Validates the extras first. When pid or type is missing, it shows a toast and returns, so
     * the screen stays open with no data loaded, no toolbar back handler and no banner.
     */
    @Override
    protected void initLayout() {
        // Registration happens before validation, so the early returns still leave the screen
        // registered, and the unregister in onDestroy has a matching registration.
        EventBusHelper.register(this);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        id = getIntent().getIntExtra(KEY_ID, -1);
        // Catches both a missing extra (-1) and an explicit 0.
        if (pid <= 0) {
            ToastUtil.show("商品信息有误");
            return;
        }
        if (type == -1) {
            ToastUtil.show("商品类型有误");
            return;
        }

        // Sets the first button layout: types 1 and 3 offer both the coin and the video option,
        // and all other types hide the coin option. initSession and initDrawCount overwrite this
        // when their responses arrive.
        if (type == 1 || type == 3) {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.VISIBLE);
            rlWatchVideo.setVisibility(View.VISIBLE);
        } else if (type == 2){
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
        }

        // The per-product counter in SpRanking counts watched videos up to 10. At 10 or more the
        // button offers a direct exchange; for example, a count of 4 shows 看视频（4/10）.
        if (SpRanking.getTime(pid) >= 10) {
            tvWatchTime.setText("立即兑换");
        } else {
            tvWatchTime.setText("看视频（" + SpRanking.getTime(pid) + "/" + 10 + "）");
        }
        // These four requests run in parallel in no fixed order. initSession hides the exchange
        // buttons when a session is active, but initDrawCount can show them again if it answers
        // later with zero draws.
        initDrawCount();
        initFragmentCount();
        initSession();
        getRankingInfo();
        initMarquee();

        // Back navigation is ignored while either animation plays, the same rule onKeyDown
        // applies, so a draw in progress cannot be left halfway.
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (svgaDrawAction.isAnimating() || svgaGoDraw.isAnimating()) {
                    return;
                }
                finish();
            }
        });

        AdManage.getInstance().showBannerAd(this, mFlAd,
                AdManage.BANNER_SMALL_HEIGHT, null);
    }

    /**
     * Builds a single ticker line from seven fixed item names, each paired with a uid from
     * CommonUtil.genUid passed through DesensitizationUtils.getShowName.
     */
    private void initMarquee() {
        StringBuilder sb = new StringBuilder();
        String[] nicknameArr = {"萌熊伴侣","阿斯顿马丁-金","战令典藏进阶卡","荣耀水晶","孙悟空-全息碎影","浪客战士","精英手册豪华版"};
        // The bound 6 is the last index of the seven-entry array, so adding a name means raising
        // this bound as well.
        for (int i = 0; i <= 6; i++) {
            String s = String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), nicknameArr[i]);
            sb.append(s);
        }
        mTvMarquee.setVisibility(View.VISIBLE);
        mTvMarquee.setText(sb.toString());
    }

    /**
     * One handler serves seven views. FastClickUtil drops repeated taps per view id before the
     * switch runs.
     */
    @OnClick({R.id.rl_pay_coin, R.id.rl_watch_video, R.id.tv_last_queue_info, R.id.tv_draw_record,
            R.id.tv_title_right, R.id.tv_marquee, R.id.siv_puzzle_entrance})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_pay_coin:
                // Type 2 has no coin exchange, so the tap does nothing for it; initLayout also
                // hides this button for that type.
                if (type != 2) {
                    startOtherSkinRanking(true);
                }
                break;
            case R.id.rl_watch_video:
                // With 10 or more videos watched, the button exchanges directly: the cash path for
                // type 2, otherwise the video branch of startOtherSkinRanking. Below 10 it plays
                // one reward video instead.
                if (SpRanking.getTime(pid) >= 10) {
                    if (type != 2) {
                        startOtherSkinRanking(false);
                    } else {
                        startOtherMoneyRanking();
                    }
                } else {
                    // The value 68 is passed to MediaPlayerUtil unchanged. onReward adds one to
                    // the counter and rewrites the label, switching to 立即兑换 once the count reaches
                    // 10; the null checks cover a reward that arrives when the label is gone.
                    MediaPlayerUtil.showRewardVideoAd(FragmentDrawActivity.this,
                            68, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    SpRanking.addTime(pid);
                                    if (SpRanking.getTime(pid) < 10) {
                                        if (tvWatchTime != null) {
                                            tvWatchTime.setText("看视频（" + SpRanking.getTime(pid) + "/10）");
                                        }
                                    } else {
                                        if (tvWatchTime != null) {
                                            tvWatchTime.setText("立即兑换");
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.siv_puzzle_entrance:
                // Uses the same type-to-product-type mapping as the count and draw requests: 8
                // gives "2", 9 gives "3", anything else gives "1".
                String productType;
                if (type == 8) {
                    productType = "2";
                } else if (type == 9) {
                    productType = "3";
                } else {
                    productType = "1";
                }
                FragmentCompoundActivity.start(this, pid, productType, "");
                break;
            // The record dialog opens only for non-null data; request errors are ignored.
            case R.id.tv_draw_record:
                //抽奖记录
                FragmentModel.getInstance().getFragmentRecord(this, String.valueOf(pid), new CommonCallBack<DrawRecordBean>() {
                    @Override
                    public void onCallBack(DrawRecordBean data) {
                        if (data != null) {
                            DialogUtil.showDrawRecordDialog(FragmentDrawActivity.this, data);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                break;
            case R.id.tv_last_queue_info:
                // Opens the ranking for the current id, which may already be the active session's
                // id from initSession, then closes this screen.
                RankingActivity.start(FragmentDrawActivity.this, id, pid);
                finish();
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            // The rules page is chosen by isSkin, which stays true until getProductTypeByPid
            // answers, so an early tap opens the game-item page.
            case R.id.tv_title_right:
                // 场次奖励规则页
                String url = !isSkin ? "http://www.rewards.example/static/html/session_reward_rule_jb_phone.html"
                        : "http://www.rewards.example/static/html/session_reward_rule_jb_game.html";
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url));
                break;
        }
    }

    /**
     * Loads the order data that later exchanges reuse. Type 2 fetches fragmentOrderBean by id.
     * Other types first ask for the product's type by pid, then load either the non-game order or
     * the in-game order and set isSkin to match.
     */
    private void getRankingInfo() {
        if (type == 2) {
            ExchangeModel.getInstance().getFragmentOrderData(this, id, new CommonCallBack<FragmentOrderBean>() {
                @Override
                public void onCallBack(FragmentOrderBean data) {
                    if (data != null) {
                        fragmentOrderBean = data;
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            ExchangeModel.getInstance().getProductTypeByPid(this, pid, new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean data) {
                    // Product type 2 means a non-game item loaded through RankingModel; every
                    // other value is treated as an in-game item.
                    if (data.getType() == 2) {
                        isSkin = false;
                        getEntityOrderData();
                    } else {
                        isSkin = true;
                        getSkinOrderData();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * On success, stores the order and shows its coin price. A null body only shows a toast, while
     * a request error shows a toast and closes the screen, because no exchange can run without
     * this order.
     */
    private void getSkinOrderData() {
        ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean data) {
                if (data != null) {
                    skinOrderBean = data;
                    tvCoinCount.setText(data.getAmount() + "金币");
                } else {
                    ToastUtil.show("发生未知异常，请重新尝试哦~");
                }
            }

            @Override
            public void onError() {
                ToastUtil.show("发生未知异常，请重新尝试哦~");
                finish();
            }
        });
    }

    /**
     * The price label falls back to 0金币 when the bean is null, and the exchange methods then
     * return early.
     */
    private void getEntityOrderData() {
        RankingModel.getInstance().getRealOrderDetail(id, new Callable<RealOrderBean>() {
            @Override
            public void call(RealOrderBean bean) {
                mRealOrderBean = bean;
                if (bean != null) {
                    tvCoinCount.setText(bean.getAmount() + "金币");
                } else {
                    tvCoinCount.setText("0金币");
                }
            }
        });
    }

    /**
     * Opens a new session by exchanging the product again, either with coins (isCoin) or through
     * the video path, reusing fields of the order loaded earlier. Every success callback saves the
     * returned score, refreshes it app-wide, resets the video counter and hands over to
     * showRankingDialog; a null result shows a hint about coin and activity balance.
     */
    private void startOtherSkinRanking(boolean isCoin) {
        if (isSkin) {
            // 游戏内商品
            if (skinOrderBean == null) {
                return;
            }
            if (isCoin) {
                // 花金币
                if (skinOrderBean.getTypeId() != 0) {
                    // For the coin exchange, a non-zero typeId sends 1 as the last number and zero
                    // sends 4; otherwise the two calls pass identical arguments.
                    ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(), skinOrderBean.getGameType(),
                            skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(),
                            skinOrderBean.getGameId(), skinOrderBean.getContact(), skinOrderBean.getRemark(), skinOrderBean.getContactType(),
                            skinOrderBean.getNum(), 1, new CommonCallBackErrorMsg<ExchangeBean>() {
                                @Override
                                public void onCallBack(ExchangeBean data) {
                                    if (data != null) {
                                        SpScore.saveScore(data.getIntegral());
                                        MyApplication.updateScore();

                                        SpRanking.resetTime(pid);
                                        showRankingDialog(data);
                                    } else {
                                        ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // Coin-path failures show the server's message, unlike the
                                    // video path, whose onError does nothing.
                                    ToastUtil.show(msg);
                                }
                            });
                } else {
                    ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(), skinOrderBean.getGameType(),
                            skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(),
                            skinOrderBean.getGameId(), skinOrderBean.getContact(), skinOrderBean.getRemark(), skinOrderBean.getContactType(),
                            skinOrderBean.getNum(), 4, new CommonCallBackErrorMsg<ExchangeBean>() {
                                @Override
                                public void onCallBack(ExchangeBean data) {
                                    if (data != null) {
                                        SpScore.saveScore(data.getIntegral());
                                        MyApplication.updateScore();

                                        SpRanking.resetTime(pid);
                                        showRankingDialog(data);
                                    } else {
                                        ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtil.show(msg);
                                }
                            });
                }
            } else {
                // 看广告
                if (skinOrderBean.getTypeId() != 0 || skinOrderBean.getType() == 8
                        || skinOrderBean.getType() == 9) {
                    // Picks the final argument of the video exchange: 8 or 9 when the order type
                    // is 8 or 9, 1 when only typeId is non-zero, and 4 in the else branch below.
                    // For example, typeId 0 with type 9 sends 9, and typeId 0 with type 3 sends 4.
                    int constants = 1;
                    if (skinOrderBean.getType() == 8) {
                        constants = 8;
                    } else if (skinOrderBean.getType() == 9) {
                        constants = 9;
                    }
                    // The 2 after the pid is fixed in both video calls, and the contact and remark
                    // fields used by the coin path are not sent here.
                    ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(), 2,
                            skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                            skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContactType(),
                            skinOrderBean.getNum(), constants, new CommonCallBack<ExchangeBean>() {
                                @Override
                                public void onCallBack(ExchangeBean data) {
                                    if (data != null) {
                                        SpScore.saveScore(data.getIntegral());
                                        MyApplication.updateScore();

                                        SpRanking.resetTime(pid);
                                        showRankingDialog(data);
                                    } else {
                                        ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(), 2,
                            skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(),
                            skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContactType(),
                            skinOrderBean.getNum(), 4, new CommonCallBack<ExchangeBean>() {
                                @Override
                                public void onCallBack(ExchangeBean data) {
                                    if (data != null) {
                                        SpScore.saveScore(data.getIntegral());
                                        MyApplication.updateScore();

                                        SpRanking.resetTime(pid);
                                        showRankingDialog(data);
                                    } else {
                                        ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            }
        } else {
            // 实体商品
            if (mRealOrderBean == null) {
                return;
            }
            // Non-game goods: the coin exchange passes 1 as the type, while the video exchange
            // passes the order's stored type plus a trailing 2 through the longer overload. Both
            // send the address id as a string.
            if (isCoin) {
                ExchangeModel.getInstance().exchangeEntity(this, pid, mRealOrderBean.getNum()
                        , 1, mRealOrderBean.getRemarks(), mRealOrderBean.getAddressId() + "",
                        new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();

                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else {
                ExchangeModel.getInstance().exchangeEntity(this, pid, mRealOrderBean.getNum(),
                        mRealOrderBean.getType(), mRealOrderBean.getRemarks(), mRealOrderBean.getAddressId() + "",
                        2, new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean data) {
                                if (data != null) {
                                    SpScore.saveScore(data.getIntegral());
                                    MyApplication.updateScore();

                                    SpRanking.resetTime(pid);
                                    showRankingDialog(data);
                                } else {
                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        }
    }

    /**
     * Cash path for type 2, reached only after 10 videos; it does nothing until fragmentOrderBean
     * has loaded. It resets the counter after showRankingDialog, which still runs because finish
     * only schedules closing.
     */
    private void startOtherMoneyRanking() {
        if (fragmentOrderBean == null) {
            return;
        }

        ExchangeModel.getInstance().exchangeOtherSixtyMoney(this, 2, String.valueOf(2), fragmentOrderBean.getAccount(), fragmentOrderBean.getNum(), new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean data) {
                if (data == null) {
                    return;
                }
                showRankingDialog(data);

                SpRanking.resetTime(pid);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Requests the fragment set and counts owned pieces by looking up keys "1" through the map
     * size and counting values above zero. For example, a nine-entry map with positive values at
     * keys 2 and 5 shows 已拥有碎片2/9; a count of zero shows 待抽奖.
     */
    private void initFragmentCount() {
        //获取拼图数量
        String productType;
        if (type == 8) {
            productType = "2";
        } else if (type == 9) {
            productType = "3";
        } else {
            productType = "1";
        }
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid),
                productType, new CommonCallBack<FragmentBean>() {
                    @Override
                    public void onCallBack(FragmentBean data) {
                        if (data != null) {
                            productName = data.getName();
                            //碎片数量
                            int count = 0;
                            for (int i = 0; i < data.getFragments().size(); i++) {
                                if (data.getFragments().get(String.valueOf(i + 1)) > 0) {
                                    count++;
                                }
                            }

                            if (count == 0) {
                                tvFragmentCount.setText(String.format("待抽奖"));
                            } else {
                                tvFragmentCount.setText(String.format("已拥有碎片%d/9", count));
                            }

                            // The label becomes a shortcut to the compound screen only when a
                            // piece is owned, using the same type mapping as elsewhere.
                            if (count > 0) {
                                tvFragmentCount.setOnClickListener(new OnFastClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        String productType;
                                        if (type == 8) {
                                            productType = "2";
                                        } else if (type == 9) {
                                            productType = "3";
                                        } else {
                                            productType = "1";
                                        }

                                        FragmentCompoundActivity.start(FragmentDrawActivity.this, pid, productType, "");
                                    }
                                });
                            }
                            if (count > 0) {
                                puzzleEntrance.setVisibility(View.VISIBLE);
                                fragmentEntranceTimeTv.setVisibility(View.VISIBLE);
                                // Formats the countdown with DateUtil.longTimeToDay. When the text
                                // contains 天 (day), only the part before the first space is kept;
                                // a clock of 00:00:00 shows 仅限本场次 (this session only).
                                String time = DateUtil.longTimeToDay(data.getCountDown());
                                if (!TextUtils.isEmpty(time) && time.contains("天")) {
                                    time = time.substring(0, time.indexOf(" "));
                                }
                                if (time.equals("00:00:00")) {
                                    fragmentEntranceTimeTv.setText("仅限本场次");
                                } else {
                                    fragmentEntranceTimeTv.setText(time);
                                }
                            } else {
                                puzzleEntrance.setVisibility(View.GONE);
                                fragmentEntranceTimeTv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Fetches the remaining draws. With any left, it hides every exchange option and loads the
     * active go_draw asset; with none, it restores the type-based layout and loads the disabled
     * asset. It runs again after each draw, so the button follows the new count.
     */
    private void initDrawCount() {
        //获取抽奖次数
        String productType;
        if (type == 8) {
            productType = "2";
        } else if (type == 9) {
            productType = "3";
        } else {
            productType = "1";
        }
        FragmentModel.getInstance().getUserDrawCount(this, String.valueOf(pid),
                productType, new CommonCallBack<DrawCountBean>() {
                    @Override
                    public void onCallBack(DrawCountBean data) {
                        if (data != null) {
                            tvFragmentDrawCount.setText(String.format("还剩%d次抽奖机会", data.getCount()));
                            if (data.getCount() > 0) {
                                rlWatchVideo.setVisibility(View.GONE);
                                rlPayCoin.setVisibility(View.GONE);
                                tvNext.setVisibility(View.GONE);
                                // svgaName is stored before initCanDraw so that the second guide's
                                // dismissal can tell whether drawing is allowed.
                                svgaName = "go_draw.svga";
                                //有次数后变成开奖按钮
                                initCanDraw(svgaName);
                            } else {
                                if (type == -1) {
                                    ToastUtil.show("商品类型有误");
                                    return;
                                }

                                if (type == 1 || type == 3) {
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.VISIBLE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                } else if (type == 2){
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.GONE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                } else {
                                    tvNext.setVisibility(View.VISIBLE);
                                    rlPayCoin.setVisibility(View.GONE);
                                    rlWatchVideo.setVisibility(View.VISIBLE);
                                }
                                svgaName = "go_draw_unable.svga";
                                //次数用完的按钮
                                initCanDraw(svgaName);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * An active session takes priority: its number is shown, id switches to the session id, and
     * all three exchange options are hidden. A null response or an error hides the session line.
     */
    private void initSession() {
        //获取进行中的场次
        FragmentModel.getInstance().getLastQueueInfo(this, String.valueOf(pid),
                new CommonCallBack<QueueInfoBean>() {
                    @Override
                    public void onCallBack(QueueInfoBean data) {
                        if (data != null) {
                            tvLastQueueInfo.setVisibility(View.VISIBLE);
                            tvLastQueueInfo.setText(data.getNum() + "   进行中");
                            id = data.getId();
                            rlPayCoin.setVisibility(View.GONE);
                            rlWatchVideo.setVisibility(View.GONE);
                            tvNext.setVisibility(View.GONE);
                        } else {
                            tvLastQueueInfo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (tvLastQueueInfo != null) {
                            tvLastQueueInfo.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Decodes the button asset asynchronously and parks it on frame 0. The click listener and
     * finish callback are set at once, before decoding ends, and each call replaces those set by
     * an earlier call.
     */
    private void initCanDraw(String svgaName) {
        SVGAParser parser = new SVGAParser(FragmentDrawActivity.this);

        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaGoDraw != null) {
                    svgaGoDraw.setVideoItem(videoItem);
                    svgaGoDraw.stepToFrame(0, false);
                }
            }

            @Override
            public void onError() {
            }
        }, arrayList -> {
        });

        // Only the active asset arms drawing. A tap plays the button once, and the draw request is
        // sent from onFinished, so the network call starts only after the press animation
        // completes.
        if (svgaName.equals("go_draw.svga")) {
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    //开奖
                    if (svgaDrawAction != null && !svgaDrawAction.isAnimating()) {
                        // Reached only when the result animation is idle, so a second draw cannot
                        // overlap the first; a single loop makes onFinished fire once per tap.
                        svgaGoDraw.setLoops(1);
                        svgaGoDraw.stepToFrame(0, true);

                        reportDrawFragmentOnce();
                    }
                }
            });

            svgaGoDraw.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    // Rewinds the button, then requests the draw. An instant exchange plays
                    // draw_exchange; more than one fragment or a sprint card plays draw_magic_box;
                    // one plain fragment plays draw_fragment.
                    svgaGoDraw.stepToFrame(0, false);
                    //根据抽奖请求结果展示对应动画
                    String productType;
                    if (type == 8) {
                        productType = "2";
                    } else if (type == 9) {
                        productType = "3";
                    } else {
                        productType = "1";
                    }
                    FragmentModel.getInstance().drawFragment(FragmentDrawActivity.this,
                            String.valueOf(pid), productType, new CommonCallBack<DrawResultBean>() {
                                @Override
                                public void onCallBack(DrawResultBean data) {
                                    if (data != null) {
                                        // A timed-out fragment set shows the failure dialog.
                                        // Confirming closes this screen and posts
                                        // FragmentOutTimeEvent for other subscribers.
                                        if (data.isFragmentTimeOut()) {
                                            DialogUtil.showCompoundFailDialog(FragmentDrawActivity.this, new CompoundFailDialog.Listener() {
                                                @Override
                                                public void onConfirm() {
                                                    finish();
                                                    EventBusHelper.post(new FragmentOutTimeEvent());
                                                }
                                            });
                                        } else {
                                            // Each draw that is not timed out sends one analytics
                                            // report before its animation is chosen.
                                            TtEventReportHelper.apiReport(FragmentDrawActivity.this, TtEventEnum.ReceiveRankingFragment);

                                            if (data.isExchange()) {
                                                //即时获取
                                                initDrawKind("draw_exchange.svga", data);
                                            } else if (data.getFragments().length > 1) {
                                                //魔盒
                                                initDrawKind("draw_magic_box.svga", data);
                                            } else {
                                                //魔盒
                                                if (data.isHasSpringCard()){
                                                    initDrawKind("draw_magic_box.svga", data);
                                                } else {
                                                    //单碎片
                                                    initDrawKind("draw_fragment.svga", data);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int i, double v) {
                }
            });
        } else {
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    //无次数
                    ToastUtil.show("没有抽奖次数");
                }
            });
        }
    }

    /**
     * Plays the chosen result animation once it decodes and hides rlItem meanwhile. The finish
     * callback, registered immediately, refreshes both counts, restores rlItem and passes the same
     * asset name to initResult, which uses that name to pick the dialog.
     */
    private void initDrawKind(String svgaName, DrawResultBean data) {
        SVGAParser parser = new SVGAParser(FragmentDrawActivity.this);

        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaDrawAction != null) {
                    svgaDrawAction.setVideoItem(videoItem);
                    rlItem.setVisibility(View.INVISIBLE);
                    svgaDrawAction.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, arrayList -> {
        });

        svgaDrawAction.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                //动画结束
                initDrawCount();
                initFragmentCount();
                rlItem.setVisibility(View.VISIBLE);
                svgaDrawAction.stepToFrame(0, false);
                initResult(svgaName, data);
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * Chooses the dialog from the asset name, so a name outside these three cases opens no dialog.
     */
    private void initResult(String svgaName, DrawResultBean data) {
        switch (svgaName) {
            case "draw_exchange.svga":
                //即时礼包弹窗
                DialogUtil.showSvgaDrawResultDialog(FragmentDrawActivity.this, "immediate_get.svga", resultId -> {
                    OrderInfoActivity.start(this, id);
                    EventBusHelper.post(new ExchangeEvent());
                });
                break;
            case "draw_fragment.svga":
                // Each fragment number becomes one dialog line labelled 拼图碎片 with a quantity of 1.
                initDrawCount();
                initFragmentCount();
                //碎片弹窗
                List<DrawResultItemBean> list = new ArrayList<>();
                for (int i = 0; i < data.getFragments().length; i++) {
                    list.add(new DrawResultItemBean("拼图碎片" + data.getFragments()[i], 1));
                }
                DialogUtil.showDrawResultDialog(FragmentDrawActivity.this, list);
                break;
            case "draw_magic_box.svga":
                //魔盒弹窗
                DialogUtil.showSvgaDrawResultDialog(FragmentDrawActivity.this, "magic_box.svga", resultId -> {
                    initDrawCount();
                    initFragmentCount();
                    List<DrawResultItemBean> itemList = new ArrayList<>();

                    //是否包含冲刺卡
                    if (data.isHasSpringCard()){
                        itemList.add(new DrawResultItemBean("冲刺卡", 1));
                    }

                    for (int i = 0; i < data.getFragments().length; i++) {
                        itemList.add(new DrawResultItemBean("拼图碎片"+data.getFragments()[i], 1));
                    }
                    // More than three lines switch to the long dialog; for example, a sprint card
                    // plus three fragments makes four lines.
                    if (itemList.size() > 3){
                        DialogUtil.showDrawResultLongDialog(FragmentDrawActivity.this, itemList);
                    }else {
                        DialogUtil.showDrawResultDialog(FragmentDrawActivity.this, itemList);
                    }
                });
                break;
        }
    }

    /**
     * productId is stored under KEY_ID and exchangeType under KEY_TYPE, so callers must pass the
     * arguments in this order.
     */
    public static void start(Context context, int pid, int productId, int exchangeType) {
        context.startActivity(new Intent(context, FragmentDrawActivity.class)
                .putExtra(KEY_PID, pid)
                .putExtra(KEY_ID, productId)
                .putExtra(KEY_TYPE, exchangeType));
    }

    /**
     * Skipping super for the back key while either animation plays keeps the activity from closing
     * in the middle of a draw; other keys and the idle case get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (svgaDrawAction.isAnimating() || svgaGoDraw.isAnimating()) {
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared success path for the exchanges. It opens the ranking screen for the new id the server
     * returns, posts ExchangeEvent for every subscriber including this screen, then finishes.
     */
    private void showRankingDialog(ExchangeBean data) {
        ToastUtil.show("新场次开启成功");
        RankingActivity.start(FragmentDrawActivity.this, data.getId(), pid);
        EventBusHelper.post(new ExchangeEvent());
        finish();
    }

    /**
     * Any ExchangeEvent, including the ones this screen posts itself, closes it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    /**
     * Unregisters before super so that no event is delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void reportDrawFragmentOnce() {
        if (isReportDrawFragmentOnce) {
            return;
        }

        isReportDrawFragmentOnce = true;
    }

    /**
     * Runs on every focus change, so the SpGuide flags make each guide one-time. The first flag is
     * set before its guide shows, and that guide's dismissal chains into the second guide. Because
     * the first flag is already true by the second check, the end guide can be requested in the
     * same call whenever the video button is visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!SpGuide.getGuideDrawFragmentFirst()) {
            //如果第一个引导没弹出，弹第一个引导
            SpGuide.setGuideDrawFragmentFirst(true);
            showGuideDrawFirst();
        }
        if (SpGuide.getGuideDrawFragmentFirst() && !SpGuide.getGuideDrawFragmentEnd() && rlWatchVideo.getVisibility() == View.VISIBLE) {
            // 第三个引导
            SpGuide.setGuideDrawFragmentEnd(true);
            showGuideDrawFirstEnd();
        }
    }

    /**
     * Highlights the remaining-draws label with a dark overlay at alpha 210. Confirming plays a
     * click sound and dismisses the guide, and the dismissal starts the second guide.
     */
    private void showGuideDrawFirst() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvFragmentDrawCount)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPaddingLeft(30)
                .setHighTargetPaddingRight(30)
                .setHighTargetPaddingTop(15)
                .setHighTargetPaddingBottom(15)
        ;
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // 开始弹第二个引导
                showGuideDrawFirstSecond();
            }
        });
        GuideDrawFragmentFirst component = new GuideDrawFragmentFirst();
        builder.addComponent(component);
        Guide guide = builder.createGuide();

        component.setListener(new GuideDrawFragmentFirst.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(FragmentDrawActivity.this, R.raw.click);
                guide.dismiss();
            }
        });
        guide.show(FragmentDrawActivity.this);
    }

    /**
     * Highlights the draw button. Dismissing it starts a draw just as a tap would, but only when
     * the active go_draw asset was chosen and no result animation is playing.
     */
    private void showGuideDrawFirstSecond() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(svgaGoDraw)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //开奖
                if (svgaName.equals("go_draw.svga")) {
                    if (svgaDrawAction != null && !svgaDrawAction.isAnimating()) {
                        svgaGoDraw.setLoops(1);
                        svgaGoDraw.stepToFrame(0, true);

                        reportDrawFragmentOnce();
                    }
                }
            }
        });
        GuideDrawFragmentSecond component = new GuideDrawFragmentSecond();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        component.setListener(new GuideDrawFragmentSecond.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(FragmentDrawActivity.this, R.raw.click);
                guide.dismiss();
            }
        });
        guide.show(FragmentDrawActivity.this);
    }

    /**
     * Highlights the confirm area. Its dismissal sets the end flag again, although
     * onWindowFocusChanged already set it before showing the guide.
     */
    private void showGuideDrawFirstEnd() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mClConfirm)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // 标记第三个引导已展示
                SpGuide.setGuideDrawFragmentEnd(true);
            }
        });
        GuideDrawFragmentEnd component = new GuideDrawFragmentEnd();
        builder.addComponent(component);
        Guide guide = builder.createGuide();

        component.setListener(new GuideDrawFragmentEnd.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(FragmentDrawActivity.this, R.raw.click);
                guide.dismiss();
            }
        });
        guide.show(FragmentDrawActivity.this);
    }
}
