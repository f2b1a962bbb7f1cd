/*
 * Lists the venues the signed-in user can manage, grouped under admin accounts, and logs into the
 * one picked. initView sends one request with the stored login name and password, or one without
 * credentials. choose() loads the groups into ChooseCgBeans and the adapter, expands every group,
 * then registers the push id. A child tap stores the ids and calls chooseID, which saves the
 * session values in MainApplication and opens the home page. A group tap can call getMsg, which
 * opens the brand screen instead. Back-press handling depends on isPay, which a sticky event sets,
 * and on the stored choose flag.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ExpandableListAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseCgBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.DoubleClickHelper;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Screen used by BaseActivity through getLayoutResId and initView; the ButterKnife fields below
 * are bound against activity_choose.
 */
public class ChooseActivity extends BaseActivity {
    @BindView(R.id.list)
    ExpandableListView listView;
    @BindView(R.id.choose_venue_out_txt)
    TextView chooseVenueOutTxt;
    @BindView(R.id.choose_venue_out)
    RelativeLayout rlChange;
    @BindView(R.id.choose_progress)
    ProgressBar chooseProgress;

    private ExpandableListAdapter adapter;
    /**
     * Group data behind the list; choose() replaces it on each successful load and hands the same
     * list to the adapter, so the positions the click listeners index here match the rows shown.
     */
    List<ChooseCgBean> ChooseCgBeans = new ArrayList<>();
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    /**
     * Stays false until an event with code 1034 arrives in onEvent; it switches onBackPressed to a
     * confirm-then-close mode.
     */
    private boolean isPay=false;

