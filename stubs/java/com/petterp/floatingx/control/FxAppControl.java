// Stand-in for FloatingX 1.x (io.github.petterpx:floatingx), written from the app's callers: an app-wide floating
// view, added to the content of the activity in front (it moves to each activity that resumes).
package com.petterp.floatingx.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;

public class FxAppControl implements IFxAppControl, IFxConfigControl {

    private final AppHelper helper;
    private final Application application;
    private FrameLayout fxView;
    private boolean enableClick;
    private View.OnClickListener clickListener;
    private long clickInterval;
    private long lastClickTime = -1;

    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            attach(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (fxView != null && fxView.getContext() == activity) {
                detach();
                fxView = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public FxAppControl(AppHelper helper) {
        this.helper = helper;
        this.application = (Application) helper.context.getApplicationContext();
        this.enableClick = helper.enableTouch;
    }

    /** Shows the view in the helper's activity (if it is one) and then in each activity that resumes. */
    public void show() {
        application.registerActivityLifecycleCallbacks(lifecycle);
        if (helper.context instanceof Activity) {
            attach((Activity) helper.context);
        }
    }

    /** Removes the view and stops following the activities. */
    public void cancel() {
        application.unregisterActivityLifecycleCallbacks(lifecycle);
        detach();
        fxView = null;
    }

    private void attach(Activity activity) {
        if (fxView != null && fxView.getContext() == activity && fxView.getParent() != null) {
            return;
        }
        detach();
        // a view belongs to one activity's context, so each activity gets its own inflation
        fxView = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(helper.layoutId, fxView, true);
        // Only a click listener is set on the view, so it can't be dragged, unlike FloatingX,
        // which moves its floating view by touch when touch is enabled.
        fxView.setClickable(true);
        fxView.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (enableClick && clickListener != null && (lastClickTime < 0 || now - lastClickTime >= clickInterval)) {
                lastClickTime = now;
                clickListener.onClick(v);
            }
        });
        FrameLayout.LayoutParams params = helper.managerParams != null
                ? new FrameLayout.LayoutParams(helper.managerParams.width, helper.managerParams.height)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = helper.gravity.value;
        int offset = (int) helper.edgeOffset;
        params.setMargins(offset, offset, offset, offset);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(fxView, params);
    }

    private void detach() {
        if (fxView != null && fxView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fxView.getParent()).removeView(fxView);
        }
    }

    @Override
    public void setEnableClick(boolean enable) {
        this.enableClick = enable;
    }

    @Override
    public void setClickListener(long time, View.OnClickListener clickListener) {
        this.clickInterval = time;
        this.clickListener = clickListener;
    }
}
