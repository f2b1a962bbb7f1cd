/*
 * Shows a month calendar and a two-column grid of to-do menu entries, each of which opens its own
 * activity. initView wires the views. Selecting a calendar day updates the year-month label. The
 * grid titles come from a string-array resource, and each title picks its icon in bind and its
 * destination in the click listener by exact text match. On every resume the calendar jumps to
 * today and getVenueHoliday asks the server for the non-business date range, then marks every day
 * from start to end on the calendar. calendarView is created in initView and must exist before
 * onResume uses it.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.HuiFangTixingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.LeaveExpireRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemBirthActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemDaoQiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.NoClassActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.OpenCardRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.PrivateAppointmentRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.QuXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.RuHuiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.SendCardListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.YuEActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.rxjava.rxlife.RxLife;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SecondFragment extends UIFragment<HomePageActivity> {

    private RecyclerView secondFragmentRecycler;
    /**
     * Holds the title list. The click listener reads the title back from getData() by position, so
     * bind and click always see the same string.
     */
    private EasyAdapter<String> secondEasyAdapter;
    // 日历
    private CalendarView calendarView;
    //当前日期
    private AppCompatTextView secondDate;

    public static SecondFragment newInstance() {
        SecondFragment secondFragment = new SecondFragment();
        return secondFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        secondFragmentRecycler = findViewById(R.id.second_fragment_recycler);
        calendarView = findViewById(R.id.calendarView);
        secondDate = findViewById(R.id.second_date);
        // Only onCalendarSelect acts, and onCalendarOutOfRange is left empty, so choosing a date
        // outside the calendar's range changes nothing.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only year and month reach the label, so picking another day in the same month
                // leaves the text unchanged; year Y and month M give "Y年M月".
                secondDate.setText(calendar.getYear() +"年"+calendar.getMonth()+"月");

            }
        });
        secondFragmentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The resource order decides the grid order, and each title must match a case literal
        // below exactly to get an icon and a destination.
        String[] menuTitles = getActivity().getResources().getStringArray(R.array.backlog_labels);
        secondEasyAdapter = new EasyAdapter<String>(Arrays.asList(menuTitles), R.layout.second_menu_item_layout) {
            @Override
            protected void bind(ViewHolder holder, String s, int position) {
                holder.setText(R.id.second_item_title, s);
                // A title with no matching case leaves the image view untouched.
                switch (s) {
                    case "回访提醒":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_huifang);
                        break;
                    case "会员卡余额":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_yue);
                        break;
                    case "入会纪念日":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_ruhui);
                        break;
                    case "课程取消提醒":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_cqux);
                        break;
                    case "会员卡有效期":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_youxiaoqi);
                        break;
                    case "多天未上课":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_class);
                        break;
                    case "会员生日":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_birth);
                        break;
                    case "发会员卡":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.sec_faka);
                        break;
                    case "私教约课提醒":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.personal_training_icon);
                        break;
                    case "开卡提醒":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.open_card_icon);
                        break;
                    case "请假到期提醒":
                        holder.setImageResource(R.id.second_item_pic, R.mipmap.leave_expire_icon);
                        break;
                }
            }
        };
        //点击事件
        secondEasyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            //点击事件
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A title with no case falls through to default, so tapping it opens nothing.
                switch (secondEasyAdapter.getData().get(position)) {
                    case "回访提醒":
                        // The first eight entries build explicit Intents; the last three call the
                        // target activities' static start helpers with the hosting activity.
                        Intent intent2 = new Intent(getActivity(), HuiFangTixingActivity.class);
                        startActivity(intent2);
                        break;
                    case "会员卡余额":
                        Intent intent1 = new Intent(getActivity(), YuEActivity.class);
                        startActivity(intent1);
                        break;
                    case "入会纪念日":
                        Intent intent3 = new Intent(getActivity(), RuHuiActivity.class);
                        startActivity(intent3);
                        break;
                    case "课程取消提醒":
                        Intent intent4 = new Intent(getActivity(), QuXiaoActivity.class);
                        startActivity(intent4);
                        break;
                    case "会员卡有效期":
                        Intent intent5 = new Intent(getActivity(), MemDaoQiActivity.class);
                        startActivity(intent5);
                        break;
                    case "多天未上课":
                        Intent intent6 = new Intent(getActivity(), NoClassActivity.class);
                        startActivity(intent6);
                        break;
                    case "会员生日":
                        Intent intent7 = new Intent(getActivity(), MemBirthActivity.class);
                        startActivity(intent7);
                        break;
                    case "发会员卡":
                        Intent intent8 = new Intent(getActivity(), SendCardListActivity.class);
                        startActivity(intent8);
                        break;
                    case "私教约课提醒":
                        PrivateAppointmentRemindActivity.start(getActivity());
                        break;
                    case "开卡提醒":
                        OpenCardRemindActivity.start(getActivity());
                        break;
                    case "请假到期提醒":
                        LeaveExpireRemindActivity.start(getActivity());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The adapter is attached only after its click listener is set.
        secondFragmentRecycler.setAdapter(secondEasyAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each return to the fragment, so any month the user scrolled to is dropped
        // for today and the holiday request is sent again.
        calendarView.scrollToCurrent();
        //获取非营业日
        getVenueHoliday();


    }

    /**
     * 非营业日
     */
    private void getVenueHoliday() {

        // MCA names the server action; the token comes from MainApplication for the current
        // context.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "venue_getVenueHoliday");
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so a late reply after the view is gone is not handled.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(responseBean -> {
                    // Code 199 does nothing, so marks set by an earlier response stay. Any code
                    // other than 199 or 200 shows the server message.
                    switch (responseBean.getCode()) {
                        case 199:
                            break;
                        case 200:
                            // Both ends are read from the tdata JSON and parsed with TimeUtils'
                            // default date pattern.
                            String holiday_stime = GsonUtil.getJsonFromKey(responseBean.getTdata(), "holiday_stime");
                            String holiday_etime = GsonUtil.getJsonFromKey(responseBean.getTdata(), "holiday_etime");
                            long l = TimeUtils.string2Millis(holiday_stime);
                            long l1 = TimeUtils.string2Millis(holiday_etime);
                            //设置多种类型标记日历
                            Map<String, Calendar> map1 = new HashMap<>();
                            // Each numeric date field is obtained by formatting the millis with
                            // one pattern and parsing the text back to int; MM gives months 1–12.
                            int year1 = Integer.parseInt(TimeUtils.millis2String(l, "yyyy"));
                            int month1 = Integer.parseInt(TimeUtils.millis2String(l, "MM"));
                            int day1 = Integer.parseInt(TimeUtils.millis2String(l, "dd"));
                            int year2 = Integer.parseInt(TimeUtils.millis2String(l1, "yyyy"));
                            int month2 = Integer.parseInt(TimeUtils.millis2String(l1, "MM"));
                            int day2 = Integer.parseInt(TimeUtils.millis2String(l1, "dd"));
                            Calendar calendar1 = getCalendar(year1, month1, day1);
                            Calendar calendar2 = getCalendar(year2, month2, day2);
                            // Keys are the Calendar's toString, so equal days collapse into one
                            // entry, for example when start and end are the same day.
                            map1.put(calendar1.toString(), calendar1);
                            map1.put(calendar2.toString(), calendar2);
                            //如果两个时间有重复的字段；后面的会覆盖明面的；就是标记自己需要的样式
                            long timeSpan = TimeUtils.getTimeSpan(l1, l, 86400000); //相差天数
                            //开始日历时间
                            java.util.Calendar instance = java.util.Calendar.getInstance();
                            // java.util.Calendar months are 0-based, hence month1 - 1. The
                            // time-of-day fields keep the current clock time; only the date is
                            // set.
                            instance.set(year1, month1 - 1, day1);
                            for (int i = 0; i < timeSpan; i++) {
                                // A lenient calendar rolls the overflowing DATE into the next
                                // month, so day 31 + 1 in a 30-day month becomes the 2nd of the
                                // following month.
                                instance.set(java.util.Calendar.DATE, instance.get(java.util.Calendar.DATE) + 1);
                                // This string is used only for the log line.
                                String str = TimeUtils.millis2String(instance.getTime().getTime(), "yyyy-MM-dd");
                                XLog.e("str->" + str);
                                Calendar calendar = getCalendar(Integer.parseInt(TimeUtils.millis2String(instance.getTime().getTime(), "yyyy")),
                                        Integer.parseInt(TimeUtils.millis2String(instance.getTime().getTime(), "MM")),
                                        Integer.parseInt(TimeUtils.millis2String(instance.getTime().getTime(), "dd")));
                                map1.put(calendar.toString(), calendar);
                            }
                            // The whole map is handed over at once, so the calendar shows exactly
                            // this set of marked days.
                            calendarView.setSchemeDate(map1);

                            break;
                        default:
                            ToastUtil.showLong(responseBean.getMsg());

                            break;
                    }
                }, throwable -> XLog.e("getVenueHoliday->" + throwable.getMessage()));
    }

    /**
     * Builds a library Calendar from year, month and day only. month is expected 1-based, matching
     * the MM values passed in.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }


}
