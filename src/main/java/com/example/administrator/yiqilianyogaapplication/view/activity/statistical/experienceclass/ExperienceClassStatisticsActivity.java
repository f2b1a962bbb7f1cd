/*
 * Shows trial-class statistics for a chosen date range. Two date fields default to the current
 * week, the query button fetches the first page, and scrolling to the end of the list fetches
 * further pages of ten rows. getData posts the range and the page number from the shared pageInfo,
 * then writes the class count and income totals and fills or extends the adapter's list.
 * onLoadMore advances pageInfo before calling getData, and the failure paths step it back so the
 * same page can be requested again. Each date pick is checked against the other field so the start
 * does not fall after the end.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.ExperienceClassStatisticsBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.view.ShapeTextView;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//体验课统计
public class ExperienceClassStatisticsActivity extends AppActivity implements OnLoadMoreListener {

    /**
     * Page counter shared by the query button, load-more and the failure handlers; reset() before
     * a new query makes getData treat the response as the first page.
     */
    private PageInfo pageInfo = new PageInfo();

    private ShapeTextView mExperienceStartTime;//开始时间
    private ShapeTextView mExperienceEndTime;//结束时间
    private ShapeTextView mExperienceQuery;//查询
    private AppCompatTextView mExperienceNumberClass;//体验课数量
    private AppCompatTextView mExperienceCourseIncome;//体验课收入
    private RecyclerView mExperienceRecycler;//体验课列表
    private ExperienceClassStatisticsAdapter mExperienceClassAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_class_statistics;
    }

    @Override
    protected void initView() {
        mExperienceStartTime = findViewById(R.id.experience_start_time);
        mExperienceEndTime = findViewById(R.id.experience_end_time);
        mExperienceQuery = findViewById(R.id.experience_query);
        mExperienceNumberClass = findViewById(R.id.experience_number_class);
        mExperienceCourseIncome = findViewById(R.id.experience_course_income);
        mExperienceRecycler = findViewById(R.id.experience_recycler);
        mExperienceRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext());
        // Rows are separated by 10dp of white spacing; dp2px converts that to pixels for the
        // current screen density.
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(10));
        spacesItemDecoration.setNoShowDivider(-1, -1);
        mExperienceRecycler.addItemDecoration(spacesItemDecoration);
        mExperienceClassAdapter = new ExperienceClassStatisticsAdapter();
        mExperienceRecycler.setAdapter(mExperienceClassAdapter);
        // Load-more is driven by this activity's onLoadMore; the adapter offers getLoadMoreModule
        // because it implements LoadMoreModule.
        mExperienceClassAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The two date fields and the query button all route taps to onClick.
        setOnClickListener(mExperienceStartTime, mExperienceEndTime, mExperienceQuery);
    }

    @Override
    protected void initData() {
        // Defaults the range to the current week in yyyy-MM-dd, the same format that chooseTime
        // parses and getData sends, then loads the first page at once.
        mExperienceStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
        mExperienceEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        getData();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mExperienceStartTime) {
            //开始时间
            chooseTime(mExperienceStartTime, 1);
        } else if (view == mExperienceEndTime) {
            //结束时间
            chooseTime(mExperienceEndTime, 2);
        } else if (view == mExperienceQuery) {
            //查询
            pageInfo.reset();
            // The reset above is required: without it a new range would be fetched at whatever
            // page scrolling had reached and appended to the old rows.
            getData();
        }
    }

    /**
     * Opens a year-month-day picker for tv; type 1 marks the start field and type 2 the end field,
     * which decides which bound the picked date is checked against.
     */
    private void chooseTime(TextView tv, int type) {
        Calendar meCa = Calendar.getInstance();
        // Preselects the field's current date when it holds one, while the placeholder 请选择 or an
        // empty field leaves the picker on today; anything after the first space is dropped, so a
        // date followed by a time still parses.
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            String date = tv.getText().toString().split(" ")[0].toString();
            String[] split = date.split("-");
            // Calendar months are zero-based, so month 03 from the text becomes index 2.
            meCa.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                // An end date earlier than the start field's parsed time is rejected with a toast,
                // and the field keeps its old text.
                if (type == 2) {
                    long appointSTime = DateUitl.formatMilliseconds(mExperienceStartTime.getText().toString(), "yyyy-MM-dd");
                    if (date.getTime() < appointSTime) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }
                // The start check runs only when the end field has text to compare with.
                if (type == 1 && !StringUtil.isEmpty(mExperienceEndTime.getText().toString())) {
                    long appointSTime = DateUitl.formatMilliseconds(mExperienceEndTime.getText().toString(), "yyyy-MM-dd");
                    if (date.getTime() > appointSTime) {
                        toast("开始时间不能大于结束时间");
                        return;
                    }
                }
                // Reached only after the checks for this field's type have passed.
                tv.setText(sf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题文字
                .setSubCalSize(18)//左、右按钮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0XFFFFFFFF)//标题栏背景色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xffffff)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Positions the wheels on the date parsed above, or on the current time if nothing was
        // parsed.
        pvTime.setDate(meCa);
        pvTime.show();
    }

    /**
     * Requests one page of statistics for the range shown in the two fields; the inner pdata map
     * carries the range, page and page size, and the outer map carries the session token and the
     * MCA action name.
     */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(getActivity()));
        param.put("MCA", "tongji_TYKTJ");
        Map<String, Object> params = new HashMap<>();
        params.put("stime", mExperienceStartTime.getText().toString());
        params.put("etime", mExperienceEndTime.getText().toString());
        params.put("page", pageInfo.page);
        // Page size 10 must match the size < 10 test below, which decides whether more pages
        // exist.
        params.put("num", 10);
        param.put("pdata", params);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(responce -> {
                    String code = GsonUtil.getJsonFromKey(responce, "code");
                    String msg = GsonUtil.getJsonFromKey(responce, "msg");
                    String tdata = GsonUtil.getJsonFromKey(responce, "tdata");
                    switch (code) {
                        case "200":
                            ExperienceClassStatisticsBean bean = GsonUtils.fromJson(responce, ExperienceClassStatisticsBean.class);
                            // An empty total shows as 0 rather than blank.
                            if (StringUtil.isEmpty(bean.getTdata().getTotalprice().toString())) {
                                mExperienceCourseIncome.setText("0");
                            } else {
                                mExperienceCourseIncome.setText(bean.getTdata().getTotalprice().toString());
                            }

                            if (StringUtil.isEmpty(bean.getTdata().getNums().toString())) {
                                mExperienceNumberClass.setText("0");
                            } else {
                                mExperienceNumberClass.setText(bean.getTdata().getNums().toString());
                            }
                            // The first page replaces the rows, as after a new query, and an empty
                            // first page clears the list and shows the empty layout; later pages
                            // are appended.
                            if (pageInfo.isFirstPage()) {
                                if (bean.getTdata().getList().size() > 0) {
                                    mExperienceClassAdapter.setList(bean.getTdata().getList());
                                } else {
                                    mExperienceClassAdapter.setList(new ArrayList<>());
                                    mExperienceClassAdapter.setEmptyView(R.layout.empty_view_layout);
                                }
                            } else {
                                mExperienceClassAdapter.addData(bean.getTdata().getList());
                            }
                            // A short page ends paging: with 10 per page, 7 rows means there is no
                            // next page and the footer shows its end state, while exactly 10 lets
                            // another load-more fire, and an empty page after that ends it.
                            if (bean.getTdata().getList().size() < 10) {
                                mExperienceClassAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mExperienceClassAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // Code "199" on the first page empties the list but leaves the totals
                        // from the previous response; on a later page it ends loading more.
                        case "199":
                            if (!pageInfo.isFirstPage()) {
                                mExperienceClassAdapter.getLoadMoreModule().loadMoreEnd();
                                break;
                            }
                            mExperienceClassAdapter.setList(new ArrayList<>());
                            mExperienceClassAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            // On a failed later page the counter is stepped back so the next
                            // load-more asks for the same page again: if page 3 fails, the counter
                            // returns to 2 and the retry advances it to 3. A failed first page
                            // leaves the old list in place.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                                mExperienceClassAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }
                }, throwable -> {
                    toast("请求失败，请稍后重试");
                    // Network or parse errors get the same rollback as a non-200 code.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        mExperienceClassAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ExperienceClassStatisticsActivity.class));
    }

    @Override
    public void onLoadMore() {
        // Advances before fetching; the failure branches in getData undo this step.
        pageInfo.nextPage();
        getData();
    }
}
