/*
 * Shows one of three send panels in a red-packet chat screen (card, coin or activity), chosen by
 * the type argument passed to newInstance, and turns a confirmed send into a chat record.
 * initLayout reads that type, shows the matching panel and fills in its amount. Clicks go through
 * onclick, where each send button first shows a rewarded video ad and builds a
 * RedChatRecordBean.ChatInfo only from the ad's onReward callback. Each send method stores the
 * record through SpRedChat, marks the user as having sent, posts EventBus events and finishes the
 * host activity. For the card panel, the chosen card arrives as a RedChatChoiceCardEvent and is
 * kept until sent.
 */
package com.pritania.core.red_chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatChoiceCardEvent;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.core.red_chat.event.RedChatShowActiveEvent;
import com.pritania.core.red_chat.event.RedChatShowCardEvent;
import com.pritania.core.red_chat.event.RedChatShowCoinEvent;
import com.pritania.core.red_chat.util.SpRedChat;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedChatSendFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the panel index that initLayout reads back.
     */
    private static final String TYPE = "type";
    @BindView(R.id.cl_send_card)
    ConstraintLayout clSendCard;
    @BindView(R.id.iv_bg_send_card)
    ImageView mIvSendCard;
    @BindView(R.id.tv_send_card)
    TextView mTvSendCard;
    @BindView(R.id.tv_send_card_btn)
    TextView mTvSendCardConfirm;
    @BindView(R.id.iv_red_paper_choice_add)
    ImageView mIvChoiceAdd;
    @BindView(R.id.cl_send_coin)
    ConstraintLayout clSendCoin;
    @BindView(R.id.tv_send_coin_show)
    TextView mTvSendCoinShow;
    @BindView(R.id.tv_send_coin)
    TextView mTvSendCoin;
    @BindView(R.id.tv_send_coin_btn)
    TextView mTvSendCoinConfirm;
    @BindView(R.id.cl_send_active)
    ConstraintLayout clSendActive;
    @BindView(R.id.tv_send_active_show)
    TextView mTvSendActiveShow;
    @BindView(R.id.tv_send_active)
    TextView mTvSendActive;
    @BindView(R.id.tv_send_active_btn)
    TextView mTvSendActiveConfirm;

    /**
     * Panel index from the arguments: 0 is card, 1 is coin, and any other value is activity. It
     * also gates getCardInfo, so only the card panel reacts to card choices.
     */
    private int type;

    /**
     * Card last delivered to getCardInfo. It stays null until such an event arrives, and the card
     * send does nothing while it is null or its id is not positive.
     */
    private CardComposeBean cardComposeBean;
    /**
     * Coin amount fixed once in initLayout. Both coin labels and the coin record read this same
     * value, so the amount shown and the amount sent always match.
     */
    private int sendCoinNUm;
    private int sendActiveNum;

    /**
     * position becomes the panel type; for example, newInstance(1) shows the coin panel.
     */
    public static RedChatSendFragment newInstance(int position) {
        RedChatSendFragment fragment = new RedChatSendFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_red_paper_send;
    }

    /**
     * Source for getSendCoinNum's draw, used once when the coin panel is set up.
     */
    Random random = new Random();

    @Override
    protected void initLayout() {
        // Registering here lets a card choice posted while this panel is showing reach
        // getCardInfo. The matching unregister is in onDestroy.
        EventBusHelper.register(this);
        type = getArguments().getInt(TYPE);
        switch (type) {
            case 0:
                clSendCard.setVisibility(View.VISIBLE);
                clSendCoin.setVisibility(View.GONE);
                clSendActive.setVisibility(View.GONE);
                initSendCardView();
                break;
            case 1:
                clSendCard.setVisibility(View.GONE);
                clSendCoin.setVisibility(View.VISIBLE);
                clSendActive.setVisibility(View.GONE);
                // The amount is drawn before initSendCoinView so the labels can show it.
                sendCoinNUm = getSendCoinNum();
                initSendCoinView();
                break;
            default:
                clSendCard.setVisibility(View.GONE);
                clSendCoin.setVisibility(View.GONE);
                clSendActive.setVisibility(View.VISIBLE);
                sendActiveNum = getSendActiveNum();
                initSendActiveView();
                break;
        }
    }

    private void initSendCardView() {

    }

    private void initSendCoinView() {
        mTvSendCoin.setText(String.valueOf(sendCoinNUm));
        mTvSendCoinShow.setText(String.valueOf(sendCoinNUm));
    }

    private void initSendActiveView() {
        mTvSendActiveShow.setText(String.valueOf(sendActiveNum));
        mTvSendActive.setText(String.valueOf(sendActiveNum));
    }

    /**
     * nextInt(20) yields 0..19. The 9 values 11..19 give 666 and the 11 values 0..10 give 288, so
     * the larger amount comes up 45% of the time.
     */
    private int getSendCoinNum() {
        if (random.nextInt(20) > 10) {
            return 666;
        } else {
            return 288;
        }
    }

    private int getSendActiveNum() {
        return 20;
    }

    /**
     * Handles the card image and the three send buttons. The card image opens the card picker.
     * Each send button shows a rewarded video ad, and the send itself runs only inside that ad's
     * onReward callback.
     */
    @OnClick({
            R.id.iv_bg_send_card,
            R.id.tv_send_active_btn,
            R.id.tv_send_coin_btn,
            R.id.tv_send_card_btn
    })
    public void onclick(View view) {
        // Drops a repeat click on the same view id within FastClickUtil's window, on top of the
        // debouncing done by the click binding.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bg_send_card:
                // Opens the card picker. The chosen card is taken from a RedChatChoiceCardEvent in
                // getCardInfo.
                DialogUtil.showChoiceCard(getActivity().getSupportFragmentManager());
                break;
            case R.id.tv_send_active_btn:
                MediaPlayerUtil.showRewardVideoAd(getContext(), 1, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        sendActiveRed();
                    }
                });
                break;
            case R.id.tv_send_card_btn:
                MediaPlayerUtil.showRewardVideoAd(getContext(), 1, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The selection is checked inside onReward, after the ad. With no valid
                        // card, a centered toast is shown and nothing is recorded.
                        if (cardComposeBean == null || cardComposeBean.getId() <= 0) {
                            ToastUtil.showAtCenter("请先选择要分享的卡片");
                            return;
                        }
                        sendCardRed();
                    }
                });
                break;
            case R.id.tv_send_coin_btn:
                MediaPlayerUtil.showRewardVideoAd(getContext(), 1, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        sendCoinRed();
                    }
                });
                break;
        }
    }

    /**
     * Builds a coin record with chatType 1. The sender fields are shared with the other sends:
     * userType 2, sendType 1, the current date, a fixed head image and a fixed sender name. It
     * also sets maxCoin and a name made of the amount plus a fixed suffix, such as 666 followed by
     * that suffix. The record is stored before the refresh and show events go out, and finishing
     * the activity ends this screen.
     */
    private void sendCoinRed() {
        RedChatRecordBean.ChatInfo bean = new RedChatRecordBean.ChatInfo();
        bean.setUserType(2);
        bean.setSendType(1);
        bean.setChatType(1);
        bean.setCreateDate(DateUtil.getNowDate());
        bean.setHead("http://www.app-assets.example/static/head/head_qp4.png");
        bean.setName("我");
        bean.setMaxCoin(sendCoinNUm);
        bean.setRedPaperName(sendCoinNUm + "金币");
        SpRedChat.addRedChatRecord(bean);
        SpRedChat.setUserIsRedChat(true);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
        EventBusHelper.post(new RedChatShowCoinEvent());
        getActivity().finish();
    }

    /**
     * Same steps as sendCoinRed, but with chatType 2, maxActive set instead of maxCoin, and a name
     * built from sendActiveNum (20) plus its own suffix. The second event posted is
     * RedChatShowActiveEvent.
     */
    private void sendActiveRed() {
        RedChatRecordBean.ChatInfo bean = new RedChatRecordBean.ChatInfo();
        bean.setUserType(2);
        bean.setSendType(1);
        bean.setChatType(2);
        bean.setCreateDate(DateUtil.getNowDate());
        bean.setHead("http://www.app-assets.example/static/head/head_qp4.png");
        bean.setName("我");
        bean.setMaxActive(sendActiveNum);
        bean.setRedPaperName(sendActiveNum + "活跃度");
        SpRedChat.addRedChatRecord(bean);
        SpRedChat.setUserIsRedChat(true);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
        EventBusHelper.post(new RedChatShowActiveEvent());
        getActivity().finish();
    }

    /**
     * Repeats the null and id check from onReward, so no record is built without a card. The
     * record uses chatType 3 and copies the card's name, id and picture, with the card name also
     * used as redPaperName. Unlike the other sends, it posts the show event, which carries the
     * card, before the refresh event.
     */
    private void sendCardRed() {
        if (cardComposeBean != null && cardComposeBean.getId() > 0) {
            RedChatRecordBean.ChatInfo bean = new RedChatRecordBean.ChatInfo();
            bean.setUserType(2);
            bean.setSendType(1);
            bean.setChatType(3);
            bean.setCreateDate(DateUtil.getNowDate());
            bean.setHead("http://www.app-assets.example/static/head/head_qp4.png");
            bean.setName("我");
            bean.setCardName(cardComposeBean.getName());
            bean.setCardId(cardComposeBean.getId());
            bean.setCardImage(cardComposeBean.getPicture());
            bean.setRedPaperName(cardComposeBean.getName());
            SpRedChat.addRedChatRecord(bean);
            SpRedChat.setUserIsRedChat(true);
            EventBusHelper.post(new RedChatShowCardEvent(cardComposeBean));
            EventBusHelper.post(new RedChatRefreshRecordEvent(""));
            getActivity().finish();
        }
    }

    /**
     * Unregisters before super.onDestroy so the bus drops this fragment. This pairs with the
     * register call in initLayout.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread because it updates views. It is ignored unless this is the card
     * panel. Otherwise it hides the add icon, loads the card picture with corner radius 6, shows
     * the card name and stores the card for sendCardRed. A later event replaces an earlier choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCardInfo(RedChatChoiceCardEvent event) {
        if (type == 0) {
            mIvChoiceAdd.setVisibility(View.GONE);
            ImageUtils.loadCornersImage(mIvSendCard, event.getBean().getPicture(), 6);
            mTvSendCard.setText(event.getBean().getName());
            mTvSendCard.setVisibility(View.VISIBLE);
            cardComposeBean = event.getBean();
        }
    }
}
