/*
 * Application entry point: onCreate stores a static context and instance, then sets up networking,
 * the title bar style, IjkPlayer video playback, preferences, toasts, the QN Bluetooth SDK,
 * logging and image loading. Most other static methods are getter and setter pairs over two
 * stores: PreferenceUtil for phone, invite code, token, uid, venue and logo, and SPStaticUtils for
 * brand name and the chooseCG flag. A static activity list lets callers finish chosen screens or
 * all of them. The PreferenceUtil methods and pduid depend on onCreate having run first.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.TitleBarStyle;
import com.example.administrator.yiqilianyogaapplication.util.Utils;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.AppUtils;
import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.hjq.toast.ToastUtils;
import com.mob.MobApplication;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.out.QNBleApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MainApplication extends MobApplication {
    public static Map<String, Long> map;
    /**
     * Holds activities registered through addActivity until removeActivity or closeActivity takes
     * them out.
     */
    private static ArrayList<Activity> list = new ArrayList();
    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static MainApplication instance;
    /**
     * The application itself, assigned in onCreate; pduid and onTrimMemory read it.
     */
    private static Context context;
    private static int count = 0;
    private static long between = 0;
    /**
     * Starts true and is not changed in this class; getIsFrontDesk only reads it.
     */
    private static boolean isFrontDesk = true;//判断是否是从后台恢复
    private static SimpleDateFormat formatter;//两个日期之间相差的时间
    private static String oneDatestr;//相差起始时间
    private static String curDatestr;//相差结束时间
    private static long timestamp;//相差时间

    public Context getContext() {

        return context;
    }

    /**
     * Separate from the "ven_id" preference; setven_id and getven_id neither read nor update this
     * field.
     */
    public static String ven_id;  //场馆id


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that static helpers relying on context can run during
        // the later setup steps.
        context = this;
        // Installs the shared OkHttp client, with token interceptor and response decryption, used
        // by RxHttp requests.
        RxHttpManager.init(this);
        TitleBar.setDefaultStyle(new TitleBarStyle());
        Utils.init(this);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //使用使用IjkPlayer解码
                .setPlayerFactory(IjkPlayerFactory.create())
                .setLogEnabled(true)
                .build());
        instance = this;
        // Must run before any PreferenceUtil-backed getter or setter below is called.
        PreferenceUtil.init(this);//sp初始化
        ToastUtils.init(this);
        Utils.init(this);
        // The callback discards the result code and message.
        QNBleApi.getInstance(this).initSdk("YOUR_QN_APP_ID", "file:///android_asset/wxba864e10b.qn", new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
            }

        });
        initLog();
        ImageLoader.init(this);

    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_COMPLETE is the highest trim level; resetting to "0" makes getChooseCG read
        // the same as when nothing was stored.
        if (level >= TRIM_MEMORY_COMPLETE) {
            MainApplication.setChooseCG(context, "0");//应用被回收之前推出删除状态
        }
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, since MultiDex needs the base context already
        // attached.
        MultiDex.install(this);
        AppUtils.setBaseContext(base);

    }


    public void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * Matches exact classes only, so subclasses are left alone; for example,
     * removeActivity(A.class) on [A, B, A] finishes both A instances and leaves [B].
     */
    public static void removeActivity(Class<?>... cls) {
        for (int i = 0; i < cls.length; i++) {
            // Iterator.remove is used so entries can be dropped mid-scan without a
            // ConcurrentModificationException.
            Iterator<Activity> iterator = list.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().equals(cls[i])) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every registered activity and skips null entries.
     */
    public static void closeActivity() {
        for (Activity a : list) {
            if (a != null) a.finish();
        }
        // Cleared after the loop; removing inside the for-each would throw
        // ConcurrentModificationException.
        list.clear();
    }

    /**
     * 换绑 区域
     * pduid
     */
    public static void pduid() {
        // Copies the uid and name saved under "newTeacherUidName" into KEY_UID and KEY_Phone, so
        // the name lands in the phone slot; nothing changes when no uid is stored, since the
        // default is "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("newTeacherUidName", Context.MODE_PRIVATE);
        String newuid = sharedPreferences.getString("newTeacherbeanuid", "");
        String name = sharedPreferences.getString("newTeacherbeanname", "");
        if (!newuid.equals("")) {
            MainApplication.setUiD(context, newuid);
            MainApplication.setPhone(context, name);
        }
    }

    /**
     * 获取手机号
     */
    public static String getPhone(Context context) {
        // The default is "", so an unset phone returns "", not "0"; the "0" branch is taken only
        // when the store yields null.
        String phone = (String) PreferenceUtil.getInstance().getData("KEY_Phone", "");
        if (null != phone) {
            return phone;
        } else {
            return "0";
        }
    }

    /**
     * 设置手机号
     *
     * @param mPhone
     */
    public static void setPhone(Context context, String mPhone) {
        // The "" + prefix turns a null argument into the text "null".
        PreferenceUtil.getInstance().saveData("KEY_Phone", "" + mPhone);
    }

    /**
     * 品牌名
     *
     * @param context
     * @return
     */
    public static String getBrandName(Context context) {
        String phone = SPStaticUtils.getString("KEY_BrandName");
        if (!StringUtils.isEmpty(phone)) {
            return phone;
        } else {
            return "";
        }

    }

    /**
     * 品牌名
     *
     * @param brand_name
     */
    public static void setBrandName(Context context, String brand_name) {
        SPStaticUtils.put("KEY_BrandName", brand_name);
    }

    /**
     * 获取我的邀请码
     */
    public static String getYCode(Context context) {
        // Like getPhone: an unset code returns "", and "0" only on null.
        String phone = (String) PreferenceUtil.getInstance().getData("KEY_YCode", "");
        if (null != phone) {
            return phone;
        } else {
            return "0";
        }
    }

    /**
     * 设置我的邀请码
     *
     * @param mYCode
     */
    public static void setYCode(Context context, String mYCode) {
        PreferenceUtil.getInstance().saveData("KEY_YCode", "" + mYCode);
    }

    /**
     * 是否上课时查询预约过程
     */
    public static void setChooseCG(Context context, String ChooseCG) {
        // Kept in SPStaticUtils' store rather than PreferenceUtil, so it has to be read back with
        // getChooseCG.
        SPStaticUtils.put("chooseCG", ChooseCG);
    }

    public static String getChooseCG(Context context) {
        String str = SPStaticUtils.getString("chooseCG");
        // Missing or empty values read as "0", matching what onTrimMemory writes.
        if (null != str && !StringUtils.isEmpty(str)) {
            return str;
        } else {
            return "0";
        }
    }

    public static void setTOKEN(Context context, String str) {
        PreferenceUtil.getInstance().saveData("Token", "" + str);
    }

    public static String getTOKEN(Context context) {
        // Default "0" equals what cleanTOKEN writes, so an unset token and a cleared token look
        // the same to callers.
        String str = (String) PreferenceUtil.getInstance().getData("Token", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }

    public static void setRcode(Context context, String str) {
        PreferenceUtil.getInstance().saveData("Rcode", "" + str);
    }

    public static String getRcode(Context context) {
        String str = (String) PreferenceUtil.getInstance().getData("Rcode", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }

    public static void setVenuename(Context context, String str) {
        PreferenceUtil.getInstance().saveData("Venuename", "" + str);
    }

    public static String getVenuename(Context context) {
        String str = (String) PreferenceUtil.getInstance().getData("Venuename", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }


    public static void setBrandLogo(String str) {
        PreferenceUtil.getInstance().saveData("brandLogo", "" + str);
    }

    public static String getBrandLogo() {
        String str = (String) PreferenceUtil.getInstance().getData("brandLogo", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }


    public static void setAddress(String str) {
        PreferenceUtil.getInstance().saveData("Address", "" + str);
    }

    public static String getAddress() {
        String str = (String) PreferenceUtil.getInstance().getData("Address", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }

    public static void setven_id(Context context, String str) {
        // Saves str without the "" + prefix, so a null value is handed to PreferenceUtil
        // unchanged.
        PreferenceUtil.getInstance().saveData("ven_id", str);
    }

    public static String getven_id(Context context) {
        String str = (String) PreferenceUtil.getInstance().getData("ven_id", "0");
        if (null != str) {
            return str;
        } else {
            return "0";
        }
    }

    /**
     * 清除token
     */
    public static void cleanTOKEN(Context context) {
        // Writes "0" rather than removing the key, so getTOKEN keeps returning a non-null value.
        PreferenceUtil.getInstance().saveData("Token", "0");
    }

    /**
     * 获取uid
     */
    public static String getUiD(Context context) {
        // Default is "0", but cleanUiD writes "", so after a clean this returns "" rather than
        // "0".
        String uID = (String) PreferenceUtil.getInstance().getData("KEY_UID", "0");
        if (null != uID) {
            return uID;
        } else {
            return "0";
        }
    }

    /**
     * 保存uid
     */
    public static void setUiD(Context context, String uID) {
        PreferenceUtil.getInstance().saveData("KEY_UID", "" + uID);
    }


    /**
     * 清除uid
     */
    public static void cleanUiD(Context context) {
        PreferenceUtil.getInstance().saveData("KEY_UID", "");
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private void customAdaptForExternal() {

    }

    //获取是否是从后台恢复
    public static boolean getIsFrontDesk() {
        return isFrontDesk;
    }

    /**
     * 日志配置
     */
    private void initLog() {
        // Level Integer.MAX_VALUE is above every XLog level, so no message passes the level
        // filter.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MAX_VALUE)                   // 关闭日志输出
                .tag("li")
                .jsonFormatter(new DefaultJsonFormatter())     // 默认的JSON格式化器
                .b()
                .t()                                           // 允许打印线程信息
                .build();
        XLog.init(config);
    }


}
