/*
 * Builds the management screen of the home page. Each time the fragment resumes while visible, it
 * posts an admin_checkRight request, turns the permitted entries of the reply into titled sections
 * of icon items, and hands them to IconManagementAdapter inside a vertical RecyclerView. Tapping
 * an item passes its mca code to switchJumpPath, which maps the code to an Activity and starts it,
 * or shows a toast for codes it does not know. One code runs an agreement flow instead: a cached
 * SharedPreferences flag, a server query, an agreement popup and a protocol page request, chained
 * through wanDouCheckAgree, showPeaBeautyAgreement and wanDouAgreeProtocol. The static isFirst
 * flag is shared by every instance and decides whether the loading bar appears.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.IconManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ManagementSectionBean;
import com.example.administrator.yiqilianyogaapplication.bean.QXBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.MenuSearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.NotPromiseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.SaoMaActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.TouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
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
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponsListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday.HolidayCustomActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer.MillionPersonalTrainerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.SpellGroupActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.WriteOffListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.MembershipCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.novice.NoviceVideoListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.PeaBeautyListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SellCardStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessChartActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees.ClassFeesStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.coachchart.CoachChartActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard.ExpendCardStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass.ExperienceClassStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.AuthenticationMessageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseAliasSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.LineUpSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.OperationLogActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RemindSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.SMSSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.MemberChannelActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.FenKaActivity;
import com.example.administrator.yiqilianyogaapplication.view.popup.PeaBeautyAgreementPopup;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 管理界面
 */
public class FourthFragment extends UIFragment<HomePageActivity> {

    private RecyclerView fourthRecycler;
    private ProgressBar fourthProgress;
    /**
     * Holds the section list that getMenu builds. It is created empty in initView and replaced on
     * each successful fetch, so getMenu relies on initView having run first.
     */
    IconManagementAdapter iconManagementAdapter;
    /**
     * Static, so it belongs to the class rather than to one fragment. Once any fetch returns code
     * 200 it stays true for the rest of the process. Later fetches, even in a new FourthFragment,
     * then load without showing the progress bar.
     */
    private static boolean isFirst = false;
    private AppCompatImageView menuSearch;
    private RelativeLayout rl_bar;

    public FourthFragment() {
    }

    /**
     * Factory used by the host activity; it takes no arguments, so no Bundle is attached.
     */
    public static FourthFragment newInstance() {
        return new FourthFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fourth;
    }

