/*
 * Connects OneLineActivity's layout to its fields and click handler with ButterKnife. The
 * constructor looks up each required view by id, assigns the five view fields, and wires five
 * clickable views to target.onclick through debouncing listeners. It keeps those clickable views
 * so unbind can detach their listeners later. unbind works once: it nulls the target's fields and
 * clears every listener, and a second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class OneLineActivity_ViewBinding implements Unbinder {
    private OneLineActivity target;

    private View viewImgOut;
    private View viewBtPrimary;
    private View viewRlEnergy;
    private View viewImgMusic;
    private View viewImgGuize;

    public OneLineActivity_ViewBinding(OneLineActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public OneLineActivity_ViewBinding(final OneLineActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has the wrong type, so the layout and the fields must match.
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        // img_music is both a field and a click target, so it is found once, cast for the field,
        // and given the listener.
        View view = Utils.findRequiredView(source, R.id.img_music, "field 'img_music' and method 'onclick'");
        target.img_music = Utils.castView(view, R.id.img_music, "field 'img_music'", ImageView.class);
        viewImgMusic = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks across these listeners before
        // calling the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
        // btPrimary, img_out, rl_energy and img_guize have no fields, so only the view is kept, to
        // clear its listener in unbind.
        view = Utils.findRequiredView(source, R.id.btPrimary, "method 'onclick'");
        viewBtPrimary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_out, "method 'onclick'");
        viewImgOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_energy, "method 'onclick'");
        viewRlEnergy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_guize, "method 'onclick'");
        viewImgGuize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OneLineActivity target = this.target;
        // The target is cleared right after this check, so a second unbind call reaches the throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields nulled, the activity's null checks in refreshUserData skip the views
        // after unbinding.
        target.mFlAd = null;
        target.tv_active = null;
        target.tv_gold = null;
        target.img_music = null;
        target.tv_energy = null;

        // Removing each listener drops the views' references to the anonymous listeners that hold
        // the target.
        viewImgMusic.setOnClickListener(null);
        viewImgMusic = null;
        viewBtPrimary.setOnClickListener(null);
        viewBtPrimary = null;
        viewImgOut.setOnClickListener(null);
        viewImgOut = null;
        viewRlEnergy.setOnClickListener(null);
        viewRlEnergy = null;
        viewImgGuize.setOnClickListener(null);
        viewImgGuize = null;
    }
}
