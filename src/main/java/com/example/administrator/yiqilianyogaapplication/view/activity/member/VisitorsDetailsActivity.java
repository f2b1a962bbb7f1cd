/*
 * Shows a visitor's details by reusing the member details screen with role code "1" instead of
 * "10".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;

/**
 * 访客详情：显示服务器上这位访客的资料
 */
public class VisitorsDetailsActivity extends MemberDetailsActivity {

    public static void start(Context context, String id, String userId, boolean flag) {
        start(context, VisitorsDetailsActivity.class, id, userId, flag);
    }

    @Override
    protected String urole() {
        return "1";
    }
}
