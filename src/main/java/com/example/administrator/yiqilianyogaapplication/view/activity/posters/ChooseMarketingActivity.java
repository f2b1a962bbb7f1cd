/*
 * Lists the marketing activities linked to a poster template passed in through the intent. The
 * user can open the poster editor for one activity, or use the menu to generate posters from the
 * template alone. initView reads the template, sets up the recycler and click listener, then
 * requests the list. A "200" response fills the adapter and stores open_year in mOpenYear, which
 * both navigation paths pass on. startChooseMarketingIntent supplies the required "template"
 * extra.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingActivityBean;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationNotLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 功能描述:  标题：选择营销活动
 */
public class ChooseMarketingActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.choose_marketing_recycler)
    RecyclerView chooseMarketingRecycler;


    private ChooseMarketingAdapter chooseMarketingAdapter;
    /**
     * Read from the "template" extra in initView; the menu action passes it whole to poster
     * generation.
     */
    private MarketingPorstersBean.TdataBean.ListBean templateBean;
    /**
     * The template's id, sent as mb_id in the list request and passed to the editor.
     */
    private String templateId;
    /**
     * Stays null until a "200" response arrives, so taps made before then pass null on.
     */
    private String mOpenYear;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_marketing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("选择营销活动");
        toolbarGeneralMenu.setText("生成专属海报");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Needs the "template" extra as set by startChooseMarketingIntent, because the next line
        // reads its id straight away.
        templateBean = intent.getParcelableExtra("template");
        templateId = templateBean.getId();

        chooseMarketingAdapter = new ChooseMarketingAdapter(new ArrayList<>());
        CustomDividerDecorationNotLast decoration = new CustomDividerDecorationNotLast(this, DividerItemDecoration.VERTICAL, false);
        decoration.setDrawable(getDrawable(R.drawable.divider_mileage_high));
        chooseMarketingRecycler.addItemDecoration(decoration);
        chooseMarketingRecycler.setLayoutManager(new LinearLayoutManager(this));
        chooseMarketingRecycler.setAdapter(chooseMarketingAdapter);
        chooseMarketingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data list, which the last successful
                // response replaced. The cast is needed because getData is read through the
                // adapter's own element type.
                MarketingActivityBean.TdataBean.ListBean item = (MarketingActivityBean.TdataBean.ListBean) chooseMarketingAdapter.getData().get(position);
                // The boolean false and mOpenYear are passed the same way as in the menu path, so
                // both entry points give the editor the same open-year value.
                PosterEditorActivity.startPosterEditorIntent(ChooseMarketingActivity.this, item.getMtype(), templateId, false, item,mOpenYear);

            }
        });
        // Runs last, so the adapter and its listener exist before the response tries to fill them.
        getMarketingData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent resultData) {

    }


    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Generates posters from the template without picking an activity.
                GeneratePostersActivity.start(this, templateBean, false,mOpenYear);
                break;
        }
    }


    /**
     * 获取营销活动列表
     */
    private void getMarketingData() {
        // Request shape: a platform flag, the session token, MCA naming the server method, and
        // pdata holding a nested map with the template id as mb_id.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        params.put("MCA", "activity_getActivityLists");
        Map<String, String> data = new HashMap<>();
        data.put("mb_id", templateId);
        params.put("pdata", data);

        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so adapter updates happen on the UI thread. Any network failure
        // only shows a generic toast.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "200" replaces the list and records open_year. "199" means there are no
                    // activities. Any other code shows the server's msg and leaves the list
                    // unchanged.
                    switch (code) {
                        case "200":
                            MarketingActivityBean activityBean = GsonUtil.getBeanFromJson(s, MarketingActivityBean.class);
                            mOpenYear = activityBean.getTdata().getOpen_year();
                            chooseMarketingAdapter.setNewInstance(activityBean.getTdata().getList());
                            break;
                        case "199":
                            // Clears any earlier rows first, so the adapter is empty and the
                            // custom empty view set below is the one that shows.
                            chooseMarketingAdapter.setNewInstance(new ArrayList<>());
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView textView = (TextView) emptyView.findViewById(R.id.empty_content);
                            textView.setText("暂无营销活动");
                            chooseMarketingAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));


    }


    /**
     * Only entry point that sets the "template" extra this screen reads.
     */
    public static void startChooseMarketingIntent(Context context, Parcelable template) {
        Intent intent = new Intent(context, ChooseMarketingActivity.class);
        intent.putExtra("template", template);
        context.startActivity(intent);

    }

}
