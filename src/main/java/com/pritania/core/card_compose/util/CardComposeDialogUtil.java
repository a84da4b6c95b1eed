/*
 * Builds each card-compose dialog from its bean and attaches it through add, which commits a
 * fragment transaction on the given activity. Every dialog except the rule tip is made
 * non-cancelable before it is added, so only its own buttons can close it. Each kind has a fixed
 * tag, so the fragment manager can find a shown dialog by that tag.
 */
package com.pritania.core.card_compose.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.bean.CardComposeFailBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.dialog.CardComposeDrawCardDialog;
import com.pritania.core.card_compose.dialog.CardComposeEightDialog;
import com.pritania.core.card_compose.dialog.CardComposeFailDialog;
import com.pritania.core.card_compose.dialog.CardComposeFiveDialog;
import com.pritania.core.card_compose.dialog.CardComposeSuccessDialog;
import com.pritania.core.card_compose.dialog.CardComposeThreeDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.SimpleTipDialog;

import java.util.List;

/**
 * Shows the card-compose dialogs as non-cancelable fragments. Each method casts the context to a
 * FragmentActivity, so a non-activity context throws ClassCastException.
 */
public class CardComposeDialogUtil {

    public static void showCardComposeRule(Context context) {
        // The five numbered rules are joined with no separator, so the numbers alone mark where
        // each rule starts.
        String content = "1.每次抽卡可获得随机卡片，集齐同一系列中合成所需的卡片后即可发起合成。" +
                "2.合成需要等待一段时间，等待期间可使用冲刺缩短时间，倒计时结束后领取合成结果。" +
                "3.合成有一定成功率，合成失败时会返还部分卡片，并提高下次合成的成功率。" +
                "4.合成成功获得的奖品可在奖品记录中查看并兑换。" +
                "5.若发现作弊行为则取消奖励，在法律许可范围内，活动的最终解释权归本APP所有。";
        RuleTipDialog dialog = new RuleTipDialog(content);
        // The rule tip is the one dialog here that back press and outside touches may close.
        add(context, dialog, "card_compose_rule_dialog");
    }

    public static void showComposeSuccess(Context context, CardComposeRecordBean bean) {
        CardComposeSuccessDialog dialog = new CardComposeSuccessDialog(bean);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_success_dialog");
    }

    public static void showComposeFailDialog(Context context, CardComposeFailBean bean) {
        CardComposeFailDialog dialog = new CardComposeFailDialog(bean);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_fail_dialog");
    }

    public static void showDrawCardDialog(Context context, List<CardComposeDrawCardBean> beans) {
        CardComposeDrawCardDialog dialog = new CardComposeDrawCardDialog(beans);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_draw_card_dialog");
    }

    /**
     * The three, five and eight dialogs take the same CardComposeBean and differ here only in
     * dialog class and tag.
     */
    public static void showComposeThreeDialog(Context context, CardComposeBean bean) {
        CardComposeThreeDialog dialog = new CardComposeThreeDialog(bean);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_three_dialog");
    }

    public static void showComposeFiveDialog(Context context, CardComposeBean bean) {
        CardComposeFiveDialog dialog = new CardComposeFiveDialog(bean);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_five_dialog");
    }

    public static void showComposeEightDialog(Context context, CardComposeBean bean) {
        CardComposeEightDialog dialog = new CardComposeEightDialog(bean);
        dialog.setCancelable(false);
        add(context, dialog, "card_compose_eight_dialog");
    }

    /**
     * Invites the user to card compose; the confirm button opens CardComposeActivity.
     */
    public static void showEntranceDialog(Context context) {
        SimpleTipDialog dialog = new SimpleTipDialog("卡片合成上线啦", "集齐卡片即可合成大奖", "去合成");
        dialog.setCancelable(false);
        // onConfirm uses the context passed to showEntranceDialog, so the new activity is started
        // from that same activity; onCancel does nothing here.
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                context.startActivity(new Intent(context, CardComposeActivity.class));
            }

            @Override
            public void onCancel() {

            }
        });
        add(context, dialog, "card_compose_entrance_dialog");
    }

    private static void add(Context context, DialogFragment dialog, String tag) {
        // The cast needs a FragmentActivity, and the transaction goes to its support fragment
        // manager, so the dialog belongs to the activity rather than to any fragment.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // Adding with a tag but no container lets the DialogFragment show itself as a window; the
        // commit runs asynchronously, so the dialog appears after the current main-thread work
        // finishes.
        transaction.add(dialog, tag);
        // Allowing state loss avoids an exception after onSaveInstanceState; the dialog may then be
        // dropped if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
