/*
 * Template for screens: subclasses give a layout id and a setup step, and the base wires the
 * content view, ButterKnife binding and the shared title bar. initToolBar looks up fixed ids in
 * the subclass layout. Any layout used with it needs toolbar and tv_title_name, and also
 * tv_title_right when right text is given.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: the content view comes from getLayout(), the ButterKnife views are
 * bound, then initLayout() runs. The views are unbound in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, since ButterKnife looks the views up in it.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        // Runs after binding, so the subclass can use its bound fields here.
        initLayout();
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * Screens that bind clicks with @OnClick override this.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 普通跳转
     */
    protected void toLinkPageNormal(Class<?> cls) {
        // A plain explicit intent with no extras or flags.
        startActivity(new Intent(this, cls));
    }

    /**
     * Title bar with the back arrow finishing the screen; rightCallBack handles the right text.
     */
    protected void initToolBar(String title, String rightText, CallBack rightCallBack) {
        initToolBar(title, rightText, null, rightCallBack);
    }

    /**
     * Sets the title bar of the layout (toolbar, tv_title_name, tv_title_right). A null backCallBack
     * makes the back arrow finish the screen. The right text is shown only when it is not empty.
     */
    protected void initToolBar(String title, String rightText, CallBack backCallBack, CallBack rightCallBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleName.setText(title);
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A given callback replaces finishing; it receives null as its argument.
                if (backCallBack != null) {
                    backCallBack.call(null);
                } else {
                    finish();
                }
            }
        });
        // Empty or null right text leaves tv_title_right as the layout defines it, with no
        // listener set.
        if (!TextUtils.isEmpty(rightText)) {
            TextView tvTitleRight = findViewById(R.id.tv_title_right);
            tvTitleRight.setText(rightText);
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (rightCallBack != null) {
                        rightCallBack.call(null);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreate, so this relies on onCreate having reached
        // ButterKnife.bind.
        unbinder.unbind();
    }
}
