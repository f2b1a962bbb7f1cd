/*
 * Lists the venue's courses with their length and colour, and lets the user recolour a course. A
 * tap remembers the course in chooseCourse and opens ChooseColorActivity for a result.
 * onActivityResult sends the picked colour and, only after a 200 reply, updates that item and
 * redraws its row. The static post helper builds the request envelope and is also used by other
 * screens.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程管理：场馆的课程，点选课程设置其颜色
 */
public class CourseManagementActivity extends AppActivity {
    /**
     * Request code that ties the colour picker's result back to onActivityResult.
     */
    private static final int CHOOSE_COLOR = 1;
    private BaseQuickAdapter<CourseManagementBean.TdataBean, BaseViewHolder> adapter;
    /**
     * The course last tapped. onActivityResult reads it when the picked colour comes back.
     */
    private CourseManagementBean.TdataBean chooseCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_management;
    }

    @Override
    protected void initView() {
        setTitle("课程管理");
        RecyclerView recycler = findViewById(R.id.course_management_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CourseManagementBean.TdataBean, BaseViewHolder>(R.layout.course_management_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CourseManagementBean.TdataBean item) {
                holder.setText(R.id.course_management_item_name, item.getName());
                holder.setText(R.id.course_management_item_time, item.getLtime() + "分钟");
                // The stored colour is prefixed with "#" before parsing, so for example "FF8800"
                // is drawn as "#FF8800".
                holder.setBackgroundColor(R.id.course_management_item_color, Color.parseColor("#" + item.getColor()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            chooseCourse = adapter.getData().get(position);
            startActivityForResult(new Intent(this, ChooseColorActivity.class), CHOOSE_COLOR);
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type_id", 0);
        // Requests the course list with type_id 0 and replaces the whole list with the reply's
        // tdata.
        post(this, "course_getCouList", pdata, s -> adapter.setList(GsonUtil.getBeanFromJson(s, CourseManagementBean.class).getTdata()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the course unchanged and sends nothing.
        if (requestCode == CHOOSE_COLOR && resultCode == RESULT_OK && data != null) {
            String color = data.getStringExtra("color");
            Map<String, Object> pdata = new HashMap<>();
            pdata.put("id", chooseCourse.getId());
            pdata.put("color", color);
            post(this, "course_setColor", pdata, s -> {
                // The local item changes only after the server accepts, and getItemPosition finds
                // that object's current row so only it is rebound.
                chooseCourse.setColor(color);
                adapter.notifyItemChanged(adapter.getItemPosition(chooseCourse));
                ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
            });
        }
    }

    /** Posts the action; a 200 reply goes to onOk, any other shows its msg. */
    public static void post(AppActivity owner, String mca, Map<String, Object> pdata, java.util.function.Consumer<String> onOk) {
        // Every request carries the same envelope: the Android flag, the user's token, the action
        // name in MCA, and the action's own fields nested under pdata. onOk receives the whole
        // reply string, not just tdata. On a network error the exception message is shown, and
        // String.valueOf turns a null message into "null".
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(owner));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(owner))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        onOk.accept(s);
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong(String.valueOf(throwable.getMessage())));
    }
}
