/*
 * Opens the send-packet screen with a title-only toolbar. It passes the three tab labels, the
 * TabLayout and the ViewPager2 to RedChatSendTabHelper.init. Because the position of each label
 * sets the panel type, reordering this list changes which kind of packet each tab sends.
 */
package com.pritania.core.red_chat.activity;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.red_chat.helper.RedChatSendTabHelper;

import java.util.Arrays;

/**
 * 发红包: one tab per packet kind. The tab order is the panel type RedChatSendFragment reads:
 * 0 card, 1 coin, 2 activity. Sending in a panel finishes this screen.
 */
public class RedChatSendActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_red_chat_send;
    }

    @Override
    protected void initLayout() {
        initToolBar("发红包", "", null);
        new RedChatSendTabHelper(this, Arrays.asList("卡片红包", "金币红包", "活跃度红包"))
                .init(mTabLayout, mViewPager);
    }
}
