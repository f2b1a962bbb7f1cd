/*
 * Lists live course sessions and opens a room when a row is tapped. initView builds a vertical
 * list whose rows use the platform two-line layout. Tapping a row passes that row's bean and its
 * gid to LiveRoomActivity.start. initData posts the live_getLiveList request. Code 200 fills the
 * list, 199 installs the empty layout, and any other code toasts the server msg. A failed request
 * toasts a generic network message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程直播
 */
public class LiveListActivity extends AppActivity {
    /**
     * Anonymous adapter built in initView. The click handler and the reply handler both read it.
     */
    private BaseQuickAdapter<LiveBean.TdataBean, BaseViewHolder> liveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initView() {
        RecyclerView liveRecycler = findViewById(R.id.live_list_recycler);
        liveRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new BaseQuickAdapter<LiveBean.TdataBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, LiveBean.TdataBean item) {
                holder.setText(android.R.id.text1, item.getTitle());
                // The second line joins realname and stime with two spaces; for example "A" and
                // "19:00" show as "A  19:00".
                holder.setText(android.R.id.text2, item.getRealname() + "  " + item.getStime());
            }
        };
        liveRecycler.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is looked up by position in the adapter's current data, so a tap reflects
            // the list that initData last set.
            LiveBean.TdataBean liveBean = liveAdapter.getData().get(position);
            LiveRoomActivity.start(this, liveBean, liveBean.getGid());
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "live_getLiveList");
        // Typed empty pdata, since this call sends no filters.
        map.put("pdata", new HashMap<String, String>());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // Parses the whole reply into LiveBean with the utilcode GsonUtils and
                            // takes its tdata list.
                            liveAdapter.setList(GsonUtils.fromJson(s, LiveBean.class).getTdata());
                            break;
                        case "199":
                            // Sets the empty layout by resource id, so the layout's own text is
                            // shown rather than the server msg.
                            liveAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
