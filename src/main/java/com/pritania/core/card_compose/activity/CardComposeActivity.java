/*
 * Shows a card catalogue screen whose tabs and pages are built from a card-type list fetched
 * through a ViewModel, and runs a repeating countdown that fires simulated red-envelope chat
 * events through SpRedChat. initLayout registers for EventBus, sets up the toolbar, requests the
 * types, prefetches the random messages, cards and names that SpRedChat has not yet stored, and
 * then observes the type result to build the tabs. The timer started in onResume counts ticks in
 * exitTime, and checkBack uses that count to decide whether the back button exits or shows the
 * red-envelope entrance dialog. When a countdown ends, npcSendRedPaper starts a new one, so the
 * cycle repeats until the activity is destroyed.
 */
package com.pritania.core.card_compose.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.core.red_chat.model.RedChatModel;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardComposeActivity extends BaseActivity {

    private CardComposeTypeModel cardComposeTypeModel;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Starts empty and is replaced by each non-null type list, so switchPage rejects every index
     * until the types have arrived.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    /**
     * Null before the first onResume and again after the timer finishes or is cancelled; initTimer
     * only builds a timer while this is null.
     */
    private CountDownTimerSupport mTimer;
    private Random random = new Random();

    /**
     * Counts timer ticks since the last reset, so after the dialog has been shown, back exits only
     * during the next 59 ticks.
     */
    private int exitTime = 60;  //默认值60，首次返回时弹出红包入口
    /**
     * onPause leaves the timer running, so this flag is what stops the periodic sends while the
     * screen is in the background.
     */
    private boolean isPause = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy; without it the GetCardChoiceEvent handler is
        // never called.
        EventBusHelper.register(this);
        initToolBar("图鉴", "活动规则", new CallBack() {
            @Override
            public void call(Object o) {
                // The left toolbar action goes through checkBack, so the first press may show a
                // dialog instead of closing the screen.
                if (checkBack()) {
                    finish();
                }
            }
        }, new CallBack() {
            @Override
            public void call(Object o) {
                CardComposeDialogUtil.showCardComposeRule(CardComposeActivity.this);
            }
        });

        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);
        queryType();

        initImages();

        initResponseListener();
    }

    private void initResponseListener() {
        //卡片种类获取到的观察者
        cardComposeTypeModel.getCardTypeResult().observe(this, cardTypeList -> {
            // A null result is ignored, which keeps the previous list and tabs in place.
            if (cardTypeList != null) {
                mTypeList = cardTypeList;
                // Each non-null emission builds a new helper over the same TabLayout and
                // ViewPager2 and stores the list that switchPage checks against.
                CardComposeTabHelper tabHelper = new CardComposeTabHelper(CardComposeActivity.this, cardTypeList, false);
                tabHelper.init(tabLayout, viewPager2);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> params = new HashMap<>();
        // The only request parameter is the platform id from ConfigManager.
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(params);
    }

    //收到选择卡片事件后切换页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetCardChoiceEvent event) {
        switchPage(event.getCardPage());
    }

    private void switchPage(int index) {
        // With three types, index 3 is greater than 2, so the toast is shown and the page does not
        // change; before any types load, 0 is already greater than -1.
        if (index > mTypeList.size() - 1) {
            //已经到头了
            ToastUtil.showAtCenter("已经最后一页了");
            return;
        }
        //切换到对应页面
        tabLayout.selectTab(tabLayout.getTabAt(index));
        viewPager2.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Stopping the timer ends the ticks and send callbacks after the screen is gone.
        if (mTimer != null) {
            mTimer.stop();
        }
    }

    /**
     * return false，不退出
     * return true，直接退出
     */
    private boolean checkBack() {
        // With exitTime at 60 (its starting value), the else branch runs, resets the count to 0
        // and shows the dialog; a second press within 59 ticks returns true and exits.
        if (exitTime < 60) {
            return true;
        } else {
            exitTime = 0;
            DialogUtil.showSVGAClickDialog(getSupportFragmentManager(),
                    "red_paper_entrance.svga", new SimpleListener() {
                        @Override
                        public void onListen() {
                            toLinkPageNormal(RedChatActivity.class);
                        }
                    });
            //不直接退出
            return false;
        }
    }

    private void initImages() {

        // The three fetches run independently, and each one runs only if SpRedChat has not marked
        // its data as saved. A flag is set only when the response passes its check, so an error or
        // an empty list leaves the flag unset and the fetch runs again the next time this screen
        // is created. Periodic sends in onTick need all three flags.
        if (!SpRedChat.getIsSetNormalMsg()) {
            //随机消息需要先获取
            RedChatModel.getInstance().getRandomChatListMsg(this, new CommonCallBack<RedChatRandomMsgBean>() {
                @Override
                public void onCallBack(RedChatRandomMsgBean data) {
                    KLog.d("mmm+有进来初始化红包聊天信息");
                    if (data.getList() != null && data.getList().size() > 0) {
                        SpRedChat.saveNormalMsg(data);
                        SpRedChat.setIsSetNormalMsg();
                    }
                }

                @Override
                public void onError() {
                    KLog.d("mmm+有进来初始化红包聊天信息-出错了");
                }
            });
        }

        if (!SpRedChat.getIsRedCard()) {
            //红包生成需要先获取
            RedChatModel.getInstance().getRandomChatListCard(this, new CommonCallBack<RedChatCardBean>() {
                @Override
                public void onCallBack(RedChatCardBean data) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        SpRedChat.saveRedCardInfo(data);
                        SpRedChat.setIsRedCard();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        if (!SpRedChat.getIsSetRandomName()) {
            //生成随机聊天名称需要先获取名称
            RedChatModel.getInstance().getRandomChatListName(this, new CommonCallBack<RedChatRandomStringBean>() {
                @Override
                public void onCallBack(RedChatRandomStringBean data) {
                    if (data != null && data.getHeadList() != null && data.getNameList().size() > 0) {
                        SpRedChat.saveRandomRobotName(data);
                        SpRedChat.setIsSetRandomName();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        isPause = false;
        //开启计时器功能
        KLog.d("mmm+onResume");
        // An existing timer is resumed; otherwise a new 159-second countdown is built and started.
        if (mTimer != null) {
            mTimer.resume();
            KLog.d("mmm+mTimer.resume()");
        } else {
            initTimer();
            KLog.d("mmm+mTimer.initTimer)");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private void initTimer() {

        if (mTimer == null) {
            // Counts down 159000 ms in 1000 ms steps, which gives about 159 ticks per cycle.
            mTimer = new CountDownTimerSupport(159000, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    KLog.d("mmm+" + millisUntilFinished);
                    // Incremented on every tick, including in the background, because the timer is
                    // not paused in onPause.
                    exitTime ++;
                    //每5秒在前台且数据齐全时发送一次
                    if (!isPause && millisUntilFinished % 5000 == 0 && !isFinishing()
                            && SpRedChat.getIsSetRandomName() && SpRedChat.getIsRedCard()
                            && SpRedChat.getIsSetNormalMsg()) {
                        // A send happens only on ticks whose remaining time is an exact multiple
                        // of 5000 ms (for example 155000 but not 154000), and only while the
                        // screen is in front, not finishing, and all three SpRedChat flags are
                        // set.
                        npcSendRedPaper(random.nextInt(7));
                    }
                }

                @Override
                public void onFinish() {
                    //计时结束后置空，由npcSendRedPaper重新开启
                    KLog.d("mmm+时间结束了");
                    // The field is cleared first so that npcSendRedPaper sees null and initTimer
                    // builds and starts a new countdown, which makes the cycle repeat.
                    mTimer = null;
                    //在这里循环
                    npcSendRedPaper(random.nextInt(7));
                }

                @Override
                public void onCancel() {
                    // Clearing the field on cancel lets the next onResume build a fresh timer
                    // instead of resuming a dead one.
                    mTimer = null;
                }
            });
            //启动计时器
            mTimer.start();
        }
    }

    private void npcSendRedPaper(int rate) {

        KLog.d("mmm+进来了");

        // A null field means the previous countdown has ended, so a new one is started here;
        // otherwise this only logs.
        if (mTimer == null) {
            //重新开启timer
            initTimer();
        } else {
            if (mTimer.isFinish()) {
                KLog.d("mmm+进来了isFinish");
            } else {
                KLog.d("mmm+另外情况");
            }
        }

        // rate comes from random.nextInt(7), so values 0 to 6 are equally likely: coin 1/7, active
        // 1/7, card 2/7 (3 and 4), and a normal message 3/7 (0, 5 and 6).
        switch (rate) {
            case 1:
                //金币红包
                SpRedChat.sendCoinRed();
                break;
            case 2:
                //聊天活动红包
                SpRedChat.sendActiveRed();
                break;
            case 3:
            case 4:
                //卡片红包
                SpRedChat.sendCardRed();
                break;
            case 0:
            case 5:
            case 6:
            default:
                //随机消息
                SpRedChat.sendNormalMsg();
                break;
        }
    }

}
