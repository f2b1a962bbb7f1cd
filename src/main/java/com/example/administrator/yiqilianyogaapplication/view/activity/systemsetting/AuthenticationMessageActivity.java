/*
 * A read-only screen that shows message-account figures and an authentication list fetched from
 * the server. initView binds the text views and gives the RecyclerView a linear layout and the
 * adapter. initData then starts two requests that do not wait for each other. getMsgAccount fills
 * the balance and used fields. getMsgList fills the today, yesterday and week labels and passes
 * the parsed list to the adapter. Each reply touches only its own views, so they can finish in
 * either order without conflict. Both replies are delivered on the main thread and bound to the
 * activity's lifecycle.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.AuthenticationMessageBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.AuthenticationMessageAdapter;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AuthenticationMessageActivity extends AppActivity {

    private AppCompatTextView authenticationBalance;
    private AppCompatTextView authenticationUsed;
    private AppCompatTextView todayData;
    private AppCompatTextView yesterdayData;
    private AppCompatTextView weekData;
    private RecyclerView authenticationRecycler;

    /**
     * getMsgList's reply calls setList on this adapter, so it must already exist when that reply
     * arrives.
     */
    private AuthenticationMessageAdapter messageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_message;
    }

    @Override
    protected void initView() {

        authenticationBalance = findViewById(R.id.authentication_balance);
        authenticationUsed = findViewById(R.id.authentication_used);
        todayData = findViewById(R.id.today_data);
        yesterdayData = findViewById(R.id.yesterday_data);
        weekData = findViewById(R.id.week_data);
        authenticationRecycler = findViewById(R.id.authentication_recycler);
        messageAdapter = new AuthenticationMessageAdapter();

        authenticationRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        authenticationRecycler.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        // Both requests are fired back to back, and neither depends on the other's result.
        getMsgAccount();
        getMsgList();
    }

    //获取市场支持短信账户情况
    private void getMsgAccount(){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "system_messageAccount");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // The codes follow the same rule as the other screens: "199" does nothing,
                    // "200" is success, and any other code toasts the server msg.
                    switch (code) {
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // tdata is itself a JSON string, so its fields are read with a second
                            // key lookup. They are shown exactly as returned, with no number
                            // formatting.
                            String valLogin = GsonUtil.getJsonFromKey(tdata, "val_login");
                            String totalLogin = GsonUtil.getJsonFromKey(tdata, "total_login");

                            authenticationBalance.setText(valLogin);
                            authenticationUsed.setText(totalLogin);

                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    //获取认证列表
    private void getMsgList(){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "system_getAuthList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // tdata is read before the switch, but only the "200" branch uses it.
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                        case "200":
                            // All four fields come from the same nested tdata object.
                            String today = GsonUtil.getJsonFromKey(tdata, "today");
                            String yesterday = GsonUtil.getJsonFromKey(tdata, "yesterday");
                            String week = GsonUtil.getJsonFromKey(tdata, "week");
                            String list = GsonUtil.getJsonFromKey(tdata, "list");

                            // Each count is placed after a fixed Chinese label. The value is not
                            // parsed, so whatever string the server returns is shown.
                            todayData.setText("今日："+today);
                            yesterdayData.setText("昨日："+yesterday);
                            weekData.setText("本周："+week);
                            // An empty list string leaves the adapter's current rows in place
                            // rather than clearing them. A non-empty string is parsed into
                            // AuthenticationMessageBean items, and these replace the adapter's
                            // data.
                            if (!StringUtil.isEmpty(list)){
                                List<AuthenticationMessageBean> lists = GsonUtils.fromJson(list, GsonUtils.getListType(AuthenticationMessageBean.class));
                                messageAdapter.setList(lists);
                            }

                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }
}
