/*
 * Edits the per-coach lesson fees of one course passed in through the intent. The list first shows
 * the fees carried by that course. The coach field opens a picker filled from the server, and the
 * save button sends the chosen coach's fee, then replaces the list with the reply's tdata.
 * mChooseCoach is shared between the picker callback and the save handler, so a coach must be
 * picked before saving.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;
import com.example.administrator.yiqilianyogaapplication.widget.ClassFeesChooseCoachPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课时费设置：一门课程各教练的课时费
 */
public class ClassFeesSettingActivity extends AppActivity {
    /**
     * The course being edited, read from the "bean" Serializable extra. The caller must supply it,
     * because initData dereferences it at once.
     */
    private CourseManagementBean.TdataBean bean;
    private TextView mCoach;
    private EditText mFee;
    /**
     * Coach picked in the popup. It stays null until a pick, which blocks saving.
     */
    private CoachBean mChooseCoach;
    private BaseQuickAdapter<CoachBean, BaseViewHolder> feesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_fees_setting;
    }

    @Override
    protected void initView() {
        mCoach = findViewById(R.id.class_fees_coach);
        mFee = findViewById(R.id.class_fees_fee);
        RecyclerView recycler = findViewById(R.id.class_fees_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        feesAdapter = new BaseQuickAdapter<CoachBean, BaseViewHolder>(R.layout.course_fees_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CoachBean item) {
                holder.setText(R.id.course_fees_item_name, item.getRealname());
                holder.setText(R.id.course_fees_item_count, item.getFee() + "元/节");
            }
        };
        recycler.setAdapter(feesAdapter);
        setOnClickListener(mCoach, findViewById(R.id.class_fees_save));
    }

    @Override
    protected void initData() {
        bean = (CourseManagementBean.TdataBean) getIntent().getSerializableExtra("bean");
        setTitle("课时费设置");
        ((TextView) findViewById(R.id.class_fees_course_name)).setText(bean.getName());
        // Starts from the fees the caller's course already holds, with no request made here.
        feesAdapter.setList(bean.getFees());
    }

    @Override
    public void onClick(View v) {
        if (v == mCoach) {
            getCoach();
        } else if (v.getId() == R.id.class_fees_save) {
            if (mChooseCoach == null) {
                ToastUtil.showLong("请选择教练");
                return;
            }
            Map<String, Object> pdata = new HashMap<>();
            pdata.put("course_id", bean.getId());
            pdata.put("coach_id", mChooseCoach.getAdmin_id());
            // The fee is sent as the raw text of the field, with no check in this method.
            pdata.put("fee", mFee.getText().toString());
            CourseManagementActivity.post(this, "course_setCoachFee", pdata, s -> {
                ToastUtil.showLong("设置成功");
                // On success the reply's tdata is parsed as a CoachBean list and replaces the
                // shown fees, so the list shows the reply's data.
                feesAdapter.setList(GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(CoachBean.class)));
            });
        }
    }

    private void getCoach() {
        Map<String, Object> pdata = new HashMap<>();
        // Fetches the employee list filtered by urtype "15". Each tap of the coach field makes a
        // new request.
        pdata.put("urtype", "15");
        CourseManagementActivity.post(this, "venue_getEmpList", pdata, s -> {
            List<CoachBean> coaches = GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(CoachBean.class));
            // A null parse result becomes an empty list, so the popup always receives a list.
            // Choosing a coach stores it for saving and shows the coach's name.
            new XPopup.Builder(this).asCustom(new ClassFeesChooseCoachPopup(this, coaches == null ? new ArrayList<>() : coaches)
                    .setOnChooseCoachClickListener(coachBean -> {
                        mChooseCoach = coachBean;
                        mCoach.setText(coachBean.getRealname());
                    })).show();
        });
    }
}
