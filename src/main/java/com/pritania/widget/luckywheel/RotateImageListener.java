package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of one LuckyWheelLayout spin.
 */
public interface RotateImageListener {
    /**
     * The spin is about to start; iv is the wheel image that turns.
     */
    void beforeDrawALottery(ImageView iv);

    /**
     * Every animation frame of the spin.
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * The wheel has stopped with the slot rotateIndex under the pointer.
     */
    void rotateEnd(int rotateIndex);

    /**
     * No slot was chosen in time; the wheel has stopped without a result.
     */
    void rotateTimeout();
}
