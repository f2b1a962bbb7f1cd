/*
 * Opens the 生成专属海报 screen on the title-only layout. Callers use start to pack a poster template,
 * an edit flag and an opening-year string into the intent, and initView unpacks them into fields.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;

/**
 * 生成专属海报
 */
public class GeneratePostersActivity extends AppActivity {
    private MarketingPorstersBean.TdataBean.ListBean template;
    private String openYear;
    private boolean isEdit;

    /**
     * template travels as a Parcelable extra, so its bean class must be Parcelable. isEdit falls
     * back to false when it is read back.
     */
    public static void start(Context context, MarketingPorstersBean.TdataBean.ListBean template, boolean isEdit, String openYear) {
        Intent intent = new Intent(context, GeneratePostersActivity.class);
        intent.putExtra("template", template);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("openYear", openYear);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("生成专属海报");
        // The keys read here must match those written in start.
        template = getIntent().getParcelableExtra("template");
        openYear = getString("openYear");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
    }

    @Override
    protected void initData() {
    }
}
