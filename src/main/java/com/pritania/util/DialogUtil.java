/*
 * Static helpers that each build one DialogFragment, give it its listener or callback, and pass it
 * to show under a fixed tag. Each helper takes either a FragmentManager, a FragmentActivity or
 * BaseActivity whose support manager it uses, or a plain Context or Activity that manager() casts
 * to FragmentActivity. Several confirm actions play a rewarded video, either directly through
 * MediaPlayerUtil or through the listener classes passed in. No state is kept between calls; most
 * helpers create a new dialog each time, but showGameDialog shows the instance it is given. Only
 * showLoopDialog(Context, double, boolean) and showActiveLoopDialog return early on a null
 * context.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.core.red_chat.dialog.RedChatChoiceCardDialog;
import com.pritania.core.red_chat.dialog.RedChatReceiveCardDialog;
import com.pritania.core.vest.dialog.LuckyPrizeDialog;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.Critical30PrizeNewDialog;
import com.pritania.dialog.CriticalPrizeDialog;
import com.pritania.dialog.CriticalPrizeNewDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawLotteryResultDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.ExchangeCodeToProductDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.dialog.PayForResultDialog;
import com.pritania.dialog.PropertyDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingEndDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUpDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.RankingUseRushCardRemindDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.SVGAClickDialog;
import com.pritania.dialog.SVGADialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleProductDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.dialog.SvgaSpeedResultDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.dialog.UseRushCardDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.Product;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleListener;

import java.util.List;

/**
 * Opens the app's dialogs. Every dialog is added with commitAllowingStateLoss, because most calls
 * come from network or ad callbacks that can arrive after the host saved its state.
 * <p>
 * Its callbacks are the listener and reward classes beside it in this package (such as
 * CriticalLoopListener, DoubleKillVideoReward, CriticalTipListener, QuitDialogListener), or lambdas.
 */
public class DialogUtil {

