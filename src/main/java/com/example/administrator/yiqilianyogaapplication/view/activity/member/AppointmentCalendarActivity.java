/*
 * Shows one member's booking calendar: a header with the month's clock-in days and classes taken,
 * pink markers on the booked days, and a list of cards. Every date change sends one server
 * request, and getData spreads the reply over setCalendarText, setCalendarScheme and the adapter.
 * initView wires the views, reads the user id that start puts under "userId", and requests data
 * for today. initData then sets the month title and reloads data each time a day is selected. The
 * arrow buttons only scroll the calendar, and the month-change listener only rewrites the title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AppointmentCalendarAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.AppointmentCalendarBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.VerticalCenterSpan;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rxhttp.wrapper.param.RxHttp;

public class AppointmentCalendarActivity extends AppActivity  {
  private CalendarView mCalendarView;
  private AppCompatTextView mCalendarClockIn;
  private AppCompatTextView mCalendarClass;
  private AppCompatTextView mCalendarTime;
  private AppCompatImageView mLastMonth;
  private AppCompatImageView mNextMonth;
  private RecyclerView mCalendarRecycler;
  private AppointmentCalendarAdapter calendarAdapter;

  /**
   * Sent as user_id in every request, so initView reads it before it makes the first getData call.
   */
  private String userId;

  @Override
  protected void initView() {
    mCalendarView = findViewById(R.id.calendar_view);
    mCalendarClockIn = findViewById(R.id.calendar_clock_in);
    mCalendarClass = findViewById(R.id.calendar_class);
    mCalendarTime = findViewById(R.id.calendar_time);
    mLastMonth = findViewById(R.id.last_month);
    mNextMonth = findViewById(R.id.next_month);
    mCalendarRecycler = findViewById(R.id.calendar_recycler);
    calendarAdapter = new AppointmentCalendarAdapter();
    mCalendarRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
    // Draws a divider in divider_color whose height is 0.5dp converted to pixels.
    itemDecoration.setParam(R.color.divider_color, ConvertUtils.dp2px(0.5f));
    itemDecoration.setShowTopDivider(false);
    itemDecoration.setNoShowDivider(0, 0);
    mCalendarRecycler.addItemDecoration(itemDecoration);
    mCalendarRecycler.setAdapter(calendarAdapter);
    // The header shows zeros until the first successful reply arrives.
    setCalendarText("0", "0");
    userId = getString("userId");

    setOnClickListener(mLastMonth, mNextMonth);
    // The first request uses today in yyyy-MM-dd form, with month and day padded to two digits.
    getData(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"));
  }

  @Override
  protected void initData() {
    int year = mCalendarView.getCurYear();
    int month = mCalendarView.getCurMonth();
    // The title reads as year, 年, month, 月. A month of 3 shows as 3, with no padding.
    mCalendarTime.setText(year + "年" + month + "月");

    mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
      @Override
      public void onCalendarOutOfRange(Calendar calendar) {

      }

      @Override
      public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Built without zero padding, so month 3 and day 5 are sent as 3 and 5, not as 03 and 05
        // the way the request from initView sends them.
        String date =
            calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        getData(date);
      }
    });

    mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
      @Override
      public void onMonthChange(int year, int month) {
        mCalendarTime.setText(year + "年" + month + "月");
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_appointment_calendar;
  }

  @Override
  public void onClick(View view) {
    // The base class is called first, so its own click handling still runs before the arrows are
    // checked.
    super.onClick(view);
    if(view == mLastMonth) {
      mCalendarView.scrollToPre();
    } else if(view == mNextMonth) {
      mCalendarView.scrollToNext();
    }
  }

  private void setCalendarText(String clockInText, String classText) {
    // Any value that StringUtil.isEmpty reports as empty is shown as 0.
    if(StringUtil.isEmpty(clockInText)) clockInText = "0";
    if(StringUtil.isEmpty(classText)) classText = "0";
    // In SpanUtils each style call applies to the text appended just before it, so only the number
    // is white and vertically centred. The words around it keep the default style.
    SpanUtils.with(mCalendarClockIn)
        .append("本月打卡 ")
        .append(clockInText).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white)).setSpans(new VerticalCenterSpan(27))
        .append(" 天").create();
    SpanUtils.with(mCalendarClass)
        .append("共计上课 ")
        .append(classText).setSpans(new VerticalCenterSpan(27)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
        .append(" 节").create();
  }

  /**
   * Posts an encrypted form. The MCA key names the server action, and pdata nests the day and the
   * user id. RxLife.asOnMain delivers the reply on the main thread and ties the subscription to
   * this activity's lifecycle.
   */
  private void getData(String time) {
    Map<String, Object> params = new HashMap<>();
    params.put("Android", "Y");
    params.put("_token", MainApplication.getTOKEN(getActivity()));
    params.put("MCA", "user_YuekeCalendar");

    Map<Object, Object> pdataParams = new HashMap<>();
    pdataParams.put("day", time);
    pdataParams.put("user_id", userId);
    params.put("pdata", pdataParams);

    RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
        .toObservableString()
        .as(RxLife.asOnMain(this)).subscribe(s -> {
          String code = GsonUtil.getJsonFromKey(s, "code");
          String msg = GsonUtil.getJsonFromKey(s, "msg");
          String tData = GsonUtil.getJsonFromKey(s, "tdata");

          switch (code) {
            case "200":
              // tdata is a JSON string inside the reply, so it is parsed a second time into
              // TdataBean.
              AppointmentCalendarBean.TdataBean tdataBean = GsonUtils.fromJson(tData, AppointmentCalendarBean.TdataBean.class);
              setCalendarText(tdataBean.getDaka_total_num(), tdataBean.getYueke_total_num());
              setCalendarScheme(tdataBean.getYueke_day_num());
              // When card_list is null, the previous list stays on screen instead of being
              // cleared.
              if(tdataBean.getCard_list() != null) {
                calendarAdapter.setList(tdataBean.getCard_list());
              }
              break;
            // Code 199 is ignored and no message is shown.
            case "199":
              break;
            default:
              toast(msg);
              break;
          }

    }, throwable -> toast("网络异常，请稍后重试"));
  }

  private void setCalendarScheme(List<AppointmentCalendarBean.TdataBean.YuekeDayNumBean> list) {
    // Each entry's tt is split on "-" into year, month and day, and its num becomes the marker
    // text. Integer.parseInt throws if any part is not a number. Entries with an empty tt map to
    // null and are filtered out below.
    Map<String, Calendar> map = list.stream()
        .map(daysBean -> {
          if(!StringUtil.isEmpty(daysBean.getTt())) {
            String[] split = daysBean.getTt().split("-");
            return getSchemeCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), daysBean.getNum());
          }
          return null;
        })
        // days without a date produce no marker
        .filter(calendar -> calendar != null)
        .collect(Collectors.toMap(key -> key.toString(), value -> value));
    // Replaces the calendar's markers with this map.
    mCalendarView.setSchemeDate(map);
  }


  private Calendar getSchemeCalendar(int year, int month, int day, String content) {
    Calendar calendar = new Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(day);
    // Every marker gets the same colour, set per day.
    calendar.setSchemeColor(ContextCompat.getColor(getContext(), R.color.color_FFD6D7));//如果单独标记颜色、则会使用这个颜色
    calendar.setScheme(content);
    return calendar;
  }

  /**
   * Entry point: the caller passes the member id, which initView reads back under the same key.
   */
  public static void start(Context context, String userId) {
    Intent intent = new Intent(context, AppointmentCalendarActivity.class);
    intent.putExtra("userId", userId);
    context.startActivity(intent);
  }
}
