/*
 * Builds a fresh view Animation for shaking, pulsing, moving or fading on each call; none of the
 * methods keep state between calls.
 */
package com.pritania.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    public static Animation shakeAnimation() {
        //旋转抖动动画
        Animation shakeAnimation = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator maps progress onto a sine, so the 0 to 3 degree target swings between
        // -3 and +3 degrees three times per 1000 ms cycle, repeating forever.
        shakeAnimation.setInterpolator(new CycleInterpolator(3f));
        shakeAnimation.setRepeatCount(-1);
        shakeAnimation.setDuration(1000L);
        return shakeAnimation;
    }

    public static Animation scaleCentre() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时长
        scaleAnimation.setInterpolator(new CycleInterpolator(3f));
        scaleAnimation.setDuration(3100);
        //设置动画重复循环 -1 表示无限循环
        scaleAnimation.setRepeatCount(-1);
        return scaleAnimation;
    }
    
    public static Animation translate(float x, float y) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, y);
        //设置动画时长
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public static Animation show(int duration) {
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(duration);
        return showAnimation;
    }

    public static Animation scaleBox() {
        // The pivot sits at the horizontal centre and the bottom edge, so the box grows upward;
        // the sine gives scales from 0.9 to 1.1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        //设置动画时长
        scaleAnimation.setInterpolator(new CycleInterpolator(3f));
        scaleAnimation.setDuration(3100);
        //设置动画重复循环 -1 表示无限循环
        scaleAnimation.setRepeatCount(-1);
        return scaleAnimation;
    }

    public static Animation scaleBoxOne() {
        // ABSOLUTE pivots of 1.0 put the anchor one pixel from the top-left corner, so the view
        // grows right and down by 15% over 400 ms, once.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f);
        //设置动画时长
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(400);
        //不重复
        scaleAnimation.setRepeatCount(0);
        return scaleAnimation;
    }

}
