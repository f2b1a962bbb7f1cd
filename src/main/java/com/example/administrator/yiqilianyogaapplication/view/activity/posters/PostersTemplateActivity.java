/*
 * Lists poster templates in a two-column grid and hands the tapped template to the
 * marketing-activity picker. initView builds the grid and its adapter, so the adapter exists
 * before initData requests activity_getPostersTemplate from the server. A response with code "200"
 * replaces the grid's items with the template list. Any other code shows the server's msg, and a
 * transport error shows a fixed network message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 生成海报：选一个海报模板，再选要放上海报的营销活动
 */
public class PostersTemplateActivity extends AppActivity {
    /**
     * Created in initView and filled only from the server response.
     */
    private BaseQuickAdapter<MarketingPorstersBean.TdataBean.ListBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing_list;
    }

    @Override
    protected void initView() {
        setTitle("生成海报");
        RecyclerView recycler = findViewById(R.id.marketing_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<MarketingPorstersBean.TdataBean.ListBean, BaseViewHolder>(R.layout.posters_template_item) {
            @Override
            protected void convert(BaseViewHolder holder, MarketingPorstersBean.TdataBean.ListBean item) {
                // Loads the template image from its URL and falls back to the small_video drawable
                // if loading fails.
                ImageLoader.with(getContext()).load(item.getImg()).error(getContext().getResources().getDrawable(R.mipmap.small_video)).into((ImageView) holder.getView(R.id.posters_template_img));
                holder.setText(R.id.posters_template_name, item.getName());
            }
        };
        recycler.setAdapter(adapter);
        // position indexes the adapter's current data, so the template passed on is the one shown
        // in that cell.
        adapter.setOnItemClickListener((a, view, position) -> ChooseMarketingActivity.startChooseMarketingIntent(this, adapter.getData().get(position)));
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_getPostersTemplate");
        // pdata is sent empty, so no parameters beyond the token and MCA reach the server.
        map.put("pdata", new HashMap<>());
        // RxLife.asOnMain delivers the callbacks on the main thread and drops them once this
        // activity is destroyed. As a result, the adapter and toasts are touched only from the UI
        // thread while the activity lives.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        adapter.setList(GsonUtil.getBeanFromJson(s, MarketingPorstersBean.class).getTdata().getList());
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
