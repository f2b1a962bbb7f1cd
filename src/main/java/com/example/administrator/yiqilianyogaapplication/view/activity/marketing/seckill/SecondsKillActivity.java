package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SecondsKillAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 秒杀活动
 */
public class SecondsKillActivity extends AppActivity {
    private SecondsKillAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing_list;
    }

    @Override
    protected void initView() {
        setTitle("秒杀活动");
        RecyclerView recycler = findViewById(R.id.marketing_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecondsKillAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_miaoShaList");
        map.put("pdata", new HashMap<>());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            adapter.setList(GsonUtil.getBeanFromJson(s, SeckillBean.class).getTdata());
                            break;
                        case "199":
                            adapter.setList(new ArrayList<>());
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText(msg);
                            adapter.setEmptyView(view);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
