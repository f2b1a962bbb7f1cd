/*
 * Shows a web page inside the app. start packs the url and title extras, initView sets the title
 * and prepares the WebView, and initData loads the url.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 体脂报告网页：健康报告、数据详情、图表
 */
public class BrowserActivity extends AppActivity {
    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_show;
    }

    @Override
    protected void initView() {
        setTitle(getString("title"));
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps opened links inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getString("url"));
    }
}
