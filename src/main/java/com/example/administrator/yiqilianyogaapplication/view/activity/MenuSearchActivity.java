/*
 * Provides a searchable list of the app's menu entries and opens the screen that belongs to the
 * chosen entry. initData parses a bundled JSON asset into the full entry list. Typing in the
 * search box schedules a delayed search on a main-thread Handler, and searchMenuName filters that
 * list by name and pushes the matches into the adapter. Tapping a row passes that row's mac key to
 * switchJumpPath, which maps the key to a target Activity and starts it. onDestroy cancels any
 * pending search and detaches the text watcher, so no search runs against a destroyed screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MenuSearchAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MenuNameBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.body.AddBodyCheckDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.EmployeeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.GongGaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.JiaoShiManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.ManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.VenueAlbumShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate.PrivateCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.jifen.IntegralSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseEvaluationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement.LeaveManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ComplimentaryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.DistributionDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday.HolidayCustomActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer.MillionPersonalTrainerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.SpellGroupActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.MembershipCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.novice.NoviceVideoListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SellCardStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees.ClassFeesStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard.ExpendCardStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass.ExperienceClassStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CelebrityTrainerSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseTypeSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.LineUpSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberLeaveIndependentActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.OperationLogActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RecommendCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RemindSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.SMSSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.WechaMenuOrderActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.WecharCourseShowSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.BoutiqueAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.GeneralAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.GroupClassAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.PersonalTrainingAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.SeminarAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.SweepCodeSignSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.TeachingAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.MemberChannelActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.EditTouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.QuickEntryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.WeiBannerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.FenKaActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.FenXiaoListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.JieSuanActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.LineShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.MyMoneyActivity;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The base class supplies the layout through getLayoutId and calls initView and initData.
 * Searching reads mMenuNameList, which only initData fills, so a search has nothing to filter
 * until initData has run.
 */
public class MenuSearchActivity extends AppActivity {

    private ShapeEditText mMenuSearchEdit;
    private RecyclerView mMenuSearchRecycler;
    private MenuSearchAdapter mMenuSearchAdapter;

    /**
     * Holds the full catalogue parsed from menu_name.json. The code here never changes it, and
     * every search filters it from scratch, so each query starts from the complete set rather than
     * from the previous results.
     */
    private List<MenuNameBean> mMenuNameList;