    @Override
    protected void initView() {
        fourthRecycler = findViewById(R.id.fourth_recycler);
        fourthProgress = findViewById(R.id.fourth_progress);
        menuSearch = findViewById(R.id.menu_search);
        rl_bar = findViewById(R.id.rl_bar);
        // The LinearLayoutManager lays the sections out in one vertical column. The adapter starts
        // with an empty list, so nothing appears until getMenu supplies data.
        fourthRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        iconManagementAdapter = new IconManagementAdapter(new ArrayList<>());
        fourthRecycler.setAdapter(iconManagementAdapter);
        // The item's mca string is the only value used to choose a destination; id, group and the
        // other copied fields play no part in navigation here.
        iconManagementAdapter.setOnIconContentItemClickListener(new IconManagementAdapter.onIconContentItemClickListener() {
            @Override
            public void onIconItemClick(View view, ManagementSectionBean.ManagementItemBean item, int position) {
                switchJumpPath(item.getMca());
            }
        });

        menuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuSearchActivity.start(getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is true only when the fragment is added, not hidden and its view is shown, so
        // a hidden tab sends no request. The menu is reloaded on every resume of a visible
        // fragment, so coming back from any launched Activity triggers a fresh request.
        if (isVisible()) {
            getMenu();
        }
    }

    /**
     * Left empty because loading is driven from onResume, which refreshes the data each time the
     * screen returns.
     */
    @Override
    protected void initData() {

    }

    /**
     * Requests the permitted menu and rebuilds the adapter from it. The form is sent through
     * RxHttp's encrypted post to the single YogaUrl endpoint. The MCA value selects the server
     * action and _token carries the session from MainApplication.
     */
    private void getMenu() {
        Map<String, Object> params = new HashMap<>();
        // Android=Y, _token and MCA are sent with every request in this file; only the MCA value
        // changes between the three calls.
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "admin_checkRight");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(QXBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The bar shows only until the first successful load. Code 199, any other
                        // non-200 code or an error leaves isFirst false, so the next attempt shows
                        // the bar again.
                        if (!isFirst) {
                            fourthProgress.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Dispatches on the numeric code of the parsed QXBean. RxLife.asOnMain
                    // delivers this callback on the main thread and disposes it when the
                    // fragment's lifecycle ends, which is why views are touched directly here.
                    switch (bean.getCode()) {
                        case 200:
                            // Success is recorded before building the list, so every later resume
                            // refreshes without the spinner.
                            isFirst = true;
                            fourthProgress.setVisibility(View.GONE);
                            // Sections are appended in a fixed order, each only when its list is
                            // non-null and non-empty, and the get_$7 list is added before the
                            // get_$6 list. Example: get_$1 with 3 entries, get_$2 empty, get_$6
                            // with 2, get_$7 with 1 and the rest null gives datas = [工作台(3),
                            // 系统设置(1), 统计报表(2), 新手专区(1)].
                            List<ManagementSectionBean> datas = new ArrayList<>();
                            if (bean.getTdata().get_$1() != null && bean.getTdata().get_$1().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("工作台");
                                for (int i = 0; i < bean.getTdata().get_$1().size(); i++) {
                                    // Each server entry is copied field by field into a new
                                    // ManagementItemBean, so the adapter holds its own item
                                    // objects rather than the response entries.
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$1().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$1().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$1().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$1().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$1().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$1().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            // The same copy pattern is used for the get_$2 list under its own
                            // title.
                            if (bean.getTdata().get_$2() != null && bean.getTdata().get_$2().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("会员管理");
                                for (int i = 0; i < bean.getTdata().get_$2().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$2().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$2().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$2().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$2().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$2().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$2().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            if (bean.getTdata().get_$3() != null && bean.getTdata().get_$3().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("课程管理");
                                for (int i = 0; i < bean.getTdata().get_$3().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$3().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$3().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$3().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$3().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$3().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$3().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            // A null list and an empty list are treated alike, so the section is
                            // simply left out and the next one follows directly.
                            if (bean.getTdata().get_$4() != null && bean.getTdata().get_$4().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("场馆管理");
                                for (int i = 0; i < bean.getTdata().get_$4().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$4().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$4().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$4().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$4().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$4().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$4().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            if (bean.getTdata().get_$5() != null && bean.getTdata().get_$5().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("营销管理");
                                for (int i = 0; i < bean.getTdata().get_$5().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$5().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$5().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$5().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$5().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$5().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$5().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            // Taken out of numeric order: the section built from get_$7 goes
                            // before the one built from get_$6.
                            if (bean.getTdata().get_$7() != null && bean.getTdata().get_$7().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("系统设置");
                                for (int i = 0; i < bean.getTdata().get_$7().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$7().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$7().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$7().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$7().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$7().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$7().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            // Built last among the server-driven sections, after the get_$7
                            // section.
                            if (bean.getTdata().get_$6() != null && bean.getTdata().get_$6().size() > 0) {
                                ManagementSectionBean section = new ManagementSectionBean("统计报表");
                                for (int i = 0; i < bean.getTdata().get_$6().size(); i++) {
                                    ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                                    item.setId(bean.getTdata().get_$6().get(i).getId());
                                    item.setGroup(bean.getTdata().get_$6().get(i).getGroup());
                                    item.setIsmenu(bean.getTdata().get_$6().get(i).getIsmenu());
                                    item.setMca(bean.getTdata().get_$6().get(i).getMca());
                                    item.setNote(bean.getTdata().get_$6().get(i).getNote());
                                    item.setRcode(bean.getTdata().get_$6().get(i).getRcode());
                                    section.addSubItem(item);
                                }
                                datas.add(section);
                            }
                            // 新手专区
                            ManagementSectionBean section = new ManagementSectionBean("新手专区");
                            // This closing section is added on every successful load, whatever
                            // permissions came back. Only mca and note are set. The mca value
                            // novice matches the case in switchJumpPath that opens
                            // NoviceVideoListActivity.
                            ManagementSectionBean.ManagementItemBean item = new ManagementSectionBean.ManagementItemBean();
                            item.setMca("novice");
                            item.setNote("操作指导");
                            section.addSubItem(item);
                            datas.add(section);
                            // setNewInstance replaces the adapter's whole list with datas, so
                            // entries from an earlier load never linger. If every server list is
                            // empty, the screen still shows the one fixed section.
                            iconManagementAdapter.setNewInstance(datas);
                            break;
                        // Code 199 makes no change to the list, the empty view or the progress
                        // bar.
                        case 199:
                            break;
                        default:
                            // For any other code, the server message is toasted, the bar is hidden
                            // and the list is cleared. An inflated empty view carrying the 无权限
                            // text is then installed. For example, a reply with code 500 ends with
                            // an empty list showing that text, and isFirst stays false.
                            ToastUtil.showLong(bean.getMsg());
                            fourthProgress.setVisibility(View.GONE);
                            iconManagementAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            TextView content = view.findViewById(R.id.empty_content);
                            content.setText("无权限");
                            iconManagementAdapter.setEmptyView(view);
                            break;
                    }
                }, throwable -> {
                    // A network or parsing failure hides the bar, toasts the exception message and
                    // keeps the current list. Appending an empty string turns a null message into
                    // the text null instead of passing null.
                    fourthProgress.setVisibility(View.GONE);
                    ToastUtil.showLong(throwable.getMessage() + "");
                });
    }

    /**
     * Maps a menu item's mca code to its destination. Most cases only set the target class on one
     * shared Intent and break to the single startActivity at the end. The 豌豆丽人 case and the
     * default return early, so they never reach that call.
     */
    private void switchJumpPath(String mca) {
        Intent intent = new Intent();
        switch (mca) {
            case "changguanguanli1"://场馆管理
                intent.setClass(getActivity(), ManageActivity.class);
                // ManageActivity also receives the current venue id from MainApplication and the
                // isMain flag set to true.
                intent.putExtra("VenID", MainApplication.getven_id(getActivity()));
                intent.putExtra("isMain", true);// 从管理主界面跳到此界面
                break;
            case "jifenshezhi": // 积分设置
                intent.setClass(getActivity(), IntegralSettingActivity.class);
                break;
            case "jifentongji": // 积分统计
                intent.setClass(getActivity(), IntegralStatisticsActivity.class);
                break;
            case "changguankongjian": // 场馆相册
                intent.setClass(getActivity(), VenueAlbumShowActivity.class);
                break;
            case "yuangongjiaolian": // 员工教练
                intent.setClass(getActivity(), EmployeeActivity.class);
                break;
            case "gonggaoguanli": // 公告管理
                intent.setClass(getActivity(), GongGaoActivity.class);
                break;
            case "fangke": // 访客列表
                intent.setClass(getActivity(), FangKeListActivity.class);
                break;
            case "kechengguanli1": // 课程管理
                intent.setClass(getActivity(), CourseManagementActivity.class);
                break;
            case "keshifeishezhi": // 课时费设置
                intent.setClass(getActivity(), ClassFeesActivity.class);
                break;
            case "keshifeitongji": // 课时费统计
                intent.setClass(getActivity(), ClassFeesStatisticalActivity.class);
                break;
            case "kechengbiao": // 课程表
                intent.setClass(getActivity(), CurriculumTableActivity.class);
                break;
            case "sikechengbiao": // 私教课程表
                intent.setClass(getActivity(), PrivateCurriculumTableActivity.class);
                break;
            case "daiyueke": // 待约课
                intent.setClass(getActivity(), AlternativeSubscribeActivity.class);
                break;
            case "gengyigui": // 更衣柜
                intent.setClass(getActivity(), LockerActivity.class);
                break;
            case "duanxinguanli": // 短信管理
                intent.setClass(getActivity(), SMSSettingActivity.class);
                break;
            case "tixingshezhi": // 提醒设置
                intent.setClass(getActivity(), RemindSettingActivity.class);
                break;
            case "huiyuan": // 会员
                intent.setClass(getActivity(), MemberListActivity.class);
                break;
            case "channel": // 会员渠道
                intent.setClass(getActivity(), MemberChannelActivity.class);
                break;
            case "jiaoshiguanli": // 教室管理
                intent.setClass(getActivity(), JiaoShiManageActivity.class);
                break;
            case "jianquanxiaoxi": // 鉴权消息
                intent.setClass(getContext(), AuthenticationMessageActivity.class);
                break;
            case "shoukatongji": // 售卡统计
                intent.setClass(getActivity(), SellCardStatisticsActivity.class);
                // This is the only destination that receives an isChain extra, and it is set to
                // false.
                intent.putExtra("isChain", false);
                break;
            case "haokatongji": // 耗卡统计
                intent.setClass(getActivity(), ExpendCardStatisticalActivity.class);
                break;
            case "paiduishezhi": // 排队设置
                intent.setClass(getActivity(), LineUpSettingActivity.class);
                break;
            case "yuyueshezhi": // 预约设置
                intent.setClass(getActivity(), AboutBeforehandSettingMainActivity.class);
                break;

            case "detection": // 体测
                intent.setClass(getContext(), AddBodyCheckDetailsActivity.class);
                break;

            case "yujiatoutiao": // 瑜伽头条
                intent.setClass(getActivity(), TouTiaoActivity.class);
                break;
            case "saomaqiandao": // 扫码签到
                intent.setClass(getActivity(), SaoMaActivity.class);
                break;
            case "yingyetubiao": // 营业图表
                intent.setClass(getContext(), BusinessChartActivity.class);
                break;
            case "jiaoliantubiao": // 教练图表
                intent.setClass(getContext(), CoachChartActivity.class);
                break;
            case "pintuanhuodong": // 拼团活动
                intent.setClass(getActivity(), SpellGroupActivity.class);
                break;
            case "kanjiahuodong": // 砍价活动
                intent.setClass(getActivity(), BargainingActivity.class);
                break;
            case "miaoshahuodong": // 秒杀活动
                intent.setClass(getActivity(), SecondsKillActivity.class);
                break;
            case "huiyuanka": // 会员卡
                intent.setClass(getContext(), MembershipCardActivity.class);
                break;
            case "huiyuankamingcheng": // 会员卡名称
                intent.setClass(getActivity(), CardManagementActivity.class);
                break;
            case "yingyetongji": // 营业统计
                intent.setClass(getActivity(), BusinessStatisticalActivity.class);
                break;
            case "maizenghuodong": // 买赠活动
                intent.setClass(getActivity(), ComplimentaryActivity.class);
                break;
            case "voucher": // 优惠券管理
                intent.setClass(getContext(), CouponsListActivity.class);
                break;
            case "douyinhexiao": //抖音核销（券管理）
                intent.setClass(getContext(), WriteOffListActivity.class);
                break;
            case "wandouliren": //豌豆丽人
                // The stored flag skips the network check: once it is true in SharedPreferences,
                // the list opens directly. Otherwise the server is asked with type search, and its
                // reply decides whether the list opens or the agreement popup appears.
                if (SPStaticUtils.getBoolean("wonderbeauty_checkAgree", false)) {
                    PeaBeautyListActivity.start(getContext());
                } else {
                    wanDouCheckAgree("search");

                }
                // Returns instead of breaking, because the destination is started by
                // PeaBeautyListActivity.start or by the asynchronous check, not by the Intent
                // built here.
                return;
            case "fangandingzhi": //方案定制
                intent.setClass(getActivity(), HolidayCustomActivity.class);
                break;
            case "kechengpingjia": //课程评价
                intent.setClass(getActivity(), CourseEvaluationActivity.class);
                break;
            case "weixinduanshezhi": //微信端设置
                intent.setClass(getActivity(), AppointmentCourseSettingActivity.class);
                break;
            case "wxmenuset": //自定义菜单
                intent.setClass(getActivity(), MemberSettingActivity.class);
                break;
            case "tiyanketongji"://体验课统计
                intent.setClass(getContext(), ExperienceClassStatisticsActivity.class);
                break;
            case "fenxiaoshouka": //分销售卡
                intent.setClass(getActivity(), FenKaActivity.class);
                break;
            case "baiwansijiao": //百万私教
                intent.setClass(getContext(), MillionPersonalTrainerActivity.class);
                break;
            case "biemingshezhi": //别名设置
                intent.setClass(getContext(), CourseAliasSettingActivity.class);
                break;
            case "opuserlog": //操作日志
                intent.setClass(getContext(), OperationLogActivity.class);
                break;
            case "kechengzhibo": //课程直播
                intent.setClass(getContext(), LiveListActivity.class);
                break;
            case "shipinkecheng": //视频课程
                intent.setClass(getContext(), VideoCourseActivity.class);
                break;
            case "shengchenghaibao": //生成海报
                intent.setClass(getActivity(), PostersTemplateActivity.class);
                break;
            case "novice": //新手专区
                intent.setClass(getContext(), NoviceVideoListActivity.class);
                break;
            case "shuangyue": //爽约
                intent.setClass(getContext(), NotPromiseActivity.class);
                break;
            case "leave":
                intent.setClass(getContext(), LeaveManagementActivity.class);
                break;
            default:
                // Any code without a matching case, including one the server sends that this
                // switch does not list, shows a toast and returns without starting anything.
                ToastUtils.show("正在开发中敬请期待...");
                return;
        }
        // Reached only by cases that called setClass, so the Intent always names an explicit
        // target here.
        startActivity(intent);
    }

    //查询是否已同意豌豆丽人协议
    private void wanDouCheckAgree(String type) {
        // type is either search, sent from switchJumpPath to ask for the current state, or agree,
        // sent from the popup when the user accepts. Both paths share the reply handling below.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "wonderbeauty_checkAgree");
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The type value is nested inside the pdata map rather than sent as a top-level form
        // field.
        params.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The raw response string is read key by key with GsonUtil instead of being
                    // parsed into a bean. code is compared as text, so 200 and 199 are matched as
                    // strings.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String message = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // For agree, a 200 reply is taken as confirmation. The flag is cached
                            // so later taps skip the network, and then the list opens.
                            if ("agree".equals(type)) {
                                SPStaticUtils.put("wonderbeauty_checkAgree", true);
                                PeaBeautyListActivity.start(getContext());
                            } else {
                                // For search, the wonder_beauty field inside tdata decides. A
                                // value of 0 shows the agreement popup, 1 caches the flag and
                                // opens the list, and any other or missing value does nothing.
                                String wonderbeauty = GsonUtil.getJsonFromKey(tData, "wonder_beauty");
                                if ("0".equals(wonderbeauty)) {
                                    //弹出协议弹窗
                                    showPeaBeautyAgreement();
                                } else if ("1".equals(wonderbeauty)) {
                                    SPStaticUtils.put("wonderbeauty_checkAgree", true);
                                    PeaBeautyListActivity.start(getContext());

                                }
                            }
                            break;
                        case "199":
                            break;
                        default:
                            // Any code other than 200 or 199 toasts the server message and leaves
                            // the cached flag unchanged, so the next tap asks the server again.
                            ToastUtil.showLong(message + "");
                            break;
                    }

                }, throwable -> ToastUtil.showLong(throwable.getMessage() + ""));
    }

    /**
     * Shows the agreement popup and wires its two actions. Accepting sends type agree back through
     * wanDouCheckAgree, whose 200 reply caches the flag and opens the list. Tapping the agreement
     * text fetches the protocol page instead.
     */
    private void showPeaBeautyAgreement() {
        PeaBeautyAgreementPopup popup = new PeaBeautyAgreementPopup(getActivity());

        popup.setOnPrivacyPolicyClickListener(new PeaBeautyAgreementPopup.OnAgreementClickListener() {

            @Override
            public void onAgree() {

                // The flag is stored only after the server answers 200 to agree. A failed call
                // leaves it unset, so the check runs again on the next tap.
                wanDouCheckAgree("agree");
            }

            @Override
            public void onClickAgreement() {
                // Viewing the agreement does not count as accepting it; no flag is written on this
                // path.
                wanDouAgreeProtocol();
            }
        });
        // XPopup wraps the custom popup with asCustom and shows it over the current context.
        new XPopup.Builder(getContext())
                .asCustom(popup)
                .show();
    }

    /**
     * Asks the server for the agreement document and opens it in WebShowActivity. The address
     * comes from the url key inside the tdata of a 200 reply, and 合作协议 is passed under the From
     * extra.
     */
    private void wanDouAgreeProtocol() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        // Only MCA differs from the check call, and no pdata is sent.
        params.put("MCA", "wonderbeauty_wonderbeautyProtocol");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String message = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String url = GsonUtil.getJsonFromKey(tData, "url");
                            Intent intent = new Intent(getContext(), WebShowActivity.class);
                            intent.putExtra("From", "合作协议");
                            intent.putExtra("URL", url);
                            // Started through the Context rather than the fragment. Code 199 opens
                            // nothing, and any other code only toasts the message.
                            getContext().startActivity(intent);

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(message + "");
                            break;
                    }

                }, throwable -> ToastUtil.showLong(throwable.getMessage() + ""));
    }
}
