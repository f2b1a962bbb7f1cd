/*
 * Lists members so the caller can pick one, then returns the choice as an activity result and
 * closes. The list is loaded once through LockerActivity.post, whose success callback receives the
 * tdata array as a JSON string.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择会员：返回 memberName（姓名 手机号）与 user_id
 */
public class ChooseMemberActivity extends AppActivity {

    private BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_member;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.choose_member_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder>(R.layout.choose_member_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, MemberAndVisitorsBaen.TdataBean item) {
                helper.setText(R.id.member_name, item.getRealname());
                helper.setText(R.id.member_phone, item.getMoblie());
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The result carries "memberName" as the real name, a space and the mobile number, for
            // example "name 13800000000", plus "user_id" for the request the caller makes next.
            MemberAndVisitorsBaen.TdataBean bean = mAdapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("memberName", bean.getRealname() + " " + bean.getMoblie());
            intent.putExtra("user_id", bean.getUser_id());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> pdata = new HashMap<>();
        // An empty username with page "1" and num "100" asks for the first hundred members, so
        // only those can be picked here.
        pdata.put("username", "");
        pdata.put("page", "1");
        pdata.put("num", "100");
        // A 199 reply reaches this callback as "[]", which parses to an empty list and clears the
        // adapter.
        LockerActivity.post(this, "user_SearchUserByNameList", pdata, tdata -> {
            List<MemberAndVisitorsBaen.TdataBean> list = GsonUtil.getListFromJson(tdata, new TypeToken<List<MemberAndVisitorsBaen.TdataBean>>() {
            });
            mAdapter.setList(list);
        });
    }
}