    /**
     * Convenience launcher that builds an explicit Intent for this screen and starts it from the
     * given context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MenuSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_search;
    }

    @Override
    protected void initView() {
        mMenuSearchEdit = findViewById(R.id.menu_search_edit);
        mMenuSearchRecycler = findViewById(R.id.menu_search_recycler);

        // The watcher is attached to the search box here. Its empty-text branch uses
        // mMenuSearchAdapter, which is assigned on the next line, before any user input can reach
        // the watcher.
        mMenuSearchEdit.addTextChangedListener(textWatcher);
        mMenuSearchAdapter = new MenuSearchAdapter();
        mMenuSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMenuSearchRecycler.setAdapter(mMenuSearchAdapter);

        // Adds white 10 dp spacing between result rows. The dp value is converted to pixels for
        // the current screen density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(getContext());
        decoration.setParam(R.color.white, ConvertUtils.dp2px(10f));
        decoration.setNoShowDivider(-1, -1);
        mMenuSearchRecycler.addItemDecoration(decoration);
        mMenuSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the latest filtered
                // result list, not mMenuNameList. The key therefore belongs to the row the user
                // actually tapped.
                String mac = mMenuSearchAdapter.getData().get(position).getMac();
                switchJumpPath(mac);

            }
        });
    }

    @Override
    protected void initData() {
        // Loads the bundled menu_name.json asset as one string.
        String json = ResourceUtils.readAssets2String("menu_name.json");
        // Parses the JSON array into a List<MenuNameBean> through a Gson list type token. Each
        // element needs a name for searching and a mac key for navigation.
        mMenuNameList = GsonUtils.fromJson(json, GsonUtils.getListType(MenuNameBean.class));
    }

    /**
     * Maps a menu key to its target Activity by exact, case-sensitive string comparison. A key
     * that matches no case falls through to default, which shows a toast and returns without
     * starting anything. A null key makes the string switch throw NullPointerException, so every
     * entry from the asset must carry a mac value.
     */
    private void switchJumpPath(String mac) {
        Intent intent = new Intent();
        switch (mac) {
            case "detection":
                intent.setClass(getContext(), AddBodyCheckDetailsActivity.class);
                break;
            case "tixingshezhi":
                intent.setClass(getActivity(), RemindSettingActivity.class);
                break;
            case "huiyuankamingcheng":
                intent.setClass(getActivity(), CardManagementActivity.class);
                break;
            case "haokatongji":
                intent.setClass(getActivity(), ExpendCardStatisticalActivity.class);
                break;
            case "duanxinguanli":
                intent.setClass(getActivity(), SMSSettingActivity.class);
                break;
            case "fenxiaoliebiao":
                intent.setClass(getContext(), FenXiaoListActivity.class);
                break;
            case "shuangyue":
                intent.setClass(getContext(), NotPromiseActivity.class);
                break;
            case "yukekuaisurukou":
                intent.setClass(getContext(), QuickEntryActivity.class);
                break;
            case "toutiaoxianshi":
                intent.setClass(getContext(), EditTouTiaoActivity.class);
                break;
            case "tiyanke":
                intent.setClass(getContext(), ExperienceClassStatisticsActivity.class);
                break;
            case "opuserlog":
                intent.setClass(getContext(), OperationLogActivity.class);
                break;
            case "fangke":
                intent.setClass(getActivity(), FangKeListActivity.class);
                break;
            case "tuankeyuyueshezhi":
                intent.setClass(getContext(), GroupClassAppointmentSettingActivity.class);
                break;
            case "kechengpingjia":
                intent.setClass(getActivity(), CourseEvaluationActivity.class);
                break;
            case "jingpinkeyuyueshezhi":
                intent.setClass(getContext(), BoutiqueAppointmentSettingActivity.class);
                break;
            case "yujiatoutiao":
                intent.setClass(getActivity(), TouTiaoActivity.class);
                break;
            case "novice":
                intent.setClass(getContext(), NoviceVideoListActivity.class);
                break;
            case "kechengbiao":
                intent.setClass(getActivity(), CurriculumTableActivity.class);
                break;
            case "wodeyongjin":
                intent.setClass(getContext(), MyMoneyActivity.class);
                break;
            case "xiaobankeyuyueshezhi":
                intent.setClass(getContext(), SeminarAppointmentSettingActivity.class);
                break;
            case "maizenghuodong":
                intent.setClass(getActivity(), ComplimentaryActivity.class);
                break;
            case "wxmenuset":
                intent.setClass(getActivity(), MemberSettingActivity.class);
                break;
            case "yongjinshezhi":
                intent.setClass(getContext(), JieSuanActivity.class);
                break;
            case "paiduishezhi":
                intent.setClass(getActivity(), LineUpSettingActivity.class);
                break;
            case "sijiaokeyuyueshezhi":
                intent.setClass(getContext(), PersonalTrainingAppointmentSettingActivity.class);
                break;
            case "shoukashezhi":
                intent.setClass(getContext(), LineShowActivity.class);
                break;
            case "shoukatongji":
                // The sell-card statistics screen also receives isChain set to false. That is the
                // only extra this case adds.
                intent.setClass(getActivity(), SellCardStatisticsActivity.class);
                intent.putExtra("isChain", false);
                break;
            case "kechengguanli1":
                intent.setClass(getActivity(), CourseManagementActivity.class);
                break;
            case "weixinduanshezhi":
                intent.setClass(getActivity(), AppointmentCourseSettingActivity.class);
                break;
            case "huiyuanduanmingxingjiaolian":
                intent.setClass(getContext(), CelebrityTrainerSettingActivity.class);
                break;
            case "kechengleixingshezhi":
                intent.setClass(getContext(), CourseTypeSettingActivity.class);
                break;
            case "leave":
                intent.setClass(getContext(), LeaveManagementActivity.class);
                break;
            case "saomaoqiandaoyuyueshezhi":
                intent.setClass(getContext(), SweepCodeSignSettingActivity.class);
                break;
            case "huiyuanduankuaijeitubiao":
                intent.setClass(getContext(), WechaMenuOrderActivity.class);
                break;
            case "sikechengbiao":
                intent.setClass(getActivity(), PrivateCurriculumTableActivity.class);
                break;
            case "gengyigui":
                intent.setClass(getActivity(), LockerActivity.class);
                break;
            case "kechengzhibo":
                intent.setClass(getContext(), LiveListActivity.class);
                break;
            case "yingyetongji":
                intent.setClass(getActivity(), BusinessStatisticalActivity.class);
                break;
            case "miaoshahuodong":
                intent.setClass(getActivity(), SecondsKillActivity.class);
                break;
            case "huiyuanduankechengzhangshi":
                intent.setClass(getContext(), WecharCourseShowSettingActivity.class);
                break;
            case "lunbotu":
                intent.setClass(getContext(), WeiBannerActivity.class);
                break;
            case "huiyuanduankechengtuijian":
                intent.setClass(getContext(), RecommendCourseSettingActivity.class);
                break;
            case "huiyuanzizhuqingjia":
                intent.setClass(getContext(), MemberLeaveIndependentActivity.class);
                break;
            case "channel":
                intent.setClass(getActivity(), MemberChannelActivity.class);
                break;
            case "pintuanhuodong":
                intent.setClass(getActivity(), SpellGroupActivity.class);
                break;
            case "keshifeishezhi":
                intent.setClass(getActivity(), ClassFeesActivity.class);
                break;
            case "keshifeitongji":
                intent.setClass(getActivity(), ClassFeesStatisticalActivity.class);
                break;
            case "kanjiahuodong":
                intent.setClass(getActivity(), BargainingActivity.class);
                break;
            case "gonggaoguanli":
                intent.setClass(getActivity(), GongGaoActivity.class);
                break;
            case "yuyueshezhi":
                intent.setClass(getActivity(), AboutBeforehandSettingMainActivity.class);
                break;
            case "huiyuanka":
                intent.setClass(getContext(), MembershipCardActivity.class);
                break;
            case "huiyuan":
                intent.setClass(getActivity(), MemberListActivity.class);
                break;
            case "daiyueke":
                intent.setClass(getActivity(), AlternativeSubscribeActivity.class);
                break;
            case "changguanguanli1":
                // The venue management screen gets two extras: the current venue id from
                // MainApplication under VenID, and isMain set to true.
                intent.setClass(getActivity(), ManageActivity.class);
                intent.putExtra("VenID", MainApplication.getven_id(getActivity()));
                intent.putExtra("isMain", true);
                break;
            case "saomaqiandao":
                intent.setClass(getActivity(), SaoMaActivity.class);
                break;
            case "baiwansijiao":
                intent.setClass(getContext(), MillionPersonalTrainerActivity.class);
                break;
            case "tuigaungmingxi":
                intent.setClass(getContext(), DistributionDetailActivity.class);
                break;
            case "yuangongjiaolian":
                intent.setClass(getActivity(), EmployeeActivity.class);
                break;
            case "fangandingzhi":
                intent.setClass(getActivity(), HolidayCustomActivity.class);
                break;
            case "changguankongjian":
                intent.setClass(getActivity(), VenueAlbumShowActivity.class);
                break;
            case "jifenshezhi":
                intent.setClass(getActivity(), IntegralSettingActivity.class);
                break;
            case "tongyongshezhi":
                intent.setClass(getContext(), GeneralAppointmentSettingActivity.class);
                break;
            case "fenxiaoshouka":
                intent.setClass(getActivity(), FenKaActivity.class);
                break;
            case "jiaopeikeyuyueshezhi":
                intent.setClass(getContext(), TeachingAppointmentSettingActivity.class);
                break;
            case "jiaoshiguanli":
                intent.setClass(getActivity(), JiaoShiManageActivity.class);
                break;
            case "shipinkecheng":
                intent.setClass(getContext(), VideoCourseActivity.class);
                break;
            case "shengchenghaibao":
                intent.setClass(getActivity(), PostersTemplateActivity.class);
                break;
            // Unknown keys show the message that the feature is still in development. The early
            // return matters: without it, startActivity would receive an Intent with no target
            // class.
            default:
                ToastUtils.show("正在开发中敬请期待...");
                return;
        }
        // Reached only after a case has set a target class and any extras on the intent.
        startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. delayRun therefore runs there and may update the adapter and views
     * directly.
     */
    private Handler handler = new Handler();
    /**
     * Reads the edit text when it runs, not when it was posted, so the search always uses the
     * latest text. For example, if the user types "会" and then "员", the search runs once with
     * "会员".
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            searchMenuName(mMenuSearchEdit.getText().toString());
        }
    };

    // Debounces typing: the search runs 500 ms after the last edit
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling the pending run restarts the delay on every edit. With three keystrokes
            // 200 ms apart, the first two posts are removed and only the third fires, 500 ms after
            // the last keystroke.
            if (delayRun != null) {
                handler.removeCallbacks(delayRun);
            }
            // Non-empty text schedules a search. Empty text clears the results at once, and
            // because the pending run was already cancelled above, a stale search cannot refill
            // the list after it is cleared.
            if (!TextUtils.isEmpty(mMenuSearchEdit.getText().toString())) {
                handler.postDelayed(delayRun, 500);
            } else {
                mMenuSearchAdapter.setList(new ArrayList<>());
            }
        }
    };

    /**
     * Selects entries whose name contains the query as a case-sensitive substring, in list order.
     * For a query of "会员", names such as "会员卡" and "会员" both match, and a name without that
     * substring is dropped. Each bean's name must be non-null, because contains is called on it.
     * The watcher only schedules this search for non-empty text, so the query is never empty here.
     */
    private void searchMenuName(String searchContent) {
        Collection<MenuNameBean> select = CollectionUtils.select(mMenuNameList, bean -> bean.getName().contains(searchContent));
        // Both branches replace the adapter data with the selection. The empty branch also
        // inflates a fresh placeholder that reads "no matching results" and installs it as the
        // adapter's empty view, so a miss shows that message instead of a blank list.
        if (CollectionUtils.isNotEmpty(select)) {
            mMenuSearchAdapter.setList(select);
        } else {
            mMenuSearchAdapter.setList(select);
            // Inflating with a null parent returns the placeholder unattached. The adapter takes
            // ownership of it through setEmptyView.
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view_layout, null);
            TextView tvEmpty = emptyView.findViewById(R.id.empty_content);
            tvEmpty.setText("没有匹配结果");
            mMenuSearchAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Removing delayRun stops a search posted in the last 500 ms from running after destruction
     * and touching the adapter. Detaching and clearing the watcher stops further edits from
     * scheduling new runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(delayRun);
        if (textWatcher != null) {
            mMenuSearchEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
