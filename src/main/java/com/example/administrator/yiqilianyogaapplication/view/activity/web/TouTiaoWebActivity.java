/*
 * Shows one headline article in a WebView and lets the user like or share it. start passes a
 * TouTiaoBean through the intent; initView reads it back, shows its like state and count, ties a
 * progress bar to page loading and loads the article URL. Liking posts to the shared API endpoint
 * and redraws the like state from the reply, sharing hands title and URL to a system chooser, and
 * back steps through web history before closing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.TouTiaoBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rxhttp.wrapper.param.RxHttp;

/**
 * 瑜伽头条文章：网页、点赞、分享
 */
public class TouTiaoWebActivity extends BaseActivity {
    @BindView(R.id.top_web_view)
    WebView webView;
    @BindView(R.id.top_title_praise_pic)
    ImageView topTitlePraisePic;
    @BindView(R.id.top_title_praise_count)
    TextView topTitlePraiseCount;
    @BindView(R.id.top_title_praise)
    LinearLayout topTitlePraise;
    @BindView(R.id.top_title_share)
    LinearLayout topTitleShare;
    @BindView(R.id.share_bottom_layout)
    LinearLayout shareBottomLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private TouTiaoBean bean;

    /**
     * The bean travels under the "bean" key and is read back with getSerializableExtra, so both
     * sides must use that key.
     */
    public static void start(Context context, TouTiaoBean bean) {
        Intent intent = new Intent(context, TouTiaoWebActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tou_tiao_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept in a field because the praise request and the share intent later read its id, title
        // and URL.
        bean = (TouTiaoBean) getIntent().getSerializableExtra("bean");
        toolbarGeneralTitle.setText("瑜伽头条");
        showPraise(bean.getIs_praise(), bean.getPraise_num());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only when progress reaches exactly 100 and shows again whenever a
                // later page reports lower progress.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(bean.getUrl());
    }

    private void showPraise(String isPraise, String praiseNum) {
        // Only the string "1" selects the praised icon; any other value, null included, shows the
        // unpraised icon, and the count text is shown as received.
        topTitlePraisePic.setImageResource("1".equals(isPraise) ? R.mipmap.toutiao_praised : R.mipmap.toutiao_praise);
        topTitlePraiseCount.setText(praiseNum);
    }

    @OnClick({R.id.top_title_praise, R.id.top_title_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_title_praise:
                praise();
                break;
            case R.id.top_title_share:
                // Shares plain text: the subject is the title, and the body is the title, a space,
                // then the URL.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + " " + bean.getUrl());
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds the request envelope: platform flag, session token, the MCA action name, and a nested
     * pdata map holding only the article id.
     */
    private void praise() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_toutiaoPraise");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", bean.getId());
        map.put("pdata", dataMap);
        // RxLife ties the subscription to this activity's lifecycle and delivers results on the
        // main thread, so the callbacks can update views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // On "200" the icon and count come from the reply's tdata rather than being
                    // toggled locally, so they match the server; "199" changes nothing and shows
                    // no message; any other code toasts the server's msg. A request or parse error
                    // shows a fixed failure toast.
                    switch (code) {
                        case "200":
                            showPraise(GsonUtil.getJsonFromKey(tdata, "is_praise"), GsonUtil.getJsonFromKey(tdata, "praise_num"));
                            toast(msg);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("点赞失败"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the activity closes only once there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }
}
