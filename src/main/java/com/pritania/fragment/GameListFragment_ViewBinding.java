/*
 * Looks up the game list fragment's views in a source view hierarchy and stores seven of them in
 * the fragment's fields. It attaches click listeners to seven views, and every listener passes the
 * clicked view to the fragment's single onViewClicked. All lookups happen in the constructor, so a
 * layout that lacks any of these ids fails when the binding is built, not later. The binding keeps
 * its own reference to each clicked view so that unbind can remove the listeners. unbind clears
 * both the fragment's fields and those references, and it may be called only once.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class GameListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private GameListFragment target;

    /**
     * Each of these fields holds a view that received a click listener, so unbind can remove that
     * listener. Views that are only stored in fragment fields are not kept here.
     */
    private View view7f090480;
    private View view7f090481;
    private View view7f090484;
    private View view7f09047f;
    private View view7f090482;
    private View view7f090483;
    private View view7f09047e;

    public GameListFragment_ViewBinding(final GameListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // absent from source. The view it returns is used for both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_game_list_daka, "field 'mIvClockIn' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws IllegalStateException
        // naming the field if it is not.
        target.mIvClockIn = Utils.castView(view, R.id.iv_game_list_daka, "field 'mIvClockIn'", ImageView.class);
        view7f090480 = view;
        // The debouncing listener drops a click that arrives before the gate set by the previous
        // click is released on the main thread, so rapid repeat taps reach onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final constructor parameter, not this.target. It
                // therefore still reaches the fragment after unbind nulls this.target, until the
                // listener itself is removed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_list_dati, "field 'mIvDaTi' and method 'onViewClicked'");
        target.mIvDaTi = Utils.castView(view, R.id.iv_game_list_dati, "field 'mIvDaTi'", ImageView.class);
        view7f090481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_list_one_line, "field 'mIvOneLine' and method 'onViewClicked'");
        target.mIvOneLine = Utils.castView(view, R.id.iv_game_list_one_line, "field 'mIvOneLine'", ImageView.class);
        view7f090484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_list_choujiang, "field 'mShiJieChouJiang' and method 'onViewClicked'");
        target.mShiJieChouJiang = Utils.castView(view, R.id.iv_game_list_choujiang, "field 'mShiJieChouJiang'", ImageView.class);
        view7f09047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_list_jika, "field 'mShiJieJiKa' and method 'onViewClicked'");
        target.mShiJieJiKa = Utils.castView(view, R.id.iv_game_list_jika, "field 'mShiJieJiKa'", ImageView.class);
        view7f090482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mLlView is stored as a plain View with no cast and no listener, so unbind only has to
        // null the fragment field.
        target.mLlView = Utils.findRequiredView(source, R.id.ll_view, "field 'mLlView'");
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        // This view only gets a listener and is never written to a fragment field, so unbind
        // reaches it solely through view7f090483.
        view = Utils.findRequiredView(source, R.id.iv_game_list_luck_wheel, "method 'onViewClicked'");
        view7f090483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_list_card_compose, "method 'onViewClicked'");
        view7f09047e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields still be cleared after this.target has been
        // set to null.
        GameListFragment target = this.target;
        // Makes unbind single-use: the first call nulls this.target, so any later call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields drops its references to the views. After this, reading
        // any of these fields from the fragment yields null.
        target.mIvClockIn = null;
        target.mIvDaTi = null;
        target.mIvOneLine = null;
        target.mShiJieChouJiang = null;
        target.mShiJieJiKa = null;
        target.mLlView = null;
        target.mFlAd = null;

        // Removing each listener drops the target the listener captured, so the views no longer
        // point back to the fragment. The field is then nulled so this binding stops holding the
        // view as well.
        view7f090480.setOnClickListener(null);
        view7f090480 = null;
        view7f090481.setOnClickListener(null);
        view7f090481 = null;
        view7f090484.setOnClickListener(null);
        view7f090484 = null;
        view7f09047f.setOnClickListener(null);
        view7f09047f = null;
        view7f090482.setOnClickListener(null);
        view7f090482 = null;
        view7f090483.setOnClickListener(null);
        view7f090483 = null;
        view7f09047e.setOnClickListener(null);
        view7f09047e = null;
    }
}
