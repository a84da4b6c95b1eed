/*
 * Binds the two views that RedChatCardChoiceFragment uses. The constructor finds rv_choice_skin
 * and refresh_layout in the given root view and assigns them to the fragment's fields, and
 * findRequiredViewAsType throws if either is missing or has the wrong type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.pritania.core.red_chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class RedChatCardChoiceFragment_ViewBinding implements Unbinder {
    private RedChatCardChoiceFragment target;

    @UiThread
    public RedChatCardChoiceFragment_ViewBinding(RedChatCardChoiceFragment target, View source) {
        this.target = target;

        target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_choice_skin, "field 'mRvSkin'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedChatCardChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSkin = null;
        target.mRefreshLayout = null;
    }
}
