/*
 * Drives the disc with one ValueAnimator at a time, always replaced through cancelAnimator, and
 * passes every frame to the listener. waitingResult and a posted timeout limit the free spin: a
 * pick clears both, and the timeout cancels the spin. The angle is taken modulo 360 before each
 * new animation, so the stop target is worked out from a start angle under 360.
 */
package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Lucky wheel. The first child, an ImageView with the wheel art, is the disc that turns; later
 * children (pointer, go button) stay still on top of it. The disc holds SLOT_COUNT equal slots
 * numbered 1.. clockwise, slot 1 centred under the pointer at the top when the disc is at rest.
 * <p>
 * startRotate() spins the disc at a steady speed until startDrawALottery(index) picks the slot;
 * the disc then slows down over a few more turns and stops with that slot under the pointer, and
 * rotateEnd(index) is called. Without a pick within ROTATE_TIMEOUT the disc stops and
 * rotateTimeout() is called.
 */
public class LuckyWheelLayout extends FrameLayout {
    private static final int SLOT_COUNT = 8;
    private static final long ROTATE_TIMEOUT = 10000;
    /**
     * One turn per second while waiting for the result.
     */
    private static final long TURN_DURATION = 1000;
    /**
     * The stop adds at least three full turns and lasts three seconds.
     */
    private static final int STOP_TURNS = 3;
    private static final long STOP_DURATION = 3000;

    private RotateImageListener rotateListener;
    private ValueAnimator animator;
    /**
     * True only during the free spin, so a timeout run that arrives after a pick does nothing.
     */
    private boolean waitingResult;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!waitingResult) {
                return;
            }
            waitingResult = false;
            cancelAnimator();
            if (rotateListener != null) {
                rotateListener.rotateTimeout();
            }
        }
    };

    public LuckyWheelLayout(Context context) {
        super(context);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRotateListener(RotateImageListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    private ImageView getWheel() {
        // The first child must be an ImageView, or this cast throws.
        return (ImageView) getChildAt(0);
    }

    /**
     * Starts the free spin from the disc's current angle.
     */
    public void startRotate() {
        ImageView wheel = getWheel();
        if (rotateListener != null) {
            // Called while any earlier animation is still running, before it is cancelled.
            rotateListener.beforeDrawALottery(wheel);
        }
        cancelAnimator();
        // Each repeat runs from from to from + 360, the same angle, so the loop has no visible
        // jump.
        float from = wheel.getRotation() % 360;
        animator = ValueAnimator.ofFloat(from, from + 360);
        animator.setDuration(TURN_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this::onRotating);
        animator.start();
        waitingResult = true;
        removeCallbacks(timeoutTask);
        // Each startRotate restarts the full timeout.
        postDelayed(timeoutTask, ROTATE_TIMEOUT);
    }

    /**
     * Slows the disc down and stops it with slot index (1..SLOT_COUNT) under the pointer.
     */
    public void startDrawALottery(int index) {
        waitingResult = false;
        removeCallbacks(timeoutTask);
        ImageView wheel = getWheel();
        cancelAnimator();
        float from = wheel.getRotation() % 360;
        // Slot index sits (index - 1) slots clockwise of the top at rest; turning the disc back by
        // that angle, i.e. forward by 360 minus it, brings it to the top.
        float slotAngle = 360f / SLOT_COUNT * (index - 1);
        float rest = (360 - slotAngle) % 360;
        float to = rest + 360 * STOP_TURNS;
        // The stop always runs forward (clockwise) from the current angle.
        while (to < from + 360 * STOP_TURNS) {
            to += 360;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(STOP_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::onRotating);
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd, so this flag keeps
            // rotateEnd from firing when a new spin, a new pick or detaching cancels the stop.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && rotateListener != null) {
                    rotateListener.rotateEnd(index);
                }
            }
        });
        animator.start();
    }

    private void onRotating(ValueAnimator valueAnimator) {
        getWheel().setRotation((float) valueAnimator.getAnimatedValue());
        if (rotateListener != null) {
            rotateListener.rotating(valueAnimator);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            // Cancelling leaves the disc at its current frame's angle, which the next start reads.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detaching, neither rotateTimeout nor rotateEnd is called.
        removeCallbacks(timeoutTask);
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
