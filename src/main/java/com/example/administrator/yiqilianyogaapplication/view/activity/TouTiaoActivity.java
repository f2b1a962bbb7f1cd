/*
 * Shows a list of yoga articles and opens the tapped one in a web page. The list is fetched in
 * onResume, not in initData, so it loads on first display and again on every return. Code 200
 * fills the adapter from the tdata array. Code 199 clears the list and shows the empty text. Any
 * other code only toasts the message and leaves the list as it was.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.TouTiaoBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.web.TouTiaoWebActivity;
import com.google.gson.reflect.TypeToken;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 瑜伽头条
 */
public class TouTiaoActivity extends AppActivity {
    private RecyclerView mRecycler;
    private TextView mEmpty;
    /**
     * An anonymous adapter that binds each article's title, author with time, like count and cover
     * image.
     */
    private BaseQuickAdapter<TouTiaoBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tou_tiao;
    }

    @Override
    protected void initView() {
        setTitle("瑜伽头条");
        mRecycler = findViewById(R.id.toutiao_recycler);
        mEmpty = findViewById(R.id.toutiao_empty);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TouTiaoBean, BaseViewHolder>(R.layout.item_tou_tiao) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TouTiaoBean item) {
                helper.setText(R.id.item_toutiao_title, item.getTitle());
                // Author and time are joined with two spaces on one line.
                helper.setText(R.id.item_toutiao_time, item.getAuthor() + "  " + item.getItime());
                helper.setText(R.id.item_toutiao_praise, "赞 " + item.getPraise_num());
                ImageLoader.with(getContext()).load(item.getImg()).into((ImageView) helper.getView(R.id.item_toutiao_img));
            }
        };
        mRecycler.setAdapter(adapter);
        // getItem reads the row at click time, so after a reload the opened article matches what
        // is shown.
        adapter.setOnItemClickListener((a, view, position) -> TouTiaoWebActivity.start(getContext(), adapter.getItem(position)));
    }

    @Override
    protected void initData() {
    }

    /**
     * 每次回到列表都重新加载，带回文章页里的点赞
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "article_toutiaoList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // All three fields are read as text. tdata comes back as raw JSON array text
                    // for the list decode below, or "" if it is absent.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // The TypeToken gives Gson the full ArrayList<TouTiaoBean> type.
                            List<TouTiaoBean> list = GsonUtil.getListFromJson(tdata, new TypeToken<ArrayList<TouTiaoBean>>() {
                            });
                            adapter.setList(list);
                            mEmpty.setVisibility(View.GONE);
                            break;
                        case "199":
                            // An empty list, not null, clears the old rows before the empty text
                            // is shown.
                            adapter.setList(new ArrayList<>());
                            mEmpty.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Other codes leave the previous list and the empty view untouched.
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }
}
