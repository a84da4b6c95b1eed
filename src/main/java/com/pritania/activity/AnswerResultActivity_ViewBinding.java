/*
 * Binds the views of AnswerResultActivity by id into its fields and sends clicks on btn_lingqu and
 * tv_again to onclick. unbind undoes the work: it nulls the fields and detaches both listeners,
 * and a second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class AnswerResultActivity_ViewBinding implements Unbinder {
    private AnswerResultActivity target;

    private View btnLingquView;
    private View tvAgainView;

    public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
        // With no root given, lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so the bound fields are non-null while the binder is bound.
        target.free_answer_result_iv_head = Utils.findRequiredViewAsType(source, R.id.free_answer_result_iv_head, "field 'free_answer_result_iv_head'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_lingqu, "field 'btn_lingqu' and method 'onclick'");
        target.btn_lingqu = Utils.castView(view, R.id.btn_lingqu, "field 'btn_lingqu'", TextView.class);
        // The views are kept here so unbind can still remove their listeners after the target
        // fields are nulled.
        btnLingquView = view;
        // This debouncing listener drops taps that come in quick succession, before FastClickUtil
        // in onclick is even checked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onclick'");
        target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
        tvAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.mClResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'mClResult'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AnswerResultActivity target = this.target;
        // A null target means unbind already ran, so a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above catches any later call.
        this.target = null;

        target.free_answer_result_iv_head = null;
        target.tv_title = null;
        target.tv_point = null;
        target.btn_lingqu = null;
        target.tv_again = null;
        target.mFlAd = null;
        target.mClResult = null;

        btnLingquView.setOnClickListener(null);
        btnLingquView = null;
        tvAgainView.setOnClickListener(null);
        tvAgainView = null;
    }
}
