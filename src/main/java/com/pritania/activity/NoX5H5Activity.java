/*
 * A page viewer like H5Activity but built on android.webkit.WebView. It reads its address from
 * H5Activity.KEY_URL, so callers use one extra key for either screen. Settings, title and progress
 * handling, back navigation and teardown match H5Activity step for step.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Shows a web page in the system WebView. The disclaimer opens its agreement links here because it
 * runs before the X5 core is set up (MyApplication.initSDK); the address comes in H5Activity.KEY_URL.
 */
public class NoX5H5Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_no_x5_h5;
    }

    @Override
    protected void initLayout() {
        // The navigation icon closes the screen immediately; only the back key walks the page
        // history.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Pages are laid out at their own width and zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the toolbar keeps the last non-empty one.
                if (mTvTitleName != null && !TextUtils.isEmpty(title)) {
                    mTvTitleName.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar is hidden once progress reaches 100 and shown again for any lower
                    // value.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // The key constant is declared in H5Activity. An absent or empty extra leaves the page
        // blank.
        String url = getIntent().getStringExtra(H5Activity.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Back steps through the page history first, then closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the system WebView before the base class finishes destroying the screen.
        mWebView.destroy();
        super.onDestroy();
    }
}
