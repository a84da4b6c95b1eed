/*
 * Binds one chat record per row of item_red_chat, a layout that holds the notice, other-member and
 * own blocks together. Visibility toggles pick which block shows. convert first works out the kind
 * from userType and sendType, then fills only the matching block. getPaperName and getPaperType
 * turn a packet's fields into its title and its kind label.
 */
package com.pritania.core.red_chat.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.util.ImageUtils;

/**
 * Rows of the red packet chat room. userType 3 is a claim notice, 2 is the user (right side) and
 * any other is a generated member (left side). sendType 1 is a red packet, any other a plain
 * message. The packets' cl_my_send_paper / cl_other_send_paper clicks are handled by the activity.
 */
public class RedChatAdapter extends BaseQuickAdapter<RedChatRecordBean.ChatInfo, BaseViewHolder> {

    public RedChatAdapter() {
        super(R.layout.item_red_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedChatRecordBean.ChatInfo item) {
        // userType 3 overrides everything, so a notice row ignores sendType. For example, userType
        // 2 with sendType 1 is the user's own packet, and userType 1 with sendType 0 is a member's
        // text.
        boolean isNotice = item.getUserType() == 3;
        boolean isMine = item.getUserType() == 2;
        boolean isPaper = item.getSendType() == 1;
        // Every part's visibility is set on each bind, since a recycled row may show another kind.
        helper.setGone(R.id.tv_red_chat_notice, !isNotice);
        // Together these four calls leave one block visible: the notice alone, or the time plus
        // either the other-member block or the own block.
        helper.setGone(R.id.tv_red_chat_time, isNotice);
        helper.setGone(R.id.ll_red_chat_other, isNotice || isMine);
        helper.setGone(R.id.ll_red_chat_my, isNotice || !isMine);
        if (isNotice) {
            // Notices are only written when someone claims a share of the user's own packet, and
            // they carry the claimant's name.
            helper.setText(R.id.tv_red_chat_notice, item.getGetPrizeInfoString() + "领取了你的红包");
            // Returning here skips the head, time and packet fields, whose views are already
            // hidden.
            return;
        }
        helper.setText(R.id.tv_red_chat_time, item.getCreateDate());
        if (isMine) {
            ImageUtils.loadRound(helper.getView(R.id.iv_red_chat_my_head), item.getHead());
            // Within a side, the text view and the packet view also exclude each other, so a row
            // shows either the message or the packet.
            helper.setGone(R.id.tv_red_chat_my_msg, isPaper);
            helper.setGone(R.id.cl_my_send_paper, !isPaper);
            if (isPaper) {
                helper.setText(R.id.tv_red_chat_my_paper_name, getPaperName(item));
                // On the user's own packet prizeStatus means all three shares were claimed.
                helper.setText(R.id.tv_red_chat_my_paper_status, getPaperType(item) + (item.isPrizeStatus() ? " 已领完" : ""));
                // A claimed packet is dimmed to 0.6. Every other packet is set back to 1, because
                // the view may have been dimmed for an earlier row.
                helper.getView(R.id.cl_my_send_paper).setAlpha(item.isPrizeStatus() ? 0.6f : 1f);
            } else {
                helper.setText(R.id.tv_red_chat_my_msg, item.getMsg());
            }
        } else {
            ImageView ivHead = helper.getView(R.id.iv_red_chat_other_head);
            ImageUtils.loadRound(ivHead, item.getHead());
            // Only the other-member block shows a name; the own block has no name view.
            helper.setText(R.id.tv_red_chat_other_name, item.getName());
            helper.setGone(R.id.tv_red_chat_other_msg, isPaper);
            helper.setGone(R.id.cl_other_send_paper, !isPaper);
            if (isPaper) {
                helper.setText(R.id.tv_red_chat_other_paper_name, getPaperName(item));
                // On another member's packet prizeStatus means the user has opened it.
                helper.setText(R.id.tv_red_chat_other_paper_status, getPaperType(item) + (item.isPrizeStatus() ? " 已领取" : ""));
                helper.getView(R.id.cl_other_send_paper).setAlpha(item.isPrizeStatus() ? 0.6f : 1f);
            } else {
                helper.setText(R.id.tv_red_chat_other_msg, item.getMsg());
            }
        }
    }

    /**
     * The packet's title, e.g. "888金币". Card packets sent without cached cards have no title,
     * so the card name is used.
     */
    private String getPaperName(RedChatRecordBean.ChatInfo item) {
        // isEmpty treats null and an empty string alike, so both fall back to cardName.
        if (!TextUtils.isEmpty(item.getRedPaperName())) {
            return item.getRedPaperName();
        }
        return item.getCardName();
    }

    /**
     * chatType 1 is coins, 2 activity and 3 a card.
     */
    private String getPaperType(RedChatRecordBean.ChatInfo item) {
        // Any chatType other than 1 or 2, whether 3 or an unknown value, is labelled as a card
        // packet.
        switch (item.getChatType()) {
            case 1:
                return "金币红包";
            case 2:
                return "活跃度红包";
            default:
                return "卡片红包";
        }
    }
}
