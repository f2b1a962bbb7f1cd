/*
 * Lists the staff returned by venue_getEmpList and labels each person coach or staff by urtype.
 * Each row has two buttons: one opens CoachingScheduleActivity and the other opens
 * CoachLessonBookingCodeActivity, both for that person's admin_id. The list is loaded once in
 * initData.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachLessonBookingCodeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachingScheduleActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 员工教练
 */
public class EmployeeActivity extends AppActivity {
    private BaseQuickAdapter<CoachBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee;
    }

    @Override
    protected void initView() {
        setTitle("员工教练");
        RecyclerView recycler = findViewById(R.id.employee_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CoachBean, BaseViewHolder>(R.layout.employee_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CoachBean item) {
                holder.setText(R.id.employee_item_name, item.getRealname());
                // Only urtype 15 reads as 教练; any other value, null included, shows 员工. Calling
                // equals on the literal keeps a null urtype safe.
                holder.setText(R.id.employee_item_role, "15".equals(item.getUrtype()) ? "教练" : "员工");
            }
        };
        // Only these two child views report clicks, so the listener's else branch always means the
        // booking-code button.
        adapter.addChildClickViewIds(R.id.employee_item_schedule, R.id.employee_item_code);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // position indexes the adapter's current data, which setList replaces in full on each
            // successful load.
            CoachBean coach = adapter.getData().get(position);
            if (view.getId() == R.id.employee_item_schedule) {
                CoachingScheduleActivity.start(this, coach.getAdmin_id());
            } else {
                // The booking-code screen also gets the realname, while the schedule screen gets
                // only the admin_id.
                CoachLessonBookingCodeActivity.start(this, coach.getAdmin_id(), coach.getRealname());
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "venue_getEmpList");
        // An empty pdata map is still sent, so the request carries no arguments beyond the fixed
        // fields.
        map.put("pdata", new HashMap<>());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        // tdata is pulled out as a JSON string and parsed as a List of CoachBean
                        // through GsonUtils.getListType. A non-200 code keeps the old list and
                        // shows msg.
                        adapter.setList(GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(CoachBean.class)));
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("请求失败"));
    }
}
