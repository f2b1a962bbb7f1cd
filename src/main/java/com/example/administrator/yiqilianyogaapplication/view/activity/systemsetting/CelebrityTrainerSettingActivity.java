/*
 * Edits the ordered list of coaches recommended to members. initData loads the current list with
 * system_getRecommendCoach. Tapping a row or the title bar's right action opens the coach picker,
 * and its result replaces that row or appends a new one. Saving joins every listed admin id with
 * commas, posts them as admin_ids to system_recommendCoachSet, and toasts whatever msg the server
 * returns. mEditPosition is the state shared between launching the picker and handling its result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.bean.RecommendSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员端明星教练：选择推荐的教练并保存
 */
public class CelebrityTrainerSettingActivity extends AppActivity {

    /**
     * Its data is the list that is shown, sent to the picker and saved.
     */
    private BaseQuickAdapter<RecommendSettingBean.TdataBean.ListBean, BaseViewHolder> mAdapter;
    private View mSave;
    /** 正在更换的教练位置，-1 为新增 */
    private int mEditPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_celebrity_trainer_setting;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.celebrity_trainer_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<RecommendSettingBean.TdataBean.ListBean, BaseViewHolder>(R.layout.celebrity_trainer_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendSettingBean.TdataBean.ListBean item) {
                helper.setText(R.id.coach_name, item.getRealname());
            }
        };
        recyclerView.setAdapter(mAdapter);
        // A row tap edits that row, so the picker's result will overwrite it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> chooseCoach(position));
        mSave = findViewById(R.id.celebrity_trainer_save);
        setOnClickListener(mSave);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = params("system_getRecommendCoach");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Only code "200" replaces the list. Otherwise the current rows stay and the
                    // server's msg is shown.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        RecommendSettingBean bean = GsonUtil.getBeanFromJson(s, RecommendSettingBean.class);
                        mAdapter.setList(bean.getTdata().getList());
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // -1 marks an add, so the result is appended instead of replacing a row.
        chooseCoach(-1);
    }

    @Override
    public void onClick(View view) {
        if (view == mSave) {
            StringBuilder ids = new StringBuilder();
            for (RecommendSettingBean.TdataBean.ListBean bean : mAdapter.getData()) {
                // A comma goes before every id except the first; ids 12 and 34 give "12,34".
                ids.append(ids.length() > 0 ? "," : "").append(bean.getAdmin_id());
            }
            Map<String, Object> params = params("system_recommendCoachSet");
            Map<String, Object> pdata = new HashMap<>();
            pdata.put("admin_ids", ids.toString());
            params.put("pdata", pdata);
            // The save reply is toasted whatever its code, so success and failure both show the
            // server's msg.
            RxHttp.postEncryptForm(YogaUrl.URL)
                    .addAll(params)
                    .toObservableString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(s -> toast(GsonUtil.getJsonFromKey(s, "msg")), throwable -> toast("" + throwable.getMessage()));
        }
    }

    /**
     * Builds a new map on each call with the Android flag, the token and the MCA. Callers add
     * pdata themselves when needed.
     */
    private Map<String, Object> params(String mca) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        params.put("MCA", mca);
        return params;
    }

    private void chooseCoach(int position) {
        mEditPosition = position;
        // An add passes no current coach id; an edit passes the admin id of the row being
        // replaced.
        String chooseCoachId = position < 0 ? null : mAdapter.getData().get(position).getAdmin_id();
        // The picker receives a new list holding the same item objects, plus request code 1, which
        // onActivityResult checks for.
        CelebrityTrainerChooseCoachActivity.startCelebrityTrainerChooseCoachIntent(this, chooseCoachId, new ArrayList<>(mAdapter.getData()), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result leaves the list unchanged.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        CoachListBean.TdataBean coach = data.getParcelableExtra("chooseCoachBean");
        // Only the returned coach's admin id and real name are copied into the list item.
        RecommendSettingBean.TdataBean.ListBean bean = new RecommendSettingBean.TdataBean.ListBean(coach.getAdmin_id(), coach.getRealname());
        // mEditPosition keeps its value after this; each chooseCoach call sets it again before the
        // next result.
        if (mEditPosition < 0) {
            mAdapter.addData(bean);
        } else {
            mAdapter.setData(mEditPosition, bean);
        }
    }
}
