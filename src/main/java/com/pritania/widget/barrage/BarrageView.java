/*
 * A task posts itself again and again on the view's handler. Each run inflates one message, starts
 * its animation and reschedules itself after the delay that launch returns. index counts the
 * messages launched since the last setSentenceList, and it picks both the message (wrapping round
 * the list) and, when moving horizontally, the row. rowFreeAt keeps a time for each row, so a
 * message does not start in a row until the one before it has moved its own width plus the gap.
 */
package com.pritania.widget.barrage;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.util.DpAndPx;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;

/**
 * Bullet messages over a screen. Each message (avatar and text, layout item_barrage) enters at one
 * edge, crosses the view and is removed; the list is replayed from the start when it runs out.
 * With moveX (the default) messages run from right to left in as many rows as fit the height;
 * otherwise they rise from the bottom to the top in one column.
 */
public class BarrageView extends FrameLayout {
    /**
     * Travel speed in dp per second.
     */
    private static final int SPEED_X_DP = 60;
    private static final int SPEED_Y_DP = 30;
    /**
     * Free space between two messages in the same row or column.
     */
    private static final int GAP_DP = 30;

    /**
     * The list starts empty, so nextTask does nothing until setSentenceList is called. The
     * caller's list is kept, not copied.
     */
    private ArrayList<Barrage> sentenceList = new ArrayList<>();
    private boolean moveX = true;
    /**
     * The view starts stopped, so nothing runs until startBarrageView is called.
     */
    private boolean stop = true;
    private int index;
    /**
     * Uptime in ms at which each row may take its next message.
     */
    private long[] rowFreeAt = new long[0];

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain; only startBarrageView starts it again.
            if (stop || sentenceList.isEmpty()) {
                return;
            }
            // Not laid out yet: try again shortly.
            if (getWidth() == 0 || getHeight() == 0) {
                postDelayed(this, 100);
                return;
            }
            // The modulo wraps round the list: with 3 messages, index 3 plays message 0 again.
            long delay = launch(sentenceList.get(index % sentenceList.size()));
            index++;
            postDelayed(this, delay);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoveX(boolean moveX) {
        this.moveX = moveX;
    }

    /**
     * Stopping cancels the next message and clears the ones on screen.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        if (stop) {
            removeCallbacks(nextTask);
            for (int i = 0; i < getChildCount(); i++) {
                // Cancelling does not run withEndAction, so the children are removed all at once
                // on the next line instead.
                getChildAt(i).animate().cancel();
            }
            removeAllViews();
        }
    }

    public void setSentenceList(ArrayList<Barrage> sentenceList) {
        this.sentenceList = sentenceList;
        // Messages already on screen keep running; the next message taken is the first of the new
        // list.
        index = 0;
    }

    public void startBarrageView() {
        stop = false;
        // Removing any pending run first keeps a second call from starting a second chain that
        // would launch messages twice as fast.
        removeCallbacks(nextTask);
        post(nextTask);
    }

    /**
     * Adds one message and starts its run.
     *
     * @return milliseconds until the next message may start
     */
    private long launch(Barrage barrage) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_barrage, this, false);
        ImageUtils.loadImg((ImageView) item.findViewById(R.id.iv_barrage_avatar), barrage.getImgUrl());
        ((TextView) item.findViewById(R.id.tv_barrage_content)).setText(barrage.getContent());
        // The view is measured with no limits before it is added, so its natural size is known for
        // the timing below.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        int gap = DpAndPx.dip2px(GAP_DP);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        long delay;
        if (moveX) {
            // Speed in px per ms, so a distance in px divided by it gives a duration in ms.
            float speed = DpAndPx.dip2px(SPEED_X_DP) / 1000f;
            // Rows are 4dp apart.
            int rowHeight = itemHeight + DpAndPx.dip2px(4);
            // Example: a 300 px high view with 90 px rows gives 3 rows. A view shorter than one
            // row still gets 1 row.
            int rows = Math.max(1, getHeight() / rowHeight);
            int row = index % rows;
            // The array is rebuilt only when the row count changes, for example after a resize,
            // and the rebuilt array forgets the earlier free times.
            if (rowFreeAt.length != rows) {
                rowFreeAt = new long[rows];
            }
            long now = SystemClock.uptimeMillis();
            // The row is free again once this message has moved its own width plus the gap, which
            // keeps the gap between messages in that row.
            rowFreeAt[row] = now + (long) ((itemWidth + gap) / speed);
            // The message starts just past the right edge and ends at -itemWidth, fully past the
            // left edge, so the duration covers width + itemWidth px at constant speed.
            item.setTranslationX(getWidth());
            item.setTranslationY(row * rowHeight);
            item.animate().translationX(-itemWidth)
                    .setDuration((long) ((getWidth() + itemWidth) / speed))
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> removeView(item));
            // With several rows the next message takes the next row, so it may start sooner,
            // but not before the message ahead of it in that row has cleared.
            delay = Math.max((long) ((itemWidth + gap) / speed / rows),
                    rowFreeAt[(index + 1) % rows] - now);
        } else {
            float speed = DpAndPx.dip2px(SPEED_Y_DP) / 1000f;
            item.setTranslationY(getHeight());
            item.animate().translationY(-itemHeight)
                    .setDuration((long) ((getHeight() + itemHeight) / speed))
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> removeView(item));
            // There is one column, so the next message waits until this one has risen its own
            // height plus the gap.
            delay = (long) ((itemHeight + gap) / speed);
        }
        return delay;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means no task or animation outlives the view; startBarrageView must be
        // called again after it is attached again.
        setStop(true);
        super.onDetachedFromWindow();
    }
}
