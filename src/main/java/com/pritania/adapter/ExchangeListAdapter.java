/*
 * Binds one exchange record per row and switches between a live ranking panel and an ended panel
 * according to the item's status. For live items it also drives a countdown for each row. convert
 * fills the texts and image, then picks the count label from getCanTakeCount. For status 1 it
 * reuses or creates a CountDownTimerSupport stored in timerSupports at the row's adapter position.
 * Finally isHasDrawCount can override the status styling. Timers outlive row bindings, so the
 * owner calls clearTimers to stop them; after that, the next bind of a live row creates a fresh
 * timer.
 */
package com.pritania.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;

public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder> {

    /**
     * Each timer is looked up by the adapter position of its row. New timers are stored at that
     * position index, and clearTimers stops them and empties the list.
     */
    private ArrayList<CountDownTimerSupport> timerSupports = new ArrayList<>();

    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExchangeBean.ListDTO item) {
        // All views are fetched up front because both the ranking panel and the end panel are
        // filled on every bind, and only visibility decides which one shows.
        ImageView ivGoodsStatus = helper.getView(R.id.iv_goods_status);
        ImageView ivGoodsStatusArrow = helper.getView(R.id.iv_goods_status_arrow);
        TextView tvExchangeListRedPoint = helper.getView(R.id.tv_exchange_list_red_point);
        LinearLayout llGoodsDescRanking = helper.getView(R.id.ll_goods_desc_ranking);
        TextView tvGoodsNameRanking = helper.getView(R.id.tv_goods_name_ranking);
        TextView tvGoodSessionRanking = helper.getView(R.id.tv_good_session_ranking);
        TextView tvRankingRanking = helper.getView(R.id.tv_ranking_ranking);
        TextView tvCountRanking = helper.getView(R.id.tv_count_ranking);
        TextView tvCountDownRanking = helper.getView(R.id.tv_count_down_ranking);
        LinearLayout llGoodsDescEnd = helper.getView(R.id.ll_goods_desc_end);
        TextView tvGoodsNameEnd = helper.getView(R.id.tv_goods_name_end);
        TextView tvGoodSessionEnd = helper.getView(R.id.tv_good_session_end);
        TextView tvRankingEnd = helper.getView(R.id.tv_ranking_end);
        TextView tvCountStr = helper.getView(R.id.tv_count_str);
        tvGoodsNameRanking.setText(item.getName());
        tvGoodSessionRanking.setText(item.getNum() + "");
        tvRankingRanking.setText(item.getRanking() + "");
        // A positive take count shows the number in bold 12sp. Otherwise the same view shows the
        // next refresh time in normal 10sp. Both branches set size and typeface because the row
        // view is recycled and may still carry the other branch's style.
        if (item.getCanTakeCount() > 0) {
            tvCountStr.setText("可垒楼层:");
            tvCountRanking.setText(item.getCanTakeCount() + "");
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCountRanking.setTypeface(null, Typeface.BOLD);
        } else {
            tvCountStr.setText("下场刷新:");
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvCountRanking.setTypeface(null, Typeface.NORMAL);
            // Builds a 0–23 hour from the 12-hour HOUR field: AM keeps 0–11 and PM adds 12, so
            // 3:30 PM gives 15.
            Calendar calendar = Calendar.getInstance();
            int hour;
            if (calendar.get(Calendar.AM_PM) == 0) {
                hour = calendar.get(Calendar.HOUR);
            } else {
                hour = calendar.get(Calendar.HOUR) + 12;
            }
            // The hour picks the next refresh slot: up to 7 gives today 08:00, 8 to 15 gives today
            // 16:00, and 16 or later gives the next day's 00:00. For example, 15:59 has hour 15
            // and still shows today 16:00.
            if (hour <= 7) {
                tvCountRanking.setText("今日08:00");
            } else if (hour <= 15) {
                tvCountRanking.setText("今日16:00");
            } else {
                tvCountRanking.setText("次日00:00");
            }
        }
        tvGoodsNameEnd.setText(item.getName());
        tvGoodSessionEnd.setText(item.getNum() + "");
        tvRankingEnd.setText(item.getRanking() + "");
        ImageView ivGoodsContent = helper.getView(R.id.iv_goods_content);
        // Type 2 shows a fixed local money icon; every other type loads the item's image URL with
        // a corner radius of 6.
        if (item.getType() != 2) {
            ImageUtils.loadCornersImage(ivGoodsContent, item.getImg(), 6);
        } else {
            ivGoodsContent.setImageResource(R.mipmap.ic_exchange_money);
        }
        // Status 1 shows the ranking panel, starts or resumes the countdown and uses the gold
        // status icons.
        if (item.getStatus() == 1) {//上场
            llGoodsDescRanking.setVisibility(View.VISIBLE);
            llGoodsDescEnd.setVisibility(View.GONE);
            // The item's index in the adapter data is the key into timerSupports, so a timer stays
            // tied to a position rather than to an item object.
            int itemPosition = getItemPosition(item);
            // A timer already stored at this position is reused, so rebinding the row does not
            // restart the countdown. Only its listener is replaced, so ticks update the TextView
            // of the view bound now.
            if (timerSupports.size() > itemPosition && timerSupports.get(itemPosition) != null) {
                CountDownTimerSupport countDownTimerSupport = timerSupports.get(itemPosition);
                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Converts the remaining milliseconds to hh:mm:ss. For 3,725,000 ms the
                        // seconds are 3725, giving 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 =
                        // 5, so 01:02:05.
                        String format = String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 / 60,
                                millisUntilFinished / 1000 % 60);
                        tvCountDownRanking.setText(format);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Starts the timer only if it is not already running, so a running countdown keeps
                // its progress across rebinds.
                if (!countDownTimerSupport.isStart()) {
                    countDownTimerSupport.start();
                }
            } else {
                // A new timer counts down from the item's countDown value in milliseconds, ticking
                // every 1000 ms.
                CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport((long) item.getCountDown(), 1000);
                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String format = String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 / 60,
                                millisUntilFinished / 1000 % 60);
                        tvCountDownRanking.setText(format);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Pads the list with nulls up to the position so that set stays in bounds. With
                // size 1 and position 3, nulls fill indexes 1 to 3 and index 3 is then replaced.
                while (timerSupports.size() <= itemPosition) {
                    timerSupports.add(null);
                }
                timerSupports.set(itemPosition, countDownTimerSupport);
                if (!countDownTimerSupport.isStart()) {
                    countDownTimerSupport.start();
                }
            }
            // The red point marks a live item that can be taken.
            if (item.isCanTake()) {
                tvExchangeListRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvExchangeListRedPoint.setVisibility(View.GONE);
            }
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_ing);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 2) {//下场
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_end);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 3) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_result);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_black);
        } else if (item.getStatus() == 4) {//待公布结果
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_wait_confirm);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 5) {//待发放
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sending);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 6) {//已发放
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sended);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_black);
        }

        // Runs after the status chain, so a drawable item always ends with the end panel, the red
        // point and the draw icon, whatever its status. For status 1 the countdown has still been
        // started above.
        if (item.isHasDrawCount()) {//可抽奖
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.VISIBLE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_draw);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        }
    }

    /**
     * Stops every stored timer and then empties the list.
     */
    public void clearTimers() {
        if (timerSupports.size() > 0) {
            for (int i = 0; i < timerSupports.size(); i++) {
                CountDownTimerSupport countDownTimerSupport = timerSupports.get(i);
                if (countDownTimerSupport != null) {
                    countDownTimerSupport.stop();
                }
            }
        }
        // After clearing, any later bind of a status 1 row finds no stored timer and creates a new
        // one from the item's current countDown.
        timerSupports.clear();
    }
}
