/*
 * Opens the 编辑海报 screen. startPosterEditorIntent packs a marketing type, a template id, an edit
 * flag, the chosen activity's id and an opening-year string into the intent, and initView reads
 * them back into fields by the same keys.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingActivityBean;

/**
 * 编辑海报
 */
public class PosterEditorActivity extends AppActivity {
    private String mtype;
    private String templateId;
    private String mkId;
    private String openYear;
    private boolean isEdit;

    /**
     * activity must not be null, because its getId() result is put in the intent as mkId. No other
     * part of that bean is carried.
     */
    public static void startPosterEditorIntent(Context context, String mtype, String templateId, boolean isEdit, MarketingActivityBean.TdataBean.ListBean activity, String openYear) {
        Intent intent = new Intent(context, PosterEditorActivity.class);
        intent.putExtra("mtype", mtype);
        intent.putExtra("templateId", templateId);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("mkId", activity.getId());
        intent.putExtra("openYear", openYear);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("编辑海报");
        mtype = getString("mtype");
        templateId = getString("templateId");
        mkId = getString("mkId");
        openYear = getString("openYear");
        // isEdit defaults to false if the extra is missing.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
    }

    @Override
    protected void initData() {
    }
}
