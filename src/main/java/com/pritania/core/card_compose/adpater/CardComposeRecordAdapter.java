/*
 * Binds compose-record rows. Each row shows the card name, its image and a quality background,
 * plus a sprint image that switches to a finished image after enough sprints. Status 1 rows run a
 * countdown to composeDate and fill a progress bar with the share of the quality's total time
 * already elapsed. Once the time has passed, the receive image and the result area are shown
 * instead. Other statuses only show the second receive-status image. The view fields are
 * overwritten on every bind, so they always refer to the last row bound.
 */
package com.pritania.core.card_compose.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.countdown.CountdownView;

public class CardComposeRecordAdapter extends BaseQuickAdapter<CardComposeRecordBean, BaseViewHolder> {

    /**
     * These fields point at the views of whichever row was bound last, not at a fixed row.
     */
    private ImageView ivCard;
    private ImageView ivCardBg;
    private ImageView ivSprint;
    private ImageView ivReceive;
    private ImageView ivReceiveStatusTwo;
    private TextView tvCardName;
    private ConstraintLayout llCountDown;
    private LinearLayout llResult;

    public CardComposeRecordAdapter() {
        super(R.layout.item_card_compose_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardComposeRecordBean item) {

        // All views are looked up again for each bind, because the fields are shared across rows.
        ivCard = helper.getView(R.id.iv_card);
        ivCardBg = helper.getView(R.id.iv_card_bg);
        ivSprint = helper.getView(R.id.iv_sprint);
        ivReceive = helper.getView(R.id.iv_receive);
        tvCardName = helper.getView(R.id.tv_card_name);
        ivReceiveStatusTwo = helper.getView(R.id.iv_receive_status_two);
        CountdownView mCountDown = helper.getView(R.id.cdv_count_down);
        llCountDown = helper.getView(R.id.ll_count_down);
        llResult = helper.getView(R.id.ll_sprint_result);
        ProgressBar mProgressBar = helper.getView(R.id.progressBar_card_compose);

        tvCardName.setText(item.getName());

        ImageUtils.loadImgByUrl(ivCard, item.getPicture());
        // Any quality other than 1 or 3 gets the type-4 background.
        if (item.getCardQuality() == 1) ivCardBg.setImageResource(R.mipmap.ic_card_bg_type1);
        else if (item.getCardQuality() == 3) ivCardBg.setImageResource(R.mipmap.ic_card_bg_type3);
        else ivCardBg.setImageResource(R.mipmap.ic_card_bg_type4);
        //品质1加速次数达到2次、其余品质达到3次时，显示加速完成按钮
        // The sprint image first, as a recycled row may hold the finished one.
        ivSprint.setImageResource(android.R.drawable.ic_media_ff);
        if (item.getCardQuality() == 1) {
            // Quality 1 counts as finished after 2 sprints and other qualities after 3. Below that
            // the sprint image stays.
            if (item.getSprintCount() >= 2)
                ivSprint.setImageResource(R.mipmap.ic_btn_text_sprit_finish);
        } else {
            if (item.getSprintCount() >= 3)
                ivSprint.setImageResource(R.mipmap.ic_btn_text_sprit_finish);
        }
        // Status 1 is the running case, where the row shows either the countdown or the receive
        // state depending on the remaining time.
        if (item.getStatus() == 1) {
            ivReceiveStatusTwo.setVisibility(View.GONE);
            long currentTime = System.currentTimeMillis();//当前系统时间
            // The remaining time is composeDate minus the current time in milliseconds. Zero or
            // less means the compose time has already passed.
            long lastOpenTime = DateUtil.stringToTimeMillis(item.getComposeDate());

            long diffTime = lastOpenTime - currentTime;
            KLog.d("mmm+时间" + diffTime);
            if (diffTime > 0) {
                //还有时间没结束
                mCountDown.start(diffTime); // 开始倒计时
                ivSprint.setVisibility(View.VISIBLE);
                ivReceive.setVisibility(View.GONE);
                llCountDown.setVisibility(View.VISIBLE);
                llResult.setVisibility(View.INVISIBLE);
                // Progress is the elapsed percentage of the quality's total time. Example for
                // quality 1: 10800000 ms total with 2700000 ms left gives (10800000 - 2700000) *
                // 100 / 10800000 = 75. Qualities other than 1, 3 and 4 get a fixed 2.
                switch (item.getCardQuality()) {
                    case 1:
                        long totalTime1 = 10800000;//3个小时
                        long speedTime1 = (totalTime1 - diffTime) * 100 / totalTime1;
                        KLog.d("mmm时间是+" + speedTime1);
                        mProgressBar.setProgress((int) speedTime1);
                        break;
                    case 3:
                        long totalTime = 25200000;//7个小时
                        long speedTime = (totalTime - diffTime) * 100 / totalTime;
                        KLog.d("mmm时间是+" + speedTime);
                        mProgressBar.setProgress((int) speedTime);
                        break;

                    case 4:
                        long totalTime2 = 36000000;//10个小时
                        long speedTime2 = (totalTime2 - diffTime) * 100 / totalTime2;
                        KLog.d("mmm时间是+" + speedTime2);
                        mProgressBar.setProgress((int) speedTime2);
                        break;
                    default:
                        mProgressBar.setProgress(2);
                        break;
                }


            } else {
                // The time has passed, so sprint is swapped for receive, the result area replaces
                // the countdown, and the counter is frozen at zeros.
                ivSprint.setVisibility(View.GONE);
                ivReceive.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.INVISIBLE);
                llResult.setVisibility(View.VISIBLE);
                mCountDown.stop(); // 停止计时
                mCountDown.allShowZero();
            }
            // The listener is set again on each bind, replacing the one left by the row's previous
            // item.
            mCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // The views are fetched through the captured helper rather than the fields,
                    // because the fields may point at a different row by the time the countdown
                    // ends. Only the sprint and receive images change here; the countdown and
                    // result areas keep their visibility.
                    helper.getView(R.id.iv_sprint).setVisibility(View.GONE);
                    helper.getView(R.id.iv_receive).setVisibility(View.VISIBLE);
                    mCountDown.stop(); // 停止计时
                    mCountDown.allShowZero();
                }
            });


        } else {
            // Stopping the countdown keeps a timer started for an earlier status-1 item from
            // running in this recycled row.
            mCountDown.stop(); // 停止计时
            ivSprint.setVisibility(View.GONE);
            ivReceive.setVisibility(View.GONE);
            ivReceiveStatusTwo.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
        }


    }

}
