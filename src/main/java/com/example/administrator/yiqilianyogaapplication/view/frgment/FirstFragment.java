/*
 * Drives the home tab. initView sets up the venue name, three statistic labels and four lists: a
 * banner pager, a five-column shortcut grid, today's appointments and the coach's schedule. Each
 * resume while not hidden, getData fires seven API calls and zips them into one HomeMergeDataBean,
 * so the screen updates only once all seven have answered. showData unwraps each reply with tdata,
 * turning failed or empty replies into empty lists or "0", and switchJumpPath routes a shortcut
 * key to its page or to the manage tab.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.FirstSubscribeAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.HomeFramgentMenuAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.example.administrator.yiqilianyogaapplication.bean.HomeMergeDataBean;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachCourseSignin;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.SaoMaActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.TouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.TimeLineDecoration2;
import com.hjq.image.ImageLoader;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import rxhttp.wrapper.param.RxHttp;

/**
 * 首页：轮播图、快捷菜单、今日数据、今日预约和我的课表，七个接口合并请求
 */
public class FirstFragment extends UIFragment<HomePageActivity> {

    /**
     * Assigned in initView and overwritten with fresh figures by every successful refresh in
     * showData.
     */
    private TextView firstSaleAmount;
    private TextView firstOnlinePrice;
    private TextView firstNewMember;
    /**
     * Rows are image URL strings, one banner per page.
     */
    private BaseQuickAdapter<String, BaseViewHolder> bannerAdapter;
    private HomeFramgentMenuAdapter homeFramgentMenuAdapter;
    private FirstSubscribeAdapter firstSubscribeAdapter;
    private CoachScheduleAdapter coachScheduleAdapter;
    private TimeLineDecoration2 timeLineDecoration;

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    protected void initView() {
        TextView venueName = findViewById(R.id.first_venue_name);
        // The venue name is read once here, so unlike the rest of the screen it is not refreshed
        // on resume.
        venueName.setText(MainApplication.getVenuename(getActivity()));
        firstSaleAmount = findViewById(R.id.first_sale_amount);
        firstOnlinePrice = findViewById(R.id.first_online_price);
        firstNewMember = findViewById(R.id.first_new_member);

        RecyclerView banner = findViewById(R.id.first_banner);
        banner.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper makes the horizontal list settle on a single banner at a time.
        new PagerSnapHelper().attachToRecyclerView(banner);
        bannerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.first_banner_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                ImageView image = holder.getView(R.id.first_banner_image);
                // If an image fails to load, the default banner picture is shown instead.
                ImageLoader.with(getContext()).load(url).error(ContextCompat.getDrawable(getContext(), R.mipmap.first_banner_default)).into(image);
            }
        };
        banner.setAdapter(bannerAdapter);

        RecyclerView menu = findViewById(R.id.first_menu_recycler);
        // Menu rows are string keys; a tapped key is passed to switchJumpPath to choose the
        // destination.
        menu.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        homeFramgentMenuAdapter = new HomeFramgentMenuAdapter(new ArrayList<>());
        homeFramgentMenuAdapter.setOnItemClickListener((adapter, view, position) ->
                switchJumpPath(homeFramgentMenuAdapter.getData().get(position)));
        menu.setAdapter(homeFramgentMenuAdapter);

        RecyclerView subscribe = findViewById(R.id.first_subscribe_recycler);
        subscribe.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstSubscribeAdapter = new FirstSubscribeAdapter(new ArrayList<>());
        subscribe.setAdapter(firstSubscribeAdapter);

        RecyclerView coachSchedule = findViewById(R.id.first_coach_schedule_recycler);
        coachSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        coachScheduleAdapter = new CoachScheduleAdapter();
        // The decoration is given the same schedule list as the adapter in showData, so the two
        // must always be updated together.
        timeLineDecoration = new TimeLineDecoration2(getActivity());
        coachSchedule.addItemDecoration(timeLineDecoration);
        coachSchedule.setAdapter(coachScheduleAdapter);
        coachScheduleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the QR-code child react, opening the sign-in page for that schedule
            // entry's id.
            if (view.getId() == R.id.qr_code) {
                CoachCourseSignin.start(getActivity(), coachScheduleAdapter.getData().get(position).getId());
            }
        });
        findViewById(R.id.first_coach_schedule_more).setOnClickListener(v -> CoachScheduleActivity.start(getActivity()));
    }

    @Override
    protected void initData() {
    }

    /**
     * Loading here rather than in initData refreshes all figures each time the user returns to
     * this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 隐藏在其他页面后面时不请求（首次显示时还没有 window，不能用 isVisible 判断）
        if (!isHidden()) {
            getData();
        }
    }

    /**
     * Wraps one call in the shared envelope: platform flag, session token and MCA action name,
     * with pdata added only when non-null, and returns an Observable of the raw response body.
     */
    private Observable<String> post(String mca, Map<String, Object> pdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", mca);
        if (pdata != null) {
            map.put("pdata", pdata);
        }
        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString();
    }

    private void getData() {
        Map<String, Object> coach = new HashMap<>();
        // Schedule filter: type 2 as sent, today's date from the device clock formatted
        // yyyy-MM-dd, and the first page of ten rows.
        coach.put("type", 2);
        coach.put("sdate", TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"));
        coach.put("page", 1);
        coach.put("num", 10);
        // Zip waits for one reply from each of the seven calls and passes them in this order to
        // HomeMergeDataFunction; results arrive on the main thread and stop with the fragment's
        // lifecycle. If any call errors, the whole batch goes to ErrorInfo::show and showData is
        // not called.
        Observable.zip(post("venue_getBannerList", null),
                post("admin_getHomeMenu", null),
                post("tongji_saleCardAmount", null),
                post("tongji_onlinePrice", null),
                post("tongji_newMemberCount", null),
                post("course_getTodayYuyue", null),
                post("course_coachSyllabus", coach),
                HomeMergeDataFunction.INSTANCE)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showData, (OnError) ErrorInfo::show);
    }

    /**
     * 每个接口返回 200 时取 tdata，199（没有数据）及其他情况为空
     */
    private static String tdata(String result) {
        // Any code other than "200" yields the empty string, which list and number below treat as
        // no data.
        return "200".equals(GsonUtil.getJsonFromKey(result, "code")) ? GsonUtil.getJsonFromKey(result, "tdata") : "";
    }

    private static <T> List<T> list(String tdata, Class<T> cls) {
        // An empty tdata gives a fresh empty list, so adapters are cleared instead of keeping
        // stale rows; otherwise the JSON array is parsed into a list of cls.
        return StringUtil.isEmpty(tdata) ? new ArrayList<>() : GsonUtils.fromJson(tdata, GsonUtils.getListType(cls));
    }

    private static String number(String tdata, String key) {
        String value = GsonUtil.getJsonFromKey(tdata, key);
        // Missing or empty values display as "0"; for example a failed sales-amount call shows 0
        // rather than a blank label.
        return StringUtil.isEmpty(value) ? "0" : value;
    }

    private void showData(HomeMergeDataBean bean) {
        // Each section is filled from its own reply, so one empty reply blanks only that section.
        bannerAdapter.setList(list(tdata(bean.getBannerBean()), String.class));
        homeFramgentMenuAdapter.setList(list(tdata(bean.getHomeMenuBean()), String.class));
        firstSaleAmount.setText(number(tdata(bean.getSalesCardAmountData()), "amount"));
        firstOnlinePrice.setText(number(tdata(bean.getOnLinePriceData()), "price"));
        firstNewMember.setText(number(tdata(bean.getNewMemberCountData()), "num"));
        firstSubscribeAdapter.setList(list(tdata(bean.getYuyueBean()), YuyueBean.TdataBean.class));
        List<CoachScheduleBean.TdataBean> schedule = list(tdata(bean.getCoachScheduleData()), CoachScheduleBean.TdataBean.class);
        // The decoration and the adapter receive the same list instance, which keeps their
        // positions aligned.
        timeLineDecoration.setData(schedule);
        coachScheduleAdapter.setList(schedule);
    }

    /**
     * 快捷菜单与管理页的菜单打开同样的页面，"gengduo" 切换到管理页
     */
    private void switchJumpPath(String key) {
        // One Intent serves every case: each sets its target class and breaks to the shared
        // startActivity call below.
        Intent intent = new Intent();
        switch (key) {
            case "daiyueke": // 预约
                intent.setClass(getActivity(), AlternativeSubscribeActivity.class);
                break;
            case "miaoshahuodong": // 秒杀
                intent.setClass(getActivity(), SecondsKillActivity.class);
                break;
            case "kanjiahuodong": // 砍价
                intent.setClass(getActivity(), BargainingActivity.class);
                break;
            case "huiyuan": // 会员
                intent.setClass(getActivity(), MemberListActivity.class);
                break;
            case "yujiatoutiao": // 头条
                intent.setClass(getActivity(), TouTiaoActivity.class);
                break;
            case "fangke": // 访客
                intent.setClass(getActivity(), FangKeListActivity.class);
                break;
            case "saoma": // 扫码签到
                intent.setClass(getActivity(), SaoMaActivity.class);
                break;
            case "course_sign": // 签到：教练课表，每节课的签到码
                intent.setClass(getActivity(), CoachScheduleActivity.class);
                break;
            case "gengduo": // 更多：管理页
                // Returns without starting an activity; the host HomePageActivity switches to its
                // manage tab instead.
                getAttachActivity().switchTab(HomePageActivity.TAB_MANAGE);
                return;
            default: // 消息等
                // Any key not listed above only shows this toast and opens nothing.
                ToastUtils.show("正在开发中敬请期待...");
                return;
        }
        startActivity(intent);
    }
}
