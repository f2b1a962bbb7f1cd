/*
 * Shows one person's profile and return-visit log fetched from the server, and links to the
 * screens that act on that person. The role code from urole drives the title, which buttons are
 * visible, the role sent in the profile request and the source tag handed to the add-visit screen,
 * so a subclass can reuse the whole screen by overriding it. The profile is loaded once in
 * initData and caches sex, birthday and height for the body fat screen. The visit log is reloaded
 * in every onResume, so it refreshes on returning from other screens.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ReturnVisitAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.ReturnVisitBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKePerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.BodyFatDataActivity;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员详情：显示服务器上这位会员的资料与回访记录，可添加回访、查看预约日历和体脂数据
 */
public class MemberDetailsActivity extends AppActivity {
    /**
     * Extras read in initView. id chooses which form of profile request initData sends, and userId
     * identifies the person in every request and in every screen opened from here.
     */
    String id;
    String userId;
    boolean flag;
    /**
     * Profile values from the last successful profile response, passed on to the body fat screen;
     * they stay null until that response arrives.
     */
    String sex;
    String birthday;
    String height;
    ReturnVisitAdapter returnVisitAdapter = new ReturnVisitAdapter(new ArrayList<>());

    public static void start(Context context, String id, String userId, boolean flag) {
        start(context, MemberDetailsActivity.class, id, userId, flag);
    }

    /**
     * Shared by this class and its subclass, so both screens receive the id, user_id and flag
     * extras under the same keys that initView reads.
     */
    static void start(Context context, Class<?> cls, String id, String userId, boolean flag) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("user_id", userId);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Role code of the person shown: "10" means member. Every role check in this class compares
     * against it, so a subclass changes the whole screen by overriding it.
     */
    protected String urole() {
        return "10";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_details;
    }

    @Override
    protected void initView() {
        setTitle("10".equals(urole()) ? "会员详情" : "访客详情");
        id = getString("id");
        userId = getString("user_id");
        flag = getIntent().getBooleanExtra("flag", false);
        RecyclerView recycler = findViewById(R.id.person_visit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(returnVisitAdapter);
        View calendar = findViewById(R.id.person_calendar);
        View bodyFat = findViewById(R.id.person_body_fat);
        View cards = findViewById(R.id.person_cards);
        View visitorInfo = findViewById(R.id.person_visitor_info);
        // Members get the calendar, body fat and cards buttons; every other role gets only the
        // visitor info button.
        boolean member = "10".equals(urole());
        calendar.setVisibility(member ? View.VISIBLE : View.GONE);
        bodyFat.setVisibility(member ? View.VISIBLE : View.GONE);
        cards.setVisibility(member ? View.VISIBLE : View.GONE);
        visitorInfo.setVisibility(member ? View.GONE : View.VISIBLE);
        setOnClickListener(calendar, bodyFat, cards, visitorInfo, findViewById(R.id.person_add_visit));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.person_add_visit:
                Intent intent = new Intent(this, HuiFangActivity.class);
                intent.putExtra("ID", userId);
                // Tells the add-visit screen whether the person is a member ("M") or anyone else
                // ("V").
                intent.putExtra("From", "10".equals(urole()) ? "M" : "V");
                startActivity(intent);
                break;
            case R.id.person_calendar:
                AppointmentCalendarActivity.start(this, userId);
                break;
            case R.id.person_body_fat:
                // sex, birthday and height are still null if the profile request has not answered
                // yet.
                BodyFatDataActivity.start(this, userId, sex, birthday, height);
                break;
            case R.id.person_cards:
                startActivity(new Intent(this, MemberCardManageActivity.class).putExtra("user_id", userId));
                break;
            case R.id.person_visitor_info:
                startActivity(new Intent(this, FangKePerActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a visit added in the add-visit screen shows up on returning.
        // Code 200 replaces the list with tdata, code 199 leaves the list unchanged without a
        // message, and any other code shows the server's msg.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_getVisitLogList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        returnVisitAdapter.setList(GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"),
                                GsonUtils.getListType(ReturnVisitBean.class)));
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_getUserInfo");
        Map<String, Object> pdata = new HashMap<>();
        // When an id extra arrived, the request is keyed by id together with the role code and
        // sends userId as the id value. Without it, the request is keyed by user_id with type "1".
        if (id != null) {
            pdata.put("id", userId);
            pdata.put("urole", urole());
        } else {
            pdata.put("user_id", userId);
            pdata.put("type", "1");
        }
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        // Code 199 is ignored without a message, as in the visit log request.
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            sex = GsonUtil.getJsonFromKey(tdata, "sex");
                            birthday = GsonUtil.getJsonFromKey(tdata, "birthday");
                            height = GsonUtil.getJsonFromKey(tdata, "height");
                            ((TextView) findViewById(R.id.person_name)).setText(GsonUtil.getJsonFromKey(tdata, "realname"));
                            ((TextView) findViewById(R.id.person_phone)).setText(GsonUtil.getJsonFromKey(tdata, "moblie"));
                            ((TextView) findViewById(R.id.person_sex)).setText("1".equals(sex) ? "男" : "女");
                            String headimg = GsonUtil.getJsonFromKey(tdata, "headimg");
                            ImageView head = findViewById(R.id.person_head);
                            // Without a head image URL, a default picture is chosen by sex. Any
                            // sex other than "1", including null, gets the female picture and the
                            // 女 label.
                            if (StringUtil.isEmpty(headimg)) {
                                head.setImageResource("1".equals(sex) ? R.mipmap.nan : R.mipmap.nv);
                            } else {
                                ImageLoader.with(this).load(headimg).into(head);
                            }
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
