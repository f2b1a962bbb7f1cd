/*
 * Shows the title-only layout with the member-channel title, 会员渠道, applied in initView. initData
 * is empty, so no channel data is requested or listed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员渠道
 */
public class MemberChannelActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员渠道");
    }

    @Override
    protected void initData() {
    }
}
