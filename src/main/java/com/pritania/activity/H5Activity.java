/*
 * Loads the address passed in the intent into the X5 WebView, with scripts and DOM storage on and
 * pages fitted to the screen width. The chrome client drives both the toolbar title and a progress
 * bar. The back key and the toolbar icon leave differently, and onDestroy releases the WebView.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows a web page (rules, agreements, feedback replies) in the X5 WebView. The page address comes
 * in KEY_URL and the title bar shows the page's own title. The X5 stand-in is a system WebView, so
 * the system WebViewClient/WebChromeClient/WebSettings are used with it.
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "key_url";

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
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        // The toolbar's navigation icon closes the screen outright, unlike the back key, which
        // walks the page history first.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays pages out at their own width and zooms
        // them out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps the last non-empty title. The
                // null check covers the bound view being unset.
                if (mTvTitleName != null && !TextUtils.isEmpty(title)) {
                    mTvTitleName.setText(title);
                }
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar stays visible during a load and hides once progress reaches 100. A
                    // later navigation shows it again from a lower value.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // With no address, or an empty one, nothing is loaded and the WebView stays blank.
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
        // The WebView is released before the base class's onDestroy, tying its lifetime to this
        // screen.
        mWebView.destroy();
        super.onDestroy();
    }
}