    @Override
    protected void onRestart() {
        super.onRestart();
        choose(SPStaticUtils.getString("loginName"), SPStaticUtils.getString("passWord"), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume before initView has created the adapter; otherwise it
        // redraws rows so changed shared state shows up.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so events stop reaching this activity once it
        // is destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // Defaults to true, so an Intent built without start() still sends the stored credentials.
        boolean isLogin = getIntent().getBooleanExtra("isLogin", true);
        if (isLogin) {
            // The request is made before the adapter exists, but RxLife.asOnMain delivers the
            // response on the main thread after initView returns, so adapter is set by then.
            choose(SPStaticUtils.getString("loginName"), SPStaticUtils.getString("passWord"), true);
        } else {
            // This label doubles as the mode flag: the rlChange handler finishes the screen when
            // it reads 取消 and logs out otherwise.
            chooseVenueOutTxt.setText("取消");
            choose("", "", false);
        }
        // Because onEvent is sticky, a code-1034 event posted before this screen opened is
        // delivered here at registration.
        EventBusUtils.register(this);
        adapter = new ExpandableListAdapter(this, ChooseCgBeans);
        listView.setAdapter(adapter);
        adapter.setOnRenewalClickListener(new ExpandableListAdapter.onRenewalClickListener() {
            @Override
            public void onRenewalClick() {
            }
        });
        rlChange.setOnClickListener(view -> {
            if ("取消".equals(chooseVenueOutTxt.getText().toString())) {
                finish();
            } else {
                loginOut();
            }
        });
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Only groups with admintype "1" and a selectflag other than 2 or 3 start a request;
            // for example selectflag 1 with admintype "1" calls getMsg, while selectflag 2 does
            // nothing.
            if (!(ChooseCgBeans.get(groupPosition).getSelectflag() == 2 || ChooseCgBeans.get(groupPosition).getSelectflag() == 3) && "1".equals(ChooseCgBeans.get(groupPosition).getAdmintype())) {
                getMsg(ChooseCgBeans.get(groupPosition).getAdmin_id());
            }
            // Returning true consumes the tap, so groups never collapse and stay expanded as
            // choose() left them.
            return true;
        });
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // The ids are stored before the login request, so they stay saved even if chooseID
            // then fails.
            PreferenceUtil.getInstance().saveData("ven_id", ChooseCgBeans.get(groupPosition).getVenue().get(childPosition).getVen_id() + "");
            PreferenceUtil.getInstance().saveData("admin_id", ChooseCgBeans.get(groupPosition).getAdmin_id() + "");
            chooseID(ChooseCgBeans.get(groupPosition).getVenue().get(childPosition).getVen_id(), ChooseCgBeans.get(groupPosition).getAdmin_id());
            // Returning false lets the list carry on with its default child-click handling.
            return false;
        });

    }

    /**
     * 选择场馆列表获取
     */
    private void choose(String loginname, String passwd, boolean isLogin) {
        // Shows progress until a success or failure response hides it.
        chooseProgress.setVisibility(View.VISIBLE);
        Map<String, Object> ma = new HashMap<>();
        // Every request here sends the same envelope: the Android flag, the session token and an
        // MCA value naming the server action.
        ma.put("Android", "Y");
        ma.put("_token", MainApplication.getTOKEN(_context));
        ma.put("MCA", "admin_selectLogin");
        Map<String, String> map = new HashMap<>();
        map.put("username", loginname);
        map.put("passwd", passwd);
        map.put("version", AppUtils.getAppVersionName());
        // Without isLogin the pdata map is built but never attached, so the server gets no
        // username, password or version.
        if (isLogin) {
            ma.put("pdata", map);
        }
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(ma)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The response is read as a flat JSON object with string fields code, msg and
                    // tdata, and tdata holds the payload as JSON text.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            //请求成功
                            ChooseCgBeans = GsonUtil.getListFromJson(tdata, new TypeToken<ArrayList<ChooseCgBean>>() {
                            });
                            // The field and the adapter now share the parsed list, which the click
                            // listeners rely on.
                            adapter.setNewData(ChooseCgBeans);
                            // The progress bar is hidden here and on a request failure; on code
                            // "2" or an error message it stays visible.
                            chooseProgress.setVisibility(View.GONE);
                            // Expands every group so the venues show at once; group taps cannot
                            // expand them because that listener consumes the click.
                            for (int i = 0; i < ChooseCgBeans.size(); i++) {
                                listView.expandGroup(i);
                            }
                            // The push id is sent only after a successful list load.
                            uploadRegister();
                            break;
                        case "2":
                            //正在审核中
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);

                    }
                }, throwable -> {
                    chooseProgress.setVisibility(View.GONE);
                    // String concatenation turns a throwable without a message into the text
                    // "null" rather than failing.
                    ToastUtil.showLong(_context, "" + throwable.getMessage());
                });
    }


    /**
     * 切换管理员登录
     */
    private void chooseID(String ven_id, String admin_id) {
        // Logs in as the chosen admin for one venue; the password comes from FileUtil.getPass, not
        // from the stored passWord used by choose().
        Map<String, Object> ma = new HashMap<>();
        ma.put("Android", "Y");
        ma.put("_token", MainApplication.getTOKEN(_context));
        ma.put("MCA", "admin_Login");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("ven_id", ven_id);
        pdata.put("passwd", FileUtil.getPass(_context));
        pdata.put("admin_id", admin_id);
        ma.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(ma)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            //请求成功
                            String uid = GsonUtil.getJsonFromKey(tdata, "UID");
                            String venid = GsonUtil.getJsonFromKey(tdata, "ven_id");
                            String brandlogo = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String venuename = GsonUtil.getJsonFromKey(tdata, "venuename");
                            String fuid = GsonUtil.getJsonFromKey(tdata, "fuid");
                            String ycode = GsonUtil.getJsonFromKey(tdata, "ycode");
                            String rcode = GsonUtil.getJsonFromKey(tdata, "rcode");
                            String brandname = GsonUtil.getJsonFromKey(tdata, "brandname");
                            String phone = GsonUtil.getJsonFromKey(tdata, "phone");
                            String address = GsonUtil.getJsonFromKey(tdata, "address");
                            String brandLogo = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String course_alias = GsonUtil.getJsonFromKey(tdata, "course_alias");

                            // These MainApplication values form the session the home page reads
                            // after login.
                            MainApplication.setBrandName(_context, brandname);
                            MainApplication.setUiD(_context, uid);
                            MainApplication.setYCode(_context, ycode);
                            MainApplication.setRcode(_context, rcode);
                            MainApplication.setven_id(_context, venid);
                            MainApplication.setVenuename(_context, venuename);
                            MainApplication.setPhone(_context, phone);
                            MainApplication.setAddress(address);
                            MainApplication.setBrandLogo(brandLogo);
                            // Setting the choose flag to "1" means a later back press on this
                            // screen takes the normal path instead of the exit branch that checks
                            // for "0".
                            MainApplication.setChooseCG(_context, "1");
                            PreferenceUtil.getInstance().saveData("course_alias", course_alias);
                            // Finishing after opening the home page keeps this screen off the back
                            // stack.
                            startActivity(new Intent(_context, HomePageActivity.class));
                            finish();

                            break;
                        case "2":
                            //正在审核中
                            toast("该场馆正在审核中...");
                            break;
                        // Code "1" means the session has expired: the user is sent to the login
                        // screen and this one closes.
                        case "1":
                            toast("该登录已经过期");
                            startActivity(new Intent(_context, LoginActivity.class));
                            finish();
                            break;
                        default:
                            toast(msg);
                    }
                }, throwable -> toast("" + throwable.getMessage()));

    }

    /**
     * Sends the push registration id to the server. The response and a failure are ignored.
     */
    private void uploadRegister() {
        Map<String, Object> ma = new HashMap<>();
        ma.put("Android", "Y");
        ma.put("_token", MainApplication.getTOKEN(_context));
        ma.put("MCA", "jiguang_register");

        Map<String, String> map = new HashMap<>();
        // The JPush registration id for this install is sent under pdata.
        map.put("register_id", JPushInterface.getRegistrationID(getApplicationContext()));
        ma.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(ma)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                }, throwable -> {

                });
    }


    /**
     * Sends the same admin_Login action as chooseID but without a venue id; on success it stores
     * the venue id the server returned in both MainApplication and PreferenceUtil.
     */
    private void getMsg(String admin_id) {
        Map<String, Object> ma = new HashMap<>();
        ma.put("Android", "Y");
        ma.put("_token", MainApplication.getTOKEN(_context));
        ma.put("MCA", "admin_Login");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("passwd", FileUtil.getPass(_context));
        pdata.put("admin_id", admin_id);
        ma.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(ma)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            //请求成功
                            String uid = GsonUtil.getJsonFromKey(tdata, "UID");
                            String brandlogo = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String venid = GsonUtil.getJsonFromKey(tdata, "ven_id");
                            String venuename = GsonUtil.getJsonFromKey(tdata, "venuename");
                            String fuid = GsonUtil.getJsonFromKey(tdata, "fuid");
                            String ycode = GsonUtil.getJsonFromKey(tdata, "ycode");
                            String rcode = GsonUtil.getJsonFromKey(tdata, "rcode");
                            String brandname = GsonUtil.getJsonFromKey(tdata, "brandname");
                            String phone = GsonUtil.getJsonFromKey(tdata, "phone");
                            String address = GsonUtil.getJsonFromKey(tdata, "address");
                            MainApplication.setBrandName(_context, brandname);
                            MainApplication.setUiD(_context, uid);
                            MainApplication.setYCode(_context, ycode);
                            MainApplication.setRcode(_context, rcode);
                            MainApplication.setven_id(_context, venid);
                            MainApplication.setVenuename(_context, venuename);
                            MainApplication.setPhone(_context, phone);
                            MainApplication.setAddress(address);
                            PreferenceUtil.getInstance().saveData("ven_id", venid);
                            PreferenceUtil.getInstance().saveData("admin_id", admin_id);
                            // This screen stays open under the brand screen, so returning here
                            // triggers onRestart and a list reload.
                            startActivity(new Intent(_context, PinPaiActivity.class));
                            break;
                        case "2":
                            //正在审核中
                            toast("该场馆正在审核中...");
                            break;
                        case "1":
                            toast("该登录已经过期");
                            startActivity(new Intent(_context, LoginActivity.class));
                            finish();
                            break;
                        default:
                            ToastUtil.showLong("" + msg);

                    }
                }, throwable -> toast("" + throwable.getMessage()));

    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // With isPay false and the choose flag "0", a press for which isOnDoubleClick(2000) is
        // false shows a toast, and one for which it is true closes every app task and ends the
        // process; with the flag set to anything else the press goes to the default handler.
        if (!isPay){
            if ("0".equals(MainApplication.getChooseCG(_context))) {
                if (DoubleClickHelper.isOnDoubleClick(2000)) {
                    ActivityManager am = (ActivityManager) _context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.AppTask> tasks = am.getAppTasks();
                    for (ActivityManager.AppTask appTask : tasks) {
                        // Each task of the app is finished and removed from recents before
                        // System.exit ends the process.
                        appTask.finishAndRemoveTask();
                    }
                    System.exit(0);
                } else {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onBackPressed();
            }
        }else {
            // In pay mode the same double-press check gates a normal back instead of an exit.
            if (DoubleClickHelper.isOnDoubleClick(2000)) {
                super.onBackPressed();
            }else {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * 切换账号登录
     */
    private void loginOut() {
        // Logs out on the server, and only on code 200 clears the local session.
        Map<String, Object> ma = new HashMap<>();
        ma.put("Android", "Y");
        ma.put("_token", MainApplication.getTOKEN(_context));
        ma.put("MCA", "admin_logout");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(ma)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String name = FileUtil.getName(_context);
                            // Overwrites the value stored under the saved user name with an empty
                            // string.
                            FileUtil.saveToPre(_context, name, "");
                            MainApplication.setTOKEN(ChooseActivity.this, "");
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            // The removed keys include the loginName and passWord that choose()
                            // and onRestart read, so they cannot log in again automatically.
                            SPStaticUtils.remove("isLiveFirst");
                            SPStaticUtils.remove("isVideoFirst");
                            SPStaticUtils.remove("loginName");
                            SPStaticUtils.remove("passWord");
                            MainApplication.cleanUiD(_context);
                            LoginActivity.start(ChooseActivity.this, true);
                            finish();
                            break;
                        // Code "199" is ignored with no message and no state change.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + msg);

                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    /**
     * Runs on the thread that posted the event; for code 1034 it enables pay mode, asks
     * ActivityStackManager to finish activities, passing this class, and then removes the sticky
     * event so a later registration does not get it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage event) {
        if (event.getCode()== 1034){
            isPay=true;
            ActivityStackManager.getInstance().finishAllActivities(ChooseActivity.class);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * The isLogin extra put here is the one initView reads to choose between a credentialed and an
     * anonymous load.
     */
    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, ChooseActivity.class);

        intent.putExtra("isLogin", isLogin);

        context.startActivity(intent);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