    /**
     * Adds the dialog as a fragment with no container, which is how a DialogFragment displays
     * itself. The commit is asynchronous, so the dialog appears when the manager runs its pending
     * transactions, not before this method returns. The tag is not checked first: two calls with
     * the same tag add two dialogs.
     */
    private static void show(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, tag);
        transaction.commitAllowingStateLoss();
    }

    private static FragmentManager manager(Context context) {
        // This is an unchecked cast. A Context that is not a FragmentActivity, such as the
        // application context, throws ClassCastException here.
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    //------------------------------------------------------------ 金币 / 活跃度

    /**
     * Result of a coin reward with "继续获得金币": confirming plays another rewarded video, whose
     * reward (DoubleKillVideoReward) leads to the double-kill dialog and from there back here.
     */
    public static void showLoopDialog(Context context, FragmentManager fragmentManager, double score) {
        // The text goes in the slot where showFreeDialog passes its confirm label, with empty
        // content, isTip false and the score as the amount.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得金币", "", false, score);
        // The cast to BaseActivity runs inside the lambda, at tap time, so context must be a
        // BaseActivity when the user confirms. Position 16 is the same one the product overload of
        // showGetScoreDialog passes.
        dialog.setSimpleListener(() -> MediaPlayerUtil.showRewardVideoAd(context, 16,
                new DoubleKillVideoReward((BaseActivity) context, ScoreModel.ID_ADD_SCORE_4)));
        show(fragmentManager, dialog, "loop_dialog");
    }

    /**
     * isActive: the reward was activity points (opens the activity loop with the amount as int).
     */
    public static void showLoopDialog(Context context, double score, boolean isActive) {
        // A reward answer that arrives after its fragment left the screen brings no context, and
        // then no dialog is shown.
        if (context == null) return;
        if (isActive) {
            // The cast truncates toward zero: a score of 2.9 shows 2, and -1.5 shows -1.
            showActiveLoopDialog(context, (int) score);
        } else {
            // The coin branch needs a FragmentActivity context for manager().
            showLoopDialog(context, manager(context), score);
        }
    }

    /**
     * Result of an activity reward with "继续获得活跃度": each further video adds 1 activity point.
     */
    public static void showActiveLoopDialog(Context context, int active) {
        // This method is also called directly, so it repeats the null check that showLoopDialog
        // does.
        if (context == null) return;
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得活跃度", "", false, active);
        // Here ActiveVideoReward gets the plain context, while showGetActiveDialog hands it a
        // BaseActivity. Both use position 26.
        dialog.setSimpleListener(() -> MediaPlayerUtil.showRewardVideoAd(context, 26, new ActiveVideoReward(context)));
        show(manager(context), dialog, "active_loop_dialog");
    }

    /**
     * A plain message with one button (used where no ad is offered). The callback hears only the
     * confirm button, with true.
     */
    public static void showFreeDialog(Context context, String content, String confirm, CallBack<Boolean> callBack) {
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog(confirm, content, true, 0);
        // callBack must be non-null. It is called only when the dialog's simple listener fires,
        // never when the dialog opens. The amount is fixed at 0 and isTip at true.
        dialog.setSimpleListener(() -> callBack.call(true));
        show(manager(context), dialog, "free_dialog");
    }

    /**
     * Coin result with "立即翻倍"; the listener decides what the double is.
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score, boolean isTip, ScoreChangeTipDialog.Listener listener) {
        // Both overloads share the tag double_kill_dialog. This one passes the caller's isTip and
        // no tip text.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("", "", isTip, score);
        dialog.setListener(listener);
        show(fragmentManager, dialog, "double_kill_dialog");
    }

    /**
     * Same with a tip line (HTML) under the score.
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score, String tip, ScoreChangeTipDialog.Listener listener) {
        // isTip is fixed at false here, and the tip text goes in the content slot.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("", tip, false, score);
        dialog.setListener(listener);
        show(fragmentManager, dialog, "double_kill_dialog");
    }

    /**
     * Not enough coins: confirming plays a rewarded video. On the integral wall the reward runs the
     * critical-hit flow (CriticalTipListener), elsewhere the plain coin loop (LoopTipVideoListener).
     */
    public static void showGetScoreDialog(BaseActivity activity, String content, String integralActivityId, boolean isWall) {
        SimpleTipDialog dialog = new SimpleTipDialog(content, "", "看视频领金币");
        if (isWall) {
            // CriticalTipListener also receives isWall, which is always true on this branch;
            // LoopTipVideoListener receives only the activity and the id.
            dialog.setListener(new CriticalTipListener(activity, integralActivityId, isWall));
        } else {
            dialog.setListener(new LoopTipVideoListener(activity, integralActivityId));
        }
        show(activity.getSupportFragmentManager(), dialog, "get_score_dialog");
    }

    /**
     * Not enough coins for this product: shows the product and the progress towards its price;
     * confirming plays a rewarded video whose reward runs the critical-hit flow (CriticalVideoReward).
     */
    public static void showGetScoreDialog(BaseActivity activity, String content, String integralActivityId, Product product, boolean isWall) {
        // This overload shares the tag get_score_dialog with the one above, so both variants are
        // added under the same tag.
        SimpleProductDialog dialog = new SimpleProductDialog(content, product);
        // ProductVideoListener receives the activity, the position and the reward object;
        // integralActivityId and isWall travel inside CriticalVideoReward.
        dialog.setListener(new ProductVideoListener(activity, 16, new CriticalVideoReward(activity, integralActivityId, isWall)));
        show(activity.getSupportFragmentManager(), dialog, "get_score_dialog");
    }

    /**
     * Not enough activity points for this product: confirming plays a rewarded video worth 1
     * activity point, then the activity loop.
     */
    public static void showGetActiveDialog(BaseActivity activity, Product product, String integralActivityId, String tip, boolean isWall) {
        SimpleProductDialog dialog = new SimpleProductDialog(tip, product);
        // ProductVideoListener gets position 26 and an ActiveVideoReward built from the activity.
        dialog.setListener(new ProductVideoListener(activity, 26, new ActiveVideoReward(activity)));
        show(activity.getSupportFragmentManager(), dialog, "get_active_dialog");
    }

    /**
     * title is a drawable id for the title background (≤ 0 keeps the layout's), img the product
     * image URL. The callback hears the confirm button, with true.
     */
    public static void showExchangeTipDialog(Context context, int title, String img, String name, String confirm, CallBack<Boolean> callBack) {
        ExchangeTipDialog dialog = new ExchangeTipDialog(title, img, name, confirm);
        // ExchangeTipConfirmListener wraps callBack, which turns the dialog's listener type into
        // the caller's CallBack.
        dialog.setListener(new ExchangeTipConfirmListener(callBack));
        show(manager(context), dialog, "exchange_tip_dialog");
    }

    /**
     * "获得金币 / 获得活跃度": confirming plays the rewarded video at position; the callback runs
     * (with true) when the video grants its reward.
     */
    public static void showSimpleAlertDialog(FragmentActivity activity, String title, String content, int img, String confirm, boolean showStr, int position, CallBack<Boolean> callBack) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(title, content, img, confirm, showStr);
        // AlertVideoListener receives the activity, the video position and callBack, so the
        // callback is tied to that video's reward.
        dialog.setListener(new AlertVideoListener(activity, position, callBack));
        show(activity.getSupportFragmentManager(), dialog, "simple_alert_dialog");
    }

    public static void showScoreExchangeDialog(FragmentManager fragmentManager) {
        show(fragmentManager, new ScoreExchangeDialog(), "score_exchange_dialog");
    }

    public static void showExchangeCodeToProductDialog(Context context, List<ScoreBean.exchangeCard> products) {
        // The dialog receives the context as well as the card list; manager(context) requires it
        // to be a FragmentActivity.
        show(manager(context), new ExchangeCodeToProductDialog(context, products), "exchange_code_to_product_dialog");
    }

    //------------------------------------------------------------ 暴击

    public static void showCriticalPrizeDialog(FragmentActivity activity, GetHitBean bean, CriticalPrizeDialog.Listener listener) {
        CriticalPrizeDialog dialog = new CriticalPrizeDialog(bean);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "critical_prize_dialog");
    }

    public static void showCriticalPrizeNewDialog(Activity activity, GetHitBean bean, ScoreBean scoreBean, CriticalPrizeNewDialog.Listener listener) {
        CriticalPrizeNewDialog dialog = new CriticalPrizeNewDialog(bean, scoreBean);
        dialog.setListener(listener);
        // This goes through manager(activity), so the Activity must be a FragmentActivity.
        show(manager(activity), dialog, "critical_prize_new_dialog");
    }

    /**
     * "继续获得": confirming plays the next critical-hit video (CriticalLoopListener).
     */
    public static void showCriticalLoopNewDialog(Activity activity, ScoreBean scoreBean, String integralActivityId, String confirm, boolean isWall) {
        LoopCriticalNewDialog dialog = new LoopCriticalNewDialog(scoreBean, confirm);
        // CriticalLoopListener takes isWall before integralActivityId, the reverse of this
        // method's parameter order. manager(activity) again requires a FragmentActivity.
        dialog.setListener(new CriticalLoopListener(activity, isWall, integralActivityId));
        show(manager(activity), dialog, "critical_loop_dialog");
    }

    /**
     * "继续翻倍": the caller's listener plays the double video.
     */
    public static void showDoubleKillCriticalNewDialog(BaseActivity activity, ScoreBean scoreBean, String integralActivityId, String confirm, LoopCriticalNewDialog.Listener listener) {
        // This uses the same dialog class as showCriticalLoopNewDialog, but with the caller's
        // listener and the tag double_kill_critical_dialog.
        LoopCriticalNewDialog dialog = new LoopCriticalNewDialog(scoreBean, confirm);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "double_kill_critical_dialog");
    }

    /**
     * The 30th critical hit: the high-price product together with the coins of this hit.
     */
    public static void showCritical30PrizeDialog(Activity activity, Product product, ScoreBean scoreBean, Critical30PrizeDialog.Listener listener) {
        Critical30PrizeNewDialog dialog = new Critical30PrizeNewDialog(product, scoreBean);
        // The dialog is Critical30PrizeNewDialog, while the listener is a
        // Critical30PrizeDialog.Listener; listener::onConfirm adapts one to the other. A method
        // reference evaluates its receiver at once, so listener must be non-null when this is
        // called.
        dialog.setListener(listener::onConfirm);
        show(manager(activity), dialog, "critical_30_prize_dialog");
    }

    public static void showExitCriticalExchangeDialog(FragmentActivity activity, ExitCriticalExchangeDialog.Listener listener) {
        ExitCriticalExchangeDialog dialog = new ExitCriticalExchangeDialog();
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "exit_critical_exchange_dialog");
    }

    //------------------------------------------------------------ 签到 / 选皮肤

    public static void showSignInDialog(FragmentManager fragmentManager, int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange, SignInDialog.OnSignInListener listener) {
        SignInDialog dialog = new SignInDialog(signDays, todaySign, supSign, sixHasExchange);
        dialog.setListener(listener);
        show(fragmentManager, dialog, "sign_in_dialog");
    }

    public static void showSignInResultDialog(FragmentManager fragmentManager, SignResultBean bean) {
        show(fragmentManager, new SignInResultDialog(bean), "sign_in_result_dialog");
    }

    public static void showSupSignInResultDialog(FragmentManager fragmentManager, SignResultBean bean, SupSignInResultDialog.OnCloseListener listener) {
        SupSignInResultDialog dialog = new SupSignInResultDialog(bean);
        dialog.setOnCloseListener(listener);
        show(fragmentManager, dialog, "sup_sign_in_result_dialog");
    }

    public static void showGiveUpSupSignInDialog(FragmentManager fragmentManager, GiveUpSupSignInDialog.OnGiveUpListener listener) {
        GiveUpSupSignInDialog dialog = new GiveUpSupSignInDialog();
        dialog.setOnGiveUpListener(listener);
        show(fragmentManager, dialog, "give_up_sup_sign_in_dialog");
    }

    /**
     * exchangeStatus: see config.ExchangeStatus (3 seven-day sign-in, 7 one-line).
     */
    public static void showChoiceSkin(FragmentManager fragmentManager, int exchangeStatus) {
        show(fragmentManager, new ChoiceSkinDialog(exchangeStatus), "choice_skin_dialog");
    }

    /**
     * Asked before the one-line reward is given up; not cancelable, because the skin dialog behind
     * it waits hidden for the answer.
     */
    public static void showGiveUpSupOneLine(FragmentManager fragmentManager, GiveUpSupOneLine.OnGiveUpListener listener) {
        GiveUpSupOneLine dialog = new GiveUpSupOneLine();
        // setCancelable(false) is set before showing, so back presses and outside taps do not
        // close this dialog.
        dialog.setCancelable(false);
        dialog.setOnGiveUpListener(listener);
        show(fragmentManager, dialog, "give_up_sup_one_line_dialog");
    }

    //------------------------------------------------------------ 小游戏 / 规则

    public static void showGameDialog(FragmentManager fragmentManager, GameDialog dialog) {
        // The caller builds and configures the GameDialog; this method only adds it under
        // game_dialog.
        show(fragmentManager, dialog, "game_dialog");
    }

    public static void showRuleDialog(FragmentManager fragmentManager, String content) {
        show(fragmentManager, new RuleTipDialog(content), "rule_dialog");
    }

    public static void showCarRunNoticeDialog(FragmentManager fragmentManager, String tip, String confirm, CarRunNoticeDialog.Listener listener) {
        CarRunNoticeDialog dialog = new CarRunNoticeDialog(tip, confirm);
        dialog.setListener(listener);
        show(fragmentManager, dialog, "car_run_notice_dialog");
    }

    public static void showLuckyPrizeDialog(FragmentManager fragmentManager, int image, String name, String imageUrl, String confirm, LuckyPrizeDialog.Listener listener) {
        LuckyPrizeDialog dialog = new LuckyPrizeDialog(image, name, imageUrl, confirm);
        dialog.setListener(listener);
        show(fragmentManager, dialog, "lucky_prize_dialog");
    }

    //------------------------------------------------------------ 碎片抽奖

    public static void showDrawRecordDialog(FragmentActivity activity, DrawRecordBean bean) {
        show(activity.getSupportFragmentManager(), new DrawRecordDialog(bean), "draw_record_dialog");
    }

    public static void showCompoundFailDialog(FragmentActivity activity, CompoundFailDialog.Listener listener) {
        CompoundFailDialog dialog = new CompoundFailDialog();
        // Not cancelable: back presses and outside taps do not close it, so the listener decides
        // what follows a failed compound.
        dialog.setCancelable(false);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "compound_fail_dialog");
    }

    /**
     * Plays the draw animation (immediate_get.svga, magic_box.svga); tapping it opens the result,
     * and the callback gets the animation's name.
     */
    public static void showSvgaDrawResultDialog(FragmentActivity activity, String svgaName, CallBack<String> callBack) {
        // The lambda passes svgaName to callBack when the tap fires, so the callback learns which
        // animation was tapped. callBack must be non-null.
        show(activity.getSupportFragmentManager(), new SVGAClickDialog(svgaName, () -> callBack.call(svgaName)), "svga_draw_result_dialog");
    }

    /**
     * What a draw gave: one line per item, "name x count".
     */
    public static void showDrawResultDialog(FragmentActivity activity, List<DrawResultItemBean> list) {
        // The text is HTML built by drawResultText and shown under the fixed title.
        show(activity.getSupportFragmentManager(), new TipDialog("恭喜获得", drawResultText(list)), "draw_result_dialog");
    }

    /**
     * Same for more than three items.
     */
    public static void showDrawResultLongDialog(FragmentActivity activity, List<DrawResultItemBean> list) {
        // This differs from showDrawResultDialog only in its tag; both build the same TipDialog
        // from the same text.
        show(activity.getSupportFragmentManager(), new TipDialog("恭喜获得", drawResultText(list)), "draw_result_long_dialog");
    }

    /**
     * Joins the items with <br/> for the TipDialog. For example, [("Card", 2), ("Box", 1)] gives
     * "Card x2<br/>Box x1". An empty list gives no text, and a null list throws in the for-each.
     */
    private static String drawResultText(List<DrawResultItemBean> list) {
        StringBuilder text = new StringBuilder();
        for (DrawResultItemBean item : list) {
            // Testing the builder's length puts the separator before every item except the first.
            // After one item the text is never empty, because " x" is always appended.
            if (text.length() > 0) {
                text.append("<br/>");
            }
            // Name and count are appended as they are, with no escaping, so any markup in a name
            // reaches the HTML as written.
            text.append(item.getName()).append(" x").append(item.getCount());
        }
        return text.toString();
    }

    //------------------------------------------------------------ 垒楼

    public static void showRankingUseRushCardDialog(FragmentActivity activity, RankingUseRushCardDialog.Listener listener) {
        RankingUseRushCardDialog dialog = new RankingUseRushCardDialog();
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_use_rush_card_dialog");
    }

    public static void showRankingUseRushCardRemindDialog(FragmentActivity activity, String content, RankingUseRushCardRemindDialog.Listener listener) {
        RankingUseRushCardRemindDialog dialog = new RankingUseRushCardRemindDialog(content);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_use_rush_card_remind_dialog");
    }

    public static void showRankingCopyDialog(FragmentActivity activity, String content) {
        show(activity.getSupportFragmentManager(), new RankingCopyDialog(content), "ranking_copy_dialog");
    }

    /**
     * Friend help: while the session runs (status 1) the button invites friends (the listener
     * opens the copy dialog); otherwise it only closes.
     */
    public static void showFriendHelpListDialog(FragmentActivity activity, FriendHelpBean bean, int status, SimpleListener listener) {
        // status 1 gives the button "邀请好友助力"; any other value, such as 0 or 2, gives "知道了". The
        // title and body text are fixed.
        SimpleTipDialog dialog = new SimpleTipDialog("邀请好友助力", "好友助力可为你增加垒楼层数", status == 1 ? "邀请好友助力" : "知道了");
        // FriendHelpTipListener receives the same status value the button label was chosen from,
        // together with the caller's listener.
        dialog.setListener(new FriendHelpTipListener(status, listener));
        show(activity.getSupportFragmentManager(), dialog, "friend_help_list_dialog");
    }

    public static void showRankingUnder20Dialog(FragmentActivity activity, String content, String tip, boolean isExit, RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(content, tip, isExit);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_under_20_dialog");
    }

    public static void showExitRankingDialog(FragmentActivity activity, String content, ExitRankingDialog.Listener listener) {
        ExitRankingDialog dialog = new ExitRankingDialog(content);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "exit_ranking_dialog");
    }

    public static void showExitRankingInTenDialog(FragmentActivity activity, String confirm, String content, boolean isExit, ExitRankingInTenDialog.Listener listener) {
        ExitRankingInTenDialog dialog = new ExitRankingInTenDialog(confirm, content, isExit);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "exit_ranking_in_ten_dialog");
    }

    public static void showRankingTimeOutDialog(FragmentActivity activity, String content, String confirm) {
        show(activity.getSupportFragmentManager(), new RankingTimeOutDialog(content, confirm), "ranking_time_out_dialog");
    }

    public static void showRankingResultDialog(FragmentActivity activity, String ranking, double getIntegral, boolean hasSpringCard) {
        show(activity.getSupportFragmentManager(), new RankingResultDialog(ranking, getIntegral, hasSpringCard), "ranking_result_dialog");
    }

    public static void showRankingRushDialog(FragmentActivity activity, String title, String content, String confirm, String sessionNum) {
        show(activity.getSupportFragmentManager(), new RankingRushDialog(title, content, confirm, sessionNum), "ranking_rush_dialog");
    }

    public static void showSvgaRankingEndDialog(FragmentActivity activity, String svgaPath, String drawCount, String ranking, RankingEndDialog.Listener listener) {
        RankingEndDialog dialog = new RankingEndDialog(svgaPath, drawCount, ranking);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_end_dialog");
    }

    public static void showRankingUpDialog(FragmentActivity activity, String myUrl, String otherUrl, String myRanking, String otherRanking,
                                           String myName, String otherName, String myCount, String otherCount, RankingUpDialog.Listener listener) {
        // The arguments come in pairs, mine before other's: image URLs, rankings, names, then
        // counts.
        RankingUpDialog dialog = new RankingUpDialog(myUrl, otherUrl, myRanking, otherRanking, myName, otherName, myCount, otherCount);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_up_dialog");
    }

    public static void showSvgaUseRushCardDialog(FragmentActivity activity, String svgaPath, int count, int num, UseRushCardDialog.Listener listener) {
        UseRushCardDialog dialog = new UseRushCardDialog(svgaPath, count, num);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "use_rush_card_dialog");
    }

    public static void showRanking20PrizeDialog(FragmentActivity activity, String sessionNum, int pid, int type, Ranking20PrizeDialog.Listener listener) {
        Ranking20PrizeDialog dialog = new Ranking20PrizeDialog(sessionNum, pid, type);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "ranking_20_prize_dialog");
    }

    public static void showWarnRankingStrongDialog(FragmentActivity activity, TowerPopEntity bean, WarnRankingStrongDialog.Listener listener) {
        WarnRankingStrongDialog dialog = new WarnRankingStrongDialog(bean);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "warn_ranking_strong_dialog");
    }

    /**
     * Asks to help a friend's session: the help request (user_exchange/newFriendHelp) is sent once
     * the video has given its reward; the callback hears its answer.
     */
    public static void showRankingHelpDialog(BaseActivity activity, int id, String imgUrl, String name, String confirm, NormalCallBack callBack) {
        RankingHelpDialog dialog = new RankingHelpDialog(id, imgUrl, name, confirm);
        // FriendHelpCallBack wraps callBack together with the activity and the session id. This
        // dialog takes it through setNormalCallBack rather than setListener.
        dialog.setNormalCallBack(new FriendHelpCallBack(activity, id, callBack));
        show(activity.getSupportFragmentManager(), dialog, "ranking_help_dialog");
    }

    public static void showRankingHelpResultDialog(BaseActivity activity, int id, String imgUrl, String name, String content, String confirm) {
        show(activity.getSupportFragmentManager(), new RankingHelpResultDialog(id, imgUrl, name, content, confirm), "ranking_help_result_dialog");
    }

    //------------------------------------------------------------ SVGA

    /**
     * Plays the animation once and closes; the listener (may be null) hears the end.
     */
    public static void showSVGADialog(FragmentManager fragmentManager, String svgName, SimpleListener listener) {
        show(fragmentManager, new SVGADialog(svgName, listener), "svga_dialog");
    }

    /**
     * Plays the animation; a tap on it notifies the listener and closes.
     */
    public static void showSVGAClickDialog(FragmentManager fragmentManager, String svgName, SimpleListener listener) {
        show(fragmentManager, new SVGAClickDialog(svgName, listener), "svga_click_dialog");
    }

    public static void showSvgaNewUserWelfareDialog(FragmentActivity activity, NewUserWelfareDialog.Listener listener) {
        NewUserWelfareDialog dialog = new NewUserWelfareDialog();
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "new_user_welfare_dialog");
    }

    public static void showSvgaSpeedResultDialog(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), new SvgaSpeedResultDialog(), "svga_speed_result_dialog");
    }

    //------------------------------------------------------------ 其他

    /**
     * The first-run agreement; not cancelable.
     */
    public static void showDisclaimerDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        // Not cancelable: back presses and outside taps do not dismiss it, so the agreement is
        // answered only through the OnAgreeListener path.
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(listener);
        show(fragmentManager, dialog, "disclaimer_dialog");
    }

    /**
     * After the agreement was refused: confirming shows the agreement again (with the same
     * listener), closing leaves the app.
     */
    public static void showExitAppTipDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener) {
        SimpleTipDialog dialog = new SimpleTipDialog("需要同意《用户协议》和《隐私政策》后才能使用我们的服务", "", "查看协议");
        dialog.setCancelable(false);
        // DisclaimerRefusedTipListener receives the fragmentManager as well as the original
        // OnAgreeListener, which it needs to add the agreement dialog again.
        dialog.setListener(new DisclaimerRefusedTipListener(fragmentManager, listener));
        show(fragmentManager, dialog, "exit_app_tip_dialog");
    }

    public static void showEmulatorDialog(FragmentActivity activity, EmulatorDialog.Listener listener) {
        EmulatorDialog dialog = new EmulatorDialog();
        // Not cancelable either; the listener handles whatever the dialog reports.
        dialog.setCancelable(false);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "emulator_dialog");
    }

    /**
     * Back on the main screen: confirming watches a video for coins (or activity points above 8500
     * coins); cancelling runs the listener, which leaves.
     */
    public static void showQuitDialog(MainActivity activity, SimpleListener listener) {
        QuitDialog dialog = new QuitDialog();
        // QuitDialogListener wraps the caller's listener together with the MainActivity that hosts
        // the dialog.
        dialog.setListener(new QuitDialogListener(activity, listener));
        show(activity.getSupportFragmentManager(), dialog, "quit_dialog");
    }

    public static void showSimpleTipDialog(FragmentActivity activity, String firstContent, String secondContent, String buttonText, SimpleTipDialog.Listener listener) {
        SimpleTipDialog dialog = new SimpleTipDialog(firstContent, secondContent, buttonText);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "simple_tip_dialog");
    }

    public static void showDrawLotteryResultDialog(FragmentActivity activity, List<LastDrawRecordBean.Item> list, DrawLotteryResultDialog.Listener listener) {
        DrawLotteryResultDialog dialog = new DrawLotteryResultDialog(list);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "draw_lottery_result_dialog");
    }

    public static void showInviteDialog(FragmentActivity activity, InviteDialog.Listener listener) {
        InviteDialog dialog = new InviteDialog();
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "invite_dialog");
    }

    public static void showInviteInfoDialog(FragmentActivity activity, boolean status, boolean showBack, String inviteId, String name, String img, InviteInfoDialog.Listener listener) {
        InviteInfoDialog dialog = new InviteInfoDialog(status, showBack, inviteId, name, img);
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "invite_info_dialog");
    }

    public static void showPropertyInfoDialog(Context context, PropertyBean.item bean) {
        // manager(context) requires a FragmentActivity; the bean goes to the dialog unchanged.
        show(manager(context), new PropertyDialog(bean), "property_info_dialog");
    }

    /**
     * Confirms itself after three seconds unless the user does first.
     */
    public static void showPayResultDialog(FragmentActivity activity, PayForResultDialog.Listener listener) {
        PayForResultDialog dialog = new PayForResultDialog();
        dialog.setListener(listener);
        show(activity.getSupportFragmentManager(), dialog, "pay_result_dialog");
    }

    /**
     * type 1 coins, 2 activity points, 3 a card (image, quality).
     */
    public static void showReceiveCardDialog(FragmentManager fragmentManager, int type, String name, String image, int cardQuality) {
        // Shown straight on the given manager with no null or context check; all four values go to
        // the dialog unchanged.
        show(fragmentManager, new RedChatReceiveCardDialog(type, name, image, cardQuality), "receive_card_dialog");
    }

    public static void showChoiceCard(FragmentManager fragmentManager) {
        show(fragmentManager, new RedChatChoiceCardDialog(), "choice_card_dialog");
    }
}
