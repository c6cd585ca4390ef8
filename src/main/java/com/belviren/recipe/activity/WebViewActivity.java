/*
 * Shows the address passed in the intent extra link: the address becomes the toolbar title and is
 * loaded in a WebView with JavaScript enabled.
 */
package com.belviren.recipe.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belviren.recipe.BaseActivity;
import com.belviren.recipe.R;

/**
 * 网页：显示 intent 中 "link" 的地址
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        String link = getIntent().getStringExtra("link");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(link);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }
}
