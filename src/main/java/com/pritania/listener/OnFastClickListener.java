/*
 * Subclasses implement only onViewClick; onClick filters by view id alone, so views sharing an id,
 * such as those with none set, can't be told apart by the check.
 */
package com.pritania.listener;

import android.view.View;

import com.pritania.util.FastClickUtil;

/**
 * 防止快速点击：同一个控件在 FastClickUtil.DEBOUNCE 毫秒内的重复点击被忽略，
 * 其余点击交给 onViewClick。
 */
public abstract class OnFastClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
