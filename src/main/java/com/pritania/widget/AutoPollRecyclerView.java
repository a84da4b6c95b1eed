/*
 * A list that scrolls itself. start posts a task that scrolls by speed on each tick and reposts
 * itself. stop clears the running flag and removes the pending post, and the task checks that flag
 * before doing anything.
 */
package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself by a few pixels every frame while started. The step goes to
 * both axes; the layout manager moves only along the one it scrolls, so the same view serves
 * horizontal and vertical lists. The adapters behind it report a very large item count, so the
 * scroll does not run out.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * About one frame at 60 fps.
     */
    private static final long TIME_AUTO_POLL = 16;

    /**
     * Pixels scrolled per tick.
     */
    private int speed = 2;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            // A tick that finds the flag cleared neither scrolls nor reposts, so the chain ends.
            if (!running) {
                return;
            }
            scrollBy(speed, speed);
            // Posted through the view itself, so the ticks run on the main thread.
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The value goes to scrollBy unchanged, so a negative speed scrolls backwards and 0 keeps
     * ticking without moving.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Starts scrolling. A second call restarts the ticks instead of adding a parallel run.
     */
    public void start() {
        if (running) {
            // Removing the pending tick before reposting keeps exactly one chain alive; two chains
            // would scroll twice per frame.
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
