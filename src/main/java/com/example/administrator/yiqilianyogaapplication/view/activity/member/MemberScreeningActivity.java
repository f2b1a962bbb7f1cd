/*
 * Collects the filter fields and hands them back to the calling screen as result extras when
 * confirm is tapped.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 筛选：办卡/到期时间段、持卡情况、类型，确定后带回上一页
 */
public class MemberScreeningActivity extends AppActivity {
    /**
     * KEYS and IDS are parallel: the field at IDS[i] is returned under KEYS[i], so both arrays
     * must keep the same order and length.
     */
    private static final String[] KEYS = {"bstime", "betime", "jstime", "jetime", "cardflag", "type"};
    private static final int[] IDS = {R.id.screening_bstime, R.id.screening_betime, R.id.screening_jstime,
            R.id.screening_jetime, R.id.screening_cardflag, R.id.screening_type};
    String isMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_screening;
    }

    @Override
    protected void initView() {
        setTitle("筛选");
        isMember = getString("isMember");
        findViewById(R.id.screening_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            for (int i = 0; i < KEYS.length; i++) {
                // Each value is trimmed, so a field holding " 3 " returns "3" and a blank field
                // returns an empty string.
                data.putExtra(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
            }
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
