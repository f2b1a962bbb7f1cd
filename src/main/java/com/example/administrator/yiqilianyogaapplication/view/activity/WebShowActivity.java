/*
 * Shows a web page inside the app, with the screen title read by getString under the key From and
 * the address under the key URL. Links load in the same WebView, and Back walks its page history
 * before leaving the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 网页：标题取 From，地址取 URL
 */
public class WebShowActivity extends AppActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_show;
    }

    @Override
    protected void initView() {
        setTitle(getString("From"));
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes clicked links load in this WebView instead of being handed
        // to another browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getString("URL"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and only leaves the activity once the
        // history is used up.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
