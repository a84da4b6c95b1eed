/*
 * Template for fragments: onCreateView inflates the subclass layout without attaching it, binds
 * ButterKnife fields to it and runs initLayout before returning the view, and onDestroyView
 * releases the bindings.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: the view is inflated from getLayout(), the ButterKnife views are
 * bound, then initLayout() runs. The views are unbound in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before the view is returned, when the bound fields already exist but the view is
        // not yet attached.
        initLayout();
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * 普通跳转
     */
    protected void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding with the view rather than the fragment clears fields that would otherwise
        // point at a destroyed view.
        unbinder.unbind();
    }
}
