/*
 * Lets a staff user record a follow-up visit note for one member, with an optional reminder date.
 * On start, initView reads the member id, source marker, mode flag and user id from the Intent,
 * then getPerson posts an encrypted form request and fills the header with the member's photo,
 * name, sex icon and phone. Taps on ivShow switch the date row on and off, and getTimePick writes
 * the picked day into tvChoose. Tapping the toolbar menu validates the note and date, then
 * addHuiFang posts the visit log and closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PersonBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class HuiFangActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    ImageView tvSex;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_et)
    RelativeLayout rlEt;

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    /**
     * Reminder switch state; after every tap on ivShow it is true exactly when rlTime is visible,
     * and while true addHuiFang sends the picked date and onViewClicked insists that one was
     * picked.
     */
    boolean isShow = true;


    /**
     * Member id from the Intent; when it is empty, addHuiFang falls back to userId.
     */
    String ID;
    /**
     * Holds the Intent's raw source marker until initView replaces it with the role code that
     * getPerson sends as urole.
     */
    String From;
    /**
     * Starts as the Intent's user_id and is overwritten by the id in getPerson's code 200
     * response, so addHuiFang may send the server's value rather than the Intent's.
     */
    String userId;

    /**
     * Selects the lookup mode in getPerson: 0, which is also the default when the extra is
     * missing, queries by ID and role; any other value queries by userId with type 1.
     */
    private int isDaiBan;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hui_fang;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("添加回访");
        toolbarGeneralMenu.setText("完成");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        ID = getIntent().getStringExtra("ID");
        From = getIntent().getStringExtra("From");
        isDaiBan = getIntent().getIntExtra("isDaiBan",0);
        userId = getIntent().getStringExtra("user_id");
        // Maps the source marker to a role code: exactly "M" gives "10"; any other value,
        // including a missing extra (null), gives "1".
        if("M".equals(From)){
            From = "10";
        }else{
            From = "1";
        }
        // Called only after the extras are read, because the request body is built from ID, From,
        // isDaiBan and userId.
        getPerson();
        rlEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setFocusable(true);
            }
        });
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is changed before the flag flips: from false it is shown with the isfree
                // icon, from true it is hidden with the isfree_no icon.
                if(!isShow){
                    ivShow.setImageResource(R.mipmap.isfree);
                    rlTime.setVisibility(View.VISIBLE);
                }else{
                    ivShow.setImageResource(R.mipmap.isfree_no);
                    rlTime.setVisibility(View.GONE);
                }
                isShow = !isShow;
            }
        });
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTimePick();
            }
        });
    }

    /**
     * Fetches the member's profile and fills the header views; the response code picks the branch:
     * 199 does nothing, 200 parses tdata into a PersonBean, any other code toasts the server's
     * msg, and a transport failure shows a generic network error toast.
     */
    private void getPerson() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "user_getUserInfo");
        Map<String, Object> pdata = new HashMap<>();
        if (isDaiBan == 0) {
            pdata.put("id", ID);
            pdata.put("urole", From);
        } else {
            pdata.put("user_id", userId);
            pdata.put("type", "1");
        }
        param.put("pdata", pdata);
        // RxLife.asOnMain delivers the result on the main thread and binds the subscription to
        // this activity's lifecycle, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String datas1 = GsonUtil.getJsonFromKey(result, "tdata");
                            PersonBean personBean = GsonUtil.getBeanFromJson(datas1, PersonBean.class);
                            // Replaces userId with the server's id so a later addHuiFang without
                            // ID posts for the profile shown here.
                            userId = personBean.getId();
                            // With no head image URL the default member icon is set directly; with
                            // one, the same icon is the loader's fallback if loading fails.
                            if (!StringUtil.isEmpty(personBean.getHeadimg())) {
                                if ("1".equals(personBean.getSex())) {
                                    ImageLoader.with(this)
                                            .load(personBean.getHeadimg())
                                            .error(getResources().getDrawable(R.mipmap.member_icon))
                                            .into(ivHead);
                                } else {
                                    ImageLoader.with(this)
                                            .load(personBean.getHeadimg())
                                            .error(getResources().getDrawable(R.mipmap.member_icon))
                                            .into(ivHead);
                                }
                            } else {
                                if ("1".equals(personBean.getSex())) {
                                    ivHead.setImageResource(R.mipmap.member_icon);
                                } else {
                                    ivHead.setImageResource(R.mipmap.member_icon);
                                }
                            }
                            tvName.setText(personBean.getRealname());
                            // Sex "1" selects the nan icon; every other value, including null,
                            // selects nv.
                            if ("1".equals(personBean.getSex())) {
                                tvSex.setImageResource(R.mipmap.nan);
                            } else {
                                tvSex.setImageResource(R.mipmap.nv);
                            }
                            tvNum.setText(personBean.getMoblie());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败，请稍后重试"));
    }

    /**
     * Posts the visit log with the member id, the note text and the reminder date; code 100 means
     * the login was rejected, 200 means saved, and any other code toasts the server's msg.
     */
    private void addHuiFang(){
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "user_addVisitLog");
        Map<String, Object> pdata = new HashMap<>();
        // Prefers the Intent's ID; only when it is empty is userId, possibly refreshed by
        // getPerson, sent instead.
        if(StringUtil.isEmpty(ID)){
            pdata.put("user_id",userId);
        } else{
            pdata.put("user_id", ID);
        }
        pdata.put("note", etContent.getText().toString());
        // With the reminder off, visittime is still sent, as an empty string, rather than left
        // out.
        if(isShow){
            pdata.put("visittime", tvChoose.getText().toString());
        } else{
            pdata.put("visittime", "");
        }
        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            // Clears the stored token, then starts MainActivity with NEW_TASK and
                            // CLEAR_TASK so every activity already in the task, this one included,
                            // is removed.
                            MainApplication.cleanTOKEN(_context);
                            startActivity(new Intent(_context, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        case "200":
                            ToastUtil.showLong(_context, "添加完成");
                            // Finishing only on 200 keeps the typed note on screen after any other
                            // result so it can be resubmitted.
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败，请稍后重试"));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Builds a new date-only picker on each call; the chosen day is written to tvChoose as
     * yyyy-MM-dd, the text addHuiFang later sends as visittime.
     */
    private void getTimePick() {
        // Used as the range start, so no day before today can be picked; the null end leaves the
        // upper bound to the picker's own default.
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A formatter is created per selection; it keeps only the date part and drops the
                // time of day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
                tvChoose.setText(format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)//设置原点偏移量
                .setRangDate(selectedDate, null)//起始终止年月日设定
                .setBackgroundId(0x00ffffff) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Places the wheels on the current day, which is also the earliest selectable one.
        pvTime.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
        pvTime.show();
    }

    /**
     * Handles both toolbar buttons wired up by the ViewBinding class; back only finishes the
     * activity.
     */
    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Checks run in order: an empty note is rejected first, then, while the reminder
                // is on, a label still equal to the literal compared here; the picker only writes
                // yyyy-MM-dd strings, so that literal means no date was chosen.
                if(StringUtil.isEmpty(etContent.getText().toString())){
                    ToastUtil.showLong(_context, "回访内容不能为空，请输入");
                    return;
                }else if(isShow && "请选择".equals(tvChoose.getText().toString())){
                    ToastUtil.showLong(_context, "请添写提醒时间");
                    return;
                }
                addHuiFang();
                break;
        }
    }
}
